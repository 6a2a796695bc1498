/*
 * Places a marker on a Google map for each row of Results.list_results whose latitude parses to a
 * non-zero value, then moves the camera to the first such row. Coordinates come from the
 * "latitute" and "longitute" keys, and a missing or unparsable value counts as 0.0. The analytics
 * session started in onCreate is stopped in onDestroy.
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

public class ResultsMapJobresults extends BaseActivity {
	private TextView header_text;
	private Typeface face, lato2_face, lato_bold_face;

	private View view;
	private GoogleMap map;
	private TextView share_button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
		// Any exception during setup is printed by the outer catch, and the screen stays as far as
		// it was built.
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.mapresults);

			header_text = (TextView) findViewById(R.id.header_text);
			header_text.setText("Search Results on Map");
			lato2_face = Typeface.createFromAsset(getApplicationContext().getAssets(), "Lato-Reg.ttf");
			header_text.setTypeface(lato2_face);

			SupportMapFragment mySupportMapFragment = (SupportMapFragment) this
					.getSupportFragmentManager().findFragmentById(R.id.map);

			map = mySupportMapFragment.getMap();

			map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

			// This needs location permission; without it the call throws, and the map shows the
			// jobs without the user's location.
			try {
				map.setMyLocationEnabled(true);
			} catch (SecurityException e) {
			}

			try {
				Constants.startSessionGA(ResultsMapJobresults.this,
						"Search Results on Map");
			} catch (Exception e) {
			}

			map.getUiSettings().setZoomControlsEnabled(true);
			map.getUiSettings().setCompassEnabled(true);
			map.getUiSettings().setMyLocationButtonEnabled(true);
			map.getUiSettings().setAllGesturesEnabled(true);
			map.setTrafficEnabled(false);

			// Clears the map before the markers are added.
			map.clear();

			map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

				public void onInfoWindowClick(Marker marker) {

				}
			});

			for (int i = 0; i < Results.list_results.size(); i++) {
				Map<String, String> item = Results.list_results.get(i);
				double lat = 0.0, lon = 0.0;
				try {
					// A null value makes Double.parseDouble throw, so a missing key also becomes
					// 0.0.
					lat = Double.parseDouble(item.get("latitute"));
				} catch (Exception e) {
					lat = 0.0;
				}
				try {
					lon = Double.parseDouble(item.get("longitute"));
				} catch (Exception e) {
					lon = 0.0;
				}

				// Only latitude is tested. A row with latitude 12.5 and no longitude gets a marker
				// at (12.5, 0.0).
				if (!(lat == 0.0)) {
					addMarker(map, lat, lon, item.get("location"), " ", i);
				}

			}

			// centre the camera on the first result that has a latitude
			for (int i = 0; i < Results.list_results.size(); i++) {
				Map<String, String> item = Results.list_results.get(i);
				double lat = 0.0, lon = 0.0;
				try {
					lat = Double.parseDouble(item.get("latitute"));
				} catch (Exception e) {
					lat = 0.0;
				}
				try {
					lon = Double.parseDouble(item.get("longitute"));
				} catch (Exception e) {
					lon = 0.0;
				}

				if (!(lat == 0.0)) {

					// newLatLng moves the centre and keeps the zoom. If no row has a latitude, the
					// camera is never moved.
					map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(
							lat, lon)));
					return;
				}

			}

		} catch (Exception e1) {

			System.err.println(e1.toString());
		}

	}

	private void addMarker(GoogleMap map, double lat, double lon, String title,
			String snippet, int pos) {

		// The marker title is the row's location, the snippet is a single space, and the icon is
		// the mappointer drawable.
		map.addMarker(new MarkerOptions()
				.position(new LatLng(lat, lon))
				.title(title)
				.snippet(snippet)
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.mappointer)));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the analytics session begun in onCreate.
		Constants.stopSession();
	}

}
