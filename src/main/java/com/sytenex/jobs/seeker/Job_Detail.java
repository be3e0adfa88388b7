/*
 * Shows one job ad's detail page and lets a seeker apply, contact the poster, shortlist, set an
 * alert, rate and share it. onCreate reads the ad id, the category key and the user's coordinates
 * from the starting intent and binds the views. When a network is available, it starts
 * loadJobDetails and four side loaders that fill the similar, most viewed, response related and
 * review sections through Retrofit. loadJobDetails fills the page and wires the buttons, whose
 * handlers later read fields it sets, such as contactNumber, userEmail, jobTitle, feedUrl and
 * adOwnerId. Actions post multipart forms from AsyncTask subclasses through executeBuffered, or go
 * through performContactAction, which checks with the server first.
 */
package com.sytenex.jobs.seeker;

import okhttp3.OkHttpClient;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.sytenex.jobs.ApplicationSingleton;
import com.sytenex.jobs.Detail_Map;
import com.sytenex.jobs.EmailPrefs;
import com.sytenex.jobs.GcmServerRegistrar;
import com.sytenex.jobs.Interface.ApiInterface;
import com.sytenex.jobs.Login_Page;
import com.sytenex.jobs.POJO.Cads;
import com.sytenex.jobs.ProgressMultipartEntity;
import com.sytenex.jobs.ProgressMultipartEntity.ProgressListener;
import com.sytenex.jobs.R;
import com.sytenex.jobs.UrlProvider;
import com.sytenex.jobs.Url_Webview;
import com.sytenex.jobs.User_Profile;
import com.sytenex.jobs.seeker.create_profile.Seeker_Basic_Profile;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.search.DynamicHeightSearchAdRequest;
import com.google.android.gms.ads.search.SearchAdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The fields double as shared state: view references bound in onCreate, values copied from the ad
 * reply in loadJobDetails, and rating dialog input that the AsyncTask subclasses read on their
 * background threads. Every loader and task runs asynchronously, so a field read in a click
 * handler holds whatever the most recent reply or dialog stored there.
 */
public class Job_Detail extends android.support.v7.app.AppCompatActivity {

    /**
     * View references bound in onCreate. loadJobDetails looks up titleView, salaryView and
     * minExpView again with the same ids. jobLocTextView is bound in loadSimilarAds to a view
     * inside the most recently inflated similar row, not to the main layout.
     */
    TextView eligibilityLink, eligibilityDivView, jobLocationView, mobileView, displayNameView, similarTitleView, mobileVerifyView, mostViewedTitleView, responseTitleView, jobTypeView, jobTimingView, designationView, employmentView, hiringProcessView, shortlistSms1View, shortlistSms2View, displayDesignationView, vacancyView, minExpView, mandatorySkillsView, qualificationView, languageView, LicenceView, certificationView, overallRatingView;
    TextView companyProLink, companyProDivView, jobLocAddressView, salaryView, genderView, ratingCountView, reviewCountView, editRatingView, readMoreView, descriptionLongView, candidatesAppliedView, shortlistedCountView, shortlistMainView, titleView, setAlertTextView, applyTextView, workingDaysView, companyNameView, jobLocTextView;
    TextView summaryLink, summaryDivView, descriptionLink, descriptionDivView, avgRatingView;
    RatingBar ratingBar;
    ScrollView mainScroll;
    WebView useJobDescWebView, aboutJobWebView, companyProfileWebView;
    /**
     * Clickable LinearLayouts and section containers. similarAdContainer, mostViewedAdContainer,
     * responseAdContainer and footerAdContainer each receive a banner AdView added at run time,
     * and mobileAdContainer receives the header banner in onCreate.
     */
    LinearLayout applyButton, shortlistButton, setAlertFemaleButton, setAlertMaleButton, withMobileLayout, withoutMobileLayout, emailButton, visitButton, callButton, msgButton, jobTypeDiv, qualificationDiv, similarAdContainer, mostViewedAdContainer, responseAdContainer,
            footerAdContainer, reviewsDiv, viewMoreButton;
    LinearLayout jobTimingDiv, designationDiv, employmentDiv, hiringProcessDiv, vacancyDiv, mandatoryDiv, languageDiv, certificationDiv, licenceDiv, descriptionDiv, userImageLayout, displayNameLayout, mobileAdContainer;
    LinearLayout mobileLayout, jobLocAddLayout, similarJobsDiv, mostViewedJobsDiv, responseJobsDiv, similarAdsDiv, mostViewedAdsDiv, ratingDiv, rateMeButton, setAlertMeButton, editBackLayout, searchAdContainer, nextAdButton;
    RelativeLayout mapFrame;
    ImageView profileImageView, logoView;
    public ImageView callVerifiedIcon, smsVerifiedIcon;
    /**
     * Set back to 0 by a delayed runnable two seconds after a back press that reaches
     * super.onBackPressed.
     */
    int backPressGuard = 0;
    AdView similarAd, mostViewedAd, responseAd, headerAd, footerAd;
    /**
     * adId is the ad on show, taken from the intent's "id" extra in onCreate and posted by every
     * AsyncTask here. reviewTags holds the ticked rating options and the typed review as
     * comma-joined text, e.g. "Liked it,Good team", and is sent as review_text.
     */
    public String adId = null, reviewTags;
    /**
     * jobTitle comes from the ad reply. categoryKey is the intent's "keyId" extra, posted by
     * CategoryAlertTask and passed on by openLoginPage. externalFeedUrl decides whether apply
     * opens a site. loggedInEmail is read from EmailPrefs in onCreate and goes into every request.
     */
    String jobTitle = null, pendingTitle = null, catName, categoryKey, externalFeedUrl, userImageUrl, loggedInEmail;
    /**
     * Raw "latit" and "longit" extras. The pair "0.0","0.0" or the pair "Unknown","Unknown" skips
     * the distance step in loadJobDetails. The text itself is forwarded to User_Profile,
     * Detail_Map and the login page.
     */
    private String latitudeText, longitudeText;
    /**
     * Read once in onCreate from the "SessionTable" preferences. While it is false, handlers that
     * need a user send the seeker to openLoginPage instead.
     */
    boolean isLoggedIn = false;
    InterstitialAd interstitialAd;
    /**
     * Analytics tracker fetched in onCreate. The click handlers send their events to it, mostly
     * under the "Detail Page" category.
     */
    Tracker tracker;
    /**
     * baseUrl is the Retrofit base and the prefix of every posted URL. endpointPath follows the
     * resource name and comes before the query, as in getString(R.string.jobs_detail_v23) +
     * endpointPath + "id=7&email=...". The AsyncTasks drop every "?" from it before posting.
     */
    public String baseUrl, endpointPath;

    // map
    private GoogleMap map;
    /**
     * Set when the page loads. The click handlers and performContactAction read them after
     * loading.
     */
    public String contactNumber = null, callUri, userName, userEmail, adOwnerId;
    /**
     * Ad coordinates parsed from the reply. A missing or unparsable value leaves both at 0.0,
     * which centres the map on 0,0.
     */
    public double adLatitude = 0.0, adLongitude = 0.0;
    /**
     * The user's coordinates parsed from latitudeText and longitudeText, used only to compute
     * distanceKm.
     */
    private double userLatitude, userLongitude;
    public String extraValue = null;
    public String locality = null;
    /**
     * Set to the ad's job location in loadJobDetails. CategoryAlertTask posts it and Detail_Map
     * receives it as an extra.
     */
    public String city = null;
    public String state = null;
    public String country = null;
    public String reservedValue = null;
    /**
     * The ad's title, used as the query for the search ad.
     */
    String searchQuery;
    /**
     * reviewerRating, reviewerUserId, latestReviewText, avgRating, totalRatingCount and
     * totalReviewCount come from AdViewTask's reply, and reviewerRating pre-selects the stars when
     * a rating dialog opens. ratingValue and reviewInput hold the dialog's last star text (e.g.
     * "4.0") and trimmed review. feedUrl is the page Url_Webview opens for feed ads.
     */
    String reviewerRating, ratingValue, reviewerUserId, latestReviewText, avgRating, totalRatingCount, reviewInput, totalReviewCount, feedUrl;
    /**
     * Built anew for every result element and added to searchAdContainer.
     */
    SearchAdView searchAdView;
    /**
     * Id of the next ad from the reply. The text "null" hides the next button.
     */
    private String nextAdId;
    /**
     * Set by ensureImageDirectory. shareScreenshot writes its JPEG here.
     */
    static File imageDirectory;
    /**
     * Filled by fetchResponseAds and handed whole to Response_Boost in a Bundle. It is cleared at
     * the start of each reply, so it holds the elements of one reply only.
     */
    public List<JobListing> responseList = new ArrayList<JobListing>();
    /**
     * The row most recently inflated by any of the side loaders. Each loader uses it within a
     * single loop pass, right after inflating it.
     */
    View reviewItemView;
    /**
     * Clickable root of the row being built in loadMostViewedAds or loadResponseRelatedAds. Each
     * listener is attached to the row it was built for, so reassigning the field does not move
     * earlier listeners.
     */
    LinearLayout responseList_linear;
    /**
     * Assigned only in the distance block of loadJobDetails.
     */
    int distanceKm;
    /**
     * The last element read by performContactAction's response loop.
     */
    JSONObject lastResponse;

    /**
     * Bound again every time a rating dialog opens, so they point at the newest dialog's boxes.
     * The touch listeners relabel the boxes through these fields.
     */
    CheckBox option1Box, option2Box, option3Box;

    /**
     * Finds or creates the hidden ".CIImages" folder in the shared Pictures directory and stores
     * it in imageDirectory. It returns true when the folder exists afterwards. shareScreenshot
     * ignores the result; if the folder is missing, its FileOutputStream throws and the failure is
     * reported with a toast.
     */
    public static boolean ensureImageDirectory() {
        imageDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ".CIImages");

        return imageDirectory.exists() || imageDirectory.mkdirs();
    }

    private static double toDegrees(double radians) {
        // Radians to degrees, e.g. Math.PI gives 180 and 0.5 gives about 28.65.
        return (180 * radians) / Math.PI;
    }

    private static double toRadians(double degrees) {
        // Degrees to radians, e.g. 90 gives about 1.5708.
        return (Math.PI * degrees) / 180;
    }

    // great-circle distance in miles, or in kilometres when unit is "K"
    private static double distanceBetween(double lat1, double lon1, double lat2, double lon2, String unit) {
        // Spherical law of cosines: the central angle is acos(sin φ1·sin φ2 + cos φ1·cos φ2·cos
        // Δλ), built from the two products below.
        double sinProduct = Math.sin(toRadians(lat1)) * Math.sin(toRadians(lat2));
        double cosProduct = Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2));
        // The angle in degrees times 60 nautical miles per degree, times 1.1515 statute miles per
        // nautical mile, gives miles. For two points on the equator one degree of longitude apart,
        // acos(cos 1°) is 1°, so 60 × 1.1515 = 69.09 miles.
        double dist = toDegrees(Math.acos(Math.cos(toRadians(lon1 - lon2)) * cosProduct + sinProduct)) * 60 * 1.1515;
        // Any unit other than "K" returns miles. For the example above, 69.09 × 1.609344 ≈ 111.19
        // km.
        return unit.equals("K") ? dist * 1.609344 : dist;
    }

    /**
     * Queries the mailer_response endpoint for this ad and the logged-in email. Only the first
     * element's message decides the outcome. "already responded" shows a toast. "result found"
     * copies every element and opens Response_Boost. "No result found" reports a successful apply.
     * Any other message does nothing. An empty or null body throws inside the try and shows an
     * error message.
     */
    private void fetchResponseAds(String myurl, String postpath, String adId) {

        // Builds a new Retrofit instance, with its own OkHttp client, on every call.
        ApiInterface apiService = buildApi(myurl);

        // The path is the mailer_response resource, then postpath, then the query. Only the email
        // goes through Uri.encode, so "+" and "@" in the address are escaped.
        Call<List<JobListing>> call1 = apiService.getResponseAds(getString(R.string.mailer_response) + postpath + "ad_id=" + adId + "&email=" + Uri.encode(loggedInEmail));
        // Logs the full URL with the email unencoded.
        Log.i("tagurl_", myurl + getString(R.string.mailer_response) + postpath + "ad_id=" + adId + "&email=" + loggedInEmail);

        // Retrofit on Android delivers both callbacks on the main thread, so the toasts and
        // startActivity below run there.
        call1.enqueue(new Callback<List<JobListing>>() {
            @Override
            public void onResponse(Call<List<JobListing>> call, Response<List<JobListing>> response) {

                try {
                    final List<JobListing> responseAdlist = response.body();

                    // Cleared whatever the first message says, so a list from an earlier tap does
                    // not reach Response_Boost.
                    responseList.clear();
                    // Messages are matched exactly, case included. A null message throws, and the
                    // catch shows the error toast.
                    if (responseAdlist.get(0).getMessage().equals("You have already responded on this job")) {
                        Toast.makeText(getApplicationContext(), responseAdlist.get(0).getMessage(), Toast.LENGTH_SHORT).show();
                    } else if (responseAdlist.get(0).getMessage().equals("result found")) {
                        // Copies every element, including the first one that carries the message.
                        for (int i = 0; i < responseAdlist.size(); i++) {

                            final JobListing jobslist = responseAdlist.get(i);

                            responseList.add(jobslist);

                        }
                        // Response_Boost gets the ad id, the fixed role "seeker" and the list
                        // under "data_list".
                        Intent intent = new Intent(Job_Detail.this, Response_Boost.class);
                        intent.putExtra("ad_id", adId);
                        intent.putExtra("who", "seeker");
                        Bundle bundle = new Bundle();
                        // responseList is an ArrayList, so the cast succeeds and the whole list
                        // goes into the bundle.
                        bundle.putSerializable("data_list", (Serializable) responseList);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    } else if (responseAdlist.get(0).getMessage().equals("No result found")) {


                        Toast.makeText(getApplicationContext(), "You have successfully applied", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<List<JobListing>> call, Throwable t) {
                // Network and parsing failures end here. The call is cancelled and the user sees
                // nothing.
                call.cancel();

            }
        });

    }


    /*Load Job details by retrofit*/
    private void loadJobDetails(String itemId, String email, String myurl, String postpath) {

        // Fetches the ad's own record from the jobs_detail_v23 resource. For each element whose
        // message is "result found", it fills the page and installs that element's click handlers.
        // If several elements qualify, later ones overwrite the views and shared fields set by
        // earlier ones, and views such as the search ad are added once per element.
        Log.i("tagurl_jobs", getString(R.string.jobs_detail_v23) + postpath + "id=" + itemId + "&email=" + email);

        // A non-cancelable spinner in a transparent window. ProgressDialog.show creates the
        // dialog, and setContentView swaps its content for a ProgressBar tinted with colorPrimary.
        // Both callbacks dismiss it.
        final ProgressDialog progressDialog = ProgressDialog.show(Job_Detail.this, null, null);
        ProgressBar progressBar = new ProgressBar(Job_Detail.this, null, android.R.attr.progressBarStyle);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(progressBar);
        progressDialog.setCancelable(false);
        progressDialog.show();

        ApiInterface apiService = buildApi(myurl);

        // Same resource and query as the three side loaders, but without a sym parameter. The
        // email is URI-encoded.
        Call<List<Cads>> call = apiService.getCategoryAds(getString(R.string.jobs_detail_v23) + postpath + "id=" + itemId + "&email=" + Uri.encode(email));

        call.enqueue(new Callback<List<Cads>>() {
            @Override
            public void onResponse(Call<List<Cads>> call, Response<List<Cads>> response) {

                // A null body, from an error status or an unreadable reply, leaves the page
                // unfilled. Each element carries its own message.
                final List<Cads> adlist = response.body();

                // Dismissed before the null check, so the spinner closes on every reply, including
                // error statuses.
                progressDialog.dismiss();

                if (adlist == null) {
                    Toast.makeText(Job_Detail.this, "Unable to load job details", Toast.LENGTH_SHORT).show();
                    return;
                }

                for (int i = 0; i < adlist.size(); i++) {

                    // Elements with any other message are skipped without a notice.
                    if (adlist.get(i).getMessage().equals("result found")) {

                        /*get longitude and latitud*/
                        try {
                            // Coordinates arrive as text. A null or non-numeric value jumps to the
                            // catch, which resets both, so the pair never mixes a parsed value
                            // with a reset one.
                            adLatitude = Double.parseDouble(adlist.get(i).getLocation_lat());
                            adLongitude = Double.parseDouble(adlist.get(i).getLocation_long());
                        } catch (Exception e) {
                            adLatitude = 0.0;
                            adLongitude = 0.0;

                        }
                        // catName feeds the next-ad link. adOwnerId is posted later by AdViewTask
                        // and ReviewSubmitTask.
                        catName = adlist.get(i).getCat_name();
                        adOwnerId = adlist.get(i).getAd_owner();

                        titleView = (TextView) findViewById(R.id.job_title);
                        titleView.setText(adlist.get(i).getJob_title());

                        searchQuery = adlist.get(i).getJob_title();

                        /*get next ad id*/
                        nextAdId = adlist.get(i).getNextad_id();

                        // Missing values arrive as the text "null", not as a JSON null. They are
                        // compared as text here and throughout the page.
                        if (nextAdId.equals("null")) {
                            nextAdButton.setVisibility(View.GONE);
                        }
                        // Opens a fresh Job_Detail for the next ad and finishes this one, so back
                        // returns to the screen before this page. It passes "0.0" coordinates,
                        // which makes the new page skip the distance step, and passes catName as
                        // the new page's category key.
                        nextAdButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(Job_Detail.this, Job_Detail.class);
                                i.putExtra("id", nextAdId);
                                i.putExtra("latit", "0.0");
                                i.putExtra("longit", "0.0");
                                i.putExtra("keyId", catName);
                                startActivity(i);
                                Job_Detail.this.finish();
                            }
                        });

                        // A new SearchAdView is built for each result element and added to its
                        // container before loading, with the job title as the query. The listener
                        // below only reports ad events by toast and log.
                        searchAdView = new SearchAdView(getApplicationContext());
                        searchAdView.setAdSize(AdSize.SEARCH);
                        searchAdView.setAdUnitId("YOUR_SEARCH_ADS_CLIENT_ID");

                        DynamicHeightSearchAdRequest.Builder searchAdRequest = new DynamicHeightSearchAdRequest.Builder();

                        searchAdRequest.setQuery(searchQuery); // Sets the custom query.
                        searchAdRequest.setChannel("YOUR_SEARCH_ADS_CHANNEL_ID"); // Sets the custom channel.
                        searchAdRequest.setAdTest(true); // Sets the isTest to true.
                        searchAdRequest.setNumber(2); // Sets the number of ads to 2.
                        searchAdRequest.setCssWidth(300);
                        searchAdRequest.setIsSellerRatingsEnabled(true); // Enables seller rating annotation.
                        searchAdRequest.setIsTitleBold(true); // Enables ad title to be a bold font.

                        searchAdContainer.addView(searchAdView);

                        // Start loading the ad.
                        searchAdView.loadAd(searchAdRequest.build());

                        searchAdView.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                super.onAdFailedToLoad(errorCode);
                                Toast.makeText(Job_Detail.this, "Ad Failed to Load: " + errorCode, Toast.LENGTH_SHORT).show();
                                Log.e(Job_Detail.class.getSimpleName(), "Ad Failed to Load: " + errorCode);
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                Toast.makeText(Job_Detail.this, "Ad Loaded", Toast.LENGTH_SHORT).show();
                                Log.d(Job_Detail.class.getSimpleName(), "Ad Loaded");
                            }

                            @Override
                            public void onAdOpened() {
                                super.onAdOpened();
                                Toast.makeText(Job_Detail.this, "Ad Opened", Toast.LENGTH_SHORT).show();
                                Log.d(Job_Detail.class.getSimpleName(), "Ad Opened");
                            }

                            @Override
                            public void onAdLeftApplication() {
                                super.onAdLeftApplication();
                                Toast.makeText(Job_Detail.this, "Ad Left Application", Toast.LENGTH_SHORT).show();
                                Log.d(Job_Detail.class.getSimpleName(), "Ad Left Application");
                            }
                        });


                        // The text "null" means the ad has no external feed. Any other value turns
                        // the apply button into a "Visit site" link.
                        externalFeedUrl = adlist.get(i).getFeed_url();

                        if (!externalFeedUrl.equals("null"))

                        {
                            // Only the label changes here. The click behaviour is chosen by the
                            // applied test below.
                            applyTextView.setText("Visit site");
                        }


                        //if applied = 1 then not applied ,If it is 0 then applied
                        if (adlist.get(i).getApplied().equals("1"))

                        {
                            // applied == "1" keeps the button active. On a tap, a logged-out user
                            // goes to login. A feed ad records the response with FeedResponseTask
                            // and opens feedUrl in Url_Webview. Any other ad goes through
                            // performContactAction with type "Apply". feedUrl and contactNumber
                            // are assigned further down in this same pass, which finishes before
                            // any tap can run.
                            applyButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!isLoggedIn) {
                                        openLoginPage();
                                    } else {
                                        tracker.send(new HitBuilders.EventBuilder()
                                                .setCategory("Detail Page")
                                                .setAction("Apply")
                                                .build());

                                        if (!externalFeedUrl.equals("null")) {
                                            // execute hands the post to AsyncTask's background
                                            // executor and returns at once, so the web page opens
                                            // without waiting for the post.
                                            new FeedResponseTask().execute(myurl, postpath);
                                            Intent intent = new Intent(Job_Detail.this, Url_Webview.class);
                                            intent.putExtra("myurl", feedUrl);
                                            startActivity(intent);
                                        } else {
                                            Toast toast = Toast.makeText(getApplicationContext(), "please wait..", Toast.LENGTH_LONG);
                                            toast.show();
                                            // contactNumber, userEmail and jobTitle are read from
                                            // the fields at tap time, after this pass has set
                                            // them.
                                            performContactAction("Apply", itemId, contactNumber, userEmail, jobTitle, myurl, postpath);
                                        }
                                    }
                                }
                            });
                        } else if (externalFeedUrl.equals("null"))

                        {
                            // applied is not "1" and there is no feed: the button is shown as done
                            // and gets no listener in this pass.
                            applyTextView.setText("Applied");
                            applyButton.setBackgroundResource(R.drawable.btn_done);
                        } else if (!externalFeedUrl.equals("null"))

                        {
                            // applied is not "1" but the ad has a feed: the button still opens the
                            // external site and records the response, with no login check.
                            applyButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    applyTextView.setText("Visit site");
                                    new FeedResponseTask().execute(myurl, postpath);
                                    Intent intent = new Intent(Job_Detail.this, Url_Webview.class);
                                    intent.putExtra("myurl", feedUrl);
                                    startActivity(intent);
                                }
                            });

                        }
                        //if set alert is done then change the action and text

                        setAlertMaleButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isLoggedIn) {
                                    tracker.send(new HitBuilders.EventBuilder()
                                            .setCategory("Detail Page")
                                            .setAction("Set Alert")
                                            .build());
                                    new CategoryAlertTask().execute(myurl, postpath);
                                    setAlertMeButton.setBackgroundResource(R.drawable.btn_done);
                                    setAlertTextView.setText("Done");
                                } else {
                                    openLoginPage();
                                }
                            }
                        });

                        // Sends the same request as the button above, but leaves the alert
                        // button's look unchanged.
                        setAlertFemaleButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isLoggedIn) {
                                    tracker.send(new HitBuilders.EventBuilder()
                                            .setCategory("Detail Page")
                                            .setAction("Set Alert")
                                            .build());
                                    new CategoryAlertTask().execute(myurl, postpath);
                                } else {
                                    openLoginPage();
                                }
                            }
                        });

                        if (adlist.get(i).getComp_name().equals("null")) {
                            companyNameView.setVisibility(View.GONE);
                        } else {
                            companyNameView.setText("by ".concat(adlist.get(i).getComp_name()));
                        }
                        ratingBar.setVisibility(View.VISIBLE);

                        // A present average is shown as its text, and the read-only bar is filled
                        // with it rounded to one decimal.
                        if (!adlist.get(i).getAvg_rating().equals("null")) {
                            avgRatingView.setText(adlist.get(i).getAvg_rating());
                            ratingBar.setIsIndicator(true);
                            try {
                                ratingBar.setStepSize(0.1f);
                                // Rounds to one decimal with DecimalFormat, e.g. "3.46" becomes
                                // "3.5". The US symbols keep a dot separator in any locale. Any
                                // result that Float.parseFloat cannot read ends in the catch, which
                                // shows 0.
                                ratingBar.setRating(Float.parseFloat(new DecimalFormat("##.#", new DecimalFormatSymbols(Locale.US)).format(Double.parseDouble(adlist.get(i).getAvg_rating()))));
                            } catch (Exception e) {
                                // Fallback: 0.0 formats to "0", which parses to 0 stars.
                                ratingBar.setRating(Float.parseFloat(new DecimalFormat("##.#").format(Double.parseDouble("0.0"))));
                            }


                            try {
                                // Tints the bar's three layers: background grey, secondary and
                                // primary amber. A progress drawable that is not a LayerDrawable,
                                // or has fewer than three layers, throws into the empty catch and
                                // keeps the theme's colours.
                                LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
                                Drawable drawable = stars.getDrawable(0); // the background
                                Drawable drawable1 = stars.getDrawable(1); // the secondary
                                Drawable drawable2 = stars.getDrawable(2); // the primary
                                android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable), Color.parseColor("#cccccc"));
                                android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable1), Color.parseColor("#ffc107"));
                                android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable2), Color.parseColor("#ffc107"));
                            } catch (Exception e) {
                            }

                        } else {

                            // No average: the text shows "NA" and the bar is empty.
                            avgRatingView.setText("NA");
                            ratingBar.setIsIndicator(true);

                            try {
                                ratingBar.setStepSize(0.1f);
                                ratingBar.setRating(Float.parseFloat(new DecimalFormat("##.#").format(Double.parseDouble("0.0"))));
                            } catch (Exception e) {
                                ratingBar.setRating(Float.parseFloat(new DecimalFormat("##.#").format(Double.parseDouble("0.0"))));
                            }

                            try {
                                LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
                                Drawable drawable = stars.getDrawable(0); // the background
                                Drawable drawable1 = stars.getDrawable(1); // the secondary
                                Drawable drawable2 = stars.getDrawable(2); // the primary
                                android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable), Color.parseColor("#cccccc"));
                                android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable1), Color.parseColor("#ffc107"));
                                android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable2), Color.parseColor("#ffc107"));
                            } catch (Exception e) {
                            }

                        }


                        // Counts "0" and "1" both take the singular, e.g. "0 rating", "1 rating",
                        // "12 ratings".
                        if (adlist.get(i).getAvg_rating_count().equals("0")) {
                            ratingCountView.setText(adlist.get(i).getAvg_rating_count().concat(" rating"));
                        } else if (adlist.get(i).getAvg_rating_count().equals("1")) {
                            ratingCountView.setText(adlist.get(i).getAvg_rating_count().concat(" rating"));
                        } else {
                            ratingCountView.setText(adlist.get(i).getAvg_rating_count().concat(" ratings"));
                        }


                        // No ratings and no reviews: the count line becomes a "Rate this job"
                        // prompt, replacing the text set just above.
                        if (adlist.get(i).getAvg_rating_count().equals("0") && adlist.get(i).getUserReview().equals("null")) {
                            reviewCountView.setVisibility(View.GONE);
                            ratingCountView.setText("Rate this job");

                        }


                        // self_rating "0" shows the edit link, hides the review count and starts
                        // AdViewTask, whose reply fills reviewerRating. Both the rate button and
                        // the edit link then open the feedback dialog pre-set to that rating. A
                        // dialog opened before AdViewTask answers keeps the layout's default
                        // stars.
                        if (

                                adlist.get(i).getSelf_rating().equals("0"))

                        {
                            editRatingView.setVisibility(View.VISIBLE);
                            reviewCountView.setVisibility(View.GONE);
                            // adOwnerId was assigned earlier in this pass, so the task posts the
                            // current owner.
                            new AdViewTask().execute(myurl, postpath);
                            rateMeButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tracker.send(new HitBuilders.EventBuilder()
                                            .setCategory("Detail Page")
                                            .setAction("Edit Employer")
                                            .build());

                                    // A full-screen, untitled dialog over a transparent window.
                                    // The MATCH_PARENT size is copied into a fresh LayoutParams
                                    // and applied after show().
                                    final Dialog dialog = new Dialog(Job_Detail.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                    dialog.setContentView(R.layout.feedback);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                    lp.copyFrom(dialog.getWindow().getAttributes());
                                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                                    lp.gravity = Gravity.CENTER;

                                    // Stored in fields so the touch listener and the click
                                    // listeners below can relabel the boxes and read them.
                                    option1Box = (CheckBox) dialog.findViewById(R.id.chk1);
                                    option2Box = (CheckBox) dialog.findViewById(R.id.chk2);
                                    option3Box = (CheckBox) dialog.findViewById(R.id.chk3);
                                    dialog.show();
                                    dialog.getWindow().setAttributes(lp);

                                    final RatingBar bar = (RatingBar) dialog.findViewById(R.id.e_rating);
                                    final ImageView flash = (ImageView) dialog.findViewById(R.id.flash);

                                    // Same three-layer tint as the page's own bar.
                                    try {
                                        LayerDrawable stars = (LayerDrawable) bar.getProgressDrawable();
                                        Drawable drawable = stars.getDrawable(0); // the background
                                        Drawable drawable1 = stars.getDrawable(1); // the secondary
                                        Drawable drawable2 = stars.getDrawable(2); // the primary
                                        android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable), Color.parseColor("#cccccc"));
                                        android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable1), Color.parseColor("#ffc107"));
                                        android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable2), Color.parseColor("#ffc107"));
                                    } catch (Exception e) {
                                    }

                                    final EditText reviewET = (EditText) dialog.findViewById(R.id.text_review);
                                    final Button rate = (Button) dialog.findViewById(R.id.sub_rate);

                                    try {
                                        // reviewerRating is null until AdViewTask answers.
                                        // parseFloat then throws, and the empty catch leaves the
                                        // bar as laid out.
                                        bar.setRating(Float.parseFloat(reviewerRating));
                                    } catch (Exception e) {
                                    }

                                    dialog.show();

                                    // The flash image closes the dialog without sending anything.
                                    // Ticked tags stay in reviewTags, which is a field, and carry
                                    // into the next dialog.
                                    flash.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });


                                    // The labels follow the starting rating. String.valueOf(float)
                                    // gives text like "4.0", so 4 stars picks "Liked it" and
                                    // "Requirement already fulfilled". A fractional rating such as
                                    // 3.5 matches no branch and keeps the layout's labels.
                                    ratingValue = String.valueOf(bar.getRating());

                                    if (ratingValue.equals("0.0") || ratingValue.equals("1.0")) {

                                        option1Box.setText("Incorrect contact information");
                                        option2Box.setText("Spam / Fraud");

                                    } else if (ratingValue.equals("2.0")) {

                                        option1Box.setText("Did not like it");
                                        option2Box.setText("Incorrect job description");

                                    } else if (ratingValue.equals("3.0")) {

                                        option1Box.setText("It's ok");
                                        option2Box.setText("More information required");

                                    } else if (ratingValue.equals("4.0")) {

                                        option1Box.setText("Liked it");
                                        option2Box.setText("Requirement already fulfilled");

                                    } else if (ratingValue.equals("5.0")) {

                                        option1Box.setText("Loved it");
                                        option2Box.setText("Very fast response");

                                    }

                                    // Takes over the bar's own touch handling, since it returns
                                    // true for every event. On ACTION_UP (1) the star count is the
                                    // touched fifth plus one: on a 500 px bar, x = 230 gives
                                    // 230/500 × 5 = 2.3, truncated to 2, so 3 stars. A touch in
                                    // the left fifth gives 1, so a tap never sets 0. A touch at x
                                    // equal to the width gives 6, which setRating limits to the
                                    // bar's maximum.
                                    bar.setOnTouchListener(new View.OnTouchListener() {
                                        public boolean onTouch(View view, MotionEvent event) {
                                            if (event.getAction() == 1) {
                                                float touchPostionX = event.getX();
                                                float width = bar.getWidth();
                                                float starsf = (touchPostionX / width) * 5.0f;
                                                int stars = (int) starsf + 1;
                                                bar.setRating(stars);

                                                ratingValue = String.valueOf(bar.getRating());

                                                if (ratingValue.equals("0.0") || ratingValue.equals("1.0")) {

                                                    option1Box.setText("Incorrect contact information");
                                                    option2Box.setText("Spam / Fraud");

                                                } else if (ratingValue.equals("2.0")) {

                                                    option1Box.setText("Did not like it");
                                                    option2Box.setText("Incorrect job description");

                                                } else if (ratingValue.equals("3.0")) {

                                                    option1Box.setText("It's ok");
                                                    option2Box.setText("More information required");

                                                } else if (ratingValue.equals("4.0")) {

                                                    option1Box.setText("Liked it");
                                                    option2Box.setText("Requirement already fulfilled");

                                                } else if (ratingValue.equals("5.0")) {

                                                    option1Box.setText("Loved it");
                                                    option2Box.setText("Very fast response");

                                                }


                                                view.setPressed(false);
                                            }

                                            // ACTION_DOWN (0) and ACTION_CANCEL (3) only switch
                                            // the pressed look on and off.
                                            if (event.getAction() == 0) {
                                                view.setPressed(true);

                                            }

                                            if (event.getAction() == 3) {

                                                view.setPressed(false);

                                            }

                                            return true;
                                        }
                                    });


                                    // A tick replaces reviewTags with this box's text, dropping
                                    // anything option 2 added. Unticking removes nothing. Ticking
                                    // option 2 and then option 1 leaves only option 1's text,
                                    // while option 1 and then option 2 gives "text1,text2".
                                    option1Box.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            CheckBox cb_1 = (CheckBox) v;
                                            // Is the view now checked?
                                            boolean checked = cb_1.isChecked();
                                            if (checked) reviewTags = cb_1.getText().toString();
                                        }
                                    });

                                    // A tick appends this box's text after a comma, or starts the
                                    // list when reviewTags is null or empty. Unticking removes
                                    // nothing.
                                    option2Box.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            CheckBox cb_2 = (CheckBox) v;
                                            // Is the view now checked?
                                            boolean checked = cb_2.isChecked();
                                            if (checked) {
                                                if (reviewTags != null && !reviewTags.isEmpty()) {
                                                    reviewTags = reviewTags.concat(",").concat(cb_2.getText().toString());
                                                } else {
                                                    reviewTags = cb_2.getText().toString();
                                                }
                                            }

                                        }
                                    });

                                    // Shows the free-text field while ticked. Unticking also
                                    // clears it, so no hidden text is sent.
                                    option3Box.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            CheckBox cb_3 = (CheckBox) v;
                                            // Is the view now checked?
                                            boolean checked = cb_3.isChecked();
                                            if (checked) {
                                                reviewET.setVisibility(View.VISIBLE);

                                            } else {
                                                reviewET.setVisibility(View.GONE);
                                                reviewET.setText("");
                                            }
                                        }
                                    });

                                    rate.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Values are read from the dialog again at submit
                                            // time. ReviewSubmitTask later reads ratingValue and
                                            // reviewTags from these fields.
                                            ratingValue = String.valueOf(bar.getRating());
                                            reviewInput = reviewET.getText().toString().trim();
                                            // The tags before merging, restored when the check
                                            // below fails.
                                            String options = reviewTags;

                                            // Merge rules: tags plus text give "tags,text", e.g.
                                            // "Liked it,Good team"; tags alone stay as they are;
                                            // otherwise the typed text alone is used, which is
                                            // empty when nothing was typed.
                                            if (reviewTags != null && !reviewTags.isEmpty() && !reviewInput.isEmpty()) {

                                                reviewTags = reviewTags.concat(",").concat(reviewInput);

                                            } else if (reviewTags != null && !reviewTags.isEmpty() && reviewInput.isEmpty()) {

                                                reviewTags = reviewTags;
                                            } else {
                                                reviewTags = reviewInput;
                                            }
                                            // Submitting needs a star rating other than 0 and some
                                            // text. Otherwise only the toast shows, the dialog
                                            // stays open and reviewTags goes back to the ticked
                                            // options, so the next submit adds the typed text once.
                                            if (!ratingValue.equals("0.0") && !reviewTags.isEmpty()) {
                                                // The fields are set above, before execute, because
                                                // the task reads them on its background thread.
                                                new ReviewSubmitTask().execute(myurl, postpath);
                                                dialog.dismiss();
                                            } else {
                                                reviewTags = options;
                                                Toast toast = Toast.makeText(Job_Detail.this, "Please select star rating and write a review", Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                                                toast.show();
                                            }
                                        }
                                    });

                                }
                            });

                            // Opens the same dialog as the rate button. Here the option labels are
                            // set only after a tap on the stars, not from the starting rating.
                            editRatingView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tracker.send(new HitBuilders.EventBuilder()
                                            .setCategory("Detail Page")
                                            .setAction("Edit Employer")
                                            .build());

                                    final Dialog dialog = new Dialog(Job_Detail.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                    dialog.setContentView(R.layout.feedback);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                    lp.copyFrom(dialog.getWindow().getAttributes());
                                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                                    lp.gravity = Gravity.CENTER;

                                    option1Box = (CheckBox) dialog.findViewById(R.id.chk1);
                                    option2Box = (CheckBox) dialog.findViewById(R.id.chk2);
                                    option3Box = (CheckBox) dialog.findViewById(R.id.chk3);
                                    dialog.show();
                                    dialog.getWindow().setAttributes(lp);

                                    final RatingBar bar = (RatingBar) dialog.findViewById(R.id.e_rating);
                                    final ImageView flash = (ImageView) dialog.findViewById(R.id.flash);

                                    try {
                                        LayerDrawable stars = (LayerDrawable) bar.getProgressDrawable();
                                        Drawable drawable = stars.getDrawable(0); // the background
                                        Drawable drawable1 = stars.getDrawable(1); // the secondary
                                        Drawable drawable2 = stars.getDrawable(2); // the primary
                                        android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable), Color.parseColor("#cccccc"));
                                        android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable1), Color.parseColor("#ffc107"));
                                        android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable2), Color.parseColor("#ffc107"));
                                    } catch (Exception e) {
                                    }

                                    final EditText reviewET = (EditText) dialog.findViewById(R.id.text_review);
                                    final Button rate = (Button) dialog.findViewById(R.id.sub_rate);

                                    try {
                                        bar.setRating(Float.parseFloat(reviewerRating));
                                    } catch (Exception e) {
                                    }
                                    dialog.show();

                                    flash.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });

                                    bar.setOnTouchListener(new View.OnTouchListener() {
                                        public boolean onTouch(View view, MotionEvent event) {
                                            if (event.getAction() == 1) {
                                                float touchPostionX = event.getX();
                                                float width = bar.getWidth();
                                                float starsf = (touchPostionX / width) * 5.0f;
                                                int stars = (int) starsf + 1;
                                                bar.setRating(stars);

                                                ratingValue = String.valueOf(bar.getRating());

                                                if (ratingValue.equals("0.0") || ratingValue.equals("1.0")) {

                                                    option1Box.setText("Incorrect contact information");
                                                    option2Box.setText("Spam / Fraud");

                                                } else if (ratingValue.equals("2.0")) {

                                                    option1Box.setText("Did not like it");
                                                    option2Box.setText("Incorrect job description");

                                                } else if (ratingValue.equals("3.0")) {

                                                    option1Box.setText("It's ok");
                                                    option2Box.setText("More information required");

                                                } else if (ratingValue.equals("4.0")) {

                                                    option1Box.setText("Liked it");
                                                    option2Box.setText("Requirement already fulfilled");

                                                } else if (ratingValue.equals("5.0")) {

                                                    option1Box.setText("Loved it");
                                                    option2Box.setText("Very fast response");

                                                }

                                                view.setPressed(false);
                                            }

                                            if (event.getAction() == 0) {
                                                view.setPressed(true);

                                            }

                                            if (event.getAction() == 3) {

                                                view.setPressed(false);

                                            }

                                            return true;
                                        }
                                    });


                                    option1Box.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            CheckBox cb_1 = (CheckBox) v;
                                            // Is the view now checked?
                                            boolean checked = cb_1.isChecked();
                                            if (checked) reviewTags = cb_1.getText().toString();
                                        }
                                    });

                                    option2Box.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            CheckBox cb_2 = (CheckBox) v;
                                            // Is the view now checked?
                                            boolean checked = cb_2.isChecked();
                                            if (checked) {
                                                if (reviewTags != null && !reviewTags.isEmpty()) {
                                                    reviewTags = reviewTags.concat(",").concat(cb_2.getText().toString());
                                                } else {
                                                    reviewTags = cb_2.getText().toString();
                                                }
                                            }

                                        }
                                    });

                                    option3Box.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            CheckBox cb_3 = (CheckBox) v;
                                            // Is the view now checked?
                                            boolean checked = cb_3.isChecked();
                                            if (checked) {
                                                reviewET.setVisibility(View.VISIBLE);

                                            } else {
                                                reviewET.setVisibility(View.GONE);
                                                reviewET.setText("");
                                            }
                                        }
                                    });

                                    rate.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ratingValue = String.valueOf(bar.getRating());
                                            reviewInput = reviewET.getText().toString().trim();
                                            String options = reviewTags;

                                            if (reviewTags != null && !reviewTags.isEmpty() && !reviewInput.isEmpty()) {

                                                reviewTags = reviewTags.concat(",").concat(reviewInput);

                                            } else if (reviewTags != null && !reviewTags.isEmpty() && reviewInput.isEmpty()) {

                                                reviewTags = reviewTags;
                                            } else {
                                                reviewTags = reviewInput;
                                            }
                                            if (!ratingValue.equals("0.0") && !reviewTags.isEmpty()) {
                                                new ReviewSubmitTask().execute(myurl, postpath);
                                                dialog.dismiss();
                                            } else {
                                                reviewTags = options;
                                                Toast toast = Toast.makeText(Job_Detail.this, "Please select star rating and write a review", Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                                                toast.show();
                                            }
                                        }
                                    });

                                }
                            });


                        } else

                        {

                            // Any self_rating other than "0": the review count shows its text or
                            // hides, the edit link hides, and the rate button opens a fresh dialog
                            // with no preset rating.
                            if (!adlist.get(i).getUserReview().equals("null")) {
                                reviewCountView.setText(adlist.get(i).getUserReview());

                            } else {
                                reviewCountView.setVisibility(View.GONE);
                            }

                            reviewCountView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Scrolls so the reviews section's bottom sits 200 px below
                                    // the top; e.g. a bottom offset of 2400 scrolls to 2200.
                                    int reviewsDivYCoord = getBottomOffset(reviewsDiv);
                                    mainScroll.smoothScrollTo(0, reviewsDivYCoord - 200);

                                }
                            });

                            editRatingView.setVisibility(View.GONE);
                            rateMeButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tracker.send(new HitBuilders.EventBuilder()
                                            .setCategory("Detail Page")
                                            .setAction("Rate Employer")
                                            .build());

                                    // This path sends the event action "Rate Employer", while the
                                    // two dialogs above send "Edit Employer".
                                    final Dialog dialog = new Dialog(Job_Detail.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                    dialog.setContentView(R.layout.feedback);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                    lp.copyFrom(dialog.getWindow().getAttributes());
                                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                                    lp.gravity = Gravity.CENTER;

                                    dialog.show();
                                    dialog.getWindow().setAttributes(lp);

                                    final RatingBar bar = (RatingBar) dialog.findViewById(R.id.e_rating);
                                    final EditText reviewET = (EditText) dialog.findViewById(R.id.text_review);
                                    final Button rate = (Button) dialog.findViewById(R.id.sub_rate);
                                    final ImageView flash = (ImageView) dialog.findViewById(R.id.flash);

                                    option1Box = (CheckBox) dialog.findViewById(R.id.chk1);
                                    option2Box = (CheckBox) dialog.findViewById(R.id.chk2);
                                    option3Box = (CheckBox) dialog.findViewById(R.id.chk3);
                                    dialog.show();

                                    try {
                                        LayerDrawable stars = (LayerDrawable) bar.getProgressDrawable();
                                        Drawable drawable = stars.getDrawable(0); // the background
                                        Drawable drawable1 = stars.getDrawable(1); // the secondary
                                        Drawable drawable2 = stars.getDrawable(2); // the primary
                                        android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable), Color.parseColor("#cccccc"));
                                        android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable1), Color.parseColor("#ffc107"));
                                        android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable2), Color.parseColor("#ffc107"));
                                    } catch (Exception e) {
                                    }

                                    flash.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });

                                    // Nothing pre-sets the bar in this dialog, so the labels
                                    // follow the layout's default rating.
                                    ratingValue = String.valueOf(bar.getRating());

                                    if (ratingValue.equals("0.0") || ratingValue.equals("1.0")) {

                                        option1Box.setText("Incorrect contact information");
                                        option2Box.setText("Spam / Fraud");

                                    } else if (ratingValue.equals("2.0")) {

                                        option1Box.setText("Did not like it");
                                        option2Box.setText("Incorrect job description");

                                    } else if (ratingValue.equals("3.0")) {

                                        option1Box.setText("It's ok");
                                        option2Box.setText("More information required");

                                    } else if (ratingValue.equals("4.0")) {

                                        option1Box.setText("Liked it");
                                        option2Box.setText("Requirement already fulfilled");

                                    } else if (ratingValue.equals("5.0")) {

                                        option1Box.setText("Loved it");
                                        option2Box.setText("Very fast response");

                                    }

                                    bar.setOnTouchListener(new View.OnTouchListener() {
                                        public boolean onTouch(View view, MotionEvent event) {
                                            if (event.getAction() == 1) {
                                                float touchPostionX = event.getX();
                                                float width = bar.getWidth();
                                                float starsf = (touchPostionX / width) * 5.0f;
                                                int stars = (int) starsf + 1;
                                                bar.setRating(stars);

                                                ratingValue = String.valueOf(bar.getRating());

                                                if (ratingValue.equals("0.0") || ratingValue.equals("1.0")) {

                                                    option1Box.setText("Incorrect contact information");
                                                    option2Box.setText("Spam / Fraud");

                                                } else if (ratingValue.equals("2.0")) {

                                                    option1Box.setText("Did not like it");
                                                    option2Box.setText("Incorrect job description");

                                                } else if (ratingValue.equals("3.0")) {

                                                    option1Box.setText("It's ok");
                                                    option2Box.setText("More information required");

                                                } else if (ratingValue.equals("4.0")) {

                                                    option1Box.setText("Liked it");
                                                    option2Box.setText("Requirement already fulfilled");

                                                } else if (ratingValue.equals("5.0")) {

                                                    option1Box.setText("Loved it");
                                                    option2Box.setText("Very fast response");

                                                }

                                                view.setPressed(false);
                                            }

                                            if (event.getAction() == 0) {
                                                view.setPressed(true);

                                            }

                                            if (event.getAction() == 3) {

                                                view.setPressed(false);

                                            }

                                            return true;
                                        }
                                    });


                                    option1Box.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            CheckBox cb_1 = (CheckBox) v;
                                            // Is the view now checked?
                                            boolean checked = cb_1.isChecked();
                                            if (checked) reviewTags = cb_1.getText().toString();
                                        }
                                    });

                                    option2Box.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            CheckBox cb_2 = (CheckBox) v;
                                            // Is the view now checked?
                                            boolean checked = cb_2.isChecked();
                                            if (checked) {
                                                if (reviewTags != null && !reviewTags.isEmpty()) {
                                                    reviewTags = reviewTags.concat(",").concat(cb_2.getText().toString());
                                                } else {
                                                    reviewTags = cb_2.getText().toString();
                                                }
                                            }

                                        }
                                    });

                                    option3Box.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            CheckBox cb_3 = (CheckBox) v;
                                            // Is the view now checked?
                                            boolean checked = cb_3.isChecked();
                                            if (checked) {
                                                reviewET.setVisibility(View.VISIBLE);

                                            } else {
                                                reviewET.setVisibility(View.GONE);
                                                reviewET.setText("");
                                            }
                                        }
                                    });


                                    rate.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ratingValue = String.valueOf(bar.getRating());
                                            reviewInput = reviewET.getText().toString().trim();
                                            String options = reviewTags;

                                            if (reviewTags != null && !reviewTags.isEmpty() && !reviewInput.isEmpty()) {

                                                reviewTags = reviewTags.concat(",").concat(reviewInput);

                                            } else if (reviewTags != null && !reviewTags.isEmpty() && reviewInput.isEmpty()) {

                                                reviewTags = reviewTags;
                                            } else {
                                                reviewTags = reviewInput;
                                            }
                                            if (!ratingValue.equals("0.0") && !reviewTags.isEmpty()) {
                                                new ReviewSubmitTask().execute(myurl, postpath);
                                                dialog.dismiss();
                                            } else {
                                                reviewTags = options;
                                                Toast toast = Toast.makeText(Job_Detail.this, "Please select star rating and write a review", Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                                                toast.show();
                                            }
                                        }
                                    });

                                }
                            });

                        }

                        // Applied count: "0" invites the first application, "1" takes the
                        // singular, and any other text gets the plural, e.g. "7 candidates already
                        // applied".
                        if (adlist.get(i).

                                getJob_applied().

                                equals("0"))

                        {
                            candidatesAppliedView.setText("Be the first to apply");
                        } else if (adlist.get(i).

                                getJob_applied().

                                equals("1"))

                        {
                            candidatesAppliedView.setText(adlist.get(i).getJob_applied().concat(" candidate already applied"));
                        } else

                        {
                            candidatesAppliedView.setText(adlist.get(i).getJob_applied().concat(" candidates already applied"));
                        }
                        /*check shortlist counr*/

                        if (adlist.get(i).

                                getJob_shortlisted().

                                equals("0"))

                        {
                            // Same pattern for the shortlist count, e.g. "3 shortlisted this job".
                            shortlistedCountView.setText("Shortlist this job");
                        } else if (adlist.get(i).

                                getJob_shortlisted().

                                equals("1"))

                        {
                            shortlistedCountView.setText(adlist.get(i).getJob_shortlisted().concat(" candidate shortlisted this job"));
                        } else

                        {
                            shortlistedCountView.setText(adlist.get(i).getJob_shortlisted().concat(" shortlisted this job"));
                        }

                        // shortlisted == "1" keeps the button active. A logged-in tap sends
                        // ShortlistTask and switches every shortlist label to the done state at
                        // once, before the reply. ShortlistTask's own toast then shows the
                        // server's message.
                        if (adlist.get(i).

                                getShortlisted().

                                equals("1"))

                        {
                            shortlistButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!isLoggedIn) {
                                        openLoginPage();
                                    } else {
                                        tracker.send(new HitBuilders.EventBuilder()
                                                .setCategory("Detail Page")
                                                .setAction("Short list")
                                                .build());
                                        Toast toast = Toast.makeText(Job_Detail.this, "Please wait", Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                                        toast.show();
                                        // Arguments go in the order the task reads them: ad id,
                                        // base URL, path.
                                        new Job_Detail.ShortlistTask().execute(itemId, myurl, postpath);
                                        shortlistMainView.setText("Shortlisted");
                                        shortlistMainView.setTextSize(14);
                                        shortlistSms1View.setText("SHORTLISTED");
                                        shortlistSms1View.setTextColor(getResources().getColor(R.color.shortlisted));
                                        shortlistSms2View.setText("SHORTLISTED");
                                        shortlistSms2View.setTextColor(getResources().getColor(R.color.shortlisted));
                                        shortlistButton.setBackgroundResource(R.drawable.btn_done);
                                    }
                                }
                            });
                        } else

                        {
                            // Otherwise the button is shown as done, and the count line becomes a
                            // link to Seeker_Candidate_Profile with position "2" and the category
                            // key. The spinner around startActivity is cancelled right after it,
                            // and this page finishes.
                            shortlistMainView.setText("Shortlisted");
                            shortlistMainView.setTextSize(14);
                            shortlistButton.setBackgroundResource(R.drawable.btn_done);
                            shortlistedCountView.setText("View shortlisted jobs");
                            shortlistedCountView.setTextColor(Color.parseColor("#336699"));
                            shortlistedCountView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    final ProgressDialog progressDialog = ProgressDialog.show(Job_Detail.this, null, null);
                                    ProgressBar progressBar = new ProgressBar(Job_Detail.this, null, android.R.attr.progressBarStyle);
                                    progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    progressDialog.setContentView(progressBar);
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();

                                    Intent i = new Intent(Job_Detail.this, Seeker_Candidate_Profile.class);
                                    i.putExtra("position", "2");
                                    i.putExtra("item", categoryKey);
                                    startActivity(i);
                                    progressDialog.cancel();
                                    Job_Detail.this.finish();
                                }
                            });
                        }
                        salaryView = (TextView) findViewById(R.id.salary);

                        // Exactly "Negotiable" is shown as is. Any other value gets the rupee sign
                        // from the HTML entity, so "15000" becomes "₹ 15000".
                        if (adlist.get(i).

                                getSalary_val().

                                equals("Negotiable"))

                        {
                            salaryView.setText(adlist.get(i).getSalary_val());
                        } else

                        {
                            salaryView.setText(Html.fromHtml("&#8377; ".concat(adlist.get(i).getSalary_val())));
                        }

                        // city keeps the raw job location even when a preferred location is the
                        // one displayed.
                        city = adlist.get(i).

                                getJob_loc();

                        if (!adlist.get(i).

                                getPrefLoc().

                                equals("null"))

                        {
                            jobLocationView.setText(adlist.get(i).getPrefLoc());
                        } else

                        {
                            jobLocationView.setText(adlist.get(i).getJob_loc());
                        }

                        if (adlist.get(i).

                                getJtype().

                                equals("null"))

                        {
                            jobTypeDiv.setVisibility(View.GONE);
                        } else

                        {
                            jobTypeView.setText(adlist.get(i).getJtype());
                        }

                        if (adlist.get(i).

                                getJob_timing().

                                equals("null"))

                        {
                            jobTimingDiv.setVisibility(View.GONE);

                        }
                        //Job_time validation
                        else if (startsWithDigit(adlist.get(i).

                                getJob_timing()))

                        {
                            Log.i("tagvalid", String.valueOf(startsWithDigit(adlist.get(i).getJob_timing())));

                            // Expects a 24-hour "HH:mm" value with two leading digits. Hours above
                            // 12 drop 12 and get " PM", e.g. "14:30" becomes "2:30 PM". Exactly
                            // "12:00" becomes "12:00 noon", other 12:xx times get " PM". Anything
                            // else keeps its text and gets " AM", e.g. "09:00" becomes "09:00 AM".
                            // job_hours_val is appended whenever it is not "null".
                            if (Integer.parseInt(adlist.get(i).getJob_timing().substring(0, 2)) > 12) {
                                int j = Integer.parseInt(adlist.get(i).getJob_timing().substring(0, 2)) - 12;
                                if (adlist.get(i).getJob_hours_val().equals("null"))

                                {
                                    jobTimingView.setText(String.valueOf(j) + adlist.get(i).getJob_timing().substring(2, adlist.get(i).getJob_timing().length()) + " PM");
                                } else

                                {
                                    jobTimingView.setText(String.valueOf(j) + adlist.get(i).getJob_timing().substring(2, adlist.get(i).getJob_timing().length()) + " PM " + adlist.get(i).getJob_hours_val());
                                }
                            } else if (adlist.get(i).getJob_timing().equals("12:00"))

                            {
                                if (!adlist.get(i).getJob_hours_val().equals("null"))

                                {
                                    jobTimingView.setText(adlist.get(i).getJob_timing() + " noon " + adlist.get(i).getJob_hours_val());
                                } else

                                {
                                    jobTimingView.setText(adlist.get(i).getJob_timing() + " noon");
                                }
                            } else if (Integer.parseInt(adlist.get(i).getJob_timing().substring(0, 2)) == 12) {
                                // A 12 o'clock time other than "12:00", e.g. "12:30", gets " PM "
                                // plus the hours text, or just a trailing space when the hours are
                                // "null".
                                jobTimingView.setText(adlist.get(i).getJob_timing() + " PM " + (adlist.get(i).getJob_hours_val().equals("null") ? "" : adlist.get(i).getJob_hours_val()));
                            } else

                            {
                                if (adlist.get(i).getJob_hours_val().equals("null"))

                                {
                                    // Hours 00 to 11 keep their text and gain " AM ", e.g. "09:00
                                    // AM ".
                                    jobTimingView.setText(adlist.get(i).getJob_timing() + " AM ");
                                } else

                                {
                                    jobTimingView.setText(adlist.get(i).getJob_timing() + " AM " + adlist.get(i).getJob_hours_val());
                                }
                            }
                        } else

                        {
                            // A timing that does not start with a digit is shown as is, followed
                            // by the hours text after a space.
                            if (adlist.get(i).getJob_hours_val().equals("null"))

                            {
                                jobTimingView.setText(adlist.get(i).getJob_timing());
                            } else

                            {
                                jobTimingView.setText(adlist.get(i).getJob_timing() + " " + adlist.get(i).getJob_hours_val());
                            }

                        }

                        LinearLayout workingDaysDiv = (LinearLayout) findViewById(R.id.workingDaysDiv);

                        if (adlist.get(i).

                                getWorkingDays().

                                equals("null"))

                        {
                            workingDaysDiv.setVisibility(View.GONE);
                        } else

                        {
                            workingDaysView.setText(adlist.get(i).getWorkingDays());
                        }

                        if (adlist.get(i).

                                getJob_designation().

                                equals("null"))

                        {
                            designationDiv.setVisibility(View.GONE);
                        } else

                        {
                            designationView.setText(adlist.get(i).getJob_designation());
                        }

                        if (adlist.get(i).

                                getEmp_type().

                                equals("null"))

                        {
                            employmentDiv.setVisibility(View.GONE);
                        } else

                        {
                            employmentView.setText(adlist.get(i).getEmp_type());
                        }
                        if (adlist.get(i).

                                getHpvals().

                                equals("null"))

                        {
                            hiringProcessDiv.setVisibility(View.GONE);
                        } else

                        {
                            hiringProcessView.setText(adlist.get(i).getHpvals());
                        }
                        if (adlist.get(i).

                                getJob_count().

                                equals("null"))

                        {
                            vacancyDiv.setVisibility(View.GONE);
                        } else

                        {
                            vacancyView.setText(adlist.get(i).getJob_count());
                        }

                        // The poster's description goes through toDisplayHtml and is then wrapped
                        // in a justified grey paragraph with zero side margins.
                        // loadDataWithBaseURL with a null base loads it as UTF-8 HTML.
                        String raw = "<html><body style = 'margin-left:0px; margin-right:0px;'><font color='#666'><p align=\"justify\">" + toDisplayHtml(adlist.get(i).getUser_job_desc()) + "</p> </body></html>";
                        useJobDescWebView.loadDataWithBaseURL(null, raw, "text/html", "utf-8", null);

                        minExpView = (TextView) findViewById(R.id.min_exp);
                        minExpView.setText(adlist.get(i).getMin_exp());
                        if (adlist.get(i).

                                getManadatory_skills().

                                equals("null"))

                        {
                            mandatoryDiv.setVisibility(View.GONE);
                        } else

                        {
                            mandatorySkillsView.setText(adlist.get(i).getManadatory_skills());
                        }

                        // This field is tested against "0", not "null".
                        if (adlist.get(i).

                                getJob_qualification().

                                equals("0"))

                        {
                            qualificationDiv.setVisibility(View.GONE);
                        } else

                        {
                            qualificationView.setText(adlist.get(i).getJob_qualification());
                        }

                        genderView.setText(adlist.get(i).

                                getMaleFemale()

                        );

                        if (adlist.get(i).

                                getJob_language().

                                equals("null"))

                        {
                            languageDiv.setVisibility(View.GONE);
                        } else

                        {
                            languageView.setText(adlist.get(i).getJob_language());
                        }

                        if (adlist.get(i).

                                getJob_certi().

                                equals("null"))

                        {
                            certificationDiv.setVisibility(View.GONE);
                        } else

                        {
                            certificationView.setText(adlist.get(i).getJob_certi());
                        }

                        if (adlist.get(i).

                                getJob_licence().

                                equals("null"))

                        {
                            licenceDiv.setVisibility(View.GONE);
                        } else

                        {
                            LicenceView.setText(adlist.get(i).getJob_licence());
                        }

                        // The about-job text gets the same conversion and wrapper, without the
                        // zero side margins.
                        String raw1 = "<html><body><font color='#666'><p align=\"justify\">" + toDisplayHtml(adlist.get(i).getAboutJob()) + "</p> </body></html>";
                        aboutJobWebView.loadDataWithBaseURL(null, raw1, "text/html", "utf-8", null);

                        if (!adlist.get(i).

                                getComp_name().

                                equals("null"))

                        {
                            // Poster and company names are escaped with TextUtils.htmlEncode
                            // before going into the HTML. String.valueOf turns a null name into
                            // the text "null".
                            String raw2 = "<html><body><p style=\"text-align:justify; color:#666; font-size:14px\">Job Posted by <span style=\"color:#333\">" + TextUtils.htmlEncode(String.valueOf(adlist.get(i).getUserName())) + "</span> for <span style=\"color:#333\">" + TextUtils.htmlEncode(String.valueOf(adlist.get(i).getComp_name())) + "</span></p></body></html>";
                            companyProfileWebView.loadDataWithBaseURL(null, raw2, "text/html", "utf-8", null);
                        } else

                        {
                            String raw2 = "<html><body><p style=\"text-align:justify; color:#666; font-size:14px\">Job Posted by <span style=\"color:#333\">" + TextUtils.htmlEncode(String.valueOf(adlist.get(i).getUserName())) + "</span></p></body></html>";
                            companyProfileWebView.loadDataWithBaseURL(null, raw2, "text/html", "utf-8", null);
                        }
                        // Three cases. No average hides the line. No reviews gives the rating and
                        // count. Otherwise the review text is appended after removing "reviews"
                        // and then "review", so "3 reviews" becomes "3 " and reads "3  reviews".
                        // The singular or plural suffix follows the rating count, not the review
                        // count.
                        if (adlist.get(i).

                                getAvg_rating().

                                equals("null"))

                        {
                            overallRatingView.setVisibility(View.GONE);
                        } else if (adlist.get(i).

                                getUserReview().

                                equals("null"))

                        {
                            if (adlist.get(i).getAvg_rating_count().equals("1"))
                                overallRatingView.setText(Html.fromHtml("Overall rating <font color=\"#333333\">" + adlist.get(i).getAvg_rating() + "</font> rating out of 5 stars | Total <font color=\"#333333\">" + adlist.get(i).getAvg_rating_count() + "</font> rating"));
                            else
                                overallRatingView.setText(Html.fromHtml("Overall rating <font color=\"#333333\">" + adlist.get(i).getAvg_rating() + "</font> rating out of 5 stars | Total <font color=\"#333333\">" + adlist.get(i).getAvg_rating_count() + "</font> ratings"));

                        } else

                        {

                            if (adlist.get(i).getAvg_rating_count().equals("1"))
                                overallRatingView.setText(Html.fromHtml("Overall rating <font color=\"#333333\">" + adlist.get(i).getAvg_rating() + "</font> rating out of 5 stars | Total <font color=\"#333333\">" + adlist.get(i).getAvg_rating_count() + "</font> rating & <font color=\"#369\">" + adlist.get(i).getUserReview().replace("reviews", "").replace("review", "") + " review</font>"));
                            else
                                overallRatingView.setText(Html.fromHtml("Overall rating <font color=\"#333333\">" + adlist.get(i).getAvg_rating() + "</font> rating out of 5 stars | Total <font color=\"#333333\">" + adlist.get(i).getAvg_rating_count() + "</font> ratings & <font color=\"#369\">" + adlist.get(i).getUserReview().replace("reviews", "").replace("review", "") + " reviews</font>"));

                            // Tapping the line scrolls to the reviews section, the same way the
                            // review count does.
                            overallRatingView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int reviewsDivYCoord = getBottomOffset(reviewsDiv);
                                    mainScroll.smoothScrollTo(0, reviewsDivYCoord - 200);

                                }
                            });

                        }
                        // When a long description exists and a short one is present, the short one
                        // shows first with a read-more link that swaps in the long text and hides
                        // itself. With no short one, the long text shows directly. With no long
                        // description, the whole section is hidden.
                        if (!adlist.get(i).

                                getPro_desc_long().

                                equals("null"))

                        {
                            if (adlist.get(i).getPro_desc_short().equals("null")) {
                                readMoreView.setVisibility(View.GONE);
                                descriptionLongView.setText(adlist.get(i).getPro_desc_long());
                            } else {
                                readMoreView.setVisibility(View.VISIBLE);
                                descriptionLongView.setText(adlist.get(i).getPro_desc_short());
                                final String longDesc = adlist.get(i).getPro_desc_long();
                                readMoreView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        descriptionLongView.setText(longDesc);
                                        readMoreView.setVisibility(View.GONE);
                                    }
                                });
                            }
                        } else

                        {
                            descriptionDiv.setVisibility(View.GONE);
                        }

                        //user image load block
                        Log.i("tagimg", "****" + adlist.get(i).getUser_img());
                        // A user image builds its thumbnail name from the last path segment by
                        // putting "_th" before every dot, so "photo.jpg" becomes "photo_th.jpg"
                        // and "my.photo.jpg" becomes "my_th.photo_th.jpg". The name is then
                        // appended to the image base that UrlProvider.host returns.
                        if (!adlist.get(i).

                                getUser_img().

                                equals("null"))

                        {
                            userImageLayout.setVisibility(View.VISIBLE);
                            String[] separated1 = adlist.get(i).getUser_img().split("/");
                            String fileName = adlist.get(i).getUser_img();
                            int dot = fileName.lastIndexOf(".");
                            String fileExtension = fileName.substring(dot + 1);
                            String thumbfile = separated1[separated1.length - 1];
                            String nameSplit = thumbfile.replace(".", "_th.");
                            final String imgUrl = UrlProvider.host("http://img.jobsportal.example/images/user/") + "" + nameSplit;
                            // Ion loads the bitmap off the main thread. The callback shows it, or
                            // shows the user_photo placeholder when e is non-null.
                            com.koushikdutta.ion.builder.Builders.Any.B imageRequest = (com.koushikdutta.ion.builder.Builders.Any.B) com.koushikdutta.ion.Ion.with(Job_Detail.this).load(imgUrl);
                            imageRequest.asBitmap().setCallback(new com.koushikdutta.async.future.FutureCallback<Bitmap>() {
                                @Override
                                public void onCompleted(Exception e, Bitmap result) {
                                    if (e == null) {
                                        profileImageView.setImageBitmap(result);
                                    } else {
                                        profileImageView.setImageResource(R.drawable.user_photo);
                                    }

                                }
                            });
                        } else

                        {
                            userImageLayout.setVisibility(View.GONE);
                        }
                        //end of user image load

                        /*getting display name and designation*/
                        if (!adlist.get(i).getDisplayUName().equals("null")) {
                            // The name is shown only when it is not "null". The designation, when
                            // present, is put in parentheses, e.g. "(Manager)".
                            displayNameView.setText(adlist.get(i).getDisplayUName());
                            if (!adlist.get(i).getCo_designation().

                                    equals("null"))

                            {
                                displayDesignationView.setText("(" + adlist.get(i).getCo_designation() + ")");
                            } else

                            {
                                displayDesignationView.setVisibility(View.GONE);
                            }

                        } else {
                            displayNameLayout.setVisibility(View.GONE);
                        }

                        /*getting user mobile number */

                        if (!adlist.get(i).

                                getUserMob().

                                equals("null"))

                        {
                            // mstatus "0" shows a grey "Not Verified". Any other value shows a
                            // green check mark with "Mobile verified".
                            mobileView.setText(adlist.get(i).getUserMob());
                            if (adlist.get(i).getUserMstatus().equals("0"))

                            {
                                mobileVerifyView.setText(Html.fromHtml("Not Verified"));
                                mobileVerifyView.setTextColor(Color.parseColor("#999999"));
                            } else

                            {
                                mobileVerifyView.setTextColor(Color.parseColor("#37c837"));
                                mobileVerifyView.setText(Html.fromHtml("( &#x2714; Mobile verified )"));

                            }
                        } else

                        {
                            mobileLayout.setVisibility(View.GONE);
                        }

				/*Get address*/

                        if (adlist.get(i).

                                getCo_add().

                                equals("null"))

                        {
                            jobLocAddLayout.setVisibility(View.GONE);
                        } else

                        {
                            jobLocAddressView.setText(adlist.get(i).getCo_add());
                        }


                        // These values are read later by the click handlers.
                        userName = adlist.get(i).getDisplayUName();

                        userEmail = adlist.get(i).getUserEmail();

                        jobTitle = adlist.get(i).getJob_title();

                        feedUrl = adlist.get(i).getFeed_url();

                        contactNumber = adlist.get(i).getUserMob();

                        userImageUrl = adlist.get(i).getUser_img();

                        // No address together with a feed ad hides the whole address block.
                        if (adlist.get(i).

                                getCo_add().

                                equals("null") && !adlist.get(i).

                                getFeed_url().

                                equals("null")

                                )

                        {
                            LinearLayout addressLayout = (LinearLayout) findViewById(R.id.address_layout);
                            addressLayout.setVisibility(View.GONE);
                        }

                        // No mobile number: the phone row gives way to a single button. Without a
                        // feed it is the email button, and the map is shown. With a feed, the map,
                        // poster details and email button are hidden, and a visit button opens the
                        // site.
                        if (adlist.get(i).

                                getUserMob().

                                equals("null")

                                )

                        {

                            /*setting email button only*/

                            withMobileLayout.setVisibility(View.GONE);
                            withoutMobileLayout.setVisibility(View.VISIBLE);

                            if (adlist.get(i).

                                    getFeed_url().

                                    equals("null")

                                    )

                            {
                                emailButton.setVisibility(View.VISIBLE);
                                mapFrame.setVisibility(View.VISIBLE);
                                emailButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!isLoggedIn) {
                                            openLoginPage();
                                        } else {
                                            Toast toast = Toast.makeText(getApplicationContext(), "please wait..", Toast.LENGTH_LONG);
                                            toast.show();
                                            // Type "email" checks the user through
                                            // performContactAction and then goes on to
                                            // fetchResponseAds.
                                            performContactAction("email", itemId, contactNumber, userEmail, jobTitle, myurl, postpath);
                                        }
                                    }
                                });
                            } else {
                                mapFrame.setVisibility(View.GONE);
                                userImageLayout.setVisibility(View.GONE);
                                displayNameLayout.setVisibility(View.GONE);
                                viewMoreButton.setVisibility(View.GONE);
                                mobileLayout.setVisibility(View.GONE);
                                emailButton.setVisibility(View.GONE);
                                visitButton.setVisibility(View.VISIBLE);
                                visitButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!isLoggedIn) {
                                            openLoginPage();
                                        } else {
                                            tracker.send(new HitBuilders.EventBuilder()
                                                    .setCategory("Detail Page")
                                                    .setAction("Apply")
                                                    .build());
                                            // Runs AdCountTask and then FeedResponseTask. Plain
                                            // execute() queues AsyncTasks on one serial executor,
                                            // so they run one after the other while the web page
                                            // opens.
                                            new AdCountTask().execute(myurl, postpath);
                                            new FeedResponseTask().execute(myurl, postpath);
                                            Intent intent = new Intent(Job_Detail.this, Url_Webview.class);
                                            intent.putExtra("myurl", feedUrl);
                                            startActivity(intent);

                                        }
                                    }
                                });

                            }

                        } else

                        {
                            /*for phone number*/
                            withMobileLayout.setVisibility(View.VISIBLE);
                            withoutMobileLayout.setVisibility(View.GONE);


                        }

                        // mstatus exactly "1" swaps in the verified call and SMS icons. Otherwise
                        // the layout's icons stay.
                        if (adlist.get(i).

                                getUserMstatus()

                                .

                                        equals("1")

                                )

                        {

                            callVerifiedIcon.setImageResource(R.drawable.call_verified);
                            smsVerifiedIcon.setImageResource(R.drawable.sms_verified);

                        }


                        // Unlike SMS and email, the call button shows no "please wait" toast
                        // before the check.
                        callButton.setOnClickListener(new View.OnClickListener() {


                            @Override
                            public void onClick(View v) {
                                if (!isLoggedIn) {
                                    openLoginPage();
                                } else
                                    performContactAction("call", itemId, contactNumber, userEmail, jobTitle, myurl, postpath);
                            }
                        });

                        msgButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (!isLoggedIn) {
                                    openLoginPage();
                                } else {
                                    Toast toast = Toast.makeText(getApplicationContext(), "please wait..", Toast.LENGTH_LONG);
                                    toast.show();
                                    performContactAction("sms", itemId, contactNumber, userEmail, jobTitle, myurl, postpath);
                                }
                            }
                        });

                        // The poster name, the view more button and the poster image all open
                        // User_Profile with the same extras. The keys must match what User_Profile
                        // reads.
                        displayNameLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                tracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("Detail Page")
                                        .setAction(" User Name")
                                        .build());

                                Intent i = new Intent(Job_Detail.this, User_Profile.class);

                                /*send  custom extra*/

                                i.putExtra("contact_no", contactNumber);
                                i.putExtra("userName", userName);
                                i.putExtra("userEmail", userEmail);
                                i.putExtra("userImage", userImageUrl);
                                i.putExtra("appOwener", loggedInEmail);
                                i.putExtra("latitu", latitudeText);
                                i.putExtra("longitu", longitudeText);
                                startActivity(i);
                            }
                        });

                        viewMoreButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                tracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("Detail Page")
                                        .setAction("View More")
                                        .build());

                                Intent i = new Intent(Job_Detail.this, User_Profile.class);
                                /*send  custom extra*/
                                i.putExtra("contact_no", contactNumber);
                                i.putExtra("userName", userName);
                                i.putExtra("userEmail", userEmail);
                                i.putExtra("userImage", userImageUrl);
                                i.putExtra("appOwener", loggedInEmail);
                                i.putExtra("latitu", latitudeText);
                                i.putExtra("longitu", longitudeText);
                                startActivity(i);
                            }
                        });


                        userImageLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                tracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("Detail Page")
                                        .setAction(" User Name")
                                        .build());
                                Intent i = new Intent(Job_Detail.this, User_Profile.class);
                                /*send  custom extra*/
                                i.putExtra("contact_no", contactNumber);
                                i.putExtra("userName", userName);
                                i.putExtra("userEmail", userEmail);
                                i.putExtra("userImage", userImageUrl);
                                i.putExtra("appOwener", loggedInEmail);
                                i.putExtra("latitu", latitudeText);
                                i.putExtra("longitu", longitudeText);
                                startActivity(i);
                            }
                        });

                        /*for map work*/

                        if (!(latitudeText.equals("0.0") && longitudeText.equals("0.0")) && !(latitudeText.equals("Unknown") && longitudeText.equals("Unknown"))) {
                            try {

                                userLatitude = Double.parseDouble(latitudeText);
                                userLongitude = Double.parseDouble(longitudeText);
                                distanceKm = (int) distanceBetween(userLatitude, userLongitude, adLatitude, adLongitude, "K");
                            } catch (Exception e) {
                                userLatitude = 0.0;
                                userLongitude = 0.0;
                                distanceKm = 0;
                            }
                        }

                        // getMap can return null. The map calls below then throw inside the try,
                        // and its empty catch skips the marker, camera, map click and footer ad.
                        if (map == null) {
                            map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
                            if (map == null) {
                                Toast.makeText(Job_Detail.this, "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
                            }

                        }

                  /* Set the latitude and longitude values */

                        String latitude = String.valueOf(adLatitude);
                        String longitude = String.valueOf(adLongitude);

                        try {
                            if (!latitude.equals("") && !longitude.equals(""))

                            {
                                // Mark the ad location on the map
                                MarkerOptions marker = new MarkerOptions().position(new LatLng(adLatitude,
                                        adLongitude)).title("");
                                map.addMarker(marker);

                            }
                            // Centres the camera on the ad at zoom 14.
                            CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(adLatitude,
                                    adLongitude)).zoom(14).build();
                            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                            // A tap anywhere on the map opens Detail_Map with distanceKm, the ad's
                            // coordinates and contact fields, the location fields and the raw user
                            // coordinates.
                            map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                                @Override
                                public void onMapClick(LatLng latLng) {
                                    Intent intent = new Intent(Job_Detail.this, Detail_Map.class);
                                    intent.putExtra("diskm", distanceKm);
                                    intent.putExtra("ad_id", itemId);
                                    intent.putExtra("lat", adLatitude);
                                    intent.putExtra("long", adLongitude);
                                    intent.putExtra("number", contactNumber);

                                    intent.putExtra("city", city);

                                    intent.putExtra("country", country);

                                    intent.putExtra("locality", locality);

                                    intent.putExtra("state", state);

                                    intent.putExtra("latitu", latitudeText);
                                    intent.putExtra("longitu", longitudeText);

                                    intent.putExtra("title", jobTitle);

                                    intent.putExtra("email", userEmail);

                                    intent.putExtra("feedurl", feedUrl);

                                    startActivity(intent);
                                }
                            });

                            // Footer banner, full width by 300. It is added once per result
                            // element, and only when the map steps above did not throw.
                            footerAd = new AdView(getApplicationContext());

                            footerAd.setAdSize(new AdSize(LayoutParams.MATCH_PARENT, 300));

                            footerAd.setAdUnitId(getString(R.string.detail_native_ad_id_bottom));

                            footerAd.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                            footerAdContainer.addView(footerAd);

                            AdRequest adRequest3 = new AdRequest.Builder().build();

                            footerAd.loadAd(adRequest3);

                        } catch (Exception e) {

                        }


                        // Uses the jobTitle assigned earlier in this pass and the element's city
                        // name.
                        similarTitleView.setText("Similar jobs to " + jobTitle + ", " + adlist.get(i).getCity_name());

                        titleView.setText(adlist.get(i).

                                getJob_title());
                        if (adlist.get(i).

                                getSalary_val().

                                equals("Negotiable"))

                        {
                            salaryView.setText(adlist.get(i).getSalary_val());
                        } else

                        {
                            salaryView.setText(Html.fromHtml("&#8377; ".concat(adlist.get(i).getSalary_val())));
                        }
                        minExpView.setText(adlist.get(i).getMin_exp());


                    }

                }
            }

            @Override
            public void onFailure(Call<List<Cads>> call, Throwable t) {
                // Network failure: the spinner closes and the page stays unfilled, with no
                // message.
                progressDialog.dismiss();
                call.cancel();

            }
        });

    }

    /**
     * Tests only the first character, so "09:00" gives true and "Flexible" false. The string must
     * be non-null and non-empty, since charAt(0) on "" throws StringIndexOutOfBoundsException.
     */
    public static boolean startsWithDigit(String s) {
        return Character.isDigit(s.charAt(0));
    }

    // keeps the basic text formatting of posted markup and drops everything else
    private static String toDisplayHtml(String markup) {
        // Html.fromHtml parses the markup into styled text, and Html.toHtml writes back only the
        // spans it supports. String.valueOf turns a null argument into the literal text "null".
        return Html.toHtml(Html.fromHtml(String.valueOf(markup)));
    }

    /**
     * Builds a Retrofit service with Gson conversion and the 60-second OkHttp client. Retrofit
     * requires the base URL to end in "/", and the relative paths the callers build are resolved
     * against it.
     */
    private ApiInterface buildApi(String arear) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(arear)
                .client(buildHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(ApiInterface.class);
    }

    private void performContactAction(final String type, String adId, final String contactNumber, String userEmail, String jobTitle, String myurl, String postpath) {
        // Only the logged-in email is sent, so the check is per user, not per ad.
        final String url = myurl + getString(R.string.check_user_response_count) + postpath + "email=" + Uri.encode(loggedInEmail);
        Log.i("tagurl", url);

        // A Volley GET that returns a JSON array. Both listeners run on the main thread.
        JsonArrayRequest req = new JsonArrayRequest(url, new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray responseK) {

                try {
                    // Parsing json array response
                    // loop through each json object
                    for (int i = 0; i < responseK.length(); i++) {

                        Job_Detail.this.lastResponse = (JSONObject) responseK
                                .getJSONObject(i);

                        if (lastResponse.optString("message").equals("Ok")) {

                            Log.i("tagtype", type);

                            if (type.equals("call")) {

                                tracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("Detail Page")
                                        .setAction("Call")
                                        .build());

                                // Uses the page's contactNumber with +91 in front, so a ten-digit
                                // number N becomes tel:+91N.
                                callUri = "tel:" + "+91" + Job_Detail.this.contactNumber;

                                Intent callIntent = new Intent(Intent.ACTION_CALL);

                                callIntent.setData(Uri.parse(callUri));

                                // Without the CALL_PHONE permission, onResponse returns here: no
                                // call starts, no prompt appears and CallResponseTask is not sent.
                                if (android.support.v4.app.ActivityCompat.checkSelfPermission(Job_Detail.this,
                                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                                    return;
                                }
                                startActivity(callIntent);
                                // Records the call after the dialer intent has started. The result
                                // is not shown.
                                new CallResponseTask().execute(myurl, postpath);

                            } else if (type.equals("sms")) {

                                // SMS and email both go to fetchResponseAds, which either shows a
                                // toast or opens Response_Boost. No messaging app is started here.
                                fetchResponseAds(myurl, postpath, adId);

                                tracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("Detail Page")
                                        .setAction("SMS")
                                        .build());

                            } else if (type.equals("email")) {
                                fetchResponseAds(myurl, postpath, adId);

                                tracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("Detail Page")
                                        .setAction("Email")
                                        .build());

                            } else if (type.equals("Apply")) {

                                tracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("Detail Page")
                                        .setAction("Email")
                                        .build());

                                // Apply also calls fetchResponseAds, then marks the button done
                                // locally without waiting for the mailer reply.
                                fetchResponseAds(myurl, postpath, adId);

                                Toast.makeText(Job_Detail.this, "Applied successfully", Toast.LENGTH_SHORT).show();

                                applyTextView.setText("Applied");
                                applyButton.setBackgroundResource(R.drawable.btn_done);

                            }
                        } else {
                            Toast toast = Toast.makeText(Job_Detail.this, lastResponse.optString("message"), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                            toast.show();
                        }

                    }

                } catch (Exception e) {
                    // A non-object element, or any other exception in the loop, stops the loop and
                    // shows a generic message.
                    Toast.makeText(Job_Detail.this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                }


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Job_Detail.this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
            }
        });
        // Errors from this request show a short message to the user.
        ApplicationSingleton.getInstance().addRequestWithTag(req, "tag_json_arry");
    }

    /**
     * Records a feed-ad response. It posts ad_id, loggedInEmail and fixed response_source,
     * response_type and ad_type values to the jobs_response_live resource. The result string is
     * not used.
     */
    private class FeedResponseTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... urlVar) {
            // Arguments are the base URL and then the path, as execute(myurl, postpath) passes
            // them.
            final String myurl = urlVar[0];
            final String postpath = urlVar[1];

            HttpClient httpclient = new DefaultHttpClient();

            // Every "?" is removed from postpath, so the URL ends at the resource path and the
            // fields travel only in the multipart body.
            HttpPost httppost = new HttpPost(myurl + getString(R.string.jobs_response_live) + postpath.replace("?", ""));

            String responseString = null;
            try {
                // A ProgressMultipartEntity whose listener ignores progress.
                ProgressMultipartEntity entity = new ProgressMultipartEntity(
                        new ProgressListener() {
                            @Override
                            public void onProgress(long num) {
                            }
                        });


                // adId and loggedInEmail are read from the activity's fields on the background
                // thread. The three fixed values are sent verbatim.
                entity.addPart("ad_id", new StringBody(adId));
                entity.addPart("email", new StringBody(loggedInEmail));
                entity.addPart("response_source", new StringBody("4"));
                entity.addPart("response_type", new StringBody("5"));
                entity.addPart("ad_type", new StringBody("feed_ad"));
                httppost.setEntity(entity);

                // executeBuffered shuts the client down after reading, so each task builds its own
                // DefaultHttpClient.
                HttpResponse response = executeBuffered(httpclient, httppost);
                HttpEntity response_entity = response.getEntity();

                // A non-200 status gives an error text instead of the body, and protocol or I/O
                // failures give the exception text. Neither of these is JSON.
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    responseString = EntityUtils.toString(response_entity);

                } else {

                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }

            return responseString;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {


        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Same post as FeedResponseTask, with a different response_type and no ad_type. It is sent
     * after a call starts, and the result is not used.
     */
    private class CallResponseTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... urlVar) {
            final String myurl = urlVar[0];
            final String postpath = urlVar[1];

            HttpClient httpclient = new DefaultHttpClient();

            HttpPost httppost = new HttpPost(myurl + getString(R.string.jobs_response_live) + postpath.replace("?", ""));

            String responseString = null;
            try {
                ProgressMultipartEntity entity = new ProgressMultipartEntity(
                        new ProgressListener() {
                            @Override
                            public void onProgress(long num) {
                            }
                        });


                entity.addPart("ad_id", new StringBody(adId));
                entity.addPart("email", new StringBody(loggedInEmail));
                entity.addPart("response_source", new StringBody("4"));
                entity.addPart("response_type", new StringBody("2"));
                httppost.setEntity(entity);

                HttpResponse response = executeBuffered(httpclient, httppost);
                HttpEntity response_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    responseString = EntityUtils.toString(response_entity);

                } else {

                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }

            return responseString;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {


        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }


    /*category alert task*/
    private class CategoryAlertTask extends AsyncTask<String, Integer, String> {

        /**
         * Spinner owned by this task, shown in onPreExecute and dismissed in onPostExecute.
         */
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = ProgressDialog.show(Job_Detail.this, null, null);
            ProgressBar progressBar = new ProgressBar(Job_Detail.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(progressBar);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urlVar) {
            final String myurl = urlVar[0];
            final String postpath = urlVar[1];

            HttpClient httpclient = new DefaultHttpClient();

            HttpPost httppost = new HttpPost(myurl + getString(R.string.jobs_cat_alert) + postpath.replace("?", ""));

            String responseString = null;
            try {
                ProgressMultipartEntity entity = new ProgressMultipartEntity(
                        new ProgressListener() {
                            @Override
                            public void onProgress(long num) {
                            }
                        });


                // Posts the intent's category key, the ad's job location and the user's email.
                entity.addPart("category", new StringBody(categoryKey));
                entity.addPart("city", new StringBody(city));
                entity.addPart("email", new StringBody(loggedInEmail));
                httppost.setEntity(entity);

                HttpResponse response = executeBuffered(httpclient, httppost);
                HttpEntity response_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    responseString = EntityUtils.toString(response_entity);

                } else {

                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }

            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Dismissed first, so the spinner closes whatever the reply is.
            progressDialog.dismiss();

            try {


                // "error" false shows the category and city, and true shows a failure toast. An
                // error text, a body without a boolean "error", or any non-JSON text throws
                // JSONException into the empty catch, so no toast appears.
                if (result != null) {
                    JSONObject resultJson = new JSONObject(result);
                    boolean error = resultJson.getBoolean("error");
                    if (!error) {
                        Toast toast = Toast.makeText(Job_Detail.this, "Alert subscribed for " + categoryKey + " in " + city, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                    } else {
                        Toast toast = Toast.makeText(Job_Detail.this, "Alert not subscribed", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                    }

                }


            } catch (JSONException e) {
            }

        }
    }

    /**
     * Posts the dialog's rating to jobs_user_review: user_id is the ad owner, along with ad_id,
     * rating text such as "4.0", review_text from reviewTags, and the email.
     */
    private class ReviewSubmitTask extends AsyncTask<String, Integer, String> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = ProgressDialog.show(Job_Detail.this, null, null);
            ProgressBar progressBar = new ProgressBar(Job_Detail.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(progressBar);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urlVar) {
            final String myurl = urlVar[0];
            final String postpath = urlVar[1];

            HttpClient httpclient = new DefaultHttpClient();

            HttpPost httppost = new HttpPost(myurl + getString(R.string.jobs_user_review) + postpath.replace("?", ""));

            String responseString = null;
            try {
                ProgressMultipartEntity entity = new ProgressMultipartEntity(
                        new ProgressListener() {
                            @Override
                            public void onProgress(long num) {
                            }
                        });


                // adOwnerId, ratingValue and reviewTags are read from the fields here, on the
                // background thread.
                entity.addPart("user_id", new StringBody(adOwnerId));
                entity.addPart("ad_id", new StringBody(adId));
                entity.addPart("rating", new StringBody(ratingValue));
                entity.addPart("review_text", new StringBody(reviewTags));
                entity.addPart("email", new StringBody(loggedInEmail));
                httppost.setEntity(entity);

                HttpResponse response = executeBuffered(httpclient, httppost);
                HttpEntity response_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    responseString = EntityUtils.toString(response_entity);

                } else {

                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }

            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressDialog.dismiss();

            try {


                if (result != null) {
                    JSONObject resultJson = new JSONObject(result);
                    boolean error = resultJson.getBoolean("error");
                    // Success hides ratingDiv and the edit link and shows a toast. An error reply
                    // or unreadable text shows nothing.
                    if (!error) {
                        ratingDiv.setVisibility(View.GONE);
                        editRatingView.setVisibility(View.GONE);
                        Toast toast = Toast.makeText(Job_Detail.this, "Successfully submitted", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                    }

                }


            } catch (JSONException e) {
            }

        }
    }

    /**
     * Creates a new InterstitialAd on every call and shows it as soon as it loads, through
     * showInterstitialIfLoaded. onBackPressed is its caller here.
     */
    public void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.seeker_listing_inter_ad_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
            }

            public void onAdLoaded() {
                super.onAdLoaded();

                showInterstitialIfLoaded();
            }
        });
    }

    private void showInterstitialIfLoaded() {

        // isLoaded guards show(), which needs a loaded ad.
        if (interstitialAd.isLoaded()) {

            interstitialAd.show();
        }

    }

    /**
     * Loads similar jobs with sym=similar. Each "result found" element becomes a
     * detail_similar_ads row appended to similarAdsDiv, and other elements are skipped. A null
     * body leaves the section as laid out. A banner is added when element 0 is a result.
     */
    private void loadSimilarAds(String itemId, String email, String myurl, String postpath) {

        ApiInterface apiService = buildApi(myurl);

        Call<List<Cads>> call = apiService.getCategoryAds(getString(R.string.jobs_detail_v23) + postpath + "id=" + itemId + "&email=" + Uri.encode(email) + "&sym=similar");
        Log.e("SimilarAds", getString(R.string.jobs_detail_v23) + postpath + "id=" + itemId + "&email=" + email + "&sym=similar");

        call.enqueue(new Callback<List<Cads>>() {
            @Override
            public void onResponse(Call<List<Cads>> call, Response<List<Cads>> response) {
                final List<Cads> adsList = response.body();
                if (adsList == null) {
                    return;
                }

                for (int i = 0; i < adsList.size(); i++) {
                    if (adsList.get(i).getMessage().equals("result found")) {
                        similarJobsDiv.setVisibility(View.VISIBLE);
                        final String cName = adsList.get(i).getCat_name();
                        // Looked up for each element; the same container receives every row.
                        LinearLayout ll = (LinearLayout) findViewById(R.id.similarAdsDiv);
                        ll.setVisibility(View.VISIBLE);
                        LayoutInflater inflater = LayoutInflater.from(Job_Detail.this);
                        reviewItemView = inflater.inflate(R.layout.detail_similar_ads, null);
                        TextView srsuser = (TextView) reviewItemView.findViewById(R.id.ad_title);
                        TextView comm_name = (TextView) reviewItemView.findViewById(R.id.com_name);
                        TextView exp = (TextView) reviewItemView.findViewById(R.id.experience);
                        TextView sal = (TextView) reviewItemView.findViewById(R.id.salary);
                        // Binds a row view into the shared field. j_av_ra below refers to the same
                        // view, found by the same id.
                        jobLocTextView = (TextView) reviewItemView.findViewById(R.id.j_loc_t);
                        TextView man_skill = (TextView) reviewItemView.findViewById(R.id.man_skill);
                        TextView j_qual = (TextView) reviewItemView.findViewById(R.id.job_edu);
                        TextView j_av_ra = (TextView) reviewItemView.findViewById(R.id.j_loc_t);
                        TextView avg_ra = (TextView) reviewItemView.findViewById(R.id.av_ra);
                        RatingBar bar = (RatingBar) reviewItemView.findViewById(R.id.stars);
                        TextView bar_ra_c = (TextView) reviewItemView.findViewById(R.id.ratingc);
                        TextView bar_ra_rev = (TextView) reviewItemView.findViewById(R.id.userRev);

                        LinearLayout ll1 = (LinearLayout) reviewItemView.findViewById(R.id.linear);

                        // A "null" title leaves the row's layout text in place.
                        if (!adsList.get(i).getJob_title().equals("null"))
                            srsuser.setText(adsList.get(i).getJob_title());

                        if (!adsList.get(i).getComp_name().equals("null"))
                            comm_name.setText(adsList.get(i).getComp_name());
                        else
                            comm_name.setVisibility(View.GONE);

                        // The salary is shown as sent after a " Salary " prefix, with no rupee
                        // sign.
                        sal.setText(" Salary " + adsList.get(i).getSalary_val());

                        // "Fresher" gets its own text and "1 Yr" the singular. Otherwise "Yrs" and
                        // "Yr" are removed, so "3 Yrs" becomes "3 " and reads " Min 3  yrs of exp
                        // required".
                        if (adsList.get(i).getMin_exp().equals("Fresher"))

                            exp.setText(" Freshers may also apply");

                        else if (adsList.get(i).getMin_exp().equals("1 Yr"))
                            exp.setText(" Min " + adsList.get(i).getMin_exp().replace("Yrs", "").replace("Yr", "") + " yr of exp required");
                        else
                            exp.setText(" Min " + adsList.get(i).getMin_exp().replace("Yrs", "").replace("Yr", "") + " yrs of exp required");

                        // No average: the bar is tinted but left at its layout value, with "NA"
                        // and a zero count.
                        if (adsList.get(i).getAvg_rating().equals("null")) {
                            try {
                                LayerDrawable stars = (LayerDrawable) bar.getProgressDrawable();
                                Drawable drawable = stars.getDrawable(0); // the background
                                Drawable drawable1 = stars.getDrawable(1); // the secondary
                                Drawable drawable2 = stars.getDrawable(2); // the primary
                                android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable), Color.parseColor("#cccccc"));
                                android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable1), Color.parseColor("#ffc107"));
                                android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable2), Color.parseColor("#ffc107"));
                            } catch (Exception e) {
                            }

                            avg_ra.setText("NA");
                            bar_ra_c.setText("0 rating");
                        } else {

                            // Read-only bar with the same one-decimal rounding as the main rating.
                            bar.setIsIndicator(true);

                            try {

                                bar.setStepSize(0.1f);
                                bar.setRating(Float.parseFloat(new DecimalFormat("##.#", new DecimalFormatSymbols(Locale.US)).format(Double.parseDouble(adsList.get(i).getAvg_rating()))));
                            } catch (Exception e) {
                                bar.setRating(Float.parseFloat(new DecimalFormat("##.#").format(Double.parseDouble("0.0"))));
                            }

                            try {
                                LayerDrawable stars = (LayerDrawable) bar.getProgressDrawable();
                                Drawable drawable = stars.getDrawable(0); // the background
                                Drawable drawable1 = stars.getDrawable(1); // the secondary
                                Drawable drawable2 = stars.getDrawable(2); // the primary
                                android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable), Color.parseColor("#cccccc"));
                                android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable1), Color.parseColor("#ffc107"));
                                android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable2), Color.parseColor("#ffc107"));
                            } catch (Exception e) {
                            }
                            avg_ra.setText(adsList.get(i).getAvg_rating());

                            if (adsList.get(i).getAvg_rating_count().equals("1")) {
                                bar_ra_c.setText(adsList.get(i).getAvg_rating_count() + " rating");
                            } else {
                                bar_ra_c.setText(adsList.get(i).getAvg_rating_count() + " ratings");
                            }

                        }

                        // A "null" review hides the review line; otherwise its text is shown as
                        // is.
                        if (adsList.get(i).getUserReview().equals("null")) {
                            bar_ra_rev.setVisibility(View.GONE);
                        } else {
                            bar_ra_rev.setText(adsList.get(i).getUserReview());
                        }

                        if (adsList.get(i).getManadatory_skills().equals("null"))
                            man_skill.setVisibility(View.GONE);
                        else
                            man_skill.setText(adsList.get(i).getManadatory_skills());

                        // Qualification is tested against "null" here and shown with a " min
                        // qual." suffix.
                        if (adsList.get(i).getJob_qualification().equals("null"))
                            j_qual.setVisibility(View.GONE);
                        else
                            j_qual.setText(" " + adsList.get(i).getJob_qualification() + " min qual.");

                        j_av_ra.setText(" " + adsList.get(i).getJob_loc());
                        // The local adId shadows the field and is captured by the row's listener,
                        // so each row opens its own job.
                        final String adId = adsList.get(i).getJob_adId();

                        // Opens that job in a new Job_Detail with "0.0" coordinates and the row's
                        // category, and finishes this one.
                        ll1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(Job_Detail.this, Job_Detail.class);
                                i.putExtra("id", adId);
                                i.putExtra("latit", "0.0");
                                i.putExtra("longit", "0.0");
                                i.putExtra("keyId", cName);
                                startActivity(i);
                                Job_Detail.this.finish();
                            }
                        });

                        ll.addView(reviewItemView);

                        // i == 0 limits the banner to the first element, and only when that
                        // element is a result.
                        if (i == 0) {
                            similarAd = new AdView(getApplicationContext());

                            similarAd.setAdSize(new AdSize(LayoutParams.MATCH_PARENT, 300));

                            similarAd.setAdUnitId(getString(R.string.detail_native_ad_id_bottom));

                            similarAd.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                            similarAdContainer.addView(similarAd);

                            AdRequest adRequest3 = new AdRequest.Builder().build();

                            similarAd.loadAd(adRequest3);
                        }
                    }
                }


            }

            @Override
            public void onFailure(Call<List<Cads>> call, Throwable t) {
                call.cancel();
            }
        });

    }

    /**
     * Loads most viewed jobs with sym=MostViewed into MostViewedAdsDiv. Each element sets the
     * section's visibility, so the last element decides it: a trailing non-result hides rows added
     * earlier.
     */
    private void loadMostViewedAds(String itemId, String email, String myurl, String postpath) {

        ApiInterface apiService = buildApi(myurl);

        Call<List<Cads>> call = apiService.getCategoryAds(getString(R.string.jobs_detail_v23) + postpath + "id=" + itemId + "&email=" + Uri.encode(email) + "&sym=MostViewed");
        call.enqueue(new Callback<List<Cads>>() {
            @Override
            public void onResponse(Call<List<Cads>> call, Response<List<Cads>> response) {
                final List<Cads> adsList = response.body();
                if (adsList == null) {
                    return;
                }

                for (int i = 0; i < adsList.size(); i++) {
                    final String cName = adsList.get(i).getCat_name();

                    LinearLayout ll = (LinearLayout) findViewById(R.id.MostViewedAdsDiv);

                    if (adsList.get(i).getMessage().equals("result found")) {
                        mostViewedJobsDiv.setVisibility(View.VISIBLE);
                        ll.setVisibility(View.VISIBLE);

                        LayoutInflater inflater = LayoutInflater.from(Job_Detail.this);
                        reviewItemView = inflater.inflate(R.layout.detail_similar_ads, null);
                        TextView srsuser = (TextView) reviewItemView.findViewById(R.id.ad_title);
                        TextView comm_name = (TextView) reviewItemView.findViewById(R.id.com_name);
                        TextView exp = (TextView) reviewItemView.findViewById(R.id.experience);
                        TextView sal = (TextView) reviewItemView.findViewById(R.id.salary);
                        TextView man_skill = (TextView) reviewItemView.findViewById(R.id.man_skill);
                        TextView j_qual = (TextView) reviewItemView.findViewById(R.id.job_edu);
                        TextView j_av_ra = (TextView) reviewItemView.findViewById(R.id.j_loc_t);
                        TextView avg_ra = (TextView) reviewItemView.findViewById(R.id.av_ra);
                        RatingBar bar = (RatingBar) reviewItemView.findViewById(R.id.stars);
                        TextView bar_ra_c = (TextView) reviewItemView.findViewById(R.id.ratingc);
                        TextView bar_ra_rev = (TextView) reviewItemView.findViewById(R.id.userRev);

                        // Clickable root of this row. The listener below is bound to this row's
                        // view.
                        responseList_linear = (LinearLayout) reviewItemView.findViewById(R.id.linear);

                        srsuser.setText(adsList.get(i).getJob_title());

                        if (!adsList.get(i).getComp_name().equals("null"))
                            comm_name.setText(adsList.get(i).getComp_name());
                        else
                            comm_name.setVisibility(View.GONE);

                        sal.setText(" Salary " + adsList.get(i).getSalary_val());

                        if (adsList.get(i).getMin_exp().equals("Fresher"))

                            exp.setText(" Freshers may also apply");

                        else if (adsList.get(i).getMin_exp().equals("1 Yr"))
                            exp.setText(" Min " + adsList.get(i).getMin_exp().replace("Yrs", "").replace("Yr", "") + " yr of exp required");
                        else
                            exp.setText(" Min " + adsList.get(i).getMin_exp().replace("Yrs", "").replace("Yr", "") + " yrs of exp required");


                        if (adsList.get(i).getAvg_rating().equals("null")) {
                            try {
                                LayerDrawable stars = (LayerDrawable) bar.getProgressDrawable();
                                Drawable drawable = stars.getDrawable(0); // the background
                                Drawable drawable1 = stars.getDrawable(1); // the secondary
                                Drawable drawable2 = stars.getDrawable(2); // the primary
                                android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable), Color.parseColor("#cccccc"));
                                android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable1), Color.parseColor("#ffc107"));
                                android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable2), Color.parseColor("#ffc107"));
                            } catch (Exception e) {
                            }
                            avg_ra.setText("NA");
                            bar_ra_c.setText("0 rating");
                        } else {
                            bar.setIsIndicator(true);

                            try {
                                bar.setStepSize(0.1f);
                                bar.setRating(Float.parseFloat(new DecimalFormat("##.#", new DecimalFormatSymbols(Locale.US)).format(Double.parseDouble(adsList.get(i).getAvg_rating()))));
                            } catch (Exception e) {
                                bar.setRating(Float.parseFloat(new DecimalFormat("##.#").format(Double.parseDouble("0.0"))));
                            }

                            try {
                                LayerDrawable stars = (LayerDrawable) bar.getProgressDrawable();
                                Drawable drawable = stars.getDrawable(0); // the background
                                Drawable drawable1 = stars.getDrawable(1); // the secondary
                                Drawable drawable2 = stars.getDrawable(2); // the primary
                                android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable), Color.parseColor("#cccccc"));
                                android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable1), Color.parseColor("#ffc107"));
                                android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable2), Color.parseColor("#ffc107"));
                            } catch (Exception e) {
                            }

                            avg_ra.setText(adsList.get(i).getAvg_rating());

                            if (adsList.get(i).getAvg_rating_count().equals("1")) {
                                bar_ra_c.setText(adsList.get(i).getAvg_rating_count() + " rating");
                            } else {
                                bar_ra_c.setText(adsList.get(i).getAvg_rating_count() + " ratings");
                            }

                        }

                        if (adsList.get(i).getUserReview().equals("null")) {
                            bar_ra_rev.setVisibility(View.GONE);
                        } else
                            bar_ra_rev.setText(adsList.get(i).getUserReview());


                        if (adsList.get(i).getManadatory_skills().equals("null"))
                            man_skill.setVisibility(View.GONE);
                        else
                            man_skill.setText(adsList.get(i).getManadatory_skills());

                        if (adsList.get(i).getJob_qualification().equals("null"))
                            j_qual.setVisibility(View.GONE);
                        else
                            j_qual.setText(" " + adsList.get(i).getJob_qualification() + " min qual.");

                        j_av_ra.setText(" " + adsList.get(i).getJob_loc());

                        final String adId = adsList.get(i).getJob_adId();

                        responseList_linear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(Job_Detail.this, Job_Detail.class);
                                i.putExtra("id", adId);
                                i.putExtra("latit", "0.0");
                                i.putExtra("longit", "0.0");
                                i.putExtra("keyId", cName);

                                startActivity(i);
                                Job_Detail.this.finish();
                            }
                        });

                        // Written again for every result row, so the last row's category and city
                        // name the section.
                        mostViewedTitleView.setText("Most viewed " + cName + " in " + adsList.get(i).getCity_name());

                        ll.addView(reviewItemView);

                        if (i == 0) {
                            mostViewedAd = new AdView(getApplicationContext());

                            mostViewedAd.setAdSize(new AdSize(LayoutParams.MATCH_PARENT, 300));

                            mostViewedAd.setAdUnitId(getString(R.string.detail_native_ad_id_bottom));

                            mostViewedAd.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                            mostViewedAdContainer.addView(mostViewedAd);

                            AdRequest adRequest3 = new AdRequest.Builder().build();

                            mostViewedAd.loadAd(adRequest3);

                        }

                    } else {
                        mostViewedJobsDiv.setVisibility(View.GONE);
                        ll.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Cads>> call, Throwable t) {
                call.cancel();
            }
        });

    }

    /**
     * Loads the sym=ResponseRelated list into ResponseAdsDiv. As in the most viewed loader, the
     * last element decides the section's visibility.
     */
    private void loadResponseRelatedAds(String itemId, String email, String myurl, String postpath) {

        ApiInterface apiService = buildApi(myurl);

        Call<List<Cads>> call = apiService.getCategoryAds(getString(R.string.jobs_detail_v23) + postpath + "id=" + itemId + "&email=" + Uri.encode(email) + "&sym=ResponseRelated");
        call.enqueue(new Callback<List<Cads>>() {
            @Override
            public void onResponse(Call<List<Cads>> call, Response<List<Cads>> response) {
                final List<Cads> adsList = response.body();
                if (adsList == null) {
                    return;
                }

                for (int i = 0; i < adsList.size(); i++) {
                    final String cName = adsList.get(i).getCat_name();
                    LinearLayout ll = (LinearLayout) findViewById(R.id.ResponseAdsDiv);

                    if (adsList.get(i).getMessage().equals("result found")) {
                        responseJobsDiv.setVisibility(View.VISIBLE);
                        ll.setVisibility(View.VISIBLE);

                        LayoutInflater inflater = LayoutInflater.from(Job_Detail.this);
                        reviewItemView = inflater.inflate(R.layout.detail_similar_ads, null);

                        TextView srsuser = (TextView) reviewItemView.findViewById(R.id.ad_title);
                        TextView comm_name = (TextView) reviewItemView.findViewById(R.id.com_name);
                        TextView exp = (TextView) reviewItemView.findViewById(R.id.experience);
                        TextView sal = (TextView) reviewItemView.findViewById(R.id.salary);
                        TextView man_skill = (TextView) reviewItemView.findViewById(R.id.man_skill);
                        TextView j_qual = (TextView) reviewItemView.findViewById(R.id.job_edu);
                        TextView j_av_ra = (TextView) reviewItemView.findViewById(R.id.j_loc_t);
                        TextView avg_ra = (TextView) reviewItemView.findViewById(R.id.av_ra);
                        RatingBar bar = (RatingBar) reviewItemView.findViewById(R.id.stars);
                        TextView bar_ra_c = (TextView) reviewItemView.findViewById(R.id.ratingc);
                        TextView bar_ra_rev = (TextView) reviewItemView.findViewById(R.id.userRev);
                        responseList_linear = (LinearLayout) reviewItemView.findViewById(R.id.linear);

                        srsuser.setText(adsList.get(i).getJob_title());

                        if (!adsList.get(i).getComp_name().equals("null"))
                            comm_name.setText(adsList.get(i).getComp_name());
                        else
                            comm_name.setVisibility(View.GONE);

                        sal.setText(" Salary " + adsList.get(i).getSalary_val());

                        if (adsList.get(i).getMin_exp().equals("Fresher"))

                            exp.setText(" Freshers may also apply");

                        else if (adsList.get(i).getMin_exp().equals("1 Yr"))
                            exp.setText(" Min " + adsList.get(i).getMin_exp().replace("Yrs", "").replace("Yr", "") + " yr of exp required");
                        else
                            exp.setText(" Min " + adsList.get(i).getMin_exp().replace(" Yrs", "").replace("Yr", "") + " yrs of exp required");


                        if (adsList.get(i).getAvg_rating().equals("null")) {
                            try {
                                LayerDrawable stars = (LayerDrawable) bar.getProgressDrawable();
                                Drawable drawable = stars.getDrawable(0); // the background
                                Drawable drawable1 = stars.getDrawable(1); // the secondary
                                Drawable drawable2 = stars.getDrawable(2); // the primary
                                android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable), Color.parseColor("#cccccc"));
                                android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable1), Color.parseColor("#ffc107"));
                                android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable2), Color.parseColor("#ffc107"));
                            } catch (Exception e) {
                            }
                            avg_ra.setText("NA");
                            bar_ra_c.setText("0 rating");
                        } else {
                            try {
                                bar.setIsIndicator(true);
                                bar.setStepSize(0.1f);
                                bar.setRating(Float.parseFloat(new DecimalFormat("##.#", new DecimalFormatSymbols(Locale.US)).format(Double.parseDouble(adsList.get(i).getAvg_rating()))));
                            } catch (Exception e) {
                                bar.setRating(Float.parseFloat(new DecimalFormat("##.#").format(Double.parseDouble("0.0"))));
                            }


                            try {
                                LayerDrawable stars = (LayerDrawable) bar.getProgressDrawable();
                                Drawable drawable = stars.getDrawable(0); // the background
                                Drawable drawable1 = stars.getDrawable(1); // the secondary
                                Drawable drawable2 = stars.getDrawable(2); // the primary
                                android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable), Color.parseColor("#cccccc"));
                                android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable1), Color.parseColor("#ffc107"));
                                android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable2), Color.parseColor("#ffc107"));
                            } catch (Exception e) {
                            }

                            avg_ra.setText(adsList.get(i).getAvg_rating());

                            if (adsList.get(i).getAvg_rating_count().equals("1")) {
                                bar_ra_c.setText(adsList.get(i).getAvg_rating_count() + " rating");
                            } else {
                                bar_ra_c.setText(adsList.get(i).getAvg_rating_count() + " ratings");
                            }

                        }

                        if (adsList.get(i).getUserReview().equals("null")) {
                            bar_ra_rev.setVisibility(View.GONE);
                        } else
                            bar_ra_rev.setText(adsList.get(i).getUserReview());


                        if (adsList.get(i).getManadatory_skills().equals("null"))
                            man_skill.setVisibility(View.GONE);
                        else
                            man_skill.setText(adsList.get(i).getManadatory_skills());

                        if (adsList.get(i).getJob_qualification().equals("null"))
                            j_qual.setVisibility(View.GONE);
                        else
                            j_qual.setText(" " + adsList.get(i).getJob_qualification() + " min qual.");

                        j_av_ra.setText(" " + adsList.get(i).getJob_loc());

                        final String adId = adsList.get(i).getJob_adId();

                        responseList_linear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(Job_Detail.this, Job_Detail.class);
                                i.putExtra("id", adId);
                                i.putExtra("latit", "0.0");
                                i.putExtra("longit", "0.0");
                                i.putExtra("keyId", cName);
                                startActivity(i);
                                Job_Detail.this.finish();
                            }
                        });

                        responseTitleView.setText("Candidates who applied for this job also applied for");

                        // Rows are appended in reply order.
                        ll.addView(reviewItemView);

                        if (i == 0) {
                            responseAd = new AdView(getApplicationContext());

                            responseAd.setAdSize(new AdSize(LayoutParams.MATCH_PARENT, 300));

                            responseAd.setAdUnitId(getString(R.string.detail_native_ad_id_bottom));

                            responseAd.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                            responseAdContainer.addView(responseAd);

                            AdRequest adRequest3 = new AdRequest.Builder().build();

                            responseAd.loadAd(adRequest3);
                        }
                    } else {
                        responseJobsDiv.setVisibility(View.GONE);
                        ll.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(Call<List<Cads>> call, Throwable t) {

                call.cancel();

            }
        });

    }

    /**
     * Loads reviews from user_ad_reviews by ad id alone, with no email. A result element adds a
     * detail_reviews row to UserResponse. A non-result element hides reviewsDiv, which can happen
     * after rows were already added.
     */
    private void loadUserReviews(String adid, String myurl, String postpath) {

        ApiInterface apiService = buildApi(myurl);

        Call<List<Cads>> call = apiService.getCategoryAds(getString(R.string.user_ad_reviews) + postpath + "id=" + adid);
        call.enqueue(new Callback<List<Cads>>() {
            @Override
            public void onResponse(Call<List<Cads>> call, Response<List<Cads>> response) {
                final List<Cads> adsList = response.body();
                if (adsList == null) {
                    return;
                }

                for (int i = 0; i < adsList.size(); i++) {
                    if (adsList.get(i).getMessage().equals("result found")) {
                        LinearLayout ll = (LinearLayout) findViewById(R.id.UserResponse);
                        ll.setVisibility(View.VISIBLE);

                        LayoutInflater inflater = LayoutInflater.from(Job_Detail.this);
                        reviewItemView = inflater.inflate(R.layout.detail_reviews, null);
                        TextView srsuser = (TextView) reviewItemView.findViewById(R.id.ad_title);
                        TextView revl_date = (TextView) reviewItemView.findViewById(R.id.RevDate);
                        TextView ratingText = (TextView) reviewItemView.findViewById(R.id.userRev);
                        RatingBar bar = (RatingBar) reviewItemView.findViewById(R.id.stars);

                        srsuser.setText(adsList.get(i).getRname());
                        ratingText.setText(adsList.get(i).getReview_text());
                        revl_date.setText(adsList.get(i).getReview_time());
                        bar.setIsIndicator(true);

                        bar.setStepSize(0.1f);
                        // A "null" rating leaves the bar at its layout value. Other values use the
                        // one-decimal format.
                        if (!adsList.get(i).getUser_rating().equals("null")) {
                            try {
                                bar.setRating(Float.parseFloat(new DecimalFormat("##.#").format(Double.parseDouble(adsList.get(i).getUser_rating()))));
                            } catch (Exception e) {
                                bar.setRating(Float.parseFloat(new DecimalFormat("##.#").format(Double.parseDouble("0.0"))));
                            }
                        }

                        try {
                            LayerDrawable stars = (LayerDrawable) bar.getProgressDrawable();
                            Drawable drawable = stars.getDrawable(0); // the background
                            Drawable drawable1 = stars.getDrawable(1); // the secondary
                            Drawable drawable2 = stars.getDrawable(2); // the primary
                            android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable), Color.parseColor("#cccccc"));
                            android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable1), Color.parseColor("#ffc107"));
                            android.support.v4.graphics.drawable.DrawableCompat.setTint(android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable2), Color.parseColor("#ffc107"));
                        } catch (ClassCastException ex) {
                        }
                        ll.addView(reviewItemView);
                    }else {
                         reviewsDiv.setVisibility(View.GONE);

                     }
                }
            }

            @Override
            public void onFailure(Call<List<Cads>> call, Throwable t) {
                call.cancel();
            }

        });


    }

    /**
     * Posts ad_id, ad_owner and email to ci_ad_views_new, then copies the user's own rating and
     * the totals from the reply into fields. It is started only when self_rating is "0".
     */
    private class AdViewTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... url) {

            final String myurl = url[0];
            final String postpath = url[1];

            HttpClient httpClient = new DefaultHttpClient();

            // Endpoint ci_ad_views_new, with every "?" removed from the path as in the other
            // posts.
            HttpPost httpPost = new HttpPost(myurl + getString(R.string.ci_ad_views_new) + postpath.replace("?", ""));

            String responseBody = null;
            try {

                ProgressMultipartEntity multipartEntity = new ProgressMultipartEntity(
                        new ProgressListener() {
                            @Override
                            public void onProgress(long num) {

                            }
                        });


                multipartEntity.addPart("ad_id", new StringBody(adId));
                multipartEntity.addPart("ad_owner", new StringBody(adOwnerId));
                multipartEntity.addPart("email", new StringBody(loggedInEmail));
                httpPost.setEntity(multipartEntity);

                HttpResponse response = executeBuffered(httpClient, httpPost);

                // get response entity
                HttpEntity entity = response.getEntity();

                // Get the response code
                int statusCode = response.getStatusLine().getStatusCode();

                // Read the response
                if (statusCode == 200) {
                    responseBody = EntityUtils.toString(entity);
                } else {
                    responseBody = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (Exception e) {
                // Any exception, not only an I/O one, becomes the result text.
                responseBody = e.toString();
            }

            return responseBody;
        }

        @Override
        protected void onPostExecute(String results) {
            super.onPostExecute(results);

            try {


                if (results != null) {
                    JSONObject resultJson = new JSONObject(results);

                    // getString throws at the first missing key, so keys read before it keep their
                    // new values and later ones keep the old. reviewerRating is read second. An
                    // error text fails at the JSONObject constructor and changes nothing.
                    reviewerUserId = resultJson.getString("user_id");
                    reviewerRating = resultJson.getString("reviewer_rating");
                    avgRating = resultJson.getString("avg_rating");
                    latestReviewText = resultJson.getString("review_text");
                    totalRatingCount = resultJson.getString("total_rating_count");
                    totalReviewCount = resultJson.getString("total_review_count");

                }


            } catch (JSONException | NullPointerException e) {
            }
        }
    }

    /**
     * Shortlists the ad. It posts the adId field as "ad" with the email to seek_shortlist_jobs,
     * then toasts the reply's "message".
     */
    private class ShortlistTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urlVar) {

            // Reads the ad id, base URL and path, in that order. The form below uses the adId
            // field.
            final String adid = urlVar[0];
            final String myurl = urlVar[1];
            final String postpath = urlVar[2];

            HttpClient httpclient = new DefaultHttpClient();

            HttpPost httppost = new HttpPost(myurl + getString(R.string.seek_shortlist_jobs) + postpath.replace("?", ""));

            String responseString = null;
            try {
                ProgressMultipartEntity entity = new ProgressMultipartEntity(
                        new ProgressListener() {
                            @Override
                            public void onProgress(long num) {
                            }
                        });

                entity.addPart("ad", new StringBody(adId));
                entity.addPart("email", new StringBody(loggedInEmail));
                httppost.setEntity(entity);

                HttpResponse response = executeBuffered(httpclient, httppost);
                HttpEntity response_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();

                if (statusCode == 200) {
                    responseString = EntityUtils.toString(response_entity);


                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }
            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A reply without "message", or an error text, throws into the empty catch and shows
            // nothing.
            if (result != null) {
                try {
                    JSONObject object = new JSONObject(result);
                    String message = object.getString("message");
                    Toast toast = Toast.makeText(Job_Detail.this, message, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();

                } catch (JSONException e) {
                }

            }
        }
    }

    /**
     * Posts only ad_id to feeds_ad_count when a feed ad's visit button is used. The result is not
     * used.
     */
    private class AdCountTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... urlVar) {
            final String myurl = urlVar[0];
            final String postpath = urlVar[1];

            HttpClient httpclient = new DefaultHttpClient();

            HttpPost httppost = new HttpPost(myurl + getString(R.string.feeds_ad_count) + postpath.replace("?", ""));

            String responseString = null;
            try {
                ProgressMultipartEntity entity = new ProgressMultipartEntity(
                        new ProgressListener() {
                            @Override
                            public void onProgress(long num) {
                            }
                        });


                entity.addPart("ad_id", new StringBody(adId));
                httppost.setEntity(entity);

                HttpResponse response = executeBuffered(httpclient, httppost);
                HttpEntity response_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    responseString = EntityUtils.toString(response_entity);

                } else {

                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }

            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }


    // runs the post, keeps the reply in memory and releases the client's connections
    private static HttpResponse executeBuffered(HttpClient client, HttpPost post) throws IOException {
        try {
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                // The entity is buffered into memory before the finally block shuts the connection
                // manager down. Shutting down closes the connection, so an unbuffered stream could
                // no longer be read by the caller.
                response.setEntity(new BufferedHttpEntity(entity));
            }
            return response;
        } finally {
            // Runs even when execute throws, so the client is shut down on every path and cannot
            // be reused.
            client.getConnectionManager().shutdown();
        }
    }

    private OkHttpClient buildHttpClient() {
        // 60-second connect and read timeouts. A new client is built for each service.
        return new OkHttpClient.Builder()
                .readTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Renders the window's root view into a bitmap the size of the screen and saves it as a JPEG
     * under imageDirectory. It then opens a share chooser with the job title as subject and a
     * detail link built from endpointPath and adId.
     */
    private void shareScreenshot() {

        /* Capture a screenshot of the window and share it */
        ensureImageDirectory();
        // The file name is "Image_" plus the local date and time as yyyyMMdd_HHmmss, so two shares
        // within the same second write the same file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File imageFile = new File(imageDirectory.getPath() + File.separator + "Image_" + timeStamp + ".jpg");


        String imageFilePath = imageFile.getPath();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        View rootView = getWindow().getDecorView().getRootView();
        // Measured and laid out at exactly the screen's pixel size before drawing.
        rootView.measure(MeasureSpec.makeMeasureSpec(dm.widthPixels, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(dm.heightPixels, MeasureSpec.EXACTLY));
        rootView.layout(0, 0, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
        // ARGB_8888 takes 4 bytes per pixel, so a 1080 × 1920 capture holds about 8.3 MB.
        Bitmap bmp = Bitmap.createBitmap(rootView.getMeasuredWidth(), rootView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        rootView.draw(canvas);


        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            // JPEG at quality 90. When writing fails, a message is shown and the share goes
            // without the image.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            Toast.makeText(Job_Detail.this, "Unable to share the screenshot", Toast.LENGTH_SHORT).show();
            imageFilePath = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, jobTitle);


        if (imageFilePath != null) {
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imageFilePath)));
        }

        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hi, check what I just found - " + jobTitle + "  https://www.jobsportal.example/detail" + endpointPath + "id=" + adId);


        startActivity(Intent.createChooser(sharingIntent, "Share via"));


    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports this screen's start to Analytics, paired with the stop report in onStop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);

    }



    /*getting y axis of a view inside the window*/
    private int getTopOffset(View view) {
        // Adds getTop values up the parent chain until the parent is the root view; e.g. a view 40
        // px down a layout that sits 300 px down the root gives 340.
        return view.getParent() == view.getRootView()
                ? view.getTop()
                : view.getTop() + getTopOffset((View) view.getParent());
    }


    private int getBottomOffset(View view) {
        // The view's own bottom plus its parent's top offset; e.g. bottom 500 inside a parent at
        // 300 gives 800.
        return view.getParent() == view.getRootView()
                ? view.getBottom()
                : view.getBottom() + getTopOffset((View) view.getParent());
    }

    public void openLoginPage() {
        try {
            // Opens Login_Page with this ad's id, the category key, the raw coordinates and a
            // fixed "secretid" value.
            Intent intent = new Intent(Job_Detail.this, Login_Page.class);
            intent.putExtra("secretid", "624");
            intent.putExtra("item", adId);
            intent.putExtra("keyId", categoryKey);
            intent.putExtra("latit", latitudeText);
            intent.putExtra("longit", longitudeText);
            startActivity(intent);
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onBackPressed() {

        // Starts loading an interstitial on every back press; it is shown when it loads.
        loadInterstitialAd();

        // Pops a fragment back stack entry when one exists. Otherwise it finishes the activity and
        // schedules the reset of backPressGuard.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStackImmediate();
        } else {
            super.onBackPressed();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressGuard = 0;
                }
            }, 2000);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below.
        setContentView(R.layout.job_detail);

        // The app tracker comes from ApplicationSingleton. A screen view is sent and advertising
        // id collection is turned on.
        tracker = ((ApplicationSingleton) this.getApplication()).
                getTracker(ApplicationSingleton.TrackerType.APP_TRACKER);

        tracker.setScreenName("Job_Detail");
        tracker.send(new HitBuilders.AppViewBuilder().build());
        tracker.enableAdvertisingIdCollection(true);


        //create an object
        UrlProvider urlProvider = new UrlProvider();

        //get the area
        baseUrl = urlProvider.getBaseUrl();

        //get the endpoint
        endpointPath = urlProvider.getEndpointUrl();

        final Intent intent = getIntent();
        // getExtras() must be non-null. Every launcher in this class passes "id", "keyId", "latit"
        // and "longit".
        adId = intent.getExtras().getString("id");
        categoryKey = intent.getExtras().getString("keyId");
        latitudeText = intent.getExtras().getString("latit");
        longitudeText = intent.getExtras().getString("longit");

        loggedInEmail = EmailPrefs.getSavedEmail(getApplicationContext());

        SharedPreferences sharedpreferences = getSharedPreferences("SessionTable", Context.MODE_PRIVATE);

        // Defaults to false, so a missing preference counts as logged out.
        isLoggedIn = sharedpreferences.getBoolean("isLoggedIn", false);

        searchAdContainer = (LinearLayout) findViewById(R.id.searchad);
        mapFrame = (RelativeLayout) findViewById(R.id.mapfrag);
        responseJobsDiv = (LinearLayout) findViewById(R.id.ResponseJobsDiv);
        mostViewedJobsDiv = (LinearLayout) findViewById(R.id.MostViewedJobsDiv);
        similarJobsDiv = (LinearLayout) findViewById(R.id.SimilarJobsDiv);
        editBackLayout = (LinearLayout) findViewById(R.id.edit_back);
        mostViewedAdsDiv = (LinearLayout) findViewById(R.id.MostViewedAdsDiv);
        jobTimingDiv = (LinearLayout) findViewById(R.id.JobTimingDiv);
        designationDiv = (LinearLayout) findViewById(R.id.DesignationDiv);
        employmentDiv = (LinearLayout) findViewById(R.id.employementDiv);
        hiringProcessDiv = (LinearLayout) findViewById(R.id.HiringProcessDiv);
        vacancyDiv = (LinearLayout) findViewById(R.id.vacancyDiv);
        mandatoryDiv = (LinearLayout) findViewById(R.id.manadatoryDiv);
        languageDiv = (LinearLayout) findViewById(R.id.jobLangDiv);
        certificationDiv = (LinearLayout) findViewById(R.id.certfiDiv);
        licenceDiv = (LinearLayout) findViewById(R.id.LicenceDiv);
        descriptionDiv = (LinearLayout) findViewById(R.id.pro_desc_div);
        userImageLayout = (LinearLayout) findViewById(R.id.comp_pro_img_div);
        displayNameLayout = (LinearLayout) findViewById(R.id.DisplayUNameDiv);
        viewMoreButton = (LinearLayout) findViewById(R.id.ViewMore);
        mobileLayout = (LinearLayout) findViewById(R.id.MobDiv);
        jobLocAddLayout = (LinearLayout) findViewById(R.id.JobLocAddDiv);
        similarAdsDiv = (LinearLayout) findViewById(R.id.similarAdsDiv);
        ratingDiv = (LinearLayout) findViewById(R.id.ratingDiv);
        applyButton = (LinearLayout) findViewById(R.id.ApplyOnAd);
        shortlistButton = (LinearLayout) findViewById(R.id.ShortlistedDiv);
        setAlertMaleButton = (LinearLayout) findViewById(R.id.SetAlertM);
        setAlertFemaleButton = (LinearLayout) findViewById(R.id.setAlertF);
        withMobileLayout = (LinearLayout) findViewById(R.id.with_mobile);
        withoutMobileLayout = (LinearLayout) findViewById(R.id.without_mobile);
        emailButton = (LinearLayout) findViewById(R.id.email_button);
        visitButton = (LinearLayout) findViewById(R.id.visit_button);
        callButton = (LinearLayout) findViewById(R.id.call_button);
        msgButton = (LinearLayout) findViewById(R.id.msg_button);
        jobTypeDiv = (LinearLayout) findViewById(R.id.JobtypeDiv);
        qualificationDiv = (LinearLayout) findViewById(R.id.JobQualificationDiv);
        mobileAdContainer = (LinearLayout) findViewById(R.id.mobad);

        mostViewedAdContainer = (LinearLayout) findViewById(R.id.mobadl1);

        responseAdContainer = (LinearLayout) findViewById(R.id.mobadl2);

        similarAdContainer = (LinearLayout) findViewById(R.id.mobadl3);

        footerAdContainer = (LinearLayout) findViewById(R.id.mobad5);

        reviewsDiv = (LinearLayout) findViewById(R.id.ReviewsDiv);
        rateMeButton = (LinearLayout) findViewById(R.id.RateMe);
        setAlertMeButton = (LinearLayout) findViewById(R.id.SetMe);
        nextAdButton = (LinearLayout) findViewById(R.id.next_ad);
        logoView = (ImageView) findViewById(R.id.name);

        // The logo opens Seeker_Basic_Profile and finishes this page.
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Quick Links")
                        .setAction("Logo")
                        .build());
                Intent i = new Intent(Job_Detail.this, Seeker_Basic_Profile.class);
                startActivity(i);
                Job_Detail.this.finish();
            }
        });

        titleView = (TextView) findViewById(R.id.job_title);
        avgRatingView = (TextView) findViewById(R.id.avg_rating);
        ratingCountView = (TextView) findViewById(R.id.ratingcount);
        reviewCountView = (TextView) findViewById(R.id.reviewcount);
        companyNameView = (TextView) findViewById(R.id.comp_name);
        shortlistedCountView = (TextView) findViewById(R.id.job_shortlisted_count);
        candidatesAppliedView = (TextView) findViewById(R.id.candidate_applied_count);
        eligibilityLink = (TextView) findViewById(R.id.eligibility);
        eligibilityDivView = (TextView) findViewById(R.id.eligibilityDiv);
        summaryLink = (TextView) findViewById(R.id.summary);
        summaryDivView = (TextView) findViewById(R.id.summaryDiv);
        descriptionLink = (TextView) findViewById(R.id.Jdescription);
        descriptionDivView = (TextView) findViewById(R.id.descriptionDiv);
        companyProLink = (TextView) findViewById(R.id.compPro);
        companyProDivView = (TextView) findViewById(R.id.compProDiv);
        salaryView = (TextView) findViewById(R.id.salary);
        jobLocationView = (TextView) findViewById(R.id.jobloc);
        jobTypeView = (TextView) findViewById(R.id.JobType);
        jobTimingView = (TextView) findViewById(R.id.jobTiming);
        workingDaysView = (TextView) findViewById(R.id.workingDays);
        designationView = (TextView) findViewById(R.id.Designation);
        employmentView = (TextView) findViewById(R.id.employement);
        hiringProcessView = (TextView) findViewById(R.id.HiringProcess);
        vacancyView = (TextView) findViewById(R.id.vacancy);
        minExpView = (TextView) findViewById(R.id.min_exp);
        mandatorySkillsView = (TextView) findViewById(R.id.manadatorySkills);
        qualificationView = (TextView) findViewById(R.id.JobQualification);
        genderView = (TextView) findViewById(R.id.MaleFemale);
        languageView = (TextView) findViewById(R.id.jobLang);
        certificationView = (TextView) findViewById(R.id.certfi);
        LicenceView = (TextView) findViewById(R.id.Licence);
        overallRatingView = (TextView) findViewById(R.id.overAllRating);
        descriptionLongView = (TextView) findViewById(R.id.maxline);
        readMoreView = (TextView) findViewById(R.id.readmore);
        displayNameView = (TextView) findViewById(R.id.DisplayUName);
        displayDesignationView = (TextView) findViewById(R.id.DisplayDesig);
        mobileView = (TextView) findViewById(R.id.UMOB);
        mobileVerifyView = (TextView) findViewById(R.id.UMOBverify);
        jobLocAddressView = (TextView) findViewById(R.id.JobLocAdd);
        editRatingView = (TextView) findViewById(R.id.editRating);
        applyTextView = (TextView) findViewById(R.id.ApplyOnAdText);
        shortlistMainView = (TextView) findViewById(R.id.MainShortList);
        shortlistSms1View = (TextView) findViewById(R.id.Ssms1);
        shortlistSms2View = (TextView) findViewById(R.id.Ssms2);
        similarTitleView = (TextView) findViewById(R.id.SimilarJobTitle);
        setAlertTextView = (TextView) findViewById(R.id.SetAText);
        mostViewedTitleView = (TextView) findViewById(R.id.MostViewedJobTitle);
        responseTitleView = (TextView) findViewById(R.id.ResponseJobTitle);
        ratingBar = (RatingBar) findViewById(R.id.stars);
        mainScroll = (ScrollView) findViewById(R.id.mainscroll);
        useJobDescWebView = (WebView) findViewById(R.id.userJobDesc);
        aboutJobWebView = (WebView) findViewById(R.id.AboutJob);
        companyProfileWebView = (WebView) findViewById(R.id.comp_pro);
        profileImageView = (ImageView) findViewById(R.id.profile_image);
        callVerifiedIcon = (ImageView) findViewById(R.id.verified);
        smsVerifiedIcon = (ImageView) findViewById(R.id.Sverified);

        /*Banner ad 1*/

        headerAd = new AdView(getApplicationContext());

        // Header banner, full width by 300, loaded once at creation into mobileAdContainer.
        headerAd.setAdSize(new AdSize(LayoutParams.MATCH_PARENT, 300));

        headerAd.setAdUnitId(getString(R.string.detail_native_ad_id));

        headerAd.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mobileAdContainer.addView(headerAd);

        AdRequest adRequest = new AdRequest.Builder().build();

        headerAd.loadAd(adRequest);


        if (GcmServerRegistrar.isNetworkAvailable(this))

        {
            // The detail request starts before the listeners below are set. Its callback runs
            // later on the main thread, after onCreate returns.
            loadJobDetails(adId, loggedInEmail, baseUrl, endpointPath);
        } else

        {
            Toast.makeText(this, "No Network Connection!!!", Toast.LENGTH_SHORT).show();
        }


        eligibilityLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four section links scroll so the section's top sits 200 px below the scroll
                // view's top. A target above 200 gives a negative value, which smoothScrollTo
                // clamps to 0.
                int eligibilityYCoord = getTopOffset(eligibilityDivView);
                mainScroll.smoothScrollTo(0, eligibilityYCoord - 200);
            }
        });
        summaryLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int summaryYCoord = getTopOffset(summaryDivView);
                mainScroll.smoothScrollTo(0, summaryYCoord - 200);

            }
        });

        descriptionLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int md_YCoord = getTopOffset(descriptionDivView);
                mainScroll.smoothScrollTo(0, md_YCoord - 200);
            }
        });

        companyProLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cp_YCoord = getTopOffset(companyProDivView);
                mainScroll.smoothScrollTo(0, cp_YCoord - 200);
            }
        });

        LinearLayout shareButton = (LinearLayout) findViewById(R.id.share);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Detail Page")
                        .setAction("Share")
                        .build());
                shareScreenshot();
            }
        });

        editBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes directly, without the interstitial that onBackPressed loads.
                Job_Detail.this.finish();

            }
        });


        if (GcmServerRegistrar.isNetworkAvailable(this))

        {
            // The four side loaders start alongside the detail request. Their replies can arrive
            // in any order, and each fills its own section.
            loadSimilarAds(adId, loggedInEmail, baseUrl, endpointPath);
            loadMostViewedAds(adId, loggedInEmail, baseUrl, endpointPath);
            loadResponseRelatedAds(adId, loggedInEmail, baseUrl, endpointPath);
            loadUserReviews(adId, baseUrl, endpointPath);
        } else

        {
            Toast.makeText(this, "No Network Connection!!!", Toast.LENGTH_SHORT).show();
        }


    }

}
