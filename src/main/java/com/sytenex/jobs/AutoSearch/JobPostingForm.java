/*
 * An employer fills in a job vacancy form on this screen, and the app posts it to the server as a
 * multipart request. onCreate finds the views, loads location suggestions with Volley and attaches
 * click handlers that record radio and checkbox choices in fields. Pressing submit copies the text
 * inputs, maps the checked buttons to numeric codes and starts CategoryCheckTask. That task asks
 * the server whether the typed category is known, then calls validateAndSubmit, which checks
 * required fields in a fixed order and starts SubmitVacancyTask. The job location, full address
 * and coordinates come only from the place autocomplete result handled in onActivityResult. All
 * state is shared through activity fields: the main thread writes them, and the background upload
 * reads them.
 */
package com.sytenex.jobs.AutoSearch;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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
import com.sytenex.jobs.GcmServerRegistrar;
import com.sytenex.jobs.R;
import com.sytenex.jobs.SpinnerAdapter;
import com.sytenex.jobs.UrlProvider;
import com.sytenex.jobs.company_profile;
import com.sytenex.jobs.employer.Employer_Candidate_Profile;
import com.sytenex.jobs.seeker.create_profile.ContactsCompletionView;
import com.sytenex.jobs.seeker.create_profile.ItemArrayAdapter;
import com.sytenex.jobs.seeker.create_profile.LocationToken;
import com.sytenex.jobs.seeker.create_profile.TokenCompleteTextView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;

import java.io.IOException;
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
 * Implements the adapter and token listener interfaces so it can pass itself to the location token
 * field. The fields below hold the form state: click handlers and the submit handler write it, and
 * the validation and upload steps read it.
 */
public class JobPostingForm extends AppCompatActivity implements
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, TokenCompleteTextView.TokenListener {

    SharedPreferences sharedPrefs;
    Button submitButton;
    CheckBox interviewCheckBox;
    Spinner salaryTypeSpinner, categorySpinner, subCategorySpinner;
    /**
     * userIp is filled inside the upload from the "Proxy" preferences. selectedCategory comes from
     * the category spinner listener and fullAddress from the place picker. jobCategory is
     * recomputed on every submit press, and typedLocation is stored when the location token field
     * loses focus.
     */
    String userIp, selectedCategory, fullAddress, jobCategory, typedLocation;
    /**
     * The submit handler copies each input into these strings on every press. hiringProcessText is
     * built there from the interview checkboxes.
     */
    String hiringProcessText, jobDescriptionText, jobTitleText, designationText, salaryText, vacancyText;
    String salaryTypeCode;
    EditText certificationField, languageField, licenseField, jobTitleField, designationField, searchJobField, skillsField, salaryField, jobDescriptionField, vacancyField;
    /**
     * The two halves of the picked place's coordinate text, kept as strings and posted as Lat and
     * Long.
     */
    String latitude, longitude;
    /**
     * Starts with the "a_" marker that validateAndSubmit appends tokens to and then strips off.
     */
    String preferredLocationText = "a_";
    CheckBox telephonicCheckBox, walkinCheckBox, writtenCheckBox, groupDiscussionCheckBox;
    AutoCompleteTextView categorySearchView;
    String[] categoryNames;
    /**
     * Set in onCreate from UrlProvider. Every server URL in this screen is built as base plus a
     * string resource plus suffix, so these must be set before loadLocations runs.
     */
    public String serverBaseUrl,serverSuffix;
    LinearLayout editBackLayout;
    String selectedCategoryItem;
    JSONObject currentLocation;
    String[] locationNames;
    ContactsCompletionView locationTokenView;
    double latitudeValue, longitudeValue;
    /**
     * Filled at the same index as locationNames, one token per name from the location response.
     */
    LocationToken[] locationTokens;
    ArrayAdapter<LocationToken> locationAdapter;
    String jobLocation = "";
    String candidateTypeCode;
    RadioButton eightYearsRadio,nineYearsRadio,tenYearsRadio,elevenYearsRadio;
    /**
     * Of these defaults, only defaultExperienceCode is written below, by the experience buttons.
     * The experience value that is posted is experienceCode.
     */
    String defaultJobNature = "Company payroll";
    String defaultWorkMode = "full time work from office";
    String defaultExperienceCode = "1";
    String defaultExperienceLabel = "1 -2 yrs";
    String licenseText = "";
    String certificationText = "";
    String languageText = "";
    RadioButton tenthRadio, twelfthRadio, diplomaRadio, bachelorsRadio, mastersRadio, doctorateRadio;
    String skillsText = "";
    /**
     * Each flag holds its step digit ("1" to "5") or "". interviewFlag starts as "5", so step 5 is
     * included until the interview box is clicked off. On submit, each non-empty flag of the first
     * four gets a trailing comma.
     */
    String telephonicFlag = "", walkinFlag = "", writtenFlag = "", groupDiscussionFlag = "", interviewFlag = "5";
    RadioButton fullTimeOfficeRadio, partTimeOfficeRadio, fullTimeHomeRadio, partTimeHomeRadio, workAbroadRadio,
            onCompanyJobRadio, thirdPartyJobRadio, contractJobRadio, volunteerJobRadio, internshipJobRadio,
            oneYearRadio, twoYearsRadio, threeYearsRadio, fourYearsRadio, fiveYearsRadio, fiveYearsAltRadio, sixYearsRadio;
    RadioButton zeroExpRadio, oneExpRadio, twoExpRadio;
    RadioButton sevenYearsRadio;
    /**
     * These codes are posted as they are. The submit handler replaces each one from the checked
     * button in its group, and keeps the current value when no button in that group is checked.
     * qualificationCode starts as the text "10th" rather than a digit.
     */
    String employmentTypeCode = "1";
    String jobTypeCode = "1";
    String experienceCode = "1";
    String qualificationCode = "10th";
    String preferredLocations = "";
    /**
     * Set to the suggestion's text when the user taps an entry in the location drop-down.
     */
    public String selectedLocation;
    /**
     * Loaded from EmailPrefs in onCreate and posted as the emailid part.
     */
    String emailId;

    /**
     * Builds a header line followed by the toString text of each token in the location field, one
     * per line.
     */
    private void logCurrentTokens() {
        StringBuilder tokensDisplayString = new StringBuilder("Current tokens:\n");
        for (Object object : locationTokenView.getObjects()) {
            tokensDisplayString.append(object.toString());
            tokensDisplayString.append("\n");
        }

    }

    // Opens the place autocomplete picker; the result arrives in onActivityResult.
    private void startPlacePicker() {
        // The filter's type constant limits which kinds of places the picker suggests.
        // MODE_OVERLAY shows the search over this screen instead of full screen.
        try {
            AutocompleteFilter filterType = new AutocompleteFilter.Builder()
                    .setTypeFilter(1009)
                    .build();

            Intent i = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                    .setFilter(filterType)
                    .build(JobPostingForm.this);
            // PLACE_PICKER_REQUEST is the only request code that onActivityResult handles, so the
            // picked place is matched by it.
            startActivityForResult(i, PLACE_PICKER_REQUEST);

        } catch (GooglePlayServicesRepairableException e) {
            // For a repairable Play Services problem the library shows its own dialog. Its request
            // code 0 is not handled in onActivityResult, so coming back from that dialog changes
            // nothing on this form.
            GoogleApiAvailability.getInstance().getErrorDialog(JobPostingForm.this,
                    e.getConnectionStatusCode(), 0 /* requestCode */).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            // When Play Services is not available at all, a toast shows the library's error text
            // and the picker is not opened.
            String message = "Google Play Services is not available: " +
                    GoogleApiAvailability.getInstance().getErrorString(e.errorCode);
            Toast.makeText(JobPostingForm.this, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Ignores the token it is given and lists every token still in the field.
     */
    public void logTokenChange(LocationToken changedToken) {
        logCurrentTokens();
    }

    @Override
    public void onTokenAdded(Object token) {

        // The field's adapter holds LocationToken items built in loadLocations, which is why the
        // added token is cast to that type.
        LocationToken tkn = (LocationToken) token;

        onLocationAdded(tkn);
    }

    public void onLocationAdded(LocationToken token) {

    }

    @Override
    public void onTokenRemoved(Object token) {
        // Called by the token field after a token is removed, with the removed token.
        logTokenChange((LocationToken) token);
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
     * Uploads the vacancy. onPreExecute shows a blocking dialog on the main thread, doInBackground
     * posts the form on a worker thread, and onPostExecute handles the reply back on the main
     * thread. It reads the activity's fields directly, so the submit handler must fill them before
     * execute is called; the click, category check and validation order ensures this.
     */
    private class SubmitVacancyTask extends AsyncTask<String, String, String> {
        /**
         * Created in onPreExecute and dismissed in handleResponse. The dialog cannot be cancelled,
         * so the form stays blocked until a reply or failure arrives.
         */
        ProgressDialog pd;

        /**
         * Returns the reply body as text, or null if anything throws, whether a network error or a
         * StringBody built from a null field.
         */
        private String postVacancyForm() {
            String strResult = null;

            try {
                // The "ip" value from the "Proxy" preferences file, or "" if it was never stored.
                SharedPreferences prefs = getSharedPreferences(
                        "Proxy", MODE_PRIVATE);
                userIp = prefs.getString("ip", "");

                HttpClient httpClient = new DefaultHttpClient();
                // The URL is base plus the vacancy resource plus the suffix with every "?"
                // removed. The log line below keeps the suffix unchanged.
                HttpPost httpPost = new HttpPost(serverBaseUrl + getString(R.string.ci_vacancy_form)+serverSuffix.replace("?",""));

                // BROWSER_COMPATIBLE mode sends each field below as a plain text part of a
                // multipart body.
                MultipartEntity multipartEntity = new MultipartEntity(
                        HttpMultipartMode.BROWSER_COMPATIBLE);

                // Part names are sent exactly as written, so renaming one changes what the server
                // receives.
                multipartEntity.addPart("JobCategory", new StringBody(jobCategory));
                multipartEntity.addPart("JobLocation", new StringBody(jobLocation));
                multipartEntity.addPart("Perferrdjoblocation", new StringBody(preferredLocations));
                multipartEntity.addPart("emailid", new StringBody(emailId));
                multipartEntity.addPart("Qualification", new StringBody(qualificationCode));
                multipartEntity.addPart("Experience", new StringBody(experienceCode));
                multipartEntity.addPart("JobType", new StringBody(jobTypeCode));
                multipartEntity.addPart("EmploymentType", new StringBody(employmentTypeCode));
                multipartEntity.addPart("Salary", new StringBody(salaryText));
                multipartEntity.addPart("SalaryType", new StringBody(salaryTypeCode));
                multipartEntity.addPart("Designation", new StringBody(designationText));
                multipartEntity.addPart("JobTitle", new StringBody(jobTitleText));

                multipartEntity.addPart("FullJobDescription", new StringBody(
                        jobDescriptionText));
                multipartEntity.addPart("HiringProcess", new StringBody(hiringProcessText));
                multipartEntity.addPart("CandidateType", new StringBody(candidateTypeCode));
                multipartEntity.addPart("NoofVacancy", new StringBody(vacancyText));
                multipartEntity.addPart("MandatoryLangauge", new StringBody(languageText));
                multipartEntity.addPart("License", new StringBody(licenseText));
                multipartEntity.addPart("Certification", new StringBody(certificationText));
                multipartEntity.addPart("MandatorySkills", new StringBody(skillsText));
                multipartEntity.addPart("CandidateType", new StringBody(candidateTypeCode));
                // fullAddress, latitude and longitude are set only in onActivityResult, together
                // with jobLocation. Validation refuses an empty jobLocation, so by the time the
                // task runs these have been filled from a picked place.
                multipartEntity.addPart("FullAddress", new StringBody(fullAddress));
                multipartEntity.addPart("Lat", new StringBody(latitude));
                multipartEntity.addPart("Long", new StringBody(longitude));
                multipartEntity.addPart("user_ip", new StringBody(userIp));

                // This logged text is built like a query string, but the request itself carries
                // the multipart body set just below.
                Log.i("tagchh_url",
                        serverBaseUrl + getString(R.string.ci_vacancy_form)+serverSuffix +

                        "JobCategory=" + jobCategory +
                        "&JobLocation=" + jobLocation +
                        "&Experience=" + experienceCode +
                        "&JobType=" + jobTypeCode +
                        "&EmploymentType=" + employmentTypeCode +
                        "&Salary=" + salaryText +
                        "&SalaryType=" + salaryTypeCode +
                        "&Designation=" + designationText +
                        "&JobTitle=" + jobTitleText +
                        "&FullJobDescription=" + jobDescriptionText +
                        "&HiringProcess=" + hiringProcessText +
                        "&CandidateType=" + candidateTypeCode +
                        "&NoofVacancy=" + vacancyText +
                        "&MandatoryLangauge=" + languageText +
                        "&License=" + licenseText +
                        "&Certification=" + certificationText +
                        "&MandatorySkills=" + skillsText +
                        "&CandidateType=" + candidateTypeCode +
                        "&FullAddress=" + fullAddress +
                        "&Lat=" + latitude +
                        "&Long=" + longitude +
                        "&user_ip=" + userIp);

                httpPost.setEntity(multipartEntity);

                // Runs on the worker thread and blocks until the server answers. The body is read
                // as text whatever the HTTP status is.
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                strResult = EntityUtils.toString(entity);
            } catch (Exception e) {
            }

            return strResult;
        }

        /**
         * Called from doInBackground on the worker thread. It only forwards to the upload.
         */
        protected String runInBackground(String... args) {
            String strResult = postVacancyForm();
            return strResult;
        }

        /**
         * Runs on the main thread with the upload's reply text, or null when the upload failed.
         */
        protected void handleResponse(String strResult) {
            // Handles the server's reply to the vacancy post.

            super.onPostExecute(strResult);
            Log.i("tagchh", String.valueOf(strResult));
            // The dialog is dismissed before any checks, so it closes even when the reply is null
            // or cannot be parsed.
            pd.dismiss();
            // A null reply means the upload threw. The form stays open with no message.
            if (strResult != null) {
                try {

                    JSONObject jsonObj = new JSONObject(strResult);

                    // The reply must hold the boolean "error" and the strings "message", "ad_id"
                    // and "CityId". If any key is missing, a JSONException is thrown and caught
                    // below, nothing is shown and the form stays. A JSON null CityId is returned
                    // by getString as the text "null".
                    boolean isAdPost = jsonObj.getBoolean("error");
                    String message = jsonObj.getString("message");
                    String ad_id = jsonObj.getString("ad_id");
                    String city_id = jsonObj.getString("CityId");

                    // This branch runs when the server reports error as false.
                    if(!isAdPost) {

                    // Passes only for a CityId that is neither empty nor the text "null". For
                    // example, an empty CityId leads to the "Please Choose City Name" toast and an
                    // error mark on the location field.
                    if ((!city_id.equals(null)) && (!city_id.equals("null")) && (!city_id.isEmpty())) {
                        if (!isAdPost) {
                            Toast toast = Toast.makeText(JobPostingForm.this, message, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                            toast.show();
                            // Opens company_profile with the returned ad_id and finishes this
                            // screen, so back does not return to the filled form.
                            Intent intent = new Intent(JobPostingForm.this, company_profile.class);
                            intent.putExtra("ad_id", ad_id);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(JobPostingForm.this, "Some Technical issue please try later ", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast toast = Toast.makeText(JobPostingForm.this, "Please Choose City Name", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();

                        // Puts the error text and icon on the location field so the user picks a
                        // place again.
                        searchJobField.setError("Please Choose City name only..");

                    }
                }else{
                        // When the server reports error as true, its message is shown as a toast
                        // and the form stays open.
                        if(isAdPost) {
                            Toast.makeText(JobPostingForm.this, message, Toast.LENGTH_LONG).show();
                        }
                }
                } catch (JSONException e1) {

                }

            }
        }

        @Override
        protected String doInBackground(String... strings) {
            return runInBackground(strings);
        }

        @Override
        protected void onPostExecute(String strResult) {
            handleResponse(strResult);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows a dialog with no title or message, then replaces its content with a spinner
            // tinted a fixed colour. ColorDrawable(0) is fully transparent, so only the spinner is
            // visible.
            pd = ProgressDialog.show(JobPostingForm.this, null, null);
            ProgressBar progressBar = new ProgressBar(JobPostingForm.this, null,
                    android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(
                    Color.parseColor("#e3901a"), PorterDuff.Mode.SRC_IN);
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            pd.setContentView(progressBar);
            // Not cancellable: the back key cannot dismiss the dialog while the upload runs.
            pd.setCancelable(false);
            pd.show();
        }
    }

    /**
     * Runs on the main thread from CategoryCheckTask, after the submit handler has refreshed the
     * text and code fields. It checks the fields in a fixed order, shows a toast for the first
     * failure only, and starts the upload only when every check passes.
     */
    public void validateAndSubmit() {

        // The tokens currently in the location field, in the order they were added.
        List<LocationToken> tokensList = locationTokenView.getObjects();
        // Joins the chosen location tokens with commas. For example, tokens Delhi and Pune give
        // "a_Delhi,Pune,", then "Delhi,Pune". With no tokens the text becomes "" with no trailing
        // comma, and preferredLocations is set to "".
        preferredLocationText = "a_";
        for (int i = 0; tokensList.size() > i; i++) {
            String startText = tokensList.get(i).toString();
            preferredLocationText = preferredLocationText.concat(startText).concat(",");
        }
        String endText = preferredLocationText;
        preferredLocationText = (endText.replace("a_", ""));
        if (preferredLocationText.endsWith(",")) {
            preferredLocationText = preferredLocationText.substring(0, preferredLocationText.length() - 1);
        }
        // Posted as the Perferrdjoblocation part.
        preferredLocations = preferredLocationText;

        // Any exception thrown by these checks is caught, and then nothing is shown and nothing is
        // posted.
        try {

            if (jobCategory.isEmpty() && selectedCategory.equals("Select Category") && selectedCategory.equals("Select Sub Category")) {
                Toast.makeText(JobPostingForm.this, "Please Choose Category", Toast.LENGTH_SHORT).show();
            } else {
                // jobLocation changes only when a place is picked, so typing in the location field
                // alone does not satisfy this check.
                if (jobLocation.isEmpty()) {
                    Toast.makeText(JobPostingForm.this, "Please Choose Location", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    if (salaryText.isEmpty()) {
                        Toast.makeText(JobPostingForm.this, "Please Fill Salary", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        if (designationText.isEmpty()) {
                            Toast.makeText(JobPostingForm.this, "Please Fill Designation", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            if (jobTitleText.isEmpty()) {
                                Toast.makeText(JobPostingForm.this, "Please Fill Job Title", Toast.LENGTH_SHORT)
                                        .show();
                            } else {

                                // Length counts every character, spaces included. For example,
                                // "Sales Lead" has 10 and passes, while "Sales" has 5 and gets
                                // this toast.
                                if (jobTitleText.length() < 10) {
                                    Toast.makeText(JobPostingForm.this, "Please Enter Atleast 10 characters In Title", Toast.LENGTH_SHORT).show();
                                } else {

                                    // A description of 49 characters or fewer gets this toast, an
                                    // empty one included.
                                    if (jobDescriptionText.length() < 50) {
                                        Toast.makeText(JobPostingForm.this, "Please Enter Atleast 50 characters In Description", Toast.LENGTH_SHORT).show();
                                    } else if (jobDescriptionText.isEmpty()) {
                                        Toast.makeText(JobPostingForm.this, "Please Fill Job Description", Toast.LENGTH_SHORT)
                                                .show();
                                    } else {
                                        // These literals are placeholder texts. "Select category
                                        // manually" is the spinner's first entry, so it remains as
                                        // the category when the user neither typed nor picked one.
                                        if (jobCategory.equals("Select Sub Category")) {
                                            Toast.makeText(JobPostingForm.this, "Please Choose Sub Category", Toast.LENGTH_SHORT).show();
                                        } else {
                                            if (jobCategory.equals("Select category manually")) {
                                                Toast.makeText(JobPostingForm.this, "Please Choose Category", Toast.LENGTH_SHORT).show();
                                            } else if (candidateTypeCode == null) {
                                                Toast.makeText(JobPostingForm.this, "Please Choose Candidate Type", Toast.LENGTH_SHORT).show();
                                            } else {
                                                // A new task is created for each submission because
                                                // an AsyncTask instance can be executed only once.
                                                new SubmitVacancyTask().execute();
                                            }
                                        }//end for selected category or not

                                    }

                                }

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Asks the server whether the typed category is a known one, then continues the submit path on
     * the main thread.
     */
    private class CategoryCheckTask extends AsyncTask<Void, Void, Void> {

       /**
        * Read when the task is constructed, which happens in the submit click on the main thread,
        * so the worker thread never touches the view.
        */
       String typedCategory = categorySearchView.getText().toString();
       /**
        * Starts false. It stays false when the reply is null, cannot be parsed or holds an empty
        * array.
        */
       boolean categoryValid;

        protected Void checkCategory(Void... arrayOfObjects) {

            // The typed text is checked against the server with HttpRequester. Its reply text is
            // parsed below, and a null reply leaves categoryValid false.
            HttpRequester httpRequester = new HttpRequester();
            // The typed text is percent-encoded before it is added to the query.
            String catTagUrl = UrlProvider.host("https://www.jobsportal.example//portal_app/cjob_cat_check.php?catkey=") + Uri.encode(typedCategory);
            String jsonStringBundle = httpRequester.sendRequest(catTagUrl, 1);

            if (jsonStringBundle != null) {
                try {
                    JSONObject justResponse;

                    // Drops any text before the first "[". When there is none, indexOf gives -1,
                    // Math.max turns it into 0 and the whole string is parsed. For example,
                    // "ok[{"msg":true}]" becomes "[{"msg":true}]".
                    int rawJsonStart = jsonStringBundle.indexOf("[");
                    String cleanJsonString = jsonStringBundle.substring(Math.max(rawJsonStart, 0));
                    JSONArray linkJsonArray = new JSONArray(cleanJsonString);

                    // Each element overwrites categoryValid, so the last element's "msg" decides.
                    // For example, [{"msg":false},{"msg":true}] gives true.
                    for (int j = 0; j < linkJsonArray.length(); j++) {

                        justResponse = linkJsonArray.getJSONObject(j);
                        categoryValid = justResponse.getBoolean("msg");
                    }
                } catch (JSONException e) {

                }
            }

            return null;
        }

        /**
         * A known category goes on to validation. An empty typed text also goes on, because the
         * submit handler then used the spinner choice. Any other unknown text gets a toast and no
         * post.
         */
        protected void handleCategoryCheck(Void voidObject) {

            super.onPostExecute(voidObject);

            if (categoryValid) {
                validateAndSubmit();
            } else if (!categoryValid && typedCategory.equals("")) {
                validateAndSubmit();
            } else {
                Toast.makeText(JobPostingForm.this, "Please Select Category From List Of Category !", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return this.checkCategory(voids);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            handleCategoryCheck(aVoid);
        }
    }

    /**
     * Fetches the preferred location names and wires them into the token field as suggestions. It
     * needs serverBaseUrl and locationTokenView, which onCreate sets before calling it.
     */
    public void loadLocations() {

        String locationUrl = serverBaseUrl + getString(R.string.preferred_job_loc) + serverSuffix;

        JsonArrayRequest locationsRequest = new JsonArrayRequest(locationUrl,

                new Response.Listener<JSONArray>() {

                    // Volley delivers this on the main thread. Both arrays are sized to the
                    // response, and each element's "loc" text becomes a name and a token. An
                    // element without "loc" throws, the exception is caught, and both arrays keep
                    // null at that index.
                    public void handleLocations (JSONArray dataSet){

                            locationNames = new String[dataSet.length()];
                            locationTokens = new LocationToken[dataSet.length()];
                            for (int i = 0; i < dataSet.length(); i++) {
                                try {
                                    currentLocation = dataSet.getJSONObject(i);
                                    locationNames[i] = currentLocation.getString("loc");
                                    locationTokens[i] = new LocationToken(locationNames[i]);
                                } catch (JSONException e) {

                                }
                            }
                            // Shows each suggestion as a person_layout row with the token's
                            // getName text. convertView is reused when available, and a new row is
                            // inflated only when it is null.
                            locationAdapter = new ItemArrayAdapter<LocationToken>(JobPostingForm.this, R.layout.person_layout, locationTokens) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View v = convertView;
                                    if (v == null) {
                                        LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        v = vi.inflate(R.layout.person_layout, parent, false);
                                    }

                                    LocationToken p = getItem(position);

                                    TextView name = (TextView)v.findViewById(R.id.name);

                                    name.setText(p.getName());
                                    return v;
                                }
                            };

                            locationTokenView.setAdapter(locationAdapter);
                            locationTokenView.setTokenListener(JobPostingForm.this);
                            locationTokenView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
                            // Suggestions appear after one typed character.
                            locationTokenView.setThreshold(1);
                            // A tapped suggestion's text is stored in selectedLocation.
                            locationTokenView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    selectedLocation = (locationAdapter.getItem(position)).toString();
                                }
                            });

                            // When the field loses focus, its text is saved in typedLocation. If
                            // no token was made, the leftover text is cleared, so only chosen
                            // tokens remain in the field.
                            locationTokenView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if(!hasFocus){
                                        typedLocation = locationTokenView.getText().toString();
                                        if((locationTokenView.getObjects()).size() == 0){
                                            locationTokenView.setText("");
                                        }
                                    }
                                }
                            });

            }
            @Override
            public void onResponse(JSONArray locationsData) {
                handleLocations(locationsData);
            }
        }, new Response.ErrorListener() {

            // Errors are ignored, and the token field then has no suggestions.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // The request is queued on the app-wide request queue under the "tag_json_arry" tag.
        ApplicationSingleton.getInstance().addRequestWithTag(locationsRequest, "tag_json_arry");
    }

    /**
     * The request code passed by startPlacePicker and matched in onActivityResult.
     */
    final static int PLACE_PICKER_REQUEST = 11;

    @Override
    protected void onActivityResult(int intentRequestCode, int resultCode, Intent data) {

        super.onActivityResult(intentRequestCode, resultCode, data);

        switch (intentRequestCode) {

            case PLACE_PICKER_REQUEST:
                if (intentRequestCode == PLACE_PICKER_REQUEST) {
                    if (resultCode == RESULT_OK) {
                        // The place name fills the location field and jobLocation, and its address
                        // fills fullAddress. These are the only places where those two fields are
                        // set.
                        Place place = PlaceAutocomplete.getPlace(this, data);
                        String placeName = String.valueOf(place.getName());
                        fullAddress = String.valueOf(place.getAddress());
                        searchJobField.setText(placeName);
                        jobLocation = placeName;
                        // LatLng text looks like "lat/lng: (12.97,77.59)". Removing the brackets
                        // and the prefix leaves " 12.97,77.59".
                        String latLong = String.valueOf(place.getLatLng()).replace("(", "")
                                .replace(")", "")
                                .replace("lat/lng:", "");

                        // Splitting on the comma gives " 12.97" and "77.59". parseDouble ignores
                        // the leading space, while the latitude string keeps it as it is posted.
                        String[] parts = latLong.split(",");
                        latitudeValue = Double.parseDouble(parts[0]);
                        longitudeValue = Double.parseDouble(parts[1]);
                        latitude=parts[0];
                        longitude=parts[1];

                        Geocoder geocoder;
                        List<Address> addresses;
                        // Reverse geocodes the point to at most one address. An IOException from
                        // the lookup is caught and ignored.
                        geocoder = new Geocoder(this, Locale.getDefault());

                        try {
                            addresses = geocoder.getFromLocation(latitudeValue, longitudeValue, 1);
                        } catch (IOException e) {
                        }

                    }

                    else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                        // For a picker error the status is read, and the form fields are left
                        // unchanged.
                        Status status = PlaceAutocomplete.getStatus(this, data);
                    }
                } // end if intentRequestCode == PLACE_PICKER_REQUEST
                break;
        }

    }

    /**
     * After the default back handling, the employer profile screen is opened and this screen
     * finished. The back layout in onCreate leads to the same screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(JobPostingForm.this, Employer_Candidate_Profile.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_posting);

        // The default preferences supply the comma-separated "all_cats" list used for both
        // category views.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        //Get Shared Email ID

        emailId = EmailPrefs.getSavedEmail(getApplicationContext());

        //Get Shared GCM Reg ID

        String gcmIdShared = "GCMRegTable";

        // Reads the stored registration id from the "GCMRegTable" preferences, or "" if none is
        // stored.
        SharedPreferences gcmregid = getSharedPreferences(gcmIdShared, MODE_PRIVATE);
        String grgId = gcmregid.getString("regId", "");

        String versionCode;
        try {
            // The package's version code, turned into a string by concatenating it with "".
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode+"";
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up this app's own package is not expected to fail; if it does, the exception
            // is rethrown unchecked and creating the activity fails.
            throw new RuntimeException(e);
        }

        // Runs on every creation of this screen with the saved email, registration id and version
        // code.
        GcmServerRegistrar.register(getApplicationContext(),emailId,grgId,versionCode);

        // Uses the same view id as fiveYearsAltRadio below, so both fields refer to one button.
        final RadioButton fiveYearsExtraRadio = (RadioButton) findViewById(R.id.fiveYears);
        final RadioGroup thirdGroup = (RadioGroup) findViewById(R.id.ThirdGroup);
        final RadioGroup fourthGroup = (RadioGroup) findViewById(R.id.FourthGroup);
        final LinearLayout experienceLayout = (LinearLayout) findViewById(R.id.experience_layout);
        final TextView  moreView = (TextView) findViewById(R.id.more);

            // The "more" link reveals the extra experience button and the third and fourth groups,
            // then hides itself. There is no way back to the short list.
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fiveYearsExtraRadio.setVisibility(View.VISIBLE);
                    moreView.setVisibility(View.GONE);
                    thirdGroup.setVisibility(View.VISIBLE);
                    fourthGroup.setVisibility(View.VISIBLE);
                }
            });

        // Build the server URLs

        UrlProvider urlProvider = new UrlProvider();

        // Both URL parts must be set before loadLocations below, which builds its URL from them.
        serverBaseUrl = urlProvider.getBaseUrl();
        serverSuffix = urlProvider.getEndpointUrl();

        locationTokenView = (ContactsCompletionView)findViewById(R.id.jobloc);



        String catKey = "all_cats";

        // With no stored list, the default "0" yields a single entry "0".
        String catCodes = sharedPrefs.getString(catKey, "0");
        String[] catList = catCodes.split(",");

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.list_view_row_new, catList);
        categorySearchView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
        // Category suggestions appear after three typed characters.
        categorySearchView.setThreshold(3);
        categorySearchView.setAdapter(adapter);
        categorySearchView.setTextColor(Color.GRAY);
        final TextInputLayout tl = (TextInputLayout) findViewById(R.id.sjl);
        final CheckBox cb = (CheckBox) findViewById(R.id.alert);
        // The alert checkbox shows or hides the text input layout.
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb.isChecked()) {
                    tl.setVisibility(View.VISIBLE);
                } else {
                    tl.setVisibility(View.GONE);
                }
            }
        });


        telephonicCheckBox = (CheckBox) findViewById(R.id.telephonic);
        walkinCheckBox = (CheckBox) findViewById(R.id.walkin);
        writtenCheckBox = (CheckBox) findViewById(R.id.written);
        groupDiscussionCheckBox = (CheckBox) findViewById(R.id.gd);
        interviewCheckBox = (CheckBox) findViewById(R.id.interview);

        // Requires locationTokenView and the server URL parts set above.
        loadLocations();

        submitButton = (Button) findViewById(R.id.btn_submit);
        salaryTypeSpinner = (Spinner) findViewById(R.id.spinner2);
        categorySpinner = (Spinner) findViewById(R.id.spinner1);

        subCategorySpinner = (Spinner) findViewById(R.id.Sub_Category);
        editBackLayout = (LinearLayout) findViewById(R.id.edit_back);

        // The back layout leads to the employer profile screen, as the back key does.
        editBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JobPostingForm.this, Employer_Candidate_Profile.class);
                startActivity(intent);
                finish();
            }
        });


        String key = "all_cats";


        String catCodes1 = sharedPrefs.getString(key, "0");
        String[] catList1 = catCodes1.split(",");
        // One slot larger than the stored list for the placeholder entry. For example, "IT,Sales"
        // gives ["Select category manually", "IT", "Sales"].
        categoryNames = new String[catList1.length + 1];

        categoryNames[0] = "Select category manually";

        for (int i = 1; i < catList1.length + 1; i++) {
            categoryNames[i] = catList1[i - 1];
        }

        SpinnerAdapter adapter3 = new SpinnerAdapter(categoryNames,
                this);

        categorySpinner.setAdapter(adapter3);

        // Records the chosen entry's text in selectedCategory. The submit handler uses it when the
        // category box is empty.
        categorySpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {



                        selectedCategory = (parent.getAdapter()).getItem(position).toString();
                        }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });



            // Sets a first jobCategory from the spinner's current entry, or from the typed text
            // when the placeholder is selected. The submit handler recomputes it on every press.
            selectedCategoryItem = categorySpinner.getSelectedItem().toString();

            if((selectedCategoryItem.equals("Select category manually") && !(categorySearchView.getText().toString().equals("")))){
                jobCategory = categorySearchView.getText().toString();
            }else{
                jobCategory = selectedCategoryItem;
            }

        jobTitleField = (EditText) findViewById(R.id.job_title);
        jobDescriptionField = (EditText) findViewById(R.id.full_description);

        designationField = (EditText)findViewById(R.id.Designation);
        salaryField = (EditText)findViewById(R.id.salary);
        vacancyField = (EditText)findViewById(R.id.noofvacancy);




        skillsField = (EditText) findViewById(R.id.skills_req);
        languageField = (EditText) findViewById(R.id.lang_req);
        certificationField = (EditText) findViewById(R.id.certfication_req);
        licenseField = (EditText) findViewById(R.id.licence_req);

        RadioGroup higherQualificationGroup = (RadioGroup) findViewById(R.id.radio1);
        RadioGroup lowerQualificationGroup = (RadioGroup) findViewById(R.id.radio2);
        RadioGroup firstExperienceGroup = (RadioGroup) findViewById(R.id.firstexp);
        RadioGroup secondExperienceGroup = (RadioGroup) findViewById(R.id.secondexp);
        RadioGroup thirdExperienceGroup = (RadioGroup) findViewById(R.id.ThirdGroup);
        RadioGroup fourthExperienceGroup = (RadioGroup) findViewById(R.id.FourthGroup);
        RadioGroup firstEmploymentGroup = (RadioGroup) findViewById(R.id.firstEmployment);
        RadioGroup secondEmploymentGroup = (RadioGroup) findViewById(R.id.SecondEmployment);
        RadioGroup thirdEmploymentGroup = (RadioGroup) findViewById(R.id.ThirdEmp);
        // The three candidate buttons are split across these two groups.
        RadioGroup candidateGroup1 = (RadioGroup) findViewById(R.id.CandidateRadio1);
        RadioGroup candidateGroup2 = (RadioGroup) findViewById(R.id.CandidateRadio2);



        tenthRadio = (RadioButton) findViewById(R.id.tenth);
        twelfthRadio = (RadioButton) findViewById(R.id.twelfth);
        diplomaRadio = (RadioButton) findViewById(R.id.diploma);
        bachelorsRadio = (RadioButton) findViewById(R.id.bch);
        mastersRadio = (RadioButton) findViewById(R.id.masters);
        doctorateRadio = (RadioButton) findViewById(R.id.doctorate);

        zeroExpRadio = (RadioButton) findViewById(R.id.Zero);
        oneExpRadio = (RadioButton) findViewById(R.id.One);
        twoExpRadio = (RadioButton) findViewById(R.id.Two);

        // Zero and one are in the first group and two is in the second. Each click clears the
        // other group, so only one of the three stays checked.
        zeroExpRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                candidateGroup2.clearCheck();
                oneExpRadio.setChecked(false);
            }
        });

        oneExpRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                candidateGroup2.clearCheck();
                zeroExpRadio.setChecked(false);
            }
        });

        twoExpRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                candidateGroup1.clearCheck();
            }
        });


        // The six qualification buttons span two groups. Tenth, twelfth and diploma clear the
        // second group, and the higher degrees clear the first, so only one qualification stays
        // checked.
        tenthRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    qualificationCode = "1";
                }
                lowerQualificationGroup.clearCheck();

            }
        });
        twelfthRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    qualificationCode = "2";
                }
                lowerQualificationGroup.clearCheck();
            }
        });
        diplomaRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    qualificationCode = "3";
                }
                lowerQualificationGroup.clearCheck();
            }
        });
        bachelorsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    qualificationCode = "4";
                }
                higherQualificationGroup.clearCheck();
            }
        });

        mastersRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    qualificationCode = "5";
                }
                higherQualificationGroup.clearCheck();
            }
        });
        doctorateRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    qualificationCode = "6";
                }
                higherQualificationGroup.clearCheck();
            }
        });

        oneYearRadio = (RadioButton) findViewById(R.id.oneyr);
        twoYearsRadio = (RadioButton) findViewById(R.id.twoyrs);
        threeYearsRadio = (RadioButton) findViewById(R.id.threeyrs);
        fourYearsRadio = (RadioButton) findViewById(R.id.fouryrs);
        fiveYearsRadio = (RadioButton) findViewById(R.id.fiveyrs);
        fiveYearsAltRadio = (RadioButton) findViewById(R.id.fiveYears);
        sixYearsRadio = (RadioButton) findViewById(R.id.SixYears);
        sevenYearsRadio = (RadioButton)findViewById(R.id.SeveanYears);
        eightYearsRadio = (RadioButton)findViewById(R.id.EightYrs);
        nineYearsRadio = (RadioButton)findViewById(R.id.nineYrs);
        tenYearsRadio = (RadioButton)findViewById(R.id.tenYrs);
        elevenYearsRadio = (RadioButton)findViewById(R.id.eleveanYrs);

        // The experience buttons span four groups: one to five years, then six to eight, then nine
        // to eleven. Each click clears the other three groups so only one choice stays checked.
        // The submit handler then reads which button is checked.
        oneYearRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    defaultExperienceCode = "0";
                }
                secondExperienceGroup.clearCheck();
                thirdExperienceGroup.clearCheck();
                fourthExperienceGroup.clearCheck();
            }
        });
        twoYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    defaultExperienceCode = "1";
                }
                secondExperienceGroup.clearCheck();
                thirdExperienceGroup.clearCheck();
                fourthExperienceGroup.clearCheck();
            }
        });
        threeYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    defaultExperienceCode = "2";
                }
                secondExperienceGroup.clearCheck();
                thirdExperienceGroup.clearCheck();
                fourthExperienceGroup.clearCheck();
            }
        });
        fourYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    defaultExperienceCode = "3";
                }
                firstExperienceGroup.clearCheck();
                thirdExperienceGroup.clearCheck();
                fourthExperienceGroup.clearCheck();
            }
        });
        fiveYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    defaultExperienceCode = "4";
                }
                firstExperienceGroup.clearCheck();
                thirdExperienceGroup.clearCheck();
                fourthExperienceGroup.clearCheck();
            }
        });
        fiveYearsAltRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    defaultExperienceCode = "5";
                }
                firstExperienceGroup.clearCheck();
                thirdExperienceGroup.clearCheck();
                fourthExperienceGroup.clearCheck();
            }
        });

        sixYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    defaultExperienceCode = "6";
                }
                firstExperienceGroup.clearCheck();
                secondExperienceGroup.clearCheck();
                fourthExperienceGroup.clearCheck();
            }
        });

        sevenYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    defaultExperienceCode = "7";
                }
                firstExperienceGroup.clearCheck();
                secondExperienceGroup.clearCheck();
                fourthExperienceGroup.clearCheck();
            }
        });

        eightYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    defaultExperienceCode = "8";
                }
                firstExperienceGroup.clearCheck();
                secondExperienceGroup.clearCheck();
                fourthExperienceGroup.clearCheck();
            }
        });

        nineYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    defaultExperienceCode = "9";
                }
                firstExperienceGroup.clearCheck();
                secondExperienceGroup.clearCheck();
                // thirdGroup is the same view as thirdExperienceGroup.
                thirdGroup.clearCheck();
            }
        });

        tenYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    defaultExperienceCode = "10";
                }
                firstExperienceGroup.clearCheck();
                secondExperienceGroup.clearCheck();
                thirdGroup.clearCheck();
            }
        });

        elevenYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    defaultExperienceCode = "11";
                }
                firstExperienceGroup.clearCheck();
                secondExperienceGroup.clearCheck();
                thirdGroup.clearCheck();
            }
        });

        fullTimeOfficeRadio = (RadioButton) findViewById(R.id.ftwfo);
        fullTimeHomeRadio = (RadioButton) findViewById(R.id.ftwfh);
        partTimeOfficeRadio = (RadioButton) findViewById(R.id.ptwfo);
        partTimeHomeRadio = (RadioButton) findViewById(R.id.ptwfh);
        workAbroadRadio = (RadioButton) findViewById(R.id.wabord);


        // jobTypeCode starts as "1", so the full-time office button is checked when the form
        // opens.
        if(jobTypeCode.equals("1")) {
            fullTimeOfficeRadio.setChecked(true);
        }


        // Job type clicks set jobTypeCode. On submit it is set again from whichever job type
        // button is checked.
        fullTimeOfficeRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    jobTypeCode = "1";
                }

            }
        });
        partTimeOfficeRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    jobTypeCode = "2";
                }

            }
        });
        fullTimeHomeRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    jobTypeCode = "3";
                }

            }
        });
        partTimeHomeRadio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    jobTypeCode = "4";
                }

            }
        });
        workAbroadRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    jobTypeCode = "5";
                }

            }
        });


       onCompanyJobRadio = (RadioButton) findViewById(R.id.onCompanyJob);
       thirdPartyJobRadio = (RadioButton) findViewById(R.id.ThirdPartyJob);
       contractJobRadio = (RadioButton) findViewById(R.id.ContractJob);
       volunteerJobRadio = (RadioButton) findViewById(R.id.VolunteerJob);
       internshipJobRadio = (RadioButton) findViewById(R.id.InternshipJob);

        // Company and third-party are in the first employment group, contract and volunteer in the
        // second, and internship in the third. Each click clears the other groups.
        onCompanyJobRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    employmentTypeCode = "1";
                }
                secondEmploymentGroup.clearCheck();
                thirdEmploymentGroup.clearCheck();
            }
        });
        thirdPartyJobRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    employmentTypeCode = "2";
                }
                secondEmploymentGroup.clearCheck();
                thirdEmploymentGroup.clearCheck();
            }
        });
        contractJobRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    employmentTypeCode = "3";
                }
                firstEmploymentGroup.clearCheck();
                thirdEmploymentGroup.clearCheck();
            }
        });
        volunteerJobRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    employmentTypeCode = "4";
                }
                firstEmploymentGroup.clearCheck();
                thirdEmploymentGroup.clearCheck();
            }
        });
        internshipJobRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)v).isChecked()){
                    employmentTypeCode = "5";
                }
                secondEmploymentGroup.clearCheck();
                firstEmploymentGroup.clearCheck();
            }
        });

        searchJobField = (EditText) findViewById(R.id.SearchJob);
        // A tap opens the place picker. jobLocation changes only through the picker's result, not
        // through typing.
        searchJobField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlacePicker();
            }
        });

        // Snapshots at creation so these strings are not null before the first submit. The submit
        // handler reads the inputs again.
        salaryText = salaryField.getText().toString();
        designationText = designationField.getText().toString();
        jobTitleText = jobTitleField.getText().toString();
        jobDescriptionText = jobDescriptionField.getText().toString();


        // Each checkbox stores its step digit when checked and "" when unchecked. The submit
        // handler joins the digits into the hiring process list.
        telephonicCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((CheckBox)v).isChecked()){
                    telephonicFlag = "1";
                } else{
                    telephonicFlag = "";
                }
            }
        });

        walkinCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((CheckBox)v).isChecked()){
                    walkinFlag = "2";
                } else{
                    walkinFlag = "";
                }
            }
        });

        writtenCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((CheckBox)v).isChecked()){
                    writtenFlag = "3";
                } else{
                    writtenFlag = "";
                }
            }
        });

        groupDiscussionCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((CheckBox)v).isChecked()){
                    groupDiscussionFlag = "4";
                } else{
                    groupDiscussionFlag = "";
                }
            }
        });

        // Unchecking the box removes step 5 from the list. Checking it again restores "5".
        interviewCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((CheckBox)v).isChecked()){
                    interviewFlag = "5";
                } else{
                    interviewFlag = "";
                }
            }
        });

        // Copies every input and checked state into fields, then starts CategoryCheckTask. The
        // category check, validation and upload run after this handler returns.
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                fullAddress = fullAddress;
                latitudeValue = latitudeValue;
                longitudeValue = longitudeValue;

                // Anything other than hour, day, week or month maps to "5".
                salaryTypeCode = salaryTypeSpinner.getSelectedItem().toString();


                if (salaryTypeSpinner.getSelectedItem().toString().equals("Per Hour")) {
                    salaryTypeCode = "1";
                } else if (salaryTypeSpinner.getSelectedItem().toString()
                        .equals("Per Day")) {
                    salaryTypeCode = "2";
                } else if (salaryTypeSpinner.getSelectedItem().toString()
                        .equals("Per Week")) {
                    salaryTypeCode = "3";
                } else if (salaryTypeSpinner.getSelectedItem().toString()
                        .equals("Per Month")) {
                    salaryTypeCode = "4";
                } else {
                    salaryTypeCode = "5";
                }

                languageText = languageField.getText().toString();
                skillsText = skillsField.getText().toString();
                certificationText = certificationField.getText().toString();
                licenseText = licenseField.getText().toString();

                // Typed text takes priority. An empty box falls back to the spinner's
                // selectedCategory.
                jobCategory = categorySearchView.getText().toString();

                if(jobCategory.isEmpty()){
                    jobCategory = selectedCategory;
                }


                salaryText = salaryField.getText().toString();
                designationText = designationField.getText().toString();
                jobTitleText = jobTitleField.getText().toString();
                jobDescriptionText = jobDescriptionField.getText().toString();
                vacancyText = vacancyField.getText().toString();

                // The appended comma stays in the flag, so a second press turns "1," into "1,,".
                // The collapsing step below turns such doubles back into single commas.
                if(!telephonicFlag.isEmpty()){
                    telephonicFlag = telephonicFlag + ",";
                }

                if(!walkinFlag.isEmpty()){
                    walkinFlag = walkinFlag + ",";
                }
                if(!writtenFlag.isEmpty()){
                    writtenFlag = writtenFlag + ",";
                }
                if(!groupDiscussionFlag.isEmpty()){
                    groupDiscussionFlag = groupDiscussionFlag + ",";
                }

                // Comma-separated list of the checked hiring steps
                hiringProcessText = telephonicFlag + walkinFlag + writtenFlag + groupDiscussionFlag + interviewFlag;
                // Example: telephonic and written checked with interview on gives "1," + "" + "3,"
                // + "" + "5", which is "1,3,5". On a repeated press, "1,,3,,5" collapses to
                // "1,3,5".
                hiringProcessText = (hiringProcessText.replace("null,","").replace(",,,,",",").replace(",,,",",").replace(",,",","));

                if(hiringProcessText.equals("1,")){
                    hiringProcessText = "1";
                }
                if(hiringProcessText.equals("2,")){
                    hiringProcessText = "2";
                }
                if(hiringProcessText.equals("3,")){
                    hiringProcessText = "3";
                }
                if(hiringProcessText.equals("4,")){
                    hiringProcessText = "4";
                }

                if(hiringProcessText.equals("1,2,")){
                    hiringProcessText = "1,2";
                }
                if(hiringProcessText.equals("1,3,")){
                    hiringProcessText = "1,3";
                }
                if(hiringProcessText.equals("1,4,")){
                    hiringProcessText = "1,4";
                }
                if(hiringProcessText.equals("2,3,")){
                    hiringProcessText = "2,3";
                }
                if(hiringProcessText.equals("2,4,")){
                    hiringProcessText = "2,4";
                }
                if(hiringProcessText.equals("3,4,")){
                    hiringProcessText = "3,4";
                }
                // Removes one trailing comma left when interview is off. This also covers
                // combinations not listed above, for example "1,2,3," becomes "1,2,3". Nothing
                // checked gives "".
                if(hiringProcessText.endsWith(",")){
                    hiringProcessText = hiringProcessText.substring(0, hiringProcessText.length() - 1);
                }
                /****

                 ************************ Job Type Code **************************

                 ****/

                if (fullTimeHomeRadio.isChecked()) {
                    // Codes from here on come from which button is checked now, not from the click
                    // handlers. When no button in a group is checked, the code keeps its previous
                    // value.
                    jobTypeCode = "3";
                } else if (partTimeHomeRadio.isChecked()) {
                    jobTypeCode = "4";
                } else if (fullTimeOfficeRadio.isChecked()) {
                    jobTypeCode = "1";
                } else if (partTimeOfficeRadio.isChecked()) {
                    jobTypeCode = "2";
                } else if (workAbroadRadio.isChecked()) {
                    jobTypeCode = "5";
                }
                /****

                 ************************ Employment Type Code **************************

                 ****/

                if (onCompanyJobRadio.isChecked()) {
                    employmentTypeCode = "1";
                } else if (thirdPartyJobRadio.isChecked()) {
                    employmentTypeCode = "2";
                } else if (contractJobRadio.isChecked()) {
                    employmentTypeCode = "3";
                } else if (volunteerJobRadio.isChecked()) {
                    employmentTypeCode = "4";
                } else if (internshipJobRadio.isChecked()) {
                    employmentTypeCode = "5";
                }

                /****

                 ************************ Experience Type Code **************************

                 ****/

                if (oneYearRadio.isChecked()) {
                    // The checked button in the four experience groups maps to "0" through "11",
                    // in order from one year up.
                    experienceCode = "0";
                } else if (twoYearsRadio.isChecked()) {
                    experienceCode = "1";
                } else if (threeYearsRadio.isChecked()) {
                    experienceCode = "2";
                }else if (fourYearsRadio.isChecked()) {
                    experienceCode = "3";
                } else if (fiveYearsRadio.isChecked()) {
                    experienceCode = "4";
                } else if (fiveYearsAltRadio.isChecked()) {
                    experienceCode = "5";
                }else if (sixYearsRadio.isChecked()) {
                    experienceCode = "6";
                }else if (sevenYearsRadio.isChecked()) {
                    experienceCode = "7";
                }else if (eightYearsRadio.isChecked()) {
                    experienceCode = "8";
                }else if (nineYearsRadio.isChecked()) {
                    experienceCode = "9";
                }else if (tenYearsRadio.isChecked()) {
                    experienceCode = "10";
                }else if (elevenYearsRadio.isChecked()) {
                    experienceCode = "11";
                }

            /***

             *****************Qualification Code ************************

             *****/
                
                if (tenthRadio.isChecked()) {
                    // Qualification buttons map to "1" through "6". With none checked, the value
                    // left by a click handler or the initial "10th" is kept.
                    qualificationCode = "1";
                } else if (twelfthRadio.isChecked()) {
                    qualificationCode = "2";
                } else if (diplomaRadio.isChecked()) {
                    qualificationCode = "3";
                }
                
                else if (bachelorsRadio.isChecked()) {
                    qualificationCode = "4";
                } else if (mastersRadio.isChecked()) {
                    qualificationCode = "5";
                }else if (doctorateRadio.isChecked()) {
                    qualificationCode = "6";
                }
            /***

             *****************Candidate Type Code ************************

             *****/

                if (zeroExpRadio.isChecked()) {
                    // With none of the three checked, candidateTypeCode keeps its previous value,
                    // which on the first press is null, and validation then asks for a candidate
                    // type.
                    candidateTypeCode = "0";
                } else if (oneExpRadio.isChecked()) {
                    candidateTypeCode = "1";
                } else if (twoExpRadio.isChecked()) {
                    candidateTypeCode = "2";
                }

                /********************

                 *********************** Form Validation **********************

                 *********************/

                new CategoryCheckTask().execute();

            } // method onClick
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reports this screen's start to Google Analytics, paired with the stop report in onStop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

}
