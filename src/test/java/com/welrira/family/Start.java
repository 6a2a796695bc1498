/*
 * Builds the launcher activity and prints what a user would see. It prints the server address from
 * Constants, the visible non-empty text views marked when tappable, and the options menu titles.
 * It asserts nothing.
 */
package com.welrira.family;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

/**
 * Starts the app as the launcher does, MainActivity under Robolectric with the stand-in server,
 * and prints what the home screen shows. Run it with the README's start command.
 */
public class Start extends AppTest {

	@Test
	public void start() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Stand-in server: " + Constants.SERVER);
		System.out.println("Home screen:");
		print(home.getWindow().getDecorView(), "  ");
		// RoboMenu lets onCreateOptionsMenu fill a menu without a real action bar.
		Menu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			System.out.println("  options menu: " + menu.getItem(i).getTitle());
		}
	}

	private static void print(View view, String indent) {
		// A hidden view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// A text view is marked tappable when it or its direct parent is clickable.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + "[" + ((TextView) view).getText() + "]"
					+ (view.isClickable() || ((View) view.getParent()).isClickable() ? " (tap)" : ""));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
