/*
 * Shows job search results as markers on a Google map around the device's location. It lets the
 * user change the radius, search by keyword, page in more results, and open one result or the full
 * list. onCreate takes a last-known fix from a LocationManager provider, wires the controls and,
 * when a fix exists, starts a 500-mile search. Each search goes through radiusJobs, which builds a
 * request URL and runs JobsNearMeAsync: getSearchResult downloads the JSON in the background,
 * getJsonData appends the parsed rows to the static list_results and sets the paging counters, and
 * onPostExecute redraws every row as a marker. A side thread animates a loader until the task sets
 * isComple, and results reach MapResults and JobDescription through their static fields.
 */
package com.welrira.family;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.maps.MapView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class JobsonMap extends BaseActivity {
	/**
	 * Holds the rows parsed from every page fetched since the last reset. Each search handler
	 * clears it, while addMoreJobs only appends to it, so the map shows all pages loaded so far.
	 */
	public static List<Map<String, String>> list_results = new ArrayList<Map<String, String>>();
	private RelativeLayout search_button_lay, contact_button_lay,
			fav_button_lay, map_button_lay, setting_button_lay;
	private TextView header_text, jobsnearme_text, jobstext;
	private Typeface lato_face, lato2_face, lato_bold_face, face;
	private RadioButton radioButton1, radioButton3;
	private TextView radioButton2, radioButton4;
	private String JobsNearMe_URL = "", totalCount, lastIndex, firstItemIndex;
	private String json;
	/**
	 * Radius of the last distance search; radiusJobs sets it only in its distance branch, so an
	 * all-jobs search leaves the earlier value.
	 */
	public static int lastSearchMiles;
	private boolean isFirstResume = true;
	private String ADD_PARAMETER = "";
	private Button morejobs, search, maptojoblist;
	/**
	 * currentPage is the page last requested. The other three are integer forms of the paging
	 * strings from the latest response and drive addMoreJobs and the More Jobs button.
	 */
	private int currentPage = 1, TOTALCOUNT, LASTINDEX, FIRSTITEMINDEX;
	protected String search_keyword = "";
	public MapView mapView;
	String[] countries;
	private AutoCompleteTextView keywordedit;
	private String keyword_result = "";
	/**
	 * isComple and isMain are written by the task and read by the loader thread started in
	 * onPreExecute. isEx marks that the last background step threw.
	 */
	public boolean isKeywordData, isEx, isComple, isMain;
	public static boolean isMap;
	private GoogleMap map;
	private ImageView loderImage;
	/**
	 * Loader frames, shown in array order from ball_16 down to ball_01, one every 100 ms.
	 */
	int[] LODERIMAGE_IDS = { R.drawable.ball_16, R.drawable.ball_15,
			R.drawable.ball_14, R.drawable.ball_13, R.drawable.ball_12,
			R.drawable.ball_11, R.drawable.ball_10, R.drawable.ball_09,
			R.drawable.ball_08, R.drawable.ball_07, R.drawable.ball_06,
			R.drawable.ball_05, R.drawable.ball_04, R.drawable.ball_03,
			R.drawable.ball_02, R.drawable.ball_01 };
	public String result;
	/**
	 * Set by radiusJobs to either the all-jobs URL or the distance URL, so the More Jobs button
	 * pages the last search that built a URL.
	 */
	public static String JOBSNEARMEURL;
	/**
	 * Latest fix, written in onCreate and by MyLocationListener callbacks; a null value keeps
	 * radiusJobs from building a distance URL.
	 */
	private Location location;
	private LocationListener mlocListener, locListener;
	/**
	 * Radius of the latest search, reused by the search button and the keyboard search action; 0
	 * means all jobs with no distance filter.
	 */
	public int MILES = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installs UnCaughtException as the process-wide default handler for exceptions that no
		// thread catches.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(
				JobsonMap.this));
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Constants.startSessionGA(this, "Jobs Near Me");
		try {
			setContentView(R.layout.jobsnearme);

			Constants.turnGPSOn(this);
			LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// Both providers must be on; otherwise the else branch asks the user to turn location
			// on, and tapping OK closes this screen.
			if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)&&manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				mlocListener = new MyLocationListener();
				  // Asks for updates after 1 ms or 1 m of movement, so MyLocationListener keeps
				  // location current.
				  manager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER,1L, 1.0F,mlocListener);
				  // Prefers the network provider's last fix. Only when it has none does the code
				  // also subscribe to GPS and read GPS's last fix, which may still be null.
				  if ((location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER))!= null) {
					MyLocationListener mylistener =  new MyLocationListener();
					mylistener.onLocationChanged(location);
					Log.i("current latitude value is -------- ", "" + location.getLatitude());
					Log.i("current latitude value is ----------","" + location.getLongitude());
				}  else {
					// code to fetch the current location of user using GPS
					locListener = new MyLocationListener();
					manager. requestLocationUpdates( LocationManager.GPS_PROVIDER, 1L, 1.0F,locListener);
					  location =manager. getLastKnownLocation(LocationManager.GPS_PROVIDER);
				}

				// Must run before any view field is used, and morejobs is used right below.
				initUi();

				// Without a fix no distance search can run, so paging is hidden and no first
				// search starts; the all-jobs option still works.
				if (location == null) {
					morejobs.setVisibility(View.INVISIBLE);
				}
				ADD_PARAMETER = "&pageNo=1";
				if (location != null) {
					{
						list_results.clear();
						MapResults.list_results.clear();
						currentPage = 1;
						search_keyword = keywordedit.getText().toString();
						// The first search uses a 500-mile radius, matching radioButton3, which is
						// checked next.
						radiusJobs(500);
						radioButton3.setChecked(true);
					}
				}

				// Each search handler below clears both result lists and the count label and
				// returns to page 1 before calling radiusJobs, because getJsonData only appends
				// rows.
				search.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(keywordedit.getWindowToken(), 0);
						list_results.clear();
						MapResults.list_results.clear();
						jobstext.setText("");
						ADD_PARAMETER = "&pageNo=1";
						currentPage = 1;

						search_keyword = keywordedit.getText().toString();
						// Reuses the radius of the last search. For example, after radioButton2
						// MILES is 150, so a keyword search keeps the 150-mile radius.
						radiusJobs(MILES);

					}
				});

				keywordedit
						.setOnEditorActionListener(new OnEditorActionListener() {

							@Override
							public boolean onEditorAction(TextView v,
									int actionId, KeyEvent event) {
								// Only the keyboard's search action starts a search; returning
								// false leaves the action to the default handling.
								if (actionId == EditorInfo.IME_ACTION_SEARCH) {
									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											keywordedit.getWindowToken(), 0);
									list_results.clear();
									MapResults.list_results.clear();
									jobstext.setText("");
									ADD_PARAMETER = "&pageNo=1";
									currentPage = 1;

									search_keyword = keywordedit.getText()
											.toString();
									radiusJobs(MILES);
								}
								return false;
							}
						});
				maptojoblist.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes the paging counters to MapResults' static fields and appends the
						// current rows before starting that screen.
						MapResults.TOTALCOUNT = TOTALCOUNT;
						MapResults.LASTINDEX = LASTINDEX;
						MapResults.FIRSTINDEX = FIRSTITEMINDEX;
						MapResults.list_results.addAll(list_results);
						Intent intent = new Intent(getApplicationContext(),
								MapResults.class);
						startActivity(intent);
					}
				});
				morejobs.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Shows the counts of the pages already loaded; onPostExecute rewrites the
						// label when the next page arrives.
						jobstext.setText(firstItemIndex + " to " + lastIndex
								+ " of " + totalCount);
						addMoreJobs();
					}
				});
				// The four options pick 50, 150 or 500 miles, or 0 for all jobs. Only the all-jobs
				// option resets ADD_PARAMETER, because radiusJobs rebuilds it from currentPage for
				// distance searches but uses it as is when miles is 0.
				radioButton1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						list_results.clear();
						MapResults.list_results.clear();
						jobstext.setText("");
						currentPage = 1;
						search_keyword = keywordedit.getText().toString();

						radiusJobs(50);
					}
				});
				radioButton2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						list_results.clear();
						MapResults.list_results.clear();
						jobstext.setText("");
						currentPage = 1;
						search_keyword = keywordedit.getText().toString();
						radiusJobs(150);
					}
				});
				radioButton3.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						list_results.clear();
						MapResults.list_results.clear();
						jobstext.setText("");
						currentPage = 1;
						search_keyword = keywordedit.getText().toString();
						radiusJobs(500);
					}
				});
				radioButton4.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						list_results.clear();
						MapResults.list_results.clear();
						jobstext.setText("");
						currentPage = 1;
						ADD_PARAMETER = "&pageNo=1";
						search_keyword = keywordedit.getText().toString();
						radiusJobs(0);
					}
				});
			}

			else
			{
				// Shown when either provider is off. The dialog can't be dismissed by tapping
				// outside it, and OK opens location settings.
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("Location Services Not Active");
		        alert.setMessage("Please enable Location Services and GPS");
		        alert.setPositiveButton("OK",new DialogInterface.OnClickListener(){
		            @Override
		            public void onClick(DialogInterface dialogInterface, int i) {
		            //Show location settings when the user acknowledges the alert dialog
		                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		                startActivity(intent);
		                finish();
		            }
		        });
		        Dialog alertDialog = alert.create();
		        alertDialog.setCanceledOnTouchOutside(false);
		        alertDialog.show();

			}
		} catch (Exception e) {
			// A setup exception is printed and passed to
			// UnCaughtException.uncaughtExceptionForEmail instead of ending the activity.
			System.out.println(e.toString());
			UnCaughtException.uncaughtExceptionForEmail(e);
		}
	}

	/**
	 * Page numbers start at 1 and currentPage is incremented before the check, so the first call
	 * requests page 2. A request is only made while LASTINDEX < TOTALCOUNT; for example, totalCount
	 * 60 and lastItemIndex 25 fetch "&pageNo=2".
	 */
	public void addMoreJobs() {
		// Add more page jobs
		currentPage++;
		// currentPage has already been raised, so once LASTINDEX reaches TOTALCOUNT it keeps
		// growing but no request is sent; a new search sets it back to 1.
		if (!(TOTALCOUNT <= LASTINDEX)) {
			ADD_PARAMETER = "&pageNo=" + currentPage + "";
			// JOBSNEARMEURL holds the last search URL without a page parameter, so each page is
			// built by appending "&pageNo=" + currentPage.
			String url = JOBSNEARMEURL + ADD_PARAMETER;
			new JobsNearMeAsync(url).execute();
		}
	}

	/**
	 * Starts a search for the given radius. A radius of 0 gives an all-jobs keyword search, and
	 * any other value gives a search around location. Callers clear the lists and set currentPage
	 * first.
	 */
	private void radiusJobs(int miles) {
		String url;
		// A value of 1 leaves MILES unchanged; every other value, 0 included, becomes the new
		// default radius.
		if (miles != 1) {
			MILES = miles;
		}
		if (Constants.isNetAvailable(getApplicationContext())) {
			if (miles == 0) {
				// URLEncoder turns spaces in the keyword into '+'. The all-jobs URL uses the
				// keywords parameter, while the distance URL uses keyword.
				JOBSNEARMEURL = Constants.ALLJOBS + "&keywords=" + URLEncoder.encode(search_keyword);
				url = JOBSNEARMEURL + ADD_PARAMETER;
			} else {
				// With currentPage = 1 and miles 150 the URL ends "&distance=150&keyword=<text>&pageNo=1".
				ADD_PARAMETER = "&pageNo=" + currentPage + "";
				if (location != null) {
					JobsNearMe_URL = Constants.JOBSNEARME + "&lat="
							+ location.getLatitude() + "&lng="
							+ location.getLongitude() + "&distance=" + miles
							+"&keyword="+ URLEncoder.encode(search_keyword);
					JOBSNEARMEURL = JobsNearMe_URL;
				} else {
					// With no fix, the URL below still uses the previous JobsNearMe_URL, which is
					// empty if no distance search has run.
					morejobs.setVisibility(View.INVISIBLE);
				}
				url = JobsNearMe_URL + ADD_PARAMETER;
				lastSearchMiles = miles;
			}
			new JobsNearMeAsync(url).execute();
		} else {
			Constants.showToast(this,
					"Network not available.");
		}
	}

	/**
	 * Binds the view fields and applies the Lato fonts. onCreate calls it once, and only when both
	 * location providers are on.
	 */
	private void initUi() {
		map_button_lay = (RelativeLayout) findViewById(R.id.map_button_lay);
		map_button_lay.setBackgroundColor(Color.parseColor("#006c64"));
		lato_face = Typeface.createFromAsset(getApplicationContext().getAssets(), "Lato-Reg.ttf");
		lato_bold_face = Typeface.createFromAsset(getApplicationContext().getAssets(), "Lato-Bol.ttf");
		lato2_face = Typeface.createFromAsset(getApplicationContext().getAssets(), "Lato-Reg.ttf");
		face = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonticons.ttf");
		header_text = (TextView) findViewById(R.id.header_text);
		header_text.setText("Jobs Near Me");
		header_text.setTypeface(lato2_face);
		radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
		radioButton1.setTypeface(lato_face);
		radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
		radioButton2.setTypeface(lato_face);
		radioButton3 = (RadioButton) findViewById(R.id.radioButton3);
		radioButton3.setTypeface(lato_face);
		radioButton4 = (RadioButton) findViewById(R.id.radioButton4);
		radioButton4.setTypeface(lato_face);
		jobsnearme_text = (TextView) findViewById(R.id.jobsnearme_text);
		jobsnearme_text.setTypeface(lato_face);
		maptojoblist = (Button) findViewById(R.id.maptojoblist);
		maptojoblist.setTypeface(lato_face);
		jobstext = (TextView) findViewById(R.id.jobstext);
		jobstext.setTypeface(lato_face);
		morejobs = (Button) findViewById(R.id.morejobs);
		morejobs.setTypeface(lato_face);
		search = (Button) findViewById(R.id.search);
		search.setTypeface(lato_face);
		keywordedit = (AutoCompleteTextView) findViewById(R.id.keywordedit);
		keywordedit.setTypeface(lato_face);
		loderImage = (ImageView) findViewById(R.id.gif);
	}

	/**
	 * Returns "0" when the key is absent or holds the text "null", so coordinates parse to 0.0.
	 * For example, a row whose latitute is "null" gets a marker at latitude 0.
	 */
	private String valueToStringOrZero(Map<String, String> map, String key) {
		Object value = map.get(key);
		final String valueToString = (value == null || value.equals("null")) ? "0" : value.toString();
		return valueToString;
	}

	/**
	 * A marker carries only position, title and snippet, so the info-window handler finds the row
	 * again by comparing title and coordinates.
	 */
	private void addMarker(GoogleMap map, double lat, double lon, String title,
			String snippet, int i) {
		map.addMarker(new MarkerOptions()
				.position(new LatLng(lat, lon))
				.title(title)
				.snippet(snippet)
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.mappointer)));
	}

	/**
	 * Runs one search request: the dialog and loader start on the UI thread, download and parsing
	 * run in the background, and the map is redrawn afterwards.
	 */
	class JobsNearMeAsync extends AsyncTask<Void, Void, Void> {
		private String url;

		public JobsNearMeAsync(String url) {
			this.url = url;
		}

		@Override
		protected void onPreExecute() {
			// Cleared here so the loader thread keeps animating until onPostExecute sets it again.
			isComple = false;
			final ProgressDialog progressBar = new ProgressDialog(
					JobsonMap.this);
			progressBar.setMessage("");
			progressBar.show();
			progressBar.setCancelable(false);
			progressBar.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			// Replaces the dialog's content with the loader layout once it is showing; the cleared
			// dim flag keeps the map visible behind it.
			progressBar.setContentView(R.layout.lodrxml);
			loderImage.setVisibility(View.VISIBLE);
			isMain = true;
			// Cycles the loader frames until the request completes
			new Thread(new Runnable() {
				int j;
				@Override
				public void run() {
					// onPostExecute clears isMain before the dialog is dismissed. The thread
					// therefore keeps posting until a posted runnable sees isComple and dismisses
					// the dialog.
					while (isMain || progressBar.isShowing()) {
						// Wraps the frame index back to 0 after the last frame.
						if (j == LODERIMAGE_IDS.length)
							j = 0;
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
										// j is read when the runnable runs, and by then the thread
										// may have raised it to the array length. The modulo keeps
										// the index in range; for example, j of 16 shows frame 0.
										loderImage.setImageResource(LODERIMAGE_IDS[j % LODERIMAGE_IDS.length]);
									} catch (Exception e) {
									}

								}
							});
						} catch (Exception e) {e.printStackTrace();}
						j++;
					}
				}
			}).start();
		}
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// On failure getSearchResult returns an empty string, and new JSONObject then
				// throws in getJsonData, so the catch below sets isEx.
				result = getSearchResult(url);
				getJsonData(result);
				System.out.println(result);
				if (!Constants.isNetAvailable(getApplicationContext())) {
					Constants.showToast(getApplicationContext(),
							"Network not available.");
				}
			} catch (Exception e) {
				e.printStackTrace();	
				isEx = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Lets the loader thread dismiss the dialog on its next 100 ms tick.
			isComple = true;
			isMain = false;
			isKeywordData = false;
			SupportMapFragment mySupportMapFragment = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map);
			// getMap returns null when the map can't be created, which leads to the
			// unsupported-device alert below.
			map = mySupportMapFragment.getMap();
			if (map != null) {
				map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
				map.setMyLocationEnabled(true);
				// Removes the old markers, because list_results holds all pages so far and every
				// row is drawn again.
				map.clear();
				
				if (!isEx) {
					// TOTALCOUNT comes from this response's paging details; zero means no job
					// matched.
					if (TOTALCOUNT != 0) {
						jobstext.setText(firstItemIndex + " to " + lastIndex
								+ " of " + totalCount);
						jobstext.setTypeface(lato_face);
						map.getUiSettings().setZoomControlsEnabled(true);
						map.getUiSettings().setCompassEnabled(true);
						map.getUiSettings().setMyLocationButtonEnabled(true);
						map.getUiSettings().setAllGesturesEnabled(true);
						map.setTrafficEnabled(false);
						map.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {
							@Override
							public void onInfoWindowClick(Marker marker) {
								// Matches the tapped marker by its title and position against each
								// result's "location" and coordinates, as addMarker placed it. If
								// nothing matches, JobDescription.result keeps its earlier value.
								for (int i = 0; i < list_results.size(); i++) {
									Map<String, String> map = list_results.get(i);
									if (map.get("location").equals(marker.getTitle())
											&& Double.parseDouble(valueToStringOrZero(map, "latitute")) == marker.getPosition().latitude
											&& Double.parseDouble(valueToStringOrZero(map, "longitute")) == marker.getPosition().longitude) {
										JobDescription.result = map;
										break;
									}
								}
								Intent i = new Intent(getApplicationContext(),JobDescription.class);
								startActivity(i);
							}
						});
						// The MapResults list is replaced by the current rows, and markers are
						// drawn from it.
						MapResults.list_results.clear();
						MapResults.list_results.addAll(list_results);
						for (int i = 0; i < MapResults.list_results.size(); i++) {
							 Map<String, String> map2 = MapResults.list_results.get(i);
							 double lat=(Double.parseDouble(valueToStringOrZero(map2, "latitute")));
							 double lon=(Double.parseDouble(valueToStringOrZero(map2, "longitute")));
							 addMarker(map, lat, lon, valueToStringOrZero(map2, "location"), " ", i);
						}
						 // Centres the camera on the first row's coordinates, which become 0,0 if
						 // that row lacks them.
						 Map<String, String> map2 = MapResults.list_results.get(0);
						 map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(Double.parseDouble(valueToStringOrZero(map2, "latitute")), Double.parseDouble(valueToStringOrZero(map2, "longitute")))));
						 // The button appears only for 25 or more results. For example, a
						 // totalCount of 24 hides it and 30 shows it.
						 if (TOTALCOUNT < 25) {
								morejobs.setVisibility(View.INVISIBLE);
							} else {
								morejobs.setVisibility(View.VISIBLE);
							}
					}
					else {
						Toast.makeText(JobsonMap.this, "No Jobs found near your current location.",Toast.LENGTH_SHORT).show();
						jobstext.setText("No jobs found.");
						jobstext.setTypeface(lato_face);
						morejobs.setVisibility(View.INVISIBLE);
					}
				} else {
					// Cleared so that the next successful request isn't reported as a failure.
					isEx = false;
					Constants.showToast(JobsonMap.this, "Please try again.");
				}
			} else {
				Constants.ShowAlert(JobsonMap.this,
						"Your mobile does not support the map google play API's. ");
			}
		}
	}

	/**
	 * Reads the index and total strings from PAGINATIONDETAILS and keeps them as text for the
	 * label and as ints for paging. It then appends the SEARCHRESULT rows to list_results. For
	 * example, firstItemIndex "26", lastItemIndex "50" and totalCount "60" give the label "26 to
	 * 50 of 60", and since 50 < 60 addMoreJobs fetches another page. A missing key or a
	 * non-numeric count throws.
	 */
	public void getJsonData(String result) throws Exception {
		JSONObject jobj = new JSONObject(result);
		JSONObject info = jobj.getJSONObject("PAGINATIONDETAILS");
		//provide global options/filter values from JSON response
		Constants.FIRSTiNDEX = info.getString("firstItemIndex");
		Constants.totalcount = info.getString("totalCount");
		JSONArray post_data = jobj.getJSONArray("SEARCHRESULT");
		totalCount = info.getString("totalCount");
		lastIndex = info.getString("lastItemIndex");
		firstItemIndex = info.getString("firstItemIndex");
		LASTINDEX = Integer.parseInt(lastIndex);
		FIRSTITEMINDEX = Integer.parseInt(firstItemIndex);
		TOTALCOUNT = Integer.parseInt(totalCount);
		System.out.println(post_data);
		List<Map<String, String>> list = Constants
				.getListFromJSONARRAY(post_data);
		list_results.addAll(list);
		System.out.println("#####################  PAGES  ##################"
				+ list.size());
	}

	/**
	 * Sends a GET to url and returns the body with each line ending in a newline. A read error
	 * returns the empty string set at the start, and a request error returns an empty string.
	 */
	public String getSearchResult(String url) throws Exception {
		HttpClient client = null;
		// Lifts the StrictMode limits on the calling thread for API levels above 9.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		try {
			this.json = "";
			// Spaces are replaced with %20 before HttpGet parses the URL.
			url = Constants.replaceAll(url, " ", "%20");
			client = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);
			HttpResponse response = client.execute(httpGet);
			HttpEntity entity = response.getEntity();
			InputStream inputStream = entity.getContent();
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream));
				StringBuilder stringBuilder2 = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					stringBuilder2.append(line + "\n");
				}
				inputStream.close();
				this.json = stringBuilder2.toString();
			} catch (Exception e) {
				Log.e("Buffer Error",
						"Error converting result " + e.toString());
			}
			return this.json;
		} catch (Exception e) {
			System.out.println(e.getMessage());
			client.getConnectionManager().shutdown();
			return "";
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the location updates that onCreate requested.
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// A listener is null when its provider branch never ran, so each is checked before
		// removal.
		if (mlocListener != null) {
			manager.removeUpdates(mlocListener);
		}
		if (locListener != null) {
			manager.removeUpdates(locListener);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both branches turn off the transition animation; isFirstResume only records that the
		// first resume has passed.
		if (isFirstResume) {
			overridePendingTransition(0, 0);
			isFirstResume = false;
		} else {
			overridePendingTransition(0, 0);
		}
		search_button_lay = (RelativeLayout) findViewById(R.id.search_button_lay);
		contact_button_lay = (RelativeLayout) findViewById(R.id.contact_button_lay);
		fav_button_lay = (RelativeLayout) findViewById(R.id.fav_button_lay);
		map_button_lay = (RelativeLayout) findViewById(R.id.map_button_lay);
		setting_button_lay = (RelativeLayout) findViewById(R.id.setting_button_lay);
		// Every tab except the map tab gets the dark blue, and the map tab keeps its highlight as
		// the current screen.
		search_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
		setting_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
		fav_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
		contact_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
		map_button_lay.setBackgroundColor(Color.parseColor("#006c64"));
	}

	class KeywordAsync extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		}
	}

	/** Makes each fix this screen's location. */
	class MyLocationListener implements LocationListener {
		@Override
		public void onLocationChanged(Location fix) {
			// Replaces the field that radiusJobs reads, so the next distance search uses the
			// newest fix.
			location = fix;
		}
	}

}
