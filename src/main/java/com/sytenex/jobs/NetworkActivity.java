/*
 * Shows a no-connection layout whose retry method opens Home_Page once an active network exists,
 * and otherwise shows a toast.
 */
package com.sytenex.jobs;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * Activity shown when there is no network connection; lets the user retry.
 */

@SuppressWarnings({"DefaultFileTemplate", "unused"})
public class NetworkActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_no_wifi);

    }

    // The View parameter fits the signature of a layout onClick handler.
    public void retry(@SuppressWarnings("UnusedParameters") View view) {
        ConnectivityManager check = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        // Only a missing active network blocks here; whether it is actually connected isn't
        // checked.
        if (check.getActiveNetworkInfo() == null) {
            Toast.makeText(getBaseContext(), "Check Your Connection and Retry", Toast.LENGTH_SHORT).show();
        } else {
            Intent updateIntent = new Intent(this, Home_Page.class);
            startActivity(updateIntent);
            finish();
        }
    }


}
