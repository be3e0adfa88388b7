/*
 * Shows one job seeker's ad in full, from values passed in the launching Intent, and lets an
 * employer call, message, report, subscribe to alerts or share it. onCreate reads every extra into
 * fields, fills the views, works out distance, "last active" text and address, sets up the banner
 * ad and map, and wires the click handlers. Many extras use the literal text "null" to mean
 * absent. Call, SMS and email clicks go through verifyAndContact, a Volley request that checks
 * permission on the server; it then either dials and posts through ResponseTask or calls
 * sendResponse over Retrofit. Report and alert post multipart forms from AsyncTasks, and share
 * captures a screenshot. baseUrl, detailPath and email are set in onCreate and read by every
 * request.
 */
package com.sytenex.jobs.employer;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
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
import com.sytenex.jobs.Detail_Map;
import com.sytenex.jobs.EmailPrefs;
import com.sytenex.jobs.Interface.ApiInterface;
import com.sytenex.jobs.ProgressMultipartEntity;
import com.sytenex.jobs.R;
import com.sytenex.jobs.UrlProvider;
import com.sytenex.jobs.Url_Webview;
import com.sytenex.jobs.seeker.JobListing;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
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
import java.io.OutputStream;
import java.text.ParseException;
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
 * Activity whose state is held in instance fields. onCreate fills them once, and the click
 * handlers, background tasks and network callbacks read them later on the main thread.
 */
public class Candidate_Detail_Page extends Activity {

    /**
     * Taken once from the MapFragment in onCreate. If it is null, the marker and camera calls
     * throw inside their try, so the map stays blank.
     */
    private GoogleMap map;
    ImageView backButton;
    ImageView defaultPic;
    TextView addressText;
    LinearLayout callLayout;
    LinearLayout smsLayout;
    LinearLayout alertLayout;
    LinearLayout emailLayout;

    /**
     * Saved login email sent with the verification, alert and response requests. It stays null if
     * EmailPrefs throws a NullPointerException.
     */
    String email;
    String adId;
    String categoryName;
    String experience;
    String qualification;
    String adTitle;
    String adDescription;
    String socialProfile;
    String salary;
    String adEmail;
    /**
     * The ad's own coordinates as text. They are parsed for the distance, the map marker and
     * Detail_Map.
     */
    String adLatitude;
    String adLongitude;
    String userId;
    String userName;
    String companyName;
    String designation;
    String mobileNumber;
    String mobileStatus;
    String address1;
    String address2;
    String city;
    String state;
    String country;
    /**
     * The viewer's own coordinates from the extras "latit" and "longit". "0.0" or "Unknown" in
     * both means the position is not known.
     */
    String latitude;
    String longitude;
    String feedUrl;

    /**
     * Holds the element of the verification response being handled, overwritten on each pass of
     * the loop.
     */
    JSONObject responseJson;

    /**
     * Set by ensureImageDirectory and read by shareScreenshot to build the screenshot path.
     */
    static File imageDirectory;
    /**
     * Address text from the extras. The literal "null" makes onCreate build builtAddress from the
     * separate parts instead.
     */
    public String fullAddress = null;
    public String builtAddress = null;
    /**
     * Distance to the ad in whole kilometres, truncated. It stays 0 when the position is unknown
     * or parsing fails, and is also passed to Detail_Map.
     */
    int distanceKm = 0;
    /**
     * Cleared each time a sendResponse reply arrives.
     */
    public List<JobListing> responseList = new ArrayList<>();

    public String baseUrl;
    /**
     * Query parameters such as "email=" are appended right after detailPath, while the multipart
     * POST tasks strip "?" from it because they add no query.
     */
    public String detailPath;

    /**
     * Replaced with a new ad by each loadInterstitialAd call.
     */
    InterstitialAd interstitialAd;
    Tracker tracker;
    /**
     * Both this and dateUpdated are parsed as "yyyy-MM-dd HH:mm:ss" to build the last-active text.
     */
    String userLastLogin;
    ImageView shareButton;
    ImageView detailPic;
    LinearLayout experienceLayout, qualificationLayout, salaryLayout;
    LinearLayout socialLinks, createLinks;
    String userImage;
    String dateUpdated;
    LinearLayout mobileAdLayout;
    AdView adView;
    TextView distanceText, titleText, nameText, designationText, experienceText, qualificationText,
            salaryText, descriptionText, adTitleText, reportButton, lastVisitText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.candidate_detail_page);

        // Sends the screen-view hit before any view is bound, so each opening of this screen
        // counts once.
        ApplicationSingleton application = (ApplicationSingleton) getApplication();
        tracker = application.getTracker(ApplicationSingleton.TrackerType.APP_TRACKER);
        tracker.setScreenName("Candidate_Detail_Page");
        tracker.send(new HitBuilders.AppViewBuilder().build());
        tracker.enableAdvertisingIdCollection(true);

        // baseUrl holds the base URL, and detailPath holds the endpoint suffix that every request
        // appends.
        UrlProvider urlProvider = new UrlProvider();
        baseUrl = urlProvider.getBaseUrl();
        detailPath = urlProvider.getEndpointUrl();

        backButton = (ImageView) findViewById(R.id.candidate_back);
        shareButton = (ImageView) findViewById(R.id.candidate_share);
        defaultPic = (ImageView) findViewById(R.id.candidate_default_pic);
        detailPic = (ImageView) findViewById(R.id.candidate_detail_pic);
        experienceLayout = (LinearLayout) findViewById(R.id.candidate_experience_layout);
        qualificationLayout = (LinearLayout) findViewById(R.id.candidate_qualification_layout);
        salaryLayout = (LinearLayout) findViewById(R.id.candidate_salary_layout);
        socialLinks = (LinearLayout) findViewById(R.id.social_links);
        createLinks = (LinearLayout) findViewById(R.id.create_links);
        mobileAdLayout = (LinearLayout) findViewById(R.id.emp_mobad);
        distanceText = (TextView) findViewById(R.id.candidate_distance);
        titleText = (TextView) findViewById(R.id.candidate_title);
        nameText = (TextView) findViewById(R.id.candidate_name);
        designationText = (TextView) findViewById(R.id.candidate_designation);
        experienceText = (TextView) findViewById(R.id.candidate_experience);
        qualificationText = (TextView) findViewById(R.id.candidate_qualification);
        salaryText = (TextView) findViewById(R.id.candidate_salary);
        descriptionText = (TextView) findViewById(R.id.candidate_discription);
        adTitleText = (TextView) findViewById(R.id.candidate_ad_title);
        reportButton = (TextView) findViewById(R.id.emp_re_emp);
        addressText = (TextView) findViewById(R.id.emp_u_addr);
        lastVisitText = (TextView) findViewById(R.id.candidate_last_visit);
        callLayout = (LinearLayout) findViewById(R.id.candidate_call);
        smsLayout = (LinearLayout) findViewById(R.id.candidate_sms);
        alertLayout = (LinearLayout) findViewById(R.id.candidate_alert);
        emailLayout = (LinearLayout) findViewById(R.id.candidate_email);

        // Any of these can be null when the extra is missing. Most checks below compare against
        // the text "null" rather than a Java null.
        Intent intent = getIntent();
        categoryName = intent.getStringExtra("category_name");
        adId= intent.getStringExtra("ad_id");
        socialProfile= intent.getStringExtra("social_profile");
        userLastLogin= intent.getStringExtra("user_last_login");
        feedUrl= intent.getStringExtra("feedurl");
        adTitle= intent.getStringExtra("ad_title");
        salary= intent.getStringExtra("salary");
        adEmail= intent.getStringExtra("ad_Email");
        adDescription= intent.getStringExtra("ad_description");
        adLatitude= intent.getStringExtra("ad_latitude");
        adLongitude= intent.getStringExtra("ad_longitude");
        userName= intent.getStringExtra("ad_userName");
        companyName= intent.getStringExtra("ad_company_name");
        designation= intent.getStringExtra("ad_designation");
        experience= intent.getStringExtra("ad_experience");
        qualification= intent.getStringExtra("ad_qualification");
        userId= intent.getStringExtra("ad_user_id");
        mobileNumber= intent.getStringExtra("ad_mobile_no");
        mobileStatus= intent.getStringExtra("mobile_status");
        address1= intent.getStringExtra("ad_address1");
        address2= intent.getStringExtra("ad_address2");
        city= intent.getStringExtra("ad_address3");
        state= intent.getStringExtra("ad_address4");
        country= intent.getStringExtra("ad_address6");
        latitude= intent.getStringExtra("latit");
        longitude= intent.getStringExtra("longit");
        userImage= intent.getStringExtra("ad_user_image");
        dateUpdated= intent.getStringExtra("ad_date_updated");
        fullAddress= intent.getStringExtra("location_full_address");

        // A NullPointerException here is swallowed, leaving email null for every later request.
        try {
            email = EmailPrefs.getSavedEmail(getApplicationContext());
        } catch (NullPointerException np) {
        }

        // A mobile number given as the text "null" leaves only the email contact. Otherwise call
        // and SMS are shown and email is hidden.
        if (mobileNumber.equals("null")) {
            emailLayout.setVisibility(View.VISIBLE);
            callLayout.setVisibility(View.GONE);
            smsLayout.setVisibility(View.GONE);
        } else {
            emailLayout.setVisibility(View.GONE);
            callLayout.setVisibility(View.VISIBLE);
            smsLayout.setVisibility(View.VISIBLE);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts loading an interstitial before finishing. loadInterstitialAd shows it
                // whenever loading completes.
                loadInterstitialAd();
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Candidate Detail Page")
                        .setAction("Back")
                        .build());
                finish();
            }
        });

        //distance_between_two_km
        try {

            // A viewer position of "0.0"/"0.0" or "Unknown"/"Unknown" blanks the distance without
            // trying to parse anything.
            if((latitude.equals("0.0") && longitude.equals("0.0")) ||
                    (latitude.equals("Unknown") && longitude.equals("Unknown"))){
                distanceText.setText("");
            }else{

                // A parse failure on any of the four values leaves distanceKm at 0, which the
                // checks below turn into a blank label.
                try {
                    double lat1 = Double.parseDouble(latitude);
                    double long1 = Double.parseDouble(longitude);
                    double lat2 = Double.parseDouble(adLatitude);
                    double long2 = Double.parseDouble(adLongitude);

                    // The int cast truncates. For example, 12.4 km gives 12 ("12 kms away"), 1.9
                    // gives 1 ("1 km away") and 0.7 gives 0 (blank). A NaN result also casts to 0.
                    distanceKm = (int) distanceBetween(lat1, long1, lat2, long2, "K");

                }catch(Exception e){
                }

                // distanceBetween never returns a negative value, so the final else is reached
                // only when distanceKm is exactly 1.
                if(distanceKm > 1) {
                    distanceText.setText(distanceKm+" kms away from you");
                }else if(distanceKm == 0){
                    distanceText.setText("");
                }else{
                    distanceText.setText(distanceKm + " km away from you");
                }
            }
        } catch (NullPointerException np) {
        }

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Candidate Detail Page")
                        .setAction("Share")
                        .build());
                shareScreenshot();
            }
        });

        titleText.setText("Need " + categoryName + " in " + city);

        // A photo URL is loaded with Picasso and cropped to a circle. The text "null" shows a
        // round letter avatar instead.
        if (!userImage.equals("null")) {
            defaultPic.setVisibility(View.GONE);
            detailPic.setVisibility(View.VISIBLE);
            Picasso.with(this).load(userImage).transform(new CircleTransform()).into(detailPic);
        } else {
            defaultPic.setVisibility(View.VISIBLE);
            detailPic.setVisibility(View.GONE);
            // A new random material colour is picked each time the screen is created, so the
            // avatar colour can change between visits.
            int color1 = com.amulyakhare.textdrawable.util.ColorGenerator.MATERIAL.getRandomColor();
            // A missing or empty name shows "J". Otherwise the avatar shows the name's first
            // character in upper case.
            if (userName.equals("null") || userName.equals("NULL") || userName.isEmpty()) {
                com.amulyakhare.textdrawable.TextDrawable letter_drawable = com.amulyakhare.textdrawable.TextDrawable.builder().buildRound("J", color1);
                defaultPic.setImageDrawable(letter_drawable);
            } else {
                com.amulyakhare.textdrawable.TextDrawable letter_drawable = com.amulyakhare.textdrawable.TextDrawable.builder().buildRound(userName.substring(0, 1).toUpperCase(), color1);
                defaultPic.setImageDrawable(letter_drawable);
            }
        }

        // Only the two spellings of "null" fall back to "Job Seeker". An empty name is set as it
        // is.
        if (userName.equals("null") || userName.equals("NULL")) {
            nameText.setText("Job Seeker");
        } else {
            nameText.setAllCaps(true);
            nameText.setText(userName);
        }

        // The whole line is hidden if either the designation or the company is "null".
        if (designation.equals("null") || companyName.equals("null")) {
            designationText.setVisibility(View.GONE);
        } else {
            designationText.setText(designation + " at " + companyName);
        }


        // Both timestamps are parsed in the device's time zone, the same zone used to format
        // "now", so the differences are in real milliseconds.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = df.format(new Date());
        Date d1 = null;
        Date d2 = null;
        Date d3 = null;
        try {
            d1 = df.parse(userLastLogin);
            d2 = df.parse(date);
            d3 = df.parse(dateUpdated);

            // diff is the time since the last login and diff2 the time since the ad was updated.
            long diff = d2.getTime() - d1.getTime();
            long diff2 = d2.getTime() - d3.getTime();


            //in milliseconds
            if (diff < diff2) {

                // Buckets are under 1 minute, under 2 minutes, under 50 minutes, under 90 minutes,
                // under 24 hours, under 48 hours, then days. For example, a diff of 10,800,000 ms
                // (3 h) falls under 24 h and prints 10,800,000 / 3,600,000 = "3 hours ago".
                if (diff < 60000) {
                    lastVisitText.setText("Last active - just now");

                } else if (diff < 120000) {
                    lastVisitText.setText("Last active - a minute ago");

                } else if (diff < 3000000) {
                    // Integer division gives 2 to 49 minutes here.
                    lastVisitText.setText("Last active - " + diff / (60 * 1000) + " minutes ago");

                } else if (diff < 5400000) {
                    lastVisitText.setText("Last active - 1 hour ago");

                } else if (diff < 24 * 60 * 60 * 1000) {
                    // From 90 minutes the division gives 1, so "1 hours ago" covers 90 to 119
                    // minutes.
                    lastVisitText.setText("Last active - " + diff / (60 * 60 * 1000) + " hours ago");

                } else if (diff < 48 * 60 * 60 * 1000) {
                    lastVisitText.setText("Last active - yesterday");

                } else {
                    lastVisitText.setText("Last active - " + diff / (24 * 60 * 60 * 1000) + " days ago");

                }

            } else {

                if (diff2 < 60000) {
                    lastVisitText.setText("Last active - just now");

                } else if (diff2 < 120000) {
                    lastVisitText.setText("Last active - a minute ago");

                } else if (diff2 < 3000000) {
                    lastVisitText.setText("Last active - " + diff2 / (60 * 1000) + " minutes ago");

                } else if (diff2 < 5400000) {
                    lastVisitText.setText("Last active - 1 hour ago");

                } else if (diff2 < 24 * 60 * 60 * 1000) {
                    lastVisitText.setText("Last active - " + diff2 / (60 * 60 * 1000) + " hours ago");

                } else if (diff2 < 48 * 60 * 60 * 1000) {
                    lastVisitText.setText("Last active - yesterday");

                } else {
                    lastVisitText.setText("Last active - " + diff2 / (24 * 60 * 60 * 1000) + " days ago");

                }
            }

        } catch (ParseException e) {
        }

        // The banner spans the full width and is 300 dp tall. Blocking descendant focus stops the
        // ad's views from taking focus when it is added to the page.
        adView = new AdView(getApplicationContext());
        adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 300));
        adView.setAdUnitId(getString(R.string.employer_detail_native_ad_id));
        adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mobileAdLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adTitleText.setText(adTitle);

        // "Fresher" is shown as it is. Exactly "1" gets the singular "Year", and any other value
        // gets "Years". fromHtml decodes any HTML entities in the value.
        if (experience.equals("null")) {
            experienceLayout.setVisibility(View.GONE);
        } else {
            if (experience.equals("Fresher")) {
                experienceText.setText(experience);
            } else {
                if (experience.equals("1")) {
                    experienceText.setText(Html.fromHtml(experience) + " Year");
                } else {
                    experienceText.setText(Html.fromHtml(experience) + " Years");
                }
            }
        }

        if (qualification.equals("null")) {
            qualificationLayout.setVisibility(View.GONE);
        } else {
            qualificationText.setText(qualification);
        }

        // Only the literal text "0" hides the salary row. fromHtml turns the numeric character
        // reference into its currency symbol.
        if (salary.equals("0")) {
            salaryLayout.setVisibility(View.GONE);
        } else {
            salaryText.setText(Html.fromHtml("&#8377;") + " " + salary);
        }

        // The description can contain HTML markup, which fromHtml renders as styled text.
        descriptionText.setText(Html.fromHtml(adDescription));

        try {

            if (socialProfile.equals("null")) {
                socialLinks.setVisibility(View.GONE);
            } else {

                // socialProfile is a comma-separated list of URLs. Each URL's first host label
                // after "//" picks both whether it is shown and which drawable it uses.
                String[] urls = socialProfile.split(",");
                boolean linkAdded = false;
                for (int i = 0; i < urls.length; i++) {

                    final String url = urls[i];
                    String[] urlParts = urls[i].split("//");
                    String urlPart = urlParts.length > 1 ? urlParts[1] : "";
                    String[] urlType = urlPart.split("\\.");

                    if (urlType[0].equals("facebook") || urlType[0].equals("plus") || urlType[0].equals("twitter") || urlType[0].equals("linkedin")) {
                        socialLinks.setVisibility(View.VISIBLE);
                        linkAdded = true;
                        ImageView link = new ImageView(this);
                        Resources resources = getResources();
                        // The drawable must be named exactly after the label. If it is not,
                        // getIdentifier gives 0, getDrawable throws NotFoundException, and the
                        // catch below skips the remaining links.
                        Drawable drawable = resources.getDrawable(
                                resources.getIdentifier(urlType[0], // here comes your drawable name
                                        "drawable",
                                        this.getPackageName()));
                        link.setImageDrawable(drawable);

                        LinearLayout layout = new LinearLayout(this);
                        layout.setGravity(Gravity.CENTER);

                        // Each icon is 100 x 100 pixels with a 15-pixel gap on its right.
                        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(100, 100);
                        parms.setMargins(0, 0, 15, 0);

                        link.setLayoutParams(parms);

                        layout.addView(link);

                        createLinks.addView(layout);

                        // url is a final copy made per loop pass, so each icon opens its own link
                        // in Url_Webview under the extra "myurl".
                        link.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Candidate_Detail_Page.this, Url_Webview.class);
                                intent.putExtra("myurl", url);
                                startActivity(intent);
                            }
                        });

                    } else {
                        // The row is hidden only while no icon has been added.
                        if (!linkAdded) {
                            socialLinks.setVisibility(View.GONE);
                        }
                    }
                }
            }

        } catch (NullPointerException | Resources.NotFoundException np) {
        }
        //Google-Maps
        if (map == null) {
            // getMap can return null, for example when map services are unavailable. The toast
            // tells the user, and the map steps below then fail inside their try.
            map = ((MapFragment) getFragmentManager().findFragmentById(R.id.emp_map)).getMap();
            if (map == null) {
                Toast.makeText(this, "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
            }
        }

        try {
            // Parsing first makes an unreadable or null ad coordinate jump to the catch, so no
            // marker, camera move or click handler is set.
            String lat = String.valueOf(Double.parseDouble(adLatitude));
            String lon = String.valueOf(Double.parseDouble(adLongitude));

            if (!lat.equals("") && !lon.equals("")) {
                MarkerOptions marker = new MarkerOptions().position(
                        new LatLng(Double.parseDouble(adLatitude), Double.parseDouble(adLongitude))).title("");
                map.addMarker(marker);
            }

            // Centres the camera on the ad at zoom level 14.
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(Double.parseDouble(adLatitude), Double.parseDouble(adLongitude))).zoom(14).build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            // A tap anywhere on the map opens Detail_Map with the ad's location, contact details
            // and the viewer's raw coordinate text.
            map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    Intent intent = new Intent(Candidate_Detail_Page.this, Detail_Map.class);
                    intent.putExtra("diskm", distanceKm);
                    intent.putExtra("ad_id", adId);
                    intent.putExtra("lat", Double.parseDouble(adLatitude));
                    intent.putExtra("long", Double.parseDouble(adLongitude));
                    intent.putExtra("number", mobileNumber);
                    intent.putExtra("city", city);
                    intent.putExtra("country", country);
                    intent.putExtra("add1", address1);
                    intent.putExtra("locality", address2);
                    intent.putExtra("state", state);
                    intent.putExtra("latitu", latitude);
                    intent.putExtra("longitu", longitude);
                    intent.putExtra("title", adTitle);
                    intent.putExtra("email", adEmail);
                    intent.putExtra("feedurl", feedUrl);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {

        }
        // A usable fullAddress is shown directly. Otherwise the parts are joined from the most
        // specific to the least.
        if (!fullAddress.equals("null")) {
            addressText.setText(fullAddress);
        } else {
            // Parts are prepended from country up to address1, and each missing, empty or "null"
            // part is skipped. For example, address1 "1 Main St", city "Springfield" and state
            // "Ohio", with the others "null", build "Ohio", then "Springfield, Ohio", then "1 Main
            // St, Springfield, Ohio".
            if (country != null && !country.isEmpty() && !country.equals("null")) {
                builtAddress = country;
            }
            if (state != null && !state.isEmpty() && !state.equals("null")) {
                builtAddress = builtAddress == null ? state : state.concat(", " + builtAddress);
            }
            if (city != null && !city.isEmpty() && !city.equals("null")) {
                builtAddress = builtAddress == null ? city : city.concat(", " + builtAddress);
            }
            if (address2 != null && !address2.isEmpty() && !address2.equals("null")) {
                builtAddress = builtAddress == null ? address2 : address2.concat(", " + builtAddress);
            }
            if (address1 != null && !address1.isEmpty() && !address1.equals("null")) {
                builtAddress = builtAddress == null ? address1 : address1.concat(", " + builtAddress);
            }
            // Collapses ", ," into ",", which appears when a part already ends with ", ". No
            // usable part gives an empty label.
            addressText.setText(builtAddress == null ? "" : builtAddress.replace(", ,",","));
        }

        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Candidate Detail Page")
                        .setAction("Report")
                        .build());
                // ReportTask expects baseUrl, then detailPath.
                new ReportTask().execute(baseUrl, detailPath);
            }
        });

        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike SMS and email, the call path shows no "please wait" toast before the
                // server check.
                verifyAndContact(adId, "call", baseUrl, detailPath);
            }
        });

        smsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "please wait..", Toast.LENGTH_LONG).show();
                verifyAndContact(adId, "sms", baseUrl, detailPath);
            }
        });

        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "please wait..", Toast.LENGTH_LONG).show();
                verifyAndContact(adId, "email", baseUrl, detailPath);
            }
        });

        alertLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Candidate Detail Page")
                        .setAction("Alert")
                        .build());
                // Subscribes the saved email to alerts for this ad and shows a toast only on
                // success.
                new AlertTask().execute(baseUrl, detailPath);
            }
        });
    }

    /**
     * Uses the spherical law of cosines. The angle in degrees times 60 nautical miles times 1.1515
     * gives statute miles, and unit "K" converts to kilometres. For example, points one degree of
     * latitude apart give 69.09 miles, about 111.19 km. Identical points can round just above 1,
     * making acos NaN.
     */
    private static double distanceBetween(double lat1, double long1, double lat2, double long2, String unit) {
        double theta = long1 - long2;
        double distance = Math.sin(toRadians(lat1)) * Math.sin(toRadians(lat2)) + Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2)) * Math.cos(toRadians(theta));
        distance = Math.acos(distance);
        distance = toDegrees(distance);
        distance = distance * 60 * 1.1515;
        if (unit.equals("K")) {
            distance = distance * 1.609344;
        }
        return (distance);
    }

    /*::	This function converts decimal degrees to radians						 :*/
    private static double toRadians(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /*::	This function converts radians to decimal degrees						 :*/
    private static double toDegrees(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Asks the server, keyed by the saved email, whether this user may contact the candidate. Each
     * element of the returned array is handled in turn. A "message" of exactly "Ok" runs the
     * action named by tag ("call", "sms" or "email"); any other message is shown as a toast.
     * Network errors show a toast; parse failures are ignored, so the screen does not change.
     */
    private void verifyAndContact(final String adId, final String tag, final String baseUrl, final String detailPath) {

        // The check endpoint takes only the URL-encoded email, so the server's answer does not
        // depend on which ad is open.
        String url = baseUrl + getString(R.string.check_user_response_count) + detailPath + "email=" + Uri.encode(email);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
                new com.android.volley.Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            for (int i = 0; i < response.length(); i++) {

                                responseJson = response.getJSONObject(i);
                                if (responseJson.optString("message").equals("Ok")) {

                                    if (tag.equals("call")) {

                                        tracker.send(new HitBuilders.EventBuilder()
                                                .setCategory("Candidate Detail Page")
                                                .setAction("Call")
                                                .build());
                                        // Adds a fixed country code in front of the stored number
                                        // and keeps the URI in the static field callUri.
                                        callUri = "tel:+91" + mobileNumber;
                                        Intent in = new Intent(Intent.ACTION_CALL);
                                        in.setData(Uri.parse(callUri));

                                        // Without CALL_PHONE permission this returns from
                                        // onResponse, so no call is placed, no response is
                                        // recorded and later array elements are not handled.
                                        if (ActivityCompat.checkSelfPermission(Candidate_Detail_Page.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            Toast.makeText(Candidate_Detail_Page.this, "Please allow the call permission to make calls", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        startActivity(in);

                                        // Records the call with response type "2", using the
                                        // activity's adId field. The call from onCreate passes the
                                        // same value as the parameter.
                                        new ResponseTask().execute(Candidate_Detail_Page.this.adId, "2", baseUrl, detailPath);

                                    } else if (tag.equals("sms")) {
                                        tracker.send(new HitBuilders.EventBuilder()
                                                .setCategory("Candidate Detail Page")
                                                .setAction("SMS")
                                                .build());
                                        // SMS and email both post through sendResponse with no app
                                        // opened; only SMS also sends an analytics event.
                                        sendResponse(baseUrl, detailPath, adId);

                                    } else if (tag.equals("email")) {
                                        sendResponse(baseUrl, detailPath, adId);
                                    }
                                } else {
                                    Toast toast = Toast.makeText(Candidate_Detail_Page.this, responseJson.optString("message"), Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                                    toast.show();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Candidate_Detail_Page.this, "Network error, please try again", Toast.LENGTH_SHORT).show();
            }
        });
        // Added to the application-wide Volley queue under a shared tag.
        ApplicationSingleton.getInstance().addRequestWithTag(jsonArrayRequest, "tag_json_arry");

    }

    /**
     * Points at a dot-prefixed folder inside the public Pictures directory. Returns true when it
     * already exists or mkdirs creates it.
     */
    public static boolean ensureImageDirectory() {
        imageDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ".CIImages");
        return (imageDirectory.exists() || imageDirectory.mkdirs());
    }

    /**
     * Posts a report for this ad. The result string is the response body on HTTP 200, an error
     * text for other status codes, or the exception text on failure.
     */
    private class ReportTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return postReport(params[0], params[1]);
        }

        private String postReport(String baseUrl, String detailPath) {
            HttpClient httpClient = new DefaultHttpClient();

            // detailPath has its "?" removed because this POST adds no query string.
            HttpPost httpPost = new HttpPost(baseUrl + getString(R.string.ci_report_ad) + detailPath.replace("?", ""));
            String json = "";

            try {
                ProgressMultipartEntity entity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {

                    @Override
                    public void onProgress(long num) {

                    }
                });
                entity.addPart("ad_id", new StringBody(adId));
                entity.addPart("report", new StringBody("report"));
                httpPost.setEntity(entity);
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                int ciResponseCode = httpResponse.getStatusLine().getStatusCode();
                // Only a 200 status yields the body. Any other status yields plain text that
                // onPostExecute cannot parse.
                if (ciResponseCode == 200) {
                    json = EntityUtils.toString(httpEntity);
                } else {
                    json = "Error occurred! Http Status Code: "
                            + ciResponseCode;
                }

            } catch (ClientProtocolException e) {
                return e.toString();
            } catch (IOException e) {
                return e.toString();
            }

            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    // Non-JSON results, such as the error texts above, throw JSONException and are
                    // ignored, leaving the button visible.
                    JSONObject resultObject = new JSONObject(result);
                    String message = resultObject.getString("message");
                    // Any JSON reply with a "message" hides the report button and shows that
                    // message, whatever the outcome.
                    reportButton.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                }
            }

        }
    }

    /**
     * Posts the ad id and saved email to the alert endpoint. It builds its result string the same
     * way as ReportTask.
     */
    private class AlertTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return postAlert(params[0], params[1]);
        }

        private String postAlert(String baseUrl, String detailPath) {
            HttpClient httpClient = new DefaultHttpClient();

            HttpPost httpPost = new HttpPost(baseUrl + getString(R.string.em_jobs_alert) + detailPath.replace("?", ""));
            String json = "";
            try {
                ProgressMultipartEntity entity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {

                    @Override
                    public void onProgress(long num) {

                    }
                });
                entity.addPart("ad_id", new StringBody(adId));
                entity.addPart("email", new StringBody(email));

                httpPost.setEntity(entity);
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                int ciResponseCode = httpResponse.getStatusLine().getStatusCode();
                if (ciResponseCode == 200) {
                    json = EntityUtils.toString(httpEntity);
                } else {
                    json = "Error occurred! Http Status Code: "
                            + ciResponseCode;
                }

            } catch (ClientProtocolException e) {
                return e.toString();
            } catch (IOException e) {
                return e.toString();
            }

            return json;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    // The toast appears only when "error" is false. A true value, a missing key or
                    // a non-JSON result shows nothing.
                    JSONObject resultObject = new JSONObject(result);

                    Boolean erroris = resultObject.getBoolean("error");
                    if (erroris == false) {
                        Toast toast = Toast.makeText(Candidate_Detail_Page.this, "Alert Subscribed", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();

                    }
                } catch (JSONException e) {
                }
            }
        }
    }

    /**
     * Records a contact response on the server. Parameters arrive as adId, response type, baseUrl,
     * then detailPath.
     */
    private class ResponseTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return postResponse(params[0], params[1], params[2], params[3]);
        }

        private String postResponse(String adId, String responseType, String baseUrl, String detailPath) {
            HttpClient httpClient = new DefaultHttpClient();

            HttpPost httpPost = new HttpPost(baseUrl + getString(R.string.jobs_response_live) + detailPath.replace("?", ""));
            String json = "";
            try {
                ProgressMultipartEntity entity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {

                    @Override
                    public void onProgress(long num) {

                    }
                });
                entity.addPart("ad_id", new StringBody(adId));
                entity.addPart("email", new StringBody(email));
                // The response source is always "4". The type comes from the caller, and the call
                // path sends "2".
                entity.addPart("response_source", new StringBody("4"));
                entity.addPart("response_type", new StringBody(responseType));
                httpPost.setEntity(entity);

                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                int ciResponseCode = httpResponse.getStatusLine().getStatusCode();
                if (ciResponseCode == 200) {
                    json = EntityUtils.toString(httpEntity);
                } else {
                    json = "Error occurred! Http Status Code: "
                            + ciResponseCode;
                }

            } catch (ClientProtocolException e) {
                return e.toString();
            } catch (IOException e) {
                return e.toString();
            } finally {
                // Shuts down the client's connections on success, error status and exception
                // alike.
                httpClient.getConnectionManager().shutdown();
            }

            return json;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(String result) {
            // The result is ignored, so the user gets no feedback on whether the call was
            // recorded.
            super.onPostExecute(result);
        }

    }

    /**
     * Requests the response endpoint through Retrofit, with the path relative to baseUrl. Only the
     * first list element's message is read. The exact text "You have already responded on this
     * job" is echoed; anything else shows the success toast. A null body or an empty list throws
     * inside the try, is logged and shows a toast.
     */
    private void sendResponse(final String baseUrl, final String detailPath, final String adId) {
        ApiInterface mService = buildApi(baseUrl);
        // The path is relative to the base URL given to buildApi and carries the ad id and the
        // URL-encoded email as query parameters.
        Call<List<JobListing>> apiCall = mService.getResponseAds(getApplicationContext().getString(R.string.mailer_response) + detailPath + "ad_id=" + adId + "&email=" + Uri.encode(email));
        Log.i("tagurl_", baseUrl + getApplicationContext().getString(R.string.mailer_response) + detailPath + "ad_id=" + adId + "&email=" + email);
        apiCall.enqueue(new Callback<List<JobListing>>() {
            @Override
            public void onResponse(Call<List<JobListing>> call, Response<List<JobListing>> response) {
                try {

                    List<JobListing> data = response.body();
                    responseList.clear();

                    String message = data.get(0).getMessage();
                    if (message.equals("You have already responded on this job")) {
                        Toast.makeText(Candidate_Detail_Page.this, data.get(0).getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Candidate_Detail_Page.this, "Your response has been sent", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.i("taglist", "error: " + e.toString());
                    Toast.makeText(Candidate_Detail_Page.this, "Could not send your response, please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<JobListing>> call, Throwable t) {
                Log.i("taglist", "fail: " + t.toString());
                call.cancel();
            }
        });
    }

    /**
     * Retrofit requires the base URL to end in "/", so baseUrl must too.
     */
    private ApiInterface buildApi(String baseUrl) {
        // A new Retrofit instance and OkHttp client are built on every call, so each request gets
        // the timeouts and header from buildHttpClient.
        Retrofit mRestAdapter = new Retrofit.Builder().baseUrl(baseUrl)
                .client(buildHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return mRestAdapter.create(ApiInterface.class);
    }

    // share screenshot
    private void shareScreenshot() {
        // The result is not checked. If the folder is missing, the write below throws and the
        // share intent is sent without the screenshot.
        ensureImageDirectory();

        Bitmap bitmap;
        // The timestamp is to the second, so two shares within the same second overwrite one file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String location = imageDirectory.getPath() + File.separator + "Image_" + timeStamp + ".jpg";

        File file = new File(location);

        //screenshot
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Measures and lays out the root view at exactly the screen's pixel size before drawing,
        // so the bitmap has the screen's dimensions.
        View vv = getWindow().getDecorView().getRootView();
        vv.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));

        vv.layout(0, 0, vv.getMeasuredWidth(), vv.getMeasuredHeight());
        bitmap = Bitmap.createBitmap(vv.getMeasuredWidth(), vv.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vv.draw(canvas);

        OutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            // JPEG quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
            fOut.flush();

        } catch (FileNotFoundException e) {
            Toast.makeText(this, "Unable to save screenshot", Toast.LENGTH_SHORT).show();
            // A null location leaves the image off the share intent below.
            location = null;
        } catch (IOException e) {
            Toast.makeText(this, "Unable to save screenshot", Toast.LENGTH_SHORT).show();
            location = null;
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                }
            }
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, adTitle);
        if (location != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(location)));
        }
        // The shared text ends with a link built from detailPath followed by "id=" and the ad id.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi, check what I just found - " + adTitle + "  https://www.jobsportal.example/detail" + detailPath + "id=" + adId);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Called from onAdLoaded, so the check matters only if loading state changes in between.
     */
    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Read and connect timeouts are 60 seconds each. The interceptor replaces the User-agent
     * header on every request with a fixed browser-style string.
     */
    private OkHttpClient buildHttpClient() {
        return new OkHttpClient.Builder()
                .readTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                        return chain.proceed(chain.request()
                                .newBuilder()
                                .header("User-agent", "Mozilla/5.0 (Windows NT 6.1; rv:16.0) Gecko/20100101 Firefox/16.0")
                                .build());
                    }
                })
                .build();
    }

    /**
     * Creates a new interstitial on each call. The listener shows it as soon as it loads, which
     * can happen after the activity has finished.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.employer_listing_inter_ad_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                showInterstitial();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Matches the back button in the header: starts the interstitial, then closes the screen.
        loadInterstitialAd();
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so analytics sees when this screen becomes
        // visible and hidden.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }


    /**
     * Static, so it holds the last dialled URI across instances. It is written just before each
     * call intent is built.
     */
    private static String callUri;
}
