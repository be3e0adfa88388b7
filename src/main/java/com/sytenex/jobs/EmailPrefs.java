/*
 * Returns the email saved under key email_id in the private preferences file named pref, or an
 * empty string when none is saved.
 */
package com.sytenex.jobs;

import android.content.Context;
import android.content.SharedPreferences;

public class EmailPrefs
{
    public static String getSavedEmail(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        String savedEmail = prefs.getString("email_id", "");

        return savedEmail;
    }
}
