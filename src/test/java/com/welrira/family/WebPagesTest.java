/*
 * Robolectric tests that click views on ContactUs and FollowUs and check which screen each click
 * starts and what that screen shows. ContactUs's four links and FollowUs's 75 icons must each
 * start Showweb, and shown() builds that Showweb from the queued intent and reads back its header
 * and the address its WebView loaded. The follow-us views on ContactUs must each start FollowUs
 * instead. Each check reads the started intent right after its click, because Robolectric keeps
 * started intents in a queue and getNextStartedActivity takes the oldest one.
 */
package com.welrira.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 14: Contact Us's links and Follow Us' icons open their pages in Showweb. */
public class WebPagesTest extends AppTest {
	/**
	 * The application's shadow records every startActivity call, so both tests and shown() read
	 * started intents from here.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void contactUsLinksOpenTheirPagesAndFollowUs() {
		ContactUs contact = Robolectric.buildActivity(ContactUs.class).setup().get();
		// Each row holds a view id, the expected header and the expected address; shown() joins
		// header and address with a space, so one assertEquals checks both.
		Object[][] links = {
				{ R.id.wiki, "Wikipedia", "http://en.wikipedia.org/wiki/The_Select_Family_of_Staffing_Companies" },
				{ R.id.anitajobtalk, "Job Talk with Jane Roe", "http://janeroe.example/" },
				{ R.id.tradepost, "TradePost", "http://tradepost.example/" },
				{ R.id.leaderdigest, "Leader's Digest", "http://leadersdigest.example/" } };
		for (Object[] link : links) {
			// If a click starts no activity, getNextStartedActivity gives null and shown() fails
			// with an exception instead of an assertion message.
			contact.findViewById((Integer) link[0]).performClick();
			assertEquals(link[1] + " " + link[2], shown());
		}
		// The heading, its layout and every service icon must all lead to FollowUs, not to a web
		// page.
		int[] follow = { R.id.followus, R.id.followus_lay, R.id.facebook, R.id.twitter, R.id.linkedin,
				R.id.googleplus, R.id.youtube };
		for (int id : follow) {
			contact.findViewById(id).performClick();
			assertEquals(FollowUs.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void everyFollowUsIconOpensItsCompanysPage() {
		FollowUs follow = Robolectric.buildActivity(FollowUs.class).setup().get();
		Map<String, String> services = new HashMap<String, String>();
		// Each value is the tail of a regular expression that follows the company name, so dots
		// are escaped, and Twitter accepts either a www or a mobile host.
		services.put("facebook", " on Facebook http://www\\.facebook\\.com/.+");
		services.put("twitter", " on Twitter http://(www|mobile)\\.twitter\\.com/.+");
		services.put("linkedin", " on LinkedIn http://www\\.linkedin\\.com/company/.+");
		services.put("googleplus", " on Google\\+ https://plus\\.google\\.com/.+");
		services.put("youtube", " on Youtube https://www\\.youtube\\.com/.+");
		List<ImageView> icons = new ArrayList<ImageView>();
		collectIcons(follow.getWindow().getDecorView(), icons);
		// The count pins the layout, so an icon added or lost fails here before any click.
		assertEquals(75, icons.size());
		for (ImageView icon : icons) {
			// the company's name stands above its row of icons
			ViewGroup row = (ViewGroup) icon.getParent(), rows = (ViewGroup) row.getParent();
			// The row's previous sibling must be the company's TextView; a row at index 0 would
			// ask for child -1, get null and fail with an exception.
			String company = ((TextView) rows.getChildAt(rows.indexOfChild(row) - 1)).getText().toString();
			// Digits are stripped from the id's entry name, so "facebook3" selects the "facebook"
			// pattern; a name with no entry in the map adds the text "null" to the pattern.
			String service = follow.getResources().getResourceEntryName(icon.getId()).replaceAll("[0-9]", "");
			icon.performClick();
			String page = shown();
			// The shown page is the failure message, and the company name goes into the pattern
			// unescaped, so regex characters in a name act as regex.
			assertTrue(page, page.matches(company + services.get(service)));
		}
	}

	/** Builds the Showweb just started and gives its header and the address its WebView loaded. */
	private String shown() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Showweb.class.getName(), intent.getComponent().getClassName());
		// The activity is built from the captured intent so Showweb sees the extras its opener put
		// there.
		Showweb web = Robolectric.buildActivity(Showweb.class, intent).setup().get();
		return ((TextView) web.findViewById(R.id.header_text)).getText() + " "
				+ shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	private static void collectIcons(View view, List<ImageView> icons) {
		// Depth-first walk that keeps ImageViews with an id other than the menu button; ImageViews
		// without an id are skipped, and only ViewGroups are descended into.
		if (view instanceof ImageView && view.getId() != View.NO_ID && view.getId() != R.id.menu_button) {
			icons.add((ImageView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectIcons(((ViewGroup) view).getChildAt(i), icons);
			}
		}
	}
}
