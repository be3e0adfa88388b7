/*
 * Shows the job ads posted by one user, whose details arrive as intent extras. onCreate records an
 * analytics screen view, reads the device location, copies the extras into fields and sets the
 * title. It then prepares the list and calls loadAds last. loadAds blocks the screen with a
 * non-cancellable spinner and requests the ads through Retrofit. It tags each ad with the
 * coordinates from the extras and binds the list to a JobAdapter, or shows the empty-state layout
 * when the server reports no result. The user name, image and contact number are static, so they
 * are shared by every instance.
 */
package com.sytenex.jobs;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytenex.jobs.Interface.ApiInterface;
import com.sytenex.jobs.POJO.Cads;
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

public class User_Profile extends android.support.v7.app.AppCompatActivity {
    public String baseUrl;
    public String apiPath;
    /**
     * Static, so each onCreate overwrites it and other classes can still read it after this
     * activity finishes.
     */
    public static String userName = null;
    public static String userImage = null;
    public static String contactNumber = null;
    String latitude;
    String longitude;
    String userEmail = null;
    String appOwner = null;
    LinearLayout toolLayout;
    LinearLayout textLayout;
    private LocationService locationService;
    private String deviceLatitude;
    private String deviceLongitude;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Cleared and refilled on each response; this same list object is handed to the adapter.
     */
    private List<Cads> cadsList = new ArrayList<>();

    /**
     * Builds a new Retrofit client on every call; Retrofit rejects a base URL that does not end in
     * a slash.
     */
    private ApiInterface buildApi(final String baseUrl){
        Retrofit retrofit=new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface apiService=retrofit.create(ApiInterface.class);
        return apiService;
    }
    private void loadAds(String company_name, String api_ads) {
        // The spinner is not cancellable, so only onResponse or onFailure can dismiss it.
        final ProgressDialog dialog = ProgressDialog.show(this, null, null);
        final ProgressBar progressBar=new ProgressBar(this,null,android.R.attr.progressBarStyle);
        progressBar.getIndeterminateDrawable().setColorFilter(this.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(progressBar);
        dialog.setCancelable(false);
        dialog.show();

        ApiInterface apiService = buildApi(company_name);
        String path = getString(R.string.jobs_user_profile_4_others_v23);
        // Uri.encode escapes the values, so a space becomes %20 and an at sign %40. Path, api_ads
        // and this query are joined with no separator added here.
        String user = "email="+Uri.encode(userEmail)+"&owner="+Uri.encode(appOwner);
        Call<List<Cads>> call = apiService.getCategoryAds(path+api_ads+user);

        call.enqueue(new Callback<List<Cads>>() {
            @Override
            public void onResponse(Call<List<Cads>> call, Response<List<Cads>> response) {
                // Retrofit gives a null body for a non-2xx reply. Then ads.size() throws, the
                // catch below tells the user, and no adapter is set. The dialog is dismissed before
                // that can happen.
                try {
                    final List<Cads> ads = response.body();
                    dialog.dismiss();
                    cadsList.clear();

                    for (int i = 0; i < ads.size(); i++) {
                        // A marker item with this message switches to the empty-state layout and
                        // is not added. Other items in the same reply are still listed.
                        if ("No result found".equals(ads.get(i).getMessage())) {
                            textLayout.setVisibility(View.VISIBLE);
                            toolLayout.setVisibility(View.GONE);
                        }else {
                            Cads c = ads.get(i);
                            // The coordinates come from the intent extras, not from the device
                            // location that loadLocation read.
                            c.setLatit(latitude);
                            c.setLongit(longitude);
                            c.setCat_id("");
                            c.setListing_url("simple");
                            cadsList.add(c);
                        }
                    }

                    // Runs even when every item was the marker, so the list is then bound empty
                    // rather than left as it was.
                    com.sytenex.jobs.seeker.JobAdapter ac = new com.sytenex.jobs.seeker.JobAdapter(User_Profile.this,cadsList,"","0");
                    recyclerView.setAdapter(ac);
                    ac.notifyDataSetChanged();
                } catch (NullPointerException t) {
                    Toast.makeText(User_Profile.this, "Could not load jobs", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<List<Cads>> call, Throwable t) {
                // The user is not told about the failure; the spinner simply closes.
                dialog.dismiss();
                call.cancel();
            }
        });
    }

    private void loadLocation(){
        // Must run after locationService is assigned. The fields are left unchanged when no location is
        // available.
        locationService.updateAddress();
        if(locationService.canGetLocation()){
            deviceLatitude=locationService.getLatitude();
            deviceLongitude=locationService.getLongitude();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile_activity);
        Tracker t = ((ApplicationSingleton) this.getApplication()).getTracker(ApplicationSingleton.TrackerType.APP_TRACKER);
        t.setScreenName("User_Profile");
        t.send(new HitBuilders.AppViewBuilder().build());
        t.enableAdvertisingIdCollection(true);

        UrlProvider urlProvider = new UrlProvider();
        baseUrl = urlProvider.getBaseUrl();
        apiPath = urlProvider.getEndpointUrl();

        // Assumes the activity was started with extras; any key that is absent reads as null.
        Bundle uProfDt = getIntent().getExtras();

        // Must be created before loadLocation, which calls into it straight away.
        locationService=new LocationService(this);
        loadLocation();

        // The key is spelled "appOwener" and must match the spelling used by the sender.
        appOwner = uProfDt.getString("appOwener");
        userEmail = uProfDt.getString("userEmail");
        userName = uProfDt.getString("userName");
        userImage = uProfDt.getString("userImage");
        contactNumber = uProfDt.getString("contact_no");
        latitude = uProfDt.getString("latitu");
        longitude = uProfDt.getString("longitu");

        toolLayout = (LinearLayout) findViewById(R.id.tool);
        textLayout = (LinearLayout) findViewById(R.id.text_lay);
        /**
         * Start Set User name
         */
        TextView nameTxt = (TextView) findViewById(R.id.user_name);
        // Treats both a missing name and the literal text "null" as absent. Otherwise the title is
        // "Jobs by " followed by the name.
        if(userName == null || userName.equals("null") ){
            nameTxt.setText("User Profile");
        } else {
            nameTxt.setText("Jobs by "+userName);
        }
        /**
         * End Set User name
         */
        LinearLayout close = (LinearLayout) findViewById(R.id.upa_back);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User_Profile.this.finish();
            }
        });
        recyclerView=(RecyclerView) findViewById(R.id.my_recycler_view);
        layoutManager=new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // Called last, because the response handler uses the layouts and recycler view set up
        // above.
        loadAds(baseUrl,apiPath);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports every item as handled without taking any action.
        return true;
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so analytics records the span during which the
        // screen is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
