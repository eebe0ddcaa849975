/*
 * Fetches the image URLs of one gallery and hands them on to ImageListActivity. onCreate copies
 * the gallery fields from the launching intent into the static tag fields and starts
 * DownloadFilesTask. The task clears its lists, fills them on a background thread and copies the
 * image URLs into the static IMAGES array. onPostExecute then finishes this screen, which only
 * shows a progress bar, and opens ImageListActivity with IMAGES as the "stringarrayimage" extra.
 */
package com.valmerel.whatsupbahrain.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotosDetail extends Activity {

    /**
     * Static, so it is shared by every instance and overwritten on each run of DownloadFilesTask.
     */
    public static String[] IMAGES;
    static String[] imageUrls = null;
    static String[] eventname = null;
    static String[] crea = null;


    static String TAG_EVENT_TITLE = "title";
    static String TAG_EVENT_IMAGE = "image";
    static String TAG_EVENT_GALLERYID = "gallery_id";
    static String TAG_EVENT_CREATEDON = "created_on";

     private static String url = "http://eventsportal.example/api-android.php";
    private static  String category = "eventgallery";
    ListViewAdapterPhotos adapter;
    ArrayList<HashMap<String, String>> arraylist;
    String galleryid;
    GridView gridView;

    ListView listview;
    ProgressBar progressBar;

    final String TAG_NAME = "title";
    final String TAG_IMAGE = "image";
    final String TAG_GALLERY = "gallery_id";

    ArrayList<String> newArray = new ArrayList<String>();
    ArrayList<String> ImgArray = new ArrayList<String>();
    ArrayList<String> galleryArray = new ArrayList<String>();

    Vector<Bitmap> vectorsArray = new Vector<Bitmap>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos_detail);

        progressBar = (ProgressBar) findViewById(R.id.progBar);

        Intent in = getIntent();
        // These static fields are overwritten with the intent's values, so later readers see the
        // last gallery opened; a missing extra leaves null.
        TAG_EVENT_TITLE = in.getStringExtra("title");
        TAG_EVENT_IMAGE = in.getStringExtra("image");
        TAG_EVENT_CREATEDON = in.getStringExtra("created_on");
        TAG_EVENT_GALLERYID = in.getStringExtra("gallery_id");

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getActionBar().hide();

        // Becomes the id argument of the request; it is null if the intent carried no gallery_id.
        galleryid = TAG_EVENT_GALLERYID;

        new DownloadFilesTask().execute();


    }

    private class DownloadFilesTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("JSON", "Pre execute");
            // Clears the lists on the UI thread before doInBackground begins adding to them.
            ImgArray.clear();
            newArray.clear();
            galleryArray.clear();
        }


        @Override
        protected Void doInBackground(Void... arg0) {
            JSONParser jsonParser = new JSONParser();
            JSONArray json = jsonParser.getJSONFromUrl(url, category, galleryid);
            if (json != null) {
                try {
                    // A JSONException ends the loop, and the URLs collected up to that element are
                    // still passed on.
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject arr = json.getJSONObject(i);

                        newArray.add(arr.getString("title"));
                        galleryArray.add(arr.getString("gallery_id"));

                        String image = arr.getString("image");
                        // Each relative image path is prefixed with the media base URL.
                        image = "http://eventsportal.example/media" +image ;

                      ImgArray.add(image);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Built even when json is null, in which case IMAGES is an empty array.
            IMAGES = ImgArray.toArray(new String[ImgArray.size()]);
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            // Finishing first means Back from ImageListActivity skips this loading screen.
            finish();
            Intent intent = new Intent(getApplicationContext(), ImageListActivity.class);
            overridePendingTransition(R.anim.fadein,R.anim.fadeout);
            intent.putExtra("stringarrayimage", IMAGES);
            startActivity(intent);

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


}
