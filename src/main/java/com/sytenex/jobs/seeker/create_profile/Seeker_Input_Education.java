/*
 * Activity where a job seeker lists, adds, edits and deletes the education entries of their
 * profile. On creation it fetches the saved entries for the stored email and shows each as a row
 * with edit and delete buttons, or opens the entry form when there are none. The college, degree,
 * study and city fields each query a search endpoint on every text change and get a new suggestion
 * adapter. A save validates the form, then EducationSaveTask posts it as multipart data; saveMode
 * and editingId choose a new or an edited entry, and goNextFlag chooses whether the screen reloads
 * itself or moves on to Seeker_Input_Accomplishment. The texts of the addme and conti labels serve
 * as the screen's state and are compared by the click handlers, so changing those strings changes
 * behaviour.
 */
package com.sytenex.jobs.seeker.create_profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import com.sytenex.jobs.R;
import com.sytenex.jobs.UrlProvider;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;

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

/**
 * Form state lives in instance fields. saveEducation writes them on the main thread, and
 * EducationSaveTask reads them on its background thread after the task starts.
 */
public class Seeker_Input_Education extends Activity {

    /**
     * Four suggestion fields; callCustomSearch picks the right one by its term string and replaces
     * its adapter on each response.
     */
    AutoCompleteTextView clg,degree,fieldofstudy ,city ;
    LinearLayout back,add_layout,cont,end_month_layout,present_layout,MainLayout,cancel_layout;
    TextView addme,conti,cancel;
    /**
     * Trimmed field texts and raw spinner texts, captured by saveEducation just before the task
     * starts and sent as they are by postEducation; eYear is replaced with an empty string for an
     * ongoing entry.
     */
    public  String college,deg,fieldstudy,clg_city,sMonth,sYear,eYear,clgendMonth;
    Handler handler = new Handler();
    ArrayAdapter<String> adapter;
    String[] sug;
    Spinner startMonthSpinner,startYearSpinner,endMonthSpinner,endYearSpinner;
    /**
     * presentLabel starts as the present TextView's text, becomes "" when the checkbox is
     * unchecked at save time, and becomes "Present" when it is checked and the text reads "Present
     * Study"; it is sent as edu_present. edu_id holds the id of the last row built by
     * loadEducation.
     */
    String presentLabel,email,edu_id;
    /**
     * Month numbers 1 to 12 from monthToIndex, sent as clgstartMonth and clgendMonth. In the
     * ongoing branch of saveEducation only clgstartMonth is recomputed, so clgemonth is sent with
     * whatever it last held, 0 on a fresh screen.
     */
    public int clgstartMonth,clgemonth;
    /**
     * Sent as the form part: "normal" for a new entry, "edit" after a row's edit button; the
     * cancel button resets it to "normal".
     */
    public  String saveMode="normal";
    public  String baseUrl,urlSuffix;
    CheckBox presentCheckBox;
    TextView present,degreedetail,universitydetail,yeardetail;
    JSONObject job;
    Button edit,delete;
    View view;
    /**
     * goNextFlag is "1" after the add button and "0" after a continue-with-save, and showResult
     * reads it to choose the next screen. editingId is "0" unless a row is being edited, and it is
     * sent as edu_id.
     */
    public String goNextFlag="0",editingId="0";
    private boolean aBoolean=false;
    /**
     * myHandler is the Handler created in onCreate; the back, continue and post-save navigation
     * paths call removeCallbacks with myRunnable on it before leaving.
     */
    Handler myHandler;
    Runnable myRunnable;
    @Override
    public void onBackPressed() {

        // Matches the back button: it opens Seeker_Basic_Profile with the BackSecret extra and
        // finishes this activity, so this screen is not left in the back stack.
        myHandler.removeCallbacks(myRunnable);
        Intent senddata=new Intent(Seeker_Input_Education.this,Seeker_Basic_Profile.class);
        senddata.putExtra("BackSecret","LL");
        startActivity(senddata);
        Seeker_Input_Education.this.finish();
    }


    // Maps a month name to its number; 0 if unknown.
    public static int monthToIndex(String month){
        // Names must match exactly, so "march" or "Mar" give 0, and a null name makes the String
        // switch throw NullPointerException. The result is sent as the month number and is also
        // used as a spinner position in the edit handler, so the month spinners are expected to
        // list January at position 1; for example "March" gives 3 for both uses.
        int m=0;


        switch (month) {
            case "January":
                m=1;
                break;
            case "February":
                m=2;
                break;
            case "March":
                m=3;
                break;
            case "April":
                m=4;
                break;
            case "May":
                m=5;
                break;
            case "June":
                m=6;
                break;
            case "July":
                m=7;
                break;
            case "August":
                m=8;
                break;
            case "September":
                m=9;
                break;
            case "October":
                m=10;
                break;
            case "November":
                m=11;
                break;
            case "December":
                m=12;
                break;
            // Any other text, including the "Month" placeholder, maps to 0.
            default:
                m=0;

        }


        return m;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.job_input_education);


        // Obtain the shared Tracker instance.
        ApplicationSingleton application = (ApplicationSingleton) getApplication();
        // Reports a screen view for this screen to Google Analytics each time the activity is
        // created, and turns on advertising id collection for this tracker.
        Tracker mTracker = application.getTracker(ApplicationSingleton.TrackerType.APP_TRACKER);
        mTracker.setScreenName("Candidate Education");
        mTracker.send(new HitBuilders.AppViewBuilder().build());
        mTracker.enableAdvertisingIdCollection(true);

        final Handler handler = new Handler();
        // The local handler is kept in myHandler; the handler field declared above is a separate
        // instance.
        myHandler=handler;


        //To fetch base url and suffix
        final UrlProvider urlProvider=new UrlProvider();
        // Each request URL is built from baseUrl, a resource path from string resources, and
        // urlSuffix. GET URLs append their parameters directly after urlSuffix, while the POST URL
        // strips every '?' from it.
        baseUrl=urlProvider.getBaseUrl();
        urlSuffix=urlProvider.getEndpointUrl();


        back=(LinearLayout)findViewById(R.id.edit_back);
        add_layout=(LinearLayout)findViewById(R.id.AddMore);
        cont=(LinearLayout)findViewById(R.id.Continue);
        cancel_layout=(LinearLayout)findViewById(R.id.cancel_layout);
        cancel=(TextView)findViewById(R.id.cancel);
        startMonthSpinner=(Spinner)findViewById(R.id.start_m);
        startYearSpinner=(Spinner)findViewById(R.id.start_y);
        endMonthSpinner=(Spinner)findViewById(R.id.end_m);
        endYearSpinner=(Spinner)findViewById(R.id.end_y);
        present=(TextView)findViewById(R.id.present);
        // Initial label text; it is read again at save time when the present checkbox is ticked.
        presentLabel=present.getText().toString();
        addme=(TextView)findViewById(R.id.addme);
        conti=(TextView)findViewById(R.id.conti);

        // The saved email identifies the candidate in the load, save and delete requests.
        email= EmailPrefs.getSavedEmail(getApplicationContext());



        // Starts the list request now. Volley delivers the response on the main thread after
        // onCreate returns, so views such as MainLayout that are looked up further down are
        // already set when the callback uses them.
        loadEducation(baseUrl, urlSuffix);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same navigation as onBackPressed.
                myHandler.removeCallbacks(myRunnable);

                Intent senddata=new Intent(Seeker_Input_Education.this,Seeker_Basic_Profile.class);
                senddata.putExtra("BackSecret","LL");
                startActivity(senddata);
                Seeker_Input_Education.this.finish();
            }
        });



        clg=(AutoCompleteTextView)findViewById(R.id.college);
        clg.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Fires on every change, including the setText calls in the edit handler, and
                // searches for the whole current text. Spaces become '+', which callCustomSearch
                // leaves unescaped, so typing "st xavier" queries term=st+xavier.
                String s1= clg.getText().toString();
                String q=s1.replace(' ','+');

                // "colleges" is both the q value and the key callCustomSearch uses to attach the
                // adapter to clg.
                callCustomSearch(q,"colleges", baseUrl, urlSuffix);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("Hiiiiiiiii", "hey  m changed");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        degree=(AutoCompleteTextView)findViewById(R.id.degree);
        degree.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same search pattern as the college field, with the term "degree".
                String s1= degree.getText().toString();
                String q=s1.replace(' ','+');

                callCustomSearch(q,"degree", baseUrl, urlSuffix);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        fieldofstudy=(AutoCompleteTextView)findViewById(R.id.study);
        fieldofstudy.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same search pattern, with the term "study" selecting fieldofstudy for the
                // adapter.
                String s1= fieldofstudy.getText().toString();
                String q=s1.replace(' ','+');

                callCustomSearch(q,"study", baseUrl, urlSuffix);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        city=(AutoCompleteTextView)findViewById(R.id.city);
        city.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same search pattern, with the term "clg_city" selecting city for the adapter.
                String s1= city.getText().toString();
                String q=s1.replace(' ','+');

                callCustomSearch(q,"clg_city", baseUrl, urlSuffix);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        end_month_layout=(LinearLayout)findViewById(R.id.end_month_layout);
        present_layout=(LinearLayout)findViewById(R.id.present_layout);
        MainLayout=(LinearLayout)findViewById(R.id.MainLayout);
        presentCheckBox=(CheckBox)findViewById(R.id.checkbox);
        presentCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only switches which layout is visible; saveEducation reads isChecked itself, so
                // the end spinners are ignored for a ticked entry even if they hold values.
                if(presentCheckBox.isChecked()){
                    present_layout.setVisibility(View.VISIBLE);
                    end_month_layout.setVisibility(View.GONE);
                }else{
                    present_layout.setVisibility(View.GONE);
                    end_month_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        add_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The label text is the state here. "Add more" with the form hidden only reveals
                // the form and the cancel row; with the form shown, or with any other label, the
                // click saves using the current saveMode and editingId.
                if(addme.getText().equals("Add more")) {

                    if(MainLayout.getVisibility()==View.GONE) {
                        MainLayout.setVisibility(View.VISIBLE);
                        cancel_layout.setVisibility(View.VISIBLE);
                    }

                    else {
                        saveEducation(saveMode, editingId);
                    }

                }else {
                    saveEducation(saveMode, editingId);
                }
                // The labels and goNextFlag change in every case, even after a failed validation.
                // The task's result arrives after this handler returns, so showResult sees
                // goNextFlag as "1" and reloads this screen.
                addme.setText("Save & Add more");
                conti.setText("Save & continue");
                goNextFlag="1";


            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to adding a new entry and hides the form. The typed values and spinner
                // choices stay, so reopening the form shows them again.
                addme.setText("Add more");
                conti.setText("Go to next");
                saveMode = "normal";
                editingId = "0";
                MainLayout.setVisibility(View.GONE);
            }
        });


        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // "Go to next" leaves for Seeker_Input_Accomplishment without saving. Any other
                // label sets goNextFlag to "0" before saving, so a successful save also ends on
                // that screen.
                if(conti.getText().equals("Go to next")) {
                    myHandler.removeCallbacks(myRunnable);
                    Intent senddata=new Intent(Seeker_Input_Education.this,Seeker_Input_Accomplishment.class);
                    senddata.putExtra("key","edu");
                    startActivity(senddata);
                    Seeker_Input_Education.this.finish();

                }else {

                    goNextFlag = "0";
                    saveEducation(saveMode, editingId);
                }
            }
        });



    }
    private void saveEducation(String form,String editId){
        // Reads all inputs, then checks them in order: the four text fields, the start month and
        // year, then either the end month and year with the date order, or the ongoing case. The
        // first failing check shows a toast and returns without a request; only a fully valid form
        // starts an EducationSaveTask with form and editId.
        college=clg.getText().toString().trim();
        deg=degree.getText().toString().trim();
        fieldstudy =fieldofstudy.getText().toString().trim();
        clg_city=city.getText().toString().trim();
        sMonth=startMonthSpinner.getSelectedItem().toString();
        sYear=startYearSpinner.getSelectedItem().toString();
        clgendMonth=endMonthSpinner.getSelectedItem().toString();
        eYear=endYearSpinner.getSelectedItem().toString();


        // Text fields are trimmed first, so input of only whitespace counts as empty. These four
        // checks also move focus to the empty field, while the spinner checks only show a toast.
        if(college.isEmpty()){
            clg.requestFocus();
            Toast.makeText(Seeker_Input_Education.this, "Please select college name", Toast.LENGTH_SHORT).show();

        }else if(deg.isEmpty()){
            degree.requestFocus();
            Toast.makeText(Seeker_Input_Education.this, "Please select degree", Toast.LENGTH_SHORT).show();
        }else if(fieldstudy.isEmpty()){
            fieldofstudy.requestFocus();
            Toast.makeText(Seeker_Input_Education.this, "Please select study field", Toast.LENGTH_SHORT).show();
        }else if(clg_city.isEmpty()){
            city.requestFocus();
            Toast.makeText(Seeker_Input_Education.this, "Please select city", Toast.LENGTH_SHORT).show();
        }else if(sMonth.equals("Month"))
        {
            Toast.makeText(Seeker_Input_Education.this, "Please select start month", Toast.LENGTH_SHORT).show();
        }else if(sYear.equals("Year"))
        {
            Toast.makeText(Seeker_Input_Education.this, "Please select start year", Toast.LENGTH_SHORT).show();
        }else if(!presentCheckBox.isChecked()){
            // Cleared before the end checks, so a finished entry posts edu_present as an empty
            // string.
            presentLabel="";
            if(clgendMonth.equals("Month")){
                Toast.makeText(Seeker_Input_Education.this, "Please select end month", Toast.LENGTH_SHORT).show();

            }else if(eYear.equals("Year")) {
                Toast.makeText(Seeker_Input_Education.this, "Please select end year", Toast.LENGTH_SHORT).show();


            }else{


                clgstartMonth = monthToIndex(sMonth);
                clgemonth = monthToIndex(clgendMonth);
                // Both year texts have passed the placeholder checks and are expected to be
                // numeric; otherwise parseInt throws NumberFormatException.
                int startYearInt = Integer.parseInt(sYear);
                int endYearInt = Integer.parseInt(eYear);
                // Equal years with a later start month give the month message, for example March
                // 2015 to January 2015 (3 > 1). A start year after the end year gives the year
                // message whatever the months, since the next three branches together cover every
                // month order. Equal dates such as June 2015 to June 2015 pass.
                if (clgstartMonth > clgemonth && startYearInt == endYearInt) {
                    Toast.makeText(Seeker_Input_Education.this, "End month should be greater than start month", Toast.LENGTH_SHORT).show();
                } else if (clgstartMonth > clgemonth && startYearInt > endYearInt) {

                    Toast.makeText(Seeker_Input_Education.this, "End year should be greater than start year", Toast.LENGTH_SHORT).show();

                } else if (clgstartMonth >= clgemonth && startYearInt > endYearInt) {
                    Toast.makeText(Seeker_Input_Education.this, "End year should be greater than start year", Toast.LENGTH_SHORT).show();
                } else if (clgstartMonth <= clgemonth && startYearInt > endYearInt) {
                    Toast.makeText(Seeker_Input_Education.this, "End year should be greater than start year", Toast.LENGTH_SHORT).show();
                } else {



                    EducationSaveTask educationsave = new EducationSaveTask();
                    // execute receives the String[] itself as its varargs array, which is why
                    // doInBackground can cast its Object[] back to String[].
                    educationsave.execute(new String[]{form, editId});
                }


            }
        }else{
            // Ongoing entry: the end year is sent empty and clgemonth is not recomputed.
            // presentLabel is re-read because the unchecked branch may have cleared it on an
            // earlier attempt; the label "Present Study" is sent as "Present", and any other text
            // is sent as shown.
            clgstartMonth=monthToIndex(sMonth);
            presentLabel=present.getText().toString();
            eYear="";
            if(presentLabel.equals("Present Study")){
                presentLabel="Present";

            }

            EducationSaveTask educationsave = new EducationSaveTask();
            educationsave.execute(new String[]{form,editId});



        }

    }


    /*AsyncTask that posts the education entry to the candidate profile endpoint
    and then opens the next screen*/
    private class EducationSaveTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            // Shows a non-cancellable dialog in a transparent window whose only content is a
            // spinner tinted with colorPrimary, so the user cannot act on the screen until
            // showResult dismisses it.
            super.onPreExecute();
            // Showing progress dialog before sending http request
            progressDialog = ProgressDialog.show(Seeker_Input_Education.this, null, null);
            ProgressBar spinner = new ProgressBar(Seeker_Input_Education.this, null,
                    android.R.attr.progressBarStyle);
            spinner.getIndeterminateDrawable().setColorFilter(getResources()
                    .getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(spinner);
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected Object doInBackground(Object[] objects) {

            // objects is the String[] passed to execute, holding form then editId.
            return runInBackground((String[])objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            // Runs on the main thread, so showResult may touch views and start activities.
            showResult((String)o);
        }

        /**
         * Set in onPreExecute and dismissed in showResult; each save creates a new task, so each
         * save gets its own dialog.
         */
        ProgressDialog progressDialog;



        protected String runInBackground(final String... o) {
            // o[0] is the form mode and o[1] the entry id.
            return postEducation(o[0] ,o[1]);


        }





        private String postEducation(String form,String editId) {
            // Builds a new client for each save and posts to baseUrl plus the candidate profile
            // path plus urlSuffix with '?' removed. It returns the response body only for status
            // 200; any other status, a protocol error or an IOException gives null, which
            // showResult reports as a failed save.
            String responseString;
            //Creating http client object
            final HttpClient httpclient = new DefaultHttpClient();
            //Http post object send data to server
            final HttpPost httppost = new HttpPost(baseUrl +getString(R.string.app_candidate_profile)+urlSuffix.replace("?", ""));


            try {


                // The progress callback is left empty; the entity serves only as a multipart body.
                ProgressMultipartEntity entity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {
                    @Override
                    public void onProgress(long num) {



                    }
                });


                try {
                    // Reads the activity fields that saveEducation set just before starting the
                    // task.
                    entity.addPart("page", new StringBody("education"));
                    entity.addPart("colleges", new StringBody(college));
                    entity.addPart("email", new StringBody(email));
                    entity.addPart("degree", new StringBody(deg));
                    entity.addPart("study", new StringBody(fieldstudy));
                    entity.addPart("clg_city", new StringBody(clg_city));
                    // Month numbers go out as text, for example "3" for March. For an ongoing
                    // entry clgendYear is "" and edu_present is "Present".
                    entity.addPart("clgstartMonth", new StringBody(String.valueOf(clgstartMonth)));
                    entity.addPart("clgstartYear", new StringBody(sYear));
                    entity.addPart("clgendYear", new StringBody(eYear));
                    entity.addPart("clgendMonth", new StringBody(String.valueOf(clgemonth)));
                    entity.addPart("edu_present", new StringBody(presentLabel));
                    // form and edu_id carry saveMode and editingId: "normal" with "0" for a new
                    // entry, or "edit" with the row's id.
                    entity.addPart("form", new StringBody(form));
                    entity.addPart("edu_id", new StringBody(editId));
                    Log.e("HelloALL", "page=education&colleges=" + college + "&email=" + email+"&degree="+deg+"&study="+fieldstudy+"&clg_city="+clg_city+"&clgstartMonth="+clgstartMonth+"&clgendYear="+eYear+"&clgstartYear="+sYear+"&clgendMonth="+clgemonth+"&edu_present="+presentLabel+"&form="+form+"&edu_id="+editId);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }


                httppost.setEntity(entity);

                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                // The body of a non-200 response is not read.
                if (statusCode == 200) {
                    //Server response
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString  = null;


                }

            } catch (ClientProtocolException e) {
                e.printStackTrace();
                responseString  = null;
            } catch (IOException e) {
                e.printStackTrace();
                responseString  = null;
            } finally {
                // Runs on success and after each caught failure, releasing the client's
                // connections before the result is returned.
                httpclient.getConnectionManager().shutdown();
            }

            return responseString ;
        }






        protected void showResult(String result) {

            // On null the dialog closes and a toast asks for a retry, while the form keeps its
            // contents. Any non-null body counts as success without being parsed, and goNextFlag
            // then chooses between reloading this screen ("1") and opening
            // Seeker_Input_Accomplishment ("0").
            super.onPostExecute(result);


            //Dismiss the progress dialog
            progressDialog.dismiss();
            if (result == null) {
                Toast.makeText(Seeker_Input_Education.this, "Could not save, please try again", Toast.LENGTH_SHORT).show();
            } else {
                if (goNextFlag.equals("1")) {
                    myHandler.removeCallbacks(myRunnable);
                    // A new instance of this activity runs onCreate again, so loadEducation
                    // fetches the list again and shows the saved entry.
                    Intent senddata=new Intent(Seeker_Input_Education.this,Seeker_Input_Education.class);
                    startActivity(senddata);
                    Seeker_Input_Education.this.finish();


                } else if (goNextFlag.equals("0")) {
                    myHandler.removeCallbacks(myRunnable);
                    Intent dta=new Intent(Seeker_Input_Education.this,Seeker_Input_Accomplishment.class);
                    dta.putExtra("key","edu");
                    startActivity(dta);
                    Seeker_Input_Education.this.finish();

                }


            }

        }


    }

    private void callCustomSearch(String q, final String term,String baseUrl,String urlSuffix){


        // Builds a GET to the custom search path where q carries the field kind and term carries
        // the typed text, encoded except for '+'. Each response replaces sug and adapter and
        // attaches the adapter to the field named by term; a term matching none of the four leaves
        // the adapter unattached.
        String d=getString(R.string.app_job_custom_search);

        // For term "degree" and typed text "b tech" the URL ends with q=degree&term=b+tech.
        String urlJsonArry = baseUrl + d+urlSuffix+"q="+term+"&term=" + Uri.encode(q, "+");


        JsonArrayRequest req = new JsonArrayRequest(urlJsonArry,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {



                        // Each element's "data" string becomes one suggestion, in array order. An
                        // element without "data" throws JSONException, which skips the adapter
                        // update for this response.
                        sug = new String[response.length()];
                        try {

                            for (int i = 0; i < response.length(); i++) {

                                job = response.getJSONObject(i);

                                sug[i] = job.getString("data");


                            }


                            // Each suggestion is rendered with the activity_cat_city row layout in
                            // its textViewrandom view.
                            adapter = new ArrayAdapter<>(Seeker_Input_Education.this, R.layout.activity_cat_city,
                                    R.id.textViewrandom, sug);

                            if(term.equals("colleges")) {
                                // With a threshold of 2, the dropdown appears from the second
                                // typed character.
                                clg.setThreshold(2);
                                clg.setAdapter(adapter);
                            }else if(term.equals("degree")) {
                                degree.setThreshold(2);
                                degree.setAdapter(adapter);
                            }else if(term.equals("study")) {
                                fieldofstudy.setThreshold(2);
                                fieldofstudy.setAdapter(adapter);
                            }else if(term.equals("clg_city")) {
                                city.setThreshold(2);
                                city.setAdapter(adapter);

                            }

                            // Signals the new list to the field that now holds this adapter.
                            adapter.notifyDataSetChanged();

                        } catch (Exception e) {

                            e.printStackTrace();

                        }


                    }
                }, new Response.ErrorListener() {
            // Failed searches are ignored, and the field keeps its previous suggestions.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Queued on the application's shared Volley queue under the same tag as the other requests
        // in this class.
        ApplicationSingleton.getInstance().addRequestWithTag(req,"tag_json_arry");



    }




    private void loadEducation(String baseUrl, String urlSuffix){

        // Fetches the candidate's entries with page=UserEdu. A non-empty array hides the form,
        // shows the box container and sets the labels to "Add more" and "Go to next". An empty
        // array shows the form with the "Save & ..." labels, so the first entry is saved by either
        // button. Network errors are ignored and leave the layout as inflated.
        String urlJsonArry = baseUrl + getString(R.string.app_candidate_profile)+urlSuffix+"email="+Uri.encode(email)+"&page=UserEdu";
        JsonArrayRequest req = new JsonArrayRequest(urlJsonArry,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try{

                            // Rows are appended to this container in response order.
                            LinearLayout layout = (LinearLayout) findViewById(R.id.box);
                            if(response.length()>0){


                                MainLayout.setVisibility(View.GONE);





                                layout.setVisibility(View.VISIBLE);
                                addme.setText("Add more");
                                conti.setText("Go to next");

                                for (int i = 0; i < response.length(); i++) {

                                    // job, view and the widget fields are overwritten on each
                                    // iteration, so the listeners below use the final locals
                                    // instead.
                                    job = response.getJSONObject(i);
                                    LayoutInflater inflater = LayoutInflater.from(Seeker_Input_Education.this);
                                    view = inflater.inflate(R.layout.user_data, null);

                                    degreedetail=(TextView)view.findViewById(R.id.degreedetail);
                                    universitydetail=(TextView)view.findViewById(R.id.universitydetail);
                                    yeardetail=(TextView)view.findViewById(R.id.yeardetail);
                                    edit=(Button)view.findViewById(R.id.edit);
                                    delete=(Button)view.findViewById(R.id.delete);


                                    // The first line reads "<degree> in <field>" and the second
                                    // "<college>, <city>", taken from edu_degree, edu_field,
                                    // edu_from and edu_city.
                                    degreedetail.setText(job.getString("edu_degree").concat(" in ").concat(job.getString("edu_field")));
                                    universitydetail.setText(job.getString("edu_from").concat(", ").concat(job.getString("edu_city")));
                                    // end_year "0" marks an ongoing entry. Both branches show
                                    // start month, start year and end_val, so the end text comes
                                    // from the server either way.
                                    if(job.getString("end_year").equals("0")){
                                        yeardetail.setText(job.getString("start_month").concat(" ").concat(job.getString("start_year").concat(" to ").concat(job.getString("end_val"))));
                                    }else {
                                        yeardetail.setText(job.getString("start_month").concat(" ").concat(job.getString("start_year").concat(" to ").concat(job.getString("end_val"))));
                                    }
                                    edu_id=job.getString("edu_id");


                                    // Each row's buttons get the entry's numeric id as their view
                                    // id. A non-numeric edu_id throws NumberFormatException, which
                                    // the outer catch absorbs, so this row and any later rows are
                                    // never added.
                                    edit.setId(Integer.parseInt(edu_id));

                                    delete.setId(Integer.parseInt(edu_id));
                                    layout.addView(view);




                                    // Copied into finals on each iteration, so each row's
                                    // listeners capture their own entry rather than the shared
                                    // fields.
                                    final String edu_id2=job.getString("edu_id");
                                    final String collegeName = job.getString("edu_from");
                                    final String degreeName = job.getString("edu_degree");
                                    final String studyField = job.getString("edu_field");
                                    final String collegeCity = job.getString("edu_city");
                                    // start_month and end_month are expected as month names and
                                    // years as text; all are turned into spinner positions, for
                                    // example start_year "2000" selects position 19.
                                    final int startMonthId = monthToIndex(job.getString("start_month"));
                                    final int startYearId=yearToIndex(job.getString("start_year"));
                                    final String endYear=job.getString("end_year");
                                    final int endMonthId = monthToIndex(job.getString("end_month"));
                                    final int endYearId=yearToIndex(endYear);
                                    edit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Switches the form to editing this entry: editingId
                                            // becomes its id, so the next save posts form=edit
                                            // with it. Each setText below fires that field's
                                            // watcher and sends a search request.
                                            saveMode = "edit";
                                            editingId=edu_id2;
                                            aBoolean=false;
                                            MainLayout.setVisibility(View.VISIBLE);
                                            clg.requestFocus();
                                            addme.setText("Save & Add more");
                                            conti.setText("Save & continue");
                                            clg.setText(collegeName);
                                            degree.setText(degreeName);
                                            fieldofstudy.setText(studyField);
                                            city.setText(collegeCity);


                                            // Spinner positions come from monthToIndex and
                                            // yearToIndex, so an unknown month or year selects
                                            // position 0.
                                            startMonthSpinner.setSelection(startMonthId);

                                            startYearSpinner.setSelection(startYearId);

                                            // setChecked does not invoke the checkbox's
                                            // OnClickListener, so the two layouts are switched
                                            // here by hand to match.
                                            if(endYear.equals("0")){
                                                presentCheckBox.setChecked(true);
                                                end_month_layout.setVisibility(View.GONE);
                                                present_layout.setVisibility(View.VISIBLE);
                                            }else{
                                                end_month_layout.setVisibility(View.VISIBLE);
                                                present_layout.setVisibility(View.GONE);
                                                presentCheckBox.setChecked(false);
                                                endMonthSpinner.setSelection(endMonthId);

                                                endYearSpinner.setSelection(endYearId);

                                                Log.i("tagstat", String.valueOf(endYearId));



                                            }
                                        }
                                    });
                                    delete.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The toast appears before the request is sent,
                                            // whatever its outcome.
                                            Toast.makeText(Seeker_Input_Education.this, "deleted", Toast.LENGTH_SHORT).show();
                                            deleteEducation(edu_id2,baseUrl,urlSuffix);
                                        }
                                    });


                                }
                            }else{
                                layout.setVisibility(View.GONE);
                                MainLayout.setVisibility(View.VISIBLE);
                                addme.setText("Save & Add more");
                                conti.setText("Save & continue");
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
        ApplicationSingleton.getInstance().addRequestWithTag(req,"tag_json_arry");

    }
    private void deleteEducation(String id,String baseUrl,String urlSuffix){
        // Sends a GET with page=delete, the entry id and the email. Only a non-empty JSON array
        // response triggers a reload of this screen; an empty array, a parse failure or a network
        // error leaves the row on screen.
        String DU=baseUrl+getString(R.string.app_candidate_profile)+urlSuffix+"page=delete&edu_id="+id+"&email="+Uri.encode(email);
        JsonArrayRequest deletes = new JsonArrayRequest(DU,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try{
                            if(response.length()>0){

                                // Waits 1000 ms on a new thread, then starts a fresh instance of
                                // this activity, whose loadEducation redraws the list. The start
                                // sits in finally, so it also runs if the sleep is interrupted,
                                // despite the return in the catch.
                                new Thread() {
                                    public void run() {
                                        try {
                                            sleep(1000);
                                        } catch (InterruptedException e) {
                                            return;
                                        } finally {
                                            Intent senddata=new Intent(Seeker_Input_Education.this,Seeker_Input_Education.class);
                                            startActivity(senddata);
                                            Seeker_Input_Education.this.finish();
                                        }
                                    }
                                }.start();

                            }

                        }catch (Exception e) {

                            e.printStackTrace();

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        ApplicationSingleton.getInstance().addRequestWithTag(deletes,"tag_json_arry");
    }

    // Maps a year to its spinner position (2018 first); 0 if not listed.
    public static int yearToIndex(String year) {
        // Positions follow 2019 minus the year for 1956 to 2018, so "2000" gives 19 and "1956"
        // gives 63. Other years, such as the "0" end_year of an ongoing entry, give 0; a null year
        // throws NullPointerException.
        int y = 0;
        switch (year) {
            case "2018":
                y = 1;
                break;
            case "2017":
                y = 2;
                break;
            case "2016":
                y = 3;
                break;
            case "2015":
                y = 4;
                break;

            case "2014":
                y = 5;
                break;
            case "2013":
                y = 6;
                break;
            case "2012":
                y = 7;
                break;
            case "2011":
                y = 8;
                break;
            case "2010":
                y = 9;
                break;
            case "2009":
                y = 10;
                break;
            case "2008":
                y = 11;
                break;
            case "2007":
                y = 12;
                break;
            case "2006":
                y = 13;
                break;
            case "2005":
                y = 14;
                break;
            case "2004":
                y = 15;
                break;
            case "2003":
                y = 16;
                break;
            case "2002":
                y = 17;
                break;
            case "2001":
                y = 18;
                break;
            case "2000":
                y = 19;
                break;
            case "1999":
                y = 20;
                break;
            case "1998":
                y = 21;
                break;
            case "1997":
                y = 22;
                break;
            case "1996":
                y = 23;
                break;
            case "1995":
                y = 24;
                break;
            case "1994":
                y = 25;
                break;
            case "1993":
                y = 26;
                break;
            case "1992":
                y = 27;
                break;
            case "1991":
                y = 28;
                break;
            case "1990":
                y = 29;
                break;
            case "1989":
                y = 30;
                break;
            case "1988":
                y = 31;
                break;
            case "1987":
                y = 32;
                break;
            case "1986":
                y = 33;
                break;
            case "1985":
                y = 34;
                break;
            case "1984":
                y = 35;
                break;
            case "1983":
                y = 36;
                break;
            case "1982":
                y = 37;
                break;
            case "1981":
                y = 38;
                break;
            case "1980":
                y = 39;
                break;
            case "1979":
                y = 40;
                break;
            case "1978":
                y = 41;
                break;
            case "1977":
                y = 42;
                break;
            case "1976":
                y = 43;
                break;
            case "1975":
                y = 44;
                break;
            case "1974":
                y = 45;
                break;
            case "1973":
                y = 46;
                break;
            case "1972":
                y = 47;
                break;
            case "1971":
                y = 48;
                break;
            case "1970":
                y = 49;
                break;
            case "1969":
                y = 50;
                break;
            case "1968":
                y = 51;
                break;
            case "1967":
                y = 52;
                break;
            case "1966":
                y = 53;
                break;
            case "1965":
                y = 54;
                break;
            case "1964":
                y = 55;
                break;
            case "1963":
                y = 56;
                break;
            case "1962":
                y = 57;
                break;
            case "1961":
                y = 58;
                break;
            case "1960":
                y = 59;
                break;
            case "1959":
                y = 60;
                break;
            case "1958":
                y = 61;
                break;
            case "1957":
                y = 62;
                break;
            case "1956":
                y = 63;
                break;
            // 0 is also the spinner's first position, so an unlisted year selects that position
            // when an entry is edited.
            default:
                y = 0;

        }


        return y;
    }




}
