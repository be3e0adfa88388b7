/*
 * Runs the job seeker's home screen. It is a list whose header holds keyword and city search
 * fields, whose rows are job categories fetched from the server, and whose footer holds a View All
 * button and a banner ad, alongside a navigation drawer and a quick-action popup. onCreate wires
 * every view, reads login and profile state from several SharedPreferences files and registers the
 * device. When the network is up it queues two Volley requests: one stores a notification setting
 * and one fills the category list. Most actions send a Google Analytics event and then start
 * another activity, often finishing this one. onResume uses an intent action set at the end of
 * onCreate to tell a fresh start from a return, and it restarts the screen on returns.
 */
package com.sytenex.jobs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.sytenex.jobs.employer.EmployerSession;
import com.sytenex.jobs.employer.Employer_Candidate_Profile;
import com.sytenex.jobs.employer.Employer_Login;
import com.sytenex.jobs.seeker.Own_detail;
import com.sytenex.jobs.seeker.Seeker_Candidate_Profile;
import com.sytenex.jobs.seeker.create_profile.Seeker_Basic_Profile;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pkmmte.view.CircularImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the drawer item listener, so onNavigationItemSelected receives drawer clicks once
 * onCreate registers this activity with the NavigationView.
 */
public class Home_Page extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Static, so the name and mobile stay in the process across instances of this screen. onCreate
     * refills them only when logged in, and openProfile shows whatever they hold at that moment.
     */
    public static String userName = null;
    public static String userMobile = null;
    View navHeader;
    View listHeader;
    View listFooter;
    ListView categoryListView;
    ArrayAdapter<String> listAdapter;
    SettingsDialog notifications;
    Context context;
    /**
     * These initial names are replaced in onCreate by the comma-split preference cat_name_string.
     * The replacing array feeds both the category autocomplete and the View All list.
     */
    public String[] categoryNames = new String[]{"2D Animator Jobs", "2D Developer Jobs", "3D Animator Jobs"};
    String latitude;
    String longitude;
    String city;
    String imageUrl;
    TextView userNameView;
    TextView signOutView;
    TextView signInView;
    TextView switchView;
    TextView userMobileView;
    TextView mainHeader;
    ImageView userPicView;
    ImageView flashIcon;
    Button viewAllButton;
    CircularImageView profileImageView;
    String imagePath;
    String gcmRegId;
    String versionName;
    String deviceId;
    Point screenSize;
    /**
     * Cached copy of the isLoggedIn flag in the SessionTable preferences. Each method that
     * branches on login reads the preference again first rather than relying on this value.
     */
    boolean isLoggedIn;
    String selectedCategory;
    String keyword;
    String selectedCity;
    String currentDateTime;
    /**
     * Shared spinner. loadCategoryList creates it and its callbacks dismiss it. Row clicks replace
     * it with a new one that is shown while the list screen starts. View All dismisses whichever
     * one is current.
     */
    ProgressDialog progressDialog;
    /**
     * Holds the last array element read by either response handler; each loop overwrites it.
     */
    JSONObject currentJson;
    AutoCompleteTextView categoryField;
    AutoCompleteTextView cityField;
    ArrayAdapter<String> categoryAdapter;
    ArrayAdapter<String> cityAdapter;
    Button searchButton;
    ImageView logoView;
    ImageView vacancyImage;
    /**
     * Created with the application object in onCreate. The switch to employer view marks it logged
     * in, while logout builds its own separate EmployerSession to mark the session logged out.
     */
    EmployerSession employerSession;
    LinearLayout adContainer;
    AdView adView;
    /**
     * Starts at 0, which serves as the default launch count on a first run. onCreate overwrites it
     * with the stored count, and the Later button of the rate dialog sets it to 6.
     */
    int openCount = 0;
    int dayOfMonth;
    int sqliteUpdateVersion;
    SharedPreferences updatePrefs;
    InterstitialAd interstitialAd;
    Tracker tracker;
    public String baseUrl;
    public String endpointUrl;
    public String thanksAnswer;
    public String userPrefValue;
    int launchCount;
    SharedPreferences defaultPrefs;
    private LocationService locationService;
    private SharedPreferences.Editor updateEditor;
    /**
     * Fixed suggestions for the city field. With the threshold of 1 set in onCreate, one typed
     * letter already lists the matching names.
     */
    private String[] cityNames = new String[]{
            "Agartala", "Agra", "Ahmedabad", "Ahmednagar", "Aizawl", "Ajmer",
            "Aligarh", "Allahabad", "Aluva", "Alwar", "Amalapuram", "Ambala",
            "Amravati", "Amritsar", "Anand", "Anantapur", "Angamaly", "Anjuna",
            "Asansol", "Aurangabad", "Auroville", "Baga", "Bahadurgarh", "Bahraich",
            "Balasore", "Bangalore", "Bareilly", "Belgaum", "Bellary", "Bhadohi",
            "Bhagalpur", "Bharuch", "Bhatinda", "Bhatpara", "Bhavnagar", "Bhilai",
            "Bhilai Nagar", "Bhilwara", "Bhiwandi", "Bhopal", "Bhubaneswar", "Bhuj",
            "Bijapur", "Bijnor", "Bikaner", "Bilaspur", "Calangute", "Calicut",
            "Canacona", "Chandigarh", "Chengannur", "Chennai", "Chitradurga",
            "Chittorgarh", "Coimbatore", "Cuttack", "Dabolim", "Daman",
            "Davanagere", "Dehradun", "Delhi", "Dhamtari", "Dhanbad", "Dhule",
            "Dispur", "Durg", "Durgapur", "Ernakulam", "Erode", "Faizabad", "Faridabad",
            "Gandhinagar ", "Gangtok", "Gaya", "Ghaziabad", "Gobindgarh", "Gondia",
            "Gorakhpur", "Greater Noida", "Gulbarga", "Guna", "Guntur", "Gurgaon",
            "Guwahati", "Gwalior", "Haldwani", "Hamirpur", "Hapur", "Hardoi",
            "Haridwar", "Hisar", "Hoshairpur", "Hospet", "Hosur", "Howrah",
            "Hubli-Dharwad", "Hyderabad", "Imphal", "India", "Indore",
            "International", "Itanagar", "Itawa", "Jabalpur", "Jaipur", "Jakhau",
            "Jalandhar", "Jalgaon", "Jammu", "Jamnagar", "Jamshedpur", "Jaypore",
            "Jhansi", "Jodhpur", "Kalyan", "Kancheepuram", "Kangra", "Kannur",
            "Kanpur", "Karnal", "Kavaratti", "Kharagpur", "Khurja", "Kochi", "Kohima",
            "Kolhapur", "Kolkata", "Kollam", "Kota", "Kottayam", "Kozhikode",
            "Krishna", "Kullu-Manali", "Kurukshetra", "Ladakh", "Lucknow", "Ludhiana",
            "Madgaon", "Madurai", "Malappuram", "Malda", "Mandi", "Mangalore",
            "Manipal", "Mapusa", "Matheran", "Mathura", "Mayiladuthurai", "Meerut",
            "Mira-Bhayandar", "Mirzapur", "Mohali", "Moradabad", "Morbi", "Mount Abu",
            "Mumbai", "Mundra", "Munnar", "Mussoorie", "Muzaffarnagar", "Mysore",
            "Nagpur", "Nainital", "Namakkal", "Nanded", "Nashik", "Navi Mumbai",
            "Nellore", "New Town", "Noida", "Ooty", "Other", "Palakkad", "Panaji",
            "Panchkula", "Panipat", "Pantnagar", "Paradip", "Parwanoo", "Pathankot",
            "Patiala", "Patna", "Pilani", "Pimpri Chinchwad", "Ponda", "Pondicherry",
            "Porbandar", "Port Blair", "Porvorim", "Pune", "Raigarh", "Raipur",
            "Rajahmundry", "Rajkot", "Rajpura", "Ramanathapuram", "Ranchi", "Rishikesh",
            "Rohtak", "Roorkee", "Ropar", "Rourkela", "Saharanpur", "Saharsa", "Salem",
            "Sambalpur", "Sangli", "Sangrur", "Secunderabad", "Shahjanpur", "Shekhawati",
            "Shillong", "Shimla", "Shimoga", "Sijua", "Silchar", "Siliguri", "Silvassa",
            "Sivakasi", "Solapur", "Sonepat", "South Dum Dum", "Srinagar", "Surat",
            "Thane", "Thanjavur", "Thiruvanamalai", "Thiruvananthapuram", "Thrissur",
            "Tiruchirapalli", "Tirunelveli", "Tirupati", "Tiruppur", "Tumkur",
            "Tuticorin", "Udaipur", "Udupi", "Ujjain", "Vadodara", "Vallabh Vidhyanagar",
            "Valsad", "Varanasi", "Vasai", "Vasco da gama", "Vellore", "Verna",
            "Vijayawada", "Visakhapatnam", "Vizag", "Vizianagaram", "Vrindavan",
            "Warangal", "Wardha"
    };

    /**
     * Loads imageUrl asynchronously with Ion as a Bitmap. The callback runs after this method
     * returns, so imageUrl must be set before the call, as both callers do.
     */
    private void loadProfileImage(final CircularImageView v) {
        ((com.koushikdutta.ion.builder.Builders.Any.B) com.koushikdutta.ion.Ion.with(this)
                .load(imageUrl))
                .asBitmap()
                .setCallback(new com.koushikdutta.async.future.FutureCallback<Bitmap>() {
                    @Override
                    public void onCompleted(Exception e, Bitmap resource) {
                        // A null exception means the bitmap arrived. Any failure reported by Ion
                        // falls back to the bundled user_photo drawable, so the view never stays
                        // blank.
                        if (e == null) {
                            v.setImageBitmap(resource);
                        } else {
                            v.setImageResource(R.drawable.user_photo);
                        }
                    }
                });
    }

    /**
     * Requests a JSON array of notification settings for the current deviceId and keeps the
     * app_notification value under notification_s in the default preferences. The request goes
     * through the shared queue in ApplicationSingleton, so the response arrives later on the
     * listener. Errors are received and ignored, which leaves the stored value as it was.
     */
    private void fetchNotifications(String baseUrl, String parameter) {
        // Builds baseUrl + string resource + parameter + "email=" + encoded id +
        // "&response=sendvalue". With baseUrl B, resource R, parameter P and deviceId "a b@x", the
        // result is BRPemail=a%20b%40x&response=sendvalue, because Uri.encode escapes the space
        // and the @. The resource and parameter must supply the ? or & that comes before email=.
        String appendedUrl = baseUrl.concat(this.getString(R.string.notification_status_v23) + parameter.concat("email=" + Uri.encode(deviceId)).concat("&response=sendvalue"));
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                appendedUrl,
                new Response.Listener<JSONArray>() {

                    // Writes every element's value to the same key, so only the last element's
                    // app_notification remains. With three elements, the third one's value is the
                    // one that persists. optString yields an empty string when an element lacks
                    // the field. An element that is not an object throws and stops the loop,
                    // keeping whatever was written so far.
                    public void handleResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                currentJson = response.getJSONObject(i);
                                // commit writes synchronously on the calling thread, once for each
                                // element of the array.
                                defaultPrefs.edit().putString("notification_s", currentJson.optString("app_notification")).commit();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onResponse(JSONArray response) {
                        handleResponse(response);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Replaces Volley's default headers with a single fixed User-agent header for this
                // request.
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-agent", "Mozilla\\/5.0 (Linux; Android 7.1.1; ONEPLUS A3003 Build\\/NMF26F) AppleWebKit\\/537.36 (KHTML, like Gecko) Chrome\\/59.0.3071.117 Mobile Safari\\/537.36");
                return params;
            }
        };
        // Adding request to request queue
        ApplicationSingleton.getInstance().addRequestWithTag(jsonArrayRequest, "tag_json_arry");
    }

    /**
     * Copies location data from locationService. When no location is available the three fields
     * keep their previous values, which are null on the first call.
     */
    private void loadLocation() {
        locationService.updateAddress();
        if (locationService.canGetLocation()) {
            latitude = locationService.getLatitude();
            longitude = locationService.getLongitude();
            city = locationService.getCity();
        }
    }

    /**
     * Shows a non-cancelable spinner, then requests the category list from the server. On success
     * it shows one row per cat_name and installs the row click handler. The error listener and the
     * parse-failure path both dismiss the spinner, so the screen is not left blocked either way.
     */
    private void loadCategoryList() {
        progressDialog = ProgressDialog.show(this, null, null);
        // The spinner is a bare ProgressBar tinted with colorPrimary and set as the dialog content
        // over a transparent window background, so only the spinning circle is visible.
        ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyle);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(progressBar);
        // Not cancelable, so the user cannot dismiss it; the response and error paths below close it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(UrlProvider.host("https://www.jobsportal.example/app/jobs_cat_listing.php"),
                new Response.Listener<JSONArray>() {
                    public void handleResponse(JSONArray response) {
                        try {
                            // Names are collected first, and the adapter is built only after every
                            // element has parsed. If any element lacks cat_name, getString throws,
                            // the catch dismisses the spinner, and the list keeps its earlier
                            // adapter or none.
                            List<String> values = new ArrayList<String>();
                            for (int i = 0; i < response.length(); i++) {
                                currentJson = response.getJSONObject(i);
                                values.add(currentJson.getString("cat_name"));
                            }
                            // A fresh adapter replaces any previous one; the header and footer
                            // added in onCreate stay around it.
                            listAdapter = new ArrayAdapter<String>(Home_Page.this, R.layout.activity_category_screen_items, values);
                            categoryListView.setAdapter(listAdapter);
                            progressDialog.dismiss();

                            categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                                    // Reads the category from the clicked row's text rather than
                                    // indexing the values by position, which the list header
                                    // shifts by one.
                                    TextView selectedItem = (TextView) convertView;
                                    selectedCategory = selectedItem.getText().toString();
                                    tracker.send(new HitBuilders.EventBuilder()
                                            .setCategory("Popular Categories")
                                            .setAction(selectedCategory)
                                            .build());
                                    // commit stores list_url=simple synchronously, so the
                                    // preference is written before the list screen is started
                                    // below. The same value also travels as an intent extra.
                                    SharedPreferences urlPreferences = getSharedPreferences("ListUrl", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = urlPreferences.edit();
                                    editor.putString("list_url", "simple");
                                    editor.commit();
                                    // A second spinner replaces the field. It is left showing
                                    // while Seeker_Candidate_Profile starts with the category as
                                    // the item extra and this screen finishes.
                                    progressDialog = ProgressDialog.show(Home_Page.this, null, null);
                                    ProgressBar progressBarAd = new ProgressBar(Home_Page.this, null, android.R.attr.progressBarStyle);
                                    progressBarAd.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    progressDialog.setContentView(progressBarAd);
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                    Intent listIntent = new Intent(Home_Page.this, Seeker_Candidate_Profile.class);
                                    listIntent.putExtra("item", selectedCategory);
                                    listIntent.putExtra("list_url", "simple");
                                    startActivity(listIntent);
                                    finish();

                                }


                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(JSONArray response) {
                        handleResponse(response);

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On any Volley error only the spinner is closed. The list stays empty,
                        // but View All can still show the categories stored locally.
                        progressDialog.dismiss();
                    }
                }
        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-agent", "Mozilla/5.0 (Windows NT 6.1; rv:16.0) Gecko/20100101 Firefox/16.0");
                return params;
            }
        };
        // Adding request to request queue
        ApplicationSingleton.getInstance().addRequestWithTag(jsonArrayRequest, "tag_json_arry");
    }

    /**
     * Shows the interstitial only once it has finished loading. Because this is called from
     * onAdLoaded, the ad appears as soon as loading completes.
     */
    private void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Each branch sends a Menu analytics event named after the item and then acts. Afterwards the
     * drawer is closed for every item, including unknown ids, and true is returned so the item is
     * marked as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Menu")
                    .setAction("Home")
                    .build());
            Intent Main = new Intent(Home_Page.this, Seeker_Candidate_Profile.class);
            startActivity(Main);
            finish();

        } else if (id == R.id.pop_jobs) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Menu")
                    .setAction("Popular categories")
                    .build());
            // Starts a new instance of this same screen and finishes the current one, so the
            // categories load again from scratch.
            Intent popularJobs = new Intent(Home_Page.this, Home_Page.class);
            startActivity(popularJobs);
            finish();

        } else if (id == R.id.nav_alert) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Menu")
                    .setAction("Set Alert")
                    .build());
            openAlertPage();

        } else if (id == R.id.nav_notification) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Menu")
                    .setAction("Notification")
                    .build());
            // Logged-out users are sent to login with secretid 33. Logged-in users get a
            // SettingsDialog built with this activity as its context.
            isLoggedIn = getSharedPreferences("SessionTable", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false);
            if (!isLoggedIn) {
                Intent b = new Intent(this, Login_Page.class);
                b.putExtra("secretid", "33");
                startActivity(b);
            } else {
                notifications = new SettingsDialog(this);
            }

        } else if (id == R.id.nav_profile) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Menu")
                    .setAction("My Profile")
                    .build());
            openProfile();

        } else if (id == R.id.nav_rate) {

            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Menu")
                    .setAction("Rate Us")
                    .build());
            // Opens this app's store page through a market: URI. When no app handles that URI,
            // startActivity throws ActivityNotFoundException and a toast is shown instead.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
            }

        } else if (id == R.id.nav_share) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Menu")
                    .setAction("Share App")
                    .build());
            // Shares the store link as plain text through the system chooser.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "https://play.google.com/store/apps/details?id=com.sytenex.jobs";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        } else if (id == R.id.nav_help) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Menu")
                    .setAction("Help")
                    .build());
            Intent story = new Intent(Home_Page.this, Help.class);
            story.putExtra("multi", "1");
            startActivity(story);


        } else if (id == R.id.nav_contact) {

            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Menu")
                    .setAction("Contact Us")
                    .build());
            String email = "feedback@jobsportal.example";
            // SENDTO with a mailto URI limits the targets to email apps. The subject is fixed and
            // the body is empty. ActivityNotFoundException is caught and turned into a short
            // toast.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
            intent.putExtra(Intent.EXTRA_SUBJECT, " Feedback for C Jobs Android App");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            try {
                startActivity(Intent.createChooser(intent, "Send mail..."));
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
            }
        }

        // Runs after every branch, including those that already called finish.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Starts the job list for the keyword and city that the search button read, so keyword and
     * selectedCity must be set first. The keyword goes into both the category and item extras,
     * page is suggestionpage, and list_url=simple is both committed to ListUrl and sent as an
     * extra. This screen then finishes.
     */
    public void startKeywordSearch() {
        SharedPreferences urlPreferences = getSharedPreferences("ListUrl", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = urlPreferences.edit();
        editor.putString("list_url", "simple");
        editor.commit();
        Intent keywordSearchIntent = new Intent(this, Seeker_Candidate_Profile.class);
        keywordSearchIntent.putExtra("category", keyword);
        keywordSearchIntent.putExtra("item", keyword);
        keywordSearchIntent.putExtra("city", selectedCity);
        keywordSearchIntent.putExtra("page", "suggestionpage");
        keywordSearchIntent.putExtra("list_url", "simple");
        startActivity(keywordSearchIntent);
        Home_Page.this.finish();
    }

    /**
     * When logged in, opens the profile page: Own_detail when CheckForProfile equals avail,
     * otherwise Seeker_Basic_Profile (the absent default "0" picks the latter). It then refreshes
     * the drawer header from the static userName and userMobile and the imagePath field. When
     * logged out, it opens login with secretid 31 and leaves the header untouched.
     */
    public  void openProfile() {
        isLoggedIn = getSharedPreferences("SessionTable", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false);
        if (isLoggedIn) {
            if (defaultPrefs.getString("CheckForProfile", "0").equals("avail")) {
                Intent Person = new Intent(Home_Page.this, Own_detail.class);
                startActivity(Person);
            } else {
                Intent Person = new Intent(Home_Page.this, Seeker_Basic_Profile.class);
                startActivity(Person);
            }
            signInView.setVisibility(View.GONE);
            signOutView.setVisibility(View.VISIBLE);
            if (!(imagePath.equalsIgnoreCase(null))) {
                userPicView.setVisibility(View.GONE);
                profileImageView.setVisibility(View.VISIBLE);
                // The image URL is the site host with imagePath appended and no separator added,
                // so the stored path must begin with a slash.
                imageUrl = UrlProvider.host("https://www.jobsportal.example") + imagePath;
                loadProfileImage(profileImageView);
            }

            userNameView.setText(userName);
            // The name and mobile labels route the same way as the first branch above. They
            // re-read CheckForProfile at click time, so a profile created in the meantime is taken
            // into account.
            userNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Menu")
                            .setAction("Name")
                            .build());
                    if (defaultPrefs.getString("CheckForProfile", "0").equals("avail")) {
                        Intent Person = new Intent(Home_Page.this, Own_detail.class);
                        startActivity(Person);
                    } else {
                        Intent Person = new Intent(Home_Page.this, Seeker_Basic_Profile.class);
                        startActivity(Person);
                    }
                }
            });
            userMobileView.setText(userMobile);
            userMobileView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Menu")
                            .setAction("Mobile")
                            .build());
                    if (defaultPrefs.getString("CheckForProfile", "0").equals("avail")) {
                        Intent Person = new Intent(Home_Page.this, Own_detail.class);
                        startActivity(Person);
                    } else {
                        Intent Person = new Intent(Home_Page.this, Seeker_Basic_Profile.class);
                        startActivity(Person);
                    }
                }
            });

        } else {
            Intent b = new Intent(this, Login_Page.class);
            b.putExtra("secretid", "31");
            startActivity(b);
        }
    }

    /**
     * Uses the same routing as openProfile, but tags the started page with BackSecret Ho and uses
     * secretid 1 for login. It does not touch the drawer header.
     */
    public void openProfileForm() {
        isLoggedIn = getSharedPreferences("SessionTable", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false);
        if (isLoggedIn) {
            if (defaultPrefs.getString("CheckForProfile", "0").equals("avail")) {
                Intent Person = new Intent(Home_Page.this, Own_detail.class);
                Person.putExtra("BackSecret", "Ho");
                startActivity(Person);
            } else {
                Intent Person = new Intent(Home_Page.this, Seeker_Basic_Profile.class);
                Person.putExtra("BackSecret", "Ho");
                startActivity(Person);
            }
        } else {
            Intent b = new Intent(this, Login_Page.class);
            b.putExtra("secretid", "1");
            startActivity(b);
        }
    }

    /**
     * Asks for a store rating. There is no negative button; the two choices are Rate Now and
     * Later, whose effects on the launch counter are traced below.
     */
    public void showRateDialog() {
        new AlertDialog.Builder(this).setTitle("Rate C Jobs \uD83D\uDE0A")
                .setMessage("Please take a moment & rate us 5 stars on app store if you enjoy using this app")

                .setPositiveButton("Rate Now", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int notnow) {
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // Thanks=No is committed before the store is opened. From then on the
                        // launch check in onCreate skips this dialog, even if no store app exists
                        // and the exception below is only printed.
                        getPreferences(0).edit().putString("Thanks", "No").commit();
                        try {
                            Home_Page.this.startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNeutralButton("Later", new android.content.DialogInterface.OnClickListener() {
                    // First Later (User still "0"): stores count_key 6 and sets User to 1. Trace:
                    // the dialog shows at launch 3, Later stores 6, the next launch counts 7, and
                    // the dialog waits until launch 25. Any later Later only sets the field and
                    // leaves the stored count alone. So from launch 25 on, the dialog appears on
                    // every launch until Rate Now is chosen.
                    public void onClick(DialogInterface arg0, int later) {
                        userPrefValue = Home_Page.this.getPreferences(0).getString("User", "0");
                        if (userPrefValue.equals("0")) {
                            openCount = 6;
                            Home_Page.this.getPreferences(0).edit().putInt("count_key", openCount).commit();
                            Home_Page.this.getPreferences(0).edit().putString("User", "1").commit();
                        } else openCount = 6;
                    }
                }).create().show();

    }

    /**
     * Creates a fresh interstitial on every call and requests an ad with a default AdRequest. The
     * listener shows the ad once it is loaded. When the user closes the ad, the listener starts
     * ShowAfterIntertialAd, and a NullPointerException from that start is printed and ignored.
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
                try {
                    Intent exit = new Intent(Home_Page.this, ShowAfterIntertialAd.class);
                    startActivity(exit);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                showInterstitialAd();
            }
        });
    }

    /**
     * Logged in: opens the alert screen with city, which may be null without location, and
     * closes this screen. Otherwise opens login.
     */
    public void openAlertPage() {
        isLoggedIn = getSharedPreferences("SessionTable", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false);
        if (isLoggedIn) {
            Intent alert = new Intent(Home_Page.this, Alert_Page.class);
            alert.putExtra("secret", "PP");
            alert.putExtra("al_city", city);
            startActivity(alert);
            Home_Page.this.finish();
        } else {
            try {
                Intent b = new Intent(this, Login_Page.class);
                b.putExtra("secretid", "8");
                startActivity(b);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the seeker's stored user from ProfileTable, marks the employer session logged out
     * and wipes the whole CheckLogin file. It then starts SplashScreen and closes this screen.
     * apply updates the in-memory values at once and writes to disk in the background.
     */
    public void logout() {
        SharedPreferences.Editor profilePrefs = getSharedPreferences("ProfileTable", Context.MODE_PRIVATE).edit();
        profilePrefs.remove("user");
        profilePrefs.apply();
        new EmployerSession(this).setLoggedIn(false);
        SharedPreferences.Editor prefs = getSharedPreferences("CheckLogin", Context.MODE_PRIVATE).edit();
        prefs.clear();
        prefs.apply();
        startActivity(new Intent(Home_Page.this, SplashScreen.class));
        finish();
    }

    /**
     * An open drawer absorbs the back press. Otherwise an interstitial load starts and the default
     * back handling finishes this activity. Showing the ad and the follow-up screen is left to the
     * listeners set in loadInterstitialAd.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            loadInterstitialAd();

            super.onBackPressed();
        }
    }

    /**
     * The order matters. Views from the list header and the drawer header are looked up before the
     * listeners that use them, locationService exists before loadLocation, and the Already created
     * action is set before the first onResume reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Application context, passed to GcmServerRegistrar.register below.
        context = getApplicationContext();
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Obtain the shared Tracker instance.
        ApplicationSingleton application = (ApplicationSingleton) getApplication();
        // The cast throws ClassCastException unless the application class is ApplicationSingleton.
        // Advertising id collection is switched on after the first screen hit has already been
        // sent.
        tracker = application.getTracker(ApplicationSingleton.TrackerType.APP_TRACKER);
        tracker.setScreenName("Home_Page");
        tracker.send(new HitBuilders.AppViewBuilder().build());
        tracker.enableAdvertisingIdCollection(true);
        employerSession = new EmployerSession(getApplication());
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Current local time formatted as yyyy-MM-dd HH:mm:ss in the device's default time zone.
        currentDateTime = s.format(new Date());
        vacancyImage = (ImageView) findViewById(R.id.emp_ad_vacancy);
        // Inflated without a parent. The search fields, the Go button and the header title live in
        // this view, so they are looked up on listHeader rather than on the activity.
        listHeader = getLayoutInflater().inflate(R.layout.layout, null);
        categoryField = (AutoCompleteTextView) listHeader.findViewById(R.id.cate);

        vacancyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Seeker Profile")
                        .setAction("Menu")
                        .setLabel("Get Job")
                        .build());
                openProfileForm();
            }
        });

        UrlProvider urlProvider = new UrlProvider();
        baseUrl = urlProvider.getBaseUrl();
        endpointUrl = urlProvider.getEndpointUrl();

        // Suggestions come from a comma-separated preference: "Cook,Driver" gives two entries, and
        // the default "0" gives the single entry "0". Entries are not trimmed, so "Cook, Driver"
        // yields " Driver". Suggestions appear after three typed characters.
        String catName = defaultPrefs.getString("cat_name_string", "0");
        categoryNames = (catName).split(",");
        categoryAdapter = new ArrayAdapter<String>(this, R.layout.activity_cat_city, R.id.textViewrandom, categoryNames);
        categoryField.setThreshold(3);
        categoryField.setAdapter(categoryAdapter);

        updatePrefs = getApplicationContext().getSharedPreferences("update_sqlite", 0);
        updateEditor = updatePrefs.edit();
        // The pattern dd yields the day of the month as two digits, such as "07", which parseInt
        // turns into 7. The stored update_sqlite int defaults to 0 when it was never written.
        SimpleDateFormat todayDate = new SimpleDateFormat("dd");
        String currentDate = todayDate.format(new Date());
        dayOfMonth = Integer.parseInt(currentDate);
        sqliteUpdateVersion = updatePrefs.getInt("update_sqlite", 0);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        locationService = new LocationService(this);

        // Needs locationService, created just above.
        loadLocation();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        logoView = (ImageView) findViewById(R.id.name);
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Quick Links")
                        .setAction("Logo")
                        .build());
                Intent intent = new Intent(Home_Page.this, Seeker_Candidate_Profile.class);
                startActivity(intent);
                finish();
            }
        });
        categoryListView = (ListView) findViewById(R.id.localizedListView);
        // The saved email serves as the device identifier passed to the registrar and as the email
        // parameter of the notification request.
        deviceId = EmailPrefs.getSavedEmail(getApplicationContext());
        // regId defaults to an empty string when none was ever stored.
        gcmRegId = getSharedPreferences("GCMRegTable", Context.MODE_PRIVATE).getString("regId", "");
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            // versionName holds the numeric versionCode as text, so 42 becomes "42". A
            // NameNotFoundException is rethrown unchecked, which would end onCreate.
            versionName = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        // Registration runs on every creation of this screen, including the restarts caused by
        // onResume and by the Popular categories item.
        GcmServerRegistrar.register(this.context, deviceId,
                gcmRegId, versionName);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the drawer, and syncState sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The drawer header views are looked up on navHeader because they live in this inflated
        // header, not in the activity layout.
        navHeader = navigationView.inflateHeaderView(R.layout.nav_header_main);

        userNameView = (TextView) navHeader.findViewById(R.id.username);
        userMobileView = (TextView) navHeader.findViewById(R.id.usermobile);
        signInView = (TextView) navHeader.findViewById(R.id.user_sign_in);
        switchView = (TextView) navHeader.findViewById(R.id.Switch);
        signOutView = (TextView) navHeader.findViewById(R.id.sign_out);
        profileImageView = (CircularImageView) navHeader.findViewById(R.id.imgNetwork7);
        userPicView = (ImageView) navHeader.findViewById(R.id.user_pic_home);

        // The header and footer are added before any adapter is set. The adapter arrives later,
        // from loadCategoryList or from View All.
        categoryListView.addHeaderView(listHeader);

        listFooter = getLayoutInflater().inflate(R.layout.footer_layout, null);

        categoryListView.addFooterView(listFooter);

        viewAllButton = (Button) listFooter.findViewById(R.id.view_all_cat);
        // Switches the list from the server's popular categories to every name in the
        // cat_name_string preference, hides the button and retitles the header. The item handler
        // installed here mirrors the one in loadCategoryList.
        viewAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Popular Categories")
                        .setAction("View All")
                        .build());
                viewAllButton.setVisibility(View.GONE);

                mainHeader.setText("All Categories");

                // categoryNames is the array split in onCreate, so with the default preference the
                // list shows a single row "0".
                listAdapter = new ArrayAdapter<String>(Home_Page.this, R.layout.activity_category_screen_items, categoryNames);
                categoryListView.setAdapter(listAdapter);
                // The loading dialog only exists once the category list was requested
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                        TextView selectedItem = (TextView) convertView;
                        selectedCategory = selectedItem.getText().toString();
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Popular Categories")
                                .setAction(selectedCategory)
                                .build());
                        SharedPreferences urlPreferences = getSharedPreferences("ListUrl", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = urlPreferences.edit();
                        editor.putString("list_url", "simple");
                        editor.commit();
                        progressDialog = ProgressDialog.show(Home_Page.this, null, null);
                        ProgressBar progressBarAd = new ProgressBar(Home_Page.this, null, android.R.attr.progressBarStyle);
                        progressBarAd.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        progressDialog.setContentView(progressBarAd);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        Intent listIntent = new Intent(Home_Page.this, Seeker_Candidate_Profile.class);
                        listIntent.putExtra("item", selectedCategory);
                        listIntent.putExtra("list_url", "simple");
                        startActivity(listIntent);
                        finish();
                    }


                });
            }

        });

        adContainer = (LinearLayout) listFooter.findViewById(R.id.home_ad);
        adView = new AdView(this);
        // A banner of full width and 150 dp. Blocking descendant focus keeps the ad's views from
        // taking focus inside the footer of the list.
        adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 150));
        adView.setAdUnitId(getString(R.string.listing_native_ad_id));
        adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        adContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());

        // When logged in, fills the drawer header from the MeriProfile preferences, where every
        // value defaults to an empty string. When logged out, nothing here runs, so the header
        // keeps its layout defaults and imagePath stays null.
        isLoggedIn = getSharedPreferences("SessionTable", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false);

        if (isLoggedIn) {
            signInView.setVisibility(View.GONE);
            signOutView.setVisibility(View.VISIBLE);
            userName = getSharedPreferences("MeriProfile", Context.MODE_PRIVATE).getString("u_name", "");
            userMobile = getSharedPreferences("MeriProfile", Context.MODE_PRIVATE).getString("u_mobile", "");
            imagePath = getSharedPreferences("MeriProfile", Context.MODE_PRIVATE).getString("u_image", "");
            if (!(imagePath.equalsIgnoreCase(null))) {
                userPicView.setVisibility(View.GONE);
                profileImageView.setVisibility(View.VISIBLE);
                imageUrl = UrlProvider.host("https://www.jobsportal.example") + imagePath;
                loadProfileImage(profileImageView);
            }

            userNameView.setText(userName);
            userNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Menu")
                            .setAction("Name")
                            .build());
                    if (defaultPrefs.getString("CheckForProfile", "0").equals("avail")) {
                        Intent Person = new Intent(Home_Page.this, Own_detail.class);
                        startActivity(Person);
                    } else {
                        Intent Person = new Intent(Home_Page.this, Seeker_Basic_Profile.class);
                        startActivity(Person);
                    }
                }
            });
            userMobileView.setText(userMobile);
            userMobileView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Menu")
                            .setAction("Mobile")
                            .build());
                    if (defaultPrefs.getString("CheckForProfile", "0").equals("avail")) {
                        Intent Person = new Intent(Home_Page.this, Own_detail.class);
                        startActivity(Person);
                    } else {
                        Intent Person = new Intent(Home_Page.this, Seeker_Basic_Profile.class);
                        startActivity(Person);
                    }
                }
            });

        }

        // First switches the header to its signed-out look. It then clears the ProfileTable user,
        // the SessionManager login flag and CheckLogin, and finally calls logout. logout repeats
        // the ProfileTable and CheckLogin steps, clears the employer session and leaves for
        // SplashScreen.
        signOutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View s1) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Menu")
                        .setAction("Sign Out")
                        .build());
                signOutView.setVisibility(View.GONE);
                signInView.setVisibility(View.VISIBLE);
                profileImageView.setVisibility(View.GONE);
                userPicView.setVisibility(View.VISIBLE);
                userNameView.setVisibility(View.GONE);
                userMobileView.setVisibility(View.GONE);

                SharedPreferences.Editor prefs = getSharedPreferences("ProfileTable", Context.MODE_PRIVATE).edit();
                prefs.remove("user");
                prefs.commit();
                new SessionManager(Home_Page.this).setLoggedIn(false);
                SharedPreferences.Editor CheckLoginPref=getSharedPreferences("CheckLogin",MODE_PRIVATE).edit();
                CheckLoginPref.clear();
                CheckLoginPref.commit();
                logout();

            }
        });
        // Tapping the drawer header, the Sign In label or the profile photo all go through
        // openProfile, so a logged-out user ends up on login in each case.
        navHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile();

            }
        });
        signInView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View s2) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Menu")
                        .setAction("Sign In")
                        .build());
                openProfile();
            }
        });
        switchView.setText("View as Employer");

        // When logged in: marks the employer session logged in, copies the seeker's name, mobile
        // and image from MeriProfile into EmpProfile under e_name, em and e_image, records
        // employer in CheckLogin and opens the employer home. When logged out: opens employer
        // login with secret_id 1. In both cases this screen finishes.
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View s3) {

                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Menu")
                        .setAction("View as Employer")
                        .build());
                isLoggedIn = getSharedPreferences("SessionTable", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false);
                if (isLoggedIn) {
                    employerSession.setLoggedIn(true);
                    userName = getSharedPreferences("MeriProfile", Context.MODE_PRIVATE).getString("u_name", "");
                    userMobile = getSharedPreferences("MeriProfile", Context.MODE_PRIVATE).getString("u_mobile", "");
                    imagePath = getSharedPreferences("MeriProfile", Context.MODE_PRIVATE).getString("u_image", "");
                    SharedPreferences.Editor prefs = getSharedPreferences("CheckLogin", Context.MODE_PRIVATE).edit();
                    prefs.putString("seeker", "employer");
                    prefs.commit();
                    SharedPreferences.Editor profilePrefs = getSharedPreferences("EmpProfile", Context.MODE_PRIVATE).edit();
                    profilePrefs.putString("e_name", userName);
                    profilePrefs.putString("em", userMobile);
                    profilePrefs.putString("e_image", imagePath);
                    profilePrefs.apply();
                    Intent Seeker = new Intent(Home_Page.this, Employer_Candidate_Profile.class);
                    startActivity(Seeker);
                    finish();
                } else {
                    Intent login = new Intent(Home_Page.this, Employer_Login.class);
                    login.putExtra("secret_id", "1");
                    startActivity(login);
                    finish();
                }

            }
        });
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View s4) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Menu")
                        .setAction("User Image")
                        .build());
                openProfile();
            }
        });

        cityField = (AutoCompleteTextView) listHeader.findViewById(R.id.city);
        cityField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityField.requestFocus();

            }
        });

        categoryField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryField.requestFocus();
            }
        });


        searchButton = (Button) listHeader.findViewById(R.id.go);
        mainHeader = (TextView) listHeader.findViewById(R.id.mainheader);
        Display sDisplay = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        // Fills screenSize with the default display's size in pixels.
        sDisplay.getSize(screenSize);

        // Marks this intent so that the onResume following creation does not restart the screen.
        // onResume clears the mark, so it must be set here in onCreate.
        getIntent().setAction("Already created");
        // Both requests need the network. Without it, only a toast shows, and the list stays empty
        // apart from View All, which reads local data.
        if (GcmServerRegistrar.isNetworkAvailable(this)) {
            fetchNotifications(baseUrl, endpointUrl);
            loadCategoryList();
        } else {
            Toast.makeText(this, "No Network Connection!!!", Toast.LENGTH_SHORT).show();
        }

        cityAdapter = new ArrayAdapter<String>(this, R.layout.activity_cat_city, R.id.textViewrandom, cityNames);
        // City suggestions start from the first typed character, compared with three characters
        // for categories.
        cityField.setThreshold(1);
        cityField.setAdapter(cityAdapter);


        // Reads and trims both fields and logs the city as the action and the keyword as the
        // label. It then either rejects an empty keyword with a centered toast, or capitalises
        // only the first character and starts the search: "web designer" becomes "Web designer".
        // An empty city is passed through as it is.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = categoryField.getText().toString().trim();

                selectedCity = cityField.getText().toString().trim();

                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Search Suggestion")
                        .setAction(selectedCity)
                        .setLabel(keyword)
                        .build());

                if (keyword.isEmpty()) {
                    Toast toast = Toast.makeText(Home_Page.this, "Please enter keyword", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                } else if (!keyword.isEmpty()) {
                    String capitalizeKey = keyword.substring(0, 1).toUpperCase();
                    keyword = capitalizeKey + keyword.substring(1);
                    startKeywordSearch();

                } else {
                    String capitalizeKey = keyword.substring(0, 1).toUpperCase();
                    keyword = capitalizeKey + keyword.substring(1);


                }

            }
        });


        // Count app opens and ask for a rating on the third open and from the 25th on
        getPreferences(0).edit();
        // The counter lives in this activity's private preferences. On a first run there is no
        // count_key, so the default openCount of 0 is read and 1 is stored. Each creation of this
        // screen counts, including the restarts from onResume and from Popular categories.
        launchCount = getPreferences(0).getInt("count_key", openCount);

        launchCount++;

        getPreferences(0).edit().putInt("count_key", launchCount).commit();
        // openCount is re-read from the value just committed, so here it equals launchCount.
        openCount = getPreferences(0).getInt("count_key", openCount);
        thanksAnswer = getPreferences(0).getString("Thanks", "0");

        // With the stored count at 3, or at 25 and above, the dialog shows unless Thanks was set
        // to No by Rate Now. The two checks never both hold, so at most one dialog opens per
        // launch.
        if (openCount == 3 && !thanksAnswer.equals("No")) {

            showRateDialog();
        }
        if (openCount >= 25 && !thanksAnswer.equals("No")) {

            showRateDialog();
        }


        // Builds a full-screen popup over a translucent dark background. The popular jobs entry is
        // hidden and the home entry is shown. The po_text label reads My Profile or Create Profile
        // depending on CheckForProfile.
        flashIcon = (ImageView) findViewById(R.id.flash);
        flashIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog flashDialog = new Dialog(Home_Page.this);
                flashDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                flashDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));

                flashDialog.setContentView(R.layout.home_popup);


                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(flashDialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;

                flashDialog.show();
                // The match-parent width and height are applied to the window after it is first
                // shown.
                flashDialog.getWindow().setAttributes(lp);

                ImageView cancel = (ImageView) flashDialog.findViewById(R.id.cancel);
                LinearLayout getJob = (LinearLayout) flashDialog.findViewById(R.id.getjob);
                LinearLayout setAlert = (LinearLayout) flashDialog.findViewById(R.id.setalert);
                LinearLayout pop_jobs = (LinearLayout) flashDialog.findViewById(R.id.pop_jobs);
                TextView getjob = (TextView) flashDialog.findViewById(R.id.text);
                TextView setalert = (TextView) flashDialog.findViewById(R.id.po_text);
                LinearLayout toProfile_pop = (LinearLayout) flashDialog.findViewById(R.id.pop_home);

                pop_jobs.setVisibility(View.GONE);
                toProfile_pop.setVisibility(View.VISIBLE);

                boolean createPRofile = defaultPrefs.getString("CheckForProfile", "0").equals("avail");
                if (createPRofile) {
                    setalert.setText("My Profile");
                } else {
                    setalert.setText("Create Profile");
                }

                flashDialog.show();
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        flashDialog.dismiss();
                    }
                });

                toProfile_pop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // This local spinner is shown and then dismissed within the same click,
                        // right after the list screen is started and finish is called.
                        ProgressDialog progressDialog = ProgressDialog.show(Home_Page.this, null, null);
                        ProgressBar progressBar = new ProgressBar(Home_Page.this, null, android.R.attr.progressBarStyle);
                        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        progressDialog.setContentView(progressBar);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        Intent intent = new Intent(Home_Page.this, Seeker_Candidate_Profile.class);
                        startActivity(intent);
                        finish();
                        progressDialog.dismiss();
                    }
                });

                // Get Job and Set Alert close the popup after handing off. When the user is logged
                // in, openAlertPage has already finished this screen by then.
                getJob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProfileForm();
                        flashDialog.dismiss();

                    }
                });

                setAlert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        openAlertPage();
                        flashDialog.dismiss();
                    }
                });

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Restart the page unless it has just been created
        String intentAction = getIntent().getAction();
        // Trace: onCreate sets Already created, so the first onResume clears it and the screen
        // stays. Returning later from any started screen, such as login, finds the action null and
        // replaces this screen with a fresh instance, which reloads the login state and the
        // categories.
        if (intentAction != null && intentAction.equals("Already created")) {
            getIntent().setAction(null);
        } else {
            Intent intent = new Intent(Home_Page.this, Home_Page.class);
            startActivity(intent);
            finish();
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the activity start to Google Analytics; onStop reports the matching stop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

}
