/*
 * Creates analytics trackers lazily and returns the same instance on every later request for the
 * same name.
 */
package com.valrara.tana;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Application class for the event organizer. It keeps one analytics tracker per tracker name.
 */
public class TanaApplication extends Application {

    private static final String APP_NAMESPACE = "EventApp";
    private static final String APP_ID = "YOUR_APP_ID";

    /**
     * The trackers the screens ask for.
     */
    public enum TrackerName {
        APP_TRACKER
    }

    /**
     * Only getTracker fills this map, and it does so under that method's lock.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Only calls the superclass; no app-wide setup runs here.
     */
    @Override
    public void onCreate() {
        super.onCreate();

    }

    /**
     * Synchronized so two threads asking at once cannot both build a tracker. Every name gets a
     * tracker built from the same APP_ID, so the name only picks the map slot.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(APP_ID));
        }
        return mTrackers.get(trackerId);
    }
}
