/*
 * Lists the events from the cached feed file whose interval date falls on the chosen day. onCreate
 * reads that file once into stringBuffer, then starts a DownloadJSON task for today and for each
 * date picked on the DatePicker. Each task keeps the events of that date whose category is
 * enabled, sorts them by start date and hands them to a new ListViewAdapterCalendar on the UI
 * thread. The drawer, opened by its button or the hardware menu key, starts another screen and
 * finishes this one, or shows the settings layout here.
 */
package com.valmerel.whatsupbahrain.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calendar screen: lists the stored events whose interval_start falls on the date picked (today
 * when the screen opens), in the categories enabled in Settings, sorted by start date.
 */
public class CalendarView extends Activity {

    // Each Settings switch and the feed category it lets through, as on the Today screen.
    private static final String[][] CATEGORIES = {{"key_Art", "Art"}, {"key_Charity", "Charity"},
            {"key_Dining", "Dining"}, {"key_Fashion", "Fashion"},
            {"key_Festivals", "Festivals, Fairs & Exhibitions"}, {"key_Film", "Film"},
            {"key_Kids", "Kids & Family"}, {"key_Music", "Music"}, {"key_Nightlife", "Nightlife"},
            {"key_Other", "Other"}, {"key_Sports", "Sports"}};

    // The feed fields copied to each row as they are; the image gets the media base first.
    private static final String[] TAGS = {MainActivity.TAG_EVENT_TITLE, MainActivity.TAG_EVENT_VENUE,
            MainActivity.TAG_EVENT_STARTDATE, MainActivity.TAG_EVENT_ENDDATE,
            MainActivity.TAG_EVENT_DESCRIPTION, MainActivity.TAG_EVENT_WEBSITE, MainActivity.TAG_EVENT_URL,
            MainActivity.TAG_EVENT_LAT, MainActivity.TAG_EVENT_LONG, MainActivity.TAG_EVENT_INTERVALDATE};

    /**
     * Each finished task sets a new adapter here, so the rows of the previous date are replaced
     * and never merged.
     */
    ListView listview;
    /**
     * Filled once in onCreate before any task starts; tasks only read it. If the file can't be
     * read, the buffer holds no JSON, the parse in doInBackground throws a caught JSONException,
     * and the list gets an empty adapter.
     */
    StringBuffer stringBuffer = new StringBuffer();

    TextView actionBar_txtTitle;
    Button btn_navDrawer, btn_threeDots;
    /**
     * Hidden in onCreate; only drawer position 4 makes it visible.
     */
    View settingLayout;

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;

    /**
     * The relative-drawable call on btn_navDrawer below was added in API level 17, which this
     * annotation names.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_view);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Read the cached event data that SplashScreen stored
        try {
            // readLine drops line breaks, so each line gets "\n" back and the buffer keeps the
            // file's shape.
            BufferedReader inputReader = new BufferedReader(new InputStreamReader(openFileInput("WhatsupBahrainData.json")));
            String inputString;
            while ((inputString = inputReader.readLine()) != null) {
                stringBuffer.append(inputString + "\n");
            }
            inputReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        listview = (ListView) findViewById(R.id.listview);
        actionBar_txtTitle = (TextView) findViewById(R.id.actionBar_txtTitle);
        btn_navDrawer = (Button) findViewById(R.id.btn_navDrawer);
        btn_threeDots = (Button) findViewById(R.id.btn_treeDots);
        btn_navDrawer.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.menu, 0, 0, 0);
        actionBar_txtTitle.setText("Calendar");
        btn_threeDots.setVisibility(View.GONE);
        settingLayout = findViewById(R.id.settingList);
        settingLayout.setVisibility(View.GONE);

        // DrawerItemClickListener maps clicks by index, so this order must match its screens
        // array: 0 to 3 are screens and 4 is Settings.
        ObjectDrawerItem[] drawerItem = new ObjectDrawerItem[5];
        drawerItem[0] = new ObjectDrawerItem(R.drawable.ic_today, "Today");
        drawerItem[1] = new ObjectDrawerItem(R.drawable.ic_calendar, "Calendar");
        drawerItem[2] = new ObjectDrawerItem(R.drawable.ic_nearby, "Nearby");
        drawerItem[3] = new ObjectDrawerItem(R.drawable.ic_photos, "Photos");
        drawerItem[4] = new ObjectDrawerItem(R.drawable.ic_settings, "Settings");
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerList.setAdapter(new DrawerItemCustomAdapter(this, R.layout.drawer_list_item, drawerItem));
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        btn_navDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDrawer();
            }
        });

        // Lists today's events first, then those of each date picked
        Calendar c = Calendar.getInstance();
        DatePicker datePicker = (DatePicker) findViewById(R.id.datePicker);
        // Calendar and DatePicker count months from 0, and listEvents adds the 1.
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        listEvents(year, monthOfYear, dayOfMonth);
                    }
                });
        listEvents(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Builds the key that doInBackground compares with the first ten characters of each interval
     * date. For example, year 2024, monthOfYear 0 and dayOfMonth 5 give "2024-01-05". The zero
     * padding is needed for the strings to be equal, and Locale.US keeps the digits ASCII.
     */
    private void listEvents(int year, int monthOfYear, int dayOfMonth) {
        // An AsyncTask runs only once, so each date gets its own task
        new DownloadJSON().execute(String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
    }

    /**
     * Shared by the toolbar button and the menu key, so both act as one switch on the same drawer.
     */
    private void toggleDrawer() {
        if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
            mDrawerLayout.closeDrawer(mDrawerList);
        } else {
            mDrawerLayout.openDrawer(mDrawerList);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with activityStop in onStop so the analytics session spans exactly the visible
        // period.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware menu key toggles the drawer, as on the other screens
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleDrawer();
            // Returning true consumes the key so the default menu handling doesn't run as well.
            return true;
        }
        // Every other key, such as back, keeps its default behaviour.
        return super.onKeyDown(keyCode, event);
    }

    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // Positions 0 to 3 open the screens in the order of drawerItem; 4 shows Settings here
            Class<?>[] screens = {MainActivity.class, CalendarView.class, NearbyFrame.class, Photos.class};
            // Positions 0 to 3 start a screen. finish() then takes this one off the back stack,
            // and even position 1 opens a fresh Calendar.
            if (position < screens.length) {
                startActivity(new Intent(getApplicationContext(), screens[position]));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                finish();
            } else {
                // Settings stays in this activity: the list of switches is shown over the calendar
                // and the title changes, but no activity starts.
                settingLayout.setVisibility(View.VISIBLE);
                actionBar_txtTitle.setText("Settings");
                mDrawerLayout.closeDrawer(mDrawerList);
            }
        }
    }

    /**
     * Filters the cached events for one "yyyy-MM-dd" date off the UI thread.
     */
    private class DownloadJSON extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(String... date) {
            // Preferences are read again by each task, so switching a category in Settings takes
            // effect from the next date listed.
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(CalendarView.this);
            ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
            try {
                // The whole cached text is parsed anew for each date. A field missing from any
                // event throws a JSONException out of the loop: events already added are kept and
                // sorted, and later ones are lost.
                JSONArray jsonArray = new JSONObject(stringBuffer.toString()).getJSONArray("event_json");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    // Lower-cased here and below, so the comparison ignores case on both sides.
                    String eCategory = jsonObj.getString("category").toLowerCase();

                    // As on Today, a disabled category leaves "" and the feed's category is the
                    // pattern that an enabled name must match
                    boolean enabled = false;
                    // Switches never saved count as on, since getBoolean defaults to true. For
                    // example, a feed category "Art" becomes "art". With key_Art on,
                    // "art".matches("art") is true. With it off, the name is "" and no other entry
                    // equals "art", so the event is dropped.
                    for (String[] category : CATEGORIES) {
                        String name = sharedPrefs.getBoolean(category[0], true) ? category[1] : "";
                        enabled |= name.toLowerCase().matches(eCategory);
                    }
                    // Takes the "yyyy-MM-dd" prefix of the interval date to compare with the key
                    // from listEvents.
                    String tempDate = jsonObj.getString(MainActivity.TAG_EVENT_INTERVALDATE).substring(0, 10);
                    if (tempDate.equals(date[0]) && enabled) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        for (String tag : TAGS) {
                            map.put(tag, jsonObj.getString(tag));
                        }
                        // The feed's image path is appended to the media base, and spaces become
                        // %20 so the URL can be opened. For example, "/image/art walk.png" gives
                        // ".../media/image/art%20walk.png".
                        String eImageTAG = "http://events.example/media" + jsonObj.getString(MainActivity.TAG_EVENT_IMAGE);
                        map.put(MainActivity.TAG_EVENT_IMAGE, eImageTAG.replaceAll(" ", "%20"));
                        arraylist.add(map);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Compares start dates as strings, which orders them in time when the dates share a
            // zero-padded year-first format. Collections.sort is stable, so events with equal
            // start dates keep their feed order.
            Collections.sort(arraylist, new Comparator<HashMap<String, String>>() {
                public int compare(HashMap<String, String> name1, HashMap<String, String> name2) {
                    return name1.get(MainActivity.TAG_EVENT_STARTDATE).compareTo(name2.get(MainActivity.TAG_EVENT_STARTDATE));
                }
            });
            return arraylist;
        }

        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> arraylist) {
            // Runs on the UI thread, so the adapter can be swapped here and not in doInBackground.
            listview.setAdapter(new ListViewAdapterCalendar(CalendarView.this, arraylist));
        }
    }
}
