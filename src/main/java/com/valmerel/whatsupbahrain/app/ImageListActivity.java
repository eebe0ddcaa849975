/*
 * Opens a grid of one gallery's images: the URL array from the "stringarrayimage" extra goes
 * straight to a GridViewImageAdapter, one cell per URL, with analytics started and stopped around
 * visibility.
 */
package com.valmerel.whatsupbahrain.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Shows the images of one gallery, whose URLs PhotosDetail hands on in "stringarrayimage".
 */
public class ImageListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photos_grid_view);
		GridView gridView = (GridView) findViewById(R.id.gridview);
		// The adapter counts its cells from this array, so every URL passed in becomes a cell.
		gridView.setAdapter(new GridViewImageAdapter(this, getIntent().getStringArrayExtra("stringarrayimage")));
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
