/*
 * Shows the candidates who answered one job ad, one Rads row each, with an avatar, name,
 * application date, message and contact actions. onBindViewHolder fills the row from its item and
 * picks either a letter avatar or a remote photo loaded by loadAvatar. It wires the email, call
 * and SMS buttons to Android intents and both reject buttons to a RejectTask. The task posts the
 * reject form off the UI thread. On an "error": false reply it restarts Candidate_Applied with the
 * constructor's ad id and the stored ad title, then finishes the current Activity.
 */
package com.sytenex.jobs.employer;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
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
import com.pkmmte.view.CircularImageView;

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

public class CandidatesAdapter extends RecyclerView.Adapter<CandidatesAdapter.CandidateViewHolder>{
    private List<Rads> items;
    /**
     * Static, so one value is shared by every adapter instance; each call or SMS tap rewrites it
     * before using it.
     */
    private static String dialNumber;
    /**
     * Id of the ad whose candidates are listed; it is only sent back to Candidate_Applied after a
     * successful reject.
     */
    private String adId;
    private Context context;
    /**
     * The saved email is read once in the constructor. The reject request sends the candidate's
     * email instead, which arrives through the task arguments.
     */
    String email;
    /**
     * Rewritten from the row's ad title on every bind, and sent as the "ad_title" extra when the
     * list is reopened.
     */
    private String adTitle;
    public String baseUrl;
    public String urlSuffix;

    public CandidatesAdapter(Context context, List<Rads> items, String adId) {
        this.items = items;
        this.context = context;
        this.adId = adId;
        try{email = EmailPrefs.getSavedEmail(context);}
        catch (NullPointerException ignored){}
    }
    /**
     * Loads the photo asynchronously with Ion, prefixing the row's image path with the host from
     * UrlProvider.host. The bitmap is set only when no exception was reported; otherwise the view
     * keeps whatever it shows.
     */
    private void loadAvatar(final CircularImageView imageView, String imageJson) {
        String imgUrl = UrlProvider.host("https://www.sytenex.com") + imageJson;
        com.koushikdutta.ion.Ion.with(context)
                .load(imgUrl)
                .asBitmap()
                .setCallback(new com.koushikdutta.async.future.FutureCallback<Bitmap>() {
                    @Override
                    public void onCompleted(Exception e, Bitmap result) {
                        if(null == e) {
                            imageView.setImageBitmap(result);
                        }
                    }
                });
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
    public CandidateViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View employerSearchview = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.candidate_applied,viewGroup,false);
        return new CandidateViewHolder(employerSearchview);
    }

    @Override
    public void onBindViewHolder(final CandidateViewHolder holder, final int position) {
        final int index = position;

        UrlProvider provider = new UrlProvider();
        // Both URL pieces are refreshed on each bind, and the reject click handlers read these
        // fields at tap time, not at bind time.
        baseUrl = provider.getBaseUrl();
        urlSuffix = provider.getEndpointUrl();
        adTitle = items.get(position).getAd_title();

        // A user image equal to the text "null" means there is no photo, so a round letter avatar
        // is drawn instead. Its colour comes from getItemId(position), which is the row position,
        // so a row gets the same colour on every bind.
        if(items.get(position).getUser_image().equals("null")){
            int color1 = com.amulyakhare.textdrawable.util.ColorGenerator.MATERIAL.getColor(getItemId(position));
            if(!items.get(position).getSender_name().equals("null")&&!items.get(position).getSender_name().equals("NULL")&&!items.get(position).getSender_name().isEmpty()){
                // The name is non-empty here, because substring(0, 1) needs at least one
                // character.
                String firstLetter = items.get(position).getSender_name().substring(0, 1).toUpperCase();
                com.amulyakhare.textdrawable.TextDrawable drawable1 = com.amulyakhare.textdrawable.TextDrawable.builder().buildRound(firstLetter, color1);
                holder.defaultPhoto.setImageDrawable(drawable1);
            }
            else{
                // Names that are "null", "NULL" or empty fall back to the letter J.
                com.amulyakhare.textdrawable.TextDrawable drawable1 = com.amulyakhare.textdrawable.TextDrawable.builder().buildRound("J", color1);
                holder.defaultPhoto.setImageDrawable(drawable1);
            }
        }
        else{
            // With a photo, the circular image is shown and the letter avatar hidden before the
            // download starts.
            holder.photo.setVisibility(View.VISIBLE);
            holder.defaultPhoto.setVisibility(View.GONE);
            loadAvatar(holder.photo, items.get(position).getUser_image());
        }

        if(!items.get(position).getSender_name().equals("null")&&!items.get(position).getSender_name().equals("NULL")){
            holder.nameText.setAllCaps(true);
            // Names other than "null" and "NULL" are shown in capitals through setAllCaps; those
            // two values show "Job Seeker".
            holder.nameText.setText(items.get(position).getSender_name());
        }else{
            holder.nameText.setText("Job Seeker");
        }
        holder.titleText.setText("Applied on " + items.get(position).getResponse_date());


        if(items.get(position).getResponse_text().isEmpty()){
            holder.messageText.setVisibility(View.GONE);
        }else{
            holder.messageText.setText(items.get(position).getResponse_text());
        }

        // Any mobile status other than exactly "not verified" shows the verified call and SMS
        // icons.
        if(!items.get(position).getMobile_status().equals("not verified")){
            holder.callVerifiedIcon.setImageResource(R.drawable.call_verified);
            holder.smsVerifiedIcon.setImageResource(R.drawable.sms_verified);
        }else{
            holder.callVerifiedIcon.setImageResource(R.drawable.call);
            holder.smsVerifiedIcon.setImageResource(R.drawable.sms);
        }
        // The two layouts are exclusive: for every row exactly one of them is visible, chosen by
        // whether the mobile number is empty or "null".
        if(items.get(position).getSender_mobile().isEmpty()||items.get(position).getSender_mobile().equals("null")){
            holder.withoutMobileLayout.setVisibility(View.VISIBLE);
            holder.withMobileLayout.setVisibility(View.GONE);
        }else{
            holder.withoutMobileLayout.setVisibility(View.GONE);
            holder.withMobileLayout.setVisibility(View.VISIBLE);
        }
        holder.emailButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email
                // addresses. The address is the row's user email.
                Intent emailintent = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts(
                                "mailto",items.get(position).getUser_email(), null));
                context.startActivity(Intent.createChooser(emailintent, "Choose an Email client :"));
            }
        });
        holder.callButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The stored number gets a +91 prefix, so "9876543210" dials "tel:+919876543210".
                dialNumber = "tel:+91"+items.get(position).getSender_mobile();
                // ACTION_CALL places the call without a dialer step, so CALL_PHONE is checked
                // first; without it, startActivity would throw SecurityException.
                Intent callintent = new Intent(Intent.ACTION_CALL);
                callintent.setData(Uri.parse(dialNumber));
                int permissionCheck = ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
                // The call starts only when CALL_PHONE is already granted. Otherwise the tap only
                // shows a toast and no permission is requested.
                if ( permissionCheck== PackageManager.PERMISSION_GRANTED) {
                    context.startActivity(callintent);
                } else {
                    Toast.makeText(context, "Please allow the call permission to make calls", Toast.LENGTH_LONG).show();
                }
            }
        });
        holder.smsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // The same +91 prefix is added without "tel:", and the number is passed in the
                // "address" extra together with an empty "sms_body".
                dialNumber = "+91"+items.get(position).getSender_mobile();
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.setData(Uri.parse("smsto:"));
                smsIntent.setType("vnd.android-dir/mms-sms");
                smsIntent.putExtra("address", dialNumber);
                smsIntent.putExtra("sms_body","");
                // startActivity throws ActivityNotFoundException when no app handles the intent;
                // it is caught here and shown as a toast.
                try {
                    context.startActivity(smsIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context,
                            "SMS failed, please try again later.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.rejectButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // The arguments follow doInBackground's order: ad id, response type, the
                // candidate's sender email, base URL, URL suffix. Both reject buttons send the
                // same request.
                new RejectTask().execute(items.get(position).getAd_id(),items.get(position).getResponse_type(),items.get(position).getSender_email(), baseUrl, urlSuffix);
            }
        });
        holder.rejectButton2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                new RejectTask().execute(items.get(position).getAd_id(),items.get(position).getResponse_type(),items.get(position).getSender_email(), baseUrl, urlSuffix);
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are reused only for the same row.
        return position;
    }

    public class CandidateViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView titleText;
        TextView messageText;
        TextView callButton;
        TextView smsButton;
        TextView emailButton;
        TextView rejectButton;
        TextView rejectButton2;
        ImageView callVerifiedIcon;
        ImageView smsVerifiedIcon;
        LinearLayout mainLayout;
        LinearLayout withMobileLayout;
        LinearLayout withoutMobileLayout;
        CircularImageView photo;
        ImageView defaultPhoto;
        public CandidateViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.candidate_name);
            titleText = (TextView) itemView.findViewById(R.id.candidate_title);
            messageText = (TextView) itemView.findViewById(R.id.candidate_text);
            callButton = (TextView) itemView.findViewById(R.id.candidate_call);
            smsButton = (TextView) itemView.findViewById(R.id.candidate_sms);
            emailButton = (TextView) itemView.findViewById(R.id.candidate_email);
            rejectButton = (TextView) itemView.findViewById(R.id.candidate_reject);
            rejectButton2 = (TextView) itemView.findViewById(R.id.candidate_reject1);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.candidate_main_layout);
            withMobileLayout = (LinearLayout) itemView.findViewById(R.id.with_mobile_lay);
            withoutMobileLayout = (LinearLayout) itemView.findViewById(R.id.without_mobile_lay);
            callVerifiedIcon = (ImageView) itemView.findViewById(R.id.canditate_verified);
            smsVerifiedIcon = (ImageView) itemView.findViewById(R.id.sms_verified);
            defaultPhoto = (ImageView) itemView.findViewById(R.id.candidate_default_pic);
            photo = (CircularImageView) itemView.findViewById(R.id.candidate_pic);

        }
    }

    private class RejectTask extends AsyncTask<String, Integer, String> {
        /**
         * Posts ad_id, email and response_type as a multipart form. The URL is the base URL, then
         * the rejected-users resource, then the suffix with every "?" removed. Here email is the
         * candidate's address from the task arguments, and it shadows the adapter field. Returns
         * the body on HTTP 200, an error text for other codes, or the exception text for protocol
         * or I/O failures.
         */
        private String sendRejectRequest(String ad_id, String response_type, String email, String baseUrl, String urlSuffix) {

            String shareResponse;

            // Creating HTTPClient first
            HttpClient httpClient = new DefaultHttpClient();

            // Creating Request to url
            HttpPost httpPost = new HttpPost(baseUrl+context.getString(R.string.em_applied_user_rejected)+urlSuffix.replace("?",""));

            try {

                // The progress listener does nothing, so the entity only serves as a multipart
                // body.
                ProgressMultipartEntity reqEntity = new ProgressMultipartEntity(
                        new ProgressMultipartEntity.ProgressListener() {

                            @Override
                            public void onProgress(long num) {
                            }
                        });
                // StringBody can throw UnsupportedEncodingException, an IOException, which the
                // handler below returns as text.
                reqEntity.addPart("ad_id", new StringBody(ad_id));
                reqEntity.addPart("email", new StringBody(email));
                reqEntity.addPart("response_type", new StringBody(response_type));
                httpPost.setEntity(reqEntity);

                HttpResponse response = httpClient.execute(httpPost);

                HttpEntity resEntity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                // Only an HTTP 200 body can parse as JSON in onPostExecute. Any other reply is
                // reported to the user after parsing fails.
                if (statusCode == 200) {

                    shareResponse = EntityUtils.toString(resEntity);
                } else {
                    if (resEntity != null) {
                        // Consuming the body of a non-200 reply releases its stream before the
                        // connection manager is shut down in finally.
                        resEntity.consumeContent();
                    }
                    shareResponse = "Error occurred! Http Status Code: "+ statusCode;
                }
            } catch (ClientProtocolException e) {
                shareResponse = e.toString();

            } catch (IOException e) {
                shareResponse = e.toString();
            } finally {
                // The client is created per request, so its connection manager is shut down after
                // every outcome.
                httpClient.getConnectionManager().shutdown();
            }

            return shareResponse;
        }
        @Override
        protected String doInBackground(String... args) {
            // Requires five arguments, in the order the reject click handlers build them.
            return sendRejectRequest(args[0],args[1],args[2], args[3], args[4]);
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            if (response != null) {
                try {
                    JSONObject rootObj = new JSONObject(response);
                    // Only "error": false counts as success. A missing key or a non-JSON reply is
                    // reported in the JSONException handler.
                    Boolean innerArray=rootObj.getBoolean("error");
                    if(!innerArray){
                        // On success, Candidate_Applied starts again with this adapter's ad id and
                        // stored title, and the hosting Activity is finished. The cast requires
                        // the context to be an Activity.
                        Intent intent = new Intent(context, Candidate_Applied.class);
                        intent.putExtra("ad_id", adId);
                        intent.putExtra("ad_title", adTitle);
                        context.startActivity(intent);
                        ((Activity)context).finish();
                    } else {
                        Toast.makeText(context,
                                "Reject failed, please try again later.", Toast.LENGTH_SHORT).show();
                    }
                 } catch (JSONException e) {
                    Toast.makeText(context,
                            "Reject failed, please try again later.", Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

    }

}
