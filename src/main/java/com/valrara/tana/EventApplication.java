package com.valrara.tana;

import android.app.Application;

/**
 * Application class for the event organizer
 */
public class EventApplication extends Application {

    private static final String APP_NAMESPACE = "EventApp";
    private static final String APP_ID = "YOUR_APP_ID";

    /**
     * Only calls the superclass; no app-wide setup runs here.
     */
    @Override
    public void onCreate() {
        super.onCreate();

    }
}
