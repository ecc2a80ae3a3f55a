// Stand-in for the showcase library's view target: just holds the view to point at.
package com.github.amlcurran.showcaseview.targets;

import android.view.View;

/**
 * Unlike the library's ViewTarget, there is no getPoint.
 */
public class ViewTarget {
	private final View view;

	public ViewTarget(View view) {
		this.view = view;
	}

	public View getView() {
		return view;
	}
}
