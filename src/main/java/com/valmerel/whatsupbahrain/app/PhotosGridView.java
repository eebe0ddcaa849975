/*
 * Builds a list of image URLs from one fixed comma-separated string and prints it to standard
 * output. The grid view is looked up from the layout, and analytics tracking is started in onStart
 * and stopped in onStop.
 */
package com.valmerel.whatsupbahrain.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.Arrays;

public class PhotosGridView extends Activity {

    private GridView gridView;
    private GridViewImageAdapter adapter;
    private int columnWidth;
    /**
     * Created empty with the activity and filled only in onCreate.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos_grid_view);
        gridView = (GridView) findViewById(R.id.gridview);

        // All URLs are one comma-separated string, split on ", " into one path per image.
        String images = "http://eventsportal.example/media/image/10323538_10202274864097923_1678024176_o.jpg, http://eventsportal.example/media/image/10316930_10202274863657912_1210433293_o.jpg, http://eventsportal.example/media/image/10284478_10202274863417906_737328400_o.jpg, http://eventsportal.example/media/image/10268346_10202274862697888_2032190130_n.jpg, http://eventsportal.example/media/image/10322947_10202274862577885_891299404_n.jpg, http://eventsportal.example/media/image/10330870_10202274861897868_621171241_o.jpg, http://eventsportal.example/media/image/10271104_10202274861817866_633191408_o.jpg, http://eventsportal.example/media/image/10272870_10202274861177850_1270161586_o.jpg, http://eventsportal.example/media/image/10328194_10202274860817841_795299865_o.jpg, http://eventsportal.example/media/image/10330679_10202274860417831_1220121966_o.jpg, http://eventsportal.example/media/image/10323540_10202274860177825_143688020_o.jpg, http://eventsportal.example/media/image/10320044_10202274859817816_1386585198_o.jpg, http://eventsportal.example/media/image/10328090_10202274855617711_1966311944_o.jpg, http://eventsportal.example/media/image/10289632_10202274855417706_1133284998_o.jpg, http://eventsportal.example/media/image/10333038_10202274853737664_773273067_o.jpg, http://eventsportal.example/media/image/114.jpg, http://eventsportal.example/media/image/210.jpg, http://eventsportal.example/media/image/42.jpg, http://eventsportal.example/media/image/52.jpg, http://eventsportal.example/media/image/72.jpg, http://eventsportal.example/media/image/82.jpg, http://eventsportal.example/media/image/93.jpg, http://eventsportal.example/media/image/102.jpg, http://eventsportal.example/media/image/115.jpg, http://eventsportal.example/media/image/122.jpg";
        // The separator must be a comma followed by exactly one space: "a, b" gives ["a", "b"],
        // while "a,b" stays a single path.
        imagePaths.addAll(Arrays.asList(images.split(", ")));
        // Prints the ArrayList's toString form, a bracketed, comma-separated list, with no
        // trailing newline.
        System.out.print("Image Path value is: "+imagePaths );

    }

    @Override
    public void onStart() {
        super.onStart();
        // The analytics start here is paired with the stop in onStop.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EasyTracker.getInstance(this).activityStop(this);
    }
}
