/*
 * Entry activity that gets a Google account once, waits for a network connection and then runs
 * startSplashFlow. The account choice is remembered in the "pref" file: when "ask" is "no", the
 * picker is skipped. startSplashFlow refreshes the cached job categories and profile status, runs
 * a blocked-user check that may forward a logged-in user straight on, registers for push messages,
 * attaches the four button listeners and copies the device location into static fields. Each
 * button sends checkUserBlocked a tag naming itself, and that request's response listener opens
 * the target screen. Until startSplashFlow runs, the email field is unset and the buttons do
 * nothing.
 */
package com.sytenex.jobs;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.sytenex.jobs.AutoSearch.JobPostingForm;
import com.sytenex.jobs.employer.Employer_Candidate_Profile;
import com.sytenex.jobs.employer.Employer_Login;
import com.sytenex.jobs.seeker.Own_detail;
import com.sytenex.jobs.seeker.create_profile.Seeker_Basic_Profile;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends Activity {

    /**
     * Static, so it holds the state of the most recently resumed or paused instance: true between
     * onResume and onPause.
     */
    public static boolean isVisible = false;
    public String baseUrl;
    /**
     * Static location fields are written only by loadLocationValues and keep their values across
     * instances of this activity within the process.
     */
    public static String latitude;
    public static String longitude;
    public static String addressLine1;

    public static String addressLine2;
    public static String city;
    public static String state;
    public static String postalCode;
    public static String country;

    /**
     * Replaced as a whole by CategoryFetchTask.onPostExecute with one slot per element of "data";
     * a slot whose element has no readable "cat_name" stays null.
     */
    public static String[] categoryNames;
    /**
     * Used two ways: as a query prefix that is followed directly by "email=..." in the Volley
     * URLs, and with every '?' removed as a path suffix in CategoryFetchTask.
     */
    public String urlSuffix;
    public String campaignUrl = "https://play.google.com/store/apps/details?id=com.sytenex.jobs&hl=en&utm_source=Newsletter&utm_medium=email&utm_campaign=job_app";
    /**
     * email and versionCode are set in startSplashFlow and read later by registrationReceiver, so
     * a token broadcast that arrives earlier is registered with null values.
     */
    String email, regId, versionCode;
    Context appContext;
    boolean isEmployerLoggedIn, hasPermission;
    /**
     * Shared by all three Volley response listeners; it holds whichever array element was
     * processed last.
     */
    JSONObject currentJson;
    String userType;
    private LocationService locationService;
    /**
     * Default preferences; they cache cat_name_string, all_cats, cat_status, live_cat_status and
     * CheckForProfile between launches.
     */
    SharedPreferences prefs;
    Button profileButton, employerButton, startButton, jobsButton;
    SharedPreferences.Editor prefsEditor;
    /**
     * The "pref" file holding email_id and ask; it is assigned in onCreate before the picker can
     * return a result.
     */
    SharedPreferences loginPrefs;
    boolean isSeekerLoggedIn;
    FragmentManager fragmentManager;
    /**
     * Registered for two actions in onResume and unregistered in onPause, so broadcasts are
     * handled only while this screen is in the foreground.
     */
    public BroadcastReceiver registrationReceiver;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is the account picker started in onCreate; only a successful pick saves
        // the account and continues.
        if (requestCode == 100 && resultCode == RESULT_OK) {

            String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            String accountType = data.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE);

            prefsEditor = loginPrefs.edit();
            prefsEditor.putString("email_id", accountName);
            // Storing "no" makes the next onCreate skip the picker and go straight to
            // checkInternetAndStart.
            prefsEditor.putString("ask", "no");

            prefsEditor.apply();
            checkInternetAndStart();

        } else {
            // A cancelled picker, or any other request, closes the splash screen; the superclass
            // is still called after finish().
            finish();
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ci_jobs_welcome);
        appContext = getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        fragmentManager = this.getFragmentManager();

        fragmentManager.beginTransaction().commit();


        // UrlProvider supplies the base URL and endpoint suffix used by every request built in
        // this activity.
        UrlProvider provider = new UrlProvider();
        baseUrl = provider.getBaseUrl();
        urlSuffix = provider.getEndpointUrl();

        registrationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A "RegistrationSuccess" broadcast registers the new token from its "token" extra
                // with the server; a "RegistrationError" broadcast produces no action.
                if (intent.getAction().equals("RegistrationSuccess")) {
                    GcmServerRegistrar.register(appContext, email, intent.getStringExtra("token"), versionCode);
                } else if (intent.getAction().equals("RegistrationError")) {
                }
            }
        };
        // Click listeners for these buttons are attached only at the end of startSplashFlow.
        startButton = (Button) findViewById(R.id.button_01);
        profileButton = (Button) findViewById(R.id.button_02);
        jobsButton = (Button) findViewById(R.id.button_03);
        employerButton = (Button) findViewById(R.id.button_04);

        // The cast requires the application class to be ApplicationSingleton; the screen view is
        // sent with campaign parameters parsed from campaignUrl.
        ApplicationSingleton application = (ApplicationSingleton) getApplication();
        Tracker mTracker = application.getTracker(ApplicationSingleton.TrackerType.APP_TRACKER);
        mTracker.setScreenName("Splash_Screeen");
        mTracker.send(new HitBuilders.ScreenViewBuilder()
                .setCampaignParamsFromUrl(campaignUrl)
                .build());

        // Mode 0 is MODE_PRIVATE.
        loginPrefs = getSharedPreferences("pref", 0);

        // On a first run the key is missing, so getString returns "" and the picker is shown.
        if (loginPrefs.getString("ask", "").equals("no")) {

            checkInternetAndStart();

        } else {

            // Only Google accounts are offered. If no activity can handle the picker intent, a
            // message is shown and this activity finishes, as with a cancelled picker.
            Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
            try {
                startActivityForResult(intent, 100);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "No Google account picker is available on this device", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    void checkInternetAndStart() {
        // With a network present, this sleeps two seconds on the calling thread and then starts
        // the flow; without one, it shows a dialog whose button repeats the check, so the dialog
        // comes back until a connection exists.
        if (GcmServerRegistrar.isNetworkAvailable(SplashScreen.this)) {
            try {
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            startSplashFlow();
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(SplashScreen.this).create();
            alertDialog.setTitle("Internet Connection Error");
            alertDialog
                    .setMessage("Please connect to working Internet connection");
            alertDialog.setButton("Try Again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkInternetAndStart();
                }
            });

            alertDialog.show();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
        // Removes the one receiver from both filters registered in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        // Each action is registered with its own filter; onReceive tells them apart by action.
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver, new IntentFilter(
                "RegistrationSuccess"));
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver, new IntentFilter(
                "RegistrationError"));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void loadProfileStatus(String baseUrl, String endPoint) {
        String cities = getString(R.string.check_profile_availablity) + endPoint.concat("email=" + Uri.encode(email));

        String GET_PROFILE_TAGO = baseUrl.concat(cities);
        Log.i("tagurll", GET_PROFILE_TAGO);
        // A body that is not a JSON array goes to the error listener, which does nothing, so the
        // label keeps its layout text.
        JsonArrayRequest stateReq = new JsonArrayRequest(GET_PROFILE_TAGO,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {

                                currentJson = response.getJSONObject(i);
                                // A missing "type" stores "", which is not the "0" default, so
                                // later launches skip this lookup and label the button "Create
                                // Profile".
                                prefs.edit().putString("CheckForProfile", currentJson.optString("type")).commit();

                                if (currentJson.optString("type").equals("avail")) {
                                    profileButton.setText("My Profile");
                                } else {
                                    profileButton.setText("Create Profile");
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // Sends this fixed browser User-agent string instead of Volley's default on this
                // request.
                headers.put("User-agent", "Mozilla\\/5.0 (Linux; Android 7.1.1; ONEPLUS A3003 Build\\/NMF26F) AppleWebKit\\/537.36 (KHTML, like Gecko) Chrome\\/59.0.3071.117 Mobile Safari\\/537.36");
                return headers;
            }
        };

        // All three Volley requests here share the tag "tag_json_arry" on the application-wide
        // queue.
        ApplicationSingleton.getInstance().addRequestWithTag(stateReq, "tag_json_arry");
    }

    /**
     * The restore argument chooses what happens after a not-blocked reply: "default" (from
     * startSplashFlow) forwards logged-in users, and "button_01" to "button_04" open the screen
     * for the tapped button. A "blocked" type always leads to Blocked_User, whatever the tag.
     */
    private void checkUserBlocked(final String restore, String baseUrl, String endPoint) {

        String cities = getString(R.string.check_user_block) + endPoint.concat("email=" + Uri.encode(email));

        String GET_PROFILE_TAG = baseUrl.concat(cities);
        Log.e("tagUrl", "++" + GET_PROFILE_TAG);
        JsonArrayRequest stateReq = new JsonArrayRequest(GET_PROFILE_TAG,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {

                                currentJson = response.getJSONObject(i);
                                userType = currentJson.optString("type");

                                if (currentJson.optString("type").equals("blocked")) {
                                    Intent intent = new Intent(SplashScreen.this, Blocked_User.class);
                                    startActivity(intent);
                                    finish();
                                } else {

                                    // CheckLogin's "seeker" key holds "seeker" or "employer"; when
                                    // it is empty or holds any other value, the user stays on this
                                    // screen.
                                    if (restore.equals("default")) {

                                        if (!getSharedPreferences("CheckLogin", Context.MODE_PRIVATE).getString("seeker", "").equals("")) {
                                            if (getSharedPreferences("CheckLogin", Context.MODE_PRIVATE).getString("seeker", "").equals("seeker")) {
                                                Intent intent = new Intent(SplashScreen.this, Home_Page.class);
                                                startActivity(intent);
                                                finish();
                                            } else if (getSharedPreferences("CheckLogin", Context.MODE_PRIVATE).getString("seeker", "").equals("employer")) {

                                                // Before the candidate list opens, list_url is set
                                                // to "simple" in the ListUrl file.
                                                SharedPreferences sharedPreferences = getSharedPreferences("ListUrl", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                                editor.putString("list_url", "simple");
                                                editor.commit();


                                                Intent intent = new Intent(SplashScreen.this, Employer_Candidate_Profile.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }
                                    }

                                    // With the "default" tag none of these branches match, so the
                                    // automatic check never opens a button's screen.
                                    if (restore.equals("button_01")) {

                                        // Clears the whole "S" file, including the "s" value that
                                        // openSeekerProfile writes on its not-logged-in path.
                                        SharedPreferences.Editor ed = getSharedPreferences("S", Context.MODE_PRIVATE).edit();
                                        ed.clear();
                                        ed.commit();

                                        Intent intent = new Intent(SplashScreen.this, Home_Page.class);
                                        startActivity(intent);
                                        finish();
                                    } else if (restore.equals("button_02")) {
                                        openSeekerProfile();
                                    } else if (restore.equals("button_03")) {
                                        // button_03 maps to employer target "1" and button_04 to
                                        // target "2"; see openEmployerPage.
                                        openEmployerPage("1");
                                    } else if (restore.equals("button_04")) {
                                        openEmployerPage("2");
                                    }
                                }

                            }


                        } catch (Exception e) {
                            e.printStackTrace();

                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The automatic check fails silently, while a tap gets a toast so the user knows
                // to retry.
                if (!restore.equals("default")) {
                    Toast.makeText(SplashScreen.this, "Unable to reach the server, please try again", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("User-agent", "Mozilla\\/5.0 (Linux; Android 7.1.1; ONEPLUS A3003 Build\\/NMF26F) AppleWebKit\\/537.36 (KHTML, like Gecko) Chrome\\/59.0.3071.117 Mobile Safari\\/537.36");
                return headers;
            }
        };

        ApplicationSingleton.getInstance().addRequestWithTag(stateReq, "tag_json_arry");
    }

    /**
     * When an employer is logged in, "1" opens the candidate profile and "2" opens the job posting
     * form; any other id starts nothing and the splash screen stays. When no employer is logged
     * in, the id is passed to Employer_Login as "secret_id".
     */
    public void openEmployerPage(String secretId) {

        SharedPreferences sharedPreference = getSharedPreferences("empSessionTable", MODE_PRIVATE);
        isEmployerLoggedIn = sharedPreference.getBoolean("empIsLoggedIn", false);

        if (isEmployerLoggedIn) {

            if (secretId.equals("1")) {
                final Intent intent = new Intent(SplashScreen.this, Employer_Candidate_Profile.class);
                startActivity(intent);
                finish();
            } else if (secretId.equals("2")) {
                final Intent intent = new Intent(SplashScreen.this, JobPostingForm.class);
                startActivity(intent);
                finish();
            }
        } else {


            Intent intent = new Intent(SplashScreen.this, Employer_Login.class);
            intent.putExtra("secret_id", secretId);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Needs locationService to be set. startSplashFlow calls this only after canGetLocation() has
     * returned true. The static fields are filled in exactly this pairing of getters.
     */
    public void loadLocationValues() {
        latitude = locationService.getLatitude();
        longitude = locationService.getLongitude();
        addressLine1 = locationService.getAddressLine1();
        addressLine2 = locationService.getAddressLine2();
        city = locationService.getCity();
        state = locationService.getState();
        postalCode = locationService.getPostalCode2();
        country = locationService.getCountry();

    }

    /**
     * Depends on CheckForProfile cached by loadProfileStatus: "avail" opens Own_detail, and
     * anything else, including the "0" default, opens Seeker_Basic_Profile. These two paths leave
     * the splash screen running, so Back returns here.
     */
    public void openSeekerProfile() {
        SharedPreferences sharedPreference = getSharedPreferences("SessionTable", MODE_PRIVATE);
        isSeekerLoggedIn = sharedPreference.getBoolean("isLoggedIn", false);

        if (isSeekerLoggedIn) {

            if (prefs.getString("CheckForProfile", "0").equals("avail")) {
                Intent intent = new Intent(SplashScreen.this, Own_detail.class);
                startActivity(intent);
            } else {

                Intent intent = new Intent(SplashScreen.this, Seeker_Basic_Profile.class);
                startActivity(intent);
            }


        } else {
            // For a seeker who is not logged in, this stores "9" under "s" in the "S" file, then
            // opens Login_Page with secretid "1" and finishes.
            SharedPreferences pref = getSharedPreferences("S", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();
            edit.putString("s", "9");
            edit.commit();

            Intent intent = new Intent(SplashScreen.this, Login_Page.class);
            intent.putExtra("secretid", "1");
            startActivity(intent);
            finish();
        }

    }

    /**
     * Sends a multipart POST in the background and parses the reply on the main thread.
     * fetchCategoryList returns the body on HTTP 200 and otherwise an error text or the
     * exception's text; those texts fail JSON parsing, so cached categories stay as they were.
     */
    private class CategoryFetchTask extends AsyncTask<String, Void, String> {

        String action;

        private String fetchCategoryList(String baseUrl, String urlSuffix, String action) {
            this.action = action;
            HttpClient httpClient = new DefaultHttpClient();
            // Example: with baseUrl "B/" and urlSuffix "?", the target is "B/ci_job_all_cats",
            // because removing the '?' leaves the suffix empty.
            HttpPost httpPost = new HttpPost(baseUrl + "ci_job_all_cats" + urlSuffix.replace("?", ""));
            String responseString = null;

            try {
                // The progress listener is a no-op; the entity is used only to carry the form
                // part.
                ProgressMultipartEntity multipartContent = new ProgressMultipartEntity(
                        new ProgressMultipartEntity.ProgressListener() {
                            @Override
                            public void onProgress(long num) {
                            }
                        });
                // The "sym" part carries the action; every call in this file passes "live".
                multipartContent.addPart("sym", new StringBody(action));
                httpPost.setEntity(multipartContent);

                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                }

            } catch (Exception e) {
                responseString = e.toString();
            }
            return responseString;
        }

        @Override
        protected String doInBackground(String... params) {
            // The parameter order must match the execute calls: base URL, suffix, action.
            String baseUrl = params[0];
            String urlSuffix = params[1];
            String action = params[2];
            return fetchCategoryList(baseUrl, urlSuffix, action);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    JSONObject jsonObj = new JSONObject(result);

                    JSONArray data = null;
                    try {
                        // A reply without a "data" array returns early, leaving categoryNames and
                        // cat_name_string unchanged.
                        data = jsonObj.getJSONArray("data");
                    } catch (JSONException je) {
                        return;
                    }
                    categoryNames = new String[data.length()];
                    StringBuilder buffer = new StringBuilder();
                    for (int i = 0; i < data.length(); i++) {
                        try {
                            JSONObject object = data.getJSONObject(i);
                            categoryNames[i] = object.getString("cat_name");
                            // Categories "IT" and "Sales" produce "IT,Sales," with a trailing
                            // comma.
                            buffer.append(object.getString("cat_name")).append(",");
                        } catch (final JSONException e) {
                        }
                    }

                    // An empty "data" array stores "", which is not the "0" default, so the
                    // first-run fetch condition in startSplashFlow no longer triggers.
                    prefs.edit().putString("cat_name_string", buffer.toString()).commit();

                } catch (final JSONException e) {
                }
            }
        }

    }

    /**
     * Uses the same URL scheme as loadProfileStatus with the category resource path. It caches
     * "status" and "live_cat_stat" (missing keys store ""), and the last element wins;
     * startSplashFlow compares them on the next launch.
     */
    private void loadJobCategories(String baseUrl, String endPoint) {
        String cities = getString(R.string.ci_job_all_cats) + endPoint.concat("email=" + Uri.encode(email));

        String GET_PROFILE_TAG = baseUrl.concat(cities);

        JsonArrayRequest stateReq = new JsonArrayRequest(GET_PROFILE_TAG,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {

                                currentJson = response.getJSONObject(i);

                                prefs.edit().putString("cat_status", currentJson.optString("status")).commit();
                                prefs.edit().putString("live_cat_status", currentJson.optString("live_cat_stat")).commit();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("User-agent", "Mozilla\\/5.0 (Linux; Android 7.1.1; ONEPLUS A3003 Build\\/NMF26F) AppleWebKit\\/537.36 (KHTML, like Gecko) Chrome\\/59.0.3071.117 Mobile Safari\\/537.36");
                return headers;
            }
        };
        ApplicationSingleton.getInstance().addRequestWithTag(stateReq, "tag_json_arry");
    }

    private void startSplashFlow() {

        /*UPDATING CATEGORY NAMES AND DATA*/
        email = EmailPrefs.getSavedEmail(getApplicationContext());

        // Fetches when either cache key is absent (default "0"); all_cats is first seeded from a
        // string resource.
        if (prefs.getString("cat_name_string", "0").equals("0") || prefs.getString("all_cats", "0").equals("0")) {
            prefs.edit().putString("all_cats", getString(R.string.AllJobCats).toString()).commit();
            new CategoryFetchTask().execute(baseUrl, urlSuffix, "live");
        } else {

            // Refetches only when the local status is not "updated" while the live status is; for
            // example, "pending" with "updated" fetches, and "updated" with "updated" skips.
            if (!prefs.getString("cat_status", "0").equals("updated") && prefs.getString("live_cat_status", "0").equals("updated")) {
                new CategoryFetchTask().execute(baseUrl, urlSuffix, "live");
            }
        }


        // On a first run CheckForProfile is still "0", so only the profile lookup runs; category
        // status is fetched from the next launch on.
        if (!prefs.getString("CheckForProfile", "0").equals("0")) {
            loadJobCategories(baseUrl, urlSuffix);
        }

        // A cached profile status is never refreshed here; only the "0" default triggers the
        // lookup.
        if (prefs.getString("CheckForProfile", "0").equals("0")) {
            loadProfileStatus(baseUrl, urlSuffix);
        } else {
            if (prefs.getString("CheckForProfile", "0").equals("avail")) {
                profileButton.setText("My Profile");
            } else {
                profileButton.setText("Create Profile");
            }
        }

        // This request is asynchronous, so the rest of the flow still runs even if its reply later
        // forwards the user and finishes this activity.
        checkUserBlocked("default", baseUrl, urlSuffix);

        // Getting Google Play availability status
        int status = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(getApplicationContext());

        // RegisterGCM is started only when Play Services reports SUCCESS; either failure case only
        // informs the user.
        if (status != ConnectionResult.SUCCESS) {
            // Google Play Services are not available

            if (GooglePlayServicesUtil.isUserRecoverableError(status)) {

                Toast.makeText(getApplicationContext(),
                        "Google Play Service is not install/enabled in this device!",
                        Toast.LENGTH_LONG).show();
                GooglePlayServicesUtil.showErrorNotification(status,
                        getApplicationContext());
            } else {
                Toast.makeText(getApplicationContext(),
                        "This device does not support for Google Play Service!",
                        Toast.LENGTH_LONG).show();

            }
        } else {
            // Starting Registration Intent Service
            Intent i = new Intent(this, RegisterGCM.class);
            startService(i);
        }

        SharedPreferences prereg = getSharedPreferences("GCMRegTable", Context.MODE_PRIVATE);
        // Defaults to "" when no id has been stored; the server registration below is sent with
        // that value, and the receiver registers again once a token arrives.
        regId = prereg.getString("regId", "");

        try {
            versionCode = String.valueOf(getPackageManager().getPackageInfo(
                    this.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up this app's own package is not expected to fail, so the checked exception
            // is rethrown unchecked.
            throw new RuntimeException(e);
        }

        GcmServerRegistrar.register(appContext, email, regId, versionCode);


        startButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The four listeners differ only in the tag; a null active network shows a centred
                // toast, and otherwise the blocked check runs with the tag.
                final ConnectivityManager connectivityManager = (ConnectivityManager) SplashScreen.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

                if (netInfo == null) {
                    Toast toast = Toast.makeText(SplashScreen.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                } else {
                    checkUserBlocked("button_01", baseUrl, urlSuffix);
                }
            }
        });

        profileButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final ConnectivityManager connectivityManager = (ConnectivityManager) SplashScreen.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

                if (netInfo == null) {
                    Toast toast = Toast.makeText(SplashScreen.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                } else {
                    checkUserBlocked("button_02", baseUrl, urlSuffix);
                }
            }
        });
        jobsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final ConnectivityManager connectivityManager = (ConnectivityManager) SplashScreen.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

                if (netInfo == null) {
                    Toast toast = Toast.makeText(SplashScreen.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                } else {
                    checkUserBlocked("button_03", baseUrl, urlSuffix);
                }
            }
        });

        employerButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                final ConnectivityManager connectivityManager = (ConnectivityManager) SplashScreen.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

                if (netInfo == null) {
                    Toast toast = Toast.makeText(SplashScreen.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                } else {
                    checkUserBlocked("button_04", baseUrl, urlSuffix);
                }
            }
        });


        // Location is checked last. If it is unavailable, the settings alert is shown and the
        // static location fields keep their earlier values, which are null on a first run.
        locationService = new LocationService(this);
        // Only when location can be read are the static fields refreshed; otherwise the settings
        // alert is shown.
        hasPermission = locationService.canGetLocation();


        if (!hasPermission) {
            locationService.showSettingsAlert();
        } else {
            loadLocationValues();
        }
    }


}
