/*
 * Lists the employer's active job ads in a swipe-to-refresh RecyclerView, or shows a no-results
 * panel whose button opens JobPostingForm. onCreateView reads the email from the fragment
 * arguments, takes the base URL and suffix from UrlProvider, wires the views and runs loadAds
 * once; each swipe runs loadAds again. loadAds shows a blocking spinner dialog, builds a fresh
 * Retrofit client and requests the list asynchronously. Its callback refills the shared ads list
 * and attaches a new EmployerActiveJobsAdapter.
 */
package com.sytenex.jobs.employer;

import okhttp3.OkHttpClient;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.sytenex.jobs.AutoSearch.JobPostingForm;
import com.sytenex.jobs.Interface.ApiInterface;
import com.sytenex.jobs.POJO.Lads;
import com.sytenex.jobs.R;
import com.sytenex.jobs.UrlProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CandidateSearchFragment extends Fragment {

    /**
     * Reused across loads: each successful response clears and refills it before it is handed to a
     * new adapter.
     */
    private List<Lads> ads = new ArrayList<>();
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    String email;
    SwipeRefreshLayout swipeRefresh;
    LinearLayout filterArea;
    LinearLayout noResultsLayout;
    LinearLayout resultsLayout;
    TextView noResultsText;
    Button submitButton;
    public String baseUrl;
    public String urlSuffix;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.employer_search_candidate, container, false);

        // Needs arguments with an "email" entry, as EmployerPagerAdapter sets for tab 1. Without
        // arguments, getArguments() returns null and this line throws.
        email = getArguments().getString("email");
        UrlProvider provider = new UrlProvider();
        baseUrl = provider.getBaseUrl();
        urlSuffix = provider.getEndpointUrl();

        filterArea = (LinearLayout) rootView.findViewById(R.id.filter_area);
        noResultsLayout = (LinearLayout) rootView.findViewById(R.id.emp_no_r_f);
        resultsLayout = (LinearLayout) rootView.findViewById(R.id.emp_recycle);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.emp_swipe_refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.emp_search_recycler_view);
        // Fixed size tells RecyclerView that item changes do not resize the RecyclerView itself,
        // so it can skip some layout passes.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        noResultsText = (TextView) rootView.findViewById(R.id.textView2);
        submitButton = (Button) rootView.findViewById(R.id.emp__no_submit);
        filterArea.setVisibility(View.GONE);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try{

                    loadAds(baseUrl, urlSuffix);
                }
                catch (NullPointerException ignored){}
            }
        });
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        loadAds(baseUrl, urlSuffix);
        return rootView;
    }

    private void loadAds(String baseUrl, String urlSuffix) {

        // The dialog is shown with no title or message, and its content is then replaced by a
        // primary-coloured spinner on a transparent window. Because it cannot be cancelled, it
        // only goes away when the response or failure callback dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), null,
                null);
        ProgressBar progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyle);
        Drawable progressDrawable = progressBar.getIndeterminateDrawable();
        progressDrawable.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        progressDialog.setContentView(progressBar);
        progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
        progressDialog.show();

        // A new Retrofit instance and OkHttp client are built on every load, including each swipe
        // refresh. Retrofit requires the base URL to end with "/".
        ApiInterface api = createApi(baseUrl);

        String url=baseUrl+getActivity().getString(R.string.em_active_jobs_v23)+urlSuffix+"email="+Uri.encode(email)+"&u_status="+2;
        api.getMLiveAds(url)
                .enqueue(new Callback<List<Lads>>() {
                    @Override
                    public void onResponse(Call<List<Lads>> call, Response<List<Lads>> response) {
                        // Callbacks can arrive after the fragment is detached. Returning here
                        // avoids touching views or getActivity() once it is no longer added.
                        if (!isAdded()) {
                            return;
                        }

                        // body() is null when the response is not successful; in that case only
                        // the spinners stop and the previous list stays on screen.
                        List<Lads> adsList = response.body();
                        swipeRefresh.setRefreshing(false);
                        progressDialog.dismiss();
                        if (adsList == null) {
                            return;
                        }

                        ads.clear();
                        Log.i("tagsize",String.valueOf(adsList.size()));
                        // An empty list shows the no-results panel, and its button opens
                        // JobPostingForm and finishes this Activity. The loop below then adds
                        // nothing, so the new adapter is empty.
                        if(adsList.size()==0){
                            Log.i("tagsize1",String.valueOf(adsList.size()));
                            noResultsLayout.setVisibility(View.VISIBLE);
                            resultsLayout.setVisibility(View.GONE);
                            submitButton.setVisibility(View.VISIBLE);
                            noResultsText.setVisibility(View.VISIBLE);
                            noResultsText.setText("To see your active jobs");
                            submitButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), JobPostingForm.class);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            });
                        }
                        // Each element is checked for the "No result found" message. Such a marker
                        // switches to the no-results panel and is not added; a real ad switches to
                        // the results panel and is added to ads.
                        for (int i = 0; i < adsList.size(); i++) {
                            if (adsList.get(i).getMessage().equals("No result found")) {
                                noResultsLayout.setVisibility(View.VISIBLE);
                                resultsLayout.setVisibility(View.GONE);
                                submitButton.setVisibility(View.VISIBLE);
                                noResultsText.setVisibility(View.VISIBLE);
                                noResultsText.setText("To see your active jobs");
                                submitButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), JobPostingForm.class);
                                        startActivity(intent);
                                        getActivity().finish();
                                    }
                                });
                            } else {
                                noResultsLayout.setVisibility(View.GONE);
                                resultsLayout.setVisibility(View.VISIBLE);
                                Lads ad = adsList.get(i);
                                ads.add(ad);
                            }
                        }
                        // A new adapter is attached on every load, so the list is redrawn entirely
                        // from ads.
                        EmployerActiveJobsAdapter adapter = new EmployerActiveJobsAdapter(getActivity(), ads);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<List<Lads>> call, Throwable t) {
                        if (!isAdded()) {
                            return;
                        }
                        // On a network or conversion failure the spinners stop and the list from
                        // the previous load stays.
                        swipeRefresh.setRefreshing(false);
                        progressDialog.dismiss();
                        call.cancel();
                    }
                });

    }

    private ApiInterface createApi(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(buildHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(ApiInterface.class);
    }

    private OkHttpClient buildHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Read and connect timeouts are 60 seconds each, so a stalled request can keep the
        // non-cancellable dialog up for that long per phase.
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(60, TimeUnit.SECONDS);
        return builder.build();
    }
}
