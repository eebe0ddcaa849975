/*
 * Binds a list of events, each a HashMap of string fields keyed by MainActivity's tag constants,
 * to rows of the list_item layout, and opens SingleContact with that event's details when a row is
 * tapped. getView inflates a row, copies each field into its TextViews, passes the image URL to
 * ImageLoader and attaches a click listener, while getCount follows the size of the backing list.
 * The fields resultp and intent are shared by all rows and overwritten on each getView call, so
 * the click handler looks its row up again by position.
 */
package com.valmerel.whatsupbahrain.app;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	/**
	 * Holds whichever row getView or a click handler touched last, not any one fixed row.
	 */
	HashMap<String, String> resultp = new HashMap<String, String>();
	/**
	 * Kept by reference from the constructor, so getCount and getView see later changes the caller
	 * makes to this list.
	 */
	ArrayList<HashMap<String, String>> data;
	ImageLoader imageLoader;
	/**
	 * Reassigned on every getView call; the click listener reads this field when tapped, so it
	 * uses the Intent from the latest getView call, with every extra rewritten before the activity
	 * starts.
	 */
	Intent intent;

	public ListViewAdapter(Context context,
			ArrayList<HashMap<String, String>> arraylist) {
		this.context = context;
		data = arraylist;
		// One ImageLoader per adapter, built from the same context, loads the image for every row.
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; rows are read straight from data inside getView
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Returns 0 for every position, so rows carry no distinct ids.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Declare Variables
		TextView txtEventTitle,txtDate, txtEventVenue ,txtDescription , txtWebsite , txtEventURL,txtEventEDate,txtEventLat,txtEventLong,txtImageURL,txtVenue;
		TextView txtIntervalDate;
		ImageView list_image;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is ignored, so no row view is
		// reused; attachToRoot is false so the parent supplies layout params without the row being
		// added to it.
		View itemView = inflater.inflate(R.layout.list_item, parent, false);
		// Get the item at this position
		resultp = data.get(position);

		// Locate the TextViews in list_item.xml
		txtEventTitle = (TextView) itemView.findViewById(R.id.txtEventTitle);
		txtDate = (TextView) itemView.findViewById(R.id.txtDate);
		txtEventVenue = (TextView) itemView.findViewById(R.id.txtEventVenue);
		txtDescription = (TextView) itemView.findViewById(R.id.txtDescription);
		txtWebsite = (TextView) itemView.findViewById(R.id.txtWebsite);
		txtEventURL = (TextView) itemView.findViewById(R.id.txtEventURL);
		txtEventEDate = (TextView) itemView.findViewById(R.id.txtEventEDate);
		txtEventLat = (TextView) itemView.findViewById(R.id.txtEventLat);
		txtEventLong = (TextView) itemView.findViewById(R.id.txtEventLong);
		txtImageURL = (TextView) itemView.findViewById(R.id.txtImageURL);
		txtVenue = (TextView) itemView.findViewById(R.id.txtVenue);
		
		txtIntervalDate = (TextView) itemView.findViewById(R.id.txtIntervalDate);
		
		
		// Locate the ImageView in list_item.xml
		list_image = (ImageView) itemView.findViewById(R.id.list_image);

		// Set results to the TextViews
		txtEventTitle.setText(resultp.get(MainActivity.TAG_EVENT_TITLE));
		txtDate.setText(resultp.get(MainActivity.TAG_EVENT_STARTDATE));
		txtEventVenue.setText(resultp.get(MainActivity.TAG_EVENT_VENUE));
		
		
		txtDescription.setText(resultp.get(MainActivity.TAG_EVENT_DESCRIPTION));
		txtWebsite.setText(resultp.get(MainActivity.TAG_EVENT_WEBSITE));
		txtEventURL.setText(resultp.get(MainActivity.TAG_EVENT_URL));
		txtEventEDate.setText(resultp.get(MainActivity.TAG_EVENT_ENDDATE));
		txtEventLat.setText(resultp.get(MainActivity.TAG_EVENT_LAT));
		txtEventLong.setText(resultp.get(MainActivity.TAG_EVENT_LONG));
		txtImageURL.setText(resultp.get(MainActivity.TAG_EVENT_IMAGE));
		// The venue string goes into both txtEventVenue and txtVenue.
		txtVenue.setText(resultp.get(MainActivity.TAG_EVENT_VENUE));
		
		txtIntervalDate.setText(resultp.get(MainActivity.TAG_EVENT_INTERVALDATE));
		// Passes the event image URL to ImageLoader
		imageLoader.DisplayImage(resultp.get(MainActivity.TAG_EVENT_IMAGE),
				list_image);

		// Capture ListView item click
		intent = new Intent(context, SingleContact.class);
		// position is final so the anonymous listener can capture it; the listener fetches the row
		// again by that position because resultp may by then hold another row's map.
		itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Get the item at this position
				resultp = data.get(position);
				// Pass the event details
				intent.putExtra("event_title",
						resultp.get(MainActivity.TAG_EVENT_TITLE));
				intent.putExtra("start_date",
						resultp.get(MainActivity.TAG_EVENT_STARTDATE));
				intent.putExtra("end_date", resultp.get(MainActivity.TAG_EVENT_ENDDATE));
				intent.putExtra("description",
						resultp.get(MainActivity.TAG_EVENT_DESCRIPTION));
				intent.putExtra("venue", resultp.get(MainActivity.TAG_EVENT_VENUE));
				intent.putExtra("image",
						resultp.get(MainActivity.TAG_EVENT_IMAGE));
				intent.putExtra("latitude", resultp.get(MainActivity.TAG_EVENT_LAT));
				intent.putExtra("longitude", resultp.get(MainActivity.TAG_EVENT_LONG));
				intent.putExtra("website",resultp.get(MainActivity.TAG_EVENT_WEBSITE));
				intent.putExtra("url",resultp.get(MainActivity.TAG_EVENT_URL));
				intent.putExtra("interval_start",resultp.get(MainActivity.TAG_EVENT_INTERVALDATE));
				// Tells SingleContact which list the user came from; the two sibling adapters send
				// "Calendar" and "Nearby" here.
				intent.putExtra("lastPageTitle","Today");
				
				
				// Start SingleContact
				context.startActivity(intent);
			}
		});
		return itemView;
	}
}
