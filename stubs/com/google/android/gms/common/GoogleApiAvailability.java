/*
 * Stand-in for GoogleApiAvailability (com.google.android.gms.common.GoogleApiAvailability): the
 * message and dialog for a Play services error code.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * The dialog only shows the code's text, with nothing to resolve the error.
 */
public class GoogleApiAvailability {

    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public String getErrorString(int errorCode) {
        return "Play services error " + errorCode;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(getErrorString(errorCode)).create();
    }
}
