/*
 * Sends push registration changes to the server as multipart POSTs on AsyncTask background
 * threads. register and unregister only build a URL and a flat list of alternating names and
 * values. PostTask sends that list and discards the reply, so callers learn nothing of success.
 */
package com.sytenex.jobs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Sends the device's push token to the app's server, off the UI thread. Replies are ignored.
 */
public final class GcmServerRegistrar {

    private static final String TAG = "GcmServerRegistrar";

    /**
     * True only when there is an active network and it reports being connected; when there is no
     * active network, getActiveNetworkInfo gives null and this returns false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Posts email, regId and version to gcm_register.
     */
    public static void register(Context context, String email, String regId, String versionCode) {
        // Every '?' is removed from the endpoint string before it is appended after the path, so
        // the suffix is joined without a query mark.
        String url = new UrlProvider().getBaseUrl() + "gcm_register"
                + new UrlProvider().getEndpointUrl().replace("?", "");
        new PostTask(url).execute("email", email, "regId", regId, "version", versionCode);
    }

    /**
     * Posts regId to gcm_unregister under the given base URL and endpoint suffix.
     */
    public static void unregister(Context context, String regId, String baseUrl, String endpointSuffix) {
        // Unlike register, the caller supplies the base and the suffix, and the suffix loses its
        // '?' in the same way.
        new PostTask(baseUrl + "gcm_unregister" + endpointSuffix.replace("?", ""))
                .execute("regId", regId);
    }

    /** A multipart POST of name/value pairs. */
    private static class PostTask extends AsyncTask<String, Void, Void> {
        private final String url;

        PostTask(String url) {
            this.url = url;
        }

        @Override
        protected Void doInBackground(String... fields) {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            try {
                MultipartEntity entity = new MultipartEntity();
                // Reads fields two at a time, as a name and then its value; an odd count throws
                // inside the try, so nothing is sent and the error is only logged.
                for (int i = 0; i < fields.length; i += 2) {
                    entity.addPart(fields[i], new StringBody(fields[i + 1]));
                }
                httpPost.setEntity(entity);
                HttpResponse response = httpClient.execute(httpPost);
                // The reply is consumed so the connection is released; its status and body are
                // never read.
                EntityUtils.consume(response.getEntity());
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            return null;
        }
    }
}
