// Stand-in for the Google Analytics tracker: takes the screen name and the hits; nothing is sent.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
	private String screenName;

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
	}
}
