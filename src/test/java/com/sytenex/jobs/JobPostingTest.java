/*
 * Drives the employer's job-posting, company-profile and job-edit screens under Robolectric, then
 * checks the rows they leave in the in-process server store and the screens they start next. The
 * setup method signs the employer in by seeding both the server's users table and the app's prefs,
 * so the form can be opened directly. The fill and submit helpers walk the posting form as a user
 * would and hand back the intent of the next screen. Most tests therefore run form, then submit,
 * then company_profile started with that intent, then the employer home.
 */
package com.sytenex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sytenex.jobs.AutoSearch.JobPostingEdit;
import com.sytenex.jobs.AutoSearch.JobPostingForm;
import com.sytenex.jobs.employer.Employer_Candidate_Profile;
import com.sytenex.jobs.seeker.Seeker_Candidate_Profile;
import com.sytenex.jobs.seeker.create_profile.ContactsCompletionView;
import com.sytenex.jobs.seeker.create_profile.LocationToken;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** An employer posts a job with its company info, edits a job; a half-filled form is refused. */
public class JobPostingTest extends AppTest {

    /** Signed in as Employer_Login leaves it after registering (its prefs and the server's users row). */
    @Before
    public void signInEmployer() {
        // The users row and the EmpProfile prefs both carry the company name that the company
        // profile screen is later expected to show in CoName.
        server.store.insert("users", Store.row("email", ACCOUNT, "status", "2", "name", "Asha", "mobile", "9800000001",
                "mobileverified", "Mobile verified successfully", "UserCompanyName", "Acme Traders"));
        prefs("empSessionTable").edit().putBoolean("empIsLoggedIn", true).commit();
        prefs("CheckLogin").edit().putString("seeker", "employer").commit();
        prefs("EmpProfile").edit().putString("e_name", "Asha").putString("em", "9800000001").putString("e_cmpny", "Acme Traders").commit();
        prefs("ListUrl").edit().putString("list_url", "simple").commit();
        prefs("Proxy").edit().putString("ip", "10.0.0.7").commit();
    }

    @Test
    public void postsAJobWithItsCompanyInfoAndGoesHome() throws Exception {
        JobPostingForm form = fill("Sales executive, Pune", "Pune");
        form.findViewById(R.id.more).performClick();
        form.findViewById(R.id.fiveYears).performClick();
        // fill never clicks interview, yet it reads as checked here. The hiring process stored
        // below holds two codes.
        assertTrue(((CheckBox) form.findViewById(R.id.interview)).isChecked());
        Intent next = submit(form);
        Map<String, String> job = server.store.first("jobs");
        // Joining the class name and the ad_id into one string lets a single assertion report both
        // when either one differs.
        assertEquals(company_profile.class.getName() + " " + job.get("id"), next.getComponent().getClassName() + " " + next.getStringExtra("ad_id"));
        // Worked through: the category and city come from fill. Experience 5 comes from the
        // fiveYears click, HiringProcess "1,5" from the checked steps, user_ip from the Proxy
        // pref, and email from the signed-in account.
        assertEquals("Sales Pune 5 1,5 10.0.0.7 " + ACCOUNT, String.join(" ", job.get("category"), job.get("city"),
                job.get("Experience"), job.get("HiringProcess"), job.get("user_ip"), job.get("email")));

        company_profile profile = start(company_profile.class, next);
        assertEquals("Acme Traders", text(profile, R.id.CoName));
        ((EditText) profile.findViewById(R.id.CoAddress)).setText("12 MG Road, Pune");
        pickPhoto(profile, R.id.CoImage, 0);
        profile.findViewById(R.id.btn_submit).performClick();
        // Waits for whatever screen starts next without fixing its class; the class is checked two
        // lines below.
        Intent home = waitForStart(null);
        Map<String, String> company = server.store.first("companies", "ad_id", job.get("id"));
        assertEquals(Employer_Candidate_Profile.class.getName(), home.getComponent().getClassName());
        assertEquals("12 MG Road, Pune", company.get("co_add"));
        // The stored co_logo has its first character dropped before the upload is looked up. A
        // non-empty byte array shows the picked photo reached the server.
        assertTrue(server.store.upload(company.get("co_logo").substring(1)).length > 0);

        // Posts a second job in the same city and gives its company profile a different address.
        company_profile second = start(company_profile.class, submit(fill("Finance head, Pune", "Pune")));
        ((EditText) second.findViewById(R.id.CoAddress)).setText("Hazratganj");
        second.findViewById(R.id.btn_submit).performClick();
        waitForStart(Employer_Candidate_Profile.class);
        // Reopening the first job's company profile still shows the first address. Saving the
        // second job's company info has not overwritten the first's.
        assertEquals("12 MG Road, Pune", text(start(company_profile.class, next), R.id.CoAddress));
    }

    @Test
    public void keepsTheCameraPhotoWhenTheScreenIsRecreatedWhileTheCameraIsOpen() throws Exception {
        postJob(ACCOUNT, "Sales executive", "Sales", "Pune");
        String adId = server.store.first("jobs").get("id");
        // Registers the provider under the media authority, so the app's call into the media store
        // about the camera file is answered by MediaScanner.
        Robolectric.buildContentProvider(MediaScanner.class).create("media");
        // A controller is kept, not just the activity, so the screen can be recreated while the
        // camera is out.
        ActivityController<company_profile> profile = Robolectric.buildActivity(company_profile.class, new Intent().putExtra("ad_id", adId)).setup();
        settle();
        profile.get().findViewById(R.id.CoImage).performClick();
        // Item 1 of the image-source dialog leads to an activity started for result whose intent
        // carries EXTRA_OUTPUT, as a camera request does.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadowOf(profile.get()).getNextStartedActivityForResult().intent;
        // Writes a real 40 by 40 JPEG at the output path, as a camera would before returning.
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Recreating the activity drops its fields. The photo can only be found afterwards if the
        // output uri was kept across recreation.
        profile.recreate();
        settle();
        // The result carries no data intent, so the new instance must read the photo from the path
        // it was given before recreation.
        shadowOf(profile.get()).receiveResult(camera, Activity.RESULT_OK, null);
        profile.get().findViewById(R.id.btn_submit).performClick();
        waitForStart(Employer_Candidate_Profile.class);
        assertTrue(server.store.upload(server.store.first("companies", "ad_id", adId).get("co_logo").substring(1)).length > 0);
    }

    @Test
    public void editedJobShowsInTheSeekersListing() throws Exception {
        JobPostingForm first = fill("Sales executive, Pune", "Pune");
        first.findViewById(R.id.interview).performClick();
        submit(first);
        JobPostingForm second = fill("Field sales officer, Pune", "Pune");
        // Each click toggles its step; the assertion below shows the second job stored "1,2,3".
        for (int step : new int[]{R.id.interview, R.id.walkin, R.id.written}) {
            second.findViewById(step).performClick();
        }
        submit(second);
        // The first job is read from index 0 of the jobs table, the second from index 1.
        String adId = server.store.find("jobs").get(0).get("id");
        assertEquals("1,2,3", server.store.find("jobs").get(1).get("HiringProcess"));

        // A new ip, so the edit's user_ip can be told apart from the one recorded when the job was
        // posted.
        prefs("Proxy").edit().putString("ip", "10.0.0.8").commit();
        JobPostingEdit edit = start(JobPostingEdit.class, new Intent().putExtra("ad_id", adId));
        assertEquals("Sales executive, Pune", text(edit, R.id.job_title));
        ((EditText) edit.findViewById(R.id.salary)).setText("21000");
        edit.findViewById(R.id.SearchJob).performClick();
        // SearchJob opens the place picker, and pickPlace answers it with the city.
        pickPlace(edit, nextStarted(), "Pune");
        edit.findViewById(R.id.more).performClick();
        edit.findViewById(R.id.eleveanYrs).performClick();
        edit.findViewById(R.id.btn_submit).performClick();
        Intent next = waitForStart(null);
        assertEquals(company_profile.class.getName() + " " + adId, next.getComponent().getClassName() + " " + next.getStringExtra("ad_id"));
        Map<String, String> job = server.store.first("jobs", "id", adId);
        assertEquals("21000 11 10.0.0.8 1", job.get("Salary") + " " + job.get("Experience") + " " + job.get("user_ip") + " " + job.get("HiringProcess"));
        // A freshly opened edit screen preselects the experience that was saved.
        assertTrue(((RadioButton) start(JobPostingEdit.class, new Intent().putExtra("ad_id", adId)).findViewById(R.id.eleveanYrs)).isChecked());

        Seeker_Candidate_Profile seeker = start(Seeker_Candidate_Profile.class, new Intent().putExtra("item", "Sales").putExtra("city", "Pune"));
        RecyclerView list = (RecyclerView) seeker.findViewById(R.id.emp_search_recycler_view);
        String listing = "|" + shown(list);
        // The rows on screen are joined with those seen after scrolling to position 1, so both
        // jobs are captured even if only one fits.
        list.scrollToPosition(1);
        settle();
        listing += shown(list);
        assertEquals(2, list.getAdapter().getItemCount());
        // The unedited job keeps fill's salary of 18000, while the edited one shows its new 11
        // years and 21000.
        assertTrue(listing, listing.contains("|Field sales officer, Pune|Acme Traders|Pune|Min 1 yr of exp required|Salary 18000|"));
        assertTrue(listing, listing.contains("|Sales executive, Pune|Acme Traders|Pune|Min 11 yrs of exp required|Salary 21000|"));
    }

    @Test
    public void refusesAnUnknownCategoryNoCategoryAndAnUnknownCity() throws Exception {
        JobPostingForm form = fill("Sales executive, Nagpur", "Nagpur");
        // Three rounds: an unlisted category, an empty one, and a valid category that is still
        // refused on its city.
        for (String[] typedAndToast : new String[][]{{"Plumbing", "Please Select Category From List Of Category !"},
                {"", "Please Choose Category"}, {"Sales", "Please Choose City Name"}}) {
            // Cleared each round so waitFor sees only this round's toast.
            ShadowToast.reset();
            ((TextView) form.findViewById(R.id.autoCompleteTextView)).setText(typedAndToast[0]);
            form.findViewById(R.id.btn_submit).performClick();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(typedAndToast[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused submits created a job row.
        assertNull(server.store.first("jobs"));
    }

    /** The media store's scan of the camera's output file, which the camera's start asks for: answers the file's own uri. */
    public static class MediaScanner extends Gallery {
        /**
         * Every method name gets the same answer; only arg is read, as a file path.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }
    }

    /** The posting form filled as a user fills it, its city picked in the place picker. */
    private JobPostingForm fill(String title, String city) throws Exception {
        // A fresh form each call, so two postings in one test share no state.
        JobPostingForm form = start(JobPostingForm.class, new Intent());
        ((TextView) form.findViewById(R.id.autoCompleteTextView)).setText("Sales");
        ((TextView) form.findViewById(R.id.job_title)).setText(title);
        ((TextView) form.findViewById(R.id.full_description)).setText("Visit shops in the city, take orders and keep the accounts of each visit.");
        ((TextView) form.findViewById(R.id.Designation)).setText("Sales executive");
        ((TextView) form.findViewById(R.id.salary)).setText("18000");
        ((TextView) form.findViewById(R.id.noofvacancy)).setText("2");
        ((ContactsCompletionView) form.findViewById(R.id.jobloc)).addObject(new LocationToken(city));
        // Each click toggles or selects its control as a tap would, so clicking the same id again
        // later can undo it.
        form.findViewById(R.id.bch).performClick();
        form.findViewById(R.id.Two).performClick();
        form.findViewById(R.id.telephonic).performClick();
        form.findViewById(R.id.alert).performClick();
        form.findViewById(R.id.SearchJob).performClick();
        pickPlace(form, nextStarted(), city);
        return form;
    }

    private Intent submit(JobPostingForm form) throws Exception {
        form.findViewById(R.id.btn_submit).performClick();
        // Returns the intent of the screen the accepted form starts, so a caller can start that
        // screen itself.
        return waitForStart(null);
    }
}
