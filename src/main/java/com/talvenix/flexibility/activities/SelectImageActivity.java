/*
 * A three-column grid for choosing an image, with the image names read from an XML resource.
 * Tapping an item returns its name as the "image" extra with RESULT_OK and closes the screen.
 */
package com.talvenix.flexibility.activities;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.flexibility.Program;
import com.talvenix.flexibility.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.EdgeToEdgeActivity;

import app.helpers.UiUtils;

import app.recycler.RecyclerViewHelper;

import org.xmlpull.v1.XmlPullParser;

public class SelectImageActivity extends EdgeToEdgeActivity implements RecyclerViewHelper.ItemClickListener {
	private RecyclerView imageList;
	private RecyclerViewHelper itemClickHelper;
	private List<String> images;
	private ImageAdapter adapter;

	/**
	 * The loop walks every pull-parser event and collects the name attribute of each image start
	 * tag in document order. On any parsing exception it returns the names read so far; a tag
	 * without a name attribute adds null.
	 */
	private static List<String> loadImages() {
		List<String> result = new ArrayList<>();
		try (XmlResourceParser xpp = Program.getAppContext().getResources().getXml(R.xml.images)) {
			while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
				// getName gives null for non-tag events, but the name is only used when the event
				// is a start tag.
				String tag = xpp.getName();
				if (xpp.getEventType() == XmlPullParser.START_TAG) {
					if ("image".equals(tag)) {
						String name = xpp.getAttributeValue(null, "name");
						result.add(name);
					}
				}
				xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		images = loadImages();

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setTitle(R.string.title_choose_image);
		}

		imageList = findViewById(R.id.list);
		// The grid has three columns.
		GridLayoutManager layout = new GridLayoutManager(Program.getAppContext(), 3);
		imageList.setLayoutManager(layout);
		adapter = new ImageAdapter(images);
		imageList.setAdapter(adapter);
		// The helper passes taps on list items to onItemClick.
		itemClickHelper = new RecyclerViewHelper(imageList, this);
	}

	@Override
	public void onItemClick(RecyclerView recyclerView, View view, int position) {
		Intent intent = new Intent();
		// The position indexes the same list the adapter displays, so it matches the tapped cell.
		intent.putExtra("image", images.get(position));
		// When this activity is embedded in a parent, the parent receives the result as well.
		if (getParent() != null)
			getParent().setResult(RESULT_OK, intent);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The adapter has a single view type, so the cast in onBindViewHolder relies on
	 * onCreateViewHolder always returning an ImageViewHolder.
	 */
	private static class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private List<String> images;

		ImageAdapter(List<String> images) {
			this.images = images;
		}

		@Override
		public int getItemCount() {
			// A null list shows an empty grid instead of failing.
			return images == null ? 0 : images.size();
		}

		static class ImageViewHolder extends RecyclerView.ViewHolder {
			final ImageView icon;

			public ImageViewHolder(View itemView) {
				super(itemView);
				icon = itemView.findViewById(R.id.icon);
			}
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ImageViewHolder imageHolder = (ImageViewHolder) holder;
			String img = images.get(position);
			// UiUtils converts the stored name into a drawable resource id.
			imageHolder.icon.setImageResource(UiUtils.getImageResource(img));
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			// attachToRoot is false because the RecyclerView attaches the item view itself.
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image, viewGroup, false);
			return new ImageViewHolder(view);
		}
	}
}
