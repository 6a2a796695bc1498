// Stand-in for Google Maps Android API v2 (a renderer on Play services, not to be had here):
// a support Fragment that shows a blank view and hands out one GoogleMap stand-in.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new View(inflater.getContext());
	}

	/**
	 * Never null here; the library's getMap gives null until the map is ready.
	 */
	public final GoogleMap getMap() {
		return map;
	}
}
