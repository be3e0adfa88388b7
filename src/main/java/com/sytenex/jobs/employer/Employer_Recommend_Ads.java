/*
 * Shows the ads recommended for one ad. onCreate reads the ad id and category from the launching
 * intent and takes the device location through LocationService. loadRecommendedAds then queries
 * the server through Retrofit and fills the RecyclerView from the callback. Each response rebuilds
 * the adapter over the ads list.
 */
package com.sytenex.jobs.employer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytenex.jobs.ApplicationSingleton;
import com.sytenex.jobs.EmailPrefs;
import com.sytenex.jobs.Interface.ApiInterface;
import com.sytenex.jobs.LocationService;
import com.sytenex.jobs.POJO.Rads;
import com.sytenex.jobs.R;
import com.sytenex.jobs.UrlProvider;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Employer_Recommend_Ads extends Activity {

    RecyclerView adsList;
    RecyclerView.LayoutManager layoutManager;
    ImageView backButton, noPicView;
    TextView subtitleText, emptyText;
    LinearLayout noResultsLayout;
    String adId, adCategory, adCity;
    String userLatitude, userLongitude;
    String latitude, longitude;
    public String serverUrl, queryParams;

    Tracker tracker;
    private LocationService locationHelper;
    /**
     * Collects each result item that isn't a "No result found" message. It is never cleared, and
     * it is loaded once per onCreate.
     */
    private List<Rads> ads = new ArrayList<>();

    /**
     * Builds a Retrofit client rooted at serverUrl, with Gson turning the JSON reply into Rads
     * objects. A new client is made on each load.
     */
    private ApiInterface createApi(String serverUrl) {

        return new Retrofit.Builder()
                .baseUrl(serverUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
    }

    /**
     * Coordinates are taken only when canGetLocation is true. Otherwise both stay null, and
     * loadRecommendedAds sends 0.0 in their place.
     */
    private void refreshUserLocation() {

        // Update the device address
        locationHelper.updateAddress();
        // Refresh location of device
        if (locationHelper.canGetLocation()) {
            userLatitude = locationHelper.getLatitude();
            userLongitude = locationHelper.getLongitude();
        }
    }

    /* Load the ads recommended for this ad */
    private void loadRecommendedAds(String serverUrl, String queryParams) {

        // This non-cancellable dialog stays up until one of the callbacks dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(Employer_Recommend_Ads.this, null, null);
        ProgressBar progressBar = new ProgressBar(Employer_Recommend_Ads.this, null, android.R.attr.progressBarStyle);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary),
                PorterDuff.Mode.SRC_IN);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        progressDialog.setContentView(progressBar);
        progressDialog.setCancelable(false);
        progressDialog.show();

        /* Send 0.0, 0.0 as latitude/longitude when no location is known */
        if ((userLatitude == null && userLongitude == null) || (userLatitude == "Unknown" && userLongitude == "Unknown")) {
            latitude = "0.0";
            longitude = "0.0";
        } else {
            latitude = userLatitude;
            longitude = userLongitude;
        }

        // Build the server API
        ApiInterface myApi = createApi(serverUrl);

        // Calling JSON
        Call<List<Rads>> call = myApi.getPRejectedAds(getString(R.string.em_recommended_jobs_v23)
                + queryParams
                + "email="
                + Uri.encode(EmailPrefs.getSavedEmail(getApplicationContext()))
                + "&u_status=2"
                + "&latitude="
                + latitude
                + "&longitude="
                + longitude
                + "&ad_id="
                + adId);

        // Retrofit on Android runs these callbacks on the main thread, so they update views
        // directly.
        call.enqueue(new Callback<List<Rads>>() {
            @Override
            public void onFailure(Call<List<Rads>> call, Throwable t) {
                progressDialog.dismiss();
                call.cancel();
                noResultsLayout.setVisibility(View.VISIBLE);
                adsList.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<List<Rads>> call, Response<List<Rads>> response) {
                // Get result list
                List<Rads> details = response.body();
                progressDialog.dismiss();
                // A null body, as with an error status, is shown the same as no results.
                if (details == null) {
                    noResultsLayout.setVisibility(View.VISIBLE);
                    adsList.setVisibility(View.GONE);
                    return;
                }

                for (int i = 0; i < details.size(); i++) {

                    // A "No result found" item switches to the empty view and also hides the
                    // picture and subtitle. Other items are stamped with the coordinates that were
                    // sent and added to ads. With mixed items, the visibility set by the last item
                    // wins.
                    if (details.get(i).getMessage().equals("No result found")) {
                        noResultsLayout.setVisibility(View.VISIBLE);
                        adsList.setVisibility(View.GONE);
                        noPicView.setVisibility(View.GONE);
                        subtitleText.setVisibility(View.GONE);
                    } else {
                        noResultsLayout.setVisibility(View.GONE);
                        adsList.setVisibility(View.VISIBLE);
                        Rads rads = details.get(i);
                        rads.setLatit(latitude);
                        rads.setLongit(longitude);

                        ads.add(rads);
                    }
                }

                // A fresh adapter is attached on every response, over the same accumulated list.
                RecommendAdsAdapter mAdapter = new RecommendAdsAdapter(Employer_Recommend_Ads.this, ads);
                adsList.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.employer_recommend_ads);

        tracker = ((ApplicationSingleton) getApplication()).getTracker(ApplicationSingleton.TrackerType.APP_TRACKER);
        tracker.setScreenName("Employer_Recommend_Ads");
        tracker.send(new HitBuilders.AppViewBuilder().build());
        // Enable Advertising Features
        tracker.enableAdvertisingIdCollection(true);

        //Generate serverUrl
        UrlProvider urlProvider = new UrlProvider();
        serverUrl = urlProvider.getBaseUrl();
        queryParams = urlProvider.getEndpointUrl();

        locationHelper = new LocationService(this);
        refreshUserLocation();

        backButton = (ImageView) findViewById(R.id.emp_recommend_back);
        noPicView = (ImageView) findViewById(R.id.no_pic);
        emptyText = (TextView) findViewById(R.id.emp_text);
        subtitleText = (TextView) findViewById(R.id.textView2);
        adsList = (RecyclerView) findViewById(R.id.emp_recommend_recycler_view);
        adsList.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(Employer_Recommend_Ads.this);
        adsList.setLayoutManager(layoutManager);

        noResultsLayout = (LinearLayout) findViewById(R.id.emp_no_r_f);

        Intent intent = getIntent();
        // ad_id goes into the request, and ad_category fills the title below.
        adId = intent.getStringExtra("ad_id");
        adCategory = intent.getStringExtra("ad_category");
        adCity = intent.getStringExtra("ad_city");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Set Category as Title
        emptyText.setText("Recommendations for " + adCategory);

        // Load Relevant Ads
        loadRecommendedAds(serverUrl, queryParams);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports this activity's start and stop to Google Analytics so screen sessions are
        // tracked.
        GoogleAnalytics.getInstance(Employer_Recommend_Ads.this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(Employer_Recommend_Ads.this).reportActivityStop(this);
    }
}
