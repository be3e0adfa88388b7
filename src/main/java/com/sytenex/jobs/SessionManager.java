/*
 * Writes the seeker's logged-in flag through the single editor created with the instance.
 */
package com.sytenex.jobs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the seeker login flag in the "SessionTable" preferences.
 */
public class SessionManager {

    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        prefs = context.getSharedPreferences("SessionTable", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void setLoggedIn(boolean status) {
        editor.putBoolean("isLoggedIn", status);
        // commit writes synchronously, so the flag is stored before setLoggedIn returns.
        editor.commit();
    }
}
