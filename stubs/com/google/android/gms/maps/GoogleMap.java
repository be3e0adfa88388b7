/*
 * Stand-in for the Maps GoogleMap (com.google.android.gms.maps.GoogleMap, Play services).
 * It keeps the markers, lines and camera position the app gives it and draws nothing. A tap on
 * the map view reports the point the camera looks at.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(0, 0)).build();
    private OnMapClickListener onMapClickListener;

    public void addMarker(MarkerOptions marker) {
        markers.add(marker);
    }

    public void addPolyline(PolylineOptions polyline) {
        polylines.add(polyline);
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.cameraPosition;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    void click() {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(cameraPosition.target);
        }
    }
}
