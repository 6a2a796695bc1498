/*
 * Tests the contact screen's phone numbers and the office browser. Every number asks for
 * confirmation first and only then opens the dialer. The all-offices and nearest-offices buttons
 * lead through a company list to city lists, office details and a map. Navigation works by reading
 * the last started intent and building the next activity from it through next, company and
 * details, so each step uses up exactly one started intent, in order. The nearest test sets up the
 * location manager shadow before building the screen, and the map test adds an office to the
 * standIn array and removes it in finally.
 */
package com.welrira.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** Job 13: Contact Us's numbers and the offices: all, nearest, per company, details, map. */
public class OfficesTest extends AppTest {
	/**
	 * The application shadow holds the queue of started activities that every helper reads from.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void numbersAskThenDial() {
		ContactUs contact = Robolectric.buildActivity(ContactUs.class).setup().get();
		contact.findViewById(R.id.corporate3).performClick();
		// The negative button refuses the call; after the looper idles, no activity may have been
		// started.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The looper is idled so that any work the click posted has run before the queue is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		// dial handles both the confirmation and the intent each time, so the numbers can be
		// checked one after another.
		assertEquals("tel:5555550100", dial(contact.findViewById(R.id.corporate3)));
		assertEquals("tel:5555550101", dial(contact.findViewById(R.id.corporate4)));
		assertEquals("tel:5555550102", dial(contact.findViewById(R.id.hr_text1)));
	}

	@Test
	public void allOfficesLeadToCitiesDetailsAndMap() {
		ContactUs contact = Robolectric.buildActivity(ContactUs.class).setup().get();
		contact.findViewById(R.id.allbranches).performClick();
		// The company list is built from this same intent both here, for its rows, and again
		// inside company() for each pick.
		Intent companies = next(CompaniesList.class);
		// Id 0 reads the row view itself; All comes first, so position 0 in company() means every
		// office.
		assertEquals(Arrays.asList("All", "Anchor Staffing", "Beacon Workforce", "Cedar Professionals"),
				rows(Robolectric.buildActivity(CompaniesList.class, companies).setup().get(), R.id.listView1, 0));

		AllLocations all = company(companies, 0);
		// Each city reads as state then city, sorted, and a city with more than one office gets
		// two spaces and a count in parentheses.
		assertEquals(Arrays.asList("CA Los Angeles", "NJ Newark", "NJ Trenton", "OH Cleveland",
				"PA Philadelphia  (2)", "TX Houston"), rows(all, R.id.list, R.id.cityname));
		all.findViewById(R.id.share_button).performClick();
		// Item 0 of the share dialog opens the map of the listed offices.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ContactUsMapLocations onMap = Robolectric.buildActivity(ContactUsMapLocations.class,
				next(ContactUsMapLocations.class)).setup().get();
		GoogleMap map = ((SupportMapFragment) onMap.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		// Six cities give seven markers, one per office, because one city has two offices.
		assertEquals(7, map.getMarkers().size());
		assertEquals("Trenton Trenton", map.getMarkers().get(2).getTitle());
		assertEquals("All Locations on Map", text(onMap, R.id.header_text));

		AllLocations anchor = company(companies, 1);
		// A single company's list is headed with its name and lists only the cities where it has
		// offices.
		assertEquals("Anchor Staffing Locations", text(anchor, R.id.header_text));
		assertEquals(Arrays.asList("NJ Trenton", "PA Philadelphia  (2)"), rows(anchor, R.id.list, R.id.cityname));
		// details opens the city at the given row; row 0 here is a city with a single office.
		CompanyDetails one = details(anchor, 0);
		assertEquals("Trenton", text(one, R.id.header_text));
		assertEquals("Anchor Staffing 20 W State St 08608", text(one, R.id.cname) + " "
				+ text(one, R.id.caddress) + " " + text(one, R.id.czip));
		// With one office, the details list is hidden and that office's own fields and phone
		// number are shown instead.
		assertEquals(View.GONE, one.findViewById(R.id.detailslist).getVisibility());
		assertEquals("tel:609-555-0103", dial(one.findViewById(R.id.cphone)));

		CompanyDetails two = details(anchor, 1);
		// With two offices in one city, the details list is visible and holds one row per office
		// address.
		ListView offices = (ListView) two.findViewById(R.id.detailslist);
		assertEquals(View.VISIBLE, offices.getVisibility());
		assertEquals(Arrays.asList("1500 Market St", "9800 Roosevelt Blvd"), rows(two, R.id.detailslist, R.id.condition));
		// The phone number is dialed from a freshly built row 1, so it must be the second office's
		// number, not the first's.
		assertEquals("tel:215-555-0102", dial(offices.getAdapter().getView(1, null, offices).findViewById(R.id.lastchanged)));
	}

	@Test
	public void nearestOfficesFollowTheLocationFix() {
		// The shadow is set before the screen is built, so the screen's first look finds both
		// providers enabled and a network fix.
		ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(LocationManager.class));
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// With this fix, only two companies have offices in range and no All row is listed.
		locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(40.2206, -74.7597));
		ActivityController<ContactUs> controller = Robolectric.buildActivity(ContactUs.class).setup();
		ContactUs contact = controller.get();
		contact.findViewById(R.id.nearest_locations).performClick();
		Intent companies = next(CompaniesList.class);
		assertEquals(Arrays.asList("Anchor Staffing", "Beacon Workforce"),
				rows(Robolectric.buildActivity(CompaniesList.class, companies).setup().get(), R.id.listView1, 0));
		assertEquals(Arrays.asList("NJ Trenton", "PA Philadelphia  (2)"),
				rows(company(companies, 0), R.id.list, R.id.cityname));

		// A fix far from every office: the tap shows a toast and starts no activity.
		locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(39.7392, -104.9903));
		contact.findViewById(R.id.nearest_locations).performClick();
		waitFor(() -> "No Locations available!".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(app).getNextStartedActivity());
		// two taps keep one request for updates, and leaving the screen ends it
		assertEquals(1, locations.getLocationRequests(LocationManager.NETWORK_PROVIDER).size());

		// With GPS off, the tap shows the location services alert instead of searching, even
		// though the network provider is still enabled.
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		contact.findViewById(R.id.nearest_locations).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Location Services Not Active", shadowOf(alert).getTitle());
		// The positive answer opens the system location settings and finishes the contact screen.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		assertTrue(contact.isFinishing());
		// Destroying the activity must remove its update request, leaving zero.
		controller.destroy();
		assertEquals(0, locations.getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
	}

	@Test
	public void anOfficeSouthOfTheEquatorIsOnTheMap() throws Exception {
		// The new office is a copy of the first one made through toString, so the original entry
		// is untouched and the copy's other fields stay valid; only its place and a negative
		// latitude change.
		JSONArray offices = standIn("offices");
		offices.put(new JSONObject(offices.getJSONObject(0).toString()).put("location", "Pago Pago")
				.put("city", "Pago Pago").put("state", "AS").put("lat", -14.2781).put("lng", -170.7025));
		try {
			ContactUs contact = Robolectric.buildActivity(ContactUs.class).setup().get();
			contact.findViewById(R.id.allbranches).performClick();
			AllLocations all = company(next(CompaniesList.class), 0);
			all.findViewById(R.id.share_button).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		} finally {
			// Removing the last element in finally restores the array even if a step fails; the
			// map is built afterwards from the intent that was already started.
			offices.remove(offices.length() - 1);
		}
		ContactUsMapLocations onMap = Robolectric.buildActivity(ContactUsMapLocations.class,
				next(ContactUsMapLocations.class)).setup().get();
		GoogleMap map = ((SupportMapFragment) onMap.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		// The usual seven markers plus the added office.
		assertEquals(8, map.getMarkers().size());
	}

	/**
	 * The fix is tagged with the network provider, the same provider it is stored under with
	 * setLastKnownLocation.
	 */
	private static Location fix(double lat, double lng) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		return location;
	}

	/** Waits for the next screen started, which must be the given one. */
	private Intent next(Class<?> screen) {
		// peek leaves the intent in the queue and getNextStartedActivity then removes it, so each
		// call to next uses up exactly one screen.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Picks a company from CompaniesList and builds the AllLocations it opens. */
	private AllLocations company(Intent companies, int position) {
		// Built from the intent, so the list receives the same extras the app sent it.
		CompaniesList list = Robolectric.buildActivity(CompaniesList.class, companies).setup().get();
		click(list, R.id.listView1, position);
		return Robolectric.buildActivity(AllLocations.class, next(AllLocations.class)).setup().get();
	}

	private CompanyDetails details(AllLocations cities, int position) {
		click(cities, R.id.list, position);
		return Robolectric.buildActivity(CompanyDetails.class, next(CompanyDetails.class)).setup().get();
	}

	private static void click(Activity screen, int list, int position) {
		ListView lv = (ListView) screen.findViewById(list);
		// performItemClick receives a freshly built row view, and the position serves as both the
		// position and the id.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	/** The text of each row of a list, in the row's view `id` (0: the row itself). */
	private static List<String> rows(Activity screen, int list, int id) {
		ListView lv = (ListView) screen.findViewById(list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			// An id of 0 means the row view is itself the TextView, as in the company list.
			rows.add(((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString());
		}
		return rows;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps a number, answers Continue and gives the number the dialer was opened with. */
	private String dial(View number) {
		number.performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Every number goes through the same confirmation message, so a different dialog fails
		// here rather than at a later step.
		assertEquals("Are you sure you want to make this call?", shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idled before reading the queue, for the same reason as in numbersAskThenDial.
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// Returns the data URI as the app built it, for example tel: followed by the number with
		// its dashes kept.
		return dial.getDataString();
	}
}
