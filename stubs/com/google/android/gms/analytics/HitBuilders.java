/*
 * Stand-in for Google Analytics HitBuilders (com.google.android.gms.analytics.HitBuilders, Play services).
 * Each builder collects its fields into the map that Tracker.send keeps.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Keys are plain words such as type and category, not the library's hit parameter keys, and
 * setCampaignParamsFromUrl stores the whole URL rather than parsing campaign parameters out of it.
 */
public class HitBuilders {

    private static Map<String, String> hit(String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        return params;
    }

    public static class EventBuilder {
        private final Map<String, String> params = hit("event");

        public EventBuilder setCategory(String category) {
            params.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            params.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            params.put("label", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(params);
        }
    }

    public static class AppViewBuilder {
        public Map<String, String> build() {
            return hit("screenview");
        }
    }

    public static class ScreenViewBuilder {
        private final Map<String, String> params = hit("screenview");

        public ScreenViewBuilder setCampaignParamsFromUrl(String url) {
            params.put("campaign", url);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(params);
        }
    }
}
