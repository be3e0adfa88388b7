/*
 * Shows an employer's job ads in a RecyclerView, one row per entry of the ads list passed in, with
 * title, posted date, view count, rank and applied count. Each bind fills baseUrl and urlSuffix
 * from UrlProvider. The row's click handlers and the popup menu listener read those fields later
 * to build their requests. Push-to-top and delete send a multipart POST through SendAdTask, whose
 * reply on the UI thread shows a toast and, for any message other than the push confirmation,
 * restarts the candidate profile screen and finishes the current activity. Other clicks start
 * activities, passing ad fields as intent extras.
 */
package com.sytenex.jobs.employer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.sytenex.jobs.ApplicationSingleton;
import com.sytenex.jobs.AutoSearch.JobPostingEdit;
import com.sytenex.jobs.EmailPrefs;
import com.sytenex.jobs.POJO.Lads;
import com.sytenex.jobs.ProgressMultipartEntity;
import com.sytenex.jobs.R;
import com.sytenex.jobs.UrlProvider;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmployerActiveJobsAdapter extends RecyclerView.Adapter {

    /**
     * Overwritten with the same UrlProvider values on every bind, so any click that happens after
     * a row is bound sees them set.
     */
    public String baseUrl, urlSuffix;

    private Context context;
    private List<Lads> ads;
    /**
     * Stays null when getSavedEmail throws a NullPointerException; the owner check in the row
     * click then compares against null, which is false, so the review toast is shown.
     */
    private String loggedInEmail;

    public EmployerActiveJobsAdapter(Context context, List<Lads> ads) {
        this.context = context;
        this.ads = ads;

        try{
            loggedInEmail = EmailPrefs.getSavedEmail(context);
        } catch (NullPointerException ne) {
        }
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not tied to a particular ad if the list changes.
        return position;
    }

    public JobViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.employer_active_jobs, parent, false);
        JobViewHolder holder = new JobViewHolder(v);

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the
        // position it was created for. The viewType passed to inflateHolder is not used, and every
        // row inflates the same layout.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindJobAd((JobViewHolder) holder, position);
    }

    /**
     * Reads all values from ads.get(position) when the row is bound; the click listeners capture
     * position and read the list again when clicked, so they see whatever ad is at that index at
     * that time.
     */
    public void bindJobAd(final JobViewHolder holder, final int position) {

        //retrieve and add user base url and user key to global variables
        UrlProvider urlProvider = new UrlProvider();
        baseUrl = urlProvider.getBaseUrl();
        urlSuffix = urlProvider.getEndpointUrl();

        // An empty title hides the view; a null title would throw here.
        if(this.ads.get(position).getAd_title().isEmpty()) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setText(this.ads.get(position).getAd_title());
        }
        holder.postedDateView.setText("Posted on " + this.ads.get(position).getAd_date());

        // Views arrive as a string. "0" hides the whole views row, and other values go through
        // parseInt, which throws on non-numeric text.
        if(this.ads.get(position).getAd_views().equals("0")) {
            holder.viewsLayout.setVisibility(View.GONE);
        } else {
            // Chooses singular or plural. "1" gives "Viewed by 1 candidate" and "5" gives "Viewed
            // by 5 candidates".
            if(Integer.parseInt(this.ads.get(position).getAd_views()) > 1) {
                holder.viewsView.setText("Viewed by "+this.ads.get(position).getAd_views() + " candidates");
            } else {
                holder.viewsView.setText("Viewed by "+this.ads.get(position).getAd_views() + " candidate");
            }
        }

        holder.rankView.setText("Currently ranking #"+this.ads.get(position).getAd_rank());

        //popup menu with the ad actions (push to top, edit, delete)
        holder.spinnerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad id is looked up at click time and handed to the menu listener, which
                // keeps it for every action it starts.
                final String adId = ads.get(position).getAd_id();

                showActionMenu(holder.spinnerButton, adId);
            }
        });

        //applied count
        if(this.ads.get(position).getResponse_count().equals("0")) {
            holder.appliedCountView.setText(this.ads.get(position).getResponse_count() + " Applied");
            holder.appliedCountView.setTextColor(context.getResources().getColor(R.color.not_green));
        } else {
            holder.appliedCountView.setText(this.ads.get(position).getResponse_count() + " Applied");
            holder.appliedCountView.setTextColor(context.getResources().getColor(R.color.yes_green));
        }

        // The listener is attached only when the count parses above zero, so a count of "0" leaves
        // the row without a click action. A value such as "00" is coloured green but still gets no
        // listener.
        if(Integer.parseInt(this.ads.get(position).getResponse_count()) > 0) {
            holder.appliedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent as= new Intent(context, Candidate_Applied.class);
                    as.putExtra("ad_id",ads.get(position).getAd_id());
                    as.putExtra("ad_title",ads.get(position).getAd_title());
                    context.startActivity(as);
                }
            });
        }

        holder.recommendedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent c= new Intent(context, Employer_Recommend_Ads.class);
                c.putExtra("ad_id",ads.get(position).getAd_id());
                c.putExtra("ad_category",ads.get(position).getCat_name());
                c.putExtra("ad_city",ads.get(position).getCity());
                context.startActivity(c);
            }
        });

        //push to top layout on click listener
        holder.pttLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Feedback is shown before the request is sent, because the real result toast only
                // arrives later from onPostExecute.
                Toast t = Toast.makeText(context, "Please wait", Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                t.show();

                String adId = ads.get(position).getAd_id();
                // The argument order must match the indexes read in doInBackground: id, action,
                // base URL, suffix.
                new SendAdTask().execute(adId, "push", baseUrl, urlSuffix);
            }
        });

        //main layout on click listener --> launches new employer ad detail activity
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //request the current ad status and store it in checkAdValue
                loadAdStatus(ads.get(position).getAd_id());

                // Only the ad's owner, matched by email, opens the detail screen; for anyone else,
                // including when the saved email is null, a review toast is shown instead.
                if(ads.get(position).getUser_email().equals(loggedInEmail)) {
                    Intent in = new Intent(context, NewEmpDetail.class);
                    in.putExtra("secret", "A");
                    in.putExtra("category_name", ads.get(position).getCat_name());
                    in.putExtra("co_name", ads.get(position).getCompany());
                    in.putExtra("designation", ads.get(position).getDesignation());
                    in.putExtra("experience", ads.get(position).getExperience());
                    in.putExtra("job_type", ads.get(position).getJob_Type());
                    in.putExtra("qualification", ads.get(position).getQualification());
                    in.putExtra("keyId", ads.get(position).getCat_name());
                    in.putExtra("id", ads.get(position).getAd_id());
                    in.putExtra("itemname", ads.get(position).getAd_title());
                    in.putExtra("views", ads.get(position).getAd_views());
                    in.putExtra("ad_stat", ads.get(position).getStatus_flag());
                    // The regex strips ASCII punctuation from the price and keeps letters, digits
                    // and spaces. For example "12,000.50" becomes "1200050" and "Rs. 5,000"
                    // becomes "Rs 5000".
                    in.putExtra("price", ads.get(position).getPrice().replaceAll("[!\"#$%&'()*+-./:;<=>?@\\^_{|}~`,.\\[\\]]*", ""));
                    in.putExtra("description", ads.get(position).getAd_description());
                    in.putExtra("latitude", ads.get(position).getLocation_lat());
                    in.putExtra("longitude", ads.get(position).getLocation_long());
                    in.putExtra("userName", ads.get(position).getUser_name());
                    in.putExtra("userEmail", ads.get(position).getUser_email());
                    in.putExtra("user_id", ads.get(position).getUser_id());
                    in.putExtra("mobile_no", ads.get(position).getUser_mobile());
                    in.putExtra("image_count", ads.get(position).getImg_count());
                    in.putExtra("address1", ads.get(position).getAddress());
                    in.putExtra("address2", ads.get(position).getLocality());
                    in.putExtra("address3", ads.get(position).getCity());
                    in.putExtra("address4", ads.get(position).getState());
                    in.putExtra("address6", ads.get(position).getCountry());
                    in.putExtra("location_full_address", ads.get(position).getLocation_full_address());
                    in.putExtra("ad_date", ads.get(position).getAd_date());
                    in.putExtra("ad_date_updated", ads.get(position).getAd_date_updated());
                    in.putExtra("user_date_created", ads.get(position).getUser_date_created());
                    in.putExtra("mobile_status", ads.get(position).getMobile_status());
                    in.putExtra("response_count", ads.get(position).getResponse_count());
                    in.putExtra("latit", ads.get(position).getLatit());
                    in.putExtra("longit", ads.get(position).getLongit());
                    context.startActivity(in);
                } else {

                    Toast.makeText(context, "Job under review process, please wait..", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Builds a popup from R.menu.actions anchored on the row's button. A new listener is created
     * for each call and carries the ad id for that row.
     */
    private void showActionMenu(View anchorView, String adId) {
        PopupMenu menu = new PopupMenu(context, anchorView);
        MenuInflater inflater = menu.getMenuInflater();
        inflater.inflate(R.menu.actions, menu.getMenu());

        ActionMenuListener actionMenuListener = new ActionMenuListener(adId);
        menu.setOnMenuItemClickListener(actionMenuListener);
        menu.show();
    }

    /**
     * Looks each child view up once when a row is inflated, so binding only sets values and
     * listeners.
     */
    public class JobViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, postedDateView, appliedCountView, viewsView, rankView;
        LinearLayout appliedLayout, recommendedLayout, pttLayout,mainLayout;

        LinearLayout viewsLayout;
        ImageButton spinnerButton;

        public JobViewHolder(View itemView) {
            super(itemView);

            this.titleView = (TextView) itemView.findViewById(R.id.emp_active_title);
            this.postedDateView = (TextView) itemView.findViewById(R.id.emp_active_posted_date);
            this.viewsView = (TextView) itemView.findViewById(R.id.emp_ad_views);
            this.appliedCountView = (TextView) itemView.findViewById(R.id.candidate_applied_count);
            this.rankView = (TextView) itemView.findViewById(R.id.emp_ad_rank);

            this.viewsLayout = (LinearLayout) itemView.findViewById(R.id.emp_views_layout);
            this.appliedLayout = (LinearLayout) itemView.findViewById(R.id.employer_applied_layout);
            this.recommendedLayout = (LinearLayout) itemView.findViewById(R.id.employer_recommended_layout);
            this.pttLayout = (LinearLayout) itemView.findViewById(R.id.employer_ptt_layout);
            this.mainLayout = (LinearLayout) itemView.findViewById(R.id.emp_main_layout);
            this.spinnerButton =(ImageButton)itemView.findViewById(R.id.employer_spinner);
        }
    }

    /**
     * Runs the push or delete POST on a background thread and handles the reply on the UI thread.
     */
    private class SendAdTask extends AsyncTask<String, Void, String> {

        /**
         * Returns either the response body or a plain error string, and never throws for HTTP or
         * I/O errors. A new client is created and shut down for each request.
         */
        private String sendRequest(String adId, String actionAPI, String baseUrl, String urlSuffix) {
            String srquest = "";
            HttpClient httpClient = new DefaultHttpClient();
            // Every "?" in the suffix is removed before it is appended after the user_detail path,
            // so the suffix's parameters join the path as plain text.
            HttpPost httpPost = new HttpPost(baseUrl + context.getString(R.string.user_detail) + urlSuffix.replace("?",""));
            try {
                // The progress callback does nothing; the entity is only used to carry the form
                // parts.
                ProgressMultipartEntity entity = new ProgressMultipartEntity(
                        new ProgressMultipartEntity.ProgressListener() {

                            @Override
                            public void onProgress(long progress) {
                            }
                        });

                // The action is sent as a part whose name and value are both the action string.
                // Any action other than "push" or "ad_del" sends only ad_id.
                if (actionAPI.equals("push")) {
                    entity.addPart("push", new StringBody(actionAPI));
                } else if (actionAPI.equals("ad_del")) {
                    entity.addPart("ad_del", new StringBody(actionAPI));
                }
                entity.addPart("ad_id", new StringBody(adId));

                httpPost.setEntity(entity);
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity htppEntity = response.getEntity();
                int statueCode = response.getStatusLine().getStatusCode();
                // Only a 200 response returns the body. Other statuses and exceptions return plain
                // text, which onPostExecute fails to parse as JSON, so only an error toast
                // follows and no navigation.
                if (statueCode == HttpStatus.SC_OK) {
                    srquest = EntityUtils.toString(htppEntity);
                } else {
                    srquest = "Error occurred! Http Status Code: " + statueCode;
                }
            } catch (ClientProtocolException e1) {
                srquest = e1.toString();
            } catch (IOException e2) {
                srquest = e2.toString();
            } finally {
                // Runs on success and on failure, so the client's connections are released either
                // way.
                httpClient.getConnectionManager().shutdown();
            }

            return srquest;
        }

        @Override
        protected String doInBackground(String... params) {
            // Parameters are positional and match the order used by every execute call in this
            // adapter.
            String adId = params[0];
            String actionAPI = params[1];
            String baseUrl = params[2];
            String urlSuffix = params[3];

            return sendRequest(adId, actionAPI, baseUrl, urlSuffix);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (null != result) {
                String result1 = "";

                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    // A response without a "message" key throws here, and an error toast is shown.
                    result1 = jsonObject.getString("message");

                    // The server message "ad push to top" is replaced with a friendlier text; any
                    // other message is shown as sent.
                    Toast t = Toast.makeText(context, result1.equals("ad push to top") ? "ad pushed to top successfully !" : result1, Toast.LENGTH_LONG);
                    t.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                    t.show();

                    // Any other message, for example the reply to a delete, opens
                    // Employer_Candidate_Profile with position "1" and finishes the current
                    // screen. The cast requires the adapter's context to be an Activity.
                    if(!result1.equals("ad push to top")) {
                        Intent in = new Intent(context, Employer_Candidate_Profile.class);
                        in.putExtra("position", "1");

                        context.startActivity(in);
                        ((Activity) context).finish();
                    }
                } catch (JSONException e) {
                    // This catch also covers a reply that is not JSON, such as the status-code or
                    // exception text from sendRequest.
                    Toast.makeText(context, "Request failed, please try again", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Both fields are written only by the loadAdStatus response callback and keep their last value
     * between calls.
     */
    JSONObject adStatusObject;
    String checkAdValue;
    public void loadAdStatus(String adId) {
        // concat returns a new string, so urlSuffix itself is not changed. The URL is base,
        // jobadstatus path, suffix, then "ad_id=" plus the id, which is appended without encoding.
        JsonArrayRequest jsonArrReq = new JsonArrayRequest(baseUrl + context.getString(R.string.jobadstatus) + urlSuffix.concat("ad_id=" + adId), new Response.Listener<JSONArray>() {
            public void handleResponse(JSONArray jsonObject) {

                // Walks the whole array, so the last element that has a "CheckAd" key wins.
                // Elements without the key are skipped and leave the earlier value in place.
                for (int i = 0; i < jsonObject.length(); i++) {
                    try {
                        adStatusObject = jsonObject.getJSONObject(i);
                        checkAdValue = adStatusObject.getString("CheckAd");
                    } catch (JSONException e) {

                    }
                }
            }
            @Override
            public void onResponse(JSONArray actors) {
                handleResponse(actors);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Adding request to request queue
        ApplicationSingleton.getInstance().addRequestWithTag(jsonArrReq,"tag_json_arry");
    }

    class ActionMenuListener implements PopupMenu.OnMenuItemClickListener {

        String adId;

        public ActionMenuListener(String id) {
            adId = id;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Returns true for the three known items and false for anything else, so unknown items
            // are left to the menu's default handling.
            boolean result = true;

            switch(item.getItemId()){
                case R.id.emp_ptt:
                    // Same push request as the row's push-to-top layout, but with no "Please wait"
                    // toast.
                    new SendAdTask().execute(adId, "push", baseUrl, urlSuffix);
                    break;
                case R.id.emp_edit:
                    Intent pActivity = new Intent(context, JobPostingEdit.class);
                    pActivity.putExtra("ad_id", adId);
                    context.startActivity(pActivity);
                    break;
                case R.id.emp_delete:
                    // Delete is not sent right away; the request only goes out after the user
                    // confirms in the dialog.
                    confirmDelete(adId);
                    break;
                default: result = false;
            }
            return result;
        }
    }

    private void confirmDelete(final String adId) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Do you want to permanently delete this ad?");

        alert.setPositiveButton("Ok",  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // On success the reply message is not the push confirmation, so onPostExecute
                // opens the candidate profile screen and finishes the current one.
                new SendAdTask().execute(adId, "ad_del", baseUrl, urlSuffix);
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        alert.show();
    }
}
