/*
 * Shows today's events near the device, filtered by the user's category switches and a distance
 * radius. onCreate wires the views and a navigation drawer, reads the current position from
 * GPSTracker once, and starts the DownloadJSON task if a network is active; otherwise it shows an
 * error text and a retry button. The task reads events from a JSON file in app-private storage and
 * keeps those whose category is switched on and that start today. It asks a directions service for
 * the driving distance and time from the current position to each kept event, and keeps those
 * within the radius. onPostExecute hands the resulting list to ListViewAdapterNearby. cur_lat and
 * cur_long are set in onCreate and read later on the task's background thread.
 */
package com.valmerel.whatsupbahrain.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearbyFrame extends Activity {
	
	TextView actionBar_txtTitle, txtNetworkError;
	Button btn_navDrawer, btn_threeDots, btnRetry;
	ListView listview;
	ProgressBar progressBar;
	/**
	 * One map per listed event, keyed by the TAG_ strings. It is replaced at the start of each
	 * doInBackground run and passed to the adapter in onPostExecute.
	 */
	ArrayList<HashMap<String, String>> arraylist;
	ListViewAdapterNearby adapter;
	
	RelativeLayout relativeLayout;
	
	/**
	 * Radius in km. It supplies the default for the stored "key_radius" string and is overwritten
	 * with the parsed stored value for each event that passes the date and category filter.
	 */
	int prefsRadius = 50;
	
	/**
	 * An AsyncTask instance can be executed only once, so a retry restarts the whole activity,
	 * which creates a new task, rather than running this one again.
	 */
	DownloadJSON downloadJSON = new DownloadJSON();
	
	GPSTracker gpsTracker;
	
	private static String urlLive = "http://www.events-portal.example/api.php";
	private static String category = "currentevents";
	
	static String TAG_EVENT_TITLE = "event_title";
	static String TAG_EVENT_STARTDATE = "start_date";
	static String TAG_EVENT_ENDDATE = "end_date";
	static String TAG_EVENT_VENUE = "venue";
	static String TAG_EVENT_DESCRIPTION = "description";
	static String TAG_EVENT_WEBSITE = "website";
	static String TAG_EVENT_IMAGE = "image";
	static String TAG_EVENT_URL = "url";
	static String TAG_EVENT_LAT = "latitude";
	static String TAG_EVENT_LONG = "longitude";
	static String TAG_EVENT_INTERVALDATE = "interval_start";
	static String TAG_EVENT_DISTANCE;
	static String TAG_DISTANCE;
	
	/**
	 * Filled from shared preferences in doInBackground; each switch defaults to true when no value
	 * is stored.
	 */
	boolean swMusic, swArt, swNightlife, swFilm, swDining, swCharity, swFashion,
			swSport, swKids, swFestival, swOther;
	
	String inputString;
	
	StringBuffer stringBuffer;
	
	/**
	 * Targets this same activity. The retry controls and drawer item 2 use it to relaunch the
	 * screen from scratch.
	 */
	Intent intentNearby;
	
	private static String listRadius;
	/**
	 * Hold the text fields of the directions response for the event currently being processed.
	 */
	private static String locationDistance;
	private static String locationDuration;
	View settingLayout;
	
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private CharSequence mTitle;
	private String[] mPlanetTitles;
	private ActionBarDrawerToggle mDrawerToggle;
	private String[] mNavigationDrawerItemTitles;
	/**
	 * Stay 0.0 if the tracker cannot give a location, and are then used as the route origin as
	 * they are.
	 */
	double cur_lat, cur_long;
	/**
	 * Coordinates of the event being processed. Empty values in the data become 0.0.
	 */
	double event_lat, event_long;

	/**
	 * TargetApi covers setCompoundDrawablesRelativeWithIntrinsicBounds below, which needs API 17.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_frame);
		// Locks the screen to portrait, so rotation does not recreate the activity and restart the
		// download.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		listview = (ListView) findViewById(R.id.listview);
		listview.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		
		actionBar_txtTitle = (TextView) findViewById(R.id.actionBar_txtTitle);
		btn_navDrawer = (Button) findViewById(R.id.btn_navDrawer);
		btn_threeDots = (Button) findViewById(R.id.btn_treeDots);
		txtNetworkError = (TextView) findViewById(R.id.txtNetError);
		progressBar = (ProgressBar) findViewById(R.id.progBar);
		btnRetry = (Button) findViewById(R.id.btnRetry);
		
		intentNearby = new Intent(getApplicationContext(),NearbyFrame.class);
		
		btn_navDrawer.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.menu, 0, 0, 0);
		mTitle = "Nearby";
		actionBar_txtTitle.setText(mTitle);
		btn_threeDots.setVisibility(View.GONE);
		
		relativeLayout = (RelativeLayout) findViewById(R.id.ListRelativeLayout);
		settingLayout = findViewById(R.id.settingList);
		// The settings panel stays hidden until drawer item 4 shows it.
		settingLayout.setVisibility(View.GONE);
		
		/*
		 * DRAWER START
		 */
		
		ObjectDrawerItem[] drawerItem = new ObjectDrawerItem[5];
		// The order of these items must match the switch positions in DrawerItemClickListener.
		drawerItem[0] = new ObjectDrawerItem(R.drawable.ic_today, "Today");
		drawerItem[1] = new ObjectDrawerItem(R.drawable.ic_calendar, "Calendar");
		drawerItem[2] = new ObjectDrawerItem(R.drawable.ic_nearby, "Nearby");
		drawerItem[3] = new ObjectDrawerItem(R.drawable.ic_photos, "Photos");
		drawerItem[4] = new ObjectDrawerItem(R.drawable.ic_settings, "Settings");

		mNavigationDrawerItemTitles = getResources().getStringArray(R.array.nav_drawer_items);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this, R.layout.drawer_list_item, drawerItem);
		mDrawerList.setAdapter(adapter);
		
		// Location is read only once. If it is unavailable, the settings alert is shown, but the
		// download below still runs with the unset coordinates.
		gpsTracker = new GPSTracker(this);
		
		// check if GPS enabled		
        if(gpsTracker.canGetLocation()){
        	
        	cur_lat = gpsTracker.getLatitude();
        	cur_long = gpsTracker.getLongitude();
			
		}else{
			// can't get location
			// GPS or Network is not enabled
			// Ask user to enable GPS/network in settings
			gpsTracker.showSettingsAlert();
		}

		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		// A transparent icon is used because the visible drawer button is the custom btn_navDrawer
		// wired below.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.transparent, R.string.drawer_open, R.string.drawer_close) {
			public void onDrawerClosed(View view) {
				getActionBar().setTitle(mTitle);
			}

			public void onDrawerOpened(View drawerView) {
				getActionBar().setTitle(mTitle);
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		/*
		 * DRAWER END, NAV BUTTON IS CUSTOM
		 */

		btn_navDrawer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Toggles the drawer, the same way the menu key does in onKeyDown.
						if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
							mDrawerLayout.closeDrawer(mDrawerList);
						} else {
							mDrawerLayout.openDrawer(mDrawerList);
						}
					}
				});
		
		// Checks only that an active network exists, not that the server can be reached.
		boolean b_IsConnect = isNetworkAvailable();
		if (b_IsConnect) {
			downloadJSON.execute();
		} else {
			txtNetworkError.setVisibility(View.VISIBLE);
			btnRetry.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			listview.setTop(0);
			Toast.makeText(getBaseContext(), "Please check your internet connection and try again",
					Toast.LENGTH_LONG).show();
		}
		
		// The error text and the retry button both finish and relaunch this activity, so onCreate
		// repeats the network check with a fresh task.
		txtNetworkError.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				startActivity(intentNearby);
			}
		});
		
		btnRetry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				startActivity(intentNearby);
			}
		});

	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Analytics tracking is started here and stopped in onStop, pairing with the visible
		// lifetime.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onPostCreate(Bundle saveInstanceState) {
		super.onPostCreate(saveInstanceState);

		// Syncs the toggle with the drawer's restored open or closed state after onCreate has
		// finished.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware menu key toggles the drawer and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
				mDrawerLayout.closeDrawer(mDrawerList);
			} else {
				mDrawerLayout.openDrawer(mDrawerList);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private class DrawerItemClickListener implements ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView parent, View view, int position, long id) {
			// Positions follow the drawerItem order set up in onCreate. Items 0, 1 and 3 open
			// other screens with a slide animation and close this one.
			switch (position) {
			case 0:
				Intent intentToday;
				intentToday = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(intentToday);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
			    break;
			case 1:
				Intent intentCalendar;
				intentCalendar = new Intent(getApplicationContext(), CalendarView.class);
				startActivity(intentCalendar);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
				break;
			case 2:
				
				// Item 2 is this screen, so it relaunches itself and reloads the list.
				startActivity(intentNearby);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
				settingLayout.setVisibility(View.GONE);
				break;
			case 3:
				Intent intentPhotos;
				intentPhotos = new Intent(getApplicationContext(), Photos.class);
				startActivity(intentPhotos);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
				break;
			case 4:
				// Settings does not start an activity. It shows the settings panel over this
				// screen and renames the title.
				settingLayout.setVisibility(View.VISIBLE);
				actionBar_txtTitle.setText("Settings");
				mDrawerLayout.closeDrawer(mDrawerList);
				
				break;
			default:
				break;
			}
		}
	}
	
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// A null result means no active network. A non-null result is not checked for being
		// connected.
		return activeNetworkInfo != null;
	}
	
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			
			// Get today's date
	        Calendar c = Calendar.getInstance();
	        // Created object of SimpleDateFormat and pass the desired date format
	        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	        // Get the date today using Calendar object.
	        String formattedDate = df.format(c.getTime());
	        
	        // Preferences are read again on each run, so changed switches or radius take effect on
	        // the next load.
	        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(NearbyFrame.this);
	        
	        swArt = sharedPrefs.getBoolean("key_Art", true);
	        swCharity = sharedPrefs.getBoolean("key_Charity", true);
	        swDining = sharedPrefs.getBoolean("key_Dining", true);
	        swFashion = sharedPrefs.getBoolean("key_Fashion", true);
	        swFestival = sharedPrefs.getBoolean("key_Festivals", true);
	        swFilm = sharedPrefs.getBoolean("key_Film", true);
	        swKids = sharedPrefs.getBoolean("key_Kids", true);
	        swMusic = sharedPrefs.getBoolean("key_Music", true);
	        swNightlife = sharedPrefs.getBoolean("key_Nightlife", true);
	        swOther = sharedPrefs.getBoolean("key_Other", true);
	        swSport = sharedPrefs.getBoolean("key_Sports", true);
	        
	        // The default of 50 km is used only when no radius has been stored yet.
	        listRadius = sharedPrefs.getString("key_radius", String.valueOf(prefsRadius));
	        
	        // Each label holds its category name if the switch is on, or an empty string if it is
	        // off. The labels are compared with each event's category below.
	        String _swArt, _swCharity, _swDining, _swFestivals, _swKids,
			_swMusic, _swOther, _swFilm, _swNightlife, _swFashion, _swSport;
			
			if (swArt == true) {
				_swArt = "Art";
			} else {
				_swArt = "";
			}
			if (swCharity == true) {
				_swCharity = "Charity";
			} else {
				_swCharity = "";
			}
			if (swDining == true) {
				_swDining = "Dining";
			} else {
				_swDining = "";
			}
			
			if (swFashion == true) {
				_swFashion = "Fashion";
			} else {
				_swFashion = "";
			}
			if (swFestival == true) {
				_swFestivals = "Festivals, Fairs & Exhibitions";
			} else {
				_swFestivals = "";
			}
			if (swFilm == true) {
				_swFilm = "Film";
			} else {
				_swFilm = "";
			}
			if (swKids == true) {
				_swKids = "Kids & Family";
			} else {
				_swKids = "";
			}
			if (swMusic == true) {
				_swMusic = "Music";
			} else {
				_swMusic = "";
			}
			if (swNightlife == true) {
				_swNightlife = "Nightlife";
			} else {
				_swNightlife = "";
			}
			if (swOther == true) {
				_swOther = "Other";
			} else {
				_swOther = "";
			}
			if (swSport == true) {
				_swSport = "Sports";
			} else {
				_swSport = "";
			}

			arraylist = new ArrayList<HashMap<String, String>>();
			try {
				
		        stringBuffer = new StringBuffer();
				// stringBuffer is created before the file is opened. If the file is missing, the
				// IOException is printed, the buffer stays empty, and parsing "" below throws a
				// JSONException, which is logged and leaves the list empty.
				InputStreamReader inputStreamReader = new InputStreamReader(openFileInput("WhatsupBahrainData.json"));
				BufferedReader inputReader = new BufferedReader(inputStreamReader);		       
		        while ((inputString = inputReader.readLine()) != null) {
		        	stringBuffer.append(inputString + "\n");
		        }
		        inputReader.close();
		    } catch (IOException e) {
		        e.printStackTrace();
		    }
			
			String sb_JSONData = stringBuffer.toString();

			try {
				JSONObject jsonObjMain = new JSONObject(sb_JSONData);
				// Expects a top-level object holding an "event_json" array of events.
				JSONArray jsonArray = jsonObjMain.getJSONArray("event_json");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					HashMap<String, String> map = new HashMap<String, String>();
					
					// retrieve json events data
					String eInterval = jsonObj.getString(TAG_EVENT_INTERVALDATE);
					// Takes the yyyy-MM-dd prefix of interval_start to compare with today's date,
					// so the value must be at least 10 characters long.
					String tempDate = eInterval.substring(0, 10);
					String eLat = jsonObj.getString(TAG_EVENT_LAT);
					String eLong = jsonObj.getString(TAG_EVENT_LONG);
					String eCategory = jsonObj.getString("category");
					// The image path is appended to the media base address, and spaces are then
					// encoded as %20.
					String eImageTAG = "http://events-portal.example/media" + jsonObj.getString(TAG_EVENT_IMAGE);
					
					eImageTAG = eImageTAG.replaceAll(" ", "%20");
					
					// A missing coordinate makes both values 0.0, so the route is asked for to
					// (0.0, 0.0).
					if(!eLat.isEmpty() && !eLong.isEmpty()){
						event_lat = Double.parseDouble(eLat);
						event_long = Double.parseDouble(eLong);
						
					}else{
						eLat = "0.0";
						eLong = "0.0";
						event_lat = Double.parseDouble(eLat);
						event_long = Double.parseDouble(eLong);
					}
					
					

					// The event's lowercased category is used as the regular expression, and a
					// label must match it whole. For example, category "Music" becomes "music",
					// which matches the Music label "music". A switched-off label is empty and
					// does not match a non-empty category.
					if (tempDate.equalsIgnoreCase(formattedDate) && eLat != "0.0" 
							&& (_swArt.toLowerCase().matches(eCategory.toLowerCase()) 
									|| _swCharity.toLowerCase().matches(eCategory.toLowerCase())
									|| _swDining.toLowerCase().matches(eCategory.toLowerCase()) 
									|| _swFestivals.toLowerCase().matches(eCategory.toLowerCase())
									|| _swFashion.toLowerCase().matches(eCategory.toLowerCase()) 
									|| _swFilm.toLowerCase().matches(eCategory.toLowerCase())
									|| _swKids.toLowerCase().matches(eCategory.toLowerCase()) 
									|| _swMusic.toLowerCase().matches(eCategory.toLowerCase())
									|| _swNightlife.toLowerCase().matches(eCategory.toLowerCase()) 
									|| _swOther.toLowerCase().matches(eCategory.toLowerCase())
									|| _swSport.toLowerCase().matches(eCategory.toLowerCase()))) {

						// convert radius string to int
						prefsRadius = Integer.parseInt(listRadius);
						
						// look up driving distance and duration to the event
						locationDistance = null;
						// Origin is the current position and destination is the event. One request
						// is made per event that passes the filter, on this background thread.
						String distance_url = "http://maps.googleapis.com/maps/api/directions/json?origin="+cur_lat+ "," +cur_long+"&destination=" + event_lat + "," + event_long;
						JSONParser jsonParser = new JSONParser();
						String json = jsonParser.makeServiceCall(distance_url, 1);
							
						if (json != null) {
							try {
								JSONObject jObj = new JSONObject(json);
								JSONArray jRoute = jObj.getJSONArray("routes");

								// Uses the first route's first leg. An empty routes array throws a
								// JSONException, which is caught here and leaves locationDistance
								// null, so the event is skipped.
								JSONObject jLeg = jRoute.getJSONObject(0);
								JSONArray jStep = jLeg.getJSONArray("legs");
								JSONObject jDistance = jStep.getJSONObject(0);
								JSONObject jDis = jDistance.getJSONObject("distance");
								JSONObject jDuration = jDistance.getJSONObject("duration");

								locationDistance = jDis.getString("text");
								locationDuration = jDuration.getString("text");
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} 
						// An event with no route found is left out of the list.
						if (locationDistance == null) {
							continue;
						}
						
						System.out.println("Location Distance: " + locationDistance);
						// The API text has a unit after the last space. For example, "12.3 km"
						// gives an index of 4 and a number of "12.3", and "25 mins" gives "25". Thousands
						// separators are dropped, and a distance in metres ("850 m") is turned into km.
						int distLast = locationDistance.lastIndexOf(' ');
						System.out.println("Integer Distance: "+ distLast);
						int duraLast = locationDuration.lastIndexOf(' ');
						
						String finalDistance = locationDistance.substring(0,  distLast).replace(",", "");
						if (locationDistance.endsWith(" m")) {
							// For example, "850 m" gives "850", which becomes 0.85 km.
							finalDistance = String.valueOf(Double.parseDouble(finalDistance) / 1000);
						}
						// Drops only the last word. For example, "1 hour 5 mins" gives "1 hour 5",
						// which shows below as "1 hour 5 minutes".
						String finalDuration = locationDuration.substring(0, duraLast);
						// This float value is compared with the radius at the inclusion check
						// below.
						Float fDist = Float.valueOf(finalDistance);
						String mapValue;
						double kmValue;
						
						kmValue = Double.parseDouble(finalDistance);
						String val = "";
						// Pads values below 10 with a leading zero, so the string sort below
						// orders them before two-digit distances. For example, "05.2" sorts before
						// "12.3", while "5.2" would not.
						if(kmValue < 10){
						    val = "0" + String.valueOf(kmValue);
						}
						else{
						    val = String.valueOf(kmValue);
						}
							
						mapValue = val + " km in " + finalDuration + " minutes";
						
						// The radius is inclusive. With a radius of 50, an event at exactly 50.0
						// km is listed.
						if (fDist <= prefsRadius) {
							// getString throws a JSONException if a field is missing. That ends
							// the whole loop through the outer catch, keeping the events already
							// added.
							map.put(TAG_EVENT_TITLE, jsonObj.getString(TAG_EVENT_TITLE));
							map.put(TAG_EVENT_VENUE, jsonObj.getString(TAG_EVENT_VENUE));
							map.put(TAG_EVENT_STARTDATE, jsonObj.getString(TAG_EVENT_STARTDATE));
							map.put(TAG_EVENT_ENDDATE, jsonObj.getString(TAG_EVENT_ENDDATE));
							map.put(TAG_EVENT_DESCRIPTION,jsonObj.getString(TAG_EVENT_DESCRIPTION));
							map.put(TAG_EVENT_WEBSITE, jsonObj.getString(TAG_EVENT_WEBSITE));
							map.put(TAG_EVENT_URL, jsonObj.getString(TAG_EVENT_URL));
							map.put(TAG_EVENT_LAT, jsonObj.getString(TAG_EVENT_LAT));
							map.put(TAG_EVENT_LONG, jsonObj.getString(TAG_EVENT_LONG));
							map.put(TAG_EVENT_IMAGE,eImageTAG);
							map.put(TAG_EVENT_INTERVALDATE,jsonObj.getString(TAG_EVENT_INTERVALDATE));
							map.put(TAG_EVENT_DISTANCE, mapValue);
							arraylist.add(map);
						}
					}
					
					// Orders the list by its distance text, compared as strings, which is why the
					// distances are zero-padded.
					Collections.sort(arraylist, new Comparator<HashMap<String, String>>() {
						
						@Override
						public int compare(HashMap<String, String> obj1, HashMap<String, String> obj2) {
							
							return obj1.get(TAG_EVENT_DISTANCE).compareTo(obj2.get(TAG_EVENT_DISTANCE));
						}
						
						
					});
					
					
				
				}
			} catch (JSONException e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// Runs on the UI thread after the background work. If no event qualified, the list is
			// set to an empty adapter.
			progressBar.setVisibility(ProgressBar.INVISIBLE);
			adapter = new ListViewAdapterNearby(NearbyFrame.this, arraylist);
			listview.setAdapter(adapter);
		}
	}
	
	/**
	 * Builds its screen from R.xml.preferences. PreferenceFragment saves changes to the default
	 * shared preferences, which doInBackground reads.
	 */
	public static class PrefsFragment extends PreferenceFragment {
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);

	        // Load the preferences from an XML resource
	        addPreferencesFromResource(R.xml.preferences);
	    }
	}

}
