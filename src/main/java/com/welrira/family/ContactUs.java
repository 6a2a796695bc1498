/*
 * Shows the contact screen. Its corporate and HR labels ask for confirmation and then open the
 * dialer, and its icons open a follow screen or an in-app web page. Two buttons load office lists:
 * the all-offices button runs GetCompanies, which reads branch JSON from a preferences cache or
 * the server, filters the office names and sorts them. The nearest button first takes a network
 * location fix, then runs GetnearestCompanies with its latitude and longitude. Both tasks fill the
 * static list and spinnerArray, set AllLocations.LOCATIONS and open CompaniesList, while a helper
 * thread animates a loader image until onPostExecute flags completion.
 */
package com.welrira.family;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the click handlers, the two AsyncTask inner classes and
 * the location listener; list and spinnerArray are static, so their contents outlive any one
 * instance.
 */
public class ContactUs extends BaseActivity {

	/**
	 * Created during construction on the main thread, so runnables posted to it, such as
	 * updateResults, run on the UI thread.
	 */
	final Handler handler = new Handler();

	private RelativeLayout search_button_lay, about_button_lay, fav_button_lay,
			map_button_lay, contactus_button_lay;

	private Button allbranches, nearstLocations;

	private ImageView loderImage;

	final Runnable updateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};
	private TextView header_text, resultshead, followus, contact_text1,
			contact_text2, corporate, corporate1, corporate2, corporate3,
			corporate4, corporate5, hr_text, hr_text1, hr_text2;

	private Typeface lato_face, lato_bold_face, lato2_face, face;

	private ImageView anitajobtalk, facebook, twitter, googleplus, linkedin,
			youtube, tradepost, leaderdigest, wiki;

	/**
	 * Replaced, not appended to, by each task's doInBackground with the parsed branches; public
	 * and static so it stays readable after this activity is gone.
	 */
	public static List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	protected Location location;
	// One listener for every tap, so a new request replaces the last; onDestroy removes it.
	private final MyLocationListener locationListener = new MyLocationListener();

	/**
	 * Raw JSON text of the last response, set on the background thread by whichever task ran last.
	 */
	String result;
	private boolean isFirstResume = true;

	/**
	 * Names for the all-offices list; as a set it drops repeated names, and GetCompanies seeds it
	 * with All.
	 */
	Set<String> array = new HashSet<String>();
	/**
	 * Names for the nearest list in response order, repeats included, before fn_array removes
	 * them.
	 */
	ArrayList<String> array2 = new ArrayList<String>();
	/**
	 * Scratch counters used only inside the duplicate check of GetnearestCompanies.
	 */
	public int count, incr;
	ArrayList<String> fn_array = new ArrayList<String>();
	/**
	 * Loader frames shown in array order, one every 100 ms, by each task's loader thread.
	 */
	int[] LODERIMAGE_IDS = { R.drawable.ball_16, R.drawable.ball_15,
			R.drawable.ball_14, R.drawable.ball_13, R.drawable.ball_12,
			R.drawable.ball_11, R.drawable.ball_10, R.drawable.ball_09,
			R.drawable.ball_08, R.drawable.ball_07, R.drawable.ball_06,
			R.drawable.ball_05, R.drawable.ball_04, R.drawable.ball_03,
			R.drawable.ball_02, R.drawable.ball_01 };

	/**
	 * Lowercased copy of the office name being filtered, compared against the three excluded
	 * names.
	 */
	public String string_cmpny = "";
	/**
	 * Final name list: sorted for all offices, first-seen order for nearest offices.
	 */
	static ArrayList<String> spinnerArray = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Routes any uncaught exception on any thread to UnCaughtException for the rest of the
		// process.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(
				ContactUs.this));
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Any exception while wiring the screen goes to uncaughtExceptionForEmail; listeners after
		// the failing step are then never attached.
		try {

			setContentView(R.layout.contactus);
			// initUi must follow setContentView, because its findViewById calls need the inflated
			// layout.
			initUi();

			Constants.turnGPSOn(ContactUs.this);

			Constants.startSessionGA(ContactUs.this, "Contact Us");
			Tracker tracker = GoogleAnalytics.getInstance(ContactUs.this)
					.getTracker(Constants.TRACKING_ID);
			tracker.setStartSession(true);
			tracker.trackEvent("Contact Us_Activity", "Contact Us", "",
					(long) -1);
			tracker.trackView();

			// Lifts all StrictMode checks on the main thread, so disk or network work there raises
			// no violations.
			if (android.os.Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}

			// The label, its layout and every social icon open the same FollowUs screen.
			followus.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							FollowUs.class);
					startActivity(intent);
				}
			});

			findViewById(R.id.followus_lay).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							startActivity(new Intent(getApplicationContext(),
									FollowUs.class));
						}
					});

			facebook.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(getApplicationContext(),
							FollowUs.class);
					startActivity(intent);

				}
			});
			youtube.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(getApplicationContext(),
							FollowUs.class);
					startActivity(intent);

				}
			});
			twitter.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							FollowUs.class);
					startActivity(intent);

				}
			});
			linkedin.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							FollowUs.class);
					startActivity(intent);

				}
			});
			googleplus.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							FollowUs.class);
					startActivity(intent);

				}
			});
			// These four icons open Showweb, passing the page title and URL in the title and
			// pageurl extras.
			wiki.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String selectedPage = "Wikipedia";
					String selectedURL = "http://en.wikipedia.org/wiki/The_Select_Family_of_Staffing_Companies";
					Intent intent = new Intent(getApplicationContext(),
							Showweb.class);
					intent.putExtra("title", selectedPage);
					intent.putExtra("pageurl", selectedURL);
					startActivity(intent);
				}
			});
			anitajobtalk.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String selectedPage = "Job Talk with Jane Roe";
					String selectedURL = "http://janeroe.example/";
					Intent intent = new Intent(getApplicationContext(),
							Showweb.class);
					intent.putExtra("title", selectedPage);
					intent.putExtra("pageurl", selectedURL);
					startActivity(intent);
				}
			});
			tradepost.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String selectedPage = "TradePost";
					String selectedURL = "http://tradepost.example/";
					Intent intent = new Intent(getApplicationContext(),
							Showweb.class);
					intent.putExtra("title", selectedPage);
					intent.putExtra("pageurl", selectedURL);
					startActivity(intent);
				}
			});
			leaderdigest.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String selectedPage = "Leader's Digest";
					String selectedURL = "http://leadersdigest.example/";
					Intent intent = new Intent(getApplicationContext(),
							Showweb.class);
					intent.putExtra("title", selectedPage);
					intent.putExtra("pageurl", selectedURL);
					startActivity(intent);
				}
			});

			nearstLocations.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					LocationManager lm;
					lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

					// Both the GPS and network providers must be on; if either is off, the user is
					// sent to location settings.
					if ((!lm.isProviderEnabled(LocationManager.GPS_PROVIDER))
							|| (!lm
									.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								ContactUs.this);
						builder.setTitle("Location Services Not Active");
						builder.setMessage("Please enable Location Services and GPS");
						builder.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialogInterface,
											int i) {
										// Show location settings when the user
										// acknowledges the alert dialog
										Intent intent = new Intent(
												Settings.ACTION_LOCATION_SOURCE_SETTINGS);
										startActivity(intent);
										// Finishing removes this screen from the back stack, so
										// leaving settings does not return here.
										finish();
									}
								});

						Dialog alertDialog = builder.create();
						alertDialog.setCanceledOnTouchOutside(false);
						alertDialog.show();
					} else {

						// Reuses the single field listener, so this registration is the one
						// onDestroy removes.
						MyLocationListener mlocListener = locationListener;
						lm.requestLocationUpdates(
								LocationManager.NETWORK_PROVIDER, 0, 0,
								mlocListener);
						// The cached fix is used at once, because the updates just requested may
						// not have delivered anything yet.
						location = lm
								.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

						// A throwaway listener only routes the fix through onLocationChanged,
						// which stores it in location. If there is no cached fix, location keeps
						// its previous value, which is null on first use.
						if (location != null) {
							mlocListener = new MyLocationListener();
							mlocListener.onLocationChanged(location);
						}
						if (Constants.isNetAvailable(getApplicationContext())) {
							// Clears every shared collection the nearest task appends to, so names
							// from an earlier tap are not mixed in.
							list.clear();
							array.clear();
							array2.clear();
							fn_array.clear();
							spinnerArray.clear();

							// Analytics failures are swallowed, so they cannot stop the request.
							try {
								Constants.startSessionGA(ContactUs.this,
										"Nearest Office Locations");
							} catch (Exception e) {
							}
							new GetnearestCompanies(getApplicationContext())
									.execute((Void) null);
						} else {
							Constants
									.showToast(getApplicationContext(),
											"Network not available.");
						}
					}
				}

			});

			allbranches.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// fn_array is left alone here because only the nearest task uses it.
					if (Constants.isNetAvailable(getApplicationContext())) {
						list.clear();
						array.clear();
						array2.clear();
						spinnerArray.clear();

						try {
							Constants.startSessionGA(ContactUs.this,
									"All Office Locations");

						} catch (Exception e) {
						}

						new GetCompanies(getApplicationContext())
								.execute((Void) null);
					} else {
						Constants.showToast(getApplicationContext(),
								"Network not available.");
					}

				}

			});

		} catch (Exception ex) {
			UnCaughtException.uncaughtExceptionForEmail(ex);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the analytics session, then unregisters the shared listener so location updates
		// end with the screen.
		Constants.stopSession();
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);

	}

	protected void onResume() {
		super.onResume();
		// Both branches turn off the transition animation, so isFirstResume only records that one
		// resume has happened.
		if (isFirstResume) {
			overridePendingTransition(0, 0);
			isFirstResume = false;
		} else {
			overridePendingTransition(0, 0);
		}

		// These lookups repeat on every resume and depend on the layout set in onCreate.
		search_button_lay = (RelativeLayout) findViewById(R.id.search_button_lay);
		about_button_lay = (RelativeLayout) findViewById(R.id.contact_button_lay);
		fav_button_lay = (RelativeLayout) findViewById(R.id.fav_button_lay);
		map_button_lay = (RelativeLayout) findViewById(R.id.map_button_lay);
		contactus_button_lay = (RelativeLayout) findViewById(R.id.setting_button_lay);

	}

	private void initUi() {
		lato_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Lato-Reg.ttf");

		lato_bold_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Lato-Bol.ttf");

		// lato2_face loads the same regular file as lato_face, so the header uses the regular
		// weight.
		lato2_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Lato-Reg.ttf");

		header_text = (TextView) findViewById(R.id.header_text);
		header_text.setText("Contact Us");
		header_text.setTypeface(lato2_face);

		resultshead = (TextView) findViewById(R.id.resultshead);
		resultshead.setTypeface(lato_bold_face);

		followus = (TextView) findViewById(R.id.followus);
		followus.setTypeface(lato_face);

		contact_text1 = (TextView) findViewById(R.id.contact_text1);
		contact_text1.setTypeface(lato_face);

		nearstLocations = (Button) findViewById(R.id.nearest_locations);
		allbranches = (Button) findViewById(R.id.allbranches);

		nearstLocations.setTypeface(lato_bold_face);
		allbranches.setTypeface(lato_bold_face);

		contact_text2 = (TextView) findViewById(R.id.contact_text2);
		contact_text2.setTypeface(lato_face);

		corporate = (TextView) findViewById(R.id.corporate);
		corporate.setTypeface(lato_bold_face);

		corporate1 = (TextView) findViewById(R.id.corporate1);
		corporate1.setTypeface(lato_face);

		corporate2 = (TextView) findViewById(R.id.corporate2);
		corporate2.setTypeface(lato_face);

		corporate3 = (TextView) findViewById(R.id.corporate3);
		corporate3.setTypeface(lato_face);
		// Each phone label passes its own number to CallAction, which asks before dialing.
		corporate3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CallAction("5555550100");
			}
		});

		corporate4 = (TextView) findViewById(R.id.corporate4);
		corporate4.setTypeface(lato_face);

		corporate4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CallAction("5555550101");
			}
		});

		corporate5 = (TextView) findViewById(R.id.corporate5);
		corporate5.setTypeface(lato_face);

		hr_text = (TextView) findViewById(R.id.hr_text);
		hr_text.setTypeface(lato_bold_face);

		hr_text1 = (TextView) findViewById(R.id.hr_text1);
		hr_text1.setTypeface(lato_face);
		hr_text1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CallAction("5555550102");
			}
		});

		hr_text2 = (TextView) findViewById(R.id.hr_text2);
		hr_text2.setTypeface(lato_face);

		wiki = (ImageView) findViewById(R.id.wiki);
		anitajobtalk = (ImageView) findViewById(R.id.anitajobtalk);
		tradepost = (ImageView) findViewById(R.id.tradepost);
		leaderdigest = (ImageView) findViewById(R.id.leaderdigest);

		facebook = (ImageView) findViewById(R.id.facebook);
		twitter = (ImageView) findViewById(R.id.twitter);
		googleplus = (ImageView) findViewById(R.id.googleplus);
		linkedin = (ImageView) findViewById(R.id.linkedin);
		youtube = (ImageView) findViewById(R.id.youtube);

		face = Typeface.createFromAsset(getApplicationContext().getAssets(),
				"fonticons.ttf");

		// The loader image that both tasks' helper threads show, animate and hide.
		loderImage = (ImageView) findViewById(R.id.gif);

	}

	/**
	 * Shows a confirmation dialog that the back key cannot dismiss. Continue sends ACTION_DIAL
	 * with a tel: URI, which opens the dialer with the number filled in rather than placing the
	 * call.
	 */
	protected void CallAction(final String phoneNumber) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ContactUs.this);
		builder.setTitle(Constants.APPTITLE);
		builder.setMessage("Are you sure you want to make this call?")
				.setCancelable(false)
				.setPositiveButton("Continue",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								try {
									Intent callIntent = new Intent(
											Intent.ACTION_DIAL);
									callIntent.setData(Uri.parse("tel:"
											+ phoneNumber));
									startActivity(callIntent);
								} catch (ActivityNotFoundException activityException) {
									// Thrown when no app handles dialing; the failure is only
									// logged.
									Log.e("###", "Call failed", activityException);

								}

							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Runs on the UI thread when updateResults is posted to handler, showing a short
	 * connection-failure toast.
	 */
	private void updateResultsInUi() {

		Toast.makeText(getApplicationContext(),
				"Unable to connect to server.", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Loads every office: onPreExecute shows a loader, doInBackground builds the name lists, and
	 * onPostExecute opens CompaniesList or shows an error toast.
	 */
	public class GetCompanies extends AsyncTask<Void, Void, Bundle> {

		String strRes;
		String nodeValue = "";
		/**
		 * Set by doInBackground on any network or parse failure; onPostExecute reads it to choose
		 * the toast over navigation.
		 */
		boolean exception = false;
		/**
		 * isComple tells the posted UI runnable to dismiss the loader; isMain keeps the loader
		 * thread looping until then.
		 */
		private boolean isComple;
		private boolean isMain;
		private Context ctx;

		public GetCompanies(Context context) {
			ctx = context;
		}

		Dialog dlg;
		String[] resultValues;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isComple = false;
			isMain = true;
			final ProgressDialog progressBar;

			progressBar = new ProgressDialog(ContactUs.this);
			progressBar.setMessage("");
			progressBar.show();
			progressBar.setCancelable(false);
			progressBar.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			// Called after show(), so the dialog body is replaced by the loader layout; the
			// cleared dim flag leaves the screen behind undimmed.
			progressBar.setContentView(R.layout.lodrxml);
			loderImage.setVisibility(View.VISIBLE);

			// Every 100 ms the thread posts a frame change to the UI thread. Once isComple is set,
			// the posted runnable hides the image and dismisses the dialog.
			new Thread(new Runnable() {
				private int j;

				public void run() {
					// The loop runs until isMain is clear and the dialog is gone; only this loop
					// dismisses the progress dialog.
					while (isMain || progressBar.isShowing()) {
						// j runs from 0 to 15 and wraps, so after frame 15 (ball_01) it returns to
						// 0 (ball_16). The posted runnable reads j after j++ may have run; at 16
						// the modulo gives 16 % 16 = 0, which keeps the index in range.
						if (j == LODERIMAGE_IDS.length) {
							j = 0;
						}
						try {
							Thread.sleep(100);
							runOnUiThread(new Runnable() {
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
		protected Bundle doInBackground(Void... params) {

			Bundle bundle = new Bundle();
			try {
				// The first response that parses is stored under contactus in the Contactus
				// preferences; later runs parse that copy and skip the server.
				SharedPreferences pref = getSharedPreferences("Contactus", MODE_PRIVATE);
				String data = pref.getString("contactus", null);

				if (data == null) {
					result = Constants.getSearchResult(Constants.ContactUs);

				} else {
					result = data;
				}

				JSONObject jo = new JSONObject(result);

				JSONArray post_data = jo.getJSONArray("branches");

				list = Constants.getListFromJSONARRAY(post_data);
				// All goes in before the names; the later sort places it by String order, like any
				// other name.
				array.add("All");

				// Written only after the JSON parsed and held a branches array, so a response that
				// fails to parse is never cached.
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("contactus", result);
				editor.commit();

				for (int i = 0; i < list.size(); i++) {
					Map<String, String> desc = list.get(i);
					String officeName = desc.get("dbaName");
					// The check ignores case, so the three excluded names are dropped however the
					// response capitalizes them. A missing dbaName makes toLowerCase throw, which
					// ends in the error toast.
					string_cmpny = officeName.toLowerCase().toString();
					if (!string_cmpny.equals("remx engineering")
							&& !string_cmpny.equals("remx it staffing")
							&& !string_cmpny.equals("remx officestaff")) {
						array.add(officeName);
					}

				}
				// The set removes repeats before sorting; for example, names B, A, B give the set
				// All, A, B, which sorts to A, All, B.
				spinnerArray.addAll(array);

				Collections.sort(spinnerArray);

			} catch (Exception e) {
				e.printStackTrace();
				exception = true;
			}
			return bundle;
		}

		@Override
		protected void onPostExecute(Bundle bundle) {

			// Both flags are set before navigating, so the loader's next tick dismisses the
			// dialog.
			isComple = true;
			isMain = false;
			if (!exception) {
				// Sets A, where the nearest task sets N, then opens the same CompaniesList screen.
				AllLocations.LOCATIONS = "A";
				final Intent i = new Intent(getApplicationContext(),
						CompaniesList.class);
				startActivity(i);
			} else {
				// Any failure, whether network, parse or a missing name, shows this one message.
				Constants
						.showToast(ContactUs.this, "Services are not available!");
			}
		}
	}

	/**
	 * Loads offices near location, with the same loader and flags as GetCompanies. Its results are
	 * never cached, and repeats are removed while keeping response order.
	 */
	public class GetnearestCompanies extends AsyncTask<Void, Void, Void> {

		String strRes;
		String nodeValue = "";
		boolean exception = false;
		public boolean isComple;

		private boolean isMain;
		private Context ctx;

		public GetnearestCompanies(Context context) {
			ctx = context;
		}

		Dialog dlg;

		String[] resultValues;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isComple = false;
			isMain = true;
			final ProgressDialog progressBar;

			progressBar = new ProgressDialog(ContactUs.this);
			progressBar.setMessage("");
			progressBar.show();
			progressBar.setCancelable(false);
			progressBar.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			progressBar.setContentView(R.layout.lodrxml);
			loderImage.setVisibility(View.VISIBLE);

			new Thread(new Runnable() {
				private int j;

				public void run() {
					while (isMain || progressBar.isShowing()) {
						if (j == LODERIMAGE_IDS.length) {
							j = 0;
						}
						try {
							Thread.sleep(100);
							runOnUiThread(new Runnable() {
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
				// Reads location when the background work runs; if it is still null, this throws
				// and the task reports No Locations available.
				result = Constants.getSearchResult(Constants.ContactUs_NEAR
						+ "&latitude=" + location.getLatitude() + "&longitude="
						+ location.getLongitude());

				JSONObject jo = new JSONObject(result);

				JSONArray post_data = jo.getJSONArray("branches");
				ContactUs.list = Constants.getListFromJSONARRAY(post_data);

				// An empty branches array counts as a failure, so no list screen opens.
				if (ContactUs.list.size() == 0) {

					Constants.showToast(getApplicationContext(),
							"No Locations available!");

					exception = true;

				} else {
					for (int i = 0; i < ContactUs.list.size(); i++) {
						Map<String, String> desc = ContactUs.list.get(i);
						String officeName = desc.get("dbaName");
						string_cmpny = officeName.toLowerCase().toString();
						if (!string_cmpny.equals("remx engineering")
								&& !string_cmpny.equals("remx it staffing")
								&& !string_cmpny.equals("remx officestaff")) {
							array2.add(officeName);
						}

					}

					// Copy each office name into fn_array only once, keeping
					// the order in which names first appear
					for (int a = 0; a < array2.size(); a++) {
						String tName = array2.get(a);
						count = 0;

						for (int b = 0; b < array2.size(); b++) {
							String k = array2.get(b);

							if (tName.equals(k) == true) {
								count++;
								// Counting stops past 2, since the check only needs to know
								// whether a name occurs once.
								if (count > 2) {
									break;
								}
							}
						}

						// A name seen more than once is added only if fn_array lacks it. For
						// example, with array2 = A, B, A: the first A counts 2 and is added, B
						// counts 1 and is added, and the second A is skipped, giving A, B.
						if (count != 1) {
							incr = 0;
							for (int c = 0; c < fn_array.size(); c++) {

								String c_name = fn_array.get(c);
								if (c_name.equals(tName) == true) {
									incr++;
								}

							}

							if (incr == 0) {
								fn_array.add(tName);
							}

						} else {
							fn_array.add(tName);
						}

					}
					// Unlike the all-offices list, no All entry is added and nothing is sorted.
					spinnerArray.addAll(fn_array);

				}
			} catch (Exception e) {
				e.printStackTrace();
				exception = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void voidResult) {
			isComple = true;
			isMain = false;

			if (!exception) {
				AllLocations.LOCATIONS = "N";
				final Intent i = new Intent(getApplicationContext(),
						CompaniesList.class);
				startActivity(i);

			} else {
				// Every failure, including network and parse errors, shows the same message as an
				// empty result.
				Toast.makeText(ContactUs.this, "No Locations available!",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** Makes each fix this screen's location. */
	class MyLocationListener implements LocationListener {
		@Override
		public void onLocationChanged(Location fix) {
			// Only stores the fix; GetnearestCompanies reads it when its background work starts,
			// so a later fix does not change a running request.
			location = fix;
		}
	}

}
