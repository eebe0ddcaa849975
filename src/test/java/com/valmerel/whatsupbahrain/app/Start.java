package com.valmerel.whatsupbahrain.app;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start (README): the stand-in portal, then SplashScreen, which downloads the events and
 * opens Today; prints what Today shows.
 */
public class Start extends AppTest {

	@Test
	public void start() {
		// launch goes through the splash, so the events are downloaded and stored before Today
		// lists them.
		MainActivity today = launch();
		ListAdapter rows = today.listview.getAdapter();
		System.out.println("Today, " + rows.getCount() + " events:");
		for (int i = 0; i < rows.getCount(); i++) {
			// A null convertView builds a fresh row for each event.
			View row = rows.getView(i, null, today.listview);
			System.out.println("  " + text(row, R.id.txtEventTitle) + " | " + text(row, R.id.txtDate) + " | " + text(row, R.id.txtEventVenue));
		}
	}

	private static CharSequence text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText();
	}
}
