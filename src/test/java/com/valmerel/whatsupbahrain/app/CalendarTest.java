/*
 * Tests the Calendar screen, reached from Today's drawer. It checks today's and tomorrow's event
 * lists, the drawer's menu key and items, and the effect of category switches turned off. Every
 * date is taken relative to the day the test runs, like the sample data.
 */
package com.valmerel.whatsupbahrain.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListAdapter;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CalendarTest extends AppTest {

	private static CalendarView calendar() {
		// Drawer position 1 on Today gives the Intent this screen is built from. The wait covers
		// the first task, for today, which sets the list's first adapter.
		CalendarView calendar = Robolectric.buildActivity(CalendarView.class, drawerTo(launch(), 1)).setup().get();
		waitFor(() -> calendar.listview.getAdapter());
		return calendar;
	}

	private static void pickTomorrow(CalendarView calendar) {
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// Each finished task installs a new adapter instance, so comparing with the old one shows
		// when tomorrow's task has finished.
		ListAdapter before = calendar.listview.getAdapter();
		((DatePicker) calendar.findViewById(R.id.datePicker)).updateDate(tomorrow.get(Calendar.YEAR),
				tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		waitFor(() -> calendar.listview.getAdapter() != before ? true : null);
	}

	@Test
	public void listsThePickedDatesEventsAndOpensThem() {
		CalendarView calendar = calendar();
		// Today's events in start-date order, as sorted by doInBackground.
		assertEquals(Arrays.asList("Grand Prix Fan Day", "Art Walk", "Charity Bazaar", "Jazz Night"), titles(calendar.listview));
		pickTomorrow(calendar);
		assertEquals(Arrays.asList("Kids Fun Fair"), titles(calendar.listview));

		row(calendar.listview, 0).performClick();
		// Tapping a row starts a screen whose "lastPageTitle" extra names this screen.
		assertEquals("Calendar", shadowOf(calendar).getNextStartedActivity().getStringExtra("lastPageTitle"));
	}

	@Test
	public void drawerOpensFromTheMenuKeyAndShowsSettingsOrStartsTheScreens() {
		CalendarView calendar = calendar();
		// Calls the handler directly to check the menu key path through toggleDrawer.
		calendar.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		DrawerLayout drawer = (DrawerLayout) calendar.findViewById(R.id.drawer_layout);
		// opened() moves the drawer's slide forward on each poll, since no frames are drawn.
		waitFor(() -> opened(drawer, calendar.findViewById(R.id.left_drawer)) ? true : null);

		// Position 4 starts nothing; it only shows the settings layout and renames the title.
		drawerTo(calendar, 4);
		assertEquals(View.VISIBLE, calendar.settingLayout.getVisibility());
		assertEquals("Settings", calendar.actionBar_txtTitle.getText().toString());
		// Position 3 starts the Photos screen, as the screens array orders it.
		assertEquals(Photos.class.getName(), drawerTo(calendar, 3).getComponent().getClassName());
	}

	@Test
	public void dropsTheCategoriesSwitchedOff() {
		// Saved with commit before the screen opens, so the first task already reads Art and Kids
		// as off.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("key_Art", false).putBoolean("key_Kids", false).commit();
		CalendarView calendar = calendar();
		assertEquals(Arrays.asList("Grand Prix Fan Day", "Charity Bazaar", "Jazz Night"), titles(calendar.listview));
		pickTomorrow(calendar);
		// With these two switches off, tomorrow's only event is filtered out and the list is
		// empty.
		assertEquals(Collections.emptyList(), titles(calendar.listview));
	}
}
