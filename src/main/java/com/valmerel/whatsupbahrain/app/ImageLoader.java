package com.valmerel.whatsupbahrain.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads list and gallery images off the UI thread and sets them on their views. A view keeps
 * the image of its layout when the download fails.
 */
public class ImageLoader {

	public ImageLoader(Context context) {
		// The screens hand in their context; the downloads need none.
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// One task per call. The thread pool lets images download side by side instead of queueing
		// on AsyncTask's serial executor.
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					InputStream stream = new URL(url).openStream();
					// decodeStream returns null for data that is not an image, which also leaves
					// the placeholder.
					Bitmap bitmap = BitmapFactory.decodeStream(stream);
					stream.close();
					return bitmap;
				} catch (IOException e) {
					Log.e("ImageLoader", "No image at " + url, e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					// Runs on the UI thread, the only thread allowed to touch the view.
					imageView.setImageBitmap(bitmap);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
