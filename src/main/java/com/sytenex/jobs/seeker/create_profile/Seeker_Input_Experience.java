/*
 * Drives the work-experience step of profile creation. It loads the saved entries for the stored
 * email, shows each as a card with edit and delete buttons, and offers a form whose company, job
 * title and city fields fetch autocomplete suggestions on every keystroke. Saving copies the
 * widgets into the public string fields, validates them in order and posts them as a multipart
 * request on a background task. On success the screen either reopens itself to show the refreshed
 * list or moves on to the accomplishment step. The button labels, saveMode, editingId and
 * goNextFlag are shared state that tell the click handlers and the save task which of these paths
 * to take.
 */
package com.sytenex.jobs.seeker.create_profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.sytenex.jobs.R;
import com.sytenex.jobs.UrlProvider;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;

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
import org.json.JSONObject;

public class Seeker_Input_Experience extends Activity {
    LinearLayout editBackLayout, addMoreLayout, continueLayout, cancelLayout;
    TextView cancelText;
    Spinner startMonthSpinner, startYearSpinner, endMonthSpinner, endYearSpinner;
    TextView addMoreText, continueText, presentText;
    EditText websiteInput, profileSummaryInput;
    public String baseUrl, urlSuffix;
    /**
     * presentLabel is the value sent as exp_present: cleared to empty when an end date is given,
     * or the present label text (normalised to "Present") for a current job; expId is scratch
     * space reused for every card built in loadExperiences.
     */
    String presentLabel, expId;
    public String profileSummary, website;
    TextView nameText, detailText, yearText, webUrlText;
    CheckBox presentCheckBox;
    LinearLayout presentLayout, endMonthLayout, mainLayout;
    Button editButton, deleteButton;
    String email;
    View itemView;
    AutoCompleteTextView companyInput, jobTitleInput, cityInput;
    ArrayAdapter<String> suggestionAdapter;
    /**
     * Scratch object shared by loadExperiences and loadSuggestions; each response loop overwrites
     * it item by item, so nothing read from it may be kept beyond the current iteration.
     */
    JSONObject currentJson;
    String[] suggestions;

    /**
     * Snapshot of the form taken on the main thread by validateAndSave just before a save starts,
     * then read from the background thread in postExperience to build the request body.
     */
    public String company, jobTitle, city, startMonth, startYear, endMonth, endYear;
    Handler handler = new Handler();
    /**
     * Sent as the "form" part of each save; it stays "normal" until an entry's edit button
     * switches it to "edit".
     */
    public String saveMode = "normal";
    /**
     * editingId is sent as expId and stays "0" until an edit button stores that entry's id;
     * goNextFlag picks where a successful save leads: "1" reopens this screen, "0" goes on to the
     * accomplishment step.
     */
    public String editingId = "0", goNextFlag = "0";
    /**
     * Month numbers 1 to 12 from monthToIndex, sent as comp_startM and comp_endM; 0 means no month
     * name matched.
     */
    public int startMonthIndex, endMonthIndex;

    // Maps a month name to its spinner position; 0 when unknown.
    public static int monthToIndex(String monthName) {
        // Matching is exact and case-sensitive, so "March" gives 3 but "march" or the placeholder
        // "Month" fall to the default 0; a null argument throws NullPointerException, as any
        // switch on a String does.
        switch (monthName) {
        	case "January":
                return 1;
            case "February":
                return 2;
            case "March":
                return 3;
            case "April":
                return 4;
            case "May":
                return 5;
            case "June":
                return 6;
            case "July":
                return 7;
            case "August":
                return 8;
            case "September":
                return 9;
            case "October":
    	         return 10;
    	    case "November":
    	         return 11;
    	    case "December":
    	         return 12;
    	    default:
        		return 0;
        }
    }

    // Maps a year to its spinner position; 0 when unknown.
    public static int yearToIndex(String yearName) {
        // Positions run backwards from 2017, so for 1956 to 2017 the result is 2018 minus the
        // year, e.g. "2010" gives 8 and "1956" gives 62; any year outside that range, or non-year
        // text, gives 0.
        switch (yearName) {
            case "2017":
                return 1;
            case "2016":
                return 2;
            case "2015":
                return 3;
            case "2014":
                return 4;
            case "2013":
                return 5;
            case "2012":
                return 6;
            case "2011":
                return 7;
            case "2010":
                return 8;
            case "2009":
                return 9;
            case "2008":
                return 10;
            case "2007":
                return 11;
            case "2006":
                return 12;
            case "2005":
                return 13;
            case "2004":
                return 14;
            case "2003":
                return 15;
            case "2002":
                return 16;
            case "2001":
                return 17;
            case "2000":
                return 18;
            case "1999":
                return 19;
            case "1998":
                return 20;
            case "1997":
                return 21;
            case "1996":
                return 22;
            case "1995":
                return 23;
            case "1994":
                return 24;
            case "1993":
                return 25;
            case "1992":
                return 26;
            case "1991":
                return 27;
            case "1990":
                return 28;
            case "1989":
                return 29;
            case "1988":
                return 30;
            case "1987":
                return 31;
            case "1986":
                return 32;
            case "1985":
                return 33;
            case "1984":
                return 34;
            case "1983":
                return 35;
            case "1982":
                return 36;
            case "1981":
                return 37;
            case "1980":
                return 38;
            case "1979":
                return 39;
            case "1978":
                return 40;
            case "1977":
                return 41;
            case "1976":
                return 42;
            case "1975":
                return 43;
            case "1974":
                return 44;
            case "1973":
                return 45;
            case "1972":
                return 46;
            case "1971":
                return 47;
            case "1970":
                return 48;
            case "1969":
                return 49;
            case "1968":
                return 50;
            case "1967":
                return 51;
            case "1966":
                return 52;
            case "1965":
                return 53;
            case "1964":
                return 54;
            case "1963":
                return 55;
            case "1962":
                return 56;
            case "1961":
                return 57;
            case "1960":
                return 58;
            case "1959":
                return 59;
            case "1958":
                return 60;
            case "1957":
                return 61;
            case "1956":
                return 62;
            default:
                return 0;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the education step, and finish() removes this screen so it is not
        // left underneath.
        Intent intent = new Intent(this, Seeker_Input_Education.class);
        startActivity(intent);
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_input_experience);

        // Reports a screen view to the app's analytics tracker each time the screen is created.
        final Tracker t = ((ApplicationSingleton) getApplication()).getTracker(
                ApplicationSingleton.TrackerType.APP_TRACKER);
        t.setScreenName("Candidate Experience");
        t.send(new HitBuilders.AppViewBuilder().build());
        t.enableAdvertisingIdCollection(true);

        // The suffix is joined directly in front of query parameters in the GET requests below,
        // while postExperience strips every '?' from it for the POST address.
        final UrlProvider urlProvider = new UrlProvider();
        baseUrl = urlProvider.getBaseUrl();
        urlSuffix = urlProvider.getEndpointUrl();

        editBackLayout = (LinearLayout) findViewById(R.id.edit_back);
        addMoreLayout = (LinearLayout) findViewById(R.id.AddMore);
        continueLayout = (LinearLayout) findViewById(R.id.Continue);
        cancelLayout = (LinearLayout) findViewById(R.id.cancel_layout);
        cancelText = (TextView) findViewById(R.id.cancel);

        startMonthSpinner = (Spinner) findViewById(R.id.start_m);
        startYearSpinner = (Spinner) findViewById(R.id.start_y);
        endMonthSpinner = (Spinner) findViewById(R.id.end_m);
        endYearSpinner = (Spinner) findViewById(R.id.end_y);

        presentText = (TextView) findViewById(R.id.present);
        // Keeps the label text from the layout; validateAndSave rereads it before a current-job
        // save and clears it for a save with an end date.
        presentLabel = presentText.getText().toString();

        addMoreText = (TextView) findViewById(R.id.addme);
        continueText = (TextView) findViewById(R.id.conti);
        websiteInput = (EditText) findViewById(R.id.website);
        profileSummaryInput = (EditText) findViewById(R.id.profilesm);
        // The saved email identifies the candidate in every request this screen sends: list, save
        // and delete.
        email = EmailPrefs.getSavedEmail(getApplicationContext());
        companyInput = (AutoCompleteTextView) findViewById(R.id.company);
        jobTitleInput = (AutoCompleteTextView) findViewById(R.id.jobtitle);
        cityInput = (AutoCompleteTextView) findViewById(R.id.city);
        presentCheckBox = (CheckBox) findViewById(R.id.checkbox);

        // Initial snapshot of the form; validateAndSave reads all the widgets again before each
        // save, so these values are never the ones posted.
        company = companyInput.getText().toString().trim();
        jobTitle = jobTitleInput.getText().toString().trim();
        city = cityInput.getText().toString().trim();
        startMonth = startMonthSpinner.getSelectedItem().toString();
        startYear = startYearSpinner.getSelectedItem().toString();
        endMonth = endMonthSpinner.getSelectedItem().toString();
        endYear = endYearSpinner.getSelectedItem().toString();
        website = websiteInput.getText().toString();
        profileSummary = profileSummaryInput.getText().toString();

        // Asynchronous: its response decides whether the saved list or the empty form is shown,
        // and which labels the two buttons get.
        loadExperiences(baseUrl, urlSuffix);

        editBackLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Seeker_Input_Experience.this, Seeker_Input_Education.class);
                startActivity(intent);
                finish();
            }
        });

        companyInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Every keystroke sends a request; spaces become '+' (e.g. "Acme Corp" becomes
            // "Acme+Corp"), which loadSuggestions keeps literal when encoding, and "comp_name"
            // selects both the server query and this field as the one that receives the
            // suggestions.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String suggestedText = companyInput.getText().toString();
                suggestedText = suggestedText.replace(" ", "+");
                loadSuggestions(suggestedText, "comp_name", baseUrl, urlSuffix);
            }
        });

        jobTitleInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Same as the company field, using the "jt" query key.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String suggestedText = jobTitleInput.getText().toString();
                suggestedText = suggestedText.replace(" ", "+");
                loadSuggestions(suggestedText, "jt", baseUrl, urlSuffix);
            }
        });

        cityInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Same as the company field, using the "clg_city" query key.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String suggestedText = cityInput.getText().toString();
                suggestedText = suggestedText.replace(" ", "+");
                loadSuggestions(suggestedText, "clg_city", baseUrl, urlSuffix);
            }
        });

        endMonthLayout = (LinearLayout) findViewById(R.id.end_month_layout);
        presentLayout = (LinearLayout) findViewById(R.id.present_layout);
        mainLayout = (LinearLayout) findViewById(R.id.MainLayout);

        presentCheckBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Switches between the present label and the end-date pickers; validateAndSave
                // uses isChecked, not this visibility, to choose which fields to check.
                if (presentCheckBox.isChecked()) {
                    presentLayout.setVisibility(View.VISIBLE);
                    endMonthLayout.setVisibility(View.GONE);
                } else {
                    presentLayout.setVisibility(View.GONE);
                    endMonthLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        addMoreLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The button label works as a state flag: "Add more" with the form hidden only
                // reveals the form, while any other case saves the form. The labels and goNextFlag
                // are then set to "1"; because the save task's onPostExecute runs only after this
                // click handler returns, it sees "1" and reopens this screen.
                if (addMoreText.getText().equals("Add more")) {
                    if (mainLayout.getVisibility() == View.GONE) {
                        mainLayout.setVisibility(View.VISIBLE);
                        cancelLayout.setVisibility(View.VISIBLE);
                    } else {
                        validateAndSave(saveMode, editingId);
                    }
                } else {
                    validateAndSave(saveMode, editingId);
                }
                addMoreText.setText("Save & Add more");
                continueText.setText("Save & continue");
                cancelText.setText("cancel");
                goNextFlag = "1";
            }
        });

        continueLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // "Go to next" means no form is being filled, so it navigates straight on with the
                // same "exp" extra a successful save would pass.
                if (continueText.getText().equals("Go to next")) {
                    Intent intent = new Intent(Seeker_Input_Experience.this, Seeker_Input_Accomplishment.class);
                    intent.putExtra("key", "exp");
                    startActivity(intent);
                    finish();
                } else {
                    // Set before the save starts so a successful post leads to the accomplishment
                    // step rather than back to this screen.
                    goNextFlag = "0";
                    validateAndSave(saveMode, editingId);
                }
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only hides the form and restores the labels; field contents, saveMode and
                // editingId are left as they are, so a later save still uses them.
                addMoreText.setText("Add more");
                continueText.setText("Go to next");
                mainLayout.setVisibility(View.GONE);
            }
        });
    }

    private void autoSave(final String urlKeyword, final String editId) {
        company = companyInput.getText().toString().trim();
        jobTitle = jobTitleInput.getText().toString().trim();
        city = cityInput.getText().toString().trim();
        startMonth = startMonthSpinner.getSelectedItem().toString();
        startYear = startYearSpinner.getSelectedItem().toString();
        endMonth = endMonthSpinner.getSelectedItem().toString();
        endYear = endYearSpinner.getSelectedItem().toString();
        website = websiteInput.getText().toString();
        profileSummary = profileSummaryInput.getText().toString();

        new AutoSaveExperienceTask().execute(urlKeyword, editId);

    }

    /**
     * Rereads every widget, then checks the fields in a fixed order; the first failure focuses its
     * field where one exists, shows a toast and stops. Only a path that passes every check starts
     * SaveExperienceTask.
     */
    private void validateAndSave(String urlKeyword, String editId) {

        company = companyInput.getText().toString().trim();
        jobTitle = jobTitleInput.getText().toString().trim();
        city = cityInput.getText().toString().trim();
        startMonth = startMonthSpinner.getSelectedItem().toString();
        startYear = startYearSpinner.getSelectedItem().toString();
        endMonth = endMonthSpinner.getSelectedItem().toString();
        endYear = endYearSpinner.getSelectedItem().toString();
        website = websiteInput.getText().toString();
        profileSummary = profileSummaryInput.getText().toString();

        if (company.isEmpty()) {
            companyInput.requestFocus();
            Toast.makeText(Seeker_Input_Experience.this, "Please select company name", Toast.LENGTH_SHORT).show();
        } else if (jobTitle.isEmpty()) {
            jobTitleInput.requestFocus();
            Toast.makeText(Seeker_Input_Experience.this, "Please enter job title", Toast.LENGTH_SHORT).show();
        } else if (city.isEmpty()) {
            cityInput.requestFocus();
            Toast.makeText(Seeker_Input_Experience.this, "Please select city", Toast.LENGTH_SHORT).show();
        } else if (!website.equals("") && !Patterns.WEB_URL.matcher(website).matches()) {
            websiteInput.requestFocus();
            Toast.makeText(Seeker_Input_Experience.this, "Please enter valid url.", Toast.LENGTH_SHORT).show();
        } else if (startMonth.equals("Month")) {
            Toast.makeText(Seeker_Input_Experience.this, "Please select start month", Toast.LENGTH_SHORT).show();
        } else if (startYear.equals("Year")) {
            Toast.makeText(Seeker_Input_Experience.this, "Please select start year", Toast.LENGTH_SHORT).show();
        } else if (!presentCheckBox.isChecked()) {
            // With an end date, exp_present is sent empty.
            presentLabel = "";
            if (endMonth.equals("Month")) {
                Toast.makeText(Seeker_Input_Experience.this, "Please select end month", Toast.LENGTH_SHORT).show();
            } else if (endYear.equals("Year")) {
                Toast.makeText(Seeker_Input_Experience.this, "Please select end year", Toast.LENGTH_SHORT).show();
            } else {

               startMonthIndex = monthToIndex(startMonth);
           	   endMonthIndex = monthToIndex(endMonth);

               // The "Year" placeholders were ruled out above, so the selected items are expected
               // to be numeric year text.
               int startYearInt = Integer.parseInt(startYear);
               int endYearInt = Integer.parseInt(endYear);
                
                // Worked cases: start March 2015 (3) and end January 2015 (1) hit the same-year
                // month message. Any start year later than the end year reaches one of the three
                // year branches, whatever the months are. June 2014 to June 2016 passes and is
                // saved.
                if (startMonthIndex > endMonthIndex && startYearInt == endYearInt) {
                    Toast.makeText(Seeker_Input_Experience.this, "End month should be greater than start month", Toast.LENGTH_SHORT).show();
                } else if (startMonthIndex > endMonthIndex && startYearInt > endYearInt) {
                    Toast.makeText(Seeker_Input_Experience.this, "End year should be greater than start year", Toast.LENGTH_SHORT).show();
                } else if (startMonthIndex >= endMonthIndex && startYearInt > endYearInt) {
                    Toast.makeText(Seeker_Input_Experience.this, "End year should be greater than start year", Toast.LENGTH_SHORT).show();
                } else if (startMonthIndex <= endMonthIndex && startYearInt > endYearInt) {
                    Toast.makeText(Seeker_Input_Experience.this, "End year should be greater than start year", Toast.LENGTH_SHORT).show();
                } else {
                    new SaveExperienceTask().execute(urlKeyword, editId);
                }
            }
        } else {
            // For a current job no end date is checked: endYear is blanked so comp_endY goes out
            // empty, and the label text is sent as exp_present, with "Present Study" shortened to
            // "Present".
            startMonthIndex = monthToIndex(startMonth);
            presentLabel = presentText.getText().toString();
            endYear = "";
            if (presentLabel.equals("Present Study")) {
                presentLabel = "Present";
            }
            new SaveExperienceTask().execute(urlKeyword, editId);
        }
    }

    /**
     * Posts the form while a modal spinner blocks the screen, then routes on success according to
     * goNextFlag; a null result means the save failed.
     */
    private class SaveExperienceTask extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the dialog's content with a spinner tinted in the primary colour on a
            // transparent background, and makes it non-cancelable so it cannot be dismissed while
            // the request runs.
            progressDialog = ProgressDialog.show(Seeker_Input_Experience.this, null, null);
            ProgressBar progressBar = new ProgressBar(Seeker_Input_Experience.this, null,
                    android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary),
                    PorterDuff.Mode.SRC_IN);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            progressDialog.setContentView(progressBar);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        private String postExperience(String urlKeyword, String editId) {
            // The POST goes to the candidate-profile resource with every '?' removed from the
            // suffix, so all data travels in the multipart body rather than in a query string.
            String url = baseUrl + getString(R.string.app_candidate_profile) + urlSuffix.replace("?", "");
            String response;
            // A new client is made for each save and its connection manager is shut down in
            // finally, whether the request succeeds or throws.
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            try {
                // The progress callback is left empty; the entity is used only as a multipart
                // body.
                ProgressMultipartEntity progressMultipartEntity = new ProgressMultipartEntity(
                        new ProgressMultipartEntity.ProgressListener() {
                            public void onProgress(long num) {
                            }
                        }
                );
                try {
                    // The part names are the keys the server reads. Months go as numbers from
                    // monthToIndex and years as spinner text; "form" carries saveMode and "expId"
                    // carries editingId, which is "0" for a new entry.
                    progressMultipartEntity.addPart("page", new StringBody("experience"));
                    progressMultipartEntity.addPart("company", new StringBody(company));
                    progressMultipartEntity.addPart("email", new StringBody(email));
                    progressMultipartEntity.addPart("jt", new StringBody(jobTitle));
                    progressMultipartEntity.addPart("cCity", new StringBody(city));
                    progressMultipartEntity.addPart("website", new StringBody(website));
                    progressMultipartEntity.addPart("pro_sum", new StringBody(profileSummary));
                    progressMultipartEntity.addPart("comp_startM", new StringBody(String.valueOf(startMonthIndex)));
                    progressMultipartEntity.addPart("compstartYear", new StringBody(startYear));
                    progressMultipartEntity.addPart("comp_endY", new StringBody(endYear));
                    progressMultipartEntity.addPart("comp_endM", new StringBody(String.valueOf(endMonthIndex)));
                    progressMultipartEntity.addPart("exp_present", new StringBody(presentLabel));
                    progressMultipartEntity.addPart("form", new StringBody(urlKeyword));
                    progressMultipartEntity.addPart("expId", new StringBody(editId));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                httpPost.setEntity(progressMultipartEntity);
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                // Only HTTP 200 yields a body, and its content is not inspected, so any 200 counts
                // as saved; other statuses and protocol or I/O errors return null.
                if (statusCode == HttpStatus.SC_OK) {
                    response = EntityUtils.toString(httpEntity);
                } else {
                    response = null;
                }
            } catch (ClientProtocolException e) {
                response = null;
            } catch (IOException e) {
                response = null;
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            return response;
        }

        @Override
        protected String doInBackground(String... urlKey) {
            // The arguments arrive in the order passed to execute: the form keyword first, then
            // the entry id.
            return postExperience(urlKey[0], urlKey[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed first, on both outcomes, so it is not left over the next
            // screen or over the failure toast.
            progressDialog.dismiss();
            if (result != null) {
                if (goNextFlag.equals("1")) {
                    // Reopening this activity runs onCreate again, which reloads the list so the
                    // new or edited entry appears.
                    Intent intent = new Intent(Seeker_Input_Experience.this, Seeker_Input_Experience.class);
                    startActivity(intent);
                    finish();
                } else if (goNextFlag.equals("0")) {
                    Intent intent = new Intent(Seeker_Input_Experience.this, Seeker_Input_Accomplishment.class);
                    intent.putExtra("key", "exp");
                    startActivity(intent);
                    finish();
                }
            } else {
                // On failure the form stays open with its contents intact, so the user can retry.
                Toast.makeText(Seeker_Input_Experience.this, "Unable to save, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class AutoSaveExperienceTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private String postExperience(String urlKeyword, String editId) {
            String url = baseUrl + getString(R.string.app_candidate_profile) + urlSuffix.replace("?", "");
            String response;
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            try {
                ProgressMultipartEntity progressMultipartEntity = new ProgressMultipartEntity(
                        new ProgressMultipartEntity.ProgressListener() {
                            public void onProgress(long num) {
                            }
                        }
                );

                try {
                    progressMultipartEntity.addPart("page", new StringBody("experience"));
                    progressMultipartEntity.addPart("company", new StringBody(company));
                    progressMultipartEntity.addPart("email", new StringBody(email));
                    progressMultipartEntity.addPart("jt", new StringBody(jobTitle));
                    progressMultipartEntity.addPart("cCity", new StringBody(city));
                    progressMultipartEntity.addPart("website", new StringBody(website));
                    progressMultipartEntity.addPart("pro_sum", new StringBody(profileSummary));
                    progressMultipartEntity.addPart("comp_startM", new StringBody(String.valueOf(startMonthIndex)));
                    progressMultipartEntity.addPart("compstartYear", new StringBody(startYear));
                    progressMultipartEntity.addPart("comp_endY", new StringBody(endYear));
                    progressMultipartEntity.addPart("comp_endM", new StringBody(String.valueOf(endMonthIndex)));
                    progressMultipartEntity.addPart("exp_present", new StringBody(presentLabel));
                    progressMultipartEntity.addPart("form", new StringBody(urlKeyword));
                    progressMultipartEntity.addPart("expId", new StringBody(editId));
                    Log.i("tagsuccess", "go");
                } catch (Exception e) {
                    Log.i("tagerror", e.toString());
                }

                httpPost.setEntity(progressMultipartEntity);
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                if (statusCode == HttpStatus.SC_OK) {
                    response = EntityUtils.toString(httpEntity);
                } else {
                    response = "Error occurred! Http Status Code: " + statusCode;
                }
            } catch (ClientProtocolException e) {
                response = e.toString();
            } catch (IOException e) {
                response = e.toString();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            return response;
        }

        @Override
        protected String doInBackground(String... saveKey) {
            return postExperience(saveKey[0], saveKey[1]);
        }

        // Keeps saving the form again for as long as it stays visible.
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                if (mainLayout.getVisibility() == View.VISIBLE) {
                    autoSave(saveMode, editingId);
                }
            }
        }
    }

    private void loadExperiences(String baseUrl, String urlSuffix) {
        // Builds a GET to the candidate-profile resource with the encoded email and page=UserExp;
        // the array response holds one object per saved entry.
        String url = baseUrl + getString(R.string.app_candidate_profile) + urlSuffix
                + "email=" + Uri.encode(email)
                + "&page=UserExp";

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, 
        	new Response.Listener<JSONArray>() {
                public void onResponse(JSONArray response) {
                    try {
                        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.box);
                        // A non-empty list shows the cards and hides the form behind "Add more"
                        // and "Go to next"; an empty list opens the form straight away with the
                        // save labels.
                        if (response.length() > 0) {
                            mainLayout.setVisibility(View.GONE);
                            linearLayout.setVisibility(View.VISIBLE);
                            addMoreText.setText("Add more");
                            continueText.setText("Go to next");

                            for (int i = 0; i < response.length(); i++) {
                                currentJson = response.getJSONObject(i);
                                LayoutInflater inflater = LayoutInflater.from(Seeker_Input_Experience.this);
                                // Each entry gets its own card inflated from the item layout,
                                // which is filled in and then appended to the box container.
                                itemView = inflater.inflate(R.layout.user_exp, null);

                                detailText = (TextView) itemView.findViewById(R.id.expdetail);
                                nameText = (TextView) itemView.findViewById(R.id.exp_name);
                                yearText = (TextView) itemView.findViewById(R.id.yeardetail);
                                webUrlText = (TextView) itemView.findViewById(R.id.web_url);
                                editButton = (Button) itemView.findViewById(R.id.edit);
                                deleteButton = (Button) itemView.findViewById(R.id.delete);

                                detailText.setText(
                                        currentJson.getString("exp_title")
                                                .concat(" (")
                                                .concat(currentJson.getString("exp_city"))
                                                .concat(")")
                                );
                                nameText.setText(currentJson.getString("exp_name"));

                                // The code treats the literal text "null" as no URL and hides the
                                // URL line in that case.
                                if (!currentJson.getString("exp_url").equals("null")) {
                                    webUrlText.setText(currentJson.getString("exp_url"));
                                    webUrlText.setVisibility(View.VISIBLE);
                                } else {
                                    webUrlText.setVisibility(View.GONE);
                                }

                                if (currentJson.getString("end_year").equals("0")) {
                                    yearText.setText(currentJson.getString("start_month")
                                            .concat(" ")
                                            .concat(currentJson.getString("start_year")
                                                    .concat(" to ")
                                                    .concat(currentJson.getString("end_val")))
                                    );
                                } else {
                                    yearText.setText(currentJson.getString("start_month")
                                            .concat(" ")
                                            .concat(currentJson.getString("start_year")
                                                    .concat(" to ")
                                                    .concat(currentJson.getString("end_val")))
                                    );
                                }

                                expId = currentJson.getString("exp_id");

                                // exp_id is parsed as an int to set both button ids; a non-numeric
                                // id throws, the outer catch logs it, and no further cards are
                                // built.
                                editButton.setId(Integer.parseInt(expId));
                                deleteButton.setId(Integer.parseInt(expId));
                                linearLayout.addView(itemView);

                                // These values are copied into final locals for the listeners
                                // below, which run later, after currentJson has moved on to
                                // another entry.
                                final String expId = currentJson.getString("exp_id");
                                final String name = currentJson.getString("exp_title");
                                final String companyName = currentJson.getString("exp_name");
                                final String companyCity = currentJson.getString("exp_city");
                                // Spinner positions are derived with the same helpers as saving,
                                // e.g. "June" gives 6 and "2012" gives 6; names or years they do
                                // not know give 0.
                                final int startMonthId = monthToIndex(currentJson.getString("start_month"));
                                final int startYearId = yearToIndex(currentJson.getString("start_year"));
                                // An end_year of "0" marks a current job, which the edit handler
                                // shows with the present box ticked.
                                final String endYear = currentJson.getString("end_year");
                                final int endMonthId = monthToIndex(currentJson.getString("end_month"));
                                final int endYearId = yearToIndex(currentJson.getString("end_year"));
                                final String summaryData = currentJson.getString("exp_desc");
                                final String website = currentJson.getString("exp_url");

                                editButton.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        // Puts the form into edit mode for this entry: the next
                                        // save sends form "edit" and this entry's id instead of
                                        // "0".
                                        saveMode = "edit";
                                        editingId = expId;
                                        addMoreText.setText("Save & Add more");
                                        continueText.setText("Save & continue");
                                        mainLayout.setVisibility(View.VISIBLE);
                                        companyInput.setText(companyName.toString());
                                        jobTitleInput.setText(name);
                                        cityInput.setText(companyCity);
                                        startMonthSpinner.setSelection(startMonthId);
                                        startYearSpinner.setSelection(startYearId);
                                        // The description is stored as HTML and is rendered back
                                        // to plain text with Html.fromHtml; the text "null" gives
                                        // an empty field.
                                        if (!summaryData.equals("null")) {
                                            profileSummaryInput.setText(Html.fromHtml(summaryData));
                                        } else {
                                            profileSummaryInput.setText("");
                                        }
                                        if (!website.equals("null")) {
                                            websiteInput.setText(website);
                                        } else {
                                            websiteInput.setText("");
                                        }
                                        if (endYear.equals("0")) {
                                            presentCheckBox.setChecked(true);
                                            endMonthLayout.setVisibility(View.GONE);
                                            presentLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            endMonthLayout.setVisibility(View.VISIBLE);
                                            presentLayout.setVisibility(View.GONE);
                                            presentCheckBox.setChecked(false);
                                            endMonthSpinner.setSelection(endMonthId);
                                            endYearSpinner.setSelection(endYearId);
                                        }
                                    }
                                });
                                deleteButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The toast appears as soon as the button is tapped,
                                        // before the server has answered the delete request.
                                        Toast.makeText(Seeker_Input_Experience.this, "deleted", Toast.LENGTH_SHORT).show();
                                        deleteExperience(expId, baseUrl, urlSuffix);
                                    }
                                });
                            }
                        } else {
                            linearLayout.setVisibility(View.GONE);
                            mainLayout.setVisibility(View.VISIBLE);
                            addMoreText.setText("Save & Add more");
                            continueText.setText("Save & continue");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            },
            new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                }
            }
        );
        // Queued on the application's shared Volley queue under a tag; the response listener runs
        // on the main thread, which is why it can change views directly.
        ApplicationSingleton.getInstance().addRequestWithTag(jsonArrayRequest, "tag_json_arry");
    }

    private void deleteExperience(String expId, String baseurl, String endpointUrl) {
        // Deletion is a GET whose query names the page, the entry id and the encoded email.
        String url = baseurl + getString(R.string.app_candidate_profile) + endpointUrl
                + "page=deleteExp"
                + "&exp_id=" + expId
                + "&email=" + Uri.encode(email);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
            new Response.Listener<JSONArray>() {
                public void onResponse(JSONArray response) {
                    try {
                        // A non-empty response waits one second on a separate thread, then reopens
                        // this screen to reload the list; an empty response or a network error
                        // changes nothing on screen.
                        if (response.length() > 0) {
                            Thread thread = new Thread() {
                                public void run() {
                                    try {
                                        sleep(1000);
                                    } catch (InterruptedException e1) {
                                        e1.printStackTrace();
                                    } finally {
                                        Intent intent = new Intent(Seeker_Input_Experience.this, Seeker_Input_Experience.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            };
                            thread.start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            },
            new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                }
            }
        );
        ApplicationSingleton.getInstance().addRequestWithTag(jsonArrayRequest, "tag_json_arry");
    }

    private void loadSuggestions(String editTextValue, final String editTextKey, String baseUrl, String urlSuffix) {
        // The term is encoded with '+' allowed, so a query built from "New York" is sent as
        // term=New+York instead of having the '+' escaped.
        String url = baseUrl + getString(R.string.app_job_custom_search) + urlSuffix
                + "q=" + editTextKey + "&term=" + Uri.encode(editTextValue, "+");

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
            new Response.Listener<JSONArray>() {
                public void onResponse(JSONArray response) {
                    // Each object's "data" string becomes one suggestion, and a new adapter
                    // replaces the one the target field had before.
                    suggestions = new String[response.length()];
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            currentJson = response.getJSONObject(i);
                            suggestions[i] = currentJson.getString("data");
                        }
                        suggestionAdapter = new ArrayAdapter<String>(
                                Seeker_Input_Experience.this,
                                R.layout.activity_cat_city,
                                R.id.textViewrandom,
                                suggestions
                        );
                        // The key chooses which field receives the suggestions; a threshold of 2
                        // makes the dropdown appear once at least two characters are typed.
                        if (editTextKey.equals("comp_name")) {
                            companyInput.setThreshold(2);
                            companyInput.setAdapter(suggestionAdapter);
                        } else if (editTextKey.equals("jt")) {
                            jobTitleInput.setThreshold(2);
                            jobTitleInput.setAdapter(suggestionAdapter);
                        } else if (editTextKey.equals("clg_city")) {
                            cityInput.setThreshold(2);
                            cityInput.setAdapter(suggestionAdapter);
                        }
                        suggestionAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            },
            new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                }
            }
        );
        ApplicationSingleton.getInstance().addRequestWithTag(jsonArrayRequest, "tag_json_arry");
    }
}
