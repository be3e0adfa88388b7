/*
 * Runs the screen where a job seeker adds, edits and deletes profile accomplishments: spoken
 * languages, skills, certifications, awards, publications, patents and licences, plus a privacy
 * choice and a closing summary text. When the device is online, initListeners starts Volley GET
 * requests that open empty forms, set the privacy radio, fill autocomplete lists and build one
 * card per saved record, each card with edit and delete buttons. Every save, edit, delete and
 * final submit writes into one shared set of instance fields (actionMode, paramKey1 to paramKey6
 * with their values, idKey and idValue) and then starts SubmitAccomplishmentTask, which posts
 * those fields as a multipart form. Those fields must therefore be filled before execute is
 * called, and they keep their values between submits. A successful submit restarts this activity
 * so every list is reloaded, or opens Own_detail after the final submit.
 */
package com.sytenex.jobs.seeker.create_profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Scroller;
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
import com.sytenex.jobs.GcmServerRegistrar;
import com.sytenex.jobs.ProgressMultipartEntity;
import com.sytenex.jobs.UrlProvider;
import com.sytenex.jobs.seeker.Own_detail;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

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

/**
 * Also acts as the token listener of the language completion view; the onTokenAdded and
 * onTokenRemoved callbacks at the end of the class both lead to showCurrentTokens.
 */
public class Seeker_Input_Accomplishment extends Activity implements TokenCompleteTextView.TokenListener {
    /**
     * Holds the Public and Private radios. Its checked-change listener keeps privacyValue in step
     * with them, and privacyValue is posted as "privacy" with every submit.
     */
    public RadioGroup privacyGroup;
    RadioButton checkedPrivacyButton, publicRadio, privateRadio;
    ImageView openSkillsButton, closeSkillsButton, openLangButton, openCertButton, closeCertButton, closeLangButton;
    ImageView openAwardButton, closeAwardButton, openLicButton, closeLicButton, openPubButton, closePubButton, openPatentButton, closePatentButton;
    LinearLayout backLayout, langLayout, langSection, langSectionTwo, skillsSection, addSkillBar, certSection, certPresentLayout, certTimeLayout;
    LinearLayout certAddLayout, awardAddLayout, awardSection, pubAddLayout, pubSection, patentAddLayout, patentSection, licAddLayout, licSection, licPresentLayout, licTimeLayout;
    Button saveLangButton, cancelLangButton, editLangButton, deleteLangButton, saveSkillButton, cancelSkillButton, cardEditButton, cardDeleteButton;
    Button saveCertButton, cancelCertButton, saveAwardButton, cancelAwardButton, savePubButton, cancelPubButton, cancelPatentButton, savePatentButton, finalSubmitButton, saveLicButton, cancelLicButton;
    TextView langTextView, cardField1, cardField2, cardField3, cardField4;
    AutoCompleteTextView skillsInput, certificateInput;
    Spinner skillExpSpinner, certStartMonthSpinner, certStartYearSpinner, certEndMonthSpinner, certEndYearSpinner, awardMonthSpinner, awardYearSpinner, pubMonthSpinner, pubYearSpinner;
    Spinner patentMonthSpinner, patentYearSpinner, licStartMonthSpinner, licStartYearSpinner, licEndMonthSpinner, licEndYearSpinner;
    CheckBox certPresentCheck, licPresentCheck;
    EditText certDescInput, awardTitleInput, awardDescInput, pubTitleInput, pubDescInput, patentNumInput, patentTitleInput, patentUrlInput, patentDescInput;
    EditText infoInput, licTitleInput, licDescInput;
    View cardView;
    /**
     * Token field for languages. Each committed language becomes a LocationToken object, and the
     * language save reads those objects rather than the raw text.
     */
    ContactsCompletionView languageCompletionView;
    String[] languageNames, suggestionItems;
    /**
     * Filled by the language-list response with one token per row. The language edit button
     * replaces it with the tokens of the saved languages.
     */
    LocationToken[] languageItems;
    /**
     * One cursor shared by every response loop in this class. Each loop overwrites it row by row,
     * so a click listener must not read it later; the card code copies what it needs into final
     * locals for that reason.
     */
    JSONObject currentJson;
    ArrayAdapter<LocationToken> languageAdapter;
    ArrayAdapter<String> suggestionAdapter;
    /**
     * nullValue is the literal text "null". Delete requests post it as the value of the title
     * field.
     */
    public String baseUrl, urlSuffix, selectedLanguage, nullValue = "null";
    String langInput, userEmail, paramKey1, paramValue1, paramKey2, paramValue2;
    String awardTitleValue, pubTitleValue, patentNumberValue, patentTitleValue, patentUrlValue, patentStartMonthValue, patentStartYearValue, patentDescValue, infoText;
    /**
     * Holds the chosen languages joined by commas. The language save rebuilds it starting from the
     * "a_" marker and strips that marker at the end.
     */
    String skillsCsv = "a_";
    /**
     * Pairs 3 to 6 and the id pair start as "default", so a submit that never set them still posts
     * a part named "default" with the value "default". Once a save sets them, they keep that value
     * until the activity is recreated.
     */
    public String paramKey3 = "default", paramValue3 = "default", paramKey4 = "default", paramValue4 = "default", paramKey5 = "default", paramValue5 = "default", paramKey6 = "default", paramValue6 = "default", idKey = "default", idValue = "default";
    /**
     * Posted as "edit_p". The code sets it to "normal" for new entries, "edit" from a card's edit
     * button and "delete" from a delete button, and it keeps its last value until something sets
     * it again.
     */
    public String actionMode = "normal";
    public String certStartMonth, certStartYear, certEndMonth, certEndYear, certEndDefault = "default";
    public String awardStartMonth, awardStartYear, awardDescValue, pubStartMonth, pubStartYear, pubDescValue;
    public String licStartMonth, licStartYear, licEndMonth, licEndYear, licEndDefault = "default";
    /**
     * startMonthIndex, endMonthIndex, startYearNum and endYearNum are scratch values for the
     * date-order checks in the certification and licence saves. finalSubmitFlag is 1 only while a
     * final-summary submit is in flight.
     */
    public int startMonthIndex, endMonthIndex, startYearNum, endYearNum, finalSubmitFlag = 0;
    /**
     * privacyValue starts as the label of the radio that is checked in the layout. haveDataValue
     * holds the have_data answer read by loadHasData.
     */
    private String privacyValue, haveDataValue;

    /**
     * Turns an English month name into a spinner position from 1 to 12 by exact, case-sensitive
     * match. Any other text, including the "Month" placeholder or the string "null", returns 0,
     * which is the placeholder position. For example, "March" gives 3, and setSelection(3) selects
     * March. A null argument throws NullPointerException, because a switch on a String calls its
     * hashCode.
     */
    public static int getMonthIndex(String month) {
        int monthIndex = 0;
        switch (month) {
            case "January":
                monthIndex = 1;
                break;
            case "February":
                monthIndex = 2;
                break;
            case "March":
                monthIndex = 3;
                break;
            case "April":
                monthIndex = 4;
                break;
            case "May":
                monthIndex = 5;
                break;
            case "June":
                monthIndex = 6;
                break;
            case "July":
                monthIndex = 7;
                break;
            case "August":
                monthIndex = 8;
                break;
            case "September":
                monthIndex = 9;
                break;
            case "October":
                monthIndex = 10;
                break;
            case "November":
                monthIndex = 11;
                break;
            case "December":
                monthIndex = 12;
                break;
        }
        return monthIndex;
    }

    /**
     * Turns a year string into a year-spinner position: "2018" gives 1, and each earlier year adds
     * 1 down to "1956", which gives 63. Inside that range the result equals 2019 minus the year,
     * so "2010" gives 9. Any other string, such as "Year", "null" or a year after 2018, returns 0,
     * the placeholder position.
     */
    public static int getYearIndex(String year) {
        int yearIndex = 0;
        switch (year) {
            case "2018":
                yearIndex = 1;
                break;
            case "2017":
                yearIndex = 2;
                break;
            case "2016":
                yearIndex = 3;
                break;
            case "2015":
                yearIndex = 4;
                break;
            case "2014":
                yearIndex = 5;
                break;
            case "2013":
                yearIndex = 6;
                break;
            case "2012":
                yearIndex = 7;
                break;
            case "2011":
                yearIndex = 8;
                break;
            case "2010":
                yearIndex = 9;
                break;
            case "2009":
                yearIndex = 10;
                break;
            case "2008":
                yearIndex = 11;
                break;
            case "2007":
                yearIndex = 12;
                break;
            case "2006":
                yearIndex = 13;
                break;
            case "2005":
                yearIndex = 14;
                break;
            case "2004":
                yearIndex = 15;
                break;
            case "2003":
                yearIndex = 16;
                break;
            case "2002":
                yearIndex = 17;
                break;
            case "2001":
                yearIndex = 18;
                break;
            case "2000":
                yearIndex = 19;
                break;
            case "1999":
                yearIndex = 20;
                break;
            case "1998":
                yearIndex = 21;
                break;
            case "1997":
                yearIndex = 22;
                break;
            case "1996":
                yearIndex = 23;
                break;
            case "1995":
                yearIndex = 24;
                break;
            case "1994":
                yearIndex = 25;
                break;
            case "1993":
                yearIndex = 26;
                break;
            case "1992":
                yearIndex = 27;
                break;
            case "1991":
                yearIndex = 28;
                break;
            case "1990":
                yearIndex = 29;
                break;
            case "1989":
                yearIndex = 30;
                break;
            case "1988":
                yearIndex = 31;
                break;
            case "1987":
                yearIndex = 32;
                break;
            case "1986":
                yearIndex = 33;
                break;
            case "1985":
                yearIndex = 34;
                break;
            case "1984":
                yearIndex = 35;
                break;
            case "1983":
                yearIndex = 36;
                break;
            case "1982":
                yearIndex = 37;
                break;
            case "1981":
                yearIndex = 38;
                break;
            case "1980":
                yearIndex = 39;
                break;
            case "1979":
                yearIndex = 40;
                break;
            case "1978":
                yearIndex = 41;
                break;
            case "1977":
                yearIndex = 42;
                break;
            case "1976":
                yearIndex = 43;
                break;
            case "1975":
                yearIndex = 44;
                break;
            case "1974":
                yearIndex = 45;
                break;
            case "1973":
                yearIndex = 46;
                break;
            case "1972":
                yearIndex = 47;
                break;
            case "1971":
                yearIndex = 48;
                break;
            case "1970":
                yearIndex = 49;
                break;
            case "1969":
                yearIndex = 50;
                break;
            case "1968":
                yearIndex = 51;
                break;
            case "1967":
                yearIndex = 52;
                break;
            case "1966":
                yearIndex = 53;
                break;
            case "1965":
                yearIndex = 54;
                break;
            case "1964":
                yearIndex = 55;
                break;
            case "1963":
                yearIndex = 56;
                break;
            case "1962":
                yearIndex = 57;
                break;
            case "1961":
                yearIndex = 58;
                break;
            case "1960":
                yearIndex = 59;
                break;
            case "1959":
                yearIndex = 60;
                break;
            case "1958":
                yearIndex = 61;
                break;
            case "1957":
                yearIndex = 62;
                break;
            case "1956":
                yearIndex = 63;
                break;
        }
        return yearIndex;
    }

    /**
     * Turns an experience label into a position in the skill experience spinner. "Less than 1
     * year" gives 1, "N years" for N from 1 to 9 gives N + 2 (so "3 years" gives 4), and "10+
     * years" gives 11. Every other label returns 0, the "Select Experience" entry.
     */
    public static int getExperienceIndex(String experience) {
        int expIndex = 0;
        switch (experience) {
            case "Less than 1 year":
                expIndex = 1;
                break;
            case "1 year":
                expIndex = 2;
                break;
            case "2 years":
                expIndex = 3;
                break;
            case "3 years":
                expIndex = 4;
                break;
            case "4 years":
                expIndex = 5;
                break;
            case "5 years":
                expIndex = 6;
                break;
            case "6 years":
                expIndex = 7;
                break;
            case "7 years":
                expIndex = 8;
                break;
            case "8 years":
                expIndex = 9;
                break;
            case "9 years":
                expIndex = 10;
                break;
            case "10+ years":
                expIndex = 11;
                break;
        }
        return expIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before any findViewById call below; otherwise every lookup
        // returns null.
        super.onCreate(savedInstanceState);
        setContentView(com.sytenex.jobs.R.layout.job_input_accomplishments);
        // Reports a screen view named "Candidate Accomplishment" to the app tracker held by the
        // application object. This runs on every create, including the restart that follows each
        // successful save.
        Tracker accomplishmentTracker = ((ApplicationSingleton) getApplication()).getTracker(ApplicationSingleton.TrackerType.APP_TRACKER);
        accomplishmentTracker.setScreenName("Candidate Accomplishment");
        accomplishmentTracker.send(new HitBuilders.AppViewBuilder().build());
        accomplishmentTracker.enableAdvertisingIdCollection(true);
        // The base URL and endpoint suffix are read once here. All request URLs in this class are
        // built as base URL plus a string resource plus this suffix.
        UrlProvider allUrls = new UrlProvider();
        baseUrl = allUrls.getBaseUrl();
        urlSuffix = allUrls.getEndpointUrl();
        backLayout = (LinearLayout) findViewById(com.sytenex.jobs.R.id.edit_back);
        languageCompletionView = (ContactsCompletionView) findViewById(com.sytenex.jobs.R.id.language);
        // Gets the saved email of the signed-in user. Every fetch sends it URL-encoded, and every
        // submit sends it as the "email" part.
        userEmail = EmailPrefs.getSavedEmail(getApplicationContext());
        langLayout = (LinearLayout) findViewById(com.sytenex.jobs.R.id.lang_layout);
        langSection = (LinearLayout) findViewById(com.sytenex.jobs.R.id.lang);
        langSectionTwo = (LinearLayout) findViewById(com.sytenex.jobs.R.id.lang1);
        skillsSection = (LinearLayout) findViewById(com.sytenex.jobs.R.id.skills);
        addSkillBar = (LinearLayout) findViewById(com.sytenex.jobs.R.id.Addskill);
        certSection = (LinearLayout) findViewById(com.sytenex.jobs.R.id.certifi);
        certPresentLayout = (LinearLayout) findViewById(com.sytenex.jobs.R.id.certi_present);
        certTimeLayout = (LinearLayout) findViewById(com.sytenex.jobs.R.id.certi_time_layout);
        certAddLayout = (LinearLayout) findViewById(com.sytenex.jobs.R.id.certi);
        awardAddLayout = (LinearLayout) findViewById(com.sytenex.jobs.R.id.award);
        awardSection = (LinearLayout) findViewById(com.sytenex.jobs.R.id.award_layout);
        pubAddLayout = (LinearLayout) findViewById(com.sytenex.jobs.R.id.publi);
        pubSection = (LinearLayout) findViewById(com.sytenex.jobs.R.id.publicat);
        patentAddLayout = (LinearLayout) findViewById(com.sytenex.jobs.R.id.patent_m);
        patentSection = (LinearLayout) findViewById(com.sytenex.jobs.R.id.patent);
        openSkillsButton = (ImageView) findViewById(com.sytenex.jobs.R.id.add);
        openLangButton = (ImageView) findViewById(com.sytenex.jobs.R.id.add_l);
        openCertButton = (ImageView) findViewById(com.sytenex.jobs.R.id.add_c);
        closeCertButton = (ImageView) findViewById(com.sytenex.jobs.R.id.close_c);
        closeLangButton = (ImageView) findViewById(com.sytenex.jobs.R.id.close_l);
        closeSkillsButton = (ImageView) findViewById(com.sytenex.jobs.R.id.close);
        openAwardButton = (ImageView) findViewById(com.sytenex.jobs.R.id.add_a);
        closeAwardButton = (ImageView) findViewById(com.sytenex.jobs.R.id.close_a);
        openLicButton = (ImageView) findViewById(com.sytenex.jobs.R.id.add_lic);
        closeLicButton = (ImageView) findViewById(com.sytenex.jobs.R.id.close_lic);
        openPubButton = (ImageView) findViewById(com.sytenex.jobs.R.id.add_p);
        closePubButton = (ImageView) findViewById(com.sytenex.jobs.R.id.close_p);
        openPatentButton = (ImageView) findViewById(com.sytenex.jobs.R.id.add_pat);
        closePatentButton = (ImageView) findViewById(com.sytenex.jobs.R.id.close_pat);
        licAddLayout = (LinearLayout) findViewById(com.sytenex.jobs.R.id.license);
        licSection = (LinearLayout) findViewById(com.sytenex.jobs.R.id.licenses);
        licPresentLayout = (LinearLayout) findViewById(com.sytenex.jobs.R.id.lic_present);
        licTimeLayout = (LinearLayout) findViewById(com.sytenex.jobs.R.id.lic_time_layout);
        publicRadio = (RadioButton) findViewById(com.sytenex.jobs.R.id.pub);
        privateRadio = (RadioButton) findViewById(com.sytenex.jobs.R.id.pr);
        privacyGroup = (RadioGroup) findViewById(com.sytenex.jobs.R.id.rg2);
        // Expects the layout to check one radio of the group by default. getCheckedRadioButtonId
        // returns -1 when none is checked, and the lookup would then give null, so getText would
        // throw.
        checkedPrivacyButton = (RadioButton) findViewById(privacyGroup.getCheckedRadioButtonId());
        privacyValue = String.valueOf(checkedPrivacyButton.getText());
        saveLangButton = (Button) findViewById(com.sytenex.jobs.R.id.save_l);
        cancelLangButton = (Button) findViewById(com.sytenex.jobs.R.id.cancel_l);
        editLangButton = (Button) findViewById(com.sytenex.jobs.R.id.edit_l);
        deleteLangButton = (Button) findViewById(com.sytenex.jobs.R.id.delete_l);
        saveSkillButton = (Button) findViewById(com.sytenex.jobs.R.id.save_sk);
        cancelSkillButton = (Button) findViewById(com.sytenex.jobs.R.id.cancel_sk);
        saveCertButton = (Button) findViewById(com.sytenex.jobs.R.id.save_certi);
        cancelCertButton = (Button) findViewById(com.sytenex.jobs.R.id.cancel_certi);
        saveAwardButton = (Button) findViewById(com.sytenex.jobs.R.id.save_award);
        cancelAwardButton = (Button) findViewById(com.sytenex.jobs.R.id.cancel_award);
        savePubButton = (Button) findViewById(com.sytenex.jobs.R.id.save_pub);
        cancelPubButton = (Button) findViewById(com.sytenex.jobs.R.id.cancel_pub);
        cancelPatentButton = (Button) findViewById(com.sytenex.jobs.R.id.cancel_pat);
        savePatentButton = (Button) findViewById(com.sytenex.jobs.R.id.save_pat);
        finalSubmitButton = (Button) findViewById(com.sytenex.jobs.R.id.final_submit);
        saveLicButton = (Button) findViewById(com.sytenex.jobs.R.id.save_lic);
        cancelLicButton = (Button) findViewById(com.sytenex.jobs.R.id.cancel_lic);
        langTextView = (TextView) findViewById(com.sytenex.jobs.R.id.lang_txt);
        skillsInput = (AutoCompleteTextView) findViewById(com.sytenex.jobs.R.id.u_skills);
        certificateInput = (AutoCompleteTextView) findViewById(com.sytenex.jobs.R.id.u_certificate);
        skillExpSpinner = (Spinner) findViewById(com.sytenex.jobs.R.id.skill_exp);
        certStartMonthSpinner = (Spinner) findViewById(com.sytenex.jobs.R.id.certi_sm);
        certStartYearSpinner = (Spinner) findViewById(com.sytenex.jobs.R.id.certi_sy);
        certEndMonthSpinner = (Spinner) findViewById(com.sytenex.jobs.R.id.certi_em);
        certEndYearSpinner = (Spinner) findViewById(com.sytenex.jobs.R.id.certi_ey);
        awardMonthSpinner = (Spinner) findViewById(com.sytenex.jobs.R.id.award_m);
        awardYearSpinner = (Spinner) findViewById(com.sytenex.jobs.R.id.award_y);
        pubMonthSpinner = (Spinner) findViewById(com.sytenex.jobs.R.id.pub_m);
        pubYearSpinner = (Spinner) findViewById(com.sytenex.jobs.R.id.pub_y);
        patentMonthSpinner = (Spinner) findViewById(com.sytenex.jobs.R.id.patent_mon);
        patentYearSpinner = (Spinner) findViewById(com.sytenex.jobs.R.id.patent_yea);
        licStartMonthSpinner = (Spinner) findViewById(com.sytenex.jobs.R.id.lic_s_m);
        licStartYearSpinner = (Spinner) findViewById(com.sytenex.jobs.R.id.lic_s_y);
        licEndMonthSpinner = (Spinner) findViewById(com.sytenex.jobs.R.id.lic_e_m);
        licEndYearSpinner = (Spinner) findViewById(com.sytenex.jobs.R.id.lic_e_y);
        certPresentCheck = (CheckBox) findViewById(com.sytenex.jobs.R.id.certi_check);
        licPresentCheck = (CheckBox) findViewById(com.sytenex.jobs.R.id.lic_checkbox);
        certDescInput = (EditText) findViewById(com.sytenex.jobs.R.id.certi_desc);
        awardTitleInput = (EditText) findViewById(com.sytenex.jobs.R.id.award_title);
        awardDescInput = (EditText) findViewById(com.sytenex.jobs.R.id.award_desc);
        pubTitleInput = (EditText) findViewById(com.sytenex.jobs.R.id.pub_title);
        pubDescInput = (EditText) findViewById(com.sytenex.jobs.R.id.pub_desc);
        patentNumInput = (EditText) findViewById(com.sytenex.jobs.R.id.patent_num);
        patentTitleInput = (EditText) findViewById(com.sytenex.jobs.R.id.patent_title);
        patentUrlInput = (EditText) findViewById(com.sytenex.jobs.R.id.patent_url);
        patentDescInput = (EditText) findViewById(com.sytenex.jobs.R.id.patent_desc);
        infoInput = (EditText) findViewById(com.sytenex.jobs.R.id.info);
        // Gives the summary box its own scroller and a scrolling movement method, so long text
        // scrolls inside the field instead of growing it.
        infoInput.setScroller(new Scroller(this));
        infoInput.setVerticalScrollBarEnabled(true);
        infoInput.setMovementMethod(new ScrollingMovementMethod());
        infoInput.setFocusable(false);
        infoInput.setFocusableInTouchMode(true);
        licTitleInput = (EditText) findViewById(com.sytenex.jobs.R.id.lic_title);
        licDescInput = (EditText) findViewById(com.sytenex.jobs.R.id.lic_desc);
        // With no network, no listener is attached and nothing is fetched, so the buttons on this
        // screen do nothing until it is opened again.
        if (GcmServerRegistrar.isNetworkAvailable(this)) {
            initListeners();
        } else {
            Toast.makeText(this, "No Network Connection!!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wires the whole screen. It first starts the have-data fetch, then attaches the open and
     * close toggles, requests the language list, starts the privacy, saved-language and
     * saved-record fetches, and finally attaches the save and cancel handlers. All requests are
     * asynchronous and may answer in any order. loadHasData opens every form when the user has no
     * data, while loadOtherAccomplishments hides a form that has a saved card, so whichever answer
     * arrives later decides what is shown.
     */
    private void initListeners() {
        loadHasData(baseUrl, urlSuffix);
        // Runs for user taps and also when loadPrivacy calls setChecked on a radio, so the privacy
        // stored on the server flows into privacyValue without a tap. An unknown id leaves the
        // value unchanged.
        privacyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int privacyId) {
                switch (privacyId) {
                    case com.sytenex.jobs.R.id.pub:
                        Seeker_Input_Accomplishment.this.privacyValue = "Public";
                        break;
                    case com.sytenex.jobs.R.id.pr:
                        Seeker_Input_Accomplishment.this.privacyValue = "Private";
                        break;
                    default:
                        break;
                }
            }
        });
        // Each open icon shows its form and swaps itself for the matching close icon; each close
        // icon reverses that. Closing only hides the form and keeps whatever was typed in it.
        openSkillsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A form opened for a new entry saves as one, whatever card was edited before.
                actionMode = "normal";
                skillsSection.setVisibility(View.VISIBLE);
                closeSkillsButton.setVisibility(View.VISIBLE);
                openSkillsButton.setVisibility(View.GONE);
            }
        });
        closeSkillsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSkillsButton.setVisibility(View.VISIBLE);
                closeSkillsButton.setVisibility(View.GONE);
                skillsSection.setVisibility(View.GONE);
            }
        });
        openAwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionMode = "normal";
                awardSection.setVisibility(View.VISIBLE);
                closeAwardButton.setVisibility(View.VISIBLE);
                openAwardButton.setVisibility(View.GONE);
            }
        });
        closeAwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAwardButton.setVisibility(View.VISIBLE);
                closeAwardButton.setVisibility(View.GONE);
                awardSection.setVisibility(View.GONE);
            }
        });
        openLicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionMode = "normal";
                licSection.setVisibility(View.VISIBLE);
                closeLicButton.setVisibility(View.VISIBLE);
                openLicButton.setVisibility(View.GONE);
            }
        });
        closeLicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLicButton.setVisibility(View.VISIBLE);
                closeLicButton.setVisibility(View.GONE);
                licSection.setVisibility(View.GONE);
            }
        });
        openPubButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionMode = "normal";
                pubSection.setVisibility(View.VISIBLE);
                closePubButton.setVisibility(View.VISIBLE);
                openPubButton.setVisibility(View.GONE);
            }
        });
        closePubButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPubButton.setVisibility(View.VISIBLE);
                closePubButton.setVisibility(View.GONE);
                pubSection.setVisibility(View.GONE);
            }
        });
        openPatentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionMode = "normal";
                patentSection.setVisibility(View.VISIBLE);
                closePatentButton.setVisibility(View.VISIBLE);
                openPatentButton.setVisibility(View.GONE);
            }
        });
        closePatentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPatentButton.setVisibility(View.VISIBLE);
                closePatentButton.setVisibility(View.GONE);
                patentSection.setVisibility(View.GONE);
            }
        });
        // Unlike the other open icons, this one does not reset actionMode. That makes no
        // difference to languages, because the language save always sets "normal" itself.
        openLangButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                langSection.setVisibility(View.VISIBLE);
                closeLangButton.setVisibility(View.VISIBLE);
                openLangButton.setVisibility(View.GONE);
            }
        });
        closeLangButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                langSection.setVisibility(View.GONE);
                closeLangButton.setVisibility(View.GONE);
                openLangButton.setVisibility(View.VISIBLE);
            }
        });
        openCertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionMode = "normal";
                certSection.setVisibility(View.VISIBLE);
                closeCertButton.setVisibility(View.VISIBLE);
                openCertButton.setVisibility(View.GONE);
            }
        });
        closeCertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCertButton.setVisibility(View.VISIBLE);
                closeCertButton.setVisibility(View.GONE);
                certSection.setVisibility(View.GONE);
            }
        });
        // Goes back according to the "key" extra of the launching intent: "basic" opens the basic
        // profile, "edu" education, "exp" experience, and any other value, including the "itself"
        // set on restart, opens the basic profile. getStringExtra returns null when the extra is
        // missing, so the intent must carry "key" or equals throws.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getIntent().getStringExtra("key").equals("basic")) {
                    Intent basicIntent = new Intent(Seeker_Input_Accomplishment.this, Seeker_Basic_Profile.class);
                    startActivity(basicIntent);
                    finish();
                } else if (getIntent().getStringExtra("key").equals("edu")) {
                    Intent basicIntent = new Intent(Seeker_Input_Accomplishment.this, Seeker_Input_Education.class);
                    startActivity(basicIntent);
                    finish();
                } else if (getIntent().getStringExtra("key").equals("exp")) {
                    Intent basicIntent = new Intent(Seeker_Input_Accomplishment.this, Seeker_Input_Experience.class);
                    startActivity(basicIntent);
                    finish();
                } else {
                    Intent basicIntent = new Intent(Seeker_Input_Accomplishment.this, Seeker_Basic_Profile.class);
                    startActivity(basicIntent);
                    finish();
                }
            }
        });
        // Builds the language-list URL with every "?" removed from the suffix, because this
        // request adds no query string after it.
        String URL2 = baseUrl + getString(com.sytenex.jobs.R.string.language_known).concat(urlSuffix.replace("?", ""));
        // Answers with an array of objects that each carry a "lang" name. The names become the
        // token suggestions of the language field.
        JsonArrayRequest langRequest = new JsonArrayRequest(URL2, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Both arrays are sized to the response. A row that fails to parse is printed and
                // skipped, which leaves null at its index in both arrays.
                Seeker_Input_Accomplishment.this.languageNames = new String[response.length()];
                Seeker_Input_Accomplishment.this.languageItems = new LocationToken[response.length()];
                for (int i = 0; i < response.length(); i++) {
                    try {
                        Seeker_Input_Accomplishment.this.currentJson = response.getJSONObject(i);
                        Seeker_Input_Accomplishment.this.languageNames[i] = Seeker_Input_Accomplishment.this.currentJson.getString("lang");
                        Seeker_Input_Accomplishment.this.languageItems[i] = new LocationToken(Seeker_Input_Accomplishment.this.languageNames[i]);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The adapter recycles the view it is given and inflates person_layout only when
                // that view is null, then shows the token's name in its "name" text view.
                Seeker_Input_Accomplishment.this.languageAdapter = new ItemArrayAdapter<LocationToken>(Seeker_Input_Accomplishment.this,
                        com.sytenex.jobs.R.layout.person_layout, Seeker_Input_Accomplishment.this.languageItems) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        if (convertView == null) {
                            LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            convertView = l.inflate(com.sytenex.jobs.R.layout.person_layout, parent, false);
                        }
                        LocationToken item = getItem(position);
                        TextView name = (TextView) convertView.findViewById(com.sytenex.jobs.R.id.name);
                        name.setText(item.getName());
                        return convertView;
                    }
                };
                Seeker_Input_Accomplishment.this.languageCompletionView.setAdapter(Seeker_Input_Accomplishment.this.languageAdapter);
                // Registers this activity as the token listener, so adding or removing a language
                // token calls onTokenAdded or onTokenRemoved below.
                Seeker_Input_Accomplishment.this.languageCompletionView.setTokenListener(Seeker_Input_Accomplishment.this);
                Seeker_Input_Accomplishment.this.languageCompletionView
                        .setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
                // A threshold of 1 makes language suggestions appear after the first typed
                // character.
                Seeker_Input_Accomplishment.this.languageCompletionView.setThreshold(1);
                Seeker_Input_Accomplishment.this.languageCompletionView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Keeps the text of the suggestion the user picked, taken from the adapter
                        // at the clicked position.
                        Seeker_Input_Accomplishment.this.selectedLanguage = Seeker_Input_Accomplishment.this.languageAdapter.getItem(position).toString();
                    }
                });
                Seeker_Input_Accomplishment.this.languageCompletionView
                        .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean hasFocus) {
                                // When the field loses focus, the raw text is kept in langInput
                                // first. If no token was committed, the leftover text is then
                                // cleared, so the field never shows text the save would ignore.
                                if (!hasFocus) {
                                    Seeker_Input_Accomplishment.this.langInput = Seeker_Input_Accomplishment.this.languageCompletionView.getText()
                                            .toString();
                                    if (Seeker_Input_Accomplishment.this.languageCompletionView.getObjects().size() == 0) {
                                        Seeker_Input_Accomplishment.this.languageCompletionView.setText("");
                                    }
                                }
                            }
                        });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Queued with the other array requests under the tag "tag_json_arry". Its error listener
        // is empty, so a failed request simply leaves the language field without suggestions.
        ApplicationSingleton.getInstance().addRequestWithTag(langRequest, "tag_json_arry");
        // These three fetches run in parallel. Each one writes only to its own views, apart from
        // the form-visibility overlap with loadHasData.
        loadPrivacy(baseUrl, urlSuffix);
        loadLanguages(baseUrl, urlSuffix);
        loadOtherAccomplishments(baseUrl, urlSuffix);
        // Saves the language list. The tokens are joined into skillsCsv, sent as "lang" with an
        // empty "exp", and the mode is forced to "normal" whatever was there before. The other
        // pairs and the id pair keep whatever an earlier action left in them.
        saveLangButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both names refer to the same token list, read twice from the view; one builds
                // the text and the other decides whether anything was chosen.
                List<LocationToken> tokenList = Seeker_Input_Accomplishment.this.languageCompletionView.getObjects();
                List<LocationToken> tokenList2 = Seeker_Input_Accomplishment.this.languageCompletionView.getObjects();
                Seeker_Input_Accomplishment.this.skillsCsv = "a_";
                // Worked example: with tokens English and Hindi the loop gives "a_English,Hindi,".
                // Removing "a_" leaves "English,Hindi,", and cutting the trailing comma leaves
                // "English,Hindi".
                for (int i = 0; tokenList2.size() > i; i++) {
                    Seeker_Input_Accomplishment.this.skillsCsv = Seeker_Input_Accomplishment.this.skillsCsv
                            .concat(tokenList2.get(i).toString()).concat(",");
                }
                Seeker_Input_Accomplishment.this.skillsCsv = Seeker_Input_Accomplishment.this.skillsCsv.replace("a_", "");
                if (Seeker_Input_Accomplishment.this.skillsCsv.endsWith(",")) {
                    Seeker_Input_Accomplishment.this.skillsCsv = Seeker_Input_Accomplishment.this.skillsCsv
                            .substring(0, Seeker_Input_Accomplishment.this.skillsCsv.length() - 1);
                }
                // With no committed token, the user is only told to enter a language and nothing
                // is posted. skillsCsv has already been reset to the empty string by then.
                if (tokenList.size() == 0) {
                    Toast.makeText(Seeker_Input_Accomplishment.this, "Please enter valid language.", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // Both language icons are hidden while the request runs; a successful reply
                    // restarts the activity and rebuilds them anyway.
                    Seeker_Input_Accomplishment.this.closeLangButton.setVisibility(View.GONE);
                    Seeker_Input_Accomplishment.this.openLangButton.setVisibility(View.GONE);
                    Seeker_Input_Accomplishment.this.actionMode = "normal";
                    Seeker_Input_Accomplishment.this.paramValue1 = Seeker_Input_Accomplishment.this.skillsCsv;
                    Seeker_Input_Accomplishment.this.paramKey1 = "lang";
                    Seeker_Input_Accomplishment.this.paramKey2 = "exp";
                    Seeker_Input_Accomplishment.this.paramValue2 = "";
                    new SubmitAccomplishmentTask().execute(new String[]{Seeker_Input_Accomplishment.this.baseUrl,
                            Seeker_Input_Accomplishment.this.urlSuffix});
                }
            }
        });
        // The "add" rows open the same forms as the plus icons and also move focus to each form's
        // first input. Each resets actionMode, so the form saves a new record.
        certAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seeker_Input_Accomplishment.this.actionMode = "normal";
                Seeker_Input_Accomplishment.this.openCertButton.setVisibility(View.GONE);
                Seeker_Input_Accomplishment.this.closeCertButton.setVisibility(View.VISIBLE);
                Seeker_Input_Accomplishment.this.certSection.setVisibility(View.VISIBLE);
                Seeker_Input_Accomplishment.this.certificateInput.requestFocus();
            }
        });
        licAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seeker_Input_Accomplishment.this.actionMode = "normal";
                Seeker_Input_Accomplishment.this.openLicButton.setVisibility(View.GONE);
                Seeker_Input_Accomplishment.this.closeLicButton.setVisibility(View.VISIBLE);
                Seeker_Input_Accomplishment.this.licSection.setVisibility(View.VISIBLE);
                Seeker_Input_Accomplishment.this.licTitleInput.requestFocus();
            }
        });
        awardAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seeker_Input_Accomplishment.this.actionMode = "normal";
                Seeker_Input_Accomplishment.this.openAwardButton.setVisibility(View.GONE);
                Seeker_Input_Accomplishment.this.closeAwardButton.setVisibility(View.VISIBLE);
                Seeker_Input_Accomplishment.this.awardSection.setVisibility(View.VISIBLE);
                Seeker_Input_Accomplishment.this.awardTitleInput.requestFocus();
            }
        });
        pubAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seeker_Input_Accomplishment.this.actionMode = "normal";
                Seeker_Input_Accomplishment.this.openPubButton.setVisibility(View.GONE);
                Seeker_Input_Accomplishment.this.closePubButton.setVisibility(View.VISIBLE);
                Seeker_Input_Accomplishment.this.pubSection.setVisibility(View.VISIBLE);
                Seeker_Input_Accomplishment.this.pubTitleInput.requestFocus();
            }
        });
        patentAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seeker_Input_Accomplishment.this.actionMode = "normal";
                Seeker_Input_Accomplishment.this.patentSection.setVisibility(View.VISIBLE);
                Seeker_Input_Accomplishment.this.patentNumInput.requestFocus();
                Seeker_Input_Accomplishment.this.openPatentButton.setVisibility(View.GONE);
                Seeker_Input_Accomplishment.this.closePatentButton.setVisibility(View.VISIBLE);
            }
        });
        addSkillBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seeker_Input_Accomplishment.this.actionMode = "normal";
                Seeker_Input_Accomplishment.this.openSkillsButton.setVisibility(View.GONE);
                Seeker_Input_Accomplishment.this.closeSkillsButton.setVisibility(View.VISIBLE);
                Seeker_Input_Accomplishment.this.skillsSection.setVisibility(View.VISIBLE);
                Seeker_Input_Accomplishment.this.skillsInput.requestFocus();
            }
        });
        // Cancelling hides the form without clearing tokens. The saved-languages card comes back
        // only when its text view does not compare equal to the empty string.
        cancelLangButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seeker_Input_Accomplishment.this.langSection.setVisibility(View.GONE);
                if (!Seeker_Input_Accomplishment.this.langTextView.getText().equals("")) {
                    Seeker_Input_Accomplishment.this.langLayout.setVisibility(View.VISIBLE);
                }
                Seeker_Input_Accomplishment.this.openLangButton.setVisibility(View.VISIBLE);
                Seeker_Input_Accomplishment.this.closeLangButton.setVisibility(View.GONE);
            }
        });
        // Tapping the language header shows the saved-languages card when there is saved text.
        // Otherwise it opens the input form so the user can add languages.
        langSectionTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Seeker_Input_Accomplishment.this.langTextView.getText().equals("")) {
                    Seeker_Input_Accomplishment.this.langLayout.setVisibility(View.VISIBLE);
                } else {
                    Seeker_Input_Accomplishment.this.langSection.setVisibility(View.VISIBLE);
                    Seeker_Input_Accomplishment.this.closeLangButton.setVisibility(View.VISIBLE);
                    Seeker_Input_Accomplishment.this.openLangButton.setVisibility(View.GONE);
                }
            }
        });
        skillsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // A suggestion request goes out on every text change. Spaces become "+";
                // loadSuggestions percent-encodes the other reserved characters.
                String trimmedTitle = Seeker_Input_Accomplishment.this.skillsInput.getText().toString().replace(" ", "+");
                Seeker_Input_Accomplishment.this.loadSuggestions(trimmedTitle, "skills",
                        Seeker_Input_Accomplishment.this.baseUrl, Seeker_Input_Accomplishment.this.urlSuffix);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        // Same as the skills watcher, but asks for suggestions of type "certi", which
        // loadSuggestions attaches to the certificate field with a threshold of 1.
        certificateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                String trimmedTitle = Seeker_Input_Accomplishment.this.certificateInput.getText().toString().replace(" ", "+");
                Seeker_Input_Accomplishment.this.loadSuggestions(trimmedTitle, "certi",
                        Seeker_Input_Accomplishment.this.baseUrl, Seeker_Input_Accomplishment.this.urlSuffix);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        // Needs a non-blank skill. The "Select Experience" placeholder is sent as an empty "exp".
        // actionMode is not set here: it stays "edit" after a skill card's edit button, or
        // "normal" after the form was opened for a new entry, and the id pair keeps its last
        // value.
        saveSkillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Seeker_Input_Accomplishment.this.skillsInput.getText().toString().trim().equals("")) {
                    Toast.makeText(Seeker_Input_Accomplishment.this, "Please enter your skills.", Toast.LENGTH_SHORT).show();
                } else {
                    Seeker_Input_Accomplishment.this.paramValue1 = Seeker_Input_Accomplishment.this.skillsInput.getText().toString().trim();
                    Seeker_Input_Accomplishment.this.paramKey1 = "skills";
                    Seeker_Input_Accomplishment.this.paramKey2 = "exp";
                    // Reading the spinner's text rather than its position means the placeholder
                    // text must stay "Select Experience" for this check to work.
                    if (Seeker_Input_Accomplishment.this.skillExpSpinner.getSelectedItem().toString().equals("Select Experience")) {
                        Seeker_Input_Accomplishment.this.paramValue2 = "";
                    } else {
                        Seeker_Input_Accomplishment.this.paramValue2 = Seeker_Input_Accomplishment.this.skillExpSpinner.getSelectedItem()
                                .toString();
                    }
                    new SubmitAccomplishmentTask().execute(new String[]{Seeker_Input_Accomplishment.this.baseUrl,
                            Seeker_Input_Accomplishment.this.urlSuffix});
                }
            }
        });
        // Clears the skill form and resets the mode to "normal". idKey and idValue are left as
        // they are.
        cancelSkillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seeker_Input_Accomplishment.this.actionMode = "normal";
                Seeker_Input_Accomplishment.this.skillsSection.setVisibility(View.GONE);
                Seeker_Input_Accomplishment.this.skillsInput.setText("");
                Seeker_Input_Accomplishment.this.skillExpSpinner.setSelection(0);
                Seeker_Input_Accomplishment.this.openSkillsButton.setVisibility(View.VISIBLE);
                Seeker_Input_Accomplishment.this.closeSkillsButton.setVisibility(View.GONE);
            }
        });
        // Clears every certification input and brings back the end-date spinners in place of the
        // "present" row. The checkbox itself keeps its checked state.
        cancelCertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seeker_Input_Accomplishment.this.actionMode = "normal";
                Seeker_Input_Accomplishment.this.certSection.setVisibility(View.GONE);
                Seeker_Input_Accomplishment.this.certificateInput.setText("");
                Seeker_Input_Accomplishment.this.certDescInput.setText("");
                Seeker_Input_Accomplishment.this.certStartMonthSpinner.setSelection(0);
                Seeker_Input_Accomplishment.this.certEndMonthSpinner.setSelection(0);
                Seeker_Input_Accomplishment.this.certStartYearSpinner.setSelection(0);
                Seeker_Input_Accomplishment.this.certEndYearSpinner.setSelection(0);
                Seeker_Input_Accomplishment.this.openCertButton.setVisibility(View.VISIBLE);
                Seeker_Input_Accomplishment.this.closeCertButton.setVisibility(View.GONE);
                Seeker_Input_Accomplishment.this.certTimeLayout.setVisibility(View.VISIBLE);
                Seeker_Input_Accomplishment.this.certPresentLayout.setVisibility(View.GONE);
            }
        });
        // Does for the licence form what the certification cancel does: it clears the inputs,
        // resets the spinners to their placeholders and swaps the "present" row back to the
        // end-date row.
        cancelLicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seeker_Input_Accomplishment.this.actionMode = "normal";
                Seeker_Input_Accomplishment.this.licSection.setVisibility(View.GONE);
                Seeker_Input_Accomplishment.this.licTitleInput.setText("");
                Seeker_Input_Accomplishment.this.licDescInput.setText("");
                Seeker_Input_Accomplishment.this.licStartMonthSpinner.setSelection(0);
                Seeker_Input_Accomplishment.this.licEndMonthSpinner.setSelection(0);
                Seeker_Input_Accomplishment.this.licStartYearSpinner.setSelection(0);
                Seeker_Input_Accomplishment.this.licEndYearSpinner.setSelection(0);
                Seeker_Input_Accomplishment.this.licTimeLayout.setVisibility(View.VISIBLE);
                Seeker_Input_Accomplishment.this.licPresentLayout.setVisibility(View.GONE);
                Seeker_Input_Accomplishment.this.openLicButton.setVisibility(View.VISIBLE);
                Seeker_Input_Accomplishment.this.closeLicButton.setVisibility(View.GONE);
            }
        });
        // Resets the award month, year and description and hides the form. The award title field
        // is not cleared here.
        cancelAwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seeker_Input_Accomplishment.this.actionMode = "normal";
                Seeker_Input_Accomplishment.this.awardSection.setVisibility(View.GONE);
                Seeker_Input_Accomplishment.this.awardMonthSpinner.setSelection(0);
                Seeker_Input_Accomplishment.this.awardYearSpinner.setSelection(0);
                Seeker_Input_Accomplishment.this.awardDescInput.setText("");
                Seeker_Input_Accomplishment.this.openAwardButton.setVisibility(View.VISIBLE);
                Seeker_Input_Accomplishment.this.closeAwardButton.setVisibility(View.GONE);
            }
        });
        cancelPubButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seeker_Input_Accomplishment.this.actionMode = "normal";
                Seeker_Input_Accomplishment.this.pubSection.setVisibility(View.GONE);
                Seeker_Input_Accomplishment.this.pubTitleInput.setText("");
                Seeker_Input_Accomplishment.this.pubDescInput.setText("");
                Seeker_Input_Accomplishment.this.pubMonthSpinner.setSelection(0);
                Seeker_Input_Accomplishment.this.pubYearSpinner.setSelection(0);
                Seeker_Input_Accomplishment.this.openPubButton.setVisibility(View.VISIBLE);
                Seeker_Input_Accomplishment.this.closePubButton.setVisibility(View.GONE);
            }
        });
        // Clears every patent input, resets both spinners to their placeholders and returns the
        // mode to "normal".
        cancelPatentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seeker_Input_Accomplishment.this.actionMode = "normal";
                Seeker_Input_Accomplishment.this.patentSection.setVisibility(View.GONE);
                Seeker_Input_Accomplishment.this.patentNumInput.setText("");
                Seeker_Input_Accomplishment.this.patentTitleInput.setText("");
                Seeker_Input_Accomplishment.this.patentUrlInput.setText("");
                Seeker_Input_Accomplishment.this.patentMonthSpinner.setSelection(0);
                Seeker_Input_Accomplishment.this.patentYearSpinner.setSelection(0);
                Seeker_Input_Accomplishment.this.patentDescInput.setText("");
                Seeker_Input_Accomplishment.this.openPatentButton.setVisibility(View.VISIBLE);
                Seeker_Input_Accomplishment.this.closePatentButton.setVisibility(View.GONE);
            }
        });
        // Saves an award. A title is required. A month without a year is refused, while a year
        // without a month is accepted. Placeholders are sent as empty strings, so month "Month"
        // with year "2015" posts awStartM "" and awStartY "2015". Pairs 5 and 6 are not set here
        // and keep their earlier values.
        saveAwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seeker_Input_Accomplishment.this.awardTitleValue = Seeker_Input_Accomplishment.this.awardTitleInput.getText().toString()
                        .trim();
                Seeker_Input_Accomplishment.this.awardStartMonth = Seeker_Input_Accomplishment.this.awardMonthSpinner.getSelectedItem()
                        .toString();
                Seeker_Input_Accomplishment.this.awardStartYear = Seeker_Input_Accomplishment.this.awardYearSpinner.getSelectedItem()
                        .toString();
                Seeker_Input_Accomplishment.this.awardDescValue = Seeker_Input_Accomplishment.this.awardDescInput.getText().toString()
                        .trim();
                // The title check comes first; a date problem is reported only once a title is
                // present.
                if (Seeker_Input_Accomplishment.this.awardTitleValue.equals("")) {
                    Toast.makeText(Seeker_Input_Accomplishment.this, "Please enter title.", Toast.LENGTH_SHORT).show();
                } else if (!(Seeker_Input_Accomplishment.this.awardStartMonth.equals("Month"))
                        && (Seeker_Input_Accomplishment.this.awardStartYear.equals("Year"))) {
                    Toast.makeText(Seeker_Input_Accomplishment.this, "Please select year.", Toast.LENGTH_SHORT).show();
                } else {
                    Seeker_Input_Accomplishment.this.paramValue1 = Seeker_Input_Accomplishment.this.awardTitleInput.getText().toString()
                            .trim();
                    Seeker_Input_Accomplishment.this.paramKey1 = "awTitle";
                    Seeker_Input_Accomplishment.this.paramKey2 = "awStartM";
                    if (Seeker_Input_Accomplishment.this.awardStartMonth.equals("Month")) {
                        Seeker_Input_Accomplishment.this.paramValue2 = "";
                    } else {
                        Seeker_Input_Accomplishment.this.paramValue2 = Seeker_Input_Accomplishment.this.awardStartMonth;
                    }
                    Seeker_Input_Accomplishment.this.paramKey3 = "awStartY";
                    if (Seeker_Input_Accomplishment.this.awardStartYear.equals("Year")) {
                        Seeker_Input_Accomplishment.this.paramValue3 = "";
                    } else {
                        Seeker_Input_Accomplishment.this.paramValue3 = Seeker_Input_Accomplishment.this.awardStartYear;
                    }
                    Seeker_Input_Accomplishment.this.paramKey4 = "awdesc";
                    // The description is sent trimmed, and blank when left empty.
                    Seeker_Input_Accomplishment.this.paramValue4 = Seeker_Input_Accomplishment.this.awardDescValue;
                    new SubmitAccomplishmentTask().execute(new String[]{Seeker_Input_Accomplishment.this.baseUrl,
                            Seeker_Input_Accomplishment.this.urlSuffix});
                }
            }
        });
        // Saves a certification. The checks run in this order: title; all four date placeholders
        // with "present" unchecked, which saves with no dates; start month; start year; then, when
        // not "present", end month, end year and the date order. A "present" certification posts
        // its start date with an empty end month and end year.
        saveCertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seeker_Input_Accomplishment.this.certStartMonth = Seeker_Input_Accomplishment.this.certStartMonthSpinner.getSelectedItem()
                        .toString();
                Seeker_Input_Accomplishment.this.certStartYear = Seeker_Input_Accomplishment.this.certStartYearSpinner.getSelectedItem()
                        .toString().trim();
                Seeker_Input_Accomplishment.this.certEndMonth = Seeker_Input_Accomplishment.this.certEndMonthSpinner.getSelectedItem()
                        .toString();
                Seeker_Input_Accomplishment.this.certEndYear = Seeker_Input_Accomplishment.this.certEndYearSpinner.getSelectedItem()
                        .toString().trim();
                // An empty title stops the save and moves focus to the title field so the user can
                // type it.
                if (Seeker_Input_Accomplishment.this.certificateInput.getText().toString().trim().equals("")) {
                    Toast.makeText(Seeker_Input_Accomplishment.this, "Please enter title.", Toast.LENGTH_SHORT).show();
                    Seeker_Input_Accomplishment.this.certificateInput.requestFocus();
                } else if ((Seeker_Input_Accomplishment.this.certStartMonthSpinner.getSelectedItem().toString().equals("Month"))
                        && (Seeker_Input_Accomplishment.this.certStartYearSpinner.getSelectedItem().toString().equals("Year"))
                        && (Seeker_Input_Accomplishment.this.certEndMonthSpinner.getSelectedItem().toString().equals("Month"))
                        && (Seeker_Input_Accomplishment.this.certEndYearSpinner.getSelectedItem().toString().equals("Year"))
                        && !(Seeker_Input_Accomplishment.this.certPresentCheck.isChecked())) {
                    // Dates are optional as a whole: when nothing was chosen at all, the
                    // certification is posted with four empty date fields rather than refused.
                    Seeker_Input_Accomplishment.this.paramValue1 = Seeker_Input_Accomplishment.this.certificateInput.getText().toString()
                            .trim();
                    Seeker_Input_Accomplishment.this.paramKey1 = "cerTitle";
                    Seeker_Input_Accomplishment.this.paramKey2 = "cerStartM";
                    Seeker_Input_Accomplishment.this.paramValue2 = "";
                    Seeker_Input_Accomplishment.this.paramKey3 = "cerStartY";
                    Seeker_Input_Accomplishment.this.paramValue3 = "";
                    Seeker_Input_Accomplishment.this.paramKey4 = "cerEndM";
                    Seeker_Input_Accomplishment.this.paramValue4 = "";
                    Seeker_Input_Accomplishment.this.paramKey5 = "cerEndY";
                    Seeker_Input_Accomplishment.this.paramValue5 = "";
                    Seeker_Input_Accomplishment.this.paramKey6 = "cerDesc";
                    Seeker_Input_Accomplishment.this.paramValue6 = Seeker_Input_Accomplishment.this.certDescInput.getText().toString();
                    new SubmitAccomplishmentTask().execute(new String[]{Seeker_Input_Accomplishment.this.baseUrl,
                            Seeker_Input_Accomplishment.this.urlSuffix});
                } else if (Seeker_Input_Accomplishment.this.certStartMonth.equals("Month")) {
                    Toast.makeText(Seeker_Input_Accomplishment.this, "Please select start month", Toast.LENGTH_SHORT).show();
                } else if (Seeker_Input_Accomplishment.this.certStartYear.equals("Year")) {
                    Toast.makeText(Seeker_Input_Accomplishment.this, "Please select start year", Toast.LENGTH_SHORT).show();
                } else if (!Seeker_Input_Accomplishment.this.certPresentCheck.isChecked()) {
                    Seeker_Input_Accomplishment.this.certEndDefault = "";
                    if (Seeker_Input_Accomplishment.this.certEndMonth.equals("Month")) {
                        Toast.makeText(Seeker_Input_Accomplishment.this, "Please select end month", Toast.LENGTH_SHORT).show();
                    } else if (Seeker_Input_Accomplishment.this.certEndYear.equals("Year")) {
                        Toast.makeText(Seeker_Input_Accomplishment.this, "Please select end year", Toast.LENGTH_SHORT).show();
                    } else {
                        // The month names become numbers 1 to 12 and the trimmed year strings are
                        // parsed as integers, so both ends of the range compare as numbers.
                        Seeker_Input_Accomplishment.this.startMonthIndex = Seeker_Input_Accomplishment
                                .getMonthIndex(Seeker_Input_Accomplishment.this.certStartMonth);
                        Seeker_Input_Accomplishment.this.endMonthIndex = Seeker_Input_Accomplishment
                                .getMonthIndex(Seeker_Input_Accomplishment.this.certEndMonth);
                        Seeker_Input_Accomplishment.this.startYearNum = Integer
                                .parseInt(Seeker_Input_Accomplishment.this.certStartYear);
                        Seeker_Input_Accomplishment.this.endYearNum = Integer
                                .parseInt(Seeker_Input_Accomplishment.this.certEndYear);
                        // The same year with a start month at or after the end month is refused.
                        // The three checks that follow together refuse every case where the start
                        // year is later than the end year, whatever the months. Example: March
                        // 2015 to January 2015 gives 3 ≥ 1 in one year and is refused, while March
                        // 2014 to January 2015 passes every check and is posted.
                        if (Seeker_Input_Accomplishment.this.startMonthIndex >= Seeker_Input_Accomplishment.this.endMonthIndex
                                && Seeker_Input_Accomplishment.this.startYearNum == Seeker_Input_Accomplishment.this.endYearNum) {
                            Toast.makeText(Seeker_Input_Accomplishment.this, "End month should be greater than start month",
                                    Toast.LENGTH_SHORT).show();
                        } else if (Seeker_Input_Accomplishment.this.startMonthIndex > Seeker_Input_Accomplishment.this.endMonthIndex
                                && Seeker_Input_Accomplishment.this.startYearNum > Seeker_Input_Accomplishment.this.endYearNum) {
                            Toast.makeText(Seeker_Input_Accomplishment.this, "End year should be greater than start year",
                                    Toast.LENGTH_SHORT).show();
                        } else if (Seeker_Input_Accomplishment.this.startMonthIndex >= Seeker_Input_Accomplishment.this.endMonthIndex
                                && Seeker_Input_Accomplishment.this.startYearNum > Seeker_Input_Accomplishment.this.endYearNum) {
                            Toast.makeText(Seeker_Input_Accomplishment.this, "End year should be greater than start year",
                                    Toast.LENGTH_SHORT).show();
                        } else if (Seeker_Input_Accomplishment.this.startMonthIndex <= Seeker_Input_Accomplishment.this.endMonthIndex
                                && Seeker_Input_Accomplishment.this.startYearNum > Seeker_Input_Accomplishment.this.endYearNum) {
                            Toast.makeText(Seeker_Input_Accomplishment.this, "End year should be greater than start year",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // Only a fully valid range reaches here; all six certification fields
                            // are posted, with the description sent untrimmed.
                            Seeker_Input_Accomplishment.this.paramValue1 = Seeker_Input_Accomplishment.this.certificateInput.getText()
                                    .toString().trim();
                            Seeker_Input_Accomplishment.this.paramKey1 = "cerTitle";
                            Seeker_Input_Accomplishment.this.paramKey2 = "cerStartM";
                            Seeker_Input_Accomplishment.this.paramValue2 = Seeker_Input_Accomplishment.this.certStartMonth;
                            Seeker_Input_Accomplishment.this.paramKey3 = "cerStartY";
                            Seeker_Input_Accomplishment.this.paramValue3 = Seeker_Input_Accomplishment.this.certStartYear;
                            Seeker_Input_Accomplishment.this.paramKey4 = "cerEndM";
                            Seeker_Input_Accomplishment.this.paramValue4 = Seeker_Input_Accomplishment.this.certEndMonth;
                            Seeker_Input_Accomplishment.this.paramKey5 = "cerEndY";
                            Seeker_Input_Accomplishment.this.paramValue5 = Seeker_Input_Accomplishment.this.certEndYear;
                            Seeker_Input_Accomplishment.this.paramKey6 = "cerDesc";
                            Seeker_Input_Accomplishment.this.paramValue6 = Seeker_Input_Accomplishment.this.certDescInput.getText().toString();
                            new SubmitAccomplishmentTask().execute(new String[]{Seeker_Input_Accomplishment.this.baseUrl,
                                    Seeker_Input_Accomplishment.this.urlSuffix});
                        }
                    }
                } else {
                    // The "present" path: the end month and end year go out empty, and the start
                    // month and start year were already checked above.
                    Seeker_Input_Accomplishment.this.paramValue1 = Seeker_Input_Accomplishment.this.certificateInput.getText().toString()
                            .trim();
                    Seeker_Input_Accomplishment.this.paramKey1 = "cerTitle";
                    Seeker_Input_Accomplishment.this.paramKey2 = "cerStartM";
                    Seeker_Input_Accomplishment.this.paramValue2 = Seeker_Input_Accomplishment.this.certStartMonth;
                    Seeker_Input_Accomplishment.this.paramKey3 = "cerStartY";
                    Seeker_Input_Accomplishment.this.paramValue3 = Seeker_Input_Accomplishment.this.certStartYear;
                    Seeker_Input_Accomplishment.this.paramKey4 = "cerEndM";
                    Seeker_Input_Accomplishment.this.paramValue4 = "";
                    Seeker_Input_Accomplishment.this.paramKey5 = "cerEndY";
                    Seeker_Input_Accomplishment.this.paramValue5 = "";
                    Seeker_Input_Accomplishment.this.paramKey6 = "cerDesc";
                    Seeker_Input_Accomplishment.this.paramValue6 = Seeker_Input_Accomplishment.this.certDescInput.getText().toString();
                    new SubmitAccomplishmentTask().execute(new String[]{Seeker_Input_Accomplishment.this.baseUrl,
                            Seeker_Input_Accomplishment.this.urlSuffix});
                }
            }
        });
        // Saves a licence with the same steps and date checks as the certification save, using the
        // lic field names and the licence inputs and spinners.
        saveLicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seeker_Input_Accomplishment.this.licStartMonth = Seeker_Input_Accomplishment.this.licStartMonthSpinner.getSelectedItem()
                        .toString();
                Seeker_Input_Accomplishment.this.licStartYear = Seeker_Input_Accomplishment.this.licStartYearSpinner.getSelectedItem()
                        .toString().trim();
                Seeker_Input_Accomplishment.this.licEndMonth = Seeker_Input_Accomplishment.this.licEndMonthSpinner.getSelectedItem()
                        .toString();
                Seeker_Input_Accomplishment.this.licEndYear = Seeker_Input_Accomplishment.this.licEndYearSpinner.getSelectedItem()
                        .toString().trim();
                if (Seeker_Input_Accomplishment.this.licTitleInput.getText().toString().trim().equals("")) {
                    Toast.makeText(Seeker_Input_Accomplishment.this, "Please enter title.", Toast.LENGTH_SHORT).show();
                    Seeker_Input_Accomplishment.this.licTitleInput.requestFocus();
                } else if ((Seeker_Input_Accomplishment.this.licStartMonthSpinner.getSelectedItem().toString().equals("Month"))
                        && (Seeker_Input_Accomplishment.this.licStartYearSpinner.getSelectedItem().toString().equals("Year"))
                        && (Seeker_Input_Accomplishment.this.licEndMonthSpinner.getSelectedItem().toString().equals("Month"))
                        && (Seeker_Input_Accomplishment.this.licEndYearSpinner.getSelectedItem().toString().equals("Year"))
                        && !(Seeker_Input_Accomplishment.this.licPresentCheck.isChecked())) {
                    // A licence with no dates at all and "present" unchecked is posted with all
                    // four date fields empty.
                    Seeker_Input_Accomplishment.this.paramValue1 = Seeker_Input_Accomplishment.this.licTitleInput.getText().toString()
                            .trim();
                    Seeker_Input_Accomplishment.this.paramKey1 = "licTitle";
                    Seeker_Input_Accomplishment.this.paramKey2 = "licStartM";
                    Seeker_Input_Accomplishment.this.paramValue2 = "";
                    Seeker_Input_Accomplishment.this.paramKey3 = "licStartY";
                    Seeker_Input_Accomplishment.this.paramValue3 = "";
                    Seeker_Input_Accomplishment.this.paramKey4 = "licEndM";
                    Seeker_Input_Accomplishment.this.paramValue4 = "";
                    Seeker_Input_Accomplishment.this.paramKey5 = "licEndY";
                    Seeker_Input_Accomplishment.this.paramValue5 = "";
                    Seeker_Input_Accomplishment.this.paramKey6 = "licDesc";
                    Seeker_Input_Accomplishment.this.paramValue6 = Seeker_Input_Accomplishment.this.licDescInput.getText().toString();
                    new SubmitAccomplishmentTask().execute(new String[]{Seeker_Input_Accomplishment.this.baseUrl,
                            Seeker_Input_Accomplishment.this.urlSuffix});
                } else if (Seeker_Input_Accomplishment.this.licStartMonth.equals("Month")) {
                    Toast.makeText(Seeker_Input_Accomplishment.this, "Please select start month", Toast.LENGTH_SHORT).show();
                } else if (Seeker_Input_Accomplishment.this.licStartYear.equals("Year")) {
                    Toast.makeText(Seeker_Input_Accomplishment.this, "Please select start year", Toast.LENGTH_SHORT).show();
                } else if (!Seeker_Input_Accomplishment.this.licPresentCheck.isChecked()) {
                    Seeker_Input_Accomplishment.this.licEndDefault = "";
                    if (Seeker_Input_Accomplishment.this.licEndMonth.equals("Month")) {
                        Toast.makeText(Seeker_Input_Accomplishment.this, "Please select end month", Toast.LENGTH_SHORT).show();
                    } else if (Seeker_Input_Accomplishment.this.licEndYear.equals("Year")) {
                        Toast.makeText(Seeker_Input_Accomplishment.this, "Please select end year", Toast.LENGTH_SHORT).show();
                    } else {
                        // Example: January 2016 to January 2016 gives 1 ≥ 1 in one year, so it is
                        // refused with the end-month message.
                        Seeker_Input_Accomplishment.this.startMonthIndex = Seeker_Input_Accomplishment
                                .getMonthIndex(Seeker_Input_Accomplishment.this.licStartMonth);
                        Seeker_Input_Accomplishment.this.endMonthIndex = Seeker_Input_Accomplishment
                                .getMonthIndex(Seeker_Input_Accomplishment.this.licEndMonth);
                        Seeker_Input_Accomplishment.this.startYearNum = Integer
                                .parseInt(Seeker_Input_Accomplishment.this.licStartYear);
                        Seeker_Input_Accomplishment.this.endYearNum = Integer
                                .parseInt(Seeker_Input_Accomplishment.this.licEndYear);
                        if (Seeker_Input_Accomplishment.this.startMonthIndex >= Seeker_Input_Accomplishment.this.endMonthIndex
                                && Seeker_Input_Accomplishment.this.startYearNum == Seeker_Input_Accomplishment.this.endYearNum) {
                            Toast.makeText(Seeker_Input_Accomplishment.this, "End month should be greater than start month",
                                    Toast.LENGTH_SHORT).show();
                        } else if (Seeker_Input_Accomplishment.this.startMonthIndex > Seeker_Input_Accomplishment.this.endMonthIndex
                                && Seeker_Input_Accomplishment.this.startYearNum > Seeker_Input_Accomplishment.this.endYearNum) {
                            Toast.makeText(Seeker_Input_Accomplishment.this, "End year should be greater than start year",
                                    Toast.LENGTH_SHORT).show();
                        } else if (Seeker_Input_Accomplishment.this.startMonthIndex >= Seeker_Input_Accomplishment.this.endMonthIndex
                                && Seeker_Input_Accomplishment.this.startYearNum > Seeker_Input_Accomplishment.this.endYearNum) {
                            Toast.makeText(Seeker_Input_Accomplishment.this, "End year should be greater than start year",
                                    Toast.LENGTH_SHORT).show();
                        } else if (Seeker_Input_Accomplishment.this.startMonthIndex <= Seeker_Input_Accomplishment.this.endMonthIndex
                                && Seeker_Input_Accomplishment.this.startYearNum > Seeker_Input_Accomplishment.this.endYearNum) {
                            Toast.makeText(Seeker_Input_Accomplishment.this, "End year should be greater than start year",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Seeker_Input_Accomplishment.this.paramValue1 = Seeker_Input_Accomplishment.this.licTitleInput.getText()
                                    .toString().trim();
                            Seeker_Input_Accomplishment.this.paramKey1 = "licTitle";
                            Seeker_Input_Accomplishment.this.paramKey2 = "licStartM";
                            Seeker_Input_Accomplishment.this.paramValue2 = Seeker_Input_Accomplishment.this.licStartMonth;
                            Seeker_Input_Accomplishment.this.paramKey3 = "licStartY";
                            Seeker_Input_Accomplishment.this.paramValue3 = Seeker_Input_Accomplishment.this.licStartYear;
                            Seeker_Input_Accomplishment.this.paramKey4 = "licEndM";
                            Seeker_Input_Accomplishment.this.paramValue4 = Seeker_Input_Accomplishment.this.licEndMonth;
                            Seeker_Input_Accomplishment.this.paramKey5 = "licEndY";
                            Seeker_Input_Accomplishment.this.paramValue5 = Seeker_Input_Accomplishment.this.licEndYear;
                            Seeker_Input_Accomplishment.this.paramKey6 = "licDesc";
                            Seeker_Input_Accomplishment.this.paramValue6 = Seeker_Input_Accomplishment.this.licDescInput.getText().toString();
                            new SubmitAccomplishmentTask().execute(new String[]{Seeker_Input_Accomplishment.this.baseUrl,
                                    Seeker_Input_Accomplishment.this.urlSuffix});
                        }
                    }
                } else {
                    // A "present" licence sends its start date and empty end fields.
                    Seeker_Input_Accomplishment.this.paramValue1 = Seeker_Input_Accomplishment.this.licTitleInput.getText().toString()
                            .trim();
                    Seeker_Input_Accomplishment.this.paramKey1 = "licTitle";
                    Seeker_Input_Accomplishment.this.paramKey2 = "licStartM";
                    Seeker_Input_Accomplishment.this.paramValue2 = Seeker_Input_Accomplishment.this.licStartMonth;
                    Seeker_Input_Accomplishment.this.paramKey3 = "licStartY";
                    Seeker_Input_Accomplishment.this.paramValue3 = Seeker_Input_Accomplishment.this.licStartYear;
                    Seeker_Input_Accomplishment.this.paramKey4 = "licEndM";
                    Seeker_Input_Accomplishment.this.paramValue4 = "";
                    Seeker_Input_Accomplishment.this.paramKey5 = "licEndY";
                    Seeker_Input_Accomplishment.this.paramValue5 = "";
                    Seeker_Input_Accomplishment.this.paramKey6 = "licDesc";
                    Seeker_Input_Accomplishment.this.paramValue6 = Seeker_Input_Accomplishment.this.licDescInput.getText().toString();
                    new SubmitAccomplishmentTask().execute(new String[]{Seeker_Input_Accomplishment.this.baseUrl,
                            Seeker_Input_Accomplishment.this.urlSuffix});
                }
            }
        });
        // Checking "present" swaps the end-date spinners for the "present" row, and unchecking
        // swaps them back. setChecked called from code does not fire this click listener, so the
        // card edit buttons set both layouts themselves.
        certPresentCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Seeker_Input_Accomplishment.this.certPresentCheck.isChecked()) {
                    Seeker_Input_Accomplishment.this.certTimeLayout.setVisibility(View.GONE);
                    Seeker_Input_Accomplishment.this.certPresentLayout.setVisibility(View.VISIBLE);
                } else {
                    Seeker_Input_Accomplishment.this.certTimeLayout.setVisibility(View.VISIBLE);
                    Seeker_Input_Accomplishment.this.certPresentLayout.setVisibility(View.GONE);
                }
            }
        });
        licPresentCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Seeker_Input_Accomplishment.this.licPresentCheck.isChecked()) {
                    Seeker_Input_Accomplishment.this.licTimeLayout.setVisibility(View.GONE);
                    Seeker_Input_Accomplishment.this.licPresentLayout.setVisibility(View.VISIBLE);
                } else {
                    Seeker_Input_Accomplishment.this.licTimeLayout.setVisibility(View.VISIBLE);
                    Seeker_Input_Accomplishment.this.licPresentLayout.setVisibility(View.GONE);
                }
            }
        });
        // Saves a publication with the same rules as awards: a title is required, a month without
        // a year is refused, placeholders are sent empty, and pairs 5 and 6 keep their earlier
        // values.
        savePubButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seeker_Input_Accomplishment.this.pubTitleValue = Seeker_Input_Accomplishment.this.pubTitleInput.getText().toString().trim();
                Seeker_Input_Accomplishment.this.pubStartMonth = Seeker_Input_Accomplishment.this.pubMonthSpinner.getSelectedItem().toString();
                Seeker_Input_Accomplishment.this.pubStartYear = Seeker_Input_Accomplishment.this.pubYearSpinner.getSelectedItem().toString();
                Seeker_Input_Accomplishment.this.pubDescValue = Seeker_Input_Accomplishment.this.pubDescInput.getText().toString().trim();
                if (Seeker_Input_Accomplishment.this.pubTitleValue.equals("")) {
                    Toast.makeText(Seeker_Input_Accomplishment.this, "Please enter title.", Toast.LENGTH_SHORT).show();
                    Seeker_Input_Accomplishment.this.pubTitleInput.requestFocus();
                } else if (!(Seeker_Input_Accomplishment.this.pubStartMonth.equals("Month"))
                        && (Seeker_Input_Accomplishment.this.pubStartYear.equals("Year"))) {
                    Toast.makeText(Seeker_Input_Accomplishment.this, "Please select year.", Toast.LENGTH_SHORT).show();
                } else {
                    Seeker_Input_Accomplishment.this.paramValue1 = Seeker_Input_Accomplishment.this.pubTitleInput.getText().toString()
                            .trim();
                    Seeker_Input_Accomplishment.this.paramKey1 = "pbTitle";
                    Seeker_Input_Accomplishment.this.paramKey2 = "pbStartM";
                    if (Seeker_Input_Accomplishment.this.pubStartMonth.equals("Month")) {
                        Seeker_Input_Accomplishment.this.paramValue2 = "";
                    } else {
                        Seeker_Input_Accomplishment.this.paramValue2 = Seeker_Input_Accomplishment.this.pubStartMonth;
                    }
                    Seeker_Input_Accomplishment.this.paramKey3 = "pbStartY";
                    if (Seeker_Input_Accomplishment.this.pubStartYear.equals("Year")) {
                        Seeker_Input_Accomplishment.this.paramValue3 = "";
                    } else {
                        Seeker_Input_Accomplishment.this.paramValue3 = Seeker_Input_Accomplishment.this.pubStartYear;
                    }
                    Seeker_Input_Accomplishment.this.paramKey4 = "pbdesc";
                    Seeker_Input_Accomplishment.this.paramValue4 = Seeker_Input_Accomplishment.this.pubDescValue;
                    new SubmitAccomplishmentTask().execute(new String[]{Seeker_Input_Accomplishment.this.baseUrl,
                            Seeker_Input_Accomplishment.this.urlSuffix});
                }
            }
        });
        // Saves a patent. A title is required. A URL is optional, but when present it must match
        // the platform's web-URL pattern. Month and year must be chosen together or both left on
        // their placeholders. The number is not checked and may be sent empty; all six pairs are
        // set, so nothing from an earlier save leaks into this request.
        savePatentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seeker_Input_Accomplishment.this.patentNumberValue = Seeker_Input_Accomplishment.this.patentNumInput.getText().toString()
                        .trim();
                Seeker_Input_Accomplishment.this.patentTitleValue = Seeker_Input_Accomplishment.this.patentTitleInput.getText().toString()
                        .trim();
                Seeker_Input_Accomplishment.this.patentUrlValue = Seeker_Input_Accomplishment.this.patentUrlInput.getText().toString()
                        .trim();
                Seeker_Input_Accomplishment.this.patentStartMonthValue = Seeker_Input_Accomplishment.this.patentMonthSpinner.getSelectedItem()
                        .toString();
                Seeker_Input_Accomplishment.this.patentStartYearValue = Seeker_Input_Accomplishment.this.patentYearSpinner.getSelectedItem()
                        .toString();
                Seeker_Input_Accomplishment.this.patentDescValue = Seeker_Input_Accomplishment.this.patentDescInput.getText().toString()
                        .trim();
                if (Seeker_Input_Accomplishment.this.patentTitleValue.equals("")) {
                    Toast.makeText(Seeker_Input_Accomplishment.this, "Please enter title.", Toast.LENGTH_SHORT).show();
                    Seeker_Input_Accomplishment.this.patentTitleInput.requestFocus();
                } else if (!(Seeker_Input_Accomplishment.this.patentUrlValue.equals(""))
                        && !Patterns.WEB_URL.matcher((Seeker_Input_Accomplishment.this.patentUrlValue)).matches()) {
                    Toast.makeText(Seeker_Input_Accomplishment.this, "Please enter valid url.", Toast.LENGTH_SHORT).show();
                    Seeker_Input_Accomplishment.this.patentUrlInput.requestFocus();
                } else if (!(Seeker_Input_Accomplishment.this.patentStartMonthValue.equals("Month"))
                        && (Seeker_Input_Accomplishment.this.patentStartYearValue.equals("Year"))) {
                    Toast.makeText(Seeker_Input_Accomplishment.this, "Please select year.", Toast.LENGTH_SHORT).show();
                } else if ((Seeker_Input_Accomplishment.this.patentStartMonthValue.equals("Month"))
                        && !(Seeker_Input_Accomplishment.this.patentStartYearValue.equals("Year"))) {
                    Toast.makeText(Seeker_Input_Accomplishment.this, "Please select month.", Toast.LENGTH_SHORT).show();
                } else {
                    Seeker_Input_Accomplishment.this.paramValue1 = Seeker_Input_Accomplishment.this.patentNumInput.getText().toString()
                            .trim();
                    Seeker_Input_Accomplishment.this.paramKey1 = "pno";
                    Seeker_Input_Accomplishment.this.paramKey2 = "ptstartMonth";
                    if (Seeker_Input_Accomplishment.this.patentStartMonthValue.equals("Month")) {
                        Seeker_Input_Accomplishment.this.paramValue2 = "";
                    } else {
                        Seeker_Input_Accomplishment.this.paramValue2 = Seeker_Input_Accomplishment.this.patentStartMonthValue;
                    }
                    Seeker_Input_Accomplishment.this.paramKey3 = "ptstartYear";
                    if (Seeker_Input_Accomplishment.this.patentStartYearValue.equals("Year")) {
                        Seeker_Input_Accomplishment.this.paramValue3 = "";
                    } else {
                        Seeker_Input_Accomplishment.this.paramValue3 = Seeker_Input_Accomplishment.this.patentStartYearValue;
                    }
                    Seeker_Input_Accomplishment.this.paramKey4 = "pt_desc";
                    Seeker_Input_Accomplishment.this.paramValue4 = Seeker_Input_Accomplishment.this.patentDescValue;
                    Seeker_Input_Accomplishment.this.paramKey5 = "ptUrl";
                    Seeker_Input_Accomplishment.this.paramValue5 = Seeker_Input_Accomplishment.this.patentUrlValue;
                    Seeker_Input_Accomplishment.this.paramKey6 = "ptTitle";
                    Seeker_Input_Accomplishment.this.paramValue6 = Seeker_Input_Accomplishment.this.patentTitleValue;
                    new SubmitAccomplishmentTask().execute(new String[]{Seeker_Input_Accomplishment.this.baseUrl,
                            Seeker_Input_Accomplishment.this.urlSuffix});
                }
            }
        });
        // Posts the summary text as "p_description" together with a fixed "des"/"desc" pair. The
        // flag makes a successful reply open Own_detail instead of reloading this screen.
        // actionMode, pairs 3 to 6 and the id pair go out with whatever values they hold at that
        // moment.
        finalSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seeker_Input_Accomplishment.this.finalSubmitFlag = 1;
                Seeker_Input_Accomplishment.this.infoText = Seeker_Input_Accomplishment.this.infoInput.getText().toString().trim();
                Seeker_Input_Accomplishment.this.paramValue1 = Seeker_Input_Accomplishment.this.infoText;
                Seeker_Input_Accomplishment.this.paramKey1 = "p_description";
                Seeker_Input_Accomplishment.this.paramKey2 = "des";
                Seeker_Input_Accomplishment.this.paramValue2 = "desc";
                new SubmitAccomplishmentTask().execute(new String[]{Seeker_Input_Accomplishment.this.baseUrl,
                        Seeker_Input_Accomplishment.this.urlSuffix});
            }
        });
    }

    /**
     * Posts one submit off the main thread. onPreExecute shows a modal spinner, doInBackground
     * performs the HTTP POST, and onPostExecute hands the reply text to onSubmitResult. Handlers
     * pass a String[] to the raw execute(Object...), and that array reaches doInBackground as is,
     * so its cast to String[] holds.
     */
    private class SubmitAccomplishmentTask extends AsyncTask {
        /**
         * The dialog is created in onPreExecute and dismissed on both outcomes of onSubmitResult.
         */
        ProgressDialog progressDialog;
        /**
         * Set to true on the background thread only when the server answers with status 200.
         * onSubmitResult reads it after the task finishes.
         */
        boolean submitSucceeded;

        /**
         * Builds the add-accomplishment URL with every "?" removed from the suffix, because the
         * data goes in the request body. Each call makes a new HTTP client and returns either the
         * response body or an error description; it never returns null.
         */
        private String postAccomplishment(String baseUrl, String urlSuffix) {
            HttpClient httpclient = new DefaultHttpClient();
            String urlPath = baseUrl + Seeker_Input_Accomplishment.this.getString(com.sytenex.jobs.R.string.add_accomplishment)
                    + urlSuffix.replace("?", "");
            HttpPost httppost = new HttpPost(urlPath);
            String resultJson = "";
            int serverCode = 200;
            try {
                // The progress callback is empty, so upload progress is not shown anywhere.
                ProgressMultipartEntity entity = new ProgressMultipartEntity(
                        new ProgressMultipartEntity.ProgressListener() {

                            @Override
                            public void onProgress(long progress) {
                            }
                        });

                // Every part is added as a plain text body. If any step throws, the rest of the
                // parts are skipped, the exception is dropped, and the request still goes out with
                // the parts added so far.
                try {
                    entity.addPart("edit_p", new StringBody(Seeker_Input_Accomplishment.this.actionMode));
                    entity.addPart("privacy", new StringBody(Seeker_Input_Accomplishment.this.privacyValue));
                    entity.addPart(Seeker_Input_Accomplishment.this.paramKey1,
                            new StringBody(Seeker_Input_Accomplishment.this.paramValue1));
                    entity.addPart(Seeker_Input_Accomplishment.this.paramKey2,
                            new StringBody(Seeker_Input_Accomplishment.this.paramValue2));
                    entity.addPart(Seeker_Input_Accomplishment.this.paramKey3,
                            new StringBody(Seeker_Input_Accomplishment.this.paramValue3));
                    entity.addPart(Seeker_Input_Accomplishment.this.paramKey4,
                            new StringBody(Seeker_Input_Accomplishment.this.paramValue4));
                    entity.addPart(Seeker_Input_Accomplishment.this.paramKey5,
                            new StringBody(Seeker_Input_Accomplishment.this.paramValue5));
                    entity.addPart(Seeker_Input_Accomplishment.this.paramKey6,
                            new StringBody(Seeker_Input_Accomplishment.this.paramValue6));
                    // idKey/idValue are the only way the skill, certification, award, publication,
                    // patent and licence edits carry the record id. They stay "default" until a
                    // card's edit or delete button sets them to "id" and the record id.
                    entity.addPart(Seeker_Input_Accomplishment.this.idKey,
                            new StringBody(Seeker_Input_Accomplishment.this.idValue));
                    // The email identifies the user's profile; it is the last part added.
                    entity.addPart("email", new StringBody(Seeker_Input_Accomplishment.this.userEmail));
                    // Logs the whole request as one query-style line at error level, including the
                    // email and every parameter.
                    Log.e("userSkills", baseUrl + Seeker_Input_Accomplishment.this.getString(com.sytenex.jobs.R.string.add_accomplishment)
                            + urlSuffix + "edit_p=" + Seeker_Input_Accomplishment.this.actionMode + "&" + "email="
                            + Seeker_Input_Accomplishment.this.userEmail + "&" + "privacy="
                            + Seeker_Input_Accomplishment.this.privacyValue + "&" + Seeker_Input_Accomplishment.this.paramKey1
                            + "=" + Seeker_Input_Accomplishment.this.paramValue1 + "&"
                            + Seeker_Input_Accomplishment.this.paramKey2 + "="
                            + Seeker_Input_Accomplishment.this.paramValue2 + "&"
                            + Seeker_Input_Accomplishment.this.paramKey3 + "="
                            + Seeker_Input_Accomplishment.this.paramValue3 + "&"
                            + Seeker_Input_Accomplishment.this.paramKey4 + "="
                            + Seeker_Input_Accomplishment.this.paramValue4 + "&"
                            + Seeker_Input_Accomplishment.this.paramKey5 + "="
                            + Seeker_Input_Accomplishment.this.paramValue5 + "&"
                            + Seeker_Input_Accomplishment.this.paramKey6 + "="
                            + Seeker_Input_Accomplishment.this.paramValue6 + "&"
                            + Seeker_Input_Accomplishment.this.idKey + "="
                            + Seeker_Input_Accomplishment.this.idValue);
                } catch (Exception e) {
                }
                // The form is attached only after all parts have been added, so the entity is
                // complete before it is sent.
                httppost.setEntity(entity);
                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                // Only status 200 counts as success, and the body is read only then. Any other
                // status returns a message with the code and leaves submitSucceeded false.
                if (statusCode == serverCode) {
                    // Server response
                    resultJson = EntityUtils.toString(r_entity);
                    submitSucceeded = true;
                } else {
                    resultJson = "Error occurred! Http Status Code: " + statusCode;
                }

            } catch (Exception e) {
                // A network or I/O failure becomes the exception's text. submitSucceeded stays
                // false, so the caller shows the retry toast.
                resultJson = e.toString();
            } finally {
                // Runs on every outcome and shuts down this call's connection manager, since each
                // submit uses its own client.
                httpclient.getConnectionManager().shutdown();
            }
            return resultJson;
        }

        /**
         * Expects the base URL at index 0 and the endpoint suffix at index 1, the order every
         * execute call in this class uses.
         */
        protected String submitInBackground(String... arg0) {
            String serverUrl = arg0[0];
            String apiName = arg0[1];
            String res = postAccomplishment(serverUrl, apiName);
            return res;
        }

        /**
         * Runs on the main thread with the reply text. The result is never null here, so success
         * depends only on submitSucceeded.
         */
        protected void onSubmitResult(String result) {
            super.onPostExecute(result);
            // On every successful submit the profile flag is stored and the dialog closed. The
            // screen then moves on: the final summary opens Own_detail, and any other save
            // restarts this activity so all lists are reloaded from the server.
            if (result != null && submitSucceeded) {
                // Stores "avail" under "CheckForProfile" in the default shared preferences. commit
                // writes synchronously before the screen changes.
                PreferenceManager.getDefaultSharedPreferences(Seeker_Input_Accomplishment.this).edit().putString("CheckForProfile", "avail").commit();
                progressDialog.dismiss();
                if (Seeker_Input_Accomplishment.this.finalSubmitFlag == 1) {
                    Intent finalProfileViewIntent = new Intent(Seeker_Input_Accomplishment.this, Own_detail.class);
                    Toast.makeText(Seeker_Input_Accomplishment.this, "Profile submitted successfully", Toast.LENGTH_SHORT)
                            .show();
                    Seeker_Input_Accomplishment.this.startActivity(finalProfileViewIntent);
                    Seeker_Input_Accomplishment.this.finish();
                } else {
                    Intent accomplishmentIntent = new Intent(Seeker_Input_Accomplishment.this, Seeker_Input_Accomplishment.class);
                    // Restarts this screen with "key" set to "itself", so a later back press falls
                    // to the default branch and opens the basic profile.
                    accomplishmentIntent.putExtra("key", "itself");
                    Seeker_Input_Accomplishment.this.startActivity(accomplishmentIntent);
                    Seeker_Input_Accomplishment.this.finish();
                }
            } else {
                progressDialog.dismiss();
                // Clears the final-submit flag, so a later ordinary save that succeeds reloads
                // this screen instead of opening Own_detail.
                Seeker_Input_Accomplishment.this.finalSubmitFlag = 0;
                Toast.makeText(Seeker_Input_Accomplishment.this, "Could not save. Please try again.", Toast.LENGTH_SHORT)
                        .show();
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return submitInBackground((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            onSubmitResult((String) o);
        }

        /**
         * Shows a bare, non-cancelable dialog that contains only a spinner tinted with the primary
         * color on a transparent background. It blocks further taps until onSubmitResult dismisses
         * it, so two submits cannot overlap from this screen.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Creating progress dialog
            progressDialog = ProgressDialog.show(Seeker_Input_Accomplishment.this, null, null);
            ProgressBar progressBar = new ProgressBar(Seeker_Input_Accomplishment.this, null,
                    android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(
                    Seeker_Input_Accomplishment.this.getResources().getColor(com.sytenex.jobs.R.color.colorPrimary),
                    PorterDuff.Mode.SRC_IN);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setContentView(progressBar);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Fetches the user's saved languages (acmp=lang). When there are any, it shows the
     * saved-languages card, hides the form and wires the card's edit and delete buttons. An empty
     * answer hides the card and leaves the buttons without listeners.
     */
    private void loadLanguages(String baseUrl, String urlSuffix) {
        String URL4 = baseUrl + getString(com.sytenex.jobs.R.string.fetch_accomplishment) + urlSuffix + "email=" + Uri.encode(userEmail) + "&"
                + "acmp=lang";
        JsonArrayRequest req4 = new JsonArrayRequest(URL4, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                String[] langs;
                int i = 0;
                try {
                    if (response.length() > 0) {
                        Seeker_Input_Accomplishment.this.langLayout.setVisibility(View.VISIBLE);
                        Seeker_Input_Accomplishment.this.langSection.setVisibility(View.GONE);
                        Seeker_Input_Accomplishment.this.openLangButton.setVisibility(View.GONE);
                        // Each row overwrites the text, so only the last row's "selected_lang" is
                        // shown and then split into languages.
                        while (i < response.length()) {
                            Seeker_Input_Accomplishment.this.currentJson = response.getJSONObject(i);
                            Seeker_Input_Accomplishment.this.langTextView.setText(Seeker_Input_Accomplishment.this.currentJson.getString("selected_lang"));
                            i++;
                        }
                        // Splits on commas without trimming, for example "English, Hindi" gives
                        // "English" and " Hindi". The edit listener trims each piece when it
                        // rebuilds the tokens.
                        langs = Seeker_Input_Accomplishment.this.currentJson.getString("selected_lang").split(",");
                        // Edit replaces the field's tokens with the saved ones and opens the form.
                        // It does not change actionMode; the language save sets "normal" itself.
                        editLangButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Seeker_Input_Accomplishment.this.languageItems = new LocationToken[langs.length];
                                Seeker_Input_Accomplishment.this.languageCompletionView.clear();
                                for (int j = 0; langs.length > j; j++) {
                                    Seeker_Input_Accomplishment.this.languageItems[j] = new LocationToken(langs[j].trim());
                                    Seeker_Input_Accomplishment.this.languageCompletionView.addObject(Seeker_Input_Accomplishment.this.languageItems[j]);
                                }
                                Seeker_Input_Accomplishment.this.langSection.setVisibility(View.VISIBLE);
                                Seeker_Input_Accomplishment.this.langLayout.setVisibility(View.GONE);
                                Seeker_Input_Accomplishment.this.languageCompletionView.requestFocus();
                            }
                        });
                        // Delete posts "lang" as "null" with an empty "exp" in "delete" mode.
                        // Pairs 3 to 6 and the id pair keep their earlier values.
                        deleteLangButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Seeker_Input_Accomplishment.this.actionMode = "delete";
                                Seeker_Input_Accomplishment.this.paramValue1 = Seeker_Input_Accomplishment.this.nullValue;
                                Seeker_Input_Accomplishment.this.paramKey1 = "lang";
                                Seeker_Input_Accomplishment.this.paramKey2 = "exp";
                                Seeker_Input_Accomplishment.this.paramValue2 = "";
                                new SubmitAccomplishmentTask().execute(new String[]{baseUrl, urlSuffix});
                            }
                        });
                    } else {
                        Seeker_Input_Accomplishment.this.langLayout.setVisibility(View.GONE);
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
        ApplicationSingleton.getInstance().addRequestWithTag(req4, "tag_json_arry");
    }

    /**
     * Asks the search endpoint for suggestions of the given type, with the typed text encoded
     * while "+" is kept. "core+java" therefore stays "core+java", and other reserved characters
     * are percent-encoded. Each answer builds a new adapter and attaches it to the skill field
     * (threshold 2) or the certificate field (threshold 1). Requests overlap, so the answer that
     * arrives last decides the list shown.
     */
    private void loadSuggestions(String trimmedTitle, final String type, String baseUrl, String urlSuffix) {
        String URL1 = baseUrl + getString(com.sytenex.jobs.R.string.app_job_custom_search) + urlSuffix + "q=" + type + "&term="
                + Uri.encode(trimmedTitle, "+");
        JsonArrayRequest req1 = new JsonArrayRequest(URL1, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // The array is sized to the reply and filled from each row's "data". A row that
                // fails to parse stops the loop, and no adapter is attached for that reply.
                Seeker_Input_Accomplishment.this.suggestionItems = new String[response.length()];
                int i = 0;
                try {
                    while (i < response.length()) {
                        Seeker_Input_Accomplishment.this.currentJson = response.getJSONObject(i);
                        Seeker_Input_Accomplishment.this.suggestionItems[i] = Seeker_Input_Accomplishment.this.currentJson.getString("data");
                        i++;
                    }
                    Seeker_Input_Accomplishment.this.suggestionAdapter = new ArrayAdapter<String>(
                            Seeker_Input_Accomplishment.this, com.sytenex.jobs.R.layout.activity_cat_city, com.sytenex.jobs.R.id.textViewrandom,
                            Seeker_Input_Accomplishment.this.suggestionItems);
                    if (type.equals("skills")) {
                        Seeker_Input_Accomplishment.this.skillsInput.setThreshold(2);
                        Seeker_Input_Accomplishment.this.skillsInput.setAdapter(Seeker_Input_Accomplishment.this.suggestionAdapter);
                    } else if (type.equals("certi")) {
                        Seeker_Input_Accomplishment.this.certificateInput.setThreshold(1);
                        Seeker_Input_Accomplishment.this.certificateInput.setAdapter(Seeker_Input_Accomplishment.this.suggestionAdapter);
                    }
                    Seeker_Input_Accomplishment.this.suggestionAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        ApplicationSingleton.getInstance().addRequestWithTag(req1, "tag_json_arry");
    }

    /**
     * Builds the current token texts, one per line, under a header.
     */
    private void showCurrentTokens() {
        StringBuilder text = new StringBuilder("Current tokens:\n");
        for (Object token : this.languageCompletionView.getObjects()) {
            text.append(token.toString());
            text.append("\n");
        }
    }

    /**
     * handleTokenAdded and handleTokenRemoved do the same thing, so whichever one a callback
     * reaches, the result is the same.
     */
    public void handleTokenAdded(LocationToken token) {
        showCurrentTokens();
    }

    public void handleTokenRemoved(LocationToken token) {
        showCurrentTokens();
    }

    /**
     * Asks whether the user has any accomplishment data. Only the answer "no" opens all seven
     * forms and shows their close icons; any other answer changes nothing. A missing "have_data"
     * key throws JSONException, which is printed and ignored.
     */
    private void loadHasData(String baseUrl, String urlSuffix) {
        String URL2 = baseUrl + getString(com.sytenex.jobs.R.string.fetch_acomp_data) + urlSuffix + "email=" + Uri.encode(userEmail);
        JsonObjectRequest headline_req = new JsonObjectRequest(Request.Method.GET, URL2, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Seeker_Input_Accomplishment.this.haveDataValue = response.getString("have_data");
                            if (Seeker_Input_Accomplishment.this.haveDataValue.equals("no")) {
                                Seeker_Input_Accomplishment.this.langSection.setVisibility(View.VISIBLE);
                                Seeker_Input_Accomplishment.this.skillsSection.setVisibility(View.VISIBLE);
                                Seeker_Input_Accomplishment.this.awardSection.setVisibility(View.VISIBLE);
                                Seeker_Input_Accomplishment.this.licSection.setVisibility(View.VISIBLE);
                                Seeker_Input_Accomplishment.this.pubSection.setVisibility(View.VISIBLE);
                                Seeker_Input_Accomplishment.this.patentSection.setVisibility(View.VISIBLE);
                                Seeker_Input_Accomplishment.this.certSection.setVisibility(View.VISIBLE);
                                Seeker_Input_Accomplishment.this.openLangButton.setVisibility(View.GONE);
                                Seeker_Input_Accomplishment.this.closeLangButton.setVisibility(View.VISIBLE);
                                Seeker_Input_Accomplishment.this.openPubButton.setVisibility(View.GONE);
                                Seeker_Input_Accomplishment.this.closePubButton.setVisibility(View.VISIBLE);
                                Seeker_Input_Accomplishment.this.openPatentButton.setVisibility(View.GONE);
                                Seeker_Input_Accomplishment.this.closePatentButton.setVisibility(View.VISIBLE);
                                Seeker_Input_Accomplishment.this.openLicButton.setVisibility(View.GONE);
                                Seeker_Input_Accomplishment.this.closeLicButton.setVisibility(View.VISIBLE);
                                Seeker_Input_Accomplishment.this.openCertButton.setVisibility(View.GONE);
                                Seeker_Input_Accomplishment.this.closeCertButton.setVisibility(View.VISIBLE);
                                Seeker_Input_Accomplishment.this.openAwardButton.setVisibility(View.GONE);
                                Seeker_Input_Accomplishment.this.closeAwardButton.setVisibility(View.VISIBLE);
                                Seeker_Input_Accomplishment.this.openSkillsButton.setVisibility(View.GONE);
                                Seeker_Input_Accomplishment.this.closeSkillsButton.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("tagerror", "Error: " + error.getMessage());
            }
        });
        // Queued without a tag, unlike the array requests. A failed request is only logged through
        // Volley's debug log.
        ApplicationSingleton.getInstance().addRequest(headline_req);
    }

    /**
     * Reads the saved privacy for this email. "Private" or "Public" checks the matching radio,
     * which through the group listener also updates privacyValue. "null", which a JSON null reads
     * as through getString, or any other value leaves the layout's default choice in place.
     */
    private void loadPrivacy(String baseUrl, String urlSuffix) {
        String URL4 = baseUrl + getString(com.sytenex.jobs.R.string.fetch_privacy_data) + urlSuffix + "email=" + Uri.encode(userEmail);
        Log.i("tagprivacy", "*****" + URL4);

        JsonObjectRequest privacyRequest = new JsonObjectRequest(Request.Method.GET, URL4, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.i("tagprivacy", response.getString("privacy"));
                    if (!(response.getString("privacy").equals("null"))) {
                        if (response.getString("privacy").equals("Private")) {
                            Seeker_Input_Accomplishment.this.privateRadio.setChecked(true);
                        } else if (response.getString("privacy").equals("Public")) {
                            Seeker_Input_Accomplishment.this.publicRadio.setChecked(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("tagerror", "Error: " + error.getMessage());
            }
        });
        ApplicationSingleton.getInstance().addRequest(privacyRequest);
    }

    /**
     * Fetches every other saved accomplishment (acmp=others) and handles each row by its
     * acmp_type: skill, certification, awards, publication, patent or licenses. A row whose title
     * is the string "null" hides that type's card container and opens its form. Otherwise the
     * container is emptied and one card is added, so when several rows share a type, only the last
     * row's card stays on screen. A JSONException in any row stops the handling of the rows after
     * it.
     */
    private void loadOtherAccomplishments(String baseUrl, String urlSuffix) {
        String URL5 = baseUrl + getString(com.sytenex.jobs.R.string.fetch_accomplishment) + urlSuffix + "email=" + Uri.encode(userEmail)
                + "&acmp=others";
        JsonArrayRequest req5 = new JsonArrayRequest(URL5, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    if (response.length() > 0) {
                        for (int i = 0; i < response.length(); i++) {
                            Seeker_Input_Accomplishment.this.currentJson = response.getJSONObject(i);
                            if (Seeker_Input_Accomplishment.this.currentJson.getString("acmp_type").equals("skill")) {

                                if (!(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_title").equals("null"))) {
                                    // The card container is looked up again for each row rather
                                    // than kept in a field.
                                    LinearLayout skillLayout = (LinearLayout) Seeker_Input_Accomplishment.this
                                            .findViewById(com.sytenex.jobs.R.id.skill_layout);
                                    skillLayout.setVisibility(View.VISIBLE);
                                    skillLayout.removeAllViews();

                                    Seeker_Input_Accomplishment.this.skillsSection.setVisibility(View.GONE);
                                    LayoutInflater inflater = LayoutInflater.from(Seeker_Input_Accomplishment.this);
                                    // The shared card fields are reassigned for every row. The
                                    // listeners below therefore capture final local copies (id,
                                    // title and index values), so each card keeps the data of its
                                    // own row.
                                    Seeker_Input_Accomplishment.this.cardView = inflater.inflate(com.sytenex.jobs.R.layout.user_accmp, null);
                                    Seeker_Input_Accomplishment.this.cardField1 = (TextView) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.field1);
                                    Seeker_Input_Accomplishment.this.cardField2 = (TextView) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.field2);
                                    Seeker_Input_Accomplishment.this.cardField3 = (TextView) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.field3);
                                    Seeker_Input_Accomplishment.this.cardField4 = (TextView) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.field4);
                                    Seeker_Input_Accomplishment.this.cardEditButton = (Button) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.edit);
                                    Seeker_Input_Accomplishment.this.cardDeleteButton = (Button) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.delete);
                                    Seeker_Input_Accomplishment.this.cardField3.setVisibility(View.GONE);
                                    Seeker_Input_Accomplishment.this.cardField4.setVisibility(View.GONE);
                                    Seeker_Input_Accomplishment.this.cardField1.setText(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_title"));
                                    if (Seeker_Input_Accomplishment.this.currentJson.getString("acmp_desc").equals("null")) {
                                        Seeker_Input_Accomplishment.this.cardField2.setVisibility(View.GONE);
                                    } else {
                                        // Shows the experience label with a suffix, for example "3
                                        // years" becomes "3 years of experience"; a stored "null"
                                        // hides that line.
                                        Seeker_Input_Accomplishment.this.cardField2.setText(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_desc").concat(" of experience"));
                                    }
                                    final String id = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_id");
                                    final String title = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_title");
                                    // Example: a stored "3 years" gives index 4, and edit then
                                    // selects that entry in the experience spinner.
                                    final int expIndex = Seeker_Input_Accomplishment.getExperienceIndex(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_desc"));
                                    // Skill edit only fills the form and presets the request,
                                    // with the record id in the id pair as the other cards do.
                                    // The captured values from this step are overwritten by the
                                    // skill save.
                                    Seeker_Input_Accomplishment.this.cardEditButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Seeker_Input_Accomplishment.this.skillsSection.setVisibility(View.VISIBLE);
                                            Seeker_Input_Accomplishment.this.skillsInput.setText(title);
                                            Seeker_Input_Accomplishment.this.skillExpSpinner.setSelection(expIndex);
                                            Seeker_Input_Accomplishment.this.actionMode = "edit";
                                            Seeker_Input_Accomplishment.this.paramValue1 = Seeker_Input_Accomplishment.this.skillsInput.getText().toString().trim();
                                            Seeker_Input_Accomplishment.this.paramKey1 = "skills";
                                            Seeker_Input_Accomplishment.this.paramKey2 = "exp";
                                            if (Seeker_Input_Accomplishment.this.skillExpSpinner.getSelectedItem().toString().equals("Select Experience")) {
                                                Seeker_Input_Accomplishment.this.paramValue2 = "";
                                            } else {
                                                Seeker_Input_Accomplishment.this.paramValue2 = Seeker_Input_Accomplishment.this.skillExpSpinner.getSelectedItem().toString();
                                            }
                                            Seeker_Input_Accomplishment.this.idKey = "id";
                                            Seeker_Input_Accomplishment.this.idValue = id;
                                        }
                                    });
                                    // Skill delete posts right away in "delete" mode. It sends
                                    // skills and exp as "null", with the record id. The
                                    // "deleted" toast appears before the server replies.
                                    Seeker_Input_Accomplishment.this.cardDeleteButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Seeker_Input_Accomplishment.this.actionMode = "delete";
                                            Toast.makeText(Seeker_Input_Accomplishment.this, "deleted", Toast.LENGTH_SHORT).show();
                                            Seeker_Input_Accomplishment.this.paramValue1 = Seeker_Input_Accomplishment.this.nullValue;
                                            Seeker_Input_Accomplishment.this.paramKey1 = "skills";
                                            Seeker_Input_Accomplishment.this.paramKey2 = "exp";
                                            Seeker_Input_Accomplishment.this.paramValue2 = Seeker_Input_Accomplishment.this.nullValue;
                                            Seeker_Input_Accomplishment.this.idKey = "id";
                                            Seeker_Input_Accomplishment.this.idValue = id;
                                            new SubmitAccomplishmentTask().execute(new String[]{baseUrl, urlSuffix});
                                        }
                                    });
                                    skillLayout.addView(Seeker_Input_Accomplishment.this.cardView);
                                } else {
                                    LinearLayout skillLayout = (LinearLayout) Seeker_Input_Accomplishment.this
                                            .findViewById(com.sytenex.jobs.R.id.skill_layout);
                                    skillLayout.setVisibility(View.GONE);
                                    Seeker_Input_Accomplishment.this.skillsSection.setVisibility(View.VISIBLE);
                                }

                            }
                            // Certification card: the title goes on the first line, and the date
                            // range on the second unless the start month is "null". An end month
                            // of "1" is shown as " to Present", for example "March 2015 to
                            // Present". Otherwise the full range is shown, such as "March 2015 to
                            // June 2016".
                            if (Seeker_Input_Accomplishment.this.currentJson.getString("acmp_type").equals("certification")) {
                                if (!(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_title").equals("null"))) {
                                    LinearLayout certLayout = (LinearLayout) Seeker_Input_Accomplishment.this.findViewById(
                                            com.sytenex.jobs.R.id.certification_layout);
                                    certLayout.setVisibility(View.VISIBLE);
                                    certLayout.removeAllViews();
                                    LayoutInflater inflater = LayoutInflater.from(Seeker_Input_Accomplishment.this);
                                    Seeker_Input_Accomplishment.this.cardView = inflater.inflate(com.sytenex.jobs.R.layout.user_accmp, null);

                                    Seeker_Input_Accomplishment.this.certSection.setVisibility(View.GONE);
                                    Seeker_Input_Accomplishment.this.cardField1 = (TextView) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.field1);
                                    Seeker_Input_Accomplishment.this.cardField2 = (TextView) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.field2);
                                    Seeker_Input_Accomplishment.this.cardField3 = (TextView) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.field3);
                                    Seeker_Input_Accomplishment.this.cardField4 = (TextView) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.field4);
                                    Seeker_Input_Accomplishment.this.cardEditButton = (Button) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.edit);
                                    Seeker_Input_Accomplishment.this.cardDeleteButton = (Button) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.delete);
                                    Seeker_Input_Accomplishment.this.cardField1.setText(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_title"));
                                    if (Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_m").equals("null")) {
                                        Seeker_Input_Accomplishment.this.cardField2.setVisibility(View.GONE);
                                    } else {
                                        if (!Seeker_Input_Accomplishment.this.currentJson.getString("acmp_end_m").equals("1")) {
                                            Seeker_Input_Accomplishment.this.cardField2.setText(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_m").concat(" ").concat(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_y")).concat(" to ").concat(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_end_m"))
                                                            .concat(" ").concat(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_end_y")));
                                        } else {
                                            Seeker_Input_Accomplishment.this.cardField2.setText(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_m").concat(" ").concat(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_y")).concat(" to Present"));
                                        }
                                    }
                                    Seeker_Input_Accomplishment.this.cardField3.setVisibility(View.GONE);
                                    Seeker_Input_Accomplishment.this.cardField4.setVisibility(View.GONE);
                                    final String id = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_id");
                                    final String title = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_title");
                                    final String desc = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_desc");
                                    // Turned into spinner positions now, while currentJson still
                                    // points at this row. Values outside the tables, such as
                                    // "null", give position 0.
                                    final int startMonthIdx = Seeker_Input_Accomplishment.getMonthIndex(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_m"));
                                    final int startYearIdx = Seeker_Input_Accomplishment.getYearIndex(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_y"));
                                    final int endMonthIdx = Seeker_Input_Accomplishment.getMonthIndex(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_end_m"));
                                    final String endMonth = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_end_m");
                                    final int endYearIdx = Seeker_Input_Accomplishment.getYearIndex(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_end_y"));
                                    Seeker_Input_Accomplishment.this.cardEditButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Seeker_Input_Accomplishment.this.certSection.setVisibility(View.VISIBLE);
                                            Seeker_Input_Accomplishment.this.certificateInput.setText(title);
                                            Seeker_Input_Accomplishment.this.certStartMonthSpinner.setSelection(startMonthIdx);
                                            Seeker_Input_Accomplishment.this.certStartYearSpinner.setSelection(startYearIdx);
                                            // An end month of "1" is shown as the "present" state.
                                            // The checkbox, the end-date row and the "present" row
                                            // are set directly, because setChecked does not run
                                            // the checkbox's click listener.
                                            if (endMonth.equals("1")) {
                                                Seeker_Input_Accomplishment.this.certTimeLayout.setVisibility(View.GONE);
                                                Seeker_Input_Accomplishment.this.certPresentLayout.setVisibility(View.VISIBLE);
                                                Seeker_Input_Accomplishment.this.certPresentCheck.setChecked(true);
                                            } else {
                                                Seeker_Input_Accomplishment.this.certEndMonthSpinner.setSelection(endMonthIdx);
                                                Seeker_Input_Accomplishment.this.certEndYearSpinner.setSelection(endYearIdx);
                                                Seeker_Input_Accomplishment.this.certTimeLayout.setVisibility(View.VISIBLE);
                                                Seeker_Input_Accomplishment.this.certPresentLayout.setVisibility(View.GONE);
                                                Seeker_Input_Accomplishment.this.certPresentCheck.setChecked(false);
                                            }
                                            if (desc.equals("null")) {
                                                Seeker_Input_Accomplishment.this.certDescInput.setText("");
                                            } else {
                                                // The stored description goes through Html.fromHtml,
                                                // so markup in it is shown as styled text rather
                                                // than as raw tags.
                                                Seeker_Input_Accomplishment.this.certDescInput.setText(Html.fromHtml(desc));
                                            }
                                            // Edit only fills the form and marks the request as an
                                            // edit of this id; the certification save builds the
                                            // fields and posts them.
                                            Seeker_Input_Accomplishment.this.actionMode = "edit";
                                            Seeker_Input_Accomplishment.this.idKey = "id";
                                            Seeker_Input_Accomplishment.this.idValue = id;
                                        }
                                    });
                                    // Certification delete posts right away in "delete" mode with
                                    // the record id, a "cerTitle" of "null" and a pair named
                                    // "null" with the value "null". Pairs 3 to 6 keep their
                                    // earlier values.
                                    Seeker_Input_Accomplishment.this.cardDeleteButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Seeker_Input_Accomplishment.this.actionMode = "delete";
                                            Seeker_Input_Accomplishment.this.idKey = "id";
                                            Seeker_Input_Accomplishment.this.idValue = id;
                                            Seeker_Input_Accomplishment.this.paramValue1 = Seeker_Input_Accomplishment.this.nullValue;
                                            Seeker_Input_Accomplishment.this.paramKey1 = "cerTitle";
                                            Seeker_Input_Accomplishment.this.paramValue2 = Seeker_Input_Accomplishment.this.nullValue;
                                            Seeker_Input_Accomplishment.this.paramKey2 = "null";
                                            new SubmitAccomplishmentTask().execute(new String[]{baseUrl, urlSuffix});
                                        }
                                    });
                                    certLayout.addView(Seeker_Input_Accomplishment.this.cardView);
                                } else {
                                    LinearLayout certLayout = (LinearLayout) Seeker_Input_Accomplishment.this
                                            .findViewById(com.sytenex.jobs.R.id.certification_layout);
                                    certLayout.setVisibility(View.GONE);
                                    Seeker_Input_Accomplishment.this.certSection.setVisibility(View.VISIBLE);
                                }

                            }
                            // Award card: the date is appended to the title. With month and year
                            // both "null" only the title is shown. With a month it shows "Title
                            // (March 2015)", and with only a year "Title (2015)". The second line
                            // is hidden.
                            if (Seeker_Input_Accomplishment.this.currentJson.getString("acmp_type").equals("awards")) {
                                if (!Seeker_Input_Accomplishment.this.currentJson.getString("acmp_title").equals("null")) {
                                    LinearLayout awardLayout = (LinearLayout) Seeker_Input_Accomplishment.this
                                            .findViewById(com.sytenex.jobs.R.id.awards);
                                    awardLayout.setVisibility(View.VISIBLE);
                                    awardLayout.removeAllViews();

                                    Seeker_Input_Accomplishment.this.awardSection.setVisibility(View.GONE);
                                    LayoutInflater inflater = LayoutInflater.from(Seeker_Input_Accomplishment.this);
                                    Seeker_Input_Accomplishment.this.cardView = inflater.inflate(com.sytenex.jobs.R.layout.user_accmp, null);
                                    Seeker_Input_Accomplishment.this.cardField1 = (TextView) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.field1);
                                    Seeker_Input_Accomplishment.this.cardField2 = (TextView) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.field2);
                                    Seeker_Input_Accomplishment.this.cardField3 = (TextView) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.field3);
                                    Seeker_Input_Accomplishment.this.cardField4 = (TextView) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.field4);
                                    Seeker_Input_Accomplishment.this.cardEditButton = (Button) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.edit);
                                    Seeker_Input_Accomplishment.this.cardDeleteButton = (Button) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.delete);
                                    Seeker_Input_Accomplishment.this.cardField2.setVisibility(View.GONE);
                                    Seeker_Input_Accomplishment.this.cardField3.setVisibility(View.GONE);
                                    Seeker_Input_Accomplishment.this.cardField4.setVisibility(View.GONE);
                                    final String id = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_id");
                                    final String title = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_title");
                                    final String desc = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_desc");
                                    final String startMonthText = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_m");
                                    final String startYearText = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_y");
                                    final int startMonthIdx = Seeker_Input_Accomplishment.getMonthIndex(startMonthText);
                                    final int startYearIdx = Seeker_Input_Accomplishment.getYearIndex(startYearText);
                                    if (Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_m").equals("null")
                                            && Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_y").equals("null")) {
                                        Seeker_Input_Accomplishment.this.cardField1.setText(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_title"));
                                    } else if (!Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_m").equals("null")) {
                                        Seeker_Input_Accomplishment.this.cardField1.setText(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_title")
                                                .concat(" (").concat(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_m")).concat(" ")
                                                .concat(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_y")).concat(")"));
                                    } else if (!Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_y").equals("null")) {
                                        Seeker_Input_Accomplishment.this.cardField1.setText(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_title")
                                                .concat(" (").concat(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_y")).concat(")"));
                                    }
                                    // Award edit fills the title, both date spinners and the
                                    // description from this row, then marks the next award save as
                                    // an edit of this id.
                                    Seeker_Input_Accomplishment.this.cardEditButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Seeker_Input_Accomplishment.this.awardSection.setVisibility(View.VISIBLE);
                                            Seeker_Input_Accomplishment.this.awardTitleInput.setText(title);
                                            Seeker_Input_Accomplishment.this.awardMonthSpinner.setSelection(startMonthIdx);
                                            Seeker_Input_Accomplishment.this.awardYearSpinner.setSelection(startYearIdx);
                                            if (desc.equals("null")) {
                                                Seeker_Input_Accomplishment.this.awardDescInput.setText("");
                                            } else {
                                                Seeker_Input_Accomplishment.this.awardDescInput.setText(Html.fromHtml(desc));
                                            }
                                            Seeker_Input_Accomplishment.this.actionMode = "edit";
                                            Seeker_Input_Accomplishment.this.idKey = "id";
                                            Seeker_Input_Accomplishment.this.idValue = id;
                                        }
                                    });
                                    // Award delete posts "awTitle" as "null" plus the
                                    // "null"/"null" pair, in "delete" mode with the record id.
                                    Seeker_Input_Accomplishment.this.cardDeleteButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Seeker_Input_Accomplishment.this.actionMode = "delete";
                                            Seeker_Input_Accomplishment.this.idKey = "id";
                                            Seeker_Input_Accomplishment.this.idValue = id;
                                            Seeker_Input_Accomplishment.this.paramValue1 = Seeker_Input_Accomplishment.this.nullValue;
                                            Seeker_Input_Accomplishment.this.paramKey1 = "awTitle";
                                            Seeker_Input_Accomplishment.this.paramValue2 = Seeker_Input_Accomplishment.this.nullValue;
                                            Seeker_Input_Accomplishment.this.paramKey2 = "null";
                                            new SubmitAccomplishmentTask().execute(new String[]{baseUrl, urlSuffix});
                                        }
                                    });
                                    awardLayout.addView(Seeker_Input_Accomplishment.this.cardView);
                                } else {
                                    LinearLayout awardLayout = (LinearLayout) Seeker_Input_Accomplishment.this
                                            .findViewById(com.sytenex.jobs.R.id.awards);
                                    awardLayout.setVisibility(View.GONE);
                                    Seeker_Input_Accomplishment.this.awardSection.setVisibility(View.VISIBLE);
                                }

                            }
                            // Publication card: built like the award card, with the date appended
                            // to the title, and wired to the publication form and the "pbTitle"
                            // delete.
                            if (Seeker_Input_Accomplishment.this.currentJson.getString("acmp_type").equals("publication")) {
                                Log.i("tagpub", Seeker_Input_Accomplishment.this.currentJson.getString("acmp_title"));
                                if (!Seeker_Input_Accomplishment.this.currentJson.getString("acmp_title").equals("null")) {
                                    LinearLayout pubLayout = (LinearLayout) Seeker_Input_Accomplishment.this
                                            .findViewById(com.sytenex.jobs.R.id.public_layout);
                                    pubLayout.setVisibility(View.VISIBLE);
                                    pubLayout.removeAllViews();

                                    Seeker_Input_Accomplishment.this.pubSection.setVisibility(View.GONE);
                                    LayoutInflater inflater = LayoutInflater.from(Seeker_Input_Accomplishment.this);
                                    Seeker_Input_Accomplishment.this.cardView = inflater.inflate(com.sytenex.jobs.R.layout.user_accmp, null);
                                    Seeker_Input_Accomplishment.this.cardField1 = (TextView) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.field1);
                                    Seeker_Input_Accomplishment.this.cardField2 = (TextView) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.field2);
                                    Seeker_Input_Accomplishment.this.cardField3 = (TextView) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.field3);
                                    Seeker_Input_Accomplishment.this.cardField4 = (TextView) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.field4);
                                    Seeker_Input_Accomplishment.this.cardEditButton = (Button) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.edit);
                                    Seeker_Input_Accomplishment.this.cardDeleteButton = (Button) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.delete);
                                    Seeker_Input_Accomplishment.this.cardField2.setVisibility(View.GONE);
                                    Seeker_Input_Accomplishment.this.cardField3.setVisibility(View.GONE);
                                    Seeker_Input_Accomplishment.this.cardField4.setVisibility(View.GONE);
                                    final String id = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_id");
                                    final String title = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_title");
                                    final String desc = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_desc");
                                    final String startMonthText = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_m");
                                    final String startYearText = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_y");
                                    final int startMonthIdx = Seeker_Input_Accomplishment.getMonthIndex(startMonthText);
                                    final int startYearIdx = Seeker_Input_Accomplishment.getYearIndex(startYearText);
                                    if (Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_m").equals("null")
                                            && Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_y").equals("null")) {
                                        Seeker_Input_Accomplishment.this.cardField1.setText(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_title"));
                                    } else if (!Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_m").equals("null")) {
                                        Seeker_Input_Accomplishment.this.cardField1.setText(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_title")
                                                .concat(" (").concat(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_m")).concat(" ")
                                                .concat(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_y")).concat(")"));
                                    } else if (!Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_y").equals("null")) {
                                        Seeker_Input_Accomplishment.this.cardField1.setText(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_title")
                                                .concat(" (").concat(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_y")).concat(")"));
                                    }
                                    Seeker_Input_Accomplishment.this.cardEditButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Seeker_Input_Accomplishment.this.pubSection.setVisibility(View.VISIBLE);
                                            Seeker_Input_Accomplishment.this.pubTitleInput.setText(title);
                                            Seeker_Input_Accomplishment.this.pubMonthSpinner.setSelection(startMonthIdx);
                                            Seeker_Input_Accomplishment.this.pubYearSpinner.setSelection(startYearIdx);
                                            if (desc.equals("null")) {
                                                Seeker_Input_Accomplishment.this.pubDescInput.setText("");
                                            } else {
                                                Seeker_Input_Accomplishment.this.pubDescInput.setText(Html.fromHtml(desc));
                                            }
                                            Seeker_Input_Accomplishment.this.actionMode = "edit";
                                            Seeker_Input_Accomplishment.this.idKey = "id";
                                            Seeker_Input_Accomplishment.this.idValue = id;
                                        }
                                    });
                                    Seeker_Input_Accomplishment.this.cardDeleteButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Seeker_Input_Accomplishment.this.actionMode = "delete";
                                            Seeker_Input_Accomplishment.this.idKey = "id";
                                            Seeker_Input_Accomplishment.this.idValue = id;
                                            Seeker_Input_Accomplishment.this.paramValue1 = Seeker_Input_Accomplishment.this.nullValue;
                                            Seeker_Input_Accomplishment.this.paramKey1 = "pbTitle";
                                            Seeker_Input_Accomplishment.this.paramValue2 = Seeker_Input_Accomplishment.this.nullValue;
                                            Seeker_Input_Accomplishment.this.paramKey2 = "null";
                                            new SubmitAccomplishmentTask().execute(new String[]{baseUrl, urlSuffix});
                                        }
                                    });
                                    pubLayout.addView(Seeker_Input_Accomplishment.this.cardView);
                                } else {
                                    LinearLayout pubLayout = (LinearLayout) Seeker_Input_Accomplishment.this
                                            .findViewById(com.sytenex.jobs.R.id.public_layout);
                                    pubLayout.setVisibility(View.GONE);
                                    Seeker_Input_Accomplishment.this.pubSection.setVisibility(View.VISIBLE);
                                }

                            }
                            // Patent card: the title gets its number in brackets when the number
                            // is not "null". The second line shows month and year when the year is
                            // not "null", and the third shows the URL when it is not "null".
                            if (Seeker_Input_Accomplishment.this.currentJson.getString("acmp_type").equals("patent")) {
                                if (!Seeker_Input_Accomplishment.this.currentJson.getString("acmp_title").equals("null")) {
                                    LinearLayout patentLayout = (LinearLayout) Seeker_Input_Accomplishment.this
                                            .findViewById(com.sytenex.jobs.R.id.patent_layout);
                                    patentLayout.setVisibility(View.VISIBLE);
                                    patentLayout.removeAllViews();

                                    Seeker_Input_Accomplishment.this.patentSection.setVisibility(View.GONE);
                                    LayoutInflater inflater = LayoutInflater.from(Seeker_Input_Accomplishment.this);
                                    Seeker_Input_Accomplishment.this.cardView = inflater.inflate(com.sytenex.jobs.R.layout.user_accmp, null);
                                    Seeker_Input_Accomplishment.this.cardField1 = (TextView) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.field1);
                                    Seeker_Input_Accomplishment.this.cardField2 = (TextView) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.field2);
                                    Seeker_Input_Accomplishment.this.cardField3 = (TextView) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.field3);
                                    Seeker_Input_Accomplishment.this.cardField4 = (TextView) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.field4);
                                    Seeker_Input_Accomplishment.this.cardEditButton = (Button) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.edit);
                                    Seeker_Input_Accomplishment.this.cardDeleteButton = (Button) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.delete);
                                    Seeker_Input_Accomplishment.this.cardField4.setVisibility(View.GONE);
                                    final String id = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_id");
                                    final String title = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_title");
                                    final String desc = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_desc");
                                    final String startMonth = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_m");
                                    final String startYear = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_y");
                                    final String no = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_no");
                                    final String url = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_url");
                                    final int startMonthIdx = Seeker_Input_Accomplishment.getMonthIndex(startMonth);
                                    final int startYearIdx = Seeker_Input_Accomplishment.getYearIndex(startYear);
                                    if (!Seeker_Input_Accomplishment.this.currentJson.getString("acmp_no").equals("null")) {
                                        Seeker_Input_Accomplishment.this.cardField1.setText(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_title")
                                                .concat(" (").concat(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_no")).concat(")"));
                                    } else {
                                        Seeker_Input_Accomplishment.this.cardField1.setText(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_title"));
                                    }
                                    if (!Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_y").equals("null")) {
                                        Seeker_Input_Accomplishment.this.cardField2.setText(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_m")
                                                .concat(" ").concat(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_y")));
                                    } else {
                                        Seeker_Input_Accomplishment.this.cardField2.setVisibility(View.GONE);
                                    }
                                    if (!Seeker_Input_Accomplishment.this.currentJson.getString("acmp_url").equals("null")) {
                                        Seeker_Input_Accomplishment.this.cardField3.setText(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_url"));
                                    } else {
                                        Seeker_Input_Accomplishment.this.cardField3.setVisibility(View.GONE);
                                    }
                                    Seeker_Input_Accomplishment.this.cardEditButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // "null" number and URL values become empty inputs. A
                                            // month or year that is "Month", "Year" or unknown
                                            // selects placeholder position 0, either directly or
                                            // through the index helpers.
                                            Seeker_Input_Accomplishment.this.patentSection.setVisibility(View.VISIBLE);
                                            Seeker_Input_Accomplishment.this.patentTitleInput.setText(title);
                                            if (!no.equals("null")) {
                                                Seeker_Input_Accomplishment.this.patentNumInput.setText(no);
                                            } else {
                                                Seeker_Input_Accomplishment.this.patentNumInput.setText("");
                                            }
                                            if (url.equals("null")) {
                                                Seeker_Input_Accomplishment.this.patentUrlInput.setText("");
                                            } else {
                                                Seeker_Input_Accomplishment.this.patentUrlInput.setText(url);
                                            }
                                            if (startMonth.equals("Month")) {
                                                Seeker_Input_Accomplishment.this.patentMonthSpinner.setSelection(0);
                                            } else {
                                                Seeker_Input_Accomplishment.this.patentMonthSpinner.setSelection(startMonthIdx);
                                            }
                                            if (startYear.equals("Year")) {
                                                Seeker_Input_Accomplishment.this.patentYearSpinner.setSelection(0);
                                            } else {
                                                Seeker_Input_Accomplishment.this.patentYearSpinner.setSelection(startYearIdx);
                                            }
                                            if (desc.equals("null")) {
                                                Seeker_Input_Accomplishment.this.patentDescInput.setText("");
                                            } else {
                                                Seeker_Input_Accomplishment.this.patentDescInput.setText(Html.fromHtml(desc));
                                            }
                                            Seeker_Input_Accomplishment.this.actionMode = "edit";
                                            Seeker_Input_Accomplishment.this.idKey = "id";
                                            Seeker_Input_Accomplishment.this.idValue = id;
                                        }
                                    });
                                    // Patent delete posts "ptTitle" as "null" plus the
                                    // "null"/"null" pair, in "delete" mode with the record id.
                                    Seeker_Input_Accomplishment.this.cardDeleteButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Seeker_Input_Accomplishment.this.actionMode = "delete";
                                            Seeker_Input_Accomplishment.this.idKey = "id";
                                            Seeker_Input_Accomplishment.this.idValue = id;
                                            Seeker_Input_Accomplishment.this.paramValue1 = Seeker_Input_Accomplishment.this.nullValue;
                                            Seeker_Input_Accomplishment.this.paramKey1 = "ptTitle";
                                            Seeker_Input_Accomplishment.this.paramValue2 = Seeker_Input_Accomplishment.this.nullValue;
                                            Seeker_Input_Accomplishment.this.paramKey2 = "null";
                                            new SubmitAccomplishmentTask().execute(new String[]{baseUrl, urlSuffix});
                                        }
                                    });
                                    patentLayout.addView(Seeker_Input_Accomplishment.this.cardView);
                                } else {
                                    LinearLayout patentLayout = (LinearLayout) Seeker_Input_Accomplishment.this
                                            .findViewById(com.sytenex.jobs.R.id.patent_layout);
                                    patentLayout.setVisibility(View.GONE);
                                    Seeker_Input_Accomplishment.this.patentSection.setVisibility(View.VISIBLE);
                                }

                            }
                            // Licence card: built like the certification card, with the same " to
                            // Present" rule for an end month of "1", wired to the licence form and
                            // the "licTitle" delete.
                            if (Seeker_Input_Accomplishment.this.currentJson.getString("acmp_type").equals("licenses")) {
                                if (!Seeker_Input_Accomplishment.this.currentJson.getString("acmp_title").equals("null")) {
                                    LinearLayout licLayout = (LinearLayout) Seeker_Input_Accomplishment.this
                                            .findViewById(com.sytenex.jobs.R.id.lic_layout);
                                    licLayout.setVisibility(View.VISIBLE);
                                    licLayout.removeAllViews();
                                    LayoutInflater inflater = LayoutInflater.from(Seeker_Input_Accomplishment.this);
                                    Seeker_Input_Accomplishment.this.cardView = inflater.inflate(com.sytenex.jobs.R.layout.user_accmp, null);
                                    Seeker_Input_Accomplishment.this.licSection.setVisibility(View.GONE);
                                    Seeker_Input_Accomplishment.this.cardField1 = (TextView) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.field1);
                                    Seeker_Input_Accomplishment.this.cardField2 = (TextView) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.field2);
                                    Seeker_Input_Accomplishment.this.cardField3 = (TextView) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.field3);
                                    Seeker_Input_Accomplishment.this.cardField4 = (TextView) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.field4);
                                    Seeker_Input_Accomplishment.this.cardEditButton = (Button) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.edit);
                                    Seeker_Input_Accomplishment.this.cardDeleteButton = (Button) Seeker_Input_Accomplishment.this.cardView
                                            .findViewById(com.sytenex.jobs.R.id.delete);
                                    Seeker_Input_Accomplishment.this.cardField1.setText(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_title"));
                                    if (Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_m").equals("null")) {
                                        Seeker_Input_Accomplishment.this.cardField2.setVisibility(View.GONE);
                                    } else {
                                        if (!Seeker_Input_Accomplishment.this.currentJson.getString("acmp_end_m").equals("1")) {
                                            Seeker_Input_Accomplishment.this.cardField2.setText(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_m").concat(" ").concat(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_y")).concat(" to ").concat(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_end_m"))
                                                            .concat(" ").concat(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_end_y")));
                                        } else {
                                            Seeker_Input_Accomplishment.this.cardField2.setText(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_m").concat(" ").concat(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_y")).concat(" to Present"));
                                        }
                                    }
                                    Seeker_Input_Accomplishment.this.cardField3.setVisibility(View.GONE);
                                    Seeker_Input_Accomplishment.this.cardField4.setVisibility(View.GONE);
                                    final String id = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_id");
                                    final String title = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_title");
                                    final String desc = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_desc");
                                    final int startMonthIdx = Seeker_Input_Accomplishment.getMonthIndex(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_m"));
                                    final int startYearIdx = Seeker_Input_Accomplishment.getYearIndex(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_start_y"));
                                    final int endMonthIdx = Seeker_Input_Accomplishment.getMonthIndex(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_end_m"));
                                    final String endMonth = Seeker_Input_Accomplishment.this.currentJson.getString("acmp_end_m");
                                    final int endYearIdx = Seeker_Input_Accomplishment.getYearIndex(Seeker_Input_Accomplishment.this.currentJson.getString("acmp_end_y"));
                                    Seeker_Input_Accomplishment.this.cardEditButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Seeker_Input_Accomplishment.this.licSection.setVisibility(View.VISIBLE);
                                            Seeker_Input_Accomplishment.this.licTitleInput.setText(title);
                                            Seeker_Input_Accomplishment.this.licStartMonthSpinner.setSelection(startMonthIdx);
                                            Seeker_Input_Accomplishment.this.licStartYearSpinner.setSelection(startYearIdx);
                                            // The licence form gets the same treatment as the
                                            // certification edit: for an end month of "1" it
                                            // checks "present" and swaps the layouts directly, and
                                            // otherwise it selects the stored end month and year.
                                            if (endMonth.equals("1")) {
                                                Seeker_Input_Accomplishment.this.licTimeLayout.setVisibility(View.GONE);
                                                Seeker_Input_Accomplishment.this.licPresentLayout.setVisibility(View.VISIBLE);
                                                Seeker_Input_Accomplishment.this.licPresentCheck.setChecked(true);
                                            } else {
                                                Seeker_Input_Accomplishment.this.licEndMonthSpinner.setSelection(endMonthIdx);
                                                Seeker_Input_Accomplishment.this.licEndYearSpinner.setSelection(endYearIdx);
                                                Seeker_Input_Accomplishment.this.licTimeLayout.setVisibility(View.VISIBLE);
                                                Seeker_Input_Accomplishment.this.licPresentLayout.setVisibility(View.GONE);
                                                Seeker_Input_Accomplishment.this.licPresentCheck.setChecked(false);
                                            }

                                            if (desc.equals("null")) {
                                                Seeker_Input_Accomplishment.this.licDescInput.setText("");
                                            } else {
                                                Seeker_Input_Accomplishment.this.licDescInput.setText(Html.fromHtml(desc));
                                            }
                                            Seeker_Input_Accomplishment.this.actionMode = "edit";
                                            Seeker_Input_Accomplishment.this.idKey = "id";
                                            Seeker_Input_Accomplishment.this.idValue = id;
                                        }
                                    });
                                    // Licence delete posts "licTitle" as "null" plus the
                                    // "null"/"null" pair, in "delete" mode with the record id.
                                    Seeker_Input_Accomplishment.this.cardDeleteButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Seeker_Input_Accomplishment.this.actionMode = "delete";
                                            Seeker_Input_Accomplishment.this.idKey = "id";
                                            Seeker_Input_Accomplishment.this.idValue = id;
                                            Seeker_Input_Accomplishment.this.paramValue1 = Seeker_Input_Accomplishment.this.nullValue;
                                            Seeker_Input_Accomplishment.this.paramKey1 = "licTitle";
                                            Seeker_Input_Accomplishment.this.paramValue2 = Seeker_Input_Accomplishment.this.nullValue;
                                            Seeker_Input_Accomplishment.this.paramKey2 = "null";
                                            new SubmitAccomplishmentTask().execute(new String[]{baseUrl, urlSuffix});
                                        }
                                    });
                                    licLayout.addView(Seeker_Input_Accomplishment.this.cardView);
                                } else {
                                    LinearLayout licLayout = (LinearLayout) Seeker_Input_Accomplishment.this
                                            .findViewById(com.sytenex.jobs.R.id.lic_layout);
                                    licLayout.setVisibility(View.GONE);
                                    Seeker_Input_Accomplishment.this.licSection.setVisibility(View.VISIBLE);
                                }

                            }
                        }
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
        // Adding request to request queue
        ApplicationSingleton.getInstance().addRequestWithTag(req5, "tag_json_arry");
    }

    /**
     * Routes the system back press exactly like the on-screen back row, using the "key" extra.
     * getExtras is null when the intent carries no extras, so this screen must be started with a
     * "key" extra or the press throws.
     */
    @Override
    public void onBackPressed() {
        Bundle extras = getIntent().getExtras();
        if (extras.getString("key").equals("basic")) {
            Intent intent = new Intent(Seeker_Input_Accomplishment.this, Seeker_Basic_Profile.class);
            startActivity(intent);
            finish();
        } else if (extras.getString("key").equals("edu")) {
            Intent intent = new Intent(Seeker_Input_Accomplishment.this, Seeker_Input_Education.class);
            startActivity(intent);
            finish();
        } else if (extras.getString("key").equals("exp")) {
            Intent intent = new Intent(Seeker_Input_Accomplishment.this, Seeker_Input_Experience.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(Seeker_Input_Accomplishment.this, Seeker_Basic_Profile.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The token callbacks receive an Object and cast it to LocationToken before the handler is
     * called. A token of another type would throw ClassCastException.
     */
    @Override
    public void onTokenAdded(Object arg0) {
        handleTokenRemoved((LocationToken) arg0);
    }

    @Override
    public void onTokenRemoved(Object arg0) {
        handleTokenAdded((LocationToken) arg0);
    }
}
