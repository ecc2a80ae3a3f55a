// Stand-in for the touch gallery's base adapter: tells a listener the current page whenever the primary item changes.
package ru.truba.touchgallery.GalleryWidget;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

/**
 * Tells the listener each new primary page once, skipping repeats of the last reported position.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

	public interface OnItemChangeListener {
		void onItemChange(int currentPosition);
	}

	private OnItemChangeListener listener;
	private int lastToldPosition = -1;

	public void setOnItemChangeListener(OnItemChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if (listener != null && position != lastToldPosition) {
			lastToldPosition = position;
			listener.onItemChange(position);
		}
	}
}
