/*
 * Stand-in for the Mobile Ads AdListener (com.google.android.gms.ads.AdListener, Play services).
 * The hooks do nothing unless the app overrides them.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
