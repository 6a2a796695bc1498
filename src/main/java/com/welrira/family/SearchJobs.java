/*
 * Runs a job-search screen that builds a query from a keyword box and two spinners, keeps the five
 * most recent distinct queries in a private file, and opens the results screen with the query
 * passed as intent extras. onCreate reads the saved list and wires a five-tab bar whose handlers
 * recolour the tabs and start other activities. initUi binds the form inside a given view and must
 * run before results reads the keyword box. Spinner listeners store the chosen category and
 * country in fields, mapping "All" to an empty string, and results, the recent-list adapter and
 * commaSeperated all read that shared state.
 */
package com.welrira.family;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.android.Facebook;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the form state as plain fields shared by the listeners, the adapters and results; an empty
 * string in keyword, jobCategory or country means that part of the query is unset.
 */
public class SearchJobs extends FragmentActivity {

	protected String keyword = "";
	/**
	 * Saved searches, oldest first, each a map with the keys keyword, jobcategory and country;
	 * replaced by the file contents in onCreate when the file can be read, otherwise left as this
	 * empty list.
	 */
	ArrayList<HashMap<String, String>> recentData = new ArrayList<HashMap<String, String>>();
	private Button search;
	private EditText keywordedit;
	private ListView recent_list;
	private CheckBox citySearch, zipcodeSearch;
	/**
	 * Static, so the city-or-zip choice is shared by every instance of this activity in the
	 * process; when initUi runs, false shows the city layout and true shows the zip layout.
	 */
	static boolean cityorZIP = false;
	private Typeface lato_face;
	private Typeface face;
	private Typeface lato_bold_face;
	private Typeface lato2_face;
	private Typeface lator_face;
	private TextView text;
	private TextView where;
	private TextView zipcode, text2;
	private EditText zipcodeedit;
	private RadioButton thirtymiles;
	private RadioButton fiftymiles;
	private RadioButton onefiftymiles;
	private RadioButton miles30, miles50, miles150;
	private TextView recentsearches;
	private TextView header_text, norecent_text;
	private TextView keyword_text, recruitment_text;
	private LinearLayout cityLayout, zipLayout;
	/**
	 * Radius in miles as text; initUi sets it to "30" in both branches, matching the checked
	 * thirty-mile button.
	 */
	String radiusSelected = "";
	/**
	 * Set by the category spinner; "All" is stored as an empty string so it counts as no filter in
	 * results.
	 */
	public String jobCategory = "";
	protected String country = "";
	private Spinner recruitment, country_spinner;
	private ActivityInfo info;
	public Facebook facebookClient;
	public boolean isBack;
	public String responce;

	private RelativeLayout fav_button_lay, setting_button_lay, map_button_lay, search_button_lay,
			contact_button_lay;
	private boolean isRecent = false;
	/**
	 * Overwritten by ResultsAdapter.getView with the row it binds, so after the list draws they
	 * hold the last bound row, not a chosen one.
	 */
	public String recentKeyword = "";
	public String recentCategory = "";
	public String recentCountry = "";
	/**
	 * Scratch flag for commaSeperated, reset on each call that has a non-empty part; true once a
	 * keyword has been appended.
	 */
	private boolean isFirst;
	private boolean isFirstResume = true;
	View view = null;
	protected String totallink;
	private TextView share_button, menu_button;
	protected String newurl;
	private LinearLayout recent_lay;
	protected Fragment fragment2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installed before any setup so that, from here on, an uncaught exception on any thread
		// with no handler of its own goes to UnCaughtException.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			setContentView(R.layout.searchjobs);
			// The saved searches are read first, so a new one is added to them.
			recentData = deserializeData("recentdataselect.txt", recentData);
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// The transaction holds no fragment operations; committing it only pushes a back-stack
			// entry named "Search Jobs".
			ft.addToBackStack("Search Jobs");
			ft.commit();
			PackageManager pm = getPackageManager();
			try {
				// info.name, this activity's registered class name, is what the tab handlers below
				// compare against to decide whether to navigate.
				info = pm.getActivityInfo(getComponentName(), 0);

				Log.e("app", "Activity name:" + info.name);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			face = Typeface.createFromAsset(getApplicationContext().getAssets(),
					"fonticons.ttf");
			menu_button = (TextView) findViewById(R.id.menu_button);
			// Item 4 of Constants.getActualITEMS() is shown in the typeface loaded from
			// fonticons.ttf.
			menu_button.setText(Constants.getActualITEMS().get(4));
			menu_button.setTextColor(Color.WHITE);
			menu_button.setTypeface(face);
			search_button_lay = (RelativeLayout) findViewById(R.id.search_button_lay);
			map_button_lay = (RelativeLayout) findViewById(R.id.map_button_lay);
			contact_button_lay = (RelativeLayout) findViewById(R.id.contact_button_lay);
			fav_button_lay = (RelativeLayout) findViewById(R.id.fav_button_lay);
			setting_button_lay = (RelativeLayout) findViewById(R.id.setting_button_lay);
			// Tab colours: #006c64 marks the active tab and #004a7b the rest; the search tab
			// starts active here.
			search_button_lay.setBackgroundColor(Color.parseColor("#006c64"));
			setting_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
			fav_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
			contact_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
			map_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
			// Unlike the other tabs, this one has no name guard or intent flags and starts
			// SearchJobs again on each tap.
			search_button_lay.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					search_button_lay.setBackgroundColor(Color
							.parseColor("#006c64"));
					setting_button_lay.setBackgroundColor(Color
							.parseColor("#004a7b"));
					fav_button_lay.setBackgroundColor(Color
							.parseColor("#004a7b"));
					contact_button_lay.setBackgroundColor(Color
							.parseColor("#004a7b"));
					map_button_lay
							.setBackgroundColor(Color.parseColor("#004a7b"));
					Intent i = new Intent(getApplicationContext(),
							SearchJobs.class);
					startActivity(i);
				}
			});
			map_button_lay.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Each remaining tab navigates only when info.name differs from the target
					// string, recolouring the bar so the tapped tab becomes the active one before
					// its activity starts.
					if (!info.name
							.equals("com.lorbenor.selectstaffing.JobsonMap")) {
						setting_button_lay
								.setBackgroundColor(Color.parseColor("#004a7b"));
						fav_button_lay.setBackgroundColor(Color
								.parseColor("#004a7b"));
						contact_button_lay.setBackgroundColor(Color
								.parseColor("#004a7b"));
						map_button_lay.setBackgroundColor(Color
								.parseColor("#006c64"));
						search_button_lay.setBackgroundColor(Color
								.parseColor("#004a7b"));
						Intent i = new Intent(getApplicationContext(),
								JobsonMap.class);
						// Only the map tab adds FLAG_ACTIVITY_NEW_TASK and an empty "chkd" extra
						// to its intent.
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putExtra("chkd", "");
						startActivity(i);
					}
				}
			});
			contact_button_lay.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					if (!info.name
							.equals("com.lorbenor.selectstaffing.Aboutus")) {
						setting_button_lay
								.setBackgroundColor(Color.parseColor("#004a7b"));
						fav_button_lay.setBackgroundColor(Color
								.parseColor("#004a7b"));
						contact_button_lay.setBackgroundColor(Color
								.parseColor("#006c64"));
						map_button_lay.setBackgroundColor(Color
								.parseColor("#004a7b"));
						search_button_lay.setBackgroundColor(Color
								.parseColor("#004a7b"));
						Intent i = new Intent(getApplicationContext(),
								Aboutus.class);
						startActivity(i);
					}
				}
			});
			fav_button_lay.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (!info.name
							.equals("com.lorbenor.selectstaffing.Favourites")) {
						fav_button_lay.setBackgroundColor(Color
								.parseColor("#006c64"));
						setting_button_lay
								.setBackgroundColor(Color.parseColor("#004a7b"));
						contact_button_lay.setBackgroundColor(Color
								.parseColor("#004a7b"));
						map_button_lay.setBackgroundColor(Color
								.parseColor("#004a7b"));
						search_button_lay.setBackgroundColor(Color
								.parseColor("#004a7b"));
						Intent i = new Intent(getApplicationContext(),
								Favourites.class);
						startActivity(i);
					}
				}
			});
			setting_button_lay.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (!info.name
							.equals("com.lorbenor.selectstaffing.ContactUs")) {
						setting_button_lay.setBackgroundColor(Color
								.parseColor("#006c64"));
						fav_button_lay.setBackgroundColor(Color
								.parseColor("#004a7b"));
						contact_button_lay.setBackgroundColor(Color
								.parseColor("#004a7b"));
						map_button_lay.setBackgroundColor(Color
								.parseColor("#004a7b"));
						search_button_lay.setBackgroundColor(Color
								.parseColor("#004a7b"));
						Intent i = new Intent(getApplicationContext(),
								ContactUs.class);
						startActivity(i);
					}
				}
			});
		} catch (Exception e) {
			// An exception here ends onCreate early, so tabs after the failing step stay unwired;
			// it is printed and handed to UnCaughtException.uncaughtExceptionForEmail.
			System.out.println(e.toString());
			UnCaughtException.uncaughtExceptionForEmail(e);
		}
	}

	/**
	 * Removes whatever fragment occupies R.id.fragment_container, if any; the transaction is
	 * committed even when it holds no operation.
	 */
	public void removeCurrentFragment() {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		Fragment currFrag = getSupportFragmentManager()
				.findFragmentById(R.id.fragment_container);
		if (currFrag != null) {
			ft.remove(currFrag);
		}

		ft.commit();
	}
	
	/**
	 * Saves the current query to the recent list when at least one part is set, then opens Results
	 * with the keyword, jobcategory and country extras; an all-empty query is not saved but still
	 * launches Results with three empty strings.
	 */
	protected void results() {
		// keywordedit is assigned only in initUi, so initUi must have run on the form view before
		// this is called.
		keyword = keywordedit.getText().toString();
		if (keyword.length() != 0 || jobCategory.length() != 0
				|| country.length() != 0) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("keyword", keyword);
			hashMap.put("jobcategory", jobCategory);
			hashMap.put("country", country);
			// A query equal in all three parts to a saved one is not appended again and keeps its
			// old position; saved entries must carry all three keys, and those built here always
			// do.
			for (int i = 0; i < recentData.size(); i++) {
				HashMap<String, String> hashMap2 = recentData.get(i);
				if (hashMap2.get("keyword").equals(keyword)
						&& hashMap2.get("jobcategory").equals(jobCategory)
						&& hashMap2.get("country").equals(country)) {
					isRecent = true;
					break;
				}
			}
			// isRecent is a field, so it is cleared after a match to keep it false at the start of
			// the next call.
			if (!isRecent)
				recentData.add(hashMap);
			else
				isRecent = false;
			// keep only the five most recent searches
			if (recentData.size() > 5) {
				// Removes from index length-5 downward, deleting the oldest entries at the front.
				// Example: seven entries a to g give length 6, so index 1 (b) and then index 0 (a)
				// are removed, leaving c to g.
				int length = recentData.size() - 1;
				while (recentData.size() > 5) {
					recentData.remove(length - 5);
					length = length - 1;
				}
			}

			// The whole list is rewritten after every saved query, so the next onCreate reads the
			// same entries.
			serializeData("recentdataselect.txt", recentData);
		}
		Intent i = new Intent(getApplicationContext(), Results.class);
		i.putExtra("keyword", keyword);
		i.putExtra("jobcategory", jobCategory);
		i.putExtra("country", country);
		startActivity(i);
	}

	/**
	 * Binds the search form found inside view, loads the typefaces, fills both spinners and shows
	 * the city or zip layout according to cityorZIP.
	 */
	private void initUi(View view) {
		search_button_lay = (RelativeLayout) view.findViewById(R.id.search_button_lay);
		search_button_lay.setBackgroundColor(Color.parseColor("#006c64"));
		lato_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Lato-Reg.ttf");
		lato_bold_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Lato-Bol.ttf");
		lato2_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Lato-Reg.ttf");
		lator_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Lato-RegIta.ttf");
		search = (Button) view.findViewById(R.id.search);
		keywordedit = (EditText) view.findViewById(R.id.keywordedit);
		recent_list = (ListView) view.findViewById(R.id.recent_list);
		recent_list.setDrawSelectorOnTop(true);
		recent_lay = (LinearLayout) view.findViewById(R.id.recent_lay);
		citySearch = (CheckBox) view.findViewById(R.id.fromnamecheck);
		zipcodeSearch = (CheckBox) view.findViewById(R.id.fromnamecheck2);
		cityLayout = (LinearLayout) view.findViewById(R.id.citylayout);
		zipLayout = (LinearLayout) view.findViewById(R.id.ziplayout);
		// miles30 and thirtymiles, and likewise the 50 and 150 pairs, look up the same ids, so
		// each pair refers to one RadioButton.
		miles30 = (RadioButton) view.findViewById(R.id.thirtymiles);
		miles50 = (RadioButton) view.findViewById(R.id.fiftymiles);
		miles150 = (RadioButton) view.findViewById(R.id.onefiftymiles);

		// Runs before Constants.recruitmentList and Constants.countryList are handed to the
		// spinner adapters below.
		Constants.addUIData();
		recruitment = (Spinner) view.findViewById(R.id.recruitmentspin);
		ArrayAdapter<String> recruitmentAdapter = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.spinnerlayout,
				Constants.recruitmentList);
		recruitment.setAdapter(recruitmentAdapter);
		recruitment.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes the same list the adapter shows, so the chosen label is stored
				// directly; "All" becomes an empty string, meaning no category filter.
				jobCategory = Constants.recruitmentList.get(position);
				if (jobCategory.equals("All"))
					jobCategory = "";

			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		country_spinner = (Spinner) view.findViewById(R.id.countryspin);
		// Uses the custom adapter so the country rows get lato2_face; the recruitment spinner uses
		// a plain ArrayAdapter and keeps the layout's own face.
		CustomArrayAdapter adapter = new CustomArrayAdapter(this, R.layout.spinnerlayout, Constants.countryList);
		country_spinner.setAdapter(adapter);
		country_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				country = Constants.countryList.get(position);
				if (country.equals("All"))
					country = "";
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Both branches reset the radius to thirty miles and differ only in the checked box and
		// the visible layout; for example, cityorZIP true checks the zip box, hides cityLayout and
		// shows zipLayout.
		if (!cityorZIP) {
			citySearch.setChecked(true);
			zipcodeSearch.setChecked(false);
			miles30.setChecked(true);
			radiusSelected = "30";
			cityLayout.setVisibility(View.VISIBLE);
			zipLayout.setVisibility(View.GONE);
		} else {
			citySearch.setChecked(false);
			zipcodeSearch.setChecked(true);
			miles30.setChecked(true);
			radiusSelected = "30";
			cityLayout.setVisibility(View.GONE);
			zipLayout.setVisibility(View.VISIBLE);
		}

		header_text = (TextView) view.findViewById(R.id.header_text);
		header_text.setText("Search Jobs");
		header_text.setTypeface(lato_face);

		keyword_text = (TextView) view.findViewById(R.id.keyword);
		recruitment_text = (TextView) view.findViewById(R.id.recruitment);
		text = (TextView) view.findViewById(R.id.text);
		text2 = (TextView) view.findViewById(R.id.text2);
		where = (TextView) view.findViewById(R.id.where);
		zipcode = (TextView) view.findViewById(R.id.zipcode);
		zipcodeedit = (EditText) view.findViewById(R.id.zipcodeedit);
		thirtymiles = (RadioButton) view.findViewById(R.id.thirtymiles);
		fiftymiles = (RadioButton) view.findViewById(R.id.fiftymiles);
		onefiftymiles = (RadioButton) view.findViewById(R.id.onefiftymiles);
		recentsearches = (TextView) view.findViewById(R.id.recentsearches);
		norecent_text = (TextView) view.findViewById(R.id.norecent_text);

		keyword_text.setTypeface(lato2_face);
		recruitment_text.setTypeface(lato2_face);
		keywordedit.setTypeface(lato2_face);
		text.setTypeface(lato2_face);
		text2.setTypeface(lato2_face);
		where.setTypeface(lato2_face);
		zipcode.setTypeface(lato2_face);
		thirtymiles.setTypeface(lato2_face);
		fiftymiles.setTypeface(lato2_face);
		onefiftymiles.setTypeface(lato2_face);
		recentsearches.setTypeface(lato2_face);
		norecent_text.setTypeface(lato2_face);
		zipcodeedit.setTypeface(lato2_face);
	}

	/**
	 * Shows each recentData entry as one line of text, reading the activity's list directly, so
	 * changes to recentData appear when the list view redraws.
	 */
	class ResultsAdapter extends BaseAdapter {

		private Context context;
		private ViewHolder holder;
		private Typeface type;
		private LayoutInflater layoutInflater;

		public ResultsAdapter(Context context) {
			this.context = context;
			layoutInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return recentData.size();
		}

		public Object getItem(int position) {
			// Returns the position itself, not the saved map; callers must index recentData to get
			// the entry.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated only when no recycled view is offered; its TextView is cached
			// in a ViewHolder stored as the view's tag, so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.list_item, null);
				holder = new ViewHolder();
				holder.tt = (TextView) convertView.findViewById(R.id.recent_desc);
				// Text size is set only when the row is inflated; recycled rows keep the 17sp
				// already applied.
				holder.tt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			HashMap<String, String> results = recentData.get(position);
			// Copies the row's parts into activity fields before formatting; for example, a row
			// with keyword java and an empty category and country shows java, and a row with all
			// three empty shows All.
			recentKeyword = results.get("keyword");
			recentCategory = results.get("jobcategory");
			recentCountry = results.get("country");
			String commaseperatedString = commaSeperated(recentKeyword, recentCategory, recentCountry);
			holder.tt.setText(commaseperatedString);
			holder.tt.setTextColor(Color.parseColor("#006c64"));
			holder.tt.setTypeface(lato2_face);

			return convertView;
		}

		/**
		 * Per-row cache; getView assigns only tt, found once when the row is inflated.
		 */
		class ViewHolder {
			TextView tt;
			TextView et;
			TextView type;
			ImageView showphoto;
			ImageView icon;
			ImageView icon2;
			LinearLayout lLayout;
			TextView bt;
			TextView way;
			TextView pt;
		}
	}

	/**
	 * Returns the list read from the private file, or the data argument unchanged when the file is
	 * missing, unreadable or holds an unknown class, so on first run the empty field list comes
	 * back.
	 */
	private ArrayList<HashMap<String, String>> deserializeData(String file_name,
			ArrayList<HashMap<String, String>> data) {

		try {
			FileInputStream fis = openFileInput(file_name);
			ObjectInputStream ois = new ObjectInputStream(fis);
			// Unchecked cast: the file is expected to hold what serializeData wrote, an ArrayList
			// of string maps.
			data = (ArrayList<HashMap<String, String>>) ois.readObject();
			ois.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Writes the whole list to the app's private file, replacing earlier content; IO failures are
	 * only printed, which leaves the in-memory list as the sole copy of the change.
	 */
	public void serializeData(String file_name,
			ArrayList<HashMap<String, String>> data) {
		try {
			FileOutputStream fos = openFileOutput(file_name, Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			// Flushes the stream header written by the ObjectOutputStream constructor before the
			// list itself is written.
			oos.flush();
			oos.writeObject(data);
			oos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Builds a row label that joins the set parts with " | "; for example, (java, IT, US) gives
	 * "java | IT | US" and ("", IT, "") gives "IT".
	 */
	public String commaSeperated(String mKey, String mCate, String mCountry) {
		StringBuffer sb = new StringBuffer();
		// An all-empty entry, which results never saves, is shown as All.
		if (mKey.length() == 0 && mCate.length() == 0 && mCountry.length() == 0) {
			return "All";
		}
		// Reset here because the field keeps its value between calls.
		isFirst = false;
		if (mKey.length() != 0) {
			sb.append(mKey);
			isFirst = true;
		}

		if (mCate.length() != 0) {
			// isFirst, cleared for each label, records whether a keyword came first.
			if (isFirst)
				sb.append(" | " + mCate);
			else
				sb.append(mCate);
		}

		// The country part always carries the separator, whether or not a keyword or category
		// precedes it.
		if (mCountry.length() != 0) {
			sb.append(" | " + mCountry);
		}
		return sb.toString();
	}

	/**
	 * Spinner adapter that applies lato2_face to each row view; the row layout's root must be a
	 * TextView, or the casts below throw ClassCastException.
	 */
	class CustomArrayAdapter extends ArrayAdapter {

		public CustomArrayAdapter(Context context, int textViewResourceId,
				List objects) {
			super(context, textViewResourceId, objects);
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
			// The dropdown row is built by super.getView, so it uses the same layout and face as
			// the closed spinner.
			TextView v = (TextView) super.getView(position, convertView, parent);
			v.setTypeface(lato2_face);
			return v;
		}
	}

}
