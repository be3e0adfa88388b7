/*
 * Shows one job ad to the employer who posted it and lets them share, push to top, edit or delete
 * it. onCreate binds the views, builds URL parts from UrlProvider and the saved email, then sends
 * two Volley GET requests. Their callbacks fill the job section and the company section, hiding
 * rows whose values are empty. Sharing draws the window into a JPEG in the folder set by
 * ensureImageDirectory and offers it through a chooser. Push, edit and delete first read a login
 * flag from the employer session preferences; push and delete then post a multipart form from an
 * AsyncTask and act on the "message" field of the JSON reply.
 */
package com.sytenex.jobs.employer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.sytenex.jobs.ApplicationSingleton;
import com.sytenex.jobs.AutoSearch.JobPostingEdit;
import com.sytenex.jobs.EmailPrefs;
import com.sytenex.jobs.ProgressMultipartEntity;
import com.sytenex.jobs.R;
import com.sytenex.jobs.UrlProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewEmpDetail extends Activity {
    TextView jobTitleView;
    TextView salaryView;
    TextView jobTypeView;
    TextView workingDaysView;
    TextView designationView;
    TextView employmentView;
    TextView hiringProcessView;
    TextView vacancyView;
    TextView minExpView;
    TextView jobQualificationView;
    TextView genderView;
    TextView mandatorySkillsView;
    TextView jobLanguageView;
    TextView certificationView;
    TextView licenceView;
    TextView jobLocView;

    TextView companyNameView;
    TextView companyAddressView;
    TextView companyDesignationView;
    TextView companyWebsiteView;
    TextView companySizeView;
    TextView companyDescriptionView;

    TextView jobTimingView;

    /**
     * Holds the JSON object being read by whichever response callback ran last. Both the
     * job-detail and the company-profile callbacks assign to it, so its contents depend on which
     * reply arrived most recently.
     */
    JSONObject jobData;

    Button pushToTopButton;
    Button editButton;
    Button deleteButton;

    /**
     * Endpoint part from UrlProvider, placed between the resource path and the query parameters in
     * the GET URLs. The POST tasks remove its '?' characters before appending it.
     */
    String urlQueryPrefix;
    String baseUrl;
    String email;
    String adId;
    /**
     * Static, set only by ensureImageDirectory; shareScreenshot reads it, so that method must run
     * before the path is built.
     */
    static File imageDir;

    /**
     * Not kept between clicks as a cached state; each button handler reloads it from
     * SharedPreferences so a login made meanwhile takes effect.
     */
    Boolean isLoggedIn;

    WebView userJobDescView, aboutJobView;
    LinearLayout  jobTimingLayout, designationLayout, employmentLayout,
            hiringProcessLayout, vacancyLayout, mandatorySkillsLayout,
            jobLanguageLayout,certificationLayout, licenceLayout,
            profileDescLayout, companyProfileImageLayout,
            displayNameLayout,
            mobileLayout, jobLocAddLayout, similarAdsLayout,mostViewedAdsLayout,viewMoreLayout,mostViewedJobsLayout;
            LinearLayout applyLayout,responseJobsLayout,backLayout,ratingLayout;
            LinearLayout jobTypeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.new_detail);

        // If the intent has no "id" extra, adId is null and string concatenation writes it into
        // the URLs as the text null.
        adId = getIntent().getStringExtra("id");
        UrlProvider urlProvider = new UrlProvider();
        baseUrl = urlProvider.getBaseUrl();
        urlQueryPrefix = urlProvider.getEndpointUrl();
        // The saved email identifies the viewer in the job-detail request and is URL-encoded
        // there.
        email = EmailPrefs.getSavedEmail(this.getApplicationContext());

        // All views are looked up before the requests start, because the response callbacks write
        // to these fields.
        jobTimingLayout = (LinearLayout) findViewById(R.id.JobTimingDiv);
        jobTimingView = (TextView) findViewById(R.id.jobTiming);

        //Company Profile details
        companyNameView = (TextView) findViewById(R.id.company_name);
        companyAddressView = (TextView) findViewById(R.id.company_address);
        companyDesignationView = (TextView) findViewById(R.id.company_designation);
        companyWebsiteView = (TextView) findViewById(R.id.company_website);
        companySizeView = (TextView) findViewById(R.id.company_size);
        companyDescriptionView = (TextView) findViewById(R.id.company_description);

        pushToTopButton = (Button) findViewById(R.id.emp_ptt);
        editButton = (Button) findViewById(R.id.emp_edit);
        deleteButton = (Button) findViewById(R.id.emp_delete);

        //User Job description
        jobTitleView = (TextView) findViewById(R.id.job_title);
        salaryView = (TextView) findViewById(R.id.salary);
        jobLocView = (TextView) findViewById(R.id.jobloc);
        jobTypeView = (TextView) findViewById(R.id.JobType);
        jobTypeLayout = (LinearLayout) findViewById(R.id.JobtypeDiv);
        workingDaysView = (TextView) findViewById(R.id.workingDays);
        designationView = (TextView) findViewById(R.id.Designation);
        employmentView = (TextView) findViewById(R.id.employement);
        hiringProcessView = (TextView) findViewById(R.id.HiringProcess);
        vacancyView = (TextView) findViewById(R.id.vacancy);
        minExpView = (TextView) findViewById(R.id.min_exp);
        jobQualificationView = (TextView) findViewById(R.id.JobQualification);
        genderView = (TextView) findViewById(R.id.MaleFemale);
        mandatorySkillsView = (TextView) findViewById(R.id.manadatorySkills);
        jobLanguageView = (TextView) findViewById(R.id.jobLang);
        certificationView = (TextView) findViewById(R.id.certfi);
        licenceView = (TextView) findViewById(R.id.Licence);

        responseJobsLayout = (LinearLayout) findViewById(R.id.ResponseJobsDiv);
        mostViewedJobsLayout  = (LinearLayout) findViewById(R.id.MostViewedJobsDiv);
        backLayout  = (LinearLayout) findViewById(R.id.edit_back);
        mostViewedAdsLayout  = (LinearLayout) findViewById(R.id.MostViewedAdsDiv);
        designationLayout = (LinearLayout) findViewById(R.id.DesignationDiv);
        employmentLayout = (LinearLayout) findViewById(R.id.employementDiv);
        hiringProcessLayout = (LinearLayout) findViewById(R.id.HiringProcessDiv);
        vacancyLayout = (LinearLayout) findViewById(R.id.vacancyDiv);
        mandatorySkillsLayout = (LinearLayout) findViewById(R.id.manadatoryDiv);
        jobLanguageLayout = (LinearLayout) findViewById(R.id.jobLangDiv);
        certificationLayout = (LinearLayout) findViewById(R.id.certfiDiv);
        licenceLayout = (LinearLayout) findViewById(R.id.LicenceDiv);
        profileDescLayout = (LinearLayout) findViewById(R.id.pro_desc_div);
        companyProfileImageLayout = (LinearLayout) findViewById(R.id.comp_pro_img_div);
        displayNameLayout = (LinearLayout) findViewById(R.id.DisplayUNameDiv);
        viewMoreLayout = (LinearLayout) findViewById(R.id.ViewMore);
        mobileLayout = (LinearLayout) findViewById(R.id.MobDiv);
        jobLocAddLayout = (LinearLayout) findViewById(R.id.JobLocAddDiv);
        similarAdsLayout = (LinearLayout) findViewById(R.id.similarAdsDiv);
        ratingLayout = (LinearLayout) findViewById(R.id.ratingDiv);
        applyLayout = (LinearLayout) findViewById(R.id.ApplyOnAd);
        userJobDescView = (WebView) findViewById(R.id.userJobDesc);
        aboutJobView = (WebView) findViewById(R.id.AboutJob);

        // The back row only closes this screen; no result is returned to the caller.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Called only after baseUrl, urlQueryPrefix, email, adId and the views are set, since it
        // reads all of them. The request is asynchronous, so the views fill in later.
        loadJobDetails();
        LinearLayout shareButton = (LinearLayout) findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareScreenshot();
            }
        });
        // Runs alongside the detail request; the two replies can arrive in either order, and each
        // overwrites jobData.
        loadCompanyProfile();

        pushToTopButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Defaults to false when the flag was never stored, so a first-time user is sent
                // to the login screen.
                SharedPreferences settings = getSharedPreferences("empSessionTable", Context.MODE_PRIVATE);
                isLoggedIn = settings.getBoolean("empIsLoggedIn", false);
                if (isLoggedIn) {
                    // baseUrl and urlQueryPrefix arrive in doInBackground as params[0] and
                    // params[1]; the order must match postPushRequest's parameters.
                    new PushAdTask().execute(baseUrl, urlQueryPrefix);
                } else {
                    Intent intent = new Intent(NewEmpDetail.this, Employer_Login.class);
                    intent.putExtra("secret_id", "1");
                    startActivity(intent);
                }
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences settings = getSharedPreferences("empSessionTable", Context.MODE_PRIVATE);
                isLoggedIn = settings.getBoolean("empIsLoggedIn", false);
                if (isLoggedIn) {
                    Intent intent = new Intent(NewEmpDetail.this, JobPostingEdit.class);
                    intent.putExtra("ad_id", adId);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so leaving the edit
                    // screen does not return to this copy of the ad.
                    finish();
                } else {
                    Intent intent = new Intent(NewEmpDetail.this, Employer_Login.class);
                    intent.putExtra("secret_id", "1");
                    startActivity(intent);
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences settings = getSharedPreferences("empSessionTable", Context.MODE_PRIVATE);
                isLoggedIn = settings.getBoolean("empIsLoggedIn", false);
                if (isLoggedIn) {
                    // Deletion goes through a confirmation dialog; nothing is sent until the user
                    // presses Ok.
                    showDeleteConfirmation(baseUrl, urlQueryPrefix);
                } else {
                    Intent intent = new Intent(NewEmpDetail.this, Employer_Login.class);
                    intent.putExtra("secret_id", "1");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Fetches the ad's details as a JSON array and copies each field into its view. A field
     * holding the text "null" either leaves the view's layout default or hides its whole row,
     * depending on the field.
     */
    public void loadJobDetails() {
            String tag_json_arry = "tag_json_arry";
            String url = baseUrl + this.getString(R.string.jobs_detail_v23) + urlQueryPrefix.concat("emailid=" + Uri.encode(email)).concat("&id=" + adId);
        Log.i("tagurll",url);
            JsonArrayRequest req = new JsonArrayRequest(url,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            // Every element is applied in turn to the same views, so with several
                            // elements the last one's values remain visible.
                            for (int i = 0; i < response.length(); i++) {
                                // A JSONException, such as a missing key, stops this element at
                                // that field; views set before it keep their new values and the
                                // loop moves on.
                                try {

                                    JSONObject jsonObjects = response.getJSONObject(i);

                                    jobData = jsonObjects;

                                    // Stored for the share subject and text before the "null"
                                    // check, so it can hold the literal text null.
                                    jobTitle = jobData.getString("job_title");

                                    // Android's org.json getString returns JSON null as the string
                                    // "null", which is why every field is compared with that text
                                    // rather than with null.
                                    if (!jobData.getString("job_title").equals("null"))
                                    {
                                        jobTitleView.setText(jobData.getString("job_title"));
                                    }

                                    // Designation, job type, employment, vacancy, skills,
                                    // language, licence and certification hide their row when
                                    // empty; the other fields keep the row with the layout's
                                    // default text.
                                    if (!jobData.getString("job_designation").equals("null")) {
                                        designationView.setText(jobData.getString("job_designation"));
                                    }else designationLayout.setVisibility(View.GONE);

                                    if(!jobData.getString("salary_val").equals("null")){
                                        salaryView.setText(jobData.getString("salary_val"));
                                    }

                                    // The preferred location wins; job_loc is shown only when
                                    // prefLoc is "null", and when both are, the view keeps its
                                    // default.
                                    if (!jobData.getString("prefLoc").equals("null")) {
                                        jobLocView.setText(jobData.getString("prefLoc"));
                                    } else if (!jobData.getString("job_loc").equals("null")) {
                                        jobLocView.setText(jobData.getString("job_loc"));
                                    }

                                    if (!jobData.getString("Jtype").equals("null")) {
                                        jobTypeView.setText(jobData.getString("Jtype"));
                                    }else jobTypeLayout.setVisibility(View.GONE);

                                    if (!jobData.getString("workingDays").equals("null")) {
                                        workingDaysView.setText(jobData.getString("workingDays"));
                                    }

                                    // Timing is hidden only when both the start time and the hours
                                    // value are "null". Otherwise the time is formatted when it
                                    // starts with a digit, and the hours value is appended when
                                    // present.
                                    if (jobData.getString("job_timing").equals("null")
                                            && jobData.getString("job_hours_val").equals("null")) {
                                        jobTimingLayout.setVisibility(View.GONE);
                                    } else if (!jobData.getString("job_timing").equals("null")) {
                                        // The first two characters are read as the hour. For
                                        // example, 14:30 gives 14 > 12, so wd = 2 and the text
                                        // becomes 2:30 PM, followed by the hours value if there is
                                        // one.
                                        if (startsWithDigit(jobData.getString("job_timing"))) {
                                            // convert 24-hour times after noon to 12-hour PM form
                                            if (Integer.parseInt(jobData.getString("job_timing").substring(0, 2)) > 12) {
                                                int wd = Integer.parseInt(jobData.getString("job_timing").substring(0, 2)) - 12;
                                                if (jobData.getString("job_hours_val").equals("null")) {
                                                    jobTimingView.setText(String.valueOf(wd) + jobData.getString("job_timing").substring(2, jobData.getString("job_timing").length()) + " PM");
                                                } else {
                                                    jobTimingView.setText(String.valueOf(wd) + jobData.getString("job_timing").substring(2, jobData.getString("job_timing").length()) + " PM " + jobData.getString("job_hours_val"));
                                                }
                                            } else if (jobData.getString("job_timing").equals("12:00")) {
                                                if (!jobData.getString("job_hours_val").equals("null")) {
                                                    jobTimingView.setText(jobData.getString("job_timing") + " noon " + jobData.getString("job_hours_val"));
                                                } else {
                                                    jobTimingView.setText(jobData.getString("job_timing") + " noon");
                                                }
                                            } else if (Integer.parseInt(jobData.getString("job_timing").substring(0, 2)) == 12) {
                                                if (!jobData.getString("job_hours_val").equals("null")) {
                                                    jobTimingView.setText(jobData.getString("job_timing") + " PM " + jobData.getString("job_hours_val"));
                                                } else {
                                                    jobTimingView.setText(jobData.getString("job_timing") + " PM");
                                                }
                                            } else {
                                                if (!jobData.getString("job_hours_val").equals("null")) {
                                                    jobTimingView.setText(jobData.getString("job_timing") + " AM " + jobData.getString("job_hours_val"));
                                                } else {
                                                    jobTimingView.setText(jobData.getString("job_timing") + " AM");
                                                }
                                            }
                                        } else {
                                            if (!jobData.getString("job_hours_val").equals("null")) {
                                                jobTimingView.setText(jobData.getString("job_timing") + " " + jobData.getString("job_hours_val"));
                                            } else {
                                                jobTimingView.setText(jobData.getString("job_timing"));
                                            }
                                        }
                                    } else {
                                        jobTimingView.setText(jobData.getString("job_hours_val"));
                                    }

                                    if (!jobData.getString("emp_type").equals("null")) {
                                        employmentView.setText(jobData.getString("emp_type"));
                                    } else employmentLayout.setVisibility(View.GONE);

                                    if (!jobData.getString("hpvals").equals("null")) {
                                        hiringProcessView.setText(jobData.getString("hpvals"));
                                    }

                                    if (!jobData.getString("job_count").equals("null")) {
                                        vacancyView.setText(jobData.getString("job_count"));
                                    } else vacancyLayout.setVisibility(View.GONE);

                                    if (!jobData.getString("min_exp").equals("null")) {
                                        minExpView.setText(jobData.getString("min_exp"));
                                    }

                                    if (!jobData.getString("job_qualification").equals("null")) {
                                        jobQualificationView.setText(jobData.getString("job_qualification"));
                                    }

                                    if (!jobData.getString("MaleFemale").equals("null")) {
                                        genderView.setText(jobData.getString("MaleFemale"));
                                    }

                                    if (!jobData.getString("manadatory_skills").equals("null")) {
                                        mandatorySkillsView.setText(jobData.getString("manadatory_skills"));
                                    } else mandatorySkillsLayout.setVisibility(View.GONE);

                                    if (!jobData.getString("job_language").equals("null")) {
                                        jobLanguageView.setText(jobData.getString("job_language"));
                                    } else jobLanguageLayout.setVisibility(View.GONE);

                                    if (!jobData.getString("job_licence").equals("null")) {
                                        licenceView.setText(jobData.getString("job_licence"));
                                    } else licenceLayout.setVisibility(View.GONE);

                                    if (!jobData.getString("job_certi").equals("null")) {
                                        certificationView.setText(jobData.getString("job_certi"));
                                    } else certificationLayout.setVisibility(View.GONE);

                                    // Both descriptions are placed inside an HTML paragraph and
                                    // rendered by the WebView, so markup in the text is
                                    // interpreted. A null base URL means relative links in it have
                                    // no base to resolve against.
                                    userJobDescView.loadDataWithBaseURL(null, "<html><body><font color='#666'><p align=\"justify\">" + jobData.getString("user_job_desc") + "</p> </body></html>", "text/html", "utf-8", null);
                                    String aboutJob = "<html><body><font color='#666'><p align=\"justify\">" + jobData.getString("AboutJob") + "</p> </body></html>";
                                    aboutJobView.loadDataWithBaseURL(null, aboutJob, "text/html", "utf-8", null);

                        }catch (JSONException e) {
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                // Network or parse errors are ignored; the screen keeps its layout defaults.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            // The request is queued through the application-wide singleton under a tag that other
            // requests in this class also use.
            ApplicationSingleton.getInstance().addRequestWithTag(req, tag_json_arry);
        }

    /**
     * Fetches the company profile for this ad, with edit=edit in the query, and fills the company
     * section. Any field that is "null" or empty hides its row, which is looked up only when
     * needed.
     */
    public void loadCompanyProfile() {
        String tag_json_arry = "tag_json_arry";
        String url = baseUrl + this.getString(R.string.ci_jobs_company_profile) + urlQueryPrefix.concat("ad_id=" + adId).concat("&edit=edit");
        JsonArrayRequest req = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObjects = response.getJSONObject(i);
                                jobData = jsonObjects;
                                // Unlike the job fields, an empty string also counts as missing
                                // here.
                                if (!jobData.getString("co_name").equals("null") && !jobData.getString("co_name").isEmpty()) {
                                    companyNameView.setText(jobData.getString("co_name"));
                                }else {
                                    LinearLayout companyNameLayout = (LinearLayout) findViewById(R.id.Linear_Name);
                                    companyNameLayout.setVisibility(View.GONE);
                                }

                                if (!jobData.getString("co_add").equals("null") && !jobData.getString("co_add").isEmpty()) {
                                    companyAddressView.setText(jobData.getString("co_add"));
                                }else {
                                    LinearLayout companyAddressLayout = (LinearLayout) findViewById(R.id.Linear_Address);
                                    companyAddressLayout.setVisibility(View.GONE);
                                }

                                // A size of "0" is treated like a missing value, so that row is
                                // hidden too.
                                if (jobData.getString("co_size").equals("null")
                                        || jobData.getString("co_size").isEmpty()
                                        || jobData.getString("co_size").equals("0")) {
                                    LinearLayout comapnySizeLayout = (LinearLayout) findViewById(R.id.Linear_Size);
                                    comapnySizeLayout.setVisibility(View.GONE);
                                }else {
                                    companySizeView.setText(jobData.getString("co_size"));
                                }

                                if (jobData.getString("co_website").equals("null")
                                        || jobData.getString("co_website").isEmpty()) {
                                    LinearLayout companyWebsiteLayout = (LinearLayout) findViewById(R.id.Linear_Website);
                                    companyWebsiteLayout.setVisibility(View.GONE);
                                }else {
                                    companyWebsiteView.setText(jobData.getString("co_website"));
                                }

                                if (!jobData.getString("co_designation").equals("null") && !jobData.getString("co_designation").isEmpty()) {
                                    companyDesignationView.setText(jobData.getString("co_designation"));
                                }else {
                                    LinearLayout companyDesignationLayout = (LinearLayout) findViewById(R.id.Linear_Designation);
                                    companyDesignationLayout.setVisibility(View.GONE);
                                }

                                if (!jobData.getString("co_desc").equals("null") && !jobData.getString("co_desc").isEmpty()) {
                                    companyDescriptionView.setText(jobData.getString("co_desc"));
                                }else {
                                    LinearLayout companyDescriptionLayout = (LinearLayout) findViewById(R.id.Linear_Description);
                                    companyDescriptionLayout.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        ApplicationSingleton.getInstance().addRequestWithTag(req, tag_json_arry);
    }

    /**
     * Set by the job-detail callback; until that reply arrives it stays null, and the share text
     * then contains the word null.
     */
    String jobTitle = null;

    /**
     * Renders the activity's root view into a bitmap, saves it as a JPEG and opens a share chooser
     * with the job title, a text link built from urlQueryPrefix and adId, and the image when it
     * was saved.
     */
    private void shareScreenshot() {
        String name = "Image";
        // Sets imageDir, which the next lines need. Its boolean result is not checked; a folder
        // that could not be created shows up as the FileNotFoundException below, which drops the
        // attachment.
        ensureImageDirectory();
        String dateString = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale
                .getDefault()).format(new Date());
        // Names follow Image_ plus a yyyyMMdd_HHmmss timestamp plus .jpg, so two shares within the
        // same second write to the same file.
        String imageFilePath = imageDir.getPath() + File.separator + name
                + "_" + dateString + ".jpg";
        File imageFile = new File(imageFilePath);
        // create bitmap screen capture
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        View v1 = getWindow().getDecorView().getRootView();
        // Measuring with EXACTLY at the display size and then laying out forces the root view to
        // the full screen size before it is drawn, so the bitmap has those dimensions.
        v1.measure(View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels,
                View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels,
                        View.MeasureSpec.EXACTLY));
        v1.layout(0, 0, v1.getMeasuredWidth(), v1.getMeasuredHeight());
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1920 screen needs 1080 × 1920 × 4 =
        // 8,294,400 bytes of memory.
        Bitmap bitmap = Bitmap.createBitmap(v1.getMeasuredWidth(),
                v1.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v1.draw(canvas);
        // write the image to disk
        try {
            OutputStream fout = new FileOutputStream(imageFile);
            // JPEG quality 90 on the 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
            fout.flush();
            fout.close();
        } catch (FileNotFoundException e1) {
            // A null path is the signal, checked below, to share without an image.
            imageFilePath = null;
        } catch (IOException e2) {
            imageFilePath = null;
        }

        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, jobTitle);
        if (imageFilePath != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imageFilePath)));
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi, check what I just found - " + jobTitle + "  https://www.jobsportal.example/detail"+urlQueryPrefix+"id="+adId);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Points imageDir at the ".CIImages" folder under the public Pictures directory and creates it
     * if absent. Returns true when the folder already existed or mkdirs succeeded, and false
     * otherwise.
     */
    public static boolean ensureImageDirectory() {
        boolean ret = false;
        imageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                ".CIImages");
        if (!imageDir.exists()) {
            ret = imageDir.mkdirs();
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Tests only the first character. The string must not be empty, because charAt(0) throws
     * StringIndexOutOfBoundsException on "".
     */
    public static boolean startsWithDigit(String str)
    {
        char ch1 = str.charAt(0);
        return Character.isDigit(ch1);
    }

    /**
     * Sends the push-to-top request off the main thread. On an "ad push to top" reply it opens the
     * employer profile screen and closes this one; any other outcome shows "changes not applied".
     */
    private class PushAdTask extends AsyncTask<String, Long, String> {
        @Override
        protected String doInBackground(String... params) {
            return this.postPushRequest(params[0], params[1]);
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // postPushRequest never returns null, so this is always entered. Non-JSON results such
            // as the status-code text or an exception string fail to parse and reach the catch
            // below.
            if (result != null) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Success needs this exact message text; any other message counts as a
                    // failure.
                    if (json.getString("message").equals("ad push to top")) {
                        Intent intent = new Intent(NewEmpDetail.this, Employer_Candidate_Profile.class);
                        // The position extra is passed as the string "1", as received by
                        // Employer_Candidate_Profile.
                        intent.putExtra("position", "1");
                        startActivity(intent);
                        finish();
                        Toast toast = Toast.makeText(NewEmpDetail.this, "Ad pushed to top", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                    } else {
                        Toast toast = Toast.makeText(NewEmpDetail.this, "changes not applied", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                    }
                } catch (JSONException e) {
                    Toast toast = Toast.makeText(NewEmpDetail.this, "changes not applied", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                }
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the background thread because httpClient.execute blocks. It returns the body on
         * status 200, a text describing the status otherwise, or the exception text on a protocol
         * or I/O failure.
         */
        private String postPushRequest(String baseUrl, String urlQueryPrefixParam) {
            String resp = "";
            HttpClient httpClient = new DefaultHttpClient();
            // Every '?' in the prefix is removed before it is appended to the path, unlike the GET
            // URLs, which keep the prefix unchanged.
            HttpPost postRequest = new HttpPost(baseUrl + getString(R.string.user_detail) + urlQueryPrefixParam.replace("?", ""));

            try {
                ProgressMultipartEntity multipartEntity = new ProgressMultipartEntity(
                        new ProgressMultipartEntity.ProgressListener() {
                            @Override
                            public void onProgress(long num) {
                            }
                        }
                );
                // The server tells a push from a delete by these form fields, since both tasks
                // post to the same user_detail URL.
                multipartEntity.addPart("push", new StringBody("push"));
                multipartEntity.addPart("ad_id", new StringBody(adId));

                postRequest.setEntity(multipartEntity);

                HttpResponse response = httpClient.execute(postRequest);
                HttpEntity resEntity = response.getEntity();

                // Only 200 counts as success; redirects and other 2xx codes produce the error
                // text.
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    resp = EntityUtils.toString(resEntity);
                } else {
                    resp = "Error occurred! Http Status Code: " + statusCode;
                }
            } catch (ClientProtocolException e) {
                resp = e.toString();
            } catch (IOException e) {
                resp = e.toString();
            } finally {
                // Each call makes its own client, and the finally block shuts down its connection
                // manager whether the request succeeded or threw.
                httpClient.getConnectionManager().shutdown();
            }
            return resp;
        }
    }

    /**
     * Sends the delete request in the background. It mirrors PushAdTask, but expects the message
     * "ad deleted" and shows its toast before moving to the employer profile screen.
     */
    private class DeleteAdTask extends AsyncTask<String, Long, String> {
        @Override
        protected String doInBackground(String... params) {
            return this.postDeleteRequest(params[0], params[1]);
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // As with the push task, the result is never null, and non-JSON text ends in the "Ad
            // not deleted" toast through the catch.
            if (result != null) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getString("message").equals("ad deleted")) {
                        Toast toast = Toast.makeText(NewEmpDetail.this, "Ad deleted", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                        Intent intent = new Intent(NewEmpDetail.this, Employer_Candidate_Profile.class);
                        intent.putExtra("position", "1");
                        startActivity(intent);
                        finish();
                    } else {
                        Toast toast = Toast.makeText(NewEmpDetail.this, "Ad not deleted", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                    }
                } catch (JSONException e) {
                    Toast toast = Toast.makeText(NewEmpDetail.this, "Ad not deleted", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                }
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        /**
         * Same URL and client handling as postPushRequest; only the ad_del form field differs, and
         * it marks the request as a deletion.
         */
        private String postDeleteRequest(String baseUrl, String urlQueryPrefixParam) {
            String resp = "";
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost postRequest = new HttpPost(baseUrl + getString(R.string.user_detail) + urlQueryPrefixParam.replace("?", ""));
            try {
                ProgressMultipartEntity multipartEntity = new ProgressMultipartEntity(
                        new ProgressMultipartEntity.ProgressListener() {
                            @Override
                            public void onProgress(long num) {
                            }
                        }
                );
                multipartEntity.addPart("ad_del", new StringBody("ad_del"));
                multipartEntity.addPart("ad_id", new StringBody(adId));

                postRequest.setEntity(multipartEntity);

                HttpResponse response = httpClient.execute(postRequest);
                HttpEntity resEntity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    resp = EntityUtils.toString(resEntity);
                } else {
                    resp = "Error occurred! Http Status Code: " + statusCode;
                }
            } catch (ClientProtocolException e) {
                resp = e.toString();
            } catch (IOException e) {
                resp = e.toString();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            return resp;
        }
    }

    /**
     * Asks the user to confirm before deleting. url and query are final so the Ok listener can
     * pass them to DeleteAdTask.
     */
    protected void showDeleteConfirmation(final String url, final String query) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Do you want to permanently delete this ad?");
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Each press of Ok starts a new DeleteAdTask; AsyncTask instances can run
                        // only once, so one is created per press.
                        new DeleteAdTask().execute(url, query);
                    }});
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog; no request is sent.
                dialog.dismiss();
            }
        });

        builder.show();
    }
}
