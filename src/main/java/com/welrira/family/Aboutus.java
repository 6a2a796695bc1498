/*
 * Sets up the about screen. It installs the crash-mail handler, drops the window title, inflates
 * the aboutus layout, starts an analytics session and then sets the header text.
 */
package com.welrira.family;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

/**
 * The about text, reached from the contact tab.
 */
public class Aboutus extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aboutus);
		Constants.startSessionGA(this, "About Us");
		((TextView) findViewById(R.id.header_text)).setText("About Us");
	}
}
