// Stand-in for the GCM client registrar: register() makes up a local token kept in the app's SharedPreferences; no server is contacted.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
	public static final String PREFS_NAME = "gcm_stub";
	public static final String KEY_REGISTRATION_ID = "registration_id";

	private GCMRegistrar() {
	}

	/**
	 * Both checks do nothing here, whereas the library's checks throw when the device or the
	 * manifest cannot support GCM.
	 */
	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	/** The id given by register(), or "" before that. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString(KEY_REGISTRATION_ID, "");
	}

	public static void register(Context context, String... senderIds) {
		prefs(context).edit().putString(KEY_REGISTRATION_ID, "stub-" + UUID.randomUUID()).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
