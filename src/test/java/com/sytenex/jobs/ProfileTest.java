/*
 * Exercises the seeker's profile screens (Seeker_Basic_Profile, Seeker_Input_Education,
 * Seeker_Input_Experience and Own_detail) by typing into views, picking spinner entries and
 * clicking. Each test then checks the rows the server's store holds, the text shown and the next
 * screen started. signIn runs before each test and writes the preferences of a signed-in seeker,
 * so the screens act for ACCOUNT unless a test puts another email in pref. The static helpers at
 * the end do the typing, clicking and picking; pick and tap fail the test when the wanted entry or
 * text is missing. Two tests swap in failingServer and stop it in finally, whatever the outcome.
 */
package com.sytenex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.sytenex.jobs.seeker.Own_detail;
import com.sytenex.jobs.seeker.create_profile.ContactsCompletionView;
import com.sytenex.jobs.seeker.create_profile.Seeker_Basic_Profile;
import com.sytenex.jobs.seeker.create_profile.Seeker_Input_Accomplishment;
import com.sytenex.jobs.seeker.create_profile.Seeker_Input_Education;
import com.sytenex.jobs.seeker.create_profile.Seeker_Input_Experience;

import java.io.File;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** The seeker's profile steps and own profile page, against the stand-in server. */
public class ProfileTest extends AppTest {
    /**
     * The duties text is checked in both web views of the experience card: the short one and the
     * one shown after Read more.
     */
    private static final String DUTIES = "Kept the books, paid the suppliers, counted the cash at closing and trained two new cashiers on the till every week.";

    /** Signed in as Login_Page leaves a seeker: session flag, seeker mode, cached name. */
    @Before
    public void signIn() {
        // commit, not apply, so the values are written before any screen starts.
        prefs("SessionTable").edit().putBoolean("isLoggedIn", true).commit();
        prefs("CheckLogin").edit().putString("seeker", "seeker").commit();
        // Name and image are cached as the text "null", and the mobile uses the +code-number form
        // the login writes.
        prefs("MeriProfile").edit().putString("u_name", "null").putString("u_mobile", "+91-9800000001").putString("u_image", "null").commit();
    }

    @Test
    public void basicProfileIsSavedAndLeadsToEducation() throws Exception {
        // BackSecret "prof" is the extra the login hands over on sign-up.
        Seeker_Basic_Profile page = start(Seeker_Basic_Profile.class, new Intent().putExtra("BackSecret", "prof"));
        // The education form is filled before AddMore, so the click saves it as an entry.
        fillEducation(page, "Delhi University", "B.Com", "Commerce", "Delhi", "July", "2012", "May", "2015");
        click(page, R.id.AddMore); // a new seeker starts as Fresher, with the education form
        // waitFor polls until the saved entry appears in the list's shown text, since the save
        // goes through the server.
        waitFor(() -> shown(page.findViewById(R.id.box)).contains("B.Com in Commerce|Delhi University, Delhi|"));
        fillBasic(page, "Asha Rao");
        // Switching to experience and ticking checkbox_exp makes the job current. No end month or
        // year is picked, so comp_endY is stored empty, which is the trailing empty field in the
        // assertion below.
        startExperience(page);
        click(page, R.id.checkbox_exp);
        click(page, R.id.button_submit);

        // Submit saves the profile and the experience, then opens Seeker_Input_Education.
        waitForStart(Seeker_Input_Education.class);
        Map<String, String> profile = server.store.first("profiles", "email", ACCOUNT);
        // dob 03/07/2000 is fillBasic's 7 March 2000 in month/day/year order. type is Experience
        // because experience was chosen after the fresher education form. String.valueOf turns a
        // missing p_link into the text null.
        assertEquals("Asha Rao|03/07/2000|12 Park Street|Delhi|Female|Experience|Full Time|null",
                String.join("|", profile.get("name"), profile.get("dob"), profile.get("address"), profile.get("p_loc"),
                        profile.get("gender"), profile.get("type"), profile.get("j_type"), String.valueOf(profile.get("p_link"))));
        Map<String, String> job = server.store.first("experience", "email", ACCOUNT);
        // comp_startM holds the month number: June gives 6.
        assertEquals("Acme Traders|Cashier|Pune|6|2015|", String.join("|", job.get("company"), job.get("jt"),
                job.get("cCity"), job.get("comp_startM"), job.get("compstartYear"), job.get("comp_endY")));
    }

    @Test
    public void basicProfileRefusesEmptyNameAndExperienceEndingBeforeItStarts() throws Exception {
        // An empty intent carries no BackSecret.
        Seeker_Basic_Profile page = start(Seeker_Basic_Profile.class, new Intent());
        fillBasic(page, "");
        click(page, R.id.button_submit);
        // With the name empty, the name check fires before any date check.
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());

        type(page, R.id.name_basic, "Asha Rao");
        startExperience(page);
        // End March 2015 against a start of June 2015: the years match, so the months are compared
        // and 3 < 6 is refused.
        pick(page, R.id.end_m_exp, "March");
        pick(page, R.id.end_y_exp, "2015");
        click(page, R.id.button_submit);
        assertEquals("End month should be greater than start month", ShadowToast.getTextOfLatestToast());
        // settle lets any pending request finish, so the empty tables show nothing was sent.
        settle();
        assertTrue(server.store.find("profiles").isEmpty() && server.store.find("experience").isEmpty());
    }

    @Test
    public void experienceAddedAfterAnEditIsCancelledIsANewOne() throws Exception {
        server.store.insert("experience", Store.row("email", ACCOUNT, "company", "Acme Traders", "jt", "Cashier", "cCity", "Pune",
                "website", "", "pro_sum", "", "comp_startM", "6", "compstartYear", "2015", "comp_endM", "8", "comp_endY", "2016", "exp_present", ""));
        Seeker_Basic_Profile page = start(Seeker_Basic_Profile.class, new Intent());
        // Switching to experience loads the stored entry into box_exp.
        click(page, R.id.exp);
        View list = page.findViewById(R.id.box_exp);
        waitFor(() -> shown(list).contains("Cashier (Pune)|"));
        click(page, R.id.AddMore_exp); // a blank form with cancel, which Edit alone doesn't show
        click(page, R.id.cancel_exp);
        // Edit fills the form from the stored entry. Cancelling must drop that link, so the later
        // AddMore creates a new row.
        tap(list, "Edit");
        click(page, R.id.cancel_exp);
        click(page, R.id.AddMore_exp);
        type(page, R.id.company, "Bright Software");
        type(page, R.id.jobtitle, "Developer");
        type(page, R.id.city_exp, "Mumbai");
        pick(page, R.id.start_m_exp, "January");
        pick(page, R.id.start_y_exp, "2017");
        click(page, R.id.checkbox_exp);
        // The second AddMore click saves the filled form.
        click(page, R.id.AddMore_exp);
        waitFor(() -> shown(list).contains("Developer (Mumbai)|"));

        List<String> stored = new ArrayList<>();
        for (Map<String, String> entry : server.store.find("experience")) {
            stored.add(String.join("|", entry.get("company"), entry.get("jt"), entry.get("comp_endY"), entry.get("exp_present")));
        }
        // Rows come back in insertion order. The original is unchanged with end year 2016, and the
        // new current job has no end year and exp_present Present.
        assertEquals("[Acme Traders|Cashier|2016|, Bright Software|Developer||Present]", stored.toString());
    }

    @Test
    public void educationAddedAfterAnEditIsCancelledIsANewOne() throws Exception {
        server.store.insert("education", Store.row("email", ACCOUNT, "colleges", "Delhi University", "degree", "B.Com", "study", "Commerce",
                "clg_city", "Delhi", "clgstartMonth", "7", "clgstartYear", "2012", "clgendMonth", "5", "clgendYear", "2015", "edu_present", ""));
        Seeker_Basic_Profile page = start(Seeker_Basic_Profile.class, new Intent());
        View list = page.findViewById(R.id.box);
        waitFor(() -> shown(list).contains("B.Com in Commerce|"));
        click(page, R.id.AddMore); // a blank form with cancel, which Edit alone doesn't show
        click(page, R.id.cancel);
        tap(list, "Edit");
        click(page, R.id.cancel);
        click(page, R.id.AddMore);
        // End month and year stay on the Month and Year placeholder entries, because the checkbox
        // marks the study as current.
        fillEducation(page, "Pune University", "M.Com", "Accounting", "Pune", "July", "2016", "Month", "Year");
        click(page, R.id.checkbox);
        click(page, R.id.AddMore);
        waitFor(() -> shown(list).contains("M.Com in Accounting|"));

        List<String> stored = new ArrayList<>();
        for (Map<String, String> entry : server.store.find("education")) {
            stored.add(String.join("|", entry.get("colleges"), entry.get("degree"), entry.get("clgendYear"), entry.get("edu_present")));
        }
        // Same shape as the experience test: the edited row keeps 2015 and the new one is marked
        // Present.
        assertEquals("[Delhi University|B.Com|2015|, Pune University|M.Com||Present]", stored.toString());
    }

    @Test
    public void entriesTheServerFailsToSaveShowAMessageAndStayAsTyped() throws Exception {
        // The callback does nothing, so every request just gets the error reply.
        HttpServer failing = failingServer(path -> { });
        try {
            Seeker_Basic_Profile page = start(Seeker_Basic_Profile.class, new Intent());
            fillEducation(page, "Delhi University", "B.Com", "Commerce", "Delhi", "July", "2012", "May", "2015");
            click(page, R.id.AddMore);
            // Waits until the progress dialog closes, meaning the failed save has been handled.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // After the failure the toast shows and the college field still holds what was typed.
            assertEquals("Unable to save, please try again|Delhi University", ShadowToast.getTextOfLatestToast() + "|" + text(page, R.id.college));

            // Reset so the next assertion reads the experience save's toast, not the education
            // one.
            ShadowToast.reset();
            startExperience(page);
            click(page, R.id.checkbox_exp);
            click(page, R.id.AddMore_exp);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("Unable to save, please try again|Acme Traders", ShadowToast.getTextOfLatestToast() + "|" + text(page, R.id.company));
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void educationEntryIsAdded() throws Exception {
        Seeker_Input_Education page = start(Seeker_Input_Education.class, new Intent());
        fillEducation(page, "Delhi University", "B.Com", "Commerce", "Delhi", "July", "2012", "May", "2015");
        // Continue saves the entry and moves on to the accomplishment step with key edu.
        click(page, R.id.Continue);

        Intent next = waitForStart(Seeker_Input_Accomplishment.class);
        assertEquals("edu", next.getStringExtra("key"));
        Map<String, String> entry = server.store.first("education", "email", ACCOUNT);
        // Months are stored as numbers: July as 7, May as 5.
        assertEquals("Delhi University|B.Com|Commerce|Delhi|7|2012|5|2015", String.join("|", entry.get("colleges"),
                entry.get("degree"), entry.get("study"), entry.get("clg_city"), entry.get("clgstartMonth"),
                entry.get("clgstartYear"), entry.get("clgendMonth"), entry.get("clgendYear")));
    }

    @Test
    public void educationEndingBeforeItStartsIsRefused() throws Exception {
        Seeker_Input_Education page = start(Seeker_Input_Education.class, new Intent());
        // End year 2011 is before start year 2012, so the year check refuses it.
        fillEducation(page, "Delhi University", "B.Com", "Commerce", "Delhi", "July", "2012", "May", "2011");
        click(page, R.id.Continue);
        assertEquals("End year should be greater than start year", ShadowToast.getTextOfLatestToast());
        settle();
        // After settle, nothing has reached the education table.
        assertTrue(server.store.find("education").isEmpty());
    }

    @Test
    public void experienceEntryIsAdded() throws Exception {
        Seeker_Input_Experience page = start(Seeker_Input_Experience.class, new Intent());
        type(page, R.id.company, "Bright Software");
        type(page, R.id.jobtitle, "Software Developer");
        type(page, R.id.city, "Pune");
        type(page, R.id.website, "bright.example");
        pick(page, R.id.start_m, "January");
        pick(page, R.id.start_y, "2016");
        pick(page, R.id.end_m, "March");
        pick(page, R.id.end_y, "2017");
        click(page, R.id.Continue);

        Intent next = waitForStart(Seeker_Input_Accomplishment.class);
        // The experience path passes key exp where the education path passes edu.
        assertEquals("exp", next.getStringExtra("key"));
        assertEquals(1, server.store.find("experience").size());
        Map<String, String> entry = server.store.first("experience", "email", ACCOUNT);
        // January and March are stored as 1 and 3.
        assertEquals("Bright Software|Software Developer|Pune|bright.example|1|2016|3|2017", String.join("|",
                entry.get("company"), entry.get("jt"), entry.get("cCity"), entry.get("website"), entry.get("comp_startM"),
                entry.get("compstartYear"), entry.get("comp_endM"), entry.get("comp_endY")));
    }

    @Test
    public void ownProfileShowsWhatTheStepsSaved() throws Exception {
        // The age in the header is computed from this date at run time, so the assertion holds on
        // any day.
        LocalDate born = LocalDate.of(2000, 12, 1);
        // dob is stored in MM/dd/yyyy order, here 12/01/2000.
        server.store.insert("profiles", Store.row("email", ACCOUNT, "name", "Asha Rao", "dob",
                born.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), "address", "12 Park Street,Pune", "p_loc", "Delhi",
                "gender", "Female", "type", "Experience", "j_type", "Full Time"));
        // A current study (end month 0, empty end year, edu_present Present) is shown as July 2016
        // to Present.
        server.store.insert("education", Store.row("email", ACCOUNT, "colleges", "Pune University", "degree", "M.Com",
                "study", "Accounting", "clg_city", "Pune", "clgstartMonth", "7", "clgstartYear", "2016", "clgendMonth", "0",
                "clgendYear", "", "edu_present", "Present"));
        // June 2015 to August 2016 is 14 months, which the page shows as 1Year2 Months.
        server.store.insert("experience", Store.row("email", ACCOUNT, "company", "Acme Traders", "jt", "Cashier",
                "cCity", "Pune", "website", "", "pro_sum", DUTIES, "comp_startM", "6", "compstartYear", "2015",
                "comp_endM", "8", "comp_endY", "2016", "exp_present", ""));
        server.store.insert("alerts", Store.row("email", ACCOUNT, "category", "Sales", "city", "Pune", "lead_post", "1"));
        Own_detail page = start(Own_detail.class, new Intent());
        waitFor(() -> text(page, R.id.user_name).startsWith("Asha Rao"));

        assertEquals("Asha Rao (" + Period.between(born, LocalDate.now()).getYears() + " years of age)", text(page, R.id.user_name));
        // The address comma gets a following space on display, and the alerts row produces the
        // Currently looking for line.
        assertEquals("Seeking Job in 12 Park Street, Pune|Cashier at Acme Traders|Experience  (1Year2 Months)|Currently looking for Sales in Pune",
                String.join("|", text(page, R.id.user_address), text(page, R.id.user_company), text(page, R.id.totalExp), text(page, R.id.alerts)));
        assertEquals("M.Com in Accounting|Pune University - Pune|July 2016 to Present", String.join("|",
                text(page, R.id.degree_name), text(page, R.id.college_name_place), text(page, R.id.EduStartDateEndDate)));
        assertEquals("Cashier|Acme Traders (Pune)|June 2015 to August 2016", String.join("|",
                text(page, R.id.job_designation), text(page, R.id.company_name), text(page, R.id.company_duration)));

        // In the experience card, child 1 is the summary web view, child 2 the expanded one and
        // child 3 the Read more control.
        ViewGroup job = page.findViewById(R.id.experience_layout);
        assertTrue(shadowOf((WebView) job.getChildAt(1)).getLastLoadDataWithBaseURL().data.contains(DUTIES));
        job.getChildAt(3).performClick(); // Read more
        assertTrue(shadowOf((WebView) job.getChildAt(2)).getLastLoadDataWithBaseURL().data.contains(DUTIES));

        click(page, R.id.a_01_shr);
        // Sharing starts a chooser; the intent being shared is its EXTRA_INTENT, whose text must
        // end with id=1.
        Intent shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=1"));
        // A file where the screenshots' folder should be: the link is shared without the image.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ".CIImages");
        // Moves the real folder aside and puts a plain file at its path; both steps must succeed
        // for the check below to hold.
        assertTrue(folder.renameTo(new File(folder.getPath() + ".old")) && folder.createNewFile());
        click(page, R.id.a_01_shr);
        shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Unable to share the screenshot", ShadowToast.getTextOfLatestToast());
        // Without the folder the share still goes out, with the text but no EXTRA_STREAM image.
        assertFalse(shared.hasExtra(Intent.EXTRA_STREAM));
        click(page, R.id.profile_edit);
        // The edit screen is started with the exact intent the profile page sent.
        Seeker_Basic_Profile edit = start(Seeker_Basic_Profile.class, waitForStart(Seeker_Basic_Profile.class));
        // The stored 12/01/2000 is expected on the edit form as 01/12/2000, day first; the
        // location token list holds Delhi.
        assertEquals("Your Profile|Asha Rao|01/12/2000|12 Park Street,Pune|[Delhi]|Full Time", String.join("|", text(edit, R.id.text_hed01),
                text(edit, R.id.name_basic), text(edit, R.id.date), text(edit, R.id.addr),
                ((ContactsCompletionView) edit.findViewById(R.id.jobloc)).getObjects().toString(), text(edit, R.id.getJobType)));
    }

    @Test
    public void ownProfileThatCannotBeShownLeavesNoSpinner() throws Exception {
        // A profile saved without a date of birth.
        server.store.insert("profiles", Store.row("email", ACCOUNT, "name", "Asha Rao", "dob", "", "address", "12 Park Street",
                "p_loc", "Delhi", "gender", "Female", "type", "Fresher", "j_type", "Full Time"));
        // With an empty dob the profile cannot be shown, and the assertion checks the progress
        // dialog is closed anyway.
        start(Own_detail.class, new Intent());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A server that answers every request with an error, counting the profile's.
        AtomicInteger asked = new AtomicInteger();
        // Only requests whose path contains ci_seeker_profile are counted; the rest get the error
        // without counting.
        HttpServer failing = failingServer(path -> {
            if (path.contains("ci_seeker_profile")) {
                asked.incrementAndGet();
            }
        });
        try {
            start(Own_detail.class, new Intent());
            // Waits for four profile requests, then settles so that a fifth would show up in the
            // count.
            waitFor(() -> asked.get() >= 4);
            settle();
            assertEquals(4, asked.get()); // the first request and three retries
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void profileOfAnAddressWithAPlusIsShownForEditing() throws Exception {
        // In URL query encoding a plus can be read as a space, so this checks the profile is still
        // found for editing.
        prefs("pref").edit().putString("email_id", "asha+jobs@example.com").commit();
        server.store.insert("profiles", Store.row("email", "asha+jobs@example.com", "name", "Asha Rao", "dob", "03/07/2000",
                "address", "12 Park Street", "p_loc", "Delhi", "gender", "Female", "type", "Fresher", "j_type", "Full Time"));
        Seeker_Basic_Profile page = start(Seeker_Basic_Profile.class, new Intent());
        // The Your Profile header shows that an existing profile was loaded.
        assertEquals("Your Profile|Asha Rao", text(page, R.id.text_hed01) + "|" + text(page, R.id.name_basic));
    }

    /** Name, date of birth 7 March 2000 through the picker, gender, address, a location picked from the suggestions, job type. */
    /** Chooses Experienced and begins a job at Acme Traders as Cashier in Pune from June 2015. */
    private static void startExperience(Seeker_Basic_Profile page) throws Exception {
        // settle after the switch lets pending work finish before the experience fields are
        // filled.
        click(page, R.id.exp);
        settle();
        type(page, R.id.company, "Acme Traders");
        type(page, R.id.jobtitle, "Cashier");
        type(page, R.id.city_exp, "Pune");
        pick(page, R.id.start_m_exp, "June");
        pick(page, R.id.start_y_exp, "2015");
    }

    /**
     * Fills the basic form with the given name, a date of birth through the picker, female, an
     * address, a location from the suggestions and full time.
     */
    static void fillBasic(Seeker_Basic_Profile page, String name) throws Exception {
        type(page, R.id.name_basic, name);
        click(page, R.id.date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2 is March and the saved dob reads 03/07/2000.
        picker.updateDate(2000, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(page, R.id.female);
        type(page, R.id.addr, "12 Park Street");
        ContactsCompletionView locations = page.findViewById(R.id.jobloc);
        // Typing Del and settling lets the suggestions arrive; performCompletion takes one, which
        // is saved as p_loc Delhi.
        locations.append("Del");
        settle();
        locations.performCompletion();
        click(page, R.id.fulltime);
    }

    /**
     * Fills the education form that Seeker_Basic_Profile and Seeker_Input_Education share through
     * the same view ids. Each spinner value must match an entry exactly, or pick fails the test.
     */
    static void fillEducation(Activity page, String college, String degree, String study, String city,
                               String startMonth, String startYear, String endMonth, String endYear) {
        type(page, R.id.college, college);
        type(page, R.id.degree, degree);
        type(page, R.id.study, study);
        type(page, R.id.city, city);
        pick(page, R.id.start_m, startMonth);
        pick(page, R.id.start_y, startYear);
        pick(page, R.id.end_m, endMonth);
        pick(page, R.id.end_y, endYear);
    }

    static void type(Activity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    static void click(Activity page, int id) {
        page.findViewById(id).performClick();
    }

    /** Taps the first view of the list that shows this text, e.g. a row's Edit button. */
    static void tap(View list, String text) {
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws when no view shows the text, which fails the test.
        found.get(0).performClick();
    }

    /** Selects the spinner entry with this text. */
    static void pick(Activity page, int id, String entry) {
        Spinner spinner = page.findViewById(id);
        // Compares each item's toString with the entry exactly, so case and spacing must match the
        // spinner text.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(entry)) {
                spinner.setSelection(i);
                return;
            }
        }
        // Reached only when no item matched.
        throw new AssertionError("no " + entry + " in the spinner");
    }
}
