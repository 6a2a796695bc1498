/*
 * Attaches navigation handlers to the five bottom tab containers whenever a subclass resumes,
 * without setting fonts, labels or initial colours. onResume stores the running activity's
 * component info, then looks up each container and attaches a handler. Each handler compares
 * info.name with a fixed class name, recolours the tabs so the tapped one shows #006c64 and the
 * rest #004a7b, and starts the target activity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BaseMapActivity extends FragmentActivity{
	
	private Typeface face;
	private TextView share_button,header_text;
	private RelativeLayout contact_button_lay,search_button_lay,map_button_lay,fav_button_lay,setting_button_lay;
	/**
	 * Assigned at the start of each onResume and read on every tab click.
	 */
	private ActivityInfo info;
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		PackageManager packageManager = this.getPackageManager();
		try 
		{
			// Flag 0 requests no extra metadata; only info.name is used afterwards.
			info = packageManager.getActivityInfo(this.getComponentName(), 0);
			Log.e("app", "Activity name:"+ info.name);
		} 
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		face=Typeface.createFromAsset(this.getApplicationContext().getAssets(), "fonticons.ttf");
		search_button_lay=(RelativeLayout)findViewById(R.id.search_button_lay);
		// The handler refers to tab fields assigned further down this method, which works because
		// clicks are only delivered after onResume returns, by which time all five are set.
		search_button_lay.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Compares the full activity name with the literal; only an exact match suppresses
				// the highlight and launch.
				if(!info.name.equals("com.lorbenor.selectstaffing.SearchJobs"))
				{
					search_button_lay.setBackgroundColor(Color.parseColor("#006c64"));
					setting_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					fav_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					contact_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					map_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					startActivity(new Intent(getApplicationContext(),SearchJobs.class));
				}
			}
		});
		map_button_lay=(RelativeLayout)findViewById(R.id.map_button_lay);
		map_button_lay.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				if(!info.name.equals("com.lorbenor.selectstaffing.JobsonMap"))
				{
					setting_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					fav_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					contact_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					map_button_lay.setBackgroundColor(Color.parseColor("#006c64"));
					search_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					// Started with FLAG_ACTIVITY_NEW_TASK and an empty "chkd" extra, the same way
					// BaseActivity opens JobsonMap.
					Intent in = new Intent(getApplicationContext(), JobsonMap.class);
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					in.putExtra("chkd", "");
					startActivity(in);
				}
			}
		});
		// The contact tab leads to Aboutus, while the setting tab below leads to ContactUs.
		contact_button_lay=(RelativeLayout)findViewById(R.id.contact_button_lay);
		contact_button_lay.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				if(!info.name.equals("com.lorbenor.selectstaffing.Aboutus"))
				{
					setting_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					fav_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					contact_button_lay.setBackgroundColor(Color.parseColor("#006c64"));
					map_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					search_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					startActivity(new Intent(getApplicationContext(),Aboutus.class));
				}
			}
		});
		fav_button_lay=(RelativeLayout)findViewById(R.id.fav_button_lay);
		fav_button_lay.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				if(!info.name.equals("com.lorbenor.selectstaffing.Favourites"))
				{
					fav_button_lay.setBackgroundColor(Color.parseColor("#006c64"));
					setting_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					contact_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					map_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					search_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					startActivity(new Intent(getApplicationContext(),Favourites.class));
				}
			}
		});
		setting_button_lay=(RelativeLayout)findViewById(R.id.setting_button_lay);
		setting_button_lay.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				if(!info.name.equals("com.lorbenor.selectstaffing.ContactUs"))
				{
					setting_button_lay.setBackgroundColor(Color.parseColor("#006c64"));
					fav_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					contact_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					map_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					search_button_lay.setBackgroundColor(Color.parseColor("#004a7b"));
					startActivity(new Intent(getApplicationContext(),ContactUs.class));
				}
			}
		});
	}
}
