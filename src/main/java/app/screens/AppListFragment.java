/*
 * Shows a black-backgrounded list of other apps and opens a store rating page for the tapped one.
 * onCreateView inflates the list, and onActivityCreated then attaches a fresh adapter and a click
 * helper to it. Each tap is routed back to onItemClick.
 */
package app.screens;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.StoreLinks;
import app.otherapps.AppsAdapter;
import apps.RelatedApps;
import app.recycler.RecyclerViewHelper;

import com.talvenix.flexibility.Program;
import com.talvenix.flexibility.R;

public class AppListFragment extends BaseFragment implements RecyclerViewHelper.ItemClickListener {
	private AppsAdapter adapter;
	private RecyclerView recyclerView;
	private RecyclerViewHelper itemClickHelper;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// A new adapter is built each time the activity is created, so it is never shared between
		// views.
		adapter = new AppsAdapter();
		super.onActivityCreated(savedInstanceState);
		recyclerView.setLayoutManager(new LinearLayoutManager(Program.getAppContext()));
		recyclerView.setAdapter(adapter);
		// The helper sends taps on recyclerView to onItemClick, so recyclerView must already have
		// been set by onCreateView.
		itemClickHelper = new RecyclerViewHelper(recyclerView, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_list, container, false);
		recyclerView = (RecyclerView) root.findViewById(R.id.list);
		recyclerView.setBackgroundColor(Color.BLACK);
		return root;
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int pos) {
		// pos indexes RelatedApps.packages, so positions must match that array's order.
		StoreLinks.rateApp(getActivity(), RelatedApps.packages[pos], "apps");
	}
}
