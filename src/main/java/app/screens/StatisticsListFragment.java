/*
 * Lists stored workout records and opens the details of a tapped record. Without an active
 * subscription, a blur view and a lock view cover the list, and tapping either opens activation.
 * The list and lock state are refreshed on resume and on the "statistics.updated" and
 * "app.activated" local broadcasts. These broadcasts are received from onActivityCreated until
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.StatisticsAdapter;
import app.attrs.PlanStorage;
import subscription.Subscription;
import app.decoration.DividerDecoration;
import app.recycler.RecyclerViewHelper;
import app.navigation.Navigator;

import com.talvenix.flexibility.Program;
import com.talvenix.flexibility.R;
import com.talvenix.flexibility.ui.BlurringView;
import com.talvenix.flexibility.ui.CalendarView;

public class StatisticsListFragment extends BaseFragment implements RecyclerViewHelper.ItemClickListener {
	private RecyclerView list;
	private StatisticsAdapter adapter;
	private RecyclerViewHelper selectionHelper;
	private BlurringView blurView;
	private View lockView;

	/**
	 * Reloads the records from PlanStorage into the adapter and sets the overlay's visibility. It
	 * needs the views to exist, since blurView and lockView are used without a null check.
	 */
	private void updateLockState() {
		if (adapter != null) {
			adapter.setItems(PlanStorage.getStatistics());
		}
		if (Subscription.isActive()) {
			blurView.setVisibility(View.INVISIBLE);
			lockView.setVisibility(View.INVISIBLE);
		} else {
			lockView.setVisibility(View.VISIBLE);
			blurView.setVisibility(View.VISIBLE);
			// Forces a redraw of the blur once it is visible again.
			blurView.invalidate();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		selectionHelper = new RecyclerViewHelper(list, this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("statistics.updated");
		filter.addAction("app.activated");
		// Registered here with each new view and unregistered in onDestroyView, so updates still
		// arrive while the fragment is paused.
		LocalBroadcastManager.getInstance(Program.getAppContext()).registerReceiver(updateReceiver, filter);

		updateLockState();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		CalendarView.resetCurrentDate();
		super.onCreate(savedInstanceState);

		// Created in onCreate so that onCreateView can attach it, and so that it outlives a
		// recreated view.
		adapter = new StatisticsAdapter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_statistics_list, container, false);

		list = root.findViewById(R.id.list);
		list.addItemDecoration(new DividerDecoration(getActivity()));
		list.setLayoutManager(new LinearLayoutManager(Program.getAppContext()));
		list.setAdapter(adapter);

		blurView = root.findViewById(R.id.blur);
		// The fragment's whole root view is the blur source.
		blurView.setBlurredView(root);
		lockView = root.findViewById(R.id.lock);

		blurView.setOnClickListener(v -> Navigator.openActivation());
		lockView.setOnClickListener(v -> Navigator.openActivation());

		return root;
	}

	@Override
	public void onDestroyView() {
		// Unregistered before the view is torn down, because the receiver updates blurView and
		// lockView.
		LocalBroadcastManager.getInstance(Program.getAppContext()).unregisterReceiver(updateReceiver);

		super.onDestroyView();
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int position) {
		int type = adapter.getItemViewType(position);

		// Taps on rows of any other view type are ignored.
		if (type != StatisticsAdapter.ITEM_TYPE) {
			return;
		}

		Navigator.openStatisticsDetails(adapter.getItem(position));
	}

	@Override
	public void onResume() {
		super.onResume();

		updateLockState();
	}

	/**
	 * Both actions run the same refresh of the list and the lock state.
	 */
	private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
				case "statistics.updated":
				case "app.activated":
					updateLockState();
					break;
			}
		}
	};
}
