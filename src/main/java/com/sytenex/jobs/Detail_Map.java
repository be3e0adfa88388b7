/*
 * Shows one job ad's location on a Google map and offers contact or apply actions chosen from the
 * intent extras. onCreate reads the extras, picks which layouts and buttons are visible, and wires
 * their clicks. Calls, SMS and email go through performContactAction: a Volley response-count
 * check that, on "Ok", either places a phone call and posts a response record with ResponseTask,
 * or calls fetchResponseAds, which uses Retrofit and may open Response_Boost. RouteTask fetches
 * and draws a driving route off the UI thread, and AdCountTask posts a view count. The tasks and
 * callbacks read fields that onCreate fills (adId, userEmail, baseUrl, urlSuffix, tracker), so
 * they assume onCreate has run.
 */
package com.sytenex.jobs;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.sytenex.jobs.Interface.ApiInterface;
import com.sytenex.jobs.seeker.JobListing;
import com.sytenex.jobs.seeker.Response_Boost;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Detail_Map extends FragmentActivity {

    /*
	* Class level variables
	*/
    Tracker tracker;
    /**
     * Static, so all instances of this activity share these coordinates and each onCreate
     * overwrites them. They feed _adLatLng and the first camera target.
     */
    private static double longitude;
    private static double latitude;
    GoogleMap _map;
    MarkerOptions _hereMarker, _adMarker;
    LatLng _adLatLng, _currentLatLng;
    DirectionsParser _directionsHelper;
    Document _routeDocument;
    /**
     * Distance from the "diskm" extra. 0 shows "few meters from you", anything above 100 shows
     * nothing, and any other value shows, for example, "5 kms from you".
     */
    int distanceKm;
    private LocationService _locationHelper;
    public String baseUrl,urlSuffix;
    /**
     * Contact and address values from the intent extras. onCreate treats a missing phone number or
     * feed URL as the literal text "null" and tests it with equals("null").
     */
    private String feedUrl,adId,adTitle,adEmail,phoneNumber=null,addressLine1=null,locality=null,city=null,state=null,country=null;
    /**
     * Reused for each Retrofit response: it is cleared, refilled and handed to Response_Boost as a
     * Serializable extra. The cast works because ArrayList implements Serializable.
     */
    public List<JobListing> adResponses = new ArrayList<>();

    private String userEmail,longitudeText,latitudeText;
    LinearLayout routeLayout,messageLayout,downLayout,meLayout,upLayout,mcbLayout,mvbLayout,fullELayout,fullVLayout;
    /**
     * Holds the array element that performContactAction's loop is currently checking, so after a
     * response it is the last element seen.
     */
    JSONObject responseJson;
    Button  fullEButton, callButton, msgButton, mapEmailButton, mapVisitButton,fullVButton;

    /**
     * Builds a client with 60-second connect and read timeouts. Its interceptor rebuilds each
     * outgoing request with a fixed User-agent header that replaces any existing one. buildApi
     * makes a new client on every call.
     */
    private OkHttpClient buildHttpClient() {
        return new OkHttpClient.Builder()
                .readTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                        return chain.proceed(chain.request().newBuilder()
                                .header("User-agent", "Mozilla/5.0 (Windows NT 6.1; rv:16.0) Gecko/20100101 Firefox/16.0")
                                .build());
                    }
                }).build();
    }

    /**
     * Builds a Retrofit service bound to mainUrl, with Gson turning JSON into the ApiInterface
     * return types. Retrofit rejects a base URL that does not end in "/", so mainUrl must have
     * that form.
     */
    private ApiInterface buildApi(String mainUrl) {
        return new Retrofit.Builder()
                .baseUrl(mainUrl)
                .client(buildHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
    }
    /**
     * list response ads
     *
     * @param mainUrl mainUrl
     * @param suffixUrl suffixUrl
     */
    private void fetchResponseAds(String mainUrl,String suffixUrl,final String adId) {
        // The relative URL is the mailer_response resource, then suffixUrl, then
        // "ad_id=<id>&email=<encoded email>". suffixUrl must end so that these query pairs can
        // follow it. Only the email is URI-encoded; adId goes in as it is.
        Call<List<JobListing>> call = buildApi(mainUrl).getResponseAds(getApplicationContext().getString(R.string.mailer_response)+suffixUrl+"ad_id="+adId+"&email="+Uri.encode(userEmail));
        // The log line shows the unencoded email, so it differs from the requested URL when the
        // email contains reserved characters.
        Log.i("tagurl_",mainUrl+getApplicationContext().getString(R.string.mailer_response)+suffixUrl+"ad_id="+adId+"&email="+userEmail);
        // enqueue runs the request off the main thread. Retrofit on Android delivers these
        // callbacks on the main thread, which is why they can show toasts and start activities
        // directly.
        call.enqueue(new retrofit2.Callback<List<JobListing>>() {

            @Override
            public void onResponse(Call<List<JobListing>> call, Response<List<JobListing>> response) {

                try {

                    List<JobListing> datas = response.body();

                    // Cleared before the branch, so repeated taps never add to the previous list
                    // and a non-matching response still leaves it empty.
                    adResponses.clear();
                    // Only the first element's message decides the branch. A null body or an empty
                    // list throws here and ends in the catch below, which logs and tells the user.
                    if (datas.get(0).getMessage().equals("You have already responded on this job")){
                        Toast.makeText(Detail_Map.this, datas.get(0).getMessage(), Toast.LENGTH_SHORT).show();

                    }else if (datas.get(0).getMessage().equals("result found")){
                        // Copies every returned listing, including the first one that carried
                        // "result found", into adResponses.
                        for (int i = 0; i < datas.size(); i++) {

                            JobListing listings = datas.get(i);
                            adResponses.add(listings);
                        }
                        // Response_Boost receives the ad id, the role "seeker" and the copied list
                        // under the key "data_list" in one bundle.
                        Intent responseIntent = new Intent(Detail_Map.this, Response_Boost.class);
                        responseIntent.putExtra("ad_id", adId);
                        responseIntent.putExtra("who","seeker");
                        Bundle boost_list = new Bundle();
                        boost_list.putSerializable("data_list", (Serializable) adResponses);
                        responseIntent.putExtras(boost_list);
                        startActivity(responseIntent);

                    }else if (datas.get(0).getMessage().equals("No result found"))
                    {
                        Toast.makeText(getApplicationContext(), "You have successfully applied" , Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e){
                    Log.i("taglist","error: " + e.toString());
                    Toast.makeText(Detail_Map.this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();

                }

            }

            // Network or conversion failures are only logged; unlike the error path in onResponse,
            // no toast reaches the user.
            @Override
            public void onFailure(Call<List<JobListing>> call, Throwable t) {
                Log.i("taglist","fail: " + t.toString());
                call.cancel();
            }
        });
    }
    /**
     * check response count and send message,inform app
     *
     * @param adId2 adId
     * @param mainUrl1 mainUrl
     * @param suffixUrl1 suffixUrl
     * @param selection selection
     */
    private void performContactAction(final String adId2, final String selection,final String mainUrl1,final String suffixUrl1) {
        // The request tag is "tag_json_arry" although the variable name says obj. The URL carries
        // only the user's email, not the ad id, so the check is per user rather than per ad.
        String tag_json_obj = "tag_json_arry";
        String endpoints = getString(R.string.check_user_response_count);
        String urls = mainUrl1+endpoints+suffixUrl1+"email="+Uri.encode(userEmail);
        JsonArrayRequest jsonReq = new JsonArrayRequest(urls,
                new com.android.volley.Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Each element is handled on its own, so an array with two "Ok"
                            // elements would run the chosen action twice.
                            for(int i = 0; i<response.length();i++) {
                                responseJson = response.getJSONObject(i);
                                if (responseJson.optString("message").equals("Ok"))
                                {
                                    if (selection.equals("call"))
                                    {
                                        tracker.send(new HitBuilders.EventBuilder().setCategory("Detail Page").setAction("Map Call").build());
                                        // The stored number gets the "+91" country prefix, so a
                                        // number "9876543210" becomes "tel:+919876543210".
                                        // ACTION_CALL dials directly instead of opening the
                                        // dialer.
                                        String uri = "tel:" + "+91"+phoneNumber;
                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                        intent.setData(Uri.parse(uri));
                                        int phoneCallPermission = android.support.v4.app.ActivityCompat.checkSelfPermission(Detail_Map.this, Manifest.permission.CALL_PHONE);
                                        // Without CALL_PHONE permission the listener returns at
                                        // once: no call, no response record, no message, and any
                                        // later array elements are skipped. No permission request
                                        // is made here.
                                        if (phoneCallPermission != PackageManager.PERMISSION_GRANTED) {
                                            return;
                                        }else {
                                            startActivity(intent);
                                            // The response record is posted only after the call
                                            // intent starts. The two arguments become
                                            // postResponse's mainUrl1 and suffixUrl1.
                                            new ResponseTask().execute(mainUrl1,suffixUrl1);
                                        }

                                    }else if (selection.equals("sms"))
                                    {
                                        // SMS and email both end in fetchResponseAds with the same
                                        // arguments; only the analytics action label differs.
                                        tracker.send(new HitBuilders.EventBuilder().setCategory("Detail Page").setAction(" Map SMS").build());

                                        fetchResponseAds(mainUrl1,suffixUrl1,adId2);
                                    }else if (selection.equals("email")){
                                        tracker.send(new HitBuilders.EventBuilder().setCategory("Detail Page").setAction(" Map Email").build());

                                        fetchResponseAds(mainUrl1,suffixUrl1,adId2);
                                    }

                                }else {

                                    // A message other than "Ok" from the server is shown to the
                                    // user as it is, in a long, horizontally centred toast.
                                    Toast toast = Toast.makeText(Detail_Map.this, responseJson.optString("message"), Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                                    toast.show();

                                }
                            }
                        } catch (Exception e) {
                            // Covers JSON access errors and any runtime exception from the actions
                            // above, such as a null phone number or tracker.
                            Toast.makeText(Detail_Map.this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Detail_Map.this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
            }
        });
        // Volley runs the request through the application's shared queue, and both listeners are
        // called after it completes.
        ApplicationSingleton.getInstance().addRequestWithTag(jsonReq, tag_json_obj);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_map_activity);

        // [START shared_tracker]
        // Obtain the shared Tracker instance.
        ApplicationSingleton application = (ApplicationSingleton) getApplication();
        // The tracker must exist before any click listener below fires, since every handler sends
        // an event through it.
        tracker = application.getTracker(ApplicationSingleton.TrackerType.APP_TRACKER);
        // [END shared_tracker]
        // [START send_hit]
        tracker.setScreenName("Detail_Map");
        tracker.send(new HitBuilders.AppViewBuilder().build());
        tracker.enableAdvertisingIdCollection(true);
        // [END send_hit]
        UrlProvider urlFetchUrls = new UrlProvider();
        // baseUrl and urlSuffix go to every network call in this activity, in the argument order
        // that each method expects.
        baseUrl = urlFetchUrls.getBaseUrl();
        urlSuffix = urlFetchUrls.getEndpointUrl();
        // The saved user email identifies the user in all requests: the count check, the
        // response-ads query and the response post.
        userEmail = EmailPrefs.getSavedEmail(getApplicationContext());



        routeLayout = (LinearLayout) findViewById(R.id.route);
        messageLayout = (LinearLayout) findViewById(R.id.message);
        downLayout = (LinearLayout) findViewById(R.id.down);
        meLayout = (LinearLayout) findViewById(R.id.meb);
        upLayout = (LinearLayout) findViewById(R.id.up);
        mcbLayout = (LinearLayout) findViewById(R.id.mcb);
        mvbLayout = (LinearLayout) findViewById(R.id.mvb);
        fullELayout = (LinearLayout) findViewById(R.id.full_e);
        fullVLayout = (LinearLayout) findViewById(R.id.full_v);


        callButton = (Button) findViewById(R.id.call_button);
        msgButton = (Button) findViewById(R.id.msg);
        fullEButton = (Button) findViewById(R.id.full_eb);
        mapEmailButton = (Button) findViewById(R.id.map_email_button);
        fullVButton = (Button) findViewById(R.id.full_vb);
        mapVisitButton= (Button) findViewById(R.id.map_visit_button);

        Intent getIntent = getIntent();

        Bundle extras = getIntent.getExtras();
        // getDouble returns 0.0 for a missing key, so an ad without coordinates is placed at 0,0.
        latitude = getIntent.getExtras().getDouble("lat");
        distanceKm = extras.getInt("diskm");
        longitude = getIntent.getExtras().getDouble("long");
        phoneNumber = extras.getString("number");
        addressLine1 = extras.getString("add1");
        locality = extras.getString("locality");
        city = extras.getString("city");
        state = extras.getString("state");
        country = extras.getString("country");

        // These text forms of the coordinates, not the doubles, decide whether the location is
        // treated as unknown.
        latitudeText = extras.getString("latitu");
        longitudeText = extras.getString("longitu");

        adId = extras.getString("ad_id");
        adTitle = extras.getString("title");
        adEmail = extras.getString("email");
        feedUrl = extras.getString("feedurl");

        TextView distanceText = (TextView)findViewById(R.id.title);
        // The location counts as unknown only when both texts are "0.0" or both are "Unknown". A
        // mixed pair such as "0.0" with "Unknown" falls into the known-location branch below.
        if ((latitudeText.equals("0.0") && longitudeText.equals("0.0"))||
                (latitudeText.equals("Unknown")&& longitudeText.equals("Unknown"))) {
            distanceText.setText("");
            // With no phone the email or web-apply section replaces the lower bar. With a phone,
            // the SMS section replaces the route section, because there is nothing to route to.
            if (phoneNumber.equals("null")) {
                downLayout.setVisibility(View.GONE);
                upLayout.setVisibility(View.VISIBLE);
                // With no feed URL the user applies by email through the response-count check.
                // With a feed URL the email section is hidden and the visit button opens the feed
                // instead.
                if (feedUrl.equals("null"))
                {

                    fullEButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Toast toast = Toast.makeText(getApplicationContext(), "please wait..", Toast.LENGTH_LONG);
                            toast.show();
                            performContactAction(adId,"email",baseUrl,urlSuffix);

                        }
                    });
                }else {
                    fullELayout.setVisibility(View.GONE);
                    fullVButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            tracker.send(new HitBuilders.EventBuilder().setCategory("Detail Page").setAction(" Map Apply").build());

                            // The count post runs in the background while the web view opens at
                            // once; the page never waits for it and ignores its result.
                            new AdCountTask().execute(baseUrl,urlSuffix);
                            Intent sendUrl = new Intent(Detail_Map.this,Url_Webview.class);
                            sendUrl.putExtra("myurl", feedUrl);
                            startActivity(sendUrl);


                        }
                    });
                }


            } else {
                routeLayout.setVisibility(View.GONE);
                messageLayout.setVisibility(View.VISIBLE);


                msgButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Toast toast = Toast.makeText(getApplicationContext(), "please wait..", Toast.LENGTH_LONG);
                        toast.show();
                        performContactAction(adId,"sms",baseUrl,urlSuffix);

                    }
                });

            }
        }
        else {
            // Known location, no phone: the call section is hidden and either the email button (no
            // feed URL) or the visit button (feed URL) is shown, each with the distance text.
            if (phoneNumber.equals("null")) {
                mcbLayout.setVisibility(View.GONE);
                if (feedUrl.equals("null"))
                {
                    meLayout.setVisibility(View.VISIBLE);

                    mapEmailButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Toast toast = Toast.makeText(getApplicationContext(), "please wait..", Toast.LENGTH_LONG);
                            toast.show();
                            performContactAction(adId,"email",baseUrl,urlSuffix);
                        }
                    });
                    // The same three-way distance text appears three times in onCreate. A change
                    // to the thresholds must be made in every copy.
                    if (distanceKm == 0) {
                        distanceText.setText("few meters from you");
                    } else if (distanceKm > 100) {
                        distanceText.setText("");
                    } else {
                        distanceText.setText(distanceKm + " kms from you");
                    }

                }else {
                    mvbLayout.setVisibility(View.VISIBLE);
                    mapVisitButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            tracker.send(new HitBuilders.EventBuilder().setCategory("Detail Page").setAction("Map Apply").build());

                            new AdCountTask().execute(baseUrl,urlSuffix);
                            Intent sendUrl = new Intent(Detail_Map.this, Url_Webview.class);
                            sendUrl.putExtra("myurl", feedUrl);
                            startActivity(sendUrl);
                        }
                    });
                    if (distanceKm == 0) {
                        distanceText.setText("few meters from you");
                    } else if (distanceKm > 100) {
                        distanceText.setText("");
                    } else {
                        distanceText.setText(distanceKm + " kms from you");
                    }
                }


            } else {
                // With a phone, the call button appears. Beyond 100 km the route section is
                // swapped for the SMS section, so the user is offered a message rather than a
                // route.
                callButton.setVisibility(View.VISIBLE);
                meLayout.setVisibility(View.GONE);

                if (distanceKm == 0) {

                    distanceText.setText("few meters from you");
                } else if (distanceKm > 100) {
                    distanceText.setText("");
                    routeLayout.setVisibility(View.GONE);
                    messageLayout.setVisibility(View.VISIBLE);

                    msgButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Toast toast = Toast.makeText(getApplicationContext(), "please wait..", Toast.LENGTH_LONG);
                            toast.show();
                            performContactAction(adId,"sms",baseUrl,urlSuffix);
                        }
                    });

                }else {
                    distanceText.setText(distanceKm + " kms from you");
                }
            }
        }
        // Back Button Action
        ImageView back = (ImageView) findViewById(R.id.go_back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder().setCategory("Detail Page").setAction("Map Back").build());

                finish();
            }
        });



        // Set in every branch. Whether the user can tap it depends only on the visibility chosen
        // above.
        callButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                performContactAction(adId,"call",baseUrl,urlSuffix);

            }
        });

        /*
         * Ad location from the intent, current location from the location service
         */
        _adLatLng = new LatLng(latitude, longitude);
        // Creating LocationService refreshes its static latitude and longitude, which the next
        // statement reads. The order of these two statements matters.
        _locationHelper = new LocationService(getApplicationContext());
        // The current location comes from LocationService's static fields, which the instance
        // above has just refreshed. The doubles are copied into the LatLng now.
        _currentLatLng = new LatLng(LocationService.latitude
                , LocationService.longitude);


        final Button btnRoute = (Button) findViewById(R.id.route_btn);





        // The route button needs a current location. Without one it is hidden, and the call
        // section is stretched to full width to take its space.
        if (_locationHelper.canGetLocation()) {

            btnRoute.setVisibility(View.VISIBLE);
        } else {

            btnRoute.setVisibility(View.GONE);
            LinearLayout.LayoutParams cparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mcbLayout.setLayoutParams(cparams);
        }
        /**
         * Initialize other mapping variables
         */
        _directionsHelper = new DirectionsParser();


        // Uses the fragment's synchronous getMap; every later _map call assumes it returned a map.
        _map = ((MapFragment) getFragmentManager().findFragmentById(R.id.fmap))
                .getMap();

        /**
         * Create the markers, add the ad marker to the map and zoom into it
         */
        _hereMarker = new MarkerOptions().position(_currentLatLng)
                .title("Here you are");
        // The address line is used only when present. For example, "12 Main St, Andheri, Mumbai,
        // India" versus "Andheri, Mumbai, India". A null locality, city or country appears as the
        // text "null".
        if (addressLine1==null) {
            _adMarker = new MarkerOptions().position(_adLatLng).title(locality + ", " + city +", " +country);
        }else {
            _adMarker = new MarkerOptions().position(_adLatLng).title(addressLine1 + ", " + locality + ", " + city +", " + country);
        }
        _map.addMarker(_adMarker);


        // Both animations target the same point at zoom 14, because _adLatLng was built from these
        // same static coordinates. The second one supersedes the first.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(latitude, longitude))      // Sets the center of the map to the ad location
                .zoom(14)                   // Sets the zoom
                .build();
        _map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        CameraPosition cameraPosition2 = new CameraPosition.Builder()
                .target(_adLatLng)      // Sets the center of the map to the ad location
                .zoom(14)                   // Sets the zoom
                .build();
        _map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition2));


        // Enables the on-screen zoom buttons and all gestures (pan, zoom, tilt, rotate).
        _map.getUiSettings().setZoomControlsEnabled(true);
        _map.getUiSettings().setAllGesturesEnabled(true);
        /**
         * Route button: send a hit to the GA server and compute the route
         * in the background
         */
        btnRoute.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tracker.send(new HitBuilders.EventBuilder().setCategory("Detail Page").setAction("Map Route").build());

                        /*
                         * Pass the source and destination lat lng and async
						 * task takes care of the rest
						 */

                new RouteTask().execute();
            }


        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    class RouteTask extends AsyncTask<String, Void, String> {
        /**
         * Starts empty, so the success check in onPostExecute fails if doInBackground threw before
         * assigning it.
         */
        String _status = "";

        @Override
        protected void onPreExecute() {
        }


        @Override
        protected String doInBackground(String... params) {
            // The origin is the current location and the destination is the ad, in driving mode.
            // _status becomes "Success" whenever this call returns, whatever document it gives
            // back, so the check in onPostExecute only fails if this line throws.
            _routeDocument = _directionsHelper.fetchDirectionsDocument(
                    _currentLatLng, _adLatLng, "driving");
            _status = "Success";
            return _status;
        }

        @Override
        protected void onPostExecute(String result) {
            /**
             * If the route loaded, parse the steps from the document and draw
             * them together with both markers
             */
            _map.clear();
            // A NullPointerException, for example from a null document or points list, is
            // swallowed. In that case the map stays cleared, with no markers and no route.
            try {

                if (_status.equalsIgnoreCase("Success")) {
                    ArrayList<LatLng> points = _directionsHelper.parseSteps(_routeDocument);
                    // A 5-pixel light-blue line; parseColor turns the hex text into an ARGB int.
                    PolylineOptions polyline = new PolylineOptions().width(5).color(Color.parseColor("#6699ff"));
                    /**
                     * Add all the points in the route to the polyline
                     */
                    for (int i = 0; i < points.size(); i++) {
                        polyline.add(points.get(i));
                    }
                    // After a route loads, the camera moves to the user's position rather than the
                    // ad, so the start of the route is in view.
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(_currentLatLng)      // Sets the center of the map to current location
                            .zoom(14)                   // Sets the zoom
                            .build();
                    _map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    _map.addPolyline(polyline);
                    _map.addMarker(_hereMarker);
                    _map.addMarker(_adMarker);
                }
            } catch (NullPointerException e) {

            }

        }
    }



    /**
     * The chain is doInBackground to runPostResponse to postResponse(params[0], params[1]), so
     * execute must get the base URL and the suffix in that order. The String result reaches
     * onPostExecute and is not used.
     */
    private class ResponseTask extends AsyncTask<String, Integer, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String runPostResponse(String... parameters) {
            return postResponse(parameters[0],parameters[1]);

        }

        protected void onPostResponseResult(String result) {
            // Calls AsyncTask's own onPostExecute, which does nothing, so the posted result is
            // discarded.
            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(String... params) {
            return runPostResponse(params);
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            onProgressValues(values);
        }

        @Override
        protected void onPostExecute(String result) {
            onPostResponseResult(result);

        }

        protected void onProgressValues(Integer... values) {
        }

        /**
         * Posts one response record and returns the body on HTTP 200, otherwise a status message
         * or the exception text. It never throws IOException or ClientProtocolException to the
         * caller. It runs on the task's worker thread, because the call blocks.
         */
        String postResponse(String mainUrl1,String suffixUrl1) {
            String result = "";


            // 1. create HttpClient

            HttpClient httpclient = new DefaultHttpClient();

            // 2. make POST request to the given URL

            String jobresponseEndPoint = getString(R.string.jobs_response_live);
            // Every "?" in the suffix is removed, so a suffix "?k=v&" becomes "k=v&" when appended
            // to the endpoint path.
            HttpPost httpPost = new HttpPost(mainUrl1+jobresponseEndPoint+ suffixUrl1.replace("?",""));


            // 3. build the multipart body
            try {

                ProgressMultipartEntity.ProgressListener uploadListener = new ProgressMultipartEntity.ProgressListener() {
                    @Override
                    public void onProgress(long bytesWritten) {

                    }

                };
                ProgressMultipartEntity multipartContent = new ProgressMultipartEntity(uploadListener);

                // Four multipart form fields: the ad id and user email from the activity fields,
                // plus fixed source and type codes as the endpoint expects.
                multipartContent.addPart("ad_id", new StringBody(adId));
                multipartContent.addPart("email", new StringBody(userEmail));
                multipartContent.addPart("response_source", new StringBody("4"));
                multipartContent.addPart("response_type", new StringBody("2"));
                httpPost.setEntity(multipartContent);


                // 4. Execute POST request to the given URL
                HttpResponse httpResponse = httpclient.execute(httpPost);

                // 5. read the response entity and status
                HttpEntity resultHttpEntity = httpResponse.getEntity();
                // Only 200 counts as success. Any other code, including another 2xx, produces the
                // error text with the number, such as "Error occurred! Http Status Code: 500".
                int statusCode = httpResponse.getStatusLine().getStatusCode();

                if(statusCode==200){
                    result = EntityUtils.toString(resultHttpEntity);
                }else{
                    result = "Error occurred! Http Status Code: "+statusCode;
                }

            } catch (ClientProtocolException e) {
                result = e.toString();

            } catch (IOException e) {
                result = e.toString();
            } finally {
                // Runs on success and failure alike, so the connections of this per-call client
                // are released every time.
                httpclient.getConnectionManager().shutdown();
            }

            return result;
        }

    

      
    }
    /**
     * Follows the same pattern as ResponseTask: doInBackground to runAdCount to
     * postAdCount(params[0], params[1]). The result is passed to AsyncTask's default onPostExecute
     * and not used.
     */
    private class AdCountTask extends AsyncTask<String, Void, String> {


        private String postAdCount(String mainUrl1, String suffixUrl1) {
            String result = "";

            // 1. create HttpClient

            HttpClient httpclient = new DefaultHttpClient();

            // 2. make POST request to the given URL


            String feedsCount = getString(R.string.feeds_ad_count);

            // The URL is built like postResponse's, with the feeds_ad_count endpoint and every "?"
            // removed from the suffix.
            HttpPost httpPost = new HttpPost(mainUrl1 + feedsCount + suffixUrl1.replace("?", ""));

            // 3. build the multipart body
            try {

                ProgressMultipartEntity.ProgressListener uploadListener = new ProgressMultipartEntity.ProgressListener() {
                    @Override
                    public void onProgress(long bytesWritten) {

                    }

                };
                ProgressMultipartEntity multipartContent = new ProgressMultipartEntity(uploadListener);

                // The only form field is the ad id; unlike the response post, the user email is
                // not sent.
                multipartContent.addPart("ad_id", new StringBody(adId));


                httpPost.setEntity(multipartContent);


                // 4. Execute POST request to the given URL
                HttpResponse httpResponse = httpclient.execute(httpPost);

                // 5. read the response entity and status
                HttpEntity resultHttpEntity = httpResponse.getEntity();
                int statusCode = httpResponse.getStatusLine().getStatusCode();

                // Only 200 returns the body. Other codes and exceptions come back as descriptive
                // strings, so the caller always gets a non-null String.
                if (statusCode == 200) {
                    result = EntityUtils.toString(resultHttpEntity);
                } else {
                    result = "Error occurred! Http Status Code: " + statusCode;
                }


            } catch (ClientProtocolException e) {
                result = e.toString();

            } catch (IOException e) {
                result = e.toString();
            } finally {
                // Shuts down this call's own client in every case, since each call creates a new
                // DefaultHttpClient.
                httpclient.getConnectionManager().shutdown();
            }
            return result;
        }


        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String runAdCount(String... parameters) {

            return postAdCount(parameters[0], parameters[1]);


        }

        protected void onAdCountResult(String result) {
            super.onPostExecute(result);


        }

        @Override
        protected String doInBackground(String... params) {
            return runAdCount(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onAdCountResult(result);
        }
    }




}
