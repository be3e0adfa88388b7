/*
 * Drives the education section of a job seeker's profile screen, working on views that already
 * live in the hosting Seeker_Basic_Profile activity. initViews binds those views and reads the
 * saved email, then asks the server for the seeker's education entries with Volley and draws one
 * row per entry, each with edit and delete buttons. Typing in the college, degree, study or city
 * field requests autocomplete suggestions. The add-more and continue buttons validate the form in
 * submitForm and post it through SaveEducationTask. After a successful save or delete, a new
 * instance runs initViews to rebuild the screen, and the current formMode and editId are mirrored
 * into the "MyPref" preferences under edu_edit_form and edu_edit_id.
 */
package com.sytenex.jobs.seeker.create_profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.sytenex.jobs.ApplicationSingleton;
import com.sytenex.jobs.EmailPrefs;
import com.sytenex.jobs.ProgressMultipartEntity;
import com.sytenex.jobs.ProgressMultipartEntity.ProgressListener;
import com.sytenex.jobs.R;
import com.sytenex.jobs.UrlProvider;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no layout of its own: every view field is looked up from the activity in initViews, so that
 * method must run before resetForm, submitForm or any listener here. The inner SaveEducationTask
 * reads the outer public fields that submitForm fills in.
 */
class SeekerEducationForm{

    LinearLayout rowLayout, addMoreLayout, continueLayout,cancelLayout, endMonthLayout, presentLayout, formLayout;
    Button deleteButton, editButton;
    TextView addMoreView,continueView;
    AutoCompleteTextView collegeField, degreeField, studyField, cityField;
    private boolean pendingAdd = false;
    CheckBox  presentCheckBox;
    Spinner startMonthSpinner, startYearSpinner, endMonthSpinner, endYearSpinner;
    TextView degreeView, universityView, yearView, presentView, cancelView;
    Activity activity;
    JSONObject rowJson;
    View itemView;
    /**
     * formMode is "normal" for a new entry and "edit" while an existing row is open, and editId is
     * "0" or that row's edu_id; both are posted as form and edu_id. continueFlag becomes "1" when
     * the add-more button is tapped and "0" when continue submits.
     */
    public String baseUrl, urlSuffix, formMode="normal", editId="0", continueFlag="0";
    /**
     * Snapshot of the form taken by submitForm and read later by postForm on the background
     * thread. presentValue is "" when an end date was chosen, and endYearText is "" for an ongoing
     * entry. eduId is also overwritten by loadEducationList with each row's id in turn.
     */
    public String collegeName, degreeName, studyName, cityName, eduId, startMonthText, startYearText, endMonthText, endYearText, presentValue;
    /**
     * Month numbers 1 to 12 from monthToIndex, or 0 for text it does not recognise; they are
     * posted as numbers, not as names.
     */
    public int startMonth, endMonth;
    /**
     * Set from EmailPrefs in initViews; it goes into every request URL here and into the save
     * body.
     */
    String email;

    /**
     * Only stores the activity and binds no view yet. deleteEducation and onPostExecute cast the
     * activity back to Seeker_Basic_Profile to build a fresh instance.
     */
    public SeekerEducationForm(Seeker_Basic_Profile skillActivity) {
        this.activity = skillActivity;
    }


    /**
     * Returns the form to a blank new entry: empty text, first spinner entries, the end-date row
     * shown, mode "normal" and id "0". Setting the autocomplete text to "" also fires their
     * TextWatchers, which request suggestions for an empty term.
     */
    public void resetForm(){
        collegeField.setText("");
        cityField.setText("");
        degreeField.setText("");
        studyField.setText("");
        // The default label is turned into "Present" by submitForm when the present box is
        // checked.
        presentView.setText("Present Study");
        startMonthSpinner.setSelection(0);
        startYearSpinner.setSelection(0);
        endMonthSpinner.setSelection(0);
        endYearSpinner.setSelection(0);
        presentCheckBox.setChecked(false);
        presentLayout.setVisibility(View.GONE);
        endMonthLayout.setVisibility(View.VISIBLE);
        formMode = "normal";
        editId = "0";
        // The preferences are written so that they match the in-memory mode and id after a reset;
        // commit() writes synchronously.
        activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("edu_edit_id", editId).putString("edu_edit_form", formMode).commit();
    }

    /**
     * Copies every field into the public snapshot, then checks the fields in a fixed order. The
     * first failing check shows a toast and no request is sent. If all checks pass, a
     * SaveEducationTask is started with form, eduId and the source "self". For example, ("edit",
     * "12") updates entry 12, and ("normal", "0") adds a new one.
     */
    public void submitForm(final String form, final String eduId){
        collegeName=collegeField.getText().toString().trim();
        degreeName=degreeField.getText().toString().trim();
        studyName=studyField.getText().toString().trim();
        cityName=cityField.getText().toString().trim();
        // getSelectedItem() returns null on a spinner with no items, so each of the four spinners
        // must have entries or toString() throws here.
        startMonthText=startMonthSpinner.getSelectedItem().toString();
        startYearText=startYearSpinner.getSelectedItem().toString();
        endMonthText=endMonthSpinner.getSelectedItem().toString();
        endYearText=endYearSpinner.getSelectedItem().toString();
        // Only the four text fields get focus on failure. Month and year failures show a toast
        // only, and the end date is checked only when the present box is unchecked.
        if(collegeName.isEmpty()){
            collegeField.requestFocus();
            Toast.makeText(activity, "Please select college name",
                    Toast.LENGTH_SHORT).show();
        }
        else if(degreeName.isEmpty()){
            degreeField.requestFocus();
            Toast.makeText(activity, "Please select degree",
                    Toast.LENGTH_SHORT).show();
        }
        else if(studyName.isEmpty()){
            studyField.requestFocus();
            Toast.makeText(activity, "Please select study field",
                    Toast.LENGTH_SHORT).show();
        }
        else if(cityName.isEmpty()){
            cityField.requestFocus();
            Toast.makeText(activity, "Please select city",
                    Toast.LENGTH_SHORT).show();
        }
        else if(startMonthText.equals("Month")){
            Toast.makeText(activity, "Please select start month",
                    Toast.LENGTH_SHORT).show();
        }
        else if(startYearText.equals("Year")){
            Toast.makeText(activity, "Please select start year",
                    Toast.LENGTH_SHORT).show();
        }
        else if(!presentCheckBox.isChecked()){
            presentValue="";
            if(endMonthText.equals("Month")){
                Toast.makeText(activity, "Please select end month",
                        Toast.LENGTH_SHORT).show();
            }
            else if(endYearText.equals("Year")){
                Toast.makeText(activity, "Please select end year",
                        Toast.LENGTH_SHORT).show();
            }
            else{
                startMonth=monthToIndex(startMonthText);
                endMonth=monthToIndex(endMonthText);
                // parseInt runs only after the "Year" label has been ruled out for both years; any
                // other non-numeric spinner item would throw NumberFormatException here.
                int startYear= Integer.parseInt(startYearText);
                int endYear= Integer.parseInt(endYearText);
                // Together the four checks reject an end month before the start month within the
                // same year, and any end year earlier than the start year; equal dates pass. For
                // example, March 2015 to January 2015 gives 3 > 1 with equal years, so the first
                // toast shows. January 2016 to March 2015 gives 1 <= 3 with 2016 > 2015, so the
                // last branch fires. May 2015 to May 2015 reaches the save.
                if(startMonth>endMonth && startYear==endYear){
                    Toast.makeText(activity, "End month should be greater than start month",
                            Toast.LENGTH_SHORT).show();
                }
                else if(startMonth>endMonth && startYear>endYear){
                    Toast.makeText(activity, "End year should be greater than start year",
                            Toast.LENGTH_SHORT).show();
                }
                else if(startMonth>=endMonth	&& startYear>endYear){
                    Toast.makeText(activity, "End year should be greater than start year",
                            Toast.LENGTH_SHORT).show();
                }
                else if(startMonth<=endMonth && startYear>endYear){
                    Toast.makeText(activity, "End year should be greater than start year",
                            Toast.LENGTH_SHORT).show();
                }
                else{
                    // The post runs off the main thread. Source "self" makes onPostExecute rebuild
                    // the screen once the server answers with 200.
                    SeekerEducationForm.SaveEducationTask saveEducationTask = new SeekerEducationForm.SaveEducationTask();
                    saveEducationTask.execute(form, eduId,"self");
                }
            }

        }
        else {
            // With the present box checked, the end spinners are neither read nor validated, and
            // endYearText is blanked. presentValue takes presentView's text, and the default label
            // "Present Study" is sent as "Present".
            startMonth=monthToIndex(startMonthText);
            presentValue=presentView.getText().toString();
            endYearText="";
            if(presentValue.equals("Present Study")) {
                presentValue="Present";
            }
            SeekerEducationForm.SaveEducationTask saveEducationTask = new SeekerEducationForm.SaveEducationTask();
            saveEducationTask.execute(form, eduId,"self");
        }
    }

    /**
     * Maps full English month names, case-sensitive, to 1 to 12; any other text, including
     * "Month", gives 0. loadEducationList passes the result straight to setSelection, so position
     * n of a month spinner is treated as month n. A null argument throws, because a switch on a
     * null String throws NullPointerException.
     */
    public static int monthToIndex(String month){
        int mon=0;
        switch (month) {
            case "January":
                mon = 1;
                break;
            case "February":
                mon = 2;
                break;
            case "March":
                mon = 3;
                break;
            case "April":
                mon = 4;
                break;
            case "May":
                mon = 5;
                break;
            case "June":
                mon = 6;
                break;
            case "July":
                mon = 7;
                break;
            case "August":
                mon = 8;
                break;
            case "September":
                mon = 9;
                break;
            case "October":
                mon = 10;
                break;
            case "November":
                mon = 11;
                break;
            case "December":
                mon = 12;
                break;
        }
        return mon;
    }

    // Position of the year in the year spinners, 0 when the year is not listed
    public static int yearToIndex(String year){
        // Years count down from "2018" at 1, adding one per earlier year down to "1956" at 63. For
        // example, "2010" gives 9 and "1990" gives 29. The end_year marker "0" also gives 0.
        int yr=0;
        switch (year) {
            case "2018":
                yr = 1;
                break;
            case "2017":
                yr = 2;
                break;
            case "2016":
                yr = 3;
                break;
            case "2015":
                yr = 4;
                break;
            case "2014":
                yr = 5;
                break;
            case "2013":
                yr = 6;
                break;
            case "2012":
                yr = 7;
                break;
            case "2011":
                yr = 8;
                break;
            case "2010":
                yr = 9;
                break;
            case "2009":
                yr = 10;
                break;
            case "2008":
                yr = 11;
                break;
            case "2007":
                yr = 12;
                break;
            case "2006":
                yr = 13;
                break;
            case "2005":
                yr = 14;
                break;
            case "2004":
                yr = 15;
                break;
            case "2003":
                yr = 16;
                break;
            case "2002":
                yr = 17;
                break;
            case "2001":
                yr = 18;
                break;
            case "2000":
                yr = 19;
                break;
            case "1999":
                yr = 20;
                break;
            case "1998":
                yr = 21;
                break;
            case "1997":
                yr = 22;
                break;
            case "1996":
                yr = 23;
                break;
            case "1995":
                yr = 24;
                break;
            case "1994":
                yr = 25;
                break;
            case "1993":
                yr = 26;
                break;
            case "1992":
                yr = 27;
                break;
            case "1991":
                yr = 28;
                break;
            case "1990":
                yr = 29;
                break;
            case "1989":
                yr = 30;
                break;
            case "1988":
                yr = 31;
                break;
            case "1987":
                yr = 32;
                break;
            case "1986":
                yr = 33;
                break;
            case "1985":
                yr = 34;
                break;
            case "1984":
                yr = 35;
                break;
            case "1983":
                yr = 36;
                break;
            case "1982":
                yr = 37;
                break;
            case "1981":
                yr = 38;
                break;
            case "1980":
                yr = 39;
                break;
            case "1979":
                yr = 40;
                break;
            case "1978":
                yr = 41;
                break;
            case "1977":
                yr = 42;
                break;
            case "1976":
                yr = 43;
                break;
            case "1975":
                yr = 44;
                break;
            case "1974":
                yr = 45;
                break;
            case "1973":
                yr = 46;
                break;
            case "1972":
                yr = 47;
                break;
            case "1971":
                yr = 48;
                break;
            case "1970":
                yr = 49;
                break;
            case "1969":
                yr = 50;
                break;
            case "1968":
                yr = 51;
                break;
            case "1967":
                yr = 52;
                break;
            case "1966":
                yr = 53;
                break;
            case "1965":
                yr = 54;
                break;
            case "1964":
                yr = 55;
                break;
            case "1963":
                yr = 56;
                break;
            case "1962":
                yr = 57;
                break;
            case "1961":
                yr = 58;
                break;
            case "1960":
                yr = 59;
                break;
            case "1959":
                yr = 60;
                break;
            case "1958":
                yr = 61;
                break;
            case "1957":
                yr = 62;
                break;
            case "1956":
                yr = 63;
                break;
        }
        return yr;
    }

    /**
     * Sends a GET with page=delete, the entry id and the URL-encoded email. A non-empty JSON array
     * reply causes the screen to be rebuilt. An empty reply, a parse problem or a network error
     * leaves the screen as it is.
     */
    public void deleteEducation(final String eduId, String baseUrl, String urlSuffix) {
        // urlSuffix sits directly before the query parameters; postForm strips "?" from the same
        // suffix to build the POST URL.
        String url = baseUrl + activity.getString(R.string.app_candidate_profile) + urlSuffix+"page=delete&edu_id="+eduId+"&email="+Uri.encode(email);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            if (response.length() > 0) {
                                // A fresh instance is built on the same activity. Its initViews
                                // looks up the views again, reloads the list and sets new click
                                // listeners on the buttons.
                                SeekerEducationForm userProfile = new SeekerEducationForm((Seeker_Basic_Profile) activity);
                                userProfile.initViews();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        ApplicationSingleton.getInstance().addRequestWithTag(jsonArrayRequest, "tag_json_arry");
    }

    /**
     * Shared by all four autocomplete fields and rebuilt on every suggestion reply, so the latest
     * reply for a field decides that field's list.
     */
    String[] suggestions;
    ArrayAdapter<String> suggestionAdapter;

    /**
     * Called on every text change of the four fields. The caller has already replaced spaces with
     * '+' in key; other reserved characters are encoded.
     */
    public void fetchSuggestions(String key, final String type, String baseUrl, String urlSuffix){
        // type is appended unencoded. For example, typing "new york" in the city field arrives as
        // key "new+york" and gives q=clg_city&term=new+york.
        String url = baseUrl + activity.getString(R.string.app_job_custom_search)+urlSuffix+"q="+type+"&term="+Uri.encode(key, "+");
        Log.i("tagdata", url);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The array is sized to the reply and filled from each element's "data"
                        // string. An element without "data" throws JSONException, which is printed
                        // below, and no adapter is attached for that reply.
                        suggestions = new String[response.length()];
                        try {
                            // Loop Through the Array and Parse JSON
                            for (int v = 0; v < response.length(); v++) {
                                rowJson = response.getJSONObject(v);
                                suggestions[v] = rowJson.getString("data");
                            }
                            // Each suggestion is drawn with the activity_cat_city row layout, and
                            // the text goes into its textViewrandom view.
                            suggestionAdapter = new ArrayAdapter<String>(activity, R.layout.activity_cat_city, R.id.textViewrandom, suggestions);
                            // type decides which field receives the adapter. Any other type builds
                            // an adapter and attaches it nowhere. A threshold of 2 means the
                            // dropdown appears once two characters are typed.
                            if (type.equals("colleges")) {
                                collegeField.setThreshold(2);
                                collegeField.setAdapter(suggestionAdapter);
                            } else if (type.equals("degree")) {
                                degreeField.setThreshold(2);
                                degreeField.setAdapter(suggestionAdapter);
                            } else if (type.equals("study")) {
                                studyField.setThreshold(2);
                                studyField.setAdapter(suggestionAdapter);
                            } else if (type.equals("clg_city")) {
                                cityField.setThreshold(2);
                                cityField.setAdapter(suggestionAdapter);
                            }
                            suggestionAdapter.notifyDataSetChanged();
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        ApplicationSingleton.getInstance().addRequestWithTag(jsonArrayRequest, "tag_json_arry");
    }

    /**
     * Must run once before the form is used. It resolves the endpoints, binds the views, reads the
     * email, starts the list request and attaches all listeners.
     */
    public void initViews(){
        UrlProvider urlProvider = new UrlProvider();
        baseUrl=urlProvider.getBaseUrl();
        urlSuffix=urlProvider.getEndpointUrl();

        addMoreLayout=(LinearLayout) activity.findViewById(R.id.AddMore);
        continueLayout=(LinearLayout) activity.findViewById(R.id.Continue);
        cancelLayout=(LinearLayout) activity.findViewById(R.id.cancel_layout);
        cancelView=(TextView) activity.findViewById(R.id.cancel);
        startMonthSpinner = (Spinner)activity.findViewById(R.id.start_m);
        startYearSpinner=(Spinner) activity.findViewById(R.id.start_y);
        endMonthSpinner=(Spinner)activity.findViewById(R.id.end_m);
        endYearSpinner=(Spinner) activity.findViewById(R.id.end_y);
        presentView=(TextView) activity.findViewById(R.id.present_);
        presentValue=presentView.getText().toString();
        addMoreView=(TextView) activity.findViewById(R.id.addme);
        continueView=(TextView) activity.findViewById(R.id.conti);
        // EmailPrefs must already hold the email, because every URL and the save body use it.
        email= EmailPrefs.getSavedEmail(activity);

        // The reply handler uses formLayout, which is bound further down. This works because
        // Volley delivers responses on the main thread, so the handler cannot run until this
        // method has returned.
        loadEducationList(baseUrl, urlSuffix);

        // Publishes the current mode and id, which are "normal" and "0" on a fresh instance, so
        // whatever reads these preferences sees a new-entry state after each rebuild.
        SharedPreferences sharedpreferences = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("edu_edit_id", editId);
        editor.putString("edu_edit_form", formMode);
        editor.commit();

        collegeField = (AutoCompleteTextView)activity.findViewById(R.id.college);
        // Every text change, including programmatic setText calls, sends a suggestion request;
        // spaces become '+' before fetchSuggestions encodes the rest.
        collegeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("Hiiiiiiiii", "hey  m changed");
            }
            @Override
            public void onTextChanged(CharSequence s, int start,int before, int count) {
                String key=collegeField.getText().toString();
                key=key.replace(" ", "+");
                fetchSuggestions(key, "colleges", baseUrl, urlSuffix);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        degreeField = (AutoCompleteTextView)activity.findViewById(R.id.degree);
        degreeField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,int before, int count) {
                String key=degreeField.getText().toString();
                key=key.replace(" ", "+");
                fetchSuggestions(key, "degree", baseUrl, urlSuffix);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        studyField = (AutoCompleteTextView)activity.findViewById(R.id.study);
        studyField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,int before, int count) {
                String key=studyField.getText().toString();
                key=key.replace(" ", "+");
                fetchSuggestions(key, "study", baseUrl, urlSuffix);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        cityField = (AutoCompleteTextView)activity.findViewById(R.id.city);
        cityField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,int before, int count) {
                String key=cityField.getText().toString();
                key=key.replace(" ", "+");
                fetchSuggestions(key, "clg_city", baseUrl, urlSuffix);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        endMonthLayout=(LinearLayout) activity.findViewById(R.id.end_month_layout);
        presentLayout=(LinearLayout) activity.findViewById(R.id.present_layout);
        formLayout=(LinearLayout) activity.findViewById(R.id.MainLayout);
        presentCheckBox = (CheckBox) activity.findViewById(R.id.checkbox);

        // Switches the visible row between the present label and the end-date spinners. submitForm
        // decides by isChecked(), not by which row is visible.
        presentCheckBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (presentCheckBox.isChecked()) {
                    presentLayout.setVisibility(View.VISIBLE);
                    endMonthLayout.setVisibility(View.GONE);
                } else {
                    presentLayout.setVisibility(View.GONE);
                    endMonthLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Works in two stages. With the label "Add more" and the form hidden, a tap clears and
        // opens a blank form; in any other state the tap submits. For example, the first tap opens
        // the form, then the label reads "Save" and the next tap submits. The labels and
        // continueFlag change after every tap, whether or not validation passed.
        addMoreLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(addMoreView.getText().equals("Add more")) {
                    if (formLayout.getVisibility() == View.GONE) {
                        resetForm();
                    formLayout.setVisibility(View.VISIBLE);
                    cancelLayout.setVisibility(View.VISIBLE);
                    }
                    else{
                        submitForm(formMode, editId);
                    }
                }
                else {
                    submitForm(formMode, editId);
                }
                addMoreView.setText("Save");
                continueView.setText("Save & continue");
                continueFlag ="1";
            }
        });

        // Hides the form and restores the labels. Field contents, formMode and editId are kept,
        // and resetForm clears them the next time "Add more" opens the form.
        cancelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                addMoreView.setText("Add more");
                continueView.setText("Go to next");
                formLayout.setVisibility(View.GONE);
            }
        });


        // Submits only while the label is not "Go to next", that is, while a form is open for
        // saving. With "Go to next" showing, this listener does nothing.
        continueLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!continueView.getText().equals("Go to next")) {
                    continueFlag ="0";
                    submitForm(formMode, editId);
                }
            }
        });
    }

    /**
     * GETs page=UserEdu for the email. A non-empty array hides the form and lists each entry. An
     * empty array hides the list and opens the form for a first entry with the save labels. Parse
     * errors are printed, and network errors leave the screen unchanged.
     */
    public void loadEducationList(final String baseUrl, final String urlSuffix){
        String url = baseUrl + activity.getString(R.string.app_candidate_profile)+urlSuffix+"email="+Uri.encode(email)+"&page=UserEdu";
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            LinearLayout layout = (LinearLayout) activity.findViewById(R.id.box);
                            if (response.length() > 0) {
                                formLayout.setVisibility(View.GONE);
                                layout.setVisibility(View.VISIBLE);
                                addMoreView.setText("Add more");
                                continueView.setText("Go to next");
                                // The box is cleared first so that a reload replaces the rows
                                // instead of appending to them.
                                layout.removeAllViews();
                                for (int v = 0; v < response.length(); v++) {
                                    rowJson = response.getJSONObject(v);
                                    LayoutInflater inflater = LayoutInflater.from(activity);
                                    // Inflated without a parent; the row is attached with addView
                                    // below.
                                    itemView = inflater.inflate(R.layout.user_data, null);
                                    degreeView=(TextView) itemView.findViewById(R.id.degreedetail);
                                    universityView=(TextView) itemView.findViewById(R.id.universitydetail);
                                    yearView=(TextView) itemView.findViewById(R.id.yeardetail);
                                    editButton= (Button)itemView.findViewById(R.id.edit);
                                    deleteButton= (Button)itemView.findViewById(R.id.delete);
                                    rowLayout=(LinearLayout)itemView.findViewById(R.id.main);

                                    // For example, edu_degree "BSc" and edu_field "Physics" show
                                    // as "BSc in Physics", and edu_from with edu_city shows as
                                    // "name, city".
                                    degreeView.setText(rowJson.getString("edu_degree").concat(" in ")
                                            .concat(rowJson.getString("edu_field")));
                                    universityView.setText(rowJson.getString("edu_from").concat(", ")
                                            .concat(rowJson.getString("edu_city")));

                                    // end_year "0" marks an ongoing entry, as the edit handler
                                    // also assumes. Either way the row reads start_month,
                                    // start_year, " to " and end_val, for example "June 2014 to
                                    // 2018".
                                    if (rowJson.getString("end_year").equals("0")) {
                                        yearView.setText(rowJson.getString("start_month").concat(" ")
                                                .concat(rowJson.getString("start_year")
                                                        .concat(" to ").concat(rowJson.getString("end_val"))));
                                    } else {
                                        yearView.setText(rowJson.getString("start_month").concat(" ")
                                                .concat(rowJson.getString("start_year")
                                                        .concat(" to ").concat(rowJson.getString("end_val"))));
                                    }

                                    eduId = rowJson.getString("edu_id");
                                    // Both buttons take the numeric edu_id as their view id. A
                                    // non-numeric id throws, and the outer catch stops the loop,
                                    // so the rows already added stay and later ones are not drawn.
                                    editButton.setId(Integer.parseInt(eduId));
                                    deleteButton.setId(Integer.parseInt(eduId));

                                    layout.addView(itemView);
                                    // Per-row copies are kept in finals because rowJson and eduId
                                    // are fields that the loop overwrites. Without them, every
                                    // row's listeners would see the last entry.
                                    final String eduIdValue = rowJson.getString("edu_id");
                                    final String fromValue = rowJson.getString("edu_from");
                                    final String degreeValue = rowJson.getString("edu_degree");
                                    final String fieldValue = rowJson.getString("edu_field");
                                    final String cityValue = rowJson.getString("edu_city");
                                    // Converted to spinner positions up front. Unknown month names
                                    // and years outside 1956 to 2018 become position 0.
                                    final int startMVal = monthToIndex(rowJson.getString("start_month"));
                                    final int startYVal = yearToIndex(rowJson.getString("start_year"));
                                    final String endYVal = rowJson.getString("end_year");
                                    final int endMVal = monthToIndex(rowJson.getString("end_month"));
                                    final int endYIndex = yearToIndex(rowJson.getString("end_year"));

                                    // Opens the form in edit mode for this row, fills it with the
                                    // row's values and saves the mode and id to preferences. Each
                                    // setText here also fires a suggestion request.
                                    editButton.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            formMode = "edit";
                                            editId = eduIdValue;
                                            pendingAdd = false;
                                            formLayout.setVisibility(View.VISIBLE);
                                            collegeField.requestFocus();
                                            addMoreView.setText("Save");
                                            continueView.setText("Save & continue");
                                            collegeField.setText(fromValue);
                                            degreeField.setText(degreeValue);
                                            studyField.setText(fieldValue);
                                            cityField.setText(cityValue);
                                            startMonthSpinner.setSelection(startMVal);
                                            startYearSpinner.setSelection(startYVal);

                                            SharedPreferences sharedpreferences = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedpreferences.edit();
                                            editor.putString("edu_edit_id", editId);
                                            editor.putString("edu_edit_form", formMode);
                                            editor.commit();

                                            // An ongoing entry checks the present box and leaves
                                            // the end spinners as they were. Otherwise the end
                                            // month and year are selected from the stored values.
                                            if (endYVal.equals("0")) {
                                                presentCheckBox.setChecked(true);
                                                endMonthLayout.setVisibility(View.GONE);
                                                presentLayout.setVisibility(View.VISIBLE);
                                            } else {
                                                endMonthLayout.setVisibility(View.VISIBLE);
                                                presentLayout.setVisibility(View.GONE);
                                                presentCheckBox.setChecked(false);
                                                endMonthSpinner.setSelection(endMVal);
                                                endYearSpinner.setSelection(endYIndex);
                                            }
                                        }
                                    });

                                    // The toast is shown at the tap, before the server answers.
                                    // The row disappears only when deleteEducation's reply causes
                                    // the rebuild.
                                    deleteButton.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View view) {
                                            Toast.makeText(activity, "deleted",
                                                    Toast.LENGTH_SHORT).show();
                                            deleteEducation(eduIdValue, baseUrl, urlSuffix);
                                        }
                                    });

                                }
                            }
                            else{
                                // With no saved entries, the form is shown directly for a new one,
                                // and the current mode and id are stored.
                                layout.setVisibility(View.GONE);
                                formLayout.setVisibility(View.VISIBLE);
                                addMoreView.setText("Save");
                                continueView.setText("Save & continue");

                                SharedPreferences sharedpreferences = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                editor.putString("edu_edit_id", editId);
                                editor.putString("edu_edit_form", formMode);
                                editor.commit();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        ApplicationSingleton.getInstance().addRequestWithTag(jsonArrayRequest, "tag_json_arry");
    }

    /**
     * Shows a modal spinner, then posts the snapshot fields as multipart form data on a background
     * thread. When the post ends it either rebuilds the screen or shows a failure toast. It uses
     * the raw AsyncTask type, so parameters and result pass as Object and are cast.
     */
    public class SaveEducationTask extends AsyncTask {
        ProgressDialog progress;
        String source;
        /**
         * Returns the response body for status 200. It returns null for any other status or for
         * any exception during the request.
         */
        private String postForm(String selectedForm, String edu_id,String source) {
            this.source=source;
            HttpClient httpclient = new DefaultHttpClient();
            Log.e("tagurl", baseUrl + activity.getString(R.string.app_candidate_profile) + urlSuffix.replace("?", ""));
            // replace removes every "?" in the suffix, so the POST goes to the bare endpoint and
            // all values travel in the body.
            HttpPost httppost = new HttpPost(baseUrl + activity.getString(R.string.app_candidate_profile) + urlSuffix.replace("?", ""));
            // Add your data
            try {
                ProgressMultipartEntity entity = new ProgressMultipartEntity(
                        new ProgressListener() {
                            @Override
                            public void onProgress(long num) {
                            }

                        });
                // An exception while adding parts is only printed. The request is still sent with
                // the parts that were added before it.
                try{
                    entity.addPart("page", new StringBody("education"));
                    entity.addPart("colleges", new StringBody(collegeName));
                    entity.addPart("email", new StringBody(email));
                    entity.addPart("degree", new StringBody(degreeName));
                    entity.addPart("study", new StringBody(studyName));
                    entity.addPart("clg_city", new StringBody(cityName));
                    entity.addPart("clgstartMonth", new StringBody(String.valueOf(startMonth)));
                    entity.addPart("clgstartYear", new StringBody(startYearText));
                    // For an ongoing entry endYearText is "", while clgendMonth still carries
                    // whatever number endMonth last held.
                    entity.addPart("clgendYear", new StringBody(endYearText));
                    entity.addPart("clgendMonth", new StringBody(String.valueOf(endMonth)));
                    // presentValue is "" for an entry with an end date. Otherwise it is "Present"
                    // or the custom text of presentView.
                    entity.addPart("edu_present", new StringBody(presentValue));
                    entity.addPart("form", new StringBody(selectedForm));
                    entity.addPart("edu_id", new StringBody(edu_id));
                    Log.e("HelloALL", "page=education&colleges="+collegeName
                    + "&email="+email
                    + "&degree="+degreeName
                    + "&study="+studyName
                    + "&clg_city="+cityName
                    + "&clgstartMonth="+startMonth
                    + "&clgstartYear="+startYearText
                    + "&clgendMonth="+endMonth
                    + "&edu_present="+presentValue
                    + "&form="+selectedForm
                    + "&edu_id="+edu_id
                    );

                } catch (Exception e) {
                    e.printStackTrace();
                }

                httppost.setEntity(entity);

                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                // Only the status is checked; the body content is returned as a string without
                // inspection.
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    // Server response
                    return EntityUtils.toString(r_entity);
                } else {
                    return null;
                }

            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected String doInBackground(Object[] params){
            // The parameter order is form mode, entry id and source, as passed by submitForm.
            return postForm((String) params[0], (String) params[1], (String) params[2]);
        }

        @Override
        protected void onPostExecute(Object result){
            // A failed save comes back as null: the dialog is dismissed and the form is kept as
            // typed, with a message.
            String s = (String)result;
            super.onPostExecute(s);
            if (s != null) {
                progress.dismiss();
                // submitForm always passes "self", which rebuilds the screen with the saved entry
                // listed; the source "basic" skips the rebuild.
                if(!source.equals("basic")) {
                    SeekerEducationForm userProfile = new SeekerEducationForm((Seeker_Basic_Profile) activity);
                    userProfile.initViews();
                }
            } else {
                progress.dismiss();
                Toast.makeText(activity, "Unable to save, please try again", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            // Shown with no title or message; its content is then replaced by a bare spinning bar
            // on a transparent background.
            progress = ProgressDialog.show(activity, null, null);
            ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
            // The spinner is tinted with colorPrimary; SRC_IN keeps the drawable's shape and
            // replaces its colour.
            bar.getIndeterminateDrawable().setColorFilter(activity.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            progress.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            progress.setContentView(bar);
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progress.show();
        }
    }
}
