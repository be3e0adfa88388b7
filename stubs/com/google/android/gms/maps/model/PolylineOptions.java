/*
 * Stand-in for the Maps PolylineOptions (com.google.android.gms.maps.model.PolylineOptions, Play
 * services): a line's points, width and colour, kept by GoogleMap.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {

    private final List<LatLng> points = new ArrayList<LatLng>();
    private float width;
    private int color;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }
}
