/*
 * Lists the jobs the signed-in user has applied to, or shows a login prompt to a signed-out user.
 * onCreateView reads the device location, the server address, the "email" and "cat_id" arguments,
 * and the isLoggedIn flag from the SessionTable preferences. It then either shows the empty layout
 * with a login button or calls loadAppliedJobs. That method blocks the screen with a spinner
 * dialog, fetches the list through Retrofit, stamps each job with coordinates and hands the list
 * to a new JobListAdapter. Pull-to-refresh and a local "Refresh" broadcast, received only between
 * onResume and onPause, repeat the same choice using the isLoggedIn value read at creation.
 */
package com.sytenex.jobs.seeker;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytenex.jobs.Interface.ApiInterface;
import com.sytenex.jobs.LocationService;
import com.sytenex.jobs.Login_Page;
import com.sytenex.jobs.POJO.Cads;
import com.sytenex.jobs.R;
import com.sytenex.jobs.UrlProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppliedJobsFragment extends Fragment {
    TextView emptyText, secondaryText;
    RecyclerView jobsRecycler;
    LinearLayout listLayout, emptyLayout;
    RecyclerView.LayoutManager layoutManager;
    String email, categoryId;
    private List<Cads> jobs = new ArrayList<>();
    public String baseUrl, apiPath;
    SwipeRefreshLayout refreshLayout;
    boolean isLoggedIn;
    Button loginButton;
    private LocationService locationService;
    /**
     * savedLatitude and savedLongitude are filled only when LocationService reports a location;
     * latitude and longitude hold the values actually stamped onto each job.
     */
    String latitude, longitude, savedLatitude, savedLongitude;
    RefreshReceiver refreshReceiver;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.seeker_search_candidate, container, false);

        locationService = new LocationService(getActivity());
        // Must run before loadAppliedJobs below, which reads savedLatitude and savedLongitude. It
        // runs only here, so later refreshes reuse the location read when the view was created.
        refreshSession();

        UrlProvider urlProvider = new UrlProvider();
        baseUrl = urlProvider.getBaseUrl();
        apiPath = urlProvider.getEndpointUrl();
        // getArguments() must be non-null, so the fragment has to be created with a Bundle holding
        // "email" and "cat_id".
        email = getArguments().getString("email");
        categoryId = getArguments().getString("cat_id");

        listLayout = (LinearLayout)rootView.findViewById(R.id.emp_recycle);
        emptyLayout = (LinearLayout)rootView.findViewById(R.id.emp_no_r_f_1);
        refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.emp_swipe_refresh_layout);
        jobsRecycler = (RecyclerView) rootView.findViewById(R.id.emp_search_recycler_view);
        jobsRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        jobsRecycler.setLayoutManager(layoutManager);
        emptyText = (TextView)rootView.findViewById(R.id.textView2);
        secondaryText = (TextView)rootView.findViewById(R.id.textView1);
        loginButton = (Button) rootView.findViewById(R.id.emp__no_submit_1);

        SharedPreferences preferences = getActivity().getSharedPreferences("SessionTable", getActivity().MODE_PRIVATE);
        // Read only here. refreshContent and the swipe handler reuse this value, so they do not
        // pick up a login made after the view was created.
        isLoggedIn = preferences.getBoolean("isLoggedIn", false);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    if (!isLoggedIn) {
                        // No request is made for a signed-out user, so the swipe spinner is
                        // stopped at once.
                        refreshLayout.setRefreshing(false);
                        listLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        loginButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openLogin();
                            }
                        });
                    } else {
                        listLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        loadAppliedJobs(baseUrl, apiPath);
                    }
                } catch (NullPointerException e){
                }
            }
        });

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        if (!isLoggedIn) {
            listLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLogin();
                }
            });
        } else {
            listLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            loadAppliedJobs(baseUrl, apiPath);
        }

        return rootView;
    }

    private void loadAppliedJobs(String baseUrl, String apiPath) {
        // The dialog is restyled as a bare spinner tinted with colorPrimary on a transparent
        // window, and made non-cancelable. Only onResponse or onFailure dismisses it.
        final ProgressDialog dialog = ProgressDialog.show(getActivity(), null, null);
        ProgressBar pBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyle);
        pBar.getIndeterminateDrawable().setColorFilter(this.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(pBar);
        dialog.setCancelable(false);
        dialog.show();

        // When both saved coordinates are null, as when no location was available, both become
        // "0.0". If just one of them is null, the saved values are used unchanged.
        if ((savedLatitude == null && savedLongitude == null) || (savedLatitude == "Unknown" && savedLongitude == "Unknown")){
            latitude = "0.0";
            longitude = "0.0";
        } else {
            latitude = savedLatitude;
            longitude = savedLongitude;
        }

        Call<List<Cads>> call = createApi(baseUrl).getAppliedJobs(getActivity().getString(R.string.sk_applied_listing_v23) + apiPath + "email=" + Uri.encode(email));
        Log.i("tagurll", getActivity().getString(R.string.sk_applied_listing_v23) + apiPath + "email=" + email);

        call.enqueue(new Callback<List<Cads>>() {
            @Override
            public void onResponse(Call<List<Cads>> call, Response<List<Cads>> response) {
                List<Cads> getListings = response.body();
                refreshLayout.setRefreshing(false);
                dialog.dismiss();
                // Clearing before refilling makes each load replace the shown list rather than add
                // to it. It runs before the null check, so a null body also empties it.
                jobs.clear();

                try {
                    // A row whose message is "No result found" switches to the empty state, and
                    // all other rows are kept. A null body shows a load error in the empty state.
                    if (getListings == null) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        listLayout.setVisibility(View.GONE);
                        secondaryText.setVisibility(View.GONE);
                        loginButton.setVisibility(View.GONE);
                        emptyText.setText("Could not load applied jobs");
                        return;
                    }
                    // Visibility is set per row, so the last row decides it. For a reply of one
                    // job followed by a "No result found" row, the empty state ends up shown while
                    // jobs still holds that one job.
                    for (int i = 0; i < getListings.size(); i++) {
                        if ("No result found".equals(getListings.get(i).getMessage())) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            listLayout.setVisibility(View.GONE);
                            secondaryText.setVisibility(View.GONE);
                            loginButton.setVisibility(View.GONE);
                            emptyText.setText("Not applied any job yet");
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            listLayout.setVisibility(View.VISIBLE);
                            final Cads listing = getListings.get(i);
                            // Every kept job carries the coordinates chosen before the request:
                            // the device location or "0.0".
                            listing.setLatit(latitude);
                            listing.setLongit(longitude);
                            jobs.add(listing);
                        }
                    }

                    // A new adapter is built for every response, with the refilled list and the
                    // category from the arguments.
                    JobListAdapter adapter = new JobListAdapter(getActivity(), jobs, categoryId);
                    jobsRecycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {}
            }

            @Override
            public void onFailure(Call<List<Cads>> call, Throwable t) {
                // A failed request only stops both spinners; the previous list and layout stay on
                // screen and no message is shown.
                refreshLayout.setRefreshing(false);
                dialog.dismiss();
                call.cancel();
            }
        });
    }

    private void refreshSession(){
        locationService.updateAddress();
        if(locationService.canGetLocation()) {
            savedLatitude = locationService.getLatitude();
            savedLongitude = locationService.getLongitude();
        }
    }

    /**
     * Builds a fresh Retrofit instance and HTTP client on each call, with Gson turning the JSON
     * array into Cads objects.
     */
    private ApiInterface createApi(String baseUrl) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(ApiInterface.class);
    }

    // Every request goes out with a desktop browser user agent.
    private OkHttpClient createHttpClient() {
        // Reads and connects each time out after 60 seconds. header() replaces any existing
        // User-agent value, so each request carries just this one.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        Request.Builder builder = request
                                .newBuilder()
                                .header("User-agent",
                                        "Mozilla/5.0 (Windows NT 6.1; rv:16.0) Gecko/20100101 Firefox/16.0");
                        return chain.proceed(builder.build());
                    }
                }).build();
        return client;
    }

    /**
     * Called by RefreshReceiver; repeats onCreateView's branch with the isLoggedIn value cached
     * there.
     */
    public void refreshContent(){
        if (!isLoggedIn) {
            listLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLogin();
                }
            });
        } else {
            listLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            loadAppliedJobs(baseUrl, apiPath);
        }
    }

    public void openLogin() {
        try{
            Intent i = new Intent(getActivity(), Login_Page.class);
            // Sends a fixed "secretid" of "62" and the current category as "item" to the login
            // screen.
            i.putExtra("secretid", "62");
            i.putExtra("item", categoryId);
            startActivity(i);
        } catch (NullPointerException e){}
    }

    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshContent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with registering in onResume, so "Refresh" broadcasts reach
        // this fragment only while it is resumed. onResume creates a new receiver each time.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshReceiver = new RefreshReceiver();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver,
                new IntentFilter("Refresh"));
    }
}
