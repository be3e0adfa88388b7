/*
 * Exercises SplashScreen's start-up against the test server through shared preferences: "pref"
 * holds the picked account and whether to ask for it, "CheckLogin" the stored role under key
 * "seeker", and the default preferences the cached categories and profile status. Each test seeds
 * preferences or server rows, starts the splash and then checks the next started activity, a
 * dialog or a toast. The first test also starts the splash a second time to check what the first
 * start left behind.
 */
package com.sytenex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;

import com.sytenex.jobs.employer.Employer_Candidate_Profile;
import com.sytenex.jobs.employer.Employer_Login;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** The app's start: account pick, network check, caches, the blocked check and the routes. */
public class SplashScreenTest extends AppTest {

    @Test
    public void firstStartStoresThePickedAccountAndCachesCategoriesAndProfileStatus() throws Exception {
        // Clearing "pref" makes this a first start, so the splash opens the account picker with
        // request code 100.
        prefs("pref").edit().clear().commit();
        // A complete profile for the account is what turns the second button's text into "My
        // Profile".
        server.store.insert("profiles", Store.row("email", ACCOUNT, "complete", "1"));
        SplashScreen splash = start(SplashScreen.class, new Intent());
        ShadowActivity.IntentForResult picker = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(100, picker.requestCode);
        // The picker's reply is delivered as if the system had returned the chosen account.
        shadowOf(splash).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, ACCOUNT));
        Button profile = splash.findViewById(R.id.button_02);
        // Both the button text and the category cache come from server replies, so the test waits
        // for both.
        waitFor(() -> profile.getText().toString().equals("My Profile") && defaults().getString("cat_name_string", "0").startsWith("Accounts,Banking,"));
        assertEquals(ACCOUNT, prefs("pref").getString("email_id", ""));
        assertEquals("no", prefs("pref").getString("ask", ""));
        // The next start skips the picker and asks for the state of the cached list.
        start(SplashScreen.class, new Intent());
        waitFor(() -> defaults().getString("cat_status", "0").equals("updated"));
    }

    @Test
    public void storedSeekerRoleOpensHomePage() throws Exception {
        // The role is stored under the key "seeker"; the value "seeker" routes to Home_Page and
        // "employer" to Employer_Candidate_Profile.
        prefs("CheckLogin").edit().putString("seeker", "seeker").commit();
        SplashScreen splash = start(SplashScreen.class, new Intent());
        Intent home = nextStarted();
        assertEquals(Home_Page.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Home_Page, started with the splash's intent, keeps itself open.
        assertFalse(start(Home_Page.class, home).isFinishing());
    }

    @Test
    public void employerRoleOpensTheEmployerHomeAndNoRoleStaysOnTheButtons() throws Exception {
        prefs("CheckLogin").edit().putString("seeker", "employer").commit();
        start(SplashScreen.class, new Intent());
        assertEquals(Employer_Candidate_Profile.class.getName(), nextStarted().getComponent().getClassName());
        // The employer route also writes "simple" as list_url in the ListUrl preferences.
        assertEquals("simple", prefs("ListUrl").getString("list_url", ""));
        prefs("CheckLogin").edit().clear().commit();
        // With no stored role the splash stays open and starts nothing.
        assertFalse(start(SplashScreen.class, new Intent()).isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void theFourButtonsGoWhereTheCodeSendsThem() throws Exception {
        SplashScreen splash = start(SplashScreen.class, new Intent());
        // Each row is the expected class, an extra key and its value; a null key skips the extra
        // check. Buttons 3 and 4 both open Employer_Login and differ only by secret_id "1" or "2".
        String[][] expected = {{Home_Page.class.getName(), null, null}, {Login_Page.class.getName(), "secretid", "1"},
                {Employer_Login.class.getName(), "secret_id", "1"}, {Employer_Login.class.getName(), "secret_id", "2"}};
        int[] buttons = {R.id.button_01, R.id.button_02, R.id.button_03, R.id.button_04};
        for (int i = 0; i < buttons.length; i++) {
            splash.findViewById(buttons[i]).performClick();
            // Each click may wait on a network check, so the test waits until an activity is
            // queued before reading it.
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent next = nextStarted();
            assertEquals(expected[i][0], next.getComponent().getClassName());
            if (expected[i][1] != null) {
                assertEquals(expected[i][2], next.getStringExtra(expected[i][1]));
            }
        }
        // Checked once after all four clicks, so it reflects the whole sequence of clicks.
        assertEquals("9", prefs("S").getString("s", ""));
    }

    @Test
    public void blockedAccountGetsBlockedUserWhoseContactUsStartsAMail() throws Exception {
        prefs("pref").edit().putString("email_id", "blocked@example.com").commit();
        prefs("CheckLogin").edit().putString("seeker", "seeker").commit();
        start(SplashScreen.class, new Intent());
        Intent blocked = nextStarted();
        assertEquals(Blocked_User.class.getName(), blocked.getComponent().getClassName());
        // Only Blocked_User is started; the role's Home_Page is not.
        assertNull(nextStarted());
        start(Blocked_User.class, blocked).findViewById(R.id.contact_us).performClick();
        // The contact button starts a chooser; the mail intent inside it is read from
        // EXTRA_INTENT.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void withoutNetworkTryAgainChecksAgain() throws Exception {
        setNetwork(false);
        start(SplashScreen.class, new Intent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet Connection Error", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Retrying without network shows a new dialog rather than reusing the first.
        assertTrue(again != dialog && again.isShowing());
        setNetwork(true);
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !defaults().getString("CheckForProfile", "0").equals("0"));
        // With network back the check goes on, and no further dialog is shown after the second
        // one.
        assertEquals(again, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void buttonWithoutNetworkToastsAndGoesNowhere() throws Exception {
        SplashScreen splash = start(SplashScreen.class, new Intent());
        // Network is cut only after start-up, so the button's own network check is what fails.
        setNetwork(false);
        splash.findViewById(R.id.button_01).performClick();
        settle();
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
