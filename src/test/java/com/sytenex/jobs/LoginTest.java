/*
 * Drives the seeker and employer sign-in screens under Robolectric: each test starts an activity
 * with the base class's start helper, clicks its views, then checks the started intents, the rows
 * in the server's store and the shared preferences the app wrote. Screens that end in a phone
 * check start AccountKitActivity for a result. verifyPhone fills that activity's form and feeds
 * its result back, so it must run right after the submit click that started the check. Tests that
 * use another account commit its email to the pref preferences before starting a screen, because
 * the stored rows are looked up by that address.
 */
package com.sytenex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import com.facebook.accountkit.ui.AccountKitActivity;
import com.sytenex.jobs.employer.Employer_Login;
import com.sytenex.jobs.seeker.create_profile.Seeker_Basic_Profile;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Seeker and employer sign-up and sign-in, from the splash, with the phone check of the Account Kit stand-in. */
public class LoginTest extends AppTest {

    @Test
    public void seekerSignsUpFromTheSplashWithAPhotoAndGoesOnToCreateAProfile() throws Exception {
        // The splash is started with no intent. button_02 is the seeker path, which must open
        // Login_Page with the secretid extra "1".
        SplashScreen splash = start(SplashScreen.class, null);
        splash.findViewById(R.id.button_02).performClick();
        Intent login = waitForStart(Login_Page.class);
        // Seeker screens read the key secretid, while the employer screen below reads secret_id;
        // the two spellings are not interchangeable.
        assertEquals("1", login.getStringExtra("secretid"));
        // The captured intent is replayed into a new Login_Page, so the screen sees exactly the
        // extras the splash sent.
        Login_Page page = start(Login_Page.class, login);
        assertEquals("You need to have an account", text(page, R.id.text_hed01));

        // pickPhoto supplies an image for the userpic view before submit, so the created user row
        // gets an uploaded image.
        pickPhoto(page, R.id.userpic, 0);
        ((EditText) page.findViewById(R.id.name)).setText("Asha Rao");
        // Submit with a name starts the phone check for a result, and verifyPhone must follow
        // directly because it reads that recorded start.
        page.findViewById(R.id.button_submit).performClick();
        verifyPhone(page, "44", "7700900123");

        // BackSecret "prof" is what Seeker_Basic_Profile receives from this path; ProfileTest
        // starts that screen with the same extra.
        assertEquals("prof", waitForStart(Seeker_Basic_Profile.class).getStringExtra("BackSecret"));
        // Seeker rows carry status "1"; the employer row in the test below carries "2".
        Map<String, String> user = server.store.first("users", "email", ACCOUNT, "status", "1");
        assertEquals("Asha Rao", user.get("name"));
        assertEquals("7700900123", user.get("mobile"));
        // The stored image path is looked up in the store's uploads after its first character is
        // dropped.
        assertNotNull(server.store.upload(user.get("image").substring(1)));
        assertNotNull(server.store.first("otp_verified", "email", ACCOUNT, "mobile", "7700900123"));
        // The cached mobile joins country code and number as "+44-7700900123", whereas the users
        // row holds only "7700900123".
        assertEquals("+44-7700900123", prefs("MeriProfile").getString("u_mobile", ""));
        assertEquals(user.get("image"), prefs("MeriProfile").getString("u_image", ""));
        assertEquals("seeker", prefs("CheckLogin").getString("seeker", ""));
        assertTrue(prefs("SessionTable").getBoolean("isLoggedIn", false));
    }

    @Test
    public void seekerWithoutANameIsAskedForIt() throws Exception {
        // Started straight from an intent with secretid "1" and no name typed, so validation fails
        // before any phone check.
        Login_Page page = start(Login_Page.class, new Intent().putExtra("secretid", "1"));
        page.findViewById(R.id.button_submit).performClick();
        assertEquals("Please enter Name & Mobile", text(page, R.id.mobileerror));
        // Null here means no phone check was started for a result.
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }

    @Test
    public void pickedCountryShowsItsDialingCode() throws Exception {
        Login_Page page = start(Login_Page.class, new Intent().putExtra("secretid", "1"));
        // Clicking the country view opens an AlertDialog whose entries end in "- <country>".
        page.findViewById(R.id.spinner1).performClick();
        AlertDialog codes = ShadowAlertDialog.getLatestAlertDialog();
        // Every entry ending in "- Netherlands" is clicked; the loop has no break, so a duplicate
        // entry would be clicked twice.
        for (int i = 0; i < codes.getListView().getCount(); i++) {
            if (codes.getListView().getItemAtPosition(i).toString().endsWith("- Netherlands")) {
                shadowOf(codes).clickOnItem(i);
            }
        }
        // trim allows for spacing around the code in the view's text; for the Netherlands the
        // expected code is +31.
        assertEquals("+31", text(page, R.id.spinner1).trim());
    }

    @Test
    public void signingInFromAnAlertSubscribesIt() throws Exception {
        String account = "seeker2@example.com";
        // The email in the pref preferences decides which account the screen signs in, so it is
        // committed before start.
        prefs("pref").edit().putString("email_id", account).commit();
        // An existing seeker row makes the screen show Sign In with the stored name filled in, as
        // the next two asserts check.
        server.store.insert("users", Store.row("email", account, "status", "1", "name", "Ravi Kumar", "mobile", "9876500000"));
        // secretid "5" with category, city and buy_l is the alert path: after the phone check it
        // subscribes the alert, then opens Home_Page.
        Login_Page page = start(Login_Page.class, new Intent().putExtra("secretid", "5")
                .putExtra("category", "Sales").putExtra("city", "Pune").putExtra("email", account).putExtra("buy_l", "1"));
        assertEquals("Sign In", text(page, R.id.text_hed01));
        assertEquals("Ravi Kumar", text(page, R.id.name));
        page.findViewById(R.id.button_submit).performClick();
        verifyPhone(page, "91", "9876500000");

        waitForStart(Home_Page.class);
        assertEquals("Alert subscribed for Sales in Pune", ShadowToast.getTextOfLatestToast());
        // The new alerts row is expected to carry lead_post "1", the same value passed as buy_l.
        assertEquals("1", server.store.first("alerts", "email", account, "category", "Sales", "city", "Pune").get("lead_post"));
        assertEquals("+91-9876500000", prefs("MeriProfile").getString("u_mobile", ""));
    }

    @Test
    public void employerSignsUpFromTheSplashAndGoesToTheEmployerHome() throws Exception {
        String account = "employer1@example.com";
        prefs("pref").edit().putString("email_id", account).commit();
        SplashScreen splash = start(SplashScreen.class, null);
        // button_03 is the employer path; it opens Employer_Login with secret_id "1".
        splash.findViewById(R.id.button_03).performClick();
        Intent login = waitForStart(Employer_Login.class);
        assertEquals("1", login.getStringExtra("secret_id"));
        Employer_Login page = start(Employer_Login.class, login);
        assertEquals("Create Company Profile", text(page, R.id.comp_header));
        ((EditText) page.findViewById(R.id.emp_name)).setText("Meera Shah");
        ((EditText) page.findViewById(R.id.comp_name)).setText("Acme Traders");
        // add_co_info is clicked before comp_website is filled.
        page.findViewById(R.id.add_co_info).performClick();
        ((EditText) page.findViewById(R.id.comp_website)).setText("acme.example");
        page.findViewById(R.id.emp_submit).performClick();
        // Only the bare number reaches the users row; the country code 1 does not.
        verifyPhone(page, "1", "2025550143");

        waitForStart(com.sytenex.jobs.employer.Employer_Candidate_Profile.class);
        Map<String, String> user = server.store.first("users", "email", account, "status", "2");
        assertEquals("Acme Traders", user.get("UserCompanyName"));
        assertEquals("2025550143", user.get("mobile"));
        assertEquals("acme.example", prefs("EmpProfile").getString("e_website", ""));
        // The expected value is the text "null", not an empty string, so this also fails if the
        // key was never written.
        assertEquals("null", prefs("EmpProfile").getString("e_phone", ""));
        assertEquals("employer", prefs("CheckLogin").getString("seeker", ""));
        assertTrue(prefs("empSessionTable").getBoolean("empIsLoggedIn", false));
    }

    @Test
    public void employerWithoutACompanyIsAskedForIt() throws Exception {
        // secret_id "2" with a name but no company: submit must show the error and start nothing.
        Employer_Login page = start(Employer_Login.class, new Intent().putExtra("secret_id", "2"));
        ((EditText) page.findViewById(R.id.emp_name)).setText("Meera Shah");
        page.findViewById(R.id.emp_submit).performClick();
        assertEquals("Please enter Name, Company Name & Mobile", text(page, R.id.emp_error));
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void employerPickingAPhotoWithoutAFileIsTold() throws Exception {
        Employer_Login page = start(Employer_Login.class, new Intent().putExtra("secret_id", "1"));
        Robolectric.buildContentProvider(Gallery.class).create("media");
        Gallery.PHOTO.delete();
        page.findViewById(R.id.emp_default_pic).performClick();
        // The second entry of the photo dialog starts a pick for a result, which the next line
        // answers.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The result reuses the exact intent the page started, because receiveResult matches it to
        // the pending request. RESULT_OK with a media URI acts as a chosen image.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertEquals("Sorry! Failed to image fetching", ShadowToast.getTextOfLatestToast());
    }

    /** Enters the number in the phone check the login screen started and hands its result back. */
    static void verifyPhone(Activity login, String countryCode, String number) throws Exception {
        // Consumes the latest for-result start. If none was recorded this is null and the next
        // line throws, so call this only after the click that starts the check.
        ShadowActivity.IntentForResult check = shadowOf(login).getNextStartedActivityForResult();
        // setup takes the activity through create, start and resume, so its form exists.
        AccountKitActivity phone = Robolectric.buildActivity(AccountKitActivity.class, check.intent).setup().get();
        // The form is the first child of the content root; its children 0, 1 and 2 are the country
        // code field, the number field and the submit button.
        ViewGroup form = (ViewGroup) ((ViewGroup) phone.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(countryCode);
        ((EditText) form.getChildAt(1)).setText(number);
        form.getChildAt(2).performClick();
        // The check's own result code and intent go back to login, which then continues its flow,
        // such as opening the next screen.
        shadowOf(login).receiveResult(check.intent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
    }
}
