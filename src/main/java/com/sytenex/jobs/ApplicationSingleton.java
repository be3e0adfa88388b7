/*
 * Application class that installs multidex support, keeps itself in a static field once created,
 * and builds shared services lazily. Analytics trackers are created per tracker type and cached,
 * so repeated calls return the same tracker. A single Volley request queue is created on first
 * use. Every request added through this class gets a tag, by default the class's simple name.
 */
package com.sytenex.jobs;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class ApplicationSingleton extends MultiDexApplication {

    /**
     * Cache of trackers keyed by tracker type, filled only by getTracker.
     */
    public HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();

    public enum TrackerType {
        APP_TRACKER,
        GLOBAL_TRACKER
    }

    /**
     * Set in onCreate; getInstance returns null before the application object has been created.
     */
    private static  ApplicationSingleton instance;
    private RequestQueue requestQueue;
    private static final String TAG = ApplicationSingleton.class.getSimpleName();

    public static ApplicationSingleton getInstance() {
        return instance;
    }

    /**
     * Synchronized so two threads cannot both create a tracker for the same type. The enum has
     * only two values, so the last branch runs only for a null id, which HashMap accepts as a key.
     */
    public synchronized Tracker getTracker(TrackerType trackerId) {
        if (!trackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t;
            if (trackerId == TrackerType.APP_TRACKER) {
                t = analytics.newTracker("UA-0000000-0");
            } else if (trackerId == TrackerType.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else {
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            trackers.put(trackerId, t);

        }
        return trackers.get(trackerId);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }


    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can be loaded.
        super.attachBaseContext(base);
        MultiDex
                .install(this);
    }


    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley
                    .newRequestQueue(this);
        }

        return requestQueue;
    }

    /**
     * Tagging every request with TAG lets all requests added here be cancelled together through
     * the queue by that tag.
     */
    public <T> void addRequest(Request<T> request) {
        request.setTag(TAG);

        getRequestQueue().add(request);
    }

    public <T> void addRequestWithTag(Request<T> request, String tag) {

        // A null or empty tag falls back to TAG.
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);

        getRequestQueue().add(request);
    }
}
