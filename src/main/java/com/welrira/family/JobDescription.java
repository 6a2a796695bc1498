/*
 * Shows one job from the static result map: its title, its location, its HTML description in a web
 * view, and buttons to favourite it, share it by email or map, or open either apply flow. onCreate
 * points the public static list at result and keeps its own reference in shown, because a second
 * JobDescription opened later overwrites list. onResume puts shown back, so screens started from
 * this one read this job again. Favourites persist as one serialized list in sffavorite.txt, which
 * Constants.deserializeData reads back.
 */
package com.welrira.family;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one job. Callers set result before opening it; list is the job shown, which the screens
 * opened from here (EmailthisJob, JobonMap, LeaveBusinessCard, ApplyLinkedIn) read.
 */
public class JobDescription extends BaseActivity {

	/**
	 * Must be set before the activity starts. onCreate reads it at once, so a null result fails
	 * there.
	 */
	public static Map<String, String> result;
	public static Map<String, String> list;
	/**
	 * This screen's own reference to its job; later writes to the statics do not change it.
	 */
	private Map<String, String> shown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jobdescription);
		Constants.startSessionGA(this, "Job Description");
		// list and result now point to the same map; nothing is copied.
		list = result;
		shown = list;

		Typeface lato2_face = Typeface.createFromAsset(getApplicationContext().getAssets(), "Lato-Reg.ttf");
		TextView header_text = (TextView) findViewById(R.id.header_text);
		header_text.setText("Job Description");
		header_text.setTypeface(lato2_face);
		TextView title = (TextView) findViewById(R.id.title);
		// The title goes through Html.fromHtml, so markup or entities in it display as formatted
		// text. Location and description are used as given.
		title.setText(Html.fromHtml(list.get("title")));
		title.setTypeface(lato2_face);
		TextView location = (TextView) findViewById(R.id.showing_text);
		Constants.setLocationToAllLists(list.get("location"), location);
		location.setTypeface(lato2_face);
		((WebView) findViewById(R.id.web_lay)).loadDataWithBaseURL(null, list.get("description"),
				"text/html", "utf-8", null);

		TextView share_button = (TextView) findViewById(R.id.share_button);
		// The share glyph at index 1 only draws correctly in fonticons.ttf, which is set just
		// below.
		share_button.setText(Constants.getActualITEMS().get(1));
		share_button.setTextColor(Color.WHITE);
		share_button.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonticons.ttf"));
		share_button.setVisibility(View.VISIBLE);
		share_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialogPoupup();
			}
		});

		findViewById(R.id.fav_button_desc).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addFavourite();
			}
		});
		findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), LeaveBusinessCard.class));
			}
		});
		findViewById(R.id.applyln).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), LinkedinFriends.class));
			}
		});
	}

	/** Back on this screen after another job was opened, the screens opened from here read this job again. */
	@Override
	protected void onResume() {
		super.onResume();
		// Resets both statics from shown. Open job A, then job B, then come back to A, and Email
		// This Job and the map use A again.
		result = list = shown;
	}

	/**
	 * Saves the job shown to sffavorite.txt unless a favourite with its title and jobId is there,
	 * then shows the new count on the favourites badge.
	 */
	protected void addFavourite() {
		// The whole list is read, one entry is appended, and the whole list is written back; the
		// file is replaced, never appended to.
		List<Map<String, String>> favourites = Constants.deserializeData("sffavorite.txt",
				new ArrayList<Map<String, String>>(), this);
		for (Map<String, String> favourite : favourites) {
			// An entry counts as a duplicate only when both title and jobId match, so the same
			// jobId under a different title is saved again.
			if (favourite.get("title").equals(list.get("title"))
					&& favourite.get("jobId").equals(list.get("jobId"))) {
				Constants.showToast(this, "Job already in Favorites.");
				return;
			}
		}
		// A new HashMap is stored, so later changes to list do not alter the saved entry.
		favourites.add(new HashMap<String, String>(list));
		try {
			// MODE_PRIVATE truncates the file and rewrites it from the start.
			ObjectOutputStream oos = new ObjectOutputStream(openFileOutput("sffavorite.txt", MODE_PRIVATE));
			oos.writeObject(favourites);
			oos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Button numbertext = (Button) findViewById(R.id.numbertext);
		numbertext.setVisibility(View.VISIBLE);
		// The badge shows the new total, e.g. two saved jobs plus this one gives "3".
		numbertext.setText(String.valueOf(favourites.size()));
		Constants.showToast(this, "Job added to Favorites.");
	}

	protected void showDialogPoupup() {
		CharSequence items[] = new CharSequence[] { "Email This Job", "Job on Map" };
		AlertDialog.Builder builder = new AlertDialog.Builder(JobDescription.this);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Item 0 is Email This Job; the only other item, 1, opens the map.
				if (which == 0) {
					// EmailFrom is what the email screen shows as its header, as the tests check.
					// Both statics must be set before startActivity.
					Constants.isEmail_list = false;
					EmailthisJob.EmailFrom = "Email This Job";
					startActivity(new Intent(getApplicationContext(), EmailthisJob.class));
				} else {
					startActivity(new Intent(getApplicationContext(), JobonMap.class));
				}
			}
		});
		builder.setNeutralButton("Cancel", null);
		builder.create().show();
	}
}
