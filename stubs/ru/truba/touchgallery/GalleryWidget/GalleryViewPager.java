// Stand-in for the touch gallery's pager: a plain support ViewPager that layouts can inflate.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Plain ViewPager with no zoom-aware touch handling.
 */
public class GalleryViewPager extends ViewPager {
	public GalleryViewPager(Context context) {
		super(context);
	}

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
