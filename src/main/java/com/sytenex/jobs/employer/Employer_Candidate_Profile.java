/*
 * Shows the employer home screen: a drawer with the stored employer name, mobile and photo, and a
 * three-tab pager for candidate search, active jobs and alerts. onCreate sets everything up in
 * order: analytics, URLs, the drawer header from the EmpProfile preferences, push registration, a
 * background category download, click handlers, tabs, and finally the open counters that can bring
 * up the rating prompt. Sign-out, the switch to the seeker view and search each write shared
 * preference files, then start another activity and finish this one. CategoryLoadTask posts to the
 * server off the main thread and stores the returned category names in the static categoryNames
 * array and in default preferences.
 */
package com.sytenex.jobs.employer;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytenex.jobs.ApplicationSingleton;
import com.sytenex.jobs.AutoSearch.JobPostingForm;
import com.sytenex.jobs.EmailPrefs;
import com.sytenex.jobs.GcmServerRegistrar;
import com.sytenex.jobs.ProgressMultipartEntity;
import com.sytenex.jobs.R;
import com.sytenex.jobs.SessionManager;
import com.sytenex.jobs.ShowAfterIntertialAd;
import com.sytenex.jobs.SplashScreen;
import com.sytenex.jobs.UrlProvider;
import com.sytenex.jobs.seeker.Seeker_Candidate_Profile;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.pkmmte.view.CircularImageView;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the navigation drawer's item listener, so onNavigationItemSelected below
 * receives every drawer click.
 */
public class Employer_Candidate_Profile extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    TabLayout tabLayout;
    ViewPager viewPager;
    TextView usernameView, mobileView, signInView, signOutView, switchView;
    LinearLayout switchLayout, companyLayout;

    /**
     * deviceId holds the saved email from EmailPrefs and is passed to both the push registrar and
     * the pager adapter. The other three mirror the EmpProfile preferences.
     */
    String userName, userMobile, userImage, deviceId;
    CircularImageView userPhoto;

    ImageView homePhotoView, postVacancyView;
    public String rateThanks, userFlag;
    Tracker tracker;
    SessionManager session;
    InterstitialAd interstitialAd;
    /**
     * openCount and rateCount track opens stored under count_key in this activity's own
     * preferences. seekerOpenCount and seekerSessionCount do the same for count_key1 in the "S"
     * file.
     */
    int openCount, seekerOpenCount;
    /**
     * The initial zeros also serve as the defaults passed to getInt when a key is missing.
     */
    int rateCount = 0, seekerSessionCount = 0;
    View navHeader;
    /**
     * Index of the tab shown first, set from the "position" extra in onCreate.
     */
    int tabPosition = 0;
    /**
     * positionArg stays null when the launching intent has no extras. baseUrl and urlSuffix come
     * from UrlProvider and are combined into the category request URL.
     */
    public  String positionArg  = null,nullMarker = "null", baseUrl, urlSuffix;
    SharedPreferences prefs;

    /**
     * Static, so every instance shares it, and each successful category download replaces it.
     * Entries whose JSON could not be read stay null.
     */
    public static String[] categoryNames;
    /**
     * Search text from the "item" extra, set when the search box restarts this activity, and
     * handed to the pager adapter.
     */
    String searchQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_employer_profile);

        // CategoryLoadTask later writes cat_name_string here, so this must be set before the task
        // is started.
        prefs = PreferenceManager.getDefaultSharedPreferences(Employer_Candidate_Profile.this);

        ApplicationSingleton application = (ApplicationSingleton) getApplication();
        tracker = application.getTracker(ApplicationSingleton.TrackerType.APP_TRACKER);
        // Reports a screen view to the app tracker each time the activity is created.
        tracker.setScreenName("Employer_Candidate_Profile");
        tracker.send(new HitBuilders.AppViewBuilder().build());


        session = new SessionManager(getApplication());

        UrlProvider urlProvider = new UrlProvider();
        baseUrl = urlProvider.getBaseUrl();
        urlSuffix = urlProvider.getEndpointUrl();


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.emp_drawer_layout);
        // The toggle ties the toolbar's drawer button to the drawer; syncState then makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);


        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.emp_nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The header is inflated rather than found, so the header views below must be looked up on
        // navHeader, not on the activity.
        navHeader = navigationView.inflateHeaderView(R.layout.nav_header_main);

        usernameView = (TextView) navHeader.findViewById(R.id.username);
        mobileView = (TextView) navHeader.findViewById(R.id.usermobile);
        signInView = (TextView) navHeader.findViewById(R.id.user_sign_in);
        signOutView = (TextView) navHeader.findViewById(R.id.sign_out);
        switchView = (TextView) navHeader.findViewById(R.id.Switch);
        switchLayout = (LinearLayout) navHeader.findViewById(R.id.Switch_l);
        companyLayout = (LinearLayout) findViewById(R.id.co_name);


        // On this screen the header always offers sign out and never sign in.
        signInView.setVisibility(View.GONE);
        signOutView.setVisibility(View.VISIBLE);


        userPhoto = (CircularImageView) navHeader.findViewById(R.id.imgNetwork7);
        homePhotoView = (ImageView) navHeader.findViewById(R.id.user_pic_home);

        postVacancyView = (ImageView) findViewById(R.id.emp_ad_vacancy);
        tabLayout = (TabLayout) findViewById(R.id.emp_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.employer_pager);

        // Tab to open, passed by the caller
        try {
            Bundle extras = getIntent().getExtras();
            // With no extras, extras is null and this call throws; the catch leaves positionArg
            // null, so the first tab is selected.
            positionArg = extras.getString("position");
        } catch (NullPointerException e) {
            //catch exception not required
        }

        // A numeric string picks the tab index, e.g. "2" opens My Alerts, the third tab. Null or
        // empty falls back to 0.
        if (positionArg != null && !positionArg.isEmpty()) {
            tabPosition = Integer.parseInt(positionArg);
        } else {
            tabPosition = 0;
        }




        // Fill the navigation header with the employer profile
        try {
            // Any null met in this block skips the rest of the header fill, leaving the header
            // views as inflated.
            deviceId = EmailPrefs.getSavedEmail(getApplicationContext());
            userName = getSharedPreferences("EmpProfile", MODE_PRIVATE).getString("e_name", "");
            userMobile = getSharedPreferences("EmpProfile", MODE_PRIVATE).getString("em", "");
            userImage = getSharedPreferences("EmpProfile", MODE_PRIVATE).getString("e_image", "");

            usernameView.setText(userName);
            mobileView.setText(userMobile);



            // A stored value equal to the literal string "null" means no photo, so the default
            // icon stays. Any other value hides that icon, shows the circular view and loads the
            // picture into it.
            if (!(userImage.equals("null"))) {
                homePhotoView.setVisibility(View.GONE);
                userPhoto.setVisibility(View.VISIBLE);

                loadUserPhoto(userPhoto);
            }

        } catch (NullPointerException e) {
            //catch exception not required
        }

        //GCM - Get registration id from Preferences
        final String gcm_registrationId = getSharedPreferences("GCMRegTable", MODE_PRIVATE).getString("regId", "");
        //Client - versionCode
        String client_versionCode = "";
        // The version code is sent along with the push registration id. A failed lookup of this
        // app's own package is rethrown as a RuntimeException, which ends onCreate.
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            client_versionCode = String.valueOf(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }

       // Passes the saved email, the registration id (empty when none is stored) and the version
       // code to GcmServerRegistrar.
       GcmServerRegistrar.register(getApplicationContext(),deviceId,gcm_registrationId, client_versionCode);

        // The String[] is passed as the varargs array itself, which is what lets doInBackground
        // cast its parameters back to String[]. The third value is posted as sym.
        new CategoryLoadTask().execute(new String[]{baseUrl,urlSuffix,"live"});

        // Logs the event, then runs signOutLocal and signOut in that order. Both finish this
        // activity; only signOut starts SplashScreen.
        signOutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Employer Profile")
                        .setAction("Menu")
                        .setLabel("Sign Out Top")
                        .build());

                signOutLocal();
                signOut();
            }
        });

        // Reopens this activity with no extras, so it returns on the first tab with no search
        // query.
        companyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(Employer_Candidate_Profile.this, Employer_Candidate_Profile.class);
                startActivity(in);
                finish();
            }
        });

        switchView.setText("View as Employee");
        // Switches to the seeker view: marks the session logged in, sets CheckLogin to seeker and
        // copies the employer name, mobile and image into MeriProfile as u_name, u_mobile and
        // u_image. commit() writes synchronously, so the values are saved before
        // Seeker_Candidate_Profile starts.
        switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Menu")
                        .setAction("View as Employee")
                        .build());

                session.setLoggedIn(true);
                final SharedPreferences.Editor sPrefs1a = getSharedPreferences("CheckLogin", MODE_PRIVATE).edit();
                sPrefs1a.putString("seeker", "seeker");
                sPrefs1a.commit();

                final SharedPreferences.Editor sPrefs1 = getSharedPreferences("MeriProfile", MODE_PRIVATE).edit();

                userName = getSharedPreferences("EmpProfile", MODE_PRIVATE).getString("e_name", "");
                userMobile = getSharedPreferences("EmpProfile", MODE_PRIVATE).getString("em", "");
                userImage = getSharedPreferences("EmpProfile", MODE_PRIVATE).getString("e_image", "");

                sPrefs1.putString("u_name", userName);
                sPrefs1.putString("u_mobile", userMobile);
                sPrefs1.putString("u_image", userImage);

                //SAVE IT!
                sPrefs1.commit();

                Intent in = new Intent(Employer_Candidate_Profile.this, Seeker_Candidate_Profile.class);
                startActivity(in);
                finish();
            }
        });

        // Same switch as the row listener above, attached to the label itself so a tap on either
        // starts the seeker view. Any change to one must be copied to the other.
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Menu")
                        .setAction("View as Employee")
                        .build());

                session.setLoggedIn(true);

                final SharedPreferences.Editor sPrefs1a = getSharedPreferences("CheckLogin", MODE_PRIVATE).edit();
                sPrefs1a.putString("seeker", "seeker");
                sPrefs1a.commit();


                final SharedPreferences.Editor sPrefs1 = getSharedPreferences("MeriProfile",MODE_PRIVATE).edit();

                userName = getSharedPreferences("EmpProfile", MODE_PRIVATE).getString("e_name", "");
                userMobile = getSharedPreferences("EmpProfile", MODE_PRIVATE).getString("em", "");
                userImage = getSharedPreferences("EmpProfile", MODE_PRIVATE).getString("e_image", "");

                sPrefs1.putString("u_name", userName);
                sPrefs1.putString("u_mobile", userMobile);
                sPrefs1.putString("u_image", userImage);

                //SAVE IT!
                sPrefs1.commit();

                Intent in = new Intent(Employer_Candidate_Profile.this, Seeker_Candidate_Profile.class);
                startActivity(in);
                finish();
            }
        });


        // Opens the job posting form on top of this screen. Unlike the switch, this activity is
        // not finished.
        postVacancyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Employer Profile")
                        .setAction("Menu")
                        .setLabel("Post Vacancy")
                        .build());

                Intent in = new Intent(Employer_Candidate_Profile.this, JobPostingForm.class);
                startActivity(in);
            }
        });

        // Tab order must match the adapter's page order, because tabs and pages are linked by
        // index in both directions.
        tabLayout.addTab(tabLayout.newTab().setText("Search Candidates"));
        tabLayout.addTab(tabLayout.newTab().setText("My Active Jobs"));
        tabLayout.addTab(tabLayout.newTab().setText("My Alerts"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));

        try {
            Bundle extras = getIntent().getExtras();
            searchQuery = extras.getString("item");
        } catch (Exception e) {
            //catch exception not required
        }
        // The tab count, three here, tells the adapter how many pages to build. deviceId and the
        // search query are passed on to it.
        final EmployerPagerAdapter adapter = new EmployerPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), deviceId,
                searchQuery);
        // A limit of 3 with three pages keeps every page in memory, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);

        // Page swipes move the tab indicator, and the tab listener below moves the pager, which
        // keeps the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Applied after setAdapter, because before that the pager has no pages to select.
        viewPager.setCurrentItem(tabPosition);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });



        // Count how often this screen is opened to decide when to ask for a rating

        getPreferences(MODE_PRIVATE).edit();
        //count represents # times this screen has been opened
        openCount = getPreferences(MODE_PRIVATE).getInt("count_key", rateCount);
        // Each creation adds one to count_key. When Thanks is not "No", the prompt appears on the
        // third open and on every open from the 25th on. The first tap on Later stores 6, so the
        // next open reads 7 and the prompt waits until 25.
        openCount = openCount + 1;
        getPreferences(MODE_PRIVATE).edit().putInt("count_key", openCount).commit();
        // Read back right after commit(), so rateCount equals openCount.
        rateCount = getPreferences(MODE_PRIVATE).getInt("count_key", rateCount);
        rateThanks = getPreferences(MODE_PRIVATE).getString("Thanks", "0");

        if (rateCount == 3 && !rateThanks.equals("No")) {
            showRateDialog();
        }

        if (rateCount >= 25 && !rateThanks.equals("No")) {
            showRateDialog();
        }




        // Session counter, reset after five opens

        seekerOpenCount = getSharedPreferences("S", MODE_PRIVATE).getInt("count_key1", seekerSessionCount);
        // count_key1 in file "S" runs from 1 to 5. On the fifth open, 5 is written and then the
        // whole file is cleared, so the sixth open reads the default 0 and starts again at 1.
        seekerOpenCount = seekerOpenCount + 1;
        SharedPreferences.Editor editor = getSharedPreferences("S", MODE_PRIVATE).edit();
        editor.putInt("count_key1", seekerOpenCount);
        editor.apply();
        // apply() updates the in-memory copy at once, so this read already sees the new value even
        // though the disk write is still pending.
        seekerSessionCount = getSharedPreferences("S", MODE_PRIVATE).getInt("count_key1", seekerSessionCount);

        if (seekerSessionCount == 5) {
            //Reset Preferences for next session
            final SharedPreferences.Editor sPrefsx1 = getSharedPreferences("S",MODE_PRIVATE).edit();
            sPrefsx1.clear();
            sPrefsx1.apply();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The search box is configured here because its action view exists only once the menu has
        // been inflated.
        setupSearch(menu.findItem(R.id.action_search), (SearchManager) getSystemService(Context.SEARCH_SERVICE));
        return true;

    }


    private void setupSearch(MenuItem searchItem, SearchManager searchManager) {
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Shown expanded instead of as an icon; the magnifier icon is then removed from its
        // parent, leaving only the text field.
        searchView.setIconifiedByDefault(false);

        ImageView search = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        ((ViewGroup) search.getParent()).removeView(search);

        searchView.setQueryHint("Search by job title");

        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Each submit saves list_url "simple" in ListUrl, restarts this activity with the query as
        // the "item" extra and finishes the current one. onCreate then passes the query to the
        // pager adapter. Text changes are consumed with no action.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // The event label is the fixed word query, not the text that was typed.
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Employer Profile")
                        .setAction("Search")
                        .setLabel("query")
                        .build());

                // Save the list url in preferences
                SharedPreferences prefs = getSharedPreferences("ListUrl", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("list_url", "simple");
                editor.commit();

                Intent in = new Intent(Employer_Candidate_Profile.this, Employer_Candidate_Profile.class);
                in.putExtra("item", query);
                in.putExtra("list_url", "simple");
                startActivity(in);


                finish();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                return true;
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every item goes to the default handling; nothing is matched here.
        return super.onOptionsItemSelected(item);
    }


    private void loadUserPhoto(final CircularImageView userPhoto) {
        // The image URL is the host returned by UrlProvider plus the stored image path. On any
        // load error the bundled user_photo drawable is shown instead.
        String image_url = UrlProvider.host("https://www.jobsportal.example") + userImage;
        Ion.with(this)
                .load(image_url)
                .asBitmap()
                .setCallback(new FutureCallback<Bitmap>() {
                    @Override
                    public void onCompleted(Exception e, Bitmap result) {
                        if (e == null) {
                            userPhoto.setImageBitmap(result);
                        } else {
                            userPhoto.setImageResource(R.drawable.user_photo);
                        }
                    }
                });
    }

    private void showAd() {

        // showAd is only called from onAdLoaded, so interstitialAd is already set. isLoaded keeps
        // an ad that is not ready from being shown.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Every branch logs an analytics event first. After any item the drawer is closed, and
        // returning true marks the item as handled.
        if (id == R.id.emp_search_candidate) {

            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Employer Profile")
                    .setAction("Menu")
                    .setLabel("Search Candidate")
                    .build());

            // Restarts this activity on its first tab and finishes the current one, which drops
            // any search query.
            Intent in = new Intent(Employer_Candidate_Profile.this, Employer_Candidate_Profile.class);
            startActivity(in);

            finish();
        } else if (id == R.id.emp_post_job) {

            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Employer Profile")
                    .setAction("Menu")
                    .setLabel("Post Vacancy")
                    .build());

            Intent in = new Intent(Employer_Candidate_Profile.this, JobPostingForm.class);
            startActivity(in);

        } else if (id == R.id.emp_help) {

            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Menu")
                    .setAction("Help")
                    .build());

            Intent in = new Intent(Employer_Candidate_Profile.this, Emp_Help.class);
            in.putExtra("multi", "1");
            startActivity(in);
        } else if (id == R.id.emp_rate) {

            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Employer Profile")
                    .setAction("Menu")
                    .setLabel("Rate Us")
                    .build());

            // Opens the store listing for this package. If no store app can handle it, the
            // exception is caught and a toast is shown instead.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();

            }
        } else if (id == R.id.emp_company_profile) {

            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Employer Profile")
                    .setAction("Menu")
                    .setLabel("Company Profile")
                    .build());

            Intent in = new Intent(Employer_Candidate_Profile.this, Employer_Company_Profile.class);
            startActivity(in);

        } else if (id == R.id.emp_share) {

            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Employer Profile")
                    .setAction("Menu")
                    .setLabel("Share App")
                    .build());

            // Shares the store link as plain text through the system chooser.
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.sytenex.jobs");
            startActivity(Intent.createChooser(i, "Share via"));

        } else if (id == R.id.emp_contact) {

            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Employer Profile")
                    .setAction("Menu")
                    .setLabel("Contact Us")
                    .build());

            String mailto = "feedback@jobsportal.example";
            // ACTION_SENDTO with a mailto URI limits the chooser to mail apps; if none can handle
            // it, a short toast explains.
            Intent selectorIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mailto));
            selectorIntent.putExtra(Intent.EXTRA_SUBJECT, " Feedback for C Jobs Android App");
            selectorIntent.putExtra(Intent.EXTRA_TEXT, "");

            try {
                startActivity(Intent.createChooser(selectorIntent, "Send mail..."));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
            }
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.emp_drawer_layout);

        // Closes the drawer for every item, including items that started another activity.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Clears the employer login by dropping "user" from ProfileTable, marking
     * EmployerSession logged out and emptying CheckLogin, then finishes; signOut, which follows,
     * returns to SplashScreen. apply() writes in the background.
     */
    public void signOutLocal() {

        final SharedPreferences.Editor sPrefs1 = getSharedPreferences("ProfileTable",MODE_PRIVATE).edit();
        sPrefs1.remove("user");
        sPrefs1.apply();

        // signOutLocal marks EmployerSession logged out and signOut marks SessionManager logged
        // out, so calling both in order, as the sign-out click does, ends both sessions.
        new EmployerSession(this).setLoggedIn(false);

        final SharedPreferences.Editor sPrefs1a = getSharedPreferences("CheckLogin", MODE_PRIVATE).edit();
        sPrefs1a.clear();
        sPrefs1a.apply();

        // finish() only schedules the close, so the rest of the click handler, including signOut,
        // still runs.
        finish();
    }

    /**
     * Repeats the ProfileTable and CheckLogin clearing with commit(), so the values are on disk
     * before SplashScreen starts. It then finishes this activity.
     */
    public void signOut() {

        final SharedPreferences.Editor sPrefs1 = getSharedPreferences("ProfileTable",MODE_PRIVATE).edit();
        sPrefs1.remove("user");
        sPrefs1.commit();

        new SessionManager(this).setLoggedIn(false);

        final SharedPreferences.Editor sPrefs1a = getSharedPreferences("CheckLogin", MODE_PRIVATE).edit();
        sPrefs1a.clear();
        sPrefs1a.commit();

        Intent in = new Intent(Employer_Candidate_Profile.this, SplashScreen.class);
        startActivity(in);

        finish();
    }

    /**
     * Rate Now stores Thanks as "No" and opens the store. Later resets the open count. Dismissing
     * with back leaves every stored value unchanged.
     */
    public void showRateDialog() {
        AlertDialog.Builder rateAppDialog = new AlertDialog.Builder(this);
        rateAppDialog.setTitle("Rate C Jobs \uD83D\uDE0A")
                .setMessage("Please take a moment & rate us 5 stars on app store if you enjoy using this app")
                .setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // Stored before the store is opened, so the prompt stays off for good even
                        // when no store app is found.
                        getPreferences(MODE_PRIVATE).edit().putString("Thanks", "No").commit();
                        try {
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            //Just catch the exception - Not required
                        }
                    }
                }).setNeutralButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // A User value of "0" means Later was never tapped, so count_key is set to 6 and
                // User to "1". Any later tap only sets the field and leaves the stored count
                // alone, so from open 25 on the prompt keeps showing on each open.
                userFlag = getPreferences(MODE_PRIVATE).getString("User", "0");

                if (userFlag.equals("0")) {
                    rateCount = 6;
                    getPreferences(MODE_PRIVATE).edit().putInt("count_key", rateCount).commit();
                    getPreferences(MODE_PRIVATE).edit().putString("User", "1").commit();
                } else {
                    rateCount = 6;
                }
            }

        });

        rateAppDialog.create().show();

    }


    /**
     * Builds a fresh ad on each call and shows it as soon as it loads. Closing the ad opens
     * ShowAfterIntertialAd.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(getString(R.string.inter_ad_id));

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                try {
                    Intent in = new Intent(Employer_Candidate_Profile.this, ShowAfterIntertialAd.class);
                    startActivity(in);
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                showAd();
            }

        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise the default back handling runs, and an
        // interstitial load starts after it.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.emp_drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();

            loadInterstitialAd();
        }
    }

    /**
     * Raw AsyncTask: execute hands over the String[] as the Object[] params, doInBackground casts
     * it back, and onPostExecute casts the result to String.
     */
    private class CategoryLoadTask extends AsyncTask {

        String sym;

        private String sendRequest(String baseUrl, String apiEndpointUrl, String symbol) {

            sym = symbol;

            HttpClient client = new DefaultHttpClient();

            // The path ci_job_all_cats goes between baseUrl and the suffix, with every "?" removed
            // from the suffix; e.g. a suffix "?k=v" becomes "k=v".
            HttpPost postMethod = new HttpPost(baseUrl + "ci_job_all_cats" + apiEndpointUrl.replace("?", ""));

            String responseString;
            try {

                // A multipart body with a no-op progress listener; its only part is sym.
                ProgressMultipartEntity entity = new ProgressMultipartEntity(
                        new ProgressMultipartEntity.ProgressListener() {
                            @Override
                            public void onProgress(long progress) {

                            }

                        });

                // Adding the symbol to the http body
                entity.addPart("sym", new StringBody(symbol));

                postMethod.setEntity(entity);

                HttpResponse response = client.execute(postMethod);
                HttpEntity entityResponse = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                // Only status 200 returns the body. Other statuses and any exception return a
                // readable message instead, which is not JSON and is therefore dropped by
                // parseCategories.
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(entityResponse);
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }
            } catch (Exception e) {
                responseString = e.toString();
            } finally {
                // Runs on success and on failure alike, so each call's client releases its
                // connections.
                client.getConnectionManager().shutdown();
            }

            return responseString;

        }

        /**
         * params must hold the base URL, the suffix and the symbol at indexes 0, 1 and 2.
         */
        protected String fetchCategories(String... params) {
            String url = params[0];
            String parameters = params[1];
            String symbol = params[2];

            return sendRequest(url, parameters, symbol);
        }

        /**
         * Runs on the main thread from onPostExecute. A missing data array or unparsable text
         * leaves categoryNames and the stored string unchanged.
         */
        protected void parseCategories(String json) {
            super.onPostExecute(json);

            // Collect the category names into the array and preferences
            if (json != null) {

                try {

                    JSONObject jsonObject = new JSONObject(json);

                    JSONArray array = null;
                    try {
                        array = jsonObject.getJSONArray("data");
                    } catch (JSONException ignored) {

                    }

                    if (array == null) {
                        return;
                    }
                    // Sized to the full array before the loop, so an item without cat_name leaves
                    // a null slot instead of shortening the array.
                    categoryNames = new String[array.length() ];

                    StringBuilder cat = new StringBuilder();
                    for (int i = 0; i < array.length(); i++) {

                        try {
                            JSONObject object = array.getJSONObject(i);
                            categoryNames[i] = object.getString("cat_name");

                            // Each name is followed by a comma, so names IT and Sales give
                            // "IT,Sales," with a trailing comma.
                            cat.append(object.getString("cat_name")).append(",");
                        } catch (JSONException ignored) {

                        }

                    }
                    // Written under cat_name_string only after the whole array has been read, and
                    // only when a data array was present.
                    prefs.edit().putString("cat_name_string",cat.toString()).commit();


                } catch (JSONException ignored) {

                }
            }

        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Runs off the main thread, which keeps the network request away from the UI thread.
            return fetchCategories((String[]) params);
        }

        @Override
        protected void onPostExecute(Object cats) {
            parseCategories((String) cats);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

}
