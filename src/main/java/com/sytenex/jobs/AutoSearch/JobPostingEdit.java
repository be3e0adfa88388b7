/*
 * Loads an existing job ad into an editable form, lets the user change it, and posts the edited
 * fields back to the server. onCreate queues a Volley request for the ad and another for the
 * preferred-location suggestions, then binds the views and installs the click handlers. The ad
 * response fills the widgets and sets the location, coordinate and address fields that the upload
 * sends. The submit button copies the widgets into string fields and numeric code strings, then
 * starts CategoryCheckTask, which asks the server whether the typed category is known. That task
 * calls validateAndSubmit, which starts SubmitPostingTask only when the required fields pass. The
 * place picker opened from the location field returns through onActivityResult and overwrites the
 * location and coordinates used by the upload.
 */
package com.sytenex.jobs.AutoSearch;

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
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.sytenex.jobs.ApplicationSingleton;
import com.sytenex.jobs.EmailPrefs;
import com.sytenex.jobs.R;
import com.sytenex.jobs.SpinnerAdapter;
import com.sytenex.jobs.UrlProvider;
import com.sytenex.jobs.company_profile;
import com.sytenex.jobs.seeker.create_profile.ContactsCompletionView;
import com.sytenex.jobs.seeker.create_profile.TokenCompleteTextView;
import com.sytenex.jobs.seeker.create_profile.ItemArrayAdapter;
import com.sytenex.jobs.seeker.create_profile.LocationToken;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as the token listener of locationTokens once the suggestion list
 * has loaded. Its own onItemSelected, onItemClick and onNothingSelected bodies do nothing; the
 * category spinner and the token suggestions use their own anonymous listeners instead.
 */
public class JobPostingEdit extends AppCompatActivity implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, TokenCompleteTextView.TokenListener {
    /**
     * Holds the text of the last suggestion clicked in locationTokens. It is written by the item
     * click listener that loadPreferredLocations installs.
     */
    public String selectedLocation;
    /**
     * These are the numeric forms of the picked place's coordinates. onActivityResult uses them
     * only for the Geocoder lookup; the string fields latitude and longitude are what gets posted.
     */
    double latitudeValue;
    double longitudeValue;
    /**
     * fullAddress comes either from the ad's location_full_address or from the picked place's
     * address, and is posted as FullAddress. ipAddress is read from the "Proxy" preferences inside
     * SubmitPostingTask just before posting.
     */
    String fullAddress,ipAddress;
    TextInputLayout locationLayout;
    /**
     * location holds the city that is posted as JobLocation. It stays null until the ad loads or a
     * place is picked, and validateAndSubmit refuses to submit while it is null or empty.
     */
    String latitude, category, salaryType, location, longitude;
    /**
     * These values are read from the widgets on each submit click. The four requirement fields
     * default to "" so that they are non-null even before the first read.
     */
    String description, jobTitle, designation, salary, hiringProcess, candidateType,
           vacancyCount, skillsValue = "", languageValue = "", certificationValue = "", licenceValue = "",
           employmentCode = "1";
    /**
     * The token view for preferred locations. At submit, its token objects are joined with commas
     * into preferredLocations.
     */
    ContactsCompletionView locationTokens;
    ArrayAdapter<LocationToken> locationAdapter;
    AutoCompleteTextView categoryInput;
    Tracker analyticsTracker;
    String locationText;
    /**
     * Each logical choice (employment type, experience, qualification, candidate type) is spread
     * over several RadioGroups. A RadioGroup only keeps one button checked within itself, so each
     * button's click handler clears the other groups of its choice. Together this keeps one
     * checked button across the whole set.
     */
    RadioGroup firstEmpGroup,secondEmpGroup,thirdEmpGroup,firstExpGroup,
               secondExpGroup,thirdExpGroup,fourthExpGroup,qualificationGroupA,
               qualificationGroupB,candidateGroupA,candidateGroupB;
    /**
     * Both loads write this array. loadAdDetails fills it with the ad's saved preferred locations,
     * and loadPreferredLocations replaces it with the suggestion list, so its final content
     * depends on which response arrives last.
     */
    LocationToken[] locations;
    String[] locationNames,adNames;
    CheckBox telephonicCheck,walkinCheck,gdCheck,
            writtenCheck,interviewCheck,alertCheck;
    String[] categoryOptions;
    TextView moreText;
    String adId;
    /**
     * A scratch reference to the JSON object being read. Both the ad response listener and the
     * location response listener overwrite it for each item they parse.
     */
    JSONObject currentAd;
    Spinner salaryTypeSpinner,categorySpinner,subCategorySpinner;
    Button submitButton;
    /**
     * Both values are set from UrlProvider in onCreate. Every request URL here is built as
     * baseUrl, then a string resource, then urlSuffix.
     */
    public  String baseUrl,urlSuffix;
    /**
     * jobTypeCode starts at "1", so onCreate pre-checks ftwfoRadio. preferredLocations is rebuilt
     * from the tokens on each call to validateAndSubmit.
     */
    String jobTypeCode = "1", preferredLocations = "";
    EditText jobTitleEdit,descriptionEdit,designationEdit,salaryEdit,
             vacancyEdit,searchLocationEdit,skillsEdit,languageEdit,
             certificationEdit,licenceEdit;
    /**
     * locationPrefix serves as a work buffer for validateAndSubmit, which resets it to the "a_"
     * marker on every call before joining the tokens.
     */
    String locationPrefix="a_",pendingValue = null;
    int retryCount = 0,loadCount=1;
    final String defaultExperience = "1 -2 yrs";
    /**
     * qualificationCode and experienceCode are recomputed from the radio buttons on every submit,
     * so these defaults are only posted when no button in that choice is checked. The click
     * handlers write experienceText, but that value is not part of the upload.
     */
    String experienceText = "1", qualificationCode="10th", experienceCode = "1";
    /**
     * initialCategory is read from the category spinner once in onCreate. selectedCategory tracks
     * the spinner's current item and serves as the fallback when the typed category is empty at
     * submit.
     */
    String initialCategory,selectedCategory;
    /**
     * moreYearsRadio and fiveYearsAltRadio are both bound to R.id.fiveYears, so they refer to the
     * same button. One name is used for showing it and the other for checking it.
     */
    RadioButton onCompanyRadio,thirdPartyRadio,contractRadio,
                volunteerRadio,internshipRadio,tenthRadio,twelfthRadio,diplomaRadio,
                bachelorsRadio,mastersRadio,doctorateRadio,oneYearRadio,twoYearsRadio,
                threeYearsRadio,fourYearsRadio,fiveYearsRadio,fiveYearsAltRadio,
                sixYearsRadio,sevenYearsRadio,eightYearsRadio,nineYearsRadio,
                tenYearsRadio,elevenYearsRadio,zeroCandidateRadio,moreYearsRadio,
                oneCandidateRadio,twoCandidateRadio,ftwfoRadio,ptwfoRadio,ftwfhRadio,
                ptwfhRadio,waBordRadio;
    /**
     * These are the hiring step codes. On each submit, every checked box contributes its code:
     * telephonic, walk-in, written and gd add "1,", "2,", "3," and "4,", and interview adds "5"
     * with no comma. An unchecked box contributes "".
     */
    String telephonicCode = "",
            walkinCode = "",
            writtenCode = "",
            gdCode = "",
            interviewCode = "5",
            employerType = "Company payroll",
            workMode = "full time work from office";

    ArrayList<HashMap<String, String>> resultRows;
    /**
     * Tapping this layout finishes the activity without saving anything.
     */
    LinearLayout backLayout;
    /**
     * Called from onTokenAdded. It walks the current token objects of locationTokens in order and
     * builds a line of text for each one.
     */
    private void logTokens() {
        StringBuilder sb = new StringBuilder();
        sb.append("Current tokens:\n");
        for (Object token: locationTokens.getObjects()) {
            sb.append(token.toString());
            sb.append("\n");
        }
    }

/**
 * Opens the place autocomplete overlay and waits for its result under request code 11. If Play
 * services needs repair, the platform error dialog is shown; if it is unavailable, a toast names
 * the error. In both of those cases no picker opens, and location and the coordinates keep their
 * current values.
 */
private void openPlacePicker()
{
    PlaceAutocomplete.IntentBuilder intentBuilder;
    try
    {
        // The numeric type filter restricts which kinds of place the overlay offers.
        AutocompleteFilter typeFilter = new  AutocompleteFilter.Builder()
                .setTypeFilter(1005)
                .build();
        intentBuilder = new PlaceAutocomplete
                .IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                .setFilter(typeFilter);
        Intent i = intentBuilder.build(JobPostingEdit.this);
        // Request code 11 must match the case in onActivityResult, because that case is the only
        // one that reads the picked place.
        startActivityForResult(i,11);
    } catch (GooglePlayServicesRepairableException e)
    {
        GoogleApiAvailability.getInstance().getErrorDialog(this, e.getConnectionStatusCode(), 0).show();
    } catch (GooglePlayServicesNotAvailableException e)
    {
        String message = "Google Play Services is not available: " +
                GoogleApiAvailability.getInstance()
                .getErrorString(e.errorCode);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}


    /**
     * This typed overload is reached through the Object overload below, which casts the token.
     */
    public void onTokenAdded(LocationToken location) {
        logTokens();
    }

    /**
     * The cast assumes the view only ever holds LocationToken objects; any other object type would
     * throw ClassCastException here.
     */
    @Override
    public void onTokenRemoved(Object token) {
        onTokenRemoved((LocationToken) token);
    }

    /**
     * Takes no action on removal. preferredLocations is rebuilt from whatever tokens remain when
     * validateAndSubmit runs.
     */
    public void onTokenRemoved(LocationToken location) {

    }

    @Override
    public void onTokenAdded(Object token) {
        onTokenAdded((LocationToken) token);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Called only from CategoryCheckTask.onPostExecute. It relies on the fields that the submit
     * click handler copied from the widgets just before. It rebuilds preferredLocations from the
     * tokens, then applies the checks in order: the first failure shows its toast and stops, and
     * if all pass it starts SubmitPostingTask.
     */
    public void validateAndSubmit() {
        List<LocationToken> locationTokenList = locationTokens.getObjects();
        // The "a_" marker starts the buffer and is removed again after the loop. For example,
        // tokens Pune and Delhi give "a_Pune,Delhi,", then "Pune,Delhi,", and finally "Pune,Delhi"
        // once the trailing comma is cut.
        locationPrefix = "a_";
        for (int i=0; locationTokenList.size() > i; i++) {
            locationPrefix = locationPrefix.concat(locationTokenList.get(i).toString()).concat(",");
        }
        locationPrefix = locationPrefix.replace("a_", "");
        // With no tokens there is no trailing comma, and preferredLocations is set to "".
        if (locationPrefix.endsWith(",")) {
            locationPrefix = locationPrefix.substring(0,locationPrefix.length() - 1);
        }
        preferredLocations = locationPrefix;
        // A null category or location, for example when no ad data or place has set it, shows the
        // matching toast and stops the submit.
        try {
            // The checks run top to bottom and only the first failure is reported. For example, a
            // 5-character title such as "Sales" fails the 10-character rule, while "Sales lead"
            // (10 characters) passes. An empty description is caught by the 50-character check, so
            // it gets that message.
            if (category == null || category.equals("Select category manually")) {
                Toast.makeText(this, "Please Choose Category", Toast.LENGTH_SHORT).show();
            } else if (location == null || location.isEmpty()) {
                Toast.makeText(this, "Please Choose Location", Toast.LENGTH_SHORT).show();
            } else if (salary.isEmpty()) {
                // A null salary, designation, title or description throws NullPointerException. It
                // is caught at the end of this method, so the submit stops without any message.
                Toast.makeText(this, "Please Fill Salary", Toast.LENGTH_SHORT).show();
            } else if (designation.isEmpty()) {
                Toast.makeText(this, "Please Fill Designation", Toast.LENGTH_SHORT).show();
            } else if (jobTitle.isEmpty()) {
                Toast.makeText(this, "Please Fill Job Title", Toast.LENGTH_SHORT).show();
            } else if (jobTitle.length() < 10){
                Toast.makeText(this, "Please Enter Atleast 10 characters In Title", Toast.LENGTH_SHORT).show();
            } else if (description.length() < 50){
                Toast.makeText(this, "Please Enter Atleast 50 characters In Description", Toast.LENGTH_SHORT).show();
            } else if (description.isEmpty()) {
                Toast.makeText(this, "Please Fill Job Description", Toast.LENGTH_SHORT).show();
            }else {
                // A new task object is needed on each submit because an AsyncTask can only be
                // executed once.
                new SubmitPostingTask().execute();
            }
        } catch (NullPointerException ignored){}
    }
    /**
     * Sends the typed category text to the server to check it is a known category. The answer
     * decides whether validateAndSubmit runs or the user is told to pick from the list.
     */
    private class CategoryCheckTask extends AsyncTask<Void, Void, Void> {

        /**
         * The value starts as false and stays false when the reply is null, has no "[", or fails
         * to parse.
         */
        boolean categoryValid;
        /**
         * The text is read when the task object is created on the main thread at the submit click,
         * so doInBackground never touches the view.
         */
        String categoryText = categoryInput.getText().toString();

        @Override
        protected Void doInBackground(Void... params) {
            HttpRequester requester = new HttpRequester();
            String categoryUrl = UrlProvider.host("https://www.jobportal.example//mobile_app/cjob_cat_check.php?catkey=");
            // The category text is percent-encoded before it goes into the query.
            String result = requester.sendRequest(categoryUrl + Uri.encode(categoryText), 1);
            // The reply may carry text before the JSON array, so parsing starts at the first "[".
            // For example, abc[{"msg":true}] is parsed as [{"msg":true}] and sets categoryValid to
            // true.
            if (result != null && result.contains("[")) {
                try {
                    JSONArray postArray = new JSONArray(result.substring(result.indexOf("[")));
                    // With several objects, the last one's "msg" value wins. An empty array leaves
                    // categoryValid false.
                    for (int index = 0; index < postArray.length(); index++) {
                        JSONObject currentItem = postArray.getJSONObject(index);
                        categoryValid = currentItem.getBoolean("msg");
                    }
                } catch (JSONException ignored) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (categoryValid) {
                validateAndSubmit();
            } else if (!categoryValid && categoryText.equals("")) {
                validateAndSubmit();
            } else {
                Toast.makeText(JobPostingEdit.this, "Please Select Category From List Of Category !", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Fetches the ad named by adId and copies each returned object into the form widgets and the
     * location fields. The error listener is empty, so on a failed request the form keeps its
     * layout defaults and location stays null.
     */
    public void loadAdDetails()
    {
        // The URL ends with urlSuffix followed by "ad_id=" and the id from the launching intent.
        // Volley delivers the reply on the main thread, so the listener below can safely set
        // views.
        JsonArrayRequest adLoadRequest = new JsonArrayRequest(
                baseUrl
                        +getString(R.string.ci_posting_form_edit)
                        +urlSuffix.concat("ad_id=" + adId),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray arraylist) {
                        adNames = new String[arraylist.length()];
                        for (int index=0; arraylist.length() > index; index++) {
                            try {
                                // getString throws JSONException when a key is missing. The catch
                                // wraps the whole item, so a missing key skips the rest of that
                                // item's fields, and the loop then moves on to the next item.
                                currentAd = arraylist.getJSONObject(index);
                                jobTitleEdit.setText(currentAd.getString("ad_title"));
                                descriptionEdit.setText(currentAd.getString("ad_description"));
                                salaryEdit.setText(currentAd.getString("Salary"));
                                designationEdit.setText(currentAd.getString("job_designation"));
                                searchLocationEdit.setText(currentAd.getString("city_name"));
                                // This local variable shadows the field of the same name, so the
                                // posted preferredLocations is unaffected here. The field is
                                // rebuilt from the tokens at submit.
                                String preferredLocations = currentAd.getString("pref_loc");
                                String[] preferredItems = preferredLocations.split(",");
                                // When the list is non-empty, each comma-separated name becomes a
                                // token, the alert box is checked and the token layout is shown.
                                // For example, "Pune,Delhi" adds two tokens. An empty list
                                // unchecks the box and hides the layout.
                                if (preferredLocations.isEmpty() == false && preferredLocations.equals("") == false && preferredLocations.equals(null) == false) {
                                    locations = new LocationToken[preferredItems.length];
                                    for (int preferredLocationIndex=0; preferredItems.length > preferredLocationIndex; preferredLocationIndex++) {
                                        locations[preferredLocationIndex] = new LocationToken(preferredItems[preferredLocationIndex]);
                                        locationTokens.addObject(locations[preferredLocationIndex]);
                                    }
                                    locationLayout.setVisibility(View.VISIBLE);
                                    alertCheck.setChecked(true);
                                } else {
                                    alertCheck.setChecked(false);
                                    locationLayout.setVisibility(View.GONE);
                                }
                                // The coordinates and full address are kept as the server's
                                // strings. They are posted back unchanged unless a place is
                                // picked.
                                latitude = currentAd.getString("location_lat");
                                longitude = currentAd.getString("location_long");
                                fullAddress = currentAd.getString("location_full_address");
                                // Setting location here is what lets an unchanged ad pass the
                                // location check in validateAndSubmit.
                                location = currentAd.getString("city_name");
                                // The category text is filled in, but the typed text is only
                                // checked against the server at submit.
                                categoryInput.setText(currentAd.getString("ad_cat"));
                                vacancyEdit.setText(currentAd.getString("job_count"));
                                languageEdit.setText(currentAd.getString("job_language"));
                                skillsEdit.setText(currentAd.getString("job_skills"));
                                licenceEdit.setText(currentAd.getString("job_licence"));
                                certificationEdit.setText(currentAd.getString("job_certi"));
                                String adType = currentAd.getString("job_type");
                                loadCount++;

                                // job_hiring is a comma-separated list of step codes. For example,
                                // "1,5" checks the telephonic and interview boxes.
                                String hiring = currentAd.getString("job_hiring");
                                String[] hiringArray = hiring.split(",");
                                // interviewCheck is cleared first so that it ends up checked only
                                // when the list contains 5. The other boxes are only ever checked
                                // in this loop.
                                interviewCheck.setChecked(false);
                                for (String h : hiringArray) {
                                    if (h.equals("1")) {
                                        telephonicCheck.setChecked(true);
                                    } else if (h.equals("2")) {
                                        walkinCheck.setChecked(true);
                                    } else if (h.equals("3")) {
                                        writtenCheck.setChecked(true);
                                    } else if (h.equals("4")) {
                                        gdCheck.setChecked(true);
                                    } else if (h.equals("5")) {
                                        interviewCheck.setChecked(true);
                                    }
                                }

                                // A value outside 1–5 checks no button here, so the button
                                // pre-checked in onCreate stays checked.
                                if (adType.equals("1"))
                                    ftwfoRadio.setChecked(true);
                                else if (adType.equals("2"))
                                    ptwfoRadio.setChecked(true);
                                else if (adType.equals("3"))
                                    ftwfhRadio.setChecked(true);
                                else if (adType.equals("4"))
                                    ptwfhRadio.setChecked(true);
                                else if (adType.equals("5"))
                                    waBordRadio.setChecked(true);

                                String adEmploymentType = currentAd.getString("job_emp");
                                // Each employment code checks its button and clears the other two
                                // employment groups, in the same way the button's own click
                                // handler does.
                                if (adEmploymentType.equals("1"))
                                {
                                    onCompanyRadio.setChecked(true);
                                    secondEmpGroup.clearCheck();
                                    thirdEmpGroup.clearCheck();
                                }
                                else if (adEmploymentType.equals("2"))
                                {
                                    thirdPartyRadio.setChecked(true);
                                    secondEmpGroup.clearCheck();
                                    thirdEmpGroup.clearCheck();
                                }
                                else if (adEmploymentType.equals("3"))
                                {
                                    contractRadio.setChecked(true);
                                    firstEmpGroup.clearCheck();
                                    thirdEmpGroup.clearCheck();
                                }
                                else if (adEmploymentType.equals("4"))
                                {
                                    volunteerRadio.setChecked(true);
                                    firstEmpGroup.clearCheck();
                                    thirdEmpGroup.clearCheck();
                                }
                                else if (adEmploymentType.equals("5"))
                                {
                                    internshipRadio.setChecked(true);
                                    firstEmpGroup.clearCheck();
                                    secondEmpGroup.clearCheck();
                                }
                                String adSalaryType = currentAd.getString("salary_type");
                                // The server codes map onto spinner positions in reverse order: 5
                                // becomes position 0 and 1 becomes position 4. For example, "4"
                                // selects position 1. On submit, the spinner's text, not its
                                // position, is mapped back to a code.
                                if (adSalaryType.equals("5"))
                                {
                                    salaryTypeSpinner.setSelection(0);
                                }
                                else if (adSalaryType.equals("4"))
                                {
                                    salaryTypeSpinner.setSelection(1);
                                }
                                else if (adSalaryType.equals("3"))
                                {
                                    salaryTypeSpinner.setSelection(2);
                                }
                                else if (adSalaryType.equals("2"))
                                {
                                    salaryTypeSpinner.setSelection(3);
                                }
                                else if (adSalaryType.equals("1"))
                                {
                                    salaryTypeSpinner.setSelection(4);
                                }
                                String adCandidateType = currentAd.getString("job_candidate");
                                // Codes 0 and 1 clear candidateGroupB, and code 2 clears
                                // candidateGroupA, matching the candidate click handlers in
                                // onCreate.
                                if (adCandidateType.equals("0"))
                                {
                                    zeroCandidateRadio.setChecked(true);
                                    candidateGroupB.clearCheck();
                                }
                                else if (adCandidateType.equals("1"))
                                {
                                    oneCandidateRadio.setChecked(true);
                                    candidateGroupB.clearCheck();
                                }
                                else if (adCandidateType.equals("2"))
                                {
                                    twoCandidateRadio.setChecked(true);
                                    candidateGroupA.clearCheck();
                                }
                                String qualificationType = currentAd.getString("job_qual");
                                // Codes 1–3 clear qualificationGroupB, and codes 4–6 clear
                                // qualificationGroupA, matching the qualification click handlers.
                                if (qualificationType.equals("1"))
                                {
                                    tenthRadio.setChecked(true);
                                    qualificationGroupB.clearCheck();
                                }
                                else if (qualificationType.equals("2"))
                                {
                                    twelfthRadio.setChecked(true);
                                    qualificationGroupB.clearCheck();
                                }
                                else if (qualificationType.equals("3"))
                                {
                                    diplomaRadio.setChecked(true);
                                    qualificationGroupB.clearCheck();
                                }
                                else if (qualificationType.equals("4"))
                                {
                                    bachelorsRadio.setChecked(true);
                                    qualificationGroupA.clearCheck();
                                }
                                else if (qualificationType.equals("5"))
                                {
                                    mastersRadio.setChecked(true);
                                    qualificationGroupA.clearCheck();
                                }
                                else if (qualificationType.equals("6"))
                                {
                                    doctorateRadio.setChecked(true);
                                    qualificationGroupA.clearCheck();
                                }
                                String experienceType = currentAd.getString("job_exp");
                                // Codes 0–4 select buttons that are shown from the start. Codes
                                // 5–11 also reveal the extra experience groups and hide the "more"
                                // text, just as tapping that text does, so the checked button is
                                // visible.
                                if (experienceType.equals("0"))
                                {
                                    oneYearRadio.setChecked(true);
                                    secondExpGroup.clearCheck();
                                    thirdExpGroup.clearCheck();
                                    fourthExpGroup.clearCheck();
                                }
                                else if (experienceType.equals("1"))
                                {
                                    twoYearsRadio.setChecked(true);
                                    secondExpGroup.clearCheck();
                                    thirdExpGroup.clearCheck();
                                    fourthExpGroup.clearCheck();
                                }
                                else if (experienceType.equals("2"))
                                {
                                    threeYearsRadio.setChecked(true);
                                    secondExpGroup.clearCheck();
                                    thirdExpGroup.clearCheck();
                                    fourthExpGroup.clearCheck();
                                }
                                else if (experienceType.equals("3"))
                                {
                                    fourYearsRadio.setChecked(true);
                                    firstExpGroup.clearCheck();
                                    thirdExpGroup.clearCheck();
                                    fourthExpGroup.clearCheck();
                                }
                                else if (experienceType.equals("4"))
                                {
                                    fiveYearsRadio.setChecked(true);
                                    firstExpGroup.clearCheck();
                                    thirdExpGroup.clearCheck();
                                    fourthExpGroup.clearCheck();
                                }
                                else if (experienceType.equals("5"))
                                {
                                    fiveYearsAltRadio.setChecked(true);
                                    moreYearsRadio.setVisibility(View.VISIBLE);
                                    moreText.setVisibility(View.GONE);
                                    thirdExpGroup.setVisibility(View.VISIBLE);
                                    fourthExpGroup.setVisibility(View.VISIBLE);
                                    firstExpGroup.clearCheck();
                                    thirdExpGroup.clearCheck();
                                    fourthExpGroup.clearCheck();
                                }
                                else if (experienceType.equals("6"))
                                {
                                    moreYearsRadio.setVisibility(View.VISIBLE);
                                    moreText.setVisibility(View.GONE);
                                    thirdExpGroup.setVisibility(View.VISIBLE);
                                    fourthExpGroup.setVisibility(View.VISIBLE);
                                    sixYearsRadio.setChecked(true);
                                    firstExpGroup.clearCheck();
                                    secondExpGroup.clearCheck();
                                    fourthExpGroup.clearCheck();
                                }
                                else if (experienceType.equals("7"))
                                {
                                    moreYearsRadio.setVisibility(View.VISIBLE);
                                    moreText.setVisibility(View.GONE);
                                    thirdExpGroup.setVisibility(View.VISIBLE);
                                    fourthExpGroup.setVisibility(View.VISIBLE);
                                    sevenYearsRadio.setChecked(true);
                                    firstExpGroup.clearCheck();
                                    secondExpGroup.clearCheck();
                                    fourthExpGroup.clearCheck();
                                }
                                else if (experienceType.equals("8"))
                                {
                                    moreYearsRadio.setVisibility(View.VISIBLE);
                                    moreText.setVisibility(View.GONE);
                                    thirdExpGroup.setVisibility(View.VISIBLE);
                                    fourthExpGroup.setVisibility(View.VISIBLE);
                                    eightYearsRadio.setChecked(true);
                                    firstExpGroup.clearCheck();
                                    secondExpGroup.clearCheck();
                                    fourthExpGroup.clearCheck();
                                }
                                else if (experienceType.equals("9"))
                                {
                                    moreYearsRadio.setVisibility(View.VISIBLE);
                                    moreText.setVisibility(View.GONE);
                                    thirdExpGroup.setVisibility(View.VISIBLE);
                                    fourthExpGroup.setVisibility(View.VISIBLE);
                                    nineYearsRadio.setChecked(true);
                                    firstExpGroup.clearCheck();
                                    secondExpGroup.clearCheck();
                                    thirdExpGroup.clearCheck();
                                }
                                else if (experienceType.equals("10"))
                                {
                                    moreYearsRadio.setVisibility(View.VISIBLE);
                                    moreText.setVisibility(View.GONE);
                                    thirdExpGroup.setVisibility(View.VISIBLE);
                                    fourthExpGroup.setVisibility(View.VISIBLE);
                                    tenYearsRadio.setChecked(true);
                                    firstExpGroup.clearCheck();
                                    secondExpGroup.clearCheck();
                                    thirdExpGroup.clearCheck();
                                }
                                else if (experienceType.equals("11"))
                                {
                                    moreYearsRadio.setVisibility(View.VISIBLE);
                                    moreText.setVisibility(View.GONE);
                                    thirdExpGroup.setVisibility(View.VISIBLE);
                                    fourthExpGroup.setVisibility(View.VISIBLE);
                                    elevenYearsRadio.setChecked(true);
                                    firstExpGroup.clearCheck();
                                    secondExpGroup.clearCheck();
                                    thirdExpGroup.clearCheck();
                                }
                            } catch (JSONException ignored) {
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        // Both requests go into the application's queue with the same tag.
        ApplicationSingleton.getInstance().addRequestWithTag(adLoadRequest,"tag_json_arry");
    }
    /**
     * Fetches the list of location suggestions, wraps each one as a LocationToken, and sets up
     * locationTokens with an adapter built from them. Until this reply arrives, the token view has
     * no adapter or token listener from this class.
     */
    public void loadPreferredLocations() {
        JsonArrayRequest locationRequest = new JsonArrayRequest(
                baseUrl
                        + getString(R.string.preferred_job_loc)
                        + urlSuffix,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray arraylist) {
                        locationNames = new String[arraylist.length()];
                        locations = new LocationToken[arraylist.length()];
                        for (int index=0; arraylist.length() > index; index++) {
                            try {
                                currentAd = arraylist.getJSONObject(index);
                                locationNames[index] = currentAd.getString("loc");
                                locations[index] = new LocationToken(locationNames[index]);
                            } catch (JSONException ignored) {
                            }
                        }

                        // getView reuses convertView when one is given, and inflates person_layout
                        // only when it is null. It then shows the token's getName text in the
                        // row's name view.
                        locationAdapter = new ItemArrayAdapter<LocationToken>
                                (JobPostingEdit.this, R.layout.person_layout, locations) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                if (convertView == null) {
                                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    convertView = inflater.inflate(R.layout.person_layout, parent, false);
                                }

                                LocationToken p = getItem(position);
                                TextView name = (TextView)convertView.findViewById(R.id.name);

                                name.setText(p.getName());

                                return convertView;
                            }
                        };

                        // The token listener, click style and threshold are set only after the
                        // suggestions arrive. If the request fails, the view keeps its defaults.
                        locationTokens.setAdapter(locationAdapter);
                        locationTokens.setTokenListener(JobPostingEdit.this);
                        locationTokens.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
                        // Suggestions start showing after one typed character.
                        locationTokens.setThreshold(1);
                        locationTokens.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                                selectedLocation = locationAdapter.getItem(position).toString();

                            }
                        });
                        locationTokens.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                // When focus leaves the view, the raw text is stored in
                                // locationText. If no token was created, leftover typed text is
                                // cleared so that it does not stay on screen as if it were a
                                // location. When tokens exist, the text is left as it is.
                                if (hasFocus == false) {
                                    locationText = locationTokens.getText().toString();
                                    if (locationTokens.getObjects().size() == 0) {
                                        locationTokens.setText("");
                                    }
                                }
                            }
                        });
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        ApplicationSingleton.getInstance().addRequestWithTag(locationRequest,"tag_json_arry");
    }
    /**
     * Handles the return from the place picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The RESULT_ERROR branch fetches the widget status but does nothing with it.
            case 11:
                if (requestCode == 11) {
                    if (resultCode == RESULT_OK) {
                        // Concatenating with "" turns a null name or address into the text "null".
                        Place place = PlaceAutocomplete.getPlace(this, data);
                        String placeLocality = place.getName()+"";
                         fullAddress=place.getAddress()+"";
                        searchLocationEdit.setText(placeLocality);
                        location = placeLocality;
                        // LatLng's text form is "lat/lng: (lat,lng)". For example, "lat/lng:
                        // (12.97,77.59)" becomes " 12.97,77.59" after the three removals, and
                        // splits into " 12.97" and "77.59".
                        String latLng = place.getLatLng()+"" ;
                        latLng= latLng.replace("(","");
                        latLng= latLng.replace(")","");
                        latLng= latLng.replace("lat/lng:","");
                        String[] latLngArray = latLng.split(",");
                        // Double.parseDouble ignores the leading space. The posted latitude string
                        // keeps the space.
                        latitudeValue = Double.parseDouble(latLngArray[0]);
                        longitudeValue = Double.parseDouble(latLngArray[1]);
                        latitude = latLngArray[0];
                        longitude = latLngArray[1];
                        Geocoder gcd = new Geocoder(this, Locale.getDefault());
                        List<Address> addresses = null;
                        try {
                            // On success, the geocoded locality replaces the place name in both
                            // the field and the posted location. On IOException or no match, the
                            // place name chosen above stays.
                            addresses = gcd.getFromLocation(latitudeValue, longitudeValue, 1);
                            searchLocationEdit.setText(addresses.get(0).getLocality());
                            location = addresses.get(0).getLocality();
                        } catch (IOException ignored) {
                        } catch (IndexOutOfBoundsException ignored) {
                        }

                    } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                        PlaceAutocomplete.getStatus(this, data);

                    }
                }

                break;

            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Binds the layout, reads the ad id, builds the base URLs, queues both loads, wires up the
     * widgets and their handlers, and installs the submit handler that starts the whole save
     * chain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_posting);
        Intent incomingIntent = getIntent();
        // adId is used in the load URL, posted as ad_id, and passed to company_profile after a
        // successful save.
        adId = incomingIntent.getStringExtra("ad_id");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        UrlProvider urlProvider = new UrlProvider();
        baseUrl = urlProvider.getBaseUrl();
        urlSuffix = urlProvider.getEndpointUrl();
        resultRows = new ArrayList<>();
        // The request is queued before the views below are looked up. Volley posts the reply to
        // the main thread, so the listener runs after onCreate returns, when the view fields it
        // writes are already assigned.
        loadAdDetails();
        locationTokens = (ContactsCompletionView) findViewById(R.id.jobloc);
        backLayout = (LinearLayout) findViewById(R.id.edit_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The all_cats preference is a comma-separated category list. When it is missing, the
        // default "0" gives a single entry, "0".
        String[] certifications=preferences.getString("all_cats","0").split(",");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,R.layout.list_view_row_new,certifications);
        categoryInput=(AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
        // Category suggestions start showing after three typed characters.
        categoryInput.setThreshold(3);
        categoryInput.setAdapter(adapter);
        categoryInput.setTextColor(Color.GRAY);

        // Records a screen view under "Posting Edit Page" and turns on advertising-id collection
        // for this tracker.
        analyticsTracker = ((ApplicationSingleton)getApplication()).getTracker(ApplicationSingleton.TrackerType.APP_TRACKER);
        analyticsTracker.setScreenName("Posting Edit Page");
        analyticsTracker.send(new HitBuilders.AppViewBuilder().build());
        analyticsTracker.enableAdvertisingIdCollection(true);
        moreText=(TextView) findViewById(R.id.more);
        moreYearsRadio=(RadioButton)findViewById(R.id.fiveYears);
        locationLayout = (TextInputLayout) findViewById(R.id.sjl);
        alertCheck = (CheckBox) findViewById(R.id.alert);
        // The box only shows or hides the token layout. The tokens are joined into
        // preferredLocations at submit either way.
        alertCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertCheck.isChecked()) {
                    locationLayout.setVisibility(View.VISIBLE);
                } else {
                    locationLayout.setVisibility(View.GONE);
                }
            }
        });
        // Reveals the extra experience button and groups and hides this text. The ad load does the
        // same for experience codes 5–11.
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreYearsRadio.setVisibility(View.VISIBLE);
                moreText.setVisibility(View.GONE);
                thirdExpGroup.setVisibility(View.VISIBLE);
                fourthExpGroup.setVisibility(View.VISIBLE);
            }
        });
        telephonicCheck = (CheckBox) findViewById(R.id.telephonic);
        walkinCheck = (CheckBox) findViewById(R.id.walkin);
        writtenCheck = (CheckBox) findViewById(R.id.written);
        gdCheck = (CheckBox) findViewById(R.id.gd);
        interviewCheck = (CheckBox) findViewById(R.id.interview);

        // Queued after locationTokens is assigned above, so the reply can set the adapter on it.
        loadPreferredLocations();
        submitButton = (Button) findViewById(R.id.btn_submit);
        salaryTypeSpinner=(Spinner)findViewById(R.id.spinner2);
        categorySpinner = (Spinner) findViewById(R.id.spinner1);
        subCategorySpinner = (Spinner) findViewById(R.id.Sub_Category);
        // The spinner is read here before its adapter is set further below, so this value comes
        // from whatever the layout gives the spinner. The submit handler sets category again
        // before any check runs.
        initialCategory = categorySpinner.getSelectedItem().toString();
        if (initialCategory.equals("Select category manually") || categoryInput.getText().toString().equals("")){
            category = initialCategory;
        } else {
            category = categoryInput.getText().toString();
        }
        salaryType = salaryTypeSpinner.getSelectedItem().toString();
        // The category list is split again to build the spinner options with the "Select category
        // manually" prompt at position 0. For example, "IT,Sales" gives the prompt, "IT" and
        // "Sales".
        certifications = preferences.getString("all_cats", "0").split(",");
        categoryOptions = new String[certifications.length + 1];
        categoryOptions[0] = "Select category manually";
        for (int count = 1; count < certifications.length + 1; count++) {
            categoryOptions[count] =  certifications[count- 1];
        }
        SpinnerAdapter adapter1 = new SpinnerAdapter(categoryOptions, this);
        categorySpinner.setAdapter(adapter1);

        // Keeps selectedCategory in step with the spinner. The submit handler uses it when the
        // typed category is empty.
        categorySpinner.setOnItemSelectedListener(new AdapterView
                .OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedCategory = parent.getAdapter().getItem(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        jobTitleEdit = (EditText) findViewById(R.id.job_title);
        descriptionEdit = (EditText) findViewById(R.id.full_description);
        designationEdit = (EditText) findViewById(R.id.Designation);
        salaryEdit = (EditText) findViewById(R.id.salary);
        vacancyEdit = (EditText) findViewById(R.id.noofvacancy);
        skillsEdit = (EditText) findViewById(R.id.skills_req);
        languageEdit = (EditText) findViewById(R.id.lang_req);
        certificationEdit = (EditText) findViewById(R.id.certfication_req);
        licenceEdit = (EditText) findViewById(R.id.licence_req);
        qualificationGroupA=(RadioGroup)findViewById(R.id.radio1);
        qualificationGroupB=(RadioGroup)findViewById(R.id.radio2);
        firstExpGroup = (RadioGroup) findViewById(R.id.firstexp);
        secondExpGroup=(RadioGroup)findViewById(R.id.secondexp);
        firstEmpGroup = (RadioGroup) findViewById(R.id.firstEmployment);
        secondEmpGroup = (RadioGroup) findViewById(R.id.SecondEmployment);
        thirdEmpGroup = (RadioGroup) findViewById(R.id.ThirdEmp);
        candidateGroupA=(RadioGroup)findViewById(R.id.CandidateRadio1);
        candidateGroupB=(RadioGroup)findViewById(R.id.CandidateRadio2);
        thirdExpGroup = (RadioGroup) findViewById(R.id.ThirdGroup);
        fourthExpGroup = (RadioGroup) findViewById(R.id.FourthGroup);

        tenthRadio=(RadioButton)findViewById(R.id.tenth);
        twelfthRadio=(RadioButton)findViewById(R.id.twelfth);
        diplomaRadio=(RadioButton)findViewById(R.id.diploma);
        bachelorsRadio=(RadioButton)findViewById(R.id.bch);
        mastersRadio=(RadioButton)findViewById(R.id.masters);
        doctorateRadio=(RadioButton)findViewById(R.id.doctorate);
        zeroCandidateRadio=(RadioButton) findViewById(R.id.Zero);
        oneCandidateRadio=(RadioButton)findViewById(R.id.One);
        twoCandidateRadio=(RadioButton)findViewById(R.id.Two);
        // Zero and One share candidateGroupA, and Two is in candidateGroupB. Each click clears the
        // group that does not hold the tapped button.
        zeroCandidateRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                candidateGroupB.clearCheck();
                oneCandidateRadio.setChecked(false);
            }
        });
        oneCandidateRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                candidateGroupB.clearCheck();
                zeroCandidateRadio.setChecked(false);
            }
        });
        twoCandidateRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                candidateGroupA.clearCheck();
            }
        });
        // Each qualification button stores its code (1–6) and clears the group it is not in. The
        // submit handler recomputes qualificationCode from whichever button is checked.
        tenthRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean tenthClicked = ((RadioButton) v).isChecked();
                if (tenthClicked)
                    qualificationCode="1";
                qualificationGroupB.clearCheck();
            }
        });
        twelfthRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean twelthClicked = ((RadioButton) v).isChecked();
                if (twelthClicked)
                    qualificationCode="2";
                qualificationGroupB.clearCheck();
            }
        });
        diplomaRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean dipClicked = ((RadioButton) v).isChecked();
                if (dipClicked)
                    qualificationCode="3";
                qualificationGroupB.clearCheck();
            }
        });
        bachelorsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean bachelersClicked = ((RadioButton) v).isChecked();
                if (bachelersClicked)
                    qualificationCode="4";
                qualificationGroupA.clearCheck();
            }
        });
        mastersRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean mastersClicked = ((RadioButton) v).isChecked();
                if (mastersClicked)
                    qualificationCode="5";
                qualificationGroupA.clearCheck();
            }
        });
        doctorateRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean doctorateClicked = ((RadioButton) v).isChecked();
                if (doctorateClicked)
                    qualificationCode="6";
                qualificationGroupA.clearCheck();
            }
        });
        oneYearRadio=(RadioButton)findViewById(R.id.oneyr);
        twoYearsRadio=(RadioButton)findViewById(R.id.twoyrs);
        threeYearsRadio=(RadioButton)findViewById(R.id.threeyrs);
        fourYearsRadio=(RadioButton)findViewById(R.id.fouryrs);
        fiveYearsRadio=(RadioButton)findViewById(R.id.fiveyrs);
        fiveYearsAltRadio=(RadioButton)findViewById(R.id.fiveYears);
        sixYearsRadio=(RadioButton)findViewById(R.id.SixYears);
        sevenYearsRadio=(RadioButton)findViewById(R.id.SeveanYears);
        eightYearsRadio=(RadioButton)findViewById(R.id.EightYrs);
        nineYearsRadio=(RadioButton)findViewById(R.id.nineYrs);
        tenYearsRadio=(RadioButton)findViewById(R.id.tenYrs);
        elevenYearsRadio=(RadioButton)findViewById(R.id.eleveanYrs);
        // Each experience button stores a value in experienceText and clears every experience
        // group other than its own. The posted Experience value is recomputed into experienceCode
        // at submit.
        oneYearRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean oneYearClicked = ((RadioButton) v).isChecked();
                if (oneYearClicked)
                    experienceText="0";
                secondExpGroup.clearCheck();
                thirdExpGroup.clearCheck();
                fourthExpGroup.clearCheck();
            }
        });
        twoYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean twoYearClicked = ((RadioButton) v).isChecked();
                if (twoYearClicked)
                    experienceText="1";
                secondExpGroup.clearCheck();
                thirdExpGroup.clearCheck();
                fourthExpGroup.clearCheck();
            }
        });
        threeYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean threeYearClicked = ((RadioButton) v).isChecked();
                if (threeYearClicked)
                    experienceText="2";
                secondExpGroup.clearCheck();
                thirdExpGroup.clearCheck();
                fourthExpGroup.clearCheck();
            }
        });
        fourYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean fourYearClicked = ((RadioButton) v).isChecked();
                if (fourYearClicked)
                    experienceText="3";
                firstExpGroup.clearCheck();
                thirdExpGroup.clearCheck();
                fourthExpGroup.clearCheck();
            }
        });
        fiveYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean fiveYearClicked = ((RadioButton) v).isChecked();
                if (fiveYearClicked)
                    experienceText="4";
                firstExpGroup.clearCheck();
                thirdExpGroup.clearCheck();
                fourthExpGroup.clearCheck();
            }
        });
        fiveYearsAltRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean fiveYearClicked = ((RadioButton) v).isChecked();
                if (fiveYearClicked)
                    experienceText="5";
                firstExpGroup.clearCheck();
                thirdExpGroup.clearCheck();
                fourthExpGroup.clearCheck();
            }
        });
        sixYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean SixYearClicked = ((RadioButton) v).isChecked();
                if (SixYearClicked)
                    experienceText="6";
                firstExpGroup.clearCheck();
                secondExpGroup.clearCheck();
                fourthExpGroup.clearCheck();
            }
        });
        sevenYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean sevenYearClicked = ((RadioButton) v).isChecked();
                if (sevenYearClicked)
                    experienceText="7";
                firstExpGroup.clearCheck();
                secondExpGroup.clearCheck();
                fourthExpGroup.clearCheck();
            }
        });
        eightYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean eightYearClicked = ((RadioButton) v).isChecked();
                if (eightYearClicked)
                    experienceText="8";
                firstExpGroup.clearCheck();
                secondExpGroup.clearCheck();
                fourthExpGroup.clearCheck();
            }
        });
        nineYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean nineYearClicked = ((RadioButton) v).isChecked();
                if (nineYearClicked)
                    experienceText="9";
                firstExpGroup.clearCheck();
                secondExpGroup.clearCheck();
                thirdExpGroup.clearCheck();
            }
        });
        tenYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean tenYearClicked = ((RadioButton) v).isChecked();
                if (tenYearClicked)
                    experienceText="10";
                firstExpGroup.clearCheck();
                secondExpGroup.clearCheck();
                thirdExpGroup.clearCheck();
            }
        });
        elevenYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean elevenYearClicked = ((RadioButton) v).isChecked();
                if (elevenYearClicked)
                    experienceText="11 +";
                firstExpGroup.clearCheck();
                secondExpGroup.clearCheck();
                thirdExpGroup.clearCheck();
            }
        });
        ftwfoRadio = (RadioButton) findViewById(R.id.ftwfo);
        ftwfhRadio = (RadioButton) findViewById(R.id.ftwfh);
        ptwfoRadio = (RadioButton) findViewById(R.id.ptwfo);
        ptwfhRadio = (RadioButton) findViewById(R.id.ptwfh);
        waBordRadio = (RadioButton) findViewById(R.id.wabord);
        // Pre-checks ftwfoRadio to match the default jobTypeCode of "1". A loaded ad may then
        // check a different button.
        if (jobTypeCode.equals("1"))
            ftwfoRadio.setChecked(true);

        // The job type handlers only record a code and clear no groups. At submit, jobTypeCode is
        // recomputed from whichever of these buttons is checked.
        ftwfoRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean ftwfoClicked = ((RadioButton) v).isChecked();
                if (ftwfoClicked)
                    jobTypeCode="1";
            }
        });
        ptwfoRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean ptwfoClicked = ((RadioButton) v).isChecked();
                if (ptwfoClicked)
                    jobTypeCode="2";
            }
        });

        ftwfhRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean ftwfhClicked = ((RadioButton) v).isChecked();
                if (ftwfhClicked)
                    jobTypeCode="3";
            }
        });

        ptwfhRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean ptwfhClicked = ((RadioButton) v).isChecked();
                if (ptwfhClicked)
                    jobTypeCode="4";
            }
        });

        waBordRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean wabordClicked = ((RadioButton) v).isChecked();
                if (wabordClicked)
                    jobTypeCode="5";
            }
        });







        onCompanyRadio=(RadioButton)findViewById(R.id.onCompanyJob);
        thirdPartyRadio=(RadioButton)findViewById(R.id.ThirdPartyJob);
        contractRadio=(RadioButton)findViewById(R.id.ContractJob);
        volunteerRadio=(RadioButton)findViewById(R.id.VolunteerJob);
        internshipRadio=(RadioButton)findViewById(R.id.InternshipJob);

        // Each employment button stores its code (1–5) and clears the two employment groups it is
        // not in.
        onCompanyRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean onCompanyClicked = ((RadioButton) v).isChecked();
                if (onCompanyClicked)
                    employmentCode="1";
                secondEmpGroup.clearCheck();
                thirdEmpGroup.clearCheck();
            }
        });
        thirdPartyRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean thirdPartyClicked = ((RadioButton) v).isChecked();
                if (thirdPartyClicked)
                    employmentCode="2";
                secondEmpGroup.clearCheck();
                thirdEmpGroup.clearCheck();
            }
        });
        contractRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean contractClicked = ((RadioButton) v).isChecked();
                if (contractClicked)
                    employmentCode="3";
                firstEmpGroup.clearCheck();
                thirdEmpGroup.clearCheck();
            }
        });
        volunteerRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean volunteerClicked = ((RadioButton) v).isChecked();
                if (volunteerClicked)
                    employmentCode="4";
                firstEmpGroup.clearCheck();
                thirdEmpGroup.clearCheck();
            }
        });
        internshipRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean internshipClicked = ((RadioButton) v).isChecked();
                if (internshipClicked)
                    employmentCode="5";
                secondEmpGroup.clearCheck();
                firstEmpGroup.clearCheck();
            }
        });
        searchLocationEdit = (EditText) findViewById(R.id.SearchJob);
        // Tapping the location field opens the place picker instead of editing text; the result
        // arrives in onActivityResult.
        searchLocationEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlacePicker();
            }
        });

        // This reads the fields once at creation, before the ad has loaded, so the values are
        // usually empty. The submit handler reads them again before anything is checked or posted.
        salary=salaryEdit.getText().toString();
        designation=designationEdit.getText().toString();
        jobTitle=jobTitleEdit.getText().toString();
        description=descriptionEdit.getText().toString();
        // On each tap, the handler copies the widgets into fields, turns the selections into
        // codes, and starts CategoryCheckTask. That task decides whether validateAndSubmit runs,
        // and validateAndSubmit in turn decides whether SubmitPostingTask runs.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner text maps to a code. For example, "Per Week" gives "3", and any text
                // other than the four listed gives "5".
                salaryType = salaryTypeSpinner.getSelectedItem().toString();
                if(salaryTypeSpinner.getSelectedItem().toString().equals("Per Hour"))
                {
                    salaryType="1";
                }
                else if(salaryTypeSpinner.getSelectedItem().toString().equals("Per Day"))
                {
                    salaryType="2";
                }
                else if(salaryTypeSpinner.getSelectedItem().toString().equals("Per Week"))
                {
                    salaryType="3";
                }
                else if(salaryTypeSpinner.getSelectedItem().toString().equals("Per Month"))
                {
                    salaryType="4";
                }
                else
                {
                    salaryType="5";
                }
               languageValue=languageEdit.getText().toString();
                skillsValue=skillsEdit.getText().toString();
                certificationValue=certificationEdit.getText().toString();
                licenceValue=licenceEdit.getText().toString();
                // Typed text takes priority over the spinner. When the text is empty,
                // selectedCategory is used; it may be the "Select category manually" prompt, which
                // validateAndSubmit rejects.
                category=categoryInput.getText().toString();

                if (category.isEmpty())
                    category = selectedCategory;
                salary=salaryEdit.getText().toString();
                designation=designationEdit.getText().toString();
                jobTitle=jobTitleEdit.getText().toString();
                description=descriptionEdit.getText().toString();
                vacancyCount=vacancyEdit.getText().toString();
                // The step codes are always concatenated in the order telephonic, walk-in,
                // written, gd, interview. For example, with all boxes checked the result is
                // "1,2,3,4,5", and with none checked it is "".
                if (telephonicCheck.isChecked()) {
                    telephonicCode = "1,";
                } else {
                    telephonicCode = "";
                }
                if (walkinCheck.isChecked()) {
                    walkinCode = "2,";
                } else {
                    walkinCode = "";
                }
                if (gdCheck.isChecked()) {
                    gdCode = "4,";
                } else {
                    gdCode = "";
                }
                if (writtenCheck.isChecked()) {
                    writtenCode = "3,";
                } else {
                    writtenCode = "";
                }
                if (interviewCheck.isChecked()) {
                    interviewCode = "5";
                } else {
                    interviewCode = "";
                }
                // Collapse the separators left behind by unchecked hiring steps
                hiringProcess = telephonicCode + walkinCode + writtenCode + gdCode + interviewCode;
                hiringProcess = hiringProcess.replace("null,", "");
                hiringProcess = hiringProcess.replace(",,,,", ",");
                hiringProcess = hiringProcess.replace(",,,", ",");
                hiringProcess = hiringProcess.replace(",,", ",");
                // The following checks cover only these exact lists that end in a comma, and strip
                // that comma. For example, "1,3," becomes "1,3". A final check strips the trailing
                // comma from any other list.
                if (hiringProcess.equals("1,"))
                    hiringProcess = "1";
                if (hiringProcess.equals("2,"))
                    hiringProcess = "2";
                if (hiringProcess.equals("3,"))
                    hiringProcess = "3";
                if (hiringProcess.equals("4,"))
                    hiringProcess = "4";

                if (hiringProcess.equals("1,2,"))
                    hiringProcess = "1,2";
                if (hiringProcess.equals("1,3,"))
                    hiringProcess = "1,3";
                if (hiringProcess.equals("1,4,"))
                    hiringProcess = "1,4";

                if (hiringProcess.equals("2,3,"))
                    hiringProcess = "2,3";
                if (hiringProcess.equals("2,4,"))
                    hiringProcess = "2,4";

                if (hiringProcess.equals("3,4,"))
                    hiringProcess = "3,4";
                if (hiringProcess.endsWith(","))
                    hiringProcess = hiringProcess.substring(0, hiringProcess.length() - 1);
                // The first checked button in this order sets the code. If none is checked, the
                // value from the last click or the default stays.
                if(ftwfhRadio.isChecked())
                    jobTypeCode="3";
                else if(ptwfhRadio.isChecked())
                    jobTypeCode="4";
                else if(ftwfoRadio.isChecked())
                    jobTypeCode="1";
                else if(ptwfoRadio.isChecked())
                    jobTypeCode="2";
                else if(waBordRadio.isChecked())
                    jobTypeCode = "5";

                // As with job type, a checked button decides the code. With none checked, the
                // earlier value is kept.
                if(onCompanyRadio.isChecked())
                    employmentCode="1";
                else if(thirdPartyRadio.isChecked())
                    employmentCode="2";
                else if(contractRadio.isChecked())
                    employmentCode="3";
                else if(volunteerRadio.isChecked())
                    employmentCode="4";
                else if(internshipRadio.isChecked())
                    employmentCode="5";
                // Code 11 is posted for the last button. Its click handler uses "11 +", but that
                // value goes only into experienceText.
                if(oneYearRadio.isChecked())
                    experienceCode="0";
                else if(twoYearsRadio.isChecked())
                    experienceCode="1";
                else if(threeYearsRadio.isChecked())
                    experienceCode="2";
                else if(fourYearsRadio.isChecked())
                    experienceCode="3";
                else if(fiveYearsRadio.isChecked())
                    experienceCode="4";
                else if(fiveYearsAltRadio.isChecked())
                    experienceCode="5";
                else if(sixYearsRadio.isChecked())
                    experienceCode="6";
                else if(sevenYearsRadio.isChecked())
                    experienceCode="7";
                else if(eightYearsRadio.isChecked())
                    experienceCode="8";
                else if(nineYearsRadio.isChecked())
                    experienceCode="9";
                else if(tenYearsRadio.isChecked())
                    experienceCode="10";
                else if(elevenYearsRadio.isChecked())
                    experienceCode="11";
                if(tenthRadio.isChecked())
                    qualificationCode = "1";
                else if(twelfthRadio.isChecked())
                    qualificationCode = "2";
                else if(diplomaRadio.isChecked())
                    qualificationCode = "3";
                else if(bachelorsRadio.isChecked())
                    qualificationCode = "4";
                else if(mastersRadio.isChecked())
                    qualificationCode ="5";
                else if(doctorateRadio.isChecked())
                    qualificationCode = "6";
                // candidateType has no default, so it stays null until a candidate button is
                // checked.
                if(zeroCandidateRadio.isChecked())
                    candidateType="0";
                else if(oneCandidateRadio.isChecked())
                    candidateType="1";
                else if(twoCandidateRadio.isChecked())
                    candidateType="2";
                // The check starts after every field above is set, because validateAndSubmit and
                // the upload both read those fields.
                new CategoryCheckTask().execute();
            }
        });

    }
    /**
     * Posts the edited ad as a multipart form on a background thread. onPreExecute shows a
     * blocking spinner, doInBackground returns the response body or null, and onPostExecute parses
     * the JSON reply.
     */
    private class SubmitPostingTask extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... arg0) {

            try {
                SharedPreferences preferences = getSharedPreferences("Proxy", MODE_PRIVATE);
                ipAddress = preferences.getString("ip","");
                // The same suffix is used with every "?" removed, and the fields travel in the
                // body rather than the query string.
                String urlFull = baseUrl + getString(R.string.ci_edit_vacancy_form) + urlSuffix.replace("?","");
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(urlFull);
                // Each field is added as a plain text part. Any exception while building the parts
                // or sending the request is caught below, and the task returns null.
                MultipartEntity multipart = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                multipart.addPart("ad_id", new StringBody(adId));
                multipart.addPart("JobCategory", new StringBody(category));
                multipart.addPart("JobLocation", new StringBody(location));
                multipart.addPart("Perferrdjoblocation", new StringBody(preferredLocations));
                // The account email is read from EmailPrefs, so the server can tell which account
                // the edit comes from.
                multipart.addPart("emailid", new StringBody(EmailPrefs.getSavedEmail(getApplicationContext())));
                multipart.addPart("Qualification", new StringBody(qualificationCode));
                multipart.addPart("Experience", new StringBody(experienceCode));
                multipart.addPart("JobType", new StringBody(jobTypeCode));
                multipart.addPart("EmploymentType", new StringBody(employmentCode));
                multipart.addPart("Salary", new StringBody(salary));
                multipart.addPart("SalaryType", new StringBody(salaryType));
                multipart.addPart("Designation", new StringBody(designation));
                multipart.addPart("JobTitle", new StringBody(jobTitle));
                multipart.addPart("FullJobDescription", new StringBody(description));
                multipart.addPart("HiringProcess", new StringBody(hiringProcess));
                multipart.addPart("CandidateType", new StringBody(candidateType));
                multipart.addPart("NoofVacancy", new StringBody(vacancyCount));
                multipart.addPart("MandatoryLangauge", new StringBody(languageValue));
                multipart.addPart("License", new StringBody(licenceValue));
                multipart.addPart("Certification", new StringBody(certificationValue));
                multipart.addPart("MandatorySkills", new StringBody(skillsValue));
                multipart.addPart("CandidateType", new StringBody(candidateType));
                multipart.addPart("FullAddress", new StringBody(fullAddress));
                multipart.addPart("Lat", new StringBody(latitude));
                multipart.addPart("Long", new StringBody(longitude));
                multipart.addPart("user_ip", new StringBody(ipAddress));
                post.setEntity(multipart);
                // The call blocks on this background thread until the server answers. The whole
                // body is returned as a string for onPostExecute.
                HttpResponse httpResponse = client.execute(post);
                HttpEntity entity = httpResponse.getEntity();
                return EntityUtils.toString(entity);
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // A null result (network or build failure) dismisses the dialog and shows a message.
            // The form stays open.
            if (result == null) {
                Toast.makeText(JobPostingEdit.this, "Could not update the ad. Please try again", Toast.LENGTH_LONG).show();
            }
            if(result != null) {
                try {
                    // The reply is expected to be a JSON object with "error" and "message". A
                    // non-JSON body or a missing key throws JSONException, which is ignored; the
                    // dialog is already closed, so no message is shown.
                    JSONObject jsonObject = new JSONObject(result);
                    boolean errorState = jsonObject.getBoolean("error");
                    String message = jsonObject.getString("message");
                    // On success, the user sees a toast and is sent to company_profile with the
                    // same ad id. finish() removes this form from the back stack. On failure, the
                    // server's message is shown and the form stays open for another try.
                    if (errorState == false) {

                        Toast toast =  Toast.makeText(JobPostingEdit.this,"updated successfully",Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL,0,0);
                        toast.show();
                        Intent ADdetail = new Intent(JobPostingEdit.this,company_profile.class);
                        ADdetail.putExtra("ad_id",adId);
                        startActivity(ADdetail);
                        finish();
                    } else {
                        Toast.makeText(JobPostingEdit.this, message, Toast.LENGTH_LONG).show();

                               }
                } catch (JSONException ignored) {
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // ProgressDialog.show creates and shows the dialog. Its content is then replaced with
            // a tinted spinner on a transparent background.
            progressDialog = ProgressDialog.show(JobPostingEdit.this,null,null);
            ProgressBar mProgressBar = new ProgressBar(JobPostingEdit.this,null,android.R.attr.progressBarStyle);
            mProgressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#e3901a"), android.graphics.PorterDuff.Mode.SRC_IN);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setContentView(mProgressBar);
            // The dialog cannot be cancelled, so it stays on screen until onPostExecute dismisses
            // it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
    @Override
    public void onStart() {
        super.onStart();

        // Reports the activity start to Google Analytics. It pairs with reportActivityStop in
        // onStop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
