/*
 * Stand-in for the Maps CameraUpdate (com.google.android.gms.maps.CameraUpdate, Play services):
 * the camera position a move goes to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraUpdate {

    final CameraPosition cameraPosition;

    CameraUpdate(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }
}
