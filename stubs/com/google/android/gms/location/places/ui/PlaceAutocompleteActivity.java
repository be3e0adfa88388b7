/*
 * Stand-in for the Places autocomplete screen (Play services): a plain screen where the user types
 * a place. It returns a Place of that name with the first address and coordinates the device's
 * Geocoder gives for it, 0,0 where it finds none. An error from the Geocoder returns RESULT_ERROR
 * with a Status holding its message.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * onCreate builds the screen in code, and Done runs onDone, which looks up the trimmed text and
 * ends through returnPlace or returnError.
 */
public class PlaceAutocompleteActivity extends Activity {

    private EditText placeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        placeEdit = new EditText(this);
        placeEdit.setHint("Search");
        Button doneButton = new Button(this);
        doneButton.setText("Done");
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });
        layout.addView(placeEdit);
        layout.addView(doneButton);
        setContentView(layout);
    }

    private void onDone() {
        final String name = placeEdit.getText().toString().trim();
        if (name.isEmpty()) {
            placeEdit.setError("Enter a place");
            return;
        }
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // From API 33 the Geocoder answers through a listener, possibly off the main thread, hence
        // runOnUiThread; before that, the lookup waits on this thread.
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(name, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(final List<Address> addresses) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            returnPlace(name, addresses);
                        }
                    });
                }

                @Override
                public void onError(final String errorMessage) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            returnError(errorMessage);
                        }
                    });
                }
            });
        } else {
            try {
                returnPlace(name, geocoder.getFromLocationName(name, 1));
            } catch (IOException e) {
                returnError(e.getMessage());
            }
        }
    }

    private void returnPlace(String name, List<Address> addresses) {
        Intent result = new Intent();
        result.putExtra(PlaceAutocomplete.EXTRA_NAME, name);
        // The typed name stands as the address until the first address line replaces it.
        result.putExtra(PlaceAutocomplete.EXTRA_ADDRESS, name);
        if (addresses != null && !addresses.isEmpty()) {
            Address address = addresses.get(0);
            if (address.getMaxAddressLineIndex() >= 0) {
                result.putExtra(PlaceAutocomplete.EXTRA_ADDRESS, address.getAddressLine(0));
            }
            result.putExtra(PlaceAutocomplete.EXTRA_LATITUDE, address.getLatitude());
            result.putExtra(PlaceAutocomplete.EXTRA_LONGITUDE, address.getLongitude());
        }
        setResult(RESULT_OK, result);
        finish();
    }

    private void returnError(String errorMessage) {
        Intent result = new Intent();
        result.putExtra(PlaceAutocomplete.EXTRA_STATUS_CODE, PlaceAutocomplete.RESULT_ERROR);
        result.putExtra(PlaceAutocomplete.EXTRA_STATUS_MESSAGE, errorMessage);
        setResult(PlaceAutocomplete.RESULT_ERROR, result);
        finish();
    }
}
