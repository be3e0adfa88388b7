/*
 * Stand-in for the search ad request (com.google.android.gms.ads.search.DynamicHeightSearchAdRequest,
 * Play services): it keeps the query and display settings the app gives it.
 */
package com.google.android.gms.ads.search;

import android.os.Bundle;

/**
 * Each setter writes one Bundle key, and build copies the bundle, so later setter calls leave a
 * built request unchanged; nothing here reads the bundle back.
 */
public class DynamicHeightSearchAdRequest {

    private final Bundle parameters;

    private DynamicHeightSearchAdRequest(Bundle parameters) {
        this.parameters = parameters;
    }

    public static class Builder {
        private final Bundle parameters = new Bundle();

        public Builder setQuery(String query) {
            parameters.putString("query", query);
            return this;
        }

        public Builder setChannel(String channel) {
            parameters.putString("channel", channel);
            return this;
        }

        public Builder setAdTest(boolean adTest) {
            parameters.putBoolean("adtest", adTest);
            return this;
        }

        public Builder setNumber(int number) {
            parameters.putInt("number", number);
            return this;
        }

        public Builder setCssWidth(int width) {
            parameters.putInt("width", width);
            return this;
        }

        public Builder setIsSellerRatingsEnabled(boolean enabled) {
            parameters.putBoolean("sellerRatings", enabled);
            return this;
        }

        public Builder setIsTitleBold(boolean bold) {
            parameters.putBoolean("titleBold", bold);
            return this;
        }

        public DynamicHeightSearchAdRequest build() {
            return new DynamicHeightSearchAdRequest(new Bundle(parameters));
        }
    }
}
