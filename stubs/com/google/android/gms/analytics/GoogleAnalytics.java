/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics.GoogleAnalytics, Play services).
 * It hands out trackers that keep their hits in memory; nothing is sent anywhere.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;
    private final Context context;
    private int startedActivities;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /**
     * A tracker configured by an XML resource is named after that resource.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker(context.getResources().getResourceEntryName(configResId));
    }

    public void reportActivityStart(Activity activity) {
        startedActivities++;
    }

    public void reportActivityStop(Activity activity) {
        startedActivities--;
    }
}
