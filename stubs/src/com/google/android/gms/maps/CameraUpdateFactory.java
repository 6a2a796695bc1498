// Stand-in for Google Maps Android API v2.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
	/**
	 * Only newLatLng here; the library also has zoom factories.
	 */
	public static CameraUpdate newLatLng(LatLng latLng) {
		return new CameraUpdate(latLng);
	}
}
