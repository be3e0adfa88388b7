/*
 * Stand-in for the Places Place (com.google.android.gms.location.places.Place, Play services):
 * the name the user typed in the stand-in picker, with the address and coordinates that the
 * device's Geocoder found for it.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class Place {

    private final String name;
    private final String address;
    private final LatLng latLng;

    public Place(String name, String address, LatLng latLng) {
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    /**
     * The same name always gives the same id.
     */
    public String getId() {
        return UUID.nameUUIDFromBytes(name.getBytes()).toString();
    }

    public CharSequence getName() {
        return name;
    }

    public CharSequence getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * A Geocoder gives no place types, so none are known.
     */
    public List<Integer> getPlaceTypes() {
        return new ArrayList<Integer>();
    }

    /**
     * The Geocoder was asked in the device's locale.
     */
    public Locale getLocale() {
        return Locale.getDefault();
    }

    /**
     * No third-party data goes into a place, so there is nothing to attribute.
     */
    public CharSequence getAttributions() {
        return null;
    }
}
