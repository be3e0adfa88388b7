/*
 * Loads the logged-in employer's job alerts into a RecyclerView, reusing a search layout with its
 * filter area hidden. onCreateView reads the required "email" argument, finds the views and starts
 * the first load; each swipe-to-refresh calls loadAlerts again. loadAlerts shows a modal spinner,
 * sends a Retrofit GET and, on a non-null body, refills the shared alerts list and attaches a new
 * AlertsAdapter. A "No result found" entry switches the screen to its empty state.
 */
package com.sytenex.jobs.employer;

import okhttp3.OkHttpClient;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytenex.jobs.Interface.ApiInterface;
import com.sytenex.jobs.POJO.Rads;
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

public class EmployerAlertsFragment extends Fragment {


    /**
     * The same list instance is cleared and refilled on each successful load.
     */
    private List<Rads> alerts = new ArrayList<>();
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    LinearLayout filterArea;
    LinearLayout noResultsLayout, resultsLayout;
    String email;
    Button submitButton;
    TextView messageView;
    public String baseUrl, urlSuffix;
    SwipeRefreshLayout refreshLayout;
    /**
     * Both the connect and read timeouts are 60 seconds, and each createApi call builds a new
     * client.
     */
    private OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS).build();
    }

    public ApiInterface createApi(String url) {
        // Retrofit requires the base URL to end with "/", or build() throws.
        Retrofit client = new Retrofit.Builder().baseUrl(url)
                .client(createHttpClient())
                .addConverterFactory(GsonConverterFactory.create()).build();

        return client.create(ApiInterface.class);
    }

    public void loadAlerts(String baseUrl, String endPoint) {
        // ProgressDialog.show already displays the dialog. Its content is then swapped for a
        // spinner tinted with the primary colour, and cancelling is turned off, so only the
        // callbacks below close it.
        final ProgressDialog dialog = ProgressDialog.show(getActivity(), null, null);

        ProgressBar mSpinner = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyle);
        mSpinner.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(mSpinner);
        dialog.setCancelable(false);

        dialog.show();

        ApiInterface api = createApi(baseUrl);
        // The path is the em_alerts_v23 string, then the suffix, then "email=" and the encoded
        // email, so characters such as "@" are percent-encoded.
        Call<List<Rads>> call = api.getPRejectedAds(getActivity().getString(R.string.em_alerts_v23) + endPoint + "email=" + Uri.encode(email));

        call.enqueue(new Callback<List<Rads>>() {
            @Override
            public void onFailure(Call<List<Rads>> call, Throwable t) {
                // Replies that arrive after the fragment is detached return at once, before
                // touching any views.
                if (!isAdded()) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                dialog.dismiss();
                call.cancel();
            }

            @Override
            public void onResponse(Call<List<Rads>> call, Response<List<Rads>> response) {
                if (!isAdded()) {
                    return;
                }
                List<Rads> mades = response.body();
                refreshLayout.setRefreshing(false);
                dialog.dismiss();
                // A null body, which Retrofit returns for non-2xx replies, returns after hiding
                // the spinners and leaves the old list and adapter in place.
                if (mades == null) {
                    return;
                }
                alerts.clear();

                for(int count = 0; count < mades.size(); count++) {
                    // Visibility is set for each entry in turn, so the last entry decides what is
                    // shown. For example, a normal alert followed by "No result found" adds one
                    // alert but shows the empty state.
                    if(mades.get(count).getMessage().equals("No result found")) {
                        noResultsLayout.setVisibility(View.VISIBLE);
                        resultsLayout.setVisibility(View.GONE);
                        submitButton.setVisibility(View.GONE);
                        messageView.setText("Not subscribed any alert yet");
                    } else {
                        noResultsLayout.setVisibility(View.GONE);
                        resultsLayout.setVisibility(View.VISIBLE);

                        Rads jad = mades.get(count);
                        alerts.add(jad);
                    }
                }

                // A new adapter is attached on each load and gets the "3" argument.
                AlertsAdapter adapter = new AlertsAdapter(getActivity(), alerts, "3");
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.employer_search_candidate, container, false);

        // Throws a NullPointerException if the fragment was created without arguments.
        email = getArguments().getString("email");

        //retrieve and add user base url and user key to global variables
        UrlProvider urlProvider = new UrlProvider();
        baseUrl = urlProvider.getBaseUrl();
        urlSuffix = urlProvider.getEndpointUrl();

        filterArea = (LinearLayout) view.findViewById(R.id.filter_area);
        noResultsLayout = (LinearLayout) view.findViewById(R.id.emp_no_r_f);
        resultsLayout = (LinearLayout) view.findViewById(R.id.emp_recycle);

        refreshLayout = ((SwipeRefreshLayout) view.findViewById(R.id.emp_swipe_refresh_layout));

        recyclerView = (RecyclerView) view.findViewById(R.id.emp_search_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        submitButton = (Button) view.findViewById(R.id.emp__no_submit);
        messageView = (TextView) view.findViewById(R.id.textView2);

        filterArea.setVisibility(View.GONE);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // A NullPointerException thrown while starting the reload is caught and
                    // ignored.
                    loadAlerts(baseUrl, urlSuffix);
                } catch(NullPointerException e) {

                }
            }
        });

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        loadAlerts(baseUrl, urlSuffix);
        return view;
    }
}
