/*
 * Empty itemized overlay for the older maps API: it hands the default marker to its parent,
 * reports zero items and returns null from createItem.
 */
package com.welrira.family;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;


public class CustomItemizedOverlayNew extends ItemizedOverlay<OverlayItem>{

	public CustomItemizedOverlayNew(Drawable defaultMarker) {
		super(defaultMarker); 
	}

	@Override
	protected OverlayItem createItem(int i) { 
		
		return null;
	}

	@Override
	public int size() {
		
		return 0;
	}

}
