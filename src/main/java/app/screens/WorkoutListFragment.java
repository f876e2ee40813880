/*
 * Lists workouts from the repository and opens the tapped one, treating a tap past the last
 * workout as a request to rate the app. The list is reread in onCreate, in onResume and on three
 * local broadcasts. Those broadcasts are received only between onActivityCreated and
 * onDestroyView.
 */
package app.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.WorkoutsAdapter;
import app.attrs.WorkoutPlan;
import app.common.StoreLinks;
import app.data.PlanRepository;
import app.navigation.Navigator;
import app.prefs.AppPrefs;
import app.recycler.RecyclerViewHelper;

import com.talvenix.flexibility.Program;
import com.talvenix.flexibility.R;

import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class WorkoutListFragment extends BaseFragment implements RecyclerViewHelper.ItemClickListener {
	private WorkoutsAdapter adapter = new WorkoutsAdapter();
	private RecyclerView recyclerView;
	private RecyclerViewHelper itemClickHelper;
	private List<WorkoutPlan> workouts;

	/**
	 * Replaces workouts with a fresh read; onItemClick relies on it matching the adapter's row
	 * order.
	 */
	private void reloadWorkouts() {
		workouts = PlanRepository.getWorkouts();
		if (adapter != null)
			adapter.setItems(workouts);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any of the three actions triggers a full reload; other actions fall through the
			// switch unhandled.
			switch (intent.getAction()) {
				case "statistics.updated":
				case "workouts.updated":
				case "com.talvenix.flexibility.plan.updated":
					reloadWorkouts();
					break;
			}
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The click helper is bound to the view from onCreateView and routes its taps to
		// onItemClick.
		itemClickHelper = new RecyclerViewHelper(recyclerView, this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("statistics.updated");
		filter.addAction("workouts.updated");
		filter.addAction("com.talvenix.flexibility.plan.updated");
		// Registered here with each new view and unregistered in onDestroyView.
		LocalBroadcastManager.getInstance(Program.getAppContext()).registerReceiver(receiver, filter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so workouts is set before the first click can index it.
		reloadWorkouts();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_list, container, false);
		recyclerView = (RecyclerView) root.findViewById(R.id.list);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(Program.getAppContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		return root;
	}

	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(Program.getAppContext()).unregisterReceiver(receiver);
		super.onDestroyView();
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int i) {
		// Positions past the workouts open the store rating page and record that a rating was
		// requested.
		if (i < workouts.size()) {
			WorkoutPlan workout = workouts.get(i);
			Navigator.open(workout.id);
		} else {
			StoreLinks.openRatingPage(getActivity());
			AppPrefs.setRatingRequested(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rereads on each resume as well as on broadcasts.
		reloadWorkouts();
	}
}
