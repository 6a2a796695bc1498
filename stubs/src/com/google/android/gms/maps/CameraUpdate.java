// Stand-in for Google Maps Android API v2: a camera move to one point.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
	/**
	 * Only a target here; library updates also zoom or fit bounds.
	 */
	final LatLng target;

	CameraUpdate(LatLng target) {
		this.target = target;
	}
}
