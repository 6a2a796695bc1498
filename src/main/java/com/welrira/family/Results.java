/*
 * Shows a paged list of job search results and loads more pages as the user scrolls to the end.
 * The scroll listener calls additems, which sets a "&pageNo=" suffix and runs SearchAsync. That
 * task downloads the intent's URL plus the suffix through getSearchResult and parses the reply in
 * getJsonData, which updates the static index counters and appends rows on the UI thread. It then
 * rebuilds the adapter and scrolls to the new page. ResultsAdapter draws each row from the static
 * list_results and marks saved favourites, and the share button opens a menu to email, map or sort
 * the list.
 */
package com.welrira.family;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class Results extends BaseActivity {

	private ListView results_listView;
	private ResultsAdapter adapter;
	private ResultsAdapter resulkt_Adapter;
	/**
	 * Every loaded page is appended here. The adapter, the item click, the sort and the map screen
	 * all read this one static list, so it outlives any single instance of this activity.
	 */
	public static List<Map<String, String>> list_results = new ArrayList<Map<String, String>>();
	public String result;
	private Typeface face, lato_face, lato_bold_face, lato2_face;
	private TextView header_text;
	private boolean isFirstResume=true;

	public static JSONObject JSON;

	private ImageView loderImage;
	/**
	 * Loader animation frames, shown in this order by the loader threads as their counter j wraps
	 * at the array length.
	 */
	int[] LODERIMAGE_IDS = { R.drawable.ball_16, R.drawable.ball_15,
			R.drawable.ball_14, R.drawable.ball_13, R.drawable.ball_12,
			R.drawable.ball_11, R.drawable.ball_10, R.drawable.ball_09,
			R.drawable.ball_08, R.drawable.ball_07, R.drawable.ball_06,
			R.drawable.ball_05, R.drawable.ball_04, R.drawable.ball_03,
			R.drawable.ball_02, R.drawable.ball_01 };
	private TextView menu_button;
	private String json;
	private ActivityInfo info;
	public String search_cat;
	private TextView showing_text;
	private TextView share_button;
	/**
	 * TOTALCOUNT, LASTINDEX and FIRSTINDEX are read from Constants in onCreate and reset from each
	 * response in getJsonData. additems sends a request only while TOTALCOUNT > LASTINDEX: with
	 * 120 total and 25 last, another page is fetched, but with 120 and 120 none is.
	 */
	public static int TOTALCOUNT = 0;
	private String totalCount;
	private String lastIndex;
	private String firstindex;
	private int usermiles;

	public static int pageNo = 1;
	public static int LASTINDEX = 0;
	public static String DESCRPTION_TITLE = "";

	public static int FIRSTINDEX = 0;
	protected boolean flag_loading;
	/**
	 * Set the first time the limit alert is shown, so each activity instance shows it only once.
	 */
	protected boolean isExcced;
	private boolean isMain;
	public static List<Map<String, String>> Zip_responce = new ArrayList<Map<String, String>>();
	
	public List<Map<String, String>> fav_list;
	/**
	 * Base search URL from the intent extra "URL". Each request appends ADD_PARAMETER to it.
	 */
	private String URL = "";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {

			setContentView(R.layout.serachresults);
			
			// Allows network access on the main thread under StrictMode for API levels above 9.
			if (android.os.Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			
			Constants.startSessionGA(this, "Search Results");
			
			initUi();

			// additems increments currentPage before building the query, so the first scroll fetch asks for
			// page pageNo + 1. For example, pageNo 1 requests "&pageNo=2".
			currentPage = pageNo;
			FIRSTINDEX = 0;
			results_listView.setOnScrollListener(new AbsListView.OnScrollListener() {

				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
				}

				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					

					// getJsonData rewrites Constants.totalcount after each page, so num is the
					// latest total.
					int num = Integer.parseInt(Constants.totalcount);
					
					// Once a loaded page starts past index 275, for example at 276, this branch
					// shows the alert and no further page is fetched.
					if (FIRSTINDEX>275) {
						
							if (!isExcced) {
								isExcced = true;
								AlertDialog.Builder builder = new AlertDialog.Builder(Results.this);
								builder.setTitle(Constants.APPTITLE);
								builder.setMessage("Sorry, Job limit exceeded.Please try advanced search for more jobs.");
								builder.setCancelable(true);
								builder.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												
												
											}
										});
								AlertDialog alertDialog = builder.create();
								alertDialog.show();
						}
							
					}
						else if (num > 24) {
							
						// load the next page once the last row becomes visible
						if (firstVisibleItem + visibleItemCount == totalItemCount) {
							// With an empty list, 0 + 0 == 0 would match the end test, so no fetch
							// starts until rows exist.
							if (totalItemCount != 0) {

								// flag_loading blocks further fetches while one is in flight.
								// SearchAsync clears it when it ends, unless no jobs came.
								if (!flag_loading) {
									flag_loading = true;
									additems();
								}
							}
						}
					}
				}
			});

			// Points at the first page. additems replaces the suffix before every later fetch.
			ADD_PARAMETER = "&pageNo=1";
			Bundle extras = getIntent().getExtras();
			// If the intent has no extras, getExtras returns null and this line throws, which
			// sends control to the catch at the end of onCreate.
			URL = extras.getString("URL");
			adapter = new ResultsAdapter(getApplicationContext());
			results_listView.setAdapter(adapter);

			// These Constants strings are also written by getJsonData after each fetch. A
			// non-numeric value throws here and lands in the same catch.
			FIRSTINDEX = Integer.parseInt(Constants.FIRSTiNDEX);
			LASTINDEX = Integer.parseInt(Constants.LASTINDEX);
			TOTALCOUNT = Integer.parseInt(Constants.totalcount);
			showing_text.setText("Showing " + FIRSTINDEX + " to " + LASTINDEX
					+ " of " + TOTALCOUNT + " Jobs");

			results_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

					// arg2 is the row position, which is also the index into list_results because
					// getView draws row n from list_results.get(n).
					Map<String, String> result = list_results.get(arg2);

					// The chosen row reaches JobDescription through static fields that must be set
					// before it starts.
					EmailthisJob.EmailFrom = "Email This Job";

					JobDescription.result = result;

					Intent i = new Intent(getApplicationContext(),
							JobDescription.class);

					startActivity(i);

				}
			});

		} catch (Exception e) {
			UnCaughtException.uncaughtExceptionForEmail(e);
		}

	}

	/**
	 * ADD_PARAMETER holds the query suffix for the next fetch, and currentPage holds the last page
	 * number asked for.
	 */
	private String ADD_PARAMETER = "";
	private int currentPage = 1;

	@Override
	public void onResume() {
		super.onResume();
		// Both branches turn off the transition animation. isFirstResume only moves from true to
		// false.
		if (isFirstResume) {
			overridePendingTransition(0, 0);
			isFirstResume=false;
		}else{
		overridePendingTransition(0, 0);
		}
		try {

			// A new adapter on each resume rereads the favourites file in its constructor, so
			// favourites changed on another screen show up here.
			adapter = new ResultsAdapter(getApplicationContext());
			results_listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();

		} catch (Exception e) {
			System.out.println("### FROM MAPRESULTS ###" + e.toString());
		}

	}

	/**
	 * Runs with flag_loading already set by the scroll listener. When every job is loaded, no task
	 * starts and flag_loading stays true, so later scrolls to the end do nothing.
	 */
	protected void additems() {

		// currentPage advances even when no request is sent.
		currentPage++;
		if (TOTALCOUNT > LASTINDEX) {
			ADD_PARAMETER = "&pageNo=" + currentPage;
			new SearchAsync().execute();
		}
	}

	/**
	 * Expects an object with PAGINATIONDETAILS (firstItemIndex, lastItemIndex, totalCount) and a
	 * SEARCHRESULT array. Runs on the task's background thread, and a missing key or a non-numeric
	 * index throws to doInBackground, which treats it as a failed fetch.
	 */
	public void getJsonData(String response) throws Exception {
		JSONObject jsonObject = new JSONObject(response);
		JSONObject resp = jsonObject.getJSONObject("PAGINATIONDETAILS");
		
		Constants.FIRSTiNDEX=resp.getString("firstItemIndex");
		
		 firstindex = resp.getString("firstItemIndex");
		
		
		Constants.totalcount = resp.getString("totalCount");
		JSONArray post_data = jsonObject.getJSONArray("SEARCHRESULT");
	
		 totalCount = resp.getString("totalCount");

		 lastIndex = resp.getString("lastItemIndex");
		 LASTINDEX = Integer.parseInt(lastIndex);
		 FIRSTINDEX = Integer.parseInt(firstindex);
		 TOTALCOUNT = Integer.parseInt(totalCount);
		
		System.out.println(post_data);

		// Rows are converted here on the background thread, and only the add is posted to the UI
		// thread.
		final List<Map<String, String>> list = Constants
				.getListFromJSONARRAY(post_data);

		// The page joins the list on the UI thread, where the list view reads it, and the list
		// view is told at once.
		runOnUiThread(new Runnable() {
			public void run() {
				list_results.addAll(list);
				((BaseAdapter) results_listView.getAdapter()).notifyDataSetChanged();
			}
		});

		System.out.println("#####################  PAGES  ##################"
				+ list.size());

	}

	/**
	 * Shows the loader dialog, fetches one page, then refreshes the list. Its own adapter field
	 * shadows the activity's, so onPostExecute assigns this task's field.
	 */
	class SearchAsync extends AsyncTask<Void, Void, Void> {

		/**
		 * Frame counter, increased by the loader thread and read by the runnables it posts to the
		 * UI thread.
		 */
		protected int j;
		private ProgressDialog dialog;
		private ResultsAdapter adapter;

		private String URL = "";

		@Override
		protected void onPreExecute() {
			// Stays false until onPostExecute. The loader's UI runnable dismisses the dialog once
			// it sees true.
			this.isComple = false;

			final ProgressDialog progressBar = new ProgressDialog(Results.this);
			progressBar.setMessage("");
			progressBar.show();
			progressBar.setCancelable(false);
			// Clearing the dim flag keeps the list visible behind the loader.
			progressBar.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			progressBar.setContentView(R.layout.lodrxml);

			loderImage.setVisibility(View.VISIBLE);

			// isMain keeps the loader thread looping; onPostExecute sets it false, and the loop
			// stops once the dialog is gone.
			isMain = true;

			// cycles the loader frames every 100 ms until the task completes
			new Thread(new Runnable() {

				public void run() {

					// The loop ends only when isMain is false and the dialog has been dismissed,
					// which happens after isComple turns true.
					while (isMain || progressBar.isShowing()) {

						// Resets j when it reaches the frame count. The posted runnable reads j
						// later, possibly after another increment, so it also takes j modulo the
						// length: a value of 16 selects frame 0.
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

						} catch (Exception e1) {

							e1.printStackTrace();
						}
						j++;
					}

				}
			}).start();

		}

		private String url;
		private boolean isComple;

		@Override
		protected Void doInBackground(Void... params) {
			try {

				// The base URL is read from the activity on each run and kept in the task's own
				// URL field.
				search_cat = Results.this.URL;

				URL = search_cat;

				// getSearchResult returns "" when the request fails, and new JSONObject("")
				// throws, so a failed request also reaches the catch and sets isException.
				result = getSearchResult(URL + ADD_PARAMETER);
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
				// list_results holds every loaded page, so "No Jobs found!" and finish happen only
				// when nothing at all has been loaded.
				if (list_results.size() > 0) {

					showing_text.setText("Showing " + FIRSTINDEX + " to "
							+ LASTINDEX + " of " + TOTALCOUNT + " Jobs");
					showing_text.setTypeface(lato2_face);

					// Setting a new adapter resets the list's scroll position, which the
					// setSelection below restores.
					adapter = new ResultsAdapter(getApplicationContext());
					results_listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					flag_loading = false;
					// Scrolls to where the new page begins; "26 to 30" puts position 25 at the top.
					results_listView.setSelection(FIRSTINDEX - 1);
					

				} else {
					Constants.ShowAlert(Results.this, "No Jobs found!");
					finish();
				}
			} else {
				// Cleared so the next task starts without the old failure.
				isException = false;
				// The next scroll to the end fetches the same page again.
				flag_loading = false;
				currentPage--;
				Constants.ShowAlert(Results.this, "Please try again.");
			}
		}

	}

	public boolean isException;

	/**
	 * Sends a GET and returns the body with each line followed by "\n", or "" if the request
	 * fails. If reading fails after connecting, the error is logged and json keeps the "" set at
	 * the start.
	 */
	public String getSearchResult(String Query) throws Exception {
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		HttpClient client = null;
		try {
			// Reset before each call so a failed read cannot return the previous response.
			json = "";

			// HttpGet parses the string as a URI, which fails on raw spaces, so spaces become %20
			// first.
			Query = Constants.replaceAll(Query, " ", "%20");

			client = new DefaultHttpClient();

			HttpGet httpget = new HttpGet(Query);
			HttpResponse responce = client.execute(httpget);
			HttpEntity entity = responce.getEntity();
			InputStream is = entity.getContent();
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(is));

				StringBuilder sb = new StringBuilder();
				String line = null;

				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}

				is.close();
				json = sb.toString();

			} catch (Exception e) {
				Log.e("Buffer Error", "Error converting result " + e.toString());
			}

		} catch (Exception e) {
			System.out.println(e.getMessage());
			// On failure the connection manager is shut down and "" is returned, which getJsonData
			// then cannot parse.
			client.getConnectionManager().shutdown();
			return "";
		}
		return json;
	}

	/**
	 * Must run after setContentView because it looks up views. The icon font face is used for the
	 * share button, whose glyph text comes from Constants.getActualITEMS().get(1).
	 */
	private void initUi() {

		face = Typeface.createFromAsset(getApplicationContext().getAssets(),
				"fonticons.ttf");
		lato_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Lato-Reg.ttf");
		lato_bold_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Lato-Bol.ttf");
		lato2_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Lato-Reg.ttf");

		header_text = (TextView) findViewById(R.id.header_text);
		header_text.setText("Search Results");
		header_text.setTypeface(lato_face);

		results_listView = (ListView) findViewById(R.id.results_listView);

		showing_text = (TextView) findViewById(R.id.showing_text);
		showing_text.setTypeface(lato2_face);

		share_button = (TextView) findViewById(R.id.share_button);
		share_button.setText(Constants.getActualITEMS().get(1));
		share_button.setTextColor(Color.WHITE);
		share_button.setTypeface(face);
		share_button.setVisibility(View.VISIBLE);
		share_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				try {
					showDialogPoupup();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// Both async tasks show and hide this view during a fetch.
		loderImage = (ImageView) findViewById(R.id.gif);
	}

	protected void showDialogPoupup() {
		CharSequence items[] = new CharSequence[] { "Email Job List",
				"Search Results on Map", "Sort Jobs By Alphabetical Order" };

		AlertDialog.Builder builder = new AlertDialog.Builder(Results.this);

		builder.setItems(items, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				switch (which) {
				case 0:
					dialog.dismiss();
					// Set before opening EmailthisJob, and the Cancel button sets it back to
					// false.
					Constants.isEmail_list = true;

					EmailthisJob.EmailFrom = "Email Search Jobs List";

					Intent i = new Intent(getApplicationContext(),
							EmailthisJob.class);
					startActivity(i);

					break;
				case 1:

					dialog.dismiss();

					Intent k = new Intent(getApplicationContext(),
							ResultsMapJobresults.class);

					startActivity(k);

					break;

				case 2:

					dialog.dismiss();
					// Sorts the shared list in place by title, ignoring case, so "apple" comes
					// before "Banana". Row clicks and the map then follow the new order.
					Collections.sort(list_results,
							new Comparator<Map<String, String>>() {

								@Override
								public int compare(
										Map<String, String> lhs,
										Map<String, String> rhs) {
									return lhs.get("title").compareToIgnoreCase(
											rhs.get("title"));

								}
							});
					// A new adapter redraws every row in the sorted order.
					adapter = new ResultsAdapter(getApplicationContext());
					results_listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();

					break;
				case 3:

					dialog.dismiss();
					break;

				default:
					break;
				}
			}
		});

		builder.setNeutralButton("Cancel",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						Constants.isEmail_list = false;
						dialog.dismiss();
					}
				});

		AlertDialog bdlg = builder.create();
		bdlg.show();
	}

	/**
	 * Draws rows from list_results. Each new instance reloads the activity's fav_list from
	 * "sffavorite.txt" in its constructor.
	 */
	class ResultsAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater layoutInflater;

		public ResultsAdapter(Context context) {
			this.context = context;
			layoutInflater = LayoutInflater.from(context);
			
			fav_list = new ArrayList<Map<String, String>>();
			fav_list = Constants.deserializeData("sffavorite.txt", fav_list, Results.this);
		}

		public int getCount() {
			return Results.list_results.size();
		}

		/**
		 * Returns the position, not the row map. The click handler reads list_results directly
		 * instead.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		private Typeface type;
		/**
		 * A single holder field reused across getView calls. It is reassigned at the start of
		 * every call.
		 */
		private ViewHolder holder;

		public View getView(int position, View convertView, ViewGroup arg2) {
			// Only new rows are inflated. Recycled rows bring their holder back through the view
			// tag.
			if (convertView == null) {

				convertView = layoutInflater.inflate(R.layout.activitylayout,
						null);
				holder = new ViewHolder();

				holder.tt = (TextView) convertView
						.findViewById(R.id.result_title);

				holder.pt = (TextView) convertView.findViewById(R.id.state);

				holder.bt = (TextView) convertView.findViewById(R.id.desc);

				holder.icon2 = (ImageView) convertView.findViewById(R.id.icon2);

				holder.tt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				holder.pt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				holder.bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// marks the row as favourite when title and jobId match a saved entry
			Map<String, String> fav_result = list_results.get(position);
			// The icon ends as the last decision made: a match shows it and stops the loop, while
			// each other entry hides it. With favourites [A, B] and row B, A hides the icon, then
			// B shows it and breaks.
			for (int k = 0; k < fav_list.size(); k++) {
				Map<String, String> map = fav_list.get(k);

				if (map.get("title").equals(fav_result.get("title"))) {
					if (map.get("jobId").equals(fav_result.get("jobId"))) {
						holder.icon2.setVisibility(View.VISIBLE);
						holder.icon2
								.setBackgroundResource(R.drawable.fav_foc);
						break;

					} else {
						holder.icon2.setVisibility(View.GONE);
					}
				} else {
					holder.icon2.setVisibility(View.GONE);
				}

			}

			Map<String, String> result = list_results.get(position);

			holder.tt.setText(Html.fromHtml(result.get("title")));
			
			Constants
					.setLocationToAllLists(result.get("location"), holder.pt);
			// Converts the teaser from HTML to text, removes U+FFFD replacement characters, trims
			// it, then parses it again as HTML for display.
			String text = Constants.replaceAll(Html.fromHtml(result.get("descriptionTeaser"))
					.toString(), "\ufffd", "").trim();
			holder.bt.setText(Html.fromHtml(text.trim().toString()));
			holder.tt.setTypeface(lato2_face);
			holder.bt.setTypeface(lato2_face);
			holder.pt.setTypeface(lato2_face);

			return convertView;
		}

		/**
		 * Caches a row's views. getView fills only tt, pt, bt and icon2.
		 */
		class ViewHolder {
			LinearLayout lLayout;
			ImageView icon;
			TextView bt;
			TextView tt;
			TextView pt;
			TextView et;
			TextView type;
			TextView way;
			ImageView showphoto, icon2;

		}
	}

	/**
	 * Uses the same loader and result handling as SearchAsync, but fetches its own URL field plus
	 * ADD_PARAMETER and never sets isException. A failure is only printed, and control then falls
	 * to the list-size check.
	 */
	class ZipCodeSearchAsync extends AsyncTask<Void, Void, Void> {

		protected int j;
		private ProgressDialog dialog;
		private ResultsAdapter adapter;

		private String URL = "";

		@Override
		protected void onPreExecute() {
			this.isComple = false;

			final ProgressDialog progressBar = new ProgressDialog(Results.this);
			progressBar.setMessage("");
			progressBar.show();
			progressBar.setCancelable(false);
			progressBar.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			progressBar.setContentView(R.layout.lodrxml);

			loderImage.setVisibility(View.VISIBLE);

			isMain = true;

			new Thread(new Runnable() {

				public void run() {

					// Same exit condition as SearchAsync: isComple must dismiss the dialog and
					// clear isMain before the loop stops.
					while (isMain || progressBar.isShowing()) {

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

						}

						catch (Exception e1) {
							e1.printStackTrace();

						}
						j++;
					}

				}
			}).start();

		}

		private String url;
		private boolean isComple;

		@Override
		protected Void doInBackground(Void... params) {
			try {

				result = getSearchResult(URL + ADD_PARAMETER);

				getJsonData(result);
				System.out.println(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			isComple = true;
			isMain = false;

			// Counts all loaded rows, so an empty result closes the screen only when nothing is
			// loaded.
			if (list_results.size() > 0) {

				showing_text.setText("Showing " + FIRSTINDEX + " to "
						+ LASTINDEX + " of " + TOTALCOUNT + " Jobs");
				showing_text.setTypeface(lato2_face);
				adapter = new ResultsAdapter(getApplicationContext());
				results_listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				flag_loading = false;
				results_listView.setSelection(FIRSTINDEX - 1);

			} else {
				Constants.ShowAlert(Results.this, "No Jobs found!");
				finish();
			}

		}

	}

}
