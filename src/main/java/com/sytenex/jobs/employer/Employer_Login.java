/*
 * Runs the employer sign-in and registration screen. It pre-fills the form from a profile lookup
 * keyed by the saved email, and it lets the user capture or pick a profile photo. Before
 * registering, it verifies the mobile number through Account Kit. Control runs from the submit
 * button through validateAndSubmit and startAccountKitLogin to onActivityResult, then to
 * onAccountKitVerified, which starts RegisterEmployerTask and VerifyOtpTask. The activity's string
 * fields are shared state: the form values, imagePath and verifiedMobile must all be set before
 * the upload reads them on a background thread. After a successful registration, the profile is
 * written to shared preferences and the screen chosen by the secret_id intent extra opens.
 */
package com.sytenex.jobs.employer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sytenex.jobs.ApplicationSingleton;
import com.sytenex.jobs.AutoSearch.JobPostingForm;
import com.sytenex.jobs.EmailPrefs;
import com.sytenex.jobs.GcmServerRegistrar;
import com.sytenex.jobs.Help;
import com.sytenex.jobs.LocationService;
import com.sytenex.jobs.ProgressMultipartEntity;
import com.sytenex.jobs.R;
import com.sytenex.jobs.SplashScreen;
import com.sytenex.jobs.UrlProvider;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pkmmte.view.CircularImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Employer_Login extends Activity {

	ImageView crossButton, defaultPhoto;
	CircularImageView profilePhoto;
	EditText nameInput, companyNameInput, companyPhoneInput,
			companyWebsiteInput, mobileInput, companyAddressInput;
	TextView headerText, loginText, privacyPolicyText, termsText, signInText,
			countryCodeText, errorText, addCompanyInfoText;
	Button submitButton;
	/**
	 * validateAndSubmit copies the form values here, and RegisterEmployerTask reads them later.
	 * area through country come from loadSavedLocation and stay null while no location has been
	 * read. verifiedMobile is set only in onAccountKitVerified.
	 */
	String employerName, companyName, companyPhone, companyWebsite,
			companyAddress, email, employerMobile, verifiedMobile, imagePath,
			imageFileName, profileImagePath, secretId, gcmRegId, clientIp,
			countryCode, area, subArea, city, state, country;
	/**
	 * UrlProvider fills both in onCreate, and they are passed to every network task. Each task
	 * removes "?" from scriptPath before appending it to the URL.
	 */
	public String baseUrl, scriptPath;
	Bitmap selectedBitmap;
	/**
	 * Holds the file Uri of the photo to show and upload. onSaveInstanceState saves it and
	 * onCreate restores it, so a camera result that arrives after the activity is recreated still
	 * finds its output file.
	 */
	public Uri imageUri;
	EmployerSession loginStateManager;
	/**
	 * onActivityResult uses this request code to tell the Account Kit result apart from code 1
	 * (gallery) and code 2 (camera).
	 */
	int accountKitRequestCode = 12;

	private LocationService locationService;
	LinearLayout moreOptionsOn, moreOptionsOff, phoneLayout, addressLayout,
			websiteLayout;

	/**
	 * Returns the largest power of two that keeps both halved dimensions at or above the request.
	 * For example, a 4000x3000 image with a 100x100 request gives halves of 2000 and 1500, and the
	 * factor doubles while 1500/n >= 100, so 1, 2, 4, 8, 16. At 32, 1500/32 is 46, which is below
	 * 100, so the result is 16. An image already within the request returns 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and
			// keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) >= reqHeight
					&& (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	// To create round pictures
	private Bitmap toCircularBitmap(Bitmap bitmap) {
		// The output bitmap is the same size and starts fully transparent. An opaque oval is drawn
		// first; SRC_IN then keeps the source pixels only where that oval has alpha, so everything
		// outside the inscribed ellipse stays transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectf = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0XFFFF0000);
		canvas.drawOval(rectf, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		// The input bitmap is recycled here, so no caller may draw or read it after this call.
		bitmap.recycle();
		return output;
	}

	public static Bitmap decodeSampledBitmap(String pathName, int reqWidth,
			int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		// calculateInSampleSize needs those values before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		// The second decode uses the computed factor, so a 16 makes each side one sixteenth of the
		// original size.
		return BitmapFactory.decodeFile(pathName, options);
	}

	private void loadProfileImage(final CircularImageView imageView) {
		// profileImagePath is the relative path that FetchProfileTask stores, appended to the
		// host. Ion loads it asynchronously; on any error the callback shows the bundled
		// user_photo drawable instead.
		final String url = UrlProvider.host("https://www.jobsportal.example") + profileImagePath;
		com.koushikdutta.ion.builder.Builders.Any.B bitmapRequest = (com.koushikdutta.ion.builder.Builders.Any.B) com.koushikdutta.ion.Ion.with(this).load(url);
		bitmapRequest.asBitmap().setCallback(new com.koushikdutta.async.future.FutureCallback<Bitmap>() {
					@Override
					public void onCompleted(Exception e, Bitmap result) {
						if (e == null) {
							imageView.setImageBitmap(result);
						} else
							imageView.setImageResource(R.drawable.user_photo);
					}
				});
	}

	/**
	 * Returns null when the ProfileImages folder under public Pictures can neither be found nor
	 * created, or when imageType is anything other than 1. The name has a one-second timestamp, so
	 * two calls within the same second produce the same path.
	 */
	private static File createImageFile(int imageType) {
		File imageFile = null, storageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"ProfileImages");

		// First check whether we have the specific storage directory or not?
		if (storageDir.exists() || storageDir.mkdirs()) {

			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
					Locale.getDefault()).format(new Date());

			// This is a small thumbnail
			if (imageType == 1) {

				imageFile = new File(storageDir.getPath() + File.separator
						+ "Image_" + timeStamp + ".jpg");

			}
		}

		return imageFile;
	}

	private void loadSavedLocation() {
		// updateAddress runs before canGetLocation so the getters read a fresh lookup. If no
		// location is available, the five fields keep their earlier values, which are null on the
		// first call from onCreate.
		locationService.updateAddress();

		// Check for dynamic address here
		if (locationService.canGetLocation()) {
			area = locationService.getAddressLine1();
			subArea = locationService.getAddressLine2();
			city = locationService.getCity();
			state = locationService.getState();
			country = locationService.getCountry();
		}
	}

	private void openCamera() {
		// The camera writes the full-size picture to the file behind imageUri. The result under
		// code 2 carries no image, so onActivityResult reads the photo back through imageUri.
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		imageUri = getImageUri(1);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, 2);
	}

	/**
	 * The picker returns a content Uri in the result data under request code 1. onActivityResult
	 * then copies that image into a local file.
	 */
	private void openGallery() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		startActivityForResult(intent, 1);
	}

	// Reads the verified phone number and registers the employer
	private void onAccountKitVerified() {
		// The account lookup is asynchronous. verifiedMobile must be assigned before either task
		// starts, because both tasks read it in the background.
		AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
			@Override
			public void onSuccess(final Account account) {
				account.getId();
				account.getPhoneNumber();

				// Drop the country code prefix from the verified number
				verifiedMobile = account.getPhoneNumber().getPhoneNumber();

				// Both tasks get the same baseUrl and scriptPath. Only RegisterEmployerTask's
				// response changes the UI or moves to another screen.
				new RegisterEmployerTask().execute(baseUrl, scriptPath);
				new VerifyOtpTask().execute(baseUrl, scriptPath);
			}

			@Override
			public void onError(final AccountKitError accountKitError) {
				Toast.makeText(Employer_Login.this, "Sorry! Failed to verify mobile number", Toast.LENGTH_LONG).show();
			}
		});
	}

	public Uri getImageUri(int imageType) {
		File imageFile = createImageFile(imageType);
		Uri imageUri = Uri.fromFile(imageFile);
		return imageUri;
	}

	@SuppressWarnings("deprecation")
	public String getRealPathFromUri(Uri contentUri) {
		// Turns a content Uri into a filesystem path through the media DATA column. It returns
		// null when the query gives no cursor, the column is missing or there is no row.
		Cursor cursor = managedQuery(contentUri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
		if (cursor == null)
			return null;
		int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
		if (idx < 0 || !cursor.moveToFirst())
			return null;
		return cursor.getString(idx);
	}

	public void showImagePicker() {
		// onClick compares the label text, so renaming an item here means changing the matching
		// equals check too.
		final CharSequence[] items = { "Camera", "Gallery", "Cancel" };
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("Choose your photo");
		dialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (items[item].equals("Camera"))
					openCamera();
				else if (items[item].equals("Gallery"))
					openGallery();
				else if (items[item].equals("Cancel"))
					dialog.dismiss();
			}
		});
		dialogBuilder.show();
	}

	public void copyFile(File sourceFile, File destFile) throws IOException {
		// The whole source is copied with one transferTo call from position 0 for its full size,
		// and the destination is overwritten. The nested finally closes the output stream even
		// when closing the input throws.
		FileInputStream inputStream = new FileInputStream(sourceFile);
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(destFile);
			FileChannel inChannel = inputStream.getChannel();
			FileChannel outChannel = outputStream.getChannel();
			inChannel.transferTo(0, inChannel.size(), outChannel);
		} finally {
			try {
				inputStream.close();
			} finally {
				if (outputStream != null)
					outputStream.close();
			}
		}
	}

	public void displaySelectedImage() {
		// imageUri must be a file Uri, because getPath is used as a filesystem path. Both the
		// camera branch and the gallery copy in onActivityResult make sure of this. A 4000x3000
		// photo with this 100 request decodes at 250x187 before being cut into a circle.
		int thumbSize = 100;

		// First get the path of the image (From Uri to String pathname)
		imagePath = imageUri.getPath();

		// Set the captured image (using sub sampling)
		selectedBitmap = decodeSampledBitmap(imagePath, thumbSize, thumbSize);

		// Code to display small size as a circular image
		defaultPhoto.setImageBitmap(toCircularBitmap(selectedBitmap));
	}

	public void validateAndSubmit() {
		// All values are trimmed, so input of only spaces counts as empty. The optional fields can
		// end up as empty strings, which RegisterEmployerTask then leaves out.
		employerName = nameInput.getText().toString().trim();
		companyName = companyNameInput.getText().toString().trim();
		companyPhone = companyPhoneInput.getText().toString().trim();
		companyAddress = companyAddressInput.getText().toString().trim();
		companyWebsite = companyWebsiteInput.getText().toString().trim();
		countryCode = countryCodeText.getText().toString().trim();
		employerMobile = mobileInput.getText().toString().trim();

		// We need user's name and company name
		if (employerName.isEmpty() || companyName.isEmpty()) {
			errorText.setText("Please enter Name, Company Name & Mobile");
		} else {
			// Only name and company name are checked here. The number that is sent comes from
			// Account Kit verification, not from mobileInput.
			errorText.setText("");
			// Account Kit starts only when the network check passes; otherwise a toast is shown
			// and nothing else changes.
			if (GcmServerRegistrar.isNetworkAvailable(this))
				startAccountKitLogin();
			else
				Toast.makeText(Employer_Login.this, "No Network Connection!!!", Toast.LENGTH_SHORT).show();
		}
	}

	public void startAccountKitLogin() {
		final Intent intent = new Intent(this, AccountKitActivity.class);
		// Phone login with a TOKEN response means a successful result carries an access token,
		// which onActivityResult checks before continuing.
		AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE, AccountKitActivity.ResponseType.TOKEN);

		configurationBuilder.setReceiveSMS(true);

		// AccountKitActivity reads its configuration from this extra key, and the result comes
		// back under accountKitRequestCode.
		intent.putExtra("com.facebook.accountkit.sdk.ACCOUNT_KIT_ACTIVITY_CONFIGURATION", configurationBuilder.build());
		startActivityForResult(intent, accountKitRequestCode);
	}

	public void showSavedAddress() {
		// The phone, address and website sections are revealed and the toggle row is hidden, and
		// this happens even when the address below is not filled.
		moreOptionsOff.setVisibility(View.GONE);

		phoneLayout.setVisibility(View.VISIBLE);
		addressLayout.setVisibility(View.VISIBLE);
		websiteLayout.setVisibility(View.VISIBLE);

		// Obtain dynamic address details
		if (area != null && subArea != null && city != null && state != null && country != null) {
			// The address is filled only when all five location parts are non-null, none equals
			// "Unknown", and the address box is still empty, so text the user typed is never
			// replaced.
			if (!area.equals("Unknown") && !subArea.equals("Unknown") && !city.equals("Unknown") && !state.equals("Unknown") && !country.equals("Unknown")) {
				String savedAdd = companyAddressInput.getText().toString().trim();
				if (savedAdd.isEmpty()) {
					// Empty parts are dropped from the joined text. For example, area "" and
					// subArea "S" with city "C", state "T" and country "K" give "S, C, T, K"; if
					// both are set, the result is "A, S, C, T, K".
					if (area.isEmpty() || area == null) {
						if (subArea.isEmpty() || subArea == null)
							companyAddressInput.setText(city + ", " + state
									+ ", " + country);
						else
							companyAddressInput.setText(subArea + ", " + city
									+ ", " + state + ", " + country);
					} else {
						if (subArea.isEmpty() || subArea == null)
							companyAddressInput.setText(area + ", " + city
									+ ", " + state + ", " + country);
						else
							companyAddressInput.setText(area + ", " + subArea
									+ ", " + city + ", " + state + ", "
									+ country);
					}
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are routed by request code: 2 is the camera, 1 is the gallery and
		// accountKitRequestCode is the phone verification.
		if (requestCode == 2) {

			// Handle the image capture
			if (resultCode == RESULT_OK)
				displaySelectedImage();
			else if (resultCode == RESULT_CANCELED)
				Toast.makeText(this,
						"User cancelled image capture", Toast.LENGTH_LONG)
						.show();
			else {
				Toast.makeText(this,
						"Sorry! Failed to capture image", Toast.LENGTH_LONG)
						.show();
			}
		}
		else if (requestCode == 1) {

			// Handle the image picker
			if (resultCode == RESULT_OK) {
				// Copy the picked image into the profile images folder
				imageUri = data.getData();
				// The picked image is copied into ProfileImages so that imageUri becomes a file
				// Uri whose getPath is readable. Any step that fails shows a toast and returns
				// before displaySelectedImage runs.
				try {
					String sourcePath = getRealPathFromUri(imageUri);
					if (sourcePath == null)
						throw new IOException("No file path for the picked image");
					File sourceFile = new File(sourcePath);
					File destFile = createImageFile(1);
					if (destFile == null)
						throw new IOException("Cannot create the image file");
					copyFile(sourceFile, destFile);
					imageUri = Uri.fromFile(destFile);
				} catch (IOException ex) {
					Toast.makeText(this,
							"Sorry! Failed to image fetching", Toast.LENGTH_LONG).show();
					return;
				}

				displaySelectedImage();
			} else if (resultCode == RESULT_CANCELED)
				Toast.makeText(this,
						"User cancelled image fetching", Toast.LENGTH_LONG).show();
			else {
				Toast.makeText(this,
						"Sorry! Failed to image fetching", Toast.LENGTH_LONG).show();
			}
		}
		else if (requestCode == accountKitRequestCode) {

			// Handle the Account Kit login result
			AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
			// Only a result that has no error, was not cancelled and carries an access token moves
			// on to onAccountKitVerified.
			if (loginResult.getError() != null) {
				loginResult.getError().getErrorType().getMessage();
			} else if (!loginResult.wasCancelled() && loginResult.getAccessToken() != null) {
				final String sResultMsg = "Success:" + loginResult.getAccessToken().getAccountId();
				onAccountKitVerified();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves imageUri so that a camera result delivered after recreation can still find the
		// output file.
		outState.putParcelable("image_uri", imageUri);
	}

	@Override
	public void onBackPressed() {
		// Back, and the cross button, open SplashScreen without animation and finish this
		// activity, so it is not left in the back stack.
		final Intent intent = new Intent(this, SplashScreen.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The saved imageUri is restored before anything can read it again.
		if (savedInstanceState != null)
			imageUri = savedInstanceState.getParcelable("image_uri");

		// Important: Initialize the ACCOUNTKIT environment
		AccountKit.initialize(this.getApplicationContext());

		setContentView(R.layout.employer_login);

		/* Begin of code for auto tracker analytics */
		ApplicationSingleton application = (ApplicationSingleton) getApplication();
		// One screen view is recorded for this activity on the app tracker.
		Tracker mTracker = application.getTracker(ApplicationSingleton.TrackerType.APP_TRACKER);
		mTracker.setScreenName("Employer_Login");
		mTracker.send(new HitBuilders.AppViewBuilder().build());

		// Enabling advertising features
		mTracker.enableAdvertisingIdCollection(true);
		/* End of code for auto tracker analytics */

		UrlProvider urlProvider = new UrlProvider();
		// Both values are kept as fields because the network tasks are started later with them as
		// parameters.
		baseUrl = urlProvider.getBaseUrl();
		scriptPath = urlProvider.getEndpointUrl();

		// Get dynamic address details
		locationService = new LocationService(Employer_Login.this);
		// The location is read once, at creation. showSavedAddress later builds the address from
		// these fields.
		loadSavedLocation();

		// The views must be bound before FetchProfileTask starts, because its onPostExecute writes
		// into them.
		crossButton = (ImageView) findViewById(R.id.emp_cross);
		defaultPhoto = (ImageView) findViewById(R.id.emp_default_pic);
		profilePhoto = (CircularImageView) findViewById(R.id.emp_profile_pic);
		moreOptionsOn = (LinearLayout) findViewById(R.id.more_opt_on);
		moreOptionsOff = (LinearLayout) findViewById(R.id.more_opt_off);
		phoneLayout = (LinearLayout) findViewById(R.id.linear_comp_phone);
		addressLayout = (LinearLayout) findViewById(R.id.linear_comp_address);
		websiteLayout = (LinearLayout) findViewById(R.id.linear_comp_website);
		nameInput = (EditText) findViewById(R.id.emp_name);
		companyNameInput = (EditText) findViewById(R.id.comp_name);
		companyPhoneInput = (EditText) findViewById(R.id.comp_phone);
		companyAddressInput = (EditText) findViewById(R.id.comp_address);
		companyWebsiteInput = (EditText) findViewById(R.id.comp_website);
		mobileInput = (EditText) findViewById(R.id.emp_mobile_number);
		headerText = (TextView) findViewById(R.id.comp_header);
		loginText = (TextView) findViewById(R.id.login_text);
		addCompanyInfoText = (TextView) findViewById(R.id.add_co_info);
		signInText = (TextView) findViewById(R.id.emp_sign_te);
		countryCodeText = (TextView) findViewById(R.id.emp_country_code);
		errorText = (TextView) findViewById(R.id.emp_error);
		privacyPolicyText = (TextView) findViewById(R.id.emp_pp);
		termsText = (TextView) findViewById(R.id.emp_tou);
		submitButton = (Button) findViewById(R.id.emp_submit);

		// This email keys the profile lookup, the registration and the verification request.
		email = EmailPrefs.getSavedEmail(getApplicationContext());
		// secretId later picks the screen that opens after registration succeeds.
		secretId = getIntent().getStringExtra("secret_id");

		// Register the device's email id for notifications
        SharedPreferences mPrefs = getSharedPreferences("GCMRegTable", MODE_PRIVATE);
        // When no registration id has been stored yet, an empty string is used.
        gcmRegId = mPrefs.getString("regId", "");

        // Getting the application version
        String appVersion;
		try {
			// The app's own versionCode is sent as text. A lookup failure is rethrown, which stops
			// onCreate.
			appVersion = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException ex) {
			throw new RuntimeException(ex);
		}

		// Registering the device using the given email, GCM reg ID and app version
		GcmServerRegistrar.register(getApplicationContext(), email, gcmRegId, appVersion);

		// Session class instance
		loginStateManager = new EmployerSession(getApplication());

		// Get Profile Details
		new FetchProfileTask().execute(baseUrl, scriptPath);

		// Get IP
		new FetchIpTask().execute();

		crossButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// FetchProfileTask hides defaultPhoto when the profile already has a photo, and that also
		// takes away this way into the picker.
		defaultPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showImagePicker();
			}
		});

		// This link and the sign-in text below both reveal the optional company sections.
		addCompanyInfoText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSavedAddress();
			}
		});

		signInText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSavedAddress();
			}
		});

		privacyPolicyText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The privacy and terms links both open Help and differ only in the confidentialid
				// extra: 1 here and 2 for terms.
				Intent intent = new Intent(Employer_Login.this, Help.class);
				intent.putExtra("confidentialid", "1");
				intent.putExtra("multi", "2");
				startActivity(intent);
			}
		});

		termsText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Employer_Login.this, Help.class);
				intent.putExtra("confidentialid", "2");
				intent.putExtra("multi", "2");
				startActivity(intent);
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				validateAndSubmit();
			}
		});
	}

	// Start - Analytics code to start report on start of his activity
	@Override
	public void onStart() {
		// The start and stop reports form a pair for Google Analytics activity tracking.
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	// End - Analytics code to start report on start of his activity

	public class RegisterEmployerTask extends AsyncTask<String, Void, String> {

		/**
		 * The dialog is created and shown when the task object is built, inside
		 * onAccountKitVerified's callback. onPreExecute then restyles it, and onPostExecute
		 * dismisses it.
		 */
		final ProgressDialog progressDialog = ProgressDialog.show(Employer_Login.this, null, null);

		// Start of the do in background method
		private String registerEmployer(String baseUrl, String scriptPath) {
			// The URL is baseUrl, then the ci_user_register string, then scriptPath with every "?"
			// removed. FetchProfileTask posts to the same address.
			String resp = null, ciUserRegister = getString(R.string.ci_user_register);

			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(baseUrl + ciUserRegister + scriptPath.replace("?", ""));

			try {

				ProgressMultipartEntity entity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {
					@Override
					public void onProgress(long progress) {}
				});

				try {
					if (imagePath != null) {
						// The upload file name is the last path segment. The image is decoded at
						// full resolution and recompressed in memory as JPEG at quality 70.
						String fileName[] = imagePath.split("/");
						imageFileName = fileName[fileName.length - 1];
						Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);

						// Adding the image in the form of bytes
						entity.addPart("image", new ByteArrayBody(bos.toByteArray(), imageFileName));
					}

					// Add the multiform required params
					entity.addPart("name", new StringBody(employerName));
					// Name, mobile, the verified note, email, status "2" and the company name are
					// always sent. Website, address and company phone are sent only when they are
					// not empty.
					entity.addPart("mobile", new StringBody(verifiedMobile));
					entity.addPart("mobileverified", new StringBody("Mobile verified successfully"));
					entity.addPart("email", new StringBody(email));
					entity.addPart("status", new StringBody("2"));

					if (!companyWebsite.isEmpty())
						entity.addPart("website", new StringBody(companyWebsite));

					if (!companyAddress.isEmpty())
						entity.addPart("user_address", new StringBody(companyAddress));

					if (!companyPhone.isEmpty())
						entity.addPart("companyPhone", new StringBody(companyPhone));

					entity.addPart("UserCompanyName", new StringBody(companyName));

					// Prepare the multi part for execution
					post.setEntity(entity);

					// The request runs synchronously on the task's background thread.
					HttpResponse response = client.execute(post);
					HttpEntity httpEntity = response.getEntity();

					// get status code
					int statusCode = response.getStatusLine().getStatusCode();
					// For any status other than 200, resp becomes a plain message. Like the
					// exception text below, that message is not JSON, so onPostExecute hits a
					// JSONException and shows the sign-in failure toast.
					if (statusCode == 200) {
						// Read the content stream
						resp = EntityUtils.toString(httpEntity);
					} else {
						resp = "Error occurred! Http Status Code: " + statusCode;
					}
				} catch (NullPointerException npe) {} catch (IllegalArgumentException iae) {}
			} catch (ClientProtocolException ex) {
				resp = ex.toString();
			} catch (IOException ex) {
				resp = ex.toString();
			}
			return resp;
		}
		// End of the do in background method

		@Override
		protected String doInBackground(String... params) {
			// Defined above
			return registerEmployer(params[0], params[1]);
		}

		// Start of onPostExecute method
		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);

			// Hide progress dialog
			progressDialog.dismiss();

			try {
				// A null response skips everything; the dialog has already been dismissed.
				if (response != null) {
					// Every listed key must be present. A missing key throws JSONException and
					// leads to the failure toast.
					JSONObject json = new JSONObject(response);
					String user_name = json.getString("u_name");
					String user_mobile = json.getString("u_mobile");
					String user_image = json.getString("u_image");

					String company_name = json.getString("user_company_name");
					String company_phone = json.getString("user_phone");
					String company_address = json.getString("user_street_address");
					String company_web = json.getString("user_website");

					boolean error = json.getBoolean("error");
					// When error is true, the user stays on the form and no message is shown.
					if (!error) {
						String fullMobile = "+91-" + user_mobile;

						// Continue with login process and start next activity
						loginStateManager.setLoggedIn(true);
						SharedPreferences checkLogin = getSharedPreferences("CheckLogin", MODE_PRIVATE);
						SharedPreferences.Editor editor = checkLogin.edit();
						editor.putString("seeker", "employer");
						editor.commit();

						// The returned profile is stored in EmpProfile under short keys; the
						// screens reached next can read it from there.
						SharedPreferences profilePrefs = getSharedPreferences("EmpProfile", MODE_PRIVATE);
						SharedPreferences.Editor empEdit = profilePrefs.edit();
						empEdit.putString("e_name", user_name);
						empEdit.putString("em", user_mobile);
						empEdit.putString("e_image", user_image);
						empEdit.putString("e_cmpny", company_name);
						empEdit.putString("e_phone", company_phone);
						empEdit.putString("e_address", company_address);
						empEdit.putString("e_website", company_web);
						empEdit.apply();

						// Saving list perspective value
						SharedPreferences mPrefs = getSharedPreferences("ListUrl", MODE_PRIVATE);
						// list_url is set to "simple" each time an employer registers
						// successfully.
						SharedPreferences.Editor listEditor = mPrefs.edit();
						listEditor.putString("list_url", "simple");
						listEditor.commit();

						// "1" opens the candidate profile and "2" opens the job posting form. Any
						// other value leaves the user on this screen.
						if (secretId.equals("1")) {
							Intent intent = new Intent(Employer_Login.this, Employer_Candidate_Profile.class);
							startActivity(intent);
							finish();
						} else if (secretId.equals("2")) {
							Intent intent = new Intent(Employer_Login.this, JobPostingForm.class);
							startActivity(intent);
							finish();
						}
					}
				}
			} catch (JSONException ex) {
				Toast.makeText(Employer_Login.this, "Sorry! Failed to sign in, please try again", Toast.LENGTH_LONG).show();
			}
		}
		// End of onPostExecute method

		@Override
		protected void onPreExecute() {
			// The dialog shows only a spinner tinted with colorPrimary on a transparent window.
			// Because it cannot be cancelled, the user cannot dismiss it while the upload runs.
			ProgressBar pBar = new ProgressBar(Employer_Login.this, null, android.R.attr.progressBarStyle);
			pBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);

			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			progressDialog.setContentView(pBar);
			progressDialog.setCancelable(false);
			progressDialog.show();

			super.onPreExecute();
		}

	}

	// Class to check whether employer profile is created earlier or not?
	private class FetchProfileTask extends AsyncTask<String, Void, String> {

		/**
		 * Posts only the email and status "2" to the registration endpoint to look up an existing
		 * profile. A non-200 status or an exception turns into non-JSON text, the same way as in
		 * registerEmployer.
		 */
		private String fetchProfile(String baseUrl, String scriptPath) {
			String resp = null, ciUserRegister = getString(R.string.ci_user_register);

			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(baseUrl + ciUserRegister + scriptPath.replace("?", ""));

			try {
				ProgressMultipartEntity entity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {
					@Override
					public void onProgress(long progress) {}
				});

				try {

					// Add the multi part required
					entity.addPart("email", new StringBody(email));
					entity.addPart("status", new StringBody("2"));

					post.setEntity(entity);
				} catch (IllegalArgumentException iae) {}

				HttpResponse response = client.execute(post);
				HttpEntity httpEntity = response.getEntity();

				// Get status code
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == 200) {
					// Read the content stream
					resp = EntityUtils.toString(httpEntity);
				} else {
					resp = "Error occurred! Http Status Code: " + statusCode;
				}
			} catch (ClientProtocolException ex) {
				resp = ex.toString();
			} catch (IOException ex) {
				resp = ex.toString();
			}
			return resp;
		}
		// End of the do in background method

		@Override
		protected String doInBackground(String... args) {
			// Defined above
			return fetchProfile(args[0], args[1]);
		}

		// Start of onPostExecute method
		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);

			// A non-JSON response or a missing key lands in the empty catch, which leaves the form
			// as it was laid out.
			try {
				if (response != null) {
					// Android's org.json getString returns the text "null" for a JSON null, so
					// every check below compares against that string.
					JSONObject json = new JSONObject(response);
					String log_user_name = json.getString("log_user_name");
					String log_user_mobile = json.getString("log_user_mobile");
					String company_phone = json.getString("company_phone");
					String company_address = json.getString("user_street_address");
					String company_web = json.getString("user_website");
					profileImagePath = json.getString("log_user_image");
					String log_company_name = json.getString("log_company_name");

					// Check whether json is empty or not?
					if (log_user_name.equals("null") && log_user_mobile.equals("null") && log_company_name.equals("null")) {
						nameInput.setText("");
						mobileInput.setText("");
						companyNameInput.setText("");
						headerText.setText("Create Company Profile");
					} else {
						nameInput.setText(log_user_name);
						mobileInput.setText(log_user_mobile);
						companyNameInput.setText(log_company_name);
						headerText.setText("Sign In");
					}

					// Check for null (each field separately)
					if (log_user_name.equals("null"))
						nameInput.setText("");

					if (log_user_mobile.equals("null"))
						mobileInput.setText("");

					if (log_company_name.equals("null"))
						companyNameInput.setText("");

					// Each optional section becomes visible only when its value is present. A null
					// value clears the field and leaves the section's visibility as it was.
					if (company_phone.equals("null"))
						companyPhoneInput.setText("");
					else {
						phoneLayout.setVisibility(View.VISIBLE);
						companyPhoneInput.setText(company_phone);
					}

					if (company_address.equals("null"))
						companyAddressInput.setText("");
					else {
						addressLayout.setVisibility(View.VISIBLE);
						companyAddressInput.setText(company_address);
					}

					if (company_web.equals("null"))
						companyWebsiteInput.setText("");
					else {
						websiteLayout.setVisibility(View.VISIBLE);
						companyWebsiteInput.setText(company_web);
					}

					// When a stored photo exists, the circular view replaces the picker and the
					// image is loaded from the server.
					if (!profileImagePath.equals("null")) {
						defaultPhoto.setVisibility(View.GONE);
						profilePhoto.setVisibility(View.VISIBLE);

						loginText.setText("Your profile photo (sign in to change)");
						loadProfileImage(profilePhoto);
					} else
						loginText.setText("Use your real photo");

					// The toggle row is hidden only when phone, address and website are all
					// present, because otherwise the user still needs it to reach the empty
					// sections.
					if (!company_web.equals("null") && !company_address.equals("null") && !company_phone.equals("null"))
						moreOptionsOff.setVisibility(View.GONE); // Hide button if all fields are present
				}
			} catch (JSONException ex) {}
		} // End of onPostExecute method

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

	// Class to report the verified mobile number
	private class VerifyOtpTask extends AsyncTask<String, Void, String> {

		/**
		 * Posts the verified mobile number and the email to the ci_jobs_otp_verified endpoint, and
		 * uses the same URL scheme as registration.
		 */
		private String verifyOtp(String baseUrl, String scriptPath) {
			String resp = null, ciJobsOtpVerified = getString(R.string.ci_jobs_otp_verified);

			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(baseUrl + ciJobsOtpVerified + scriptPath.replace("?", ""));

			try {

				ProgressMultipartEntity entity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {
					@Override
					public void onProgress(long progress) {}
				});

				// Add the multi part required
				entity.addPart("mobile", new StringBody(verifiedMobile));
				entity.addPart("email", new StringBody(email));
				// fb_otp is sent as a fixed string literal.
				entity.addPart("fb_otp", new StringBody("123456"));
				post.setEntity(entity);

				HttpResponse response = client.execute(post);
				HttpEntity httpEntity = response.getEntity();

				// Get status code
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == 200) {
					// Read the content stream
					resp = EntityUtils.toString(httpEntity);
				} else {
					resp = "Error occurred! Http Status Code: " + statusCode;
				}
			} catch (ClientProtocolException ex) {
				resp = ex.toString();
			} catch (IOException ex) {
				resp = ex.toString();
			}
			return resp;
		}
		// End of the do in background method

		@Override
		protected String doInBackground(String... params) {
			// Defined above
			return verifyOtp(params[0], params[1]);
		}

		/**
		 * The response is ignored, so this request never changes the screen.
		 */
		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

	// Class to fetch IP address
	private class FetchIpTask extends AsyncTask<String, Void, String> {

		/**
		 * The URL strips ".php?" from scriptPath and appends the find_user_ip.php script name to
		 * what is left.
		 */
		private String fetchIpAddress() {
			String resp = null;

			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(baseUrl + scriptPath.replace(".php?", "") + "find_user_ip.php");

			try {

				ProgressMultipartEntity entity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {
					@Override
					public void onProgress(long progress) {}
				});

				HttpResponse response = client.execute(post);
				HttpEntity httpEntity = response.getEntity();

				// Get status code
				int statusCode = response.getStatusLine().getStatusCode();
				// A non-200 status and both exception paths all give null, so only a successful
				// body moves on to onPostExecute's save.
				if (statusCode == 200) {
					// Read the content stream
					resp = EntityUtils.toString(httpEntity);
				} else {
					resp = null;
				}
			} catch (ClientProtocolException ex) {
				resp = null;
			} catch (IOException ex) {
				resp = null;
			}
			return resp;
		}
		// End of the do in background method

		@Override
		protected String doInBackground(String... args) {
			// Defined above
			return fetchIpAddress();
		}

		// Start of onPostExecute method
		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);

			// If Ip is not null save it in shared prefs
			if (response != null) {
				// The raw response body is saved as "ip" in the Proxy preferences with no parsing.
				clientIp = response;
				SharedPreferences proxyPrefs = getSharedPreferences("Proxy", MODE_PRIVATE);
				SharedPreferences.Editor proxyEditor = proxyPrefs.edit();
				proxyEditor.putString("ip", clientIp);
				proxyEditor.commit();
			}
		} // End of onPostExecute method

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

}
