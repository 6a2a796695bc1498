/*
 * Static state and helpers shared by every screen. Each URL constant is concatenated when the
 * class first loads, so "server.base" must be set before any code touches Constants; later changes
 * to the property are never seen. Screens pass search choices, paging counts and flags through the
 * public static fields, so a field holds whatever the last writer left there. Network reads go
 * through getSearchResult, the JSON replies become lists of string maps through
 * getListFromJSONARRAY and getListFromJSONOBJ, and the favourites file is read back through
 * deserializeData.
 */
package com.welrira.family;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Values the screens hand on to each other, the server's URLs and the helpers they share. The
 * URLs are built on one setting, the server's base, read once from the system property
 * "server.base".
 */
public class Constants {

	public static final String APPTITLE = "SelectFamily";
	public static final String refNum = "SF1001";

	/**
	 * The property is read once, when the class loads; without it the default base is used. Every
	 * URL below is built from this value, so all of them move together.
	 */
	public static final String SERVER = System.getProperty("server.base", "http://jobs.example");
	/**
	 * SEARCH_URL already has a query string, so callers append further parameters with '&', as the
	 * tests do with keywords and pageNo.
	 */
	public static final String SEARCH_URL = SERVER + "/searchJobs?refNum=" + refNum;
	public static final String ALLJOBS = SEARCH_URL;
	public static final String JOBSNEARME = SERVER + "/jobsNearMe?refNum=" + refNum;
	/**
	 * Ends in "address=", so the caller appends the address; if the URL is fetched through
	 * getSearchResult, only spaces in it get encoded.
	 */
	public static final String ZIPCODETOLAT = SERVER + "/geocode?address=";
	public static final String EMAIL = SERVER + "/emailJob?refNum=" + refNum;
	public static final String EMAIL_URL = SERVER + "/emailJobs";
	public static final String LEAVEBUSINESSCARD = SERVER + "/apply";
	public static final String APPLYLINKEDIN = LEAVEBUSINESSCARD;
	public static final String ContactUs = SERVER + "/branches?refNum=" + refNum;
	public static final String ContactUs_NEAR = ContactUs;

	public static final String TRACKING_ID = "UA-00000000-0";
	/**
	 * Each list is one string split on '%'. getStates and addUIData build their lists from these
	 * strings, so adding a code or category here is enough to make it appear.
	 */
	private static final String STATE_CODES = "AL%AK%AZ%AR%CA%CO%CT%DE%FL%GA%HI%ID%IL%IN%IA%KS%KY%LA%ME%MD%MA%MI%MN%MS%MO%MT%NE%NV%NH%NJ%NM%NY%NC%ND%OH%OK%OR%PA%RI%SC%SD%TN%TX%UT%VT%VA%WA%WV%WI%WY";
	private static final String CATEGORIES = "Manufacturing/Production%Warehouse%Human Resources%General Labor%Maintenance/Mechanic%Banking/Mortgage%Drivers%Purchasing%Marketing/Sales%Machine Operator%Accounting%Administrative/Clerical%Retail/Customer Service%Electrical/Mechanical Assembly%Graphic Design%Forklift Drivers%Data Entry/Processing%Management%Call Centers%Technicians%Food Service%Distribution%Computers%Medical/Dental%Professional%Insurance%Drafting/CAD";

	public static String TOAST_DATA = "";
	/**
	 * Paging counts are kept as decimal text rather than ints; the tests seed them with
	 * String.valueOf(list.size()).
	 */
	public static String totalcount = "0", FIRSTiNDEX = "0", LASTINDEX = "0";
	public static String USER_KEYWORD = "", USER_JOBCATEGORY = "", USER_COUNTRY = "",
			USER_ZIPCODE = "", USER_LAT = "", USER_LON = "", ZIPCODE = "", SEARCH_PAGE = "";
	public static int MILES, USER_MILES;
	public static boolean isEmail_list, isResultPage;

	/**
	 * Filled by getStates and addUIData. Each of those clears the list before filling it, so
	 * calling them again never duplicates entries.
	 */
	public static List<String> states = new ArrayList<String>();
	public static List<String> recruitmentList = new ArrayList<String>();
	public static List<String> countryList = new ArrayList<String>();

	/**
	 * Set by the most recent startSessionGA. stopSession acts only on this tracker and does
	 * nothing before the first session.
	 */
	private static Tracker tracker;

	/** "Select State" first, then the state codes. */
	public static void getStates() {
		// The list is cleared first, so it always ends with 51 entries: the prompt and the 50
		// codes. Because the prompt is at index 0, indexOf gives a code's position plus one, e.g.
		// AL is at 1.
		states.clear();
		states.add("Select State");
		states.addAll(Arrays.asList(STATE_CODES.split("%")));
	}

	/** The category and state lists of the search form, "All" first. */
	public static void addUIData() {
		// Both lists are cleared first, like in getStates. countryList reuses the state codes, so
		// it holds "All" plus 50 codes, 51 entries in all.
		recruitmentList.clear();
		recruitmentList.add("All");
		recruitmentList.addAll(Arrays.asList(CATEGORIES.split("%")));
		countryList.clear();
		countryList.add("All");
		countryList.addAll(Arrays.asList(STATE_CODES.split("%")));
	}

	/** The glyphs drawn with fonticons.ttf: 0 home, 1 share, 2 favourite, 3 mail, 4 menu. */
	public static List<String> getActualITEMS() {
		// Arrays.asList gives a fixed-size list, so callers may index it but not add to it;
		// JobDescription takes get(1) for its share button.
		return Arrays.asList("\u2302", "\u21aa", "\u2605", "\u2709", "\u2630");
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void ShowAlert(Context context, String message) {
		// The OK button has no listener, so a tap only dismisses the dialog.
		new AlertDialog.Builder(context).setTitle(APPTITLE).setMessage(message)
				.setPositiveButton("OK", null).create().show();
	}

	public static boolean isNetAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network; that case is
		// reported as unavailable instead of throwing.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Asks the settings widget to switch GPS on when the location providers allowed lack it. */
	public static void turnGPSOn(Context context) {
		String provider = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		// A null setting counts as GPS missing. When "gps" already appears in the allowed
		// providers, no broadcast is sent.
		if (provider == null || !provider.contains("gps")) {
			Intent poke = new Intent();
			poke.setClassName("com.android.settings",
					"com.android.settings.widget.SettingsAppWidgetProvider");
			poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
			poke.setData(Uri.parse("3"));
			context.sendBroadcast(poke);
		}
	}

	/** Replaces every occurrence of the literal text find, not a pattern. */
	public static String replaceAll(String text, String find, String replacement) {
		// String.replace matches literal text, so '.', '*' or '$' in find carry no pattern
		// meaning, unlike String.replaceAll.
		return text.replace(find, replacement);
	}

	/** Each object of the array as a map of its values' text. */
	public static List<Map<String, String>> getListFromJSONARRAY(JSONArray array) throws Exception {
		// The result keeps the array's order, and an empty array gives an empty list.
		// getJSONObject throws on the first element that is not an object, and the maps built so
		// far are dropped.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < array.length(); i++) {
			list.add(getListFromJSONOBJ(array.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * Every value as its text: a nested object or array as its JSON text, JSON null as "null".
	 */
	public static Map<String, String> getListFromJSONOBJ(JSONObject object) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// Numbers become their text, e.g. 42.5 gives "42.5". A nested value is kept whole as
			// one string, so only one level is flattened.
			map.put(key, String.valueOf(object.get(key)));
		}
		return map;
	}

	public static HttpClient getNewHttpClient() {
		return new DefaultHttpClient();
	}

	/** The body of a GET, a newline after each line, or "" when the request fails. */
	public static String getSearchResult(String url) {
		HttpClient client = getNewHttpClient();
		try {
			// Only spaces are encoded before the request, e.g. "a b" becomes "a%20b"; the caller
			// must encode every other character.
			HttpResponse response = client.execute(new HttpGet(replaceAll(url, " ", "%20")));
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity()
					.getContent()));
			StringBuilder body = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine strips line endings and each line gets "\n" back, so a non-empty body
				// always ends in a newline.
				body.append(line + "\n");
			}
			reader.close();
			return body.toString();
		} catch (Exception e) {
			System.out.println(e.getMessage());
			client.getConnectionManager().shutdown();
			return "";
		}
	}

	/** The number of saved favourite jobs. */
	public static int getFavourites(Context context) {
		// An empty list is passed as the fallback, so a missing or unreadable file counts as zero
		// favourites.
		return deserializeData("sffavorite.txt", new ArrayList<Map<String, String>>(), context).size();
	}

	/** The stored list, or list unchanged when the file is missing or unreadable. */
	@SuppressWarnings("unchecked")
	public static List<Map<String, String>> deserializeData(String filename,
			List<Map<String, String>> list, Context context) {
		// FileNotFoundException is the normal first-run case and stays silent. Any other failure
		// is printed, and the list passed in is returned unchanged in both cases.
		try {
			FileInputStream fis = context.openFileInput(filename);
			ObjectInputStream ois = new ObjectInputStream(fis);
			// The cast is unchecked, so wrong element types only surface when callers read the
			// maps.
			list = (List<Map<String, String>>) ois.readObject();
			ois.close();
		} catch (FileNotFoundException e) {
			// nothing saved yet
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public static void setLocationToAllLists(String location, TextView textView) {
		textView.setText(location);
	}

	/** Sizes a list inside a scroll view to show all its rows. */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// With no adapter the list keeps its current height.
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh and measured with unspecified specs (0, 0), so the total is
			// the sum of the rows' natural heights.
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, hence count - 1: three rows of 40 with a divider of 2
		// give 120 + 2 * 2 = 124.
		params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	public static void startSessionGA(Context context, String screen) {
		// The shared tracker is replaced on every screen start, so stopSession later ends
		// whichever session started last.
		tracker = GoogleAnalytics.getInstance(context).getTracker(TRACKING_ID);
		tracker.setStartSession(true);
		// The event category is the screen name plus "_Activity", e.g. "About Us_Activity"; the
		// label is empty and the value -1.
		tracker.trackEvent(screen + "_Activity", screen, "", (long) -1);
		tracker.trackView();
	}

	public static void stopSession() {
		if (tracker != null) {
			tracker.setStartSession(false);
		}
	}
}
