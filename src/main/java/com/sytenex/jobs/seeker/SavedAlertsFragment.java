/*
 * Lists the seeker's subscribed job alerts, fetched by email and mobile number, in a
 * swipe-refreshable list, or shows a sign-in panel when the seeker is signed out. onCreateView
 * reads the arguments, the device location (the city is forwarded to Alert_Page) and the mobile
 * number from the "MeriProfile" preferences, then calls loadAlerts when signed in. loadAlerts
 * keeps its dialog and Call in fields so that onDestroyView can cancel the request and close the
 * dialog. Tapping the detail layout opens Alert_Page and finishes the host activity.
 */
package com.sytenex.jobs.seeker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytenex.jobs.Alert_Page;
import com.sytenex.jobs.Interface.ApiInterface;
import com.sytenex.jobs.LocationService;
import com.sytenex.jobs.Login_Page;
import com.sytenex.jobs.POJO.Rads;
import com.sytenex.jobs.R;
import com.sytenex.jobs.UrlProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SavedAlertsFragment extends Fragment
{
    /**
     * mobile holds the number with its first "-" part removed, and city is set only when a
     * location is available.
     */
    String email,catId,longitude,city,latitude,mobile;
    LinearLayout resultsLayout,noResultLayout,detailLayout,mobileLayout;
    RecyclerView recyclerView;
    FrameLayout frameLayout;
    RecyclerView.LayoutManager layoutManager;
    ImageView noPicture;
    TextView messageView,titleText;
    boolean loggedIn;
    Button submitButton;
    SwipeRefreshLayout refreshLayout;
    public String apiUrl,urlSuffix;

    private LocationService locationHelper;

    /**
     * One list is reused across loads: each response clears it and refills it before a new adapter
     * is built.
     */
    private List<Rads> alerts= new ArrayList<Rads>();

    /**
     * These fields hold only the most recent load's dialog and call, because each loadAlerts
     * overwrites them.
     */
    private ProgressDialog progressDialog;
    private Call<List<Rads>> alertsCall;



    private OkHttpClient createHttpClient() {

        // Builds a new client per API creation with 60-second connect and read timeouts. The
        // interceptor replaces the User-agent header on every request with a fixed desktop browser
        // string.
        return new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                        return chain.proceed(chain.request().newBuilder()
                                .header("User-agent", "Mozilla/5.0 (Windows NT 6.1; rv:16.0) Gecko/20100101 Firefox/16.0")
                                .build());
                    }
                })
                .build();

    }





    /**
     * When no location is available, latitude, longitude and city keep their earlier values, which
     * are null on the first call.
     */
    private void loadLocation() {
        locationHelper.updateAddress();
        if (locationHelper.canGetLocation()) {

            latitude = locationHelper.getLatitude();
            longitude = locationHelper.getLongitude();
            city = locationHelper.getCity();

        }
    }

    /**
     * Builds a fresh Retrofit instance on each call. Relative ApiInterface paths resolve against
     * bUrl, which Retrofit 2 requires to end with "/".
     */
    public ApiInterface createApi(String bUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(bUrl)
                .client(createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(ApiInterface.class);
    }


    /**
     * Opens the login screen with secretid "64" and the current category. A NullPointerException
     * is swallowed and nothing opens.
     */
    public void openLogin() {
        try {
            Intent intent = new Intent(getActivity(), Login_Page.class);
            intent.putExtra("secretid", "64");
            intent.putExtra("item", catId);
            startActivity(intent);
        } catch (NullPointerException e) {

        }
    }


    /**
     * Shows a spinner, fetches alerts for the stored email and mobile, and rebuilds the list. urlSuffix
     * is joined directly before "email=", so it must carry whatever separator the endpoint needs.
     */
    public void loadAlerts(String bUrl, String urlSuffix){

        final ProgressDialog dialog = ProgressDialog.show(getActivity(),null,null);
        ProgressBar mProgressBar = new ProgressBar(getActivity(),null,android.R.attr.progressBarStyle);
        mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(mProgressBar);
        // The dialog cannot be cancelled by the user. onResponse, onFailure or onDestroyView dismisses it.
        dialog.setCancelable(false);


        dialog.show();
        progressDialog = dialog;


        // The email is percent-encoded, while mobile is appended exactly as stored after
        // tokenizing.
        Call<List<Rads>> Calert = createApi(bUrl).getPRejectedAds(getActivity().getString(R.string.seek_alerts_v23) + urlSuffix + "email=" + Uri.encode(email)+"&u_mobile="+mobile);
        alertsCall = Calert;

                                    Log.i("tagalert", getActivity().getString(R.string.seek_alerts_v23) + urlSuffix);

        Calert.enqueue(new Callback<List<Rads>>() {
            @Override
            public void onResponse(Call<List<Rads>> call, Response<List<Rads>> response) {
                List<Rads> lAds = response.body();
                // The indicators are stopped before parsing, so both end even if the body is null.
                refreshLayout.setRefreshing(false);
                dialog.dismiss();
                alerts.clear();

                try {

                    // A null body, or an element whose getMessage returns null, throws into the
                    // empty catch below. Adapter setup is then skipped and the user sees no
                    // message.
                    for (int i = 0; i < lAds.size(); ++i) {
                        // A "No result found" element hides the results and shows the "Not
                        // subscribed any alert yet" panel. The mobile layout stays visible in both
                        // branches.
                        if (lAds.get(i).getMessage().equals("No result found")) {
                            noResultLayout.setVisibility(View.VISIBLE);
                            resultsLayout.setVisibility(View.GONE);
                            titleText.setVisibility(View.GONE);
                            messageView.setVisibility(View.VISIBLE);
                            submitButton.setVisibility(View.GONE);
                            mobileLayout.setVisibility(View.VISIBLE);
                            messageView.setText("Not subscribed any alert yet");

                        }

                        else
                            {
                            resultsLayout.setVisibility(View.VISIBLE);
                            mobileLayout.setVisibility(View.VISIBLE);
                            Rads mAds = lAds.get(i);


                         alerts.add(mAds);

                            }
                        }

                    // Built after the loop, even when alerts is empty, so an earlier list is
                    // replaced.
                    AlertsAdapter adapter = new AlertsAdapter(getActivity(), alerts,catId);

                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }  catch(NullPointerException n){


                }
            }

            @Override
            public void onFailure(Call<List<Rads>> call, Throwable t) {
                // A failure only stops the indicators and leaves the current list in place. A call
                // cancelled from onDestroyView also ends up here, because Retrofit reports a
                // cancelled enqueued call through onFailure.
                refreshLayout.setRefreshing(false);
                dialog.dismiss();

                call.cancel();

            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {




        // The location and mobile number must be read before the first loadAlerts below, because
        // its query uses mobile. The arguments must be present, or reading them throws.
        View rootView = inflater.inflate(R.layout.seeker_search_alert, container, false);
        locationHelper = new LocationService(getActivity());

        loadLocation();
        UrlProvider urlProvider=new UrlProvider();
        apiUrl=urlProvider.getBaseUrl();

        urlSuffix=urlProvider.getEndpointUrl();
        Bundle b_email = this.getArguments();
        email = b_email.getString("email");

        Bundle b_catId = this.getArguments();
        catId = b_catId.getString("cat_id");

        resultsLayout = (LinearLayout) rootView.findViewById(R.id.emp_recycle);
        noResultLayout = (LinearLayout) rootView.findViewById(R.id.emp_no_r_f_1);
        detailLayout = (LinearLayout) rootView.findViewById(R.id.det_alert1);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.emp_swipe_refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.emp_search_recycler_view);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        noPicture = (ImageView) rootView.findViewById(R.id.no_pic);
        messageView = (TextView) rootView.findViewById(R.id.textView2);
        titleText = (TextView) rootView.findViewById(R.id.textView1);
        frameLayout=(FrameLayout)rootView.findViewById(R.id.frame);
        mobileLayout=(LinearLayout)(rootView.findViewById(R.id.without_mobile));
        submitButton = (Button) rootView.findViewById(R.id.emp__no_submit_1);
        loggedIn = getActivity().getSharedPreferences("SessionTable", getActivity().MODE_PRIVATE).getBoolean("isLoggedIn", false);


        SharedPreferences prefs1 = getActivity().getSharedPreferences("MeriProfile", 0);
        // Defaults to an empty string when no profile number is stored.
        mobile = prefs1.getString("u_mobile", "");
        try {
            // keep only the part after the country code prefix
            StringTokenizer st2 = new StringTokenizer(mobile, "-");
            // Traces: "44-7000" gives "7000", and "a-b-c" gives "b". With no "-", the second
            // nextToken throws and mobile keeps the whole string. An empty string throws on the
            // first call and stays empty.
            st2.nextToken();
            mobile = st2.nextToken();
        } catch (NoSuchElementException e) {
        }
        // The swipe handler mirrors the initial setup below, but reads the loggedIn value captured
        // here. A NullPointerException is swallowed.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                try {
                    if (!loggedIn) {
                        resultsLayout.setVisibility(View.GONE);
                        mobileLayout.setVisibility(View.GONE);
                        noResultLayout.setVisibility(View.VISIBLE);
                        submitButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openLogin();
                            }
                        });


                    } else {
                        mobileLayout.setVisibility(View.VISIBLE);
                        resultsLayout.setVisibility(View.VISIBLE);
                        noResultLayout.setVisibility(View.GONE);
                        loadAlerts(apiUrl,urlSuffix);
                    }
                } catch (NullPointerException e) {
                }
            }
        });
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        // Signed-out users see only the sign-in panel, and no request is made.
        if (loggedIn == false) {
            mobileLayout.setVisibility(View.GONE);
            resultsLayout.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLogin();
                }
            });


        } else {
            mobileLayout.setVisibility(View.VISIBLE);
            resultsLayout.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.GONE);
            loadAlerts(apiUrl,urlSuffix);
        }


            // Opens Alert_Page with secret "MA", the city (null if no location was found) and the
            // category, then finishes the host activity, so going back does not return here.
            detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent alertIntent = new Intent(getActivity(), Alert_Page.class);
                    alertIntent.putExtra("secret", "MA");
                    alertIntent.putExtra("al_city", city);
                    alertIntent.putExtra("item", catId);
                    startActivity(alertIntent);
                    getActivity().finish();
                }
            });




        return rootView;

    }

    /**
     * Only the most recent call and dialog are tracked, so this cancels the last load and closes
     * its spinner when the view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (alertsCall != null) {
            alertsCall.cancel();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


}
