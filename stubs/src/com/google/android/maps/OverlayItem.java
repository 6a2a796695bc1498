// Stand-in for Google Maps v1: the type only.
package com.google.android.maps;

/**
 * No point or title here, unlike the library.
 */
public class OverlayItem {
}
