package com.sytenex.jobs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device's last known location, from the enabled GPS and network providers, and its address
 * from the Geocoder. Each getter returns "Unknown" while there is no fix or no address.
 */
public class LocationService {

    /** The last fix found by any instance; 0.0 until one is found. */
    public static double latitude, longitude;

    private Context context;
    private LocationManager locationManager;
    private Location location;
    private Address address;
    private boolean canGetLocation;

    public LocationService(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        updateAddress();
    }

    /**
     * Reads the newest last known location of the enabled providers again and looks up its
     * address. canGetLocation() is true when a provider is enabled, even if it has no fix yet.
     */
    public void updateAddress() {
        location = null;
        address = null;
        canGetLocation = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!locationManager.isProviderEnabled(provider)) {
                continue;
            }
            canGetLocation = true;
            try {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            } catch (SecurityException e) {
                // Without the location permission there is no fix.
            }
        }
        if (location == null) {
            return;
        }
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                address = addresses.get(0);
            }
        } catch (IOException e) {
            // No geocoder answer: the address getters give "Unknown".
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * Offers the system's location settings. Needs an Activity context.
     */
    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setTitle("Location settings")
                .setMessage("Location is not enabled. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    public String getLatitude() {
        return location == null ? "Unknown" : String.valueOf(location.getLatitude());
    }

    public String getLongitude() {
        return location == null ? "Unknown" : String.valueOf(location.getLongitude());
    }

    public String getAddressLine1() {
        return known(address == null ? null : address.getAddressLine(0));
    }

    public String getAddressLine2() {
        return known(address == null ? null : address.getAddressLine(1));
    }

    public String getCity() {
        return known(address == null ? null : address.getLocality());
    }

    public String getState() {
        return known(address == null ? null : address.getAdminArea());
    }

    public String getPostalCode2() {
        return known(address == null ? null : address.getPostalCode());
    }

    public String getCountry() {
        return known(address == null ? null : address.getCountryName());
    }

    private static String known(String value) {
        return value == null ? "Unknown" : value;
    }
}
