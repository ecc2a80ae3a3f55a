/*
 * Turns each incoming push into a local broadcast that carries only the push's message text.
 */
package com.valrara.tana;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * Receives push messages and hands each one's text to the splash screen's receiver.
 */
public class GCMIntentService extends GCMBaseIntentService {

	@Override
	protected void onMessage(Context context, Intent intent) {
		Intent display = new Intent(LoadingActivity.DISPLAY_MESSAGE_ACTION);
		// Only the EXTRA_MESSAGE extra is copied. A push without it still sends the broadcast,
		// with a null message.
		display.putExtra(LoadingActivity.EXTRA_MESSAGE, intent.getStringExtra(LoadingActivity.EXTRA_MESSAGE));
		context.sendBroadcast(display);
	}
}
