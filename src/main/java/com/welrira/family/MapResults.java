/*
 * Lists nearby jobs fetched page by page from a search URL, adding a page whenever the user
 * scrolls to the bottom. onCreate empties the shared static list, sets the listeners and starts
 * SearchAsync for page 1. Reaching the list end calls additems, which starts another SearchAsync
 * for the next page number. Each task downloads JSON in getSearchResult and parses the paging
 * numbers and rows in getJsonData, which appends the rows on the UI thread; onPostExecute then
 * rebuilds ResultsAdapter. flag_loading blocks new scroll requests until the running one finishes,
 * and a menu can email, map or sort the loaded list.
 */
package com.welrira.family;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class MapResults extends BaseActivity {
	public static boolean isMapResults = false;
	/**
	 * Counters parsed from the latest page's PAGINATIONDETAILS. They are static, so they outlive
	 * the activity, which is why onCreate resets FIRSTINDEX.
	 */
	public static int TOTALCOUNT = 0;
	public static int LASTINDEX = 0;
	/**
	 * Query suffix appended to the jobs-near-me URL, holding the page number of the next request,
	 * such as "&pageNo=3".
	 */
	private String ADD_PARAMETER = "";
	public static String DESCRPTION_TITLE = "";
	/**
	 * All loaded rows, one map per job. It is static, so it survives the activity and is cleared
	 * in onCreate before page 1 loads; a row's position in the list view is its index here.
	 */
	public static List<Map<String, String>> list_results = new ArrayList<Map<String, String>>();
	public static int FIRSTINDEX = 0;
	protected ResultsAdapter adapter;
	private ResultsAdapter resulkt_Adapter;
	private ListView results_listView;
	public String result;
	/**
	 * Number of the last page requested. additems raises it before sending, and a failed request
	 * lowers it again.
	 */
	private int currentPage = 1;
	private String totalCount;
	private String lastIndex;
	private String firstindex;
	private String jobCategory, country;
	public String KeyWords = "";

	private Typeface lato_bold_face, lato_face, lato2_face, face;
	private TextView header_text, showing_text,share_button;
	protected RelativeLayout showing_text_lay;
	/**
	 * True while a scroll-triggered page request is pending; the scroll listener starts no other
	 * request until onPostExecute clears it.
	 */
	protected boolean flag_loading;
	private String json;
	public String search_cat;
	public List<Map<String, String>> fav_list;
	/**
	 * Set once the job limit dialog has shown, so the dialog appears at most once per activity
	 * instance.
	 */
	protected boolean isExcced;
	protected static boolean isMapEmailList;
	private ImageView loderImage;
	private boolean isFirstResume = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installs the app's handler for uncaught exceptions before any other setup can fail.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			overridePendingTransition(R.anim.animatio, R.anim.animtwo);
			setContentView(R.layout.serachresults);
			initUi();
			face = Typeface.createFromAsset(getApplicationContext().getAssets(),
					"fonticons.ttf");
			// Static, so it is reset here; otherwise a value above 275 left by an earlier visit
			// would show the limit dialog and stop paging at once.
			FIRSTINDEX = 0;
			share_button = (TextView) findViewById(R.id.share_button);
			share_button.setText(Constants.getActualITEMS().get(1));
			share_button.setTextColor(Color.WHITE);
			share_button.setTypeface(face);
			share_button.setVisibility(View.VISIBLE);
			// Tapping the label opens the action menu built in showDialogPoupup.
			share_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showDialogPoupup();

				}
			});

			results_listView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// Past item 275 no further page is requested, and the first time a dialog says
					// the limit is reached. Because this branch is tested first, the load-more
					// branch below is skipped from then on.
					if (FIRSTINDEX > 275) {
						if (!isExcced) {
							isExcced = true;
							AlertDialog.Builder builder = new AlertDialog.Builder(
									MapResults.this);
							builder.setTitle(Constants.APPTITLE);
							builder.setMessage("Sorry, Job limit exceeded."
									+ "Please try advanced search for more jobs.");
							builder.setCancelable(true);
							builder.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									});
							AlertDialog alertDialog = builder.create();
							alertDialog.show();
						}

					}

					else if ((firstVisibleItem + visibleItemCount) == totalItemCount
							&& totalItemCount != 0) {
						// The end is reached when the last visible row is the last row, for
						// example first 20, visible 5, total 25. An empty list, total 0, never
						// triggers loading.
						if (!flag_loading) {
							flag_loading = true;
							additems();
						}
					}

				}
			});
			// This is page 1. The counter currentPage starts at 1, so the first additems call asks for
			// page 2.
			ADD_PARAMETER = "&pageNo=1";
			// The list is static and may still hold rows from an earlier visit, so it is emptied
			// before page 1 is appended.
			list_results.clear();
			new SearchAsync().execute();
			results_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// arg2 is the row position. It indexes list_results directly because the
					// adapter shows that list in order, and the chosen job reaches JobDescription
					// through its static field.
					Map<String, String> result = list_results.get(arg2);
					EmailthisJob.EmailFrom = "Email This Job";
					JobDescription.result = result;
					startActivity(new Intent(getApplicationContext(),
							JobDescription.class));
				}
			});
		} catch (Exception e) {

			// A setup failure is reported and onCreate returns, so the analytics session below is
			// not started.
			UnCaughtException.uncaughtExceptionForEmail(e);
			return;
		}

		// Analytics errors are ignored so they cannot stop the screen from opening.
		try {
			Constants.startSessionGA(this, "Jobs near me List");
		} catch (Exception e) {

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Constants.stopSession();

	}

	@Override
	protected void onResume() {
		super.onResume();
		  // Change Activity without animation
		if (isFirstResume) {
			
			overridePendingTransition(0, 0);
			isFirstResume = false;
		}else{
			overridePendingTransition(0, 0);
		}
		try {
			// A fresh adapter on every resume reloads the saved favourites, so a job starred on
			// another screen shows its mark on return.
			adapter = new ResultsAdapter(getApplicationContext());
			results_listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			System.out.println("### FROM MAPRESULTS ###" + e.toString());
		}
	}

	/**
	 * currentPage is incremented before the check. A request is sent only while the server reported
	 * items past the last one loaded. For example, totalCount 60 and lastItemIndex 25 send
	 * "&pageNo=2".
	 */
	protected void additems() {
		currentPage++;
		// When the server reports nothing past the last loaded item, no task starts. flag_loading
		// then stays true, so later scrolls request nothing, and currentPage keeps the increment.
		if (TOTALCOUNT > LASTINDEX) {
			ADD_PARAMETER = "&pageNo=" + currentPage;
			new SearchAsync().execute();
		}
	}

	/**
	 * Draws each row of list_results with its title, location, cleaned teaser and a favourite
	 * mark. It reads the outer list on every call, so rows appended later appear after
	 * notifyDataSetChanged.
	 */
	class ResultsAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		private Context context;
		private ViewHolder holder;
		private Typeface type;

		public ResultsAdapter(Context context) {
			this.context = context;
			this.layoutInflater = LayoutInflater.from(this.context);
			// Rebuilds the outer fav_list from the saved favourites file each time an adapter is
			// made, so getView compares rows against the current favourites.
			fav_list = new ArrayList<Map<String, String>>();
			fav_list = Constants.deserializeData("sffavorite.txt", fav_list, MapResults.this);
		}

		@Override
		public int getCount() {
			return list_results.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the position, not the row map; callers read list_results themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows keep their ViewHolder in the tag, so the view lookups and text sizes
			// run only when a row is first inflated.
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.activitylayout,
						null);
				holder = new ViewHolder();
				holder.tt = (TextView) convertView
						.findViewById(R.id.result_title);
				holder.pt = (TextView) convertView.findViewById(R.id.state);
				holder.bt = (TextView) convertView.findViewById(R.id.desc);
				holder.icon2 = (ImageView) convertView
						.findViewById(R.id.icon2);

				holder.tt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				holder.pt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				holder.bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, String> fav_result = MapResults.list_results
					.get(position);
			// A row counts as a favourite when a saved entry has the same title and jobId. The
			// scan stops at the first full match with the mark shown, and each non-matching entry
			// before it hides the mark; with favourites A and B, a row matching B ends visible and
			// a row matching neither ends hidden.
			for (int i = 0; i < fav_list.size(); i++) {
				Map<String, String> map = fav_list.get(i);
				if (map.get("title").equals(fav_result.get("title"))) {
					if (map.get("jobId").equals(fav_result.get("jobId"))) {
						holder.icon2.setVisibility(View.VISIBLE);
						holder.icon2.setBackgroundResource(R.drawable.fav_foc);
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
			Constants.setLocationToAllLists(result.get("location"), holder.pt);

			// The teaser is decoded from HTML to plain text, stripped of Unicode replacement
			// characters and trimmed, then parsed as HTML again for display.
			String desc2 = Constants.replaceAll(
					Html.fromHtml(result.get("descriptionTeaser")).toString(),
					"\ufffd", "").trim();
			holder.bt.setText(Html.fromHtml(desc2.trim().toString()));
			holder.tt.setTypeface(lato2_face);
			holder.bt.setTypeface(lato2_face);
			holder.pt.setTypeface(lato2_face);
			return convertView;
		}

		class ViewHolder {
			TextView tt, pt, bt, type, way, et;
			ImageView icon, showphoto, icon2;
			LinearLayout lLayout;

		}
	}

	/**
	 * Fetches and parses one page off the UI thread while a loader dialog animates. The page is
	 * chosen by ADD_PARAMETER as it stands when execute is called.
	 */
	class SearchAsync extends AsyncTask<Void, Void, Void> {
		private String url;
		private ResultsAdapter adapter;
		/**
		 * isComple tells the animation thread to dismiss the dialog, isMain keeps that thread
		 * looping, and isEx marks a failed fetch or parse for onPostExecute.
		 */
		public boolean isComple, isEx, isMain;
		/**
		 * Loader frames in display order, one shown every 100 ms.
		 */
		int[] LODERIMAGE_IDS = { R.drawable.ball_16, R.drawable.ball_15,
				R.drawable.ball_14, R.drawable.ball_13, R.drawable.ball_12,
				R.drawable.ball_11, R.drawable.ball_10, R.drawable.ball_09,
				R.drawable.ball_08, R.drawable.ball_07, R.drawable.ball_06,
				R.drawable.ball_05, R.drawable.ball_04, R.drawable.ball_03,
				R.drawable.ball_02, R.drawable.ball_01 };
		private ProgressDialog progressBar;
		private String URL = "";

		@Override
		protected void onPreExecute() {
			isComple = false;
			progressBar = new ProgressDialog(MapResults.this);
			progressBar.setMessage("");
			progressBar.show();
			progressBar.setCancelable(false);

			// The dialog leaves the list behind it undimmed, and its content is swapped for the
			// loader layout after show.
			progressBar.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);

			progressBar.setContentView(R.layout.lodrxml);
			// The animated image belongs to the activity layout, not the dialog, and is hidden
			// again once the task completes.
			loderImage.setVisibility(View.VISIBLE);
			isMain = true;

			// Cycles the loader frames until the search completes
			new Thread(new Runnable() {
				private int j;

				@Override
				public void run() {
					// Ticks every 100 ms and swaps the frame on the UI thread. The loop ends once
					// isMain is false and the dialog is gone. isComple, set in onPostExecute, makes
					// the UI tick dismiss the dialog.
					while (isMain || progressBar.isShowing()) {
						// j is wrapped here, and read modulo 16 on the UI thread, so it stays within
						// the 16 frames.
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
				// Any failure here sets isEx so onPostExecute takes the retry path. This includes
				// an empty body from getSearchResult, which makes the JSON parse throw.
				URL = JobsonMap.JOBSNEARMEURL;
				result = getSearchResult(URL + ADD_PARAMETER);
				getJsonData(result);
				System.out.println(result);
			} catch (Exception e) {
				e.printStackTrace();
				isEx = true;

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// isComple lets the next animation tick hide the loader and dismiss the dialog. isMain
			// false, with the dialog gone, then ends that thread.
			isComple = true;
			isMain = false;
			if (!isEx) {
				// The page's rows were appended by a runnable posted during doInBackground, queued
				// ahead of this callback, so the size already counts them. Rows are not removed
				// after onCreate, so an empty list means nothing has loaded, and the screen
				// closes.
				if (list_results.size() > 0) {
					// With firstItemIndex 26, lastItemIndex 50 and totalCount 60, this reads
					// "Showing 26 to 50 of 60 Jobs", and the selection below moves to row 25.
					showing_text.setText("Showing " + MapResults.FIRSTINDEX
							+ " to " + MapResults.LASTINDEX + " of "
							+ MapResults.TOTALCOUNT + " Jobs");
					showing_text.setTypeface(lato2_face);
					adapter = new ResultsAdapter(getApplicationContext());
					results_listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					flag_loading = false;
					// This selects the row where the new page begins, row 0 for the first page.
					results_listView.setSelection(MapResults.FIRSTINDEX - 1);
				} else {
					Toast.makeText(getApplicationContext(), "No Jobs found!",
							Toast.LENGTH_SHORT).show();
					finish();
				}
			} else {
				isEx = false;
				// The next scroll to the end fetches the same page again.
				flag_loading = false;
				currentPage--;
				Constants.showToast(MapResults.this, "Please try again.");
			}

		}
	}

	/**
	 * Reads the paging numbers from PAGINATIONDETAILS and the rows from SEARCHRESULT. A missing
	 * key or a non-numeric index throws, which doInBackground turns into the retry path. The
	 * numbers are kept as strings in Constants and in fields, and as ints in the static counters
	 * used by the scroll limit and the status line.
	 */
	public void getJsonData(String result2) throws Exception {
		JSONObject jsonResponse_parent = new JSONObject(result2);
		JSONObject resp = jsonResponse_parent.getJSONObject("PAGINATIONDETAILS");
		Constants.FIRSTiNDEX = resp.getString("firstItemIndex");
		firstindex = resp.getString("firstItemIndex");
		Constants.totalcount = resp.getString("totalCount");
		JSONArray post_data = jsonResponse_parent.getJSONArray("SEARCHRESULT");

		totalCount = resp.getString("totalCount");
		lastIndex = resp.getString("lastItemIndex");
		LASTINDEX = Integer.parseInt(lastIndex);
		FIRSTINDEX = Integer.parseInt(firstindex);
		TOTALCOUNT = Integer.parseInt(totalCount);
		System.out.println(post_data);
		// getView later reads title, jobId, location and descriptionTeaser from these maps.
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
	 * Downloads the URL with a blocking HTTP GET and returns the body with a newline after each
	 * line, or an empty result if the request or the read fails.
	 */
	public String getSearchResult(String URL) throws Exception {

		String result = "";
		// Lifts all StrictMode checks for the calling thread, so its network access is not
		// flagged.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		HttpClient httpclient = null;
		try {
			json = "";
			// Spaces in the URL are encoded as %20 before HttpGet parses it.
			String s = Constants.replaceAll(URL, " ", "%20");
			httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(s);
			// Execute HTTP GET request
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity httpEntity = response.getEntity();
			InputStream is = httpEntity.getContent();

			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				json = sb.toString();

			} catch (Exception e) {
				// A read failure is only logged. json stays empty, and the empty result then fails
				// the caller's JSON parse.
				Log.e("Buffer Error", "Error converting result " + e.toString());
			}
			result = json;

		} catch (Exception e) {
			System.out.println(e.getMessage());
			httpclient.getConnectionManager().shutdown();
			result = "";
		}
		return result;
	}

	/**
	 * Loads fonts and binds views. It must run after setContentView and before onCreate sets the
	 * listeners that use results_listView.
	 */
	private void initUi() {
		lato_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Lato-Reg.ttf");
		lato_bold_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Lato-Bol.ttf");

		lato2_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Lato-Reg.ttf");

		results_listView = (ListView) findViewById(R.id.results_listView);
		showing_text = (TextView) findViewById(R.id.showing_text);
		header_text = (TextView) findViewById(R.id.header_text);
		header_text.setText("Map Job Results");
		header_text.setTypeface(lato2_face);
		loderImage = (ImageView) findViewById(R.id.gif);

	}

	/**
	 * Offers actions on the loaded list. Emailing copies every row into Results.list_results and
	 * flags the list as coming from this screen, and the map option opens the map screen. Sorting
	 * orders the shared list in place by title, ignoring case, and rebuilds the adapter so the new
	 * order shows.
	 */
	protected void showDialogPoupup() {
		CharSequence[] items = { "Email Job List", "Search Results on Map",
				"Sort Jobs By Alphabetical Order" };
		AlertDialog.Builder builder = new AlertDialog.Builder(MapResults.this);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					dialog.dismiss();
					isMapEmailList = true;
					Results.list_results.clear();
					Results.list_results.addAll(list_results);
					EmailthisJob.EmailFrom = "Email JobsNearMe List";
					startActivity(new Intent(getApplicationContext(),
							EmailthisJob.class));
					break;
				case 1:
					dialog.dismiss();
					startActivity(new Intent(getApplicationContext(),
							JobsNearmeMapJobs.class));
					break;
				case 2:
					dialog.dismiss();
					Collections.sort(list_results, new Comparator<Map<String, String>>() {

						@Override
						public int compare(Map<String, String> lhs,
								Map<String, String> rhs) {

							return lhs.get("title").compareToIgnoreCase(rhs.get("title"));
						}
					});
					adapter = new ResultsAdapter(getApplicationContext());
					results_listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					break;

				case 3:
					dialog.dismiss();
					break;
				}
			}

		});
		// Cancel also clears the global email-list flag.
		builder.setNeutralButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Constants.isEmail_list = false;
						dialog.dismiss();
					}
				});
		AlertDialog bdlg = builder.create();
		bdlg.show();

	}
}
