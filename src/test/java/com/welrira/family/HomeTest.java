/*
 * Drives the home, About Us, Settings and Recent History screens in Robolectric. Each tap is
 * checked by reading the next started intent. nextScreen consumes that intent, so every click is
 * followed by exactly one check. The About Us test walks the view tree to prove the about string
 * is actually displayed, not just present in the resources.
 */
package com.welrira.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** Jobs 1, 15 and 16: the home screen, About Us and Settings. */
public class HomeTest extends AppTest {

	static String nextScreen() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent()
				.getClassName();
	}

	@Test
	public void tilesAndMenuOpenTheirScreens() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.search_lay).performClick();
		assertEquals(Search.class.getName(), nextScreen());
		home.findViewById(R.id.contact_lay).performClick();
		assertEquals(ContactUs.class.getName(), nextScreen());
		home.findViewById(R.id.about_lay).performClick();
		assertEquals(Aboutus.class.getName(), nextScreen());
		// RoboMenu lets the options menu be inflated and queried without a real action bar.
		Menu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		home.onOptionsItemSelected(menu.findItem(R.id.action_settings));
		assertEquals(Settings.class.getName(), nextScreen());
	}

	@Test
	public void aboutUsShowsTheAboutText() {
		Aboutus about = Robolectric.buildActivity(Aboutus.class).setup().get();
		assertEquals("About Us", ((TextView) about.findViewById(R.id.header_text)).getText().toString());
		String text = about.getString(R.string.aboutus);
		assertTrue(text.length() > 0);
		assertTrue(shown(about.getWindow().getDecorView(), text));
	}

	private static boolean shown(android.view.View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			// Depth-first search. A matching TextView settles the answer with isShown, which is
			// true only if it and all its ancestors are visible; for any other view, the children
			// are searched.
			return view.isShown();
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				if (shown(((android.view.ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void settingsOpensRecentHistoryAndItsButtonsClose() {
		// A fresh Settings screen is built for each button, since every click finishes it; each of
		// the three buttons must close the screen on its own.
		for (int button : new int[] { R.id.cancel, R.id.signoutfacebook, R.id.signouttwitter }) {
			Activity settings = Robolectric.buildActivity(Settings.class).setup().get();
			settings.findViewById(R.id.recenthistory).performClick();
			assertEquals(RecentHistory.class.getName(), nextScreen());
			settings.findViewById(button).performClick();
			assertTrue(settings.isFinishing());
		}
		RecentHistory history = Robolectric.buildActivity(RecentHistory.class).setup().get();
		assertEquals("Recent History", ((TextView) history.findViewById(R.id.header_text)).getText().toString());
	}
}
