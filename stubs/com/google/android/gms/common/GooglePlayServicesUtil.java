/*
 * Stand-in for GooglePlayServicesUtil (com.google.android.gms.common.GooglePlayServicesUtil).
 * The stand-ins are Play services here and are always there, so the check reports success and
 * there is no error for the user to fix.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }

    public static void showErrorNotification(int errorCode, Context context) {
    }
}
