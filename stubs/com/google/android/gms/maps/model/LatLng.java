/*
 * Stand-in for the Maps LatLng (com.google.android.gms.maps.model.LatLng, Play services).
 * Its text form "lat/lng: (lat,lng)" is the one the app's callers take apart.
 */
package com.google.android.gms.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
