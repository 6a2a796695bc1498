/*
 * Runs a job search screen where the user either enters a keyword and picks a category and state,
 * or enters a zip code with a 30, 50 or 150 mile radius. The search runs in a background task,
 * which stores the parsed response in static fields of Results and Constants and then opens
 * Results. The filters live in the fields keyword, jobCategory, country, user_zip and miles; the
 * form widgets, SaveHistory and taps on the recent list write them, and the search tasks read them
 * on worker threads. Submitting the form calls SaveHistory and then results(), while a recent
 * entry sets the fields itself and calls only results(). Up to five recent searches are kept
 * newest first in the private file recentdataselect.txt, and zip code coordinates are cached in
 * zipresult.txt.
 */
package com.welrira.family;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Search extends BaseActivity {

	private TextView header_text, updatetxt, recentsearches, norecent_text,
			home_button, share_button;
	public static List<Map<String, String>> list;
	/**
	 * JSON text holding the category and location lists, taken from preferences or from the
	 * built-in default in CategoryAsync.
	 */
	public String JsonstrRes;
	private TextView recruitment_text, keyword_text, text, text2, where,
			zipcode, menu_button;
	private RadioButton fiftymiles, thirtymiles, onefiftymiles, miles30,
			miles50, miles150;
	private AutoCompleteTextView keywordedit;
	private EditText zipcodeedit;
	/**
	 * result holds the raw response text of the last search, and search_cat holds the query suffix
	 * that the last search task built.
	 */
	public String result, search_cat;
	/**
	 * isComple is set when CategoryAsync finishes so that its animation thread stops. isException
	 * is set when SearchAsync fails and is cleared once the failure is reported.
	 */
	public boolean isComple, isException;
	public boolean isZip; // indicates zipcode Data need to be read from file or
							// parse from server
	public boolean isExcpn; // set when the zip code search fails
	/**
	 * Keeps the loader animation thread looping. Each task sets it when it starts and clears it
	 * when it finishes.
	 */
	protected boolean isMain;
	/**
	 * Set when the background step of CategoryAsync fails; onPostExecute then shows a toast
	 * instead of filling the spinners, and resets it.
	 */
	public boolean isExe;
	public ImageView loderImage;
	private Spinner recruitment;
	private Spinner country_spinner;
	private Button search;
	/**
	 * Current search filters, where an empty string means no filter. They are read by both search
	 * tasks when they build the query.
	 */
	protected String keyword = "", country = "";
	public String jobCategory = "";
	private ResultsAdapter adapter;
	private LinearLayout recent_lay, cityLayout, zipLayout;
	private ListView recent_list;
	/**
	 * Recent searches, newest first. Each entry is a map with any of the keys keyword,
	 * jobcategory, country, ZipCode and MILES, or only ALL mapped to "All" when the search had no
	 * filter. ResultsAdapter reads this list directly.
	 */
	ArrayList<HashMap<String, String>> recentData = new ArrayList<HashMap<String, String>>();
	String radiusSelected = "";
	private String json;
	private HttpEntity r_entity;
	private String user_zip = "";
	private CheckBox citySearch, zipcodeSearch;
	private Typeface face, lato_face, Select_face, lato_bold_face, lato2_face,
			lator_face;
	/**
	 * Temporary flag for the duplicate check in SaveHistory, set when a match is found and reset
	 * before the method returns.
	 */
	private boolean isRecent = false;
	/**
	 * Becomes nonzero in SaveHistory once any filter is present, which tells it whether to store
	 * an ALL entry; it is reset to 0 afterwards.
	 */
	private int isrecent = 0;
	public String recentKeyword = "", recentCategory = "", recentCountry = "";
	private boolean isFirstResume = true;
	/**
	 * Spinner items with "All" at position 0 followed by the sorted values. CategoryAsync fills
	 * them, and onCreate clears them before initUi starts that task.
	 */
	final ArrayList<String> locationarray = new ArrayList<String>();
	final ArrayList<String> categoryarray = new ArrayList<String>();
	/**
	 * Loader animation frames, shown in array order at one frame every 100 ms and wrapping back to
	 * the first.
	 */
	int[] LODERIMAGE_IDS = { R.drawable.ball_16, R.drawable.ball_15,
			R.drawable.ball_14, R.drawable.ball_13, R.drawable.ball_12,
			R.drawable.ball_11, R.drawable.ball_10, R.drawable.ball_09,
			R.drawable.ball_08, R.drawable.ball_07, R.drawable.ball_06,
			R.drawable.ball_05, R.drawable.ball_04, R.drawable.ball_03,
			R.drawable.ball_02, R.drawable.ball_01 };
	private static final String TAG = "tag";
	/**
	 * True means zip mode. It is static, so the mode outlives this activity instance, and initUi
	 * reads it to choose which layout to show.
	 */
	static boolean cityorZIP = false;

	/**
	 * Builds the form, loads the recent list and wires every listener; all of this is skipped when
	 * the activity is launched from history.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A launch from history starts a fresh Search with FLAG_ACTIVITY_CLEAR_TOP, and this
		// instance builds no views.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
			startActivity(new Intent(getApplicationContext(), Search.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		} else {
			// Uncaught exceptions on any thread are routed to UnCaughtException for this activity.
			Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(
					Search.this));
			// Must come before setContentView, because window features cannot be requested after
			// content is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			try {
				setContentView(R.layout.search);
				// Sending Google Analytics
				Constants.startSessionGA(Search.this, "Job Search");

				// CategoryAsync appends to these lists, so they are emptied before initUi starts
				// it; otherwise the entries would be duplicated.
				locationarray.clear();
				categoryarray.clear();
				initUi();
				// deserializeData returns the passed list unchanged when the file is missing or
				// unreadable, so on a first run recentData stays an empty list.
				recentData = deserializeData("recentdataselect.txt",
						recentData);

				// fill the recent list once the layout is ready
				if (recentData.size() > 0) {
					// Posted so that the adapter is set and the list height is measured from its
					// rows after the current layout pass.
					new Handler().post(new Runnable() {
						@Override
						public void run() {

							recent_list.setAdapter(new ResultsAdapter(
									getApplicationContext()));
							Constants
									.setListViewHeightBasedOnChildren(recent_list);
						}
					});
				} else {
					// With no saved searches, the list is hidden and the empty-state layout is
					// shown instead.
					recent_list.setVisibility(View.GONE);
					recent_lay.setVisibility(View.VISIBLE);
				}

				recent_list
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(
									AdapterView<?> parent,
									View view,
									int position, long id) {
								// The adapter counts recentData directly, so the row position is
								// also the index into recentData.
								HashMap<String, String> hashmap = recentData
										.get(position);
								if (Constants
										.isNetAvailable(getApplicationContext())) {

									// checking from all
									String all = hashmap.get("ALL");
									all = removeNull(all);
									// An "All" entry clears every filter, so results() runs
									// SearchAsync with empty parameters.
									if (all.equals("All")) {
										keyword = "";
										jobCategory = "";
										country = "";
										user_zip = "";
										miles = 0;

									} else {
										keyword = hashmap.get("keyword");
										keyword = removeNull(keyword);
										jobCategory = hashmap
												.get("jobcategory");
										jobCategory = removeNull(jobCategory);
										country = hashmap.get("country");
										country = removeNull(country);
										user_zip = hashmap.get("ZipCode");
										user_zip = removeNull(user_zip);
										// A stored zip of "0" counts as no zip, which sends the
										// search down the plain path.
										if (user_zip.equals("0")) {
											user_zip = "";
										}
										String mil = hashmap.get("MILES");
										mil = removeNull(mil);
										// A missing MILES value becomes 0. For example, {keyword:
										// "Drivers", ZipCode: "12345", MILES: "50"} gives keyword
										// "Drivers", user_zip "12345" and miles 50, and results()
										// then chooses ZipCodeSearchAsync. The spinners and text
										// fields are left unchanged.
										if (mil.length() == 0) {
											mil = "0";
										}
										miles = Integer.parseInt(mil);

									}

									// SaveHistory is not called here, so replaying an entry leaves
									// the list order and the file as they are.
									results();
								} else {
									Constants
											.showToast(
													Search.this,
													"Network not available.");
								}

							}
						});

				// Search button: hides the keyboard, then saves the form to history and runs the
				// search when the network is available.
				search.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								keywordedit.getWindowToken(), 0);
						if (Constants.isNetAvailable(getApplicationContext())) {

							// SaveHistory copies the form into the filter fields, so it must run
							// before results().
							SaveHistory();
							results();
						} else {

							Constants.showToast(getApplicationContext(),
									"Network not available.");
						}

					}
				});

				keywordedit
						.setOnEditorActionListener(new TextView.OnEditorActionListener() {

							public boolean onEditorAction(TextView v,
									int actionId, KeyEvent event) {
								boolean handled = false;
								// Only the keyboard's search action is handled. Any other action
								// returns false so that the default handling still happens.
								if (actionId == EditorInfo.IME_ACTION_SEARCH) {
									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											keywordedit.getWindowToken(), 0);
									if (Constants
											.isNetAvailable(getApplicationContext())) {

										SaveHistory();
										results();
									} else {

										Constants
												.showToast(
														getApplicationContext(),
														"Network not available.");
									}

									handled = true;
								}
								return handled;
							}
						});

				// Same as the keyword field, for the zip field's search action.
				zipcodeedit
						.setOnEditorActionListener(new TextView.OnEditorActionListener() {

							public boolean onEditorAction(TextView v,
									int actionId, KeyEvent event) {
								boolean handled = false;
								if (actionId == EditorInfo.IME_ACTION_SEARCH) {
									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											zipcodeedit.getWindowToken(), 0);
									if (Constants
											.isNetAvailable(getApplicationContext())) {

										SaveHistory();
										results();
									} else {

										Constants
												.showToast(
														getApplicationContext(),
														"Network not available.");
									}

									handled = true;
								}
								return handled;
							}
						});

				// The two checkboxes behave as a pair. Each listener acts only when its own box
				// becomes checked, switches the visible layout, unchecks the other box and records
				// the mode in cityorZIP.
				citySearch
						.setOnCheckedChangeListener(new OnCheckedChangeListener() {

							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								if (citySearch.isChecked()) {
									cityLayout.setVisibility(View.VISIBLE);
									zipLayout.setVisibility(View.GONE);
									zipcodeSearch.setChecked(false);
									cityorZIP = false;
								}
							}
						});

				zipcodeSearch
						.setOnCheckedChangeListener(new OnCheckedChangeListener() {

							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {

								if (zipcodeSearch.isChecked()) {
									citySearch.setChecked(false);
									cityLayout.setVisibility(View.GONE);
									zipLayout.setVisibility(View.VISIBLE);
									cityorZIP = true;
								}
							}
						});

				// Clearing the zip text makes SaveHistory read an empty zip, which leads to a
				// plain search. The box is checked again so that tapping an already checked box
				// cannot leave both boxes unchecked.
				citySearch.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						user_zip = "";
						zipcodeedit.setText("");
						citySearch.setChecked(true);
						zipcodeSearch.setChecked(false);

					}
				});

				// Entering zip mode resets the radius to 30 and checks its button, matching the
				// default that initUi sets for zip mode.
				zipcodeSearch.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						miles = 30;
						miles30.setChecked(true);
						citySearch.setChecked(false);
						zipcodeSearch.setChecked(true);
					}
				});

			} catch (Exception e) {

				// Any setup failure is printed and passed to
				// UnCaughtException.uncaughtExceptionForEmail, and the activity stays open.
				System.out.println(e.toString());
				UnCaughtException.uncaughtExceptionForEmail(e);
			}
		}
	}

	/**
	 * Reads the current form into a recent-search entry and saves the list. The spinners are
	 * assigned only in CategoryAsync.onPostExecute; until then no category or state is chosen.
	 * A tapped recent entry sets the fields without the form, so every value is read here.
	 */
	protected void SaveHistory() {

		user_zip = zipcodeedit.getText().toString();
		keyword = keywordedit.getText().toString();
		// The radius is the checked button's with a zip, and 0 without one, as city mode sets.
		miles = 0;
		if (user_zip.length() != 0) {
			miles = miles150.isChecked() ? 150 : miles50.isChecked() ? 50 : 30;
		}
		Constants.MILES = miles;

		// "All" is position 0 of both lists and is stored as an empty filter.
		jobCategory = recruitment == null ? "All" : recruitment.getSelectedItem().toString();
		country = country_spinner == null ? "All" : country_spinner.getSelectedItem().toString();

		if (jobCategory.equals("All")) {
			jobCategory = "";
		}
		if (country.equals("All")) {
			country = "";
		}

		// setting into hashmap
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The values 100 to 500 only mark that some field was stored; the only test on isrecent is
		// whether it is zero.
		if (keyword.length() != 0) {
			hashMap.put("keyword", keyword);
			isrecent = 100;
		}

		if (jobCategory.length() != 0) {
			hashMap.put("jobcategory", jobCategory);
			isrecent = 200;
		}

		if (country.length() != 0) {
			hashMap.put("country", country);
			isrecent = 300;

		}

		if (user_zip.length() != 0) {
			hashMap.put("ZipCode", user_zip);
			isrecent = 400;

			// setting miles only if zip is true
			if (miles != 0) {
				hashMap.put("MILES", String.valueOf(miles));
				isrecent = 500;
			}
		}

		// A search with no filters is stored as the single pair ALL to "All".
		if (isrecent == 0) {
			hashMap.put("ALL", "All");
		} else {
			isrecent = 0;
		}

		// old hashmap

		HashMap<String, String> hashMap2;

		for (int i = 0; i < recentData.size(); i++) {
			hashMap2 = recentData.get(i);

			String all = hashMap2.get("ALL");
			all = removeNull(all);
			// This matches only when both entries are "All" entries. For a filtered new entry,
			// hashMap.get("ALL") is null, and "".equals(null) is false.
			if (all.equals(hashMap.get("ALL"))) {
				isRecent = true;
				break;
			}
			String mk = hashMap2.get("keyword");
			String mjc = hashMap2.get("jobcategory");
			String mc = hashMap2.get("country");

			String um = hashMap2.get("MILES");
			String zip = hashMap2.get("ZipCode");

			mk = removeNull(mk);
			mjc = removeNull(mjc);
			mc = removeNull(mc);

			um = removeNull(um);
			if (um.length() == 0) {
				um = "0";
			}

			zip = removeNull(zip);

			// Fields are compared after missing ones are normalized to "", and miles is compared
			// as text. For example, an old city entry has no MILES, so um is "0", which matches
			// miles 0 from a city search, since "0".equals(0 + "").
			if (mk.equals(keyword) && mjc.equals(jobCategory)
					&& mc.equals(country) && um.equals(miles + "")
					&& zip.equals(user_zip)) {
				isRecent = true;
				break;
			}
		}
		// A duplicate is not moved to the front; the list keeps its order but is still rewritten
		// below.
		if (!isRecent) {
			recentData.add(0, hashMap);
		} else {
			isRecent = false;
		}

		// Keeps at most five entries. As on disk the list is newest first, and the new entry sits
		// at the front, so index k is the oldest stored entry. Example: stored [E, D, C, B, A] plus
		// new F gives [F, E, D, C, B, A]; removing index 5 drops A, leaving [F, E, D, C, B].
		if (recentData.size() > 5) {
			int k = recentData.size() - 1;
			while (recentData.size() > 5) {
				recentData.remove(k);
				k--;
			}
		}

		// The list is written in memory order, newest first. The five-entry example above is
		// written as [F, E, D, C, B].
		ArrayList<HashMap<String, String>> recentData2 = new ArrayList<HashMap<String, String>>();

		// The copy holds the same map objects as recentData, in the same order.
		for (int i = 0; i < recentData.size(); i++) {
			recentData2.add(recentData.get(i));
		}

		// The file is replaced with the trimmed list, and the visible list is rebuilt from
		// recentData.
		serializeData("recentdataselect.txt", recentData2);
		showRecentList();
	}

	/**
	 * Turns null into "", so callers can call equals and length on values read from the history
	 * maps.
	 */
	private String removeNull(String mk) {
		if (mk == null) {
			mk = "";
		}
		return mk;
	}

	/**
	 * Starts a search from the current filter fields, always from page 1. An empty user_zip
	 * selects the keyword, category and state search; otherwise the coordinate search runs.
	 */
	protected void results() {

		Results.pageNo = 1;

		if (user_zip.length() == 0) {

			new SearchAsync().execute();
		} else {

			new ZipCodeSearchAsync().execute();
		}

	}

	/**
	 * Parses a search response, keeps the whole object in Results.JSON, stores the paging strings
	 * in Constants and the SEARCHRESULT rows in Results.list_results. An empty or malformed
	 * response, or a missing key, throws, and the calling task reports the search as failed.
	 */
	public void getJsonData(String result_json) throws Exception {

		JSONObject jsonObject = new JSONObject(result_json);
		Results.JSON = jsonObject;
		JSONObject resp = jsonObject.getJSONObject("PAGINATIONDETAILS");
		Constants.FIRSTiNDEX = resp.getString("firstItemIndex");

		Constants.totalcount = resp.getString("totalCount");

		JSONArray post_data = jsonObject.getJSONArray("SEARCHRESULT");
		Constants.LASTINDEX = resp.getString("lastItemIndex");

		Results.list_results = Constants.getListFromJSONARRAY(post_data);

	}

	/**
	 * Reads the first element of the "results" array, follows its geometry to location, and sets
	 * the lat and lon fields from lat and lng. Each nested value is read as a string and parsed
	 * again as JSON. It returns one entry whose "zip" value is "zip|lat|lon", for example
	 * "12345|40.71|-74.00", which is the cache format that ZipCodeSearchAsync splits. An empty
	 * results array throws.
	 */
	public HashMap<String, String> getZipData(String result_json)
			throws Exception {

		JSONObject jsonObject = new JSONObject(result_json);

		JSONArray resp = jsonObject.getJSONArray("results");
		Results.Zip_responce = Constants.getListFromJSONARRAY(resp);
		String json = Results.Zip_responce.get(0).get("geometry");
		jsonObject = new JSONObject(json);
		json = Constants.getListFromJSONOBJ(jsonObject).get("location");
		jsonObject = new JSONObject(json);

		Map<String, String> map3 = Constants.getListFromJSONOBJ(jsonObject);
		lat = map3.get("lat");
		lon = map3.get("lng");
		HashMap<String, String> lat_lon_map = new HashMap<String, String>();
		lat_lon_map.put("zip", user_zip + "|" + lat + "|" + lon);
		System.out.println("  " + lat + "   " + lon);

		return lat_lon_map;
	}

	// functional methods

	public String getSearchResult(String url) throws Exception {
		// Permits network calls on the calling thread, since this method is also reached from the
		// search tasks' background threads.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// Fetches the URL with a GET request and returns the body text, or "" when the request or
		// the read fails.
		HttpClient httpclient = null;

		try {
			json = "";
			// Spaces are replaced with %20 before the request is built; no other characters are
			// escaped here.
			String uRL = Constants.replaceAll(url, " ", "%20");

			InputStream is = null;
			httpclient = Constants.getNewHttpClient();
			HttpGet httpGet = new HttpGet(uRL);
			// Execute HTTP Get Request

			HttpResponse httpResponse = httpclient.execute(httpGet);
			is = httpResponse.getEntity().getContent();

			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				StringBuilder sb = new StringBuilder();
				String line = null;
				// Lines are joined with "\n", so the text ends with a newline, which JSON parsing
				// ignores.
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				json = sb.toString();

			} catch (Exception e) {
				// A read failure only logs, and json keeps the "" set above, so callers get an
				// empty string.
				Log.e("Buffer Error", "Error converting result " + e.toString());
			}

		} catch (Exception e) {
			// A request failure shuts the client's connections down and returns "", which then
			// fails JSON parsing in the callers.
			System.out.println(e.getMessage());
			httpclient.getConnectionManager().shutdown(); // shut down the
															// connection on
															// catch
			return "";
		}

		return json;

	}

	/**
	 * Finds the views, loads the typefaces from assets, wires the radius buttons, starts the
	 * spinner load and sets the initial city or zip mode from cityorZIP.
	 */
	private void initUi() {
		loderImage = (ImageView) findViewById(R.id.gif);
		face = Typeface.createFromAsset(getApplicationContext().getAssets(),
				"fonticons.ttf");
		Select_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "selectfamily .ttf");
		lato_face = Typeface.createFromAsset(
				getApplicationContext().getAssets(), "Lato-Reg.ttf");
		lato_bold_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Lato-Bol.ttf");
		lato2_face = Typeface.createFromAsset(
				getApplicationContext().getAssets(), "Lato-Reg.ttf");
		lator_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Lato-RegIta.ttf");

		search = (Button) findViewById(R.id.search);

		keywordedit = (AutoCompleteTextView) findViewById(R.id.keywordedit);

		recent_list = (ListView) findViewById(R.id.recent_list);
		recent_list.setDrawSelectorOnTop(true);
		recent_lay = (LinearLayout) findViewById(R.id.recent_lay);

		citySearch = (CheckBox) findViewById(R.id.fromnamecheck);
		zipcodeSearch = (CheckBox) findViewById(R.id.fromnamecheck2);
		cityLayout = (LinearLayout) findViewById(R.id.citylayout);
		zipLayout = (LinearLayout) findViewById(R.id.ziplayout);
		miles30 = (RadioButton) findViewById(R.id.thirtymiles);
		miles50 = (RadioButton) findViewById(R.id.fiftymiles);
		miles150 = (RadioButton) findViewById(R.id.onefiftymiles);

		// The radius buttons set miles as soon as they are clicked, but SaveHistory recomputes
		// miles from the checked button, so the form's submit path does not depend on these.
		miles30.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				miles = 30;
			}
		});

		miles50.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				miles = 50;
			}
		});

		miles150.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				miles = 150;
			}
		});

		Constants.addUIData();

		// load the categories and locations
		if (Constants.isNetAvailable(getApplicationContext())) {

			new CategoryAsync().execute();

		} else {

			Constants.showToast(getApplicationContext(),
					"Network not available.");

		}

		// In city mode miles is 0 because the plain search sends no radius. The 30 mile button is
		// still checked so that zip mode already has a default.
		if (!cityorZIP) {
			citySearch.setChecked(true);
			zipcodeSearch.setChecked(false);
			miles30.setChecked(true);
			miles = 0;
			radiusSelected = "30";
			cityLayout.setVisibility(View.VISIBLE);
			zipLayout.setVisibility(View.GONE);
		} else {
			citySearch.setChecked(false);
			zipcodeSearch.setChecked(true);
			miles30.setChecked(true);
			radiusSelected = "30";
			miles = 30;
			cityLayout.setVisibility(View.GONE);
			zipLayout.setVisibility(View.VISIBLE);
		}

		header_text = (TextView) findViewById(R.id.header_text);
		header_text.setText("Search Jobs");

		header_text.setTypeface(lato_face);

		keyword_text = (TextView) findViewById(R.id.keyword);
		recruitment_text = (TextView) findViewById(R.id.recruitment);

		text = (TextView) findViewById(R.id.text);
		text2 = (TextView) findViewById(R.id.text2);

		where = (TextView) findViewById(R.id.where);
		zipcode = (TextView) findViewById(R.id.zipcode);
		zipcodeedit = (EditText) findViewById(R.id.zipcodeedit);
		// These use the same ids as miles30, miles50 and miles150, so they are the same views;
		// they are used only to set typefaces.
		thirtymiles = (RadioButton) findViewById(R.id.thirtymiles);
		fiftymiles = (RadioButton) findViewById(R.id.fiftymiles);
		onefiftymiles = (RadioButton) findViewById(R.id.onefiftymiles);
		recentsearches = (TextView) findViewById(R.id.recentsearches);
		norecent_text = (TextView) findViewById(R.id.norecent_text);

		keyword_text.setTypeface(lato2_face);
		recruitment_text.setTypeface(lato2_face);
		keywordedit.setTypeface(lato2_face);
		text.setTypeface(lato2_face);
		text2.setTypeface(lato2_face);
		where.setTypeface(lato2_face);
		zipcode.setTypeface(lato2_face);

		// radio buttons text face

		thirtymiles.setTypeface(lato2_face);
		fiftymiles.setTypeface(lato2_face);
		onefiftymiles.setTypeface(lato2_face);
		recentsearches.setTypeface(lato2_face);
		norecent_text.setTypeface(lato2_face);
		zipcodeedit.setTypeface(lato2_face);

		home_button = (TextView) findViewById(R.id.home_button);

		home_button.setVisibility(View.VISIBLE);
		// The text is drawn with the Select_face icon font.
		home_button.setText("g");
		home_button.setTextColor(Color.WHITE);
		home_button.setTypeface(Select_face);
		home_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is brought
				// forward and the activities above it are closed.
				startActivity(new Intent(getApplicationContext(),
						MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

			}
		});

		updatetxt = (TextView) findViewById(R.id.updatetxt);
		updatetxt.setTypeface(lato2_face);
	}

	/**
	 * Reads a list that serializeData wrote with Java serialization. The cast assumes the file
	 * holds that type. A missing file or an IO or class error only prints, and the passed-in list
	 * is returned instead.
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<HashMap<String, String>> deserializeData(String filename,
			ArrayList<HashMap<String, String>> bp_data) {

		try {
			FileInputStream fis = openFileInput(filename);
			ObjectInputStream ois = new ObjectInputStream(fis);
			bp_data = (ArrayList<HashMap<String, String>>) ois.readObject();
			ois.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return bp_data;
	}

	// ---Registering the device id with the server----

	public String sendPush() {

		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		String responseBody = "";
		HttpClient httpclient = Constants.getNewHttpClient();

		HttpPost httppost = new HttpPost(
				Constants.SERVER + "/saveDeviceId");

		try {
			JSONObject mainObj = new JSONObject();
			mainObj.put("refId", Constants.refNum);
			mainObj.put("deviceId", MyApplication.APPID);
			mainObj.put("deviceType", "ANDROID");
			StringEntity entity2 = new StringEntity(mainObj.toString());
			entity2.setContentType("text/html");
			httppost.setEntity(entity2);

			httppost.setHeader("Accept", "application/json");
			httppost.setHeader("Content-type", "application/json");

			// The request is sent only when a device id exists. Otherwise responseBody stays "".
			if (MyApplication.APPID != null) {

				HttpResponse response = httpclient.execute(httppost);
				r_entity = response.getEntity();

			}

			if (r_entity != null) {
				responseBody = EntityUtils.toString(r_entity);
			}

		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
		return responseBody;
	}

	// *************serialization*************

	public void serializeData(String fName,
			ArrayList<HashMap<String, String>> prof_res) {

		try {
			FileOutputStream fos = openFileOutput(fName, MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.flush();
			oos.writeObject(prof_res);
			oos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// **************Life Cycle of Activity***********

	@Override
	protected void onPause() {
		// This method and the next three lifecycle callbacks only log after calling super.
		super.onPause();
		Log.i(TAG, "onPause");

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i(TAG, "onRestart");

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.i(TAG, "onSaveInstanceState");

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		Log.i(TAG, "onRestoreInstanceState");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_HOME) {
			Log.i("Home Button", "Clicked");

		} else if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();

		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
			startActivity(new Intent(getApplicationContext(), Search.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		} else {
			// Both branches turn off the transition animation; the flag only records that the
			// first resume has happened.
			if (isFirstResume) {

				overridePendingTransition(0, 0);
				isFirstResume = false;
			} else {

				overridePendingTransition(0, 0);
			}

			recentData = deserializeData("recentdataselect.txt", recentData);
			// With no entries, the list and its two divider views are hidden and the empty-state
			// layout is shown.
			if (recentData.size() == 0) {
				recent_list.setVisibility(View.GONE);
				recent_lay.setVisibility(View.VISIBLE);
				findViewById(R.id.view1).setVisibility(View.GONE);
				findViewById(R.id.view2).setVisibility(View.GONE);
			} else {

				try {
					// Posted so that the list is rebuilt after any pending layout pass.
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							showRecentList();
						}
					});

				} catch (Exception e) {
					System.out.println("### FROM RecentList ###"
							+ e.toString());
				}
			}
		}

	}

	/**
	 * Shows recentData in the recent list. The list's adapter reads recentData directly, so this
	 * follows each change to it.
	 */
	private void showRecentList() {
		recent_list.setVisibility(View.VISIBLE);
		recent_lay.setVisibility(View.GONE);
		findViewById(R.id.view1).setVisibility(View.VISIBLE);
		findViewById(R.id.view2).setVisibility(View.VISIBLE);

		adapter = new ResultsAdapter(
				getApplicationContext());
		recent_list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Sets the list height from its rows through the Constants helper.
		Constants
				.setListViewHeightBasedOnChildren(recent_list);
	}

	// change the text of the list
	public String getrescentString(HashMap<String, String> result, int size) {
		recentKeyword = result.get("keyword");
		recentKeyword = getFromNUll(recentKeyword);
		recentCategory = result.get("jobcategory");
		recentCategory = getFromNUll(recentCategory);
		recentCountry = result.get("country");
		recentCountry = getFromNUll(recentCountry);
		recentzip = result.get("ZipCode");
		recentzip = getFromNUll(recentzip);
		recentmiles = result.get("MILES");
		recentmiles = getFromNUll(recentmiles);

		StringBuffer stringBuffer = new StringBuffer();

		if (recentKeyword.length() != 0) {

			stringBuffer.append(recentKeyword + " | ");
		}

		if (recentCategory.length() != 0) {
			stringBuffer.append(recentCategory + " | ");

		}

		if (recentCountry.length() != 0) {
			stringBuffer.append(recentCountry + " | ");
		}

		if (recentzip.length() != 0) {
			stringBuffer.append(recentzip + " | ");
		}

		if (recentmiles.length() != 0) {
			stringBuffer.append(recentmiles + " | ");
		}

		String string = stringBuffer.toString();
		String trimmed = string.substring(0, stringBuffer.length() - 3)
				.toString();
		return trimmed;

	}

	/**
	 * Returns "" for null and the value otherwise, the same as removeNull.
	 */
	private String getFromNUll(String value) {
		String sp = "";
		if (value == null) {
			sp = "";

		} else {
			sp = value;
		}
		return sp;
	}

	/**
	 * Raw text of the last geocoding response, which getZipData parses.
	 */
	public String zip_result = "";
	/**
	 * Coordinates for the zip search. They are set either from the cache in ZipCodeSearchAsync or
	 * by getZipData, and are sent as lat and lng.
	 */
	private String lat = "";
	private String lon = "";
	public String all = "";
	/**
	 * Search radius in miles, where 0 means no radius (city mode).
	 */
	private int miles;
	private String recentmiles = "", recentzip = "";
	private boolean isFirst;

	/**
	 * Returns "All" when all three parts are empty. isFirst, reset for each label, records a
	 * keyword, and only the category is preceded by a check on it.
	 */
	public String commaSeperated(String recentKeyword2, String recentCategory2,
			String recentCountry2) {
		// Example: ("Drivers", "Warehouse", "TX") gives "Drivers | Warehouse | TX", and ("", "",
		// "") gives "All".
		StringBuffer stringBuffer = new StringBuffer();
		String s;
		isFirst = false;
		if (recentKeyword2.length() == 0 && recentCategory2.length() == 0
				&& recentCountry2.length() == 0) {
			s = "All";

		} else {

			if (recentKeyword2.length() != 0) {
				stringBuffer.append(recentKeyword2);
				isFirst = true;
			}

			if (recentCategory2.length() != 0) {
				if (isFirst) {
					stringBuffer.append(" | " + recentCategory2);
				} else {
					stringBuffer.append(recentCategory2);
				}

			}

			if (recentCountry2.length() != 0) {
				stringBuffer.append(" | " + recentCountry2);
			}
			s = stringBuffer.toString();
		}

		return s;

	}

	/***************************************************************************************************
	 * Loads the job categories and locations
	 **************************************************************************************************/
	class CategoryAsync extends AsyncTask<Void, Void, Void> {

		private String keyword_result = "";

		/**
		 * Shows a non-cancelable dialog with the loader layout and starts a helper thread. Every
		 * 100 ms the thread posts the next frame to the UI thread, and it loops while isMain is
		 * set. Once the UI thread sees isComple, it hides the loader, dismisses the dialog and
		 * clears isMain, which ends the loop.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isComple = false;
			isMain = true;
			final ProgressDialog progressBar = new ProgressDialog(Search.this);
			progressBar.setMessage("");
			progressBar.show();
			progressBar.setCancelable(false);
			progressBar.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			progressBar.setContentView(R.layout.lodrxml);
			loderImage.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {
				private int j;

				@Override
				public void run() {
					while (isMain) {
						// j wraps at the frame count; the modulo in the posted runnable keeps the
						// index in range even if j moves on before the runnable runs.
						if (j == LODERIMAGE_IDS.length) {
							j = 0;
						}
						try {
							Thread.sleep(100);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (isComple) {
										loderImage.setVisibility(View.INVISIBLE);
										progressBar.dismiss();
										isMain = false;
									}
									try {
										loderImage
												.setImageResource(LODERIMAGE_IDS[j % LODERIMAGE_IDS.length]);
									} catch (Exception e) {
									}

								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
						j++;
					}

				}
			}).start();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				SharedPreferences pushPref = Search.this.getSharedPreferences(
						"PUSH", Activity.MODE_PRIVATE);
				String pushData = pushPref.getString("push_key", null);

				// Registration runs only when no key is stored. A failed sendPush stores "", which
				// this check treats as missing, so registration is tried again on the next load.
				if (pushData == null || pushData.equals("")) {
					String push_key = sendPush();
					Editor editor = pushPref.edit();
					editor.putString("push_key", push_key);
					editor.commit(); // Save changes
				}
				SharedPreferences pref = Search.this.getSharedPreferences(
						"any_prefname", Activity.MODE_PRIVATE);
				String data = pref.getString("key_name", null);
				// On the first run the built-in JSON is saved under key_name; on later runs the
				// stored text is used, and this method never overwrites it.
				if (data == null) {

					JsonstrRes = "{\"searchCategories\":[{\"category\":\"Manufacturing/Production%Warehouse%Human Resources%General Labor%Maintenance/Mechanic%Banking/Mortgage%Drivers%Purchasing%Marketing/Sales%Machine Operator%Accounting%Administrative/Clerical%Retail/Customer Service%Electrical/Mechanical Assembly%Graphic Design%Forklift Drivers%Data Entry/Processing%Management%Call Centers%Technicians%Food Service%Distribution%Computers%Medical/Dental%Professional%Insurance%Drafting/CAD\",\"class\":\"com.lorbenor.careerconnect.vo.SearchCategoriesDetailsVO\",\"jobType\":null,\"location\":\"AL%AK%AZ%AR%CA%CO%CT%DE%FL%GA%HI%ID%IL%IN%IA%KS%KY%LA%ME%MD%MA%MI%MN%MS%MO%MT%NE%NV%NH%NJ%NM%NY%NC%ND%OH%OK%OR%PA%RI%SC%SD%TN%TX%UT%VT%VA%WA%WV%WI%WY\",\"searchLevelFour\":null}]}";
					Editor editor = pref.edit();
					editor.putString("key_name", JsonstrRes);
					editor.commit();
				} else {
					JsonstrRes = data;
				}

				JSONObject jsobj = new JSONObject(JsonstrRes);
				JSONArray jsonArray2 = jsobj.getJSONArray("searchCategories");


				// Only the first element of searchCategories is read, and both fields are lists
				// separated by '%'. For example, "Warehouse%Drivers" splits into ["Warehouse",
				// "Drivers"], sorts to ["Drivers", "Warehouse"], and becomes ["All", "Drivers",
				// "Warehouse"] below.
				String cat = jsonArray2.getJSONObject(0)
						.getString("category");
				String loc = jsonArray2.getJSONObject(0)
						.getString("location");

				String[] catArray = cat.split("%");
				String[] locArray = loc.split("%");

				Arrays.sort(catArray);
				Arrays.sort(locArray);

				// "All" goes at position 0 of both lists, and SaveHistory and the selection
				// listeners turn it into an empty filter.
				categoryarray.add("All");
				for (int i = 0; i < catArray.length; i++) {
					categoryarray.add(catArray[i]);
				}
				locationarray.add("All");
				for (int i = 0; i < locArray.length; i++) {

					locationarray.add(locArray[i]);

				}

			} catch (Exception e) {
				// Any failure sets isExe, and the lists may be left partly filled.
				isExe = true;
			}


			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Setting isComple lets the animation thread dismiss the dialog on its next tick.
			isComple = true;
			if (!isExe) {

				// The spinners get their adapters only here, so until this runs recruitment and
				// country_spinner are null.
				recruitment = (Spinner) findViewById(R.id.recruitmentspin);
				ArrayAdapter<String> recruitmentAdapter = new ArrayAdapter<String>(
						getApplicationContext(),
						R.layout.spinnerlayout, categoryarray);
				recruitment.setAdapter(recruitmentAdapter);


				recruitment
						.setOnItemSelectedListener(new OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								// The selected category is copied into jobCategory at once, with
								// "All" turned into "".
								jobCategory = categoryarray.get(arg2);
								if (jobCategory.equals("All")) {
									jobCategory = "";
								}

							}

							@Override
							public void onNothingSelected(AdapterView<?> arg0) {

							}
						});

				// Country_adapter
				country_spinner = (Spinner) findViewById(R.id.countryspin);
				// CustomArrayAdapter applies lato2_face to the state rows; the category spinner
				// uses a plain ArrayAdapter.
				CustomArrayAdapter adapter = new CustomArrayAdapter(getApplicationContext(),
						R.layout.spinnerlayout, locationarray);
				country_spinner.setAdapter(adapter);
				country_spinner
						.setOnItemSelectedListener(new OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								country = locationarray.get(arg2);

								if (country.equals("All")) {
									country = "";
								}

							}

							@Override
							public void onNothingSelected(AdapterView<?> arg0) {

							}
						});

			} else {
				isExe = false;
				Constants.showToast(Search.this, "Services not available!");
			}

		}
	}

	/**
	 * Adapter for the recent list that reads recentData on every call, so it reflects changes
	 * after notifyDataSetChanged. getItem returns the position, not the map, so the click handler
	 * reads recentData itself.
	 */
	class ResultsAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater layoutInflater;
		private Typeface type;

		public ResultsAdapter(Context context) {
			this.context = context;
			layoutInflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return recentData.size();
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			ImageView icon;
			TextView bt;
			TextView pt;
			TextView et;
			TextView tt;
			TextView type;
			ImageView icon2;
			ImageView showphoto;
			LinearLayout lLayout;
			TextView way;
		}

		/**
		 * Holds the holder of the row bound most recently; getView sets it again for every row.
		 */
		private ViewHolder holder;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows carry their holder as a tag; new rows are inflated and tagged once.
			if (convertView == null) {

				convertView = layoutInflater.inflate(R.layout.list_item, null);
				holder = new ViewHolder();
				holder.tt = (TextView) convertView.findViewById(R.id.recent_desc);

				holder.tt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			HashMap<String, String> result = recentData.get(position);

			// if all if condition
			String all = result.get("ALL");
			all = removeNull(all);

			// "All" entries show "All", and every other entry shows the summary built by
			// getrescentString.
			if (all.equals("All")) {

				holder.tt.setText("All");

			} else {

				String summary = Search.this.getrescentString(result,
						result.size());
				holder.tt.setText(summary);

			}

			holder.tt.setTextColor(Color.parseColor("#006c64"));
			holder.tt.setTypeface(lato2_face);

			return convertView;
		}


	}


	/***************************************************************************************************
	 * Search Asynchronous call
	 **************************************************************************************************/
	class SearchAsync extends AsyncTask<Void, Void, Void> {
		private String URL = "";
		private String keyword_result;
		private ProgressDialog dialog;
		private ResultsAdapter adapter;
		private String url;
		/**
		 * This task's own isComple hides the activity field of the same name, and the animation
		 * thread below reads this one.
		 */
		private boolean isComple;
		protected int j;

		/**
		 * Same loader as CategoryAsync, except that the loop also continues while the dialog is
		 * showing. isMain is the activity field, cleared both in onPostExecute and when the dialog
		 * is dismissed.
		 */
		@Override
		protected void onPreExecute() {
			isComple = false;
			isMain = true;
			final ProgressDialog progressBar = new ProgressDialog(Search.this);
			progressBar.setMessage("");
			progressBar.show();
			progressBar.setCancelable(false);
			progressBar.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			progressBar.setContentView(R.layout.lodrxml);
			loderImage.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {

				@Override
				public void run() {
					while (isMain || progressBar.isShowing()) {
						if (j == LODERIMAGE_IDS.length) {
							j = 0;
						}
						try {
							Thread.sleep(100);
							Search.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (isComple) {
										loderImage.setVisibility(View.INVISIBLE);
										progressBar.dismiss();
										isMain = false;
									}
									try {
										loderImage.setImageResource(LODERIMAGE_IDS[j % LODERIMAGE_IDS.length]);
									} catch (Exception e) {
									}

								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
						j++;
					}

				}
			}).start();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// The typed keyword is URL-encoded; the spinner values are added as they are.
				// Empty values ("All" in the spinners) are sent as empty parameters.
				search_cat = "&keywords=" + URLEncoder.encode(keyword, "UTF-8") + "&searchLevelOne="
						+ country + "&searchLevelTwo=" + jobCategory
						+ "&searchLevelThree=&searchLevelFour=&languageType=en";

				// The page number is added only to this fetch, so the intent below carries the URL
				// without it.
				URL = Constants.SEARCH_URL + search_cat;
				result = getSearchResult(URL + "&pageNo=1");

				// An empty or unparsable response throws here and sets isException.
				getJsonData(result);
				System.out.println(result);
			} catch (Exception e) {
				e.printStackTrace();
				isException = true;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			isComple = true;
			isMain = false;
			if (!isException) {
				// totalcount is the string stored by getJsonData.
				if (Integer.parseInt(Constants.totalcount) > 0) {
					Intent intent = new Intent(getApplicationContext(),
							Results.class);

					Constants.USER_KEYWORD = keyword;
					Constants.USER_JOBCATEGORY = jobCategory;
					Constants.USER_COUNTRY = country;
					Constants.ZIPCODE = "";
					Constants.MILES = 0;
					Constants.SEARCH_PAGE = "Search";
					intent.putExtra("URL", URL);
					startActivity(intent);

				} else {
					Constants
							.ShowAlert(Search.this,
									"No matching jobs found. Please search again.");
				}
			} else {
				isException = false;
				Constants.showToast(Search.this, "Please try again.");
			}

		}

	}

	/**
	 * Coordinate search: finds the zip's latitude and longitude, from the cache file or by
	 * geocoding, then queries the jobs-near-me endpoint with the radius in miles. Its loader works
	 * like the one in SearchAsync.
	 */
	class ZipCodeSearchAsync extends AsyncTask<Void, Void, Void> {
		private String URL = "";
		private String zipEntry = "";
		private ProgressDialog dialog;
		private ResultsAdapter adapter;
		private String url;
		private boolean isComple;
		protected int j;

		@Override
		protected void onPreExecute() {
			isComple = false;
			isMain = true;
			final ProgressDialog progressBar = new ProgressDialog(Search.this);
			progressBar.setMessage("");
			progressBar.show();
			progressBar.setCancelable(false);
			progressBar.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			progressBar.setContentView(R.layout.lodrxml);
			loderImage.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {

				@Override
				public void run() {
					while (isMain || progressBar.isShowing()) {
						if (j == LODERIMAGE_IDS.length) {
							j = 0;
						}
						try {
							Thread.sleep(100);
							Search.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (isComple) {
										loderImage.setVisibility(View.INVISIBLE);
										progressBar.dismiss();
										isMain = false;
									}
									try {
										loderImage.setImageResource(LODERIMAGE_IDS[j % LODERIMAGE_IDS.length]);
									} catch (Exception e) {
									}

								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
						j++;
					}

				}
			}).start();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				isZip = false;
				ArrayList<HashMap<String, String>> zipmap = new ArrayList<HashMap<String, String>>();
				zipmap = Search.this.deserializeData("zipresult.txt", zipmap);

				// search in the list first
				if (zipmap.size() != 0) {
					for (int i = 0; i < zipmap.size(); i++) {

						zipEntry = zipmap.get(i).get("zip");
						// The pipe is escaped because split takes a regex. For example,
						// "12345|40.71|-74.00" splits into ["12345", "40.71", "-74.00"].
						String[] separated = zipEntry.split("\\|");
						String cmp_zip = separated[0];
						if (cmp_zip.equals(user_zip)) {
							lat = separated[1];
							lon = separated[2];
							isZip = true;
							break;
						}

					}

					if (!isZip) {
						zip_result = Search
								.this
								.getSearchResult(Constants.ZIPCODETOLAT
										+ user_zip);
						zipmap.add(Search.this.getZipData(zip_result));
						Search.this.serializeData("zipresult.txt", zipmap);
					}
				} else {
					zip_result = Search.this
							.getSearchResult(Constants.ZIPCODETOLAT + user_zip);
					zipmap.add(Search.this.getZipData(zip_result));
					Search.this.serializeData("zipresult.txt", zipmap);
				}

				// This endpoint takes other parameter names than the plain search: keyword,
				// category, lat, lng and distance. The state filter is not sent.
				search_cat = "&keyword=" + URLEncoder.encode(keyword, "UTF-8") + "&category=" + jobCategory
						+ "&lat=" + lat + "&lng=" + lon + "&distance=" + miles;


				URL = Constants.JOBSNEARME + search_cat;
				result = getSearchResult(URL + "&pageNo=1");

				getJsonData(result);
				System.out.println(result);
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, in geocoding, the cache or the search, sets isExcpn, and
				// onPostExecute reports it and clears it.
				isExcpn = true;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			isComple = true;
			isMain = false;

			if (!isExcpn) {
				if (Integer.parseInt(Constants.totalcount) > 0) {
					Intent intent = new Intent(getApplicationContext(),
							Results.class);

					Constants.USER_KEYWORD = keyword;
					Constants.USER_JOBCATEGORY = jobCategory;
					Constants.USER_COUNTRY = country;
					Constants.USER_ZIPCODE = user_zip;
					Constants.USER_MILES = miles;
					Constants.MILES = miles;
					Constants.SEARCH_PAGE = "ZIPSearch";
					Constants.USER_LAT = lat;
					Constants.USER_LON = lon;

					intent.putExtra("URL", URL);
					startActivity(intent);

				} else {
					Constants
							.ShowAlert(Search.this,
									"No matching jobs found. Please search again.");

				}

			} else {
				isExcpn = false;
				Constants.showToast(Search.this, "Please try again.");

			}

		}

	}

	/**
	 * ArrayAdapter that sets lato2_face on every row. Both methods cast the row to TextView, so
	 * the row layout's root must be a TextView.
	 */
	class CustomArrayAdapter extends ArrayAdapter {

		public CustomArrayAdapter(Context context, int resource, List objects) {

			super(context, resource, objects);
		}

		@Override
		public TextView getView(int position, View convertView, ViewGroup parent) {
			TextView v = (TextView) super.getView(position, convertView, parent);

			v.setTypeface(lato2_face);

			return v;
		}

		@Override
		public TextView getDropDownView(int position, View convertView,
										ViewGroup parent) {
			// Drop-down rows come from getView, so they use the same row layout as the closed
			// spinner.
			TextView v = (TextView) super.getView(position, convertView, parent);

			v.setTypeface(lato2_face);
			return v;
		}

	}

}
