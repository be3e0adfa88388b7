/*
 * Shows a scrolling, paged list of Rads items fetched with Retrofit. When a category argument is
 * given it runs a category search; when that argument is null it shows a candidate list.
 * First-page loads show a blocking spinner, replace the shared ads list and install a fresh
 * RecommendAdsAdapter, and the scroll listener's paging calls then append to that same list
 * through that adapter, so a first-page load has to finish before paging can show anything. The
 * place picker and the category dialog store the user's choice in the "CatSharedValue"
 * preferences, set both the "ListUrl" preference and the listUrl field to "filter", and reload
 * page one. Every request first sets requestLatitude and requestLongitude, and its response
 * callback stamps those values on each item it keeps.
 */
package com.sytenex.jobs.employer;

import okhttp3.OkHttpClient;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sytenex.jobs.CategoryFetcher;
import com.sytenex.jobs.EndlessScrollListener;
import com.sytenex.jobs.Interface.ApiInterface;
import com.sytenex.jobs.LocationService;
import com.sytenex.jobs.NetworkUtils;
import com.sytenex.jobs.POJO.Rads;
import com.sytenex.jobs.ProgressMultipartEntity;
import com.sytenex.jobs.R;
import com.sytenex.jobs.UrlProvider;
import com.sytenex.jobs.seeker.CategoryAdapter;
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

public class EmployerSearchFragment extends Fragment {
    /**
     * Base URL and API path from UrlProvider, set in onCreateView and passed to every load and to
     * the category task.
     */
    public String baseUrl,apiPath;
    /**
     * Category argument. When it is non-null, the first load and paging use the job search calls;
     * when it is null, they use the candidate calls.
     */
    public String category = null;
    List<Address> addresses = null;
    Geocoder geocoder;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Matches the text String.valueOf produces for a null reference, so a place name stored that
     * way is shown as "All India".
     */
    String nullLiteral =  "null";
    /**
     * The list the adapter displays. First-page loads clear and refill it, and paging appends to
     * it.
     */
    private List<Rads> ads = new ArrayList<Rads>();
    /**
     * Holds one page of results and is cleared at the start of each paging response.
     */
    private List<Rads> newAds = new ArrayList<>();
    private RecommendAdsAdapter adapter;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    LinearLayout districtLayout,categoryLayout,recycleLayout,noResultLayout;
    TextView locationText,categoryText,filterText,noResultText;
    Button noSubmitButton;
    /**
     * Category name read from "cat_id" at view creation; a single space means none was stored.
     */
    String catId = null;
    /**
     * Default preferences, separate from the "CatSharedValue" and "ListUrl" files. They hold the
     * comma-joined category names and the "have category" flag.
     */
    SharedPreferences prefs;
    private String[] cityNames =  new String[]{"All India","Agartala","Agra","Ahmedabad","Ahmednagar","Aizawl","Ajmer",
            "Aligarh","Allahabad","Aluva","Alwar","Amalapuram","Ambala","Amravati","Amritsar","Anand","Anantapur","Angamaly",
            "Anjuna","Asansol","Aurangabad","Auroville","Baga","Bahadurgarh","Bahraich","Balasore","Bangalore","Bareilly",
            "Belgaum","Bellary","Bhadohi","Bhagalpur","Bharuch","Bhatinda","Bhatpara","Bhavnagar","Bhilai","Bhilai Nagar",
            "Bhilwara","Bhiwandi","Bhopal","Bhubaneswar","Bhuj","Bijapur","Bijnor","Bikaner","Bilaspur","Calangute","Calicut",
            "Canacona","Chandigarh","Chengannur","Chennai","Chitradurga","Chittorgarh","Coimbatore","Cuttack","Dabolim",
            "Daman","Davanagere","Dehradun","Delhi","Dhamtari","Dhanbad","Dhule","Dispur","Durg","Durgapur","Ernakulam",
            "Erode","Faizabad","Faridabad","Gandhinagar ","Gangtok","Gaya","Ghaziabad","Gobindgarh","Gondia","Gorakhpur",
            "Greater Noida","Gulbarga","Guna","Guntur","Gurgaon","Guwahati","Gwalior","Haldwani","Hamirpur","Hapur",
            "Hardoi","Haridwar","Hisar","Hoshairpur","Hospet","Hosur","Howrah","Hubli-Dharwad","Hyderabad","Imphal",
            "India","Indore","International","Itanagar","Itawa","Jabalpur","Jaipur","Jakhau","Jalandhar","Jalgaon","Jammu",
            "Jamnagar","Jamshedpur","Jaypore","Jhansi","Jodhpur","Kalyan","Kancheepuram","Kangra","Kannur","Kanpur","Karnal"
            ,"Kavaratti","Kharagpur","Khurja","Kochi","Kohima","Kolhapur","Kolkata","Kollam","Kota","Kottayam","Kozhikode",
            "Krishna","Kullu-Manali","Kurukshetra","Ladakh","Lucknow","Ludhiana","Madgaon","Madurai","Malappuram","Malda",
            "Mandi","Mangalore","Manipal","Mapusa","Matheran","Mathura","Mayiladuthurai","Meerut","Mira-Bhayandar","Mirzapur",
            "Mohali","Moradabad","Morbi","Mount Abu","Mumbai","Mundra","Munnar","Mussoorie","Muzaffarnagar","Mysore","Nagpur",
            "Nainital","Namakkal","Nanded","Nashik","Navi Mumbai","Nellore","New Town","Noida","Ooty","Other","Palakkad","Panaji",
            "Panchkula","Panipat","Pantnagar","Paradip","Parwanoo","Pathankot","Patiala","Patna","Pilani","Pimpri Chinchwad",
            "Ponda","Pondicherry","Porbandar","Port Blair","Porvorim","Pune","Raigarh","Raipur","Rajahmundry","Rajkot","Rajpura",
            "Ramanathapuram","Ranchi","Rishikesh","Rohtak","Roorkee","Ropar","Rourkela","Saharanpur","Saharsa","Salem","Sambalpur",
            "Sangli","Sangrur","Secunderabad","Shahjanpur","Shekhawati","Shillong","Shimla","Shimoga","Sijua","Silchar","Siliguri",
            "Silvassa","Sivakasi","Solapur","Sonepat","South Dum Dum","Srinagar","Surat","Thane","Thanjavur","Thiruvanamalai",
            "Thiruvananthapuram","Thrissur","Tiruchirapalli","Tirunelveli","Tirupati","Tiruppur","Tumkur","Tuticorin","Udaipur",
            "Udupi","Ujjain","Vadodara","Vallabh Vidhyanagar","Valsad","Varanasi","Vasai","Vasco da gama","Vellore","Verna","Vijayawada",
            "Visakhapatnam","Vizag","Vizianagaram","Vrindavan","Warangal","Wardha","My Location"};

    /**
     * Builds a new Retrofit instance for each request on top of the 60 second client from
     * createHttpClient. Gson turns the JSON reply into the List<Rads> the calls expect.
     */
    private ApiInterface createApi(String baseUrl){
        OkHttpClient httpClient = createHttpClient();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ApiInterface.class);
    }

    /**
     * Fetches a later page of the category search and appends it. In "simple" mode it sends the
     * stored city and the category argument to the search endpoint; in any other mode it sends the
     * on-screen location and category labels to the filter endpoint.
     */
    private void loadPage(int PageNumber,String baseUrl,String apiPath){
        ApiInterface apiService = createApi(baseUrl);
        Call<List<Rads>> call;
        // Stored place name, or empty when none has been saved; Uri.encode of an empty name adds
        // nothing after my_city=.
        SharedPreferences shared = getActivity().getSharedPreferences("CatSharedValue", Context.MODE_PRIVATE);
        String myCity = (shared.getString("PlaceName", ""));
        if(listUrl.equals("simple")){
            // Coordinates fall back to "0.0" only when both are null, both are empty, or both are
            // "Unknown". If just one side is missing, the stored pair is sent as it is.
            if ((storedLatitude == null && storedLongitude == null) || ("".equals(storedLatitude) && "".equals(storedLongitude)) || ("Unknown".equals(storedLatitude) && "Unknown".equals(storedLongitude))) {
                requestLatitude = "0.0";
                requestLongitude = "0.0";
            }
            else {
                requestLatitude = storedLatitude;
                requestLongitude = storedLongitude;
            }
            // The query text is appended to the endpoint string resource and apiPath. User values
            // go through Uri.encode, so a category of "Sales Manager" is sent as
            // q=Sales%20Manager, and page 3 ends the URL with &page=3.
            call = apiService.getPRejectedAds(getString(R.string.em_jobs_search_v23)+apiPath+"email="+ Uri.encode(email)+"&latitude="+requestLatitude+"&longitude="+requestLongitude+"&my_city="+Uri.encode(myCity)+"&q="+Uri.encode(category)+"&page=" + PageNumber);
            // Logs the same URL with the values unencoded, so spaces show as typed.
            Log.e("tagurll", getString(R.string.em_jobs_search_v23)+apiPath+"email="+ email+"&latitude="+requestLatitude+"&longitude="+requestLongitude+"&my_city="+myCity+"&q="+category+"&page=" + PageNumber);
        }
        else {
            // Filter mode reads the labels on screen, so what the user sees is what gets sent.
            selectedLocation = locationText.getText().toString().trim();
            categoryFilter = categoryText.getText().toString().trim();
            // The "All Categories" label is replaced by the category argument, so the filter
            // request still carries a concrete category.
            if(categoryFilter.equals("All Categories")){
                categoryFilter = category;}
            if ((storedLatitude == null && storedLongitude == null) || (storedLatitude == "Unknown" && storedLongitude == "Unknown")) {
                // Both branches send "0.0" here, so without stored coordinates only the city
                // parameter carries the place.
                if(selectedLocation.equals("All India")){
                    requestLatitude = "0.0";
                    requestLongitude = "0.0";
                }
                else{
                    requestLatitude = "0.0";
                    requestLongitude = "0.0";
                }
            } else {
                // "My Location" is sent as the city "Nearest" together with the stored
                // coordinates. Any other label sends "0.0" coordinates and the label itself as the
                // city.
                if(selectedLocation.equals("My Location")){
                    selectedLocation = "Nearest";
                    requestLatitude = storedLatitude;
                    requestLongitude = storedLongitude;
                }
                else{
                    requestLatitude = "0.0";
                    requestLongitude = "0.0";
                }
            }
            // The filter endpoint always gets ad_filter=Sort and distance=500; only the
            // coordinates, category, city, page and email vary.
            call = apiService.getPRejectedAds(getString(R.string.em_jobs_filter_v23)+apiPath+"latitude=" + requestLatitude + "&longitude=" + requestLongitude + "&ad_category=" +Uri.encode(categoryFilter) + "&city=" + Uri.encode(selectedLocation) + "&ad_filter=Sort&distance=500&page="+PageNumber+"&email="+ Uri.encode(email));
        }
        // The call runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread, so the list and adapter can be changed directly.
        call.enqueue(new Callback<List<Rads>>(){

            @Override
            public void onFailure(Call<List<Rads>> call, Throwable t) {
                // A failed page is dropped: the list stays as it was and nothing retries.
                call.cancel();
            }

            @Override
            public void onResponse(Call<List<Rads>> call, Response<List<Rads>> response) {
                // A null body, a null message or an adapter not yet created ends in the
                // NullPointerException handler, and the page is left out without notice.
                try{

                    List<Rads> AddList = response.body();
                    // Clearing first keeps one page's items from being appended twice.
                    newAds.clear();
                    // Entries whose message is "No result found" are skipped. Every other entry is
                    // kept and given the request coordinates that the fields hold when the
                    // response arrives.
                    for (int i = 0; i < AddList.size(); i++) {
                        String message = AddList.get(i).getMessage();
                        if(message.equals("No result found")){}
                        else{
                            Rads base = AddList.get(i);
                            base.setLatit(requestLatitude);
                            base.setLongit(requestLongitude);
                            newAds.add(base);}
                    }
                    // Remember the count before appending so only the new range is announced
                    int itemCount = adapter.getItemCount();
                    ads.addAll(newAds);
                    // Example: with 10 items shown and 5 new ones, itemCount is 10 and the list
                    // grows to 15, so the arguments are 10 and 5. When the page adds nothing they
                    // are 10 and 0.
                    adapter.notifyItemRangeInserted(itemCount, ads.size() - itemCount);

                } catch (NullPointerException e) {

                }
            }
        });

    }
    /**
     * Loads the first page of the category search behind a blocking spinner and replaces the whole
     * list. It always calls the search endpoint, whatever listUrl holds, so filter choices reach
     * the server only through the stored place name and the "cat_id" preference.
     */
    private void showProgressAndLoad(final String pageNumber, String baseUrl, String apiPath) {
        String myCity;


        SharedPreferences shared = getActivity().getSharedPreferences("CatSharedValue", Context.MODE_PRIVATE);
        myCity = (shared.getString("PlaceName", ""));

        // The dialog's only content is a spinner tinted with colorPrimary on a transparent window.
        // It cannot be cancelled, so the user cannot touch the list until a callback dismisses it.
        final ProgressDialog progress = ProgressDialog.show(getActivity(), null, null);
        ProgressBar progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyle);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setContentView(progressBar);
        progress.setCancelable(false);
        progress.show();

        // Same fallback as loadPage: "0.0" is used only when both stored values are null, both are
        // empty, or both are "Unknown".
        if ((storedLatitude == null && storedLongitude == null) || ("".equals(storedLatitude) && "".equals(storedLongitude)) || ("Unknown".equals(storedLatitude) && "Unknown".equals(storedLongitude))) {
            requestLatitude = "0.0";
            requestLongitude = "0.0";
        }

        else {
            requestLatitude = storedLatitude;
            requestLongitude = storedLongitude;
        }
        // This local variable shadows the category field and comes from "cat_id", which the
        // category dialog and onCreateView write. With nothing stored it is a single space, sent
        // as q=%20.
        String category = getActivity().getSharedPreferences("CatSharedValue", Context.MODE_PRIVATE).getString("cat_id", " ");
        ApiInterface apiService = createApi(baseUrl);

        Call<List<Rads>> call = apiService.getPRejectedAds(getActivity().getString(R.string.em_jobs_search_v23)+apiPath+"email="+ Uri.encode(email)+"&latitude="+requestLatitude+"&longitude="+requestLongitude+"&my_city="+Uri.encode(myCity)+"&q="+Uri.encode(category)+"&page=" + pageNumber);
        Log.e("tagurll", getActivity().getString(R.string.em_jobs_search_v23)+apiPath+"email="+ email+"&latitude="+requestLatitude+"&longitude="+requestLongitude+"&my_city="+myCity+"&q="+category+"&page=" + pageNumber);
        call.enqueue(new Callback<List<Rads>>() {

            @Override
            public void onFailure(Call<List<Rads>> call, Throwable t) {
                // Once the fragment is detached, getActivity and the views can no longer be used,
                // so the callback stops here.
                if (!isAdded()) {
                    return;
                }
                progress.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                call.cancel();
            }

            @Override
            public void onResponse(Call<List<Rads>> call, Response<List<Rads>> response) {
                if (!isAdded()) {
                    return;
                }
                try {
                    List<Rads> AddList = response.body();
                    swipeRefreshLayout.setRefreshing(false);
                    progress.dismiss();
                    // The previous results are discarded before the new page is copied in.
                    ads.clear();

                    // Each placeholder entry shows the no-result panel and each real entry shows
                    // the list, so the last entry decides which panel stays visible. For example,
                    // a reply of one item followed by a placeholder keeps one item in ads but
                    // shows the no-result panel. An empty reply changes neither panel.
                    for (int i = 0; i < AddList.size(); i++) {
                        String message = AddList.get(i).getMessage();
                        if (message.equals("No result found")) {
                            noResultLayout.setVisibility(View.VISIBLE);
                            recycleLayout.setVisibility(View.GONE);
                            noSubmitButton.setVisibility(View.GONE);
                            noResultText.setVisibility(View.VISIBLE);
                            noResultText.setText("No result found");
                        } else {
                            recycleLayout.setVisibility(View.VISIBLE);
                            noResultLayout.setVisibility(View.GONE);
                            Rads base = AddList.get(i);
                            base.setLatit(requestLatitude);
                            base.setLongit(requestLongitude);
                            ads.add(base);
                        }

                    }

                    // A new adapter is installed on every first-page load, so the paging methods
                    // later measure getItemCount against this list.
                    adapter = new RecommendAdsAdapter(getActivity(), ads);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }
                catch (NullPointerException e) {

                }

            }
        });
    }
    /**
     * Coordinates sent with the most recent request. Every load method overwrites them before
     * building its URL, and the response callbacks copy them onto each kept item.
     */
    String requestLatitude;
    String requestLongitude;
    /**
     * Email from the fragment arguments, sent with every list request.
     */
    String email;
    String placeName;
    String sortOrder;
    /**
     * Stored coordinates as strings from "CatSharedValue", empty when nothing was saved.
     * loadSavedLocation refreshes them, but the place picker does not.
     */
    String storedLatitude;
    String storedLongitude;
    private LocationService locationTracker;

    /**
     * Holds "simple" or "filter". It starts from the "list_url" argument, both pickers set it to
     * "filter", and the refresh listener rereads it from the "ListUrl" preference.
     */
    String listUrl;
    /**
     * Coordinates of the last place picked in the autocomplete overlay, parsed in
     * onActivityResult.
     */
    public Double latitudeValue = 0.0;
    public Double longitudeValue = 0.0;

    String selectedLocation;
    String selectedPlaceName;
    String categoryFilter;
    String locality;
    String countryName;
    String addressLine;
    String adminArea;
    /**
     * The two halves of a LatLng's text form after splitting at the comma.
     */
    String[] latLngParts;

    /**
     * Opens the place autocomplete overlay limited to regions. The result returns to
     * onActivityResult under request code 11, which must match the check there.
     */
    private void openPlaceSearch() {
        try {

            AutocompleteFilter filter = new AutocompleteFilter.Builder()
                    .setTypeFilter(AutocompleteFilter.TYPE_FILTER_REGIONS)
                    .build();

            Intent intent =
                    new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                            .setFilter(filter)
                            .build(getActivity());
            startActivityForResult(intent, 11);

        } catch (GooglePlayServicesRepairableException e) {
            // A repairable Play Services problem shows the platform's error dialog, through which
            // the user can resolve it.
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            apiAvailability.getErrorDialog(getActivity(),e.getConnectionStatusCode(), 0 /* requestCode */).show();

        } catch (GooglePlayServicesNotAvailableException e) {
                // Tell the user why the picker did not open.
                String message = "Google Play Services is not available: " +
                        GoogleApiAvailability.getInstance().getErrorString(e.errorCode);
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        }

    /**
     * Fetches a later page of the candidate list and appends it. In "simple" mode it calls the
     * candidate endpoint with only email, coordinates and page; otherwise it uses the same filter
     * endpoint and parameters as loadPage.
     */
    private void loadCandidatePage(int PageNumber,String baseUrl,String apiPath){
        ApiInterface apiService = createApi(baseUrl);
        Call<List<Rads>> call;

        if(listUrl.equals("simple")){
            if ((storedLatitude == null && storedLongitude == null) || ("".equals(storedLatitude) && "".equals(storedLongitude)) || ("Unknown".equals(storedLatitude) && "Unknown".equals(storedLongitude))) {
                requestLatitude = "0.0";
                requestLongitude = "0.0";
            }
            else {
                requestLatitude = storedLatitude;
                requestLongitude = storedLongitude;
            }
            call = apiService.getPRejectedAds(getActivity().getString(R.string.em_search_candidate_v23)+apiPath+"email="+ Uri.encode(email)+"&latitude="+requestLatitude+"&longitude="+requestLongitude+"&page=" + PageNumber);
            Log.e("tagurll", getActivity().getString(R.string.em_search_candidate_v23)+apiPath+"email="+ email+"&latitude="+requestLatitude+"&longitude="+requestLongitude+"&page=" + PageNumber);
        }
        else {
            selectedLocation = locationText.getText().toString().trim();
            categoryFilter = categoryText.getText().toString().trim();
            // Unlike loadPage, this branch has no fallback for missing coordinates and does not
            // replace the "All Categories" label. So with "My Location" and empty stored values,
            // the URL carries latitude= and longitude= with nothing after them.
            if(selectedLocation.equals("My Location")){
                selectedLocation = "Nearest";
                requestLatitude = storedLatitude;
                requestLongitude = storedLongitude;
            }
            else{
                requestLatitude = "0.0";
                requestLongitude = "0.0";
            }
            call = apiService.getPRejectedAds(getActivity().getString(R.string.em_jobs_filter_v23)+apiPath+"latitude=" + requestLatitude + "&longitude=" + requestLongitude + "&ad_category=" +Uri.encode(categoryFilter) + "&city=" + Uri.encode(selectedLocation) + "&ad_filter=Sort&distance=500&page="+PageNumber+"&email="+ Uri.encode(email));
        }
        call.enqueue(new Callback<List<Rads>>(){

            @Override
            public void onFailure(Call<List<Rads>> call, Throwable t) {
                call.cancel();
            }

            @Override
            public void onResponse(Call<List<Rads>> call, Response<List<Rads>> response) {
                try {
                    // Same placeholder filtering and appending as loadPage; the worked example
                    // there for the inserted range applies here too.
                    List<Rads> AddList = response.body();
                    newAds.clear();
                    for (int i = 0; i < AddList.size(); i++) {
                        String message = AddList.get(i).getMessage();
                        if (message.equals("No result found")) {

                        } else {
                            Rads base = AddList.get(i);
                            base.setLatit(requestLatitude);
                            base.setLongit(requestLongitude);
                            newAds.add(base);
                        }
                    }
                    // Remember the count before appending so only the new range is announced
                    int itemCount = adapter.getItemCount();
                    ads.addAll(newAds);
                    adapter.notifyItemRangeInserted(itemCount, ads.size() - itemCount);

                } catch (NullPointerException e) {

                }
            }
        });

    }

    /**
     * Loads the first page of the candidate list behind the same blocking spinner and replaces the
     * whole list. It always calls the candidate endpoint, which takes no city or category.
     */
    private void loadCandidateWithProgress(final String pageNumber, String baseUrl, String apiPath) {

        final ProgressDialog progress = ProgressDialog.show(getActivity(), null, null);
        ProgressBar progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyle);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setContentView(progressBar);
        progress.setCancelable(false);
        progress.show();

        if ((storedLatitude == null && storedLongitude == null) || ("".equals(storedLatitude) && "".equals(storedLongitude)) || ("Unknown".equals(storedLatitude) && "Unknown".equals(storedLongitude))) {
            requestLatitude = "0.0";
            requestLongitude = "0.0";
        }

        else {
            requestLatitude = storedLatitude;
            requestLongitude = storedLongitude;
        }

        ApiInterface apiService = createApi(baseUrl);

        Call<List<Rads>> call = apiService.getPRejectedAds(getActivity().getString(R.string.em_search_candidate_v23)+apiPath+"email="+ Uri.encode(email)+"&latitude="+requestLatitude+"&longitude="+requestLongitude+"&page=" + pageNumber);
        Log.e("tagurll", getActivity().getString(R.string.em_search_candidate_v23)+apiPath+"email="+ email+"&latitude="+requestLatitude+"&longitude="+requestLongitude+"&page=" + pageNumber);
        call.enqueue(new Callback<List<Rads>>() {

            @Override
            public void onFailure(Call<List<Rads>> call, Throwable t) {
                // Same detach guard as in showProgressAndLoad: views are not touched after the
                // fragment leaves its activity.
                if (!isAdded()) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                progress.dismiss();
                call.cancel();
            }

            @Override
            public void onResponse(Call<List<Rads>> call, Response<List<Rads>> response) {
                if (!isAdded()) {
                    return;
                }
                try {
                    List<Rads> AddList = response.body();
                    swipeRefreshLayout.setRefreshing(false);
                    progress.dismiss();
                    ads.clear();

                    // Same panel switching as showProgressAndLoad, so the last entry decides which
                    // panel stays visible.
                    for (int i = 0; i < AddList.size(); i++) {
                        String message = AddList.get(i).getMessage();
                        if (message.equals("No result found")) {
                            noResultLayout.setVisibility(View.VISIBLE);
                            recycleLayout.setVisibility(View.GONE);
                            noSubmitButton.setVisibility(View.GONE);
                            noResultText.setVisibility(View.VISIBLE);
                            noResultText.setText("No result found");
                        } else {
                            noResultLayout.setVisibility(View.GONE);
                            recycleLayout.setVisibility(View.VISIBLE);
                            Rads base = AddList.get(i);
                            base.setLatit(requestLatitude);
                            base.setLongit(requestLongitude);
                            ads.add(base);
                        }

                    }

                    // A fresh adapter again, so later candidate paging counts from this list.
                    adapter = new RecommendAdsAdapter(getActivity(), ads);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }

                catch (NullPointerException e) {

                }

            }
        });
    }
    /**
     * Asks LocationService for a fresh address. When it can provide a location, its city and
     * coordinates are saved under "PlaceName", "latitude" and "longitude" and read back into
     * placeName and the stored coordinates. When no location is available, the fields keep what
     * onCreateView read.
     */
    private void loadSavedLocation() {
        locationTracker.updateAddress();
        if (locationTracker.canGetLocation()) {
            storedLatitude = locationTracker.getLatitude();
            storedLongitude = locationTracker.getLongitude();
            SharedPreferences pref = getActivity().getSharedPreferences("CatSharedValue", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            // String.valueOf turns a null city into the text "null", which onCreateView treats
            // like an empty name.
            editor.putString("PlaceName", String.valueOf(locationTracker.getCity()));
            editor.putString("latitude", String.valueOf(locationTracker.getLatitude()));
            editor.putString("longitude", String.valueOf(locationTracker.getLongitude()));
            // commit writes synchronously, so the reads just below see the new values.
            editor.commit();

            SharedPreferences catValue = getActivity().getSharedPreferences("CatSharedValue", Context.MODE_PRIVATE);
            String placeNameValue = (catValue.getString("PlaceName", ""));
            String latitude = (catValue.getString("latitude", ""));
            String longitude = (catValue.getString("longitude", ""));
            placeName = placeNameValue;
            storedLatitude = latitude;
            storedLongitude = longitude;
        }
    }


    /**
     * Read and connect waits are raised to 60 seconds; other OkHttp settings keep their defaults.
     */
    private OkHttpClient createHttpClient() {

        // 60 second timeouts for the API client
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder().readTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS);

        return httpClientBuilder.build();

    }

    String selectedCategory;
    /**
     * Shows a searchable list of the city's category names. Picking one stores it and reloads the
     * first page in filter mode.
     */
    public void showCategoryDialog() {
        android.support.v7.app.AlertDialog.Builder categoryDialog = new android.support.v7.app.AlertDialog.Builder(getActivity(), R.style.dialoge);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.category_dialog, null);
        categoryDialog.setView(view);
        final android.support.v7.app.AlertDialog dialog = categoryDialog.create();
        dialog.show();

        ListView localizedListView = (ListView) view.findViewById(R.id.localizedListView);
        ImageView ac_back = view.findViewById(R.id.ac_back);
        ac_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The names come from CategoryFetchTask as one string with a comma after each name. split
        // drops the trailing empty piece, so "IT,Sales," gives two entries. With nothing stored,
        // the default "0" gives the single entry "0".
        final String stringCat = prefs.getString("cat_name_string", "0");
        final String[] localizedArray = stringCat.split(",");
        final CategoryAdapter localeAdapter = new CategoryAdapter(getActivity(),localizedArray);
        localizedListView.setAdapter(localeAdapter);

        localizedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The picked name becomes "cat_id", which showProgressAndLoad sends as q, so the
                // reload searches that category.
                selectedCategory = parent.getAdapter().getItem(position).toString();
                if (selectedCategory != null && !selectedCategory.isEmpty()) {
                    categoryText.setText(selectedCategory);
                    SharedPreferences pref = getActivity().getSharedPreferences("CatSharedValue", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("cat_id", String.valueOf(selectedCategory));
                    editor.commit();

                } else {
                    categoryText.setText("All Categories");
                }
                // Saving "filter" here lets the swipe-refresh listener, which rereads this
                // preference, stay on the filter path.
                SharedPreferences ch = getActivity().getSharedPreferences("ListUrl", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = ch.edit();
                edit.putString("list_url", "filter");
                edit.commit();
                listUrl = "filter";
                showProgressAndLoad("1", baseUrl, apiPath);
                dialog.dismiss();
            }
        });

        final EditText localizedFilter = (EditText) view.findViewById(R.id.search_view);
        // Each keystroke narrows the list through the adapter's filter; the other two callbacks
        // have nothing to do.
        localizedFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String filterText = s.toString();
                localeAdapter.getFilter().filter(filterText);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
    }

    /**
     * Returns true when any entry, after trimming, equals cat_name exactly, with case counting.
     * For [" IT", "Sales"], "IT" gives true and "it" gives false; an empty array gives false.
     */
    public boolean containsCategory(String[] cat_array, String cat_name){
        boolean cat_select = false;
        for(String city:cat_array) {
            if (city.trim().equals(cat_name)) {
                cat_select = true;
                break;
            }
        }
        return cat_select;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (requestCode == 11) {
                if (resultCode == Activity.RESULT_OK) {
                    Place place = PlaceAutocomplete.getPlace(getActivity(), data);
                    geocoder = new Geocoder(getActivity(), Locale.getDefault());
                    String info = (place.getName() + "\n" + place.getId() + "\n" + place.getLatLng().toString() + "\n" + place.getAddress() + "\n"
                            + place.getPlaceTypes() + "\n" + place.getLocale() + "\n" + place.getAttributions());
                    // LatLng's text form is "lat/lng: (lat,lng)". Splitting at the comma and
                    // stripping the prefix and the closing bracket leaves the numbers, so
                    // "lat/lng: (12.97,77.59)" gives 12.97 and 77.59.
                    latLngParts = place.getLatLng().toString().split(",");
                    latitudeValue = Double.parseDouble(latLngParts[0].replace("lat/lng: (",""));
                    longitudeValue = Double.parseDouble(latLngParts[1].replace(")",""));
                    try {
                        // The reverse-geocoded fields are filled from at most one match. An I/O
                        // failure or an empty match list leaves them with their previous values.
                        addresses = geocoder.getFromLocation(latitudeValue, longitudeValue, 1);
                        addressLine = addresses.get(0).getAddressLine(1); // If any additional address line present than only, check with max available address lines by getMaxAddressLineIndex()
                        locality = addresses.get(0).getLocality();
                        adminArea = addresses.get(0).getAdminArea(); //   state or province
                        countryName = addresses.get(0).getCountryName();
                    } catch (IOException e) {
                        // Catch network or other I/O problems.
                    } catch (IndexOutOfBoundsException e) {
                        // Catch invalid latitude or longitude values.
                    }
                    // getName returns a CharSequence, so String.valueOf turns it into a String.
                    selectedPlaceName = String.valueOf(place.getName());

                    // Only the preferences change here; storedLatitude and storedLongitude keep
                    // their values until the view is created again.
                    SharedPreferences preferences = getActivity().getSharedPreferences("CatSharedValue", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("PlaceName", String.valueOf(selectedPlaceName));
                    editor.putString("latitude", String.valueOf(latitudeValue));
                    editor.putString("longitude", String.valueOf(longitudeValue));
                    editor.commit();

                    // The task runs in the background while showProgressAndLoad below starts, and
                    // its result updates the category preferences when it finishes. The array
                    // order must be base URL, API path, place name, because requestInBackground
                    // reads it in that order.
                    new CategoryFetchTask().execute(new String[]{baseUrl,apiPath,selectedPlaceName});

                    // The label shows the picked name, which filter-mode paging later reads back
                    // as the city.
                    locationText.setText(selectedPlaceName);
                    SharedPreferences c = getActivity().getSharedPreferences("ListUrl", Context.MODE_PRIVATE);
                    SharedPreferences.Editor d = c.edit();
                    d.putString("list_url", "filter");
                    d.commit();
                    listUrl = "filter";
                    showProgressAndLoad("1", baseUrl, apiPath);
                } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                    // The error status is read but not shown, so the screen stays as it was.
                    PlaceAutocomplete.getStatus(getActivity(), data);
                }
            }
        }
        catch (NullPointerException e) {

        }
    }

    /**
     * Posts the chosen city to the category endpoint on a worker thread and saves the returned
     * category names in the default preferences. The category dialog and the category-row tap
     * check read them there.
     */
    public class CategoryFetchTask extends AsyncTask<String, Void, String>{
        String cityName;

        private String postCategoryRequest(String baseUrl, String apiPath, String placeName){
            String status_response;
            cityName = placeName;
            HttpClient HttpClient = new DefaultHttpClient();
            // The endpoint name sits between baseUrl and apiPath, with every "?" removed from
            // apiPath.
            HttpPost httppost = new HttpPost(baseUrl + "ci_all_cat_v23" + apiPath.replace("?", ""));
            try {
                ProgressMultipartEntity multipartEntity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {

                    @Override
                    public void onProgress(long progress) {

                    }
                });
                // The city travels as a single multipart text field named "city"; the progress
                // callback does nothing.
                multipartEntity.addPart("city", new StringBody(placeName));
                httppost.setEntity(multipartEntity);
                HttpResponse response = HttpClient.execute(httppost);
                HttpEntity resEntity = response.getEntity();
                final int responseCode = response.getStatusLine().getStatusCode();
                // Only status 200 returns the body. Any other code, or an exception, returns a
                // plain message that is not JSON, so the parse in handleCategoryResult fails and
                // the preferences are left as they were.
                switch (responseCode) {
                    case 200:
                        status_response = EntityUtils.toString(resEntity);
                        break;
                    default:
                        status_response = "Error occurred! Http Status Code: "
                                + responseCode;
                }

            } catch (Exception e) {
                status_response = e.toString();
            } finally {
                // The connection manager is shut down whether the request succeeded or threw.
                HttpClient.getConnectionManager().shutdown();
            }
            return status_response;
        }
        @Override
        protected  void onPreExecute() {
            super.onPreExecute();
        }
        /**
         * Called by doInBackground on the worker thread; urls[0], urls[1] and urls[2] are the base
         * URL, the API path and the place name.
         */
        protected String requestInBackground(String... urls) {
            return postCategoryRequest(urls[0], urls[1], urls[2]);
        }
        /**
         * Runs on the main thread through onPostExecute. It joins each object's "cat_name" into
         * one string with a comma after each name and sets "have category" to "true". When "data"
         * is missing or empty, it sets the flag to "false" instead.
         */
        protected void handleCategoryResult(String json) {
            super.onPostExecute(json);
            JSONObject jsonObject;
            if (json != null) {
                try {
                    jsonObject = new JSONObject(json);
                    JSONArray jsonArray = null;
                    try {
                        // A reply without a "data" array leaves jsonArray null, which leads to the
                        // "false" branch.
                        jsonArray = jsonObject.getJSONArray("data");
                    } catch (JSONException e) {

                    }

                    if(jsonArray != null && jsonArray.length() > 0){
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject catObject = null;
                            try {

                                catObject = jsonArray.getJSONObject(i);
                                // An entry without "cat_name" is skipped, so the other names are
                                // still saved.
                                stringBuilder.append(catObject.getString("cat_name")).append(",");
                            } catch (JSONException e) {

                            }

                        }
                        String cat_string_values =  stringBuilder.toString();
                        // Each edit commits separately, so the names are written before the flag
                        // says they exist.
                        prefs.edit().putString("cat_name_string",cat_string_values).commit();
                        prefs.edit().putString("have category","true").commit();
                    }
                    else{
                        prefs.edit().putString("have category","false").commit();
                        Log.i("tagchkcity","have no result");
                    }
                } catch (JSONException e) {

                }
            }
            Log.i("tagchkk",prefs.getString("have category", " "));
            // A "false" flag resets the label so that a category kept from another city is not
            // shown. When the reply was not JSON, the flag keeps its earlier value.
            if(prefs.getString("have category", " ").equals("false")){
                categoryText.setText("All Categories");
            }
        }
        @Override
        protected String doInBackground(String... urls) {

            return requestInBackground(urls);

        }
        @Override
        protected void onPostExecute(String json) {
            handleCategoryResult(json);
        }
    }

    /**
     * Inflates the layout, finds the views, and reads the arguments and saved state. It then
     * starts the first-page load and wires the refresh, picker, dialog and paging listeners.
     * getArguments must not be null and should carry "category", "email" and "list_url".
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.employer_search_candidate, container, false);
        locationTracker = new LocationService(getActivity());
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.emp_swipe_refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.emp_search_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        districtLayout = rootView.findViewById(R.id.emp_cho_dis);
        categoryLayout = rootView.findViewById(R.id.emp_cho_cat);
        recycleLayout = rootView.findViewById(R.id.emp_recycle);
        noResultLayout = rootView.findViewById(R.id.emp_no_r_f);
        locationText = rootView.findViewById(R.id.emp_sel_loc);
        categoryText = rootView.findViewById(R.id.emp_sel_cat);
        filterText = rootView.findViewById(R.id.emp_sel_fil);
        noResultText = rootView.findViewById(R.id.textView2);
        noSubmitButton = rootView.findViewById(R.id.emp__no_submit);
        UrlProvider urlProvider = new UrlProvider();
        baseUrl = urlProvider.getBaseUrl();
        apiPath = urlProvider.getEndpointUrl();
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Category names are captured once here. The initial check and the refresh listener keep
        // using this array even after CategoryFetchTask saves a new list.
        final String stringCat = prefs.getString("cat_name_string", "0");
        final String[] localizedArray = stringCat.split(",");

        category = this.getArguments().getString("category");
        email = this.getArguments().getString("email");
        listUrl = this.getArguments().getString("list_url");


        SharedPreferences catValue = getActivity().getSharedPreferences("CatSharedValue", Context.MODE_PRIVATE);
        String placeNameValue = (catValue.getString("PlaceName", ""));
        placeName = placeNameValue;

        SharedPreferences shared = getActivity().getSharedPreferences("CatSharedValue", Context.MODE_PRIVATE);
        storedLatitude = (shared.getString("latitude", ""));
        storedLongitude = (shared.getString("longitude", ""));
        catId = (shared.getString("cat_id", " "));
        // If any of the three saved values is empty, the device location is tried, which may fill
        // all three.
        if (placeName.isEmpty() || storedLatitude.isEmpty() || storedLongitude.isEmpty()) {
            loadSavedLocation();
        }
        // A stored category is shown only if it is still among the saved names; otherwise the
        // label falls back to "All Categories".
        if(!catId.equals(" ") && catId != null){
            boolean chkSelected = containsCategory(localizedArray,catId);
            Log.i("tagchkk",catId+"****"+chkSelected);
            if(chkSelected == true){categoryText.setText(catId);}
            else {categoryText.setText("All Categories");}
        }
        else{categoryText.setText("All Categories");}

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list mode is reread from the "ListUrl" preference, which the pickers set to
                // "filter". An empty value, meaning nothing was ever saved, takes the filter
                // branch.
                listUrl = (getActivity().getSharedPreferences("ListUrl", Context.MODE_PRIVATE).getString("list_url", ""));
                try {
                    if (listUrl.equals("simple")) {
                        // In simple mode a refresh writes the category argument back to "cat_id"
                        // before reloading, because showProgressAndLoad takes its query from that
                        // preference.
                        if (category != null) {
                            SharedPreferences pref = getActivity().getSharedPreferences("CatSharedValue", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("cat_id", String.valueOf(category));
                            editor.commit();
                            boolean chkSelected = containsCategory(localizedArray, category);
                            if (chkSelected == true) {
                                categoryText.setText(category);
                            } else {
                                categoryText.setText("All Categories");
                            }
                            showProgressAndLoad("1", baseUrl, apiPath);
                        } else {
                            loadCandidateWithProgress("1", baseUrl, apiPath);
                        }
                    } else {
                        // A filter-mode refresh always reloads through showProgressAndLoad, even
                        // without a category argument, but only after the network check passes.
                        if (NetworkUtils.isNetworkConnected(getActivity())) {
                            showProgressAndLoad("1", baseUrl, apiPath);
                        } else {
                            Toast.makeText(getActivity(), "Please check wifi!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }catch (NullPointerException e){

                }
            }
        });

        // Sets the colors used in the refresh animation
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));


        // The first load writes the argument to "cat_id" first, because showProgressAndLoad reads
        // the category from there rather than from the field.
        if(category != null) {
            SharedPreferences pref = getActivity().getSharedPreferences("CatSharedValue", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("cat_id", String.valueOf(category));
            editor.commit();
            boolean chkSelected = containsCategory(localizedArray,category);
            if(chkSelected == true){categoryText.setText(category);}
            else {categoryText.setText("All Categories");}
            if (NetworkUtils.isNetworkConnected(getActivity())) {
                showProgressAndLoad("1", baseUrl, apiPath);
            } else {
                Toast.makeText(getActivity(), "Please check wifi!", Toast.LENGTH_SHORT).show();
            }
        }
        else{
            // Without a category argument the candidate list is loaded instead.
            if (NetworkUtils.isNetworkConnected(getActivity())) {
                loadCandidateWithProgress("1", baseUrl, apiPath);
            } else {
                Toast.makeText(getActivity(), "Please check wifi!", Toast.LENGTH_SHORT).show();
            }

        }
        // Sets the request coordinates and the location label. An empty name or the text "null"
        // shows "All India"; any other stored name is shown as it is.
        if ((storedLatitude == null && storedLongitude == null) || (storedLatitude == "Unknown" && storedLongitude == "Unknown")) {
            requestLatitude = "0.0";
            requestLongitude = "0.0";
            sortOrder = "Sort";
            if(placeName.isEmpty()){
                locationText.setText("All India");
            }
            else if(placeName.equals(nullLiteral)){
                locationText.setText("All India");
            }
            else {
                locationText.setText(placeName);
                CategoryFetcher categoryFetcher = new CategoryFetcher(getActivity(), placeName);
            }
        }

        else {
            // With stored coordinates present, they become the request coordinates until the next
            // load overwrites them.
            requestLatitude = storedLatitude;
            requestLongitude = storedLongitude;
            sortOrder = "Sort";
            if(placeName.isEmpty()){
                locationText.setText("All India");
            }
            else if(placeName.equals(nullLiteral)){
                locationText.setText("All India");
            }
            else {
                locationText.setText(placeName);
                CategoryFetcher categoryFetcher = new CategoryFetcher(getActivity(), placeName);
            }
        }

        // Tapping the location row opens the place picker, whose result arrives in
        // onActivityResult.
        districtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlaceSearch();
            }
        });
        categoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only after CategoryFetchTask has saved "true". With the default
                // " " or with "false", a toast says there is nothing to pick.
                if(prefs.getString("have category", " ").equals("true") ){
                    showCategoryDialog();
                }
                else{
                    Toast.makeText(getActivity(), "No category available for this city", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // EndlessScrollListener supplies the page number. With a category argument, paging goes
        // through loadPage; otherwise loadCandidatePage is used. Both read the listUrl field, which
        // the pickers and refresh update.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The same category check as the first load picks which paging method appends the
                // next page.
                if (category != null) {
                    loadPage(page, baseUrl, apiPath);
                }
                else{
                    loadCandidatePage(page, baseUrl, apiPath);
                }

            }
        });
        return rootView;
    }
}
