/*
 * Launch screen that pulses the logo, then moves on to MainActivity and finishes so Back does not
 * return to it. With a network, DownloadJSON fetches the current event list on a worker thread,
 * wraps it in an object under "event_json" and writes it to a private file before leaving after a
 * short delay. Without a network, it runs a fixed timeline of animations, shows a toast and leaves
 * after three seconds.
 */
package com.valmerel.whatsupbahrain.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class SplashScreen extends Activity {

	Animation zoomIn, zoomOutIn;
	ImageView img, iv_logo;
	/**
	 * The endpoint and category that JSONParser uses to fetch the current event list.
	 */
	private static String urlLive = "http://www.events-portal.example/api.php";
	private static String category = "currentevents";
	/**
	 * Set on the worker thread in doInBackground and read in onPostExecute, which AsyncTask always
	 * runs afterwards on the UI thread.
	 */
	String jsonValue;
	ArrayList<HashMap<String, String>> arraylist;

	//Timer Variables
	private static int SPLASH_TIME_OUT =3000;
	/**
	 * Offline timeline in milliseconds: the pulse starts at once, the zoom-in at 2800, the white
	 * background at 2970, and MainActivity opens at 3000.
	 */
	private static int LOGO_ZOOM_TIME_OUT =2800;
	private static int BACKGROUND_TIME_OUT =2970;
	private static int SPLASH_TIME_OUT3 =25;
	/**
	 * Delay between the file being written and MainActivity opening.
	 */
	private static int DOWNLOADED_TIME_OUT =70;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		iv_logo = (ImageView) findViewById(R.id.iv_logo);
		img = (ImageView)findViewById(R.id.iv_splash);

		zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoomin);
		zoomOutIn = AnimationUtils.loadAnimation(this, R.anim.pulse);

		boolean b_IsConnect = isNetworkAvailable();
		if (b_IsConnect == true) {

			// Download the event data
			new DownloadJSON().execute();

		}else{

			iv_logo.startAnimation(zoomOutIn);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					iv_logo.startAnimation(zoomIn);
				}
			}, LOGO_ZOOM_TIME_OUT);
			new Handler().postDelayed(new Runnable(){
				public void run() {
					img.setImageResource(R.drawable.bg_white);
				}
			}, BACKGROUND_TIME_OUT);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					Intent i = new Intent(SplashScreen.this, MainActivity.class);
					startActivity(i);
					finish();
				}
			}, SPLASH_TIME_OUT);
			Toast.makeText(getBaseContext(),
					"Please check your internet connection and try again",
					Toast.LENGTH_LONG).show();
		}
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

	private class DownloadJSON extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			iv_logo.startAnimation(zoomOutIn);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Retrieve JSON Objects from the given URL address
			JSONParser jsonParser = new JSONParser();
			JSONArray json = jsonParser.getJSONFromUrl(urlLive, category,"");
			// If the parser returns null, string concatenation writes the text null as the value
			// of event_json.
			jsonValue = "{\"event_json\":" + json + "}";
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {

			// The file is replaced on each launch with MODE_PRIVATE, so only this app reads it
			// and the previous download is lost. A write failure is printed and the app moves on
			// to MainActivity all the same.
			try (FileOutputStream fos = openFileOutput("WhatsupBahrainData.json", Context.MODE_PRIVATE)) {
				// getBytes uses the platform default charset.
				fos.write(jsonValue.getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The zoom-in replaces the pulse that was started in onPreExecute.
			iv_logo.startAnimation(zoomIn);

			new Handler().postDelayed(new Runnable() {
				public void run() {
					// Move to Main Activity
					Intent i = new Intent(SplashScreen.this,
							MainActivity.class);
					startActivity(i);
					finish();
				}
			}, DOWNLOADED_TIME_OUT);
		}
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager)
				getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// As in the event screen, this only checks that an active network exists.
		return activeNetworkInfo != null;
	}
}
