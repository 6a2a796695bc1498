/*
 * Checks the Jobs Near Me map screen (JobsonMap) against the job server from AppTest, with
 * Robolectric standing in for the device's location services. locate sets the providers and the
 * last known fix before the screen is built, because the screen reads them when it starts.
 * openAtPhiladelphia and search wait on the screen's isComple flag, so each assertion reads a
 * finished search. The result line, the map markers and the More Jobs button are then compared
 * with the counts the server returns for each radius, keyword and page.
 */
package com.welrira.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

/** Job 11: jobs near me on the map (JobsonMap) from a location fix. */
public class JobsNearMeTest extends AppTest {

	/** Sets the location services as given and, with a fix, makes it the network's last known one. */
	static void locate(boolean on, Double lat, Double lng) {
		// GPS and network are switched together, so the screen sees location services as wholly on
		// or wholly off.
		ShadowLocationManager manager = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE));
		manager.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
		manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
		// With a null latitude no fix is stored, which is how the services-off test leaves the
		// screen without a location.
		if (lat != null) {
			Location fix = new Location(LocationManager.NETWORK_PROVIDER);
			fix.setLatitude(lat);
			fix.setLongitude(lng);
			fix.setTime(System.currentTimeMillis());
			manager.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		}
	}

	static GoogleMap map(JobsonMap screen) {
		// The markers and the camera are read through the map of the fragment with id map, not
		// through the screen itself.
		return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	static String text(JobsonMap screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Clicks the view and waits for the search it starts to be shown. */
	static void search(JobsonMap screen, int id) {
		screen.findViewById(id).performClick();
		// The click alone does not prove the search ran, so this waits until the screen marks the
		// search as complete.
		waitFor(() -> screen.isComple);
	}

	/** Opens Jobs Near Me at Philadelphia and waits for the first search. */
	static JobsonMap openAtPhiladelphia() {
		// The same fix gives every test that uses it one known first search.
		locate(true, 39.9526, -75.1652);
		JobsonMap screen = Robolectric.buildActivity(JobsonMap.class).setup().get();
		waitFor(() -> screen.isComple);
		return screen;
	}

	@Test
	public void locationServicesOffShowsTheAlert() {
		// Services off and no fix means the screen must ask for settings instead of searching.
		locate(false, null, null);
		JobsonMap screen = Robolectric.buildActivity(JobsonMap.class).setup().get();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(alert);
		assertEquals("Location Services Not Active", shadowOf(alert).getTitle().toString());
		// The positive button must both finish the screen and start the location settings action,
		// and both are checked.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> screen.isFinishing());
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getAction());
	}

	@Test
	public void aFixShowsTheJobsWithin500MilesThenEachRadius() {
		JobsonMap screen = openAtPhiladelphia();
		String last = SERVER.received.get(SERVER.received.size() - 1);
		// The first search is sent with the fix's latitude and a 500-mile distance, and
		// radioButton3 is checked to match.
		assertTrue(last, last.contains("lat=39.9526") && last.contains("distance=500"));
		assertEquals("1 to 20 of 20", text(screen, R.id.jobstext));
		GoogleMap map = map(screen);
		assertEquals(20, map.getMarkers().size());
		LatLng target = map.getCameraTarget();
		assertEquals(39.9526, target.latitude, 1e-9);
		assertEquals(-75.1652, target.longitude, 1e-9);
		// Only 20 jobs come back, all shown on one page, so More Jobs stays hidden.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.morejobs).getVisibility());
		assertTrue(((RadioButton) screen.findViewById(R.id.radioButton3)).isChecked());

		search(screen, R.id.radioButton1);
		assertEquals("1 to 8 of 8", text(screen, R.id.jobstext));
		assertEquals(8, map.getMarkers().size());
		search(screen, R.id.radioButton2);
		assertEquals("1 to 12 of 12", text(screen, R.id.jobstext));
		assertEquals(12, map.getMarkers().size());
		search(screen, R.id.radioButton4);
		// At radioButton4 the server has 30 jobs and only 25 are shown, so "1 to 25 of 30" appears
		// with 25 markers and More Jobs becomes visible.
		assertEquals("1 to 25 of 30", text(screen, R.id.jobstext));
		assertEquals(25, map.getMarkers().size());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.morejobs).getVisibility());
	}

	@Test
	public void keywordSearchKeepsTheRadius() {
		JobsonMap screen = openAtPhiladelphia();
		((TextView) screen.findViewById(R.id.keywordedit)).setText("clerk");
		search(screen, R.id.search);
		assertEquals("1 to 4 of 4", text(screen, R.id.jobstext));
		assertEquals(4, map(screen).getMarkers().size());
		// "clerk" finds 4 jobs at the default radius and 6 at radioButton4, so changing the radius
		// keeps the keyword.
		search(screen, R.id.radioButton4);
		assertEquals("1 to 6 of 6", text(screen, R.id.jobstext));
		// the keyboard's search key, all jobs still chosen
		TextView keyword = (TextView) screen.findViewById(R.id.keywordedit);
		keyword.setText("driver");
		// The keyboard's search action runs the same search as the button: "driver" gives 3 jobs
		// and 3 markers.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> screen.isComple);
		assertEquals("1 to 3 of 3", text(screen, R.id.jobstext));
		assertEquals(3, map(screen).getMarkers().size());
	}

	@Test
	public void allJobsReadsTheKeywordAndEachMarkerOpensItsOwnJob() throws Exception {
		// A second fix, so this test does not depend on the Philadelphia results.
		locate(true, 39.9612, -82.9988);
		ActivityController<JobsonMap> controller = Robolectric.buildActivity(JobsonMap.class).setup();
		JobsonMap screen = controller.get();
		waitFor(() -> screen.isComple);
		((TextView) screen.findViewById(R.id.keywordedit)).setText("operator");
		search(screen, R.id.radioButton4);
		assertEquals("1 to 6 of 6", text(screen, R.id.jobstext));
		((TextView) screen.findViewById(R.id.keywordedit)).setText("");
		// Once the keyword is emptied, radioButton4 returns every job, so the loop covers each
		// marker.
		search(screen, R.id.radioButton4);
		GoogleMap map = map(screen);
		for (Marker marker : map.getMarkers()) {
			map.getOnInfoWindowClickListener().onInfoWindowClick(marker);
			// Tapping the info window must set JobDescription.result to that marker's own job, and
			// its latitute and longitute values must match the marker exactly (delta 0).
			assertEquals(marker.getPosition().latitude, Double.parseDouble(JobDescription.result.get("latitute")), 0);
			assertEquals(marker.getPosition().longitude, Double.parseDouble(JobDescription.result.get("longitute")), 0);
		}

		// a job that comes without a latitude still shows, at latitude 0
		JSONArray jobs = standIn("jobs");
		// The first job is copied through its JSON text, so removing latitute does not change the
		// original entry.
		JSONObject keeper = new JSONObject(jobs.getJSONObject(0).toString()).put("title", "Lighthouse Keeper");
		keeper.remove("latitute");
		jobs.put(keeper);
		try {
			((TextView) screen.findViewById(R.id.keywordedit)).setText("lighthouse");
			search(screen, R.id.radioButton4);
		} finally {
			// Later searches are answered from this array, as the "1 to 1 of 1" result shows, so
			// the extra job is removed even if the search fails.
			jobs.remove(jobs.length() - 1);
		}
		assertEquals("1 to 1 of 1", text(screen, R.id.jobstext));
		assertEquals(0, map.getMarkers().get(0).getPosition().latitude, 0);

		// leaving the screen ends its location updates
		LocationManager manager = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
		// One network location request while the screen lives, none after destroy.
		assertEquals(1, shadowOf(manager).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
		controller.destroy();
		assertEquals(0, shadowOf(manager).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
	}

	@Test
	public void moreJobsLoadsPage2AndAMarkerOpensItsJob() {
		JobsonMap screen = openAtPhiladelphia();
		GoogleMap map = map(screen);
		map.getOnInfoWindowClickListener().onInfoWindowClick(map.getMarkers().get(0));
		// The first marker opens JobDescription with job 5001.
		assertEquals(JobDescription.class.getName(), HomeTest.nextScreen());
		assertEquals("5001", JobDescription.result.get("jobId"));

		search(screen, R.id.radioButton4);
		search(screen, R.id.morejobs);
		String last = SERVER.received.get(SERVER.received.size() - 1);
		// More Jobs asks for page 2 and adds its 5 jobs to the 25 already on the map, giving 30
		// markers.
		assertTrue(last, last.contains("pageNo=2"));
		assertEquals("26 to 30 of 30", text(screen, R.id.jobstext));
		assertEquals(30, map.getMarkers().size());
		// a new search starts again at page 1, and its More Jobs asks for page 2
		search(screen, R.id.search);
		// The search button starts again at page 1, and More Jobs after it still asks for page 2.
		assertEquals("1 to 25 of 30", text(screen, R.id.jobstext));
		search(screen, R.id.morejobs);
		assertEquals("26 to 30 of 30", text(screen, R.id.jobstext));
		search(screen, R.id.radioButton4);
		assertEquals("1 to 25 of 30", text(screen, R.id.jobstext));
		// A radius search also starts at page 1 and clears the page-2 markers: 25 remain, not 30.
		assertEquals(25, map.getMarkers().size());
	}
}
