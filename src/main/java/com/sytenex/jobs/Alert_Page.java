/*
 * Lets a job seeker subscribe to job alerts for one category and one city. On creation the screen
 * fills its fields from intent extras and starts a background fetch that saves the category names
 * into default preferences as one comma-separated string. The category picker and the validity
 * checks read that string back. On submit, the city's first letter is capitalised and the city is
 * checked against the fixed city list. The alert is then posted in the background if a session
 * flag says the user is logged in; otherwise the data goes to the login screen. Back navigation
 * depends on the page code passed in.
 */
package com.sytenex.jobs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sytenex.jobs.ProgressMultipartEntity.ProgressListener;
import com.sytenex.jobs.seeker.CategoryAdapter;
import com.sytenex.jobs.seeker.Seeker_Candidate_Profile;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Alert_Page extends Activity {
    /**
     * Category chosen in the picker or passed in by the launching intent; containsSelection checks
     * this field against the stored category list.
     */
    public String selectedCategory;
    SharedPreferences prefs;
    ImageView backButton;
    TextView categoryView;
    LinearLayout submitButton;
    AutoCompleteTextView cityInput;
    CheckBox leadCheckBox;
    ArrayAdapter<String> cityAdapter;
    public String apiUrl;
    public String urlSuffix;
    TextInputLayout cityInputLayout;
    /**
     * Fixed list of accepted cities, used both as the autocomplete source and by isKnownCity.
     * Entries are trimmed before comparing, so the trailing space in one entry does not affect
     * matching.
     */
    private String[] cities = new String[]{"Agartala", "Agra", "Ahmedabad", "Ahmednagar", "Aizawl", "Ajmer", "Aligarh", "Allahabad",
            "Aluva", "Alwar", "Amalapuram", "Ambala", "Amravati", "Amritsar", "Anand", "Anantapur",
            "Angamaly", "Anjuna", "Asansol", "Aurangabad", "Auroville", "Baga", "Bahadurgarh", "Bahraich",
            "Balasore", "Bangalore", "Bareilly", "Belgaum", "Bellary", "Bhadohi", "Bhagalpur", "Bharuch",
            "Bhatinda", "Bhatpara", "Bhavnagar", "Bhilai", "Bhilai Nagar", "Bhilwara", "Bhiwandi", "Bhopal", "Bhubaneswar", "Bhuj",
            "Bijapur", "Bijnor", "Bikaner", "Bilaspur", "Calangute", "Calicut", "Canacona", "Chandigarh",
            "Chengannur", "Chennai", "Chitradurga", "Chittorgarh", "Coimbatore",
            "Cuttack", "Dabolim", "Daman", "Davanagere", "Dehradun", "Delhi", "Dhamtari", "Dhanbad",
            "Dhule", "Dispur", "Durg", "Durgapur", "Ernakulam", "Erode",
            "Faizabad", "Faridabad", "Gandhinagar ", "Gangtok", "Gaya", "Ghaziabad", "Gobindgarh", "Gondia", "Gorakhpur", "Greater Noida", "Gulbarga",
            "Guna", "Guntur", "Gurgaon", "Guwahati", "Gwalior", "Haldwani", "Hamirpur", "Hapur", "Hardoi", "Haridwar",
            "Hisar", "Hoshairpur", "Hospet", "Hosur", "Howrah", "Hubli-Dharwad", "Hyderabad", "Imphal", "India", "Indore", "International", "Itanagar", "Itawa",
            "Jabalpur", "Jaipur", "Jakhau", "Jalandhar", "Jalgaon", "Jammu", "Jamnagar", "Jamshedpur", "Jaypore", "Jhansi", "Jodhpur",
            "Kalyan", "Kancheepuram", "Kangra", "Kannur", "Kanpur", "Karnal", "Kavaratti", "Kharagpur", "Khurja", "Kochi",
            "Kohima", "Kolhapur", "Kolkata", "Kollam", "Kota", "Kottayam", "Kozhikode", "Krishna", "Kullu-Manali", "Kurukshetra",
            "Ladakh", "Lucknow", "Ludhiana", "Madgaon", "Madurai", "Malappuram",
            "Malda", "Mandi", "Mangalore", "Manipal", "Mapusa", "Matheran", "Mathura", "Mayiladuthurai", "Meerut", "Mira-Bhayandar",
            "Mirzapur", "Mohali", "Moradabad", "Morbi", "Mount Abu", "Mumbai", "Mundra", "Munnar", "Mussoorie", "Muzaffarnagar", "Mysore",
            "Nagpur", "Nainital", "Namakkal", "Nanded", "Nashik", "Navi Mumbai", "Nellore", "New Town", "Noida",
            "Ooty", "Other",
            "Palakkad", "Panaji", "Panchkula", "Panipat", "Pantnagar", "Paradip", "Parwanoo", "Pathankot", "Patiala", "Patna",
            "Pilani", "Pimpri Chinchwad", "Ponda", "Pondicherry", "Porbandar", "Port Blair", "Porvorim", "Pune",
            "Raigarh", "Raipur", "Rajahmundry", "Rajkot", "Rajpura", "Ramanathapuram", "Ranchi", "Rishikesh",
            "Rohtak", "Roorkee", "Ropar", "Rourkela",
            "Saharanpur", "Saharsa", "Salem", "Sambalpur", "Sangli", "Sangrur", "Secunderabad", "Shahjanpur", "Shekhawati",
            "Shillong", "Shimla", "Shimoga", "Sijua", "Silchar", "Siliguri", "Silvassa", "Sivakasi", "Solapur",
            "Sonepat", "South Dum Dum", "Srinagar", "Surat",
            "Thane", "Thanjavur", "Thiruvanamalai", "Thiruvananthapuram", "Thrissur", "Tiruchirapalli", "Tirunelveli", "Tirupati", "Tiruppur", "Tumkur", "Tuticorin",
            "Udaipur", "Udupi", "Ujjain",
            "Vadodara", "Vallabh Vidhyanagar", "Valsad", "Varanasi", "Vasai", "Vasco da gama", "Vellore", "Verna", "Vijayawada", "Visakhapatnam", "Vizag", "Vizianagaram", "Vrindavan",
            "Warangal", "Wardha"};
    /**
     * Trimmed text of the two inputs, set by the submit handler. isKnownCity and
     * SubscribeAlertTask read these fields afterwards, so they must be set before either runs.
     */
    String category, city;

    boolean loggedIn;
    String userEmail;

    /**
     * Returns true as soon as any trimmed list entry contains city as a substring, so partial
     * input passes: "Pun" matches "Pune", and "Mumbai" matches both "Mumbai" and "Navi Mumbai".
     * The test is case-sensitive, which is why the submit handler capitalises the first letter
     * before calling this. city must be non-null.
     */
    public boolean isKnownCity() {
        boolean result = false;

        for (String s : cities) {
            if (s.trim().contains(city)) {
                result = true;
                break;
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * Same substring test as isKnownCity, applied to selectedCategory against the given array.
     * With the stored string "Sales,IT," the array is [Sales, IT], and a selection of "IT" returns
     * true. Before any fetch has finished, the array is ["0"], so any category whose text is not
     * part of "0" is rejected.
     */
    public boolean containsSelection(String[] array) {
        boolean result = false;

        for (String s : array) {
            if (s.trim().contains(this.selectedCategory)) {
                result = true;
                break;
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * Shows a searchable list of the categories stored in preferences. The pick is written into
     * categoryView only if it also appears in that list.
     */
    public void showCategoryDialog(final String[] array) {

        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this,R.style.dialoge);
        View view = getLayoutInflater().inflate(R.layout.category_dialog, null);
        builder.setView(view);
        final android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();

        ListView listViewItems = (ListView) view.findViewById(R.id.localizedListView);
        ImageView back_button_view = (ImageView) view.findViewById(R.id.ac_back);
        back_button_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Reads the list fresh from preferences, so a category fetch that finished after onCreate
        // is reflected in the dialog. The default "0" yields a one-item list.
        String[] category_strings = prefs.getString("cat_name_string", "0").split(",");
        final CategoryAdapter localizedAdapter = new CategoryAdapter(getApplicationContext(), category_strings);
        listViewItems.setAdapter(localizedAdapter);

        listViewItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)

            {
                // The pick is stored in the field first because containsSelection reads it from
                // there rather than taking a parameter.
                selectedCategory = parent.getAdapter().getItem(position).toString();

                boolean chk = containsSelection(category_strings);

                // Only a name found in the stored list is shown. Anything else clears the view,
                // which makes the submit handler ask for a category.
                if (chk) {
                    categoryView.setText(selectedCategory);
                } else {
                    categoryView.setText("");
                }

                dialog.dismiss();
            }
        });

        EditText searchView = (EditText) view.findViewById(R.id.search_view);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke refilters the list with the whole current search text.
                localizedAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * On a successful result, the "category" extra must hold text with "##" between parts, and the
     * trimmed second part is shown: "12##Sales " becomes "Sales". Any other result code leaves the
     * view unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Bundle bungle = data.getExtras();
            String value = bungle.get("category").toString();
            String value2 = value.split("##")[1].trim();
            categoryView.setText(value2);
        }
    }

    /**
     * "1" when the lead checkbox is ticked at submit time, "0" otherwise. It is sent as lead_post,
     * or passed to the login screen as buy_l.
     */
    String leadFlag;

    /**
     * Extras read in onCreate: categoryExtra and cityExtra fill the inputs, and itemExtra is
     * passed back to the profile screen for page code MA.
     */
    String categoryExtra, cityExtra, itemExtra;

    /**
     * Picks the destination from the page code in the "secret" extra. HP and MA open the candidate
     * profile, and MA also passes the item extra back. PP opens the home page, and CL, SL and SBL
     * just finish. For any other code nothing happens, so the back key leaves this screen open.
     */
    @Override
    public void onBackPressed() {
        if (pageCode.equals("HP")) {
            Intent backIntent = new Intent(this, Seeker_Candidate_Profile.class);
            startActivity(backIntent);
            finish();
        } else if (pageCode.equals("CL")) {
            finish();
        } else if (pageCode.equals("SL")) {
            finish();
        } else if (pageCode.equals("SBL")) {
            finish();
        } else if(pageCode.equals("MA"))
        {
            Intent i = new Intent(this, Seeker_Candidate_Profile.class);
            i.putExtra("item",itemExtra);
            startActivity(i);
            finish();
        }
        else if(pageCode.equals("PP"))
        {
            Intent i = new Intent(this,Home_Page.class);
            startActivity(i);
            finish();
        }
    }

    String pageCode, pageExtra, listUrl;
    String filterCity;
    String filterDistrict;
    String filterExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);
        Intent intent = getIntent();

        // The base URL and endpoint suffix are kept in fields so both background tasks can build
        // their request URLs from them.
        UrlProvider url = new UrlProvider();
        apiUrl = url.getBaseUrl();
        urlSuffix = url.getEndpointUrl();

        prefs = PreferenceManager.getDefaultSharedPreferences(Alert_Page.this);
        // Read before the category fetch below is started, so this array holds the list saved by
        // an earlier run, or ["0"] on the first run. The later background write does not update
        // it.
        String[] array = prefs.getString("cat_name_string", "0").split(",");

        // The "secret" extra selects the back behaviour in onBackPressed.
        pageCode = intent.getExtras().getString("secret");
        categoryExtra = intent.getExtras().getString("category");
        cityExtra = intent.getExtras().getString("al_city");
        pageExtra = intent.getExtras().getString("page");
        listUrl = intent.getExtras().getString("list_url");

        filterDistrict = intent.getExtras().getString("f_dist");
        filterCity = intent.getExtras().getString("f_city");
        filterExtra = intent.getExtras().getString("f_filter");

        try {
            itemExtra  = intent.getExtras().getString("item");
        } catch (NullPointerException e) {

        }


        // Refetches the category list on every creation with the symbol "live". The result only
        // reaches preferences; no view is updated from it.
        CategoryFetchTask task = new CategoryFetchTask();
        task.execute(new String[]{apiUrl,urlSuffix,"live"});


        leadCheckBox = (CheckBox) findViewById(R.id.chk_bl);

        // Saved email that SubscribeAlertTask sends with the alert, or that is passed to the login
        // screen.
        userEmail = EmailPrefs.getSavedEmail(getApplicationContext());

        backButton = (ImageView) findViewById(R.id.al_back);
        categoryView = (TextView) findViewById(R.id.al_cat);
        cityInput = (AutoCompleteTextView) findViewById(R.id.al_city);
        submitButton = (LinearLayout) findViewById(R.id.al_submit);
        cityInputLayout = (TextInputLayout) findViewById(R.id.textInputLayout);


        try {
            // Placeholder values such as "Unknown", "All India" and "Nearest" leave the field
            // empty so the user must type a real city; any other value is filled in.
            if ((cityExtra.equals("Unknown")) || (cityExtra.equals("")) || (cityExtra.isEmpty()) ||
                    (cityExtra == null) || (cityExtra.equals("All India")) || (cityExtra.equals("Nearest"))) {
                cityInput.setText("");
            } else {

                cityInput.setText(cityExtra);
            }
        } catch (NullPointerException e) {
        }

        selectedCategory = categoryExtra;
        try {
            // A non-empty passed-in category is shown only if containsSelection finds it in the
            // stored list; otherwise the view is cleared.
            if ((!selectedCategory.equals("")) && (!selectedCategory.isEmpty()) && (selectedCategory != null)) {
                boolean chk = containsSelection(array);

                if (chk) {
                    categoryView.setText(selectedCategory);
                } else {
                    categoryView.setText("");
                }

            } else {
                this.categoryView.setText("");
            }

        } catch (NullPointerException e) {

        }


        // setting up back button functionality
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Suggestions come from the city list and appear after one typed character. Picking a
        // suggestion is optional, since the typed text is checked again on submit.
        cityAdapter = new ArrayAdapter<String>(this, R.layout.activity_cat_city, R.id.textViewrandom, cities);
        cityInput.setThreshold(1);
        cityInput.setAdapter(cityAdapter);

        categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showCategoryDialog(array);

            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs in this order: both fields empty, city missing, category
                // missing. Only when both are filled does the city check and the network or login
                // step run.
                category = categoryView.getText().toString().trim();
                city = cityInput.getText().toString().trim();

                if (leadCheckBox.isChecked()) {
                    leadFlag = "1";
                } else {
                    leadFlag = "0";
                }

                if (category.isEmpty() && city.isEmpty()) {
                    Toast toast = Toast.makeText(Alert_Page.this, "Please enter category or city", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                } else if (!category.isEmpty() && city.isEmpty()) {
                    Toast toast = Toast.makeText(Alert_Page.this, "Please enter city", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                } else if (category.isEmpty() && !city.isEmpty()) {
                    Log.i("tagchk", "5");
                    Toast toast = Toast.makeText(Alert_Page.this, "Please enter category", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                } else {

                    // Capitalises the first letter so lowercase input can match the case-sensitive
                    // list: "pune" becomes "Pune". city is non-empty in this branch, so
                    // substring(0, 1) cannot fail.
                    String s = city.substring(0, 1).toUpperCase();
                    city = s + city.substring(1);
                    if (isKnownCity()) {

                        // Login state comes from the private "SessionTable" preferences; a missing
                        // flag counts as logged out.
                        SharedPreferences sp = getSharedPreferences("SessionTable", MODE_PRIVATE);
                        loggedIn = sp.getBoolean("isLoggedIn", false);

                        if (loggedIn) {
                            // The task reads category, city, userEmail and leadFlag from the
                            // fields set above, so those assignments must come first.
                            SubscribeAlertTask task = new SubscribeAlertTask();
                            task.execute(new String[]{apiUrl,urlSuffix});
                        } else {
                            // Without a session, the entered data goes to the login screen with
                            // secretid "5" and is not posted here. This screen is not finished, so
                            // it stays in the back stack.
                            Intent intent = new Intent(Alert_Page.this, Login_Page.class);
                            intent.putExtra("secretid", "5");
                            intent.putExtra("category", category);

                            intent.putExtra("city", city);

                            intent.putExtra("email", userEmail);
                            intent.putExtra("buy_l", leadFlag);

                            startActivity(intent);
                        }

                    } else {
                        Toast toast = Toast.makeText(Alert_Page.this, "Please choose correct city name", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                    }
                }
            }
        });
    }


    /**
     * Loads all job category names and stores them comma-separated in the preferences.
     * */
    private class  CategoryFetchTask extends AsyncTask<String, Object, String>{

        /**
         * Holds the third task argument and is sent as the "sym" form part.
         */
        String symbol;

        /**
         * Posts to the first argument plus "ci_job_all_cats" plus the second argument with every
         * "?" removed. A 200 response with a non-empty body returns that body. Otherwise it
         * returns message: the HTTP status text, an exception's text, or an empty string when a
         * 200 body was empty.
         */
        private String  Post_CAT_Category(String username , String password ,String sym)
        {
            symbol = sym;

            String json_string = "";

            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(username + "ci_job_all_cats"+password.replace("?",""));
            ProgressMultipartEntity con = null;

            String message = "";

            try {
                con = new ProgressMultipartEntity(new ProgressListener() {

                    @Override
                    public void onProgress(long num) {

                    }
                });


                con.addPart("sym", new StringBody(symbol));

                httpPost.setEntity(con);
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                StatusLine statusLine = response.getStatusLine();
                int statusCode = statusLine.getStatusCode();
                if (statusCode == 200) {
                    json_string = EntityUtils.toString(entity);
                }
                else {
                    message = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (Exception e) {
                message = e.toString();
            } finally {
                // The client is shut down after every call, successful or not, because a new one
                // is created per request.
                httpClient.getConnectionManager().shutdown();
            }

            if(!json_string.equals("")){
                return json_string;
            }
            else {
                return message;
            }
        }

        /**
         * Arguments are the base URL, the endpoint suffix and the symbol, in that order.
         */
        protected String doInBackground(String... arg0) {
            return Post_CAT_Category(arg0[0], arg0[1] , arg0[2]);

        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The result is never null here. Error text fails JSON parsing, and that exception is
            // swallowed, leaving the stored list as it was.
            if(result != null) {
                JSONObject jsonObject = null;
                String category = "";

                try {
                    jsonObject = new JSONObject(result);

                    JSONArray category_array = null;

                    try{
                        // A response without a "data" array skips the write below, so preferences
                        // keep the previous list.
                        category_array = jsonObject.getJSONArray("data");
                    }
                    catch(JSONException e){
                    }

                    if (category_array != null) {
                        int category_array_length = category_array.length();

                        StringBuilder out = new StringBuilder();

                        // Entries without a "cat_name" string are skipped. Each name is followed
                        // by a comma, so two names give "A,B,". The later split(",") drops the
                        // trailing empty part.
                        for (int i = 0 ; i < category_array_length ; i ++){
                            try{
                                JSONObject child_object = category_array.getJSONObject(i);
                                category = child_object.getString("cat_name");
                                out.append(category).append(",");

                            }
                            catch (JSONException e){

                            }

                        }

                        // commit writes synchronously, so any later read of "cat_name_string",
                        // such as in showCategoryDialog, sees the new list.
                        prefs.edit().putString("cat_name_string",out.toString()).commit();
                    }

                } catch(JSONException e){

                }
            }
            else{

            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

    }

    /**
     * Posts the alert subscription for the chosen category and city.
     * */
    private class SubscribeAlertTask extends AsyncTask<String, Object, String> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute. This relies on AsyncTask running
         * onPreExecute first on every execute.
         */
        private ProgressDialog progress;

        /**
         * Posts category, city, email and lead flag from the activity's fields. The URL is the
         * base URL plus the jobs_cat_alert string resource plus the suffix with "?" removed. It
         * returns the body of a 200 response, otherwise an error text; only
         * ClientProtocolException and IOException are converted to text.
         */
        private String postSubscription(String username , String password)
        {
            String json_string = "";

            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(username + getString(R.string.jobs_cat_alert) + password.replace("?",""));
            ProgressMultipartEntity con = null;

            String message = "";

            try {

                con = new ProgressMultipartEntity(new ProgressListener() {
                    @Override
                    public void onProgress(long num) {
                    }

                });

                // These fields are read on the background thread, after the submit handler has set
                // them.
                con.addPart("category", new StringBody(category));
                con.addPart("city", new StringBody(city));
                con.addPart("email", new StringBody(userEmail));
                con.addPart("lead_post",new StringBody(leadFlag));


                httpPost.setEntity(con);
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                StatusLine statusLine = response.getStatusLine();
                int statusCode = statusLine.getStatusCode();
                if (statusCode == 200) {
                    json_string = EntityUtils.toString(entity);
                }
                else {
                    message = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                message = e.toString();
            } catch (IOException e) {
                message = e.toString();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

            if(!json_string.equals("")){
                return json_string;
            }
            else {
                return message;
            }
        }

        protected String doInBackground(String... arg0) {
            // Arguments are the base URL and the endpoint suffix.
            return postSubscription(arg0[0], arg0[1]);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progress.dismiss();
            try {
                if(result != null) {

                    JSONObject jsonObject = new JSONObject(result);

                    // The response must carry a boolean "error". If it is absent, or the result is
                    // an error text, the JSONException is caught and a failure message is shown.
                    Boolean error = jsonObject.getBoolean("error");

                    // On success the user goes to the candidate profile with position "4" and this
                    // screen finishes. On failure the screen stays open with its inputs, so the
                    // user can try again.
                    if (!error) {


                        Toast toast = Toast.makeText(Alert_Page.this, "Alert subscribed for " + category + " in " + city, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();

                        Intent i = new Intent(Alert_Page.this, Seeker_Candidate_Profile.class);
                        i.putExtra("position","4");

                        startActivity(i);
                        finish();

                    } else {

                        Toast toast = Toast.makeText(Alert_Page.this, "Alert not subscribed", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();

                    }

                }else {

                }

            } catch (JSONException e) {
                // JSON error
                Toast toast = Toast.makeText(Alert_Page.this, "Alert not subscribed", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog's content is replaced by a spinner tinted with the primary colour on a
            // transparent window, so only the spinner shows. Because it cannot be cancelled, the
            // user cannot interact until the post completes.
            progress = ProgressDialog.show(Alert_Page.this, null, null);

            ProgressBar progressBar = new ProgressBar(Alert_Page.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(
                    getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progress.setContentView(progressBar);

            progress.setCancelable(false);
            progress.show();

        }

    }
}
