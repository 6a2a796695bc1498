// Stand-in for Google Maps Android API v2: draws nothing; it keeps the markers, the info window
// listener and the camera target it is given, so that a run can see what the screen placed.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_TERRAIN = 3;

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private OnInfoWindowClickListener infoWindowClickListener;
	private LatLng cameraTarget;
	private int mapType;
	private boolean myLocationEnabled, trafficEnabled;

	public final void setMapType(int type) {
		mapType = type;
	}

	public final void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public final void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	public final boolean isIndoorEnabled() {
		return false;
	}

	public final UiSettings getUiSettings() {
		return uiSettings;
	}

	public final void clear() {
		markers.clear();
	}

	public final Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	/**
	 * Sets the target at once, while the library moves the camera over an animation and the target
	 * is never read back from it.
	 */
	public final void animateCamera(CameraUpdate update) {
		cameraTarget = update.target;
	}

	public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	/** What the stand-in was given, for a run to look at. */
	public List<Marker> getMarkers() {
		return markers;
	}

	/**
	 * This getter and getOnInfoWindowClickListener have no counterpart in the library's GoogleMap,
	 * which offers getCameraPosition instead.
	 */
	public LatLng getCameraTarget() {
		return cameraTarget;
	}

	public OnInfoWindowClickListener getOnInfoWindowClickListener() {
		return infoWindowClickListener;
	}
}
