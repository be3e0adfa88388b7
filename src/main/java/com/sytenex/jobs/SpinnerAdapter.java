/*
 * Shows the given strings with the platform's simple spinner row when closed and its dropdown row
 * when open, in array order.
 */
package com.sytenex.jobs;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * A spinner of plain text items.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    public SpinnerAdapter(String[] items, Context context) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
