/*
 * Shows the job results held in MapResults.list_results as pins on a terrain Google map and
 * centres the view on the first result with a usable position. onCreate sets up the map and its
 * controls, then walks the list once to add pins and a second time to pick the camera target.
 * addMarker draws one pin. Both passes parse each result's "latitute" and "longitute" strings the
 * same way. Any exception during setup is printed to standard error and the screen stays open.
 */
package com.welrira.family;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Map;

public class JobsNearmeMapJobs extends BaseActivity {
	private Typeface face;

	private Typeface lato2_face;

	private Typeface lato_bold_face;

	private TextView header_text;

	private TextView share_button;

	private View view;
	private GoogleMap map;
	
	@Override
	protected void onResume() {

		super.onResume();

		// Passing 0, 0 suppresses the transition animation every time the activity comes back to
		// the front.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// This replaces the default uncaught-exception handler for every thread in the process,
		// not only this screen.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(

				JobsNearmeMapJobs.this));

		try

		{

			// Must run before setContentView, because requesting a window feature after content is
			// set throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			setContentView(R.layout.mapresults);
			SupportMapFragment mySupportMapFragment = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map);
			 map = mySupportMapFragment.getMap();
			map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
			// Needs the location permission; without it the map shows without the user's
			// location.
			try {
				map.setMyLocationEnabled(true);
			} catch (SecurityException e) {
			}

			header_text = (TextView) findViewById(R.id.header_text);
			header_text.setText("Jobs on Map");
			header_text.setTypeface(lato2_face);

			map.getUiSettings().setZoomControlsEnabled(true);
			map.getUiSettings().setCompassEnabled(true);
			map.getUiSettings().setMyLocationButtonEnabled(true);
			map.getUiSettings().setAllGesturesEnabled(true);
			map.setTrafficEnabled(false);
			// Removes any pins left on the map before the new ones are added.
			map.clear();
			map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

				@Override
				public void onInfoWindowClick(Marker arg0) {
					
					
				}
			});
			
			
			// Shared by both loops and overwritten for each entry, either by the parse or by the
			// catch.
			double latitute=0;
			double longitute=0;
			// Place a marker for every result that has a usable latitude
			for (int i = 0; i <  MapResults.list_results.size(); i++) {

	            final Map<String, String> hash = MapResults.list_results.get(i);
	            try{
	            // A missing key yields null, and parseDouble throws on null or on non-numeric
	            // text, so either case becomes 0.
	            latitute =Double.parseDouble(hash.get("latitute"));
	            }catch(Exception er){
					latitute=0;
					
				}
				try{
					longitute =Double.parseDouble(hash.get("longitute"));
	            }catch(Exception er){
					longitute=0;
					}
				// Only latitude 0 marks a result as unusable, so latitute "12.9" with longitute
				// "abc" still gets a pin at (12.9, 0).
				if (latitute != 0 ) {
					addMarker(map, latitute, longitute, hash.get("location"), " ", i);
				}
			}
				
				// Move the camera to the first result with a usable latitude
				for (int i = 0; i <  MapResults.list_results.size(); i++) {
					
		            final Map<String, String> hash = MapResults.list_results.get(i);
		            try{
		            latitute =Double.parseDouble(hash.get("latitute"));
		            }catch(Exception er){
						latitute=0;
					}
					try{
						longitute =Double.parseDouble(hash.get("longitute"));
		            }catch(Exception er){
						longitute=0;
						}
					if (latitute != 0 ) {
			        	 // newLatLng only recentres the view and keeps the current zoom level.
			        	 map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(latitute, longitute)));
			        	 break;
					}
				}
		} catch (final Exception exception)

		{

			// Setup stops at the failing step, so any pins or camera move after it never happen.
			System.err.println(exception.toString());

		}

	}
	
	/**
	 * Draws each pin with the mappointer drawable instead of the default marker icon.
	 */
	private void addMarker(GoogleMap map, final  double lat, final double lon,
			final String title, final String snippet, final int number) {

		map.addMarker(new MarkerOptions().position(new LatLng(lat, lon))
				.title(title).snippet(snippet)
				.     icon(BitmapDescriptorFactory.fromResource(R.drawable.mappointer)));

	}
}
