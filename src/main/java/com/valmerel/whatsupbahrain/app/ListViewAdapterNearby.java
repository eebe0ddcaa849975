/*
 * Binds nearby events, each a HashMap of string fields keyed by NearbyFrame's tag constants, to
 * list_item rows and opens SingleContact when a row is tapped. getView inflates a row, trims a
 * leading zero from the distance text, shows that distance in the venue slot, loads the image
 * through ImageLoader and attaches a listener that builds a new Intent of the row's fields. Unlike
 * the other two adapters it sets no interval-date view. The shared resultp field is overwritten
 * per bind, so the handler looks its row up again by position.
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

public class ListViewAdapterNearby extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	/**
	 * Overwritten on each bind and tap, so it holds the last row touched, not the row a given view
	 * shows.
	 */
	HashMap<String, String> resultp = new HashMap<String, String>();
	ArrayList<HashMap<String, String>> data;
	ImageLoader imageLoader;

	/**
	 * data keeps the caller's list by reference and the ImageLoader is built from the same
	 * context.
	 */
	public ListViewAdapterNearby(Context context,
			ArrayList<HashMap<String, String>> arraylist) {
		this.context = context;
		data = arraylist;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; row data comes from data in getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Returns 0 for every position, so rows have no distinct ids.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Declare Variables
		TextView txtEventTitle,txtDate, txtEventVenue ,txtDescription , txtWebsite , txtEventURL,txtEventEDate,txtEventLat,txtEventLong,txtImageURL,txtVenue;
		ImageView list_image;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated every call and convertView is never reused.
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
		
		// Locate the ImageView in list_item.xml
		list_image = (ImageView) itemView.findViewById(R.id.list_image);

		
		// Drop a leading zero digit from the distance text
		String distance=resultp.get(NearbyFrame.TAG_EVENT_DISTANCE);
		// Needs a non-null, non-empty distance: null throws NullPointerException and an empty
		// string throws StringIndexOutOfBoundsException from substring.
		String distFirstChar=distance.substring(0,1);
		// The first character must be a decimal digit; any other character, such as a sign or a
		// space, makes parseInt throw NumberFormatException.
		int distFirstDigit=Integer.parseInt(distFirstChar);
		String distRest=distance.substring(1);

		String distStart;
			
		// Only the digit 0 is below 1, so only a leading 0 is dropped: "0.75" gives "" + ".75" =
		// ".75", while "12.3" rebuilds as "1" + "2.3" = "12.3".
		if (distFirstDigit < 1) {
	        distStart ="";
		}else{
			distStart =String.valueOf(distFirstDigit);
		}
		
		
		// Because the first digit is rebuilt with String.valueOf, the result matches the input
		// whenever that digit is 1 to 9.
		String FinalDistance = distStart+distRest;

		txtEventTitle.setText(resultp.get(NearbyFrame.TAG_EVENT_TITLE));
		txtDate.setText(resultp.get(NearbyFrame.TAG_EVENT_STARTDATE));
		// The venue-slot TextView shows the trimmed distance, while txtVenue below still receives
		// the venue name.
		txtEventVenue.setText(FinalDistance);
		
		
		txtDescription.setText(resultp.get(NearbyFrame.TAG_EVENT_DESCRIPTION));
		txtWebsite.setText(resultp.get(NearbyFrame.TAG_EVENT_WEBSITE));
		txtEventURL.setText(resultp.get(NearbyFrame.TAG_EVENT_URL));
		txtEventEDate.setText(resultp.get(NearbyFrame.TAG_EVENT_ENDDATE));
		txtEventLat.setText(resultp.get(NearbyFrame.TAG_EVENT_LAT));
		txtEventLong.setText(resultp.get(NearbyFrame.TAG_EVENT_LONG));
		txtImageURL.setText(resultp.get(NearbyFrame.TAG_EVENT_IMAGE));
		txtVenue.setText(resultp.get(NearbyFrame.TAG_EVENT_VENUE));
		
		// Passes the event image URL to ImageLoader
		imageLoader.DisplayImage(resultp.get(NearbyFrame.TAG_EVENT_IMAGE),
				list_image);

		// Capture ListView item click
		itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Get the item at this position
				resultp = data.get(position);
				Intent intent = new Intent(context, SingleContact.class);
				// Pass the event details
				intent.putExtra("event_title",
						resultp.get(NearbyFrame.TAG_EVENT_TITLE));
				intent.putExtra("start_date",
						resultp.get(NearbyFrame.TAG_EVENT_STARTDATE));
				intent.putExtra("end_date", resultp.get(NearbyFrame.TAG_EVENT_ENDDATE));
				intent.putExtra("description",
						resultp.get(NearbyFrame.TAG_EVENT_DESCRIPTION));
				intent.putExtra("venue", resultp.get(NearbyFrame.TAG_EVENT_VENUE));
				intent.putExtra("image",
						resultp.get(NearbyFrame.TAG_EVENT_IMAGE));
				intent.putExtra("latitude", resultp.get(NearbyFrame.TAG_EVENT_LAT));
				intent.putExtra("longitude", resultp.get(NearbyFrame.TAG_EVENT_LONG));
				intent.putExtra("website",resultp.get(NearbyFrame.TAG_EVENT_WEBSITE));
				intent.putExtra("url",resultp.get(NearbyFrame.TAG_EVENT_URL));
				// This extra is looked up with MainActivity's interval key, not a NearbyFrame key,
				// so the row map must hold that key for a value to be sent.
				intent.putExtra("interval_start",resultp.get(MainActivity.TAG_EVENT_INTERVALDATE));
				// Marks the nearby list as the origin, alongside the "Today" and "Calendar" values
				// the other adapters send.
				intent.putExtra("lastPageTitle","Nearby");
				// Start SingleContact
				context.startActivity(intent);
			}
		});
		return itemView;
	}
}
