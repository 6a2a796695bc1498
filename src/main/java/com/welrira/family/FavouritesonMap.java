/*
 * Plots every favourite job in the static Favourites.list as a marker on a terrain map, titled
 * with its location, then animates the camera to the first job with a usable latitude. Coordinates
 * come from the "latitute" and "longitute" strings of each map, and Favourites must have filled
 * the list before this screen starts. Any setup failure, such as getMap returning no map, ends in
 * the outer catch, which only logs it.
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

public class FavouritesonMap  extends BaseActivity {
    private GoogleMap map;
    private View view;
    private TextView header_text;
    private Typeface lato_bold_face, lato2_face, face;
    private TextView share_button;

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
        int i = 0;
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.mapresults);

            SupportMapFragment mySupportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            map = mySupportMapFragment.getMap();
            map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            // Needs the location permission. Without it this throws, and the map shows the jobs
            // without the user's location.
            try {
                map.setMyLocationEnabled(true);
            } catch (SecurityException e) {
            }

            header_text = (TextView) findViewById(R.id.header_text);
            header_text.setText("Favorite Jobs on Map");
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

            // A missing or unparsable value stays 0, and an entry is plotted only when its
            // latitude is non-zero; the longitude is not checked. For example, latitute "12.5"
            // with no longitute puts a marker at 12.5, 0.
            for (i = 0; i < Favourites.list.size(); i++) {
                Map<String, String> job = Favourites.list.get(i);

                double lat = 0, lon = 0;
                try {
                    lat = Double.parseDouble(job.get("latitute"));
                } catch (Exception e) {
                }
                try {
                    lon = Double.parseDouble(job.get("longitute"));
                } catch (Exception e) {
                }
                if (lat != 0) {
                    addMarker(map, lat, lon, job.get("location"), " ", i);
                }
            }

            // center the camera on the first job that has a location
            for (i = 0; i < Favourites.list.size(); i++) {
                Map<String, String> job = Favourites.list.get(i);
                double lat = 0, lon = 0;
                try {
                    lat = Double.parseDouble(job.get("latitute"));
                } catch (Exception e) {
                }
                try {
                    lon = Double.parseDouble(job.get("longitute"));
                } catch (Exception e) {
                }
                if (lat != 0) {

                    // newLatLng moves the centre of the map but keeps the current zoom level.
                    map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(
                            lat, lon)));
                    break;
                }
            }
            // An exception here is ignored so that it does not reach the outer catch after the
            // markers are placed.
            try {

                Constants.startSessionGA(FavouritesonMap.this,"Favorite Jobs on Map");
            } catch (Exception e) {

            }

        } catch (Exception e) {
            System.err.println(e.toString());
        }

    }

    /**
     * Calls Constants.stopSession whenever this screen is destroyed, even when onCreate threw
     * before reaching startSessionGA.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constants.stopSession();
    }

    /**
     * Adds one marker with the mappointer drawable; the callers in this class always pass a single
     * space as the snippet.
     */
    private void addMarker(GoogleMap map, double lat, double lon,
                           String title, String snippet, int code) {

        map.addMarker(new MarkerOptions()
                .position(new LatLng(lat, lon))
                .title(title)
                .snippet(snippet)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.mappointer)));
    }

}
