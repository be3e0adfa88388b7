/*
 * Robolectric tests of an employer's own job ads, driven against the test server whose rows live
 * in server.store. The @Before step signs the employer in, posts two Sales jobs in Pune and
 * creates three seeker profiles. The helpers then walk the screens in order: activeJobs opens the
 * employer home on My Active Jobs, applicants and recommendations click the older job's card, and
 * candidatePage clicks Asha's recommended row. Each click is followed by start() on the captured
 * intent, because activities are not launched by themselves here. Rows are read through card and
 * cards from EmployerHomeTest, and checks compare visible texts, toasts and stored rows.
 */
package com.sytenex.jobs;

import static com.sytenex.jobs.EmployerHomeTest.card;
import static com.sytenex.jobs.EmployerHomeTest.cards;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.sytenex.jobs.AutoSearch.JobPostingEdit;

import com.sytenex.jobs.employer.CandidateSearchFragment;
import com.sytenex.jobs.employer.Candidate_Applied;
import com.sytenex.jobs.employer.Candidate_Detail_Page;
import com.sytenex.jobs.employer.Employer_Candidate_Profile;
import com.sytenex.jobs.employer.Employer_Login;
import com.sytenex.jobs.employer.Employer_Recommend_Ads;
import com.sytenex.jobs.employer.NewEmpDetail;
import com.sytenex.jobs.seeker.Response_Boost;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * An employer's job with the seekers who applied to it through the app, from My Active Jobs: the
 * ad's page, its applicants, a candidate's page and the candidates recommended for it.
 */
public class EmployerApplicantsTest extends AppTest {
    /**
     * Shared with EmployerHomeTest so both classes sign in, post and query responses under one
     * employer email.
     */
    static final String EMPLOYER = EmployerHomeTest.EMPLOYER;

    /** Two jobs in Sales in Pune, the older one first; Asha and Mira want Sales in Pune, Ravi Accounts in Delhi. */
    @Before
    public void twoJobsAndThreeSeekers() throws Exception {
        signInEmployer(EMPLOYER, "Boss", "Acme Traders", "9800000009");
        // Posting order fixes the ids: "Sales executive" becomes job id 1 and the older card,
        // which every helper reaches as row 1 because the list shows the newest job first.
        postJob(EMPLOYER, "Sales executive", "Sales", "Pune");
        postJob(EMPLOYER, "Field sales officer", "Sales", "Pune");
        // Seeker order fixes the profile ids the app sends back: Mira, created first, is answered
        // as ad_id c1 and Asha as c2 (see the recommendation test), so reordering these lines
        // breaks those assertions.
        seeker("mira@example.com", "Mira Shah", "9800000003", "Pune", "Sales", "Driver");
        seeker("asha@example.com", "Asha Rao", "9800000001", "Pune", "Sales", "Cashier");
        seeker("ravi@example.com", "Ravi Kumar", "9800000002", "Delhi", "Accounts", null);
    }

    @Test
    public void theAdShowsWithItsCompanyAndIsPushedEditedAndDeleted() throws Exception {
        // A stored response row stands in for an application through the app, so the card and
        // later checks see "1 Applied" without a seeker signing in.
        applied("asha@example.com");
        // The description is set in the stored job row and is checked later in the data the
        // WebView loaded, not in the visible text.
        server.store.update("jobs", Store.row("FullJobDescription", "Visit shops and take orders."), "id", "1");
        RecyclerView jobs = activeJobs();
        card(jobs, 1).itemView.findViewById(R.id.emp_main_layout).performClick();
        // The intent is kept so the ad page can be started again after push, edit and delete, each
        // of which is tried on a fresh page.
        Intent open = nextStarted();
        NewEmpDetail ad = start(NewEmpDetail.class, open);
        assertEquals("Sales executive|Push to top|Edit|Delete|Salary|Negotiable|Location|Pune|Working days|Hiring process|Experience|"
                + "Qualification|Gender|Description|Company|Company name|Acme Traders|", shown(ad.getWindow().getDecorView()));
        // The job type row is hidden, which is why no job type label appears in the texts above.
        assertEquals(View.GONE, ad.findViewById(R.id.JobtypeDiv).getVisibility());
        assertTrue(shadowOf((WebView) ad.findViewById(R.id.userJobDesc)).getLastLoadDataWithBaseURL().data.contains("Visit shops and take orders."));

        // Pushing to top finishes the ad page and starts the employer home, where the older job
        // now ranks #1 and still sits in row 1.
        ad.findViewById(R.id.emp_ptt).performClick();
        waitFor(ad::isFinishing);
        assertEquals("Ad pushed to top", ShadowToast.getTextOfLatestToast());
        Employer_Candidate_Profile home = start(Employer_Candidate_Profile.class, nextStarted());
        assertTrue(cards(tab(home, CandidateSearchFragment.class).findViewById(R.id.emp_search_recycler_view)).get(1)
                .startsWith("Sales executive|Posted on " + server.store.first("jobs", "id", "1").get("date") + "|Currently ranking #1|1 Applied|"));

        ad = start(NewEmpDetail.class, open);
        ad.findViewById(R.id.emp_edit).performClick();
        // Edit starts JobPostingEdit with ad_id 1, the id of the ad being shown.
        assertEquals(JobPostingEdit.class.getName() + " 1", EmployerHomeTest.started("ad_id"));
        ad = start(NewEmpDetail.class, open);
        ad.findViewById(R.id.emp_delete).performClick();
        // Delete asks first, and only the dialog's positive button removes the job.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(ad::isFinishing);
        // After deletion the home is started with a position extra of 1, the same tab index that
        // activeJobs selects for My Active Jobs.
        assertEquals("Ad deleted " + Employer_Candidate_Profile.class.getName() + " 1",
                ShadowToast.getTextOfLatestToast() + " " + EmployerHomeTest.started("position"));
        assertNull(server.store.first("jobs", "id", "1"));
    }

    @Test
    public void signedOutTheAdsActionSignsInAndGoesToTheEmployerHome() throws Exception {
        card(activeJobs(), 1).itemView.findViewById(R.id.emp_main_layout).performClick();
        NewEmpDetail ad = start(NewEmpDetail.class, nextStarted());
        // The session flag is cleared after the page has opened, so the push action finds the
        // employer signed out and goes to the login screen.
        prefs("empSessionTable").edit().putBoolean("empIsLoggedIn", false).commit();
        ad.findViewById(R.id.emp_ptt).performClick();
        Employer_Login login = start(Employer_Login.class, nextStarted());
        ((EditText) login.findViewById(R.id.emp_name)).setText("Boss");
        ((EditText) login.findViewById(R.id.comp_name)).setText("Acme Traders");
        login.findViewById(R.id.emp_submit).performClick();
        // The phone is verified with country code 91 and the employer's stored number, which
        // completes the sign-in and leads to the home.
        LoginTest.verifyPhone(login, "91", "9800000009");
        waitForStart(Employer_Candidate_Profile.class);
        assertTrue(prefs("empSessionTable").getBoolean("empIsLoggedIn", false));
        // No job has top set to 1, so the push that was interrupted by sign-in is not carried out
        // afterwards.
        assertNull(server.store.first("jobs", "top", "1"));
    }

    @Test
    public void seekersApplyThroughTheAppAndTheEmployerCallsOrMessagesThem() throws Exception {
        // Each apply signs a seeker in, so the employer is signed in again before the applicants
        // are opened.
        apply("asha@example.com", "Asha Rao", "9800000001");
        apply("ravi@example.com", "Ravi Kumar", "9800000002");
        signInEmployer(EMPLOYER, "Boss", "Acme Traders", "9800000009");
        RecyclerView list = applicants().findViewById(R.id.emp_recommend_recycler_view);
        // Ravi applied last and is listed first. appliedOn reads back the dates the server stored,
        // since those are set at apply time.
        assertEquals("[Ravi Kumar|Applied on " + appliedOn("ravi") + "|Call|SMS|Reject|, Asha Rao|Applied on " + appliedOn("asha")
                + "|Call|SMS|Reject|]", cards(list).toString());
        // The permission is granted before the click, so the call button starts a call intent that
        // can be checked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        card(list, 0).itemView.findViewById(R.id.candidate_call).performClick();
        Intent call = nextStarted();
        // The stored ten-digit number is dialled with the +91 prefix, here 9800000002 becomes
        // tel:+919800000002.
        assertEquals(Intent.ACTION_CALL + " tel:+919800000002", call.getAction() + " " + call.getData());
        card(list, 1).itemView.findViewById(R.id.candidate_sms).performClick();
        assertEquals("+919800000001", nextStarted().getStringExtra("address"));
    }

    @Test
    public void aRejectedApplicantLeavesTheList() throws Exception {
        applied("asha@example.com");
        applied("ravi@example.com");
        Candidate_Applied applied = applicants();
        // Row 0 is Ravi, because both stored applications share one date and Ravi's was inserted
        // last. Rejecting him finishes the screen and restarts it.
        card(applied.findViewById(R.id.emp_recommend_recycler_view), 0).itemView.findViewById(R.id.candidate_reject).performClick();
        waitFor(applied::isFinishing);
        applied = start(Candidate_Applied.class, nextStarted());
        assertEquals("Sales executive|Asha Rao|Applied on " + appliedOn("asha") + "|Call|SMS|Reject|", shown(applied.getWindow().getDecorView()));
        // A rejection is stored per job and seeker email with response_type 1.
        assertEquals("1", server.store.first("rejections", "ad_id", "1", "email", "ravi@example.com").get("response_type"));
        // The active job's card counts the rejected applicant out, dropping from 2 to 1 applied.
        assertTrue(cards(activeJobs()).get(1).contains("|1 Applied|"));

        card(applied.findViewById(R.id.emp_recommend_recycler_view), 0).itemView.findViewById(R.id.candidate_reject).performClick();
        waitFor(applied::isFinishing);
        // With both applicants rejected, only the title and the empty message remain.
        assertEquals("Sales executive|No candidates yet|", shown(start(Candidate_Applied.class, nextStarted()).getWindow().getDecorView()));
    }

    @Test
    public void recommendedCandidatesAreListedMessagedAndOpened() throws Exception {
        Employer_Recommend_Ads recommended = recommendations();
        RecyclerView list = recommended.findViewById(R.id.emp_recommend_recycler_view);
        // The heading takes the job's category, and Ravi (Accounts, Delhi) is left out of the
        // recommendations.
        assertEquals("Recommendations for Sales|", shown(recommended.findViewById(R.id.emp_text)));
        assertEquals("[Asha Rao|Cashier|5 Years of Experience|Pune|Call|SMS|, Mira Shah|Driver|5 Years of Experience|Pune|Call|SMS|]",
                cards(list).toString());
        card(list, 1).itemView.findViewById(R.id.candidate_sms).performClick();
        waitFor(() -> "Your response has been sent".equals(ShadowToast.getTextOfLatestToast()));
        // The response is stored under the candidate's profile id (Mira is c1) as ad_id, with the
        // employer as email and type 1 for SMS.
        assertEquals("1", server.store.first("responses", "ad_id", "c1", "email", EMPLOYER).get("response_type"));
        card(list, 0).itemView.findViewById(R.id.candidate_main_layout).performClick();
        assertEquals(Candidate_Detail_Page.class.getName() + " c2 Asha Rao", EmployerHomeTest.started("ad_id", "ad_userName"));
        // With every profile removed, a fresh recommendations screen shows only its empty message.
        server.store.delete("profiles");
        assertEquals("No recommendations found|", shown(recommendations().findViewById(R.id.emp_no_r_f)));
    }

    /**
     * Native graphics mode makes the draw below produce real pixels. Otherwise the centre-pixel
     * alpha check would read an empty bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCandidatesPageContactsSetsAnAlertAndOpensTheMap() throws Exception {
        Candidate_Detail_Page page = candidatePage();
        ImageView avatar = page.findViewById(R.id.candidate_default_pic);
        Bitmap drawn = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
        avatar.draw(new Canvas(drawn));
        assertTrue(Color.alpha(drawn.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2)) > 0);
        assertEquals("Asha Rao|Cashier at Metro Logistics|Need Sales in Pune|Cashier|Experience|5 Years|About|"
                + "Cashier at Metro Logistics, Pune (2015 - 2020)|12 Park Street|Report this profile|Call|SMS|Alert me|", shown(page.getWindow().getDecorView()));
        page.findViewById(R.id.candidate_sms).performClick();
        waitFor(() -> "Your response has been sent".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        page.findViewById(R.id.candidate_call).performClick();
        // A call stores a response of type 2 for the profile before dialling, so the test waits
        // for that row and then checks the dial intent.
        waitFor(() -> server.store.first("responses", "ad_id", "c2", "email", EMPLOYER, "response_type", "2") != null);
        assertEquals("tel:+919800000001", nextStarted().getDataString());
        page.findViewById(R.id.candidate_alert).performClick();
        waitFor(() -> "Alert Subscribed".equals(ShadowToast.getTextOfLatestToast()));
        // The alert stores the candidate's profile id together with the category and city the
        // candidate wants.
        assertEquals("c2", server.store.first("candidate_alerts", "email", EMPLOYER, "category", "Sales", "city", "Pune").get("ad_id"));

        page.findViewById(R.id.emp_map).performClick();
        Detail_Map map = start(Detail_Map.class, nextStarted());
        map.findViewById(R.id.msg).performClick();
        // The map screen's message button finds the SMS response already stored above and refuses
        // a second one.
        waitFor(() -> "You have already responded on this job".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCandidateIsReportedOnce() throws Exception {
        Candidate_Detail_Page page = candidatePage();
        page.findViewById(R.id.emp_re_emp).performClick();
        waitFor(() -> "Thank you, this profile is reported".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, page.findViewById(R.id.emp_re_emp).getVisibility());
        // The same intent opens a fresh page whose report button is visible again, and the server
        // answers that the profile is already reported.
        start(Candidate_Detail_Page.class, page.getIntent()).findViewById(R.id.emp_re_emp).performClick();
        waitFor(() -> "This profile is already reported".equals(ShadowToast.getTextOfLatestToast()));
        // Only one report row exists after both attempts, and its report count is 1.
        assertEquals("1 report", server.store.find("reports").size() + " " + server.store.first("reports", "ad_id", "c2").get("report"));
    }

    @Test
    public void aCandidateWithNoNameCountryOrLinkSchemeIsListedAndOpened() throws Exception {
        // An empty name and a link list with one entry lacking a scheme are stored so the row and
        // page still have to render them.
        server.store.update("profiles", Store.row("name", "", "p_link", "https://linkedin.com/in/asha,www.example.com"), "email", "asha@example.com");
        card(recommendations().findViewById(R.id.emp_recommend_recycler_view), 0).itemView.findViewById(R.id.candidate_main_layout).performClick();
        // An employer email containing a plus sign is put in prefs, and the stored response is
        // looked up under exactly that email.
        prefs("pref").edit().putString("email_id", "boss+jobs@example.com").commit();
        // The address extras hold the string "null", and the page falls back to the profile's
        // street and city.
        Candidate_Detail_Page page = start(Candidate_Detail_Page.class, nextStarted().putExtra("location_full_address", "null").putExtra("ad_address6", "null"));
        assertEquals("12 Park Street, Pune|" + View.VISIBLE, text(page, R.id.emp_u_addr) + "|" + page.findViewById(R.id.social_links).getVisibility());
        page.findViewById(R.id.candidate_sms).performClick();
        waitFor(() -> server.store.first("responses", "ad_id", "c2", "email", "boss+jobs@example.com") != null);
    }

    @Test
    public void aServerErrorLeavesTheApplicantsAndRecommendationsOpen() throws Exception {
        HttpServer failing = failingServer(path -> { });
        try {
            // The job intent is built by hand because the failing server could not supply the
            // active jobs list to click from.
            Intent job = new Intent().putExtra("ad_id", "1").putExtra("ad_title", "Sales executive").putExtra("ad_category", "Sales");
            // With the server failing, the applicants screen still opens and shows just the job
            // title, and recommendations show the empty message.
            assertEquals("Sales executive|", shown(start(Candidate_Applied.class, job).getWindow().getDecorView()));
            assertEquals("No recommendations found|", shown(start(Employer_Recommend_Ads.class, job).findViewById(R.id.emp_no_r_f)));
        } finally {
            // The failing server is stopped in finally so a failed assertion cannot leave it
            // running for the next test.
            failing.stop(0);
        }
    }

    @Test
    public void responseBoostForAnEmployerListsItsJobsAndContactsThem() throws Exception {
        Intent boost = apply("ravi@example.com", "Ravi Kumar", "9800000002");
        signInEmployer(EMPLOYER, "Boss", "Acme Traders", "9800000009");
        // With who set to employer, the boost screen lists the employer's jobs. The card shows job
        // 2, "Field sales officer", with the employer's name and city.
        RecyclerView list = start(Response_Boost.class, boost.putExtra("who", "employer")).findViewById(R.id.recycler_view);
        assertEquals("[Boss|Field sales officer|Pune, Pune|Call|SMS|]", cards(list).toString());
        card(list, 0).itemView.findViewById(R.id.candidate_sms).performClick();
        waitFor(() -> "Your response has been sent".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        card(list, 0).itemView.findViewById(R.id.candidate_call).performClick();
        // The call stores a type 2 response for ad_id 2 under the employer's email, then dials the
        // employer's number with +91.
        waitFor(() -> server.store.first("responses", "ad_id", "2", "email", EMPLOYER, "response_type", "2") != null);
        assertEquals("tel:+919800000009", nextStarted().getDataString());
    }

    /** The seeker signs in and applies from the older job's page; returns the Response_Boost screen the app starts then. */
    private Intent apply(String email, String name, String mobile) throws Exception {
        signInSeeker(email, name, mobile);
        // Row 1 of the Pune listing is the older job. The apply button there starts
        // Response_Boost, whose intent is returned for reuse.
        JobDetailTest.openFromListing(1, "Pune").findViewById(R.id.ApplyOnAd).performClick();
        return waitForStart(Response_Boost.class);
    }

    /** The seeker's application to the older job, stored as mailer_response stores it. */
    private void applied(String email) {
        // The fixed date makes stored applications identical except for email, so the list's order
        // then follows insertion.
        server.store.insert("responses", Store.row("ad_id", "1", "email", email, "response_type", "1", "response_source", "4",
                "date", "2025-01-10 10:00:00"));
    }

    /** The date Ravi's or Asha's application to the older job was stored. */
    private String appliedOn(String seeker) {
        return server.store.first("responses", "ad_id", "1", "email", seeker + "@example.com").get("date");
    }

    /** The applicants of the older job, opened from its card in My Active Jobs. */
    private static Candidate_Applied applicants() throws Exception {
        // Row 1 is the older job, because the newer one is listed first.
        card(activeJobs(), 1).itemView.findViewById(R.id.employer_applied_layout).performClick();
        return start(Candidate_Applied.class, nextStarted());
    }

    /** The candidates recommended for the older job, opened from its card in My Active Jobs. */
    private static Employer_Recommend_Ads recommendations() throws Exception {
        card(activeJobs(), 1).itemView.findViewById(R.id.employer_recommended_layout).performClick();
        return start(Employer_Recommend_Ads.class, nextStarted());
    }

    /** Asha's page, opened from the recommendations for the older job. */
    private static Candidate_Detail_Page candidatePage() throws Exception {
        // Row 0 of the recommendations is Asha (profile c2), so every candidate-page test works on
        // her page.
        card(recommendations().findViewById(R.id.emp_recommend_recycler_view), 0).itemView.findViewById(R.id.candidate_main_layout).performClick();
        return start(Candidate_Detail_Page.class, nextStarted());
    }

    /** The employer's home from the app's start, on the My Active Jobs tab: its list. */
    private static RecyclerView activeJobs() throws Exception {
        // The home is reached through the splash screen, as after a real start, and tab 1 is
        // selected before its list is read.
        Employer_Candidate_Profile home = EmployerHomeTest.home();
        ((TabLayout) home.findViewById(R.id.emp_tab_layout)).getTabAt(1).select();
        // The active jobs list lives in the CandidateSearchFragment tab, which is why this
        // fragment class is looked up.
        return tab(home, CandidateSearchFragment.class).findViewById(R.id.emp_search_recycler_view);
    }
}
