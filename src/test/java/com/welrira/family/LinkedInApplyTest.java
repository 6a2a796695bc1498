/*
 * Checks Apply with LinkedIn from start to end against the server from AppTest. openSignIn stores
 * a real search result in JobDescription.result, taps Apply and opens the LinkedinFriends sign-in
 * screen. callbackOf reads the redirect the authorization page gives, and handing it to the
 * screen's WebViewClient completes the sign-in. The ApplyLinkedIn form then opens filled from the
 * profile, and saving it posts to /apply. JobDescription.result and LinkedinFriends.list are
 * static and shared between screens, so each test sets them before building the screen that reads
 * them.
 */
package com.welrira.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LinkedInApplyTest extends AppTest {

	/**
	 * Started activities are recorded on the application, so each step reads the next screen from
	 * here.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Opens a real job of the stand-in and taps Apply with LinkedIn: the sign-in screen. */
	private LinkedinFriends openSignIn() throws Exception {
		// A Forklift search for page 1 with every search level empty; its first result is the job
		// applied for.
		String reply = Constants.getSearchResult(Constants.SEARCH_URL
				+ "&keywords=Forklift&searchLevelOne=&searchLevelTwo=&searchLevelThree=&searchLevelFour=&languageType=en&pageNo=1");
		// Set before JobDescription is built, and the posted application is later compared with
		// this map.
		JobDescription.result = Constants.getListFromJSONARRAY(
				new JSONObject(reply).getJSONArray("SEARCHRESULT")).get(0);
		JobDescription job = Robolectric.buildActivity(JobDescription.class).setup().get();
		job.findViewById(R.id.applyln).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(LinkedinFriends.class.getName(), next.getComponent().getClassName());
		// The screen is built from the started intent, so it gets whatever the job screen put in
		// it.
		return Robolectric.buildActivity(LinkedinFriends.class, next).setup().get();
	}

	/** The authorization page the screen loads, fetched as the WebView would: its redirect. */
	private static String callbackOf(WebView webView) throws Exception {
		// The page may load after setup returns, so this waits until the WebView has a URL.
		waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl())
				.openConnection();
		// Redirects are not followed, so the 302 itself and its Location header can be read.
		page.setInstanceFollowRedirects(false);
		assertEquals(302, page.getResponseCode());
		return page.getHeaderField("Location");
	}

	private static void type(ApplyLinkedIn form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	private static String text(ApplyLinkedIn form, int id) {
		return ((EditText) form.findViewById(id)).getText().toString();
	}

	private static void saveGivesToast(ApplyLinkedIn form, String toast) {
		// Resetting first means a toast from an earlier save cannot pass the assertion.
		ShadowToast.reset();
		form.findViewById(R.id.save).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signInFillsTheFormAndAValidFormPostsTheApplication() throws Exception {
		LinkedinFriends signIn = openSignIn();
		WebView webView = (WebView) signIn.findViewById(R.id.ln_webview);
		String callback = callbackOf(webView);
		assertTrue(callback, callback.startsWith(LinkedinFriends.CALLBACK));
		// Returning true shows the screen handles the callback itself rather than letting the
		// WebView load it.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, callback));
		waitFor(signIn::isFinishing);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(ApplyLinkedIn.class.getName(), next.getComponent().getClassName());

		ApplyLinkedIn form = Robolectric.buildActivity(ApplyLinkedIn.class, next).setup().get();
		assertEquals("Dana Rivers", text(form, R.id.nameeditlinked));
		assertEquals("dana.rivers@mail.example", text(form, R.id.emaileditlinked));
		assertEquals("215-555-0199", text(form, R.id.phoneditlinked));
		assertEquals("Logistics and Supply Chain", text(form, R.id.positioninteditlinked));
		assertEquals("Harbor Freight Lines", text(form, R.id.emplyereditlinked));
		assertEquals("Shift Supervisor", text(form, R.id.jobtitleeditlinked));
		assertEquals("Greater Philadelphia Area", text(form, R.id.citystateeditlinked));
		assertEquals("Bachelor of Science", text(form, R.id.educationeditlinked));
		assertEquals("2015", text(form, R.id.yeargdeditlinked));
		assertEquals("Business Administration", text(form, R.id.majorstudyditlinked));

		form.findViewById(R.id.save).performClick();
		// While the post runs, the latest dialog may be a ProgressDialog, so this waits for the
		// result dialog after it.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(done).getMessage().toString().contains("successfully submitted"));

		List<String> received = SERVER.received;
		String post = null;
		// The server adds to this list while requests arrive, so it is read under its lock; the
		// last POST /apply is kept.
		synchronized (received) {
			for (String request : received) {
				if (request.startsWith("POST /apply\n")) {
					post = request;
				}
			}
		}
		// The request's first line is "POST /apply" and the JSON body begins after the first
		// newline.
		JSONObject sent = new JSONObject(post.substring(post.indexOf('\n') + 1));
		assertEquals("LinkedIn", sent.getString("applySource"));
		assertEquals(JobDescription.result.get("jobId"), sent.getString("jobId"));
		assertEquals("Forklift Operator", sent.getString("jobTitle"));
		assertEquals(JobDescription.result.get("companyName"), sent.getString("company"));
		assertEquals(JobDescription.result.get("actualJobId"), sent.getString("actualJobId"));
		assertEquals("Dana Rivers", sent.getJSONObject("userProfile").getString("fullName"));
		assertEquals("dana.rivers@mail.example", sent.getJSONObject("userProfile").getString("email"));
		assertEquals("2015", sent.getJSONObject("educationHistory").getString("endYear"));
		assertEquals("Bachelor of Science", sent.getJSONObject("educationHistory").getString("degree"));
		assertEquals("Shift Supervisor", sent.getJSONObject("workHistory").getString("jobDescription"));
	}

	@Test
	public void emptiedOrBadFieldsGiveTheirToasts() {
		// The profile is filled in directly, so the form opens without a sign-in; phoneNumbers and
		// positions are JSON text, as the form reads them.
		LinkedinFriends.list = new HashMap<String, String>();
		LinkedinFriends.list.put("firstName", "Dana");
		LinkedinFriends.list.put("lastName", "Rivers");
		LinkedinFriends.list.put("emailAddress", "dana.rivers@mail.example");
		LinkedinFriends.list.put("publicProfileUrl", "http://www.linkedin.example/in/danarivers");
		LinkedinFriends.list.put("industry", "Logistics");
		LinkedinFriends.list.put("mainAddress", "12 Elm St");
		LinkedinFriends.list.put("phoneNumbers", "{\"values\":[{\"phoneNumber\":\"215-555-0199\"}]}");
		LinkedinFriends.list.put("positions",
				"{\"values\":[{\"title\":\"Supervisor\",\"company\":{\"name\":\"Harbor\"}}]}");
		ApplyLinkedIn form = Robolectric.buildActivity(ApplyLinkedIn.class).setup().get();
		int before = SERVER.received.size();

		// No location in the profile: the required city is left empty.
		saveGivesToast(form, "Please enter required fields!");
		type(form, R.id.citystateeditlinked, "Philadelphia, PA");
		type(form, R.id.nameeditlinked, "");
		saveGivesToast(form, "Please enter required fields!");
		type(form, R.id.nameeditlinked, "Dana Rivers");
		// "dana.rivers@mail" has no dot after the @, and the next address has a space; both are
		// refused.
		type(form, R.id.emaileditlinked, "dana.rivers@mail");
		saveGivesToast(form, "Please enter valid Email");
		type(form, R.id.emaileditlinked, "dana rivers@mail.example");
		saveGivesToast(form, "Please enter valid Email");
		// None of these saves reached the server.
		assertEquals(before, SERVER.received.size());
	}

	@Test
	public void aRefusedVerifierGivesAToastAndNoForm() throws Exception {
		LinkedinFriends signIn = openSignIn();
		WebView webView = (WebView) signIn.findViewById(R.id.ln_webview);
		// Only the verifier value, up to the next &, is replaced, so the rest of the callback
		// stays valid.
		String callback = callbackOf(webView).replaceAll("oauth_verifier=[^&]*", "oauth_verifier=wrong");
		ShadowToast.reset();
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, callback);
		waitFor(signIn::isFinishing);
		assertEquals("Please try again.", ShadowToast.getTextOfLatestToast());
		// A refused verifier finishes the sign-in screen with a toast and opens no form.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
