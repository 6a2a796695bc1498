// Stand-in for Google Maps v1 (com.google.android.maps, not to be had here): the type only,
// for CustomItemizedOverlayNew.
package com.google.android.maps;

import android.graphics.drawable.Drawable;

/**
 * Extends no Overlay here, unlike the library's ItemizedOverlay.
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> {
	protected final Drawable defaultMarker;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();
}
