// Stand-in for the GCM client's intent service base: hands a received push message intent
// (com.google.android.c2dm.intent.RECEIVE) to onMessage; registration and errors are not handled.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService() {
		super("GCMIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction()))
			onMessage(getApplicationContext(), intent);
	}

	protected abstract void onMessage(Context context, Intent intent);
}
