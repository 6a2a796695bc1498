/*
 * Shows each entry of AllLocations.list as a marker on a satellite Google map and moves the camera
 * to the first entry. onCreate inflates the layout and lets initUi style the header and hide the
 * share button. It then configures the map, adds the markers and starts an analytics session,
 * which onDestroy stops. An exception during map setup is printed and skips the rest of that
 * setup; the outer catch drops any other failure without a message.
 */
package com.welrira.family;

import android.graphics.Color;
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

public class ContactUsMapLocations extends BaseActivity {


	private GoogleMap map;

	private TextView header_text;
	private Typeface lato_face,lato2_face,face;
	private TextView share_button;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installs UnCaughtException as the default handler for the whole process, so uncaught
		// exceptions on any thread reach it, not only those from this activity.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			setContentView(R.layout.mapresults);

			initUi();

			lato_face = Typeface.createFromAsset(getApplicationContext()
					.getAssets(), "Lato-Reg.ttf");

			SupportMapFragment mySupportMapFragment = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map));

			try {
				map = mySupportMapFragment.getMap();
				map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
				// Needs the location permission; without it the map shows without the user's
				// location.
				try {
					map.setMyLocationEnabled(true);
				} catch (SecurityException e) {
				}

				header_text=(TextView)findViewById(R.id.header_text);
				// Replaces the Search Results title that initUi set just before.
				header_text.setText(AllLocations.companyname+" Locations on Map");
				header_text.setTypeface(lato_face);


				map.getUiSettings().setZoomControlsEnabled(true);
				map.getUiSettings().setCompassEnabled(true);
				map.getUiSettings().setMyLocationButtonEnabled(true);
				map.getUiSettings().setAllGesturesEnabled(true);

				map.setTrafficEnabled(false);

				// Removes any markers already on the map before the loop adds one per location.
				map.clear();

				// info window clicks are ignored
				map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

					@Override
					public void onInfoWindowClick(Marker marker) {

					}
				});

				for (int i = 0; i < AllLocations.list.size(); i++) {
					Map<String, String> temp = AllLocations.list.get(i);
					// A missing or non-numeric lat or lng throws here, which ends the loop and
					// skips the camera move through the catch below.
					double mDefaultLatitude = Double.parseDouble(temp
							.get("lat"));
					double mDefaultLongitude = Double.parseDouble(temp
							.get("lng"));

					// Every entry gets a marker except one with a latitude of 0, which has no
					// real position.
					if (mDefaultLatitude != 0) {

						addMarker(map, mDefaultLatitude, mDefaultLongitude,
								temp.get("location") + " " + temp.get("city"),
								" ", i);
					}
				}

				// The camera targets the first entry without the zero-latitude check used for
				// markers; an empty list makes get(0) throw into the catch below.
				Map<String, String> temp = AllLocations.list.get(0);
				map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(
						Double.parseDouble(temp.get("lat")), Double
						.parseDouble(temp.get("lng")))));

			} catch (Exception e) {
				System.err.println(e.toString());
			}

			Constants.startSessionGA(ContactUsMapLocations.this,"Locations on Map");

		} catch (Exception e) {

		}
	}

	// creating marker
	private void addMarker(GoogleMap map, double lat, double lon, String title,
			String snippet, int position) {

		// Every marker uses the mappointer drawable as its icon instead of the default pin.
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

	private void initUi() {

		face = Typeface.createFromAsset(getApplicationContext().getAssets(),
				"fonticons.ttf");
		lato2_face = Typeface.createFromAsset(getApplicationContext().getAssets(), "Lato-Reg.ttf");

		header_text=(TextView)findViewById(R.id.header_text);
		// Placeholder title; onCreate overwrites it only if map setup reaches the header step.
		header_text.setText("Search Results");
		header_text.setTypeface(lato2_face);


		share_button=(TextView)findViewById(R.id.share_button);
		// The label is the second entry of Constants.getActualITEMS(), drawn in the icon font;
		// INVISIBLE hides the button but it still takes its layout space.
		share_button.setText(Constants.getActualITEMS().get(1));
		share_button.setTextColor(Color.WHITE);
		share_button.setTypeface(face);
		share_button.setVisibility(View.INVISIBLE);

	}

	@Override
	public void onResume() {
		super.onResume();
		overridePendingTransition(0, 0); // to open the next class without
		// animation

	}
}
