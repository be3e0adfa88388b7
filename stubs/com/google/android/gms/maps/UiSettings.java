/*
 * Stand-in for the Maps UiSettings (com.google.android.gms.maps.UiSettings, Play services): keeps
 * the switches the app sets; the stand-in map draws no controls.
 */
package com.google.android.gms.maps;

public class UiSettings {

    private boolean zoomControlsEnabled;
    private boolean allGesturesEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
