/*
 * Checks the keyword results screen in city mode: the first page of 25 out of 30, a failed second
 * page shown as an alert and retried on the next scroll to the end, the request for page 2, and
 * the menu sort by title.
 */
package com.welrira.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ResultsTest extends AppTest {

	@Test
	public void scrollingLoadsTheNextPageAndMenuSortsByTitle() throws Exception {
		// cityorZIP is static, so it is set here instead of relying on whatever an earlier test
		// left.
		Search.cityorZIP = false;
		Results results = SearchTest.results(SearchTest.search(SearchTest.open().get(), ""));
		assertEquals("Showing 1 to 25 of 30 Jobs", SearchTest.showing(results));
		ListView list = results.findViewById(R.id.results_listView);
		assertEquals(25, list.getAdapter().getCount());

		// a page that fails is asked for again on the next scroll to the end
		SERVER.stop();
		try {
			list.setSelection(24);
			// On this screen a failed page shows as an alert rather than a toast, so the wait
			// passes over progress dialogs.
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
			assertEquals("Please try again.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		} finally {
			SERVER.restart();
		}
		list.setSelection(0);
		list.setSelection(24);
		waitFor(() -> SearchTest.showing(results).equals("Showing 26 to 30 of 30 Jobs"));
		assertEquals(30, list.getAdapter().getCount());
		// The retried load asks for pageNo=2.
		assertTrue(SearchTest.lastRequest("GET /searchJobs").endsWith("&pageNo=2"));

		List<String> titles = SearchTest.rows(list, R.id.result_title);
		List<String> sorted = new ArrayList<String>(titles);
		// The expected order is case-insensitive; assertNotEquals makes sure the server's order is
		// not already sorted, so the sort is actually exercised.
		sorted.sort(String.CASE_INSENSITIVE_ORDER);
		assertNotEquals(sorted, titles);
		results.findViewById(R.id.share_button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		// The rows are read again from the view after item 2, the sort.
		assertEquals(sorted, SearchTest.rows(results.findViewById(R.id.results_listView), R.id.result_title));
	}
}
