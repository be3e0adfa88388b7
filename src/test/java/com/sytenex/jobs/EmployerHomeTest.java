/*
 * Robolectric tests of the employer home, covering its candidate search, the My Active Jobs and My
 * Alerts tabs, the drawer, signing out and the company profile. The data comes from rows that
 * setup writes into the test server's store: two seekers, the signed-in employer and two jobs
 * inserted directly. The class also holds the static helpers that EmployerApplicantsTest imports.
 * home starts from the splash, card and cards bind rows the way the list would, started reads the
 * next launched intent, and pullToRefresh triggers a refresh. Most tests click a view, call
 * start() on the captured intent, and then compare texts, toasts or store rows.
 */
package com.sytenex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.sytenex.jobs.AutoSearch.JobPostingEdit;
import com.sytenex.jobs.AutoSearch.JobPostingForm;
import com.sytenex.jobs.employer.CandidateSearchFragment;
import com.sytenex.jobs.employer.Candidate_Applied;
import com.sytenex.jobs.employer.Candidate_Detail_Page;
import com.sytenex.jobs.employer.Emp_Help;
import com.sytenex.jobs.employer.EmployerAlertsFragment;
import com.sytenex.jobs.employer.EmployerSearchFragment;
import com.sytenex.jobs.employer.Employer_Candidate_Profile;
import com.sytenex.jobs.employer.Employer_Company_Profile;
import com.sytenex.jobs.employer.Employer_Recommend_Ads;
import com.sytenex.jobs.employer.NewEmpDetail;
import com.sytenex.jobs.seeker.Seeker_Candidate_Profile;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * The employer's home from the app's start, with two seekers' profiles and two posted jobs:
 * candidate search, active jobs, alerts, the drawer and the company profile.
 */
public class EmployerHomeTest extends AppTest {
    /**
     * This email owns both jobs and is the email under which the employer's responses and alerts
     * are stored and queried.
     */
    static final String EMPLOYER = "boss@example.com";

    @Before
    public void twoSeekersAndTwoJobs() {
        // Creation order fixes profile ids: Asha becomes c1 and Ravi c2, as the response check in
        // candidatesAreListedAndContacted shows.
        seeker("asha@example.com", "Asha Rao", "9800000001", "Pune", "Sales", "Cashier");
        seeker("ravi@example.com", "Ravi Kumar", "9800000002", "Delhi", "Accounts", null);
        signInEmployer(EMPLOYER, "Boss", "Acme Traders", "9800000009");
        // job() dates each row from the store's count, so this job is posted 2024-01-01 and the
        // next one 2024-01-02.
        job("Sales executive", "Pune", "Sales");
        job("Field sales officer", "Pune", "Sales");
    }

    @Test
    public void homeOpensItsTabsDrawerSearchAndSeekerSide() throws Exception {
        Employer_Candidate_Profile home = home();
        assertTrue(shown(home.findViewById(R.id.emp_tab_layout)).startsWith("Search Candidates|My Active Jobs|My Alerts|"));
        assertEquals("Boss|9800000009|", shown(home.findViewById(R.id.username)) + shown(home.findViewById(R.id.usermobile)));
        // Each drawer item expects either the started class, plus its "multi" extra when present,
        // or, for items without a component, the intent's action and data.
        String[] drawer = {JobPostingForm.class.getName(), Employer_Company_Profile.class.getName(), Emp_Help.class.getName() + " 1",
                Intent.ACTION_VIEW + " market://details?id=com.sytenex.jobs", Intent.ACTION_SEND + " null", Intent.ACTION_SENDTO + " mailto:feedback@jobsportal.example"};
        int[] items = {R.id.emp_post_job, R.id.emp_company_profile, R.id.emp_help, R.id.emp_rate, R.id.emp_share, R.id.emp_contact};
        for (int i = 0; i < items.length; i++) {
            ((NavigationView) home.findViewById(R.id.emp_nav_view)).getMenu().performIdentifierAction(items[i], 0);
            Intent next = nextStarted();
            // Share and contact may be wrapped in a chooser, so the target intent is unwrapped
            // from EXTRA_INTENT before comparing.
            next = next.hasExtra(Intent.EXTRA_INTENT) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
            assertEquals(drawer[i], next.getComponent() != null ? next.getComponent().getClassName()
                    + (next.hasExtra("multi") ? " " + next.getStringExtra("multi") : "") : next.getAction() + " " + next.getData());
        }

        SearchView search = (SearchView) ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // Submitting a query finishes this home and starts a new one that shows the search
        // results.
        search.setQuery("cashier", true);
        assertTrue(home.isFinishing());
        Employer_Candidate_Profile found = start(Employer_Candidate_Profile.class, nextStarted());
        // Only Asha's job is Cashier, so she is the single match for "cashier".
        assertEquals("Asha Rao|Cashier|5 Years of Experience|Pune|Call|SMS|", cards(found.findViewById(R.id.emp_search_recycler_view)).get(0));

        // Switching to the seeker side marks the login as seeker and copies the employer's name
        // into the seeker profile prefs.
        found.findViewById(R.id.Switch_l).performClick();
        assertEquals(Seeker_Candidate_Profile.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("seeker Boss", prefs("CheckLogin").getString("seeker", "") + " " + prefs("MeriProfile").getString("u_name", ""));
    }

    @Test
    public void signOutGoesBackToTheSplash() throws Exception {
        home().findViewById(R.id.sign_out).performClick();
        assertEquals(SplashScreen.class.getName(), nextStarted().getComponent().getClassName());
        // Signing out starts the splash and nothing else.
        assertNull(nextStarted());
        // Both sessions must be cleared: the seeker key is removed and the employer flag is false.
        // The default of true makes a missing flag fail this check.
        assertFalse(prefs("CheckLogin").contains("seeker") || prefs("empSessionTable").getBoolean("empIsLoggedIn", true));
    }

    @Test
    public void candidatesAreListedAndContacted() throws Exception {
        Employer_Candidate_Profile home = home();
        RecyclerView list = home.findViewById(R.id.emp_search_recycler_view);
        // The newer seeker is listed first, so Ravi is row 0 and Asha row 1.
        assertEquals("[Ravi Kumar|Fresher|Delhi|Call|SMS|, Asha Rao|Cashier|5 Years of Experience|Pune|Call|SMS|]", cards(list).toString());
        RecyclerView.ViewHolder asha = card(list, 1);
        asha.itemView.findViewById(R.id.candidate_sms).performClick();
        waitFor(() -> "Your response has been sent".equals(ShadowToast.getTextOfLatestToast()));
        // A second SMS to the same candidate is refused by the server, which is why the toast
        // changes.
        asha.itemView.findViewById(R.id.candidate_sms).performClick();
        waitFor(() -> "You have already responded on this job".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        card(list, 0).itemView.findViewById(R.id.candidate_call).performClick();
        // Waiting for two response rows ensures the call's response is stored before the dial
        // intent is read.
        waitFor(() -> server.store.find("responses").size() == 2);
        assertEquals("tel:+919800000002", nextStarted().getData().toString());
        // The first row is the SMS to Asha (c1, type 1) and the second the call to Ravi (c2, type
        // 2).
        assertEquals("c1 1 c2 2", String.join(" ", server.store.find("responses", "email", EMPLOYER).get(0).get("ad_id"),
                server.store.find("responses").get(0).get("response_type"), server.store.find("responses").get(1).get("ad_id"),
                server.store.find("responses").get(1).get("response_type")));

        seeker("mira@example.com", "Mira Shah", "9800000003", "Mumbai", "Sales", "Driver");
        pullToRefresh(home.findViewById(R.id.emp_swipe_refresh_layout));
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Mira, created after the first load, appears only after the refresh and heads the list as
        // the newest.
        assertEquals("Mira Shah|Driver|5 Years of Experience|Mumbai|Call|SMS|", cards(list).get(0));
    }

    @Test
    public void placeAndCategoryFilterThePagedCandidates() throws Exception {
        twelveMoreSeekers();
        Employer_Candidate_Profile home = home();
        RecyclerView list = home.findViewById(R.id.emp_search_recycler_view);
        // Fourteen seekers exist, 2 from setup and 12 more, and the first page holds 10 of them.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(14, nextPage(list));
        home.findViewById(R.id.emp_cho_dis).performClick();
        pickPlace(home, nextStarted(), "Pune");
        // Pune keeps Asha, the ten Pune sellers and Mira, which is 12: 10 on the first page and 12
        // after paging.
        assertEquals("Pune|" + 10, text(home, R.id.emp_sel_loc) + "|" + list.getAdapter().getItemCount());
        assertEquals(12, nextPage(list));
        pickCategory(home, "Sales");
        // Sales in Pune drops Mira (Accounts), leaving Asha and the ten sellers: 10, then 11.
        assertEquals("Sales|" + 10, text(home, R.id.emp_sel_cat) + "|" + list.getAdapter().getItemCount());
        assertEquals(11, nextPage(list));
        assertFalse(cards(list).toString().contains("Mira"));
    }

    @Test
    public void aSearchNarrowedByPlaceAndCategoryKeepsThePickWhenPaging() throws Exception {
        twelveMoreSeekers();
        SearchView search = (SearchView) ((Toolbar) home().findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("Accountant", true);
        Employer_Candidate_Profile home = start(Employer_Candidate_Profile.class, nextStarted());
        RecyclerView list = home.findViewById(R.id.emp_search_recycler_view);
        // "Accountant" matches only Mira, and picking her city Pune keeps that single row.
        assertEquals("[Mira Shah|Accountant|5 Years of Experience|Pune|Call|SMS|]", cards(list).toString());
        home.findViewById(R.id.emp_cho_dis).performClick();
        pickPlace(home, nextStarted(), "Pune");
        assertEquals("[Mira Shah|Accountant|5 Years of Experience|Pune|Call|SMS|]", cards(list).toString());
        pickCategory(home, "Sales");
        // Picking a category reloads Sales in Pune with the place still applied, so Sam in Delhi
        // is left out. That gives 10 and then 11 rows, the same as the filter test.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(11, nextPage(list));
        assertEquals("Sales", text(home, R.id.emp_sel_cat));
    }

    @Test
    public void activeJobsShowTheirResponsesAndTheirCardsAct() throws Exception {
        // One stored application and two stored views on job 1 give the older card its "1 Applied"
        // and "Viewed by 2 candidates".
        server.store.insert("responses", Store.row("response_type", "1", "response_source", "4", "date", "2024-01-03 10:00:00",
                "ad_id", "1", "email", "asha@example.com"));
        for (String visitor : new String[]{"asha@example.com", "ravi@example.com"}) {
            server.store.insert("views", Store.row("ad_id", "1", "ad_owner", EMPLOYER, "email", visitor, "date", "2024-01-03 11:00:00"));
        }
        Employer_Candidate_Profile home = home();
        ((TabLayout) home.findViewById(R.id.emp_tab_layout)).getTabAt(1).select();
        RecyclerView list = tab(home, CandidateSearchFragment.class).findViewById(R.id.emp_search_recycler_view);
        // Newest first: the newer job ranks #1 and shows no views line, since only job 1 has
        // views.
        assertEquals("[Field sales officer|Posted on 2024-01-02 10:00:00|Currently ranking #1|0 Applied|Recommended|Push to top|, "
                + "Sales executive|Posted on 2024-01-01 10:00:00|Viewed by 2 candidates|Currently ranking #2|1 Applied|Recommended|Push to top|]", cards(list).toString());
        RecyclerView.ViewHolder older = card(list, 1);
        older.itemView.findViewById(R.id.employer_applied_layout).performClick();
        assertEquals(Candidate_Applied.class.getName() + " 1 Sales executive", started("ad_id", "ad_title"));
        older.itemView.findViewById(R.id.employer_recommended_layout).performClick();
        // The recommended action passes the job's category and city so the recommendations can be
        // filtered by them.
        assertEquals(Employer_Recommend_Ads.class.getName() + " 1 Sales Pune", started("ad_id", "ad_category", "ad_city"));
        older.itemView.findViewById(R.id.emp_main_layout).performClick();
        assertEquals(NewEmpDetail.class.getName() + " 1", started("id"));
        card(list, 0).itemView.findViewById(R.id.employer_applied_layout).performClick();
        // Applicants of a job with 0 applied do not open, so nothing is started.
        assertNull(nextStarted());

        older.itemView.findViewById(R.id.employer_ptt_layout).performClick();
        waitFor(() -> "ad pushed to top successfully !".equals(ShadowToast.getTextOfLatestToast()));
        // Unlike the ad page, pushing from the card keeps the home open. The new ranking shows
        // only after a refresh.
        assertFalse(home.isFinishing());
        pullToRefresh(tab(home, CandidateSearchFragment.class).findViewById(R.id.emp_swipe_refresh_layout));
        waitFor(() -> cards(list).get(1).contains("#1"));
        // After the refresh the rankings swap but the row order stays by posting date, so row 0
        // still holds the newer job, now ranked #2.
        assertEquals("Field sales officer|Posted on 2024-01-02 10:00:00|Currently ranking #2|0 Applied|Recommended|Push to top|", cards(list).get(0));

        card(list, 1).itemView.findViewById(R.id.employer_spinner).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.emp_edit, 0);
        assertEquals(JobPostingEdit.class.getName() + " 1", started("ad_id"));
        card(list, 0).itemView.findViewById(R.id.employer_spinner).performClick();
        // Row 0 is job 2, so confirming the delete leaves only job 1 in the store.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.emp_delete, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(home::isFinishing);
        assertEquals("ad deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.find("jobs").size() == 1 && server.store.first("jobs", "id", "2") == null);
        Employer_Candidate_Profile again = start(Employer_Candidate_Profile.class, nextStarted());
        // The restarted home returns to tab 1 and lists the one remaining job.
        assertEquals("1 1", ((TabLayout) again.findViewById(R.id.emp_tab_layout)).getSelectedTabPosition() + " "
                + tab(again, CandidateSearchFragment.class).<RecyclerView>findViewById(R.id.emp_search_recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void alertsAreListedAndUnsubscribed() throws Exception {
        RecyclerView candidates = home().findViewById(R.id.emp_search_recycler_view);
        // Row 1 is Asha, so the alert subscribes to Sales in Pune, her wanted category and city.
        card(candidates, 1).itemView.findViewById(R.id.candidate_main_layout).performClick();
        Candidate_Detail_Page detail = start(Candidate_Detail_Page.class, nextStarted());
        detail.findViewById(R.id.candidate_alert).performClick();
        waitFor(() -> "Alert Subscribed".equals(ShadowToast.getTextOfLatestToast()));

        Employer_Candidate_Profile home = home();
        ((TabLayout) home.findViewById(R.id.emp_tab_layout)).getTabAt(2).select();
        RecyclerView alerts = tab(home, EmployerAlertsFragment.class).findViewById(R.id.emp_search_recycler_view);
        assertEquals("[Candidates for Sales in Pune|]", cards(alerts).toString());
        card(alerts, 0).itemView.findViewById(R.id.unsubscribe).performClick();
        waitFor(() -> "Alert unsubscribed".equals(ShadowToast.getTextOfLatestToast()));
        // Unsubscribing finishes the home and removes the only alert row.
        assertTrue(home.isFinishing() && server.store.find("candidate_alerts").isEmpty());
        Employer_Candidate_Profile again = start(Employer_Candidate_Profile.class, nextStarted());
        // The restarted home opens on the alerts tab, which now shows its empty message.
        assertEquals("2 Not subscribed any alert yet|", ((TabLayout) again.findViewById(R.id.emp_tab_layout)).getSelectedTabPosition()
                + " " + shown(tab(again, EmployerAlertsFragment.class).findViewById(R.id.emp_no_r_f)));
    }

    @Test
    public void aNewEmployerSeesTheEmptyTabsAndPostsAJob() throws Exception {
        // Signing in a second employer after setup makes the home belong to one with no jobs or
        // alerts.
        signInEmployer("new@example.com", "Newcomer", "Bright Software", "9800000010");
        SearchView search = (SearchView) ((Toolbar) home().findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("Plumber", true);
        Employer_Candidate_Profile home = start(Employer_Candidate_Profile.class, nextStarted());
        // No seeker wants Plumber, so the search tab shows its no-result message.
        assertEquals("No result found|", shown(tab(home, EmployerSearchFragment.class).findViewById(R.id.emp_no_r_f)));
        assertEquals("Not subscribed any alert yet|", shown(tab(home, EmployerAlertsFragment.class).findViewById(R.id.emp_no_r_f)));
        View jobs = tab(home, CandidateSearchFragment.class).findViewById(R.id.emp_no_r_f);
        assertEquals("To see your active jobs|Post a Job|", shown(jobs));
        // The empty active-jobs view offers a post button, which opens the job form and finishes
        // the home.
        jobs.findViewById(R.id.emp__no_submit).performClick();
        assertEquals(JobPostingForm.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void companyProfileIsEditedWithAPhoto() throws Exception {
        ((NavigationView) home().findViewById(R.id.emp_nav_view)).getMenu().performIdentifierAction(R.id.emp_company_profile, 0);
        Employer_Company_Profile profile = start(Employer_Company_Profile.class, nextStarted());
        assertEquals("Boss|Acme Traders|", text(profile, R.id.emp_name_update) + "|" + text(profile, R.id.comp_name_update) + "|");
        ((EditText) profile.findViewById(R.id.comp_name_update)).setText("");
        // With the company name emptied, saving stops at the validation message and nothing is
        // sent.
        profile.findViewById(R.id.emp_submit_update).performClick();
        assertEquals("Please enter Name, Company Name", text(profile, R.id.emp_error));
        String[] typed = {"Boss Rao", "Acme Traders Pvt", "02012345678", "4 MG Road, Pune", "acme.example"};
        int[] fields = {R.id.emp_name_update, R.id.comp_name_update, R.id.comp_phone_update, R.id.comp_address_update, R.id.comp_website_update};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) profile.findViewById(fields[i])).setText(typed[i]);
        }
        // Photo option 1 is picked before saving so an image is uploaded along with the text
        // fields.
        pickPhoto(profile, R.id.emp_update_profile_pic, 1);
        profile.findViewById(R.id.emp_submit_update).performClick();
        waitFor(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Employer rows are the users rows with status 2, and each typed field must land in its
        // own column.
        Map<String, String> user = server.store.first("users", "email", EMPLOYER, "status", "2");
        assertEquals(String.join("|", typed), String.join("|", user.get("name"), user.get("UserCompanyName"),
                user.get("companyPhone"), user.get("user_address"), user.get("website")));
        // The stored image path begins with one character that upload lookup does not take, so
        // substring(1) drops it before reading the uploaded bytes.
        assertTrue(server.store.upload(user.get("image").substring(1)).length > 0);
        assertEquals("Boss Rao " + user.get("image"), prefs("EmpProfile").getString("e_name", "") + " " + prefs("EmpProfile").getString("e_image", ""));
        // A fresh home shows the new name in its drawer header, taken from the updated EmpProfile
        // prefs.
        assertEquals("Boss Rao|", shown(home().findViewById(R.id.username)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedPhotoWithoutAFileLeavesTheProfileToSave() throws Exception {
        ((NavigationView) home().findViewById(R.id.emp_nav_view)).getMenu().performIdentifierAction(R.id.emp_company_profile, 0);
        Employer_Company_Profile profile = start(Employer_Company_Profile.class, nextStarted());
        // The Gallery provider is registered under the "media" authority so the content URI below
        // resolves through it, and Gallery.PHOTO is deleted first.
        Robolectric.buildContentProvider(Gallery.class).create("media");
        Gallery.PHOTO.delete();
        profile.findViewById(R.id.emp_update_profile_pic).performClick();
        // Dialog item 1 is the gallery option, whose started activity then receives a content URI
        // as its result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        profile.findViewById(R.id.emp_submit_update).performClick();
        // Saving still succeeds when the picked image has no file behind it.
        waitFor(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Twelve more seekers: ten in Pune wanting Sales, Mira in Pune wanting Accounts (an accountant) and Sam in Delhi. */
    private void twelveMoreSeekers() {
        for (int i = 0; i < 10; i++) {
            // Phone numbers are "981000000" plus the digit, giving ten digits for each of the ten
            // sellers.
            seeker("pune" + i + "@example.com", "Pune Seller " + i, "981000000" + i, "Pune", "Sales", "Sales executive");
        }
        seeker("mira@example.com", "Mira Shah", "9800000003", "Pune", "Accounts", "Accountant");
        seeker("sam@example.com", "Sam Roy", "9800000004", "Delhi", "Sales", null);
    }

    /** Scrolls to the list's last row, so the next page loads, and on to its new last row; returns the rows then. */
    private static int nextPage(RecyclerView list) throws Exception {
        // Two passes are made: the first scroll reaches the last row and settle lets the next page
        // load, and the second scrolls to the new last row.
        for (int i = 0; i < 2; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            settle();
        }
        return list.getAdapter().getItemCount();
    }

    /** Picks the category in the category dialog of the candidates tab. */
    private static void pickCategory(Employer_Candidate_Profile home, String category) throws Exception {
        home.findViewById(R.id.emp_cho_cat).performClick();
        // The category dialog's list is searched by each item's text, and the matching item is
        // clicked with a freshly built row view.
        ListView categories = ShadowDialog.getLatestDialog().findViewById(R.id.localizedListView);
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            if (categories.getAdapter().getItem(i).toString().equals(category)) {
                categories.performItemClick(categories.getAdapter().getView(i, null, categories), i, i);
            }
        }
        settle();
    }

    /** The next started activity's class and the given extras, each after a space. */
    static String started(String... extras) {
        Intent next = nextStarted();
        StringBuilder started = new StringBuilder(next.getComponent().getClassName());
        for (String extra : extras) {
            // A missing extra appends "null", since StringBuilder writes a null String that way,
            // and expected strings can rely on that.
            started.append(' ').append(next.getStringExtra(extra));
        }
        return started.toString();
    }

    static Employer_Candidate_Profile home() throws Exception {
        // The splash decides where a signed-in employer goes, and the assertion fails if it is not
        // the employer home.
        start(SplashScreen.class, new Intent());
        Intent next = nextStarted();
        assertEquals(Employer_Candidate_Profile.class.getName(), next.getComponent().getClassName());
        return start(Employer_Candidate_Profile.class, next);
    }

    /** A job of the employer as ci_vacancy_form stores it. */
    private void job(String title, String city, String category) {
        // The date's day is the current job count plus 1: with no jobs it is 2024-01-01, and with
        // one job it is 2024-01-02.
        server.store.insert("jobs", Store.row("JobCategory", category, "JobLocation", city, "emailid", EMPLOYER, "JobTitle", title,
                "Experience", "1", "Salary", "18000", "SalaryType", "4", "Qualification", "4", "email", EMPLOYER, "city", city,
                "category", category, "date", "2024-01-0" + (server.store.find("jobs").size() + 1) + " 10:00:00", "updated", "2024-01-01 10:00:00"));
    }

    /** The swipe to refresh: the spinner shows and the layout calls its listener (as at the end of its animation, which Robolectric does not run). */
    static void pullToRefresh(View view) throws Exception {
        // The refresh listener is private, so it is read by reflection and then called directly.
        // That is what the layout does at the end of its pull animation, which never runs here.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout) view).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    }

    /** The list's row at this position, bound as the list binds it. */
    static RecyclerView.ViewHolder card(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A holder is created and bound straight from the adapter, so rows off screen or not yet
        // laid out can still be read and clicked.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** The texts each row of the list shows. */
    static java.util.List<String> cards(RecyclerView list) {
        java.util.List<String> cards = new java.util.ArrayList<>();
        // Goes over every adapter item rather than only the visible children, so the size equals
        // getItemCount.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            cards.add(shown(card(list, i).itemView));
        }
        return cards;
    }
}
