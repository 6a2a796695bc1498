/*
 * Runs a three-legged OAuth 1.0a sign-in through scribe. SignInAsync fetches a request token off
 * the main thread and loads the authorization page into the web view. When that page redirects to
 * CALLBACK, the WebViewClient stops the load and starts ProfileAsync. ProfileAsync trades the
 * oauth_verifier for an access token, signs a GET of PROFILE, flattens the JSON into the static
 * list and opens ApplyLinkedIn. requestToken and accessToken are instance state shared across
 * these steps, so getAuthorizationUrl must run before getAccessToken, and get or post only after
 * that; either failure shows a retry toast.
 */
package com.welrira.family;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirenia.commons.auth.OAuthConnector;
import com.brirenia.commons.auth.OAuthable;

import java.util.Map;

import org.json.JSONObject;
import org.scribe.builder.ServiceBuilder;
import org.scribe.builder.api.DefaultApi10a;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Response;
import org.scribe.model.Token;
import org.scribe.model.Verb;
import org.scribe.model.Verifier;
import org.scribe.oauth.OAuthService;

/**
 * Signs the member in to LinkedIn (OAuth 1.0a) in ln_webview, keeps the member's profile in list
 * and opens ApplyLinkedIn. The endpoints sit on the LinkedIn base, read once from the system
 * property "linkedin.base".
 */
public class LinkedinFriends extends Activity implements OAuthable, OAuthConnector {

	/**
	 * Set by ProfileAsync before ApplyLinkedIn starts. Nested parts such as positions or
	 * educations stay as their JSON text.
	 */
	public static Map<String, String> list;

	/**
	 * Read once, when the class loads, so the tests set the property first; every endpoint below
	 * is built on this value.
	 */
	static final String LINKEDIN = System.getProperty("linkedin.base", "https://api.linkedin.com");
	static final String CONSUMER_KEY = "sf-consumer-key";
	static final String CONSUMER_SECRET = "sf-consumer-secret";
	/**
	 * A custom-scheme redirect target. The web view never loads it; the URL only marks the
	 * redirect to intercept.
	 */
	static final String CALLBACK = "x-oauthflow-linkedin://callback";
	/**
	 * The field selectors in the path choose which profile parts come back, and format=json makes
	 * the body readable by JSONObject.
	 */
	static final String PROFILE = LINKEDIN
			+ "/v1/people/~:(first-name,last-name,email-address,public-profile-url,industry,main-address,location,phone-numbers,educations,positions)?format=json";

	private OAuthService service;
	private Token requestToken, accessToken;
	private WebView ln_webview;

	/** LinkedIn's OAuth 1.0a endpoints on the LinkedIn base. */
	public static class LinkedInBaseApi extends DefaultApi10a {
		/**
		 * scribe calls these three methods to find each OAuth step, so all of them follow the
		 * configured base.
		 */
		public String getRequestTokenEndpoint() {
			return LINKEDIN + "/uas/oauth/requestToken";
		}

		public String getAccessTokenEndpoint() {
			return LINKEDIN + "/uas/oauth/accessToken";
		}

		public String getAuthorizationUrl(Token requestToken) {
			return LINKEDIN + "/uas/oauth/authorize?oauth_token=" + requestToken.getToken();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.linkedinweb);
		Constants.startSessionGA(this, "Linked In");
		// The service is built here, so none of the token methods may run before onCreate. The
		// callback passed in is where the authorization page redirects.
		service = new ServiceBuilder().provider(new LinkedInBaseApi()).apiKey(CONSUMER_KEY)
				.apiSecret(CONSUMER_SECRET).callback(CALLBACK).build();

		ln_webview = (WebView) findViewById(R.id.ln_webview);
		ln_webview.getSettings().setJavaScriptEnabled(true);
		ln_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps the web view from loading the custom-scheme URL. Every
				// other page, the login form included, loads normally.
				if (url.startsWith(CALLBACK)) {
					new ProfileAsync().execute(Uri.parse(url));
					return true;
				}
				return false;
			}
		});
		// The token and profile calls block on the network, so they run in AsyncTasks.
		new SignInAsync().execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Constants.stopSession();
	}

	public Token getRequestToken() {
		// The token is kept because getAccessToken must exchange this same request token later.
		requestToken = service.getRequestToken();
		return requestToken;
	}

	public String getAuthorizationUrl() {
		return service.getAuthorizationUrl(getRequestToken());
	}

	public Token getAccessToken(Uri callbackUrl, Verifier verifier) {
		// The access token comes from the stored request token and the verifier.
		accessToken = service.getAccessToken(requestToken, verifier);
		return accessToken;
	}

	public Response get(String url) {
		return send(new OAuthRequest(Verb.GET, url));
	}

	public Response post(String url) {
		return send(new OAuthRequest(Verb.POST, url));
	}

	private Response send(OAuthRequest request) {
		// Needs accessToken, which only getAccessToken sets.
		service.signRequest(accessToken, request);
		return request.send();
	}

	/** Gets a request token and shows LinkedIn's authorization page. */
	class SignInAsync extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			try {
				// Any failure, e.g. no network, becomes null, which onPostExecute turns into a
				// toast and finish.
				return getAuthorizationUrl();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String url) {
			if (url != null) {
				ln_webview.loadUrl(url);
			} else {
				Constants.showToast(LinkedinFriends.this, "Please try again.");
				finish();
			}
		}
	}

	/** Trades the callback's verifier for an access token, then reads the member's profile. */
	class ProfileAsync extends AsyncTask<Uri, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Uri... params) {
			try {
				// The verifier comes from the callback's query, e.g.
				// "...callback?oauth_token=t&oauth_verifier=v1" yields v1.
				getAccessToken(params[0], new Verifier(params[0].getQueryParameter("oauth_verifier")));
				Response response = LinkedinFriends.this.get(PROFILE);
				// A reply that is not successful counts as failure and is never parsed.
				if (!response.isSuccessful()) {
					return false;
				}
				list = Constants.getListFromJSONOBJ(new JSONObject(response.getBody()));
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean done) {
			if (done) {
				startActivity(new Intent(getApplicationContext(), ApplyLinkedIn.class));
			} else {
				Constants.showToast(LinkedinFriends.this, "Please try again.");
			}
			// finish runs on both paths, so after success ApplyLinkedIn takes this screen's place
			// and Back does not return to the sign-in page.
			finish();
		}
	}
}
