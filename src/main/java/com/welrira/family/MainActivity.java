/*
 * Home screen. One click listener serves all three tiles and picks the screen from the clicked
 * view's id; the options menu adds a Settings entry.
 */
package com.welrira.family;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * Home screen: its tiles open Search, Contact Us and About Us; the options menu opens Settings.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
		setContentView(R.layout.activity_main);
		View.OnClickListener tile = new View.OnClickListener() {
			public void onClick(View v) {
				// Any id other than search_lay or contact_lay falls through to Aboutus, so a new
				// tile given this listener would open About Us unless it gets its own branch.
				Class<?> screen = v.getId() == R.id.search_lay ? Search.class
						: v.getId() == R.id.contact_lay ? ContactUs.class : Aboutus.class;
				startActivity(new Intent(getApplicationContext(), screen));
			}
		};
		findViewById(R.id.search_lay).setOnClickListener(tile);
		findViewById(R.id.contact_lay).setOnClickListener(tile);
		findViewById(R.id.about_lay).setOnClickListener(tile);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_settings) {
			startActivity(new Intent(getApplicationContext(), Settings.class));
			return true;
		}
		// Any other menu item goes to the default handling.
		return super.onOptionsItemSelected(item);
	}
}
