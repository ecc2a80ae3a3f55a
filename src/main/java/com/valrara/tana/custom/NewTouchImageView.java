/*
 * An ImageView subclass that only adds the two constructors: one for code and one for inflation
 * from layout XML.
 */
package com.valrara.tana.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view of a full-screen gallery page.
 */
public class NewTouchImageView extends ImageView {

	public NewTouchImageView(Context context) {
		super(context);
	}

	public NewTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
