// Stand-in for the Google Analytics tracker: keeps the last sent hits in memory for inspection; nothing is sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	private static final int MAX_HITS = 100;
	private final String trackingId;
	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public String getTrackingId() {
		return trackingId;
	}

	public synchronized void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	/** Records a copy of the hit, with the current screen name under "screenName" if it has none. */
	public synchronized void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		if (screenName != null && !hit.containsKey("screenName")) {
			hit.put("screenName", screenName);
		}
		hits.add(hit);
		if (hits.size() > MAX_HITS) {
			hits.remove(0);
		}
	}

	/** The last sent hits (at most 100), oldest first. */
	public synchronized List<Map<String, String>> getSentHits() {
		return new ArrayList<Map<String, String>>(hits);
	}
}
