/*
 * Tests the event details screen opened from rows of the Today list. It checks the text fields,
 * the website label and the stripped description, each share menu action with its extras, and the
 * full-screen image. The expected values come from the dated sample data.
 */
package com.valmerel.whatsupbahrain.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

public class EventDetailsTest extends AppTest {

	/** Taps the row at position on Today and opens the event details that it starts. */
	private static SingleContact details(int position) {
		// Each call launches the app anew, so every test reads a fresh Today list.
		MainActivity today = launch();
		row(today.listview, position).performClick();
		// Builds the details screen from the Intent that the tapped row started.
		return Robolectric.buildActivity(SingleContact.class, shadowOf(today).getNextStartedActivity()).setup().get();
	}

	private static String text(SingleContact details, int id) {
		// Trimmed so whitespace around the text in the view doesn't affect the comparisons.
		return ((TextView) details.findViewById(id)).getText().toString().trim();
	}

	@Test
	public void showsTheEventAndItsImageAndGoesBack() {
		SingleContact details = details(0);
		// The first event runs from two days before today to one day after: -2, then +3. On the
		// 10th of a month, for example, the expected text is the 8th "To" the 11th, in the "dd
		// MMMM, yyyy" form.
		Calendar day = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("dd MMMM, yyyy");
		day.add(Calendar.DATE, -2);
		String start = format.format(day.getTime());
		day.add(Calendar.DATE, 3);
		assertEquals("Grand Prix Fan Day", text(details, R.id.event_title_data));
		assertEquals(start + " To " + format.format(day.getTime()), text(details, R.id.event_date_data));
		assertEquals("Bahrain International Circuit", text(details, R.id.event_venue_data));
		assertEquals("Pit lane walks and driver talks.", text(details, R.id.event_description_data));
		assertEquals("http://circuit.example", text(details, R.id.event_website_data));
		assertEquals("Website", text(details, R.id.event_website_label));
		// Checks that the event image really downloaded, not just the layout's placeholder.
		waitForImage((ImageView) details.findViewById(R.id.image));

		// The back button is labelled with the previous screen's title, and tapping it finishes
		// the details screen.
		assertEquals("Today", details.btn_navDrawer.getText().toString());
		details.btn_navDrawer.performClick();
		assertTrue(details.isFinishing());
	}

	@Test
	public void hidesTheWebsiteLabelWithoutAWebsiteAndStripsTheDescriptionsMarkup() {
		SingleContact art = details(1);
		// Event 1 has no website, so its label is empty.
		assertEquals("", text(art, R.id.event_website_label));
		SingleContact jazz = details(3);
		// Event 3's description is shown with its markup removed.
		assertEquals("An evening of live jazz by the bay.", text(jazz, R.id.event_description_data));
	}

	@Test
	public void shareMenuStartsEachAction() {
		SingleContact details = details(3);
		Menu menu = new RoboMenu(details);
		assertTrue(details.onCreateOptionsMenu(menu));
		List<String> actions = new ArrayList<String>();
		List<Intent> started = new ArrayList<Intent>();
		// Selects each menu item in order and records the Intent each one starts, so the positions
		// below follow the menu order.
		for (int i = 0; i < menu.size(); i++) {
			details.onOptionsItemSelected(menu.getItem(i));
			started.add(shadowOf(details).getNextStartedActivity());
			actions.add(started.get(i).getAction());
		}
		// Six actions in menu order: share text, tweet link, email chooser, SMS, calendar insert
		// and map directions.
		assertEquals(Arrays.asList(Intent.ACTION_SEND, Intent.ACTION_VIEW, Intent.ACTION_CHOOSER, Intent.ACTION_VIEW,
				Intent.ACTION_EDIT, Intent.ACTION_VIEW), actions);
		String link = "http://www.events-portal.example/en/events/jazz-night";
		assertEquals("Jazz Night " + link, started.get(0).getStringExtra(Intent.EXTRA_TEXT));
		// The event link is URI-encoded as the url parameter, and the title "Jazz Night" appears
		// with its space as %20.
		assertEquals("http://www.twitter.com/intent/tweet?url=" + Uri.encode(link) + "&text=Jazz%20Night&via=EventsPortal",
				started.get(1).getDataString());
		// The chooser wraps the email Intent in EXTRA_INTENT, so the subject is read from the
		// inner Intent.
		Intent email = started.get(2).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Jazz Night/Bahrain National Theatre", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Jazz Night/Bahrain National Theatre\n" + link, started.get(3).getStringExtra("sms_body"));
		assertEquals("Jazz Night", started.get(4).getStringExtra("title"));
		Calendar at = Calendar.getInstance();
		// The calendar entry begins at 20:00:00.000 today. The end is 3 × 3,600,000 ms, which is
		// 10,800,000 ms, three hours later.
		at.set(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DATE), 20, 0, 0);
		at.set(Calendar.MILLISECOND, 0);
		assertEquals(at.getTimeInMillis(), started.get(4).getLongExtra("beginTime", 0));
		assertEquals(at.getTimeInMillis() + 3 * 3600000, started.get(4).getLongExtra("endTime", 0));
		// The directions URL ends with the event's latitude and longitude as daddr, with driving
		// mode.
		assertTrue(started.get(5).getDataString().endsWith("&daddr=26.2415,50.596&mode=driving"));
	}

	@Test
	public void tappingTheImageShowsItOnItsOwn() {
		SingleContact details = details(3);
		details.findViewById(R.id.image).performClick();
		Intent pager = shadowOf(details).getNextStartedActivity();
		// The image extra is the full URL: the media base followed by the feed's image path.
		assertEquals("http://events.example/media/image/jazz.png", pager.getStringExtra("detail_image"));
		Detail_imagePager shown = Robolectric.buildActivity(Detail_imagePager.class, pager).setup().get();
		// The single-image screen downloads the same image itself, and the wait checks that it
		// arrives.
		waitForImage((ImageView) shown.findViewById(R.id.image));
	}
}
