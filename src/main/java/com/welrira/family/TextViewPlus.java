/*
 * Reads customFont from the layout attributes and loads that asset as the typeface; without the
 * attribute the default font stays. The TypedArray is recycled once read.
 */
package com.welrira.family;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn with the asset font its customFont attribute names.
 */
public class TextViewPlus extends TextView {

	public TextViewPlus(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
		String font = a.getString(R.styleable.TextViewPlus_customFont);
		if (font != null) {
			setTypeface(Typeface.createFromAsset(context.getAssets(), font));
		}
		a.recycle();
	}
}
