/*
 * Builds a list screen of distinct state and city entries from ContactUs.list, for every company
 * or only for the one named in companyname, and opens CompanyDetails with the matching entries
 * when a row is tapped. onCreate clears the shared static collections and fills list with the
 * included entry maps. It fills city_state_list with one display string per location, then
 * attaches the click listener and the adapter that reads city_state_list. The click handler splits
 * the tapped string back into state and city to pick entries from list, so the string format and
 * both collections must stay in step.
 */
package com.welrira.family;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class AllLocations extends BaseActivity {

	private ListView listView;
	private TextView share_button;
	/**
	 * Mode flag: when it equals "A", per-company rows come from the sorted set; any other value
	 * keeps ContactUs.list order.
	 */
	public static String LOCATIONS = "";
	/**
	 * Company to show; "All" includes every entry, and any other value must match an entry's
	 * dbaName exactly, case included.
	 */
	public static String companyname = "";
	/**
	 * Entry maps that passed the filters; the click handler searches it by state and city.
	 */
	public static List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	/**
	 * Row strings backing the adapter, each "state|city" or "state|city| (n)"; the row position
	 * indexes into it.
	 */
	public static ArrayList<String> city_state_list = new ArrayList<String>();
	/**
	 * Number of included entries sharing the current entry's city and state, reset for each outer
	 * entry.
	 */
	public int count;
	public ProgressDialog dlg;
	private boolean isFirstResume = true;
	/**
	 * Deduplicated row strings in natural String order, which sorts by state first and then by
	 * city.
	 */
	Set<String> array = new TreeSet<String>();
	/**
	 * Deduplicated row strings kept in first-seen order.
	 */
	Set<String> array2 = new LinkedHashSet<String>();
	private TextView header_text;
	private Typeface face, lato2_face, lato_face;
	private String string_cmpny = "";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {

			setContentView(R.layout.showbranches);

			if (android.os.Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}

			// These collections are static and outlive the activity, so they are emptied first or
			// rows from an earlier launch would repeat.
			list.clear();
			array.clear();
			array2.clear();
			city_state_list.clear();
			initUi();
			if (companyname.equals("All")) {
				// For each included entry, every included entry at the same city and state is
				// counted, the entry itself among them, so count is at least 1. Each of n entries
				// at one location adds the same string, so the set keeps a single row for it.
				for (int i = 0; i < ContactUs.list.size(); i++) {

					Map<String, String> map = ContactUs.list.get(i);
					string_cmpny = map.get("dbaName").toLowerCase().toString();
					// Entries with these three dbaName values, compared in lowercase, are left out
					// of both the rows and the counts.
					if (string_cmpny.equals("remx engineering")
							|| string_cmpny.equals("remx it staffing")
							|| string_cmpny.equals("remx officestaff"))
						continue;
					list.add(map);
					count = 0;
					for (int j = 0; j < ContactUs.list.size(); j++) {
						Map<String, String> map1 = ContactUs.list.get(j);
						string_cmpny = map1.get("dbaName").toLowerCase()
								.toString();
						if ( string_cmpny.equals("remx engineering")
								|| string_cmpny.equals("remx it staffing")	
								|| string_cmpny.equals("remx officestaff")) continue;	
						if (map.get("city").equals(map1.get("city"))
								&& map.get("state").equals(map1.get("state")))
							count++;
					}

					// Example: three included entries in state TX, city Austin give count 3 and
					// the row "TX|Austin| (3)"; a lone entry gives "TX|Austin".
					if (count == 1)
						array.add(map.get("state") + "|" + map.get("city"));
					else
						array.add(map.get("state") + "|" + map.get("city")
								+ "|" + " " + "(" + count + ")");

				}

				city_state_list.addAll(array);

			} else {

				// Same counting, but only entries whose dbaName equals companyname are listed and
				// counted.
				for (int i = 0; i < ContactUs.list.size(); i++) {

					Map<String, String> map = ContactUs.list.get(i);
					if (!companyname.equals(map.get("dbaName")))
						continue;
					
					string_cmpny = map.get("dbaName").toLowerCase().toString();
					if ( string_cmpny.equals("remx engineering")
							|| string_cmpny.equals("remx it staffing")	
							|| string_cmpny.equals("remx officestaff")) 
						continue;	
					
					list.add(map);
					count = 0;
					for (int j = 0; j < ContactUs.list.size(); j++) {
						Map<String, String> map1 = ContactUs.list.get(j);
						string_cmpny = map1.get("dbaName").toLowerCase()
								.toString();
						if (string_cmpny.equals("remx engineering")
								|| string_cmpny.equals("remx it staffing")	
								|| string_cmpny.equals("remx officestaff")) continue;						
						if (map.get("city").equals(map1.get("city"))
								&& map.get("state").equals(map1.get("state"))
								&& companyname.equals(map1.get("dbaName")))
							count++;
					}

					if (LOCATIONS.equals("A")) {

						if (count == 1)
							array.add(map.get("state") + "|" + map.get("city"));
						else
							array.add(map.get("state") + "|" + map.get("city")
									+ "|" + " " + "(" + count + ")");

					} else {
						// array2 keeps one string per city and state, in ContactUs.list order.
						if (count == 1)
							array2.add(map.get("state") + "|" + map.get("city"));
						else
							array2.add(map.get("state") + "|" + map.get("city")
									+ "|" + " " + "(" + count + ")");

					}

				}
				if (LOCATIONS.equals("A"))
					city_state_list.addAll(array);
				else
					city_state_list.addAll(array2);

			}
			// Rebuilds CompanyDetails.companymap from scratch before starting that activity.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					Intent intent = new Intent(getApplicationContext(),
							CompanyDetails.class);
					CompanyDetails.companymap.clear();

					// getting city and state
					String str_ary[] = city_state_list.get(position).split(
							"\\|");
					// Splitting "TX|Austin| (3)" on the pipe gives TX, Austin and " (3)"; only the
					// first two parts are used, so the count suffix does not affect the match.
					String state = str_ary[0];
					String city = str_ary[1];

					// Copies every entry in list at that state and city, so in per-company mode
					// only that company's entries are passed on.
					for (int i = 0; i < list.size(); i++) {

						Map<String, String> map = list.get(i);

						if (map.get("state").equals(state)
								&& map.get("city").equals(city))
							CompanyDetails.companymap.add(map);
					}

					startActivity(intent);
				}
			});

			listView.setAdapter(new Viewadapter(this));

		} catch (Exception e) {
			// Any exception while building the screen is printed, and onCreate goes on to the
			// analytics call.
			System.out.println(e.toString());
		}
		try {
			// Starts the analytics session and ignores any failure; onDestroy stops the session.
			Constants.startSessionGA(AllLocations.this,"Office Location Details");
		} catch(Exception ex) {}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// GA Session Field. 
		Constants.stopSession();
	}

	/**
	 * Looks up the header views, the list and the menu button, and loads the two asset fonts.
	 * onCreate calls this before attaching the click listener and adapter, which need listView
	 * set.
	 */
	private void initUi() {

		TextView titleHead = (TextView) findViewById(R.id.resultshead);

		titleHead.setText(companyname + " Locations");
		lato_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Lato-Reg.ttf");
		titleHead.setTypeface(lato_face);

		header_text = (TextView) findViewById(R.id.header_text);
		header_text.setText(companyname + " Locations");
		header_text.setTypeface(lato_face);

		listView = (ListView) findViewById(R.id.list);

		listView.setCacheColorHint(0);
		listView.setTextFilterEnabled(true);
		listView.setDividerHeight(1);
		listView.setDrawSelectorOnTop(true);

		face = Typeface.createFromAsset(getApplicationContext().getAssets(),
				"fonticons.ttf");

		share_button = (TextView) findViewById(R.id.share_button);
		// The label is item 1 of Constants.getActualITEMS(), drawn in the icon font loaded just
		// above.
		share_button.setText(Constants.getActualITEMS().get(1));
		share_button.setTextColor(Color.WHITE);
		share_button.setTypeface(face);				
		share_button.setVisibility(View.VISIBLE);
		share_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {			

				showDialogPoupup();

			}
		});	

		
		
	}
	/**
	 * Option index 0 opens ContactUsMapLocations; index 1 only closes the dialog.
	 */
	protected void showDialogPoupup() {

		CharSequence[] options = {
				"All locations on map", "Cancel" };
		
		AlertDialog.Builder builder = new AlertDialog.Builder(AllLocations.this);
		
		builder.setItems(options, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
				
				switch (which)
				{
				case 0:				

					dialog.dismiss();					
					startActivity(new Intent(getApplicationContext(),ContactUsMapLocations.class));
					break;

				case 1:
					dialog.dismiss();
					break;

				} 
			}

		});
		
	
		AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}
	

	
	@Override
	public void onResume() {
		super.onResume();
		// The transition animation is switched off on every resume.
		if (isFirstResume) {
			overridePendingTransition(0, 0);
			isFirstResume = false;
		} else
			overridePendingTransition(0, 0);

	}



	/**
	 * Adapter with one row per city_state_list string; getItem and getItemId both return the
	 * position itself.
	 */
	public class Viewadapter extends BaseAdapter {

		private LayoutInflater mInflater;
		ViewHolder holder;
		String resultis;
		boolean check = false;
		int daysDiff = 0;

		public Viewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return city_state_list.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {

			return position;
		}

		public View getView(int position, View row, ViewGroup parent) {

			// A row is inflated only when no recycled one is passed in; its child views are cached
			// in a ViewHolder tag so reused rows skip the lookups.
			if (row == null) {

				row = mInflater.inflate(R.layout.brancheslayout, null);

				holder = new ViewHolder();

				holder.title = (TextView) row.findViewById(R.id.companyname);
				holder.title.setVisibility(View.GONE);
				holder.address = (TextView) row.findViewById(R.id.address);
				holder.city = (TextView) row.findViewById(R.id.cityname);
				holder.zipcode = (TextView) row.findViewById(R.id.zipcode);
				holder.listlayout = (LinearLayout) row
						.findViewById(R.id.listlayout);
				holder.phone = (TextView) row.findViewById(R.id.phone);
				holder.email = (TextView) row.findViewById(R.id.emailaddress);
				holder.today = (TextView) row.findViewById(R.id.applytobranch);

				row.setTag(holder);

			} else {

				holder = (ViewHolder) row.getTag();
			}
			// The row string, the separator and a space are passed to Constants.replaceAll to
			// build the text shown.
			String str = Constants.replaceAll(city_state_list.get(position),"|", " ");
			holder.city.setText(str);
			holder.city.setTypeface(lato_face);
			
			// Rows show only the location text: the zipcode view gets a single space, and the
			// company name view is hidden when the row is created.
			holder.zipcode.setText(" ");

			holder.listlayout.setVisibility(View.VISIBLE);
			return row;

		}

		/**
		 * Caches one row's child views so getView can refill a recycled row without searching it
		 * again.
		 */
		class ViewHolder {

			TextView title;
			TextView today;
			TextView email;
			TextView city;
			TextView phone;
			TextView address;
			TextView zipcode;
			ImageView icon;
			LinearLayout listlayout;
		}

	}
}
