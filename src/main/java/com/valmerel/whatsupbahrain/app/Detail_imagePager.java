/*
 * Opens as its own screen and downloads the image whose URL arrives in the "detail_image" extra
 * into the layout's ImageView.
 */
package com.valmerel.whatsupbahrain.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Shows the event image of SingleContact on its own; its URL comes in "detail_image".
 */
public class Detail_imagePager extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_image_pager);
		// The download runs off the UI thread through ImageLoader; if it fails, the view keeps the
		// image of its layout.
		new ImageLoader(this).DisplayImage(getIntent().getStringExtra("detail_image"),
				(ImageView) findViewById(R.id.image));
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
