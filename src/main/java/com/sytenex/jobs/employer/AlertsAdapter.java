/*
 * Shows an employer's alert subscriptions in a RecyclerView, one Rads item per row, titled with
 * the item's category and city. Tapping a row shows a toast describing that subscription. Tapping
 * the unsubscribe icon starts an UnsubscribeTask with the row's category id, city id and ad type,
 * plus the URL pieces stored on the last bind. The task posts a multipart form on a background
 * thread. When the JSON reply has "error": false, it reopens Employer_Candidate_Profile with the
 * constructor's String as the "position" extra and finishes the current Activity.
 */
package com.sytenex.jobs.employer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytenex.jobs.EmailPrefs;
import com.sytenex.jobs.POJO.Rads;
import com.sytenex.jobs.ProgressMultipartEntity;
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

public class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter.AlertViewHolder>{
    private List<Rads> items;
    private Context context;
    /**
     * This is not a row index. The String is only passed on as the "position" extra after a
     * successful unsubscribe.
     */
    private String position;
    String email;
    public String baseUrl;
    public String urlSuffix;
    public AlertsAdapter(Context context, List<Rads> items, String position) {
        this.items = items;
        this.context = context;
        this.position = position;
        // The email is read once, here. If the lookup throws a NullPointerException, email stays
        // null and the unsubscribe request is not sent.
        try{email = EmailPrefs.getSavedEmail(context);}
        catch (NullPointerException ignored){}
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public AlertViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
        View employerSearchview = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.alerts_view,viewGroup,false);
        return new AlertViewHolder(employerSearchview);
    }

    @Override
    public void onBindViewHolder(final AlertViewHolder holder, final int position) {
        final int index = position;

        UrlProvider provider = new UrlProvider();
        // baseUrl is given the base URL and urlSuffix the endpoint URL. Both are rewritten on
        // every bind and only used as URL pieces.
        baseUrl = provider.getBaseUrl();
        urlSuffix = provider.getEndpointUrl();

        holder.alertLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Toast toast = Toast.makeText(context, "You are subscribed to receive profile recommendations for "+items.get(position).getCategory()+" in " + items.get(index).getCity(), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_HORIZONTAL,0,0);
                toast.show();
            }
        });
        holder.titleText.setText("Candidates for " + items.get(position).getCategory() + " in " + items.get(index).getCity());
        holder.unsubscribeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast toast = Toast.makeText(context, "Please wait", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_HORIZONTAL,0,0);
                toast.show();
                // The arguments are in the order doInBackground unpacks them: category id, city
                // id, ad type, base URL, URL suffix.
                new UnsubscribeTask().execute(items.get(position).getCategory_id(),items.get(position).getCity_id(),items.get(position).getAd_type(), baseUrl, urlSuffix);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the row at the same position.
        return position;
    }

    public class AlertViewHolder extends RecyclerView.ViewHolder {
        LinearLayout alertLayout;
        TextView titleText;
        ImageView unsubscribeView;
        public AlertViewHolder(View itemView) {
            super(itemView);
            alertLayout = (LinearLayout) itemView.findViewById(R.id.alert_layout);
            titleText = (TextView) itemView.findViewById(R.id.ad_title);
            unsubscribeView = (ImageView) itemView.findViewById(R.id.unsubscribe);
        }
    }
    private class UnsubscribeTask extends AsyncTask<String, Integer, String> {
        /**
         * Returns the response body on HTTP 200. For a missing saved email or any other status
         * code it returns an "Error occurred!" text, and for protocol or I/O failures it returns
         * the exception's toString.
         */
        private String sendUnsubscribeRequest(String category_id, String city_id, String ad_type, String baseUrl, String urlSuffix) {

            String shareResponse;

            if (email == null) {
                return "Error occurred! No saved email";
            }

            // Creating HTTPClient first
            HttpClient httpClient = new DefaultHttpClient();

            // Creating Request to url
            HttpPost httpPost = new HttpPost(baseUrl+context.getString(R.string.em_alerts_v23)+urlSuffix.replace("?",""));

            try {

                // The progress listener does nothing, so the entity only serves as a multipart
                // form body.
                ProgressMultipartEntity reqEntity = new ProgressMultipartEntity(
                        new ProgressMultipartEntity.ProgressListener() {

                            @Override
                            public void onProgress(long num) {
                            }
                        });
                // StringBody can throw UnsupportedEncodingException, a subclass of IOException,
                // which the handler below turns into the returned text.
                reqEntity.addPart("category_id", new StringBody(category_id));
                reqEntity.addPart("city_id", new StringBody(city_id));
                reqEntity.addPart("ad_type", new StringBody(ad_type));
                reqEntity.addPart("email", new StringBody(email));
                reqEntity.addPart("unsubscribe", new StringBody("unsubscribe"));
                httpPost.setEntity(reqEntity);

                // This call blocks until the server answers, which is why the request runs in
                // doInBackground and not on the UI thread.
                HttpResponse response = httpClient.execute(httpPost);

                HttpEntity resEntity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {

                    shareResponse = EntityUtils.toString(resEntity);
                } else {

                    shareResponse = "Error occurred! Http Status Code: "+ statusCode;
                }
            } catch (ClientProtocolException e) {
                shareResponse = e.toString();

            } catch (IOException e) {
                shareResponse = e.toString();
            } finally {
                // Each request builds its own DefaultHttpClient, so its connection manager is shut
                // down here after success and after every caught failure.
                httpClient.getConnectionManager().shutdown();
            }

            return shareResponse;
        }
        @Override
        protected String doInBackground(String... args) {
            // Expects at least five arguments; fewer would throw ArrayIndexOutOfBoundsException on
            // the background thread.
            return sendUnsubscribeRequest(args[0],args[1],args[2],args[3],args[4]);
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // Only a JSON object with "error": false changes the screen. An error text, "error":
            // true or a missing key leave the screen as it is.
            if (response != null) {
                try {
                    JSONObject rootObj = new JSONObject(response);
                    Boolean innerArray=rootObj.getBoolean("error");
                    if(!innerArray){
                        Toast toast = Toast.makeText(context, "Alert unsubscribed", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                        // The context must be an Activity, because it is cast so it can be
                        // finished after the new screen starts.
                        Intent intent = new Intent(context, Employer_Candidate_Profile.class);
                        intent.putExtra("position", position);
                        context.startActivity(intent);
                        ((Activity)context).finish();
                    }
                } catch (JSONException e) {

                }
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

    }

}
