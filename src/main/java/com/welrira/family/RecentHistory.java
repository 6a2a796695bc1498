/*
 * Shows the recent-history screen: a header, several labels and a clear-history button, each set
 * in a Lato font by initUi. onCreate builds the layout, and onResume plays one animation on the
 * first resume and a different pair afterwards.
 */
package com.welrira.family;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class RecentHistory extends BaseActivity  {

	private Typeface lato_bold_face;
	private Typeface lato2_face;
	private TextView resultshead;
	private Button clearhistory;
	private TextView uniqserches,jobsviewed,bc,fav,mail;
	private TextView header_text;
	private boolean isFirstResume = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Layout or font errors are swallowed, leaving the screen open with whatever setup
		// finished.
		try {
			setContentView(R.layout.recenthistory);
			initUi();
		} catch (Exception e) {
			
			
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The first resume uses the entry animation pair, and later resumes use the ltor and rtol
		// pair instead.
		if (isFirstResume) {
			overridePendingTransition(R.anim.animatio, R.anim.animtwo);
			isFirstResume = false;
		} else {
			overridePendingTransition(R.anim.ltor, R.anim.rtol);
		}
	}

	

	/**
	 * Views are looked up after setContentView; a missing id makes a call throw, which the catch
	 * in onCreate absorbs.
	 */
	private void initUi() {

		lato_bold_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Lato-Bol.ttf");
		lato2_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Lato-Reg.ttf");
		resultshead = (TextView) findViewById(R.id.resultshead);

		resultshead.setTypeface(lato_bold_face);
		header_text = (TextView) findViewById(R.id.header_text);
		header_text.setText("Recent History");
		header_text.setTypeface(lato2_face);

		uniqserches = (TextView) findViewById(R.id.uniqserches);
		jobsviewed = (TextView) findViewById(R.id.jobsviewed);
		bc = (TextView) findViewById(R.id.bc);
		fav = (TextView) findViewById(R.id.fav);
		mail = (TextView) findViewById(R.id.mail);
		uniqserches.setTypeface(lato2_face);
		jobsviewed.setTypeface(lato2_face);
		bc.setTypeface(lato2_face);
		fav.setTypeface(lato2_face);
		mail.setTypeface(lato2_face);
		
		clearhistory=(Button)findViewById(R.id.clearhistory);
		clearhistory.setTypeface(lato2_face);

		
	}

	

}
