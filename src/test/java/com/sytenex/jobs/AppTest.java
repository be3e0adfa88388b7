package com.sytenex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlaceAutocompleteActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.StandInServer;
import server.Store;

/**
 * Base of the app's tests: each test runs against a fresh in-process stand-in server, with the
 * device account picked at the splash already stored.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String ACCOUNT = "seeker1@example.com";
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        server.start();
        prefs("pref").edit().putString("email_id", ACCOUNT).putString("ask", "no").commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Starts a server that answers every request with a 500 and points the app at it; the path of
     * each request is handed to requested. The caller stops it.
     */
    protected static HttpServer failingServer(Consumer<String> requested) throws IOException {
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            requested.accept(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        System.setProperty(UrlProvider.SERVER_SETTING, "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        return failing;
    }

    protected static android.content.SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Runs the main looper (its clock and real time) until the condition holds, for at most 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("condition not met in 10 s", condition.call());
    }

    /** Lets pending replies arrive: runs the main looper for about one second. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) throws Exception {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        settle();
        return started;
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Signs a seeker in as Login_Page does on success, so a test can start a signed-in screen:
     * the device account becomes the email, the users row is stored as ci_user_register stores a
     * seeker's sign-up (no photo), and the session flag, CheckLogin, MeriProfile (the mobile as
     * verified with country code 91) and Proxy/ip (the stand-in server's answer) are set.
     */
    protected void signInSeeker(String email, String name, String mobile) {
        server.store.save("users", Store.row("name", name, "mobile", mobile, "mobileverified", "Mobile verified successfully"),
                "email", email, "status", "1");
        prefs("pref").edit().putString("email_id", email).commit();
        prefs("Proxy").edit().putString("ip", "127.0.0.1").commit();
        prefs("SessionTable").edit().putBoolean("isLoggedIn", true).commit();
        prefs("CheckLogin").edit().putString("seeker", "seeker").commit();
        prefs("MeriProfile").edit().putString("u_name", name).putString("u_mobile", "+91-" + mobile).putString("u_image", "null").commit();
    }

    /**
     * Signs an employer in as Employer_Login does on success: the device account becomes the
     * email, the users row is stored as ci_user_register stores an employer's sign-up (no photo,
     * no company phone, address or website), and the employer session flag, CheckLogin,
     * EmpProfile (absent values as "null"), ListUrl and Proxy/ip are set.
     */
    protected void signInEmployer(String email, String name, String company, String mobile) {
        server.store.save("users", Store.row("name", name, "mobile", mobile, "mobileverified", "Mobile verified successfully",
                "UserCompanyName", company), "email", email, "status", "2");
        prefs("pref").edit().putString("email_id", email).commit();
        prefs("Proxy").edit().putString("ip", "127.0.0.1").commit();
        prefs("empSessionTable").edit().putBoolean("empIsLoggedIn", true).commit();
        prefs("CheckLogin").edit().putString("seeker", "employer").commit();
        prefs("EmpProfile").edit().putString("e_name", name).putString("em", mobile).putString("e_image", "null")
                .putString("e_cmpny", company).putString("e_phone", "null").putString("e_address", "null")
                .putString("e_website", "null").commit();
        prefs("ListUrl").edit().putString("list_url", "simple").commit();
    }

    /** Turns the device's network on (connected Wi-Fi) or off (no active network). */
    protected static void setNetwork(boolean up) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    /**
     * Posts a job as an employer's JobPostingForm does (ci_vacancy_form on the stand-in server,
     * which stores it): its title, category and city (names of the data file), no other fields.
     */
    protected void postJob(String employer, String title, String category, String city) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(server.getBaseUrl() + "ci_vacancy_form").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("emailid=" + employer + "&JobTitle=" + URLEncoder.encode(title, "UTF-8")
                + "&JobCategory=" + URLEncoder.encode(category, "UTF-8") + "&JobLocation=" + URLEncoder.encode(city, "UTF-8")).getBytes());
        assertEquals(200, post.getResponseCode());
    }

    /** Types the place into the Places picker the screen started and hands its result back to the screen. */
    protected static void pickPlace(Activity screen, Intent picker, String place) throws Exception {
        PlaceAutocompleteActivity pick = Robolectric.buildActivity(PlaceAutocompleteActivity.class, picker).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) pick.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(place);
        form.getChildAt(1).performClick();
        waitFor(pick::isFinishing);
        shadowOf(screen).receiveResult(picker, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        settle();
    }

    /** A seeker's sign-up, alert (category, city), basic profile and, when given, a job from June 2015 to June 2020, stored as their scripts store them. */
    protected void seeker(String email, String name, String mobile, String city, String category, String job) {
        server.store.save("users", Store.row("name", name, "mobile", mobile, "mobileverified", "Mobile verified successfully"),
                "email", email, "status", "1");
        server.store.insert("alerts", Store.row("email", email, "category", category, "city", city, "lead_post", "1"));
        server.store.insert("profiles", Store.row("email", email, "name", name, "dob", "03/07/2000", "address", "12 Park Street",
                "p_loc", city, "gender", "Female", "type", job == null ? "Fresher" : "Experience", "j_type", "Full Time", "complete", "1"));
        if (job != null) {
            server.store.insert("experience", Store.row("email", email, "company", "Metro Logistics", "jt", job, "cCity", city,
                    "website", "", "pro_sum", "", "comp_startM", "6", "compstartYear", "2015", "comp_endM", "6", "comp_endY", "2020", "exp_present", ""));
        }
    }

    /** The app's default shared preferences. */
    protected static SharedPreferences defaults() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Waits for the app to start the screen (any screen when null), passing over other starts, and returns its intent. */
    protected static Intent waitForStart(Class<? extends Activity> screen) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null && (screen == null
                || next[0].getComponent() != null && next[0].getComponent().getClassName().equals(screen.getName())));
        return next[0];
    }

    /** The text of the screen's text view with this id. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts the screen shows, each between "|"s. */
    protected static String shown(Activity screen) {
        return "|" + shown(screen.getWindow().getDecorView());
    }

    /** The non-empty texts of the view's visible text views, each followed by "|". */
    protected static String shown(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder texts = new StringBuilder(view instanceof TextView && ((TextView) view).length() > 0 ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The view of the screen's fragment of this class (a tab of the home screens). */
    protected static View tab(FragmentActivity screen, Class<? extends Fragment> fragment) {
        for (Fragment each : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(each)) {
                return each.getView();
            }
        }
        throw new AssertionError("no " + fragment);
    }

    /** Taps the screen's photo view, picks the chooser's gallery item and hands back the gallery's photo (a 40x40 JPEG). */
    protected static void pickPhoto(Activity screen, int photo, int galleryItem) throws Exception {
        try (FileOutputStream out = new FileOutputStream(Gallery.PHOTO)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.buildContentProvider(Gallery.class).create("media");
        screen.findViewById(photo).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(galleryItem);
        nextStarted(); // the gallery's start, listed also among the starts for a result
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
    }
}
