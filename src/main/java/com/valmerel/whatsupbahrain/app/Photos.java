/*
 * Shows a list of photo galleries fetched from a web API, on a screen with a custom action bar and
 * a left navigation drawer. onCreate finds the views and builds the drawer. It then checks for an
 * active network and either starts the DownloadJSON task or shows the error text and retry button.
 * The task fills arraylist on a background thread, and onPostExecute hands it to
 * ListViewAdapterPhotos on the UI thread. Drawer clicks either replace this screen with another
 * activity or, for Settings, reveal a settings layout in place.
 */
package com.valmerel.whatsupbahrain.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Photos extends Activity {


    /**
     * Shown only when no network was found at startup; clicking it restarts this activity.
     */
    Button btnRetry;

    // Declare Variables
    ListView listview;
    ListViewAdapterPhotos adapter;
    /**
     * One map per gallery, keyed title, gallery_id, created_on and image; it is rebuilt in
     * doInBackground and read by onPostExecute only after the background work has finished.
     */
    ArrayList<HashMap<String, String>> arraylist;

    /*API link and category for Events*/
    private static String urlLive = "http://www.eventsportal.example/api.php";
    private static  String category = "currentevents";
    /**
     * Passed as the category argument of the gallery-list request in doInBackground.
     */
    private static String gal_category = "GalleryList";


    /*JSON FIELDS TAG FOR EVENTS*/
    static String TAG_EVENT_TITLE = "title";

    /**
     * These tag values equal the literal map keys written in doInBackground.
     */
    static String TAG_EVENT_GALLERYID = "gallery_id";

    static String TAG_EVENT_CREATEDON = "created_on";
    static String TAG_EVENT_IMAGE = "image";

    /**
     * An AsyncTask instance can be executed only once, so a retry does not rerun this task but
     * restarts the activity, which creates a new one.
     */
    DownloadJSON downloadJSON = new DownloadJSON();
    TextView actionBar_txtTitle, txtNetworkError;
    ProgressBar progressBar;
    Button btn_navDrawer, btn_threeDots;

    /**
     * Reused to relaunch this same activity, both for retry and for the Photos drawer entry.
     */
    Intent intentPhotos;

// Declare Variables

    private DrawerLayout mDrawerLayout;
    /**
     * This view is both the drawer's item list and the view passed to isDrawerOpen, openDrawer and
     * closeDrawer.
     */
    private ListView mDrawerList;


    private ActionBarDrawerToggle mDrawerToggle;                  //ActionBarDrawerToggle indicates the presence of Navigation Drawer in the action bar
    private CharSequence mTitle;                                  //Used to store the last screen title
    private String[] mNavigationDrawerItemTitles;
    private String[] mPlanetTitles;
    RelativeLayout relativeLayout;
    /**
     * Hidden at startup; only the Settings drawer entry makes it visible.
     */
    View settingLayout;


    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);

        // Initialize variables
        listview = (ListView) findViewById(R.id.listview);
        // Turns off the overscroll glow and bounce on the photo list.
        listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        txtNetworkError = (TextView) findViewById(R.id.txtNetError);
        progressBar = (ProgressBar) findViewById(R.id.progBar);
        btnRetry = (Button) findViewById(R.id.btnRetry);
        intentPhotos = new Intent(getApplicationContext(), Photos.class);

        // The screen is locked to portrait, so orientation changes do not recreate it
        // mid-download.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Actionber
        actionBar_txtTitle = (TextView) findViewById(R.id.actionBar_txtTitle);
        btn_navDrawer = (Button) findViewById(R.id.btn_navDrawer);
        btn_threeDots = (Button) findViewById(R.id.btn_treeDots);

        // setCompoundDrawablesRelativeWithIntrinsicBounds needs API 17, which is why onCreate
        // carries the JELLY_BEAN_MR1 TargetApi annotation; it puts the menu icon at the start edge
        // of the custom drawer button.
        btn_navDrawer.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.menu, 0, 0, 0);
        // mTitle is kept in a field because the drawer callbacks and setTitle reapply it to the
        // action bar.
        mTitle = "Photos";
        actionBar_txtTitle.setText(mTitle);
        btn_threeDots.setVisibility(View.GONE);


        relativeLayout = (RelativeLayout) findViewById(R.id.ListRelativeLayout);
        settingLayout = findViewById(R.id.settingList);
        settingLayout.setVisibility(View.GONE);

        // Code to implement Navigation Drawer

        ObjectDrawerItem[] drawerItem = new ObjectDrawerItem[5];
        // The order of these items must match the position cases in DrawerItemClickListener, where
        // 0 is Today and 4 is Settings.
        drawerItem[0] = new ObjectDrawerItem(R.drawable.ic_today, "Today");
        drawerItem[1] = new ObjectDrawerItem(R.drawable.ic_calendar, "Calendar");
        drawerItem[2] = new ObjectDrawerItem(R.drawable.ic_nearby, "Nearby");
        drawerItem[3] = new ObjectDrawerItem(R.drawable.ic_photos, "Photos");
        drawerItem[4] = new ObjectDrawerItem(R.drawable.ic_settings, "Settings");

        mNavigationDrawerItemTitles = getResources().getStringArray(R.array.nav_drawer_items);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // This local adapter shadows the adapter field, which later holds the photo list adapter
        // created in onPostExecute.
        DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this, R.layout.drawer_list_item, drawerItem);
        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        // The toggle is given a transparent indicator drawable, so opening and closing the drawer
        // is driven by btn_navDrawer and the menu key instead.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.transparent, R.string.drawer_open, R.string.drawer_close)
        {

            /** Called when a drawer has settled in a completely closed state*/

            public void onDrawerClosed(View view) {
                // Reapplies the stored title so that it is the same whether the drawer is open or
                // closed.
                getActionBar().setTitle(mTitle);

            }

            /** Called when a drawer has settled in a completely open state*/

            public void onDrawerOpened(View drawerView) {
                getActionBar().setTitle(mTitle);

            }


        };
        // Registering the toggle as the drawer listener is what makes its onDrawerOpened and
        // onDrawerClosed callbacks run.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        btn_navDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the drawer's current state so that one button both opens and closes it.
                if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                    mDrawerLayout.closeDrawer(mDrawerList);
                } else {
                    mDrawerLayout.openDrawer(mDrawerList);
                }
            }
        });
        boolean b_IsConnect = isNetworkAvailable();
        if (b_IsConnect == true) {
            txtNetworkError.setVisibility(View.GONE);

            // The progress bar stays visible until onPostExecute hides it.
            downloadJSON.execute();
        } else {
            txtNetworkError.setVisibility(View.VISIBLE);
            btnRetry.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the bar's layout space, so the surrounding views do
            // not shift.
            progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(getBaseContext(), "Please check your internet connection and try again", Toast.LENGTH_LONG).show();
        }

        txtNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Finishing and then starting a new instance reruns onCreate, which repeats the
                // network check and creates a fresh DownloadJSON.
                finish();
                startActivity(intentPhotos);
            }
        });

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
                startActivity(intentPhotos);
            }
        });




    }

    // Download JSON file AsyncTask
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Create an array
            arraylist = new ArrayList<HashMap<String, String>>();
            JSONParser jsonParser = new JSONParser();
            // When the parser returns null the loop below is skipped, arraylist stays empty and
            // the list shows no rows.
            JSONArray json = jsonParser.getJSONFromUrl(urlLive, gal_category, "71");


            if (json != null) {
                try {
                    // A missing key in any element throws JSONException and ends the loop; rows
                    // added before that element stay in arraylist.
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject arr = json.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();

                        // Retrive JSON Objects

                        String eImageTAG = "http://eventsportal.example/media" + arr.getString("image");
                        // Only spaces are escaped: an image value of "/image/my pic.jpg" ends up
                        // as the media base followed by "/image/my%20pic.jpg".
                        String eImage = eImageTAG.replaceAll(" ","%20");

                        map.put("title", arr.getString("title"));
                        map.put("gallery_id", arr.getString("gallery_id"));
                        map.put("created_on", arr.getString("created_on"));
                        map.put("image", eImage);

                        // Set the JSON Objects into the array
                        arraylist.add(map);
                    }
                } catch (JSONException e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {

            // Runs on the UI thread; the spinner is hidden whether or not any rows were parsed.
            progressBar.setVisibility(View.INVISIBLE);
            // The adapter is given the whole arraylist, so an empty list simply shows no rows.
            adapter = new ListViewAdapterPhotos(Photos.this, arraylist);
            listview.setAdapter(adapter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The analytics start here is paired with the stop in onStop and covers the time the
        // activity is visible.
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
        // Called after the state has been restored, so that the toggle's indicator matches whether
        // the drawer is open.
        mDrawerToggle.syncState();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the configuration change so the toggle can reload its resources.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    //The method will be invoked on cliking on menu items
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the toggle handles the action-bar home item, the event is consumed here and the
        // superclass never sees it.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void setTitle(CharSequence title) {
        // Stores the new title so that later drawer callbacks show it, not the initial "Photos".
        mTitle = title;
        getActionBar().setTitle(mTitle);
    }


    //Inner Class which defines the Listener for the Navigation Drawer


    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {

            // Cases 0 to 3 start the matching activity with a push-left animation and then finish
            // this one, so Back does not return here.
            switch (position) {
                case 0:
                    Intent intentToday = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intentToday);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                    break;
                case 1:

                    Intent intentCalendar = new Intent(getApplicationContext(), CalendarView.class);
                    startActivity(intentCalendar);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                    break;
                case 2:

                    Intent intentNearby = new Intent(getApplicationContext(), NearbyFrame.class);
                    startActivity(intentNearby);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                    break;
                case 3:

                    // Even from this screen, Photos is relaunched as a new instance, which loads
                    // the gallery list again.
                    startActivity(intentPhotos);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                    settingLayout.setVisibility(View.GONE);
                    break;
                case 4:

                    // Settings stays inside this activity: it shows the settings layout, renames
                    // the title and closes the drawer without starting anything.
                    settingLayout.setVisibility(View.VISIBLE);
                    actionBar_txtTitle.setText("Settings");
                    mDrawerLayout.closeDrawer(mDrawerList);
                    break;

                default:
                    break;
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            // The hardware menu key toggles the drawer and consumes the event.
            case KeyEvent.KEYCODE_MENU:
                if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                    mDrawerLayout.closeDrawer(mDrawerList);
                } else {
                    mDrawerLayout.openDrawer(mDrawerList);
                }

                result = true;              // No further action is required
                break;
            default:
                // All other keys keep their default handling, including Back.
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }


    /**
     * Loads its preferences from R.xml.preferences; as a static nested class the framework can
     * recreate it without an outer Photos instance.
     */
    public static class PrefsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
        }
    }


    /**
     * Returns true whenever getActiveNetworkInfo reports any active default network, and false
     * when it returns null.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager mConnectivity =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mNetworkInfo = mConnectivity.getActiveNetworkInfo();

        if (mNetworkInfo == null) {

            return false;

        } else {

            return true;

        }
    }
}
