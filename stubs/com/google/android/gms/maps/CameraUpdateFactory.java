/*
 * Stand-in for the Maps CameraUpdateFactory (com.google.android.gms.maps.CameraUpdateFactory, Play
 * services).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition);
    }
}
