/*
 * Starts the app through SplashScreen and checks where it leads: the current events saved to the
 * data file before Today opens, Today still opening with an empty list when the save fails, and an
 * offline start that toasts, shows Today's error text and restarts Today when that text is tapped.
 */
package com.valmerel.whatsupbahrain.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SplashTest extends AppTest {

	@Test
	public void storesTheCurrentEventsAndOpensToday() throws Exception {
		MainActivity today = launch();
		// The portal's currentevents answer keeps events whose end date is today or later, and the
		// stored file holds them in an event_json array.
		FileInputStream stored = today.openFileInput("WhatsupBahrainData.json");
		JSONObject data = new JSONObject(new String(stored.readAllBytes(), StandardCharsets.UTF_8));
		stored.close();
		// The sample's six events less the one that ended yesterday
		assertEquals(5, data.getJSONArray("event_json").length());
	}

	@Test
	public void opensTodayWhenTheEventsCannotBeStored() {
		// A folder in the data file's place makes the write fail
		new File(RuntimeEnvironment.getApplication().getFilesDir(), "WhatsupBahrainData.json").mkdirs();
		// Today still opens, with zero rows.
		assertEquals(0, launch().listview.getAdapter().getCount());
	}

	@Test
	public void offlineFirstStartOpensTodayWithTheErrorTextThatRestartsIt() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// The toast is shown at once, while the move to Today is awaited.
		assertEquals("Please check your internet connection and try again", ShadowToast.getTextOfLatestToast());

		Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
		MainActivity today = listed(Robolectric.buildActivity(MainActivity.class, next).setup().get());
		assertEquals(0, today.listview.getAdapter().getCount());
		assertEquals(View.VISIBLE, today.txtNetworkError.getVisibility());

		// The error text acts as the retry: tapping it finishes Today and starts a new one.
		today.txtNetworkError.performClick();
		assertTrue(today.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(today).getNextStartedActivity().getComponent().getClassName());
	}
}
