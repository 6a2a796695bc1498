/*
 * Writes two favourites to the file the favourites screen reads, then checks the shared tab bar:
 * the current tab's colour, the favourites count badge, where each tab leads, nothing started for
 * the current tab, and the menu button finishing the screen. A second screen, built after the file
 * is deleted, shows the badge hidden.
 */
package com.welrira.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 17: the tab bar every BaseActivity screen shares. */
public class TabBarTest extends AppTest {

	/**
	 * The cast assumes each tab's background is a plain ColorDrawable.
	 */
	private static int colour(Activity screen, int tab) {
		return ((ColorDrawable) screen.findViewById(tab).getBackground()).getColor();
	}

	@Test
	public void tabsOpenTheirScreensHighlightTheCurrentOneAndCountFavourites() throws Exception {
		// Written as a serialized list of maps to sffavorite.txt; two entries make the badge read
		// 2.
		ArrayList<HashMap<String, String>> favourites = new ArrayList<HashMap<String, String>>();
		for (String id : new String[] { "5001", "5002" }) {
			HashMap<String, String> job = new HashMap<String, String>();
			job.put("jobId", id);
			job.put("title", "Job " + id);
			job.put("location", "Philadelphia, PA");
			job.put("descriptionTeaser", "");
			favourites.add(job);
		}
		ObjectOutputStream out = new ObjectOutputStream(RuntimeEnvironment.getApplication()
				.openFileOutput("sffavorite.txt", 0));
		out.writeObject(favourites);
		out.close();

		Favourites screen = Robolectric.buildActivity(Favourites.class).setup().get();
		waitFor(() -> true);
		// The current tab has one colour and the other four share another.
		assertEquals(Color.parseColor("#006c64"), colour(screen, R.id.fav_button_lay));
		for (int tab : new int[] { R.id.search_button_lay, R.id.map_button_lay, R.id.contact_button_lay,
				R.id.setting_button_lay }) {
			assertEquals(Color.parseColor("#004a7b"), colour(screen, tab));
		}
		TextView badge = (TextView) screen.findViewById(R.id.numbertext);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("2", badge.getText().toString());

		// Tapping the current tab starts nothing.
		screen.findViewById(R.id.fav_button_lay).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		screen.findViewById(R.id.search_button_lay).performClick();
		assertEquals(Search.class.getName(), HomeTest.nextScreen());
		screen.findViewById(R.id.map_button_lay).performClick();
		Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(JobsonMap.class.getName(), map.getComponent().getClassName());
		// The map tab sends an empty chkd extra.
		assertEquals("", map.getStringExtra("chkd"));
		screen.findViewById(R.id.contact_button_lay).performClick();
		// contact_button_lay opens Aboutus and setting_button_lay opens ContactUs, so the ids do
		// not match the screens they open.
		assertEquals(Aboutus.class.getName(), HomeTest.nextScreen());
		screen.findViewById(R.id.setting_button_lay).performClick();
		assertEquals(ContactUs.class.getName(), HomeTest.nextScreen());
		screen.findViewById(R.id.menu_button).performClick();
		// menu_button finishes the screen instead of opening another one.
		assertTrue(screen.isFinishing());

		// The contact tab's own screen opens no second copy; with no favourites the badge hides.
		RuntimeEnvironment.getApplication().deleteFile("sffavorite.txt");
		// With the file gone, the next screen built hides the badge.
		Aboutus about = Robolectric.buildActivity(Aboutus.class).setup().get();
		// On Aboutus the current tab is contact_button_lay, so tapping it starts nothing.
		about.findViewById(R.id.contact_button_lay).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(View.GONE, about.findViewById(R.id.numbertext).getVisibility());
	}
}
