/*
 * Runs the seeker's basic-profile screen: onCreate binds views, loads the saved profile and the
 * job-location list with Volley, and wires the photo, date, job-type and submit controls. A chosen
 * or captured photo ends up as a file whose path is kept in photoPath for upload. On submit,
 * submitProfile validates the basic fields and may first validate and post the visible education
 * or experience entry, guided by the "MyPref" flags check_edu and check_exp. The upload AsyncTasks
 * read the activity's fields, so those fields must be set before each task runs; ProfileUploadTask
 * moves to the next page on success.
 */
package com.sytenex.jobs.seeker.create_profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sytenex.jobs.ApplicationSingleton;
import com.sytenex.jobs.EmailPrefs;
import com.sytenex.jobs.Home_Page;
import com.sytenex.jobs.NetworkUtils;
import com.sytenex.jobs.ProgressMultipartEntity;
import com.sytenex.jobs.R;
import com.sytenex.jobs.SessionManager;
import com.sytenex.jobs.UrlProvider;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.pkmmte.view.CircularImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One activity holds the whole basic profile form; as the location view's token listener it is
 * told when a location token is added or removed.
 */
public class Seeker_Basic_Profile extends Activity implements TokenCompleteTextView.TokenListener<LocationToken> {

    //Edit Text Fields
    EditText nameEdit,dateEdit,addressEdit,linkEditText,socialLinkEditText;
    EditText websiteInput;
    Button saveLinkButton,cancelLinkButton;
    AutoCompleteTextView collegeInput,degreeInput,studyInput,cityInput;
    AutoCompleteTextView companyInput,jobTitleInput;
    CheckBox presentCheckBox;

    //Spinners
    Spinner startMonthSpinner, startYearSpinner,endMonthSpinner, endYearSpinner;

    //Contact View
    ContactsCompletionView locationView;
    /**
     * Location tokens: filled from the location list for the suggestion adapter, and replaced by
     * loadProfile with the saved preferred locations.
     */
    LocationToken[] locations;
    ArrayAdapter<LocationToken> locationAdapter;

    //Layouts
    LinearLayout photoLayout, nameLayout,experienceLayout,educationLayout;
    LinearLayout endMonthLayout, presentLayout,mainLayout,linksLayout;
    LinearLayout submitButton;

    //Text Views
    TextView headerText,mobileError;
    TextView presentTextView,userTypeLabel;
    TextView partTimeLabel,fullTimeLabel,volunteerLabel;
    TextView contractLabel,internshipLabel,temporaryLabel;
    TextView jobTypeText;
    /**
     * Text sent as exp_present or edu_present: blank when the present box is unchecked, otherwise
     * the present label's text, with "Present Study" shortened to "Present".
     */
    String presentText;

    //Strings
    public String name,dob,address,type,gender,
            college,degree,study,city,startMonth, endMonth,startYear,endYear,userImagePath,selectedLocation,
            photoPath,baseUrl,urlSuffix,linkedinUrl,company,jobTitle,website,
            proSummary,itemName;
    String imageFileName,locationText,email,gcmRegId;
    /**
     * Comma-joined preferred locations sent as p_loc; submitProfile rebuilds it from the tokens
     * before every upload, using an "a_" start as a marker that it then strips.
     */
    String preferredLocations = "a_";
    String[] locationNames;
    /**
     * Value of the "BackSecret" extra from the starting intent; stays null when the intent has no
     * extras, in which case handleBack just finishes.
     */
    String backSecret = null;

    //Int
    public int endMonthIndex, startMonthIndex;

    //Radio Buttons
    public RadioGroup genderGroup, typeGroup;
    RadioButton selectedGenderButton, selectedTypeButton,maleButton,femaleButton,fresherButton,experiencedButton;

    //Date Picker
    DatePickerDialog datePickerDialog;
    /**
     * Date last chosen in the picker, seeded with today in onCreate; the month is stored
     * zero-based as the picker reports it.
     */
    private int selectedYear, selectedMonth, selectedDay;

    //Json Object
    JSONObject currentJson;

    //Views
    ImageView crossIcon, userPic;
    public ImageView volunteerIcon,internshipIcon,temporaryIcon,partTimeIcon,fullTimeIcon,contractIcon;
    CircularImageView profileImageView;

    //Bitmaps
    public Bitmap photoBitmap;

    //Uri
    public Uri captureUri;

    //Session MAnager
    SessionManager sessionHelper;

    //Handler and Runnable
    Handler handler;
    /**
     * Callbacks for this runnable are removed from handler on back, when leaving after a
     * successful upload, and in onDestroy.
     */
    Runnable pendingRunnable;

    //Shared Preferences
    SharedPreferences prefs;
    /**
     * Editor opened in onCreate; the flag writes further down open their own editors on "MyPref"
     * instead.
     */
    SharedPreferences.Editor prefsEditor;

    //tracker
    Tracker tracker;

    /**
     * Writes the picked date into dateEdit as day/month/year, with day and month padded to two
     * digits; the month is shifted by one because the picker counts months from zero.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {

            selectedYear = year;
            selectedMonth = monthOfYear;
            selectedDay = dayOfMonth;

            // Example: day 5 and monthOfYear 0 become "05" and "01", so the field reads "05/01/"
            // followed by the year; submitProfile later treats the second part as the month.
            String day = (String.valueOf(selectedDay).length() == 1) ? "0"+selectedDay : ""+selectedDay; //get the day in correct format
            String month = (String.valueOf(selectedMonth + 1).length() == 1) ? "0"+(selectedMonth + 1) : ""+(selectedMonth + 1); //get month in correct format
            String year1 = ""+selectedYear; //get year
            dateEdit.setText(day+"/"+month+"/"+year1); //setting the text on edit text
        }
    };

    /**
     * Picks a power-of-two subsample factor from the bounds in options. Example: a 4000x3000 image
     * with 100x100 requested halves to 2000x1500 and doubles the factor while both halves divided
     * by it stay at or above 100: 1, 2, 4, 8, 16, then 1500/16 = 93 stops it, so 16 is returned
     * and the decoded image is 250x187.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // If neither dimension exceeds the request, the factor stays 1 and the image is decoded at
        // full size.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight&& (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }

        }

        return inSampleSize;
    }

    /**
     * Returns a copy of bitmap cut to the oval inscribed in its bounds: a circle for square input,
     * an ellipse otherwise. The input bitmap is recycled here, so callers must not draw it again.
     */
    private Bitmap roundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height= bitmap.getHeight();

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // The canvas starts fully transparent so everything outside the oval stays see-through in
        // the ARGB_8888 output.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.RED);
        canvas.drawOval(rectF, paint);

        // SRC_IN keeps the source pixels only where the oval was drawn; the oval's own colour
        // never shows, only its coverage counts.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        bitmap.recycle();

        return output;
    }

    /**
     * Decodes filePath in two passes: a bounds-only pass fills outWidth and outHeight without
     * allocating pixels, then calculateInSampleSize picks the factor for the real decode. Returns
     * null when BitmapFactory cannot decode the file.
     */
    public static Bitmap decodeSampledFile(String filePath, int reqWidth,int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // read the file bounds needed for sample size using the true flag
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth,reqHeight);
        // now read file using the sample size
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);

    }

    /**
     * Loads the profile image asynchronously with Ion from the host joined with userImagePath,
     * which loadProfile must have set; on any error the placeholder drawable is shown instead.
     */
    private void loadProfileImage(final CircularImageView imageView) {
        String url = UrlProvider.host("https://www.jobboard.example")+userImagePath;

        Ion.with(this)
                .load(url)
                .asBitmap()
                .setCallback(new FutureCallback<Bitmap>() {

                    @Override
                    public void onCompleted(Exception e, Bitmap result) {
                        // Set the Bitmap as the ImageView's source
                        if(e == null){
                            imageView.setImageBitmap(result);
                        }else{
                            //set the default placeholder image
                            imageView.setImageResource(R.drawable.user_photo);
                        }

                    }
                });
    }

    // Create the image capture file
    private static File createImageFile(int type) {

        // Builds only a File path, without creating the file itself; the name carries a timestamp
        // to the second, so two calls within one second give the same name. Returns null when the
        // folder cannot be made or type is not 1.
        File mediaFile = null;

        // Folder ".CIImages", whose name starts with a dot, under the shared Pictures directory;
        // camera photos are written here and gallery picks are copied here.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ".CIImages");

        if ( mediaStorageDir.exists() || mediaStorageDir.mkdirs()){

            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

            if(type == 1){
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + "Image_" + timeStamp + ".jpg");
            }

        }

        return mediaFile;
    }


    /**
     * Walks the current tokens of locationView and appends each one's text on its own line after a
     * header line.
     */
    private void logTokens() {

        StringBuilder sb = new StringBuilder();
        sb.append("Current tokens:\n");
        for (Object token: locationView.getObjects()) {
            sb.append(token.toString());
            sb.append("\n");
        }

    }

    /**
     * Reads the experience form and, if it passes, saves the entry, the profile link and the basic
     * profile. Called from submitProfile, which must already have set linkedinUrl and the basic
     * fields that ProfileUploadTask sends. On a validation failure it shows one message and
     * uploads nothing. form and compId reach the server as form and expId.
     */
    private void validateExperience(final String form,final String compId){
        UrlProvider urlEndPoints = new UrlProvider();
        baseUrl = urlEndPoints.getBaseUrl();
        urlSuffix = urlEndPoints.getEndpointUrl();

        // Views are looked up again on each call, so the experience form's views must be in the
        // current layout; these spinners are the experience ones, separate from those used by
        // validateEducation.
        websiteInput = (EditText)findViewById(R.id.website);
        socialLinkEditText = (EditText)findViewById(R.id.profilesm);

        startMonthSpinner = (Spinner)findViewById(R.id.start_m_exp);
        startYearSpinner = (Spinner)findViewById(R.id.start_y_exp);

        endMonthSpinner = (Spinner)findViewById(R.id.end_m_exp);
        endYearSpinner = (Spinner)findViewById(R.id.end_y_exp);

        presentTextView = (TextView)findViewById(R.id.present_exp);
        presentText = presentTextView.getText().toString();

        companyInput = (AutoCompleteTextView)findViewById(R.id.company);
        jobTitleInput = (AutoCompleteTextView)findViewById(R.id.jobtitle);
        cityInput = (AutoCompleteTextView)findViewById(R.id.city_exp);

        presentCheckBox = (CheckBox)findViewById(R.id.checkbox_exp);
        endMonthLayout = (LinearLayout)findViewById(R.id.end_month_layout_exp);
        presentLayout = (LinearLayout)findViewById(R.id.present_layout_exp);

        // These values go into shared fields that ExperienceUploadTask reads in the background, so
        // they must be assigned before the task is executed.
        company = companyInput.getText().toString().trim();
        jobTitle = jobTitleInput.getText().toString().trim();
        city = cityInput.getText().toString().trim();
        startMonth = startMonthSpinner.getSelectedItem().toString();
        startYear = startYearSpinner.getSelectedItem().toString();
        endMonth = endMonthSpinner.getSelectedItem().toString();
        endYear = endYearSpinner.getSelectedItem().toString();
        // website and proSummary are not trimmed. An empty website is allowed; any other value
        // must match Patterns.WEB_URL. Checks below run in order, and the first failure shows one
        // toast and sends nothing.
        website = websiteInput.getText().toString();
        proSummary = socialLinkEditText.getText().toString();

        //Validations
        if(company.isEmpty()){
            companyInput.requestFocus();
            Toast.makeText(getApplicationContext(), "Please select company name", Toast.LENGTH_SHORT).show();
        }else if(jobTitle.isEmpty()){
            jobTitleInput.requestFocus();
            Toast.makeText(getApplicationContext(), "Please enter job title", Toast.LENGTH_SHORT).show();
        }else if(city.isEmpty()){
            cityInput.requestFocus();
            Toast.makeText(getApplicationContext(), "Please select city", Toast.LENGTH_SHORT).show();

        }else if(!website.equals("") && !Patterns.WEB_URL.matcher(website).matches()){
            websiteInput.requestFocus();
            Toast.makeText(getApplicationContext(), "Please enter valid url.", Toast.LENGTH_SHORT).show();
        }else if(startMonth.equals("Month")){
            // "Month" and "Year" are the spinners' unselected entries, so a start date still on
            // either one is rejected.
            Toast.makeText(getApplicationContext(), "Please select start month", Toast.LENGTH_SHORT).show();
        }else if(startYear.equals("Year")){
            Toast.makeText(getApplicationContext(), "Please select start year", Toast.LENGTH_SHORT).show();
        }else if(presentCheckBox.isChecked() == false){
            // An unchecked present box sends exp_present blank and requires a full end date.
            presentText = "";
            if(endMonth.equals("Month")){
                Toast.makeText(getApplicationContext(), "Please select end month", Toast.LENGTH_SHORT).show();
            }else if(endYear.equals("Year")){
                Toast.makeText(getApplicationContext(), "Please select end year", Toast.LENGTH_SHORT).show();
            }else {
                // Month names are turned into indices here; these indices, not the names, are sent
                // as comp_startM and comp_endM.
                startMonthIndex= ExperienceForm.monthToIndex(startMonth);
                endMonthIndex = ExperienceForm.monthToIndex(endMonth);
                // Years are parsed only after both unselected entries have been ruled out.
                int startcheckY = Integer.parseInt(startYear);
                int endcheckY = Integer.parseInt(endYear);
                // Together these branches accept an end date in a later year, or in the same year
                // with an end month index at or after the start. Example: start index 3 and end
                // index 1 in the same year gives the month message; any start year after the end
                // year gives the year message whatever the months; equal months in one year pass.
                if((startMonthIndex > endMonthIndex) && (startcheckY == endcheckY)){
                    Toast.makeText(getApplicationContext(), "End month should be greater than start month", Toast.LENGTH_SHORT).show();
                }else if((startMonthIndex > endMonthIndex) && (startcheckY > endcheckY)){
                    Toast.makeText(getApplicationContext(), "End year should be greater than start year", Toast.LENGTH_SHORT).show();
                }else if((startMonthIndex >= endMonthIndex) && (startcheckY > endcheckY)){
                    Toast.makeText(getApplicationContext(), "End year should be greater than start year", Toast.LENGTH_SHORT).show();
                }else if((startMonthIndex <= endMonthIndex) && (startcheckY > endcheckY)){
                    Toast.makeText(getApplicationContext(), "End year should be greater than start year", Toast.LENGTH_SHORT).show();
                }else {
                    //work experience details been saved but not edu
                    SharedPreferences.Editor modeEditor = getSharedPreferences("MyPref", 0).edit();
                    // Marks the experience entry as saved, so a later submit skips
                    // validateExperience and goes straight to the profile upload.
                    modeEditor.putString("check_exp","true");
                    modeEditor.commit();
                    // The uploads start in this order, with "basic" as the experience task's mode.
                    // AsyncTask.execute runs tasks one after another on current platform versions,
                    // so the experience post goes out before the profile post.
                    new ExperienceUploadTask().execute(form,compId,"basic");
                    // An empty link, or the bare profile prefix on its own, is posted as the
                    // placeholder value "link" rather than as a URL.
                    if(linkedinUrl.equals("") || linkedinUrl.equals("https://www.linkedin.com/in/")){
                        postProfileLink(baseUrl,urlSuffix,"link");
                    }else {
                        postProfileLink(baseUrl,urlSuffix,linkedinUrl);
                    }
                    //also posting basic data
                    new ProfileUploadTask().execute();

                }

            }
        }else {
            // With present checked, no end date is validated. endYear is sent blank and
            // endMonthIndex keeps whatever value it last had.
            startMonthIndex = ExperienceForm.monthToIndex(startMonth);
            presentText = presentTextView.getText().toString();
            endYear = "";
            if(presentText.equals("Present Study")){
                presentText ="Present";
            }

            //work experience details been saved but not edu
            SharedPreferences.Editor modeEditor = getSharedPreferences("MyPref", 0).edit();
            // Same save sequence as the dated branch, with the link choice written inline.
            modeEditor.putString("check_exp","true");
            modeEditor.commit();
            new ExperienceUploadTask().execute(form,compId,"basic");
            postProfileLink(baseUrl,urlSuffix,linkedinUrl.equals("") || linkedinUrl.equals("https://www.linkedin.com/in/") ? "link" : linkedinUrl);
            new ProfileUploadTask().execute();
        }
    }

    /**
     * Fetches the saved profile by email and fills the form from it. A missing key makes its
     * getString throw, and the catch then ends the update silently, leaving the rest of the form
     * as it was. Values that arrive as the text "null" are skipped.
     */
    private void loadProfile(){
        final LinearLayout expLayout = (LinearLayout)findViewById(R.id.MainLayout_exp);
        final LinearLayout basicLayout = (LinearLayout)findViewById(R.id.MainLayout);

        // urlSuffix is used as is here so the email query follows it, while the POST URLs strip
        // every "?" from it.
        String url = baseUrl + getString(R.string.candidate_fetch_data)+urlSuffix+"email="+Uri.encode(email);
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            String userName = response.getString("user_profile_name");
                            String userDob = response.getString("dob");
                            String userGender = response.getString("gender");
                            String userTitle = response.getString("acmp_title");
                            String userType = response.getString("type");
                            String userExpType = response.getString("p_type");
                            String userAddress = response.getString("profile_address");
                            String prefLocation = response.getString("preferred_location");
                            userImagePath = response.getString("user_image");

                            // When the server has no image, the name stored in "MeriProfile" by an
                            // earlier successful upload is used, which may be empty.
                            if(userImagePath.equals("null")){
                                SharedPreferences userPrefs = getSharedPreferences("MeriProfile", 0);
                                userImagePath = userPrefs.getString("u_image","");
                            }


                            // Saved locations arrive comma-separated and each becomes a token in
                            // locationView; this replaces the locations array built from the
                            // location list.
                            if(!prefLocation.equals("null")){
                                String locArray[] = prefLocation.split(",");
                                locations = new LocationToken[locArray.length];

                                for(int i = 0;locArray.length>i;i++) {
                                    locations[i] = new LocationToken(locArray[i]);
                                    locationView.addObject(locations[i]);
                                }
                            }

                            // The first two parts of the saved date are swapped for display and
                            // single digits padded. Example: a saved "3/7/" plus year shows as
                            // "07/03/" plus year, and submitProfile swaps them back to send
                            // "03/07/" plus year. A date without three parts throws and ends the
                            // update.
                            if(!userDob.equals("null")){
                                String str[] = userDob.split("/");

                                String month = (String.valueOf(str[1]).length() == 1) ? "0"+str[1] : str[1];// getting month of date of birth
                                String day = (String.valueOf(str[0]).length() == 1) ? "0"+str[0] : str[0];//getting day of date of birth
                                String year = str[2]; //getting year of year of birth
                                dateEdit.setText(month+"/"+day+"/"+year); //setting dob

                            }

                            if(!userTitle.equals("null")){
                                linkEditText.setText(userTitle);
                            }

                            if(!userAddress.equals("null")){
                                addressEdit.setText(userAddress);
                            }

                            /** getting gender of the user and checking the gender  */
                            if(!userGender.equals("null")){
                                if(userGender.equals("Male")){
                                    maleButton.setChecked(true);
                                }else if(userGender.equals("Female")){
                                    femaleButton.setChecked(true);
                                }

                            }

                            /** getting experience type of the user either the user is fresher or experienced */
                            if(!userExpType.equals("null")){
                                // A saved fresher resets check_edu so the education entry is
                                // validated again on submit, and initialises the education form.
                                // Checking the radio button also runs the typeGroup listener when
                                // the checked button changes, which repeats both steps.
                                if(userExpType.equals("fresher")){
                                    SharedPreferences.Editor modeEditor = getApplicationContext().getSharedPreferences("MyPref",0).edit();
                                    modeEditor.putString("check_edu","false");
                                    modeEditor.commit();
                                    new SeekerEducationForm(Seeker_Basic_Profile.this).initViews();
                                    fresherButton.setChecked(true);
                                }else if(userExpType.equals("experience")){
                                    // The experienced case mirrors the fresher one with check_exp
                                    // and ExperienceForm.
                                    SharedPreferences.Editor modeEditor = getApplicationContext().getSharedPreferences("MyPref",0).edit();
                                    modeEditor.putString("check_exp","false");
                                    modeEditor.commit();
                                    new ExperienceForm(Seeker_Basic_Profile.this).initialize();
                                    experiencedButton.setChecked(true);
                                }
                            }

                            /** getting type of the user*/
                            if(!userType.equals("null")){
                                // The saved job type is applied exactly as tapping its label does
                                // in onCreate: the matching label gets the highlight colour and
                                // its icon, the rest get the neutral colour and are hidden, and
                                // jobTypeText takes the label's text, which ProfileUploadTask
                                // sends as j_type. A type outside these six strings changes
                                // nothing.
                                if(userType.equals("Contract")){
                                    contractLabel.setTextColor(Color.parseColor("#4a65a0"));
                                    contractIcon.setVisibility(View.VISIBLE);
                                    volunteerIcon.setVisibility(View.GONE);
                                    partTimeIcon.setVisibility(View.GONE);
                                    fullTimeIcon.setVisibility(View.GONE);
                                    internshipIcon.setVisibility(View.GONE);
                                    temporaryIcon.setVisibility(View.GONE);

                                    volunteerLabel.setTextColor(Color.parseColor("#666666"));
                                    partTimeLabel.setTextColor(Color.parseColor("#666666"));
                                    fullTimeLabel.setTextColor(Color.parseColor("#666666"));
                                    internshipLabel.setTextColor(Color.parseColor("#666666"));
                                    temporaryLabel.setTextColor(Color.parseColor("#666666"));

                                    jobTypeText.setText(contractLabel.getText().toString());
                                }else if(userType.equals("Volunteer")){
                                    volunteerLabel.setTextColor(Color.parseColor("#4a65a0"));
                                    contractIcon.setVisibility(View.GONE);
                                    volunteerIcon.setVisibility(View.VISIBLE);
                                    partTimeIcon.setVisibility(View.GONE);
                                    fullTimeIcon.setVisibility(View.GONE);
                                    internshipIcon.setVisibility(View.GONE);
                                    temporaryIcon.setVisibility(View.GONE);

                                    contractLabel.setTextColor(Color.parseColor("#666666"));
                                    partTimeLabel.setTextColor(Color.parseColor("#666666"));
                                    fullTimeLabel.setTextColor(Color.parseColor("#666666"));
                                    internshipLabel.setTextColor(Color.parseColor("#666666"));
                                    temporaryLabel.setTextColor(Color.parseColor("#666666"));

                                    jobTypeText.setText(volunteerLabel.getText().toString());

                                }else if(userType.equals("Part Time")){
                                    partTimeLabel.setTextColor(Color.parseColor("#4a65a0"));
                                    contractIcon.setVisibility(View.GONE);
                                    volunteerIcon.setVisibility(View.GONE);
                                    partTimeIcon.setVisibility(View.VISIBLE);
                                    fullTimeIcon.setVisibility(View.GONE);
                                    internshipIcon.setVisibility(View.GONE);
                                    temporaryIcon.setVisibility(View.GONE);

                                    volunteerLabel.setTextColor(Color.parseColor("#666666"));
                                    contractLabel.setTextColor(Color.parseColor("#666666"));
                                    fullTimeLabel.setTextColor(Color.parseColor("#666666"));
                                    internshipLabel.setTextColor(Color.parseColor("#666666"));
                                    temporaryLabel.setTextColor(Color.parseColor("#666666"));

                                    jobTypeText.setText(partTimeLabel.getText().toString());

                                }else if(userType.equals("Full Time")){
                                    fullTimeLabel.setTextColor(Color.parseColor("#4a65a0"));
                                    contractIcon.setVisibility(View.GONE);
                                    volunteerIcon.setVisibility(View.GONE);
                                    partTimeIcon.setVisibility(View.GONE);
                                    fullTimeIcon.setVisibility(View.VISIBLE);
                                    internshipIcon.setVisibility(View.GONE);
                                    temporaryIcon.setVisibility(View.GONE);

                                    volunteerLabel.setTextColor(Color.parseColor("#666666"));
                                    contractLabel.setTextColor(Color.parseColor("#666666"));
                                    partTimeLabel.setTextColor(Color.parseColor("#666666"));
                                    internshipLabel.setTextColor(Color.parseColor("#666666"));
                                    temporaryLabel.setTextColor(Color.parseColor("#666666"));

                                    jobTypeText.setText(fullTimeLabel.getText().toString());

                                }else if(userType.equals("Internship")){
                                    internshipLabel.setTextColor(Color.parseColor("#4a65a0"));
                                    contractIcon.setVisibility(View.GONE);
                                    volunteerIcon.setVisibility(View.GONE);
                                    partTimeIcon.setVisibility(View.GONE);
                                    fullTimeIcon.setVisibility(View.GONE);
                                    internshipIcon.setVisibility(View.VISIBLE);
                                    temporaryIcon.setVisibility(View.GONE);

                                    volunteerLabel.setTextColor(Color.parseColor("#666666"));
                                    contractLabel.setTextColor(Color.parseColor("#666666"));
                                    partTimeLabel.setTextColor(Color.parseColor("#666666"));
                                    fullTimeLabel.setTextColor(Color.parseColor("#666666"));
                                    temporaryLabel.setTextColor(Color.parseColor("#666666"));

                                    jobTypeText.setText(internshipLabel.getText().toString());

                                }else if(userType.equals("Temporary")){
                                    temporaryLabel.setTextColor(Color.parseColor("#4a65a0"));
                                    contractIcon.setVisibility(View.GONE);
                                    volunteerIcon.setVisibility(View.GONE);
                                    partTimeIcon.setVisibility(View.GONE);
                                    fullTimeIcon.setVisibility(View.GONE);
                                    internshipIcon.setVisibility(View.GONE);
                                    temporaryIcon.setVisibility(View.VISIBLE);

                                    volunteerLabel.setTextColor(Color.parseColor("#666666"));
                                    contractLabel.setTextColor(Color.parseColor("#666666"));
                                    partTimeLabel.setTextColor(Color.parseColor("#666666"));
                                    fullTimeLabel.setTextColor(Color.parseColor("#666666"));
                                    internshipLabel.setTextColor(Color.parseColor("#666666"));

                                    jobTypeText.setText(temporaryLabel.getText().toString());

                                }
                            }

                            // The header tells a new profile from an existing one by whether the
                            // saved name is the text "null", compared without case.
                            if (userName.equalsIgnoreCase("null")) {
                                //user name is not set yet
                                nameEdit.setText("");

                                headerText.setText("Create Profile");

                            } else {
                                //user profile exists
                                headerText.setText("Your Profile");

                                nameEdit.setText(userName);

                            }

                            // With an image the circular view replaces userPic and opens the photo
                            // chooser when tapped; without one only the label changes.
                            if (userImagePath.equalsIgnoreCase("null") || userImagePath.isEmpty()) {
                                //user image is not set
                                userTypeLabel.setText("Your profile photo (click to add)");

                            } else {
                                //user image exists, hence load it
                                userPic.setVisibility(View.GONE);
                                profileImageView.setVisibility(View.VISIBLE);
                                userTypeLabel.setText("Your profile photo (click to change)");
                                loadProfileImage(profileImageView);

                                profileImageView.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        showPhotoChooser();
                                    }
                                });
                            }


                        } catch (Exception e) {
                            //exception occurred when fetching the data
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("tagerror", "Error: " + error.getMessage());
            }
        });

        // The request runs on the app-wide Volley queue; on failure only a debug log is written
        // and the form stays empty.
        ApplicationSingleton.getInstance().addRequest(mJsonObjectRequest);

    }

    /**
     * Offers Gallery, Camera or Cancel, and each choice sends an analytics event before acting.
     * The items are told apart by their text, so renaming one must be matched in the checks below.
     */
    private void showPhotoChooser() {
        final CharSequence[] items = { "Gallery",
                "Camera", "Cancel" };
        AlertDialog.Builder builder = new AlertDialog.Builder(
                Seeker_Basic_Profile.this);
        builder.setTitle("Choose Your Photo");


        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int item) {
                // Only the gallery branch catches ActivityNotFoundException.
                if (items[item].equals("Gallery")) {
                    try{
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Gallery")
                                .setAction("Edit Image")
                                .build());
                        pickFromGallery();
                    }catch(ActivityNotFoundException anfe){
                        anfe.printStackTrace();
                    }
                }
                else if (items[item].equals("Camera")) {
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Camera")
                            .setAction("Edit Image")
                            .build());
                    capturePhoto();
                }
                else if (items[item].equals("Cancel")) {
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Cancel")
                            .setAction("Edit Image")
                            .build());
                    dialog.dismiss();
                }
            }
        });

        builder.show();

    }

    private void pickFromGallery() {
        //Opens gallery and lets the user select a picture
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);

        // Request code 1 marks a gallery pick in onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * Asks a camera app to save a full-size photo into a new file in the picture folder. The
     * result carries no image data, so onActivityResult relies on the captureUri set here.
     */
    private void capturePhoto() {
        //Opens camera app and captures the image
        //create an intent to capture the image
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        //get the Uri for saving the image
        captureUri = getImageUri(1);
        // A null Uri means no file path could be made; the camera is then not started.
        if (captureUri == null) {
            Toast.makeText(this, "Sorry, Failed to capture image",Toast.LENGTH_SHORT).show();
            return;
        }

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);

        // Request code 2 marks a camera capture in onActivityResult.
        startActivityForResult(cameraIntent, 2);
    }

    private void submitProfile(){

        /**
         * validates the basic profile fields (name, dob, address, preferred locations
         * and linkedin link) and submits them with any pending education or experience entry
         * **/

        prefs = getApplicationContext().getSharedPreferences("MyPref",0);
        // MainLayout holds the education entry and MainLayout_exp the experience entry; their
        // visibility decides whether an entry is validated below.
        final LinearLayout expLayout = (LinearLayout)findViewById(R.id.MainLayout_exp);
        final LinearLayout eduLayout = (LinearLayout)findViewById(R.id.MainLayout);

        name = nameEdit.getText().toString().trim();
        // An empty date leaves dob empty, which the checks below reject.
        if (!dateEdit.getText().toString().trim().isEmpty()) {
            String str[] = dateEdit.getText().toString().trim().split("/");
            // Parts of exactly two characters pass unchanged, since substring(0) is the whole
            // part; a part of any other length becomes the text null. Example: "05/01/" plus a
            // year gives "01/05/" plus that year, second part first.
            String month = (String.valueOf(str[1]).length() == 2) ? str[1].substring(0).equals("0") ? str[1].substring(1) : str[1] : null ;
            String date = (String.valueOf(str[0]).length() == 2) ? str[0].substring(0).equals("0") ? str[0].substring(1) : str[0] : null ;
            dob = month+"/"+date+"/"+str[2]+" ";
            dob = dob.trim();
        } else {
            dob = "";
        }
        address = addressEdit.getText().toString().trim();

        // Both lists come from the same call; the first one only feeds the emptiness check.
        List<LocationToken> selectedLoc = locationView.getObjects();// getting objects from location edit view
        List<LocationToken> selectedLocations = locationView.getObjects();//getting objects from location edit view
        String prefLoc = "a_";
        /** adding the selected location to the string prefloc*/
        for(int y=0;selectedLocations.size()>y;y++){
            prefLoc = prefLoc.concat(selectedLocations.get(y).toString()).concat(",");
        }
        // Example: tokens North and South give "a_North,South,", then "North,South," and finally
        // "North,South". replace removes every "a_" in the string, including any inside a location
        // name.
        preferredLocations = prefLoc.replace("a_","");//replacing unwanted stuffs in loc
        if (preferredLocations.endsWith(",")) {
            //remove last comma
            preferredLocations = preferredLocations.substring(0, preferredLocations.length() - 1);
        }

        // linkedinUrl is set here before any branch uses it. A non-empty link must contain
        // "linkedin" and no spaces; an empty one passes.
        String getLinkedinUrl = linkEditText.getText().toString().trim();
        linkedinUrl = getLinkedinUrl;

        // Checks run top to bottom, and the first failure shows its message and sends nothing.
        if (name.isEmpty()) {
            Toast.makeText(this, "Please enter your name", Toast.LENGTH_SHORT).show();
        } else if (dob.isEmpty()) {
            Toast.makeText(this, "Please enter your date of birth", Toast.LENGTH_SHORT).show();
        } else if (address.isEmpty()) {
            Toast.makeText(this, "Please enter your address", Toast.LENGTH_SHORT).show();
        } else if(selectedLoc.size() == 0){
            Toast.makeText(this, "Please enter valid preferred job location", Toast.LENGTH_SHORT).show();
        }else if(!linkedinUrl.equals("") && (!linkedinUrl.contains("linkedin") || linkedinUrl.contains(" "))){
            Toast.makeText(this, "Please enter valid linkedin link.", Toast.LENGTH_SHORT).show();
            linkEditText.requestFocus();
        } else if (type.equals("Fresher")) {
            // pass the values to Profile Upload Task to perform HTTP Request / Response
            boolean checkEdu = prefs.getString("check_edu", "").equals("true");
            // The education entry is validated and posted only when it is visible and not already
            // marked saved; otherwise just the profile and link are sent. Its form mode and id
            // come from "MyPref", defaulting to "normal" and "0".
            if(!checkEdu && eduLayout.getVisibility() == View.VISIBLE){
                String mode = prefs.getString("edu_edit_form", "normal");
                String compId = prefs.getString("edu_edit_id", "0");
                validateEducation(mode, compId);
            }else {
                new ProfileUploadTask().execute();
                if(linkedinUrl.equals("") || linkedinUrl.equals("https://www.linkedin.com/in/")){
                    postProfileLink(baseUrl,urlSuffix,"link");
                }else {
                    postProfileLink(baseUrl,urlSuffix,linkedinUrl);
                }
            }

        } else if (type.equals("Experience")) {
            boolean checkExp = prefs.getString("check_exp", "").equals("true");
            // Same rule for the experience entry, with its own keys edit_form and edit_id.
            if(!checkExp && expLayout.getVisibility() == View.VISIBLE){
                String mode = prefs.getString("edit_form", "normal");
                String compId = prefs.getString("edit_id", "0");
                validateExperience(mode, compId);
            }else {
                if(linkedinUrl.equals("") || linkedinUrl.equals("https://www.linkedin.com/in/")){
                    postProfileLink(baseUrl,urlSuffix,"link");
                }else {
                    postProfileLink(baseUrl,urlSuffix,linkedinUrl);
                }
                new ProfileUploadTask().execute();
            }
        }else{
            // Any other type value, such as a button text that is neither "Fresher" nor
            // "Experience", skips both entries.
            if(linkedinUrl.equals("") || linkedinUrl.equals("https://www.linkedin.com/in/")){
                postProfileLink(baseUrl,urlSuffix,"link");
            }else {
                postProfileLink(baseUrl,urlSuffix,linkedinUrl);
            }
            new ProfileUploadTask().execute();
        }
    }

    /**
     * Wraps createImageFile as a file Uri, passing null on when no file path could be made.
     */
    public Uri getImageUri(int type) {

        // Store image in pictures folder
        File file = createImageFile(type);
        return file == null ? null : Uri.fromFile(file);

    }

    /**
     * Closes the screen according to backSecret: "Re" and "prof" open Home_Page first, "prof2" and
     * "Aa" start a new copy of this activity, and every other value, or none, just finishes.
     */
    public void handleBack() {


        if (backSecret != null && !backSecret.isEmpty()) {

            if (backSecret.equals("Ca")) {

                finish();

            } else if(backSecret.equals("Se")) {

                finish();

            } else if(backSecret.equals("Ho")) {

                finish();

            } else if(backSecret.equals("Pr")) {

                finish();

            } else if(backSecret.equals("Co")) {

                finish();

            }  else if(backSecret.equals("Re")) {
                Intent hintent = new Intent(this,Home_Page.class);
                startActivity(hintent);
                finish();
            }else if(backSecret.equals("prof")) {
                Intent hintent = new Intent(this,Home_Page.class);
                startActivity(hintent);
                finish();
            }else if(backSecret.equals("prof2")) {
                Intent hintent = new Intent(this,Seeker_Basic_Profile.class);
                startActivity(hintent);
                finish();
            }else if(backSecret.equals("Aa")) {

                Log.e("BackSecret", backSecret);
                // itemName is read from this activity's own intent and passed on under both "item"
                // and "category_name".
                itemName = getIntent().getStringExtra("item");

                Intent categoryIntent = new Intent(Seeker_Basic_Profile.this, Seeker_Basic_Profile.class);
                categoryIntent.putExtra("item", itemName);
                categoryIntent.putExtra("category_name", itemName);
                startActivity(categoryIntent);

                finish();

            } else {
                finish();
            }

        } else {
            finish();
        }

        //remove runnable callbacks
        handler.removeCallbacks(pendingRunnable);

    }

    /**
     * Shows the chosen photo as a round thumbnail in userPic and records its path in photoPath for
     * ProfileUploadTask. The path comes from captureUri, not from the uri argument.
     */
    public void showSelectedImage(Uri uri) {
        //show the selected image in ImageView

        String path = uri.getPath();
        photoPath = captureUri.getPath();

        if (photoPath != null) {
            userPic.setVisibility(View.VISIBLE);
            profileImageView.setVisibility(View.GONE);
            // The thumbnail is decoded near 100x100 to save memory; ProfileUploadTask decodes the
            // file again at full size.
            photoBitmap = decodeSampledFile(photoPath, 100, 100);

            try {
                // If the file could not be decoded, photoBitmap is null and roundBitmap throws the
                // NullPointerException caught here; photoPath stays set regardless.
                userPic.setImageBitmap(roundBitmap(photoBitmap));
            }catch(NullPointerException e){
                e.printStackTrace();
            }

        }

    }

    /**
     * Token additions and removals only rebuild the log text; the location string is assembled
     * later in submitProfile.
     */
    @Override
    public void onTokenAdded(LocationToken token) {

        logTokens();
    }

    /**
     * Copies src to dst with one channel transfer of the source's full size. Both streams are
     * closed in nested finally blocks, so dst is closed even when closing src throws; IOExceptions
     * reach the caller.
     */
    public void copyFile(File src, File dst) throws IOException {
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        try{
            inStream = new FileInputStream(src);
            outStream = new FileOutputStream(dst);
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }catch(NullPointerException e){
            e.printStackTrace();
        }finally{
            try {
                if (inStream != null) inStream.close();
            } finally {
                if (outStream != null) outStream.close();
            }
        }
    }

    /**
     * Education counterpart of validateExperience, with the same validation order and date rules.
     * It also reloads email and posts the profile before the link. On success the entry is marked
     * saved in check_edu.
     */
    public void validateEducation(final String form,final String compId){

        UrlProvider urlEndPoints = new UrlProvider();
        baseUrl = urlEndPoints.getBaseUrl();
        urlSuffix = urlEndPoints.getEndpointUrl();

        // email is refreshed here because EducationUploadTask sends it.
        email = EmailPrefs.getSavedEmail(this);

        collegeInput = (AutoCompleteTextView)findViewById(R.id.college);
        degreeInput = (AutoCompleteTextView)findViewById(R.id.degree);
        studyInput = (AutoCompleteTextView)findViewById(R.id.study);
        cityInput = (AutoCompleteTextView)findViewById(R.id.city);

        startMonthSpinner = (Spinner)findViewById(R.id.start_m);
        startYearSpinner = (Spinner)findViewById(R.id.start_y);

        endMonthSpinner = (Spinner)findViewById(R.id.end_m);
        endYearSpinner = (Spinner)findViewById(R.id.end_y);

        presentTextView = (TextView)findViewById(R.id.present_);
        presentText = presentTextView.getText().toString();

        endMonthLayout = (LinearLayout)findViewById(R.id.end_month_layout);
        presentLayout = (LinearLayout)findViewById(R.id.present_layout);

        mainLayout = (LinearLayout)findViewById(R.id.MainLayout);

        presentCheckBox = (CheckBox)findViewById(R.id.checkbox);


        college = collegeInput.getText().toString().trim();
        degree = degreeInput.getText().toString().trim();
        study = studyInput.getText().toString().trim();
        city = cityInput.getText().toString().trim();
        startMonth = startMonthSpinner.getSelectedItem().toString();
        startYear = startYearSpinner.getSelectedItem().toString();
        endMonth = endMonthSpinner.getSelectedItem().toString();
        endYear = endYearSpinner.getSelectedItem().toString();

        if(college.isEmpty()){
            collegeInput.requestFocus();
            Toast.makeText(getApplicationContext(), "Please select college name", Toast.LENGTH_SHORT).show();
        }else if(degree.isEmpty()){
            degreeInput.requestFocus();
            Toast.makeText(getApplicationContext(), "Please select degree", Toast.LENGTH_SHORT).show();
        }else if(study.isEmpty()){
            studyInput.requestFocus();
            Toast.makeText(getApplicationContext(), "Please select study field", Toast.LENGTH_SHORT).show();
        }else if(city.isEmpty()){
            cityInput.requestFocus();
            Toast.makeText(getApplicationContext(), "Please select city", Toast.LENGTH_SHORT).show();
        } else if(startMonth.equals("Month")){
            Toast.makeText(getApplicationContext(), "Please select start month", Toast.LENGTH_SHORT).show();
        }else if(startYear.equals("Year")){
            Toast.makeText(getApplicationContext(), "Please select start year", Toast.LENGTH_SHORT).show();
        }else if(presentCheckBox.isChecked() == false){
            presentText = "";
            if(endMonth.equals("Month")){
                Toast.makeText(getApplicationContext(), "Please select end month", Toast.LENGTH_SHORT).show();
            }else if(endYear.equals("Year")){
                Toast.makeText(getApplicationContext(), "Please select end year", Toast.LENGTH_SHORT).show();
            }else {
                startMonthIndex = SeekerEducationForm.monthToIndex(startMonth);
                endMonthIndex = SeekerEducationForm.monthToIndex(endMonth);
                int startcheckY = Integer.parseInt(startYear);
                int endcheckY = Integer.parseInt(endYear);
                // Same date rule as for experience: a later end year, or the same year with an end
                // month index at or after the start, is accepted. Example: start and end index 5
                // in one year passes.
                if ((startMonthIndex > endMonthIndex) && (startcheckY == endcheckY)) {
                    Toast.makeText(getApplicationContext(), "End month should be greater than start month", Toast.LENGTH_SHORT).show();
                } else if ((startMonthIndex > endMonthIndex) && (startcheckY > endcheckY)) {
                    Toast.makeText(getApplicationContext(), "End year should be greater than start year", Toast.LENGTH_SHORT).show();
                } else if ((startMonthIndex >= endMonthIndex) && (startcheckY > endcheckY)) {
                    Toast.makeText(getApplicationContext(), "End year should be greater than start year", Toast.LENGTH_SHORT).show();
                } else if((startMonthIndex <= endMonthIndex) && (startcheckY > endcheckY)){
                    Toast.makeText(getApplicationContext(), "End year should be greater than start year", Toast.LENGTH_SHORT).show();
                }else {

                    //education details been saved but not Profile
                    SharedPreferences.Editor modeEditor = getSharedPreferences("MyPref", 0).edit();
                    // Marks the education entry saved, so the next submit goes straight to
                    // ProfileUploadTask.
                    modeEditor.putString("check_edu","true");
                    modeEditor.commit();
                    // Mode "basic" means EducationUploadTask leaves the form as it is after a
                    // successful save.
                    new EducationUploadTask().execute(form,compId,"basic");
                    //also posting basic data
                    new ProfileUploadTask().execute();
                    if(linkedinUrl.equals("") || linkedinUrl.equals("https://www.linkedin.com/in/")){
                        postProfileLink(baseUrl,urlSuffix,"link");
                    }else {
                        postProfileLink(baseUrl,urlSuffix,linkedinUrl);
                    }

                }
            }

        }else {
            // As on the experience path, this present branch also posts the basic profile and the
            // link. endYear goes out blank and endMonthIndex keeps its last value.
            startMonthIndex = SeekerEducationForm.monthToIndex(startMonth);
            presentText = presentTextView.getText().toString();
            endYear = "";
            if(presentText.equals("Present Study")){
                presentText ="Present";
            }

            //education details been saved but not Profile
            SharedPreferences.Editor modeEditor = getSharedPreferences("MyPref", 0).edit();
            modeEditor.putString("check_edu","true");
            modeEditor.commit();
            new EducationUploadTask().execute(form,compId,"basic");
            //also posting basic data
            new ProfileUploadTask().execute();
            if(linkedinUrl.equals("") || linkedinUrl.equals("https://www.linkedin.com/in/")){
                postProfileLink(baseUrl,urlSuffix,"link");
            }else {
                postProfileLink(baseUrl,urlSuffix,linkedinUrl);
            }
        }
    }
    /**
     * Posts the basic profile, with the photo if one was chosen, as one multipart request, and on
     * a success response stores the name and image name and moves to the next page. A modal
     * spinner covers the screen while it runs.
     */
    public class ProfileUploadTask extends AsyncTask<String,String, String> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute.
         */
        ProgressDialog progressDialog;

        private String uploadProfile(){
            String responseString = null;
            Log.i("tagurl",baseUrl+getString(R.string.app_candidate_profile)+urlSuffix);
            HttpClient httpClient = new DefaultHttpClient();

            // The POST URL drops every "?" from urlSuffix, unlike the GET requests that append
            // query text to it.
            HttpPost httpPost = new HttpPost(baseUrl+getString(R.string.app_candidate_profile)+urlSuffix.replace("?",""));

            try {
                ProgressMultipartEntity entity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {

                            @Override
                            public void onProgress(long progress) {
                            }
                        });


                // The photo is read from disk again at full resolution and recompressed as JPEG at
                // quality 70; the part's file name is the last path segment. A file that cannot be
                // decoded is left out of the request without an error.
                if (photoPath != null) {

                    String str[] = photoPath.split("/");
                    imageFileName = str[str.length - 1];

                    Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                    if (bitmap != null) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
                        ByteArrayBody fileBody = new ByteArrayBody(bos.toByteArray(),imageFileName);

                        entity.addPart("image", fileBody);
                        Log.i("tagfoto",String.valueOf(fileBody));
                    }

                }

                // An IllegalArgumentException stops adding the remaining parts, and the request is
                // still sent with those already added.
                try {

                    // Adding basic profile parameters to service
                    entity.addPart("page", new StringBody("create"));
                    entity.addPart("name", new StringBody(name));
                    entity.addPart("email", new StringBody(email));
                    entity.addPart("dob", new StringBody(dob));
                    entity.addPart("address", new StringBody(address));
                    entity.addPart("p_loc", new StringBody(preferredLocations));
                    entity.addPart("gender", new StringBody(gender));
                    entity.addPart("type", new StringBody(type));
                    // j_type is the text of jobTypeText, set by the job-type labels or by
                    // loadProfile.
                    entity.addPart("j_type", new StringBody(jobTypeText.getText().toString()));
                    Log.i("tagurldata","page=create&type="+type+"&name="+name+"&email="+email
                            +"&dob"+dob+"&address="+address+"&p_loc="+preferredLocations+"&gender"+gender+"&j_type="+jobTypeText.getText().toString());


                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                httpPost.setEntity(entity);

                // This call blocks the background thread until the server answers or the
                // connection fails.
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity httpEntity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();

                // Only a 200 body is returned as it is. Any other status, or an I/O failure,
                // yields plain text that fails JSON parsing in onPostExecute, which shows a message.
                if (statusCode == 200) {
                    responseString = EntityUtils.toString(httpEntity);
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } finally {
                // The connection manager is shut down on every path, since each upload makes its
                // own client.
                httpClient.getConnectionManager().shutdown();
            }

            return responseString;

        }

        @Override
        protected String doInBackground(String... params) {

            return uploadProfile();

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The spinner is dismissed for any non-null result before parsing.
            if (result != null) {
                progressDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // All three keys must be present. A missing key throws into the catch below,
                    // and the page stays open with a message.
                    boolean error = jsonObject.getBoolean("error");
                    String errorStatus = String.valueOf(error);
                    String name = jsonObject.getString("user_name");
                    String imageName = jsonObject.getString("Updated_Img_name");

                    if (!error) {
                        SharedPreferences.Editor userPrefsEditor = getSharedPreferences(
                                "MeriProfile", 0).edit();

                        // Stored values feed later screens and loadProfile's image fallback.
                        userPrefsEditor.putString("u_name", name);

                        // store the image name only when the server has one
                        if (!jsonObject.getString("Updated_Img_name").equals(
                                "null")) {
                            userPrefsEditor.putString("u_image", jsonObject
                                    .getString("Updated_Img_name"));
                        }

                        userPrefsEditor.commit();

                        //Show Accomplishments Page
                        if(type.equals("Fresher")){
                            // Freshers go to the accomplishment page with key "basic"; every other
                            // type goes to the education page. The activity finishes in both
                            // cases.
                            handler.removeCallbacks(pendingRunnable);
                            Intent intent = new Intent(Seeker_Basic_Profile.this, Seeker_Input_Accomplishment.class);
                            intent.putExtra("key", "basic");
                            startActivity(intent);
                            finish();
                        }else{
                            //Show Education Page
                            handler.removeCallbacks(pendingRunnable);
                            Intent intent = new Intent(Seeker_Basic_Profile.this, Seeker_Input_Education.class);
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        Toast.makeText(Seeker_Basic_Profile.this, "Failed to save profile", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    //Failed to upload
                    Toast.makeText(Seeker_Basic_Profile.this, "Failed to save profile", Toast.LENGTH_SHORT).show();
                }

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            // The dialog shows a bare spinner tinted with colorPrimary over a transparent window.
            progressDialog = ProgressDialog.show(Seeker_Basic_Profile.this, null,null);

            ProgressBar spinner = new ProgressBar(Seeker_Basic_Profile.this, null,android.R.attr.progressBarStyle);
            spinner.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary),PorterDuff.Mode.SRC_IN);
            ColorDrawable rectDrawable = new ColorDrawable(Color.TRANSPARENT);

            progressDialog.getWindow().setBackgroundDrawable(rectDrawable);
            progressDialog.setContentView(spinner);
            // Not cancelable, so the user cannot dismiss it until onPostExecute does.
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

    }

    /**
     * Sends the profile link with a GET request carrying email, page=create and p_link. email goes
     * through Uri.encode while pLink is appended as given. The response's messages are read but do
     * not change the screen; errors are only logged.
     */
    public void postProfileLink(String baseUrl,String urlSuffix,String pLink){
        String linkUrl = baseUrl+getString(R.string.app_candidate_profile)+urlSuffix+"email="+Uri.encode(email)+"&page=create&p_link="+pLink;
        Log.i("tagsavelink","*****"+linkUrl);
        JsonArrayRequest mJsonArrayRequest=new JsonArrayRequest( Request.Method.GET,linkUrl,null,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Each object is read into the shared currentJson field, which the
                            // location list callback also writes.
                            if(response.length() > 0){
                                for(int i = 0; i<response.length(); i++ ){
                                    currentJson = response.getJSONObject(i);
                                    String serverResponse = currentJson.getString("message");

                                    if(serverResponse.equals("success")){

                                    }

                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("tagerror", "Error: " + error.getMessage());
            }
        });

        ApplicationSingleton.getInstance().addRequest(mJsonArrayRequest);
    }

    /**
     * Posts one experience entry as multipart form data from the fields set by validateExperience
     * and, on success, initialises the experience form again.
     */
    private class ExperienceUploadTask extends AsyncTask<String,String,String> {

        String formMode;

        private String postExperience(String form,String compId,String mode){
            String responseString = null;

            formMode = mode;
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(baseUrl+getApplicationContext().getString(R.string.app_candidate_profile)+urlSuffix.replace("?",""));

            try {
                ProgressMultipartEntity entity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {

                    @Override
                    public void onProgress(long progress) {
                    }
                });

                // Month values go as indices and the end year is blank for a present entry; form
                // and expId tell the server how to store the entry.
                try {
                    // Adding experience parameters to service
                    entity.addPart("page", new StringBody("experience"));
                    entity.addPart("company", new StringBody(company));
                    entity.addPart("email", new StringBody(email));
                    entity.addPart("jt", new StringBody(jobTitle));
                    entity.addPart("cCity", new StringBody(city));
                    entity.addPart("website", new StringBody(website));
                    entity.addPart("pro_sum", new StringBody(proSummary));
                    entity.addPart("comp_startM", new StringBody(String.valueOf(startMonthIndex)));
                    entity.addPart("compstartYear",new StringBody(startYear));
                    entity.addPart("comp_endY", new StringBody(endYear));
                    entity.addPart("comp_endM", new StringBody(String.valueOf(endMonthIndex)));
                    entity.addPart("exp_present",new StringBody(presentText));
                    entity.addPart("form",new StringBody(form));
                    entity.addPart("expId",new StringBody(compId));



                } catch (Exception e) {
                    e.printStackTrace();
                }
                httpPost.setEntity(entity);
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity httpEntity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();

                // Any status other than 200, or any exception, yields null, which onPostExecute
                // reports with a message.
                if (statusCode == 200) {
                    responseString = EntityUtils.toString(httpEntity);
                } else {
                    responseString = null;
                }

            } catch (Exception e) {
                responseString = null;
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

            return responseString;

        }

        @Override
        protected String doInBackground(String... params) {

            // params must hold form, id and mode in that order.
            return postExperience(params[0], params[1], params[2]);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if(result!= null){
                // The experience form is reinitialised once the entry is saved; a failed save
                // comes back as null and shows a message.
                new ExperienceForm(Seeker_Basic_Profile.this).initialize();
            } else {
                Toast.makeText(Seeker_Basic_Profile.this, "Unable to save, please try again", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * Posts one education entry in the same way as ExperienceUploadTask, with education part
     * names; only ClientProtocolException and IOException are turned into null here.
     */
    public class EducationUploadTask extends AsyncTask<String,String,String>{

        String formMode;
        private String postEducation(String form,String eduId,String mode){
            String responseString = null;
            formMode = mode;
            HttpClient httpClient = new DefaultHttpClient();
            Log.e("tagurl",baseUrl+getApplicationContext().getString(R.string.app_candidate_profile)+urlSuffix.replace("?",""));
            HttpPost httpPost = new HttpPost(baseUrl+getApplicationContext().getString(R.string.app_candidate_profile)+urlSuffix.replace("?",""));

            try {
                ProgressMultipartEntity entity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {

                    @Override
                    public void onProgress(long progress) {
                    }
                });

                try {
                    // Adding education parameters to service
                    entity.addPart("page", new StringBody("education"));
                    entity.addPart("colleges", new StringBody(college));
                    entity.addPart("email", new StringBody(email));
                    entity.addPart("degree", new StringBody(degree));
                    entity.addPart("study", new StringBody(study));
                    entity.addPart("clg_city", new StringBody(city));
                    // clgstartMonth and clgendMonth take the month indices set by
                    // validateEducation.
                    entity.addPart("clgstartMonth", new StringBody(String.valueOf(startMonthIndex)));
                    entity.addPart("clgstartYear",new StringBody(startYear));
                    entity.addPart("clgendYear", new StringBody(endYear));
                    entity.addPart("clgendMonth", new StringBody(String.valueOf(endMonthIndex)));
                    entity.addPart("edu_present",new StringBody(presentText));
                    entity.addPart("form",new StringBody(form));
                    entity.addPart("edu_id", new StringBody(eduId));
                    Log.e("HelloALL","page=education&colleges="+college+"&email="+email+"&degree="+degree+"&study="+study+"&clg_city="+city+"&clgstartMonth="+startMonthIndex+"&clgstartYear="+startYear
                            +"&clgendMonth="+endMonthIndex+"&edu_present="+presentText+"&form="+form+"&edu_id="+eduId);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                httpPost.setEntity(entity);
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity httpEntity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();

                if (statusCode == 200) {
                    responseString = EntityUtils.toString(httpEntity);
                } else {
                    responseString = null;
                }

            } catch (ClientProtocolException e) {
                responseString = null;
            } catch (IOException e) {
                responseString = null;
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

            return responseString;

        }

        @Override
        protected String doInBackground(String... params) {

            return postEducation(params[0], params[1], params[2]);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if(result != null){
                // validateEducation always passes "basic", so from this activity a successful save
                // shows nothing and leaves the form unchanged.
                if(!formMode.equals("basic")){
                    new SeekerEducationForm(Seeker_Basic_Profile.this).initViews();
                }
            } else {
                Toast.makeText(Seeker_Basic_Profile.this, "Unable to save, please try again", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

    }


    @Override
    public void onTokenRemoved(LocationToken token) {

        logTokens();
    }

    /**
     * Handles the two photo requests, 1 for a gallery pick and 2 for a camera capture; both end in
     * showSelectedImage when the result is OK.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                //if result is ok, then user picked image from the Gallery
                captureUri = data.getData();

                // The picked image is copied into the picture folder so photoPath points at a
                // plain file. If resolving or copying fails, captureUri stays the picked content
                // Uri, whose path is then used as photoPath.
                try{
                    //copy the picked image into the app's picture folder
                    File src = new File(getRealPathFromUri(captureUri));
                    File dst = createImageFile(1);
                    copyFile(src, dst);
                    captureUri = Uri.fromFile(dst);
                }catch(IOException | NullPointerException e){
                    e.printStackTrace();
                }

                showSelectedImage(captureUri);

            }else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "User cancelled image loading",Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Sorry! Failed to load image",Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // The camera wrote the photo to captureUri, set in capturePhoto before the camera
                // started.
                showSelectedImage(captureUri);
            }else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "User cancelled image capture",Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Sorry, Failed to capture image",Toast.LENGTH_SHORT).show();
            }
        }

    }
    /**
     * Looks up the file path of a media Uri through the DATA column with an activity-managed
     * cursor. If the query returns null, the final getString throws a NullPointerException, which
     * onActivityResult catches.
     */
    public String getRealPathFromUri(Uri contentUri) {
        Cursor cursor;
        int column_index = 0;
        String[] projection = { MediaStore.Images.Media.DATA };
        cursor = managedQuery(contentUri, projection, null, null, null);
        try{
            column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
        }catch(NullPointerException e){
            e.printStackTrace();
        }
        return cursor.getString(column_index);
    }

    /**
     * Back runs the same exit logic as the cross icon.
     */
    @Override
    public void onBackPressed() {

        handleBack();

    }

    /**
     * Binds the layout, takes initial state from the checked radio buttons, starts the profile and
     * location requests and wires every listener. baseUrl and urlSuffix must be set before
     * loadProfile and the location request build their URLs, and views must be bound before
     * loadProfile's callback fills them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.seeker_create_basic_profile);

        //get the tracker for the app
        tracker = ((ApplicationSingleton) getApplication()).getTracker(
                ApplicationSingleton.TrackerType.APP_TRACKER);

        // Reports this screen to analytics once per creation; onStart and onStop report
        // visibility.
        tracker.setScreenName("Candidate Profile");
        tracker.send(new HitBuilders.AppViewBuilder().build());

        //enable os advertising collection
        tracker.enableAdvertisingIdCollection(true);

        UrlProvider urlEndPoints = new UrlProvider();
        baseUrl = urlEndPoints.getBaseUrl();
        urlSuffix = urlEndPoints.getEndpointUrl();

        /** getting date prefs*/
        prefs = getApplicationContext().getSharedPreferences("MyPref",0);
        prefsEditor = prefs.edit();

        //initializing handler
        handler = new Handler();

        Intent in = getIntent();
        // getExtras returns null when the intent has no extras; the resulting NullPointerException
        // is caught and backSecret stays null.
        try {
            backSecret = in.getExtras().getString("BackSecret");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        experienceLayout = (LinearLayout)findViewById(R.id.experience_layout);
        educationLayout = (LinearLayout)findViewById(R.id.education_layout);

        crossIcon = (ImageView) findViewById(R.id.cross);
        userPic = (ImageView) findViewById(R.id.userpic);
        profileImageView = (CircularImageView)findViewById(R.id.imgNetwork);

        linkEditText = (EditText)findViewById(R.id.link_address);
        linksLayout = (LinearLayout)findViewById(R.id.links);

        nameEdit = (EditText) findViewById(R.id.name_basic);
        dateEdit = (EditText) findViewById(R.id.date);
        addressEdit = (EditText) findViewById(R.id.addr);
        locationView = (ContactsCompletionView) findViewById(R.id.jobloc);
        headerText = (TextView) findViewById(R.id.text_hed01);
        submitButton = (LinearLayout) findViewById(R.id.button_submit);
        mobileError = (TextView) findViewById(R.id.mobileerror);
        photoLayout = (LinearLayout) findViewById(R.id.upic);
        nameLayout = (LinearLayout) findViewById(R.id.uname);
        userTypeLabel = (TextView)findViewById(R.id.user_t);

        contractLabel = (TextView)findViewById(R.id.contract);
        volunteerLabel = (TextView)findViewById(R.id.volunteer);
        partTimeLabel = (TextView)findViewById(R.id.parttime);
        fullTimeLabel = (TextView)findViewById(R.id.fulltime);
        internshipLabel = (TextView)findViewById(R.id.internship);
        temporaryLabel = (TextView)findViewById(R.id.temporary);
        jobTypeText = (TextView)findViewById(R.id.getJobType);

        email = EmailPrefs.getSavedEmail(getApplicationContext());

        gcmRegId = getSharedPreferences("GCMRegTable",0)
                .getString("regId", "");

        contractIcon = (ImageView)findViewById(R.id.imagec);
        volunteerIcon = (ImageView)findViewById(R.id.imagev);
        partTimeIcon = (ImageView)findViewById(R.id.imagep);
        fullTimeIcon = (ImageView)findViewById(R.id.imagef);
        internshipIcon = (ImageView)findViewById(R.id.imagei);
        temporaryIcon = (ImageView)findViewById(R.id.imaget);

        genderGroup = (RadioGroup) findViewById(R.id.rg);
        typeGroup = (RadioGroup) findViewById(R.id.rg_t);




        // Each radio group needs a checked button in the layout; otherwise the lookup by the
        // returned id gives null and the getText call below throws.
        int selectedGenderId = genderGroup.getCheckedRadioButtonId();// get selected register radio button from radioGroup
        maleButton = (RadioButton) findViewById(R.id.male);
        femaleButton = (RadioButton) findViewById(R.id.female);
        fresherButton = (RadioButton)findViewById(R.id.fresh);
        experiencedButton = (RadioButton)findViewById(R.id.exp);
        // get selected radio button from radioGroup
        selectedGenderButton = (RadioButton) findViewById(selectedGenderId);
        gender = String.valueOf(selectedGenderButton.getText());
        // get selected register radio button from radioGroup
        int selectedTypeId = typeGroup.getCheckedRadioButtonId();
        // find the radiobutton by returned id
        selectedTypeButton = (RadioButton) findViewById(selectedTypeId);
        // type starts as the checked button's text, while the listener below writes "Fresher" or
        // "Experience"; submitProfile compares against those two strings.
        type = String.valueOf(selectedTypeButton.getText());

        // Only the fresher case initialises its form here; the experience form is initialised when
        // the type changes or when loadProfile finds an experienced profile.
        if(type.equals("Fresher")){
            experienceLayout.setVisibility(View.GONE);
            educationLayout.setVisibility(View.VISIBLE);
            new SeekerEducationForm(this).initViews();

        }else {
            experienceLayout.setVisibility(View.VISIBLE);
            educationLayout.setVisibility(View.GONE);
        }

        saveLinkButton = (Button)findViewById(R.id.save_lk);
        cancelLinkButton = (Button)findViewById(R.id.cancel_lk);

        // Cancel only hides the links area.
        cancelLinkButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                linksLayout.setVisibility(View.GONE);
            }
        });

        // gender keeps its layout-derived value until the user changes the selection.
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // find which radio button is selected
                switch(checkedId) {
                    case R.id.male:
                        gender = "Male";
                        break;
                    case R.id.female:
                        gender = "Female";
                }
            }
        });

        // Switching type shows the matching entry, marks it unsaved in "MyPref" so the next submit
        // validates it, and initialises its form.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find which radio button is selected
                switch (checkedId) {
                    case R.id.fresh:
                        type = "Fresher";
                        experienceLayout.setVisibility(View.GONE);
                        educationLayout.setVisibility(View.VISIBLE);

                        //education layout for fresher
                        /** write shared preference to store value */
                        SharedPreferences.Editor modeEditor = getApplicationContext().getSharedPreferences("MyPref",0).edit();
                        modeEditor.putString("check_edu","false");
                        modeEditor.commit();

                        new SeekerEducationForm(Seeker_Basic_Profile.this).initViews();
                        break;
                    case R.id.exp:
                        type = "Experience";
                        /** write shared preference to store value*/

                        experienceLayout.setVisibility(View.VISIBLE);
                        educationLayout.setVisibility(View.GONE);
                        SharedPreferences.Editor modeEditor1 = getApplicationContext().getSharedPreferences("MyPref", 0).edit();
                        modeEditor1.putString("check_exp","false");
                        modeEditor1.commit();

                        new ExperienceForm(Seeker_Basic_Profile.this).initialize();
                        break;
                }
            }
        });

        // Without a network the form starts empty and only a message is shown; the location list
        // below is requested either way.
        if (NetworkUtils.isNetworkConnected(this)) {
            loadProfile();
        } else {
            Toast.makeText(this, "No Network Connection!!!",Toast.LENGTH_SHORT).show();
        }

        //Volley's json array request object
        String url = baseUrl + getString(R.string.preferred_job_loc) + urlSuffix.replace("?", "");
        // Fetches the list of selectable locations; each object's "loc" becomes one suggestion
        // token.
        JsonArrayRequest req = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray locationArray) {
                        locationNames = new String[locationArray.length()];
                        locations  = new LocationToken[locationArray.length()];
                        for (int i = 0; i < locationArray.length(); i++) {

                            try {
                                // A bad entry leaves a null slot in both arrays; the rest still
                                // load.
                                currentJson = locationArray.getJSONObject(i);
                                locationNames[i] = currentJson.getString("loc");
                                locations[i] = new LocationToken(locationNames[i]);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Suggestion rows use person_layout and show each token's name in its name
                        // view.
                        locationAdapter = new ItemArrayAdapter<LocationToken>(Seeker_Basic_Profile.this, R.layout.person_layout, locations) {

                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                if (convertView == null) {
                                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    convertView = inflater.inflate(R.layout.person_layout, parent, false);
                                }
                                LocationToken p = getItem(position);
                                ((TextView) convertView.findViewById(R.id.name)).setText(p.getName());

                                return convertView;
                            }

                        };

                        locationView.setAdapter(locationAdapter);
                        locationView.setTokenListener(Seeker_Basic_Profile.this);
                        locationView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
                        // Suggestions start after one typed character, and tapping a token selects
                        // it.
                        locationView.setThreshold(1);

                        locationView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                // selectedLocation keeps the last tapped suggestion's text; the
                                // submitted locations come from the tokens, not from this field.
                                selectedLocation = locationAdapter.getItem(i).toString();

                            }
                        });

                        locationView.setOnFocusChangeListener(new OnFocusChangeListener() {

                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus == false) {
                                    // on focus off
                                    locationText = locationView.getText().toString();
                                    // Leaving the field with no tokens clears any half-typed text.
                                    if (locationView.getObjects().size() == 0) {
                                        locationView.setText("");
                                    }
                                }

                            }
                        });


                    }
                }, new Response.ErrorListener() {
            // A failed location request is ignored, leaving the field without suggestions.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Adding request to request queue
        ApplicationSingleton.getInstance().addRequestWithTag(req,
                "tag_json_arry");



        sessionHelper = new SessionManager(getApplication());
        /**
         * This listener for cross Icon
         * **/
        crossIcon.setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // The cross icon logs an analytics event and then leaves the screen like
                        // the back button.
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Back")
                                .setAction("Edit Image")
                                .build());
                        handleBack();
                    }
                });

        // Each job-type label, when tapped, highlights itself, shows its own icon, hides the other
        // five, sets the other labels to the neutral colour and copies its text into jobTypeText;
        // the same pattern repeats for all six labels.
        contractLabel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                contractLabel.setTextColor(Color.parseColor("#4a65a0"));
                contractIcon.setVisibility(View.VISIBLE);
                volunteerIcon.setVisibility(View.GONE);
                partTimeIcon.setVisibility(View.GONE);
                fullTimeIcon.setVisibility(View.GONE);
                internshipIcon.setVisibility(View.GONE);
                temporaryIcon.setVisibility(View.GONE);

                volunteerLabel.setTextColor(Color.parseColor("#666666"));
                partTimeLabel.setTextColor(Color.parseColor("#666666"));
                fullTimeLabel.setTextColor(Color.parseColor("#666666"));
                internshipLabel.setTextColor(Color.parseColor("#666666"));
                temporaryLabel.setTextColor(Color.parseColor("#666666"));

                jobTypeText.setText(contractLabel.getText().toString());
            }
        });

        volunteerLabel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                volunteerLabel.setTextColor(Color.parseColor("#4a65a0"));
                contractIcon.setVisibility(View.GONE);
                volunteerIcon.setVisibility(View.VISIBLE);
                partTimeIcon.setVisibility(View.GONE);
                fullTimeIcon.setVisibility(View.GONE);
                internshipIcon.setVisibility(View.GONE);
                temporaryIcon.setVisibility(View.GONE);

                contractLabel.setTextColor(Color.parseColor("#666666"));
                partTimeLabel.setTextColor(Color.parseColor("#666666"));
                fullTimeLabel.setTextColor(Color.parseColor("#666666"));
                internshipLabel.setTextColor(Color.parseColor("#666666"));
                temporaryLabel.setTextColor(Color.parseColor("#666666"));

                jobTypeText.setText(volunteerLabel.getText().toString());

            }
        });

        partTimeLabel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                partTimeLabel.setTextColor(Color.parseColor("#4a65a0"));
                contractIcon.setVisibility(View.GONE);
                volunteerIcon.setVisibility(View.GONE);
                partTimeIcon.setVisibility(View.VISIBLE);
                fullTimeIcon.setVisibility(View.GONE);
                internshipIcon.setVisibility(View.GONE);
                temporaryIcon.setVisibility(View.GONE);

                volunteerLabel.setTextColor(Color.parseColor("#666666"));
                contractLabel.setTextColor(Color.parseColor("#666666"));
                fullTimeLabel.setTextColor(Color.parseColor("#666666"));
                internshipLabel.setTextColor(Color.parseColor("#666666"));
                temporaryLabel.setTextColor(Color.parseColor("#666666"));

                jobTypeText.setText(partTimeLabel.getText().toString());
            }
        });

        fullTimeLabel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                fullTimeLabel.setTextColor(Color.parseColor("#4a65a0"));
                contractIcon.setVisibility(View.GONE);
                volunteerIcon.setVisibility(View.GONE);
                partTimeIcon.setVisibility(View.GONE);
                fullTimeIcon.setVisibility(View.VISIBLE);
                internshipIcon.setVisibility(View.GONE);
                temporaryIcon.setVisibility(View.GONE);

                volunteerLabel.setTextColor(Color.parseColor("#666666"));
                contractLabel.setTextColor(Color.parseColor("#666666"));
                partTimeLabel.setTextColor(Color.parseColor("#666666"));
                internshipLabel.setTextColor(Color.parseColor("#666666"));
                temporaryLabel.setTextColor(Color.parseColor("#666666"));

                jobTypeText.setText(fullTimeLabel.getText().toString());
            }
        });

        internshipLabel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                internshipLabel.setTextColor(Color.parseColor("#4a65a0"));
                contractIcon.setVisibility(View.GONE);
                volunteerIcon.setVisibility(View.GONE);
                partTimeIcon.setVisibility(View.GONE);
                fullTimeIcon.setVisibility(View.GONE);
                internshipIcon.setVisibility(View.VISIBLE);
                temporaryIcon.setVisibility(View.GONE);

                volunteerLabel.setTextColor(Color.parseColor("#666666"));
                contractLabel.setTextColor(Color.parseColor("#666666"));
                partTimeLabel.setTextColor(Color.parseColor("#666666"));
                fullTimeLabel.setTextColor(Color.parseColor("#666666"));
                temporaryLabel.setTextColor(Color.parseColor("#666666"));

                jobTypeText.setText(internshipLabel.getText().toString());
            }
        });

        temporaryLabel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                temporaryLabel.setTextColor(Color.parseColor("#4a65a0"));
                contractIcon.setVisibility(View.GONE);
                volunteerIcon.setVisibility(View.GONE);
                partTimeIcon.setVisibility(View.GONE);
                fullTimeIcon.setVisibility(View.GONE);
                internshipIcon.setVisibility(View.GONE);
                temporaryIcon.setVisibility(View.VISIBLE);

                volunteerLabel.setTextColor(Color.parseColor("#666666"));
                contractLabel.setTextColor(Color.parseColor("#666666"));
                partTimeLabel.setTextColor(Color.parseColor("#666666"));
                fullTimeLabel.setTextColor(Color.parseColor("#666666"));
                internshipLabel.setTextColor(Color.parseColor("#666666"));

                jobTypeText.setText(temporaryLabel.getText().toString());
            }
        });


        /**
         * This listener for userpic icon which lets the user pick or capture a photo
         * **/
        userPic.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showPhotoChooser();

            }
        });

        // Submitting logs an analytics event, then validates and uploads only when a network is
        // available.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Log the Submit event
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Submit")
                        .setAction("Edit Profile")
                        .build());

                if (NetworkUtils.isNetworkConnected(Seeker_Basic_Profile.this)) {
                    submitProfile();
                } else {
                    Toast.makeText(Seeker_Basic_Profile.this,"No Network Connection!!!",Toast.LENGTH_SHORT).show();
                }

            }
        });


        // Today's date is the picker's starting value until the user picks one.
        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH);
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);


        // A null key listener keeps the keyboard from editing the date, so it can only be set
        // through the picker.
        dateEdit.setKeyListener(null);
        dateEdit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // showDialog creates dialog 1111 through onCreateDialog once and reuses it
                // afterwards.
                showDialog(1111);
            }
        });

    }

    @Override
    protected Dialog onCreateDialog(int id) {

        switch (id){
            case 1111:
                Date today = new Date();
                Calendar calendar = Calendar.getInstance();
                // Later dates are blocked by setting the current time as the picker's maximum.
                datePickerDialog = new DatePickerDialog(this, dateSetListener, selectedYear, selectedMonth, selectedDay);
                datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                return datePickerDialog;

        }

        // Any other dialog id has no dialog.
        return null;
    }

    /**
     * Clears pending handler callbacks so nothing runs after the activity is gone.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        handler.removeCallbacks(pendingRunnable);

    }

    /**
     * Start and stop reports let analytics track how long the screen is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();

        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

}
