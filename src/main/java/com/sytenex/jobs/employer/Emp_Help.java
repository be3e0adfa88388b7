/*
 * Shows help, privacy and terms text. Each comes from a string resource wrapped in a small HTML
 * page and rendered in its own WebView inside its own panel. onCreate needs intent extras and
 * closes at once without them. The multi and confidentialid extras, kept in static fields, choose
 * which panel is visible first, and the two tab labels switch between the privacy and terms panels
 * after that. onCreate marks the intent with a sentinel action that onResume consumes, so a resume
 * that no fresh onCreate came before restarts the activity with the same extras.
 */
package com.sytenex.jobs.employer;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytenex.jobs.ApplicationSingleton;
import com.sytenex.jobs.Home_Page;
import com.sytenex.jobs.R;
import com.sytenex.jobs.SessionManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Emp_Help extends AppCompatActivity {

    WebView helpWebView, privacyWebView, termsWebView;
    TextView privacyTab, termsTab;
    LinearLayout helpLayout, privacyLayout, termsLayout;
    SessionManager sessionHelper;
    /**
     * These are static, so they outlive the activity and every instance shares them. Each onCreate
     * that has extras overwrites confidentialId and multiFlag.
     */
    public static String confidentialId = null;
    public static String multiFlag = null;
    public static String text = null;

    public static String text2 = null;

    Tracker tracker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emp_confidential);
        tracker = ((ApplicationSingleton) getApplication()).getTracker(ApplicationSingleton.TrackerType.APP_TRACKER);
        tracker.setScreenName("Emp_Help");
        tracker.send(new HitBuilders.AppViewBuilder().build());
        tracker.enableAdvertisingIdCollection(true);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ImageView sub = (ImageView) findViewById(R.id.a_01_back);
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView logo = (ImageView) findViewById(R.id.name);
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logo tap is logged as a Quick Links event before Home_Page opens. This
                // screen then finishes, so pressing back from Home_Page does not return here.
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Quick Links")
                        .setAction("Logo")
                        .build());
                Intent intent = new Intent(Emp_Help.this, Home_Page.class);
                startActivity(intent);
                finish();
            }
        });

        sessionHelper=new SessionManager(getApplication());
        Intent intent = getIntent();
        // Without any extras nothing can choose the panels, so the screen closes. Returning skips
        // the rest of setup, and because finish is called inside onCreate, the system goes
        // straight to onDestroy without onStart or onResume.
        if(intent.getExtras()==null) {
            finish();
            return;
        } else {
            confidentialId = intent.getStringExtra("confidentialid");
            multiFlag = intent.getStringExtra("multi");
        }

        Display display = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);

        helpWebView = (WebView) findViewById(R.id.help);

        helpLayout = (LinearLayout) findViewById(R.id.for_help);

        privacyTab = (TextView) findViewById(R.id.pp);
        privacyLayout = (LinearLayout) findViewById(R.id.for_pp1);
        privacyWebView = (WebView) findViewById(R.id.pp1);

        termsTab = (TextView) findViewById(R.id.tou);
        termsLayout = (LinearLayout) findViewById(R.id.for_tou1);
        termsWebView = (WebView) findViewById(R.id.tou1);

        // When multi is "1", the panels keep their layout-file visibility. Otherwise a
        // confidentialid of "1" shows only privacy, and any other value shows only terms.
        // A missing extra counts as a value other than "1".
        if (!"1".equals(multiFlag)) {
            if ("1".equals(confidentialId)) {
                helpLayout.setVisibility(View.GONE);
                privacyLayout.setVisibility(View.VISIBLE);
            } else {
                helpLayout.setVisibility(View.GONE);
                privacyLayout.setVisibility(View.GONE);
                termsLayout.setVisibility(View.VISIBLE);
            }
        }

        // Only the help page sets a font size. All three pages load as UTF-8 HTML with a null base
        // URL, so markup inside the resource strings is rendered by the WebView.
        String helpHtml = "<html><body><font color='#666' size = '5dp'><p align=\"justify\">" + getString(R.string.help) + "</p> </body></html>";
        helpWebView.loadDataWithBaseURL(null, helpHtml, "text/html", "utf-8", null);
        helpWebView.setBackgroundColor(getResources().getColor(R.color.help));


        String privacyHtml = "<html><body><font color='#666' ><p align=\"justify\">" + getString(R.string.pp) + "</p> </body></html>";


        privacyWebView.loadDataWithBaseURL(null, privacyHtml, "text/html", "utf-8", null);
        privacyWebView.setBackgroundColor(getResources().getColor(R.color.help));

        String termsHtml = "<html><body><font color='#666'><p align=\"justify\">" + getString(R.string.tou) + "</p> </body></html>";

        termsWebView.loadDataWithBaseURL(null, termsHtml, "text/html", "utf-8", null);
        termsWebView.setBackgroundColor(getResources().getColor(R.color.help));


        privacyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The terms panel is hidden, so only the privacy panel is shown.
                helpLayout.setVisibility(View.GONE);
                termsLayout.setVisibility(View.GONE);
                privacyLayout.setVisibility(View.VISIBLE);


            }
        });

        termsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors the privacy tab, so only the terms panel ends up visible, whatever
                // the multi flag chose at first.
                helpLayout.setVisibility(View.GONE);
                privacyLayout.setVisibility(View.GONE);
                termsLayout.setVisibility(View.VISIBLE);


            }
        });
        // This is the sentinel onResume checks. It is set last, so only a create that gets through
        // all of setup lets its first resume pass.
        getIntent().setAction("Already created");

    }

    @Override
    protected void onResume() {
        // Only the first resume after onCreate is kept; later resumes relaunch the screen
        String action = getIntent().getAction();
        // A missing or different action means the screen is resuming without a fresh create. In
        // that case a new Emp_Help is started with the same extras and this one finishes.
        if (action == null || !action.equals("Already created")) {

            // putExtras(Intent) copies every extra of the current intent, so the new instance gets
            // the same confidentialid and multi values and opens on the same panel. The new
            // instance sets its own sentinel in onCreate, so its first resume is accepted and the
            // restart does not repeat.
            startActivity(new Intent(this, Emp_Help.class).putExtras(getIntent()));
            finish();
        } else {

            // Clearing the action means the next resume, for example after the screen was stopped
            // and then shown again, falls into the restart branch above.
            getIntent().setAction(null);
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so Google Analytics records when this screen
        // becomes visible and when it is hidden.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * This is written only in onCreate, which stores the default display's size in pixels here.
     */
    private Point screenSize;

}
