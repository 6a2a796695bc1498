/*
 * Looks up cached fixes synchronously, network first and then GPS, and calls back at once. result
 * gets null when neither provider has a fix, and no new fix is ever requested.
 */
package com.welrira.family;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Hands the last known fix, from the network or else from GPS, to a LocationResult.
 */
public class MyLocation {

	public static abstract class LocationResult {
		public abstract void gotLocation(Location location);
	}

	public void getLocation(Context context, LocationResult result) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location == null) {
			location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
		result.gotLocation(location);
	}
}
