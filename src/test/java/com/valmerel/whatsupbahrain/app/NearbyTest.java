/*
 * Opens the Nearby screen from Today's drawer with a set device location and reads each row's
 * venue text, which holds the driving distance and time to that event. Tests cover the order by
 * distance, the radius setting, a directions service that stops answering, and location turned
 * off.
 */
package com.valmerel.whatsupbahrain.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class NearbyTest extends AppTest {

	/** Opens Nearby from Today's drawer with the device at the National Museum, or with location off. */
	private static NearbyFrame nearby(boolean locationOn) {
		MainActivity today = launch();
		LocationManager locationManager = (LocationManager) today.getSystemService(Context.LOCATION_SERVICE);
		// Only GPS can be on, so locationOn alone decides whether the museum position is
		// available.
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, locationOn);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		Location museum = new Location(LocationManager.GPS_PROVIDER);
		museum.setLatitude(26.2393);
		museum.setLongitude(50.5928);
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, museum);
		return Robolectric.buildActivity(NearbyFrame.class, drawerTo(today, 2)).setup().get();
	}

	private static List<String> distances(NearbyFrame nearby) {
		// Rows are read only after waitFor gets a non-null adapter from the lambda.
		waitFor(() -> nearby.listview.getAdapter());
		List<String> distances = new ArrayList<String>();
		for (int i = 0; i < nearby.listview.getAdapter().getCount(); i++) {
			distances.add(((TextView) row(nearby.listview, i).findViewById(R.id.txtEventVenue)).getText().toString());
		}
		return distances;
	}

	@Test
	public void listsTodaysLocatedEventsByDrivingDistance() {
		NearbyFrame nearby = nearby(true);
		// Charity Bazaar has no coordinates, Kids Fun Fair is tomorrow's
		assertEquals(Arrays.asList("0.0 km in 1 minutes", "0.402 km in 1 minutes", "24.4 km in 37 minutes"), distances(nearby));
		// Rows run nearest first, from 0.0 km up to 24.4 km; clicking row 1 starts a screen told
		// to return to Nearby.
		assertEquals(Arrays.asList("Art Walk", "Jazz Night", "Grand Prix Fan Day"), titles(nearby.listview));
		row(nearby.listview, 1).performClick();
		assertEquals("Nearby", shadowOf(nearby).getNextStartedActivity().getStringExtra("lastPageTitle"));
	}

	@Test
	public void dropsEventsBeyondTheRadius() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("key_radius", "10").commit();
		// Lowered to 10 km, the radius drops the 24.4 km event, while the default of 50 keeps all
		// three.
		assertEquals(Arrays.asList("0.0 km in 1 minutes", "0.402 km in 1 minutes"), distances(nearby(true)));
	}

	@Test
	public void listsNothingWhenTheDirectionsServiceDoesNotAnswer() {
		NearbyFrame nearby = nearby(true);
		// Awaiting the first list lets its requests finish before the portal stops; the second
		// screen then gets no routes and lists nothing.
		distances(nearby);
		portal.stop();
		assertEquals(Arrays.asList(), distances(Robolectric.buildActivity(NearbyFrame.class, drawerTo(nearby, 2)).setup().get()));
	}

	@Test
	public void locationOffOffersTheLocationSettings() {
		NearbyFrame nearby = nearby(false);
		// From 0,0 the routes are thousands of km long, written with a separator ("5,812.3 km")
		assertEquals(Arrays.asList(), distances(nearby));
		// With no provider on, an alert offers the location settings; its positive button starts
		// that settings action, which is awaited.
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, waitFor(() -> shadowOf(nearby).getNextStartedActivity()).getAction());
	}
}
