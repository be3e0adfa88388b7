/*
 * Runs the seeker's accomplishment step and the pages around it in Robolectric, checking what the
 * screens show and which rows the server's store ends up with. Each save or delete restarts the
 * step, so the tests replace page with the instance that save returns. Results that depend on a
 * server reply are read after settle or inside waitFor. texts and collect flatten a layout's
 * visible text into one '|'-joined string, so a whole set of cards is compared in one assertion.
 */
package com.sytenex.jobs;

import static com.sytenex.jobs.ProfileTest.click;
import static com.sytenex.jobs.ProfileTest.pick;
import static com.sytenex.jobs.ProfileTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.sytenex.jobs.seeker.Own_detail;
import com.sytenex.jobs.seeker.create_profile.ContactsCompletionView;
import com.sytenex.jobs.seeker.create_profile.Seeker_Input_Accomplishment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** The seeker's accomplishment step, own profile page and name and photo change, against the stand-in server. */
public class AccomplishmentTest extends AppTest {

    /** A signed-in seeker whose basic profile is stored as its step stores it. */
    @Before
    public void basicProfile() {
        // Each test starts signed in as ACCOUNT with a profiles row already present, so only the
        // accomplishment step and the pages after it are exercised.
        signInSeeker(ACCOUNT, "Asha Rao", "9800000001");
        server.store.insert("profiles", Store.row("email", ACCOUNT, "name", "Asha Rao", "dob", "03/07/2000",
                "address", "12 Park Street", "p_loc", "Delhi", "gender", "Female", "type", "Fresher", "j_type", "Full Time"));
    }

    @Test
    public void skillsLanguagesAndSummaryAreSavedAndTheProfileIsComplete() throws Exception {
        // Opened with key "edu"; entriesAreEditedAndDeleted opens it with "itself" after inserting
        // rows, and those rows then appear as cards.
        Seeker_Input_Accomplishment page = start(Seeker_Input_Accomplishment.class, new Intent().putExtra("key", "edu"));
        AutoCompleteTextView skill = page.findViewById(R.id.u_skills);
        skill.setText("ja");
        // Suggestions filter after the text change, so the first item is read only after settle;
        // lowercase "ja" still offers "Java".
        settle();
        assertEquals("Java", skill.getAdapter().getItem(0));
        skill.setText("Java");
        pick(page, R.id.skill_exp, "3 years");
        page = save(page.findViewById(R.id.save_sk));
        // The card shows the spinner value with " of experience" appended, and the restarted step
        // already lists it.
        assertEquals("Java|3 years of experience", texts(page.findViewById(R.id.skill_layout)));

        click(page, R.id.lang1);
        ContactsCompletionView languages = page.findViewById(R.id.language);
        // Each fragment is appended and completed into a token, so "Hin" and "Eng" become Hindi
        // and English, in the order typed.
        for (String typed : new String[]{"Hin", "Eng"}) {
            languages.append(typed);
            settle();
            languages.performCompletion();
        }
        page = save(page.findViewById(R.id.save_l));
        // The tokens are saved as one comma-joined list with no spaces, in the order they were
        // added.
        assertEquals("Hindi,English", text(page, R.id.lang_txt));

        type(page, R.id.info, "Ten years of retail accounts.");
        click(page, R.id.pr);
        click(page, R.id.final_submit);
        // The submit starts Own_detail, and the intent it started is used to create that page.
        Own_detail profile = start(Own_detail.class, waitForStart(Own_detail.class));
        assertEquals("Profile submitted successfully", ShadowToast.getTextOfLatestToast());
        // startsWith is used because the name line carries more after the name, as the later "Asha
        // R. Rao (" check shows.
        waitFor(() -> text(profile, R.id.user_name).startsWith("Asha Rao"));
        // The profile page formats the same skill as "Java - 3 years" and lists each language on
        // its own, unlike the step's cards.
        assertEquals("Java - 3 years|Hindi|English|Ten years of retail accounts.", String.join("|",
                texts(profile.findViewById(R.id.skill_layout)), texts(profile.findViewById(R.id.language_layout)),
                text(profile, R.id.user_short_description)));
        // The test never picks a privacy value, so "Private" is what the submit stores on its own.
        assertEquals("Private", server.store.first("profiles", "email", ACCOUNT).get("privacy"));

        // On a fresh start the splash asks the server, which now holds the profile as complete.
        defaults().edit().clear().commit();
        // The label is polled rather than read at once, since it changes only after the splash's
        // request returns.
        SplashScreen splash = start(SplashScreen.class, new Intent());
        waitFor(() -> text(splash, R.id.button_02).equals("My Profile"));
    }

    @Test
    public void datedEntriesAreSavedAndShownOnCardsAndTheProfile() throws Exception {
        Seeker_Input_Accomplishment page = start(Seeker_Input_Accomplishment.class, new Intent().putExtra("key", "edu"));
        // The certification form is open from the start; every other form below is opened with its
        // button before typing.
        type(page, R.id.u_certificate, "Java SE");
        type(page, R.id.certi_desc, "Oracle exam");
        dates(page, R.id.certi_sm, "March", R.id.certi_sy, "2015");
        dates(page, R.id.certi_em, "June", R.id.certi_ey, "2017");
        page = save(page.findViewById(R.id.save_certi));
        click(page, R.id.license);
        type(page, R.id.lic_title, "Driving licence");
        type(page, R.id.lic_desc, "Heavy vehicles");
        dates(page, R.id.lic_s_m, "January", R.id.lic_s_y, "2012");
        // No end date is picked; the ticked box makes both the card and the profile end the range
        // with "Present".
        click(page, R.id.lic_checkbox);
        page = save(page.findViewById(R.id.save_lic));
        click(page, R.id.award);
        type(page, R.id.award_title, "Best cashier");
        dates(page, R.id.award_m, "September", R.id.award_y, "2011");
        page = save(page.findViewById(R.id.save_award));
        click(page, R.id.publi);
        type(page, R.id.pub_title, "Retail ledgers");
        dates(page, R.id.pub_m, "May", R.id.pub_y, "2016");
        page = save(page.findViewById(R.id.save_pub));
        click(page, R.id.patent_m);
        type(page, R.id.patent_num, "IN123");
        type(page, R.id.patent_title, "Till drawer");
        type(page, R.id.patent_url, "patents.example/IN123");
        dates(page, R.id.patent_mon, "July", R.id.patent_yea, "2014");
        page = save(page.findViewById(R.id.save_pat));
        // Each kind has its own card text. Certification and licence show a month-year range,
        // award and publication put the date in brackets, and a patent shows its title with the
        // number in brackets, then its date and URL as separate texts.
        assertEquals("Java SE|March 2015 to June 2017|Driving licence|January 2012 to Present|Best cashier (September 2011)"
                        + "|Retail ledgers (May 2016)|Till drawer (IN123)|July 2014|patents.example/IN123",
                String.join("|", texts(page.findViewById(R.id.certification_layout)), texts(page.findViewById(R.id.lic_layout)),
                        texts(page.findViewById(R.id.awards)), texts(page.findViewById(R.id.public_layout)),
                        texts(page.findViewById(R.id.patent_layout))));

        Own_detail profile = start(Own_detail.class, new Intent());
        waitFor(() -> text(profile, R.id.user_name).startsWith("Asha Rao"));
        // The profile page differs from the cards: descriptions appear, the award month is
        // shortened to "Sep", publications get a heading, and a patent shows only its title.
        assertEquals("Java SE|March 2015 to June 2017|Oracle exam|Driving licence|January 2012 to Present|Heavy vehicles"
                        + "|Best cashier|Sep 2011|Publications|Retail ledgers|May 2016|Till drawer",
                String.join("|", texts(profile.findViewById(R.id.certification_layout)), texts(profile.findViewById(R.id.licence_layout)),
                        texts(profile.findViewById(R.id.awards_layout)), texts(profile.findViewById(R.id.publish_layout)),
                        texts(profile.findViewById(R.id.patents_layout))));
    }

    @Test
    public void entriesAreEditedAndDeleted() throws Exception {
        Map<String, String> skill = server.store.insert("accomplishments", Store.row("email", ACCOUNT, "kind", "skill",
                "skills", "Java", "exp", "3 years"));
        server.store.insert("accomplishments", Store.row("email", ACCOUNT, "kind", "certification", "cerTitle", "Java SE",
                "cerDesc", "", "cerStartM", "March", "cerStartY", "2015", "cerEndM", "", "cerEndY", ""));
        server.store.insert("accomplishments", Store.row("email", ACCOUNT, "kind", "lang", "lang", "Hindi,English"));
        Seeker_Input_Accomplishment page = start(Seeker_Input_Accomplishment.class, new Intent().putExtra("key", "itself"));
        // An empty end month and year also read as "Present", and the empty description is left
        // out because texts skips empty views.
        assertEquals("Java SE|March 2015 to Present", texts(page.findViewById(R.id.certification_layout)));

        page.findViewById(R.id.skill_layout).findViewById(R.id.edit).performClick();
        // Edit fills the form with the saved skill and selects its experience in the spinner.
        assertEquals("Java|3 years", text(page, R.id.u_skills) + "|" + ((Spinner) page.findViewById(R.id.skill_exp)).getSelectedItem());
        pick(page, R.id.skill_exp, "4 years");
        page = save(page.findViewById(R.id.save_sk));
        assertEquals("Java|4 years of experience", texts(page.findViewById(R.id.skill_layout)));
        // The edited skill keeps the inserted row's id, so the edit updated that row instead of
        // adding a new one.
        assertEquals(skill.get("id"), server.store.first("accomplishments", "kind", "skill").get("id"));

        // An edit the seeker cancels leaves no id behind for the next delete.
        page.findViewById(R.id.skill_layout).findViewById(R.id.edit).performClick();
        click(page, R.id.cancel_sk);
        // Had the cancelled skill edit left its id set, this delete could act on the skill; the
        // remaining kinds show that only the certification was removed.
        page = save(page.findViewById(R.id.certification_layout).findViewById(R.id.delete));
        assertEquals(View.GONE, page.findViewById(R.id.certification_layout).getVisibility());
        assertEquals("skill|lang", kinds());

        // A card's edit left open doesn't turn a new entry of another form into that card's edit.
        page.findViewById(R.id.skill_layout).findViewById(R.id.edit).performClick();
        click(page, R.id.award);
        type(page, R.id.award_title, "Best cashier");
        dates(page, R.id.award_m, "September", R.id.award_y, "2011");
        page = save(page.findViewById(R.id.save_award));
        assertEquals("skill|lang|award", kinds());
        page.findViewById(R.id.awards).findViewById(R.id.edit).performClick();
        click(page, R.id.Addskill);
        type(page, R.id.u_skills, "SQL");
        page = save(page.findViewById(R.id.save_sk));
        // A fourth row of kind skill shows that the open award edit was not overwritten by the new
        // skill.
        assertEquals("skill|lang|award|skill", kinds());

        // The language editor opened twice holds the saved languages once.
        click(page, R.id.edit_l);
        click(page, R.id.cancel_l);
        click(page, R.id.edit_l);
        ContactsCompletionView languages = page.findViewById(R.id.language);
        languages.append("Tam");
        settle();
        languages.performCompletion();
        page = save(page.findViewById(R.id.save_l));
        // Tamil follows the two saved languages once; had the editor loaded them at each opening,
        // Hindi and English would appear twice.
        assertEquals("Hindi,English,Tamil", text(page, R.id.lang_txt));
    }

    @Test
    public void certificateEndingBeforeItStartsIsRefused() throws Exception {
        Seeker_Input_Accomplishment page = start(Seeker_Input_Accomplishment.class, new Intent().putExtra("key", "edu"));
        type(page, R.id.u_certificate, "Java SE");
        // An end date equal to the start, June 2016 both times, is refused with the month message,
        // so the end must be strictly later.
        dates(page, R.id.certi_sm, "June", R.id.certi_sy, "2016");
        dates(page, R.id.certi_em, "June", R.id.certi_ey, "2016");
        click(page, R.id.save_certi);
        assertEquals("End month should be greater than start month", ShadowToast.getTextOfLatestToast());
        // May 2015 is before June 2016 in both year and month, and the year message is the one
        // shown.
        dates(page, R.id.certi_em, "May", R.id.certi_ey, "2015");
        click(page, R.id.save_certi);
        assertEquals("End year should be greater than start year", ShadowToast.getTextOfLatestToast());
        // settle lets any request the presses might have sent finish, so the empty store shows
        // that neither entry was saved.
        settle();
        assertTrue(server.store.find("accomplishments").isEmpty());
    }

    @Test
    public void seekerChangesNameAndPhoto() throws Exception {
        defaults().edit().putString("CheckForProfile", "avail").commit();
        Edit_Profile page = start(Edit_Profile.class, new Intent().putExtra("userName", "Asha Rao").putExtra("user_Image", ""));
        // A name made of one space is refused as empty, and the message appears in the page's
        // error view.
        type(page, R.id.en, " ");
        click(page, R.id.button_update);
        assertEquals("Please enter Name", text(page, R.id.updateerror));

        pickPhoto(page, R.id.up, 0);
        Gallery.PHOTO.delete(); // a second pick whose file is gone keeps the first
        // The second pick is driven by hand: choose the dialog's first item, then answer the
        // started request with OK and a media URI.
        click(page, R.id.up);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertEquals("Sorry! Failed to load image", ShadowToast.getTextOfLatestToast());
        type(page, R.id.en, "Asha R. Rao");
        click(page, R.id.button_update);
        Own_detail profile = start(Own_detail.class, waitForStart(Own_detail.class));
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        waitFor(() -> text(profile, R.id.user_name).startsWith("Asha R. Rao ("));
        Map<String, String> user = server.store.first("users", "email", ACCOUNT, "status", "1");
        assertEquals("Asha R. Rao", user.get("name"));
        // The stored path is /uploads/, some digits, "_Image_", eight digits, an underscore, six
        // digits and ".jpg".
        assertTrue(user.get("image"), user.get("image").matches("/uploads/\\d+_Image_\\d{8}_\\d{6}\\.jpg")); // the first pick's copy
        assertEquals(user.get("image"), server.store.first("profiles", "email", ACCOUNT).get("image"));
        // The MeriProfile preferences hold the same new name and image path locally.
        assertEquals("Asha R. Rao|" + user.get("image"), prefs("MeriProfile").getString("u_name", "") + "|"
                + prefs("MeriProfile").getString("u_image", ""));
    }

    /** Presses a save or delete button: the step restarts itself once the server answered; returns the new one. */
    private static Seeker_Input_Accomplishment save(View button) throws Exception {
        button.performClick();
        // Callers must keep the returned page, because the clicked one has been replaced by the
        // restart.
        return start(Seeker_Input_Accomplishment.class, waitForStart(Seeker_Input_Accomplishment.class));
    }

    private static void dates(Activity page, int month, String monthName, int year, String yearText) {
        pick(page, month, monthName);
        pick(page, year, yearText);
    }

    private String kinds() {
        // Collects the kind of each accomplishment row in the order find returns them, so
        // assertions check both which rows exist and their order.
        List<String> kinds = new ArrayList<>();
        for (Map<String, String> row : server.store.find("accomplishments")) {
            kinds.add(row.get("kind"));
        }
        return String.join("|", kinds);
    }

    /** The texts of the shown, non-empty text views under the view, in order, joined with "|". */
    static String texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return String.join("|", texts);
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or GONE view hides its whole subtree, so a hidden section and its cards add
        // nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too and are left out, so button labels never enter the string;
        // empty texts are skipped as well.
        if (view instanceof TextView && !(view instanceof Button) && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are visited depth-first in index order, which is the order the joined string
        // follows.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
