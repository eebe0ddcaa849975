/*
 * Turns each gallery map from the Photos screen into a list row with its title, creation date and
 * image. Tapping a row starts PhotosDetail with that gallery's fields as extras. A new row view is
 * inflated per call, and each image is loaded asynchronously into its own row.
 */
package com.valmerel.whatsupbahrain.app;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter for the gallery list of the Photos screen. Each row is a map keyed by the Photos.TAG_*
 * constants; a tap opens that gallery in PhotosDetail.
 */
public class ListViewAdapterPhotos extends BaseAdapter {

	Context context;
	ArrayList<HashMap<String, String>> data;
	ImageLoader imageLoader;

	public ListViewAdapterPhotos(Context context,
			ArrayList<HashMap<String, String>> arraylist) {
		this.context = context;
		data = arraylist;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are read from data only inside getView; for every position this returns null, and
		// getItemId returns 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a late image download never lands in a row that now shows
		// another gallery.
		View itemView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
		// Final so the click listener keeps the map of this row, not of whichever position is
		// bound last.
		final HashMap<String, String> resultp = data.get(position);

		((TextView) itemView.findViewById(R.id.txtEventTitle)).setText(resultp.get(Photos.TAG_EVENT_TITLE));
		((TextView) itemView.findViewById(R.id.txtDate)).setText(resultp.get(Photos.TAG_EVENT_CREATEDON));
		// Returns at once; the bitmap is set when the background download finishes, and the
		// layout's image stays if it fails.
		imageLoader.DisplayImage(resultp.get(Photos.TAG_EVENT_IMAGE),
				(ImageView) itemView.findViewById(R.id.list_image));

		itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// PhotosDetail reads these extras to download the gallery's images
				Intent intent = new Intent(context, PhotosDetail.class);
				// These four keys are the names that the started screen must read; the values are
				// passed as they are in the row's map.
				intent.putExtra("title", resultp.get(Photos.TAG_EVENT_TITLE));
				intent.putExtra("image", resultp.get(Photos.TAG_EVENT_IMAGE));
				intent.putExtra("created_on", resultp.get(Photos.TAG_EVENT_CREATEDON));
				intent.putExtra("gallery_id", resultp.get(Photos.TAG_EVENT_GALLERYID));
				context.startActivity(intent);
			}
		});
		return itemView;
	}
}
