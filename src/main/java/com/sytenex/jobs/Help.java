/*
 * Shows help, privacy-policy and terms panels as WebViews filled from string resources, with two
 * text links to switch between them. The "multi" and "confidentialid" extras are kept in static
 * fields and decide which panel opens first. The toolbar offers back, a logo that goes home, and
 * an image that routes to a profile or login screen. Each resume after the first replaces the
 * activity with a fresh copy carrying the same extras, so the screen and location are rebuilt on
 * every return.
 */
package com.sytenex.jobs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytenex.jobs.employer.EmployerSession;
import com.sytenex.jobs.seeker.Own_detail;
import com.sytenex.jobs.seeker.create_profile.Seeker_Basic_Profile;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

@SuppressWarnings({"DefaultFileTemplate", "ConstantConditions"})
public class Help extends android.support.v7.app.AppCompatActivity {

    // Static, so these values outlive the instance and are read again by the relaunched copy.
    public static String confidentialId, multiFlag;
    public static String pendingUserId = null;
    public static String pendingUserType = null;
    boolean isLoggedIn;
    WebView helpWebView, ppWebView, touWebView;
    TextView ppLinkView, touLinkView;
    LinearLayout helpLayout, ppLayout, touLayout;
    // Default preferences, assigned in onCreate and read by openProfileScreen.
    SharedPreferences preferences;
    public String city;
    private ImageView flashImage;
    private LocationService locationService;
    Tracker tracker;
    EmployerSession employerPreferences;
    private Point screenSize;

    // city is updated only when a location is available. Otherwise it keeps its previous
    // value, which is null on first creation.
    private void loadLocation() {
        locationService.updateAddress();
        if (locationService.canGetLocation()) {
            city = locationService.getCity();
        }
    }

    // Login state comes from the "SessionTable" file, while profile status comes from the default
    // preferences. A logged-in user with status "avail" opens Own_detail, and any other status
    // opens Seeker_Basic_Profile, both with BackSecret "Co". A logged-out user goes to Login_Page
    // with secretid "9".
    public void openProfileScreen() {
        SharedPreferences preferences2;// Declaration of preference
        preferences2 = getSharedPreferences("SessionTable", MODE_PRIVATE);
        isLoggedIn = preferences2.getBoolean("isLoggedIn", false);
        if (isLoggedIn) {
            // A missing key yields "0", which counts as no profile and leads to profile creation.
            String status = preferences.getString("CheckForProfile", "0");
            if (status.equals("avail")) {
                Intent intent = new Intent(Help.this, Own_detail.class);
                intent.putExtra("BackSecret", "Co");
                startActivity(intent);
            } else {
                Intent intent = new Intent(Help.this,
                        Seeker_Basic_Profile.class);
                intent.putExtra("BackSecret", "Co");
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(Help.this, Login_Page.class);
            intent.putExtra("secretid", "9");
            startActivity(intent);

        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_main1);
        employerPreferences = new EmployerSession(getApplication());
        // GA activity Tracker
        tracker = ((ApplicationSingleton) getApplication())
                .getTracker(ApplicationSingleton.TrackerType.APP_TRACKER);
        tracker.setScreenName("Help");
        tracker.send(new HitBuilders.AppViewBuilder().build());
        tracker.enableAdvertisingIdCollection(true);
        // Initialize variables
        locationService = new LocationService(Help.this);

        // Runs once per creation; since onResume relaunches, the location is refreshed on each
        // return.
        loadLocation();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ImageView logoClick = (ImageView) findViewById(R.id.name);

        ImageView backImage = (ImageView) findViewById(R.id.a_01_back);
        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(Help.this);

        // On logo click
        logoClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // GA action
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Quick Links").setAction("Logo").build());
                Intent intent = new Intent(Help.this, Home_Page.class);
                startActivity(intent);
                finish();
            }
        });

        Intent secretIntent = getIntent();
        // finish() only schedules closing, so the rest of setup still runs. The static fields then
        // keep their values from an earlier launch, or null.
        if (secretIntent.getExtras() == null) {
            finish();
        } else {
            confidentialId = secretIntent.getStringExtra("confidentialid");
            multiFlag = secretIntent.getStringExtra("multi");
        }

        // screen size
        Display display = getWindowManager().getDefaultDisplay();
        screenSize = new Point();

        display.getSize(screenSize);

        // Help HTML text.
        helpWebView = (WebView) findViewById(R.id.help);
        helpLayout = (LinearLayout) findViewById(R.id.for_help);
        // pp html text.
        ppLinkView = (TextView) findViewById(R.id.pp);
        ppLayout = (LinearLayout) findViewById(R.id.for_pp1);
        ppWebView = (WebView) findViewById(R.id.pp1);

        // tou html text.
        touLinkView = (TextView) findViewById(R.id.tou);
        touLayout = (LinearLayout) findViewById(R.id.for_tou1);
        touWebView = (WebView) findViewById(R.id.tou1);
        // matches("1") demands the exact text "1". If "multi" is null or "1", the panels keep
        // their layout visibility. Otherwise "confidentialid" equal to "1" shows privacy, and
        // anything else shows terms; for example, multi "0" with confidentialid "2" opens terms.
        if (multiFlag != null && !multiFlag.matches("1")) {
            if (confidentialId != null && confidentialId.matches("1")) {
                helpLayout.setVisibility(View.GONE);
                ppLayout.setVisibility(View.VISIBLE);
            } else {
                helpLayout.setVisibility(View.GONE);
                ppLayout.setVisibility(View.GONE);
                touLayout.setVisibility(View.VISIBLE);
            }
        }
        // help html text formation
        String helpString = "<html><body><font color='#666' size = '5dp'>"
                + "<p align=\"justify\">"
                + getString(R.string.help)
                + "</p> </body></html>";
        // No base URL is given, so the page has no origin for resolving relative links.
        helpWebView.loadDataWithBaseURL(null, helpString, "text/html", "utf-8", null);
        helpWebView.setBackgroundColor(getResources().getColor(R.color.help));
        // pp html text formation
        String ppString = "<html><body><font color='#666' >" + "<p align=\"justify\">"
                + getString(R.string.pp)
                + "</p> </body></html>";
        ppWebView.loadDataWithBaseURL(null, ppString, "text/html", "utf-8", null);
        ppWebView.setBackgroundColor(getResources().getColor(R.color.help));
        // tou html text formation
        String touString = "<html><body><font color='#666'>" + "<p align=\"justify\">"
                + getString(R.string.tou)
                + "</p> </body></html>";
        touWebView.loadDataWithBaseURL(null, touString, "text/html", "utf-8", null);
        touWebView.setBackgroundColor(getResources().getColor(R.color.help));
        // Privacy policy click
        ppLinkView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Help and terms are hidden here. The terms link below also hides the privacy panel.
                helpLayout.setVisibility(View.GONE);
                touLayout.setVisibility(View.GONE);
                ppLayout.setVisibility(View.VISIBLE);
            }
        });
        // Terms of services click
        touLinkView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirrors the privacy handler, so exactly one of the two policy panels is visible
                // after a tap.
                helpLayout.setVisibility(View.GONE);
                ppLayout.setVisibility(View.GONE);
                touLayout.setVisibility(View.VISIBLE);
            }
        });

        flashImage = (ImageView) findViewById(R.id.flash);
        flashImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // --------------GA-Action
                tracker.send(new HitBuilders.EventBuilder().setCategory("Quick Links").setAction("Get Job").build());
                //---------------------------
                openProfileScreen();
            }
        });
        // Marks this intent so that the first onResume after creation does not relaunch.
        getIntent().setAction("Already created");

    }

    @Override
    protected void onResume() {
        // Trace: onCreate sets the mark, and the first onResume clears it. The next onResume, such
        // as coming back from the profile screen, finds null and relaunches.
        String action = getIntent().getAction();
        // Prevent endless loop by adding a unique action, don't restart if action is present
        if (action == null || !action.equals("Already created"))
        {
            // Copying the extras lets the new instance read the same "confidentialid" and "multi"
            // values.
            startActivity(new Intent(this, Help.class).putExtras(getIntent()));
            finish();
        }
        else
        {
            // Remove the unique action so the next time onResume is called it will restart
            getIntent().setAction(null);
        }

        // Runs on both paths, including the one that has just called finish().
        super.onResume();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the stop report in onStop so analytics sees the visible span of this screen.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

}
