/*
 * Runs the job seeker's main screen: a navigation drawer with a profile header, a toolbar search
 * box, and a four-tab pager of job lists, plus routing to the login, profile, alert, employer and
 * store screens. onCreate reads the intent extras (category, city, page, coordinates), registers
 * the device for push messages, chooses how categories are fetched, wires every header and drawer
 * control, builds the pager, and updates the launch and session counters that drive the rate
 * dialog. Login state is re-read from the SessionTable preference on each action. The
 * CheckForProfile flag in default preferences decides between Own_detail and Seeker_Basic_Profile.
 * CategoryFetchTask posts off the UI thread and saves a comma-joined category list back into
 * default preferences.
 */
package com.sytenex.jobs.seeker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytenex.jobs.Alert_Page;
import com.sytenex.jobs.ApplicationSingleton;
import com.sytenex.jobs.CategoryFetcher;
import com.sytenex.jobs.EmailPrefs;
import com.sytenex.jobs.GcmServerRegistrar;
import com.sytenex.jobs.Help;
import com.sytenex.jobs.Home_Page;
import com.sytenex.jobs.Login_Page;
import com.sytenex.jobs.LocationService;
import com.sytenex.jobs.ProgressMultipartEntity;
import com.sytenex.jobs.R;
import com.sytenex.jobs.SessionManager;
import com.sytenex.jobs.SettingsDialog;
import com.sytenex.jobs.SplashScreen;
import com.sytenex.jobs.UrlProvider;
import com.sytenex.jobs.employer.EmployerSession;
import com.sytenex.jobs.employer.Employer_Candidate_Profile;
import com.sytenex.jobs.employer.Employer_Login;
import com.sytenex.jobs.seeker.create_profile.Seeker_Basic_Profile;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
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
 * Implements the drawer listener itself, so every drawer menu click arrives in
 * onNavigationItemSelected below.
 */
public class Seeker_Candidate_Profile extends android.support.v7.app.AppCompatActivity implements
		NavigationView.OnNavigationItemSelectedListener {
	/**
	 * Request prefix and suffix from UrlProvider, set in onCreate and handed to CategoryFetchTask
	 * as its first two parameters.
	 */
	String baseUrl;
	String endpointSuffix;
	/**
	 * City from the ccity extra; when present it takes priority over city in choosing the
	 * CategoryFetcher source.
	 */
	public String altCity = null;
	/**
	 * Launch count for the rate dialog; it is also the default when COUNT_KEY is read, so the very
	 * first launch reads 0 and stores 1.
	 */
	int launchCount =0;
	/**
	 * Backs count_key1 in the S preferences, which is cleared each time it reaches 5.
	 */
	int sessionCount=0;
	Tracker tracker;
	SharedPreferences prefs;
	
	/**
	 * Holds USERKEY from the activity preferences: "0" until the first Later press in the rate
	 * dialog, "1" afterwards.
	 */
	public String userFlag;
	/**
	 * Becomes "No" once Rate Now is pressed, which blocks both rate-dialog checks in onCreate.
	 */
	public String thanksFlag;
	private LocationService locationService;
	/**
	 * City reported by the location service and passed to Alert_Page; stays null when no location
	 * is available.
	 */
	public String alertCity;
	boolean loggedIn;
	EmployerSession employerSession;
	LinearLayout companyLayout;
	public String categoryName = null;
	public String position = null;
	public String city = null;
	TextView signOutText, userName, userMobile, signInText, switchText;
	/**
	 * Static, so name and mobile are shared by every instance of this activity; filled from
	 * MeriProfile in onCreate and in the employer-switch handlers.
	 */
	public static String sharedName= null;
	public static String sharedMobile = null;
	/**
	 * Pager tab to open first, parsed from the position extra; 0 selects Search Jobs.
	 */
	int startPage = 0;
	String email;
	/**
	 * Coordinates from the SSLat and SSLong extras, passed unchanged to SeekerPagerAdapter.
	 */
	public String sslLong = null;
	public String sslLat = null;
	/**
	 * Value of the page extra, passed to SeekerPagerAdapter.
	 */
	public String page;
	View headerView;
	/**
	 * Called from onCreateOptionsMenu, so the search view is configured again each time the
	 * options menu is built.
	 */
	private void setupSearch(MenuItem paramMenuItem,
			SearchManager paramSearchManager) {
		SearchView localSearchView = (SearchView) MenuItemCompat.getActionView(paramMenuItem);
		localSearchView.setIconifiedByDefault(false);
		// Detaching the magnifier icon from its parent leaves only the text field, which stays
		// expanded because iconifiedByDefault is off.
		ImageView searchIcon = (ImageView) localSearchView.findViewById(R.id.search_mag_icon);
		((ViewGroup) searchIcon.getParent()).removeView(searchIcon);
		localSearchView.setQueryHint("Search by keywords");
		localSearchView.setSearchableInfo(paramSearchManager
				.getSearchableInfo(getComponentName()));
		localSearchView
				.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
					// Submitting restarts this activity with the query as the item extra, which
					// the new onCreate reads into categoryName and hands to SeekerPagerAdapter.
					// list_url "simple" goes both into the ListUrl preferences and the intent, and
					// finish() removes the current instance so only one copy sits on the back
					// stack.
					public boolean onQueryTextSubmit(String paramAnonymousString) {
						tracker.send(new	HitBuilders.EventBuilder()
								.setCategory("Quick Links").setAction("Search").setLabel(paramAnonymousString).build());
						SharedPreferences lPreferences = getSharedPreferences("ListUrl", 0);
						SharedPreferences.Editor lEditor = lPreferences.edit();
						lEditor.putString("list_url", "simple");
						lEditor.commit();
						Intent lIntent = new Intent(Seeker_Candidate_Profile.this,
								Seeker_Candidate_Profile.class);
						lIntent.putExtra("search_data", paramAnonymousString);
						lIntent.putExtra("list_url", "simple");
						lIntent.putExtra("item", paramAnonymousString);
						startActivity(lIntent);
						finish();
						return true;
					}

					// Returning true marks each text change as handled, so nothing happens until
					// the query is submitted.
					public boolean onQueryTextChange(String paramAnonymousString) {

						return true;
					}
				});
	}

	public String currentPageName = "Home Page";
	
	/**
	 * Appends the stored relative image path to the host, loads the bitmap asynchronously, and
	 * falls back to the bundled user_photo drawable on any load error.
	 */
	private void loadUserImage(final CircularImageView imageView) {
		String u_image = UrlProvider.host("https://www.jobsportal.example") + userImageUrl;
		com.koushikdutta.ion.Ion.with(this)
				.load(u_image).asBitmap()
				.setCallback(new com.koushikdutta.async.future.FutureCallback<Bitmap>() {
					@Override
					public void onCompleted(Exception error, Bitmap bitmap) {
						if (error == null)
							imageView.setImageBitmap(bitmap);
						else
							imageView.setImageResource(R.drawable.user_photo);
					}
				});
	}

	ImageView vacancyAd, logoHeader, logo;
	TabLayout tabLayout;
	ViewPager pager;
	/**
	 * Refreshes the address before asking for a city, so alertCity reflects the newest fix;
	 * without a location it keeps its previous value, null on a fresh instance.
	 */
	private void loadLocation() {
		locationService.updateAddress();
		if (locationService.canGetLocation()) {
			alertCity=locationService.getCity();
		}
	}

	CircularImageView userImage;
	ImageView userPlaceholder;
	LinearLayout switchLayout, signInLayout;
	SettingsDialog notifications;
	/**
	 * Each branch logs an analytics event (except pop_jobs) and opens its target; the drawer is
	 * closed after every branch and true is returned to mark the item selected.
	 */
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();

		/* Items in Menu */
		if (id == R.id.nav_home) {
			tracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Home").build());
			// Home restarts this same activity without extras, so onCreate takes the
			// CategoryFetchTask path and opens the first tab.
			Intent i = new Intent(Seeker_Candidate_Profile.this,
					Seeker_Candidate_Profile.class);
			startActivity(i);
			finish();
		} else if (id == R.id.pop_jobs) {
			// Closes the drawer before leaving, then opens Home_Page and finishes this screen.
			DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.seeker_drawer_layout);
			if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
				mDrawerLayout.closeDrawer(Gravity.START);
			}

			Intent j = new Intent(Seeker_Candidate_Profile.this,
					Home_Page.class);
			startActivity(j);
			finish();

		} else if (id == R.id.nav_notification) {
			tracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Notification").build());
			SharedPreferences preferences = getSharedPreferences("SessionTable",
					Context.MODE_PRIVATE);
			// Notification settings need a login; otherwise the login screen opens with secretid
			// "34", a value distinct from the other entry points below.
			loggedIn = preferences.getBoolean("isLoggedIn", false);
			if(loggedIn==false) {
				Intent intent = new Intent(Seeker_Candidate_Profile.this, Login_Page.class);
				intent.putExtra("secretid", "34");
				startActivity(intent);
			}
			else {
				notifications = new SettingsDialog(this);
			}

		} else if (id == R.id.nav_alert) {
			tracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Set Alert").build());
			openAlerts();
		} else if (id == R.id.nav_profile) {
			tracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("My Profile").build());
			openProfile();
		} else if (id == R.id.nav_rate) {
			tracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Rate Us").build());
			// Opens the store listing for this package through the market scheme; with no app to
			// handle it a toast is shown and nothing else happens.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intentg = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intentg);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, " unable to find market app",
						Toast.LENGTH_LONG).show();
			}
		} else if (id == R.id.nav_share) {
			tracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Share App").build());
			// Shares a plain-text store link through the system chooser.
			Intent sharingIntent = new Intent(
					Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			String shareBody = "https://play.google.com/store/apps/details?id=com.sytenex.jobs";
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
		} else if (id == R.id.nav_help) {
			tracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Help").build());
			// Opens Help with the multi extra set to "1"; this screen stays on the back stack.
			Intent i = new Intent(Seeker_Candidate_Profile.this, Help.class);
			i.putExtra("multi", "1");
			startActivity(i);
		}
		else if (id == R.id.nav_contact) {
			tracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Contact Us").build());
			// ACTION_SENDTO with a mailto URI limits the chooser to email apps; the catch covers
			// devices with none installed.
			Intent feedback = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + "feedback@jobsportal.example"));
			feedback.putExtra(Intent.EXTRA_SUBJECT, " Feedback for C Jobs Android App");
			feedback.putExtra(Intent.EXTRA_TEXT, "");
			try {
				startActivity(Intent.createChooser(feedback, "Send mail..."));

			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
			}
		}

		// Runs after every branch, including those that already called finish().
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.seeker_drawer_layout);
		drawer.closeDrawer(Gravity.START);
		return true;
	}
	
	/**
	 * Shown from onCreate when the launch counter hits 3, or on every launch from 25 on, until
	 * Rate Now is pressed.
	 */
	public void showRateDialog() {
		new AlertDialog.Builder(this)
		.setTitle("Rate C Jobs \ud83d\ude0a").setMessage("Please take a moment & rate us 5 stars on app store if you enjoy using this app")
		.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// Thanks is written before the store launch, so the dialog stays suppressed even
				// if no store app exists and the catch swallows the failure.
				getPreferences(0).edit().putString("Thanks", "No").commit();
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {

				}

			}
		}).setNeutralButton("Later", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the first Later press stores the count: USERKEY "0" leads to COUNT_KEY 6
				// and USERKEY "1". Example: Later on launch 3 stores 6, the next launch counts 7,
				// and the dialog returns at 25. After that press, later ones set only the field,
				// so the stored count keeps rising and the dialog reappears on every launch from
				// 25 on.
				userFlag = getPreferences(0).getString(USERKEY, "0");

				if (userFlag.equals("0")) {


					launchCount = 6;
					getPreferences(0).edit().putInt(COUNT_KEY, launchCount)
							.commit();
					getPreferences(0).edit().putString(USERKEY, "1").commit();

				}
				else{
					launchCount = 6;
				}

			}
		})
		.create()
		.show();
	}

	/**
	 * Logged-in users go to Own_detail when CheckForProfile is "avail", otherwise to
	 * Seeker_Basic_Profile, and the drawer header is refreshed with the stored name, mobile and
	 * image. Others are sent to Login_Page with secretid "32". A NullPointerException anywhere in
	 * this path is swallowed and the method just returns.
	 */
	public void openProfile() {
		try {
			SharedPreferences preferences = getSharedPreferences("SessionTable",
					Context.MODE_PRIVATE);
			loggedIn = preferences.getBoolean("isLoggedIn", false);
			if (loggedIn) {
				if (prefs.getString("CheckForProfile", "0").equals("avail")) {

					Intent ownDetail = new Intent(
							Seeker_Candidate_Profile.this,
							Own_detail.class);
					startActivity(ownDetail);
				} else {
					Intent ownNameGetIntent = new Intent(
							Seeker_Candidate_Profile.this,
							Seeker_Basic_Profile.class);
					startActivity(ownNameGetIntent);
				}
				// Switches the header to its signed-in state and rebinds the name and mobile
				// listeners with the same profile routing as above.
				signInText.setVisibility(View.GONE);
				signOutText.setVisibility(View.VISIBLE);
				// Swaps the placeholder for the circular image and starts the network load only
				// when an image path is present.
				if(userImageUrl != null && !userImageUrl.equalsIgnoreCase(null)){
					userPlaceholder.setVisibility(View.GONE);
					userImage.setVisibility(View.VISIBLE);
					loadUserImage(userImage);
				}

				userName.setText(sharedName);
				userName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Name").build());
						if (prefs.getString("CheckForProfile", "0")
								.equals("avail")) {
							Intent ownDetail = new Intent(
									Seeker_Candidate_Profile.this,
									Own_detail.class);
							startActivity(ownDetail);
						} else {
							Intent ownNameGetIntent = new Intent(
									Seeker_Candidate_Profile.this,
									Seeker_Basic_Profile.class);
							startActivity(ownNameGetIntent);
						}
					}
				});
				userMobile.setText(sharedMobile);
				userMobile.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Mobile").build());
						if (prefs.getString("CheckForProfile", "0")
								.equals("avail")) {
							Intent ownDetail = new Intent(
									Seeker_Candidate_Profile.this,
									Own_detail.class);
							startActivity(ownDetail);
						} else {
							Intent ownNameGetIntent = new Intent(Seeker_Candidate_Profile.this,
									Seeker_Basic_Profile.class);
							startActivity(ownNameGetIntent);
						}
					}
				});

			} else {
				Intent theIntent = new Intent(Seeker_Candidate_Profile.this,
						Login_Page.class);
				theIntent.putExtra("secretid", "32");
				startActivity(theIntent);
			}
		} catch (NullPointerException e) {

		}
	}

	/**
	 * Triggered by the vacancy banner. Logged-in users reach the profile screens with BackSecret
	 * "Ca" and the current category; others go to Login_Page with secretid "9" and the category as
	 * item.
	 */
	public void openPostVacancy() {

		SharedPreferences preferences = getSharedPreferences("SessionTable",
				Context.MODE_PRIVATE);
		loggedIn = preferences.getBoolean("isLoggedIn", false);
		if(loggedIn) {
			if (prefs.getString("CheckForProfile", "0")
					.equals("avail")) {
				Intent theIntent = new Intent(
						Seeker_Candidate_Profile.this,
						Own_detail.class);
				theIntent.putExtra("BackSecret", "Ca");
				theIntent.putExtra("category_name",
						categoryName);
				startActivity(theIntent);
			} else {
				Intent theIntent = new Intent(
						Seeker_Candidate_Profile.this,
						Seeker_Basic_Profile.class);
				theIntent.putExtra("BackSecret", "Ca");
				theIntent.putExtra("category_name",
						categoryName);
				startActivity(theIntent);
			}
		}
		else{
			Intent theIntent = new Intent(
					Seeker_Candidate_Profile.this,
					Login_Page.class);
			theIntent.putExtra("secretid", "9");
			theIntent.putExtra("item", categoryName);
			startActivity(theIntent);
		}
	}
	
	/**
	 * Logged-in users open Alert_Page with the located city, which may be null, and this screen
	 * finishes. Others go to Login_Page with secretid "6" and the current category.
	 */
	public void openAlerts() {
		SharedPreferences preferences = getSharedPreferences("SessionTable",
				Context.MODE_PRIVATE);
		loggedIn = preferences.getBoolean("isLoggedIn", false);
		if (loggedIn==true) {
			Intent theIntent = new Intent(
					Seeker_Candidate_Profile.this,
					Alert_Page.class);
			theIntent.putExtra("secret", "MA");
			theIntent.putExtra("al_city", alertCity);
			startActivity(theIntent);
			finish();
		} else {
			try {
				Intent theIntent = new Intent(
						Seeker_Candidate_Profile.this,
						Login_Page.class);
				theIntent.putExtra("secretid", "6");
				theIntent.putExtra("item",
						categoryName);
				startActivity(theIntent);
			} catch (NullPointerException e) {

			}
		}
	}

	/**
	 * Removes the saved user from ProfileTable, logs the employer session out, and clears every
	 * CheckLogin entry. It then opens SplashScreen and finishes, so this screen does not return on
	 * back.
	 */
	public void signOut() {
		SharedPreferences preference = getSharedPreferences(
				"ProfileTable", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.remove("user");
		editor.apply();

		EmployerSession obj = new EmployerSession(this);
		obj.setLoggedIn(false);

		SharedPreferences signInType = getSharedPreferences(
				"CheckLogin", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor2 = signInType.edit();
		editor2.clear();
		editor2.apply();
		Intent intent = new Intent(Seeker_Candidate_Profile.this,
				SplashScreen.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Keys in this activity's private preferences (getPreferences(0)) used by the rate-dialog
	 * logic.
	 */
	public final static String USERKEY = "User";
	public final static String COUNT_KEY = "count_key";
	public String userImageUrl;
	/**
	 * An open drawer is closed and nothing else happens. Otherwise Home_Page is started first and
	 * then the default back handling runs.
	 */
	@Override
	public void onBackPressed() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.seeker_drawer_layout);
		if (drawer.isDrawerOpen(Gravity.START)) {
			drawer.closeDrawer(Gravity.START);
		}
		else {
			Intent j = new Intent(Seeker_Candidate_Profile.this, Home_Page.class);
			startActivity(j);
			// The default back handling can throw IllegalStateException once fragment state has
			// been saved; it is ignored so the Home_Page launch still stands.
			try {
				super.onBackPressed();
			} catch (IllegalStateException e) {
			}
		}
	}
	int launchCounter;
	int sessionCounter;
	/**
	 * Order matters. Views are looked up before the extras are read, and the extras are read
	 * before the pager adapter is built from them. The login state is read before the header
	 * listeners are chosen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seeker_new_profile);

		ApplicationSingleton application = (ApplicationSingleton) getApplication();
		// Every analytics event sent by this screen goes through this tracker, so it must be set
		// before any listener can fire.
		tracker = application.getTracker(ApplicationSingleton.TrackerType.APP_TRACKER);
		tracker.setScreenName("Category_Listing");
		tracker.send(new HitBuilders.AppViewBuilder().build());

		// LocationService must exist before loadLocation, which reads from it.
		locationService = new LocationService(this);
		loadLocation();
		// The base URL and endpoint suffix are the inputs CategoryFetchTask later concatenates
		// into its request URL.
		UrlProvider url = new UrlProvider();
		baseUrl=url.getBaseUrl();
		endpointSuffix = url.getEndpointUrl();
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// Default preferences hold CheckForProfile and receive cat_name_string from
		// CategoryFetchTask.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.seeker_drawer_layout);
		// Ties the drawer to the toolbar's navigation button; syncState draws the icon in the
		// drawer's current state.
		android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
				this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.setDrawerListener(toggle);
		toggle.syncState();

		NavigationView navigationView = (NavigationView) findViewById(R.id.emp_nav_view);
		navigationView.setNavigationItemSelectedListener(this);
		// The header is inflated in code, so its views must be found through headerView, not
		// through the activity.
		headerView = navigationView.inflateHeaderView(R.layout.nav_header_main);
		userName = (TextView) headerView.findViewById(R.id.username);
		userMobile = (TextView) headerView.findViewById(R.id.usermobile);
		signInText = (TextView) headerView.findViewById(R.id.user_sign_in);
		signOutText= (TextView) headerView.findViewById(R.id.sign_out);
		switchLayout = (LinearLayout) headerView.findViewById(R.id.Switch_l);
		signInLayout = (LinearLayout) headerView.findViewById(R.id.layout);
		switchText = (TextView) headerView.findViewById(R.id.Switch);
		employerSession = new EmployerSession(getApplication());
		userImage = (CircularImageView) headerView.findViewById(R.id.imgNetwork7);
		userPlaceholder = (ImageView) headerView.findViewById(R.id.user_pic_home);
		this.vacancyAd=(ImageView) findViewById(R.id.emp_ad_vacancy);
		tabLayout = (TabLayout) findViewById(R.id.emp_tab_layout);
		pager = (ViewPager) findViewById(R.id.employer_pager);
		logoHeader = (ImageView) findViewById(R.id.name);
		email=EmailPrefs.getSavedEmail(getApplicationContext());

		// A launch without extras makes getExtras() return null, and the first call throws. The
		// catch then leaves every field in this block null.
		try {
			Intent i = getIntent();
			categoryName = i.getExtras().getString("item");
			position = i.getExtras().getString("position");
			city = i.getExtras().getString("city");
			sslLat = i.getExtras().getString("SSLat");
			sslLong = i.getExtras().getString("SSLong");
		} catch (Exception e) {

		}
		
		// position must be a decimal integer string, for example "2" opens Applied Jobs; parseInt
		// sits outside any try, so other text stops onCreate with NumberFormatException.
		if (position != null && !position.isEmpty() ){

			startPage = Integer.parseInt(position);
		} else {
			startPage = 0;
		}

		SharedPreferences sharedPrefs = getSharedPreferences(
				"GCMRegTable", Activity.MODE_PRIVATE);
		// Reads the saved push registration id, if any, from GCMRegTable.
		String regId = sharedPrefs.getString("regId", ""); //If no value for live GCMId is set then it should be blank
		String appVersion;
		// A failure to read the package's versionCode is rethrown unchecked and ends onCreate.
		try {
			appVersion = String.valueOf(getPackageManager().getPackageInfo(getPackageName(),0).versionCode);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		// email is the value from EmailPrefs.getSavedEmail, and regId is "" until a
		// registration id has been saved.
		if (GcmServerRegistrar.isNetworkAvailable(this)) {
			// Registration is attempted only with a network; offline, the user just sees a toast.
			GcmServerRegistrar.register(getApplicationContext(), email, regId,
					appVersion); //Registration call on GCM
		} else {
			Toast.makeText(this, "No Network Connection!!!",
					Toast.LENGTH_SHORT).show();
		}

		// Separate try so a missing page or ccity extra does not undo the values read above.
		try {
			Intent i = getIntent();
			this.page = i.getExtras().getString("page");
			altCity = i.getExtras().getString("ccity");
		}
		catch(Exception e){

		}

		// With neither city extra, categories come from CategoryFetchTask with list type "live".
		// Otherwise a CategoryFetcher is created for ccity if present, else for city.
		if(altCity==null&&city==null){
			new CategoryFetchTask().execute(baseUrl, endpointSuffix, "live");
		}
		else if(altCity!=null){
			new CategoryFetcher(this, altCity);
		}
		else if(city!=null){
			new CategoryFetcher(this, city);
		}

		// For a logged-in user the header shows the cached profile and its controls open the
		// profile screens.
		SharedPreferences preferencess = getSharedPreferences("SessionTable",
				Context.MODE_PRIVATE);
		loggedIn = preferencess.getBoolean("isLoggedIn", false);
		if (loggedIn) {
			signInText.setVisibility(View.GONE);
			signOutText.setVisibility(View.VISIBLE);
			// MeriProfile caches the user's name, mobile and image path; missing keys read as
			// empty strings.
			SharedPreferences share = getSharedPreferences("MeriProfile",
					Context.MODE_PRIVATE);
			sharedName = share.getString("u_name", "");
			sharedMobile = share.getString("u_mobile", "");
			userImageUrl=share.getString("u_image", "");
			if(!userImageUrl.equalsIgnoreCase(null)){
				userPlaceholder.setVisibility(View.GONE);
				userImage.setVisibility(View.VISIBLE);
				loadUserImage(userImage);
			}
			// Log.i throws on a null message, but getString with a "" default never returns null
			// here.
			Log.i("tagusername",sharedName);
			userName.setText(sharedName);
			userName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Name").build());
					if (prefs.getString("CheckForProfile", "0")
							.equals("avail")) {
						Intent ownDetail = new Intent(
								Seeker_Candidate_Profile.this,
								Own_detail.class);
						startActivity(ownDetail);
					} else {
						Intent ownNameGetIntent = new Intent(
								Seeker_Candidate_Profile.this,
								Seeker_Basic_Profile.class);
						startActivity(ownNameGetIntent);
					}
				}
			});

			// For logged-in users the header logo leads to Home_Page.
			logoHeader.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Header").build());
					Intent intent = new Intent(Seeker_Candidate_Profile.this, Home_Page.class);
					startActivity(intent);
					finish();
				}
			});

			userMobile.setText(sharedMobile);
			userMobile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Mobile").build());
					if (prefs.getString("CheckForProfile", "0")
							.equals("avail")) {
						Intent ownDetail = new Intent(
								Seeker_Candidate_Profile.this,
								Own_detail.class);
						startActivity(ownDetail);
					} else {
						Intent ownNameGetIntent = new Intent(Seeker_Candidate_Profile.this,
								Seeker_Basic_Profile.class);
						startActivity(ownNameGetIntent);
					}
				}
			});
		}

		logo = (ImageView) findViewById(R.id.name);
		// Clicking the logo restarts this activity without extras and finishes the current one.
		logo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tracker.send(new HitBuilders.EventBuilder().setCategory("Quick Links").setAction("Logo").build());
				Intent intent = new Intent(Seeker_Candidate_Profile.this, Seeker_Candidate_Profile.class);
				startActivity(intent);
				finish();
			}
		});

		// Hides the signed-in header pieces, clears the seeker session through SessionManager,
		// then calls signOut(), which repeats the ProfileTable and CheckLogin cleanup, logs out
		// the employer session and moves to SplashScreen.
		signOutText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Sign Out").build());
				signOutText.setVisibility(View.GONE);
				signInText.setVisibility(View.VISIBLE);
				userImage.setVisibility(View.GONE);
				userPlaceholder.setVisibility(View.VISIBLE);
				userName.setVisibility(View.GONE);
				userMobile.setVisibility(View.GONE);
				SharedPreferences preference = getSharedPreferences(
						"ProfileTable", Context.MODE_PRIVATE);
				android.content.SharedPreferences.Editor editor = preference
						.edit();
				editor.remove("user");
				editor.commit();

				SessionManager obj = new SessionManager(Seeker_Candidate_Profile.this);
				obj.setLoggedIn(false);

				SharedPreferences signInType = getSharedPreferences(
						"CheckLogin", Context.MODE_PRIVATE);
				android.content.SharedPreferences.Editor editor2 = signInType
						.edit();
				editor2.clear();
				editor2.commit();
				signOut();
			}
		});


		// Switching to employer view reuses the seeker login. The cached name, mobile and image
		// are copied into EmpProfile, CheckLogin is set to employer, and the employer screen
		// opens. Without a login, Employer_Login opens with secret_id "1".
		switchText.setText("View as Employer");
		switchText.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				tracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("View as Employer").build());
				SharedPreferences preferences = getSharedPreferences("SessionTable",
						Context.MODE_PRIVATE);
				loggedIn = preferences.getBoolean("isLoggedIn", false);

				if(loggedIn){
					employerSession.setLoggedIn(true);
					SharedPreferences share = getSharedPreferences("MeriProfile",
							Context.MODE_PRIVATE);
					sharedName = share.getString("u_name", "");
					sharedMobile = share.getString("u_mobile", "");
					userImageUrl=share.getString("u_image", "");

					android.content.SharedPreferences.Editor checkLogin2 = getSharedPreferences("CheckLogin",
							Context.MODE_PRIVATE).edit();
					checkLogin2.putString("seeker", "employer");
					checkLogin2.commit();

					SharedPreferences.Editor SSUserDetail = getSharedPreferences(
							"EmpProfile", Context.MODE_PRIVATE).edit();
					SSUserDetail.putString("e_name", sharedName);
					SSUserDetail.putString("em", sharedMobile);
					SSUserDetail.putString("e_image", userImageUrl);
					SSUserDetail.apply();
					Intent intent = new Intent(Seeker_Candidate_Profile.this, Employer_Candidate_Profile.class);
					startActivity(intent);
					finish();
				}
				else{
					Intent candidate = new Intent(
							Seeker_Candidate_Profile.this,
							Employer_Login.class);
					candidate.putExtra("secret_id", "1");
					startActivity(candidate);
					finish();
				}

			}
		});

		// Chooses by the label currently shown: "Sign Out" runs the same logout sequence as
		// signOutText, and any other text opens the profile flow.
		signInLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (signInText.getText().toString().equals("Sign Out")) {
					tracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Sign Out").build());
					signInText.setText("Sign In");
					userImage.setVisibility(View.GONE);
					userPlaceholder.setVisibility(View.VISIBLE);
					userName.setVisibility(View.GONE);
					userMobile.setVisibility(View.GONE);
					SharedPreferences preference = getSharedPreferences(
							"ProfileTable", Context.MODE_PRIVATE);
					android.content.SharedPreferences.Editor editor = preference
							.edit();
					editor.remove("user");
					editor.commit();

					SessionManager obj = new SessionManager(Seeker_Candidate_Profile.this);
					obj.setLoggedIn(false);

					SharedPreferences signInType = getSharedPreferences(
							"CheckLogin", Context.MODE_PRIVATE);
					android.content.SharedPreferences.Editor editor2 = signInType
							.edit();
					editor2.clear();
					editor2.commit();
					signOut();
				} else {
					tracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Sign In").build());
					openProfile();
				}
			}

		});

		// Same behaviour as the switchText handler, so the whole switch row responds, not just its
		// text.
		switchLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("View as Employer").build());
				SharedPreferences preferences = getSharedPreferences("SessionTable",
						Context.MODE_PRIVATE);
				loggedIn = preferences.getBoolean("isLoggedIn", false);

				if(loggedIn){
					employerSession.setLoggedIn(true);
					SharedPreferences share = getSharedPreferences("MeriProfile",
							Context.MODE_PRIVATE);
					sharedName = share.getString("u_name", "");
					sharedMobile = share.getString("u_mobile", "");
					userImageUrl=share.getString("u_image", "");

					android.content.SharedPreferences.Editor checkLogin2 = getSharedPreferences("CheckLogin",
							Context.MODE_PRIVATE).edit();
					checkLogin2.putString("seeker", "employer");
					checkLogin2.commit();

					SharedPreferences.Editor SSUserDetail = getSharedPreferences(
							"EmpProfile", Context.MODE_PRIVATE).edit();
					SSUserDetail.putString("e_name", sharedName);
					SSUserDetail.putString("em", sharedMobile);
					SSUserDetail.putString("e_image", userImageUrl);
					SSUserDetail.apply();
					Intent intent = new Intent(Seeker_Candidate_Profile.this, Employer_Candidate_Profile.class);
					startActivity(intent);
					finish();
				}
				else{

					Intent candidate = new Intent(
							Seeker_Candidate_Profile.this,
							Employer_Login.class);
					candidate.putExtra("secret_id", "1");
					startActivity(candidate);
					finish();
				}
			}
		});



		// Tapping the company area reloads this screen from scratch.
		companyLayout = (LinearLayout) findViewById(R.id.co_name);

		companyLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Seeker_Candidate_Profile.this, Seeker_Candidate_Profile.class);
				startActivity(intent);
				finish();

			}
		});
		// Any tap on the header, the sign-in text or the user image goes through openProfile,
		// which decides between the login and profile screens.
		headerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openProfile();
			}
		});
		signInText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Sign In").build());
				openProfile();
			}
		});

		userImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("User Image").build());
				openProfile();
			}
		});

		// The vacancy banner leads to the profile or login flow through openPostVacancy, tagged
		// with the current category.
		vacancyAd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tracker.send(new HitBuilders.EventBuilder().setCategory("Employer Profile").setAction("Menu").setLabel("Post Vacancy").build());
				openPostVacancy();
			}
		});

		// Tab order must match the page order in SeekerPagerAdapter; the position extra indexes
		// into it.
		tabLayout.addTab(tabLayout.newTab().setText("Search Jobs"));
		tabLayout.addTab(tabLayout.newTab().setText("Your Profile Matches"));
		tabLayout.addTab(tabLayout.newTab().setText("Applied Jobs"));
		tabLayout.addTab(tabLayout.newTab().setText("My Alerts"));

		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"));

		// The adapter gets the tab count (4) and every value read from the intent, so each page
		// can build its own list.
		final SeekerPagerAdapter adapter = new SeekerPagerAdapter(getSupportFragmentManager(),
				tabLayout.getTabCount(), categoryName, city, email, page, altCity, sslLat, sslLong);
		// A limit of 4 is more than the 3 other pages, so no page is destroyed while switching
		// tabs.
		pager.setOffscreenPageLimit(4);
		pager.setAdapter(adapter);

		// ViewPager clamps an out-of-range index, so a position such as 9 opens the last tab.
		pager.setCurrentItem(startPage);
		// Pager swipes update the tab strip and tab taps move the pager, keeping both in step.
		pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				pager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});

		getPreferences(0).edit();

		// Reads the stored count (default launchCount, 0 at first), adds one and commits it before
		// reading it back. Example: stored 2 becomes 3 on this launch, which triggers the dialog
		// below unless Thanks is "No".
		launchCounter = getPreferences(0).getInt(COUNT_KEY, launchCount);
		launchCounter++;
		getPreferences(0).edit().putInt(COUNT_KEY, launchCounter).commit();
		launchCount = getPreferences(0).getInt(COUNT_KEY, launchCount);
		thanksFlag = getPreferences(0).getString("Thanks", "0");
		// An exact match, so the dialog at launch 3 appears once unless the counter is reset.
		if (launchCount == 3 && (!thanksFlag.equals("No"))) {
			showRateDialog();
		}

		// From 25 onward every launch shows the dialog until Rate Now sets Thanks to "No".
		if ((launchCount >= 25) && (!thanksFlag.equals("No"))) {
			showRateDialog();
		}

		// Counts sessions in the S preferences. The value is read back after apply(), which
		// updates the in-memory copy at once.
		SharedPreferences sharedPrefh = this.getSharedPreferences(
				"S", Context.MODE_PRIVATE);
		sessionCounter = sharedPrefh.getInt("count_key1",
				sessionCount);
		sessionCounter++;
		SharedPreferences.Editor editor = sharedPrefh
				.edit();
		editor.putInt("count_key1", sessionCounter);
		editor.apply();

		sessionCount = sharedPrefh.getInt("count_key1",
				sessionCount);

		// At 5 the whole S file is cleared, so the next launch reads the default again and counts
		// 1, 2, 3, 4, 5 in a loop.
		if (sessionCount == 5) {

			SharedPreferences.Editor editor1 = sharedPrefh
					.edit();
			editor1.clear();
			editor1.apply();

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu paramMenu) {
		getMenuInflater().inflate(R.menu.menu_main, paramMenu);
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		MenuItem searchMenuItem = paramMenu.findItem(R.id.action_search);

		setupSearch(searchMenuItem, searchManager);

		return true;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
		return super.onOptionsItemSelected(paramMenuItem);
	}

	/**
	 * doInBackground runs the POST off the UI thread. onPostExecute then parses the reply on the
	 * UI thread and writes the category list to preferences.
	 */
	private class CategoryFetchTask extends AsyncTask<String, Void, String> {
		String listType;

		/**
		 * Always returns a string: the response body on HTTP 200, a status message otherwise, or
		 * the exception text if the request fails.
		 */
		private String requestCategories(String appTestKey, String endpointSuffix, String listType) {
			this.listType = listType;
			Object localObject = new DefaultHttpClient();
			// Removes every "?" from the suffix before appending it to base + "ci_job_all_cats";
			// for example a suffix "?x=1" adds "x=1".
			HttpPost httpPost = new HttpPost(appTestKey+"ci_job_all_cats"+ endpointSuffix.replace("?", ""));
			String str;
			try{

				ProgressMultipartEntity reqEntity = new ProgressMultipartEntity(
						new ProgressMultipartEntity.ProgressListener() {
							@Override
							public void onProgress(long progress) {
							}
						});

				// The list type goes as the multipart field sym; onCreate passes "live".
				reqEntity.addPart("sym", new StringBody(listType));
				httpPost.setEntity(reqEntity);

				HttpResponse loginResponse = ((HttpClient) (localObject)).execute(httpPost);
				HttpEntity httpEntity = loginResponse.getEntity();
				int i = loginResponse.getStatusLine().getStatusCode();
				// Any other status, for example 404, yields "Error occurred! Http Status Code:
				// 404", which is not JSON, so showCategories stores nothing.
				if (i == 200) //Then Url endpoint is proper and proceed further:
					str = EntityUtils.toString(httpEntity);
				else
					str = "Error occurred! Http Status Code: "+i;

			}catch(Exception localException) {
				str = localException.toString();
			}
			return str;
		}

		/**
		 * Unpacks the execute() arguments in order: base URL, endpoint suffix, list type.
		 */
		protected String runInBackground(String[] urlToCheck) {
			return requestCategories(urlToCheck[0], urlToCheck[1], urlToCheck[2]);
		}

		/**
		 * Parses the reply as a JSON object with a data array of objects. Any text that is not a
		 * JSON object throws inside the outer try and leaves preferences untouched.
		 */
		protected void showCategories(String result) {
			super.onPostExecute(result);

			if (result != null) {
				JSONArray localJSONArray = null;
				try{
					JSONObject localJSONObject = new JSONObject(result);
					try {
						localJSONArray = localJSONObject.getJSONArray("data");
					} catch (JSONException localJSONException3){}
					// No category list in the response
					if (localJSONArray == null) {
						return;
					}

					// Joins every cat_name with a trailing comma, so entries "IT" and "Sales" give
					// "IT,Sales,". Entries without cat_name are skipped, and an empty array stores
					// "".
					StringBuilder catName =new StringBuilder();
					for(int i=0;i<localJSONArray.length();i++){
						try {
							String cat= localJSONArray.getJSONObject(i).getString("cat_name");
							catName.append(cat).append(",");
						} catch (JSONException localJSONException3){}
					}
					// Overwrites the previous cat_name_string in default preferences.
					prefs.edit().putString("cat_name_string", catName.toString()).commit();

				}
				catch (JSONException localJSONException){}
			}
		}

		@Override
		protected String doInBackground(String[] originalUrl) {
			return runInBackground(originalUrl);
		}

		@Override
		protected void onPostExecute(String result) {
			showCategories(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
