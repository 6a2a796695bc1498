/*
 * Shows company details from the static companymap list, which must be filled before this activity
 * starts. With exactly one entry, its name, address, location, phone and zip go into fixed text
 * fields. Otherwise those fields are hidden and every entry is shown in a ListView through the
 * inner Viewadapter. Tapping a phone number in either mode calls CallAction, which asks for
 * confirmation before opening the dialer. The phoneNukmber field is shared by both modes, and the
 * lifecycle overrides turn off transition animations.
 */
package com.welrira.family;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompanyDetails extends BaseActivity {
	TextView tName, tAdd, tCity, tPhone, tZip, tState;
	TextView resultsHead;
	/**
	 * Static, so it is shared by every instance and keeps its contents between launches. Each map
	 * is read by the keys "dbaName", "address", "location", "phone" and "zip"; a missing key
	 * yields null, which setText shows as an empty field.
	 */
	public static List<Map<String, String>> companymap = new ArrayList<Map<String, String>>();
	ListView listView;
	private Typeface face;
	ArrayList<String> valuesList = new ArrayList<String>();
	private TextView header_text;
	private Typeface lato_face;
	private boolean isFirstResume=true;
	/**
	 * Holds the phone most recently read. Single mode sets it once, and the adapter overwrites it
	 * on each row bind. Click listeners read the phone from their captured map, not from this
	 * field.
	 */
	private String phoneNukmber="";
	private View ph_line_view;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installs the handler for every thread in the process, and it is installed again each
		// time this activity is created.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(
				CompanyDetails.this));
		// Must run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		try {

			setContentView(R.layout.companydetails);
			
			lato_face = Typeface.createFromAsset(
					getApplicationContext().getAssets(), "Lato-Reg.ttf");
			header_text = (TextView) findViewById(R.id.header_text);
			tName = (TextView) findViewById(R.id.cname);
			tAdd = (TextView) findViewById(R.id.caddress);
			tCity = (TextView) findViewById(R.id.ccity);
			tPhone = (TextView) findViewById(R.id.cphone);
			tZip = (TextView) findViewById(R.id.czip);
			tState = (TextView) findViewById(R.id.cstate);
			listView = (ListView) findViewById(R.id.detailslist);

			// A single company is shown in the detail fields, several in the list
			 if (companymap.size() == 1) {
				listView.setVisibility(View.GONE);
				final Map<String, String> map = companymap.get(0);
				header_text.setText(map.get("location"));
				header_text.setTypeface(lato_face);
				resultsHead = (TextView) findViewById(R.id.resultshead);
				resultsHead.setText(map.get("dbaName"));
				tName.setText(map.get("dbaName"));
				tAdd.setText(map.get("address"));
				// The location is followed by " ,", so "Austin" shows as "Austin ,". tState is
				// only given a typeface here and never any text.
				tCity.setText(map.get("location") + " ,");
				phoneNukmber=map.get("phone");
				try {
					// A missing "phone" key hides the phone line, as an empty one does.
					if (phoneNukmber == null || phoneNukmber.length()==0) {
						ph_line_view=findViewById(R.id.ph_line_view);
						ph_line_view.setVisibility(View.GONE);
					} else {
						tPhone.setText(phoneNukmber);
					}
				} catch (Exception e) {
					// A failure here is only printed, so the zip and typeface steps below still
					// run.
					System.err.println(e);
				}
				
				
				tZip.setText(map.get("zip"));
				tName.setTypeface(lato_face);
				tAdd.setTypeface(lato_face);
				tCity.setTypeface(lato_face);
				tPhone.setTypeface(lato_face);
				tZip.setTypeface(lato_face);
				tState.setTypeface(lato_face);

				face = Typeface.createFromAsset(
						getApplicationContext().getAssets(), "fonticons.ttf");

				tPhone.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The map is captured as final, so the click reads this company's phone at
						// tap time.
						CallAction(map.get("phone"));
					}
				});

			} else {

				// In list mode the first entry is used only for the header text.
				final Map<String, String> map = companymap.get(0);
				header_text.setText(map.get("location"));
				tName.setVisibility(View.GONE);
				tAdd.setVisibility(View.GONE);
				tCity.setVisibility(View.GONE);
				tPhone.setVisibility(View.GONE);
				tZip.setVisibility(View.GONE);
				tState.setVisibility(View.GONE);
				ph_line_view=findViewById(R.id.ph_line_view);
				ph_line_view.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				listView.setDividerHeight(0);
				listView.setAdapter(new Viewadapter(getApplicationContext()));

			}

		} catch (Exception e) {
		}
	}

	public class Viewadapter extends BaseAdapter {
		String resultis;
		boolean check = false;
		private LayoutInflater mInflater;
		int daysDiff = 0;

		public Viewadapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return companymap.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position, not the company map.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {

			ViewHolder holder;
			// Children are looked up only when a row is first inflated. Recycled rows get their
			// holder back from the view tag, so the lookups happen once per row view.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.joblistnew, null);
				holder = new ViewHolder();
				holder.listlayout = (LinearLayout) convertView
						.findViewById(R.id.listlayout);
				holder.title = (TextView) convertView
						.findViewById(R.id.titletext);
				holder.address = (TextView) convertView
						.findViewById(R.id.condition);
				holder.cityZip = (TextView) convertView
						.findViewById(R.id.status);
				holder.phone = (TextView) convertView
						.findViewById(R.id.lastchanged);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.favicon);
				holder.today = (TextView) convertView
						.findViewById(R.id.viewedtoday);
				holder.phoneLine=convertView
						.findViewById(R.id.ph_line_view);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final Map<String, String> map = companymap.get(position);

			holder.title.setText(map.get("dbaName"));
			holder.address.setText(map.get("address"));
			// For example, location "Austin" and zip "78701" give "Austin ,78701".
			holder.cityZip.setText(map.get("location") + " ," + map.get("zip"));
			phoneNukmber=map.get("phone");
			try {
				if (phoneNukmber != null && phoneNukmber.length() != 0) {
					holder.phone.setText(phoneNukmber);
					// recycled rows may have been hidden for an earlier item without a phone
					holder.phone.setVisibility(View.VISIBLE);
					holder.phoneLine.setVisibility(View.VISIBLE);
				} else {
					holder.phone.setVisibility(View.GONE);
					holder.phoneLine.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				System.err.println(e);
			}
			
			
			holder.title.setTypeface(lato_face);
			holder.address.setTypeface(lato_face);
			holder.cityZip.setTypeface(lato_face);
			holder.phone.setTypeface(lato_face);

			
			// A new listener is set on each bind so that a recycled row dials the phone of its
			// current item, not the one it showed before.
			holder.phone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CallAction(map.get("phone"));

				}
			});

			return convertView;
		}

		class ViewHolder {
			TextView title, address, cityZip, phone, today;
			LinearLayout listlayout;
			ImageView icon;
			View phoneLine;
		}
	}

	protected void CallAction(final String phoneNumber) {
		
		
		 AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		 builder1.setTitle(Constants.APPTITLE);
		 // With cancelation off, back presses and outside taps do not dismiss the dialog, so the
		 // user must choose Continue or Cancel.
		 builder1.setMessage("Are you sure you want to make this call?")
		        .setCancelable(false)
		        .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int id) {
		            	try {
		            		// ACTION_DIAL opens the dialer with the number filled in and leaves
		            		// placing the call to the user.
		            		Intent callIntent = new Intent(Intent.ACTION_DIAL);
		            		callIntent.setData(Uri.parse("tel:"+phoneNumber));
		            		startActivity(callIntent);
		            		} catch (ActivityNotFoundException activityException) {
		            		// Raised when no activity can handle the dial intent; it is only
		            		// logged, so the dialog closes and nothing else happens.
		            		Log.e("###", "Call failed", activityException);
		            		}

		            }
		        })
		        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int id) {
		                 dialog.cancel();
		            }
		        });
		 AlertDialog alert11 = builder1.create();
		 alert11.show();
	}

	@Override
    protected void onResume() {
        super.onResume();
        // Both branches disable the transition animation; isFirstResume only marks that the first
        // resume has happened.
        if (isFirstResume) {
            overridePendingTransition(0, 0);
            isFirstResume=false;
           
        } else {
            overridePendingTransition(0, 0);
        }
    }

	@Override
    protected void onPause() {
        super.onPause();
        // Passing zero for both animations also turns off the transition when the user leaves this
        // screen.
        overridePendingTransition(0, 0);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
