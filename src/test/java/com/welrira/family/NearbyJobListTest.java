/*
 * Drives the nearby-jobs list from start to finish. A search on the map screen opens the list, and
 * the test then checks paging, recovery from a failed page load, the title sort, the map of all
 * loaded jobs and the email post. The two static helpers read one row's title and pick an item
 * from the share button's dialog. Both rely on that dialog being the latest one shown. Data passes
 * between steps through static fields of the screens (MapResults.list_results,
 * JobDescription.result), so assertions on those fields must come after the actions that fill
 * them.
 */
package com.welrira.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 12: the list of the jobs near me (MapResults) and its menu: sort, map, email. */
public class NearbyJobListTest extends AppTest {

	/**
	 * Builds a fresh row view from the adapter instead of reading a visible child, so off-screen
	 * positions such as 29 can be read too.
	 */
	static String row(ListView rows, int position) {
		TextView title = (TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.result_title);
		return title.getText().toString();
	}

	/**
	 * Items are picked by index: this test uses 0 for email, 1 for the map and 2 for the sort, in
	 * the order of the dialog's item list.
	 */
	static void pickFromMenu(MapResults list, int item) {
		list.findViewById(R.id.share_button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void theListPagesOnScrollSortsShowsItsJobsOnTheMapAndEmailsThem() throws Exception {
		JobsonMap screen = JobsNearMeTest.openAtPhiladelphia();
		JobsNearMeTest.search(screen, R.id.radioButton4);
		screen.findViewById(R.id.maptojoblist).performClick();
		assertEquals(MapResults.class.getName(), HomeTest.nextScreen());

		// Robolectric records the started intent but does not launch the activity, so the list is
		// built here, without that intent.
		MapResults list = Robolectric.buildActivity(MapResults.class).setup().get();
		TextView showing = (TextView) list.findViewById(R.id.showing_text);
		waitFor(() -> showing.getText().length() > 0);
		// 30 results at 25 per page give a first page of 1 to 25.
		assertEquals("Showing 1 to 25 of 30 Jobs", showing.getText().toString());
		ListView rows = (ListView) list.findViewById(R.id.results_listView);
		assertEquals(25, rows.getAdapter().getCount());
		assertEquals("Warehouse Associate", row(rows, 0));

		// a page that fails is asked for again on the next scroll to the end
		SERVER.stop();
		try {
			// Selecting the last row, 24, is the scroll to the end that asks for page two; with
			// the server stopped that request fails and the toast shows it.
			rows.setSelection(24);
			waitFor(() -> "Please try again.".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// The restart sits in finally so that a failed wait does not leave the server down for
			// the steps and tests that follow.
			SERVER.restart();
		}
		// Going back to row 0 first means that selecting 24 again is a new scroll to the end,
		// which retries page two.
		rows.setSelection(0);
		rows.setSelection(24);
		waitFor(() -> showing.getText().toString().startsWith("Showing 26"));
		// The second page holds the remaining 5 jobs, 26 to 30, so the adapter then holds all 30.
		assertEquals("Showing 26 to 30 of 30 Jobs", showing.getText().toString());
		assertEquals(30, rows.getAdapter().getCount());

		// Item 2 sorts by title, which moves Warehouse Associate from row 0 to row 29.
		pickFromMenu(list, 2);
		assertEquals("Accounts Payable Clerk", row(rows, 0));
		assertEquals("Warehouse Associate", row(rows, 29));
		// Clicking position 0 after the sort must open the first job in sorted order, so the click
		// reads the sorted data.
		rows.performItemClick(null, 0, 0);
		assertEquals(JobDescription.class.getName(), HomeTest.nextScreen());
		assertEquals("Accounts Payable Clerk", JobDescription.result.get("title"));

		pickFromMenu(list, 1);
		assertEquals(JobsNearmeMapJobs.class.getName(), HomeTest.nextScreen());
		JobsNearmeMapJobs onMap = Robolectric.buildActivity(JobsNearmeMapJobs.class).setup().get();
		GoogleMap map = ((SupportMapFragment) onMap.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		// Every loaded job from both pages gets a marker, and the camera centres on the latitude
		// of the first list_results entry.
		assertEquals(30, map.getMarkers().size());
		assertEquals(Double.parseDouble(MapResults.list_results.get(0).get("latitute")),
				map.getCameraTarget().latitude, 1e-9);

		pickFromMenu(list, 0);
		assertEquals(EmailthisJob.class.getName(), HomeTest.nextScreen());
		EmailthisJob email = Robolectric.buildActivity(EmailthisJob.class).setup().get();
		((TextView) email.findViewById(R.id.nameedit)).setText("Cy Park");
		((TextView) email.findViewById(R.id.emailedit)).setText("cy@mail.example.com");
		// The count taken before the tap lets the email post be found as the first request
		// received after it.
		int before = SERVER.received.size();
		email.findViewById(R.id.submit).performClick();
		// A ProgressDialog is also an AlertDialog, so the wait passes over it until the result
		// dialog appears.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("25 jobs (NearBy) were emailed to cy@mail.example.com for Cy Park.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		String post = SERVER.received.get(before);
		assertTrue(post, post.startsWith("POST /emailJobs\n"));
		// Splitting at the first newline separates the request line from the JSON body, whose
		// mailList object holds the fields.
		JSONObject mail = new JSONObject(post.split("\n", 2)[1]).getJSONObject("mailList");
		assertEquals("NearBy", mail.getString("emailType"));
		// The expected value is the jobId of the first 25 list_results entries, in the list's
		// current order, joined by commas with no spaces.
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < 25; i++) {
			ids.append(i == 0 ? "" : ",").append(MapResults.list_results.get(i).get("jobId"));
		}
		assertEquals(ids.toString(), mail.getString("jobId"));
	}
}
