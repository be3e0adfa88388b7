/*
 * Drives the seekers' job page, Job_Detail, against the test server's store. Each test seeds jobs
 * with post, opens the Sales listing in Seeker_Candidate_Profile, taps a card and starts the
 * Job_Detail that the tap launches, then checks the shown text, the intents started and the rows
 * the app writes back. postTwoJobs runs first, so every test begins with one employer and its two
 * Pune jobs, with "field" listed at position 0 and "sales" at 1. Other screens are reached the
 * same way: User_Profile for a poster's jobs, Detail_Map for the map, Login_Page and
 * AccountKitActivity for sign-in, and the rating dialog.
 */
package com.sytenex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.facebook.accountkit.ui.AccountKitActivity;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.sytenex.jobs.seeker.AppliedJobsFragment;
import com.sytenex.jobs.seeker.JobListing;
import com.sytenex.jobs.seeker.Job_Detail;
import com.sytenex.jobs.seeker.Response_Boost;
import com.sytenex.jobs.seeker.Seeker_Candidate_Profile;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** A job's page opened from the seekers' listing, the poster's other jobs and the job's map. */
public class JobDetailTest extends AppTest {
    /**
     * The email of the seeded employer and of both its jobs; the review and view rows are expected
     * to carry it as user_id and ad_owner.
     */
    private static final String POSTER = "employer1@example.com";
    /**
     * Store ids of the two seeded jobs, set afresh before each test.
     */
    private String sales, field;

    /** An employer's account and two of its jobs in Pune, stored as ci_vacancy_form stores them; "field" is the newer. */
    @Before
    public void postTwoJobs() {
        // This poster has a mobileverified text, and its job page is expected to show "( ✔ Mobile
        // verified )" beside the number.
        server.store.insert("users", Store.row("email", POSTER, "status", "2", "name", "Meera Shah", "mobile", "9800000001",
                "mobileverified", "Mobile verified successfully", "UserCompanyName", "Acme Traders"));
        sales = post(POSTER, "Sales executive, Pune", "Pune", "18.5204", "73.8567", null);
        // Posted second, this job is the one listed first, and its coordinates are where the map
        // route is expected to end.
        field = post(POSTER, "Field sales officer, Pune", "Pune", "18.5304", "73.8467", null);
    }

    @Test
    public void showsTheJobWithItsRelatedJobsOpensTheNextAndARelatedOneAndSharesIt() throws Exception {
        // A companies row keyed by the job's ad_id supplies the text of the AboutJob WebView.
        server.store.insert("companies", Store.row("ad_id", field, "co_name", "Acme Traders", "co_desc", "Wholesale traders of Pune since 1990."));
        signInSeeker(ACCOUNT, "Ravi Kumar", "9876500000");
        Job_Detail page = openFromListing(0, "Pune");
        String shown = shown(page);
        // The expected strings are pipe-separated runs, so each assertion checks that its texts
        // are shown next to each other and in that order.
        assertTrue(shown, shown.contains("|Field sales officer, Pune|by Acme Traders|NA|Rate this job|"));
        assertTrue(shown, shown.contains("|Salary|₹ 18000 Per Month|Location|Pune|"));
        assertTrue(shown, shown.contains("|Meera Shah|9800000001|( ✔ Mobile verified )|"));
        // Both sections list "sales", the only other Sales job in Pune.
        assertTrue(shown, shown.contains("|Similar jobs to Field sales officer, Pune, Pune|Sales executive, Pune|Acme Traders|"));
        assertTrue(shown, shown.contains("|Most viewed Sales in Pune|Sales executive, Pune|Acme Traders|"));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.userJobDesc)).getLastLoadDataWithBaseURL().data.contains("Visit shops in the city and take orders."));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.AboutJob)).getLastLoadDataWithBaseURL().data.contains("Wholesale traders of Pune since 1990."));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.comp_pro)).getLastLoadDataWithBaseURL().data.contains("Meera Shah</span> for <span style=\"color:#333\">Acme Traders"));

        // Next opens the following job in the listing and finishes this page; on "sales", the last
        // of the two, the button is GONE.
        page.findViewById(R.id.next_ad).performClick();
        Job_Detail next = start(Job_Detail.class, waitForStart(Job_Detail.class));
        assertTrue(page.isFinishing());
        assertTrue(shown(next), shown(next).contains("|Sales executive, Pune|by Acme Traders|"));
        assertEquals(View.GONE, next.findViewById(R.id.next_ad).getVisibility());
        ((ViewGroup) next.findViewById(R.id.similarAdsDiv)).getChildAt(0).findViewById(R.id.linear).performClick();
        // Tapping the first similar card on the "sales" page leads back to "field".
        assertEquals(field, waitForStart(Job_Detail.class).getStringExtra("id"));

        next.findViewById(R.id.share).performClick();
        // The share click starts an intent whose EXTRA_INTENT holds the share itself; its text
        // must end with this job's id, and the file in its EXTRA_STREAM must not be empty.
        Intent share = waitForStart(null).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT)
                .startsWith("Hi, check what I just found - Sales executive, Pune  https://www.jobsportal.example/detail"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + sales));
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }

    @Test
    public void appliesToAJobCallsAboutAnotherAndThenSeesBothAnswered() throws Exception {
        signInSeeker(ACCOUNT, "Ravi Kumar", "9876500000");
        Job_Detail page = openFromListing(0, "Pune");
        page.findViewById(R.id.ApplyOnAd).performClick();
        // Applying starts Response_Boost for "field" and passes the listing's other jobs, with
        // "sales" first, as data_list.
        Intent boost = waitForStart(Response_Boost.class);
        assertEquals(field, boost.getStringExtra("ad_id"));
        assertEquals(sales, ((List<JobListing>) boost.getSerializableExtra("data_list")).get(0).getAdId());
        assertEquals("Applied", text(page, R.id.ApplyOnAdText));

        // The user lets the app place calls when the system asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Position 1 is "sales"; its call button dials the poster's number with a +91 prefix.
        Job_Detail other = openFromListing(1, "Pune");
        other.findViewById(R.id.call_button).performClick();
        assertEquals("tel:+919800000001", waitForStart(null).getDataString());
        // The test polls until the row appears; the call is stored with response_type "2" and the
        // earlier apply with "1".
        waitFor(() -> server.store.first("responses", "ad_id", sales, "email", ACCOUNT) != null);
        assertEquals("2", server.store.first("responses", "ad_id", sales).get("response_type"));
        assertEquals("1", server.store.first("responses", "ad_id", field).get("response_type"));

        // Reopening "field" now counts one applicant and lists "sales" among the jobs its
        // applicants also applied for, since the same account answered both.
        String shown = shown(openFromListing(0, "Pune"));
        assertTrue(shown, shown.contains("|1 candidate already applied|"));
        assertTrue(shown, shown.contains("|Applied|"));
        assertTrue(shown, shown.contains("|Candidates who applied for this job also applied for|Sales executive, Pune|Acme Traders|"));
    }

    @Test
    public void feedJobsAreAppliedOnAndVisitedAtTheirSites() throws Exception {
        post("feeds@jobs.example", "Helper, Pune", "Pune", "18.52", "73.85", null); // no feed, no mobile: the email button alone
        // With three more Pune jobs posted after the seeded ones, the URLs asserted below show
        // that position 1 is this job and position 0 is the cashier job.
        String apply = post("feeds@jobs.example", "Store manager, Pune", "Pune", "18.52", "73.85", "https://careers.example/store-manager");
        String visit = post("feeds@jobs.example", "Cashier, Pune", "Pune", "18.52", "73.85", "https://careers.example/cashier");
        signInSeeker(ACCOUNT, "Ravi Kumar", "9876500000");
        Job_Detail page = openFromListing(1, "Pune");
        // A feed job's apply button reads "Visit site" and opens its feed_url in Url_Webview
        // instead of starting Response_Boost.
        assertEquals("Visit site", text(page, R.id.ApplyOnAdText));
        page.findViewById(R.id.ApplyOnAd).performClick();
        assertEquals("https://careers.example/store-manager", waitForStart(Url_Webview.class).getStringExtra("myurl"));
        waitFor(() -> server.store.first("responses", "ad_id", apply, "email", ACCOUNT) != null);
        Map<String, String> response = server.store.first("responses", "ad_id", apply);
        // The apply is still stored as a response, with response_type "5" and ad_type "feed_ad".
        assertEquals("5 feed_ad", response.get("response_type") + " " + response.get("ad_type"));

        // Position 2 hides the visit button, while the cashier job at position 0 shows it.
        assertEquals(View.GONE, openFromListing(2, "Pune").findViewById(R.id.visit_button).getVisibility());
        page = openFromListing(0, "Pune");
        assertEquals(View.VISIBLE, page.findViewById(R.id.visit_button).getVisibility());
        page.findViewById(R.id.visit_button).performClick();
        assertEquals("https://careers.example/cashier", waitForStart(Url_Webview.class).getStringExtra("myurl"));
        waitFor(() -> server.store.first("feed_clicks", "ad_id", visit) != null);
        // A visit through the site button is counted in feed_clicks, starting at "1".
        assertEquals("1", server.store.first("feed_clicks", "ad_id", visit).get("count"));
    }

    @Test
    public void shortlistsAJobAndThenOffersTheShortlist() throws Exception {
        signInSeeker(ACCOUNT, "Ravi Kumar", "9876500000");
        for (int position = 0; position < 2; position++) {
            Job_Detail page = openFromListing(position, "Pune");
            // The toast is reset before each click, so the wait can only be satisfied by the toast
            // of this job's shortlist.
            ShadowToast.reset();
            page.findViewById(R.id.ShortlistedDiv).performClick();
            assertEquals("Shortlisted SHORTLISTED", text(page, R.id.MainShortList) + " " + text(page, R.id.Ssms1));
            waitFor(() -> "Job shortlisted".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(2, server.store.find("shortlists", "email", ACCOUNT).size());

        Job_Detail again = openFromListing(0, "Pune");
        // With shortlists stored, the count view reads "View shortlisted jobs" and opens
        // Seeker_Candidate_Profile with position "2" and item "Sales", whose AppliedJobsFragment
        // tab must reach both jobs.
        assertEquals("View shortlisted jobs", text(again, R.id.job_shortlisted_count));
        again.findViewById(R.id.job_shortlisted_count).performClick();
        Intent list = waitForStart(Seeker_Candidate_Profile.class);
        assertEquals("2 Sales", list.getStringExtra("position") + " " + list.getStringExtra("item"));
        RecyclerView shortlisted = tab(start(Seeker_Candidate_Profile.class, list), AppliedJobsFragment.class).findViewById(R.id.emp_search_recycler_view);
        waitFor(() -> shortlisted.getAdapter() != null && shortlisted.getAdapter().getItemCount() == 2);
    }

    @Test
    public void setsAlertsForTheJobsCategoryAndCityFromTwoJobs() throws Exception {
        server.store.insert("users", Store.row("email", "employer2@example.com", "status", "2", "name", "Kiran Rao",
                "mobile", "9800000002", "UserCompanyName", "Metro Logistics"));
        // Posted last, this job is at position 0; its poster is stored without a mobileverified
        // text, and the page shows "Not Verified" for it.
        post("employer2@example.com", "Delivery executive, Pune", "Pune", "18.52", "73.85", null);
        signInSeeker(ACCOUNT, "Ravi Kumar", "9876500000");
        Job_Detail page = openFromListing(0, "Pune");
        assertTrue(shown(page), shown(page).contains("|Kiran Rao|9800000002|Not Verified|"));
        page.findViewById(R.id.setAlertF).performClick();
        // setAlertF on this job and SetAlertM on the next one both subscribe to Sales in Pune.
        waitFor(() -> "Alert subscribed for Sales in Pune".equals(ShadowToast.getTextOfLatestToast()));

        Job_Detail other = openFromListing(1, "Pune");
        ShadowToast.reset();
        other.findViewById(R.id.SetAlertM).performClick();
        assertEquals("Done", text(other, R.id.SetAText));
        waitFor(() -> "Alert subscribed for Sales in Pune".equals(ShadowToast.getTextOfLatestToast()));
        // Two subscriptions to the same category and city leave a single alerts row.
        assertEquals(1, server.store.find("alerts", "email", ACCOUNT, "category", "Sales", "city", "Pune").size());
    }

    @Test
    public void ratesTheEmployerAndThenSeesTheReviewToEdit() throws Exception {
        signInSeeker(ACCOUNT, "Ravi Kumar", "9876500000");
        Job_Detail page = openFromListing(0, "Pune");
        page.findViewById(R.id.RateMe).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.chk3).performClick();
        ((EditText) dialog.findViewById(R.id.text_review)).setText("Good pay");
        // Submitting with a reason and a text but no stars is refused, and the same dialog is used
        // again below.
        dialog.findViewById(R.id.sub_rate).performClick(); // no stars: refused
        touchStars(dialog, 4);
        dialog.findViewById(R.id.chk2).performClick();
        dialog.findViewById(R.id.sub_rate).performClick();
        waitFor(() -> "Successfully submitted".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> review = server.store.first("reviews", "ad_id", field, "email", ACCOUNT);
        // chk3 and then chk2 were tapped, yet review_text holds one reason joined to the typed
        // text by a comma; the rating is stored as "4.0", and user_id holds the poster's email.
        assertEquals("4.0|Requirement already fulfilled,Good pay|" + POSTER, review.get("rating") + "|" + review.get("review_text") + "|" + review.get("user_id"));
        // After a successful submit, the rating section is hidden on this page.
        assertEquals(View.GONE, page.findViewById(R.id.ratingDiv).getVisibility());

        Job_Detail again = openFromListing(0, "Pune");
        String shown = shown(again);
        assertTrue(shown, shown.contains("|4.0|1 rating|"));
        assertTrue(shown, shown.contains("|Edit your rating|"));
        // The review's date is read back from its stored row, so the check does not depend on when
        // the test runs.
        assertTrue(shown, shown.contains("|Ravi Kumar|" + review.get("date") + "|Requirement already fulfilled,Good pay|"));
        assertEquals(POSTER, server.store.first("views", "ad_id", field, "email", ACCOUNT).get("ad_owner"));
        again.findViewById(R.id.editRating).performClick();
        // Editing opens the dialog with the saved 4.0 stars already set.
        assertEquals(4.0f, ((android.widget.RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.e_rating)).getRating(), 0);
    }

    @Test
    public void refusesARatingWithoutStarsOrText() throws Exception {
        signInSeeker(ACCOUNT, "Ravi Kumar", "9876500000");
        for (int position = 0; position < 2; position++) {
            Job_Detail page = openFromListing(position, "Pune");
            page.findViewById(R.id.RateMe).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Position 0 gets a reason but no stars, and position 1 gets stars but no text; both
            // draw the same toast, keep the dialog open and store no review.
            if (position == 0) {
                dialog.findViewById(R.id.chk1).performClick();
            } else {
                touchStars(dialog, 2);
            }
            ShadowToast.reset();
            dialog.findViewById(R.id.sub_rate).performClick();
            waitFor(() -> "Please select star rating and write a review".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(dialog.isShowing());
        }
        assertNull(server.store.first("reviews"));
    }

    @Test
    public void applyingSignedOutGoesThroughSignInAndBack() throws Exception {
        // A user row with status "1" and no sign-in, so applying first goes through Login_Page.
        server.store.insert("users", Store.row("email", ACCOUNT, "status", "1", "name", "Ravi Kumar", "mobile", "9876500000"));
        Job_Detail page = openFromListing(0, "Pune");
        page.findViewById(R.id.ApplyOnAd).performClick();
        Intent login = waitForStart(Login_Page.class);
        // Login_Page gets secretid "624", the job id as item and its category as keyId, and after
        // sign-in it brings the user back to this job.
        assertEquals("624 " + field + " Sales", login.getStringExtra("secretid") + " " + login.getStringExtra("item") + " " + login.getStringExtra("keyId"));
        Login_Page signIn = start(Login_Page.class, login);
        signIn.findViewById(R.id.button_submit).performClick();
        // Sign-in starts AccountKitActivity for a result; the test fills that form and hands its
        // result back to Login_Page itself.
        ShadowActivity.IntentForResult check = shadowOf(signIn).getNextStartedActivityForResult();
        AccountKitActivity phone = Robolectric.buildActivity(AccountKitActivity.class, check.intent).setup().get();
        // The form is reached by child index: fields 0 and 1 take the country code and the number,
        // and child 2 submits.
        ViewGroup form = (ViewGroup) ((ViewGroup) phone.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("91");
        ((EditText) form.getChildAt(1)).setText("9876500000");
        form.getChildAt(2).performClick();
        shadowOf(signIn).receiveResult(check.intent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());

        Job_Detail back = start(Job_Detail.class, waitForStart(Job_Detail.class));
        assertEquals("Field sales officer, Pune", text(back, R.id.job_title));
        // Back on "field", applying now writes a response under the signed-in account.
        back.findViewById(R.id.ApplyOnAd).performClick();
        waitFor(() -> server.store.first("responses", "ad_id", field, "email", ACCOUNT) != null);
    }

    @Test
    public void showsThePostersOtherJobs() throws Exception {
        // The new Pune job sits at position 0, so positions 1 and 2 are the seeded poster's two
        // jobs, and each must open the same profile listing both.
        post("employer2@example.com", "Driver, Pune", "Pune", "18.52", "73.85", null);
        signInSeeker(ACCOUNT, "Ravi Kumar", "9876500000");
        for (int position = 1; position < 3; position++) {
            openFromListing(position, "Pune").findViewById(R.id.ViewMore).performClick();
            Intent jobs = waitForStart(User_Profile.class);
            // The profile gets the poster's email and, as appOwener, the seeker's email.
            assertEquals(POSTER + " " + ACCOUNT, jobs.getStringExtra("userEmail") + " " + jobs.getStringExtra("appOwener"));
            User_Profile profile = start(User_Profile.class, jobs);
            RecyclerView list = (RecyclerView) profile.findViewById(R.id.my_recycler_view);
            String shown = shown(profile);
            assertTrue(shown, shown.contains("|Jobs by Meera Shah|"));
            // The second card may not be bound yet, so the test scrolls to it, lets pending work
            // settle and appends the newly shown text to what it already had.
            list.scrollToPosition(1);
            settle();
            shown += shown(profile);
            assertEquals(2, list.getAdapter().getItemCount());
            assertTrue(shown, shown.contains("|Field sales officer, Pune|Acme Traders|"));
            assertTrue(shown, shown.contains("|Sales executive, Pune|Acme Traders|"));
        }
    }

    @Test
    public void showsTheJobsOfAPosterWithAPlusInHisEmailAndTheirHalfStarRatingInAGermanLocale() throws Exception {
        String driver = post("meera+pune@example.com", "Driver, Pune", "Pune", "18.52", "73.85", null);
        // Two ratings, 4.0 and 3.0, average 3.5, the value the list's stars must show.
        server.store.insert("reviews", Store.row("ad_id", driver, "email", "asha@example.com", "rating", "4.0"));
        server.store.insert("reviews", Store.row("ad_id", driver, "email", "ravi@example.com", "rating", "3.0"));
        Locale before = Locale.getDefault();
        // Germany's default locale writes decimals with a comma; the finally block restores the
        // previous default for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            User_Profile profile = start(User_Profile.class, new Intent().putExtra("userEmail", "meera+pune@example.com")
                    .putExtra("appOwener", ACCOUNT).putExtra("userName", "Meera Shah"));
            RecyclerView list = (RecyclerView) profile.findViewById(R.id.my_recycler_view);
            // A single item means that the job of a poster whose email contains a plus sign is
            // still found.
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals(3.5f, ((RatingBar) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.stars)).getRating(), 0.01f);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void mapsTheJobWithItsDistanceContactsAndRoute() throws Exception {
        // Posted last, the Mumbai job is at position 0 and "field" is at 1, as the route's end
        // point and the responses below show.
        String mumbai = post(POSTER, "Sales executive, Mumbai", "Mumbai", "19.0760", "72.8777", null);
        signInSeeker(ACCOUNT, "Ravi Kumar", "9876500000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION);
        // The listing is opened at the user's coordinates while the device's location is off; it is on by the time the map opens.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // Mumbai, picked earlier as the listing's place, is saved; the listing follows the coordinates, not it.
        prefs("CatSharedValue").edit().putString("PlaceName", "Mumbai").putString("latitude", "19.076")
                .putString("longitude", "72.8777").putString("Sharevalues", "yes").commit();
        Intent listing = new Intent().putExtra("item", "Sales").putExtra("SSLat", "18.5000").putExtra("SSLong", "73.8000");
        Job_Detail page = openFromListing(1, listing);
        Job_Detail far = openFromListing(0, listing);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.5);
        here.setLongitude(73.8);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The fix matches the listing's SSLat and SSLong, so the route below is expected to start
        // at 18.5,73.8.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Detail_Map map = openMap(page);
        // The points 18.5,73.8 and the job's 18.5304,73.8467 lie about 5.97 km apart; the title is
        // expected to read 5.
        assertEquals("5 kms from you", text(map, R.id.title));
        map.findViewById(R.id.call_button).performClick();
        assertEquals("tel:+919800000001", waitForStart(null).getDataString());
        map.findViewById(R.id.route_btn).performClick();
        // The route runs from the device's fix to the job, and the map holds two markers.
        waitFor(() -> !drawn(map, "polylines").isEmpty());
        List<?> route = (List<?>) held(drawn(map, "polylines").get(0), "points");
        assertEquals("18.5,73.8 18.5304,73.8467", point((LatLng) route.get(0)) + " " + point((LatLng) route.get(route.size() - 1)));
        assertEquals(2, drawn(map, "markers").size());
        // Calling from the map stores a response for "field" under the seeker's email.
        waitFor(() -> server.store.first("responses", "ad_id", field, "email", ACCOUNT) != null);

        Detail_Map farMap = openMap(far);
        // For the Mumbai job the distance title stays empty.
        assertEquals("", text(farMap, R.id.title));
        farMap.findViewById(R.id.msg).performClick();
        waitFor(() -> server.store.first("responses", "ad_id", mumbai, "email", ACCOUNT) != null);
        // None of the responses is stored under the poster's email.
        assertNull(server.store.first("responses", "email", POSTER));
    }

    /** A job stored as ci_vacancy_form stores it, with feed_url when it comes from a feed; returns its id. */
    private String post(String email, String title, String city, String lat, String lng, String feedUrl) {
        // All jobs share category Sales, a salary of 18000, the description and the timestamps;
        // only the poster, title, city, coordinates and an optional feed_url differ.
        Map<String, String> job = Store.row("JobCategory", "Sales", "JobLocation", city, "Perferrdjoblocation", city,
                "emailid", email, "Qualification", "4", "Experience", "2", "JobType", "1", "EmploymentType", "1", "Salary", "18000",
                "SalaryType", "4", "Designation", "Sales executive", "JobTitle", title,
                "FullJobDescription", "Visit shops in the city and take orders.", "HiringProcess", "1,5", "CandidateType", "2",
                "NoofVacancy", "2", "MandatoryLangauge", "", "License", "", "Certification", "", "MandatorySkills", "Tally",
                "FullAddress", city, "Lat", lat, "Long", lng, "user_ip", "10.0.0.7", "city", city, "category", "Sales",
                "updated", "2025-01-10 10:00:00", "email", email, "date", "2025-01-10 10:00:00");
        // Without a feed URL the key is left out rather than stored as null.
        if (feedUrl != null) {
            job.put("feed_url", feedUrl);
        }
        // The store's insert returns the saved row, and its "id" is what the tests pass around as
        // the job id.
        return server.store.insert("jobs", job).get("id");
    }

    /** Opens the seekers' Sales listing in the city, taps the card at the position and opens the job page it starts. */
    static Job_Detail openFromListing(int position, String city) throws Exception {
        return openFromListing(position, new Intent().putExtra("item", "Sales").putExtra("city", city));
    }

    /**
     * Both waits poll: first until the adapter holds more than position items, then, after
     * scrolling, until that position has a bound holder, because findViewHolderForAdapterPosition
     * returns null for positions that are not laid out.
     */
    private static Job_Detail openFromListing(int position, Intent extras) throws Exception {
        Seeker_Candidate_Profile listing = start(Seeker_Candidate_Profile.class, extras);
        RecyclerView list = (RecyclerView) listing.findViewById(R.id.emp_search_recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.linear).performClick();
        // Under Robolectric the card click only records the intent, so starting it as Job_Detail
        // gives the page the test then works on.
        return start(Job_Detail.class, waitForStart(Job_Detail.class));
    }

    /** Taps the job page's map and opens the map screen it starts. */
    private Detail_Map openMap(Job_Detail page) throws Exception {
        ((ViewGroup) page.findViewById(R.id.mapfrag)).getChildAt(0).performClick();
        // The first child of the map fragment takes the click that opens Detail_Map.
        return start(Detail_Map.class, waitForStart(Detail_Map.class));
    }

    /** Releases a touch on the rating dialog's stars where that many stars end. */
    private static void touchStars(Dialog dialog, int stars) {
        // Idling the main looper first lets the dialog lay out, so the bar has its width when the
        // touch point is computed.
        shadowOf(Looper.getMainLooper()).idle();
        View bar = dialog.findViewById(R.id.e_rating);
        // x = width × (stars − 0.5) / 5 is the middle of that star on a five-star bar: on a
        // 500-pixel bar, 4 stars give 350. Only an ACTION_UP is sent, at y 1.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() * (stars - 0.5f) / 5, 1, 0));
    }

    /** What the maps stand-in holds under the name ("markers", "polylines"). */
    private static List<?> drawn(Detail_Map map, String name) throws Exception {
        // Reads the named private list from the object that MapFragment.getMap returns, to see the
        // markers and polylines the screen drew.
        return (List<?>) held(((MapFragment) map.getFragmentManager().findFragmentById(R.id.fmap)).getMap(), name);
    }

    private static Object held(Object standIn, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not at its superclasses;
        // setAccessible lets a private field be read.
        Field field = standIn.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(standIn);
    }

    private static String point(LatLng point) {
        // Java's double formatting prints 18.5 and 73.8 without trailing zeros, which matches the
        // expected "18.5,73.8".
        return point.latitude + "," + point.longitude;
    }
}
