/*
 * The constructor reads the stored choice and the saved email once, then shows the dialog at once.
 * Each pick starts a NotificationTask, which posts in the background and then, back on the UI
 * thread, stores the value only when the server replied 200. The task's choice field carries the
 * picked value from the background step to that final write.
 */
package com.sytenex.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * The drawer's notification setting. It shows itself: an on/off choice starting at the stored
 * "notification_s" value (Home_Page fetches it from notification_status_v23). A new choice is
 * posted to notification_status_v23 as app_notification and, once the server takes it, stored.
 */
public class SettingsDialog {

    private static final String[] VALUES = {"on", "off"};

    private SharedPreferences defaultPrefs;
    private String email;

    public SettingsDialog(Activity activity) {
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        email = EmailPrefs.getSavedEmail(activity);
        // Only a stored "off" selects the second item; a missing key (read as ""), "on" or any
        // other value starts at "On".
        int current = VALUES[1].equals(defaultPrefs.getString("notification_s", "")) ? 1 : 0;
        new AlertDialog.Builder(activity)
                .setTitle("Notifications")
                .setSingleChoiceItems(new String[]{"On", "Off"}, current, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The index of the pick maps through VALUES, so item 1 ("Off") is posted
                        // as lowercase "off".
                        dialog.dismiss();
                        new NotificationTask().execute(VALUES[which]);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private class NotificationTask extends AsyncTask<String, Void, Boolean> {
        String choice;

        @Override
        protected Boolean doInBackground(String... params) {
            // Kept in a field because onPostExecute receives only the success flag but needs the
            // value to store.
            choice = params[0];
            HttpClient httpClient = new DefaultHttpClient();
            // Every '?' in the endpoint string is removed before it is appended to the base URL
            // and the path.
            HttpPost httpPost = new HttpPost(new UrlProvider().getBaseUrl() + "notification_status_v23"
                    + new UrlProvider().getEndpointUrl().replace("?", ""));
            try {
                MultipartEntity entity = new MultipartEntity();
                entity.addPart("email", new StringBody(email));
                entity.addPart("app_notification", new StringBody(choice));
                httpPost.setEntity(entity);
                HttpResponse response = httpClient.execute(httpPost);
                // The body is consumed so the connection is released; only the status code decides
                // success.
                EntityUtils.consume(response.getEntity());
                // Any status other than 200, or any exception while building or sending, gives
                // false.
                return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean sent) {
            // Runs on the UI thread; on false nothing is written, so the next dialog opens at the
            // old choice.
            if (sent) {
                defaultPrefs.edit().putString("notification_s", choice).commit();
            }
        }
    }
}
