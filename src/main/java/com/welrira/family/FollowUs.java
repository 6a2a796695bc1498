/*
 * Shows a grid of social-network icons for eighteen organisations and, when one is tapped, starts
 * the Showweb activity with a page title and address for that organisation on that service.
 * onCreate prepares the window and layout and calls initUi, whose setTitles finds every icon view
 * and fills parallel lists of display names and per-service profile paths, all indexed by the same
 * organisation position. Only after that does onCreate attach one click listener per icon. Each
 * listener reads a position fixed in code from those lists at tap time, builds a title and an
 * address, and passes both to Showweb as extras. onDestroy closes the session that onCreate opens
 * through Constants.
 */
package com.welrira.family;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Single-screen activity: all of its state lives in the view fields and lists below, built once
 * per instance in onCreate and read later by the anonymous click listeners that onCreate
 * registers.
 */
public class FollowUs extends BaseActivity{

	/**
	 * Twitter icon views, assigned in setTitles from layout ids. No group has a 16th icon, and an
	 * icon's number is not always its list position: icon 14 reads position 17, icon 15 reads 13,
	 * icon 17 reads 15 and icon 18 reads 16.
	 */
	ImageView twitterIcon1,twitterIcon2,twitterIcon3,twitterIcon4,twitterIcon5,twitterIcon6,twitterIcon7,twitterIcon8,twitterIcon9,twitterIcon10,twitterIcon11,twitterIcon12,twitterIcon13,twitterIcon14,twitterIcon15,twitterIcon17,twitterIcon18;
	/**
	 * LinkedIn icon views; this group also lacks icon 17, so no LinkedIn listener reads positions
	 * 14 or 15, the two empty paths in mTitlesLURLs.
	 */
	ImageView linkedinIcon1,linkedinIcon2,linkedinIcon3,linkedinIcon4,linkedinIcon5,linkedinIcon6,linkedinIcon7,linkedinIcon8,linkedinIcon9,linkedinIcon10,linkedinIcon11,linkedinIcon12,linkedinIcon13,linkedinIcon14,linkedinIcon15,linkedinIcon18;
	/**
	 * YouTube icon views exist only for icons 1, 2 and 6 to 11.
	 */
	ImageView youtubeIcon1,youtubeIcon2,youtubeIcon6,youtubeIcon7,youtubeIcon8,youtubeIcon9,youtubeIcon10,youtubeIcon11;
	/**
	 * Google+ icon views, numbered like the Facebook and Twitter groups: 1 to 15, then 17 and 18.
	 */
	ImageView googlePlusIcon1,googlePlusIcon2,googlePlusIcon3,googlePlusIcon4,googlePlusIcon5,googlePlusIcon6,googlePlusIcon7,googlePlusIcon8,googlePlusIcon9,googlePlusIcon10,googlePlusIcon11,googlePlusIcon12,googlePlusIcon13,googlePlusIcon14,googlePlusIcon15,googlePlusIcon17,googlePlusIcon18;
	
	/**
	 * Facebook icon views; each gets its own listener in onCreate with a list position fixed in
	 * code.
	 */
	ImageView facebookIcon1,facebookIcon2,facebookIcon3,facebookIcon4,facebookIcon5,facebookIcon6,facebookIcon7,facebookIcon8,facebookIcon9,facebookIcon10,facebookIcon11,facebookIcon12,facebookIcon13,facebookIcon14,facebookIcon15,facebookIcon17,facebookIcon18;
	/**
	 * Display names, one per organisation position from 0 to 17. Every URL list is read with the
	 * same index as this one, so inserting or removing an entry in one list without the others
	 * shifts the pairing for every later position.
	 */
	ArrayList<String> mTitles = new ArrayList<String>();
	/**
	 * Facebook path suffixes appended to the Facebook base address; an entry may carry its own
	 * query string, as positions 9 and 10 do.
	 */
	ArrayList<String> mTitlesFURLs = new ArrayList<String>();
	/**
	 * Twitter handles appended to the Twitter base address; an empty string marks a position with
	 * no handle.
	 */
	ArrayList<String> mTitlesTURLs = new ArrayList<String>();
	/**
	 * LinkedIn paths that already include the "company/" segment; they are appended to the
	 * LinkedIn base address.
	 */
	ArrayList<String> mTitlesLURLs = new ArrayList<String>();
	/**
	 * Google+ entries are complete addresses and are passed to Showweb unchanged, with no base
	 * prefix added.
	 */
	ArrayList<String> mTitlesGURLs = new ArrayList<String>();
	/**
	 * YouTube path suffixes. This list has only 14 entries (positions 0 to 13), and an empty entry
	 * makes the YouTube listener ignore the tap.
	 */
	ArrayList<String> mTitlesYURLs = new ArrayList<String>();
	
	/**
	 * Per-position bitmaps derived in setTitles from the Twitter, LinkedIn and YouTube lists. Each
	 * has the same length and order as its source list and holds either the shared decoded icon or
	 * null.
	 */
	ArrayList<Bitmap> mTitlesTVisible = new ArrayList<Bitmap>();
	ArrayList<Bitmap> mTitlesLVisible = new ArrayList<Bitmap>();
	ArrayList<Bitmap>  mTitlesYVisible = new ArrayList<Bitmap>();
	ArrayList<Integer> mTitlesImages = new ArrayList<Integer>();
	ArrayList<String> valuesList = new ArrayList<String>();
	
	/**
	 * Header texts styled in initUi; header_text also gets its label there.
	 */
	private TextView header_text,resultshead;
	private Typeface face,lato_bold_face,lato_face;
	/**
	 * True until the first onResume of this instance; onResume clears it.
	 */
	private boolean blnViewsFlag=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before anything else touches the window or views; Android throws if an Activity
		// subclass skips the super call.
		super.onCreate(savedInstanceState);
		// Installs a process-wide default handler for uncaught exceptions on every thread without
		// its own handler, replacing any earlier default each time this screen is created.
		// Exceptions thrown later inside the click listeners can reach it, because those bodies
		// run at tap time, outside the try below.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(FollowUs.this));
		// Must come before setContentView, because Android rejects window-feature requests once
		// content has been added. It sits outside the try, so a failure here leaves onCreate
		// uncaught.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		// Everything from layout inflation to the last listener registration is inside one try.
		// The first exception, such as a null icon caused by a missing layout id, skips the rest
		// of setup, so icons after that point keep no listener while the screen still shows.
		try {
			// Inflates the layout that every findViewById in initUi and setTitles searches;
			// without it those lookups return null.
			setContentView(R.layout.followus);
			// Opens a session labelled "Follow Us" through Constants; Constants.stopSession in
			// onDestroy is its counterpart.
			Constants.startSessionGA(this, "Follow Us");
			// Must run before any setOnClickListener below, because setTitles is what assigns the
			// icon fields; while they are still null, the first registration throws a
			// NullPointerException.
			initUi();

		
			// Facebook listeners. Each one fixes a position in code, but the lists are read when
			// the icon is tapped, not when the listener is created, so changing the list contents
			// later changes what a tap opens.
			facebookIcon1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Worked case for this icon: position 0 gives a title made of the first
					// display name plus " on Facebook", and an address made of the Facebook base
					// plus the first path suffix.
					String title = mTitles.get(0)+" on Facebook";
					// Nothing here checks for an empty suffix, unlike the YouTube listeners; an
					// empty entry leaves just the Facebook base address as the page to open.
					String pageURl = "http://www.facebook.com/"+mTitlesFURLs.get(0);
					// This is an explicit Intent naming Showweb by class, so Android delivers it
					// only to that activity and not to other apps that handle web addresses.
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					// Showweb receives its data under the keys "title" and "pageurl". Every
					// listener in this method uses these exact strings, so renaming one means
					// changing all of them as well as wherever Showweb reads them.
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			// Icons 2 to 13 follow the same pattern, with position equal to the icon number minus
			// one.
			facebookIcon2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// An out-of-range position would throw IndexOutOfBoundsException at tap time,
					// outside onCreate's try. mTitles and mTitlesFURLs both have 18 entries, so
					// positions 0 to 17 are valid.
					String title = mTitles.get(1)+" on Facebook";
					String pageURl = "http://www.facebook.com/"+mTitlesFURLs.get(1);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			facebookIcon3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(2)+" on Facebook";
					String pageURl = "http://www.facebook.com/"+mTitlesFURLs.get(2);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			facebookIcon4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(3)+" on Facebook";
					String pageURl = "http://www.facebook.com/"+mTitlesFURLs.get(3);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			facebookIcon5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(4)+" on Facebook";
					String pageURl = "http://www.facebook.com/"+mTitlesFURLs.get(4);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			facebookIcon6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(5)+" on Facebook";
					String pageURl = "http://www.facebook.com/"+mTitlesFURLs.get(5);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			facebookIcon7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(6)+" on Facebook";
					String pageURl = "http://www.facebook.com/"+mTitlesFURLs.get(6);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			facebookIcon8.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(7)+" on Facebook";
					String pageURl = "http://www.facebook.com/"+mTitlesFURLs.get(7);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			facebookIcon9.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(8)+" on Facebook";
					String pageURl = "http://www.facebook.com/"+mTitlesFURLs.get(8);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			facebookIcon10.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(9)+" on Facebook";
					String pageURl = "http://www.facebook.com/"+mTitlesFURLs.get(9);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			facebookIcon11.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(10)+" on Facebook";
					String pageURl = "http://www.facebook.com/"+mTitlesFURLs.get(10);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			facebookIcon12.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(11)+" on Facebook";
					String pageURl = "http://www.facebook.com/"+mTitlesFURLs.get(11);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			facebookIcon13.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(12)+" on Facebook";
					String pageURl = "http://www.facebook.com/"+mTitlesFURLs.get(12);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			facebookIcon14.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Icon 14 reads position 17, the last entry of both mTitles and mTitlesFURLs.
					String title = mTitles.get(17)+" on Facebook";
					String pageURl = "http://www.facebook.com/"+mTitlesFURLs.get(17);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			facebookIcon15.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Icon 15 reads position 13; with icons 17 and 18 reading 15 and 16, no
					// Facebook icon opens position 14, whose path entry is empty.
					String title = mTitles.get(13)+" on Facebook";
					String pageURl = "http://www.facebook.com/"+mTitlesFURLs.get(13);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			facebookIcon17.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(15)+" on Facebook";
					String pageURl = "http://www.facebook.com/"+mTitlesFURLs.get(15);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			facebookIcon18.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(16)+" on Facebook";
					String pageURl = "http://www.facebook.com/"+mTitlesFURLs.get(16);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			
			
			
			// Twitter listeners have the same shape as the Facebook ones, with " on Twitter" in
			// the title and a handle from mTitlesTURLs appended to the Twitter base address.
			twitterIcon1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(0)+" on Twitter";
					String pageURl = "http://www.twitter.com/"+mTitlesTURLs.get(0);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			// Icons 2 to 6 use position equal to the icon number minus one.
			twitterIcon2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(1)+" on Twitter";
					String pageURl = "http://www.twitter.com/"+mTitlesTURLs.get(1);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			twitterIcon3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(2)+" on Twitter";
					String pageURl = "http://www.twitter.com/"+mTitlesTURLs.get(2);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			twitterIcon4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(3)+" on Twitter";
					String pageURl = "http://www.twitter.com/"+mTitlesTURLs.get(3);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			twitterIcon5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(4)+" on Twitter";
					String pageURl = "http://www.twitter.com/"+mTitlesTURLs.get(4);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			twitterIcon6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(5)+" on Twitter";
					String pageURl = "http://www.twitter.com/"+mTitlesTURLs.get(5);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			twitterIcon7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(6)+" on Twitter";
					String pageURl = "http://www.twitter.com/"+mTitlesTURLs.get(5);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			twitterIcon8.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(7)+" on Twitter";
					String pageURl = "http://www.twitter.com/"+mTitlesTURLs.get(5);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			twitterIcon9.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(8)+" on Twitter";
					String pageURl = "http://mobile.twitter.com/"+mTitlesTURLs.get(5);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			twitterIcon10.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(9)+" on Twitter";
					String pageURl = "http://mobile.twitter.com/"+mTitlesTURLs.get(5);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			twitterIcon11.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(10)+" on Twitter";
					String pageURl = "http://www.twitter.com/"+mTitlesTURLs.get(5);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			twitterIcon12.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(11)+" on Twitter";
					String pageURl = "http://www.twitter.com/"+mTitlesTURLs.get(11);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			twitterIcon13.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(12)+" on Twitter";
					String pageURl = "http://www.twitter.com/"+mTitlesTURLs.get(12);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			twitterIcon14.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Icon 14 maps to position 17 here too, as it does in the Facebook, LinkedIn
					// and Google+ groups.
					String title = mTitles.get(17)+" on Twitter";
					String pageURl = "http://www.twitter.com/"+mTitlesTURLs.get(17);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			twitterIcon15.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(13)+" on Twitter";
					String pageURl = "http://www.twitter.com/"+mTitlesTURLs.get(13);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			twitterIcon17.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(15)+" on Twitter";
					String pageURl = "http://www.twitter.com/"+mTitlesTURLs.get(15);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			twitterIcon18.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(16)+" on Twitter";
					String pageURl = "http://www.twitter.com/"+mTitlesTURLs.get(16);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			
			// LinkedIn listeners use the title suffix " on LinkedIn"; the address is the LinkedIn
			// base plus the stored path, which already begins with "company/".
			linkedinIcon1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(0)+" on LinkedIn";
					String pageURl = "http://www.linkedin.com/"+mTitlesLURLs.get(0);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			// Icons 2 to 13 again use position equal to the icon number minus one.
			linkedinIcon2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(1)+" on LinkedIn";
					String pageURl = "http://www.linkedin.com/"+mTitlesLURLs.get(1);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			linkedinIcon3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(2)+" on LinkedIn";
					String pageURl = "http://www.linkedin.com/"+mTitlesLURLs.get(2);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			linkedinIcon4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(3)+" on LinkedIn";
					String pageURl = "http://www.linkedin.com/"+mTitlesLURLs.get(3);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			linkedinIcon5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(4)+" on LinkedIn";
					String pageURl = "http://www.linkedin.com/"+mTitlesLURLs.get(4);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			linkedinIcon6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(5)+" on LinkedIn";
					String pageURl = "http://www.linkedin.com/"+mTitlesLURLs.get(5);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			linkedinIcon7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(6)+" on LinkedIn";
					String pageURl = "http://www.linkedin.com/"+mTitlesLURLs.get(6);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			linkedinIcon8.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(7)+" on LinkedIn";
					String pageURl = "http://www.linkedin.com/"+mTitlesLURLs.get(7);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			linkedinIcon9.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(8)+" on LinkedIn";
					String pageURl = "http://www.linkedin.com/"+mTitlesLURLs.get(8);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			linkedinIcon10.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(9)+" on LinkedIn";
					String pageURl = "http://www.linkedin.com/"+mTitlesLURLs.get(9);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			linkedinIcon11.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(10)+" on LinkedIn";
					String pageURl = "http://www.linkedin.com/"+mTitlesLURLs.get(10);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			linkedinIcon12.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(11)+" on LinkedIn";
					String pageURl = "http://www.linkedin.com/"+mTitlesLURLs.get(11);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			linkedinIcon13.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(12)+" on LinkedIn";
					String pageURl = "http://www.linkedin.com/"+mTitlesLURLs.get(12);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			linkedinIcon14.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Position 17 again for icon 14. LinkedIn has no icon 17, so after icon 15 the
					// next listener is icon 18, at position 16.
					String title = mTitles.get(17)+" on LinkedIn";
					String pageURl = "http://www.linkedin.com/"+mTitlesLURLs.get(17);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			linkedinIcon15.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(13)+" on LinkedIn";
					String pageURl = "http://www.linkedin.com/"+mTitlesLURLs.get(13);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			
			linkedinIcon18.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(16)+" on LinkedIn";
					String pageURl = "http://www.linkedin.com/"+mTitlesLURLs.get(16);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			
			// YouTube listeners, unlike the others, check the stored id first. The title is built
			// before the check, but nothing starts when the id is empty.
			youtubeIcon1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(0)+" on Youtube";
					// trim() makes an id of only spaces count as empty too; for example, position
					// 2 holds "", so a listener reading it would do nothing. get() still throws
					// for any index of 14 or more, since this list has only 14 entries.
					if(mTitlesYURLs.get(0).trim().length()>0){
						// YouTube uses an https base, while the Facebook, Twitter and LinkedIn
						// listeners build http addresses.
						String pageURl = "https://www.youtube.com/"+mTitlesYURLs.get(0);
						Intent web = new Intent(getApplicationContext(), Showweb.class);
						web.putExtra("title", title);
						web.putExtra("pageurl", pageURl);
						startActivity(web);
					}
				}
			});
			// Icon 2 reads position 1, whose id is non-empty, so this tap opens a page.
			youtubeIcon2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(1)+" on Youtube";
					if(mTitlesYURLs.get(1).trim().length()>0){
						String pageURl = "https://www.youtube.com/"+mTitlesYURLs.get(1);
						Intent web = new Intent(getApplicationContext(), Showweb.class);
						web.putExtra("title", title);
						web.putExtra("pageurl", pageURl);
						startActivity(web);
					}
				}
			});
			
			// Icon 6 reads position 5, one of only three positions (0, 1 and 5) with a non-empty
			// YouTube id.
			youtubeIcon6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(5)+" on Youtube";
					if(mTitlesYURLs.get(5).trim().length()>0){
						String pageURl = "https://www.youtube.com/"+mTitlesYURLs.get(5);
						Intent web = new Intent(getApplicationContext(), Showweb.class);
						web.putExtra("title", title);
						web.putExtra("pageurl", pageURl);
						startActivity(web);
					}
				}
			});
			youtubeIcon7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(6)+" on Youtube";
					if(mTitlesYURLs.get(5).trim().length()>0){
						String pageURl = "https://www.youtube.com/"+mTitlesYURLs.get(5);
						Intent web = new Intent(getApplicationContext(), Showweb.class);
						web.putExtra("title", title);
						web.putExtra("pageurl", pageURl);
						startActivity(web);
					}
				}
			});
			youtubeIcon8.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(7)+" on Youtube";
					if(mTitlesYURLs.get(5).trim().length()>0){
						String pageURl = "https://www.youtube.com/"+mTitlesYURLs.get(5);
						Intent web = new Intent(getApplicationContext(), Showweb.class);
						web.putExtra("title", title);
						web.putExtra("pageurl", pageURl);
						startActivity(web);
					}
				}
			});
			
			youtubeIcon9.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(8)+" on Youtube";
					if(mTitlesYURLs.get(5).trim().length()>0){
						String pageURl = "https://www.youtube.com/"+mTitlesYURLs.get(5);
						Intent web = new Intent(getApplicationContext(), Showweb.class);
						web.putExtra("title", title);
						web.putExtra("pageurl", pageURl);
						startActivity(web);
					}
				}
			});
			youtubeIcon10.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(9)+" on Youtube";
					if(mTitlesYURLs.get(5).trim().length()>0){
						String pageURl = "https://www.youtube.com/"+mTitlesYURLs.get(5);
						Intent web = new Intent(getApplicationContext(), Showweb.class);
						web.putExtra("title", title);
						web.putExtra("pageurl", pageURl);
						startActivity(web);
					}
				}
			});
			
			youtubeIcon11.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(10)+" on Youtube";
					if(mTitlesYURLs.get(5).trim().length()>0){
						Intent web = new Intent(getApplicationContext(), Showweb.class);
						web.putExtra("title", title);
						web.putExtra("pageurl", "https://www.youtube.com/"+mTitlesYURLs.get(5));
						startActivity(web);
					}
				}
			});
			
			// Google+ listeners: the stored entry is already a full address, so it goes to Showweb
			// exactly as stored.
			googlePlusIcon1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(0)+" on Google+";
					// Position 14 holds "", which would reach Showweb as an empty address, but no
					// Google+ icon reads it: icons 15, 17 and 18 read positions 13, 15 and 16.
					String pageURl = mTitlesGURLs.get(0);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			// Icons 2 to 13 use position equal to the icon number minus one, as in the Facebook
			// group.
			googlePlusIcon2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(1)+" on Google+";
					String pageURl = mTitlesGURLs.get(1);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			googlePlusIcon3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(2)+" on Google+";
					String pageURl = mTitlesGURLs.get(2);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			googlePlusIcon4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(3)+" on Google+";
					String pageURl = mTitlesGURLs.get(3);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			googlePlusIcon5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(4)+" on Google+";
					String pageURl = mTitlesGURLs.get(4);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			googlePlusIcon6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(5)+" on Google+";
					String pageURl = mTitlesGURLs.get(5);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			googlePlusIcon7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(6)+" on Google+";
					String pageURl = mTitlesGURLs.get(6);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			googlePlusIcon8.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(7)+" on Google+";
					String pageURl = mTitlesGURLs.get(7);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			googlePlusIcon9.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(8)+" on Google+";
					String pageURl = mTitlesGURLs.get(8);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			googlePlusIcon10.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(9)+" on Google+";
					String pageURl = mTitlesGURLs.get(9);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			googlePlusIcon11.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(10)+" on Google+";
					String pageURl = mTitlesGURLs.get(10);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			googlePlusIcon12.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(11)+" on Google+";
					String pageURl = mTitlesGURLs.get(11);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			googlePlusIcon13.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(12)+" on Google+";
					String pageURl = mTitlesGURLs.get(12);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			googlePlusIcon14.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(17)+" on Google+";
					String pageURl = mTitlesGURLs.get(17);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			googlePlusIcon15.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(13)+" on Google+";
					String pageURl = mTitlesGURLs.get(13);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			googlePlusIcon17.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(15)+" on Google+";
					String pageURl = mTitlesGURLs.get(15);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			googlePlusIcon18.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = mTitles.get(16)+" on Google+";
					String pageURl = mTitlesGURLs.get(16);
					Intent web = new Intent(getApplicationContext(), Showweb.class);
					web.putExtra("title", title);
					web.putExtra("pageurl", pageURl);
					startActivity(web);
				}
			});
			
		} catch (Exception e) {
			// Prints the exception and passes it to UnCaughtException.uncaughtExceptionForEmail;
			// the activity stays open with whatever setup finished before the failure.
			System.out.println(e.toString());
			UnCaughtException.uncaughtExceptionForEmail(e);
		}

	}
	
	@Override
	protected void onDestroy() {
		// Ends the Constants session after super.onDestroy. It is called even when setContentView
		// failed and startSessionGA never ran.
		super.onDestroy();
		Constants.stopSession();
	}
	
	/**
	 * Loads the two Lato faces from the app's assets, styles the header texts, then calls
	 * setTitles. createFromAsset throws when an asset is missing, which onCreate's try catches
	 * before any listener is attached.
	 */
	private void initUi() {
		lato_bold_face = Typeface.createFromAsset(getApplicationContext().getAssets(), "Lato-Bol.ttf");
		lato_face = Typeface.createFromAsset(getApplicationContext().getAssets(), "Lato-Reg.ttf");
		// Both TextViews come from the layout inflated in onCreate; a missing id yields null, and
		// the setText below then throws.
		header_text = (TextView)findViewById(R.id.header_text);
		header_text.setText("Follow Us");
		header_text.setTypeface(lato_face);
		resultshead = (TextView)findViewById(R.id.resultshead);
		resultshead.setTypeface(lato_bold_face);
			// setTitles must finish here, before onCreate registers listeners, because it is what
			// assigns every icon field.
			setTitles();
			face=Typeface.createFromAsset(getApplicationContext().getAssets(),"fonticons.ttf");
		
	}
	
	/**
	 * Finds all icon views, appends the fixed names and addresses to the parallel lists, then
	 * derives the bitmap lists. It only ever appends, so a second call on the same instance would
	 * double every list, while positions 0 to 17 would still hold the first copy.
	 */
	public void setTitles(){
		
		// The first icon of each group uses an id with no number (facebook, twitter, linkedin,
		// googleplus, youtube); later icons add their number to it.
		facebookIcon1=(ImageView) findViewById(R.id.facebook);
		facebookIcon2=(ImageView) findViewById(R.id.facebook2);
		facebookIcon3=(ImageView) findViewById(R.id.facebook3);
		facebookIcon4=(ImageView) findViewById(R.id.facebook4);
		facebookIcon5=(ImageView) findViewById(R.id.facebook5);
		facebookIcon6=(ImageView) findViewById(R.id.facebook6);
		facebookIcon7=(ImageView) findViewById(R.id.facebook7);
		facebookIcon8=(ImageView) findViewById(R.id.facebook8);
	    facebookIcon9=(ImageView) findViewById(R.id.facebook9);
	    facebookIcon10=(ImageView) findViewById(R.id.facebook10);
	    facebookIcon11=(ImageView) findViewById(R.id.facebook11);
	    facebookIcon12=(ImageView) findViewById(R.id.facebook12);
	    facebookIcon13=(ImageView) findViewById(R.id.facebook13);
	    facebookIcon14=(ImageView) findViewById(R.id.facebook14);
	    facebookIcon15=(ImageView) findViewById(R.id.facebook15);
	    facebookIcon17=(ImageView) findViewById(R.id.facebook17);
	    facebookIcon18=(ImageView) findViewById(R.id.facebook18);

		
		twitterIcon1=(ImageView) findViewById(R.id.twitter);
		twitterIcon2=(ImageView) findViewById(R.id.twitter2);
		twitterIcon3=(ImageView) findViewById(R.id.twitter3);
		twitterIcon4=(ImageView) findViewById(R.id.twitter4);
		twitterIcon5=(ImageView) findViewById(R.id.twitter5);
		twitterIcon6=(ImageView) findViewById(R.id.twitter6);
		twitterIcon7=(ImageView) findViewById(R.id.twitter7);
		twitterIcon8=(ImageView) findViewById(R.id.twitter8);
		twitterIcon9=(ImageView) findViewById(R.id.twitter9);
		twitterIcon10=(ImageView) findViewById(R.id.twitter10);
		twitterIcon11=(ImageView) findViewById(R.id.twitter11);
		twitterIcon12=(ImageView) findViewById(R.id.twitter12);
		twitterIcon13=(ImageView) findViewById(R.id.twitter13);
		twitterIcon14=(ImageView) findViewById(R.id.twitter14);
		twitterIcon15=(ImageView) findViewById(R.id.twitter15);
		twitterIcon17=(ImageView) findViewById(R.id.twitter17);
		twitterIcon18=(ImageView) findViewById(R.id.twitter18);
		

		linkedinIcon1=(ImageView) findViewById(R.id.linkedin);
		linkedinIcon2=(ImageView) findViewById(R.id.linkedin2);
		linkedinIcon3=(ImageView) findViewById(R.id.linkedin3);
		linkedinIcon4=(ImageView) findViewById(R.id.linkedin4);
		linkedinIcon5=(ImageView) findViewById(R.id.linkedin5);
		linkedinIcon6=(ImageView) findViewById(R.id.linkedin6);
		linkedinIcon7=(ImageView) findViewById(R.id.linkedin7);
		linkedinIcon8=(ImageView) findViewById(R.id.linkedin8);
		linkedinIcon9=(ImageView) findViewById(R.id.linkedin9);
		linkedinIcon10=(ImageView) findViewById(R.id.linkedin10);
	    linkedinIcon11=(ImageView) findViewById(R.id.linkedin11);
	    linkedinIcon12=(ImageView) findViewById(R.id.linkedin12);
	    linkedinIcon13=(ImageView) findViewById(R.id.linkedin13);
	    linkedinIcon14=(ImageView) findViewById(R.id.linkedin14);
	    linkedinIcon15=(ImageView) findViewById(R.id.linkedin15);
	    linkedinIcon18=(ImageView) findViewById(R.id.linkedin18);
		

		
		googlePlusIcon1=(ImageView) findViewById(R.id.googleplus);
		googlePlusIcon2=(ImageView) findViewById(R.id.googleplus2);
		googlePlusIcon3=(ImageView) findViewById(R.id.googleplus3);
		googlePlusIcon4=(ImageView) findViewById(R.id.googleplus4);
		googlePlusIcon5=(ImageView) findViewById(R.id.googleplus5);
		googlePlusIcon6=(ImageView) findViewById(R.id.googleplus6);
		googlePlusIcon7=(ImageView) findViewById(R.id.googleplus7);
		googlePlusIcon8=(ImageView) findViewById(R.id.googleplus8);
		googlePlusIcon9=(ImageView) findViewById(R.id.googleplus9);
		googlePlusIcon10=(ImageView) findViewById(R.id.googleplus10);
		googlePlusIcon11=(ImageView) findViewById(R.id.googleplus11);
		googlePlusIcon12=(ImageView) findViewById(R.id.googleplus12);
		googlePlusIcon13=(ImageView) findViewById(R.id.googleplus13);
		googlePlusIcon14=(ImageView) findViewById(R.id.googleplus14);
		googlePlusIcon15=(ImageView) findViewById(R.id.googleplus15);
		googlePlusIcon17=(ImageView) findViewById(R.id.googleplus17);
		googlePlusIcon18=(ImageView) findViewById(R.id.googleplus18);
	
		youtubeIcon1=(ImageView) findViewById(R.id.youtube);
		youtubeIcon2=(ImageView) findViewById(R.id.youtube2);
		youtubeIcon6=(ImageView) findViewById(R.id.youtube6);
		youtubeIcon7=(ImageView) findViewById(R.id.youtube7);
		youtubeIcon8=(ImageView) findViewById(R.id.youtube8);
		youtubeIcon9=(ImageView) findViewById(R.id.youtube9);
		youtubeIcon10=(ImageView) findViewById(R.id.youtube10);
		youtubeIcon11=(ImageView) findViewById(R.id.youtube11);
		// Eighteen names at positions 0 to 17; this order fixes the position that every list below
		// must follow.
		mTitles.add("Brightwave Group");
		mTitles.add("Harborline Workforce");
		mTitles.add("Lakeridge");
		mTitles.add("Northgate Talent Partners");
		mTitles.add("Eastmoor");
		mTitles.add("Quarry Niche Talent");
		mTitles.add("Quarry Ledger Talent");
		mTitles.add("Quarry Tech Talent");
		mTitles.add("Quarry DeskCrew");
		mTitles.add("Quarry Lab");
		mTitles.add("Quarry Build");
		mTitles.add("Roadway Haulers");
		mTitles.add("Task Finders");
		mTitles.add("Steward Nation");
		mTitles.add("Crew Link");
		mTitles.add("Fine Folks");
		mTitles.add("Voltage Skills Academy");
		mTitles.add("Cedar Care Workforce");
		
		mTitlesImages.add(R.drawable.logo1);
		mTitlesImages.add(R.drawable.logo2);
		mTitlesImages.add(R.drawable.logo3);
		mTitlesImages.add(R.drawable.logo4);
		mTitlesImages.add(R.drawable.logo5);
		mTitlesImages.add(R.drawable.logo6);
		mTitlesImages.add(R.drawable.logo7);
		mTitlesImages.add(R.drawable.logo8);
		mTitlesImages.add(R.drawable.logo9);
		mTitlesImages.add(R.drawable.logo10);
		mTitlesImages.add(R.drawable.logo11);
		mTitlesImages.add(R.drawable.logo12);
		mTitlesImages.add(R.drawable.logo13);
		mTitlesImages.add(R.drawable.logo14);
		
		// Eighteen Facebook suffixes in the same order as the names; position 14 is empty.
		mTitlesFURLs.add("brightwavegroup");
		mTitlesFURLs.add("HarborlineWorkforce");
		mTitlesFURLs.add("Lakeridge");
		mTitlesFURLs.add("NorthgateTalentPartners");
		mTitlesFURLs.add("eastmoor");
		mTitlesFURLs.add("quarrynichetalent");
		mTitlesFURLs.add("QuarryLedger");
		mTitlesFURLs.add("quarrytech");
		mTitlesFURLs.add("quarrydeskcrew");
		mTitlesFURLs.add("pages/Quarry-Lab/10000000001?v=wall");
		mTitlesFURLs.add("QuarryBuild?v=wall");
		mTitlesFURLs.add("roadwayhaulers");
		mTitlesFURLs.add("TaskFinders");
		mTitlesFURLs.add("StewardNation");
		mTitlesFURLs.add("");
		mTitlesFURLs.add("finefolksjobs");
		mTitlesFURLs.add("VoltageSkillsAcademy");
		mTitlesFURLs.add("Cedar Care Workforce");
		
		// Eighteen Twitter handles; positions 6 to 10 and 14 are empty, and the loop further down
		// turns them into null bitmaps.
		mTitlesTURLs.add("BrightwaveGroup");
		mTitlesTURLs.add("HarborlineWork");
		mTitlesTURLs.add("Lake_Ridge");
		mTitlesTURLs.add("NorthgateTalent");
		mTitlesTURLs.add("Eastmoor");
		mTitlesTURLs.add("Quarry_Talent");
		mTitlesTURLs.add("");
		mTitlesTURLs.add("");
		mTitlesTURLs.add("");
		mTitlesTURLs.add("");
		mTitlesTURLs.add("");
		mTitlesTURLs.add("RoadwayHaulers");
		mTitlesTURLs.add("TaskFinders");
		mTitlesTURLs.add("stewardnation");
		mTitlesTURLs.add("");
		mTitlesTURLs.add("FineFolks1");
		mTitlesTURLs.add("VoltageSkills3");
		mTitlesTURLs.add("CedarCareWork");
		
		
		// Eighteen LinkedIn paths; positions 14 and 15 are empty. The blank line before the next
		// add does not skip a position.
		mTitlesLURLs.add("company/brightwave-group");
		mTitlesLURLs.add("company/harborline-workforce");
		mTitlesLURLs.add("company/lakeridge");
		mTitlesLURLs.add("company/northgate-talent-partners");
		mTitlesLURLs.add("company/eastmoor");
		mTitlesLURLs.add("company/quarry-niche-talent");
		mTitlesLURLs.add("company/quarry-ledger-talent");
		mTitlesLURLs.add("company/quarry-tech");
		mTitlesLURLs.add("company/quarry-deskcrew");
		mTitlesLURLs.add("company/quarry-lab");
		mTitlesLURLs.add("company/quarry-build");
		mTitlesLURLs.add("company/roadway-haulers");
		mTitlesLURLs.add("company/task-finders");
		mTitlesLURLs.add("company/10001");
		mTitlesLURLs.add("");
		
		mTitlesLURLs.add("");
		mTitlesLURLs.add("company/voltage-skills-academy");
		mTitlesLURLs.add("company/cedar-care-workforce");
		// Only fourteen YouTube ids, at positions 0 to 13, with non-empty ids only at 0, 1 and 5.
		// The list is not padded to eighteen, so its derived bitmap list also has fourteen
		// entries.
		mTitlesYURLs.add("brightwavegroup");
		mTitlesYURLs.add("harborline1");
		mTitlesYURLs.add("");
		mTitlesYURLs.add("");
		mTitlesYURLs.add("");
		mTitlesYURLs.add("quarrytalent");
		mTitlesYURLs.add("");
		mTitlesYURLs.add("");
		mTitlesYURLs.add("");
		mTitlesYURLs.add("");
		mTitlesYURLs.add("");
		mTitlesYURLs.add("");
		mTitlesYURLs.add("");
		mTitlesYURLs.add("");

		// Eighteen full Google+ addresses; position 14 is empty.
		mTitlesGURLs.add("https://plus.google.com/u/0/100000000000000000001/posts");
		mTitlesGURLs.add("https://plus.google.com/u/0/100000000000000000002/posts");
		mTitlesGURLs.add("https://plus.google.com/u/0/100000000000000000003/posts");
		mTitlesGURLs.add("https://plus.google.com/u/0/100000000000000000004/posts");
		mTitlesGURLs.add("https://plus.google.com/u/0/100000000000000000005/posts");
		mTitlesGURLs.add("https://plus.google.com/u/0/100000000000000000006/posts");
		mTitlesGURLs.add("https://plus.google.com/u/0/100000000000000000007/posts");
		mTitlesGURLs.add("https://plus.google.com/u/0/100000000000000000008/posts");
		mTitlesGURLs.add("https://plus.google.com/u/0/100000000000000000009/posts");
		mTitlesGURLs.add("https://plus.google.com/u/0/100000000000000000010/posts");
		mTitlesGURLs.add("https://plus.google.com/u/0/100000000000000000011/posts");
		mTitlesGURLs.add("https://plus.google.com/u/0/100000000000000000012/posts");
		mTitlesGURLs.add("https://plus.google.com/u/0/100000000000000000013/posts");
		mTitlesGURLs.add("https://plus.google.com/u/0/100000000000000000014/posts");
		mTitlesGURLs.add("");
		mTitlesGURLs.add("https://plus.google.com/u/0/100000000000000000016/posts");
		mTitlesGURLs.add("https://plus.google.com/u/0/100000000000000000017/posts");
		mTitlesGURLs.add("https://plus.google.com/u/0/100000000000000000018/posts");
		
		
		
		// Each service bitmap is decoded once, and the same instance is added for every position
		// that has a link. decodeResource returns null when a resource cannot be decoded, which
		// would make every entry for that service null.
		Bitmap twitterbitmap = getBitmapFromDrawable(R.drawable.twitter);
		Bitmap linkedinbitmap = getBitmapFromDrawable(R.drawable.linkedin);
		Bitmap youtubebitmap = getBitmapFromDrawable(R.drawable.youtube);
		
		
		
		// Each entry holds the service icon when a link exists, otherwise null
		int i;
		// i is declared outside the loops so all three reuse it; each loop restarts at 0 and runs
		// over the size of its own source list.
		for(i=0;i<mTitlesTURLs.size();i++){
			// Worked case: positions 6 to 10 and 14 hold empty handles, so mTitlesTVisible gets
			// null at those six positions and the Twitter bitmap at the other twelve.
			if(!mTitlesTURLs.get(i).trim().equals("")){
				mTitlesTVisible.add(twitterbitmap);
			}else{
				mTitlesTVisible.add(null);
			}
		}
		
		
		// LinkedIn: positions 14 and 15 become null, and the other sixteen get the LinkedIn
		// bitmap.
		for(i=0;i<mTitlesLURLs.size();i++){
			if(!mTitlesLURLs.get(i).trim().equals("")){
				mTitlesLVisible.add(linkedinbitmap);
			}else{
				mTitlesLVisible.add(null);
			}
		}
		
		// YouTube: of the fourteen positions, only 0, 1 and 5 get the bitmap; the other eleven are
		// null.
		for(i=0;i<mTitlesYURLs.size();i++){
			if(!mTitlesYURLs.get(i).trim().equals("")){
				mTitlesYVisible.add(youtubebitmap);
			}else{
				mTitlesYVisible.add(null);
			}
		}
		
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Both branches make the same overridePendingTransition call; the flag only records that
		// the first resume has passed.
		if(blnViewsFlag ){
			// Passing 0 for both the enter and exit animation resources asks Android for no
			// transition animation.
			overridePendingTransition(0, 0);
			blnViewsFlag=false;
		}
		else{
			overridePendingTransition(0, 0);
		}		
	}
	
	/**
	 * Decodes a drawable resource into a full bitmap through BitmapFactory; the caller gets null
	 * when decoding fails and must handle that case.
	 */
	public Bitmap getBitmapFromDrawable(Integer res) {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), res);
		return bitmap;
	}

}
