/*
 * Stand-in for the Google Analytics Tracker (com.google.android.gms.analytics.Tracker, Play services).
 * Every hit is kept in memory with the tracker id and the current screen name; nothing is sent.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final String trackingId;
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
    private String screenName;
    private boolean advertisingIdCollection;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(params);
        hit.put("tid", trackingId);
        hit.put("screen", screenName);
        hits.add(hit);
    }
}
