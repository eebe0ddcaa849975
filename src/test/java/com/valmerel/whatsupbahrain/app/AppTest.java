package com.valmerel.whatsupbahrain.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PortalStandIn;

/**
 * Runs the app as its user does, under Robolectric: the stand-in portal of stubs/ on its sample
 * data, whose {today} and {today+N} dates are set from the day it runs, with the JVM's proxy
 * pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	PortalStandIn portal;

	@Before
	public void startPortal() throws Exception {
		String sample = new String(Files.readAllBytes(new File("stubs/data/portal.json").toPath()), StandardCharsets.UTF_8);
		// Matches {today}, {today+N} and {today-N}. For example, {today+1} becomes tomorrow's
		// date.
		Matcher date = Pattern.compile("\\{today([+-]\\d+)?\\}").matcher(sample);
		// StringBuffer, because this form of Matcher.appendReplacement takes one.
		StringBuffer dated = new StringBuffer();
		while (date.find()) {
			// LocalDate.toString gives "yyyy-MM-dd", the form CalendarView compares. The result
			// has no '$' or '\', so it needs no quoting.
			date.appendReplacement(dated, LocalDate.now().plusDays(date.group(1) == null ? 0 : Integer.parseInt(date.group(1))).toString());
		}
		date.appendTail(dated);
		// A temporary copy, so the dated data never overwrites the file under stubs/.
		File data = File.createTempFile("portal", ".json");
		data.deleteOnExit();
		Files.write(data.toPath(), dated.toString().getBytes(StandardCharsets.UTF_8));
		portal = new PortalStandIn(data, new File("stubs/data/media"), 0);
		// HttpURLConnection reads these properties, so the app's requests to the example hosts
		// reach the local portal.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(portal.port()));
	}

	@After
	public void stopPortal() {
		portal.stop();
	}

	/** Starts SplashScreen, the launcher, and returns the Today screen that it opens. */
	static MainActivity launch() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// SplashScreen starts the next screen only after its download, so this waits for the
		// Intent.
		Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
		return listed(Robolectric.buildActivity(MainActivity.class, next).setup().get());
	}

	/** Waits for the Today screen's list task to hand its rows to the list. */
	static MainActivity listed(MainActivity today) {
		waitFor(() -> today.listview.getAdapter());
		return today;
	}

	/** Taps a drawer item of screen and returns the screen that it starts. */
	static Intent drawerTo(Activity screen, int position) {
		((ListView) screen.findViewById(R.id.left_drawer)).performItemClick(null, position, 0);
		return shadowOf(screen).getNextStartedActivity();
	}

	static View row(ListView list, int position) {
		// A null convertView makes the adapter build a new row, independent of any layout pass.
		return list.getAdapter().getView(position, null, list);
	}

	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(((TextView) row(list, i).findViewById(R.id.txtEventTitle)).getText().toString());
		}
		return titles;
	}

	/** Waits for image to show its download: the sample's images are 48 pixels wide, the layouts' placeholder 96. */
	static void waitForImage(ImageView image) {
		// Compares widths because the placeholder and the download differ only in size.
		waitFor(() -> image.getDrawable().getIntrinsicWidth() == 48 ? true : null);
	}

	/** Whether the drawer is open; Robolectric draws no frames, so this lets its slide scroll on. */
	static boolean opened(DrawerLayout drawer, View items) {
		// Advances the drawer's slide by hand, since no frames would do it.
		drawer.computeScroll();
		return drawer.isDrawerOpen(items);
	}

	/** Runs the main looper, its clock and the background threads until value gives non-null. */
	static <T> T waitFor(Supplier<T> value) {
		// 1000 rounds of 100 ms on the looper clock plus 10 ms sleep allow at least 10 seconds of
		// real time.
		for (int i = 0; i < 1000; i++) {
			T result = value.get();
			if (result != null) {
				return result;
			}
			// Advances the main looper so posted onPostExecute calls run. The sleep gives the
			// background threads real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out");
	}
}
