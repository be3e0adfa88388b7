/*
 * Shows each saved job alert as a row reading "For <category> in <city>" and handles two taps per
 * row. Tapping the row shows a toast, reopens Seeker_Candidate_Profile with that alert's category
 * and city, and finishes the current screen. Tapping the unsubscribe icon starts UnsubscribeTask,
 * which posts the alert's ids and the saved email as a multipart form off the UI thread, then
 * reacts to the reply on the UI thread. The email comes from the constructor and the server
 * address from the latest bind; both sit in fields the task reads. The context must be an
 * Activity, since both tap paths cast it to finish the screen.
 */
package com.sytenex.jobs.seeker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytenex.jobs.EmailPrefs;
import com.sytenex.jobs.ProgressMultipartEntity;
import com.sytenex.jobs.POJO.Rads;
import com.sytenex.jobs.R;
import com.sytenex.jobs.UrlProvider;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertsAdapter extends RecyclerView.Adapter {
    private List<Rads> alerts;
    private Context context;
    public String baseUrl, apiPath;
    /**
     * Read once in the constructor and sent as the email form field of every unsubscribe post. It
     * stays null if the lookup throws NullPointerException.
     */
    String email;
    /**
     * Handed back as the "item" extra when a successful unsubscribe reopens the profile screen.
     */
    private String selectedItem;

    public class AlertViewHolder extends RecyclerView.ViewHolder {

        LinearLayout alertLayout;
        ImageView unsubscribeIcon;
        TextView adTitle;

        public AlertViewHolder(View view) {
            super(view);
            alertLayout = (LinearLayout) view.findViewById(R.id.alert_layout);
            adTitle = (TextView) view.findViewById(R.id.ad_title);
            unsubscribeIcon = (ImageView)view.findViewById(R.id.unsubscribe);
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, so getItemCount and the click handlers read the
     * caller's current contents.
     */
    public AlertsAdapter(Context context, List<Rads> alertList, String item) {
        this.alerts = alertList;
        this.context = context;
        this.selectedItem = item;
        try {
            email = EmailPrefs.getSavedEmail(context);
        } catch (NullPointerException e){
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public AlertViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.seeker_alerts_view, parent, false);

        return new AlertViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindAlertView((AlertViewHolder) holder, position);
    }

    /**
     * Runs on every bind and overwrites the shared baseUrl and apiPath fields, which the
     * unsubscribe tap later passes to the task. Both listeners capture the position given to this
     * bind and look the alert up again in the list when tapped.
     */
    public void bindAlertView(final AlertViewHolder holder, final int position) {

        UrlProvider urlProvider = new UrlProvider();
        baseUrl = urlProvider.getBaseUrl();
        apiPath = urlProvider.getEndpointUrl();

        holder.alertLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast toast = Toast.makeText(context, "You are subscribed to receive job alerts for "
                        + alerts.get(position).getCategory() + " in " + alerts.get(position).getCity(), Toast.LENGTH_LONG);

                toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
                // Opens the profile screen for the tapped alert's category and city, then finishes
                // this Activity so it does not stay in the back stack.
                Intent prevScreen = new Intent(context, Seeker_Candidate_Profile.class);
                prevScreen.putExtra("item", alerts.get(position).getCategory());
                prevScreen.putExtra("city", alerts.get(position).getCity());
                context.startActivity(prevScreen);
                ((Activity) context).finish();
            }

        });

        holder.adTitle.setText("For " + alerts.get(position).getCategory() + " in " + alerts.get(position).getCity());
        holder.unsubscribeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast toast = Toast.makeText(context, "Please wait", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
                // The argument order must match postUnsubscribe's parameters: category id, city id
                // and ad type become options[0] to options[2], and the base URL and API path
                // become options[3] and options[4].
                new UnsubscribeTask().execute(alerts.get(position).getCategory_id(), alerts.get(position).getCity_id(), alerts.get(position).getAd_type(), baseUrl, apiPath);
            }
        });
    }

    @Override
    public int getItemCount() {
        return alerts.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView only reuses a
        // holder for the same position. onCreateViewHolder ignores the type and inflates the same
        // layout for all rows.
        return position;
    }

    /**
     * doInBackground does the blocking HTTP post on a worker thread and returns the raw reply
     * text; onPostExecute interprets that text on the UI thread.
     */
    private class UnsubscribeTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... options) {
            return postUnsubscribe(options[0], options[1], options[2], options[3], options[4]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);
            // Success means a JSON reply with "error" set to false. Non-200 statuses and network
            // errors come back as plain text, which fails parsing; every failure is shown to the user.
            if (jsonString != null) {
                JSONObject json;
                try {
                    json = new JSONObject(jsonString);
                    // getBoolean throws JSONException when "error" is missing or is not a boolean,
                    // so such a reply also ends at the failure toast.
                    Boolean err = json.getBoolean("error");
                    if (!err.booleanValue()) {
                        Toast toast = Toast.makeText(context, "Alert unsubscribed", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                        Intent prevScreen = new Intent(context, Seeker_Candidate_Profile.class);
                        // Reopens the profile screen with a fixed "position" extra of "4" and the
                        // item this adapter was built with.
                        prevScreen.putExtra("position", "4");
                        prevScreen.putExtra("item", selectedItem);
                        context.startActivity(prevScreen);
                        ((Activity) context).finish();
                        // Returning here skips the failure toast below, which every other path
                        // reaches.
                        return;
                    }
                } catch (JSONException e) {
                }
            }
            Toast toast = Toast.makeText(context, "Unable to unsubscribe. Please try again.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();

        }

        private String postUnsubscribe(String cat_id, String city_id, String type, String baseUrl, String apiPath) {
            String result = null;
            HttpClient httpclient = new DefaultHttpClient();
            // The address is baseUrl, then the seek_alerts_v23 string resource, then apiPath with
            // every "?" removed; an apiPath of "abc?" becomes "abc". The log line below uses
            // apiPath unchanged.
            HttpPost httppost = new HttpPost(baseUrl + context.getString(R.string.seek_alerts_v23) + apiPath.replace("?", ""));

            try {
                // The progress callback is empty; the entity serves only as the multipart body
                // carrying the five text fields.
                ProgressMultipartEntity entity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {
                    @Override
                    public void onProgress(long progress) {

                    }
                });
                entity.addPart("category_id", new StringBody(cat_id));
                entity.addPart("city_id", new StringBody(city_id));
                entity.addPart("ad_type", new StringBody(type));
                entity.addPart("email", new StringBody(email));
                entity.addPart("unsubscribe", new StringBody("unsubscribe"));
                Log.i("tagchkk", baseUrl + context.getString(R.string.seek_alerts_v23) + apiPath + "category_id=" + cat_id + "city_id=" + city_id + "ad_type=" + type + "email=" + email);
                httppost.setEntity(entity);
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity resEntity = response.getEntity();
                int status_code = response.getStatusLine().getStatusCode();

                // Only a 200 reply returns the body text. Any other status returns a message with
                // the code, for example "Error occurred! Http Status Code: 404".
                if (status_code == 200) {
                    result = EntityUtils.toString(resEntity);
                } else {
                    String status = "Error occurred! Http Status Code: " + status_code;

                    result = status;
                }
            } catch (ClientProtocolException e) {
                // Each caught exception is returned as its toString text instead of being thrown,
                // so on these paths onPostExecute gets a string to report.
                result = e.toString();
            } catch (IOException e) {
                result = e.toString();
            } catch (IllegalArgumentException e) {
                result = e.toString();
            }

            return result;
        }
    }
}
