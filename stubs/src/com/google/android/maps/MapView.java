// Stand-in for Google Maps v1: the type only, for the unused JobsonMap.mapView field.
package com.google.android.maps;

/**
 * Not a ViewGroup here, unlike the library's MapView.
 */
public class MapView {
}
