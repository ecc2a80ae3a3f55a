/*
 * Gives every text toast made in the tests a TextView holding its text, so app code that reads or
 * changes the toast's view finds one.
 */
package com.valrara.tana;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * A text toast as a device gives it to an app of the manifest's target SDK: with its view, which
 * CustomToast pads. Robolectric's own toasts have none. Named in robolectric.properties.
 */
@Implements(Toast.class)
public class DeviceToast extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		// Robolectric's own makeText still builds the toast, so ShadowToast can report its text as
		// before.
		Toast toast = ShadowToast.makeText(context, text, duration);
		TextView view = new TextView(context);
		view.setText(text);
		toast.setView(view);
		return toast;
	}
}
