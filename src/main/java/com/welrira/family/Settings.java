/*
 * Shows a settings screen with a bold heading and four buttons: one opens RecentHistory, and the
 * other three each close this screen with finish(). initUi must run before the listeners are
 * attached, since it assigns the button fields they use.
 */
package com.welrira.family;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class Settings extends Activity {

	private Button recenthistory, signoutfacebook, signouttwitter, cancel;
	private Typeface lato_bold_face, lato2_face;
	private TextView resultshead;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {

			setContentView(R.layout.settings);

			// Assigns cancel and both sign-out buttons; attaching listeners before this would hit
			// null fields, and the empty catch below would then skip the remaining wiring without
			// notice.
			initUi();
			// Looked up again by id rather than through the recenthistory field, though both name
			// the same view.
			findViewById(R.id.recenthistory).setOnClickListener(
					new View.OnClickListener() {

						public void onClick(View v) {
							Intent i = new Intent(getApplicationContext(),
									RecentHistory.class);
							startActivity(i);
						}
					});
			cancel.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					finish();
				}
			});
			// Both sign-out buttons, like cancel, only call finish().
			signoutfacebook.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					finish();
				}
			});
			signouttwitter.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					finish();
				}
			});
		} catch (Exception e) {
		}
	}

	private void initUi() {
		lato_bold_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Lato-Bol.ttf");
		lato2_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "Lato-Reg.ttf");

		resultshead = (TextView) findViewById(R.id.resultshead);
		resultshead.setTypeface(lato_bold_face);

		recenthistory = (Button) findViewById(R.id.recenthistory);
		signoutfacebook = (Button) findViewById(R.id.signoutfacebook);
		signouttwitter = (Button) findViewById(R.id.signouttwitter);
		cancel = (Button) findViewById(R.id.cancel);

		recenthistory.setTypeface(lato2_face);
		signoutfacebook.setTypeface(lato2_face);
		signouttwitter.setTypeface(lato2_face);
		cancel.setTypeface(lato2_face);
	}
}
