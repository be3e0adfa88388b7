/*
 * Stand-in for the search ads view (com.google.android.gms.ads.search.SearchAdView, Play services).
 * An empty view like AdView: a search ad request fetches nothing and reports the ad loaded.
 */
package com.google.android.gms.ads.search;

import android.content.Context;

import com.google.android.gms.ads.AdView;

public class SearchAdView extends AdView {

    public SearchAdView(Context context) {
        super(context);
    }

    public void loadAd(DynamicHeightSearchAdRequest request) {
        reportLoaded();
    }
}
