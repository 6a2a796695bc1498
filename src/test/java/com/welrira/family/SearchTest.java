/*
 * Tests the search screen and provides helpers that other test classes reuse. open waits for the
 * spinners, pick chooses an item, and search presses the button and returns the started screen, or
 * null when the press ended in a toast or alert. rows, lastRequest and count read list rows and
 * the server's received requests. The tests cover filters, the no-match, server-down and
 * no-network errors, zip mode with its geocode cache, the recent searches list and the one-time
 * device id post. The recent list is checked after a pause and resume plus a looper idle, and
 * cityMode resets the static cityorZIP before every test.
 */
package com.welrira.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void cityMode() {
		Search.cityorZIP = false;
	}

	/** Opens Search and waits until its spinners are filled. */
	static ActivityController<Search> open() {
		// setup runs create, start and resume; the states spinner gets its adapter only later, so
		// open waits for it before returning.
		ActivityController<Search> controller = Robolectric.buildActivity(Search.class).setup();
		Spinner states = controller.get().findViewById(R.id.countryspin);
		waitFor(() -> states.getAdapter() != null);
		return controller;
	}

	static void pick(Search search, int spinnerId, String item) {
		Spinner spinner = search.findViewById(spinnerId);
		// Every position whose item matches is selected, then the helper waits until the spinner
		// reports that item as selected.
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).equals(item)) {
				spinner.setSelection(i);
			}
		}
		waitFor(() -> item.equals(spinner.getSelectedItem()));
	}

	/** Presses Search; returns the screen it opens, or null when it shows a toast or an alert. */
	static Intent search(Search search, String keyword) {
		Application app = RuntimeEnvironment.getApplication();
		((TextView) search.findViewById(R.id.keywordedit)).setText(keyword);
		// Noting the toast count and the latest alert before the click lets the wait react only to
		// what this click causes.
		int toasts = ShadowToast.shownToastCount();
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		search.findViewById(R.id.search).performClick();
		Intent[] next = new Intent[1];
		// A lambda cannot assign a local, so the intent goes into a one-element array;
		// getNextStartedActivity removes it from the queue.
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
				|| ShadowToast.shownToastCount() > toasts || alertAfter(before) != null);
		// Null when the press ended in a toast or an alert, for example the toast shown while the
		// server is stopped.
		return next[0];
	}

	static Results results(Intent intent) {
		assertEquals(Results.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Results.class, intent).setup().get();
	}

	/** The latest alert shown after the given one, a progress dialog excepted. */
	static AlertDialog alertAfter(AlertDialog before) {
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when nothing new has appeared or the newest dialog is a progress dialog, so
		// callers keep waiting for the final alert.
		return latest == before || latest instanceof ProgressDialog ? null : latest;
	}

	static String showing(Results results) {
		return ((TextView) results.findViewById(R.id.showing_text)).getText().toString();
	}

	/** The text of the view with the given id in each row. */
	static List<String> rows(ListView list, int id) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter, so rows off screen are read as well.
			rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		}
		return rows;
	}

	static String lastRequest(String prefix) {
		String last = null;
		// The loop holds the lock of received so the list is not changed while it is walked.
		synchronized (SERVER.received) {
			for (String request : SERVER.received) {
				// Keeps the last matching request in arrival order, or null when none matches.
				last = request.startsWith(prefix) ? request : last;
			}
		}
		return last;
	}

	static int count(String prefix) {
		int n = 0;
		synchronized (SERVER.received) {
			for (String request : SERVER.received) {
				// Used as a before-and-after count around an action.
				n += request.startsWith(prefix) ? 1 : 0;
			}
		}
		return n;
	}

	@Test
	public void keywordCategoryAndStateOpenResults() {
		Search search = open().get();
		Spinner categories = search.findViewById(R.id.recruitmentspin);
		Spinner states = search.findViewById(R.id.countryspin);
		assertEquals("All", categories.getItemAtPosition(0));
		assertEquals("All", states.getItemAtPosition(0));
		pick(search, R.id.recruitmentspin, "Accounting");
		pick(search, R.id.countryspin, "PA");
		Results results = results(search(search, "Clerk"));
		assertEquals("Showing 1 to 1 of 1 Jobs", showing(results));
		ListView list = results.findViewById(R.id.results_listView);
		assertEquals(List.of("Accounts Payable Clerk"), rows(list, R.id.result_title));
		assertEquals(List.of("Allentown, PA"), rows(list, R.id.state));
		String request = lastRequest("GET /searchJobs");
		// The keyword, state and category go out as keywords, searchLevelOne and searchLevelTwo,
		// in that order.
		assertTrue(request, request.contains("&keywords=Clerk&searchLevelOne=PA&searchLevelTwo=Accounting&"));
	}

	@Test
	public void noMatchNoNetworkAndServerDown() throws Exception {
		Search search = open().get();
		EditText keyword = search.findViewById(R.id.keywordedit);
		keyword.setText("Astronaut");
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// The keyboard's search action takes the same path as the button.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> alertAfter(before) != null);
		assertEquals("No matching jobs found. Please search again.",
				shadowOf(alertAfter(before)).getMessage().toString());

		SERVER.stop();
		try {
			assertNull(search(search, "Warehouse"));
			assertEquals("Please try again.", ShadowToast.getTextOfLatestToast());
		} finally {
			SERVER.restart();
		}

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// Clearing the network info leaves no active network; the saved info is restored further
		// down.
		shadowOf(cm).setActiveNetworkInfo(null);
		int requests = SERVER.received.size();
		assertNull(search(search, "Warehouse"));
		assertEquals("Network not available.", ShadowToast.getTextOfLatestToast());
		// No request reaches the server when the network check fails.
		assertEquals(requests, SERVER.received.size());

		// opened without a network, searched once it is back: no category or state is chosen
		Search offline = Robolectric.buildActivity(Search.class).setup().get();
		shadowOf(cm).setActiveNetworkInfo(network);
		assertEquals("Showing 1 to 6 of 6 Jobs", showing(results(search(offline, "clerk"))));
	}

	@Test
	public void zipGeocodedOnceThenNearbyJobs() throws Exception {
		Search search = open().get();
		// fromnamecheck2 switches to zip mode, which shows the zip layout and hides the city one.
		search.findViewById(R.id.fromnamecheck2).performClick();
		assertEquals(View.VISIBLE, search.findViewById(R.id.ziplayout).getVisibility());
		assertEquals(View.GONE, search.findViewById(R.id.citylayout).getVisibility());
		((EditText) search.findViewById(R.id.zipcodeedit)).setText("19103");
		search.findViewById(R.id.fiftymiles).performClick();
		// The geocode count is taken here to show one lookup for this search and none for the
		// repeat.
		int geocodes = count("GET /geocode");
		Results results = results(search(search, ""));
		assertEquals("Showing 1 to 8 of 8 Jobs", showing(results));
		List<String> places = rows(results.findViewById(R.id.results_listView), R.id.state);
		assertEquals("Philadelphia, PA", places.get(0));
		assertEquals(Set.of("Philadelphia, PA", "Trenton, NJ", "Allentown, PA"), new HashSet<String>(places));
		// The zip is sent as its coordinates in lat and lng, with distance=50 from the selected
		// radius.
		assertTrue(lastRequest("GET /jobsNearMe").contains("&lat=39.9522&lng=-75.174&distance=50&pageNo=1"));
		assertEquals(geocodes + 1, count("GET /geocode"));
		// The cache file holds a serialized list whose entry joins zip, latitude and longitude
		// with "|"; the repeat search uses it instead of calling geocode.
		ObjectInputStream cache = new ObjectInputStream(app.openFileInput("zipresult.txt"));
		assertEquals("[{zip=19103|39.9522|-75.174}]", cache.readObject().toString());

		// back and forth between the modes: zip mode starts again at 30 miles, shown and searched
		search.findViewById(R.id.fromnamecheck).performClick();
		search.findViewById(R.id.fromnamecheck2).performClick();
		((EditText) search.findViewById(R.id.zipcodeedit)).setText("19103");
		assertTrue(((RadioButton) search.findViewById(R.id.thirtymiles)).isChecked());
		results = results(search(search, ""));
		// At 30 miles there are 4 jobs, compared with 8 at 50.
		assertEquals("Showing 1 to 4 of 4 Jobs", showing(results));
		// The count is unchanged, so the cached entry was used.
		assertEquals(geocodes + 1, count("GET /geocode"));
	}

	@Test
	public void recentSearchesKeepFiveNewestFirstAndRerun() {
		ActivityController<Search> controller = open();
		Search search = controller.get();
		ListView recent = search.findViewById(R.id.recent_list);
		assertEquals(View.VISIBLE, search.findViewById(R.id.recent_lay).getVisibility());
		// Six searches into a list that keeps five: the empty keyword, shown as All, is the oldest
		// and drops out once Clerk is added.
		for (String keyword : new String[] { "", "Forklift", "Driver", "Mechanic", "Medical", "Clerk" }) {
			if (keyword.equals("Clerk")) {
				assertEquals(List.of("Medical", "Mechanic", "Driver", "Forklift", "All"), rows(recent, R.id.recent_desc));
				pick(search, R.id.recruitmentspin, "Accounting");
				pick(search, R.id.countryspin, "PA");
			}
			assertNotNull(search(search, keyword));
			// Pause and resume, then idle, is how each test gets the screen to show the updated
			// recent list.
			controller.pause().resume();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A search with a category and state reads as keyword, category and state joined by " | ".
		List<String> five = List.of("Clerk | Accounting | PA", "Medical", "Mechanic", "Driver", "Forklift");
		assertEquals(five, rows(recent, R.id.recent_desc));
		assertEquals(View.VISIBLE, recent.getVisibility());

		// a repeat, after a trip to zip mode and back, is not added again
		search.findViewById(R.id.fromnamecheck2).performClick();
		search.findViewById(R.id.fromnamecheck).performClick();
		pick(search, R.id.recruitmentspin, "All");
		pick(search, R.id.countryspin, "All");
		search(search, "Medical");
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(five, rows(recent, R.id.recent_desc));

		// Row 3 is Driver; tapping it reruns that search directly, and the started intent's URL
		// carries an empty state and category.
		recent.performItemClick(recent.getAdapter().getView(3, null, recent), 3, 3);
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals("Showing 1 to 3 of 3 Jobs", showing(results(next[0])));
		assertTrue(next[0].getStringExtra("URL").contains("&keywords=Driver&searchLevelOne=&searchLevelTwo=&"));
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		// A rerun neither adds nor reorders entries.
		assertEquals(five, rows(recent, R.id.recent_desc));
	}

	/** Taps the recent entry with the given text, then comes back from the Results it opens. */
	static void tapRecent(ActivityController<Search> controller, String text) {
		ListView recent = controller.get().findViewById(R.id.recent_list);
		int row = rows(recent, R.id.recent_desc).indexOf(text);
		recent.performItemClick(recent.getAdapter().getView(row, null, recent), row, row);
		// The started intent is taken out of the queue so that later searches start with it empty.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aSearchThatStaysShowsItInTheRecentList() {
		ActivityController<Search> controller = open();
		Search search = controller.get();
		// "and" finds jobs; "zookeeper" finds none, yet it still goes to the top of the recent
		// list.
		assertNotNull(search(search, "and"));
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		search(search, "zookeeper");
		shadowOf(Looper.getMainLooper()).idle();
		ListView recent = search.findViewById(R.id.recent_list);
		assertEquals(List.of("zookeeper", "and"), rows(recent, R.id.recent_desc));
		search.findViewById(R.id.fromnamecheck2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Switching to zip mode leaves both rows shown.
		assertEquals(2, recent.getChildCount());
	}

	@Test
	public void aTappedRecentSearchLeavesNoStateOrRadiusBehind() {
		ActivityController<Search> controller = open();
		Search search = controller.get();
		pick(search, R.id.countryspin, "TX");
		assertNotNull(search(search, ""));
		controller.pause().resume();
		pick(search, R.id.countryspin, "All");
		// After TX is tapped, clerk is searched with the state at All; an empty searchLevelOne
		// shows the tap left no state behind.
		tapRecent(controller, "TX");
		assertEquals("Showing 1 to 6 of 6 Jobs", showing(results(search(search, "clerk"))));
		assertTrue(lastRequest("GET /searchJobs").contains("&keywords=clerk&searchLevelOne=&"));

		search.findViewById(R.id.fromnamecheck2).performClick();
		tapRecent(controller, "clerk");
		((EditText) search.findViewById(R.id.zipcodeedit)).setText("10001");
		// After the clerk entry is tapped in zip mode, a zip search uses the default of 30 miles.
		assertNotNull(search(search, ""));
		assertTrue(lastRequest("GET /jobsNearMe").contains("&distance=30&"));
		controller.pause().resume();
		search.findViewById(R.id.fromnamecheck).performClick();
		tapRecent(controller, "10001 | 30");
		search(search, "clerk");
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		// Newest first: the zip entry reads as zip then radius; the last clerk search repeats an
		// entry and is not added.
		assertEquals(List.of("10001 | 30", "clerk", "TX"), rows(search.findViewById(R.id.recent_list), R.id.recent_desc));
	}

	@Test
	public void deviceIdPostedOnceAndRetriedAfterAFailure() throws Exception {
		// ANDROID_ID is set before app.onCreate so the app reads this id.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robo-device-7");
		app.onCreate();
		SharedPreferences push = app.getSharedPreferences("PUSH", Context.MODE_PRIVATE);
		int posts = count("POST /saveDeviceId");
		SERVER.stop();
		try {
			open();
		} finally {
			SERVER.restart();
		}
		// With the server stopped, no post is recorded and push_key holds an empty string.
		assertEquals("", push.getString("push_key", null));
		assertEquals(posts, count("POST /saveDeviceId"));

		open();
		open();
		// Two opens produce one post; after a success the stored reply is kept and nothing more is
		// posted.
		assertEquals(posts + 1, count("POST /saveDeviceId"));
		assertTrue(lastRequest("POST /saveDeviceId").contains("\"deviceId\":\"robo-device-7\""));
		assertEquals("{\"success\":\"Device robo-device-7 (ANDROID) was registered\"}",
				push.getString("push_key", null));
	}
}
