/*
 * Starts the YouTube app on the static videoID and closes itself at once.
 */
package com.valrara.tana;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Plays a video in the YouTube app. Callers open it only when that app is installed, so it hands
 * the app the video and finishes.
 */
public class PlayerViewDemoActivity extends Activity {

	public static String videoID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoID));
		// Setting the package limits the view intent to that one app.
		intent.setPackage("com.google.android.youtube");
		startActivity(intent);
		// Finishing here means Back from the player returns to the screen that opened this one.
		finish();
	}
}
