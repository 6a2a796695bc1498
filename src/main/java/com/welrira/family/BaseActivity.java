/*
 * Builds and wires a shared bottom tab bar for subclass screens each time one resumes. onResume
 * looks up the running activity's class name through PackageManager, refreshes the favourites
 * badge and styles the five tab labels with an asset font. It then uses that name to colour one
 * tab #006c64 and the rest #004a7b, or calls clearColor for screens that are not tabs. The same
 * stored info is read later by the click listeners, which skip navigation when the tapped tab
 * belongs to the current screen. Subclasses must set a layout holding all the tab, menu and badge
 * views before onResume runs.
 */
package com.welrira.family;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BaseActivity extends FragmentActivity {
	private Typeface Select_face, face, lato2_face;
	private TextView search_button, map_button, contact_button, share_button, fav_button, setting_button, header_text;
	private ImageView menu_button;
	/**
	 * Protected so subclasses can recolour or rewire the tab containers once super.onResume has
	 * assigned them.
	 */
	protected RelativeLayout contact_button_lay, search_button_lay, map_button_lay, fav_button_lay, setting_button_lay;
	private RelativeLayout menu_button_lay;
	/**
	 * Filled in onResume and read by every click listener below, so it holds the component info of
	 * the activity that registered them.
	 */
	protected ActivityInfo info;
    private Button numbertext;
    private String fav_no;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs for every subclass, so leaving any of these screens calls Constants.stopSession.
		Constants.stopSession();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Everything here reruns on each resume, so views are looked up again, listeners are
		// replaced and the badge shows the current count whenever the screen returns to the
		// foreground.
		PackageManager packageManager = this.getPackageManager();
		try
		{
			// Flag 0 asks for no extra metadata; info.name is the fully qualified class name that
			// the literals below are compared against.
			info = packageManager.getActivityInfo(this.getComponentName(), 0);
			Log.e("app", "Activity name:" + info.name);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
        lato2_face = Typeface.createFromAsset(this.getApplicationContext().getAssets(), "Lato-Reg.ttf");
        numbertext= (Button) findViewById(R.id.numbertext);
        numbertext.setTypeface(lato2_face);
        try {
            // Turns the favourites count into text; a count of 0 becomes the empty string and
            // hides the badge, while a count of 3 shows "3".
            fav_no = String.valueOf(Constants.getFavourites(this));
            if (fav_no != null) {
                fav_no = fav_no.equals("0") ? "" : fav_no;
                if (!fav_no.equals("")) {
                    numbertext.setVisibility(View.VISIBLE);
                    numbertext.setText(fav_no);
                } else {
                    numbertext.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // If reading the count throws, the badge text is cleared but its visibility is left as
            // it was.
            numbertext.setText("");
        }

        Select_face = Typeface.createFromAsset(this.getApplicationContext().getAssets(), "selectfamily .ttf");
		face = Typeface.createFromAsset(this.getApplicationContext().getAssets(), "fonticons.ttf");
		menu_button=(ImageView) findViewById(R.id.menu_button);
		search_button = (TextView) findViewById(R.id.search_button);
		// Each tab label is a single character drawn in white with Select_face, so what appears is
		// that font's glyph for the letter.
		search_button.setText("d");
		search_button.setTextColor(Color.WHITE);
		search_button.setTypeface(Select_face);
		map_button = (TextView) findViewById(R.id.map_button);
		map_button.setText("e");
		map_button.setTextColor(Color.WHITE);
		map_button.setTypeface(Select_face);
		contact_button = (TextView) findViewById(R.id.contact_button);
		contact_button.setText("b");
		contact_button.setTextColor(Color.WHITE);
		contact_button.setTypeface(Select_face);
		fav_button = (TextView) findViewById(R.id.fav_button);
		fav_button.setText("f");
		fav_button.setTextColor(Color.WHITE);
		fav_button.setTypeface(Select_face);
		setting_button = (TextView) findViewById(R.id.setting_button);
		setting_button.setText("a");
		setting_button.setTextColor(Color.WHITE);
		setting_button.setTypeface(Select_face);
		
		search_button_lay=(RelativeLayout) findViewById(R.id.search_button_lay);
		map_button_lay=(RelativeLayout) findViewById(R.id.map_button_lay);
		contact_button_lay=(RelativeLayout) findViewById(R.id.contact_button_lay);
		fav_button_lay=(RelativeLayout) findViewById(R.id.fav_button_lay);
		setting_button_lay=(RelativeLayout) findViewById(R.id.setting_button_lay);
		
		// At most one of these name checks can match; the matching tab gets #006c64 and the other
		// four #004a7b, while a screen matching none keeps the layout's own colours.
		if(info.name.equals("com.welrira.family.Search"))
		{
			search_button_lay.setBackgroundColor(Color.parseColor("#006c64"));
			setting_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
			fav_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
			contact_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
			map_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
		}

		if(info.name.equals("com.welrira.family.Favourites"))
		{
			search_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
			setting_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
			fav_button_lay.setBackgroundColor(Color.parseColor("#006c64"));
			contact_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
			map_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
		}


		// The ContactUs screen highlights the setting tab, which matches the setting tab's click
		// handler that opens ContactUs.
		if(info.name.equals("com.welrira.family.ContactUs"))
		{
			setting_button_lay.setBackgroundColor(Color.parseColor("#006c64"));
			fav_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
			contact_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
			map_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
			search_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
		}


		menu_button_lay=(RelativeLayout)findViewById(R.id.menu_button_lay);

		// The menu button closes the current screen
		menu_button_lay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// The image and its container both finish the activity, so a tap on either area returns to
		// the previous screen.
		menu_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

        // Screens reached from a tab but not themselves tabs show all five tabs unselected.
        if(info.name.equals("com.welrira.family.Results"))
        {
			clearColor();
        }

        if(info.name.equals("com.welrira.family.EmailthisJob"))
        {
			clearColor();
        }

        if(info.name.equals("com.welrira.family.ShareSocialWebView"))
        {
			clearColor();
        }
        if(info.name.equals("com.welrira.family.MapResults"))
        {
			clearColor();
        }
        if(info.name.equals("com.welrira.family.JobDescription"))
        {
			clearColor();
        }
        if(info.name.equals("com.welrira.family.JobonMap"))
        {
			clearColor();
        }if(info.name.equals("com.welrira.family.LeaveBusinessCard"))
        {
			clearColor();
        }
        if(info.name.equals("com.welrira.family.JobsonMap"))
        {
			clearColor();
        }

        if(info.name.equals("com.welrira.family.Showweb"))
        {
			clearColor();
        }
		// Each tab handler does nothing when the current activity is already that tab's screen;
		// otherwise it highlights the tapped tab and starts the target on top of the current one
		// without finishing it.
		search_button_lay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!info.name.equals("com.welrira.family.Search"))
				{
					search_button_lay.setBackgroundColor(Color.parseColor("#006c64"));
					setting_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					fav_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					contact_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					map_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					startActivity(new Intent(getApplicationContext(), Search.class));
				}
			}
		});
		
		map_button_lay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!info.name.equals("com.welrira.family.JobsonMap"))
				{
					setting_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					fav_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					contact_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					map_button_lay.setBackgroundColor(Color.parseColor("#006c64"));
					search_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					// Only the map tab adds FLAG_ACTIVITY_NEW_TASK and an empty "chkd" extra; the
					// other tabs start their screens with plain intents.
					Intent in = new Intent(getApplicationContext(), JobsonMap.class);
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					in.putExtra("chkd", "");
					startActivity(in);
				}
			}
		});
		
		contact_button_lay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The contact tab opens Aboutus, so its guard compares against Aboutus rather than
				// ContactUs.
				if (!info.name.equals("com.welrira.family.Aboutus"))
				{
					setting_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					fav_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					contact_button_lay.setBackgroundColor(Color.parseColor("#006c64"));
					map_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					search_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					startActivity(new Intent(getApplicationContext(), Aboutus.class));
				}
			}
		});
		
		fav_button_lay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!info.name.equals("com.welrira.family.Favourites"))
				{
					fav_button_lay.setBackgroundColor(Color.parseColor("#006c64"));
					setting_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					contact_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					map_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					search_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					startActivity(new Intent(getApplicationContext(), Favourites.class));
				}
			}
		});
		setting_button_lay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!info.name.equals("com.welrira.family.ContactUs"))
				{
					setting_button_lay.setBackgroundColor(Color.parseColor("#006c64"));
					fav_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					contact_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					map_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					search_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					startActivity(new Intent(getApplicationContext(), ContactUs.class));
				}
			}
		});
	}

    /**
     * Sets all five tab containers to the unselected colour; it relies on the fields assigned in
     * onResume, so it is only usable after those lookups.
     */
    protected void clearColor() {
        setting_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
        fav_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
        contact_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
        map_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
        search_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));

    }
}
