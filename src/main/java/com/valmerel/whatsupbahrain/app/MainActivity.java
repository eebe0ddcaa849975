/*
 * Shows today's events from a JSON file that an earlier run cached in app-private storage. The app
 * also runs a navigation drawer that switches to other activities or shows an in-place settings
 * panel. onCreate reads the whole file into stringBuffer synchronously, then starts the
 * DownloadJSON task. The task's background step keeps only events dated today whose category is
 * enabled in the default shared preferences, and sorts them by start date. Its UI-thread step
 * binds the result to the list. If no network is reported, a tappable error text restarts the
 * activity, which rereads the file and checks again.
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

public class MainActivity extends Activity {

    // =============================================================================
    // ARRAYS AND VARIABLES INITIALIZATION
    // =============================================================================

    boolean swArt, swCharity, swDining, swFashion, swFestival, swFilm, swKids, swMusic, swNightlife, swOther, swSport;

    private static String urlLive = "http://www.events.example/whatsupapi.php";
    private static String category = "currentevents";

    /**
     * Each TAG string is used twice: as the key read from an event's JSON object and as the key of
     * the matching entry in the maps handed to ListViewAdapter.
     */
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
    /**
     * Static and overwritten for every event in the parse loop; only its first 10 characters are
     * compared with today's date.
     */
    static String eInterval;

    ListView listview;
    ListViewAdapter adapter;

    /**
     * A single task instance created with the activity; an AsyncTask can be executed only once, so
     * onCreate's one execute() call is the only run per activity instance.
     */
    DownloadJSON downloadJSON = new DownloadJSON();
    /**
     * Replaced with a new list at the start of each background run and read by onPostExecute on
     * the UI thread after the background step has finished.
     */
    ArrayList<HashMap<String, String>> arraylist;

    TextView txtNetworkError;
    ProgressBar progressBar;
    Button btnRetry;
    /**
     * Holds the cached file text with a "\n" restored after each line; it must be filled before
     * downloadJSON runs, because the background step parses it.
     */
    StringBuffer stringBuffer;
    String inputString;

    /**
     * Restarts this same activity; used both by the network-error text and by drawer item 0.
     */
    Intent intentToday;

    RelativeLayout relativeLayout;


    // =============================================================================
    // ACTION BAR VARIABLES INITIALIZATION
    // =============================================================================

    TextView actionBar_txtTitle;
    Button btn_navDrawer, btn_threeDots;


    // =============================================================================
    // NAV DRAWER VARIABLES INITIALIZATION
    // =============================================================================

    private String[] mPlanetTitles;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mTitle;
    private String[] mNavigationDrawerItemTitles;

    // =============================================================================
    // SETTINGS VARIABLES INITIALIZATION
    // =============================================================================

    View settingLayout;


    // =============================================================================
    // ONCREATE CODE
    // =============================================================================

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Read the cached event data from the local file
        BufferedReader inputReader = null;
        // The buffer is created before the file is opened, so it is non-null even when the file is
        // missing. In that case openFileInput throws FileNotFoundException, an IOException caught
        // below, and the buffer stays empty. The later parse then throws JSONException, which is
        // also caught, and the list shows no events.
        try {
            stringBuffer = new StringBuffer();
            inputReader = new BufferedReader(new InputStreamReader(openFileInput("WhatsupBahrainData.json")));
            while ((inputString = inputReader.readLine()) != null) {
                // readLine strips line terminators, so "\n" is appended to keep the text's line
                // structure for the JSON parser.
                stringBuffer.append(inputString + "\n");
            }
            inputReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // =============================================================================
        // ASSIGNING VARIABLES
        // =============================================================================

        // Assign ListView to listview variable
        listview = (ListView) findViewById(R.id.listview);
        listview.setOverScrollMode(ListView.OVER_SCROLL_NEVER);

        txtNetworkError = (TextView) findViewById(R.id.txtNetError);
        progressBar = (ProgressBar) findViewById(R.id.progBar);
        btnRetry = (Button) findViewById(R.id.btnRetry);
        intentToday = new Intent(getApplicationContext(), MainActivity.class);

        // Locks this screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        actionBar_txtTitle = (TextView) findViewById(R.id.actionBar_txtTitle);
        btn_navDrawer = (Button) findViewById(R.id.btn_navDrawer);
        btn_threeDots = (Button) findViewById(R.id.btn_treeDots);


        // =============================================================================
        // SETTING UI ELEMENTS
        // =============================================================================

        // Setting Drawable for navigation button programatically
        btn_navDrawer.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.menu, 0, 0, 0);

        // The title starts as "Today", since this activity shows today's events; drawer clicks
        // overwrite it.
        mTitle = "Today";
        actionBar_txtTitle.setText(mTitle);

        // The three-dots button is not used on this screen.
        btn_threeDots.setVisibility(View.GONE);

        relativeLayout = (RelativeLayout) findViewById(R.id.ListRelativeLayout);
        settingLayout = findViewById(R.id.settingList);
        // The settings panel stays hidden until drawer position 4 is clicked.
        settingLayout.setVisibility(View.GONE);



        // =============================================================================
        // NAV DRAWER SETUP
        // =============================================================================

        ObjectDrawerItem[] drawerItem = new ObjectDrawerItem[5];
        // The array order fixes the click positions: indexes 0 to 4 here are the cases 0 to 4 in
        // DrawerItemClickListener.onItemClick.
        drawerItem[0] = new ObjectDrawerItem(R.drawable.ic_today, "Today");
        drawerItem[1] = new ObjectDrawerItem(R.drawable.ic_calendar, "Calendar");
        drawerItem[2] = new ObjectDrawerItem(R.drawable.ic_nearby, "Nearby");
        drawerItem[3] = new ObjectDrawerItem(R.drawable.ic_photos, "Photos");
        drawerItem[4] = new ObjectDrawerItem(R.drawable.ic_settings, "Settings");

        mNavigationDrawerItemTitles= getResources().getStringArray(R.array.nav_drawer_items);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // This local adapter feeds only the drawer list; it is separate from the adapter field
        // that onPostExecute sets for the events list.
        DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this, R.layout.drawer_list_item, drawerItem);

        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());


        // A toggle with empty open and close callbacks; it is registered as the drawer listener
        // below so that syncState and the configuration-change forwarding keep its state in line
        // with the drawer.
        mDrawerToggle = new ActionBarDrawerToggle(this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                R.drawable.transparent,  /* nav drawer image to replace 'Up' caret */
                R.string.drawer_open,  /* "open drawer" description for accessibility */
                R.string.drawer_close  /* "close drawer" description for accessibility */
        ) {
            public void onDrawerClosed(View view) {
            }

            public void onDrawerOpened(View drawerView) {
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);


        // Setting onCLick for Menu Button so that Drawer opens up on click
        btn_navDrawer.setOnClickListener(new View.OnClickListener() {
            // The custom menu button opens the drawer when it is closed and closes it when it is
            // open, like the hardware menu key in onKeyDown.
            @Override
            public void onClick(View v) {
                // Opens up menu/drawer if it is closed when user click on Menu btn and vice-versa
                if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                    mDrawerLayout.closeDrawer(mDrawerList);
                } else {
                    mDrawerLayout.openDrawer(mDrawerList);
                }


            }
        });


        // The task only parses the cached buffer and makes no network call, so the list fills from
        // the cache whether or not the network check below passes.
        downloadJSON.execute();

        // Checking for internet connection by calling isNetworkAvailable() method and returns true or false.
        boolean b_IsConnect = isNetworkAvailable();

        // If b_IsConnect is false, it means there is no Internet

        if (b_IsConnect == false) {

            // If User does not have Internet then showing TextView for reload and showing the
            // message for user to check internet connection and try again by using Toast message
            txtNetworkError.setVisibility(View.VISIBLE);
            // Shown together with the error text once per onCreate when no active network is
            // reported.
            Toast.makeText(getBaseContext(), "Please check your internet connection and try again", Toast.LENGTH_LONG).show();
        }

        // Tapping the error text finishes this instance and starts a new one, so onCreate reruns
        // in full: the file is reread, the task runs again and the network is checked again.
        txtNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(intentToday);
            }
        });

    } // END ONCREATE


    // =============================================================================
    // GOOGLE ANALYTICS CODE
    // =============================================================================

    public void onStart() {
        super.onStart();
        // Starts analytics tracking for this activity; it is paired with activityStop in onStop so
        // the session covers only the time the activity is visible.
        EasyTracker.getInstance(this).activityStart(this);
    }

    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }


    /**
     * Runs after onCreate and after any state restore, so the drawer toggle reads the final open
     * or closed state here.
     */
    protected void onPostCreate(Bundle saveInstanceState) {
        super.onPostCreate(saveInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    public void onConfigurationChanged(Configuration newConfiguration){

        super.onConfigurationChanged(newConfiguration);
        // Forwarded so the toggle can refresh its drawable and state after a configuration change.
        mDrawerToggle.onConfigurationChanged(newConfiguration);
    }

    /**
     * Gives the drawer toggle the first chance at an action-bar item; if it handles the item, the
     * event is consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // ActionBarDrawerToggle will take care of this
        if ( mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds its preference screen from the preferences XML resource.
     */
    public static class PrefsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Load the preferences from an XML resource
            addPreferencesFromResource(R.xml.preferences);
        }
    }


    /*************************************************************
     ***************DRAWER CLICK LISTENER CLASS STARTS************
     *************************************************************/
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        /**
         * position is the drawer row index, which matches the drawerItem array built in onCreate.
         */
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {

            switch (position){

                // Starts a fresh copy of this activity and finishes the current one, which reloads
                // today's list; the visibility and title changes after it only touch the instance
                // that is finishing.
                case 0:
                    startActivity(intentToday);
                    finish();

                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                    settingLayout.setVisibility(View.GONE);
                    actionBar_txtTitle.setText("Today");
                    break;

                // Cases 1 to 3 start another activity with the same slide-in animation and finish
                // this one, so back navigation does not return here.
                case 1:

                    // =============================================================================
                    // CREATING NEW CALENDAR ACTIVITY
                    // =============================================================================

                    Intent intentCalendar = new Intent(getApplicationContext(), CalendarView.class);
                    startActivity(intentCalendar);
                    overridePendingTransition (R.anim.push_left_in, R.anim.push_left_out);
                    finish();

                    actionBar_txtTitle.setText("Calendar");

                    break;

                case 2:

                    // =============================================================================
                    // CREATING NEW NEARBY ACTIVITY
                    // =============================================================================

                    Intent intentNearby = new Intent(getApplicationContext(), NearbyFrame.class);
                    startActivity(intentNearby);
                    overridePendingTransition (R.anim.push_left_in, R.anim.push_left_out);
                    finish();

                    actionBar_txtTitle.setText("Nearby");

                    break;

                case 3:

                    // =============================================================================
                    // CREATING NEW PHOTOS ACTIVITY
                    // =============================================================================

                    Intent intentPhotos = new Intent(getApplicationContext(), Photos.class);
                    startActivity(intentPhotos);
                    overridePendingTransition (R.anim.push_left_in, R.anim.push_left_out);
                    finish();

                    actionBar_txtTitle.setText("Photos");

                    break;

                // The only case that stays in this activity: it shows the settings panel, changes
                // the title and closes the drawer itself.
                case 4:
                    settingLayout.setVisibility(View.VISIBLE);
                    actionBar_txtTitle.setText("Settings");
                    mDrawerLayout.closeDrawer(mDrawerList);
                    break;

                // Positions outside 0 to 4 are ignored.
                default:

                    break;
            }
        }
    }

    /**
     * Returns true whenever the system reports an active network; a null NetworkInfo means none.
     */
    private boolean isNetworkAvailable() {

        // Using ConnectivityManager to check for Network Connection
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }


    /**
     * The hardware menu key toggles the drawer and returns true to consume the event; every other
     * key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result=true;

        if (keyCode==KeyEvent.KEYCODE_MENU) {


            if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                mDrawerLayout.closeDrawer(mDrawerList);
            } else {
                mDrawerLayout.openDrawer(mDrawerList);
            }
        }
        else {
            result=super.onKeyDown(keyCode, event);
        }

        return(result);
    }


    /**
     * doInBackground runs on a worker thread and onPostExecute on the UI thread, so only
     * onPostExecute touches views.
     */
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        /*
        * Parses the cached JSON data in the background and keeps today's events
        * of the categories enabled in the preferences.
        * */
        @Override
        protected Void doInBackground(Void... params) {


            // =============================================================================
            // RETRIEVING CURRENT DATE
            // =============================================================================

            Calendar c = Calendar.getInstance();
            // The pattern yields a 10-character date, the same length as the interval_start prefix
            // it is compared with.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate;
            formattedDate = df.format(c.getTime());


            // =============================================================================
            // RETRIEVING PREFERENCES AND ADDING THEM TO AN ARRAY
            // =============================================================================


            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            // Every flag defaults to true, so all categories are shown until the user turns some
            // off.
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

            final String _swArt, _swCharity, _swDining, _swFashion, _swFestivals, _swFilm, _swKids, _swMusic,
                    _swNightlife, _swOther, _swSport;


            // Each enabled category becomes its display label and each disabled one becomes an
            // empty string. Below, every label is lowercased and tested with String.matches, with
            // the event's lowercased category as the regex pattern. matches() must cover the whole
            // label, so an event category "Music" becomes the pattern "music" and matches only the
            // label "music".
            if (swArt) {
                _swArt = "Art";
            } else {
                _swArt = "";
            }
            if (swCharity) {
                _swCharity = "Charity";
            } else {
                _swCharity = "";
            }
            if (swDining) {
                _swDining = "Dining";
            } else {
                _swDining = "";
            }
            if (swFashion) {
                _swFashion = "Fashion";
            } else {
                _swFashion = "";
            }
            if (swFestival) {
                _swFestivals = "Festivals, Fairs & Exhibitions";
            } else {
                _swFestivals = "";
            }
            if (swFilm) {
                _swFilm = "Film";
            } else {
                _swFilm = "";
            }
            if (swKids) {
                _swKids = "Kids & Family";
            } else {
                _swKids = "";
            }
            if (swMusic) {
                _swMusic = "Music";
            } else {
                _swMusic = "";
            }
            if (swNightlife) {
                _swNightlife = "Nightlife";
            } else {
                _swNightlife = "";
            }
            if (swOther) {
                _swOther = "Other";
            } else {
                _swOther = "";
            }
            if (swSport) {
                _swSport = "Sports";
            } else {
                _swSport = "";
            }


            // A new list for each run, so events from an earlier parse never carry over.
            arraylist = new ArrayList<HashMap<String, String>>();

            // Reads the buffer that onCreate filled before execute() was called.
            String sb_JSONData = stringBuffer.toString();

            try {
                // Create an object "jsonObjMain" containing full JSONData data
                JSONObject jsonObjMain = new JSONObject(sb_JSONData);

                // Create an array containing all objects under the "event_json" tag
                JSONArray jsonArray = jsonObjMain.getJSONArray("event_json");
                // Walks every event in the "event_json" array; each one is filtered on its own and
                // added only if it passes.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                    HashMap<String, String> map = new HashMap<String, String>();

                    // getString throws JSONException if a key is missing, which ends the whole
                    // loop. Events added before that point stay in the list.
                    eInterval = jsonObj.getString(TAG_EVENT_INTERVALDATE);

                    // Getting category name
                    String eCategory = jsonObj.getString("category");

                    //Select Date We Are Interested in from "eInterval"
                    String tempDate = eInterval.substring(0, 10);

                    // The image value is a relative path joined to a fixed media base; spaces are
                    // then encoded, so a path "/a b.jpg" ends as ".../a%20b.jpg" in the final URL.
                    String eImageTAG = "http://events.example/media" + jsonObj.getString(TAG_EVENT_IMAGE);
                    eImageTAG = eImageTAG.replaceAll(" ", "%20");


                    // Adding today's events of enabled categories to the arrayList

                    if (tempDate.equalsIgnoreCase(formattedDate) && (_swArt.toLowerCase().matches(eCategory.toLowerCase())
                            || _swCharity.toLowerCase().matches(eCategory.toLowerCase())
                            || _swDining.toLowerCase().matches(eCategory.toLowerCase())
                            || _swFestivals.toLowerCase().matches(eCategory.toLowerCase())
                            || _swFashion.toLowerCase().matches(eCategory.toLowerCase())
                            || _swFilm.toLowerCase().matches(eCategory.toLowerCase())
                            || _swKids.toLowerCase().matches(eCategory.toLowerCase())
                            || _swMusic.toLowerCase().matches(eCategory.toLowerCase())
                            || _swNightlife.toLowerCase().matches(eCategory.toLowerCase())
                            || _swOther.toLowerCase().matches(eCategory.toLowerCase())
                            || _swSport.toLowerCase().matches(eCategory.toLowerCase())
                            )) {
                        // Every field is copied as the raw JSON string, except the image, which
                        // stores the encoded URL built above.
                        map.put(TAG_EVENT_TITLE, jsonObj.getString(TAG_EVENT_TITLE));
                        map.put(TAG_EVENT_VENUE, jsonObj.getString(TAG_EVENT_VENUE));
                        map.put(TAG_EVENT_STARTDATE, jsonObj.getString(TAG_EVENT_STARTDATE));
                        map.put(TAG_EVENT_ENDDATE, jsonObj.getString(TAG_EVENT_ENDDATE));
                        map.put(TAG_EVENT_DESCRIPTION, jsonObj.getString(TAG_EVENT_DESCRIPTION));
                        map.put(TAG_EVENT_WEBSITE, jsonObj.getString(TAG_EVENT_WEBSITE));
                        map.put(TAG_EVENT_URL, jsonObj.getString(TAG_EVENT_URL));
                        map.put(TAG_EVENT_LAT, jsonObj.getString(TAG_EVENT_LAT));
                        map.put(TAG_EVENT_LONG, jsonObj.getString(TAG_EVENT_LONG));
                        map.put(TAG_EVENT_IMAGE, eImageTAG);
                        map.put(TAG_EVENT_INTERVALDATE, jsonObj.getString(TAG_EVENT_INTERVALDATE));

                        // Only events that pass both the date test and the category test get here;
                        // the other maps are dropped.
                        arraylist.add(map);
                    }


                    // =============================================================================
                    // SORTING DATA - @param arraylist
                    // =============================================================================


                    Collections.sort(arraylist, new Comparator<HashMap<String, String>>() {
                        // Orders events by plain string comparison of start_date. This matches
                        // chronological order only when every start_date shares one fixed-width,
                        // most-significant-first format. The sort runs after each element, so the
                        // list is sorted both when the loop ends and when it is cut short by an
                        // exception.
                        public int compare(HashMap<String, String> name1, HashMap<String, String> name2) {
                            return name1.get(TAG_EVENT_STARTDATE).compareTo(name2.get(TAG_EVENT_STARTDATE));
                        }
                    });


                } // End For Loop

            } // End Try

            catch(JSONException e) {
                // A parse error is only logged; the list keeps whatever events were added before
                // it and is still shown.
                e.printStackTrace();
            }

            // The result travels through the arraylist field rather than the return value.
            return null;
        } // End doInBackground

        @Override
        protected void onPostExecute(Void args) {
            // Set JSON Data to the List View

            progressBar.setVisibility(View.INVISIBLE);

            // Runs on the UI thread after the background parse. It hides the progress bar and
            // binds the filtered, sorted list to the events ListView through a new adapter stored
            // in the field.
            adapter = new ListViewAdapter(MainActivity.this, arraylist);

            listview.setAdapter(adapter);

        }
    }


}
