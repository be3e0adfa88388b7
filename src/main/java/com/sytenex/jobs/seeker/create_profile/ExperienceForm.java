/*
 * Drives the work-experience part of a job seeker's profile screen. It binds to views already
 * present in the host activity, loads the user's saved experiences from the server as a JSON
 * array, and shows each one as a row with edit and delete buttons. While the user types, it fills
 * the company, job title and city fields with autocomplete suggestions. It checks the form and
 * sends it as a multipart POST on a worker thread. The mutable fields are shared state:
 * validateAndSave copies the form into them, and SubmitExperienceTask reads them off the main
 * thread, while formMode and editId choose between adding and editing and are mirrored into
 * SharedPreferences. initialize must run before anything else, and after a successful save or
 * delete a fresh instance is built and initialized to redraw the screen.
 */
package com.sytenex.jobs.seeker.create_profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every view reference is null after construction and is only set by initialize(), so calling any
 * other instance method first fails with a NullPointerException.
 */
public class ExperienceForm {

    /**
     * These point at the most recently inflated experience row; loadExperiences reassigns them on
     * every loop pass, so after the loop they refer to the last row only.
     */
    TextView expDetailView, expNameView, yearView, webUrlView;
    TextView addMoreView, continueView, cancelView;
    EditText websiteField, profileSummaryField;
    Button deleteButton, editButton;
    TextView presentLabel;
    LinearLayout mainLayout, addMoreLayout, cancelLayout;
    CheckBox presentCheckBox;
    /**
     * The edit handler uses monthToIndex and yearToIndex results directly as spinner positions.
     * The month spinners must therefore hold a placeholder followed by January to December, and
     * the year spinners a placeholder followed by years descending from 2018.
     */
    Spinner startMonthSpinner, startYearSpinner, endMonthSpinner, endYearSpinner;
    AutoCompleteTextView companyField, jobTitleField, cityField;
    LinearLayout endMonthLayout, presentLayout;
    View expItemView;
    String[] suggestions;
    /**
     * Overwritten on each pass of the loadExperiences loop and each suggestion response, so its
     * value reflects only the last item handled.
     */
    String lastExpId;
    JSONObject currentItem;
    /**
     * Sent as exp_present. It is "" when an end date is given, and the present label's text (with
     * "Present Study" rewritten to "Present") when the present checkbox is ticked.
     */
    String presentText;
    /**
     * Read from saved preferences in initialize; it goes URL-encoded into every GET query and as a
     * plain part in the POST body.
     */
    String email;
    ArrayAdapter<String> suggestionAdapter;
    Activity activity;
    /**
     * Request URLs are built as baseUrl + a string resource + apiSuffix + query parameters, so
     * apiSuffix has to end in a character that can start or continue a query; the POST strips
     * every "?" from it.
     */
    public String baseUrl, apiSuffix;
    /**
     * Either "normal" for a new record or "edit" after an edit button is pressed; sent to the
     * server as the "form" part.
     */
    public String formMode="normal";
    /**
     * "0" while adding a new experience; holds the server's exp_id while editing, and is sent as
     * the "expId" part.
     */
    public String editId="0";
    public String addClicked="0";
    /**
     * Filled from the form by validateAndSave and read later by SubmitExperienceTask on its worker
     * thread, so they must not change between starting the task and its POST.
     */
    public String company, jobTitle, city, startMonth, startYear, endMonth, endYear, website, profileSummary;
    /**
     * 1 to 12 for a real month, 0 otherwise. In the Present branch endMonthIndex is not
     * reassigned, so the value sent is whatever it held before, which is 0 on a fresh instance.
     */
    public int startMonthIndex, endMonthIndex;

    /**
     * Only stores the activity; no views are looked up here, which is why initialize() must
     * follow.
     */
    public ExperienceForm(Seeker_Basic_Profile seeker_basic_profile) {
        this.activity = seeker_basic_profile;
    }

    /**
     * Converts full month name to 1-based index, or 0 if the name is not a month.
     */
    public static int monthToIndex(String month) {
        // Matching is exact and case-sensitive: "March" gives 3, while "march" or the spinner
        // placeholder "Month" gives 0. A null argument throws a NullPointerException.
        if (month.equals("January")) return 1;
        if (month.equals("February")) return 2;
        if (month.equals("March")) return 3;
        if (month.equals("April")) return 4;
        if (month.equals("May")) return 5;
        if (month.equals("June")) return 6;
        if (month.equals("July")) return 7;
        if (month.equals("August")) return 8;
        if (month.equals("September")) return 9;
        if (month.equals("October")) return 10;
        if (month.equals("November")) return 11;
        if (month.equals("December")) return 12;
        return 0;
    }

    /**
     * Checks the fields in a fixed order and shows a Toast for the first one that fails, then
     * returns without saving. Only when every check passes does it start SubmitExperienceTask with
     * the given form mode and experience id.
     */
    private void validateAndSave(String form, String expId) {
        company = companyField.getText().toString().trim();
        jobTitle = jobTitleField.getText().toString().trim();
        city = cityField.getText().toString().trim();
        // The spinner placeholders read as the text "Month" and "Year"; the checks below treat
        // that text as "nothing selected".
        startMonth = startMonthSpinner.getSelectedItem().toString();
        startYear = startYearSpinner.getSelectedItem().toString();
        endMonth = endMonthSpinner.getSelectedItem().toString();
        endYear = endYearSpinner.getSelectedItem().toString();
        // Unlike the three text fields, website and summary are not trimmed, so a URL with a
        // trailing space fails the WEB_URL match.
        website = websiteField.getText().toString();
        profileSummary = profileSummaryField.getText().toString();

        if (company.isEmpty()) {
            companyField.requestFocus();
            Toast.makeText(activity, "Please select company name", Toast.LENGTH_SHORT).show();
        } else if (jobTitle.isEmpty()) {
            jobTitleField.requestFocus();
            Toast.makeText(activity, "Please enter job title", Toast.LENGTH_SHORT).show();
        } else if (city.isEmpty()) {
            cityField.requestFocus();
            Toast.makeText(activity, "Please select city", Toast.LENGTH_SHORT).show();
        } else if (!(website.equals("")) && !(Patterns.WEB_URL.matcher(website).matches())) {
            websiteField.requestFocus();
            Toast.makeText(activity, "Please enter valid url.", Toast.LENGTH_SHORT).show();
        } else if (startMonth.equals("Month")) {
            Toast.makeText(activity, "Please select start month", Toast.LENGTH_SHORT).show();
        } else if (startYear.equals("Year")) {
            Toast.makeText(activity, "Please select start year", Toast.LENGTH_SHORT).show();
        } else if (!presentCheckBox.isChecked()) {
            presentText = "";

            if (endMonth.equals("Month")) {
                Toast.makeText(activity, "Please select end month", Toast.LENGTH_SHORT).show();
            } else if (endYear.equals("Year")) {
                Toast.makeText(activity, "Please select end year", Toast.LENGTH_SHORT).show();
            } else {
                startMonthIndex = monthToIndex(startMonth);
                endMonthIndex = monthToIndex(endMonth);
                // parseInt relies on every non-placeholder year entry being numeric; any other
                // text would throw a NumberFormatException out of the click handler.
                int startYearInt = Integer.parseInt(startYear);
                int endYearInt = Integer.parseInt(endYear);

                // Checking for end year greater than start year
                if (startMonthIndex > endMonthIndex && startYearInt == endYearInt) {
                    Toast.makeText(activity, "End month should be greater than start month", Toast.LENGTH_SHORT).show();
                } else if (startMonthIndex > endMonthIndex && startYearInt > endYearInt) {
                    Toast.makeText(activity, "End year should be greater than start year", Toast.LENGTH_SHORT).show();
                } else if (startMonthIndex >= endMonthIndex && startYearInt > endYearInt) {
                    Toast.makeText(activity, "End year should be greater than start year", Toast.LENGTH_SHORT).show();
                } else if (startMonthIndex <= endMonthIndex && startYearInt > endYearInt) {
                    Toast.makeText(activity, "End year should be greater than start year", Toast.LENGTH_SHORT).show();
                } else {
                    // The arguments go to doInBackground in the order form, expId, origin.
                    new SubmitExperienceTask().execute(form, expId, "self");
                }
            }

        } else {
            // In the current-job branch only the start is checked. endYear is cleared to "" so the
            // server gets an empty end year, and endMonth is left unchanged.
            startMonthIndex = monthToIndex(startMonth);
            presentText = presentLabel.getText().toString();
            endYear = "";
            // The add-more handler sets the label to "Present Study", so after that reset the
            // server receives "Present"; any other label text is sent as it stands.
            if (presentText.equals("Present Study")) {
                presentText = "Present";
            }
            new SubmitExperienceTask().execute(form, expId, "self");
        }
    }

    /**
     * Sends a GET with page=deleteExp, the experience id and the encoded email in the query
     * string. A non-empty JSON array reply triggers a rebuild of the section. An empty reply, a
     * parse problem or a network error only reaches the log, if anything.
     */
    private void deleteExperience(String expId, String baseUrl, String endPoint) {
        String expUrl = baseUrl + activity.getString(R.string.app_candidate_profile) + endPoint + "page=deleteExp&exp_id="+expId+"&email="+Uri.encode(email);
        JsonArrayRequest clgreq = new JsonArrayRequest(expUrl,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        Log.i("response", "response");
                        try {
                            if (response.length() > 0) {

                                // The one-second wait runs on a separate thread so the main thread
                                // is not blocked. The finally block makes sure the reload still
                                // happens if the sleep is interrupted.
                                Thread thread = new Thread() {
                                    @Override
                                    public void run() {
                                        try {
                                            sleep(1000);
                                        } catch (InterruptedException e) {
                                            // do nothing
                                        } finally {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // A new instance re-binds all views, resets formMode
                                                    // to "normal" and editId to "0", and reloads the
                                                    // list from the server.
                                                    ExperienceForm experienceForm = new ExperienceForm((Seeker_Basic_Profile) activity);
                                                    experienceForm.initialize();
                                                }
                                            });

                                        }
                                    }
                                };

                                thread.start();
                            }
                        } catch (Exception e) {

                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("response", "error" + error.toString());

            }
        });

        // The request is queued under a fixed tag, the same one the other requests in this class
        // use.
        ApplicationSingleton.getInstance().addRequestWithTag(clgreq, "tag_json_arry");

    }

    /**
     * Fetches suggestions for one field; the category string sent as q decides which field gets
     * the results. "+" is excluded from encoding so that the spaces the callers replaced with "+"
     * reach the server as "+". For example, "Sales Manager" becomes term=Sales+Manager.
     */
    private void fetchSuggestions(String term, final String category, String baseUrl, String endPoint) {
        String suggestUrl = baseUrl + activity.getString(R.string.app_job_custom_search) + endPoint + "q=" + category + "&term=" + Uri.encode(term, "+");
        JsonArrayRequest clgreq = new JsonArrayRequest(suggestUrl,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        // The array has one slot per returned object, filled from its "data"
                        // string. A missing "data" key throws, is caught and printed, and no
                        // adapter is attached for that response.
                        suggestions = new String[response.length()];
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                currentItem = response.getJSONObject(i);
                                suggestions[i] = currentItem.getString("data");
                            }

                            // Each response builds a new adapter that replaces the field's
                            // previous one, so the dropdown shows only the latest results.
                            suggestionAdapter = new ArrayAdapter<String>(activity, R.layout.activity_cat_city, R.id.textViewrandom, suggestions);

                            // A threshold of 2 means the dropdown opens once two characters are
                            // typed; an unknown category leaves all fields untouched.
                            if (category.equals("comp_name")) {
                                companyField.setThreshold(2);
                                companyField.setAdapter(suggestionAdapter);
                            } else if (category.equals("jt")) {
                                jobTitleField.setThreshold(2);
                                jobTitleField.setAdapter(suggestionAdapter);
                            } else if (category.equals("clg_city")) {
                                cityField.setThreshold(2);
                                cityField.setAdapter(suggestionAdapter);
                            }
                            suggestionAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        ApplicationSingleton.getInstance().addRequestWithTag(clgreq, "tag_json_arry");

    }

    /**
     * Gives the year spinner position for a year string: position = 2019 − year over the range
     * "2018" (1) down to "1956" (63). For example, "2015" gives 4, and any other text, including
     * "0", gives 0, the placeholder.
     */
    public static int yearToIndex(String year) {
        if (year.equals("2018")) return 1;
        if (year.equals("2017")) return 2;
        if (year.equals("2016")) return 3;
        if (year.equals("2015")) return 4;
        if (year.equals("2014")) return 5;
        if (year.equals("2013")) return 6;
        if (year.equals("2012")) return 7;
        if (year.equals("2011")) return 8;
        if (year.equals("2010")) return 9;
        if (year.equals("2009")) return 10;
        if (year.equals("2008")) return 11;
        if (year.equals("2007")) return 12;
        if (year.equals("2006")) return 13;
        if (year.equals("2005")) return 14;
        if (year.equals("2004")) return 15;
        if (year.equals("2003")) return 16;
        if (year.equals("2002")) return 17;
        if (year.equals("2001")) return 18;
        if (year.equals("2000")) return 19;
        if (year.equals("1999")) return 20;
        if (year.equals("1998")) return 21;
        if (year.equals("1997")) return 22;
        if (year.equals("1996")) return 23;
        if (year.equals("1995")) return 24;
        if (year.equals("1994")) return 25;
        if (year.equals("1993")) return 26;
        if (year.equals("1992")) return 27;
        if (year.equals("1991")) return 28;
        if (year.equals("1990")) return 29;
        if (year.equals("1989")) return 30;
        if (year.equals("1988")) return 31;
        if (year.equals("1987")) return 32;
        if (year.equals("1986")) return 33;
        if (year.equals("1985")) return 34;
        if (year.equals("1984")) return 35;
        if (year.equals("1983")) return 36;
        if (year.equals("1982")) return 37;
        if (year.equals("1981")) return 38;
        if (year.equals("1980")) return 39;
        if (year.equals("1979")) return 40;
        if (year.equals("1978")) return 41;
        if (year.equals("1977")) return 42;
        if (year.equals("1976")) return 43;
        if (year.equals("1975")) return 44;
        if (year.equals("1974")) return 45;
        if (year.equals("1973")) return 46;
        if (year.equals("1972")) return 47;
        if (year.equals("1971")) return 48;
        if (year.equals("1970")) return 49;
        if (year.equals("1969")) return 50;
        if (year.equals("1968")) return 51;
        if (year.equals("1967")) return 52;
        if (year.equals("1966")) return 53;
        if (year.equals("1965")) return 54;
        if (year.equals("1964")) return 55;
        if (year.equals("1963")) return 56;
        if (year.equals("1962")) return 57;
        if (year.equals("1961")) return 58;
        if (year.equals("1960")) return 59;
        if (year.equals("1959")) return 60;
        if (year.equals("1958")) return 61;
        if (year.equals("1957")) return 62;
        if (year.equals("1956")) return 63;
        return 0;
    }

    /**
     * Requests the user's experiences with page=UserExp. A non-empty array hides the form and
     * rebuilds the list of rows with "Add more" and "Go to next" labels. An empty array hides the
     * list and shows a blank form with "Save" labels. Network errors are ignored, and JSON errors
     * are printed and stop the loop.
     */
    private void loadExperiences(String baseUrl, String endPoint) {
        String expUrl = baseUrl + activity.getString(R.string.app_candidate_profile) + endPoint + "email=" + Uri.encode(email) + "&page=UserExp";
        Log.i("tagurl", expUrl);
        JsonArrayRequest clgreq = new JsonArrayRequest(expUrl,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(final JSONArray response) {
                        try {
                            LinearLayout containerLayout = (LinearLayout) activity.findViewById(R.id.box_exp);


                            if (response.length() > 0) {
                                mainLayout.setVisibility(View.GONE);
                                containerLayout.setVisibility(View.VISIBLE);
                                addMoreView.setText("Add more");
                                continueView.setText("Go to next");
                                // Existing rows are removed first so a reload after a save or
                                // delete does not duplicate entries.
                                containerLayout.removeAllViews();
                                for (int j = 0; j < response.length(); j++) {
                                    currentItem = response.getJSONObject(j);

                                    LayoutInflater inflater = LayoutInflater.from(activity);
                                    expItemView = inflater.inflate(R.layout.user_exp, null);

                                    expDetailView = (TextView) expItemView.findViewById(R.id.expdetail);
                                    expNameView = (TextView) expItemView.findViewById(R.id.exp_name);
                                    yearView = (TextView) expItemView.findViewById(R.id.yeardetail);
                                    webUrlView = (TextView) expItemView.findViewById(R.id.web_url);
                                    editButton = (Button) expItemView.findViewById(R.id.edit);
                                    deleteButton = (Button) expItemView.findViewById(R.id.delete);
                                    expDetailView.setText(currentItem.getString("exp_title").concat(" (").concat(currentItem.getString("exp_city")).concat(")"));
                                    expNameView.setText(currentItem.getString("exp_name"));

                                    // A missing URL arrives as the text "null", since org.json's
                                    // getString turns a JSON null into that string. It is compared
                                    // as text and the web link row is hidden.
                                    if (!(currentItem.getString("exp_url").equals("null"))) {
                                        webUrlView.setText(currentItem.getString("exp_url"));
                                        webUrlView.setVisibility(View.VISIBLE);
                                    } else {
                                        webUrlView.setVisibility(View.GONE);
                                    }

                                    // The text after "to" is whatever the server sends as end_val.
                                    // An end_year of "0" marks a current job, as the edit handler
                                    // below treats it.
                                    if ((currentItem.getString("end_year")).equals("0")) {
                                        yearView.setText(currentItem.getString("start_month").concat(" ").concat(currentItem.getString("start_year").concat(" to ").concat(currentItem.getString("end_val"))));
                                    } else {
                                        yearView.setText(currentItem.getString("start_month").concat(" ").concat(currentItem.getString("start_year").concat(" to ").concat(currentItem.getString("end_val"))));
                                    }
                                    lastExpId = currentItem.getString("exp_id");
                                    // Both buttons take the record id as their view id; a
                                    // non-numeric exp_id throws, and the catch below drops the
                                    // remaining rows.
                                    editButton.setId(Integer.parseInt(lastExpId));
                                    deleteButton.setId(Integer.parseInt(lastExpId));

                                    containerLayout.addView(expItemView);

                                    // Per-row values are copied into final locals so that each
                                    // row's listeners use their own record, rather than the shared
                                    // currentItem, which ends up holding the last row.
                                    final String expId = currentItem.getString("exp_id");

                                    final String name = currentItem.getString("exp_name");
                                    final String title = currentItem.getString("exp_title");
                                    final String cityName = currentItem.getString("exp_city");
                                    // Month and year names become spinner positions; names the
                                    // mappers don't know give 0, which selects the placeholder.
                                    final int startMonthNum = monthToIndex(currentItem.getString("start_month"));
                                    final int startYearNum = yearToIndex(currentItem.getString("start_year"));
                                    final String endYearText = currentItem.getString("end_year");
                                    final int endMonthNum = monthToIndex(currentItem.getString("end_month"));
                                    final int endYearNum = yearToIndex(currentItem.getString("end_year"));
                                    final String expDesc = currentItem.getString("exp_desc");
                                    final String expUrl = currentItem.getString("exp_url");


                                    editButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Switching to edit mode makes the next save send form
                                            // "edit" with this record's id, because the save
                                            // buttons pass formMode and editId to validateAndSave.
                                            formMode = "edit";
                                            editId = expId;
                                            addMoreView.setText("Save");
                                            continueView.setText("Save & continue");
                                            mainLayout.setVisibility(View.VISIBLE);
                                            companyField.requestFocus();
                                            companyField.setText(name);
                                            jobTitleField.setText(title);
                                            cityField.setText(cityName);
                                            startMonthSpinner.setSelection(startMonthNum);
                                            startYearSpinner.setSelection(startYearNum);

                                            // Mirrors the edit state into the "MyPref" preferences
                                            // under edit_id and edit_form; commit() writes
                                            // synchronously before returning.
                                            SharedPreferences pref = activity.getSharedPreferences("MyPref", 0); // 0 - for private mode
                                            SharedPreferences.Editor editor = pref.edit();
                                            editor.putString("edit_id", editId);
                                            editor.putString("edit_form", formMode);
                                            editor.commit();


                                            if(!expDesc.equals("null")) {
                                                // The description is stored as HTML and shown as
                                                // styled text. Saving reads getText().toString(),
                                                // which yields plain text, so the markup is not sent
                                                // back.
                                                profileSummaryField.setText(Html.fromHtml(expDesc));
                                            } else {
                                                profileSummaryField.setText("");
                                            }

                                            if(!expUrl.equals("null")) {
                                                websiteField.setText(expUrl);
                                            } else {
                                                websiteField.setText("");
                                            }


                                            // An end_year of "0" marks a current job: the present
                                            // checkbox is ticked and the end-date spinners are
                                            // hidden instead of being set.
                                            if (endYearText.equals("0")) {
                                                presentCheckBox.setChecked(true);
                                                endMonthLayout.setVisibility(View.GONE);
                                                presentLayout.setVisibility(View.VISIBLE);
                                            } else {
                                                endMonthLayout.setVisibility(View.VISIBLE);
                                                presentLayout.setVisibility(View.GONE);
                                                presentCheckBox.setChecked(false);
                                                endMonthSpinner.setSelection(endMonthNum);
                                                endYearSpinner.setSelection(endYearNum);
                                            }

                                        }
                                    });

                                    deleteButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Toast.makeText(activity, "deleted", Toast.LENGTH_SHORT).show();
                                            // The "deleted" Toast is shown before the request is
                                            // even queued, whatever the server's answer turns out
                                            // to be.
                                            deleteExperience(expId, baseUrl, endPoint);
                                        }
                                    });
                                } // json for loop ends
                            } else {
                                // With no saved experiences the form opens straight away, and its
                                // buttons save instead of adding a row.
                                containerLayout.setVisibility(View.GONE);
                                mainLayout.setVisibility(View.VISIBLE);
                                addMoreView.setText("Save");
                                continueView.setText("Save & continue");
                                SharedPreferences pref = activity.getSharedPreferences("MyPref", 0); // 0 - for private mode
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("edit_id", editId);
                                editor.putString("edit_form", formMode);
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
        ApplicationSingleton.getInstance().addRequestWithTag(clgreq, "tag_json_arry");

    }

    /**
     * Looks up the views, reads the saved email, starts loading the list and attaches all
     * listeners. mainLayout, endMonthLayout and presentLayout are looked up after loadExperiences
     * is called; the response callback uses them, so this relies on that callback running after
     * initialize returns.
     */
    public void initialize() {
        UrlProvider urlProvider = new UrlProvider();
        baseUrl = urlProvider.getBaseUrl();
        apiSuffix = urlProvider.getEndpointUrl();

        addMoreLayout = (LinearLayout) activity.findViewById(R.id.AddMore_exp);
        cancelLayout = (LinearLayout) activity.findViewById(R.id.cancel_layout_exp);
        cancelView = (TextView) activity.findViewById(R.id.cancel_exp);
        startMonthSpinner = (Spinner) activity.findViewById(R.id.start_m_exp);
        startYearSpinner = (Spinner) activity.findViewById(R.id.start_y_exp);
        endMonthSpinner = (Spinner) activity.findViewById(R.id.end_m_exp);
        endYearSpinner = (Spinner) activity.findViewById(R.id.end_y_exp);
        presentLabel = (TextView) activity.findViewById(R.id.present_exp);
        // Initial label text; validateAndSave reads the label again before each current-job save.
        presentText = presentLabel.getText().toString();
        addMoreView = (TextView) activity.findViewById(R.id.addme_exp);
        continueView = (TextView) activity.findViewById(R.id.conti_exp);
        websiteField = (EditText) activity.findViewById(R.id.website);
        profileSummaryField = (EditText) activity.findViewById(R.id.profilesm);

        // The saved email is put into every request this class makes, so it must be stored before
        // the form is initialized.
        email = EmailPrefs.getSavedEmail(activity);

        companyField = (AutoCompleteTextView) activity.findViewById(R.id.company);
        jobTitleField = (AutoCompleteTextView) activity.findViewById(R.id.jobtitle);
        cityField = (AutoCompleteTextView) activity.findViewById(R.id.city_exp);
        presentCheckBox = (CheckBox) activity.findViewById(R.id.checkbox_exp);

        // This snapshot of the form is replaced by validateAndSave before any save, so it only
        // seeds the shared fields.
        company = companyField.getText().toString().trim();
        jobTitle = jobTitleField.getText().toString().trim();
        city = cityField.getText().toString().trim();
        startMonth = startMonthSpinner.getSelectedItem().toString();
        startYear = startYearSpinner.getSelectedItem().toString();
        endMonth = endMonthSpinner.getSelectedItem().toString();
        endYear = endYearSpinner.getSelectedItem().toString();
        website = websiteField.getText().toString();
        profileSummary = profileSummaryField.getText().toString();

        loadExperiences(baseUrl, apiSuffix);

        // On a fresh instance this writes "normal" and "0", clearing any edit state left in
        // preferences by an earlier instance.
        SharedPreferences pref = activity.getSharedPreferences("MyPref", 0); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("edit_id", editId);
        editor.putString("edit_form", formMode);
        editor.commit();

        // All events i.e. Onclick, onTextChanged, etc.

        companyField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Every text change fires a suggestion request, including the programmatic setText
            // calls in the edit and reset handlers, since setText also notifies TextWatchers.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String category = "comp_name";
                // Spaces become "+" here, and fetchSuggestions keeps "+" unencoded.
                String enterKeyword = companyField.getText().toString().replace(" ", "+");
                fetchSuggestions(enterKeyword, category, baseUrl, apiSuffix);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        jobTitleField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String category2 = "jt";
                String enterKeyword2 = jobTitleField.getText().toString().replace(" ", "+");
                fetchSuggestions(enterKeyword2, category2, baseUrl, apiSuffix);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        cityField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String category3 = "clg_city";
                String enterKeyword3 = cityField.getText().toString().replace(" ", "+");
                fetchSuggestions(enterKeyword3, category3, baseUrl, apiSuffix);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        endMonthLayout = (LinearLayout) activity.findViewById(R.id.end_month_layout_exp);
        presentLayout = (LinearLayout) activity.findViewById(R.id.present_layout_exp);
        mainLayout = (LinearLayout) activity.findViewById(R.id.MainLayout_exp);

        // Only swaps which layout is visible; validateAndSave decides between the two date paths
        // from isChecked(), not from visibility.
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

        // The button has two roles. When it reads "Add more" and the form is hidden, it clears the
        // form and opens it in "normal" mode. In every other case it runs validation and a save
        // using the current formMode and editId.
        addMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addMoreView.getText().equals("Add more")) {
                    // check if form is saved or not
                    if (mainLayout.getVisibility() == View.GONE) {
                        companyField.setText("");
                        cityField.setText("");
                        jobTitleField.setText("");
                        websiteField.setText("");
                        // Position 0 is the "Month"/"Year" placeholder, so the cleared form fails
                        // the date checks until the user picks real values.
                        startMonthSpinner.setSelection(0);
                        startYearSpinner.setSelection(0);
                        endMonthSpinner.setSelection(0);
                        endYearSpinner.setSelection(0);
                        presentCheckBox.setChecked(false);
                        presentLayout.setVisibility(View.GONE);
                        endMonthLayout.setVisibility(View.VISIBLE);
                        // Resetting the label means a later current-job save sends "Present",
                        // through the rewrite in validateAndSave.
                        presentLabel.setText("Present Study");
                        formMode = "normal";
                        editId = "0";
                        // Keeps the preference mirror in step with the reset to "normal" mode and
                        // id "0".
                        activity.getSharedPreferences("MyPref", 0).edit().putString("edit_id", editId).putString("edit_form", formMode).commit();
                        mainLayout.setVisibility(View.VISIBLE);
                        cancelLayout.setVisibility(View.VISIBLE);
                    } else {
                        //save form
                        validateAndSave(formMode, editId);
                    }
                } else {
                    //save form
                    validateAndSave(formMode, editId);
                }

                // These labels are set after either path, even when validation fails. A successful
                // save rebuilds the section, and the reload sets "Add more" again if the list is
                // not empty.
                addMoreView.setText("Save");
                continueView.setText("Save & continue");
                cancelView.setText("cancel");
                addClicked = "1";
            }
        });

        // Cancel only hides the form; field contents, formMode and editId stay as they were until
        // "Add more" resets them.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMoreView.setText("Add more");
                continueView.setText("Go to next");
                mainLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Does the save in the background. onPreExecute shows a blocking spinner, doInBackground posts
     * the form, and onPostExecute dismisses the spinner and either rebuilds the section or shows
     * an error Toast.
     */
    private class SubmitExperienceTask extends AsyncTask<String, Void, String> {

        ProgressDialog progress;
        /**
         * Receives the third execute argument, "self" from validateAndSave.
         */
        String origin;

        private String postExperience(String form, String expId, String origin) {
            this.origin = origin;
            String result;

            HttpClient httpClient = new DefaultHttpClient();
            // The POST goes to the same profile endpoint as the GET requests, with every "?" taken
            // out of the suffix, because all parameters travel in the multipart body.
            HttpPost postRequest = new HttpPost(baseUrl + activity.getString(R.string.app_candidate_profile) + apiSuffix.replace("?", ""));
            HttpResponse response;
            try {


                // The progress callback does nothing; the dialog shown is an indeterminate
                // spinner, not a percentage.
                ProgressMultipartEntity entity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {

                    @Override
                    public void onProgress(long num) {
                    }
                });

                // A failure while adding a part is only printed, and the request is still sent
                // with the parts added up to that point.
                try {
                    entity.addPart("page", new StringBody("experience"));
                    entity.addPart("company", new StringBody(company));
                    entity.addPart("email", new StringBody(email));
                    entity.addPart("jt", new StringBody(jobTitle));
                    entity.addPart("cCity", new StringBody(city));
                    entity.addPart("website", new StringBody(website));
                    entity.addPart("pro_sum", new StringBody(profileSummary));
                    // Months are sent as numbers from monthToIndex, and years as the spinner text.
                    // For a current job, comp_endY is "" and comp_endM is whatever endMonthIndex
                    // last held.
                    entity.addPart("comp_startM", new StringBody(String.valueOf(startMonthIndex)));
                    entity.addPart("compstartYear", new StringBody(startYear));
                    entity.addPart("comp_endY", new StringBody(endYear));
                    entity.addPart("comp_endM", new StringBody(String.valueOf(endMonthIndex)));
                    entity.addPart("exp_present", new StringBody(presentText));
                    entity.addPart("form", new StringBody(form));
                    entity.addPart("expId", new StringBody(expId));


                } catch (Exception e) {
                    e.printStackTrace();
                }
                postRequest.setEntity(entity);
                // A blocking call, which is allowed here because postExperience runs only from
                // doInBackground on a worker thread.
                response = httpClient.execute(postRequest);

                HttpEntity resEntity = response.getEntity();
                final int statusCode = response.getStatusLine().getStatusCode();

                // Only HTTP 200 counts as success, and the body text becomes the result without
                // being inspected. Any other status, or any exception, gives null, which
                // onPostExecute reports as a failed save.
                if (statusCode == HttpStatus.SC_OK)
                    result = EntityUtils.toString(resEntity);
                else {
                    result = null;
                }

            } catch (Exception e) {
                result = null;
            }

            return result;
        }

        // automatically done on worker thread (separate from UI thread)
        protected String doInBackground(String... args) {

            // Expects exactly three arguments, in the order validateAndSave passes them: form
            // mode, experience id, origin.
            String result = postExperience(args[0], args[1], args[2]);
            return result;
        }

        /**
         * Runs on the main thread. progress was created in onPreExecute, and it is dismissed on
         * both outcomes so the non-cancelable dialog never stays on screen.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null) {
                progress.dismiss();
                // Rebuilding through a new initialized instance reloads the list from the server
                // and resets the form to "normal" mode.
                ExperienceForm experienceForm = new ExperienceForm((Seeker_Basic_Profile) activity);
                experienceForm.initialize();
            } else {
                progress.dismiss();
                Toast.makeText(activity, "Unable to save, please try again", Toast.LENGTH_SHORT).show();
            }
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created with no title or message, and its content is then replaced by
            // a spinner tinted colorPrimary on a transparent window. It is non-cancelable so the
            // user cannot change the form while the POST is running.
            progress = ProgressDialog.show(activity, null, null);
            ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(activity.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progress.setContentView(progressBar);
            progress.setCancelable(false);
            progress.show();

        }
    }
}
