package com.sytenex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sytenex.jobs.seeker.AppliedJobsFragment;
import com.sytenex.jobs.seeker.Job_Detail;
import com.sytenex.jobs.seeker.RecommendedAdsFragment;
import com.sytenex.jobs.seeker.Response_Boost;
import com.sytenex.jobs.seeker.Seeker_Candidate_Profile;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** A signed-in seeker's profile matches and applied jobs (tabs 1 and 2), and the similar jobs shown after applying. */
@Config(qualifiers = "h2000dp")
public class AppliedJobsTest extends AppTest {
    /**
     * EMPLOYER gets a users row in signIn, so its jobs have a mobile to call; FEED has no users
     * row and is used only as the poster of feed jobs, which carry a feed_url.
     */
    static final String EMPLOYER = "hr@acme.example", FEED = "jobs@feed.example";

    /** A seeker in Pune or Mumbai who worked as a sales executive, as the profile steps store him; an employer as its sign-up stores him. */
    @Before
    public void signIn() {
        // The profile below lists two cities and a sales-executive job, and the profile-match test
        // expects jobs outside those cities or titles to be left off the list.
        signInSeeker(ACCOUNT, "Ravi Kumar", "9800000002");
        // This mobile is the number the call tests expect to be dialled, with the +91 prefix
        // added.
        server.store.insert("users", Store.row("email", EMPLOYER, "status", "2", "name", "Asha", "mobile", "9800000001",
                "mobileverified", "Mobile verified successfully", "UserCompanyName", "Acme Traders"));
        server.store.insert("profiles", Store.row("email", ACCOUNT, "name", "Ravi Kumar", "dob", "03/07/1995", "address", "4 Hill Road",
                "p_loc", "Pune,Mumbai", "gender", "Male", "type", "Experience", "j_type", "Full Time"));
        server.store.insert("experience", Store.row("email", ACCOUNT, "company", "Metro Logistics", "jt", "Sales Executive", "cCity", "Pune",
                "website", "", "pro_sum", "", "comp_startM", "6", "compstartYear", "2015", "comp_endM", "8", "comp_endY", "2019", "exp_present", ""));
    }

    /**
     * Of the four jobs, the test expects only the Pune sales job and the Mumbai feed job to be
     * listed, and the feed job to come first.
     */
    @Test
    public void profileMatchesAreListedAndEachCardContactsItsJob() throws Exception {
        String sales = job("Sales Executive", "Sales", "Pune", EMPLOYER);
        job("Sales Executive", "Sales", "Delhi", EMPLOYER);
        job("Accountant", "Accounts", "Pune", EMPLOYER);
        String feed = job("Sales Executive, retail", "Marketing", "Mumbai", FEED, "feed_url", server.getBaseUrl() + "feed/77");
        Seeker_Candidate_Profile home = start(Seeker_Candidate_Profile.class, new Intent().putExtra("position", "1"));
        RecyclerView list = tab(home, RecommendedAdsFragment.class).findViewById(R.id.my_recycler_view);
        assertEquals("Sales Executive, retail|Sales Executive|", titles(list));
        // The tab stores the number of matches it shows in the default preferences, as a string.
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(home).getString("jobCount", null));

        // The permission is granted before the call button is tapped; the test then expects an
        // ACTION_CALL start to the employer's number.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(list, 1).findViewById(R.id.call).performClick();
        Intent call = waitForStart(null);
        assertEquals(Intent.ACTION_CALL + " tel:+919800000001", call.getAction() + " " + call.getData());
        // The call is stored as a response of type 2. A later SMS tap on the same job is refused
        // with a toast and stores nothing.
        waitFor(() -> server.store.first("responses", "ad_id", sales, "response_type", "2") != null);
        row(list, 1).findViewById(R.id.sms).performClick();
        waitFor(() -> "You have already responded on this job".equals(ShadowToast.getTextOfLatestToast()));

        // A feed card opens a screen whose "myurl" extra is the feed URL, counts one feed click
        // and stores a response of type 5.
        row(list, 0).findViewById(R.id.feed_ad).performClick();
        assertEquals(server.getBaseUrl() + "feed/77", waitForStart(null).getStringExtra("myurl"));
        waitFor(() -> server.store.first("feed_clicks", "ad_id", feed, "count", "1") != null
                && server.store.first("responses", "ad_id", feed, "email", ACCOUNT, "response_type", "5") != null);
    }

    @Test
    public void appliedJobsShowTheLastContactAndAreVisitedContactedNotedRatedAndRemoved() throws Exception {
        String sales = job("Sales Executive", "Sales", "Pune", EMPLOYER);
        String feed = job("Sales Executive, retail", "Marketing", "Mumbai", FEED, "feed_url", server.getBaseUrl() + "feed/77");
        // Here 3 * 24 * 60 = 4320 minutes reads as "3 days ago", and 120 minutes below reads as "2
        // hours ago"; the later contact comes first in the list.
        responded(sales, "2", 3 * 24 * 60);
        responded(feed, "5", 2 * 60);
        RecyclerView list = appliedTab(new Intent().putExtra("position", "2"));
        View row = row(list, "Sales Executive");
        assertEquals("Sales Executive, retail|Sales Executive|", titles(list));
        assertEquals("You last contacted this employer - 2 hours ago|You last contacted this employer - 3 days ago",
                text(row(list, 0), R.id.call_sms_response) + "|" + text(row, R.id.call_sms_response));

        row(list, 0).findViewById(R.id.feed_ad).performClick();
        assertEquals(server.getBaseUrl() + "feed/77", waitForStart(null).getStringExtra("myurl"));
        waitFor(() -> server.store.first("feed_clicks", "ad_id", feed, "count", "1") != null);
        // Tapping the feed card counts a click only for that feed job, never for the ordinary job.
        assertNull(server.store.first("feed_clicks", "ad_id", sales));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row.findViewById(R.id.call).performClick();
        assertEquals("tel:+919800000001", waitForStart(null).getDataString());

        // Before a note exists, the row offers "Add note" and not "Edit note".
        assertTrue(shown(row).contains("|Add note|") && !shown(row).contains("Edit note"));
        row.findViewById(R.id.add_note).performClick();
        ShadowDialog.getLatestDialog().<TextView>findViewById(R.id.My_Note).setText("Call back on Monday");
        ShadowDialog.getLatestDialog().findViewById(R.id.add_note).performClick();
        // Saving the note starts the home screen again, so the list and the row are looked up
        // afresh from that new start.
        row = row(appliedTab(waitForStart(null)), "Sales Executive");
        assertEquals("Call back on Monday", server.store.first("notes", "ad_id", sales, "email", ACCOUNT).get("note"));
        // After the note, the test expects the contact line to read "just now" rather than "3 days
        // ago".
        assertEquals("You last contacted this employer - just now", text(row, R.id.call_sms_response));
        assertTrue(shown(row).contains("|Your note|Call back on Monday|Edit note|") && !shown(row).contains("Add note"));

        row.findViewById(R.id.candidate_shaortlisted).performClick();
        // settle() lets the review dialog finish loading before its stars are touched.
        settle();
        View stars = ShadowDialog.getLatestDialog().findViewById(R.id.e_rating);
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.getWidth() * 0.7f, 1, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.chk1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sub_rate).performClick();
        row = row(appliedTab(waitForStart(null)), "Sales Executive");
        Map<String, String> review = server.store.first("reviews", "ad_id", sales, "email", ACCOUNT);
        // The review is stored with user_id "2", the rating as "4.0" and the ticked first reason
        // as its text.
        assertEquals("2|4.0|Liked it", review.get("user_id") + "|" + review.get("rating") + "|" + review.get("review_text"));
        // View.VISIBLE is 0 and View.GONE is 8, so after the string prefix this reads "4|1|08":
        // remove is shown and feedback is hidden once the job is rated.
        assertEquals("4|1|" + View.VISIBLE + View.GONE, text(row, R.id.av_ra) + "|" + text(row, R.id.ratingcount) + "|"
                + row.findViewById(R.id.remove).getVisibility() + row.findViewById(R.id.feedback).getVisibility());

        row.findViewById(R.id.edit_n).performClick();
        // The edit dialog opens holding the saved note.
        assertEquals("Call back on Monday", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.My_Note));
        ShadowDialog.getLatestDialog().dismiss();
        row.findViewById(R.id.remove).performClick();
        list = appliedTab(waitForStart(null));
        assertEquals("Successfully removed", ShadowToast.getTextOfLatestToast());
        // Removing the job restarts the home screen, which then lists only the feed job.
        assertEquals("Sales Executive, retail|", titles(list));
    }

    /**
     * The test checks that a reason ticked in one job's review dialog is not carried into another
     * job's dialog, and that a submit without stars sends nothing.
     */
    @Test
    public void aReviewSendsOnlyWhatItsOwnDialogHeld() throws Exception {
        String sales = job("Sales Executive", "Sales", "Pune", EMPLOYER);
        String accounts = job("Accountant", "Accounts", "Pune", EMPLOYER);
        responded(sales, "2", 60);
        responded(accounts, "2", 120);
        RecyclerView list = appliedTab(new Intent().putExtra("position", "2"));
        // A reason ticked for one job, whose dialog is then closed; a first submit refused for want of stars.
        row(list, "Sales Executive").findViewById(R.id.candidate_shaortlisted).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.chk1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.flash).performClick();

        row(list, "Accountant").findViewById(R.id.candidate_shaortlisted).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.chk3).performClick();
        ShadowDialog.getLatestDialog().<TextView>findViewById(R.id.text_review).setText("Quick reply");
        ShadowDialog.getLatestDialog().findViewById(R.id.sub_rate).performClick();
        assertEquals("Please select star rating and write a review", ShadowToast.getTextOfLatestToast());
        rateFourStars();
        ShadowDialog.getLatestDialog().findViewById(R.id.sub_rate).performClick();
        // The successful submit starts another screen; waiting for that start is what ensures the
        // reply has come in.
        waitForStart(null);
        // The stored text is the typed review, and the Sales Executive job never gets a review
        // row.
        assertEquals("Quick reply", server.store.first("reviews", "ad_id", accounts, "email", ACCOUNT).get("review_text"));
        assertNull(server.store.first("reviews", "ad_id", sales));
    }

    @Test
    public void aNoteOrReviewTheServerCannotTakeIsToldAndCanBeSentAgain() throws Exception {
        responded(job("Sales Executive", "Sales", "Pune", EMPLOYER), "2", 60);
        RecyclerView list = appliedTab(new Intent().putExtra("position", "2"));
        // The list is loaded first, so only the note and the review meet the stopped server.
        server.stop(); // the note and the review find no server
        row(list, 0).findViewById(R.id.add_note).performClick();
        ShadowDialog.getLatestDialog().<TextView>findViewById(R.id.My_Note).setText("Call back on Monday");
        ShadowDialog.getLatestDialog().findViewById(R.id.add_note).performClick();
        waitFor(() -> "Something went wrong, please try again".equals(ShadowToast.getTextOfLatestToast()));
        String shown = shown(row(list, 0));
        // A failed note leaves "Add note" on the row, so the note can be sent again.
        assertTrue(shown, shown.contains("|Add note|"));

        // Clearing the toasts ensures that the next wait matches the review's own failure toast
        // and not the note's.
        ShadowToast.reset();
        row(list, 0).findViewById(R.id.candidate_shaortlisted).performClick();
        settle();
        rateFourStars();
        ShadowDialog.getLatestDialog().findViewById(R.id.chk1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sub_rate).performClick();
        waitFor(() -> "Something went wrong, please try again".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed review, feedback stays visible (0) and remove stays hidden (8), giving
        // "08".
        assertEquals(View.VISIBLE + "" + View.GONE, row(list, 0).findViewById(R.id.feedback).getVisibility() + ""
                + row(list, 0).findViewById(R.id.remove).getVisibility());
    }

    @Test
    public void aRowReusedForAnotherJobShowsThatJobsContactLineAndPlace() throws Exception {
        // The device is placed at the same coordinates that job() gives by default.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location pune = new Location(LocationManager.GPS_PROVIDER);
        pune.setLatitude(18.52);
        pune.setLongitude(73.85);
        pune.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, pune);
        // The device is in Pune, over 100 km from the Delhi job (shortlisted, not contacted); the Kothrud job has no coordinates.
        String delhi = job("Sales Executive", "Sales", "Delhi", EMPLOYER, "Lat", "28.61", "Long", "77.21");
        // The shortlist row is keyed by "ad", not "ad_id", and lists the Delhi job on the applied
        // tab with no response.
        server.store.insert("shortlists", Store.row("ad", delhi, "email", ACCOUNT));
        responded(job("Sales Executive, Kothrud", "Sales", "Pune", EMPLOYER, "Lat", "", "Long", ""), "2", 3 * 60);
        RecyclerView list = appliedTab(new Intent().putExtra("position", "2"));
        // The Delhi row sits at position 1, after the responded Kothrud job.
        RecyclerView.ViewHolder delhiRow = list.findViewHolderForAdapterPosition(1);
        // shown(View) returns "" for a hidden view, so "|" means the Delhi row shows neither a
        // place nor a contact line.
        assertEquals("|", shown(delhiRow.itemView.findViewById(R.id.j_loc)) + "|" + shown(delhiRow.itemView.findViewById(R.id.call_sms_response_layout)));

        // Binding the Delhi row's holder to position 0 checks that a recycled row shows the
        // Kothrud job's place and contact line instead of keeping them hidden.
        list.getAdapter().bindViewHolder(delhiRow, 0);
        assertEquals("Sales Executive, Kothrud|Pune|You last contacted this employer - 3 hours ago|", text(delhiRow.itemView, R.id.ad_title) + "|"
                + shown(delhiRow.itemView.findViewById(R.id.j_loc)) + shown(delhiRow.itemView.findViewById(R.id.call_sms_response_layout)));
    }

    @Test
    public void applyingListsSimilarJobsWhichAreAppliedToTheSameWay() throws Exception {
        String first = job("Sales Executive", "Sales", "Pune", EMPLOYER);
        String second = job("Sales Executive, Kothrud", "Sales", "Pune", EMPLOYER);
        String third = job("Field Sales Executive", "Sales", "Pune", EMPLOYER);
        // The three Pune sales jobs all match the profile, and none has been applied to yet.
        RecyclerView list = tab(start(Seeker_Candidate_Profile.class, new Intent().putExtra("position", "1")), RecommendedAdsFragment.class).findViewById(R.id.my_recycler_view);
        row(list, "Sales Executive").findViewById(R.id.sms).performClick();
        // Applying starts Response_Boost, which is built from the intent the app started.
        Response_Boost boost = start(Response_Boost.class, waitForStart(null));
        list = boost.findViewById(R.id.recycler_view);
        // The job applied to is left out, and the other two are listed as similar jobs.
        assertEquals("Field Sales Executive|Sales Executive, Kothrud|", titles(list));
        // The job's Experience value of "1" is shown as this line.
        assertEquals("Min 1 Yr of exp required", text(row(list, 0), R.id.experience));
        row(list, "Sales Executive, Kothrud").findViewById(R.id.linear).performClick();
        assertEquals("Sales Executive, Kothrud", text(start(Job_Detail.class, waitForStart(Job_Detail.class)), R.id.job_title));

        row(list, "Sales Executive, Kothrud").findViewById(R.id.sms).performClick();
        // Applying from the similar list starts a new Response_Boost and finishes the old one.
        Response_Boost next = start(Response_Boost.class, waitForStart(null));
        assertTrue(boost.isFinishing());
        list = next.findViewById(R.id.recycler_view);
        assertEquals("Field Sales Executive|", titles(list));
        row(list, 0).findViewById(R.id.sms).performClick();
        waitFor(() -> "You have successfully applied".equals(ShadowToast.getTextOfLatestToast()));
        for (String adId : new String[]{first, second, third}) {
            // Each of the three applications, including those made from the similar lists, is
            // stored as a response of type 1.
            assertEquals("1", server.store.first("responses", "ad_id", adId, "email", ACCOUNT).get("response_type"));
        }
    }

    @Test
    public void contactsPastTheDailyQuotaAreRefused() throws Exception {
        String sales = job("Sales Executive", "Sales", "Pune", EMPLOYER);
        for (int i = 0; i < 20; i++) {
            // Twenty responses dated now, on ids 100 to 119 that need not be real jobs, fill the
            // day's quota.
            responded(String.valueOf(100 + i), "1", 0);
        }
        RecyclerView list = tab(start(Seeker_Candidate_Profile.class, new Intent().putExtra("position", "1")), RecommendedAdsFragment.class).findViewById(R.id.my_recycler_view);
        row(list, 0).findViewById(R.id.sms).performClick();
        waitFor(() -> "You can respond to 20 jobs a day. Please try again tomorrow.".equals(ShadowToast.getTextOfLatestToast()));
        // The refused contact stores no response for the job.
        assertNull(server.store.first("responses", "ad_id", sales));
    }

    /** Touches the latest review dialog's stars at 70% of their width, which rates four stars. */
    private static void rateFourStars() {
        // Only an ACTION_UP event is sent, at 70% of the width and 1 pixel below the top edge.
        View stars = ShadowDialog.getLatestDialog().findViewById(R.id.e_rating);
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.getWidth() * 0.7f, 1, 0));
    }

    /** A response stored as jobs_response_live stores it, minutesAgo before now. */
    private void responded(String adId, String type, int minutesAgo) {
        // ad_type is "feed_ad" only for type-5 responses and null otherwise; 60000L keeps the
        // product long, since 36,000 minutes times 60,000 would give 2,160,000,000, which is past
        // the int limit of 2,147,483,647.
        server.store.insert("responses", Store.row("response_type", type, "response_source", "4", "ad_type", type.equals("5") ? "feed_ad" : null,
                "date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - minutesAgo * 60000L)),
                "ad_id", adId, "email", ACCOUNT));
    }

    /** The job stored as ci_vacancy_form stores it (a feed job also with its feed_url); returns its id. */
    private String job(String title, String category, String city, String poster, String... more) {
        // The same timestamp is used as both the posting date and the update date.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Title, city, category and poster are each stored under two keys. Lat and Long default to
        // the Pune point that the location test uses.
        Map<String, String> job = Store.row("JobCategory", category, "JobLocation", city, "emailid", poster, "Qualification", "4",
                "Experience", "1", "JobType", "1", "EmploymentType", "1", "Salary", "18000", "SalaryType", "4", "Designation", title,
                "JobTitle", title, "FullJobDescription", "Visit shops and take orders.", "NoofVacancy", "2", "Lat", "18.52", "Long", "73.85",
                "city", city, "category", category, "email", poster, "date", now, "updated", now);
        // more holds key-value pairs in the same form as the other Store.row calls, and putAll
        // lets them override the defaults, for example blank Lat and Long.
        job.putAll(Store.row(more));
        // The store gives each inserted row an id, which the tests use as the job's ad_id.
        return server.store.insert("jobs", job).get("id");
    }

    /**
     * home is either a new intent with a position or the intent the app has just started, so the
     * tab can be followed through the app's restarts.
     */
    private RecyclerView appliedTab(Intent home) throws Exception {
        return tab(start(Seeker_Candidate_Profile.class, home), AppliedJobsFragment.class).findViewById(R.id.emp_search_recycler_view);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so a missing
     * row fails here.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the job with that title. */
    private static View row(RecyclerView list, String title) {
        // The first row with the title wins, so with two rows of the same title only the earlier
        // one can be reached.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text(row(list, i), R.id.ad_title).equals(title)) {
                return row(list, i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * The base class's text takes an activity, while this one searches within a row or a dialog's
     * content view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The titles of the list's rows, each followed by "|". */
    private static String titles(RecyclerView list) {
        // An empty list gives "", and the trailing "|" lets the tests compare whole lists as a
        // single string.
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.append(text(row(list, i), R.id.ad_title)).append('|');
        }
        return titles.toString();
    }
}
