/*
 * Backs the navigation drawer list: an ObjectDrawerItem array is shown through a given row layout,
 * each row setting its icon and its name.
 */
package com.valmerel.whatsupbahrain.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows each drawer entry's icon and name in the given row layout.
 */
public class DrawerItemCustomAdapter extends ArrayAdapter<ObjectDrawerItem> {

	int layoutResourceId;

	public DrawerItemCustomAdapter(Context context, int layoutResourceId, ObjectDrawerItem[] data) {
		super(context, layoutResourceId, data);
		// Kept because getView inflates this layout itself rather than using ArrayAdapter's own
		// text-only rows.
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored. attachToRoot is false
		// because the ListView adds the row itself.
		View listItem = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
		ObjectDrawerItem item = getItem(position);
		((ImageView) listItem.findViewById(R.id.imageViewIcon)).setImageResource(item.icon);
		((TextView) listItem.findViewById(R.id.textViewName)).setText(item.name);
		return listItem;
	}
}
