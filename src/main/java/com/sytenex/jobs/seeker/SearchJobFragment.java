package com.sytenex.jobs.seeker;

import okhttp3.OkHttpClient;
import okhttp3.Interceptor;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytenex.jobs.Alert_Page;
import com.sytenex.jobs.CategoryFetcher;
import com.sytenex.jobs.EndlessScrollListener;
import com.sytenex.jobs.Home_Page;
import com.sytenex.jobs.Interface.ApiInterface;
import com.sytenex.jobs.LocationService;
import com.sytenex.jobs.Login_Page;
import com.sytenex.jobs.POJO.Cads;
import com.sytenex.jobs.ProgressMultipartEntity;
import com.sytenex.jobs.R;
import com.sytenex.jobs.UrlProvider;
import com.sytenex.jobs.seeker.create_profile.Seeker_Basic_Profile;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SearchJobFragment   extends Fragment {

    /**
     * Refreshed from the "SessionTable" preferences key isLoggedIn each time openProfile or
     * openAlerts runs, so it never holds an older login state across clicks.
     */
    boolean loggedIn;
    ImageView flashIcon;
    /**
     * Backing list for the shown JobAdapter. loadAds and loadSuggestedAds clear and refill it for
     * page 1, and loadMoreAds appends to it and then reports the inserted range to the adapter.
     */
    private List<Cads> ads = new ArrayList<>();
    /**
     * Holds one further page inside loadMoreAds. It is cleared at the start of every response
     * before the filtered items are collected.
     */
    private List<Cads> newAds = new ArrayList<>();


    // RecyclerView instances
    RecyclerView recyclerView;
    /**
     * Shared with the EndlessScrollListener, which uses it to notice when the list nears its end
     * and to ask for the next page.
     */
    LinearLayoutManager layoutManager;
    /**
     * Tapping choiceDistanceLayout opens the place picker and tapping choiceCategoryLayout opens
     * the category dialog. noResultLayout replaces the list when the server answers with a "No
     * result found" item.
     */
    LinearLayout choiceDistanceLayout, choiceCategoryLayout,noResultLayout;
    RelativeLayout recycleLayout;
    /**
     * Taken from the "cat_id" argument and written under the preference key cat_id. When the
     * argument is missing, String.valueOf turns null into the text "null", and that text is what
     * gets stored.
     */
    public String categoryId;
    // TextView instances
    TextView locationText, categoryText,headingText;


    // Adapter instances
    JobAdapter adapter;
    /**
     * Both page-1 loaders stop its spinner in onResponse and in onFailure, so a pull-to-refresh
     * never stays spinning after the request ends.
     */
    SwipeRefreshLayout refreshLayout;
    String pickedCategory, email;

    /**
     * listUrl holds the mode, "simple" or "filter", and selects both the refresh path and the
     * endpoint used by loadMoreAds. searchCity comes from the "Scity" argument, or from "Ncity" on
     * the notification path.
     */
    String listUrl,distance,searchCity;

    /**
     * city is the city that loadSuggestedAds sends. cityFilter is the city that loadMoreAds sends
     * in filter mode; loadAds computes cityFilter but sends locationName instead.
     */
    String city,cityFilter;
    /**
     * Hold the coordinates of the last picked place as text. Filter-mode loads read them back and
     * use them unless they are empty or "0.0".
     */
    TextView latText, longText;
    /**
     * Read from the "PlaceName" preference, with "" when that key is absent. It can also hold the
     * text "null" when a null city was stored, which is why the label code checks for both values.
     */
    public String savedPlaceName;
    /**
     * savedLatitude and savedLongitude stay null until a location has been stored. latitude and
     * longitude hold the coordinates of the most recent request, and every loaded ad is stamped
     * with them.
     */
    String catId, notificationCity, savedLatitude, savedLongitude, latitude, longitude, sortOrder, placeName;
    /**
     * manualLat and manualLong come from the "LatManual" and "LongManual" arguments and outrank
     * the saved coordinates. onActivityResult sets them to "" so that a picked place wins on later
     * loads.
     */
    String manualLat, manualLong,pageType,locationName,latInput,longInput;
    private LocationService locationTracker;

    // Place Picker Instances
    String[] latLngParts;
    Geocoder geocoder;
    /**
     * Filled by reverse geocoding in onActivityResult. When the lookup fails or finds nothing,
     * they keep their previous values.
     */
    List<Address> addresses = null;
    String addressLine, locality, adminArea, countryName;
    /**
     * currentCategory is read from the preference key cat_id and holds a category name, because
     * the dialog stores the picked name under that key. The loaders put the query string directly
     * after apiPath, while the AsyncTasks strip '?' from apiPath before they post.
     */
    public String currentCategory = null, baseUrl, apiPath;
    /**
     * Default preferences that hold cat_name_string (the comma-joined category names), "have
     * category" and CheckForProfile.
     */
    SharedPreferences prefs;

    /**
     * Coordinates of the last place chosen in the picker. They start at 0.0 and are overwritten on
     * each successful pick.
     */
    public Double placeLat=0.0, placeLng=0.0;
    String placeLabel;


    /**
     * Builds a new Retrofit instance and a new OkHttpClient on each call, so requests share
     * neither configuration nor connections. Retrofit rejects a base URL whose path does not end
     * in '/'. getCategoryAds receives the whole relative path, query string included.
     */
    private ApiInterface createApi(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
    }

    /**
     * Loads page pageNo from the filter endpoint and replaces the shown list. Coordinates are
     * chosen in this order: the saved ones when the label reads "My Location"; otherwise the
     * manual arguments; then latText unless it is empty or "0.0"; then the saved ones; and finally
     * 0.0. For example, with the label "Pune", no manual coordinates and latText "18.52", the
     * request sends latitude 18.52 and city "Pune".
     */
    private void loadAds(final int pageNo, final String baseUrl, final String apiPath) {
        // Show progress dialog to the user
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), null, null);
        ProgressBar progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyle);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(progressBar);
        progressDialog.setCancelable(false);
        progressDialog.show();
         /*Get category id from share preferences file, place name from its label*/
        locationName = locationText.getText().toString().trim();
        // Despite its key name, this holds the category name picked in the dialog or passed in the
        // arguments, and it defaults to "".
        catId = getActivity().getSharedPreferences("CatSharedValue", Context.MODE_PRIVATE).getString("cat_id", "");
        latInput =latText.getText().toString().trim();
        longInput =longText.getText().toString().trim();

        if(locationName != null && ! locationName.isEmpty()){
            cityFilter = locationName;
        } else {
            cityFilter = "";
        }

        // The label "My Location" is sent to the server as the city "Nearest", together with the
        // stored device coordinates.
        if (locationName.equals("My Location")) {
            locationName = "Nearest";
            // The coordinates fall back to "0.0","0.0" when none were stored. The latText branch
            // below treats "0.0" as unset in the same way.
            if ((savedLatitude == null && savedLongitude == null) || (savedLatitude == "Unknown" && savedLongitude == "Unknown")) {

                latitude = "0.0";
                longitude = "0.0";
            } else {
                latitude = savedLatitude;
                longitude = savedLongitude;
            }

        } else {
            // Coordinates from the arguments take precedence over the label's own coordinates, and
            // cityFilter is emptied whenever coordinates are used.
            if (manualLat != null && ! manualLat.isEmpty()) {
                latitude = manualLat;
                longitude = manualLong;

                cityFilter ="";

            } else if(latInput!=null && ! latInput.isEmpty() && !latInput.equals("0.0")) {
                latitude = latInput;
                longitude = longInput;

                cityFilter ="";
            } else {

                if ((savedLatitude == null && savedLongitude == null) || (savedLatitude == "Unknown" && savedLongitude == "Unknown")) {
                    latitude = "0.0";
                    longitude = "0.0";
                } else {
                    latitude = savedLatitude;
                    longitude = savedLongitude;
                }

            }
        }
            /* Create a Call instance for the filter endpoint */
            Call<List<Cads>> call;
            // Every value is passed through Uri.encode before it goes into the query. The distance
            // is fixed at 500 and the filter at Sort. pageNo is 1 from every caller in this class.
            call = createApi(baseUrl).getCategoryAds(getActivity().getString(R.string.jobs_filter_v23) + apiPath + "latitude=" + Uri.encode(latitude) + "&longitude=" + Uri.encode(longitude) + "&ad_category=" + Uri.encode(catId) + "&city=" + Uri.encode(locationName) + "&ad_filter=Sort&distance=500&page=" + pageNo+"&email="+Uri.encode(email));
            Log.i("tagurl_filter", baseUrl + getActivity().getString(R.string.jobs_filter_v23) + apiPath + "latitude=" + latitude + "&longitude=" + longitude + "&ad_category=" + catId + "&city=" + locationName + "&ad_filter=Sort&distance=500&page=" + pageNo+"&email="+email);

               /* Queue up our Call adding a Callback to execute once loaded */
            call.enqueue(new Callback<List<Cads>>() {
                @Override
                public void onResponse(Call<List<Cads>> call, Response<List<Cads>> response) {
                    try {
                    /* Successfully retrieved ads from server */
                        List<Cads> cadsList = response.body();
                        // The spinner and the dialog are closed before the body is read, so they
                        // also close when a null body leads to the catch below.
                        refreshLayout.setRefreshing(false);
                        progressDialog.dismiss();

                         /* Replace our global ad list with the loaded ads */
                        ads.clear();

                        // The server marks an empty result with an item whose message is "No
                        // result found". Visibility is set again for every item, so the last item
                        // decides what is shown. An item with a null message ends the loop in the
                        // catch, and the adapter is not replaced.
                        for(int i = 0;i<cadsList.size();i++){

                            if(cadsList.get(i).getMessage().equals("No result found"))
                            {
                                noResultLayout.setVisibility(View.VISIBLE);
                                recycleLayout.setVisibility(View.GONE);
                                headingText.setVisibility(View.GONE);

                            }
                            else
                            {
                                noResultLayout.setVisibility(View.GONE);
                                recycleLayout.setVisibility(View.VISIBLE);
                                // Each kept ad is stamped with the request's coordinates, its
                                // category and the current mode, so that the adapter and the
                                // screens it opens can reuse them.
                                Cads cads= cadsList.get(i);
                                cads.setLatit(latitude);
                                cads.setLongit(longitude);
                                cads.setCat_id(currentCategory);
                                cads.setListing_url(listUrl);

                                ads.add(cads);

                            }
                        }



                        /* Create a new instance of our ad adapter class passing in our fresh ad list */
                        adapter = new JobAdapter(getActivity(), ads,currentCategory,"0");
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } catch (NullPointerException e) {
                        // Reached when the body is null (Retrofit gives a null body for non-2xx
                        // replies), when an item has a null message, or when the fragment has
                        // already been detached.
                        e.printStackTrace();
                        if (adapter != null) adapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onFailure(Call<List<Cads>> call, Throwable t) {
                 /* Something went wrong fetching ads from server */
                    refreshLayout.setRefreshing(false);
                    progressDialog.dismiss();
                    // On a network failure the current list and adapter stay as they were; only
                    // the progress indicators are closed.
                    call.cancel();

                }
            });
        }

    /**
     * Loads page pageNo of the suggested-search endpoint and replaces the shown list. Unlike
     * loadAds, it takes the city from searchCity or the saved place name rather than from the
     * location label.
     */
    private void loadSuggestedAds(final String pageNo, final String baseUrl, final String apiPath) {
        // Show progress dialog to the user
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), null, null);
        ProgressBar progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyle);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(progressBar);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The city is searchCity when it is set, otherwise the saved place name. With neither set
        // it may be "" or "null".
        if (searchCity != null && ! searchCity.isEmpty()) {
            city = searchCity;
        } else {
            city = savedPlaceName;
        }
        // Coordinates passed in the arguments outrank the saved coordinates. When they are used,
        // the city is left empty, as in loadMoreAds.
        if ((savedLatitude == null && savedLongitude == null) || (savedLatitude == "Unknown" && savedLongitude == "Unknown")) {
            if (manualLat != null && ! manualLat.isEmpty()) {
                latitude = manualLat;
                longitude = manualLong;
                city = "";
            } else {
                latitude = "0.0";
                longitude = "0.0";
            }
        } else {
            if (manualLat != null && ! manualLat.isEmpty()) {
                latitude = manualLat;
                longitude = manualLong;
                city = "";
            } else {
                latitude = savedLatitude;
                longitude = savedLongitude;
            }
        }
        // A non-empty city zeroes the coordinates, so the server searches by name. For example,
        // with searchCity "Pune" and saved coordinates 18.5/73.8, the request sends city=Pune,
        // latitude=0.0 and longitude=0.0; when manual coordinates are present the city becomes ""
        // and they are kept.
        if ( city != null && ! city.isEmpty()  ) {

            latitude = "0.0";
            longitude = "0.0";

        }

        String catName = categoryText.getText().toString();

        if ( catName.equals("All Categories") ) {

            catName ="";

        }

        String locationCity = locationText.getText().toString();
        if ( locationCity.equals("All India") ) {

            locationCity ="";

        }

        Log.i("tagcity", locationCity);

        /* Create a Call instance for the suggested search endpoint */
        Call<List<Cads>> listCall;

            // The category sent is currentCategory, the value read from preferences in
            // onCreateView. Unlike the other parameters, the coordinates are not URL-encoded here.
            listCall = createApi(baseUrl).getCategoryAds(getActivity().getString(R.string.jobs_listing_sugg_search_v23) + apiPath +
                    "latitude=" + latitude + "&longitude=" + longitude + "&ad_category=" + Uri.encode(currentCategory) + "&city=" + Uri.encode(city) + "&page=" + pageNo+"&email="+Uri.encode(email));

            Log.i("tagurll", getActivity().getString(R.string.jobs_listing_sugg_search_v23) + apiPath +
                    "latitude=" + latitude + "&longitude=" + longitude + "&ad_category=" + currentCategory + "&city=" + city + "&page=" + pageNo+"&email="+email);

        /* Queue up our Call adding a Callback to execute once loaded */
        listCall.enqueue(new Callback<List<Cads>>() {
            @Override
            public void onResponse(Call<List<Cads>> call, Response<List<Cads>> response) {
                try {
                    /* Successfully retrieved ads from server */
                    List<Cads> cadsList = response.body();
                    refreshLayout.setRefreshing(false);
                    progressDialog.dismiss();

                         /* Replace our global ad list with the loaded ads */
                    ads.clear();

                        // Same marker handling as in loadAds, except that headingText is not
                        // hidden when nothing is found.
                        for (int i = 0; i < cadsList.size(); i++) {

                            if (cadsList.get(i).getMessage().equals("No result found")) {
                                noResultLayout.setVisibility(View.VISIBLE);
                                recycleLayout.setVisibility(View.GONE);
                            } else {
                                noResultLayout.setVisibility(View.GONE);
                                recycleLayout.setVisibility(View.VISIBLE);
                                Cads cads = cadsList.get(i);
                                cads.setLatit(latitude);
                                cads.setLongit(longitude);
                                cads.setCat_id(currentCategory);
                                cads.setListing_url(listUrl);

                                ads.add(cads);

                            }
                        }

                    /* Create a new instance of our ad adapter class passing in our fresh ad list */
                    adapter = new JobAdapter(getActivity(), ads,currentCategory,"0");


                    recyclerView.setAdapter(adapter);

                    adapter.notifyDataSetChanged();

                } catch (NullPointerException e) {
                    // The list is left unchanged and the current adapter is re-notified, as in
                    // loadAds.
                    e.printStackTrace();
                    if (adapter != null) adapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onFailure(Call<List<Cads>> call, Throwable t) {
                 /* Something went wrong fetching ads from server */
                refreshLayout.setRefreshing(false);
                progressDialog.dismiss();
                call.cancel();

            }
        });

    }

    /**
     * Appends page pageNo below the current items, in the mode given by the listUrl field. No
     * dialog or spinner is shown. In simple mode the city label is sent, with "All India" sent as
     * "". In filter mode cityFilter is sent along with the label's coordinates.
     */
    private void loadMoreAds(final int pageNo, final String baseUrl, final String API_PATH) {
        /* Create an instance of our ApiInterface base url */

        ApiInterface apiInterface;
        apiInterface = createApi(baseUrl);
        /* Create a Call instance for the next page */
        Call<List<Cads>> listCall;
        // Unlike loadSuggestedAds, there is no fallback to the saved place name when searchCity is
        // empty.
        if (searchCity != null && ! searchCity.isEmpty()) {
            city = searchCity;
        } else {
            city = "";
        }
        // Same coordinate precedence as loadSuggestedAds: using argument coordinates leaves the
        // city empty.
        if (listUrl.equals("simple")) {
            if ((savedLatitude == null && savedLongitude == null) || (savedLatitude == "Unknown" && savedLongitude == "Unknown")) {
                if (manualLat != null && ! manualLat.isEmpty()) {
                    latitude = manualLat;
                    longitude = manualLong;
                    city = "";
                } else {
                    latitude = "0.0";
                    longitude = "0.0";
                }
            } else {
                if (manualLat != null && ! manualLat.isEmpty()) {
                    latitude = manualLat;
                    longitude = manualLong;
                    city = "";
                } else {
                    latitude = savedLatitude;
                    longitude = savedLongitude;
                }
            }
            // Here city is not sent at all; it only decides whether the coordinates are zeroed.
            // The location label is what goes into the query.
            if ( city != null && ! city.isEmpty()  ) {

                latitude = "0.0";
                longitude = "0.0";

            }

            String catName = categoryText.getText().toString();

            if ( catName.equals("All Categories") ) {

                catName ="";

            }

            String locationCity = locationText.getText().toString();
            if ( locationCity.equals("All India") ) {
                locationCity ="";
            }
            listCall = apiInterface.getCategoryAds(getActivity().getString(R.string.jobs_listing_sugg_search_v23)
                    + API_PATH + "latitude=" + latitude + "&longitude=" + longitude + "&ad_category=" + Uri.encode(currentCategory) + "&city=" + Uri.encode(locationCity) + "&page=" + pageNo+"&email="+Uri.encode(email));
            Log.e("tagurll", getActivity().getString(R.string.jobs_listing_sugg_search_v23) + API_PATH + "latitude=" + latitude + "&longitude=" + longitude + "&ad_category=" + currentCategory + "&city=" + locationCity + "&page=" + pageNo+"&email="+email);
        } else {
            // Filter mode reads the place and the category from the labels; loadAds reads the
            // category from preferences.
            locationName = locationText.getText().toString().trim();
            // The category comes from the label text, so "All Categories" is sent as it stands
            // when nothing was picked.
            catId = categoryText.getText().toString().trim();
            latInput =latText.getText().toString().trim();
            longInput =longText.getText().toString().trim();
            if(locationName != null && ! locationName.isEmpty()){
                cityFilter = locationName;
            } else {
                cityFilter ="";
            }

            if (locationName.equals("My Location")) {
                locationName = "Nearest";
                if ((savedLatitude == null && savedLongitude == null) || (savedLatitude == "Unknown" && savedLongitude == "Unknown")) {

                    latitude = "0.0";
                    longitude = "0.0";

                } else {

                    latitude = savedLatitude;
                    longitude = savedLongitude;
                }
            } else {
                if (manualLat != null && ! manualLat.isEmpty()) {
                    latitude = manualLat;
                    longitude = manualLong;
                    cityFilter ="";
                } else if(latInput!=null && ! latInput.isEmpty() && !latInput.equals("0.0")){
                    latitude = latInput;
                    longitude = longInput;
                    cityFilter ="";

                } else {
                    if ((savedLatitude == null && savedLongitude == null) || (savedLatitude == "Unknown" && savedLongitude == "Unknown")) {
                        latitude = "0.0";
                        longitude = "0.0";

                    } else {

                        latitude = savedLatitude;
                        longitude = savedLongitude;
                    }

                }
            }
            // Unlike loadAds, this filter request has no ad_filter parameter, and its city is
            // cityFilter, which is empty whenever coordinates were chosen.
            listCall = apiInterface.getCategoryAds(getActivity().getString(R.string.jobs_filter_v23) + API_PATH + "latitude=" + latitude + "&longitude=" + longitude + "&ad_category=" + Uri.encode(catId) + "&city=" + Uri.encode(cityFilter) + "&distance=500" + "&page=" + pageNo+"&email="+Uri.encode(email));

        }

            /* Queue up our Call adding a Callback to execute once loaded */
        listCall.enqueue(new Callback<List<Cads>>() {
            @Override
            public void onResponse(Call<List<Cads>> call, Response<List<Cads>> response) {

                try {
                     /* Successfully retrieved ads from server */
                    List<Cads> cadsList = response.body();

                    // Collects only real ads; "No result found" items are dropped without touching
                    // any layout. A page past the end therefore adds nothing.
                    newAds.clear();
                    for (int i = 0; i < cadsList.size(); i++) {

                        if (!cadsList.get(i).getMessage().equals("No result found")) {


                            Cads cads= cadsList.get(i);
                            cads.setLatit(latitude);
                            cads.setLongit(longitude);


                            newAds.add(cads);
                        }

                    }

                    /* Update recycler view with freshly loaded ads */
                    int curSize = adapter.getItemCount();
                    // adapter.getItemCount() is read before ads grows. If no adapter exists
                    // yet, the NullPointerException is caught and the page is dropped.
                    ads.addAll(newAds);
                    // Reports only the new tail. For example, with 20 items shown and 10 added,
                    // the range inserted starts at 20 and counts 10.
                    adapter.notifyItemRangeInserted(curSize, adapter.getItemCount() - curSize);
                } catch (NullPointerException e) {

                }
            }

            @Override
            public void onFailure(Call<List<Cads>> call, Throwable t) {
                 /* Something went wrong fetching ads from server */
                call.cancel();

            }
        });

    }

    /**
     * Opens the place-autocomplete overlay limited to regions, using request code 11, which
     * onActivityResult checks. A repairable Play Services error shows the system error dialog; an
     * unavailable service shows a toast instead.
     */
    private void openPlacePicker() {

        try {
            AutocompleteFilter filter = new AutocompleteFilter.Builder().setTypeFilter(AutocompleteFilter.TYPE_FILTER_REGIONS).build();
            Intent intent =
                    new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY).setFilter(filter)
                            .build(getActivity());
            startActivityForResult(intent, 11);
        } catch (GooglePlayServicesRepairableException e) {
            GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), e.getConnectionStatusCode(), 0 /* requestCode */).show();

        } catch (GooglePlayServicesNotAvailableException e) {
            String message = "Google Play Services is not available: " + GoogleApiAvailability.getInstance().getErrorString(e.errorCode);
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();


        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The superclass handler runs first so that other request codes still reach it.
        super.onActivityResult(requestCode, resultCode, data);

        try {
            /*Place picker result set by manual*/
            if (requestCode == 11) {
                // Cancelling the picker returns a code other than RESULT_OK, and then nothing is
                // changed.
                if (resultCode == Activity.RESULT_OK) {
                    Place place = PlaceAutocomplete.getPlace(getActivity(), data);
                    geocoder = new Geocoder(getActivity(), Locale.getDefault());

                    StringBuilder stBuilder = new StringBuilder();
                    stBuilder.append("" + place.getName());
                    stBuilder.append("\n" + place.getId());
                    stBuilder.append("\n" + place.getLatLng().toString());
                    stBuilder.append("\n" + place.getAddress());
                    stBuilder.append("\n" + place.getPlaceTypes());
                    stBuilder.append("\n" + place.getLocale());
                    stBuilder.append("\n" + place.getAttributions());

                    // LatLng.toString() has the form "lat/lng: (18.52,73.85)". Splitting at the
                    // comma gives "lat/lng: (18.52" and "73.85)", and removing the prefix and the
                    // closing parenthesis leaves two parseable numbers.
                    latLngParts = place.getLatLng().toString().split(",");
                    placeLat = Double.parseDouble(latLngParts[0].replace("lat/lng: (", ""));
                    placeLng = Double.parseDouble(latLngParts[1].replace(")", ""));


                    try {
                        // Asks for at most one address. An empty result raises
                        // IndexOutOfBoundsException at get(0), and that exception is caught
                        // together with I/O failures.
                        addresses = geocoder.getFromLocation(placeLat, placeLng, 1);


                        addressLine = addresses.get(0).getAddressLine(1);

                        locality = addresses.get(0).getLocality();

                        adminArea = addresses.get(0).getAdminArea();

                        countryName = addresses.get(0).getCountryName();
                    } catch (IOException | IndexOutOfBoundsException e) {
                    }


                    placeLabel = "" + place.getName();
                    // The city's categories are fetched in the background while loadAds below
                    // runs. The category label may therefore reset to "All Categories" after the
                    // list has loaded.
                    new CategoryListTask().execute(baseUrl, apiPath, placeLabel);


                    /*Store place name in share preference file*/
                    SharedPreferences.Editor saveEdit = getActivity().getSharedPreferences("CatSharedValue", Context.MODE_PRIVATE).edit();
                    saveEdit.putString("PlaceName", String.valueOf(place.getName()));
                    saveEdit.putString("latitude", String.valueOf(placeLat));
                    saveEdit.putString("longitude", String.valueOf(placeLng));
                    saveEdit.putString("Sharevalues", String.valueOf("yes"));
                    saveEdit.commit();

                    /*If location changed update latitude,longitude in editText view*/
                    try {

                        // Filter-mode loads read these labels back as their coordinates.
                        latText.setText(placeLat.toString());
                        longText.setText(placeLng.toString());

                    } catch (NullPointerException e) {

                    }

                    locationText.setText(placeLabel);
                    // The "filter" mode is persisted because swipe refresh reads the mode from
                    // preferences rather than from the field.
                    SharedPreferences.Editor PlaceEdit = getActivity().getSharedPreferences("ListUrl", Context.MODE_PRIVATE).edit();
                    PlaceEdit.putString("list_url", "filter");
                    PlaceEdit.commit();
                    listUrl= "filter";

                    // Manual coordinates would outrank the labels in loadAds, so they are cleared
                    // first.
                    manualLat = "";
                    manualLong = "";
                    // This has to follow locationText.setText: loadAds reads the label, and a
                    // label other than "My Location" makes it use latText.
                    loadAds(1, baseUrl, apiPath);

                } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                    PlaceAutocomplete.getStatus(getActivity(), data);
                }
            }


        } catch (NullPointerException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout

        View rootView = inflater.inflate(R.layout.seeker_search_job, container, false);
        // cat_name_string is the comma-joined list written by CategoryListTask. It defaults to
        // "0", which splits into the single entry "0".
        prefs =  PreferenceManager.getDefaultSharedPreferences(getActivity());
        String string_category =  prefs.getString("cat_name_string", "0");
        // This array is captured once here by the refresh listener and the label code, so
        // categories fetched later do not change what containsCategory is checked against in this
        // view.
        String[] stringArray = string_category.split(",");
        locationTracker = new LocationService(getActivity());

        // Initialize default values
        UrlProvider urlProvider = new UrlProvider();
        // The load methods and both AsyncTasks all use these two values for every request.
        baseUrl = urlProvider.getBaseUrl();
        apiPath = urlProvider.getEndpointUrl();

        // Instantiate instances
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.emp_swipe_refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.emp_search_recycler_view);
        // setHasFixedSize tells RecyclerView that changes to the adapter's contents do not change
        // the view's own size.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        choiceDistanceLayout = (LinearLayout) rootView.findViewById(R.id.emp_cho_dis);
        choiceCategoryLayout = (LinearLayout) rootView.findViewById(R.id.emp_cho_cat);
        recycleLayout = (RelativeLayout) rootView.findViewById(R.id.emp_recycle);
        noResultLayout = (LinearLayout) rootView.findViewById(R.id.emp_no_r_f);
        locationText = (TextView) rootView.findViewById(R.id.emp_sel_loc);
        categoryText = (TextView) rootView.findViewById(R.id.emp_sel_cat);
        headingText = (TextView)rootView.findViewById(R.id.textView2);
        latText = (TextView) rootView.findViewById(R.id.GoogleLat);
        longText = (TextView) rootView.findViewById(R.id.GoogleLong);

        /*Make default location manual location*/

        savedPlaceName = getActivity().getSharedPreferences("CatSharedValue", Context.MODE_PRIVATE).getString("PlaceName", "");
        savedLatitude = getActivity().getSharedPreferences("CatSharedValue", Context.MODE_PRIVATE).getString("latitude", null);
        savedLongitude = getActivity().getSharedPreferences("CatSharedValue", Context.MODE_PRIVATE).getString("longitude", null);


        // On a first run, when no place has been stored yet, the device location is stored and
        // shown.
        if (!getActivity().getSharedPreferences("CatSharedValue", Context.MODE_PRIVATE).getString("Sharevalues", "").equals("yes")) {

            saveCurrentLocation();
        }

        // Get Category id from homepage activity




        email = getArguments().getString("email");

        categoryId = getArguments().getString("cat_id");
        /*By default put category in shared preferences file*/
        SharedPreferences.Editor categorySave = getActivity().getSharedPreferences("CatSharedValue", Context.MODE_PRIVATE).edit();
        categorySave.putString("cat_id", String.valueOf(categoryId));
        categorySave.commit();

        // Get listing url
        listUrl =getArguments().getString("list_url");

        currentCategory = getActivity().getSharedPreferences("CatSharedValue", Context.MODE_PRIVATE).getString("cat_id", "");


        try {
            manualLat = getArguments().getString("LatManual");
            manualLong = getArguments().getString("LongManual");
            searchCity = getArguments().getString("Scity");
        } catch (NullPointerException e) {

        }

        try {
            pageType = getArguments().getString("page");
        } catch (NullPointerException e) {

        }



        flashIcon = (ImageView)rootView.findViewById(R.id.flash);

        // Opens a full-screen menu with links to popular jobs, the profile and alerts.
        flashIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                // A half-transparent black background covers the screen behind the menu.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));

                dialog.setContentView(R.layout.home_popup);

                WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
                lWindowParams.copyFrom(dialog.getWindow().getAttributes());
                // The full-screen size is applied after show(), once the window exists.
                lWindowParams.width = WindowManager.LayoutParams.FILL_PARENT;
                lWindowParams.height = WindowManager.LayoutParams.FILL_PARENT;

                dialog.show();
                dialog.getWindow().setAttributes(lWindowParams);

                ImageView cancelicon = (ImageView) dialog.findViewById(R.id.cancel);
                LinearLayout getJobLay = (LinearLayout) dialog.findViewById(R.id.getjob);
                LinearLayout setAlertLay = (LinearLayout)dialog.findViewById(R.id.setalert);
                LinearLayout popJobsLay = (LinearLayout)dialog.findViewById(R.id.pop_jobs);
                TextView po_text = (TextView)dialog.findViewById(R.id.po_text);

                // CheckForProfile equal to "avail" means a profile already exists, so the entry
                // reads "My Profile"; otherwise it reads "Create Profile".
                if(prefs.getString("CheckForProfile", "0").equals("avail"))
                {


                    po_text.setText("My Profile");

                }
                else
                {

                    po_text.setText("Create Profile");

                }

                dialog.show();

                cancelicon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                popJobsLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // Returns to Home_Page and finishes the host activity, so back navigation
                        // does not return here.
                        Intent back_Intent = new Intent(getActivity(), Home_Page.class);
                        startActivity(back_Intent);

                        getActivity().finish();
                        dialog.dismiss();
                    }
                });
                getJobLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        openProfile();

                        dialog.dismiss();
                    }
                });

                setAlertLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        openAlerts();
                        dialog.dismiss();
                    }
                });
            }
        });


        /*If notification redirection then update category to database*/

        if (pageType != null && ! pageType.isEmpty() &&
                pageType.equals("notificationpage") ) {

            notificationCity = getArguments().getString("Ncity");
            searchCity = notificationCity;
            Log.i("tagcity", searchCity);
            /*Check for blank category list*/
            if (currentCategory != null && ! currentCategory.isEmpty()) {
                if (containsCategory(stringArray) == true) {
                    categoryText.setText(currentCategory);

                } else {
                    categoryText.setText("All Categories");
                }
            } else {
                categoryText.setText("All Categories");
            }

            if (!pageType.equals("") || !pageType.equals(null)) {

                // Removes the posted notification with id 0.
                NotificationManager mNotificationManager = (NotificationManager)
                        getActivity().getSystemService(getActivity().NOTIFICATION_SERVICE);

                mNotificationManager.cancel(0);


            }
            loadSuggestedAds("1", baseUrl, apiPath);
            // The task reads email, currentCategory and notificationCity from the fields, so these
            // must be set before it runs.
            new CityCategoryUpdateTask().execute(baseUrl, apiPath);


        }

        /*Swipe to refresh layout for fresh results*/
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Reads the persisted mode. A missing value gives "", which is not "simple", so
                // the filter endpoint is reloaded.
                listUrl = getActivity().getSharedPreferences("ListUrl", Context.MODE_PRIVATE).getString("list_url", "");

                try {
                    if (!listUrl.equals("simple")) {

                        loadAds(1, baseUrl, apiPath);

                    } else {
                        /*Check for blank category list*/
                        if (currentCategory != null && ! currentCategory.isEmpty() ) {
                            if (containsCategory(stringArray) == true) {
                                categoryText.setText(currentCategory);

                            } else {
                                categoryText.setText("All Categories");
                            }
                        } else {
                            categoryText.setText("All Categories");
                        }

                        loadSuggestedAds("1", baseUrl, apiPath);

                    }
                } catch (NullPointerException e) {

                }
            }
        });
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        /*Check for blank category list*/
        if (currentCategory != null && ! currentCategory.isEmpty()) {
            if (containsCategory(stringArray) == true) {
                categoryText.setText(currentCategory);

            } else {
                categoryText.setText("All Categories");
            }
        } else {
            categoryText.setText("All Categories");
        }

        // Both this block and the one below set the label; the searchCity check that follows then
        // overrides it when the notification or the arguments supplied a city.
        if ((savedLatitude == null && savedLongitude == null) || (savedLatitude == "Unknown" && savedLongitude == "Unknown")) {
            latitude = "0.0";
            longitude = "0.0";
            sortOrder = "Sort";
            // Both "" and the text "null" mean no usable place name, and "All India" is shown in
            // their place.
            if (savedPlaceName.isEmpty()) {
                locationText.setText("All India");
            } else if (savedPlaceName.equals("null")) {
                locationText.setText("All India");
            } else {

                CategoryFetcher categoryFetcher = new CategoryFetcher(getActivity(), savedPlaceName);
                locationText.setText(savedPlaceName);
            }
        } else {
            latitude = savedLatitude;
            longitude = savedLongitude;
            sortOrder = "Sort";
            if (savedPlaceName.isEmpty()) {
                locationText.setText("All India");
            } else if (savedPlaceName.equals("null")) {
                locationText.setText("All India");
            } else {

                CategoryFetcher categoryFetcher = new CategoryFetcher(getActivity(), savedPlaceName);
                locationText.setText(savedPlaceName);
            }
        }

        // A city from the arguments or a notification takes priority over the saved place in the
        // label.
        if (searchCity != null && ! searchCity.isEmpty()) {
            locationText.setText(searchCity);
        } else {
            if (savedPlaceName.isEmpty()) {
                locationText.setText("All India");
            } else if (savedPlaceName.equals("null")) {
                locationText.setText("All India");
            } else {

                CategoryFetcher categoryFetcher = new CategoryFetcher(getActivity(), savedPlaceName);
                locationText.setText(savedPlaceName);
            }
        }

        // Initial page 1 load in simple mode, whatever the list_url argument holds.
        loadSuggestedAds("1", baseUrl, apiPath);

        choiceDistanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openPlacePicker();

            }
        });

        choiceCategoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // "have category" is written as "true" or "false" by CategoryListTask; before any
                // fetch the default " " blocks the dialog.
                if (prefs.getString("have category", " ").equals("true")) {
                    showCategoryDialog();
                } else {
                    Toast.makeText(getActivity(), "No category available for this city", Toast.LENGTH_SHORT).show();
                }
            }
        });


        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {


                // The listener supplies the page number to request next; loadMoreAds appends that
                // page.
                loadMoreAds(page, baseUrl, apiPath);


            }
        });


        return  rootView;
    }


    /*Send the notified category and city of the user to the server*/
    private class CityCategoryUpdateTask extends AsyncTask<String, String, String> {
        String response;


        protected String doInBackground(String... params) {

            /*create a httpclient*/
            HttpClient httpClient = new DefaultHttpClient();
            /*create a httppost*/
            HttpPost httpPost = new HttpPost(params[0] + getActivity().getString(R.string.notification_activity_update) + params[1].replace("?", ""));

            try {
                /*MultipartEntity for key value pair for sending by post method*/
                ProgressMultipartEntity mEntity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {
                                                                          @Override
                                                                          public void onProgress(long progress) {

                                                                          }
                                                                      }
                );

                mEntity.addPart("email", new StringBody(email));
                mEntity.addPart("cat_name", new StringBody(currentCategory));
                mEntity.addPart("city_name", new StringBody(notificationCity));

                httpPost.setEntity(mEntity);
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();

                // Read content

                int statusCode = httpResponse.getStatusLine().getStatusCode();
                // A non-200 status or an exception is turned into a message string rather than
                // thrown, so doInBackground returns normally.
                if (statusCode == HttpStatus.SC_OK) {
                    response = EntityUtils.toString(httpEntity);
                } else {
                    response = "Error occurred! Http Status Code: "
                            + statusCode;

                }

            } catch (ClientProtocolException e) {
                response = e.toString();
            } catch (IOException e) {
                response = e.toString();
            } finally {
                // The client is created per call and shut down in finally, even after an
                // exception.
                httpClient.getConnectionManager().shutdown();
            }


            return response;


        }

        protected void onPostExecute(String response) {
            super.onPostExecute(response);


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }




    /*Checked category is available for notification or not*/

    public boolean containsCategory(String[] array) {
        // Trims each entry before an exact, case-sensitive comparison. For example, "IT, Sales"
        // splits into "IT" and " Sales", and " Sales" matches the category "Sales". A null
        // currentCategory never matches.
        boolean found = false;
        for (String item : array) {
            if (item.trim().equals(currentCategory)) {
                found = true;
                break;
            }
        }
        return found;
    }

    public void openProfile() {
        // Logged-in users go to their profile, or to profile creation when CheckForProfile is not
        // "avail". Everyone else is sent to Login_Page with secretid "9" and the current category.
        loggedIn = getActivity().getSharedPreferences("SessionTable", getActivity().MODE_PRIVATE).getBoolean("isLoggedIn", false);
        if (loggedIn) {


            if(prefs.getString("CheckForProfile", "0").equals("avail"))
            {

                Intent listActivity_Intent = new Intent(getActivity(), Own_detail.class);
                startActivity(listActivity_Intent);
            }
            else
            {
                Intent listActivity_Intent = new Intent(getActivity(), Seeker_Basic_Profile.class);
                listActivity_Intent.putExtra("BackSecret","Ca");
                listActivity_Intent.putExtra("category_name",currentCategory);
                startActivity(listActivity_Intent);

            }

        } else {


            Intent listActivity_Intent = new Intent(getActivity(), Login_Page.class);
            listActivity_Intent.putExtra("secretid","9");
            listActivity_Intent.putExtra("item",currentCategory);
            startActivity(listActivity_Intent);
        }
    }


   public void openAlerts() {
        // Logged-in users are sent to Alert_Page and the host activity is finished. Others go to
        // Login_Page with secretid "6".
        loggedIn = getActivity().getSharedPreferences("SessionTable", getActivity().MODE_PRIVATE).getBoolean("isLoggedIn", false);
        if (loggedIn) {

            Intent notify_Intent = new Intent(getActivity(), Alert_Page.class);
            notify_Intent.putExtra("secret","MA");
            // placeName is assigned only in saveCurrentLocation. When the location had already been
            // saved before this fragment was created, the saved place name is sent instead.
            notify_Intent.putExtra("al_city",placeName != null || savedPlaceName.equals("null") ? placeName : savedPlaceName);
            startActivity(notify_Intent);
            getActivity().finish();
        }
        else{
            // The NullPointerException is caught for the case where the fragment is no longer
            // attached to an activity.
            try {
                Intent alert_Intent = new Intent(getActivity(), Login_Page.class);
                alert_Intent.putExtra("secretid", "6");
                alert_Intent.putExtra("item", currentCategory);
                getActivity().startActivity(alert_Intent);
            }
            catch (NullPointerException ne)
            {

            }
        }



    }
    // Every request is sent with a desktop browser user agent
    private OkHttpClient createHttpClient() {
        // Reads and connects time out after 60 seconds each; each createApi call gets its own
        // client built here.
        return new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                        // header() replaces any User-agent already present on the request instead
                        // of adding a second one.
                        return chain.proceed(chain.request().newBuilder()
                                .header("User-agent", "Mozilla/5.0 (Windows NT 6.1; rv:16.0) Gecko/20100101 Firefox/16.0").build());
                    }
                })
                .build();
    }

    /*Alert dialog for category*/

    public void showCategoryDialog() {
        // custom dialog
        AlertDialog.Builder catBuilder = new AlertDialog.Builder(getActivity(), R.style.dialoge);

                /* Inflate from our xml layout */
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because the AlertDialog supplies the window it is shown in.
        View customView = inflater.inflate(R.layout.category_dialog, null);
        catBuilder.setView(customView);

                /*Create a Edit Text search for our category list*/
        // Create a instance of our searchView
        EditText searchView = (EditText) customView.findViewById(R.id.search_view);

        // The dialog is shown before its listeners are attached; catDialog is effectively final,
        // so the inner listeners can dismiss it.
        AlertDialog catDialog = catBuilder.create();
        catDialog.show();

                /*A listView on our category dialog*/
        final ListView catListView = (ListView) customView.findViewById(R.id.localizedListView);

                /* Addlisetener for back button on tool bar */
        ImageView acBack = (ImageView) customView.findViewById(R.id.ac_back);
        acBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                catDialog.dismiss();
            }
        });


                /*Get our short category list from share preferences file*/
        String[] categories = prefs.getString("cat_name_string", "0").split(",");

                /* Set adapter to our category list with new category list */
        final CategoryAdapter categoryAdapter = new CategoryAdapter(getActivity(), categories);
        catListView.setAdapter(categoryAdapter);

                /* Add a simple on item click listener to category list item click action */
        catListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                        /* Set category name to category edit text field */
                pickedCategory = adapterView.getAdapter().getItem(position).toString();
                        /* Dismiss our dialog */
                catDialog.dismiss();

                        /*Update view as new category name */
                if (pickedCategory != null && ! pickedCategory.isEmpty()) {


                    categoryText.setText(pickedCategory);
                    // The picked name is stored under cat_id, which is where loadAds reads its
                    // category from.
                    SharedPreferences.Editor saveEdit = getActivity().getSharedPreferences("CatSharedValue", Context.MODE_PRIVATE).edit();
                    saveEdit.putString("cat_id", String.valueOf(pickedCategory));
                    saveEdit.commit();

                } else {
                    categoryText.setText("All Categories");


                }

                // Picking a category switches to filter mode in both the field and preferences, so
                // that refresh and paging follow it.
                SharedPreferences.Editor PlaceEdit = getActivity().getSharedPreferences("ListUrl", Context.MODE_PRIVATE).edit();
                PlaceEdit.putString("list_url","filter");
                PlaceEdit.commit();
                listUrl="filter";
                loadAds(1,baseUrl,apiPath);
            }
        });

                /*Set search category name on edit text for searched category */
        searchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Each keystroke narrows the adapter through its own Filter.
                categoryAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
/*Save current value of location if share preferences value is not available*/


    private void saveCurrentLocation() {

        // When no location can be obtained, nothing is stored and Sharevalues stays unset, so the
        // next onCreateView tries again.
        locationTracker.updateAddress();
        if (locationTracker.canGetLocation()) {
            // placeName is set only here. openAlerts sends it as the alert city.
            placeName = locationTracker.getCity();
            SharedPreferences.Editor saveEdit = getActivity().getSharedPreferences("CatSharedValue", Context.MODE_PRIVATE).edit();
            // A null city is stored as the text "null", which the label checks below and in
            // onCreateView treat as no place.
            saveEdit.putString("PlaceName", String.valueOf(placeName));
            saveEdit.putString("latitude", String.valueOf(locationTracker.getLatitude()));
            saveEdit.putString("longitude", String.valueOf(locationTracker.getLongitude()));
            saveEdit.putString("Sharevalues", String.valueOf("yes"));
            saveEdit.commit();
            savedPlaceName = getActivity().getSharedPreferences("CatSharedValue", Context.MODE_PRIVATE).getString("PlaceName", "");
            // The stored values are read back so that the later loads use them instead of the null
            // values read at creation.
            savedLatitude = getActivity().getSharedPreferences("CatSharedValue", Context.MODE_PRIVATE).getString("latitude", "");
            savedLongitude = getActivity().getSharedPreferences("CatSharedValue", Context.MODE_PRIVATE).getString("longitude", "");
            if (savedPlaceName.isEmpty()) {
                locationText.setText("All India");
            } else if (savedPlaceName.equals("null")) {
                locationText.setText("All India");
            } else {

                CategoryFetcher categoryFetcher = new CategoryFetcher(getActivity(), savedPlaceName);
                locationText.setText(savedPlaceName);
            }
        }
    }


    //Fetching categories for the given city

    public class CategoryListTask extends AsyncTask<String, String, String> {
        String placeName;

        protected String doInBackground(String... params) {

            placeName = params[2];
            String resultValue;
            {

                HttpClient httpClient = new DefaultHttpClient();
            /*Strip '?' from the endpoint path*/
                HttpPost httpPost = new HttpPost(params[0] + "ci_all_cat_v23" + params[1].replace("?", ""));

                try {

                    ProgressMultipartEntity mEntity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {
                                                                              @Override
                                                                              public void onProgress(long progress) {
                                                                              }
                                                                          }
                    );


                    mEntity.addPart("city", new StringBody(params[2]));

                    httpPost.setEntity(mEntity);
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    HttpEntity httpEntity = httpResponse.getEntity();


                    // Read content
                    int statusCode = httpResponse.getStatusLine().getStatusCode();
                    if (statusCode == HttpStatus.SC_OK) {
                        resultValue = EntityUtils.toString(httpEntity);
                    } else {
                        resultValue = "Error occurred! Http Status Code: "
                                + statusCode;


                    }

                } catch (Exception e) {

                    resultValue = e.toString();


                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
            }

            return resultValue;

        }

        /**
         * Expects an object with a "data" array of objects that each carry "cat_name". For
         * example, [{"cat_name":"IT"},{"cat_name":"Sales"}] is cached as "IT,Sales,". Entries
         * without cat_name are skipped.
         */
        protected void onPostExecute(String resultValue) {
            super.onPostExecute(resultValue);

            if (resultValue != null ) {
                try {


                    JSONObject object = new JSONObject(resultValue);
                    JSONArray jArray = null;
                    JSONObject json = null;
                    try {
                        jArray = object.getJSONArray("data");
                    } catch (JSONException e) {


                    }
                    // An empty or missing "data" array marks the city as having no categories,
                    // which blocks the category dialog.
                    if (jArray != null && jArray.length() > 0) {
                        StringBuilder buf = new StringBuilder();

                        for (int j = 0; j < jArray.length(); j++) {
                            try {
                                json = jArray.getJSONObject(j);
                                buf.append(json.getString("cat_name")).append(",");


                            } catch (JSONException e) {


                            }
                        }

                        // The two keys are written in separate commits.
                        prefs.edit().putString("cat_name_string", buf.toString()).commit();
                        prefs.edit().putString("have category", "true").commit();

                    } else {

                        prefs.edit().putString("have category", "false").commit();
                        Log.i("tagchkcity", "have no result");


                    }

                } catch (JSONException jsone) {


                }

            }
            Log.i("tagchkk", prefs.getString("have category", " "));
            // When the city has no categories, the label resets to "All Categories". After a
            // failed fetch the previous "have category" value decides this instead.
            if (prefs.getString("have category", " ").equals("false"))
                categoryText.setText("All Categories");


        }


        protected void onPreExecute() {
            super.onPreExecute();

        }


    }

}
