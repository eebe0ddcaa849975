/*
 * Opens Photos from drawer item 3 and follows a gallery through to its image grid: the gallery
 * list, the gallery screen that hands its image URLs on and finishes, and the grid that loads
 * them. A last test opens the grid screen with no intent data.
 */
package com.valmerel.whatsupbahrain.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PhotosTest extends AppTest {

	private static Photos photos() {
		Photos photos = Robolectric.buildActivity(Photos.class, drawerTo(launch(), 3)).setup().get();
		waitFor(() -> photos.listview.getAdapter());
		return photos;
	}

	@Test
	public void listsTheGalleriesAndOpensOne() {
		Photos photos = photos();
		assertEquals(Arrays.asList("Spring of Culture", "National Day"), titles(photos.listview));
		View first = row(photos.listview, 0);
		// The thumbnail is awaited before the click, so the loading of row 0 is seen to complete.
		waitForImage((ImageView) first.findViewById(R.id.list_image));

		first.performClick();
		Intent gallery = shadowOf(photos).getNextStartedActivity();
		assertEquals(PhotosDetail.class.getName(), gallery.getComponent().getClassName());
		assertEquals("12", gallery.getStringExtra("gallery_id"));
	}

	@Test
	public void galleryShowsItsImages() {
		Photos photos = photos();
		row(photos.listview, 0).performClick();
		PhotosDetail detail = Robolectric.buildActivity(PhotosDetail.class, shadowOf(photos).getNextStartedActivity()).setup().get();
		// The gallery screen passes its photo URLs in the stringarrayimage extra to the next
		// screen and finishes, so the test waits for that start.
		Intent images = waitFor(() -> shadowOf(detail).getNextStartedActivity());
		assertTrue(detail.isFinishing());
		assertArrayEquals(new String[] {"http://eventsportal.example/media/image/photo1.png", "http://eventsportal.example/media/image/photo2.png"},
				images.getStringArrayExtra("stringarrayimage"));

		ImageListActivity list = Robolectric.buildActivity(ImageListActivity.class, images).setup().get();
		GridView grid = (GridView) list.findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());
		// getView for position 1 builds the second cell, whose image must finish loading.
		waitForImage((ImageView) grid.getAdapter().getView(1, null, grid));
	}

	@Test
	public void gridScreenOpensWithItsGridAndNothingBound() {
		PhotosGridView screen = Robolectric.buildActivity(PhotosGridView.class).setup().get();
		assertNull(((GridView) screen.findViewById(R.id.gridview)).getAdapter());
	}
}
