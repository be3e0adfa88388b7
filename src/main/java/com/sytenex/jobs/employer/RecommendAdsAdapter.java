/*
 * Binds a list of Rads records to recommendation cards and handles their contact and detail
 * actions. Each bind fills an avatar, name, title, experience, a location line with an optional
 * computed distance, and a "Last active" line. It also sets the verified icons and the click
 * listeners. The call, SMS and email buttons all go through handleContactAction, which first runs
 * a Volley check keyed by the saved email. Only when that check answers "Ok" does the call path
 * dial and post a response through ResponseTask, or the SMS/email path send one through Retrofit
 * in sendResponse. Tapping the card opens Candidate_Detail_Page with the ad's fields as extras.
 */
package com.sytenex.jobs.employer;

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
import com.sytenex.jobs.ProgressMultipartEntity;
import com.sytenex.jobs.UrlProvider;
import com.sytenex.jobs.Interface.ApiInterface;
import com.sytenex.jobs.POJO.Rads;
import com.sytenex.jobs.R;
import com.sytenex.jobs.seeker.JobListing;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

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
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Adapter over Rads items addressed by list position; item id and view type are both the position,
 * and the click listeners read the list again at click time rather than caching the item.
 */
public class RecommendAdsAdapter extends RecyclerView.Adapter<RecommendAdsAdapter.CandidateViewHolder> {
    /**
     * Holds the caller's list reference as passed in; the item count, every bind and every click
     * read it directly.
     */
    private List<Rads> ads;
    Context context;
    /**
     * Saved login email, read once in the constructor and sent with every server call; it stays
     * null if the lookup threw a NullPointerException.
     */
    String userEmail;
    /**
     * Last JSON object read from the response-count check, overwritten for each element of the
     * returned array.
     */
    JSONObject response;
    /**
     * Reassigned on every bind, and read by the click handlers when the click happens, so a click
     * uses whatever the most recent bind stored.
     */
    public String baseUrl, urlSuffix;
    /**
     * Only cleared, in sendResponse's success callback.
     */
    public List<JobListing> responses= new ArrayList<JobListing>();
    public RecommendAdsAdapter(Context context, List<Rads> ads) {
        this.ads = ads;
        this.context = context;
        // A NullPointerException during the email lookup is swallowed, leaving userEmail null.
        try{
            userEmail = EmailPrefs.getSavedEmail(this.context);
        }
        catch (NullPointerException ignore){}
    }


    /**
     * Great-circle distance by the spherical law of cosines: the arc in degrees times 60 nautical
     * miles per degree times 1.1515 gives statute miles, and "K" converts to km. Example: two
     * points one degree of latitude apart on one meridian give cos(1°), so acos gives 1°, then 60
     * × 1.1515 = 69.09 miles, × 1.609344 ≈ 111.2 km.
     */
    private static double distanceKm(double lat1, double lon1, double lat2, double lon2, String unit) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1))
                * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        // If rounding pushes the cosine sum just above 1, as can happen for identical points, acos
        // returns NaN, and the caller's int cast turns NaN into 0.
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        // Any unit other than "K" leaves the result in miles; a null unit throws
        // NullPointerException.
        if (unit.equals("K")) {
            dist = dist * 1.609344;
        }
        return (dist);
    }

    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Sends a response for one ad through Retrofit, using a relative path built from the
     * mailer_response string, the suffix and an ad_id/email query. Only the email is URI-encoded.
     * The call is enqueued, so this returns at once and the callbacks run later.
     */
    private void sendResponse(String baseUrl, String urlSuffix, final String adid){
        ApiInterface responseApi = createApi(baseUrl);
        retrofit2.Call<List<JobListing>> call = responseApi.getResponseAds(context.getString(R.string.mailer_response)+urlSuffix+"ad_id="+adid+"&email="+Uri.encode(userEmail));
        Log.i("tagurl_",baseUrl+context.getString(R.string.mailer_response)+urlSuffix+"ad_id="+adid+"&email="+userEmail);
        call.enqueue(new retrofit2.Callback<List<JobListing>>() {
            @Override
            public void onResponse(retrofit2.Call<List<JobListing>> call, retrofit2.Response<List<JobListing>> response) {
                try {
                    // A null or empty body makes get(0) throw; the catch below then shows the
                    // "could not send" toast.
                    List<JobListing> jsonResponse = response.body();
                    responses.clear();
                    // Only an exact match of this server text counts as "already responded"; any
                    // other first message is reported as sent.
                    if (jsonResponse.get(0).getMessage().equals("You have already responded on this job")) {
                        Toast.makeText(context, jsonResponse.get(0).getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "Your response has been sent", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Log.i("taglist","error: "+e.toString());
                    Toast.makeText(context, "Could not send your response, please try again", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(retrofit2.Call<List<JobListing>> call, Throwable t) {
                // Failures are only logged here; the user sees no toast on this path.
                Log.i("taglist","fail: "+t.toString());
                call.cancel();
            }
        });

    }

    /**
     * Runs a contact action only after a server check for the current email. Each array element
     * whose message is "Ok" runs the action once, so two "Ok" elements would run it twice. Any
     * other message is shown as a centred toast. Callers pass the ad id as both ad_id and jobId.
     */
    private void handleContactAction(final String ad_id, final String action, final String jobId, final String mobile,
                                     final String email, final String jobTitle, final String baseUrl, final String urlSuffix) {
        // Only the email is URI-encoded; the suffix is appended as-is, so it is expected to end
        // where a query parameter can follow.
        String url = baseUrl + context.getString(R.string.check_user_response_count) + urlSuffix + "email=" + Uri.encode(userEmail);
        JsonArrayRequest jsonArrReq = new JsonArrayRequest(url, new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    for (int i = 0; i < response.length(); i++) {
                        // Stored in the shared field rather than a local, so the field keeps the
                        // last element read.
                        RecommendAdsAdapter.this.response = (JSONObject) response.get(i);
                        if (RecommendAdsAdapter.this.response.optString("message").equals("Ok")) {
                            if (action.equals("call")) {
                                try {
                                    // Prefixes the +91 country code to the raw mobile and stores
                                    // it in the static field shared by all adapter instances.
                                    phoneUri = "tel:+91" + mobile;
                                    Intent phoneIntent = new Intent(
                                            Intent.ACTION_CALL);
                                    phoneIntent.setData(Uri.parse(phoneUri));

                                    // Without CALL_PHONE permission the return leaves the whole
                                    // onResponse. No response is posted and any remaining array
                                    // elements are skipped.
                                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) !=
                                            PackageManager.PERMISSION_GRANTED) {
                                        Toast.makeText(context, "Please allow the call permission to make calls", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    // Exceptions from starting the call are ignored, and control
                                    // still falls through to posting the response.
                                    context.startActivity(phoneIntent);
                                } catch (Exception ignored) {
                                }
                                try {
                                    // Argument order must be ad id, response type "2", base URL,
                                    // suffix, matching how doInBackground passes args[0..3] to
                                    // postResponse.
                                    ResponseTask getResponce = new ResponseTask();
                                    getResponce.execute(new String[]{jobId, "2", baseUrl, urlSuffix});
                                } catch (Exception ignored) {
                                    return;
                                }
                            } else if (action.equals("sms")) {

                                // SMS and email make the same sendResponse call; the action string
                                // itself is not sent to the server on these paths.
                                sendResponse(baseUrl, urlSuffix, ad_id);
                            } else if (action.equals("email")) {

                                sendResponse(baseUrl, urlSuffix, ad_id);
                            }

                        } else {
                            Toast toast2 = Toast.makeText(context, RecommendAdsAdapter.this.response.optString("message"),
                                    Toast.LENGTH_LONG);
                            toast2.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                            toast2.show();
                        }
                    }
                } catch (Exception ignore) {
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, including a non-array reply, ends here with a generic network
                // toast.
                Toast.makeText(context, "Network error, please try again", Toast.LENGTH_SHORT).show();
            }
        });
        // Queued through the app-wide singleton under this tag; the listeners above run when the
        // reply arrives.
        ApplicationSingleton.getInstance().addRequestWithTag(jsonArrReq, "tag_json_arry");
    }

    /**
     * Builds a fresh Retrofit instance and HTTP client on every call. Retrofit requires the base
     * URL to end in "/", or build() throws.
     */
    private ApiInterface createApi(String baseUrl) {
        OkHttpClient httpClient = createHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ApiInterface.class);
    }

    /**
     * 60-second connect and read timeouts; the interceptor rebuilds every request with a fixed
     * desktop-browser User-agent header before proceeding.
     */
    private OkHttpClient createHttpClient() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Request.Builder requestBuilder = request.newBuilder()
                                .header("User-agent", "Mozilla/5.0 (Windows NT 6.1; rv:16.0) Gecko/20100101 Firefox/16.0");
                        Request finalRequest = requestBuilder.build();
                        return chain.proceed(finalRequest);
                    }
                });
        return httpClient.build();
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this throw NullPointerException.
        return ads.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every position its own type, so RecyclerView
        // only reuses a holder for the position it was created for.
        return position;
    }

    @Override
    public CandidateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.employer_search_recommend_ads, parent, false);
        return new CandidateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CandidateViewHolder holder, final int position) {


        // A new UrlProvider on each bind refreshes the shared baseUrl and urlSuffix fields used by
        // the click handlers.
        final UrlProvider urlProvider = new UrlProvider();
        baseUrl = urlProvider.getBaseUrl();
        urlSuffix = urlProvider.getEndpointUrl();

        // A missing image arrives as the literal text "null". A real null from the getter would
        // throw here, since nothing around this block catches it.
        if (ads.get(position).getUser_image().equals("null")) {
            // The colour is keyed by the position, so the same position always gets the same
            // colour.
            int color = com.amulyakhare.textdrawable.util.ColorGenerator.MATERIAL.getColor(Long.valueOf(getItemId(position)));
            // Names that are "null", "NULL" or empty get a "J" placeholder; otherwise the first
            // character is upper-cased, e.g. "ravi" gives "R".
            if (ads.get(position).getUser_name().equals("null")||ads.get(position).getUser_name().equals("NULL")||ads.get(position).getUser_name().isEmpty()) {
                com.amulyakhare.textdrawable.TextDrawable TextDrawable = com.amulyakhare.textdrawable.TextDrawable.builder().buildRound("J", color);
                holder.defaultPicView.setImageDrawable(TextDrawable);
            } else {
                final String letter = ads.get(position).getUser_name().substring(0, 1).toUpperCase();
                com.amulyakhare.textdrawable.TextDrawable TextDrawable2 = com.amulyakhare.textdrawable.TextDrawable.builder().buildRound(letter, color);
                holder.defaultPicView.setImageDrawable(TextDrawable2);

            }
        }
        else {
            // Visibility is switched only on this branch. The letter branch keeps the layout's
            // initial visibility, and per-position view types mean a holder is reused only for the
            // same position.
            holder.picView.setVisibility(View.VISIBLE);
            holder.defaultPicView.setVisibility(View.GONE);
            Picasso.with(context)
                    .load(ads.get(position).getUser_image())
                    .transform(new CircleTransform())
                    .into(holder.picView);
        }

        // Only the literal "null"/"NULL" falls back to "Job Seeker"; an empty name takes the else
        // branch and shows empty text.
        if (ads.get(position).getUser_name().equals("null")||ads.get(position).getUser_name().equals("NULL")) {
            holder.nameText.setText("Job Seeker");
        } else {
            holder.nameText.setAllCaps(true);
            holder.nameText.setText(ads.get(position).getUser_name());
        }


        // An empty title hides the view; nothing in the else branch makes it visible again.
        if (ads.get(position).getAd_title().isEmpty()) {
            holder.titleText.setVisibility(View.GONE);
        } else {
            holder.titleText.setText(ads.get(position).getAd_title());
        }

        // "null" hides the experience row and "Fresher" is shown as-is. "1" gets the singular
        // suffix; anything else gets the plural, e.g. "3" gives "3 Years of Experience".
        // Concatenating the Spanned from Html.fromHtml converts it to plain text.
        if (ads.get(position).getExperience().equals("null")) {
            holder.experienceLayout.setVisibility(View.GONE);
        } else {
            if (ads.get(position).getExperience().equals("Fresher")) {

                holder.experienceText.setText(Html.fromHtml(ads.get(position).getExperience()));
            } else {
                if (ads.get(position).getExperience().equals("1")) {

                    holder.experienceText.setText(Html.fromHtml(ads.get(position).getExperience()) + " Year of Experience");
                } else {

                    holder.experienceText.setText(Html.fromHtml(ads.get(position).getExperience()) + " Years of Experience");
                }
            }

        }

        // Any exception in the location block leaves locationText as it was.
        try {

            // Both coordinates "0.0" or both "Unknown" mean no position, so only the locality and
            // city are shown, or the city alone when the locality is blank or "null".
            if ((ads.get(position).getLatit().equals("0.0") && ads.get(position).getLongit().equals("0.0")) || (ads.get(position).getLatit().equals("Unknown") && ads.get(position).getLongit().equals("Unknown"))) {

                if (ads.get(position).getLocation_locality().equals("")||ads.get(position).getLocation_locality().equals("null")) {
                    holder.locationText.setText(ads.get(position).getLocation_city());
                } else {
                    holder.locationText.setText(ads.get(position).getLocation_locality()+ ", "
                            + ads.get(position).getLocation_city());
                }
            } else {
                // -1 marks "no distance" and survives only if parsing any of the four coordinates
                // fails; the text then omits the distance.
                int distance = -1;

                try {
                    double lati1 = Double.parseDouble(ads.get(position).getLatit());
                    double longi1= Double.parseDouble(ads.get(position).getLongit());
                    double lati2= Double.parseDouble(ads.get(position).getLocation_lat());
                    double longi2 = Double.parseDouble(ads.get(position).getLocation_long());
                    // The int cast truncates toward zero: 0.7 km gives 0 and "Few meters away",
                    // 1.9 gives "1 km away", 12.4 gives "12 kms away".
                    distance = (int) distanceKm(lati1, longi1, lati2, longi2, "K");

                }
                catch(Exception ignore){
                }
                // Same distance wording as the branch below, but without the locality prefix when
                // the locality is blank or "null".
                if (ads.get(position).getLocation_locality().equals("")|| ads.get(position).getLocation_locality().equals("null")) {
                    if (distance < 0) {
                        holder.locationText.setText(ads.get(position).getLocation_city());
                    } else if (distance < 1) {
                        holder.locationText.setText("Few meters away - "+ ads.get(position).getLocation_city());
                    } else {
                        if (distance == 0) {
                            holder.locationText.setText("");
                        } else {
                            if (distance == 1) {
                                holder.locationText.setText(distance + " km away - "+ ads.get(position).getLocation_city());
                            } else {
                                holder.locationText.setText(
                                    distance + " kms away - "+ ads.get(position).getLocation_city());

                            }
                        }

                    }

                } else {

                    if (distance < 0) {
                        holder.locationText.setText(ads.get(position).getLocation_locality()+ ", "
                                + ads.get(position).getLocation_city());
                    } else if (distance < 1) {
                        holder.locationText.setText("Few meters away - "+ ads.get(position).getLocation_locality()+ ", "
                                + ads.get(position).getLocation_city());
                    } else {
                        if (distance == 1) {
                            holder.locationText.setText(
                                    distance + " km away - "+ ads.get(position).getLocation_locality()+ ", "
                                            + ads.get(position).getLocation_city());
                        } else {
                            holder.locationText.setText(
                                    distance + " kms away - "+ ads.get(position).getLocation_locality()+ ", "
                                            + ads.get(position).getLocation_city());
                        }
                    }

                }
            }
        }
        catch (Exception ignore){}

        // The current time is formatted and parsed back so it has whole-second precision like the
        // server strings. All three values are read in the device's default time zone.
        SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String current_date = date_format.format(new Date());
        try {
            Date date1 = date_format.parse(ads.get(position).getUser_last_login());
            Date date2 = date_format.parse(current_date);
            Date date3 = date_format.parse(ads.get(position).getAd_date_updated());
            // d1 is the time since last login and d2 the time since the ad was updated; the
            // smaller, more recent one drives the text.
            long d1 = date2.getTime() - date1.getTime();
            long d2 = date2.getTime() - date3.getTime();
            if (d1 < d2) {
                // Ladder: under 1 min "just now", under 2 min "a minute ago", under 50 min whole
                // minutes, under 90 min "1 hour", under 24 h whole hours, under 48 h "yesterday",
                // otherwise whole days. Example: 130 min = 7,800,000 ms, which is at least 90 min
                // and under 24 h, and 7,800,000 / 3,600,000 = 2, giving "2 hours ago". A future
                // timestamp gives a negative value and "just now".
                if (d1 < 1 * 60 * 1000) {
                    String mins = "Last active - just now";
                    holder.lastLoginText.setText(mins);
                } else {
                    if (d1 < 2 * 60 * 1000) {
                        String mins = "Last active - a minute ago";
                        holder.lastLoginText.setText(mins);
                    } else {
                        if (d1 < 50 * 60 * 1000) {
                            String mins = "Last active - " + d1 / (1 * 60 * 1000) + " minutes ago";
                            holder.lastLoginText.setText(mins);
                        } else {
                            if (d1 < 1 * 90 * 60 * 1000) {
                                String hour = "Last active - 1 hour ago";
                                holder.lastLoginText.setText(hour);
                            } else {
                                if (d1 < 24 * 60 * 60 * 1000) {
                                    String hours = "Last active - " + (d1 / (60 * 60 * 1000)) + " hours ago";
                                    holder.lastLoginText.setText(hours);
                                } else {
                                    if (d1 < 2 * 24 * 60 * 60 * 1000) {
                                        String days = "Last active - yesterday";
                                        holder.lastLoginText.setText(days);
                                    } else {
                                        String days = "Last active - " + d1 / (24 * 60 * 60 * 1000) + " days ago";
                                        holder.lastLoginText.setText(days);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Same ladder applied to the ad-update age when it is the more recent of the two.
                if (d2 < 1 * 60 * 1000) {
                    String mins = "Last active - just now";
                    holder.lastLoginText.setText(mins);
                } else {
                    if (d2 < 2 * 60 * 1000) {
                        String mins = "Last active - a minute ago";
                        holder.lastLoginText.setText(mins);
                    } else {
                        if (d2 < 50 * 60 * 1000) {
                            String mins = "Last active - " + d2 / (1 * 60 * 1000) + " minutes ago";
                            holder.lastLoginText.setText(mins);
                        } else {
                            if (d2 < 1 * 90 * 60 * 1000) {
                                String hour = "Last active - 1 hour ago";
                                holder.lastLoginText.setText(hour);
                            } else {
                                if (d2 < 24 * 60 * 60 * 1000) {
                                    String hours = "Last active - " + (d2 / (60 * 60 * 1000)) + " hours ago";
                                    holder.lastLoginText.setText(hours);
                                } else {
                                    if (d2 < 2 * 24 * 60 * 60 * 1000) {
                                        String days = "Last active - yesterday";
                                        holder.lastLoginText.setText(days);
                                    } else {
                                        String days = "Last active - " + d2 / (24 * 60 * 60 * 1000) + " days ago";
                                        holder.lastLoginText.setText(days);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (ParseException ignore) {
        }

        // Only the exact text "not verified" shows plain icons; any other status, including
        // "null", shows the verified ones.
        if (ads.get(position).getMobile_status().equals("not verified")) {
            holder.callVerifiedIcon.setImageResource(R.drawable.call);
            holder.smsVerifiedIcon.setImageResource(R.drawable.sms);
        } else {
            holder.callVerifiedIcon.setImageResource(R.drawable.call_verified);
            holder.smsVerifiedIcon.setImageResource(R.drawable.sms_verified);
        }

        // Each listener captures the position passed to this bind and reads the list again at
        // click time.
        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                handleContactAction(ads.get(position).getAd_id(), "call", ads.get(position).getAd_id(),
                        ads.get(position).getUser_mobile(), ads.get(position).getUser_email(), ads.get(position).getAd_title(), baseUrl, urlSuffix);

            }
        });

        holder.smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SMS and email buttons toast before the check starts; the call button does
                // not.
                Toast.makeText(context, "please wait..", Toast.LENGTH_LONG).show();
                handleContactAction(ads.get(position).getAd_id(), "sms", ads.get(position).getAd_id(),
                        ads.get(position).getUser_mobile(), ads.get(position).getUser_email(), ads.get(position).getAd_title(), baseUrl, urlSuffix);
            }
        });

        // A mobile of "null" or empty shows the without-mobile layout instead of the with-mobile
        // one.
        if (ads.get(position).getUser_mobile().equals("null") || ads.get(position).getUser_mobile().isEmpty()) {
            holder.withoutMobileLayout.setVisibility(View.VISIBLE);
            holder.withMobileLayout.setVisibility(View.GONE);
        } else {
            holder.withoutMobileLayout.setVisibility(View.GONE);
            holder.withMobileLayout.setVisibility(View.VISIBLE);
        }

        holder.emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "please wait..", Toast.LENGTH_LONG).show();
                handleContactAction(ads.get(position).getAd_id(), "email", ads.get(position).getAd_id(),
                        ads.get(position).getUser_mobile(), ads.get(position).getUser_email(), ads.get(position).getAd_title(), baseUrl, urlSuffix);
            }
        });

        // Opens the detail screen with the item's fields as extras; the salary extra strips
        // punctuation characters from the price first.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starting an activity from this context works when it is an Activity context; the
                // adapter does not add a new-task flag.
                Intent intent = new Intent(context, Candidate_Detail_Page.class);
                intent.putExtra("category_name", ads.get(position).getCat_name());
                //Adding the ad_Id to Intent
                intent.putExtra("ad_id", ads.get(position).getAd_id());
                intent.putExtra("social_profile", ads.get(position).getSocial_profile());
                intent.putExtra("user_last_login", ads.get(position).getUser_last_login());

                intent.putExtra("feedurl", ads.get(position).getFeed_url());
                intent.putExtra("ad_title", ads.get(position).getAd_title());
                //adding price to intent
                intent.putExtra("salary", ads.get(position).getPrice().replaceAll("[!\"#$%&'()*+-./:;<=>?@\\^_{|}~`,.\\[\\]]*", ""));
                //Adding Email to Intent
                intent.putExtra("ad_Email", ads.get(position).getUser_email());
                intent.putExtra("ad_description", ads.get(position).getAd_description());
                intent.putExtra("ad_latitude", ads.get(position).getLocation_lat());
                intent.putExtra("ad_longitude", ads.get(position).getLocation_long());
                intent.putExtra("ad_userName", ads.get(position).getUser_name());
                intent.putExtra("ad_company_name", ads.get(position).getCompany());
                intent.putExtra("ad_designation", ads.get(position).getDesignation());
                intent.putExtra("ad_experience", ads.get(position).getExperience());
                intent.putExtra("ad_qualification", ads.get(position).getQualification());
                intent.putExtra("ad_user_id", ads.get(position).getUser_id());
                intent.putExtra("ad_mobile_no", ads.get(position).getUser_mobile());
                intent.putExtra("mobile_status", ads.get(position).getMobile_status());
                intent.putExtra("ad_user_image", ads.get(position).getUser_image());

                intent.putExtra("ad_address1", ads.get(position).getLocation_address());
                intent.putExtra("ad_address2", ads.get(position).getLocation_locality());
                intent.putExtra("ad_address3", ads.get(position).getLocation_city());
                intent.putExtra("ad_address4", ads.get(position).getLocation_state());
                intent.putExtra("ad_address6", ads.get(position).getLocation_country());
                intent.putExtra("location_full_address", ads.get(position).getLocation_full_address());

                intent.putExtra("latit", ads.get(position).getLatit());
                intent.putExtra("longit", ads.get(position).getLongit());
                intent.putExtra("ad_date_updated", ads.get(position).getAd_date_updated());

                context.startActivity(intent);

            }
        });
    }

    /**
     * Static, so one value is shared by every adapter instance; it is written only on the call
     * path.
     */
    private static String phoneUri;

    /**
     * Looks up each child view once at creation so binding avoids repeated lookups. Each cast must
     * match the widget type in the layout, or construction throws ClassCastException.
     */
    public class CandidateViewHolder extends RecyclerView.ViewHolder {

        TextView nameText, experienceText, titleText, locationText, callButton, smsButton, emailButton, lastLoginText;
        LinearLayout mainLayout, experienceLayout, withMobileLayout, withoutMobileLayout, locationLayout, lastVisitLayout;
        ImageView callVerifiedIcon, smsVerifiedIcon, shortlistIcon, shortlistIcon1, defaultPicView, picView;

        public CandidateViewHolder(View itemView) {
            super(itemView);
            nameText    = (TextView) itemView.findViewById(R.id.candidate_name);
            experienceText  = (TextView) itemView.findViewById(R.id.candidate_experience);
            titleText   = (TextView) itemView.findViewById(R.id.candidate_title);
            locationText    = (TextView) itemView.findViewById(R.id.candidate_diat);
            callButton  = (TextView) itemView.findViewById(R.id.candidate_call);
            smsButton   = (TextView) itemView.findViewById(R.id.candidate_sms);
            emailButton = (TextView) itemView.findViewById(R.id.candidate_email);
            lastLoginText   = (TextView) itemView.findViewById(R.id.candidate_last_login);
            mainLayout   = (LinearLayout) itemView.findViewById(R.id.candidate_main_layout);
            experienceLayout    = (LinearLayout) itemView.findViewById(R.id.experience_layout);
            withMobileLayout    = (LinearLayout) itemView.findViewById(R.id.with_mobile_lay);
            withoutMobileLayout = (LinearLayout) itemView.findViewById(R.id.without_mobile_lay);
            locationLayout  = (LinearLayout) itemView.findViewById(R.id.location_layout);
            lastVisitLayout = (LinearLayout) itemView.findViewById(R.id.last_visit_layout);

            callVerifiedIcon    = (ImageView) itemView.findViewById(R.id.canditate_verified);
            smsVerifiedIcon     = (ImageView) itemView.findViewById(R.id.sms_verified);
            shortlistIcon       = (ImageView) itemView.findViewById(R.id.shortlist);
            shortlistIcon1      = (ImageView) itemView.findViewById(R.id.shortlist1);
            defaultPicView      = (ImageView) itemView.findViewById(R.id.candidate_default_pic);
            picView             = (ImageView) itemView.findViewById(R.id.candidate_pic);

        }
    }


    /**
     * Posts one response record off the main thread. onPostExecute passes the resulting string
     * only to the base implementation, so the result is neither shown nor parsed.
     */
    private class ResponseTask extends AsyncTask<String, Integer, String> {

        @SuppressWarnings("unused")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            // Needs at least four arguments, otherwise it throws ArrayIndexOutOfBoundsException on
            // the background thread.
            return runInBackground(args[0], args[1], args[2], args[3]);
        }

        protected String runInBackground(String... args) {
            return postResponse(args[0], args[1], args[2], args[3]);
        }

        // This method is called from UI thread
        @Override
        protected void onPostExecute(String result) {
            deliverResult(result);

        }

        protected void deliverResult(String result) {
            super.onPostExecute(result);

        }

        @SuppressWarnings("unused")
        @Override
        protected void onProgressUpdate(Integer... values) {
            reportProgress(values);
        }

        protected void reportProgress(Integer... values) {
        }

        /**
         * Multipart POST carrying ad_id, email, a fixed response_source of "4" and the given
         * response_type. The "?" is removed from the suffix because the fields travel in the body,
         * not the query. A 200 reply returns the body; any other status returns an error string
         * with the code; protocol and I/O failures return the exception text.
         */
        private String postResponse(String id, String response, String baseUrl, String urlSuffix) {
            String jsonResult = "";

            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(baseUrl + context.getString(R.string.jobs_response_live) + urlSuffix.replace("?", ""));

            HttpResponse response1;
            try {
                // The progress callback is left empty, so upload progress is not reported.
                ProgressMultipartEntity entityBuilder = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {
                    @Override
                    public void onProgress(long progress) {
                    }
                });
                entityBuilder.addPart("ad_id", new StringBody(id));
                entityBuilder.addPart("email", new StringBody(userEmail));
                entityBuilder.addPart("response_source", new StringBody("4"));
                entityBuilder.addPart("response_type", new StringBody(response));

                httpPost.setEntity(entityBuilder);

                response1 = httpClient.execute(httpPost);
                HttpEntity resEntity = response1.getEntity();
                final int statusCode = response1.getStatusLine().getStatusCode();
                if (statusCode == HttpStatus.SC_OK) {
                    jsonResult = EntityUtils.toString(resEntity);
                } else {
                    jsonResult = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                jsonResult = e.toString();
            } catch (IOException e) {
                jsonResult = e.toString();

            } finally {
                // A new client is created on every call, so its connection manager is shut down
                // whether the request succeeded or threw.
                httpClient.getConnectionManager().shutdown();
            }

            return jsonResult;
        }
    }

}
