/*
 * Checks the Today screen: the order of its rows and their images, the navigation drawer opened by
 * button and key with its four screen items, and the settings panel whose switches change what
 * Today lists when it next opens.
 */
package com.valmerel.whatsupbahrain.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TodayTest extends AppTest {

	@Test
	public void listsTodaysEventsByStartWithTheirImages() {
		MainActivity today = launch();
		// Kids Fun Fair is tomorrow's; Grand Prix Fan Day started two days ago and recurs today
		assertEquals(Arrays.asList("Grand Prix Fan Day", "Art Walk", "Charity Bazaar", "Jazz Night"), titles(today.listview));

		// Row 1 is Art Walk, and its image must finish loading.
		waitForImage((ImageView) row(today.listview, 1).findViewById(R.id.list_image));
	}

	@Test
	public void drawerOpensFromTheMenuButtonAndKeyAndStartsTheScreens() {
		MainActivity today = launch();
		ListView items = (ListView) today.findViewById(R.id.left_drawer);
		DrawerLayout drawer = (DrawerLayout) today.findViewById(R.id.drawer_layout);
		// Five drawer items: four screens, then Settings at position 4, which shows a panel in
		// Today instead of starting a screen.
		assertEquals(5, items.getAdapter().getCount());
		View settings = items.getAdapter().getView(4, null, items);
		assertEquals("Settings", ((TextView) settings.findViewById(R.id.textViewName)).getText().toString());

		today.btn_navDrawer.performClick();
		// The lambda returns null while the drawer is closed, so this waitFor holds until the
		// button has opened it; the menu key then closes it, awaited the other way round.
		waitFor(() -> opened(drawer, items) ? true : null);
		today.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		waitFor(() -> opened(drawer, items) ? null : true);

		Class<?>[] screens = {MainActivity.class, CalendarView.class, NearbyFrame.class, Photos.class};
		for (int i = 0; i < screens.length; i++) {
			assertEquals(screens[i].getName(), drawerTo(today, i).getComponent().getClassName());
		}
	}

	@Test
	public void settingsPanelSwitchesChangeWhatTodayLists() {
		MainActivity today = launch();
		View panel = today.findViewById(R.id.settingList);
		// The panel stays hidden until drawer item 4 is chosen, which also sets the title bar to
		// Settings.
		assertEquals(View.GONE, panel.getVisibility());
		drawerTo(today, 4);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("Settings", today.actionBar_txtTitle.getText().toString());

		ListAdapter shown = ((ListView) panel.findViewById(android.R.id.list)).getAdapter();
		SwitchPreference music = null;
		ListPreference radius = null;
		// Preferences are picked out by key rather than by position in the list.
		for (int i = 0; i < shown.getCount(); i++) {
			Preference preference = (Preference) shown.getItem(i);
			music = "key_Music".equals(preference.getKey()) ? (SwitchPreference) preference : music;
			radius = "key_radius".equals(preference.getKey()) ? (ListPreference) preference : radius;
		}
		// The radius defaults to 50 km and the music switch starts on.
		assertEquals("50", radius.getValue());
		assertTrue(music.isChecked());
		music.setChecked(false);

		// Reopening Today with music off drops Jazz Night: four rows less one gives three.
		MainActivity again = listed(Robolectric.buildActivity(MainActivity.class, drawerTo(today, 0)).setup().get());
		assertFalse(titles(again.listview).contains("Jazz Night"));
		assertEquals(3, again.listview.getAdapter().getCount());
	}
}
