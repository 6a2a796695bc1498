/*
 * Shows the company names held in ContactUs.spinnerArray as a full-screen list. On a tap it hands
 * the chosen name to AllLocations through its static companyname field, then opens that screen and
 * closes this one.
 */
package com.welrira.family;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class CompaniesList extends FragmentActivity 
{

	private TextView spinnerTarget;
	private Typeface lato_face;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Installs UnCaughtException as the handler for exceptions that no thread catches.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(	WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.companieslist);
		ListView lv = (ListView) findViewById(R.id.listView1);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinnerlayoutnew, ContactUs.spinnerArray); 
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// The adapter is backed by the same list, so the tapped position indexes
				// spinnerArray directly.
				String companyName = ContactUs.spinnerArray.get(position);
				AllLocations.companyname = companyName;
				Intent intent = new Intent(getApplicationContext(), AllLocations.class);
				startActivity(intent);
				// Finishing removes the list from the back stack, so Back from AllLocations skips
				// it.
				finish();
			}
		});
	}
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}
	
}
