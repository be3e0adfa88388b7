/*
 * Stand-in for the Maps MarkerOptions (com.google.android.gms.maps.model.MarkerOptions, Play services):
 * a marker's place and title, kept by GoogleMap.
 */
package com.google.android.gms.maps.model;

public class MarkerOptions {

    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
