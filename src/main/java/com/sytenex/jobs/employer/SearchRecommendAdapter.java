/*
 * A RecyclerView adapter that shows job-seeker listings to an employer as cards, each with an
 * avatar, name, title, experience, location or distance, a last-active line, verification icons
 * and contact buttons. bindCandidate fills a card from candidates.get(position) and attaches click
 * listeners that read the list again when clicked. Call, sms and email buttons go through
 * checkAndContact, which asks the server through Volley whether a response is allowed. On "Ok", a
 * call dials the number and posts the response with SendResponseTask, and sms or email posts it
 * with sendAdResponse over Retrofit. Tapping the card opens Candidate_Detail_Page with the
 * listing's fields as extras.
 */
package com.sytenex.jobs.employer;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.squareup.picasso.Picasso;
import com.sytenex.jobs.ApplicationSingleton;
import com.sytenex.jobs.CircleTransform;
import com.sytenex.jobs.EmailPrefs;
import com.sytenex.jobs.Interface.ApiInterface;
import com.sytenex.jobs.ProgressMultipartEntity;
import com.sytenex.jobs.R;
import com.sytenex.jobs.UrlProvider;
import com.sytenex.jobs.seeker.JobListing;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SearchRecommendAdapter extends RecyclerView.Adapter<SearchRecommendAdapter.CandidateViewHolder> {

    /**
     * Assigned by reference in the constructor, not copied, so changes the caller makes to this
     * list show up at the next bind or click.
     */
    private List<JobListing> candidates;
    private Context context;
    private int pageOffset = 0;
    private int pageNumber = 1;
    public static double latitude = 0;
    public static double longitude = 0;
    /**
     * Set once in the constructor and stays null if EmailPrefs throws; it goes into both query
     * strings and the multipart body of SendResponseTask.
     */
    String userEmail = null;
    /**
     * baseUrl and urlSuffix are overwritten on every bind from a fresh UrlProvider and read by the
     * click listeners at click time; dialUri is set only on the call path of checkAndContact.
     */
    public String dialUri,baseUrl,urlSuffix;
    /**
     * Holds the array entry that checkAndContact's response loop is currently examining; it is
     * reassigned for each element.
     */
    JSONObject currentJsonItem;

    /**
     * Cleared at the start of each successful Retrofit callback in sendAdResponse; nothing in this
     * adapter adds to it.
     */
    public List<JobListing> pendingResponses = new ArrayList<JobListing>();

    /**
     * Any exception from EmailPrefs is swallowed, so a missing saved email leaves userEmail null
     * instead of failing construction.
     */
    public SearchRecommendAdapter(Context context, List<JobListing> candidates) {
        this.candidates = candidates;
        this.context = context;
        try {
            userEmail = EmailPrefs.getSavedEmail(context);    // get user email id
        }
        catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // Logs the list size each time RecyclerView asks for the count, which happens often during
        // layout.
        Log.i("tagdata",String.valueOf(candidates.size()));

        return candidates.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id; bindCandidate also uses it as the seed for the
        // avatar colour, so a given position always gets the same colour.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView pools holders
        // per position and creates a new holder for each distinct position instead of recycling
        // one across rows.
        return position;
    }

    public CandidateViewHolder createCandidateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.employer_search_recommend_ads, parent, false);
        CandidateViewHolder holder = new CandidateViewHolder(view);
        return holder;
    }

    @Override
    public CandidateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCandidateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CandidateViewHolder holder, final int position) {
        bindCandidate(holder, position);
    }


    /**
     * Fills the card in a fixed order: avatar, name, title, experience, location and distance,
     * last-active text, verification icons, then the listeners. Each section reads
     * candidates.get(position) again instead of caching the item.
     */
    public void bindCandidate(CandidateViewHolder holder, final int position) {


            // A new UrlProvider is built on each bind; the base and suffix it returns are stored
            // in fields shared by every row's listeners.
            UrlProvider url = new UrlProvider();
            baseUrl = url.getBaseUrl();
            urlSuffix = url.getEndpointUrl();


            Log.i("tagdata",candidates.get(position).getAdId()+"****"+candidates.get(position).getAdOwner()+"***"+candidates.get(position).getExperience());

                // load default image if url not found or load image from url
                if (candidates.get(position).getUserImage() == null) {

                    // ColorGenerator.MATERIAL picks a palette colour from the position, so the
                    // letter avatar's colour is stable for that row.
                    int color = com.amulyakhare.textdrawable.util.ColorGenerator.MATERIAL.getColor(getItemId(position)); // color for the text drawable image

                    // A real null, an empty name and the text "null" fall back to the letter J.
                    if(candidates.get(position).getUserName() != null && !candidates.get(position).getUserName().equals("null") && !candidates.get(position).getUserName().isEmpty()) {
                        // Takes the first character and upper-cases it, so "ravi" gives the avatar
                        // letter "R".
                        String initial = candidates.get(position).getUserName().substring(0, 1).toUpperCase(); // get first character for text drawable
                        com.amulyakhare.textdrawable.TextDrawable defaultImage = com.amulyakhare.textdrawable.TextDrawable.builder().buildRound(initial, color); // assign image and initial letter
                        holder.defaultPic.setImageDrawable(defaultImage);
                    } else {
                        com.amulyakhare.textdrawable.TextDrawable defaultImage = com.amulyakhare.textdrawable.TextDrawable.builder().buildRound("J", color); // display default image with J
                        holder.defaultPic.setImageDrawable(defaultImage);
                    }


                } else {

                    // Shows the photo view and hides the letter avatar; Picasso loads the image
                    // asynchronously and CircleTransform crops it to a circle.
                    holder.candidatePic.setVisibility(View.VISIBLE);
                    holder.defaultPic.setVisibility(View.GONE);
                    Picasso.with(context).load(candidates.get(position).getUserImage()).transform(new CircleTransform()).into(holder.candidatePic);
                }

                // The server's text "null" counts as missing, as a real null does; an empty name
                // passes this check and is shown as empty text in capitals.
                if (candidates.get(position).getUserName() != null && !candidates.get(position).getUserName().equals("null")) {
                    holder.candidateName.setAllCaps(true);
                    holder.candidateName.setText(candidates.get(position).getUserName());
                } else {
                    holder.candidateName.setText("Job Seeker");
                }

                if (candidates.get(position).getAdTitle() != null && !candidates.get(position).getAdTitle().equals("null")) {
                    holder.title.setText(candidates.get(position).getAdTitle());
                } else {
                    holder.title.setVisibility(View.GONE);
                }

                // "Fresher" is shown on its own; any other value gets " of Experience" appended,
                // so "2 years" reads "2 years of Experience". The concatenation turns the Spanned
                // from Html.fromHtml into a plain String, so any markup styling is dropped.
                if (candidates.get(position).getExperience() != null && !candidates.get(position).getExperience().equals("null")) {
                    if (candidates.get(position).getExperience().equals("Fresher")) {
                        holder.experience.setText(Html.fromHtml(candidates.get(position).getExperience()));
                    } else if (candidates.get(position).getExperience().equals("1")) {
                        holder.experience.setText(Html.fromHtml(candidates.get(position).getExperience()) + " of Experience");
                    } else {
                        holder.experience.setText(Html.fromHtml(candidates.get(position).getExperience()) + " of Experience");
                    }
                } else {
                    holder.experienceLayout.setVisibility(View.GONE);
                }


                // Calculating distance between user and job
                try {
                    // Distance is computed unless both strings of the first coordinate pair are
                    // "0.0" or both are "Unknown". Any exception inside this block, including a
                    // null field, is caught by the empty outer catch and ends the location section
                    // with whatever text was already set.
                    if (!((candidates.get(position).getLatitude().equals("0.0") && candidates.get(position).getLongitude().equals("0.0")) || (candidates.get(position).getLatitude().equals("Unknown") && candidates.get(position).getLongitude().equals("Unknown")))) {

                        int distance = 0;
                        try {
                            // The first pair comes from getLatitude and getLongitude, the second
                            // from getLocationLat and getLocationLong. The cast truncates toward
                            // zero, so 1.8 km becomes 1 and 0.7 km becomes 0. A parse failure goes
                            // to the inner catch, which writes the location text and rethrows to
                            // the outer catch.
                            double d = distanceBetween(Double.parseDouble(candidates.get(position).getLatitude()), Double.parseDouble(candidates.get(position).getLongitude()), Double.parseDouble(candidates.get(position).getLocationLat()), Double.parseDouble(candidates.get(position).getLocationLong()), "K");
                            distance = (int) d;
                        } catch (Exception e) {
                            // When the locality is "" or "null" only the city is shown; otherwise
                            // the text is "locality, city".
                            holder.distance.setText(candidates.get(position).getLocationLocality().equals("") || candidates.get(position).getLocationLocality().equals("null") ? candidates.get(position).getLocationCity() : candidates.get(position).getLocationLocality() + ", " + candidates.get(position).getLocationCity());
                            throw e;
                        }

                        if (candidates.get(position).getLocationLocality().equals("") || candidates.get(position).getLocationLocality().equals("null")) {

                            // A truncated distance of 0 means less than 1 km, so 0.7 km shows "Few
                            // meters away - " followed by the city.
                            if (distance < 1) {

                                holder.distance.setText("Few meters away - " + candidates.get(position).getLocationCity());
                            } else if (distance == 0) {

                                holder.distance.setText("");
                            } else if (distance == 1) {

                                holder.distance.setText(distance + " km away - " + candidates.get(position).getLocationCity());
                            } else {
                                // Two or more kilometres use the plural, so 12.9 km truncates to
                                // 12 and reads "12 kms away - " followed by the city.
                                holder.distance.setText(distance + " kms away - " + candidates.get(position).getLocationCity());
                            }
                        } else {

                            // Same wording as the branch above, with the locality placed before
                            // the city.
                            if (distance < 1) {

                                holder.distance.setText("Few meters away - " + candidates.get(position).getLocationLocality() + ", " + candidates.get(position).getLocationCity());
                            } else if (distance == 1) {

                                holder.distance.setText(distance + " km away - " + candidates.get(position).getLocationLocality() + ", " + candidates.get(position).getLocationCity());
                            } else {
                                holder.distance.setText(distance + " kms away - " + candidates.get(position).getLocationLocality() + ", " + candidates.get(position).getLocationCity());
                            }

                        }


                    } else {
                        // With no usable coordinates, only the place name is shown, with no
                        // distance.
                        if (candidates.get(position).getLocationLocality().equals("") || candidates.get(position).getLocationLocality().equals("null")) {

                            holder.distance.setText(candidates.get(position).getLocationCity());
                        } else {
                            holder.distance.setText(candidates.get(position).getLocationLocality() + ", " + candidates.get(position).getLocationCity());
                        }
                    }
                } catch (Exception e) {
                }


                // Both server timestamps must match this pattern exactly; a ParseException skips
                // the whole block and leaves lastLogin's text unchanged.
                SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


                // Formatting now and parsing it back cuts the current time to whole seconds in the
                // same pattern and time zone as the parsed server dates.
                String stringDateCurrent = dtf.format(new Date());

                try {

                    Date oldDate = dtf.parse(candidates.get(position).getUserLastLogin());
                    Date currentDate = dtf.parse(stringDateCurrent);
                    Date oldDate1 = dtf.parse(candidates.get(position).getJobUpdated());

                    // diff is the time since the last login and diff1 the time since the listing
                    // was updated, both in milliseconds.
                    long diff = currentDate.getTime() - oldDate.getTime();
                    long diff1 = currentDate.getTime() - oldDate1.getTime();


                    // The smaller gap, meaning the more recent event, is the one shown. A login 3
                    // hours ago and an update 10 minutes ago give diff1 and "10 minutes ago".
                    if (diff < diff1) {

                        // Ladder: under 1 minute "just now", under 2 "a minute ago", under 50
                        // whole minutes by integer division, under 90 "1 hour ago", under 24 hours
                        // whole hours (150 minutes gives 2), under 48 hours "yesterday", then
                        // whole days. The largest bound, 172,800,000 ms, still fits in an int.
                        if (diff < (60 * 1000)) {

                            holder.lastLogin.setText("Last active - just now");
                        } else if (diff < (2 * 60 * 1000)) {

                            holder.lastLogin.setText("Last active - a minute ago");
                        } else if (diff < (50 * 60 * 1000)) {

                            holder.lastLogin.setText("Last active - " + diff / (60 * 1000) + " minutes ago");
                        } else if (diff < (90 * 60 * 1000)) {

                            holder.lastLogin.setText("Last active - 1 hour ago");
                        } else if (diff < (24 * 60 * 60 * 1000)) {

                            holder.lastLogin.setText("Last active - " + diff / (60 * 60 * 1000) + " hours ago");
                        } else if (diff < (2 * 24 * 60 * 60 * 1000)) {

                            holder.lastLogin.setText("Last active - yesterday");
                        } else {

                            holder.lastLogin.setText("Last active - " + diff / (24 * 60 * 60 * 1000) + " days ago");

                        }

                    } else {

                        // Same ladder applied to the listing's update time.
                        if (diff1 < (60 * 1000)) {

                            holder.lastLogin.setText("Last active - just now");
                        } else if (diff1 < (2 * 60 * 1000)) {

                            holder.lastLogin.setText("Last active - a minute ago");
                        } else if (diff1 < (50 * 60 * 1000)) {

                            holder.lastLogin.setText("Last active - " + diff1 / (60 * 1000) + " minutes ago");
                        } else if (diff1 < (90 * 60 * 1000)) {

                            holder.lastLogin.setText("Last active - 1 hour ago");
                        } else if (diff1 < (24 * 60 * 60 * 1000)) {

                            holder.lastLogin.setText("Last active - " + diff1 / (60 * 60 * 1000) + " hours ago");
                        } else if (diff1 < (2 * 24 * 60 * 60 * 1000)) {

                            holder.lastLogin.setText("Last active - yesterday");
                        } else {

                            holder.lastLogin.setText("Last active - " + diff1 / (24 * 60 * 60 * 1000) + " days ago");

                        }
                    }


                } catch (ParseException e) {
                }



                // Only the exact text "not verified" selects the plain icons; any other status
                // shows the verified call and sms icons.
                if (!candidates.get(position).getMobileStatus().equals("not verified")) {

                    holder.callVerified.setImageResource(R.drawable.call_verified);  // mobile number verified
                    holder.smsVerified.setImageResource(R.drawable.sms_verified);
                } else {

                    holder.callVerified.setImageResource(R.drawable.call);  // mobile number not verified
                    holder.smsVerified.setImageResource(R.drawable.sms);
                }


                // The listener keeps the position from bind time and reads candidates and the
                // baseUrl and urlSuffix fields only when clicked.
                holder.callButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                       // The ad id is passed twice: the first copy goes to sendAdResponse for sms
                       // and email, the second to SendResponseTask for calls.
                       checkAndContact(candidates.get(position).getAdId(),"call",candidates.get(position).getAdId(),candidates.get(position).getUserMobile(),candidates.get(position).getUserEmail(),candidates.get(position).getAdTitle(),baseUrl,urlSuffix);

                    }
                });

                holder.smsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                       checkAndContact(candidates.get(position).getAdId(),"sms",candidates.get(position).getAdId(),candidates.get(position).getUserMobile(),candidates.get(position).getUserEmail(),candidates.get(position).getAdTitle(),baseUrl,urlSuffix);
                    }
                });


                // A null or "null" mobile shows the layout without phone buttons; any other value
                // shows the call and sms layout.
                if (candidates.get(position).getUserMobile() == null || candidates.get(position).getUserMobile().equals("null")) {
                    holder.withoutMobileLayout.setVisibility(View.VISIBLE);
                    holder.withMobileLayout.setVisibility(View.GONE);
                } else {

                    holder.withoutMobileLayout.setVisibility(View.GONE);
                    holder.withMobileLayout.setVisibility(View.VISIBLE);
                }

                holder.emailButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        checkAndContact(candidates.get(position).getAdId(),"email",candidates.get(position).getAdId(),candidates.get(position).getUserMobile(),candidates.get(position).getUserEmail(),candidates.get(position).getAdTitle(),baseUrl,urlSuffix);
                    }
                });

                // Opens the detail page with the listing's fields copied into extras, read from
                // the list at click time.
                holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // FLAG_ACTIVITY_NEW_TASK, set below, is required to start an activity when
                        // context is not an Activity.
                        Intent intent = new Intent(context, Candidate_Detail_Page.class);
                        intent.putExtra("category_name",candidates.get(position).getCategoryName());   // Category name
                        intent.putExtra("ad_id", candidates.get(position).getAdId()); // Ad id
                        intent.putExtra("social_profile",candidates.get(position).getSocialProfile());
                        intent.putExtra("user_last_login", candidates.get(position).getUserLastLogin());
                        intent.putExtra("feedurl", candidates.get(position).getFeedUrl());


                        intent.putExtra("ad_title", candidates.get(position).getAdTitle()); // Title
                        // Strips every character in the bracket class, including commas, dots and
                        // hyphens, so "25,000" is sent as "25000".
                        intent.putExtra("salary", candidates.get(position).getSalary().replaceAll("[!\"#$%&'()*+-./:;<=>?@\\^_{|}~`,.\\[\\]]*" , ""));



                        intent.putExtra("ad_Email",candidates.get(position).getUserEmail());
                        intent.putExtra("ad_description", candidates.get(position).getAdDescription()); // Description
                        // ad_latitude and ad_longitude carry the second coordinate pair used in
                        // the distance calculation; latit and longit below carry the first.
                        intent.putExtra("ad_latitude", candidates.get(position).getLocationLat()); // latitude
                        intent.putExtra("ad_longitude", candidates.get(position).getLocationLong());
                        intent.putExtra("ad_userName", candidates.get(position).getUserName());
                        intent.putExtra("ad_company_name", candidates.get(position).getCompanyName());

                        intent.putExtra("ad_designation", candidates.get(position).getDesignation());
                        intent.putExtra("ad_experience",candidates.get(position).getExperience());
                        intent.putExtra("ad_qualification", candidates.get(position).getQualification());


                        intent.putExtra("ad_user_id", candidates.get(position).getAdOwner()); // UserId
                        intent.putExtra("ad_mobile_no", candidates.get(position).getUserMobile()); // Mobile No



                        intent.putExtra("mobile_status", candidates.get(position).getMobileStatus());
                        intent.putExtra("ad_user_image", candidates.get(position).getUserImage()); // User Image


                        intent.putExtra("ad_address1", candidates.get(position).getLocationAddress());
                        intent.putExtra("ad_address2", candidates.get(position).getLocationLocality());
                        intent.putExtra("ad_address3", candidates.get(position).getLocationCity());
                        intent.putExtra("ad_address4", candidates.get(position).getLocationState());
                        intent.putExtra("ad_address6", candidates.get(position).getLocationCountry());
                        // Same value as ad_address1, sent under a second key.
                        intent.putExtra("location_full_address", candidates.get(position).getLocationAddress());
                        intent.putExtra("latit",candidates.get(position).getLatitude());
                        intent.putExtra("longit",candidates.get(position).getLongitude());


                        intent.putExtra("ad_date_updated", candidates.get(position).getJobUpdated());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        context.startActivity(intent);
                    }
                });

    }

    //Getting distance between user and job on the basis of latitude and longitude
    private static double distanceBetween(double lat1, double lon1, double lat2, double lon2, String unit) {
        // Spherical law of cosines. The central angle in degrees times 60 gives nautical miles,
        // times 1.1515 gives statute miles, and unit "K" converts to kilometres. One degree of
        // latitude at equal longitude gives about 60 × 1.1515 × 1.609344 ≈ 111.19 km.
        double theta = lon1 - lon2;
        double dist = Math.sin(SearchRecommendAdapter.toRadians(lat1)) * Math.sin(SearchRecommendAdapter.toRadians(lat2)) + Math.cos(SearchRecommendAdapter.toRadians(lat1)) * Math.cos(SearchRecommendAdapter.toRadians(lat2)) * Math.cos(SearchRecommendAdapter.toRadians(theta));
        // For identical points rounding can push the cosine just above 1; acos then returns NaN,
        // which the caller's int cast turns into 0.
        dist = Math.acos(dist);
        dist = SearchRecommendAdapter.toDegrees(dist);
        dist = dist * 60 * 1.1515;
        if (unit.equals("K")) {
            dist = dist * 1.609344;
        }
        return (dist);
    }

    /**
     * Degrees to radians: 180 becomes π.
     */
    private static double toRadians(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double toDegrees(double rad) {
        return (rad * 180.0 / Math.PI);
    }


    /**
     * Looks up every child view once per holder, so bindCandidate never calls findViewById.
     */
    public class CandidateViewHolder extends RecyclerView.ViewHolder {

        TextView candidateName, experience, title, distance, callButton, smsButton, emailButton,lastLogin;
        LinearLayout mainLayout, experienceLayout, withMobileLayout, withoutMobileLayout, locationLayout,lastVisitLayout;
        ImageView callVerified, candidatePic, defaultPic, smsVerified, shortlist,shortlist1;

        public CandidateViewHolder(View itemView) {
            super(itemView);

            candidateName = (TextView) itemView.findViewById(R.id.candidate_name);
            experience = (TextView) itemView.findViewById(R.id.candidate_experience);
            title = (TextView) itemView.findViewById(R.id.candidate_title);
            distance = (TextView) itemView.findViewById(R.id.candidate_diat);
            callButton = (TextView) itemView.findViewById(R.id.candidate_call);
            smsButton = (TextView) itemView.findViewById(R.id.candidate_sms);
            emailButton = (TextView) itemView.findViewById(R.id.candidate_email);
            lastLogin = (TextView)itemView.findViewById(R.id.candidate_last_login);

            mainLayout = (LinearLayout) itemView.findViewById(R.id.candidate_main_layout);
            experienceLayout = (LinearLayout) itemView.findViewById(R.id.experience_layout);

            withMobileLayout = (LinearLayout)itemView.findViewById(R.id.with_mobile_lay);
            withoutMobileLayout = (LinearLayout)itemView.findViewById(R.id.without_mobile_lay);
            locationLayout = (LinearLayout)itemView.findViewById(R.id.location_layout);
            lastVisitLayout = (LinearLayout)itemView.findViewById(R.id.last_visit_layout);

            callVerified = (ImageView) itemView.findViewById(R.id.canditate_verified);
            smsVerified = (ImageView) itemView.findViewById(R.id.sms_verified);
            shortlist = (ImageView) itemView.findViewById(R.id.shortlist);
            shortlist1 = (ImageView)itemView.findViewById(R.id.shortlist1);

            defaultPic = (ImageView) itemView.findViewById(R.id.candidate_default_pic);
            candidatePic = (ImageView) itemView.findViewById(R.id.candidate_pic);
        }

    }


    /**
     * The URL is concatenated as base, resource string, ext_url, then "email=", so ext_url must
     * supply the "?" or "&" before the parameter. The server's JSON array decides whether the
     * contact action runs.
     */
    private void checkAndContact(final String ad_id,final String type,final String ad_id1,final String mobile,final String email,final String title,final String url,final String ext_url){

        String requestUrl = url + context.getString(R.string.check_user_response_count) + ext_url+"email="+Uri.encode(userEmail);

        // Volley delivers both callbacks on the main thread, which the toasts and startActivity
        // here require.
        JsonArrayRequest jsObjRequest = new JsonArrayRequest(requestUrl, new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try {
                    // Each element is handled on its own, so an array with two "Ok" entries runs
                    // the action twice. A JSON error stops the loop and is swallowed by the empty
                    // catch.
                    for(int i=0; i < response.length();i++){

                        currentJsonItem = response.getJSONObject(i);

                        // optString returns "" for a missing key, so an entry with no message goes
                        // to the else branch and shows an empty toast.
                        if(currentJsonItem.optString("message").equals("Ok")){

                            if(type.equals("call")){

                                // The country prefix is fixed, so mobile "9876543210" dials
                                // "tel:+919876543210".
                                dialUri = "tel:+91"+mobile;

                                // ACTION_CALL places the call directly instead of opening the
                                // dialler, which is why CALL_PHONE is checked below.
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse(dialUri));

                                // Without CALL_PHONE granted this shows a toast and returns: no call,
                                // no posted response, and the remaining entries are not processed.
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    Toast.makeText(context, "Please allow phone call permission to call", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                context.startActivity(intent);
                                // The call response is posted in the background only after the
                                // dial intent has started.
                                new SendResponseTask().execute(ad_id1, url, ext_url);


                            }else if(type.equals("sms")){

                               // sms and email only record the response through sendAdResponse; no
                               // messaging or mail app is opened here.
                               sendAdResponse(url,ext_url,ad_id);

                            }else if(type.equals("email")){

                                sendAdResponse(url,ext_url,ad_id);
                            }


                        }else{

                            // Shows the server's own refusal text, centred horizontally.
                            Toast toast = Toast.makeText(context, currentJsonItem.optString("message"), Toast.LENGTH_LONG);
                             toast.setGravity(Gravity.CENTER_HORIZONTAL,0,0);
                             toast.show();
                        }

                    }
                }catch (Exception e){    }

            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers network failures and error statuses alike, with one generic message.
                Toast.makeText(context, "Unable to connect. Please try again.", Toast.LENGTH_LONG).show();
            }
        });

        // Hands the request to the shared application queue under the given tag; nothing is sent
        // until the queue runs it.
        ApplicationSingleton.getInstance().addRequestWithTag(jsObjRequest, "tag_json_arry");

    }

    /**
     * Records an sms or email response through Retrofit and reports the server's answer in a
     * toast.
     */
    private void sendAdResponse(String baseUrl,String urlSuffix,String ad_id){                                   //Api call to send ad response

        ApiInterface api = buildApi(baseUrl);
        // Relative path made of the resource string, then urlSuffix, then the query fields.
        // Retrofit requires the base url passed to buildApi to end in "/".
        Call<List<JobListing>> call = api.getResponseAds(context.getString(R.string.mailer_response)+urlSuffix+"ad_id="+ad_id+"&email="+Uri.encode(userEmail));

        // Logs the full URL with the email unencoded, so it can differ from the URL actually
        // requested.
        Log.i("tagurl_",baseUrl+context.getString(R.string.mailer_response)+urlSuffix+"ad_id="+ad_id+"&email="+userEmail);

        call.enqueue(new Callback<List<JobListing>>() {

            @Override
            public void onFailure(Call<List<JobListing>> call, Throwable t) {

                // A failure is only logged; the user gets no toast on this path.
                Log.i("taglist",  "fail: "+t.toString());

                call.cancel();
            }

            @Override
            public void onResponse(Call<List<JobListing>> call, Response<List<JobListing>> response) {
                try {
                    // A null or empty body throws here, is logged and shows a toast; only the first
                    // element's message is checked.
                    List<JobListing> results =  response.body();

                    // Cleared before the message is checked, even when the message check then
                    // throws.
                    pendingResponses.clear();

                    // Only this exact text is treated as a duplicate; any other message, including
                    // an error, shows "Your response has been sent". A null message throws and
                    // falls to the error toast.
                    if(results.get(0).getMessage().equals("You have already responded on this job")){

                        Toast toast = Toast.makeText(context, results.get(0).getMessage(), Toast.LENGTH_SHORT);
                        toast.show();
                    }else{

                        Toast toast = Toast.makeText(context, "Your response has been sent", Toast.LENGTH_SHORT);
                        toast.show();
                    }

                }catch (Exception e){
                    Log.i("taglist",  "error: "+e.toString());
                    Toast.makeText(context, "Could not send your response, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * A new Retrofit instance and OkHttpClient are built on every call; Gson turns the response
     * body into List<JobListing>.
     */
    private ApiInterface buildApi(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(buildHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(ApiInterface.class);
    }

    private OkHttpClient buildHttpClient() {
        // Both read and connect timeouts are 60 seconds; the interceptor rewrites every request
        // sent through this client.
        return new OkHttpClient.Builder()
                .readTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                        // same request with a fixed User-agent header
                        return chain.proceed(chain.request().newBuilder()
                                .header("User-agent", "Mozilla/5.0 (Windows NT 6.1; rv:16.0) Gecko/20100101 Firefox/16.0")
                                .build());
                    }
                })
                .build();
    }


    // Send Ad Response
    private class SendResponseTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Parameters arrive in the order ad_id, baseUrl, urlSuffix, matching the execute call in
         * checkAndContact.
         */
        @Override
        protected String doInBackground(String... params) {
            return postResponse(params[0], params[1], params[2]);
        }

        /**
         * Posts the response as multipart form fields with a one-off Apache client and returns the
         * body or an error text, never throwing for HTTP or I/O errors.
         */
        private String postResponse(String ad_id, String baseUrl, String urlSuffix) {
            HttpClient httpClient = new DefaultHttpClient();

            // Every "?" is removed from the suffix because the fields travel in the body, not the
            // query string.
            HttpPost httpPost = new HttpPost(baseUrl + context.getString(R.string.jobs_response_live) + urlSuffix.replace("?",""));
            String responseString = null;
            try {

                ProgressMultipartEntity entity =
                        new ProgressMultipartEntity(new ProgressMultipartEntity.
                                ProgressListener() {
                            @Override
                            public void onProgress(long num) {
                            }
                        });

                // ad_id and email identify the response; response_source and response_type are
                // fixed codes sent as they stand.
                entity.addPart("ad_id", new StringBody(ad_id));
                entity.addPart("email", new StringBody(userEmail));
                entity.addPart("response_source", new StringBody("4"));
                entity.addPart("response_type", new StringBody("2"));

                httpPost.setEntity(entity);

                // Making server call
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity r_entity = response.getEntity();

                // Only status 200 returns the body; any other status becomes a text naming the
                // code.
                int statusCode = response.getStatusLine().getStatusCode();

                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } finally {
                // Runs on every path, releasing the connections of this single-use client.
                httpClient.getConnectionManager().shutdown();
            }

            return responseString;

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            // The returned string is passed on to the superclass only; nothing here shows it to
            // the user.
            super.onPostExecute(result);
        }

    }

}
