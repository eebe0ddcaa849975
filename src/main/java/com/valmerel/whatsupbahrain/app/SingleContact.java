/*
 * Shows the details of one event from text extras passed by the launching screen, and offers
 * share, calendar and map actions from the options menu. onCreate reads the extras into fields,
 * reformats the start and end dates, prefixes the relative event URL with the site base, reads the
 * current location once and fills the layout. The menu handlers later read those same fields, so
 * they depend on onCreate having run. GetImageTask downloads the event image on a worker thread
 * and sets it on the image view back on the UI thread.
 */
package com.valmerel.whatsupbahrain.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SingleContact extends Activity {

	// Declaring Your View and Variables
	String TAG_EVENT_TITLE = "event_title";
	/**
	 * Each TAG_ field starts out holding an extra's key, but onCreate overwrites it with the value
	 * read under that key, so from then on it holds event data.
	 */
	String TAG_EVENT_STARTDATE = "start_date";
	String TAG_EVENT_ENDDATE = "end_date";
	String TAG_EVENT_VENUE = "venue";
	String TAG_EVENT_DESCRIPTION = "description";
	String TAG_EVENT_WEBSITE = "website";
	String TAG_EVENT_URL = "url";
	String TAG_EVENT_LAT = "latitude";
	String TAG_EVENT_LONG = "longitude";
	String TAG_EVENT_IMAGE = "image";
	String TAG_EVENT_INTERVALDATE = "interval_start";
	/**
	 * Title of the previous screen, shown as the text of the back button.
	 */
	String LAST_PAGE_TITLE;


	/**
	 * Display range built in onCreate as "dd MMMM, yyyy To dd MMMM, yyyy", with the month written
	 * out in full in the default locale.
	 */
	String DatePrint;
	String IntervalDate;
	/**
	 * Description with its HTML markup removed; it is shown on screen and also passed to the
	 * calendar insert.
	 */
	String eventDescPlain;

	ImageView eventImageView;
	String shareData;

	GPSTracker gps;

	/**
	 * The current_ pair comes from GPS and stays 0.0 when no location can be read; the event_ pair
	 * comes from the extras, with an empty value read as 0.0. Both pairs feed the map route.
	 */
	double current_lat, current_long, event_lat, event_long;

	//Action Bar
	TextView actionBar_txtTitle;
	Button btn_navDrawer, btn_threeDots;
	private CharSequence mTitle;

	//adView
	private PublisherAdView adView;

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_contact);

		// Locks this screen to portrait whatever the device rotation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		//Actionbar Layout Setup
		getActionBar().setCustomView(R.layout.custom_actionbar);
		getActionBar().setDisplayShowTitleEnabled(false);
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setDisplayUseLogoEnabled(false);
		getActionBar().setDisplayShowHomeEnabled(false);
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#ffffffff"));
		getActionBar().setBackgroundDrawable(colorDrawable);

		//ActionBar
		actionBar_txtTitle = (TextView) findViewById(R.id.actionBar_txtTitle);
		btn_navDrawer = (Button) findViewById(R.id.btn_navDrawer);
		btn_threeDots = (Button) findViewById(R.id.btn_treeDots);
		mTitle = "Event Details";
		actionBar_txtTitle.setText(mTitle);
		//set back arrow
		btn_navDrawer.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.activity_arrow_left, 0, 0, 0);
		//3 Dots
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//hide the three-dots button on Android 4.4 or later devices
			btn_threeDots.setVisibility(Button.GONE);
			// On KitKat and later the back button also loses the arrow that was set just above.
			btn_navDrawer.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
		}
		// Nokia devices hide the three-dots button. Elsewhere it gets its icon, but on KitKat and
		// later it stays hidden because it was set to GONE above.
		if ((!Build.MANUFACTURER.toLowerCase(Locale.US).contains("nokia"))) {
			btn_threeDots.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.three_dots, 0, 0, 0);
		} else {
			btn_threeDots.setVisibility(Button.GONE);
		}
		btn_threeDots.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Shows the menu that onCreateOptionsMenu inflates from share_menu.
				openOptionsMenu();
			}
		});
		// Created here so that the location read further down has a tracker to query.
		gps =new GPSTracker(this);
		// Getting Intent
		Intent in = getIntent();
		// Get JSON values from previous intent
		TAG_EVENT_TITLE = in.getStringExtra("event_title");
		TAG_EVENT_STARTDATE = in.getStringExtra("start_date");
		TAG_EVENT_VENUE = in.getStringExtra("venue");
		TAG_EVENT_DESCRIPTION = in.getStringExtra("description");
		TAG_EVENT_WEBSITE = in.getStringExtra("website");
		TAG_EVENT_URL = in.getStringExtra("url");
		TAG_EVENT_ENDDATE = in.getStringExtra("end_date");
		TAG_EVENT_IMAGE = in.getStringExtra("image");
		TAG_EVENT_LAT = in.getStringExtra("latitude");
		TAG_EVENT_LONG = in.getStringExtra("longitude");
		TAG_EVENT_INTERVALDATE = in.getStringExtra("interval_start");
		LAST_PAGE_TITLE=in.getStringExtra("lastPageTitle");
		btn_navDrawer.setText(LAST_PAGE_TITLE);
		btn_navDrawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing this screen returns to whichever screen launched it; the transition
				// override must follow finish to apply to this exit.
				finish();
				overridePendingTransition(R.anim.push_right_out, R.anim.push_right_out);
			}
		});

		// Every date extra must be non-null and at least 10 characters long, and start_date at
		// least 16, or substring throws. The first 10 characters are expected to be yyyy-MM-dd.
		IntervalDate = TAG_EVENT_INTERVALDATE.substring(0,10);
		// Date Formate
		String tempDate = TAG_EVENT_STARTDATE.substring(0,10);
		String tempEDate = TAG_EVENT_ENDDATE.substring(0,10);
		String sTime = TAG_EVENT_STARTDATE.substring(12, 16);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Date da = null;
		Date db = null;
		try{
			// A parse failure is only printed, and execution goes on.
			da = sdf.parse(tempDate);
			db= sdf.parse(tempEDate);
		}catch (ParseException e){
			e.printStackTrace();
		}

		// The same formatter is reused for output by switching its pattern after parsing.
		sdf.applyPattern("dd MMMM, yyyy");
		tempDate = sdf.format(da);
		tempEDate = sdf.format(db);
		DatePrint = tempDate + " " + "To" + " " + tempEDate;
		// The resulting full link is the one that every share action sends.
		TAG_EVENT_URL = "http://www.events-portal.example/en"+TAG_EVENT_URL;

		// Location is read once here and is not refreshed while the screen stays open; without it,
		// the settings prompt is shown and the current coordinates remain 0.0.
		if(gps.canGetLocation()){

			current_lat = gps.getLatitude();
			current_long = gps.getLongitude();

		}else{
			gps.showSettingsAlert();
		}
		// Decription
		eventDescPlain = Html.fromHtml(TAG_EVENT_DESCRIPTION).toString();
		//Check GEocode
		if(TAG_EVENT_LAT.isEmpty()) {
			// An empty value becomes "0.0" so that parseDouble does not throw. Any other
			// non-numeric text still throws NumberFormatException.
			TAG_EVENT_LAT="0.0";
			event_lat = Double.parseDouble(TAG_EVENT_LAT);
		}else {
			event_lat = Double.parseDouble(TAG_EVENT_LAT);
		}
		if(TAG_EVENT_LONG.isEmpty()) {
			TAG_EVENT_LONG="0.0";
			event_long = Double.parseDouble(TAG_EVENT_LONG);
		}else {
			event_long = Double.parseDouble(TAG_EVENT_LONG);
		}
		eventImageView=(ImageView) findViewById(R.id.image);
		// The image is fetched only when a network is active; otherwise a toast is shown and the
		// view keeps its layout default.
		if(isNetworkAvailable()==true){
			new GetImageTask().execute(TAG_EVENT_IMAGE);
		}else{
			Toast.makeText(getBaseContext(), "Please check your internet connection and try again", Toast.LENGTH_LONG).show();
		}
		eventImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the image opens the full image viewer with the same image URL.
				Intent detailPager = new Intent(getApplicationContext(), Detail_imagePager.class);
				detailPager.putExtra("detail_image", TAG_EVENT_IMAGE);
				startActivity(detailPager);
				overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
			}
		});

		// Displaying all values on the screen
		TextView lblTitle = (TextView) findViewById(R.id.event_title_data);
		TextView lblDate = (TextView) findViewById(R.id.event_date_data);
		TextView lblVenue = (TextView) findViewById(R.id.event_venue_data);
		TextView lblDescription = (TextView) findViewById(R.id.event_description_data);
		TextView lblWebsite = (TextView) findViewById(R.id.event_website_data);
		TextView lWebsite = (TextView) findViewById(R.id.event_website_label);
		lblTitle.setText(TAG_EVENT_TITLE);
		lblDate.setText(DatePrint);
		lblVenue.setText(TAG_EVENT_VENUE);
		lblDescription.setText(eventDescPlain);
		lblWebsite.setText(TAG_EVENT_WEBSITE);
		// Makes web addresses, email addresses and phone numbers in the website text clickable.
		Linkify.addLinks(lblWebsite, Linkify.ALL);
		// With no website, the label is blanked so that no empty "Website" heading is shown.
		if(TAG_EVENT_WEBSITE.length()<=0) {
			lWebsite.setText("");
		}else{
			lWebsite.setText("Website");
		}
		shareData = "Events Portal"+ "\n"+ TAG_EVENT_TITLE +"\n"+TAG_EVENT_URL;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics start here and stop in onStop, so time is tracked only while the screen is
		// visible.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.share_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The home item finishes this screen, like the back button, but with the left-push
			// animation.
			case android.R.id.home:
				finish();
				overridePendingTransition(R.anim.push_left_out, R.anim.push_left_in);
				return true;

			case R.id.menu_share_facebook:

				try {
					// Create the new Intent using the 'Send' action.
					Intent intentFacebook = new Intent();
					// Set the share package.
					intentFacebook.setClassName("com.facebook.katana", "com.facebook.katana.activity.composer.ImplicitShareIntentHandler");
					// The class name is set explicitly, so the share goes straight to that app's
					// share handler without a chooser. Any exception thrown, not only a missing
					// app, leads to the web fallback below.
					intentFacebook.setAction(Intent.ACTION_SEND);
					intentFacebook.setType("text/plain");
					intentFacebook.putExtra(Intent.EXTRA_TEXT, TAG_EVENT_TITLE +" "+ TAG_EVENT_URL);
					startActivity(intentFacebook);
				} catch (Exception e) {
					// If we failed (native FB app not installed), open the web sharer instead
					String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + TAG_EVENT_URL ;
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
					startActivity(intent);
				}
				return true;

			case R.id.menu_share_twitter:
				System.out.println("URL: "+TAG_EVENT_URL);
				// Title and URL are encoded as query values, so characters such as "&" or "#" in
				// them reach the tweet page as they are.
				String twitterURL = "http://www.twitter.com/intent/tweet?url=" + Uri.encode(TAG_EVENT_URL) +"&text="+ Uri.encode(TAG_EVENT_TITLE) +"&via="+"EventsPortal";
				Intent intentTwitter = new Intent(Intent.ACTION_VIEW);
				intentTwitter.setData(Uri.parse(twitterURL));
				startActivity(intentTwitter);
				return true;

			case R.id.menu_share_email:
				//SHARE EMAIL
				String emailtxt =  TAG_EVENT_TITLE +"\n"+TAG_EVENT_URL;
				Intent email = new Intent(Intent.ACTION_SEND);
				// The recipient is left empty for the user to fill in within the mail client.
				email.putExtra(Intent.EXTRA_EMAIL, new String[] { "",});
				email.putExtra(Intent.EXTRA_SUBJECT, TAG_EVENT_TITLE +"/" +TAG_EVENT_VENUE);
				email.putExtra(Intent.EXTRA_TEXT, emailtxt);
				//need this to prompts email client only
				email.setType("message/rfc822");
				startActivity(Intent.createChooser(email, "Choose an Email client :"));
				return true;

			case R.id.menu_share_sms:
				String smsText =  TAG_EVENT_TITLE +"/" +TAG_EVENT_VENUE +"\n"+TAG_EVENT_URL;
				Intent sendIntent = new Intent(Intent.ACTION_VIEW );
				// An "sms:" URI with no number opens the messaging app; the text travels in the
				// sms_body extra.
				sendIntent.setData(Uri.parse("sms:"));
				sendIntent.putExtra("sms_body", smsText);
				startActivity(sendIntent);
				return true;

			case R.id.menu_share_calendar:
				Intent intent = new Intent(Intent.ACTION_EDIT);
				// ACTION_EDIT with this event MIME type opens the calendar's new-event screen,
				// prefilled from the extras.
				intent.setType("vnd.android.cursor.item/event");
				// The calendar takes the interval start and end date as milliseconds, parsed from
				// their "yyyy-MM-dd HH:mm:ss" text.
				SimpleDateFormat eventTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					intent.putExtra("beginTime", eventTime.parse(TAG_EVENT_INTERVALDATE).getTime());
					intent.putExtra("allDay", false);
					// If the first parse fails, no times are set. If only this one fails,
					// beginTime and allDay are set without an endTime. Either way the intent is
					// still sent.
					intent.putExtra("endTime", eventTime.parse(TAG_EVENT_ENDDATE).getTime());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				intent.putExtra("title", TAG_EVENT_TITLE);
				intent.putExtra("description", eventDescPlain);
				intent.putExtra("eventLocation",TAG_EVENT_VENUE);
				startActivity(intent);
				return true;

			case R.id.menu_share_map:
				// The route runs from the current position (saddr) to the event (daddr) in driving
				// mode; either end may be 0.0,0.0 when its coordinates were unavailable.
				String url = "http://maps.google.com/maps?saddr="+ current_lat+"," + current_long + "&daddr=" + event_lat + "," + event_long + "&mode=driving";
				Intent intentMap = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intentMap);
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// This only checks that an active network exists, not that it is connected.
		return activeNetworkInfo != null;
	}
	/**
	 * Runs the image download off the UI thread; onPostExecute then runs on the UI thread, where
	 * the view may be touched.
	 */
	private class GetImageTask extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... urls) {
			Bitmap map = null;
			// With several URLs, only the last bitmap is kept; onCreate passes a single URL.
			for (String url : urls) {
				map = downloadImage(url);
			}
			return map;
		}

		// Sets the Bitmap returned by doInBackground
		@Override
		protected void onPostExecute(Bitmap result) {
			// A null result, from a failed download or decode, leaves the view with no image.
			eventImageView.setImageBitmap(result);
		}

		// Creates Bitmap from InputStream and returns it
		private Bitmap downloadImage(String url) {
			Bitmap bitmap = null;
			BitmapFactory.Options bmOptions;

			bmOptions = new BitmapFactory.Options();
			// A sample size of 1 decodes the image at full resolution.
			bmOptions.inSampleSize = 1;
			try {
				InputStream stream = getHttpConnection(url);
				// A null stream, from a non-200 response or a connection error, makes decodeStream
				// return null.
				bitmap = BitmapFactory.decodeStream(stream, null, bmOptions);
				if (stream != null) {
					stream.close();
				}

			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return bitmap;
		}

		// Makes HttpURLConnection and returns InputStream
		private InputStream getHttpConnection(String urlString)
				throws IOException {
			InputStream stream = null;
			URL url = new URL(urlString);
			URLConnection connection = url.openConnection();

			try {
				// The cast assumes an http or https URL; a ClassCastException from any other
				// scheme is caught below and yields null.
				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				httpConnection.setRequestMethod("GET");
				httpConnection.connect();

				// Only a 200 response returns a stream. Other codes return null, leaving the
				// connection open and unread.
				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					stream = httpConnection.getInputStream();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return stream;
		}
	}
}
