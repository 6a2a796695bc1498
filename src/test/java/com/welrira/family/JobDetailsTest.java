/*
 * End-to-end tests of the job screens against JobServer. jobs fetches pages through
 * Constants.getSearchResult and getListFromJSONARRAY, so the maps compared are the ones the app
 * itself builds. results seeds the statics Results reads before building it. After each click the
 * next started intent is taken from the shadow application and that activity is built with it, so
 * screens chain as they would on a device. Server-side effects are checked in SERVER.received, the
 * raw requests the server logged, and dialogs that follow background requests are awaited with
 * waitFor.
 */
package com.welrira.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 6 to 9 and Results' email and map entries (job 5): a job opened from a search is
 * favourited, listed, emailed, applied for and shown on the map.
 */
public class JobDetailsTest extends AppTest {
	/**
	 * Every filter is empty; jobs appends pageNo to this query for each page.
	 */
	private static final String QUERY = Constants.SEARCH_URL
			+ "&keywords=&searchLevelOne=&searchLevelTwo=&searchLevelThree=&searchLevelFour=&languageType=en";
	private final Application app = RuntimeEnvironment.getApplication();

	/** One page of the stand-in's jobs, as Search reads it. */
	private static List<Map<String, String>> jobs(int page) throws Exception {
		// The reply's SEARCHRESULT array holds the jobs, each turned into a map of string values.
		return Constants.getListFromJSONARRAY(new JSONObject(Constants.getSearchResult(QUERY + "&pageNo=" + page))
				.getJSONArray("SEARCHRESULT"));
	}

	/** Results as Search opens it, holding the given jobs. */
	private Results results(List<Map<String, String>> list) {
		// Results reads its rows and paging counts from these statics, so they must be set before
		// it is built. The copy keeps later changes to list out of the screen.
		Results.list_results = new ArrayList<Map<String, String>>(list);
		Constants.FIRSTiNDEX = "1";
		// The counts describe one page holding every job, e.g. 15 jobs give first 1, last 15,
		// total 15.
		Constants.LASTINDEX = Constants.totalcount = String.valueOf(list.size());
		Intent in = new Intent(app, Results.class).putExtra("URL", QUERY);
		return Robolectric.buildActivity(Results.class, in).setup().get();
	}

	/** Taps a row of the screen's list; returns how it opens the job. */
	private Intent clickRow(Activity screen, int listId, int row) {
		ListView list = (ListView) screen.findViewById(listId);
		// getView builds the row that performItemClick reports, and row serves as both position
		// and id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		// Consumes the intent, so the next call sees the following start.
		Intent in = shadowOf(app).getNextStartedActivity();
		assertEquals(JobDescription.class.getName(), in.getComponent().getClassName());
		return in;
	}

	private JobDescription openRow(Activity screen, int listId, int row) {
		// Builds the job screen from the intent the click produced.
		return Robolectric.buildActivity(JobDescription.class, clickRow(screen, listId, row)).setup().get();
	}

	private <T extends Activity> T next(Class<T> type) {
		Intent in = shadowOf(app).getNextStartedActivity();
		assertEquals(type.getName(), in.getComponent().getClassName());
		return Robolectric.buildActivity(type, in).setup().get();
	}

	/** Picks an entry of the screen's header menu. */
	private static void menu(Activity screen, int item) {
		// On every screen that has one, the header's share button opens the item dialog. Items are
		// picked by position: 0 email and 1 map, and on Favourites 2 sorts.
		screen.findViewById(R.id.share_button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String toastAfterClick(Activity screen, int id) {
		// Resetting first makes a missing toast give null instead of an older text.
		ShadowToast.reset();
		screen.findViewById(id).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for the screen's background request and returns the dialog it ends with. */
	private static AlertDialog resultDialog() {
		// Progress dialogs are skipped; the wait ends only at the dialog shown once the background
		// request is done.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses a dialog's button and lets its handler run. */
	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling runs the handler's posted work before the test checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String lastReceived(String start) {
		// Reads under the list's lock and scans from the newest entry, so the latest matching
		// request wins.
		synchronized (SERVER.received) {
			for (int i = SERVER.received.size() - 1; i >= 0; i--) {
				if (SERVER.received.get(i).startsWith(start)) {
					return SERVER.received.get(i);
				}
			}
		}
		throw new AssertionError("the server got no " + start);
	}

	/** The JSON body of the last such POST the server got. */
	private static JSONObject posted(String start) throws Exception {
		// The text after an entry's first newline is parsed as the body; the limit of 2 keeps any
		// later newlines inside it.
		return new JSONObject(lastReceived(start).split("\n", 2)[1]);
	}

	private static GoogleMap map(Activity screen) {
		// The map fragment lives in the support fragment manager, so the screen must be a
		// FragmentActivity.
		return ((SupportMapFragment) ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();
	}

	private static void assertMarkers(Activity screen, List<Map<String, String>> jobs) {
		GoogleMap map = map(screen);
		assertEquals(jobs.size(), map.getMarkers().size());
		for (int i = 0; i < jobs.size(); i++) {
			Marker marker = map.getMarkers().get(i);
			// Markers follow the list's order and carry the job's location as title. Their
			// positions must match latitute and longitute to within 1e-9.
			assertEquals(jobs.get(i).get("location"), marker.getTitle());
			assertEquals(Double.parseDouble(jobs.get(i).get("latitute")), marker.getPosition().latitude, 1e-9);
			assertEquals(Double.parseDouble(jobs.get(i).get("longitute")), marker.getPosition().longitude, 1e-9);
		}
		// The camera must be centred on the first job.
		LatLng target = map.getCameraTarget();
		assertEquals(Double.parseDouble(jobs.get(0).get("latitute")), target.latitude, 1e-9);
		assertEquals(Double.parseDouble(jobs.get(0).get("longitute")), target.longitude, 1e-9);
	}

	@Test
	public void aJobFromTheResultsShowsAndIsFavouritedOnce() throws Exception {
		List<Map<String, String>> jobs = jobs(1);
		Results results = results(jobs);
		JobDescription job = openRow(results, R.id.results_listView, 2);
		assertEquals(jobs.get(2).get("title"), text(job, R.id.title));
		assertEquals(jobs.get(2).get("location"), text(job, R.id.showing_text));
		// JobDescription.list must equal, as a map, the very row the click chose.
		assertEquals(jobs.get(2), JobDescription.list);

		assertEquals("Job added to Favorites.", toastAfterClick(job, R.id.fav_button_desc));
		Button badge = (Button) job.findViewById(R.id.numbertext);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", badge.getText().toString());
		// The second tap finds the same title and jobId in the file, so the count stays at 1.
		assertEquals("Job already in Favorites.", toastAfterClick(job, R.id.fav_button_desc));
		assertEquals("1", badge.getText().toString());
		assertEquals(1, Constants.getFavourites(job));

		// back on the list the row wears the star
		results = results(jobs);
		ListView list = (ListView) results.findViewById(R.id.results_listView);
		assertEquals(View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.icon2).getVisibility());
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.icon2).getVisibility());

		// the job's own actions open their screens
		job.findViewById(R.id.apply).performClick();
		// The earlier job screen's apply buttons still start their screens after Results was
		// rebuilt.
		assertEquals(LeaveBusinessCard.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		job.findViewById(R.id.applyln).performClick();
		assertEquals(LinkedinFriends.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void favouritesListSortDeleteAndClose() throws Exception {
		List<Map<String, String>> jobs = jobs(1);
		// Row 1's teaser is set to the text "null", the form a JSON null takes after
		// getListFromJSONOBJ.
		jobs.get(1).put("descriptionTeaser", "null");
		Results results = results(jobs);
		// Rows are saved in the order 4, 0, 1, so until it is sorted the favourites list starts
		// with row 4.
		for (int row : new int[] { 4, 0, 1 }) {
			openRow(results, R.id.results_listView, row).findViewById(R.id.fav_button_desc).performClick();
		}
		results.findViewById(R.id.fav_button_lay).performClick();
		Favourites favourites = next(Favourites.class);
		// Favourites shows a progress dialog while loading; the test waits until it closes.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		ListView list = (ListView) favourites.findViewById(R.id.fav_listView);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("3", text(favourites, R.id.numbertext));
		assertEquals(jobs.get(4).get("title"), Favourites.list.get(0).get("title"));
		// a job whose teaser came as null shows none, even in a row used before
		View used = list.getAdapter().getView(0, null, list);
		// Passing a used row as convertView checks that the adapter clears the teaser instead of
		// keeping the previous row's text.
		TextView teaser = (TextView) list.getAdapter().getView(2, used, list).findViewById(R.id.desc);
		assertEquals("", teaser.getText().toString());

		// sort by title
		menu(favourites, 2);
		// After the sort, Favourites.list must be in case-insensitive title order.
		List<String> titles = new ArrayList<String>();
		for (Map<String, String> job : Favourites.list) {
			titles.add(job.get("title"));
		}
		List<String> sorted = new ArrayList<String>(titles);
		sorted.sort(String.CASE_INSENSITIVE_ORDER);
		assertEquals(sorted, titles);
		// Opening row 0 must show the first sorted title, so the rows follow Favourites.list.
		assertEquals(titles.get(0), text(openRow(favourites, R.id.fav_listView, 0), R.id.title));

		// email the list
		menu(favourites, 0);
		// Email from Favourites shows its own header and sends all three ids, comma-separated in
		// list order, in one POST.
		EmailthisJob email = next(EmailthisJob.class);
		assertEquals("Email Favorite Jobs", text(email, R.id.header_text));
		type(email, R.id.nameedit, "Di Fox");
		type(email, R.id.emailedit, "di@mail.example.com");
		email.findViewById(R.id.submit).performClick();
		assertEquals("3 jobs (Favorite) were emailed to di@mail.example.com for Di Fox.",
				shadowOf(resultDialog()).getMessage().toString());
		JSONObject mail = posted("POST /emailJobs").getJSONObject("mailList");
		assertEquals(Favourites.list.get(0).get("jobId") + "," + Favourites.list.get(1).get("jobId") + ","
				+ Favourites.list.get(2).get("jobId"), mail.getString("jobId"));

		// delete asks; No keeps the job, Yes removes it from the list, the file and the badge
		View row = list.getAdapter().getView(0, null, list);
		// The delete icon asks first, and the negative button must leave all 3 entries in the
		// file.
		row.findViewById(R.id.icon2).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to delet Favorite Job?", shadowOf(ask).getMessage().toString());
		press(ask, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(3, Constants.getFavourites(favourites));
		row.findViewById(R.id.icon2).performClick();
		// Yes removes the entry from the adapter, the file and the badge alike.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(2, Constants.getFavourites(favourites));
		assertEquals("2", text(favourites, R.id.numbertext));
		// What remains is the sorted titles minus the first one.
		assertEquals(titles.subList(1, 3), Arrays.asList(Favourites.list.get(0).get("title"), Favourites.list.get(1).get("title")));

		// removing the last one closes the list and goes back to the search
		for (int i = 0; i < 2; i++) {
			// Deleting the last two empties the file, which finishes the screen and starts Search.
			list.getAdapter().getView(0, null, list).findViewById(R.id.icon2).performClick();
			press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		}
		assertEquals(0, Constants.getFavourites(favourites));
		assertTrue(favourites.isFinishing());
		assertEquals(Search.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noFavouritesToastAndClose() {
		// With no saved file, Favourites shows a toast and closes at once.
		Favourites favourites = Robolectric.buildActivity(Favourites.class).setup().get();
		assertEquals("No Favorite Jobs found!", ShadowToast.getTextOfLatestToast());
		assertTrue(favourites.isFinishing());
	}

	@Test
	public void emailOneJobChecksTheFormAndShowsTheServersSentence() throws Exception {
		List<Map<String, String>> jobs = jobs(1);
		Results results = results(jobs);
		// The row 3 job is kept as a controller, so it can be paused and resumed later.
		ActivityController<JobDescription> job = Robolectric.buildActivity(JobDescription.class,
				clickRow(results, R.id.results_listView, 3)).setup();
		// Opening row 5 overwrites JobDescription.list; the resume below must restore row 3.
		openRow(results, R.id.results_listView, 5);
		job.pause().resume(); // back on the first job
		menu(job.get(), 0);
		EmailthisJob email = next(EmailthisJob.class);
		assertEquals("Email This Job", text(email, R.id.header_text));
		// The heading must show row 3's title, proving onResume put that job back.
		assertEquals(jobs.get(3).get("title"), text(email, R.id.heading1));

		// The checks run in order: both fields empty, then email missing, then email invalid. Each
		// toast is checked before the next field is fixed.
		assertEquals("Please enter required fields!", toastAfterClick(email, R.id.submit));
		type(email, R.id.nameedit, "Ann Lee");
		assertEquals("Please enter Email", toastAfterClick(email, R.id.submit));
		type(email, R.id.emailedit, "ann.example.com");
		assertEquals("Please enter valid Email", toastAfterClick(email, R.id.submit));
		// An address containing a space is refused as well.
		type(email, R.id.emailedit, "ann lee@mail.example.com");
		assertEquals("Please enter valid Email", toastAfterClick(email, R.id.submit));
		type(email, R.id.emailedit, "ann@mail.example.com");
		email.findViewById(R.id.submit).performClick();
		AlertDialog done = resultDialog();

		String got = lastReceived("GET /emailJob?");
		// A single job goes by GET to /emailJob, form-encoded: the space in the name becomes '+'
		// and '@' becomes %40.
		assertTrue(got, got.contains("&jobId=" + jobs.get(3).get("jobId") + "&name=Ann+Lee&email=ann%40mail.example.com"));
		assertEquals("The job " + jobs.get(3).get("title") + " was emailed to ann@mail.example.com for Ann Lee.",
				shadowOf(done).getMessage().toString());
		// The neutral button closes the email screen.
		press(done, DialogInterface.BUTTON_NEUTRAL);
		assertTrue(email.isFinishing());
	}

	@Test
	public void emailTheResultListSendsAtMost25Ids() throws Exception {
		List<Map<String, String>> jobs = jobs(1);
		jobs.addAll(jobs(2));
		// Together the two pages hold 30 jobs, more than the 25 the list email may carry.
		assertEquals(30, jobs.size());
		Results results = results(jobs);
		menu(results, 0);
		EmailthisJob email = next(EmailthisJob.class);
		assertEquals("Email Search Jobs List", text(email, R.id.header_text));
		type(email, R.id.nameedit, "Bo Diaz");
		type(email, R.id.emailedit, "Bo@Mail.example.com");
		email.findViewById(R.id.submit).performClick();
		AlertDialog done = resultDialog();

		JSONObject mail = posted("POST /emailJobs").getJSONObject("mailList");
		StringBuilder ids = new StringBuilder();
		// The expected ids are the first 25 in list order, comma-separated, so jobs 26 to 30 are
		// left out.
		for (int i = 0; i < 25; i++) {
			ids.append(i == 0 ? "" : ",").append(jobs.get(i).get("jobId"));
		}
		assertEquals(ids.toString(), mail.getString("jobId"));
		assertEquals("Results", mail.getString("emailType"));
		// The address typed in mixed case must arrive in lower case.
		assertEquals("bo@mail.example.com", mail.getString("email"));
		assertEquals("25 jobs (Results) were emailed to bo@mail.example.com for Bo Diaz.",
				shadowOf(done).getMessage().toString());
	}

	@Test
	public void quickApplyPostsTheJobAndRemembersTheDetails() throws Exception {
		List<Map<String, String>> jobs = jobs(1);
		Map<String, String> chosen = jobs.get(3);
		JobDescription job = openRow(results(jobs), R.id.results_listView, 3);
		job.findViewById(R.id.apply).performClick();
		LeaveBusinessCard apply = next(LeaveBusinessCard.class);
		// The desired position field starts out filled with the job's title.
		assertEquals(chosen.get("title"), text(apply, R.id.desiredpositionedit));

		type(apply, R.id.nameedit, "Cy Park");
		type(apply, R.id.phonenumberedit, "2155550100");
		type(apply, R.id.emailedit, "cy@mail.example.com");
		type(apply, R.id.cityedit, "Philadelphia");
		type(apply, R.id.zipcodeedit, "19103");
		// With the state still on "Select State", the form counts as incomplete even though all
		// the text fields are filled.
		assertEquals("Please enter required fields!", toastAfterClick(apply, R.id.save));
		Spinner state = (Spinner) apply.findViewById(R.id.statedit);
		// The spinner lists Constants.states, so indexOf gives PA's position with the leading
		// prompt counted.
		state.setSelection(Constants.states.indexOf("PA"));
		// Idling lets the selection listener run.
		shadowOf(Looper.getMainLooper()).idle();
		type(apply, R.id.emailedit, "cy@mail");
		// After the state, the checks go email, then phone, then zip; an address whose domain has
		// no dot is refused.
		assertEquals("Please enter valid Email", toastAfterClick(apply, R.id.save));
		type(apply, R.id.emailedit, "cy@mail.example.com");
		type(apply, R.id.phonenumberedit, "555-0100");
		// A dashed seven-digit number is refused; ten plain digits pass.
		assertEquals("Please enter valid phone number", toastAfterClick(apply, R.id.save));
		type(apply, R.id.phonenumberedit, "2155550100");
		type(apply, R.id.zipcodeedit, "1910");
		// A four-digit zip is refused; five digits pass.
		assertEquals("Please enter valid zipcode", toastAfterClick(apply, R.id.save));
		type(apply, R.id.zipcodeedit, "19103");
		apply.findViewById(R.id.save).performClick();
		AlertDialog done = resultDialog();
		assertTrue(shadowOf(done).getMessage().toString().startsWith("Your contact information has been successfully submitted."));

		// The POST to /apply carries the job's ids, title and coordinates, with the latitute value
		// under the key latitude, plus the form's profile and address.
		JSONObject sent = posted("POST /apply");
		assertEquals("Quick Apply", sent.getString("applySource"));
		assertEquals(chosen.get("jobId"), sent.getString("jobId"));
		assertEquals(chosen.get("title"), sent.getString("jobTitle"));
		assertEquals(chosen.get("actualJobId"), sent.getString("actualJobId"));
		assertEquals(chosen.get("latitute"), sent.getString("latitude"));
		assertEquals("Cy Park", sent.getJSONObject("userProfile").getString("fullName"));
		assertEquals("PA", sent.getJSONObject("address").getString("state"));
		assertEquals("19103", sent.getJSONObject("address").getString("postalCode"));
		press(done, DialogInterface.BUTTON_NEUTRAL);
		assertTrue(apply.isFinishing());

		// next time the form comes back filled
		job.findViewById(R.id.apply).performClick();
		// Reopening the form must bring back every detail entered, the state spinner included; the
		// idle lets the saved values load first.
		apply = next(LeaveBusinessCard.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Cy Park", text(apply, R.id.nameedit));
		assertEquals("2155550100", text(apply, R.id.phonenumberedit));
		assertEquals("cy@mail.example.com", text(apply, R.id.emailedit));
		assertEquals("Philadelphia", text(apply, R.id.cityedit));
		assertEquals("19103", text(apply, R.id.zipcodeedit));
		assertEquals("PA", ((Spinner) apply.findViewById(R.id.statedit)).getSelectedItem());
	}

	@Test
	public void mapsPlaceAMarkerPerJobAndCentreOnTheFirst() throws Exception {
		List<Map<String, String>> jobs = jobs(1);
		Results results = results(jobs);
		// Results' map entry places a marker for every job in the list.
		menu(results, 1);
		assertMarkers(next(ResultsMapJobresults.class), jobs);

		JobDescription job = openRow(results, R.id.results_listView, 5);
		menu(job, 1);
		// From a job screen the map shows only that job, row 5.
		assertMarkers(next(JobonMap.class), jobs.subList(5, 6));

		List<Map<String, String>> favourites = new ArrayList<Map<String, String>>();
		// Favourites are saved from rows 7 and then 2, and the favourites map must place them in
		// that saved order.
		for (int row : new int[] { 7, 2 }) {
			openRow(results, R.id.results_listView, row).findViewById(R.id.fav_button_desc).performClick();
			favourites.add(jobs.get(row));
		}
		results.findViewById(R.id.fav_button_lay).performClick();
		Favourites list = next(Favourites.class);
		// The favourites list loads behind a progress dialog, so the test waits for it to close
		// before using the menu.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		menu(list, 1);
		assertMarkers(next(FavouritesonMap.class), favourites);
	}
}
