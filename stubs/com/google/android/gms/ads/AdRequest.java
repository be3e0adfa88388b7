/*
 * Stand-in for the Mobile Ads AdRequest (com.google.android.gms.ads.AdRequest, Play services).
 * The app sets nothing on its requests, so a request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
