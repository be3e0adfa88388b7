/*
 * Exercises the seeker side under Robolectric: home, job listing, alert form, and the sort and
 * city screens. Jobs are seeded through postJob as EMPLOYER, screens are started from intents, and
 * outcomes are read back from views, toasts, dialogs, started intents and the server store. The
 * helpers at the end turn UI state into strings, so most checks compare a single string. rows
 * binds every adapter position, describe flattens an intent with its extras sorted, click taps a
 * list row found by its text, and pull drives a swipe-to-refresh.
 */
package com.sytenex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sytenex.jobs.seeker.AppliedJobsFragment;
import com.sytenex.jobs.seeker.RecommendedAdsFragment;
import com.sytenex.jobs.seeker.SavedAlertsFragment;
import com.sytenex.jobs.seeker.Seeker_Candidate_Profile;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * The seeker's home, job listing (its search tab, filters and saved alerts), the alert form and
 * the sort and city screens, with jobs that an employer posted. The device's location is off.
 */
public class ListingTest extends AppTest {
    /**
     * Kept apart from ACCOUNT, which the signed-in tests use for the seeker.
     */
    static final String EMPLOYER = "employer1@example.com";

    /** Robolectric's device would give a location without an address: its city would read "Unknown". */
    @Before
    public void locationOff() {
        // Set before each test because Robolectric gives each test a fresh application.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
    }

    @Test
    public void fromTheStartASeekerFindsEachJobByCategoryAndByKeyword() throws Exception {
        postJob(EMPLOYER, "Sales executive", "Sales", "Pune");
        postJob(EMPLOYER, "Accountant", "Accounts", "Pune");
        postJob(EMPLOYER, "Field sales officer", "Sales", "Mumbai");
        // The splash button leads to Home_Page. waitForStart returns that intent and start then
        // opens the screen from it.
        start(SplashScreen.class, new Intent()).findViewById(R.id.button_01).performClick();
        Home_Page home = start(Home_Page.class, waitForStart(Home_Page.class));
        ListView categories = home.findViewById(R.id.localizedListView);
        assertEquals("Popular Categories|Accounts|Banking", text(home, R.id.mainheader) + "|" + categories.getItemAtPosition(1) + "|" + categories.getItemAtPosition(2));

        // With no keyword typed, the search shows a toast and starts no screen.
        home.findViewById(R.id.go).performClick();
        assertEquals("Please enter keyword", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        ((EditText) home.findViewById(R.id.cate)).setText("sales");
        ((EditText) home.findViewById(R.id.city)).setText("Mumbai");
        home.findViewById(R.id.go).performClick();
        // The lowercase keyword "sales" still matches "Field sales officer". The Mumbai city
        // leaves out the Pune sales job.
        assertEquals("[Field sales officer|Mumbai|]", rows(start(Seeker_Candidate_Profile.class, waitForStart(Seeker_Candidate_Profile.class))).toString());

        home = start(Home_Page.class, new Intent());
        click(home.findViewById(R.id.localizedListView), "Accounts");
        assertEquals("[Accountant|Pune|]", rows(start(Seeker_Candidate_Profile.class, waitForStart(Seeker_Candidate_Profile.class))).toString());

        home = start(Home_Page.class, new Intent());
        home.findViewById(R.id.view_all_cat).performClick();
        assertEquals("All Categories", text(home, R.id.mainheader));
        click(home.findViewById(R.id.localizedListView), "Sales");
        // Tapping Sales from All Categories lists both Sales jobs across cities. The later-posted
        // Mumbai job comes first.
        assertEquals("[Field sales officer|Mumbai|, Sales executive|Pune|]", rows(start(Seeker_Candidate_Profile.class, waitForStart(Seeker_Candidate_Profile.class))).toString());
    }

    @Test
    public void homeDrawerSettingAndPopupOfASignedInSeeker() throws Exception {
        signInSeeker(ACCOUNT, "Asha Rao", "9800000001");
        server.store.insert("notification_settings", Store.row("email", ACCOUNT, "app_notification", "off"));
        Home_Page home = start(Home_Page.class, new Intent());
        // Opening home copies the server's notification setting into the default prefs.
        assertEquals("off", defaults().getString("notification_s", ""));
        NavigationView drawer = home.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_notification, 0);
        AlertDialog setting = ShadowAlertDialog.getLatestAlertDialog();
        // Position 1 is checked, so the dialog reflects the stored "off".
        assertEquals(1, setting.getListView().getCheckedItemPosition());
        shadowOf(setting).clickOnItem(0);
        // Polled because the choice reaches the prefs and the server only after the dialog
        // returns.
        waitFor(() -> defaults().getString("notification_s", "").equals("on"));
        assertEquals("on", server.store.first("notification_settings", "email", ACCOUNT).get("app_notification"));

        List<String> opened = new ArrayList<>();
        // Each drawer item's started intent is recorded through describe and compared in one list
        // below.
        for (int item : new int[]{R.id.nav_profile, R.id.nav_help, R.id.nav_rate, R.id.nav_share, R.id.nav_contact, R.id.nav_alert, R.id.nav_home, R.id.pop_jobs}) {
            drawer.getMenu().performIdentifierAction(item, 0);
            opened.add(describe(nextStarted()));
        }
        // A new home, so the popup opens from a fresh activity.
        home = start(Home_Page.class, new Intent());
        home.findViewById(R.id.flash).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Create Profile", ((TextView) popup.findViewById(R.id.po_text)).getText().toString());
        for (int item : new int[]{R.id.getjob, R.id.setalert, R.id.pop_home}) {
            popup.findViewById(item).performClick();
            opened.add(describe(nextStarted()));
        }
        assertEquals("[.seeker.create_profile.Seeker_Basic_Profile, .Help multi=1, android.intent.action.VIEW market://details?id=com.sytenex.jobs, "
                + "android.intent.action.SEND null, android.intent.action.SENDTO mailto:feedback@jobsportal.example, .Alert_Page al_city=null secret=PP, "
                + ".seeker.Seeker_Candidate_Profile, .Home_Page, .seeker.create_profile.Seeker_Basic_Profile BackSecret=Ho, .Alert_Page al_city=null secret=PP, "
                + ".seeker.Seeker_Candidate_Profile]", opened.toString());

        home = start(Home_Page.class, new Intent());
        drawer = home.findViewById(R.id.nav_view);
        // Switching to employer copies the seeker's name into EmpProfile and marks CheckLogin as
        // employer.
        drawer.getHeaderView(0).findViewById(R.id.Switch).performClick();
        assertEquals(".employer.Employer_Candidate_Profile Asha Rao employer", describe(nextStarted()) + " "
                + prefs("EmpProfile").getString("e_name", "") + " " + prefs("CheckLogin").getString("seeker", ""));
        home = start(Home_Page.class, new Intent());
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.sign_out).performClick();
        assertEquals(".SplashScreen", describe(nextStarted()));
        // Sign-out starts only the splash screen; no second screen follows it.
        assertNull(nextStarted());
        assertFalse(prefs("SessionTable").getBoolean("isLoggedIn", true));
        // Signing out also finishes the home and empties CheckLogin.
        assertTrue(home.isFinishing() && prefs("CheckLogin").getAll().isEmpty());
    }

    @Test
    public void homeSendsASignedOutSeekerToSignIn() throws Exception {
        Home_Page home = start(Home_Page.class, new Intent());
        NavigationView drawer = home.findViewById(R.id.nav_view);
        List<String> opened = new ArrayList<>();
        for (int item : new int[]{R.id.nav_profile, R.id.nav_notification, R.id.nav_alert}) {
            drawer.getMenu().performIdentifierAction(item, 0);
            opened.add(describe(nextStarted()));
        }
        drawer.getHeaderView(0).findViewById(R.id.Switch).performClick();
        opened.add(describe(nextStarted()));
        // Signed out, each protected drawer item opens Login_Page with its own secretid. The
        // header's Switch opens Employer_Login instead.
        assertEquals("[.Login_Page secretid=31, .Login_Page secretid=33, .Login_Page secretid=8, .employer.Employer_Login secret_id=1]", opened.toString());
    }

    @Test
    public void listingPagesOnScrollAndRefreshesOnPull() throws Exception {
        for (int i = 1; i <= 12; i++) {
            postJob(EMPLOYER, "Sales executive " + i, "Sales", "Pune");
        }
        Seeker_Candidate_Profile listing = start(Seeker_Candidate_Profile.class, new Intent().putExtra("item", "Sales").putExtra("city", "Pune"));
        // Twelve jobs match, but only the first page of 10 rows is loaded.
        assertEquals(10, rows(listing).size());
        RecyclerView list = listing.findViewById(R.id.emp_search_recycler_view);
        // Scrolling to the last row of the page loads the next one. Row 11 is then "Sales
        // executive 1", the first job posted, which shows newest first.
        list.scrollToPosition(9);
        settle();
        List<String> rows = rows(listing);
        assertEquals("12 Sales executive 1|Pune|", rows.size() + " " + rows.get(11));
        postJob(EMPLOYER, "Sales manager", "Sales", "Pune");
        // Back to the top, since a swipe-to-refresh only starts when its list cannot scroll
        // further up.
        list.scrollToPosition(0);
        settle();
        pull(listing.findViewById(R.id.emp_swipe_refresh_layout));
        rows = rows(listing);
        // The refresh reloads a single page of 10, and the job posted after the listing opened now
        // leads it.
        assertEquals("10 Sales manager|Pune|", rows.size() + " " + rows.get(0));
    }

    @Test
    public void aCategoryOfTheListedCityAndAPlaceFilterTheListing() throws Exception {
        postJob(EMPLOYER, "Sales executive", "Sales", "Pune");
        postJob(EMPLOYER, "Accountant", "Accounts", "Pune");
        postJob(EMPLOYER, "Mumbai accountant", "Accounts", "Mumbai");
        postJob(EMPLOYER, "Field sales officer", "Sales", "Mumbai");
        Seeker_Candidate_Profile listing = start(Seeker_Candidate_Profile.class, new Intent().putExtra("item", "Sales").putExtra("city", "Pune"));
        assertEquals("[Sales executive|Pune|]", rows(listing).toString());
        listing.findViewById(R.id.emp_cho_cat).performClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.localizedListView), "Accounts");
        // Worked through: the city stays Pune and the category becomes Accounts, which leaves only
        // the Pune accountant.
        assertEquals("Pune Accounts [Accountant|Pune|]", text(listing, R.id.emp_sel_loc) + " " + text(listing, R.id.emp_sel_cat) + " " + rows(listing));

        listing.findViewById(R.id.emp_cho_dis).performClick();
        // Changing the place keeps the chosen category, so Mumbai with Accounts leaves only the
        // Mumbai accountant.
        pickPlace(listing, nextStarted(), "Mumbai");
        assertEquals("Mumbai Accounts [Mumbai accountant|Mumbai|]", text(listing, R.id.emp_sel_loc) + " " + text(listing, R.id.emp_sel_cat) + " " + rows(listing));
        listing.findViewById(R.id.emp_cho_cat).performClick();
        ListView categories = ShadowDialog.getLatestDialog().findViewById(R.id.localizedListView);
        // The category dialog now offers only the categories Mumbai has jobs in, Accounts and then
        // Sales.
        assertEquals("Accounts,Sales", categories.getItemAtPosition(0) + "," + categories.getItemAtPosition(1));
        click(categories, "Sales");
        assertEquals("[Field sales officer|Mumbai|]", rows(listing).toString());
    }

    @Test
    public void aPlaceWithoutJobsShowsNoResultAndNoCategories() throws Exception {
        postJob(EMPLOYER, "Sales executive", "Sales", "Pune");
        Seeker_Candidate_Profile listing = start(Seeker_Candidate_Profile.class, new Intent().putExtra("item", "Sales").putExtra("city", "Pune"));
        listing.findViewById(R.id.emp_cho_dis).performClick();
        pickPlace(listing, nextStarted(), "Delhi");
        // The text shown by the pager shows the Delhi location, the All Categories label and a
        // no-result line.
        assertTrue(shown(listing.findViewById(R.id.employer_pager))
                .startsWith("Location|Delhi|Category|All Categories|No result found|"));
        listing.findViewById(R.id.emp_cho_cat).performClick();
        // With no jobs in the city, the category chooser gives a toast instead of a dialog.
        assertEquals("No category available for this city", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listingOpenedFromANotificationRecordsIt() throws Exception {
        postJob(EMPLOYER, "Sales executive", "Sales", "Pune");
        postJob(EMPLOYER, "Field sales officer", "Sales", "Mumbai");
        Seeker_Candidate_Profile listing = start(Seeker_Candidate_Profile.class, new Intent().putExtra("page", "notificationpage")
                .putExtra("aid", "0").putExtra("cat", "Sales").putExtra("item", "Sales").putExtra("ccity", "Pune").putExtra("list_url", "simple"));
        assertEquals("[Sales executive|Pune|]", rows(listing).toString());
        // Polled, because the record can land after the listing has already shown its rows.
        waitFor(() -> server.store.first("notification_activity", "email", ACCOUNT, "cat_name", "Sales", "city_name", "Pune") != null);
    }

    @Test
    public void listingTabsToolbarSearchAndDrawerOfASignedInSeeker() throws Exception {
        signInSeeker(ACCOUNT, "Asha Rao", "9800000001");
        postJob(EMPLOYER, "Sales executive", "Sales", "Pune");
        postJob(EMPLOYER, "Accountant", "Accounts", "Pune");
        Seeker_Candidate_Profile listing = start(Seeker_Candidate_Profile.class, new Intent().putExtra("item", "Sales").putExtra("city", "Pune"));
        ViewPager pager = listing.findViewById(R.id.employer_pager);
        TabLayout tabs = listing.findViewById(R.id.emp_tab_layout);
        // Index 0 is null because the search tab is already selected, so the loop starts at tab 1.
        Class<?>[] opens = {null, RecommendedAdsFragment.class, AppliedJobsFragment.class, SavedAlertsFragment.class};
        for (int i = 1; i < opens.length; i++) {
            tabs.getTabAt(i).select();
            settle();
            // asSubclass narrows each class for tab; each selected tab must both move the pager
            // and be on screen.
            assertTrue(pager.getCurrentItem() == i && tab(listing, opens[i].asSubclass(Fragment.class)).isShown());
        }

        SearchView search = (SearchView) ((Toolbar) listing.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // Submitting the query starts a new listing whose item and search_data both carry the
        // typed text.
        search.setQuery("accounts", true);
        Intent searched = nextStarted();
        assertEquals(".seeker.Seeker_Candidate_Profile item=accounts list_url=simple search_data=accounts", describe(searched));
        assertEquals("[Accountant|Pune|]", rows(start(Seeker_Candidate_Profile.class, searched)).toString());

        NavigationView drawer = listing.findViewById(R.id.emp_nav_view);
        List<String> opened = new ArrayList<>();
        for (int item : new int[]{R.id.nav_profile, R.id.nav_help, R.id.nav_alert, R.id.nav_home, R.id.pop_jobs}) {
            drawer.getMenu().performIdentifierAction(item, 0);
            opened.add(describe(nextStarted()));
        }
        // The alert entry opens Alert_Page with the secret MA here, while the home's drawer passes
        // PP.
        assertEquals("[.seeker.create_profile.Seeker_Basic_Profile, .Help multi=1, .Alert_Page al_city=null secret=MA, .seeker.Seeker_Candidate_Profile, .Home_Page]", opened.toString());
        drawer.getMenu().performIdentifierAction(R.id.nav_notification, 0);
        // Notifications opens a titled dialog rather than a screen.
        assertEquals("Notifications", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // A listing started with an empty intent still offers sign-out from its drawer header.
        listing = start(Seeker_Candidate_Profile.class, new Intent());
        ((NavigationView) listing.findViewById(R.id.emp_nav_view)).getHeaderView(0).findViewById(R.id.sign_out).performClick();
        assertEquals(".SplashScreen", describe(nextStarted()));
        assertNull(nextStarted());
        assertFalse(prefs("SessionTable").getBoolean("isLoggedIn", true));
    }

    @Test
    public void aSignedInSeekerSubscribesAnAlertSeesItInTheAlertsTabAndUnsubscribes() throws Exception {
        signInSeeker(ACCOUNT, "Asha Rao", "9800000001");
        Alert_Page form = start(Alert_Page.class, new Intent().putExtra("secret", "PP").putExtra("al_city", "Unknown"));
        // The city passed as "Unknown" is shown as an empty field.
        assertEquals("", text(form, R.id.al_city));
        form.findViewById(R.id.al_cat).performClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.localizedListView), "Sales");
        assertEquals("Sales", text(form, R.id.al_cat));
        ((EditText) form.findViewById(R.id.al_city)).setText("pune");
        form.findViewById(R.id.al_submit).performClick();
        Intent alerts = waitForStart(Seeker_Candidate_Profile.class);
        assertEquals("Alert subscribed for Sales in Pune", ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.store.first("alerts", "email", ACCOUNT, "category", "Sales", "city", "Pune").get("lead_post"));

        Seeker_Candidate_Profile listing = start(Seeker_Candidate_Profile.class, alerts);
        // The intent the alert form returns opens the listing on tab 3, the alerts tab.
        assertEquals(3, ((ViewPager) listing.findViewById(R.id.employer_pager)).getCurrentItem());
        View tab = tab(listing, SavedAlertsFragment.class);
        RecyclerView list = tab.findViewById(R.id.emp_search_recycler_view);
        assertEquals("Set a new alert|For Sales in Pune|", shown(tab));
        // Taps unsubscribe on the holder bound at position 0, the only alert.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.unsubscribe).performClick();
        Intent after = waitForStart(Seeker_Candidate_Profile.class);
        assertEquals("Alert unsubscribed", ShadowToast.getTextOfLatestToast());
        assertNull(server.store.first("alerts", "email", ACCOUNT));
        listing = start(Seeker_Candidate_Profile.class, after);
        assertEquals("Set a new alert|Not subscribed any alert yet|", shown(tab(listing, SavedAlertsFragment.class)));
    }

    @Test
    public void alertFormMessagesAndASignedOutSeekersWayToSignIn() throws Exception {
        Alert_Page form = start(Alert_Page.class, new Intent().putExtra("secret", "MA").putExtra("al_city", "Pune").putExtra("item", "Sales"));
        EditText city = form.findViewById(R.id.al_city);
        List<String> messages = new ArrayList<>();
        // Worked through: "Pune" with no category gives the category toast, and "" gives the
        // category-or-city toast. null picks Sales and records an empty placeholder, since no
        // submit toast is read for it. After that, "" gives the city toast and "Gotham" gives the
        // wrong-city toast.
        for (String typed : new String[]{"Pune", "", null, "", "Gotham"}) {
            if (typed == null) {
                form.findViewById(R.id.al_cat).performClick();
                click(ShadowDialog.getLatestDialog().findViewById(R.id.localizedListView), "Sales");
            } else {
                city.setText(typed);
            }
            form.findViewById(R.id.al_submit).performClick();
            messages.add(typed == null ? "" : ShadowToast.getTextOfLatestToast());
        }
        assertEquals("[Please enter category, Please enter category or city, , Please enter city, Please choose correct city name]", messages.toString());
        // None of those submits started a screen.
        assertNull(nextStarted());
        city.setText("pune");
        form.findViewById(R.id.al_submit).performClick();
        // Valid but signed out, the form opens Login_Page carrying the alert's category, the
        // capitalised city and the account.
        assertEquals(".Login_Page buy_l=0 category=Sales city=Pune email=" + ACCOUNT + " secretid=5", describe(nextStarted()));
        form.findViewById(R.id.al_back).performClick();
        assertEquals(".seeker.Seeker_Candidate_Profile item=Sales", describe(nextStarted()));

        // Position "3" opens the listing on the alerts tab, which here shows the signed-out
        // prompt.
        Seeker_Candidate_Profile listing = start(Seeker_Candidate_Profile.class, new Intent().putExtra("item", "Sales").putExtra("position", "3"));
        View alerts = tab(listing, SavedAlertsFragment.class);
        assertEquals("You are not signed in|Sign in to see your alerts|Sign In|", shown(alerts));
        alerts.findViewById(R.id.emp__no_submit_1).performClick();
        assertEquals(".Login_Page item=Sales secretid=64", describe(nextStarted()));
    }

    @Test
    public void sortAndCityScreensReturnTheChoice() throws Exception {
        Filter_Page sort = start(Filter_Page.class, new Intent().putExtra("dur_pass", "Recent Jobs").putExtra("which_user", "seeker"));
        ListView options = sort.findViewById(R.id.sort_by_list);
        // "Recent Jobs" passed in preselects position 1.
        assertEquals(1, options.getCheckedItemPosition());
        click(options, "Highest Salary Jobs");
        sort.findViewById(R.id.sort_submit).performClick();
        // Submitting returns RESULT_OK with the chosen sort in the filter extra.
        assertEquals(Activity.RESULT_OK + " Highest Salary Jobs", shadowOf(sort).getResultCode() + " " + shadowOf(sort).getResultIntent().getStringExtra("filter"));

        Filter_Location place = start(Filter_Location.class, new Intent().putExtra("dur_pass", "Recent Jobs").putExtra("glocation", "Pune"));
        place.findViewById(R.id.place_autocomplete_search_input).performClick();
        pickPlace(place, nextStarted(), "Mumbai");
        // Picking a place finishes the screen at once, with the place in glocation.
        assertTrue(place.isFinishing());
        assertEquals(Activity.RESULT_OK + " Mumbai", shadowOf(place).getResultCode() + " " + shadowOf(place).getResultIntent().getStringExtra("glocation"));
    }

    /** Scrolls the list to the row that shows the text and taps it. */
    private static void click(ListView list, String text) throws Exception {
        // Settled first so the adapter has its items before they are searched.
        settle();
        for (int i = 0; i < list.getCount(); i++) {
            // Items are compared with equals against the text, so only rows whose item equals that
            // String match.
            if (text.equals(list.getItemAtPosition(i))) {
                // Scrolls the row into view, because ListView holds child views only for visible
                // rows.
                list.setSelection(i);
                settle();
                // The child index is the position minus the first visible one; for example,
                // position 12 with first visible 9 is child 3.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, 0);
                settle();
                return;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    /** The rows of the job list of a listing's search tab, each as its title and city ("ad" for an ad's slot). */
    private static List<String> rows(Seeker_Candidate_Profile listing) {
        RecyclerView list = listing.findViewById(R.id.emp_search_recycler_view);
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        // A missing adapter yields an empty list rather than an error.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Each position gets a freshly created and bound holder instead of an on-screen child.
            // Rows off screen are counted too, which is why 10 rows are seen without scrolling.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(R.id.ad_title);
            if (title != null) { // not an ad slot
                rows.add(title.getText() + "|" + ((TextView) holder.itemView.findViewById(R.id.j_loc_t)).getText() + "|");
            }
        }
        return rows;
    }

    /** What an intent opens (its class, else its action and data; a chooser's intent), with its extras other than Android's. */
    private static String describe(Intent intent) {
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            // A chooser is unwrapped to the intent it offers, so sharing reads as a SEND.
            return describe(intent.getParcelableExtra(Intent.EXTRA_INTENT));
        }
        // A component prints as its short class name, such as ".Home_Page". Otherwise the action
        // is printed with its data, which reads "null" when there is none.
        StringBuilder text = new StringBuilder(intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction() + " " + intent.getDataString());
        // Keys are sorted so the extras print in a fixed order whatever order the Bundle keeps.
        for (String key : new TreeSet<>(intent.getExtras() == null ? new TreeSet<String>() : intent.getExtras().keySet())) {
            // Framework keys under "android." are left out, so only the app's own extras print.
            if (!key.startsWith("android.")) {
                text.append(' ').append(key).append('=').append(intent.getExtras().get(key));
            }
        }
        return text.toString();
    }

    /**
     * Pulls the list down a screen's height and lets go. The layout then calls its refresh
     * listener at the end of its spinner's animation, which Robolectric does not draw: it is
     * called here as the layout would.
     */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        long time = SystemClock.uptimeMillis();
        // All events share one down time, as a single gesture must.
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // y doubles from 40 to 1280, giving six moves at 40, 80, 160, 320, 640 and 1280.
        for (int y = 40; y <= 1280; y *= 2) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The release comes at time plus 1300, after the last move at plus 1280, at the same
        // height.
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 1300, MotionEvent.ACTION_UP, 100, 1280, 0));
        // A pull this long must leave the layout refreshing, or the gesture was not taken as a
        // refresh.
        assertTrue(layout.isRefreshing());
        // The listener lives in a private field, read by reflection so it can be called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // Lets the reload after the refresh finish before the rows are read.
        settle();
    }
}
