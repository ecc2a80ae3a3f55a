// Stand-in for the showcase overlay library: shows the content text over the activity once per single-shot id
// (remembered in SharedPreferences) and removes itself when tapped. It does not highlight the target.
package com.github.amlcurran.showcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

public class ShowcaseView extends FrameLayout implements View.OnClickListener {
	public static final String PREFS_NAME = "showcase_stub";
	private static final long NO_SHOT = -1;

	private final TextView text;

	ShowcaseView(Context context, int styleResId, String contentText) {
		super(context, null, 0, styleResId);
		text = new TextView(context);
		text.setText(contentText);
		TypedArray style = context.obtainStyledAttributes(styleResId, new int[] {android.R.attr.textColor});
		text.setTextColor(style.getColor(0, Color.WHITE));
		style.recycle();
		text.setGravity(Gravity.CENTER);
		addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		if (getBackground() == null) {
			setBackgroundColor(0xB3000000);
		}
		setOnClickListener(this);
	}

	public String getContentText() {
		return String.valueOf(text.getText());
	}

	public boolean isShowing() {
		return getParent() != null;
	}

	public void hide() {
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

	/**
	 * Any tap on the overlay hides it, whereas the library's overlay by default hides only through
	 * its own button.
	 */
	@Override
	public void onClick(View v) {
		hide();
	}

	public static class Builder {
		private final Activity activity;
		private String contentText = "";
		private int styleResId;
		private long shotId = NO_SHOT;

		/**
		 * useNewStyle is ignored; in the library it chooses the newer way of drawing the showcase.
		 */
		public Builder(Activity activity, boolean useNewStyle) {
			this.activity = activity;
		}

		/** Accepted for the call's sake; the stand-in does not point at the target. */
		public Builder setTarget(ViewTarget target) {
			return this;
		}

		public Builder setContentText(String contentText) {
			this.contentText = contentText;
			return this;
		}

		/** The style is the overlay view's default style (background, padding and other View attributes). */
		public Builder setStyle(int styleResId) {
			this.styleResId = styleResId;
			return this;
		}

		public Builder singleShot(long shotId) {
			this.shotId = shotId;
			return this;
		}

		/** Shows the overlay unless this single-shot id was shown before; returns it either way. */
		public ShowcaseView build() {
			ShowcaseView view = new ShowcaseView(activity, styleResId, contentText);
			SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			String key = "shot_" + shotId;
			if (shotId != NO_SHOT && prefs.getBoolean(key, false)) {
				return view;
			}
			if (shotId != NO_SHOT) {
				prefs.edit().putBoolean(key, true).commit();
			}
			ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
			if (parent == null) {
				parent = (ViewGroup) activity.getWindow().getDecorView();
			}
			parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return view;
		}
	}
}
