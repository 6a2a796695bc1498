/*
 * Shows one job's location as a single marker on a terrain map and animates the camera to it. The
 * job's map is read from the static JobDescription.list, which must be set before this screen
 * starts. The layout setup and the map-fragment lookup run before the try block, so their failures
 * are not caught here.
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

public class JobonMap extends BaseActivity {
    private GoogleMap map;
    private View view;
    private TextView header_text;
    private Typeface lato_bold_face, lato2_face, face;
    private TextView share_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(
                this));

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mapresults);
        Constants.startSessionGA(JobonMap.this,"Job Location on Map");

        SupportMapFragment mySupportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        try {
            map = mySupportMapFragment.getMap();
            map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            // Needs the location permission; without it the map shows without the user's
            // location.
            try {
                map.setMyLocationEnabled(true);
            } catch (SecurityException e) {
            }


            header_text = (TextView) findViewById(R.id.header_text);
            header_text.setText("Job Location on Map");
            header_text.setTypeface(lato2_face);

            map.getUiSettings().setZoomControlsEnabled(true);
            map.getUiSettings().setCompassEnabled(true);
            map.getUiSettings().setMyLocationButtonEnabled(true);
            map.getUiSettings().setAllGesturesEnabled(true);
            map.setTrafficEnabled(false);
            map.clear();

            map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {

                }


            });
            face = Typeface.createFromAsset(getApplicationContext().getAssets(),
                    "fonticons.ttf");

            // Neither coordinate is guarded: a missing or unparsable latitute or longitute throws
            // before addMarker, the outer catch logs it, and the map shows no marker.
            Map<String, String> job = JobDescription.list;

            double lat = Double.parseDouble(job.get("latitute"));
            double lon = Double.parseDouble(job.get("longitute"));
            addMarker(map, lat, lon, job.get("location"), " ", 0);
            // Parses the same two strings again, so the camera centres on the marker and keeps the
            // current zoom.
            map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(Double
                    .parseDouble(job.get("latitute")), Double.parseDouble(job
                    .get("longitute")))));

        } catch (Exception e) {
            System.err.println(e.toString());
        }
    }

    private void addMarker(GoogleMap map, double lat, double lon,
                           String title, String snippet, int code) {

        map.addMarker(new MarkerOptions()
                .position(new LatLng(lat, lon))
                .title(title)
                .snippet(snippet)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.mappointer)));
    }

    /**
     * Returning to this screen plays no transition animation.
     */
    @Override
    public void onResume() {
        super.onResume();
        overridePendingTransition(0,0);
    }


}
