/*
 * Stand-in for Places autocomplete (com.google.android.gms.location.places.ui.PlaceAutocomplete,
 * Play services). The intent opens PlaceAutocompleteActivity, a plain screen where the user types
 * a place; getPlace and getStatus read its result.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

/**
 * Results come back as intent extras that PlaceAutocompleteActivity writes and getPlace and
 * getStatus read, with a missing coordinate read as 0; the built intent ignores the mode and
 * filter, which the library applies.
 */
public class PlaceAutocomplete {

    public static final int MODE_OVERLAY = 2;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    static final String EXTRA_NAME = "name";
    static final String EXTRA_ADDRESS = "address";
    static final String EXTRA_LATITUDE = "latitude";
    static final String EXTRA_LONGITUDE = "longitude";
    static final String EXTRA_STATUS_CODE = "status_code";
    static final String EXTRA_STATUS_MESSAGE = "status_message";

    public static Place getPlace(Context context, Intent data) {
        return new Place(data.getStringExtra(EXTRA_NAME), data.getStringExtra(EXTRA_ADDRESS),
                new LatLng(data.getDoubleExtra(EXTRA_LATITUDE, 0), data.getDoubleExtra(EXTRA_LONGITUDE, 0)));
    }

    public static Status getStatus(Context context, Intent data) {
        return new Status(data.getIntExtra(EXTRA_STATUS_CODE, 0), data.getStringExtra(EXTRA_STATUS_MESSAGE));
    }

    public static class IntentBuilder {
        private final int mode;
        private AutocompleteFilter filter;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public IntentBuilder setFilter(AutocompleteFilter filter) {
            this.filter = filter;
            return this;
        }

        /**
         * The stand-in needs no Play services, so neither exception is ever thrown.
         */
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(activity, PlaceAutocompleteActivity.class);
        }
    }
}
