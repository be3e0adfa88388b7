/*
 * Stand-in for the Places search field fragment
 * (com.google.android.gms.location.places.ui.PlaceAutocompleteFragment, Play services), a framework
 * fragment placed in layouts. Tapping its field opens PlaceAutocompleteActivity; the chosen place
 * fills the field and goes to the listener.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.location.places.Place;
import com.sytenex.jobs.R;

/**
 * onCreateView must run before setHint, which uses the field it inflates; a result reaches the
 * listener only for this fragment's request, and a cancel, or no listener set, leaves the field
 * untouched.
 */
public class PlaceAutocompleteFragment extends Fragment {

    private static final int PLACE_REQUEST = 1;

    private EditText searchInput;
    private PlaceSelectionListener placeSelectionListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stub_place_autocomplete_fragment, container, false);
        searchInput = (EditText) view.findViewById(R.id.place_autocomplete_search_input);
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), PlaceAutocompleteActivity.class), PLACE_REQUEST);
            }
        });
        return view;
    }

    public void setHint(CharSequence hint) {
        searchInput.setHint(hint);
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        placeSelectionListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PLACE_REQUEST || placeSelectionListener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            Place place = PlaceAutocomplete.getPlace(getActivity(), data);
            searchInput.setText(place.getName());
            placeSelectionListener.onPlaceSelected(place);
        } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
            placeSelectionListener.onError(PlaceAutocomplete.getStatus(getActivity(), data));
        }
    }
}
