/*
 * Stores the employer's logged-in flag in the private "empSessionTable" preferences file. The
 * constructor opens the file and its editor once, and setLoggedIn writes the flag synchronously
 * with commit.
 */
package com.sytenex.jobs.employer;

import android.content.Context;
import android.content.SharedPreferences;

public class EmployerSession {


    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    int mode = 0;

    public EmployerSession(Context context)
    {
        this.context = context;
        prefs = context.getSharedPreferences("empSessionTable",mode);
        editor = prefs.edit();
    }

    public void setLoggedIn(boolean status)
    {
        editor.putBoolean("empIsLoggedIn",status);
        editor.commit();

    }



}
