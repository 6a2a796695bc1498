// Stand-in for Google Maps Android API v2: keeps the map controls' settings.
package com.google.android.gms.maps;

public final class UiSettings {
	/**
	 * Stored only; no getters here, unlike the library's UiSettings.
	 */
	private boolean zoomControls, compass, myLocationButton, gestures;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControls = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compass = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButton = enabled;
	}

	public void setAllGesturesEnabled(boolean enabled) {
		gestures = enabled;
	}
}
