/*
 * Shows, for one posting whose id and title arrive as the intent extras ad_id and ad_title, a list
 * of Rads records fetched once over Retrofit when the screen is created. onCreate binds the views
 * and reads the extras before calling loadAppliedJobs, which needs adId already set because it
 * builds the request path from it. The asynchronous callback appends the results to the shared ads
 * list, switches to the empty panel when nothing came back, and attaches a new CandidatesAdapter.
 * onStart and onStop report the screen's visibility to Google Analytics.
 */
package com.sytenex.jobs.employer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytenex.jobs.ApplicationSingleton;
import com.sytenex.jobs.Interface.ApiInterface;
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

public class Candidate_Applied extends Activity {
    public String baseUrl, urlSuffix;
    Tracker tracker;
    String adId, adTitle;
    ImageView backButton;
    TextView titleText;
    LinearLayout emptyLayout, listLayout;
    /**
     * ads is the list handed to CandidatesAdapter. Responses are appended to it rather than
     * replacing it, so it keeps the results of every completed load of this instance.
     */
    private List<Rads> ads = new ArrayList<>();
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager layoutManager;


    /**
     * Builds a new Retrofit client on each call, with Gson turning JSON bodies into the types
     * ApiInterface declares. Retrofit's baseUrl throws if url is not a usable base URL ending in a
     * slash.
     */
    private ApiInterface createApi(String url) {
        return new Retrofit.Builder().baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
    }

    private void loadAppliedJobs(String baseUrlAd, String endPointUrlAd) {

        // The dialog's content is replaced by a spinner tinted with colorPrimary on a transparent
        // window. Because it cannot be cancelled, it blocks input until the callback dismisses it,
        // on success or on failure.
        final ProgressDialog progress = ProgressDialog.show(this, null, null);
        ProgressBar mProgress = new ProgressBar(this, null, android.R.attr.progressBarStyle);
        mProgress.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setContentView(mProgress);
        progress.setCancelable(false);
        progress.show();

        // The relative path is the em_user_applied_jobs string, then the endpoint suffix, then
        // ad_id= and adId, so an adId of 42 ends the path with ad_id=42. A null adId is appended
        // as the text null.
        createApi(baseUrlAd).getPRejectedAds(getString(R.string.em_user_applied_jobs) + endPointUrlAd + "ad_id="+adId
        ).enqueue(new Callback<List<Rads>>() {
            @Override
            public void onResponse(Call<List<Rads>> call, Response<List<Rads>> response) {

                // This local list shadows the field, which is why the field is reached as
                // Candidate_Applied.this.ads. Retrofit gives a null body for non-2xx responses, so
                // the method returns after dismissing the dialog, with the list unchanged and no
                // adapter set.
                List<Rads> ads = response.body();
                progress.dismiss();
                if (ads == null) return;
                for (int i = 0; i < ads.size(); i++) {
                    final Rads ad = ads.get(i);
                    Candidate_Applied.this.ads.add(ad);
                }
                // An empty result shows the empty panel and hides the list. The adapter is still
                // attached below, with no rows.
                if (ads.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.GONE);
                }
                CandidatesAdapter candidatesAdapter = new CandidatesAdapter(Candidate_Applied.this,Candidate_Applied.this.ads,adId);
                mRecyclerView.setAdapter(candidatesAdapter);
                candidatesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<Rads>> call, Throwable t) {
                // On a network or parsing failure only the dialog closes. The panels keep their
                // layout visibility, no adapter is set and no retry is made.
                progress.dismiss();
                call.cancel();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.employer_recommend_ads);
        tracker = ((ApplicationSingleton) getApplication()).getTracker(
                ApplicationSingleton.TrackerType.APP_TRACKER);
        tracker.setScreenName("Candidate_Applied");
        tracker.send(new HitBuilders.AppViewBuilder().build());
        tracker.enableAdvertisingIdCollection(true);
        UrlProvider urlProvider = new UrlProvider();
        // baseUrl and urlSuffix hold the base URL and endpoint from UrlProvider, and are passed on as
        // such.
        baseUrl = urlProvider.getBaseUrl();
        urlSuffix = urlProvider.getEndpointUrl();

        emptyLayout = (LinearLayout) findViewById(R.id.textfornothing);
        listLayout = (LinearLayout) findViewById(R.id.list);

        backButton = (ImageView) findViewById(R.id.emp_recommend_back);
        titleText = (TextView) findViewById(R.id.emp_text);
        mRecyclerView = (RecyclerView) findViewById(R.id.emp_recommend_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Intent intent = getIntent();
        // Extras are read after the views exist so the title can be set at once. A missing
        // ad_title leaves the title blank, because TextView shows null as empty text.
        adId = intent.getStringExtra("ad_id");
        adTitle = intent.getStringExtra("ad_title");
        titleText.setText(adTitle);

        loadAppliedJobs(baseUrl, urlSuffix);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so Google Analytics records when this screen
        // becomes visible and when it is hidden.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

}
