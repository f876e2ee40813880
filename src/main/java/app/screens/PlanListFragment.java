/*
 * Lists workout plans and keeps them current. Plans are read from the repository in onCreate and
 * onResume, and again on any of three local broadcasts received while a view exists. Tapping a
 * plan opens it, and tapping a row past the plans opens the plan creator or the activation screen
 * depending on the subscription. A long press offers to delete the plan. plans holds the list last
 * passed to the adapter, and row positions are used as indexes into it.
 */
package app.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PlansAdapter;
import app.attrs.PlanStorage;
import app.attrs.WorkoutPlan;
import subscription.Subscription;
import app.data.PlanRepository;
import app.navigation.Navigator;
import app.recycler.RecyclerViewHelper;

import com.talvenix.flexibility.Program;
import com.talvenix.flexibility.R;

import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class PlanListFragment extends BaseFragment implements RecyclerViewHelper.ItemClickListener, RecyclerViewHelper.ItemLongClickListener {
	private PlansAdapter adapter = new PlansAdapter();
	private RecyclerView recyclerView;
	private RecyclerViewHelper itemClickHelper;
	private List<WorkoutPlan> plans;

	/**
	 * Replaces plans wholesale with a fresh read and hands it to the adapter. It also runs before
	 * any view exists, so it must not touch recyclerView.
	 */
	private void reloadPlans() {
		plans = PlanRepository.getPlans(false);
		if (adapter != null)
			adapter.setItems(plans);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
				case "workouts.updated":
				case "com.talvenix.flexibility.plan.updated":
				case "app.activated":
					reloadPlans();
					break;
			}
		}
	};

	@Override
	public void onItemLongClick(RecyclerView recyclerView, View view, final int position) {
		// Rows at or past plans.size() are the ones onItemClick treats as the creator entry, so
		// they cannot be deleted.
		if (position >= plans.size())
			return;

		// The plan is captured now; the dialog finds its row again, as the list may reload meanwhile.
		final WorkoutPlan plan = plans.get(position);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.remove_workout_title);
		builder.setMessage(R.string.remove_workout_text);
		builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Deletes from storage, then removes the plan's row locally and animates it instead
				// of reloading.
				PlanStorage.removeCustomPlan(plan.id);
				// Example: if a broadcast reloaded the list and the plan moved from row 2 to row
				// 1, the id comparison still finds row 1 and notifyItemRemoved(1) animates that
				// row.
				for (int row = 0; row < plans.size(); row++) {
					if (plans.get(row).id.equals(plan.id)) {
						plans.remove(row);
						adapter.notifyItemRemoved(row);
					}
				}
			}
		});
		builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registering here is paired with unregistering in onDestroyView, so the receiver reloads
		// only while a view exists and is registered once per view.
		itemClickHelper = new RecyclerViewHelper(recyclerView, this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("workouts.updated");
		filter.addAction("com.talvenix.flexibility.plan.updated");
		filter.addAction("app.activated");
		LocalBroadcastManager.getInstance(Program.getAppContext()).registerReceiver(receiver, filter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Loaded before super.onCreate, so plans is never null when clicks or broadcasts arrive.
		reloadPlans();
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
	public void onItemClick(RecyclerView parent, View view, int position) {
		if (position < plans.size()) {
			WorkoutPlan plan = plans.get(position);
			Navigator.open(plan.id);
		} else {
			// Past the last plan, an active subscription leads to the plan creator and otherwise
			// to the activation screen.
			if (Subscription.isActive())
				Navigator.openPlanCreator();
			else
				Navigator.openActivation();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads each time the screen returns to the foreground.
		reloadPlans();
	}
}
