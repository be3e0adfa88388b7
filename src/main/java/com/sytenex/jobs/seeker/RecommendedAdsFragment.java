/*
 * Shows the signed-in seeker's recommended job ads in a swipe-refreshable list, or a prompt panel
 * when the seeker is signed out or the server reports no matches. onCreateView reads "cat_id" and
 * "email" from the arguments, takes the device location, gets the base URL and suffix from
 * UrlProvider, and then either wires the sign-in button or calls loadRecommendedAds. That method
 * sends a Retrofit request, fills the shared ads list from the reply, starts loadJobCount (a
 * Volley POST whose "count" is saved as "jobCount" in default preferences) and installs a
 * JobAdapter. Swipe-to-refresh and a local "Refresh" broadcast, which is listened for only between
 * onResume and onPause, rerun the same path depending on the loggedIn flag.
 */
package com.sytenex.jobs.seeker;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sytenex.jobs.ApplicationSingleton;
import com.sytenex.jobs.Interface.ApiInterface;
import com.sytenex.jobs.LocationService;
import com.sytenex.jobs.Login_Page;
import com.sytenex.jobs.POJO.Cads;
import com.sytenex.jobs.R;
import com.sytenex.jobs.UrlProvider;
import com.sytenex.jobs.seeker.create_profile.Seeker_Basic_Profile;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RecommendedAdsFragment extends Fragment {
    /**
     * Both are set once in onCreateView. urlSuffix is joined directly before query parameters such
     * as "latitude=", so it must supply any separator the endpoint needs.
     */
    public String apiUrl, urlSuffix;
    String email = null;
    /**
     * One list is reused across loads: each successful response clears it and refills it before a
     * new adapter is built around it.
     */
    private List<Cads> ads = new ArrayList<Cads>();
    public String catId = null;
    /**
     * Holds the last "count" parsed by loadJobCount. It stays null until a response parses.
     */
    public String jobCount = null;
    private RecyclerView recyclerView;
    private LocationService locationHelper;
    /**
     * The raw values come from LocationService and may be null. latitude and longitude hold what
     * was actually sent, with "0.0" as the fallback.
     */
    private String latitude, longitude, rawLatitude, rawLongitude;
    ImageView noPicture;
    TextView messageText, titleText;
    Button submitButton, createProfileButton;
    LinearLayout noResultLayout;
    private RecyclerView.LayoutManager layoutManager;
    SwipeRefreshLayout refreshLayout;
    /**
     * A snapshot of "isLoggedIn" from the "SessionTable" preferences. Refresh paths read this
     * field without re-reading preferences, so it changes only in onCreateView and
     * openProfileOrLogin.
     */
    boolean loggedIn;
    Context context;
    /**
     * A new instance is created in each onResume and unregistered in onPause.
     */
    RefreshReceiver receiver;

    private SharedPreferences preferences;


    /**
     * Builds a fresh Retrofit instance on every call. ApiInterface paths resolve against bUrl,
     * which Retrofit 2 requires to end with "/".
     */
    private ApiInterface createApi(String bUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(bUrl)
                .client(createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(ApiInterface.class);
    }

    /**
     * Shows a blocking spinner, requests recommended ads for the stored email and current
     * coordinates, and rebuilds the list or switches to the no-result panel depending on the
     * reply.
     */
    private void loadRecommendedAds(String bUrl, String urlSuffix) {

        // ProgressDialog.show already displays the dialog. Its content is then replaced by a
        // spinner tinted with colorPrimary on a transparent background.
        final ProgressDialog dialog = ProgressDialog.show(getActivity(), null, null);
        ProgressBar mProgressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyle);
        mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(mProgressBar);
        // The user cannot dismiss the dialog. Only onResponse or onFailure dismisses it.
        dialog.setCancelable(false);
        dialog.show();

        // Falls back to "0.0" only when both coordinates are missing. If just one is null, the
        // string concatenation below writes the text "null" for that one.
        if ((rawLatitude == null && rawLongitude == null) || (rawLatitude == "Unknown" && rawLongitude == "Unknown")) {

            latitude = "0.0";
            longitude = "0.0";
        } else {

            latitude = rawLatitude;
            longitude = rawLongitude;
        }

        // Example query tail: urlSuffix + "latitude=0.0&longitude=0.0&email=" + email +
        // "&status=recommend".
        Call<List<Cads>> Cprofile = createApi(bUrl).getCategoryAds(getActivity().getString(R.string.jobs_user_profile_v23) + urlSuffix + "latitude=" + latitude + "&longitude=" + longitude + "&email=" + Uri.encode(email) + "&status=recommend");
        Log.d("fcgvhbjgh", "Loading recommended ads");

        // On Android, Retrofit delivers these callbacks on the main thread, so the views can be
        // changed directly.
        Cprofile.enqueue(new Callback<List<Cads>>() {
            @Override
            public void onResponse(Call<List<Cads>> call, Response<List<Cads>> response) {
                // A non-2xx response yields a null body. The size() call then throws into the
                // catch, which tells the user and skips adapter setup.
                List<Cads> lAds = response.body();
                // The refresh indicator and dialog are stopped before parsing, so both end even
                // when the body is null and the catch path runs.
                refreshLayout.setRefreshing(false);
                dialog.dismiss();
                // Clearing first makes a reload replace the old list instead of appending to it.
                ads.clear();

                try {

                    for (int i = 0; i < lAds.size(); ++i) {
                        // One count request is sent per element of the reply. For example, a reply
                        // of 3 ads sends 3 POSTs to the count endpoint.
                        loadJobCount(bUrl, urlSuffix);
                        // Calling equals on the literal avoids a null-message exception. A "No
                        // result found" element hides the list and shows the empty panel instead.
                        if ("No result found".equals(lAds.get(i).getMessage())) {
                            noResultLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.GONE);
                            submitButton.setVisibility(View.GONE);
                            messageText.setVisibility(View.VISIBLE);

                            titleText.setVisibility(View.GONE);
                            // A missing key defaults to "0", so any value other than "avail"
                            // counts as having no profile and shows the create-profile button.
                            if (!preferences.getString("CheckForProfile", "0").equals("avail")) {
                                createProfileButton.setVisibility(View.VISIBLE);
                                messageText.setText("To see profile matches");
                            } else {
                                createProfileButton.setVisibility(View.GONE);
                                messageText.setText("Currently no profile matches available");
                            }

                            createProfileButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openProfileOrLogin();
                                }
                            });

                        } else {

                            // Every real ad is stamped with the coordinates that were sent before
                            // it is added.
                            Cads mAds = lAds.get(i);
                            mAds.setLatit(latitude);
                            mAds.setLongit(longitude);

                            ads.add(mAds);
                        }
                    }


                    // The adapter is built even when ads is empty, as in the no-result case, so a
                    // list from an earlier load does not stay on screen.
                    JobAdapter adapter = new JobAdapter(getActivity(), ads, catId, "1");

                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();


                } catch (NullPointerException n) {
                    // Uses the context captured in onCreateView.
                    Toast.makeText(context, "Could not load jobs", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<List<Cads>> call, Throwable t) {
                // A failure only stops the indicators. ads and the current adapter are left as
                // they were, so the previous list stays visible.
                refreshLayout.setRefreshing(false);
                dialog.dismiss();

                call.cancel();

            }
        });
    }

    /**
     * updateAddress runs before canGetLocation is checked. When no location is available, the raw
     * coordinates keep their earlier values, which are null on the first call.
     */
    private void loadLocation() {


        locationHelper.updateAddress();
        if (locationHelper.canGetLocation()) {

            rawLatitude = locationHelper.getLatitude();
            rawLongitude = locationHelper.getLongitude();

        }


    }

    /**
     * Builds a new client per API creation, with 60-second connect and read timeouts.
     */
    private OkHttpClient createHttpClient() {

        return new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                        // Replaces the User-agent header on every outgoing request with a fixed
                        // desktop browser string.
                        return chain.proceed(chain.request().newBuilder()
                                .header("User-agent", "Mozilla/5.0 (Windows NT 6.1; rv:16.0) Gecko/20100101 Firefox/16.0")
                                .build());
                    }
                })
                .build();

    }

    /**
     * Called by RefreshReceiver. It matches the swipe handler but has no NullPointerException
     * guard and does not change refreshLayout's visibility.
     */
    public void refreshContent() {
        if (!loggedIn) {
            recyclerView.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLogin();
                }
            });


        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.GONE);
            loadRecommendedAds(apiUrl, urlSuffix);
        }
    }


    /**
     * Sends a Volley POST with no body to bUrl plus the count resource, urlSuffix and the encoded
     * email.
     */
    public void loadJobCount(String bUrl, String urlSuffix) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                bUrl + getString(R.string.jobs_user_ad_count_v9) + urlSuffix + "email=" + Uri.encode(email), null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // If "count" is absent, getString throws a JSONException and jobCount
                            // keeps its previous value, which may be null.
                            jobCount = response.getString("count");

                        } catch (JSONException e) {
                            Toast.makeText(context,
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }

                        // Runs after the catch as well, so the stored "jobCount" is overwritten
                        // with whatever jobCount holds. commit writes synchronously on the main
                        // thread.
                        preferences.edit().putString("jobCount", jobCount).commit();

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged, and jobCount and the stored preference are left
                // unchanged.
                VolleyLog.d("Home_Page", "Error: " + error.getMessage());
            }
        });
        // A new ApplicationSingleton is constructed only when getInstance reports none, and the
        // next line queues the request through getInstance.
        if (ApplicationSingleton.getInstance() == null) {
            new ApplicationSingleton();
        }

        // Adding request to request queue
        ApplicationSingleton.getInstance().addRequest(jsonObjReq);
    }

    /**
     * Opens the login screen with secretid "61" and the current category. A NullPointerException,
     * for example when no activity is attached, is swallowed and nothing opens.
     */
    public void openLogin() {
        try {
            Intent intent = new Intent(getActivity(), Login_Page.class);
            intent.putExtra("secretid", "61");
            intent.putExtra("item", catId);
            startActivity(intent);
        } catch (NullPointerException e) {

        }
    }


    /**
     * Re-reads the session flag and stores it in loggedIn, so later refreshes see the new state. A
     * signed-in user with CheckForProfile "avail" goes to Own_detail, another signed-in user goes
     * to profile creation, and a signed-out user goes to login with secretid "9".
     */
    public void openProfileOrLogin() {
        loggedIn = getActivity().getSharedPreferences("SessionTable", getActivity().MODE_PRIVATE).getBoolean("isLoggedIn", false);

        if (loggedIn == true) {
            if (preferences.getString("CheckForProfile", "0").equals("avail")) {
                Intent profintent = new Intent(getActivity(), Own_detail.class);
                startActivity(profintent);
            } else {
                Intent profileIntent = new Intent(getActivity(), Seeker_Basic_Profile.class);

                profileIntent.putExtra("BackSecret", "Ca");
                profileIntent.putExtra("category_name", catId);
                startActivity(profileIntent);
            }
        } else {
            Intent loginIntent = new Intent(getActivity(), Login_Page.class);
            loginIntent.putExtra("secretid", "9");
            loginIntent.putExtra("item", catId);
            startActivity(loginIntent);
        }


    }


    /**
     * Order matters: preferences, location, URLs and every view must be set before
     * loadRecommendedAds, because its callback uses them. The arguments must be present, or
     * reading them throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.tab_fragment_3, container, false);
        context = getActivity();

        Bundle b_catid = this.getArguments();
        // The values come from the Bundle that SeekerPagerAdapter sets for position 1, which
        // carries only "cat_id" and "email".
        catId = b_catid.getString("cat_id");
        locationHelper = new LocationService(getActivity());
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        loadLocation();

        UrlProvider urlProvider = new UrlProvider();
        apiUrl = urlProvider.getBaseUrl();

        urlSuffix = urlProvider.getEndpointUrl();

        Bundle b_email = this.getArguments();
        email = b_email.getString("email");


        noResultLayout = (LinearLayout) rootView.findViewById(R.id.emp_no_r_f_1);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        noPicture = (ImageView) rootView.findViewById(R.id.no_pic);
        messageText = (TextView) rootView.findViewById(R.id.textView2);
        titleText = (TextView) rootView.findViewById(R.id.textView1);
        submitButton = (Button) rootView.findViewById(R.id.emp__no_submit_1);
        createProfileButton = (Button) rootView.findViewById(R.id.emp__no_submit_2);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.emp_swipe_refresh_layout);
        loggedIn = getActivity().getSharedPreferences("SessionTable", getActivity().MODE_PRIVATE).getBoolean("isLoggedIn", false);

        // Signed-out users see only the sign-in panel, and the refresh layout is hidden so it
        // cannot be swiped.
        if (loggedIn == false) {
            refreshLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLogin();
                }
            });


        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.GONE);
            loadRecommendedAds(apiUrl, urlSuffix);
        }


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A NullPointerException during refresh is swallowed silently.
                try {
                    if (!loggedIn) {
                        recyclerView.setVisibility(View.GONE);
                        noResultLayout.setVisibility(View.VISIBLE);
                        submitButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openLogin();
                            }
                        });

                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        noResultLayout.setVisibility(View.GONE);
                        loadRecommendedAds(apiUrl, urlSuffix);
                    }
                } catch (NullPointerException e) {
                }
            }
        });

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so broadcasts are not delivered while the
        // fragment is paused.
        android.support.v4.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    private class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshContent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        receiver = new RefreshReceiver();
        // Listens for local "Refresh" broadcasts and reloads through refreshContent while the
        // fragment is resumed.
        android.support.v4.content.LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("Refresh"));

    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports analytics start and stop for the hosting activity, not for the fragment itself.
        GoogleAnalytics.getInstance(getActivity()).reportActivityStart(getActivity());

    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(getActivity()).reportActivityStop(getActivity());

    }

}
