/*
 * Runs screens with no active network: Nearby and Photos must show their error text and a retry
 * that finishes the screen and starts it again, and Nearby must stay empty after a first start
 * made offline, even once the network is restored.
 */
package com.valmerel.whatsupbahrain.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OfflineTest extends AppTest {

	@Test
	public void nearbyAndPhotosShowTheErrorAndRetryRestartsThem() {
		MainActivity today = launch();
		shadowOf((ConnectivityManager) today.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Drawer items 2 and 3 lead to Nearby and Photos, hence i + 2.
		List<Class<? extends Activity>> screens = Arrays.asList(NearbyFrame.class, Photos.class);
		for (int i = 0; i < screens.size(); i++) {
			Activity screen = Robolectric.buildActivity(screens.get(i), drawerTo(today, i + 2)).setup().get();
			assertEquals(View.VISIBLE, screen.findViewById(R.id.txtNetError).getVisibility());
			screen.findViewById(R.id.btnRetry).performClick();
			assertTrue(screen.isFinishing());
			assertEquals(screens.get(i).getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void nearbyAfterAFirstStartOfflineListsNothingOnceTheNetworkIsBack() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is kept so that it can be restored after the splash screen has run
		// offline.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		MainActivity today = listed(Robolectric.buildActivity(MainActivity.class, waitFor(() -> shadowOf(splash).getNextStartedActivity())).setup().get());
		shadowOf(connectivity).setActiveNetworkInfo(online);
		NearbyFrame nearby = Robolectric.buildActivity(NearbyFrame.class, drawerTo(today, 2)).setup().get();
		// waitFor holds until the list has an adapter, which then has no rows.
		assertEquals(0, waitFor(() -> nearby.listview.getAdapter()).getCount());
	}
}
