package com.welrira.family;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.Menu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

public class HomeTest extends AppTest {

	@Test
	public void tilesAndMenuOpenTheirScreens() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Application app = RuntimeEnvironment.getApplication();
		home.findViewById(R.id.search_lay).performClick();
		assertEquals(Search.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.contact_lay).performClick();
		assertEquals(ContactUs.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.about_lay).performClick();
		assertEquals(Aboutus.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		Menu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		home.onOptionsItemSelected(menu.findItem(R.id.action_settings));
		Intent settings = shadowOf(app).getNextStartedActivity();
		assertEquals(Settings.class.getName(), settings.getComponent().getClassName());
	}
}
