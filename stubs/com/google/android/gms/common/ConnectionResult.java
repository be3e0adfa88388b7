/*
 * Stand-in for the Play services ConnectionResult (com.google.android.gms.common.ConnectionResult).
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
