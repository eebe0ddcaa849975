package com.valmerel.whatsupbahrain.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Shows one downloaded image per grid cell.
 */
public class GridViewImageAdapter extends BaseAdapter {

	Context context;
	/**
	 * Must not be null, since getCount reads its length.
	 */
	String[] imageUrls;
	ImageLoader imageLoader;

	public GridViewImageAdapter(Context context, String[] imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return imageUrls.length;
	}

	@Override
	public Object getItem(int position) {
		return imageUrls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view per cell, as in the list adapters, so a late download never lands in a
		// recycled cell.
		ImageView imageView = new ImageView(context);
		// Cells fill the column width at a fixed 300 px height; CENTER_CROP fills that box without
		// distortion.
		imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The logo shows until the download lands, and stays when the download fails.
		imageView.setImageResource(R.drawable.logo);
		imageLoader.DisplayImage(imageUrls[position], imageView);
		return imageView;
	}
}
