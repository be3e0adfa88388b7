/*
 * Adapts a list of Cads job ads to a RecyclerView in which rows 4, 15, 26 and so on are Google
 * AdView banners and all other rows are card_view_row cards filled by bindAdView. Binding shows
 * salary, title, company, experience, contact buttons, distance, rating and qualification, and
 * attaches click handlers. When the SessionTable login flag is false, the call, SMS and email
 * buttons open the login screen. Otherwise checkUserAndContact asks the server through Volley, and
 * on "Ok" it either dials and posts a contact record with ContactResponseTask or calls
 * fetchAdResponses, which uses Retrofit and may open Response_Boost. The feed button runs
 * FeedCountTask and FeedResponseTask and opens Url_Webview, passing the baseUrl and urlSuffix
 * fields as they stand at click time.
 */
package com.sytenex.jobs.seeker;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.sytenex.jobs.ApplicationSingleton;
import com.sytenex.jobs.EmailPrefs;
import com.sytenex.jobs.Interface.ApiInterface;
import com.sytenex.jobs.Login_Page;
import com.sytenex.jobs.POJO.Cads;
import com.sytenex.jobs.ProgressMultipartEntity;
import com.sytenex.jobs.R;
import com.sytenex.jobs.UrlProvider;
import com.sytenex.jobs.Url_Webview;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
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

 /**
  * ads is indexed by job, not by adapter row. getItemCount, getItemViewType and the row-to-job
  * arithmetic in bindAdView all assume the same ad pattern, so changing one means changing all
  * three.
  */
 public class JobAdapter extends RecyclerView.Adapter<JobAdapter.AdViewHolder> {
    private String loginItem;
    private String itemKey;
    private String latitude;
    private String longitude;
    /**
     * Read once in the constructor and left null if EmailPrefs throws. The Volley query, the
     * Retrofit query and the contact and feed POST bodies all send this field.
     */
    String userEmail = null;
    /**
     * adId and userMobile are overwritten on every bind with the values of the row just bound. The
     * click handlers read ads.get(position) directly instead of these fields.
     */
    public String adId;
    public String userMobile;
    /**
     * Set only in the call branch, just before the dialer intent is built.
     */
    public String callUri;
    /**
     * Refreshed from SharedPreferences on every bind. The click handlers read it when clicked, so
     * they see the value from the most recent bind.
     */
    boolean logedIn;
    private Context context;
    private List<Cads> ads;
    /**
     * Static, so it is shared by every adapter instance and holds whatever distance the latest
     * bind computed or reset.
     */
    static int distanceKm;
    private double parsedLatitude;
    private double parsedLongitude;
    /**
     * Static and rewritten on each bind from the row's location_lat and location_long. It falls
     * back to 0.0 for both when either value fails to parse.
     */
    public static double userLongitude = 0.0;
    public static double userLatitude = 0.0;
    /**
     * getItemViewType returns these values, and buildViewHolder receives them as its i argument to
     * choose between an AdView and an inflated card.
     */
    private int VIEW_TYPE_AD = 0;
    private int VIEW_TYPE_ITEM = 1;
    /**
     * Cleared and refilled by each fetchAdResponses result, then handed to Response_Boost inside
     * the intent bundle.
     */
    public List<JobListing> resultList = new ArrayList<JobListing>();
    /**
     * Any exception from EmailPrefs is swallowed, so the adapter still builds with userEmail null.
     */
    public JobAdapter(Context context, List<Cads> ads,
                      String loginItem,
                      String itemKey) {
        this.context = context;
        this.ads = ads;
        this.loginItem = loginItem;
        this.itemKey = itemKey;
        try {
            userEmail = EmailPrefs.getSavedEmail(context);
        } catch (Exception e) {
        }
    }
    /**
     * Worked numbers: 3 jobs give (3+6)/10 = 0 ad slots; 4 jobs give 1, at row 4 after the fourth
     * job; 13 jobs give 14 rows; 14 jobs give 2 slots, at rows 4 and 15. The k-th slot exists once
     * there are 10k−6 jobs.
     */
    @Override
    public int getItemCount() {
        // The jobs plus the ad slots among them.
        return ads.size() + (ads.size() + 6) / 10;
    }
    /**
     * Builds a new Retrofit instance with a new OkHttp client and a Gson converter on every call.
     * Nothing is cached between requests.
     */
    private ApiInterface createApi(String url) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(buildHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ApiInterface.class);
    }
    /**
     * Both are set in bindAdView from UrlProvider and read by the click handlers and all request
     * builders.
     */
    public String baseUrl;
    public String urlSuffix;
    /**
     * The adTitle argument is not read. The query sends the adapter's userEmail field, URL-encoded
     * with Uri.encode.
     */
    private void checkUserAndContact(final String callOrSms, final String adId,
                                     final String userMobile, final String userEmail, final String adTitle,
                                     final String baseUrl, final String urlSuffix) {

        String urlString = baseUrl + this.context.getString(R.string.check_user_response_count) + urlSuffix + "email=" + Uri.encode(this.userEmail);
        final JsonArrayRequest jsonArrReq = new JsonArrayRequest(urlString, new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray array) {
                try {
                    // Each array element is handled on its own, so several "Ok" entries would
                    // trigger the chosen action once per entry.
                    for (int i = 0; i < array.length(); i++) {
                        responseJson = array.getJSONObject(i);
                        if (responseJson.optString("message").equals("Ok")) {
                            if (callOrSms.equals("call")) {
                                // The stored mobile number gets a "+91" prefix. ACTION_CALL dials
                                // straight away instead of opening the dialer for confirmation.
                                callUri = "tel:" + "+91" + userMobile;
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse(callUri));
                                // Without CALL_PHONE permission the listener returns at once:
                                // nothing is dialed, no response record is posted, and any later
                                // array elements are skipped.
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }

                                context.startActivity(intent);

                                // Runs only after the dialer activity has been started. The
                                // argument order is (adId, baseUrl, urlSuffix).
                                new ContactResponseTask().execute(adId, baseUrl, urlSuffix);
                            } else if (callOrSms.equals("sms")){
                                // SMS and email take the same path. Both go to fetchAdResponses
                                // with this row's ad id.
                                fetchAdResponses(baseUrl, urlSuffix, adId);
                            }else if (callOrSms.equals("email")){
                                fetchAdResponses(baseUrl, urlSuffix, adId);
                            }

                        } else {
                            // Any message other than "Ok" is shown to the user exactly as the
                            // server sent it.
                            Toast toast = Toast.makeText(context, responseJson.optString("message"), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                            toast.show();
                        }
                    }
                } catch (Exception e) {
                    // Covers any exception in the loop, such as an element that is not a JSON
                    // object.
                    Toast.makeText(context, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or parse failure on the Volley side gets the same generic toast as an
                // exception in the success handler.
                Toast.makeText(context, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
            }
        });

        // Adding request to request queue
        ApplicationSingleton.getInstance().addRequestWithTag(jsonArrReq, "tag_json_arry");
    }

    /**
     * Overwritten with each element in checkUserAndContact's loop, so it holds the last element
     * read.
     */
    JSONObject responseJson;

    /**
     * Created by the call branch of checkUserAndContact. doInBackground expects params in the
     * order (adId, baseUrl, urlSuffix).
     */
    private class ContactResponseTask extends AsyncTask<String, Integer, String> {
        /**
         * Returns the response body on HTTP 200, an "Error occurred!" string with the status code
         * otherwise, or an exception's toString on a client or I/O failure. The caller ignores all
         * three.
         */
        private String postContactResponse(String adId, String baseUrl, String urlSuffix) {
            String finalResult = "";
            HttpClient httpClient = new DefaultHttpClient();
            // Every "?" is removed from urlSuffix, so the POST URL has no query string; ad_id and
            // email travel as multipart parts instead.
            HttpPost httpPost = new HttpPost(baseUrl + context.getString(R.string.jobs_response_live) + urlSuffix.replace("?", ""));
            try {
                ProgressMultipartEntity entity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {
                    @Override
                    public void onProgress(long num) {
                    }
                });
                // response_source "4" and response_type "2" mark this as the call contact.
                // FeedResponseTask posts to the same resource with type "5".
                entity.addPart("ad_id", new StringBody(adId));
                entity.addPart("email", new StringBody(userEmail));
                entity.addPart("response_source", new StringBody("4"));
                entity.addPart("response_type", new StringBody("2"));
                httpPost.setEntity(entity);
                // Blocking call, allowed here because postContactResponse runs only from
                // doInBackground.
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity httpEntity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    return EntityUtils.toString(httpEntity);
                } else {
                    return "Error occurred! Http Status Code: "
                            + statusCode;
                }
            } catch (ClientProtocolException e) {
                finalResult = e.toString();
            } catch (IOException e) {
                finalResult = e.toString();
            } finally {
                // Runs on every path, including the returns inside try, so the client's
                // connections are always released.
                httpClient.getConnectionManager().shutdown();
            }
            // Reached only after a caught exception; finalResult then holds its text.
            return finalResult;
        }
        @Override
        protected String doInBackground(String... params) {
            // Fixed argument order: a call that swaps these would post the base URL as the ad id.
            return postContactResponse(params[0], params[1], params[2]);
        }
        @Override
        protected void onPostExecute(String result) {
            // The result string is discarded, so the user gets no sign of whether the POST
            // succeeded.
            super.onPostExecute(result);
        }
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Posts only the ad id to the feeds_ad_count resource. params are read as (baseUrl, urlSuffix,
     * adId), unlike the other two tasks.
     */
    private class FeedCountTask extends AsyncTask<String, Integer, String> {
        private String postFeedCount(String baseUrl, String urlSuffix, String adId) {
            String finalResult = "";
            HttpClient httpClient = new DefaultHttpClient();
            // Same URL shape as the contact POST: base, resource string, then urlSuffix with every
            // "?" removed.
            HttpPost httpPost = new HttpPost(baseUrl + context.getString(R.string.feeds_ad_count) + urlSuffix.replace("?", ""));
            try {
                ProgressMultipartEntity entity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {
                    @Override
                    public void onProgress(long num) {
                    }
                });
                // The only part sent. No email or response type is posted for the count.
                entity.addPart("ad_id", new StringBody(adId));
                httpPost.setEntity(entity);
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity httpEntity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    return EntityUtils.toString(httpEntity);
                } else {
                    return "Error occurred! Http Status Code: "
                            + statusCode;
                }
            } catch (ClientProtocolException e) {
                finalResult = e.toString();
            } catch (IOException e) {
                finalResult = e.toString();
            } finally {
                // Shuts down the client's connections on every path, as in ContactResponseTask.
                httpClient.getConnectionManager().shutdown();
            }
            return finalResult;
        }
        @Override
        protected String doInBackground(String... params) {
            return postFeedCount(params[0], params[1], params[2]);
        }
        @Override
        protected void onPostExecute(String result) {
            // The result is ignored here too.
            super.onPostExecute(result);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Used for SMS and email contact after checkUserAndContact gets "Ok". The outcome is read from
     * the first JobListing's message.
     */
    private void fetchAdResponses(String baseUrl, String urlSuffix, final String adId) {
        ApiInterface api = createApi(baseUrl);
        // The relative path is resolved against baseUrl, which must end in "/" because Retrofit
        // rejects a base URL without one. The POST tasks strip "?" from this same urlSuffix, so
        // here it is what separates the path from "ad_id=".
        Call<List<JobListing>> call = api.getResponseAds(context.getString(R.string.mailer_response) + urlSuffix + "ad_id=" + adId + "&email=" + Uri.encode(this.userEmail));
        Log.i("tagurl_", baseUrl + context.getString(R.string.mailer_response) + urlSuffix + "ad_id=" + adId + "&email=" + this.userEmail);
        // Asynchronous: the method returns at once and the outcome arrives in the callbacks below.
        call.enqueue(new Callback<List<JobListing>>() {
            @Override
            public void onResponse(Call<List<JobListing>> call, Response<List<JobListing>> response) {

                try {
                    List<JobListing> responseAdsData = response.body();

                    // Clearing first means resultList holds only this response, even if an earlier
                    // one failed part-way.
                    resultList.clear();

                    // Only the first element's message decides the outcome. An empty list throws
                    // IndexOutOfBoundsException and a null body throws NullPointerException. Both
                    // end in the catch below, which logs and tells the user.
                    if (responseAdsData.get(0).getMessage().equals("You have already responded on this job")) {
                        Toast.makeText(context, responseAdsData.get(0).getMessage(), Toast.LENGTH_SHORT).show();
                    } else if (responseAdsData.get(0).getMessage().equals("result found")) {

                        // Copies every element, including the first one that carried the message.
                        for (int i = 0; i < responseAdsData.size(); i++) {
                            JobListing responseJobListing = responseAdsData.get(i);
                            resultList.add(responseJobListing);
                        }

                        // Response_Boost receives the ad id, the fixed role "seeker" and the full
                        // list under "data_list".
                        Intent intent = new Intent(context, Response_Boost.class);
                        intent.putExtra("ad_id", adId);
                        intent.putExtra("who", "seeker");
                        Bundle b = new Bundle();
                        // resultList is an ArrayList, which implements Serializable, so the cast
                        // holds for the list itself.
                        b.putSerializable("data_list", (Serializable) resultList);
                        intent.putExtras(b);
                        context.startActivity(intent);

                    } else {
                         // Any first message other than the two above is treated as a successful
                         // application.
                         Log.i("tagtest2",adId);
                        Toast.makeText(context, "You have successfully applied", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.i("taglist", "error: " + e.toString());
                    Toast.makeText(context, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<List<JobListing>> call, Throwable t) {
                // A transport failure is only logged; the user sees no toast.
                Log.i("taglist", "fail: " + t.toString());
                call.cancel();
            }
        });
    }

    /**
     * Posts the feed-ad response record off the main thread. The arguments are (adId, baseUrl,
     * urlSuffix), and the result is ignored.
     */
    private class FeedResponseTask extends AsyncTask<String, Integer, String> {
        /**
         * Same resource and status handling as postContactResponse, and the same adapter userEmail
         * field is sent.
         */
        private String postFeedResponse(String adId, String baseUrl, String urlSuffix) {
            String finalResult = "";
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(baseUrl + context.getString(R.string.jobs_response_live) + urlSuffix.replace("?", ""));
            try {
                ProgressMultipartEntity entity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {
                    @Override
                    public void onProgress(long num) {

                    }
                });
                entity.addPart("ad_id", new StringBody(adId));
                entity.addPart("email", new StringBody(userEmail));
                entity.addPart("response_source", new StringBody("4"));
                // Type "5" and ad_type "feed_ad" separate this record from the call contact, which
                // posts type "2" and no ad_type.
                entity.addPart("response_type", new StringBody("5"));
                entity.addPart("ad_type", new StringBody("feed_ad"));
                httpPost.setEntity(entity);
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity httpEntity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    return EntityUtils.toString(httpEntity);
                } else {
                    return "Error occurred! Http Status Code: "
                            + statusCode;
                }
            } catch (ClientProtocolException e) {
                finalResult = e.toString();
            } catch (IOException e) {
                finalResult = e.toString();
            } finally {
                // Releases connections on every path, as in the other two tasks.
                httpClient.getConnectionManager().shutdown();
            }
            return finalResult;
        }

        @Override
        protected String doInBackground(String... params) {
            // Called as (adId, baseUrl, urlSuffix) from the feed button.
            return postFeedResponse(params[0], params[1], params[2]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Degrees to radians, e.g. 180 becomes π.
     */
    private static double toRadians(double deg) {
        return Math.PI * deg / 180.0;
    }
    /**
     * Uses the spherical law of cosines and returns kilometres when unit is "K" and miles for any
     * other unit. bindAdView always passes "K".
     */
    private static double distanceBetween(double latitudeFrom, double longitudeFrom,
                                          double latitudeTo, double longitudeTo, String unit) {
        double theta = longitudeFrom - longitudeTo;
        double dist = Math.sin(toRadians(latitudeFrom)) * Math.sin(toRadians(latitudeTo)) + Math.cos(toRadians(latitudeFrom))
                * Math.cos(toRadians(latitudeTo)) * Math.cos(toRadians(theta));
        // Rounding can push the cosine sum just above 1 for identical or very close points.
        // Math.acos then returns NaN, and the (int) cast in bindAdView turns NaN into 0.
        dist = Math.acos(dist);
        dist = toDegrees(dist);
        // One degree of arc is 60 nautical miles, and 1.1515 converts those to statute miles. For
        // example, points 1 degree apart on a meridian give 60 × 1.1515 = 69.09 miles, then
        // ×1.609344 ≈ 111.19 km.
        dist = dist * 60 * 1.1515;
        if (unit.equals("K")) {
            dist = dist * 1.609344; //Convert miles to kilometres
        }
        //Else miles
        return (dist);
    }

    /**
     * Radians to degrees, the inverse of toRadians.
     */
    private static double toDegrees(double rad) {
        return 180.0 * rad / Math.PI;
    }

    /**
     * Built again for every createApi call: 60-second connect and read timeouts, plus an
     * interceptor applied to every request.
     */
    private OkHttpClient buildHttpClient() {
        OkHttpClient httpClient2=new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                        // header() replaces any existing User-agent value, so every Retrofit
                        // request goes out with this fixed desktop browser string.
                        return chain.proceed(chain.request().newBuilder().header("User-agent", "Mozilla/5.0 (Windows NT 6.1; rv:16.0) Gecko/20100101 Firefox/16.0").build());
                    }
                })
                .build();
        return httpClient2;
    }
  /**
   * Uses the adapter row as the id, so ids follow position and not the job.
   */
  @Override
    public long getItemId(int i) {
        return i;
    }
    /**
     * One holder type serves both view types. For ad rows it wraps the AdView, and bindAdView
     * never touches its fields.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout avgRatingCircleLayout;
        TextView titleText;
        TextView avgRatingText;
        TextView companyNameText;
        TextView ratingCountText;
        LinearLayout companyNameLayout;
        RatingBar starRating;
        RatingBar secondaryRatingBar;
        LinearLayout defaultRatingLayout;
        TextView jobLocationText;
        LinearLayout jobLocationLayout;
        LinearLayout experienceLayout;
        TextView experienceText;
        TextView salaryText;
        LinearLayout adItemLayout;
        LinearLayout callButton;
        LinearLayout smsButton;
        LinearLayout feedAdButton;
        LinearLayout emailAdButton;
        LinearLayout contentLayout;
        ImageView shortlistIconAlt;
        ImageView shortlistIcon;
        ImageView smsVerifiedIcon;
        ImageView candidateVerifiedIcon;
        LinearLayout callSmsLayout;
        LinearLayout emailLayout;
        LinearLayout jobEducationLayout;
        TextView jobEducationText;
        /**
         * Every lookup refers to an id in card_view_row. The fields are used only for item rows.
         */
        public AdViewHolder(View v) {
            super(v);
            titleText = (TextView) v.findViewById(R.id.ad_title);
            ratingCountText = (TextView) v.findViewById(R.id.ratingcount);
            avgRatingText = (TextView) v.findViewById(R.id.av_ra);
            starRating = (RatingBar) v.findViewById(R.id.stars);
            secondaryRatingBar = (RatingBar) v.findViewById(R.id.stars1);
            jobLocationText = (TextView) v.findViewById(R.id.j_loc_t);
            companyNameText = (TextView) v.findViewById(R.id.com_name);
            experienceText = (TextView) v.findViewById(R.id.experience);
            salaryText = (TextView) v.findViewById(R.id.salary);
            adItemLayout = (LinearLayout) v.findViewById(R.id.linear);
            avgRatingCircleLayout = (LinearLayout) v.findViewById(R.id.av_ra_circle);
            defaultRatingLayout = (LinearLayout) v.findViewById(R.id.defaultN);
            emailAdButton = (LinearLayout) v.findViewById(R.id.email_ad);
            jobLocationLayout = (LinearLayout) v.findViewById(R.id.j_loc);
            contentLayout = (LinearLayout) v.findViewById(R.id.ll2);
            companyNameLayout = (LinearLayout) v.findViewById(R.id.j_co_name);
            callButton = (LinearLayout) v.findViewById(R.id.call);
            smsButton = (LinearLayout) v.findViewById(R.id.sms);
            feedAdButton = (LinearLayout) v.findViewById(R.id.feed_ad);
            experienceLayout = (LinearLayout) v.findViewById(R.id.j_experi01);
            candidateVerifiedIcon = (ImageView) v.findViewById(R.id.canditate_verified);
            smsVerifiedIcon = (ImageView) v.findViewById(R.id.sms_verified);
            shortlistIcon = (ImageView) v.findViewById(R.id.shortlist);
            callSmsLayout = (LinearLayout) v.findViewById(R.id.Liniar1);
            emailLayout = (LinearLayout) v.findViewById(R.id.Liniar2);
            shortlistIconAlt = (ImageView) v.findViewById(R.id.shortlist1);
            jobEducationLayout = (LinearLayout) v.findViewById(R.id.job_edu);
            jobEducationText = (TextView) v.findViewById(R.id.job_edu_t);
        }
    }
    /**
     * i is the view type from getItemViewType, not a position. VIEW_TYPE_AD builds a banner in
     * code; anything else inflates card_view_row without attaching it to the parent.
     */
    public AdViewHolder buildViewHolder(ViewGroup parent, int i) {
        if (i == VIEW_TYPE_AD) {
            AdView adView = new AdView(context);
            // AdSize is in dp: 340 by 150. The layout params below make the row full width and 160
            // dp tall.
            adView.setAdSize(new AdSize(340, 150));
            adView.setAdUnitId(context.getString(R.string.listing_native_ad_id));
            adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            final float scale = context.getResources().getDisplayMetrics().density;
            // Converts 160 dp to pixels with rounding. At density 2.0 this is 320.5, truncated to
            // 320 px; at 1.5 it is 240.5, giving 240 px.
            int pixels = (int) (160 * scale + 0.5f);
            adView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    pixels));
            AdRequest request = new AdRequest.Builder().build();
            // The ad loads once when the holder is created, not on bind, so a recycled ad row
            // keeps its loaded ad.
            adView.loadAd(request);
            return  new AdViewHolder(adView);
        } else {
            View itemView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.card_view_row, parent, false);
            return new AdViewHolder(itemView);
        }
    }
    // Every 11th row, starting at position 4, is a banner ad slot
    @Override
    public int getItemViewType(int position) {
        // Positions 4, 15, 26 and so on (position % 11 == 4) are ad slots; the jobs fill the other
        // rows in order.
        if (position % 11 ==4) {
            return VIEW_TYPE_AD;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }
    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Delegates to buildViewHolder, which is also public.
        return buildViewHolder(parent,i);
    }
    /**
     * row is the adapter position. Ad rows fall through with nothing bound, because the AdView
     * fills itself.
     */
    public void bindAdView(final AdViewHolder holder, final int row) {
        // The job of this row: its index in ads skips the ad slots before it.
        final int position = row - (row + 7) / 11;
        // Read again on every bind, so a login elsewhere takes effect for the click handlers once
        // any row is rebound.
        logedIn = context.getSharedPreferences("SessionTable", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false);
        final UrlProvider myUrl = new UrlProvider();
        // Every request URL is built as base + resource string + urlSuffix + query parameters.
        baseUrl = myUrl.getBaseUrl();
        urlSuffix = myUrl.getEndpointUrl();
        // Mirrors the test in getItemViewType. The ads.get calls below are reached only for item
        // rows, where position is a valid job index.
        if (row % 11 != 4) {
            try {
                // The price is shown only when it is non-empty and is none of "0", "00",
                // "Negotiable" or the literal "null". A null price throws into the empty catch,
                // and the salary text is not set.
                if (!ads.get(position).getPrice().isEmpty() && !ads.get(position).getPrice().equals("0") && !ads.get(position).getPrice().equals("Negotiable") && !ads.get(position).getPrice().equals("") && !ads.get(position).getPrice().equals("00") && !ads.get(position).getPrice().equals("null")) {
                    holder.salaryText.setText("Salary " + ads.get(position).getPrice());
                } else {
                    holder.salaryText.setText("Salary negotiable");
                }
            } catch (Exception e) {
            }
            // These adapter fields end up holding the values of whichever row was bound last.
            adId = ads.get(position).getAd_id();
            userMobile = ads.get(position).getUser_mobile();
            // An empty title hides the title view entirely instead of showing a blank line.
            if (ads.get(position).getAd_title().isEmpty()) {
                holder.titleText.setVisibility(View.GONE);
            } else {
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(ads.get(position).getAd_title());
            }

            try {
                // The server sends a missing company as the string "null". A real null throws
                // NullPointerException, which is swallowed, and the layout's visibility is left as
                // it was.
                if (ads.get(position).getCompany().equals("null")) {
                    holder.companyNameLayout.setVisibility(View.GONE);
                } else {
                    holder.companyNameLayout.setVisibility(View.VISIBLE);
                    holder.companyNameText.setAllCaps(true);
                    holder.companyNameText.setText(ads.get(position).getCompany().trim());
                }
            } catch (NullPointerException e) {
            }
            // The literal "null" or an empty value hides the experience row.
            if (ads.get(position).getExperience().isEmpty() || ads.get(position).getExperience().equals("null")) {
                holder.experienceLayout.setVisibility(View.GONE);
            } else {
                holder.experienceLayout.setVisibility(View.VISIBLE);
                try {
                    // For example, "Fresher" gives "Freshers may also apply", "1" gives "Min 1 yr
                    // of exp required", and "3" gives "Min 3 yrs of exp required".
                    if (ads.get(position).getExperience().equals("Fresher")) {
                        holder.experienceText.setText("Freshers may also apply");
                    } else if (ads.get(position).getExperience().equals("1")) {
                        holder.experienceText.setText("Min " + ads.get(position).getExperience().concat(" yr of exp required"));
                    } else {
                        holder.experienceText.setText("Min " + ads.get(position).getExperience().concat(" yrs of exp required"));
                    }
                } catch (NullPointerException e) {
                }
            }
            // Contact options are chosen by priority: a mobile number shows call and SMS; failing
            // that, a feed URL shows the feed button; failing that, an email shows the email
            // button. With none of them, both button rows are hidden.
            if (!ads.get(position).getUser_mobile().equals("null")) {
                holder.callSmsLayout.setVisibility(View.VISIBLE);
                holder.emailLayout.setVisibility(View.GONE);
                // Any mobile_status other than exactly "not verified" uses the verified icons.
                if (!ads.get(position).getMobile_status().equals("not verified")) {
                    holder.candidateVerifiedIcon.setImageResource(R.drawable.call_verified
                    );
                    holder.smsVerifiedIcon.setImageResource(R.drawable.sms_verified
                    );
                } else {
                    holder.candidateVerifiedIcon.setImageResource(R.drawable.call);
                    holder.smsVerifiedIcon.setImageResource(R.drawable.sms);
                }
            } else if (!ads.get(position).getFeed_url().equals("null")) {
                // Sets a 40 weight on the feed button so it shares the row with its sibling.
                // param0 is built but not applied.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 40.0f);
                holder.feedAdButton.setLayoutParams(param);
                LinearLayout.LayoutParams param0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 60.0f);
                holder.callSmsLayout.setVisibility(View.GONE);
                holder.emailLayout.setVisibility(View.VISIBLE);
                holder.emailAdButton.setVisibility(View.GONE);
                holder.feedAdButton.setVisibility(View.VISIBLE);
            } else if (!ads.get(position).getUser_email().equals("null")) {
                // With an email, the email button gets a 50 weight and the feed button is hidden.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 50.0f);
                holder.emailAdButton.setLayoutParams(param);
                LinearLayout.LayoutParams param0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 50.0f);
                holder.callSmsLayout.setVisibility(View.GONE);
                holder.emailLayout.setVisibility(View.VISIBLE);
                holder.feedAdButton.setVisibility(View.GONE);
                holder.emailAdButton.setVisibility(View.VISIBLE);
            } else {
                holder.callSmsLayout.setVisibility(View.GONE);
                holder.emailLayout.setVisibility(View.GONE);
            }
            // Listeners are replaced on every bind, so a recycled card always acts on the job now
            // at position.
            holder.emailAdButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (logedIn == false) {
                        openLogin();
                    } else {
                        // Shown at once because the Volley check and Retrofit query that follow
                        // can take several seconds.
                        Toast.makeText(context, "please wait..", Toast.LENGTH_LONG).show();
                        checkUserAndContact("email", ads.get(position).getAd_id(),
                                ads.get(position).getUser_mobile(),
                                ads.get(position).getUser_email(),
                                ads.get(position).getAd_title(), baseUrl, urlSuffix);
                    }
                }
            });
            // The call path shows no "please wait" toast; dialing starts as soon as the check
            // returns "Ok".
            holder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (logedIn == false) {
                        openLogin();
                    } else {
                        checkUserAndContact("call", ads.get(position).getAd_id(), ads.get(position).getUser_mobile(),
                                ads.get(position).getUser_email(),
                                ads.get(position).getAd_title(), baseUrl, urlSuffix);
                    }
                }
            });

            holder.smsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (logedIn == false) {
                        openLogin();
                    } else {
                        Toast.makeText(context, "please wait..", Toast.LENGTH_LONG).show();
                        checkUserAndContact("sms", ads.get(position).getAd_id(), ads.get(position).getUser_mobile(),
                                ads.get(position).getUser_email(),
                                ads.get(position).getAd_title(), baseUrl, urlSuffix);
                    }
                }
            });

            holder.feedAdButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (logedIn == false) {
                        openLogin();
                    } else {
                        // FeedCountTask takes (baseUrl, urlSuffix, adId), while
                        // FeedResponseTask takes (adId, baseUrl, urlSuffix). Keep each call in
                        // the order its doInBackground reads params.
                        new FeedCountTask().execute(baseUrl, urlSuffix, ads.get(position).getAd_id());
                        new FeedResponseTask().execute(ads.get(position).getAd_id(), baseUrl, urlSuffix);
                        // Opens the feed URL in the app's web view right after both POSTs are
                        // queued, without waiting for their results.
                        Intent intent = new Intent(context, Url_Webview.class);
                        intent.putExtra("myurl", ads.get(position).getFeed_url());
                        context.startActivity(intent);
                    }
                }
            });

            // These are the ad's latit and longit values, the first point for distanceBetween;
            // location_lat and location_long give the second point.
            latitude=ads.get(position).getLatit();
            longitude=ads.get(position).getLongit();

            try {
                userLatitude = Double.parseDouble(ads.get(position).getLocation_lat());
                userLongitude = Double.parseDouble(ads.get(position).getLocation_long());
            } catch (Exception e) {
                userLatitude = 0.0;
                userLongitude = 0.0;
            }
            if (latitude != null && !latitude.isEmpty()) {
                // && binds tighter than ||, so this reads as (both "0.0") or (both "Unknown"). In
                // either case the job_loc text is shown instead of a distance.
                if (latitude.equals("0.0") && longitude.equals("0.0") || latitude.equals("Unknown") && longitude.equals("Unknown")) {
                    holder.jobLocationLayout.setVisibility(View.VISIBLE);
                    holder.jobLocationText.setText(ads.get(position).getJob_loc());

                } else {
                    try {
                        parsedLatitude = Double.parseDouble(latitude);
                        parsedLongitude = Double.parseDouble(longitude);
                        // The cast truncates, so 0.9 km becomes 0 and 100.7 km becomes 100. A
                        // parse failure also ends at 0.
                        distanceKm = (int) distanceBetween(parsedLatitude, parsedLongitude, userLatitude, userLongitude, "K");
                    } catch (Exception e) {
                        parsedLatitude = 0.0;
                        parsedLongitude = 0.0;
                        distanceKm = 0;
                    }
                    // Zero covers distances under 1 km, parse failures and NaN, and all of them
                    // show "few meters away from you".
                    if (distanceKm == 0) {
                        holder.jobLocationLayout.setVisibility(View.VISIBLE);
                        holder.jobLocationText.setText("few meters away from you");
                    } else if (distanceKm > 100) {
                        holder.jobLocationLayout.setVisibility(View.GONE);
                    } else {
                        holder.jobLocationLayout.setVisibility(View.VISIBLE);
                        holder.jobLocationText.setText(distanceKm + " kms away from you");
                    }
                }
            } else {
                holder.jobLocationLayout.setVisibility(View.VISIBLE);
                holder.jobLocationText.setText(ads.get(position).getJob_loc());
            }

            // The literal "null" means unrated: the numeric rating views are hidden and the
            // default layout is shown with its own tinted stars.
            if (ads.get(position).getAvg_rating().equals("null")) {
                holder.avgRatingCircleLayout.setVisibility(View.GONE);
                holder.avgRatingText.setVisibility(View.GONE);
                holder.starRating.setVisibility(View.GONE);
                holder.defaultRatingLayout.setVisibility(View.VISIBLE);
                holder.starRating.setIsIndicator(true);
                // In a RatingBar's LayerDrawable, layer 0 is the background, tinted grey here, and
                // layers 1 and 2 are the secondary and primary progress, both tinted amber.
                LayerDrawable stars = (LayerDrawable) holder.secondaryRatingBar.getProgressDrawable();
                DrawableCompat.setTint(DrawableCompat.wrap(stars.getDrawable(0)), Color.parseColor("#cccccc"));
                DrawableCompat.setTint(DrawableCompat.wrap(stars.getDrawable(1)), Color.parseColor("#ffc107"));
                DrawableCompat.setTint(DrawableCompat.wrap(stars.getDrawable(2)), Color.parseColor("#ffc107"));
            } else {
                holder.defaultRatingLayout.setVisibility(View.GONE);
                holder.starRating.setIsIndicator(true);
                try {
                    holder.starRating.setStepSize(0.1f);
                    // Locale.US symbols guarantee a "." separator that Float.parseFloat accepts.
                    // For example, "4.26" formats to "4.3" and becomes 4.3f, which the 0.1 step
                    // size can show.
                    holder.starRating.setRating(Float.parseFloat(new DecimalFormat("##.#", new DecimalFormatSymbols(Locale.US)).format(
                            Double.parseDouble(ads.get(position).getAvg_rating()))));
                } catch (Exception e) {
                    // An unparseable rating falls back to 0 stars.
                    holder.starRating.setRating(Float.parseFloat(new DecimalFormat("##.#").format(
                            Double.parseDouble("0.0"))));
                }
                LayerDrawable stars = (LayerDrawable) holder.starRating.getProgressDrawable();
                DrawableCompat.setTint(DrawableCompat.wrap(stars.getDrawable(0)), Color.parseColor("#cccccc"));
                DrawableCompat.setTint(DrawableCompat.wrap(stars.getDrawable(1)), Color.parseColor("#ffc107"));
                DrawableCompat.setTint(DrawableCompat.wrap(stars.getDrawable(2)), Color.parseColor("#ffc107"));
                holder.avgRatingCircleLayout.setVisibility(View.VISIBLE);
                holder.avgRatingText.setVisibility(View.VISIBLE);
                holder.starRating.setVisibility(View.VISIBLE);
                try {
                    // This display uses the default locale, so it may show a comma decimal such as
                    // "4,3". A parse failure leaves the text unchanged.
                    holder.avgRatingText.setText(new DecimalFormat("##.#").format(Double.parseDouble(ads.get(position).getAvg_rating())));
                } catch (Exception e) {
                }
                holder.ratingCountText.setText(ads.get(position).getAvg_rating_count());
            }

            // The literal "null" hides the qualification row; otherwise the text reads, for
            // example, "Graduate min qual.".
            if (ads.get(position).getJob_qualification().equals("null")) {
                holder.jobEducationLayout.setVisibility(View.GONE);
            } else {
                holder.jobEducationLayout.setVisibility(View.VISIBLE);
                holder.jobEducationText.setText(ads.get(position).getJob_qualification() + " min qual.");
            }
            // Opens Job_Detail with this row's ad id, category name and location fields taken from
            // ads. latit and longit come from the adapter fields instead.
            holder.adItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, Job_Detail.class);
                    intent.putExtra("secret", "C");
                    intent.putExtra("address3", ads.get(position).getLocation_city());
                    intent.putExtra("id", ads.get(position).getAd_id());
                    intent.putExtra("keyId", ads.get(position).getCat_name());
                    intent.putExtra("latitude", ads.get(position).getLocation_lat());
                    intent.putExtra("longitude", ads.get(position).getLocation_long());
                    intent.putExtra("latit",latitude);
                    intent.putExtra("longit",longitude);
                    intent.putExtra("address1", ads.get(position).getLocation_address());
                    intent.putExtra("address2", ads.get(position).getLocation_locality());
                    intent.putExtra("address4", ads.get(position).getLocation_state());
                    intent.putExtra("address6", ads.get(position).getLocation_country());
                    context.startActivity(intent);
                }
            });
        }
    }
    @Override
    public void onBindViewHolder(AdViewHolder holder, int position) {
        // Delegates to bindAdView with the adapter row, which bindAdView maps to a job index
        // itself.
        bindAdView(holder, position);
    }

    /**
     * Passes loginItem and a fixed secretid of "6" to Login_Page. A NullPointerException, such as
     * from a null context, is swallowed and nothing opens.
     */
    public void openLogin() {
        try {
            Intent intent = new Intent(this.context, Login_Page.class);
            intent.putExtra("secretid", "6");
            intent.putExtra("item", loginItem);
            context.startActivity(intent);
        } catch (NullPointerException e) {
        }
    }
}
