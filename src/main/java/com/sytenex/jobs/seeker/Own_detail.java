/*
 * Builds and shows the profile screen for the job seeker whose email is saved in EmailPrefs.
 * onCreate binds the layout's views, reads a return flag from the intent and the saved email, then
 * calls loadProfile, which queues a Volley JSON request. The response handler fills the header,
 * experience, the typed skill sections, education, age and total experience by inflating or
 * creating views and appending them to containers found in the layout. Fields hold the bound views
 * plus per-row scratch state (current item views, date text and parsed dates) that the handler
 * reuses from row to row. onCreate also passes the email, a stored registration id and the version
 * code to GcmServerRegistrar, loads two banner ads, and wires the share, back and edit buttons;
 * sharing renders the window to a JPEG and sends it with a profile link.
 */
package com.sytenex.jobs.seeker;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.sytenex.jobs.ApplicationSingleton;
import com.sytenex.jobs.EmailPrefs;
import com.sytenex.jobs.GcmServerRegistrar;
import com.sytenex.jobs.R;
import com.sytenex.jobs.UrlProvider;
import com.sytenex.jobs.Url_Webview;
import com.sytenex.jobs.seeker.create_profile.FlowLayout;
import com.sytenex.jobs.seeker.create_profile.Seeker_Basic_Profile;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An Activity whose fields are written by onCreate and by the Volley response handler; Volley
 * delivers responses on the main thread, so both run there and no locking guards the fields.
 */
public class Own_detail extends Activity {

	/**
	 * Base server URL from UrlProvider.getBaseUrl, passed to loadProfile as mainUrl; the request
	 * path is this plus a string resource, pathSuffix and the encoded email.
	 */
	public String serverUrl;
	/**
	 * Endpoint part from UrlProvider.getEndpointUrl; it is both the jobtail of the profile request
	 * and part of the link in the share text.
	 */
	public String pathSuffix;
	/**
	 * Set from each "UserRegisterd" row; until a response arrives it is null, so the share subject
	 * reads "null Profile" and the name header is not written.
	 */
	public String userName;
	/**
	 * Header and section text views. Those bound in onCreate stay fixed, while the per-item ones
	 * (licence, patent, award, publish, certification, education) are rebound to each freshly
	 * inflated row, so after loading they point at the last row of their section.
	 */
	TextView nameView, ageView, companyView,
			addressView, licenceTitleView, licenceDescView, licenceDateView,
			eduDatesView, degreeView, collegeView,
			designationView, durationView,
			alertsView, shortDescView, readMoreButton,
			patentUnknownView, patentDateView, patentDescView,
			patentTitleView, awardTitleView, publishTitleView, publishDateView,
			awardDateView, certTypeView, certDateView, certDescView,
			totalExpView;
	/**
	 * languageLayout is looked up only when a language row arrives, so it stays null otherwise;
	 * the other containers here are found in onCreate.
	 */
	LinearLayout  languageLayout,  skillLayout,  licenceLayout, patentsLayout,
			 certificateLayout, educationLayout,
			editProfileButton, publishLayout;

	ImageView profileImage, backButton, companyImage,shareButton;
	/**
	 * Holds the most recently inflated certification, award, licence, patent, publication or
	 * education row; each branch rebinds it before use.
	 */
	View currentItemView;
	/**
	 * returnTarget is the "finish" extra that decides where back goes; faviconUrl is rebuilt for
	 * every experience row.
	 */
	String returnTarget, faviconUrl;
	/**
	 * Years of age computed from the latest profile row, 0 if none arrived, and shown in the name
	 * header.
	 */
	int age;

	/**
	 * profileId comes from the profile row and goes into the share link; email is the saved
	 * address that keys both the profile request and the registration call.
	 */
	String profileId, email;

	LinearLayout messageButton, shortlistButton, profileAdContainer, awardsLayout, experienceAdContainer;
	LinearLayout  languageSectionLayout,  bottomAdContainer;
	/**
	 * profileAdView is replaced by the new ad of each profile row, so it references only the last
	 * one created.
	 */
	AdView profileAdView, experienceAdView, bottomAdView;
	View experienceView;
	TextView roleView, companyNameView, companyUrlView;

	/**
	 * Static, so it is shared by all instances; ensureImageDirectory assigns it before
	 * shareProfileScreenshot builds a path from it.
	 */
	static File imageDirectory;
	/**
	 * Counts failed requests across loadProfile calls and is never reset, so at most three retries
	 * happen over the life of this activity instance.
	 */
	int profileRetries = 0;

	/**
	 * Section wrappers made visible when a key-skill row or an experience row arrives.
	 */
	LinearLayout keySkillsLayout, experienceSectionLayout;




/**
 * Subtracts the birth year from the current year, then one more when today falls before this
 * year's birthday. Example: a birth year 34 years back with the birthday still ahead this year
 * gives 34 - 1 = 33. dob_ is created just before today and set() leaves its time of day alone, so
 * on the birthday itself before() is false and the full count is returned.
 */
private int calculateAge(int year, int monthOfYear, int dayOfMonth) {

	Calendar dob_ = Calendar.getInstance();
	Calendar today = Calendar.getInstance();

	// Calendar months count from 0, so the 1-based month from the date string is shifted down by
	// one; the year is today's, which gives this year's birthday.
	dob_.set(today.get(Calendar.YEAR), monthOfYear - 1, dayOfMonth);

	return today.get(Calendar.YEAR)
			- year - (today.before(dob_) ? 1 : 0);

}

  /* creating key skills colored layout and data */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
private View createTitledView(String name, String age, int x) {
	// Builds one key-skill chip from a title and an optional detail; the caller adds it to the
	// key-skill flow layout with its own layout params, which replace the ones set here.
	TextView key_skill = new TextView(this);
	 TextView type = new TextView(this);
	 LayoutParams ll1 = new LayoutParams(
		        ViewGroup.LayoutParams.WRAP_CONTENT, // width
		        ViewGroup.LayoutParams.WRAP_CONTENT);//height	 
	 key_skill.setTextSize(15);
	 key_skill.setLayoutParams(ll1);
	key_skill.setTextColor(Color.parseColor("#333333"));
	   // An empty detail adds nothing, so a skill without one shows only its name; otherwise
	   // "Welding" with detail "3" renders as "Welding - 3", with the suffix in small gray
	   // italics.
	   if (!age.isEmpty() ) {
		age = " - " + age;
		
	}
	   // The theme-aware getDrawable overload exists only from Lollipop, so older devices use the
	   // one-argument form; setBackground itself needs Jelly Bean, which the @TargetApi annotation
	   // covers.
	   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		   key_skill.setBackground(getResources().getDrawable(
	                R.drawable.round_border, getTheme() ) );
		}else {
			   key_skill.setBackground(getResources().getDrawable(
		                R.drawable.round_border) );
			}

	// Name and detail are placed into the HTML text unchanged, so any tags inside them are
	// rendered by Html.fromHtml.
	key_skill.setText(Html.fromHtml("<font color=\"#333333\">"
			+ name + "</font><i><small><font color=\"#999999\">"
			+ age + "</font></small></i>"));

	
	return key_skill;
	
}

/**
 * Plain chip for one language, with the same rounded border and color as the key-skill chips but
 * no detail suffix; the language loop passes each comma-separated piece here untrimmed.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
private View createTagView(String name, int x) {

	TextView key_skill = new TextView(this);

	key_skill.setTextSize(15);
	key_skill.setTextColor(Color.parseColor("#333333"));

	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		key_skill.setBackground(getResources().getDrawable(
				R.drawable.round_border, getTheme()));
	} else {
		key_skill.setBackground(getResources().getDrawable(
				R.drawable.round_border));
	}
	key_skill.setText(name);

	return key_skill;
}

	/* Screenshot and sharing profile */
		public static boolean ensureImageDirectory() {
			// Points at a dot-prefixed folder under the shared Pictures directory and creates it
			// with any missing parents; returns true when the folder exists afterwards.
			imageDirectory = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES), ".CIImages");
			return imageDirectory.exists() || imageDirectory.mkdirs();
		}
		/**
		 * Renders the whole window to a bitmap, saves it as a timestamped JPEG in imageDirectory,
		 * then opens a chooser for ACTION_SEND carrying a subject, the image stream when saving
		 * worked, and a profile link.
		 */
		private void shareProfileScreenshot(){
			String path;

			ensureImageDirectory();

			// The timestamp has one-second resolution, so two shares within the same second write
			// the same path and the later file overwrites the earlier one.
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
			path = imageDirectory.getPath() + File.separator + "Image_"+timeStamp+".jpg";

			OutputStream fout = null;

			File imageFile = new File(path);

			DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
			// Captures the decor view's root rather than the content view, so the screenshot
			// includes everything the window draws.
			View     v1      = this.getWindow().getDecorView().getRootView();

			// EXACTLY specs force the root to the display's full pixel size whatever its current
			// bounds are.
			int    measuredWidth  = View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY);
			int    measuredHeight = View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, View.MeasureSpec.EXACTLY);

			//Assign size to view, call layout, and then draw. This will give us the full view
			//even items are outside of the exposed area
			v1.measure(measuredWidth, measuredHeight);
			v1.layout(0, 0, v1.getMeasuredWidth(), v1.getMeasuredHeight());

			// ARGB_8888 uses four bytes per pixel, so a 1080 by 1920 display needs 1080 × 1920 × 4
			// = 8,294,400 bytes for this bitmap.
			Bitmap bitmap = Bitmap.createBitmap(v1.getMeasuredWidth(), v1.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(bitmap);
			v1.draw(canvas);
			try {
				fout = new FileOutputStream(imageFile);
				// JPEG at quality 90. When writing fails, a message is shown and the share goes
				// without the image.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
				fout.flush();
				fout.close();
			} catch (FileNotFoundException e1) {
				Toast.makeText(Own_detail.this, "Unable to share the screenshot", Toast.LENGTH_SHORT).show();
				path = null;
			} catch (IOException e) {
				Toast.makeText(Own_detail.this, "Unable to share the screenshot", Toast.LENGTH_SHORT).show();
				path = null;
			}
			// Intent sharing code
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
			share.putExtra(Intent.EXTRA_SUBJECT, userName +" Profile");
			if (path != null) {
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			}
			// profileId is filled by the profile response; concatenating before it arrives puts
			// the text "null" into the link.
			share.putExtra(Intent.EXTRA_TEXT, "Hi, Please check My Profile Here -  https://www.jobportal.example" + "/profile/jd" + pathSuffix +"id=" + profileId);
			// createChooser always shows the app picker with the given title instead of going to a
			// default sender.
			startActivity(Intent.createChooser(share, "Share via"));
		}

	/* loading profile */
public void loadProfile(String mainUrl,String jobtail){
	//Taking care of progressbar to be shown on data loading.
	final ProgressDialog pDialog = ProgressDialog.show(Own_detail.this, null, null);
	// A bare ProgressBar tinted with colorPrimary becomes the dialog's content, and the dialog
	// background is made transparent so only the spinner shows; setCancelable(false) keeps back
	// from dismissing it, leaving dismissal to the response and error handlers.
	ProgressBar progress = new ProgressBar(Own_detail.this, null,
	android.R.attr.progressBarStyle);
	progress.getIndeterminateDrawable().setColorFilter(
	getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
	pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	pDialog.setContentView(progress);
	pDialog.setCancelable(false);
	pDialog.show();

	// volley json request implementation
	JsonObjectRequest jsObjRequest = new JsonObjectRequest(mainUrl+getString(R.string.ci_seeker_profile) +jobtail +"email=" +Uri.encode(email),
			null,
			new Response.Listener<JSONObject>() {

				// A null request body makes JsonObjectRequest send a GET to mainUrl + the
				// ci_seeker_profile string + jobtail + "email=" + the encoded email; Uri.encode
				// turns "@" into "%40", so the address stays one query value.
				@Override
				public void onResponse(JSONObject response) {
					// Sections are built in a fixed order: alerts, headline, experience, user row,
					// skills by type, language and key-skill containers, education, profile, name
					// header, total experience. An exception partway leaves earlier sections on
					// screen and skips the later ones.
					try {
						// getJSONArray throws when a key is missing, so all eight arrays must be
						// present or nothing below runs and the outer catch dismisses the dialog.
						JSONArray jsubArray = response.getJSONArray("UserRegisterd");
						final JSONArray jsubArray2 = response.getJSONArray("Profile");
						JSONArray jsubArray3 = response.getJSONArray("Skills");
						JSONArray jsubArray4 = response.getJSONArray("job_desc");
						JSONArray jsubArray5 = response.getJSONArray("Education");
						final JSONArray jsubArray6 = response.getJSONArray("Experience");
						final JSONArray jsubArray7 = response.getJSONArray("TotalExp");
						JSONArray jsubArray8 = response.getJSONArray("myalerts");
						// Each row overwrites the same text, so the last non-empty "myalerts"
						// value is the one shown; if none is non-empty, the view keeps its layout
						// text.
						for (int i = 0; i < jsubArray8.length(); i++) {
							JSONObject job = (JSONObject) jsubArray8.get(i);
							String alert = job.getString("myalerts");
							if (!alert.isEmpty()) {
								alertsView.setText("Currently looking for " + alert);
							}
						}

						// Same overwrite pattern: the last row with a non-empty exp_name sets the
						// headline "title at company" with "at" in gray, and companyView is made
						// visible only here.
						for (int i = 0; i < jsubArray4.length(); i++) {

							JSONObject job = (JSONObject) jsubArray4.get(i);
							String s_exp_name = job.getString("exp_name");

							if (!s_exp_name.isEmpty()) {

								companyView.setVisibility(View.VISIBLE);
								companyView.setText(Html.fromHtml(job.getString("exp_title") + "<font color=\"#999999\"> at </font>"
										+ job.getString("exp_name")));
							}
						}



						//adding experience layout data begins
						for (int k = 0; k < jsubArray6.length(); k++) {
							// Each experience row becomes four children of experience_layout: the
							// inflated header, a 150-character teaser WebView, an empty full-text
							// WebView and the Read more link. Containers are never cleared, so
							// every successful response appends more views.
							JSONObject job = (JSONObject) jsubArray6.get(k);


							experienceSectionLayout.setVisibility(LinearLayout.VISIBLE);

							LinearLayout llLayout = (LinearLayout) findViewById(R.id.experience_layout);
							// LayoutInflater class allows to instantiate
							// layout XML file into its corresponding View
							// objects.
							LayoutInflater layoutInflater = LayoutInflater
									.from(Own_detail.this);
							// Inflating with a null parent drops the root's XML layout params;
							// addView below gives the view default ones.
							experienceView = layoutInflater.inflate(R.layout.experience_layout, null);

							// TextView views
							companyNameView = (TextView) experienceView.findViewById(R.id.company_name);
							designationView = (TextView) experienceView.findViewById(R.id.job_designation);
							durationView = (TextView) experienceView.findViewById(R.id.company_duration);
							companyUrlView = (TextView) experienceView.findViewById(R.id.company_url);
							companyImage = (ImageView) experienceView.findViewById(R.id.company_image);

							// startText and endText are shared fields that every date branch
							// reassigns, so their values only mean something within the current
							// row.
							startText = job.getString("exp_start");
							endText = job.getString("exp_end");

							// An empty start or the "0,0" form hides the duration; the else
							// further down hides it again when the end is empty.
							if(startText.isEmpty()){
								durationView.setVisibility(View.GONE);
							}else
							if (startText.equals("0,0")) {
								durationView.setVisibility(View.GONE);
							}

							// when end date is not empty and start date not equals "0,0"
							if(!startText.equals("0,0") && !startText.isEmpty()&& !endText.isEmpty()){
								// These end values mark a role as current: "1" or one of the zero
								// dates leads to "start to Present". Otherwise both dates parse as
								// year-month-day and print as full month name and year, so a month
								// part of 03 prints as March.
								if(!endText.equals("1") && !endText.equals("0000-00-01") && !endText.equals("0000-01-01") && !endText.equals("0000-00-00")){
									SimpleDateFormat inputFormat =    new SimpleDateFormat("yyyy-MM-dd");
									// A parse failure is swallowed, leaving durationView visible
									// with whatever text the layout gave it.
									try {
										startDate_    =inputFormat.parse(startText);
										endDate_    =inputFormat.parse(endText);
										SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM yyyy");
										startText = outputFormat.format(startDate_);
										endText = outputFormat.format(endDate_);

										durationView.setText(startText + " to " + endText);
									} catch (Exception e) {
									}
								}
								else{
									SimpleDateFormat inputFormat =    new SimpleDateFormat("yyyy-MM-dd");
									try {
										startDate_    =inputFormat.parse(startText);
										SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM yyyy");
										startText = outputFormat.format(startDate_);

										durationView.setText(startText + " to Present");
									} catch (Exception e) {
									}
								}
							}
							else {
								durationView.setVisibility(View.GONE);
							}
							designationView.setText(job.getString("exp_title"));

							// The plain text set here is immediately replaced by the HTML form on
							// the next line, which grays the city in parentheses.
							companyNameView.setText(job.getString("exp_name")+" ("+job.getString("exp_city")+")");

							companyNameView.setText(Html.fromHtml(job.getString("exp_name")+"<font color=\"#999999\"> ("+job.getString("exp_city")+")</font>"));
							// The ad slot under experience, filled in onCreate, is made visible
							// only when at least one experience row exists.
							experienceAdContainer.setVisibility(View.VISIBLE);

							// CompanyUrl
							String compUrl = job.getString("exp_url");
							// A blank or literal "null" URL hides the link view; otherwise the raw
							// value is shown and opens in the web view on tap.
							if (compUrl.isEmpty() || compUrl.equals(null) || compUrl.equals("null") ) {
								companyUrlView.setVisibility(View.GONE);
							}else {
								companyUrlView.setText(job.getString("exp_url"));
							}

							/* company description settings */

							final String expDesc = job.getString("exp_desc");
							// The trimmed text is split on runs of whitespace, so "  two   words "
							// counts 2 and an empty text counts 0; more than 18 words shows Read
							// more.
							final String trimmedDesc = expDesc == null ? "" : expDesc.trim();
							int exp_wordCount = trimmedDesc.isEmpty() ? 0 : trimmedDesc.split("\\s+").length;

							// Two WebViews per row: desc_view shows the teaser now, while
							// fullDescView stays empty until Read more loads the full text into
							// it.
							final WebView desc_view = new WebView(Own_detail.this);
							final WebView fullDescView = new WebView(Own_detail.this);

							LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);

							// setMargins takes raw pixels, so both WebViews are indented 10 pixels
							// whatever the screen density.
							lp.setMargins(10, 0, 0, 0);

							String summary = job.getString("exp_desc");
							try {
								// The teaser is the first 150 characters, cut by count and not at
								// word boundaries; Math.min keeps shorter texts whole, so a
								// 90-character description is shown entirely.
								desc_view.loadDataWithBaseURL(null,
										"<html><body><font color='#666'><p align=\"justify\">"
												+ summary.substring(0, Math.min(summary.length(), 150))
												+ "</p> </body></html>", "text/html", "utf-8", null);

							} catch (Exception e) {


							}
							job.getString("exp_desc");

							// Double newlines become paragraph breaks. The full text is loaded
							// into fullDescView only when "Read more" is tapped, so fullDescView stays empty
							// until then.
							final String fullDescHtml = "<html><body><font color='#666'><p align=\"justify\">"
									+ job.getString("exp_desc").replace("\n\n", "<br/><br/>")
									+ "</p> </body></html>";



							final TextView expexpanded_view = new TextView(Own_detail.this);
							expexpanded_view.setGravity(Gravity.END);
							expexpanded_view.setTextSize(12);
							expexpanded_view.setTextColor(Color.parseColor("#0099df"));
							expexpanded_view.setText("Read more");
							// Tapping hides the link and the teaser together, so only the full
							// text remains where the empty view already sat in the list.
							expexpanded_view.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									expexpanded_view.setVisibility(View.GONE);
									desc_view.setVisibility(View.GONE);
									fullDescView.loadDataWithBaseURL(null, fullDescHtml, "text/html", "utf-8", null);
								}
							});

							// Only the word count decides the link, so a 20-word description gets
							// it even if all its words fit within the 150-character teaser.
							if(exp_wordCount > 18 ){
								expexpanded_view.setVisibility(View.VISIBLE);
							}else{
								expexpanded_view.setVisibility(View.GONE);
							}






							faviconUrl = job.getString("exp_url");
							final String siteUrl = faviconUrl;
							faviconUrl = faviconUrl.concat("/favicon.ico");
							// make sure the favicon URL starts with "http://www." unless it already has a www prefix
							if ( (faviconUrl.toLowerCase().indexOf("http://www".toLowerCase())== -1)
									&& (faviconUrl.toLowerCase().indexOf("https://www".toLowerCase())== -1)){
								faviconUrl = "http://www.".concat(faviconUrl);
							}

							companyUrlView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {

									// Url_Webview receives the unmodified exp_url under the
									// "myurl" extra.
									Intent intent = new Intent(Own_detail.this, Url_Webview.class);
									intent.putExtra("myurl", siteUrl);
									startActivity(intent);
								}
							});

							// Picasso loads the favicon asynchronously, shows ic_no_img while
							// loading and on failure, and scales the result to 32 by 32 pixels.
							Picasso.with(Own_detail.this).load(faviconUrl).placeholder(R.drawable.ic_no_img).error(R.drawable.ic_no_img).resize(32, 32).into(companyImage);

							if(!siteUrl.isEmpty() && siteUrl.equals(null) ){
							}

							//Add current experience content (views) to main container layout.
							llLayout.addView(experienceView);
							llLayout.addView(desc_view, lp);
							llLayout.addView(fullDescView, lp);
							llLayout.addView(expexpanded_view);


						}
						// Each registration row stores u_name and u_image in the "MeriProfile"
						// preferences with commit, which writes synchronously, then reads u_image
						// back and prefixes the host to form the photo URL.
						for (int i = 0; i < jsubArray.length(); i++) {
							JSONObject name = (JSONObject) jsubArray.get(i);
							userName = name.getString("user_name");
							String user_photo = name.getString("regd_image");
							Log.i("tagusername", userName);

							SharedPreferences prefs2 = getSharedPreferences("MeriProfile", MODE_PRIVATE);
							SharedPreferences.Editor editor2 = prefs2.edit();
							editor2.putString("u_name", userName);
							editor2.putString("u_image", user_photo);
							editor2.commit();
							SharedPreferences prefs2_ = getSharedPreferences("MeriProfile",MODE_PRIVATE);
							String userimage = UrlProvider.host("https://www.jobportal.example") +   prefs2_.getString("u_image", "");
							((com.koushikdutta.ion.builder.Builders.Any.B) com.koushikdutta.ion.Ion.with(Own_detail.this).load(userimage)).asBitmap()
									.setCallback(new com.koushikdutta.async.future.FutureCallback<Bitmap>() {
										@Override
										public void onCompleted(Exception exception, Bitmap result) {
											// Ion loads the photo off the main thread; on any
											// failure the bundled user_photo drawable is shown
											// instead.
											if (exception == null) {
												profileImage.setImageBitmap(result);
											} else {
												profileImage
														.setImageResource(R.drawable.user_photo);
											}
										}
									});

							Log.i("tagusername", userName + "**" + userimage);
							/* edit button starts here */
							editProfileButton.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									Log.i("tagclick", "click");
									// Replaces the listener set in onCreate with one that does the
									// same thing: open Seeker_Basic_Profile.
									Intent jIntent = new Intent(Own_detail.this,
											Seeker_Basic_Profile.class);
									startActivity(jIntent);
								}

							});


						}
						/* key skill section starts here */


						//creating flow layout instance for skills.
						final FlowLayout skill_layout = new FlowLayout(
								Own_detail.this);
						// Two flow layouts collect chips during the skills loop and are attached
						// to their containers only after the loop ends, each wrapped in a vertical
						// LinearLayout.
						LinearLayout.LayoutParams skillParams = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						// Margins and padding here are raw pixels.
						skillParams.setMargins(0, 5, 0, 0);
						skill_layout.setLayoutParams(skillParams);
						skill_layout.setPadding(5, 5, 0, 0);

						//creating flow layout instance for languages.
						final FlowLayout language_layout = new FlowLayout(
								Own_detail.this);

						LinearLayout.LayoutParams languageParams = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						languageParams.setMargins(0, 5, 0, 0);
						language_layout.setLayoutParams(languageParams);
						language_layout.setPadding(5, 5, 0, 0);

						// Each row is routed by its acmp_type text: 9 key skill, 8 short
						// description, 1 languages, 2 certification, 3 award, 4 licence, 5
						// publication, 6 patent; any other value adds nothing.
						for (int i = 0; i < jsubArray3.length(); i++) {
							JSONObject skill = (JSONObject) jsubArray3.get(i);


							if (skill.getString("acmp_type").equals("9")) {
								//keySkillsLayout shown
								keySkillsLayout.setVisibility(LinearLayout.VISIBLE);
								// acmp_title is the chip text and acmp_desc becomes its gray
								// suffix.
								String key_skill = skill.getString("acmp_title");
								String type_skill = skill.getString("acmp_desc");
								skill_layout.addView(
										createTitledView(key_skill, type_skill, i+1),
										new ViewGroup.LayoutParams(
												ViewGroup.LayoutParams.WRAP_CONTENT,
												ViewGroup.LayoutParams.MATCH_PARENT));

							}
							else if (skill.getString("acmp_type").equals("8")) {
								//shortdescription shown

								String type_skill_desc = skill.getString("acmp_desc");

								final String trimmedDesc = type_skill_desc == null ? "" : type_skill_desc.trim();
								int wordCount = trimmedDesc.isEmpty() ? 0 : trimmedDesc.split("\\s+").length;




								// A non-empty description fills shortDescView; an empty one hides
								// both it and the button.
								if(type_skill_desc!=null && !type_skill_desc.isEmpty() ){
									shortDescView.setText(Html.fromHtml(skill.getString("acmp_desc")));
								}else{
									shortDescView.setVisibility(View.GONE);
									readMoreButton.setVisibility(View.GONE);
								}

								// The threshold is strictly more than 18 words here, while the
								// certification, award, licence, publication and patent branches
								// hide their link only under 18, so exactly 18 words shows no link
								// here but one in those sections.
								if(wordCount > 18){

									readMoreButton.setVisibility(View.VISIBLE);
								}
								else {

									readMoreButton.setVisibility(View.GONE);

								}

								if(type_skill_desc.isEmpty()){
									readMoreButton.setVisibility(View.GONE);
								}

								// Tapping expands by setting the line limit equal to the word
								// count, so a 25-word description may use up to 25 lines.
								final int maxLines = wordCount;

								readMoreButton.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										readMoreButton.setVisibility(View.GONE);
										shortDescView.setMaxLines(maxLines);
									}
								});
							}
							else if (skill.getString("acmp_type").equals("1")) {
								//language shown
								languageLayout = (LinearLayout) findViewById(R.id.language_layout);
								String language_skill = skill.getString("acmp_title");
								if(!language_skill.isEmpty() ){
									languageSectionLayout.setVisibility(LinearLayout.VISIBLE);

									//splitting the comma separated languages.
									String[] words = language_skill.split(",");
									for (String language : words) {
										language_layout.addView(
												createTagView(language, i+1),
												new ViewGroup.LayoutParams(
														ViewGroup.LayoutParams.WRAP_CONTENT,
														ViewGroup.LayoutParams.MATCH_PARENT));

									}
								}
							}
							else if (skill.getString("acmp_type").equals("2")) {
								//Certification shown
								LinearLayout llLayout = (LinearLayout) findViewById(R.id.certification_layout);
								// Each certification becomes three children of
								// certification_layout: the inflated header, the description
								// capped at two lines, and a Read more link.
								certificateLayout.setVisibility(LinearLayout.VISIBLE);

								// LayoutInflater class allows to instantiate
								// layout XML file into its corresponding View
								// objects.
								LayoutInflater layoutInflater = LayoutInflater
										.from(Own_detail.this);
								currentItemView = layoutInflater.inflate(R.layout.certification_layout, null);

								certTypeView = (TextView) currentItemView.findViewById(R.id.certificationType);
								certDateView = (TextView) currentItemView.findViewById(R.id.certificationDate);
								certDescView = (TextView) currentItemView.findViewById(R.id.certification_description);



								//showing certification
								String certification_desc = skill.getString("acmp_desc");

								final String trimmedDesc = certification_desc == null ? "" : certification_desc.trim();
								int wordCount = trimmedDesc.isEmpty() ? 0 : trimmedDesc.split("\\s+").length;

								final TextView certification_view = new TextView(Own_detail.this);
								LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
								lp.setMargins(0, 10, 0, 0);
								certification_view.setTextColor(Color.parseColor("#666666"));
								certification_view.setTextSize(15);
								certification_view.setText(Html.fromHtml(skill.getString("acmp_desc")));
								// Two lines while collapsed; the link raises the limit to the
								// description's word count.
								certification_view.setMaxLines(2);

								if(certification_desc.isEmpty()){
									certification_view.setVisibility(View.GONE);
								}

								//setting expanded view button.
								final TextView certexpanded_view = new TextView(Own_detail.this);
								certexpanded_view.setGravity(Gravity.END);
								certexpanded_view.setTextSize(12);
								certexpanded_view.setTextColor(Color.parseColor("#0099df"));
								certexpanded_view.setText("Read more");

								final int maxLines = wordCount;

								certexpanded_view.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										certexpanded_view.setVisibility(View.GONE);
										certification_view.setMaxLines(maxLines);
									}
								});

								if(wordCount < 18){
									certexpanded_view.setVisibility(View.GONE);
								}


								startText = skill.getString("acmp_start");
								endText = skill.getString("acmp_end");

								// The start is split before the empty check; "".split(",") yields
								// one empty element, so startdate[0] is always present, but a
								// start of just "0" makes startdate[1] throw and the outer catch
								// ends the handler.
								String[] startdate = startText.split(",");
								String monthst = startdate[0];
								if (startText.isEmpty()) {
									certDateView.setVisibility(View.GONE);
								}else if (startText.equals("0,0")) {
									certDateView.setVisibility(View.GONE);
								}else if(monthst.equals("0")){
									// An unknown month written as 0 becomes January, so "0,"
									// followed by a year formats as January of that year.
									String yrst = startdate[1];
									startText="January"+ "," + yrst;
								}
								// when end date is not empty and start date not equals "0,0"
								if(!startText.equals("0,0") && !startText.isEmpty() && !endText.isEmpty()){
									// An end of "1" means ongoing and prints "to Present".
									// Otherwise both values parse as full month name, comma, year
									// and print as month name and year; a ParseException leaves
									// the date view with its layout text.
									if(!endText.equals("1") ){
										SimpleDateFormat inputFormat =    new SimpleDateFormat("MMMMM,yyyy");
										try {
											startDate_    =inputFormat.parse(startText);
											endDate_    =inputFormat.parse(endText);
											SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM yyyy");
											startText = outputFormat.format(startDate_);
											endText = outputFormat.format(endDate_);

											certDateView.setText(startText + " to " + endText);
										} catch (ParseException e) {
										}
									}
									else{
										SimpleDateFormat inputFormat =    new SimpleDateFormat("MMMMM,yyyy");
										try {
											startDate_    =inputFormat.parse(startText);
											SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM yyyy");
											startText = outputFormat.format(startDate_);

											certDateView.setText(startText + " to Present");
										} catch (ParseException e) {
										}
									}
								}else
								{
									certDateView.setVisibility(View.GONE);
								}


								certTypeView.setText(skill.getString("acmp_title"));

								// The order of adds sets the display order: header, description,
								// link.
								llLayout.addView(currentItemView);
								llLayout.addView(certification_view, lp);
								llLayout.addView(certexpanded_view);

							}

							else if (skill.getString("acmp_type").equals("3")) {
								// Awards show only a start month and year, abbreviated: a month
								// named March prints as "Mar" followed by the year text unchanged.
								LinearLayout llLayout = (LinearLayout) findViewById(R.id.awards_layout);
								LayoutInflater layoutInflater = LayoutInflater
										.from(Own_detail.this);
								awardsLayout.setVisibility(LinearLayout.VISIBLE);
								currentItemView = layoutInflater.inflate(R.layout.awards_layout, null);
								awardDateView = (TextView) currentItemView
										.findViewById(R.id.award_date);
								awardTitleView = (TextView) currentItemView
										.findViewById(R.id.award_tittle);

								String award_desc = skill.getString("acmp_desc");
								awardTitleView.setText(skill.getString("acmp_title"));

								final String trimmedDesc = award_desc == null ? "" : award_desc.trim();
								int wordCount = trimmedDesc.isEmpty() ? 0 : trimmedDesc.split("\\s+").length;


								final TextView award_view = new TextView(Own_detail.this);
								LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
								lp.setMargins(0, 10, 0, 0);
								award_view.setTextColor(Color.parseColor("#666666"));
								award_view.setTextSize(15);
								award_view.setText(Html.fromHtml(skill.getString("acmp_desc")));
								award_view.setMaxLines(2);

								if(award_desc.isEmpty()){
									award_view.setVisibility(View.GONE);
								}

								//setting expanded view button.
								final TextView awardexpanded_view = new TextView(Own_detail.this);
								awardexpanded_view.setGravity(Gravity.END);
								awardexpanded_view.setTextSize(12);
								awardexpanded_view.setTextColor(Color.parseColor("#0099df"));
								awardexpanded_view.setText("Read more");

								final int maxLines = wordCount;

								awardexpanded_view.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										awardexpanded_view.setVisibility(View.GONE);
										award_view.setMaxLines(maxLines);
									}
								});

								if(wordCount < 18){
									awardexpanded_view.setVisibility(View.GONE);
								}


								startText = skill.getString("acmp_start");

								if (startText.isEmpty()) {
									awardDateView.setVisibility(View.GONE);
								}else if (startText.equals("0,0")) {
									awardDateView.setVisibility(View.GONE);
								}
								// when start date is not empty and not equals "0,0"
								if(!startText.equals("0,0") && !startText.isEmpty()){


									// Only the month part is parsed; month "0" clears the date
									// text instead of hiding the view. A start without a comma and
									// a non-zero month makes startdate[1] throw inside a try that
									// catches only ParseException, so the outer catch ends the
									// handler.
									String[] startdate = startText.split(",");
									String monthst = startdate[0];
									if(!monthst.equals("0")){
										SimpleDateFormat inputFormat =    new SimpleDateFormat("MMMMM");
										try {
											Date date_     =inputFormat.parse(monthst);
											SimpleDateFormat outputFormat = new SimpleDateFormat("MMM");
											String goalStart_ = outputFormat.format(date_);
											String yearst = startdate[1];
											awardDateView.setText(goalStart_ + " " + yearst);
										}
										catch (ParseException e) {
										}

									}
									else {
										awardDateView.setText(null);

									}
								}else
								{
									awardDateView.setVisibility(View.GONE);
								}
								llLayout.addView(currentItemView);
								llLayout.addView(award_view, lp);
								llLayout.addView(awardexpanded_view);

							}

							else if (skill.getString("acmp_type").equals("4")) {
								// Licences follow the certification pattern: a two-line
								// description, Read more hidden under 18 words, month 0 becoming
								// January, and an end of "1" printing "to Present".
								LinearLayout llLayout = (LinearLayout) findViewById(R.id.licence_layout);
								licenceLayout.setVisibility(LinearLayout.VISIBLE);

								LayoutInflater layoutInflater = LayoutInflater
										.from(Own_detail.this);
								currentItemView = layoutInflater.inflate(R.layout.licence_layout, null);
								licenceTitleView = (TextView) currentItemView
										.findViewById(R.id.licence_tittle);
								licenceDateView = (TextView) currentItemView
										.findViewById(R.id.licence_date);
								licenceDescView = (TextView) currentItemView
										.findViewById(R.id.licence_desc);

								String licence_desc = skill.getString("acmp_desc");

								final String trimmedDesc = licence_desc == null ? "" : licence_desc.trim();
								int wordCount = trimmedDesc.isEmpty() ? 0 : trimmedDesc.split("\\s+").length;


								final TextView licence_view = new TextView(Own_detail.this);
								LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
								lp.setMargins(0, 10, 0, 0);
								licence_view.setTextColor(Color.parseColor("#666666"));
								licence_view.setTextSize(15);
								licence_view.setText(Html.fromHtml(skill.getString("acmp_desc")));
								licence_view.setMaxLines(2);

								if(licence_desc.isEmpty()){
									licence_view.setVisibility(View.GONE);
								}

								//setting expanded view button.
								final TextView licenceexpanded_view = new TextView(Own_detail.this);
								licenceexpanded_view.setGravity(Gravity.END);
								licenceexpanded_view.setTextSize(12);
								licenceexpanded_view.setTextColor(Color.parseColor("#0099df"));
								licenceexpanded_view.setText("Read more");

								final int maxLines = wordCount;

								licenceexpanded_view.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										licenceexpanded_view.setVisibility(View.GONE);
										licence_view.setMaxLines(maxLines);
									}
								});

								if(wordCount < 18){
									licenceexpanded_view.setVisibility(View.GONE);
								}

								startText = skill.getString("acmp_start");
								endText = skill.getString("acmp_end");

								String[] startdate = startText.split(",");
								String monthst = startdate[0];
								if (startText.isEmpty()) {
									licenceDateView.setVisibility(View.GONE);
								}else if (startText.equals("0,0")) {
									licenceDateView.setVisibility(View.GONE);

								}else if(monthst.equals("0")){
									String yrst = startdate[1];
									startText="January"+ "," + yrst;
								}
								// when end date is not empty and start date not equals "0,0"
								if(!startText.equals("0,0") && !startText.isEmpty() && !endText.isEmpty()){
									if(!endText.equals("1")){
										SimpleDateFormat inputFormat =    new SimpleDateFormat("MMMMM,yyyy");
										try {
											startDate_    =inputFormat.parse(startText);
											endDate_    =inputFormat.parse(endText);
											SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM yyyy");
											startText = outputFormat.format(startDate_);
											endText = outputFormat.format(endDate_);

											licenceDateView.setText(startText + " to " + endText);
										} catch (ParseException e) {
										}
									}
									else{
										SimpleDateFormat inputFormat =    new SimpleDateFormat("MMMMM,yyyy");
										try {
											startDate_    =inputFormat.parse(startText);
											SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM yyyy");
											startText = outputFormat.format(startDate_);

											licenceDateView.setText(startText + " to Present");
										} catch (ParseException e) {
										}
									}
								}else
								{
									licenceDateView.setVisibility(View.GONE);
								}

								licenceTitleView.setText(skill.getString("acmp_title"));

								llLayout.addView(currentItemView);
								llLayout.addView(licence_view, lp);
								llLayout.addView(licenceexpanded_view);
							}
							else if (skill.getString("acmp_type").equals("5")) {
								//publishes
								LinearLayout llLayout = (LinearLayout) findViewById(R.id.publish_layout);
								LayoutInflater layoutInflater = LayoutInflater
										.from(Own_detail.this);
								// publishLayout was bound in onCreate to the same publish_layout
								// id used for llLayout here, so the section made visible is the
								// very container the rows go into.
								publishLayout.setVisibility(LinearLayout.VISIBLE);
								currentItemView = layoutInflater.inflate(R.layout.publish_layout, null);
								publishDateView = (TextView) currentItemView
										.findViewById(R.id.publish_date);
								publishTitleView = (TextView) currentItemView
										.findViewById(R.id.publish_tittle);

								//showing Published papers
								String publish_desc = skill.getString("acmp_desc");

								publishTitleView.setText(skill.getString("acmp_title"));

								final String trimmedDesc = publish_desc == null ? "" : publish_desc.trim();
								int wordCount = trimmedDesc.isEmpty() ? 0 : trimmedDesc.split("\\s+").length;

								final TextView publish_view = new TextView(Own_detail.this);
								LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
								lp.setMargins(0, 10, 0, 0);
								publish_view.setTextColor(Color.parseColor("#666666"));
								publish_view.setTextSize(15);
								publish_view.setText(Html.fromHtml(skill.getString("acmp_desc")));
								publish_view.setMaxLines(2);

								if(publish_desc.isEmpty()){
									publish_view.setVisibility(View.GONE);
								}

								//setting expanded view button.
								final TextView publishexpanded_view = new TextView(Own_detail.this);
								publishexpanded_view.setGravity(Gravity.END);
								publishexpanded_view.setTextSize(12);
								publishexpanded_view.setTextColor(Color.parseColor("#0099df"));
								publishexpanded_view.setText("Read more");

								final int maxLines = wordCount;

								publishexpanded_view.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										publishexpanded_view.setVisibility(View.GONE);
										publish_view.setMaxLines(maxLines);
									}
								});

								if(wordCount < 18){
									publishexpanded_view.setVisibility(View.GONE);
								}


								startText = skill.getString("acmp_start");

								if (startText.isEmpty()) {
									publishDateView.setVisibility(View.GONE);
								}else if (startText.equals("0,0")) {
									publishDateView.setVisibility(View.GONE);
								}
								// Publication dates are checked against the literal text "null"
								// rather than empty; an empty start, already hidden above, still
								// enters this branch, where startdate[1] throws and the local
								// catch leaves the view hidden.
								if(!startText.equals("null") && !startText.equals("0,0")){
									try{

										String[] startdate = startText.split(",");
										String monthst = startdate[0];
										String yearst =  startdate[1];


										// A month of "0" or empty shows only the year; otherwise
										// the full month name precedes it.
										if(monthst.equals("0") || monthst.isEmpty() ){
											publishDateView.setText(yearst);
										}
										else{


											SimpleDateFormat inputFormat =    new SimpleDateFormat("MMMMM");
											try {
												Date date_     =inputFormat.parse(monthst);
												SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM");
												String goalStart_ = outputFormat.format(date_);
												publishDateView.setText(goalStart_ + " " + yearst);
											}
											catch (ParseException e) {
											}
										}

									}catch(ArrayIndexOutOfBoundsException ex) {
									}
								}
								else
								{
									publishDateView.setVisibility(View.GONE);
								}

								llLayout.addView(currentItemView);
								llLayout.addView(publish_view, lp);
								llLayout.addView(publishexpanded_view);

							}
							else if (skill.getString("acmp_type").equals("6")) {
								//patents looks
								LinearLayout llLayout = (LinearLayout) findViewById(R.id.patents_layout);
								LayoutInflater layoutInflater = LayoutInflater
										.from(Own_detail.this);
								patentsLayout.setVisibility(LinearLayout.VISIBLE);
								currentItemView = layoutInflater.inflate(R.layout.patents_layout, null);
								patentTitleView = (TextView) currentItemView
										.findViewById(R.id.patents_tittle);
								patentDateView = (TextView) currentItemView
										.findViewById(R.id.patents_date);
								patentDescView = (TextView) currentItemView
										.findViewById(R.id.patents_description);
								patentUnknownView = (TextView) currentItemView
										.findViewById(R.id.patents_unknown);


								String patent_desc = skill.getString("acmp_desc");

								//showing patents
								final String trimmedDesc = patent_desc == null ? "" : patent_desc.trim();
								int wordCount = trimmedDesc.isEmpty() ? 0 : trimmedDesc.split("\\s+").length;

								final TextView patents_view = new TextView(Own_detail.this);
								LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
								lp.setMargins(0, 10, 0, 0);
								patents_view.setTextColor(Color.parseColor("#666666"));
								patents_view.setTextSize(15);
								patents_view.setText(Html.fromHtml(skill.getString("acmp_desc")));
								patents_view.setMaxLines(2);

								if(patent_desc.isEmpty()){
									patents_view.setVisibility(View.GONE);
								}

								//setting expanded view button.
								final TextView patentsexpanded_view = new TextView(Own_detail.this);
								patentsexpanded_view.setGravity(Gravity.END);
								patentsexpanded_view.setTextSize(12);
								patentsexpanded_view.setTextColor(Color.parseColor("#0099df"));
								patentsexpanded_view.setText("Read more");

								if(wordCount < 18){
									patentsexpanded_view.setVisibility(View.GONE);
								}



								final int maxLines = wordCount;

								patentsexpanded_view.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										patentsexpanded_view.setVisibility(View.GONE);
										patents_view.setMaxLines(maxLines);
									}
								});


								startText = skill.getString("acmp_start");
								endText = skill.getString("acmp_end");
								String[] startdate = startText.split(",");
								String monthst = startdate[0];
								// Patents hide the date on an empty or "0,0" start, and otherwise
								// join start and end with " | " instead of " to "; an empty end
								// also hides it.
								if (startText.equals("0,0") || startText.isEmpty()) {
									patentDateView.setVisibility(View.GONE);
								}
								// when end date is not empty and start date not equals "0,0"
								else if(!startText.equals("0,0") && !startText.isEmpty() && !endText.isEmpty()){
									if(!endText.equals("1")){
										SimpleDateFormat inputFormat =    new SimpleDateFormat("MMMMM,yyyy");
										try {
											startDate_    =inputFormat.parse(startText);
											endDate_    =inputFormat.parse(endText);
											SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM yyyy");
											startText = outputFormat.format(startDate_);
											endText = outputFormat.format(endDate_);

											patentDateView.setText(startText + " | " + endText);
										} catch (ParseException e) {
										}
									}
									else{
										SimpleDateFormat inputFormat =    new SimpleDateFormat("MMMMM,yyyy");
										try {
											startDate_    =inputFormat.parse(startText);
											SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM yyyy");
											startText = outputFormat.format(startDate_);

											patentDateView.setText(startText + " to Present");
										} catch (ParseException e) {
										}
									}
								}else
								{
									patentDateView.setVisibility(View.GONE);
								}
								patentTitleView.setText(skill.getString("acmp_title"));
								llLayout.addView(currentItemView);
								llLayout.addView(patents_view, lp);
								llLayout.addView(patentsexpanded_view);
							}
						}

						//adding language layout
						LinearLayout linear = new LinearLayout(Own_detail.this);
						LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT, 5);
						lp1.setMargins(0, 0, 0, 10);
						linear.setLayoutParams(lp1);
						linear.setOrientation(LinearLayout.VERTICAL);
						linear.addView(language_layout);
						// Catching NullPointerException covers a languageLayout left null when no
						// language row arrived.
						try {
							languageLayout.addView(linear);
						} catch (NullPointerException e) {

						}


						//adding key skill layout
						LinearLayout linear1 = new LinearLayout(Own_detail.this);
						LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT, 5);
						lp2.setMargins(0, 0, 0, 10);
						linear1.setLayoutParams(lp2);
						linear1.setOrientation(LinearLayout.VERTICAL);
						linear1.addView(skill_layout);
						// skillLayout is bound in onCreate, so this catch only matters if the
						// layout lacks that id.
						try {
							skillLayout.addView(linear1);
						} catch (NullPointerException e) {

						}


						//education layout
						for (int i = 0; i < jsubArray5.length(); i++) {
							JSONObject job1 = (JSONObject) jsubArray5.get(i);

							educationLayout.setVisibility(LinearLayout.VISIBLE);
							LinearLayout llLayout = (LinearLayout) findViewById(R.id.education_layout);
							LayoutInflater layoutInflater = LayoutInflater
									.from(Own_detail.this);
							currentItemView = layoutInflater.inflate(R.layout.education_layout, null);
							degreeView = (TextView) currentItemView
									.findViewById(R.id.degree_name);
							collegeView = (TextView) currentItemView
									.findViewById(R.id.college_name_place);
							eduDatesView = (TextView) currentItemView
									.findViewById(R.id.EduStartDateEndDate);
							String startDate1 = job1.getString("edu_start");
							String endDate1 = job1.getString("edu_end");
							// A trailing "00" day is treated as unknown: replace swaps every "-00"
							// for "-01", so a value ending "-06-00" ends "-06-01" and an end of
							// "0000-00-00" becomes "0000-01-01", which the check below prints as
							// Present.
							String year = endDate1.split("-")[endDate1.split("-").length - 1];

							if(startDate1.split("-")[startDate1.split("-").length - 1].equals("00")){
								startDate1 = startDate1.replace("-00", "-01");
							}
							if(year.equals("00")){
								endDate1 = endDate1.replace("-00", "-01");
							}

							if(startDate1.isEmpty()){
								eduDatesView.setVisibility(View.GONE);
							}else
							if (startDate1.equals("0,0")) {
								eduDatesView.setVisibility(View.GONE);
							}
							// when end date is not empty and start date not equals "0,0"
							if(!startDate1.equals("0,0") && !startDate1.isEmpty()&& !endDate1.isEmpty()){
								// Ends of "1", "0000-00-01" or "0000-01-01" print "to Present";
								// other ends print as a month-and-year range. Education parses
								// year-month-day like experience, not the month-name form used by
								// the skill rows.
								if(!endDate1.equals("1") && !endDate1.equals("0000-00-01") && !endDate1.equals("0000-01-01")){
									SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
									try {
										startDate_   =inputFormat.parse(startDate1);
										endDate_   =inputFormat.parse(endDate1);
										SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM yyyy");
										String goalStart_ = outputFormat.format(startDate_);
										String goalEnd_ = outputFormat.format(endDate_);

										eduDatesView.setText(goalStart_ + " to " + goalEnd_);
									} catch (ParseException e) {
									}
								}
								else{
									SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
									try {
										startDate_   =inputFormat.parse(startDate1);
										String goalStart_ = new SimpleDateFormat("MMMM yyyy").format(startDate_);

										eduDatesView.setText(goalStart_ + " to Present");
									} catch (ParseException e) {
									}
								}
							}else
							{
								eduDatesView.setVisibility(View.GONE);
							}
							degreeView.setText(Html.fromHtml(job1.getString("edu_degree") +"<font color=\"#999999\"> in </font>"
									+ job1.getString("edu_field")));
							collegeView.setText(job1.getString("edu_from") + " - "
									+ job1.getString("edu_city"));
							llLayout.addView(currentItemView);
						}


						/*For parsing JSONArray containing user Basic detail */
						for (int i = 0; i < jsubArray2.length(); i++) {

							// Address commas gain a following space, so "City,State" reads
							// "Seeking Job in City, State".
							JSONObject job1 = (JSONObject) jsubArray2.get(i);
							String address = job1.getString("profile_address");
							String space_address = address.replace(",", ", ");
							String exp_info = "Seeking Job in " +space_address;
							addressView.setText(exp_info);
							String birthdate = job1.getString("profile_dob");
							profileId = job1.getString("profile_id");
							// date of birth comes as month/day/year
							String[] parts = birthdate.split("/");
							// Birth date parts are month/day/year, reordered for
							// calculateAge(year, month, day); a date of any other shape throws
							// here, and the outer catch dismisses the dialog with the ad, name
							// header and total experience left unbuilt.
							age = calculateAge(Integer.parseInt(parts[2]), Integer.parseInt(parts[0]),
									Integer.parseInt(parts[1]));

							// Every profile row adds another full-width, 300 dp high ad to
							// profileAdContainer; FOCUS_BLOCK_DESCENDANTS keeps the ad's child
							// views from taking focus.
							profileAdContainer.setVisibility(LinearLayout.VISIBLE);
							/* AdMob Ad creating and map to container */
							profileAdView = new AdView(getApplicationContext());
							profileAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 300));
							profileAdView.setAdUnitId("YOUR_PROFILE_AD_UNIT_ID");
							profileAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
							profileAdContainer.addView(profileAdView);

							AdRequest adRequest = new AdRequest.Builder()
									.build();
							profileAdView.loadAd(adRequest);
						}
						// age is still 0 when no profile row arrived, giving "(0 years of age)".
						if (userName != null) {
							nameView.setText(Html.fromHtml("<font color=\"#333333\">"
									+ userName + "</font><i><small><font color=\"#999999\"> ("
									+ age + " years of age)" + "</font></small></i>"));
						}

						// The text is cut at "Year" and then "month": "Total
						// Experience3Year2month" gives year "3" and month "2", shown as
						// "Experience  (3Years2 Months)". Singular forms apply only when a part is
						// exactly "1"; text without "Year" leaves one element, so total_exp[1]
						// throws and the local catch skips that row.
						for (int i = 0; i < jsubArray7.length(); i++) {
							JSONObject total_objects = (JSONObject) jsubArray7.get(i);
							String TotalExp = total_objects.getString("TotalExp");

							try {
								String[] total_exp = TotalExp.replace("Total Experience", "").split("Year");
								String year = total_exp[0];
								String month = total_exp[1];
								String total_separate_field = month.split("month")[0];
								String yearPlural = "Years";
								String monthPlural = "Months";
								if(year.equals("1")){
									yearPlural = "Year";
								}
								if(total_separate_field.equals("1")){
									monthPlural = "Month";
								}
								totalExpView.setText("Experience " + " (" + year + yearPlural + total_separate_field + " " + monthPlural + ")" );
							} catch (ArrayIndexOutOfBoundsException e) {
							}
						}

						// Dismissed once every section has been built, so the spinner covers the
						// whole render; an exception before this point dismisses it in the catch.
						pDialog.dismiss();
					} catch (Exception e) {
						// Any exception while building the screen lands here, including a missing
						// JSON key or a malformed date part; sections already added stay on
						// screen.
						pDialog.dismiss();
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					pDialog.dismiss();
					// A failed request dismisses this dialog and, up to three times while this
					// screen is open, calls loadProfile again, which shows a fresh dialog and
					// queues a new request with the same arguments.
					if (!isFinishing() && profileRetries++ < 3) {
						loadProfile(mainUrl,jobtail); //retry on failure
					}
				}
			});

	// Making sure the singleton exists
	if (ApplicationSingleton.getInstance() == null) {
		ApplicationSingleton as = new ApplicationSingleton();
	}
	// Adding json request to request queue
	ApplicationSingleton.getInstance().addRequest(jsObjRequest);
	return ;
}


	/**
	 * Scratch parse results shared by every date branch in the response handler; each branch
	 * assigns them before reading, so nothing carries over between rows.
	 */
	Date startDate_ = null, endDate_ = null;
	String startText = null , endText = null;

	@Override
	public void onBackPressed() {


		// A non-empty "finish" extra sends back to Seeker_Basic_Profile as a new activity before
		// this one closes; otherwise this screen just closes. The back arrow set up in onCreate
		// applies the same rule.
		if (returnTarget != null && !returnTarget.isEmpty()) {
			Intent intent = new Intent(Own_detail.this,Seeker_Basic_Profile.class);
			startActivity(intent);
			finish();
		} else {
			finish();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_output_profile);

		// The response handler writes to these views, so setContentView and these lookups must run
		// before loadProfile.
		nameView = (TextView) findViewById(R.id.user_name);
		ageView = (TextView) findViewById(R.id.user_age);
		companyView = (TextView) findViewById(R.id.user_company);
		addressView = (TextView) findViewById(R.id.user_address);
		shortDescView = (TextView) findViewById(R.id.user_short_description);
		readMoreButton = (TextView) findViewById(R.id.readmore4);
		profileImage = (ImageView) findViewById(R.id.profile_image);
		roleView = (TextView) findViewById(R.id.roleinCompany);
		skillLayout = (LinearLayout) findViewById(R.id.skill_layout);
		licenceLayout = (LinearLayout) findViewById(R.id.licence11);
		patentsLayout = (LinearLayout) findViewById(R.id.patents);
		awardsLayout = (LinearLayout) findViewById(R.id.awards);
		publishLayout = (LinearLayout) findViewById(R.id.publish_layout);
		certificateLayout = (LinearLayout) findViewById(R.id.certificate);
		languageSectionLayout = (LinearLayout) findViewById(R.id.language1);
		educationLayout = (LinearLayout) findViewById(R.id.education);
		totalExpView = (TextView) findViewById(R.id.totalExp);
		backButton = (ImageView) findViewById(R.id.edit_back);
		alertsView = (TextView) findViewById(R.id.alerts);
		editProfileButton = (LinearLayout) findViewById(R.id.profile_edit);
		messageButton = (LinearLayout) findViewById(R.id.msg_button);
		shortlistButton = (LinearLayout) findViewById(R.id.shortlist1);
		keySkillsLayout = (LinearLayout) findViewById(R.id.a2);
		experienceSectionLayout =(LinearLayout) findViewById(R.id.a3);
		profileAdContainer = (LinearLayout) findViewById(R.id.profile_below);

		experienceAdContainer = (LinearLayout) findViewById(R.id.experience_below);
		bottomAdContainer = (LinearLayout) findViewById(R.id.bottom_below);
		shareButton = (ImageView) findViewById(R.id.a_01_shr);

		//fetching server
		UrlProvider urlProvider = new UrlProvider();
		serverUrl = urlProvider.getBaseUrl(); //getting baseurl
		pathSuffix = urlProvider.getEndpointUrl();// getting url specific to this page

		final Intent myintent = getIntent();

		try {

			// getExtras returns null when the intent carries no extras; the resulting exception is
			// caught and returnTarget stays null, so back simply finishes.
			Bundle extras = myintent.getExtras();
			returnTarget = extras.getString("finish");

		} catch (Exception e) {

		}

		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (returnTarget != null && !returnTarget.isEmpty()) {
					Intent intent = new Intent(Own_detail.this,Seeker_Basic_Profile.class);
					startActivity(intent);
					finish();
				} else {
					finish();
				}
			}
		});

		// email must be read before loadProfile because the request URL and the later registration
		// call both embed it.
		email = EmailPrefs.getSavedEmail(getApplicationContext());

		// The request is asynchronous, so the rest of onCreate runs before any profile data
		// arrives.
		loadProfile(serverUrl,pathSuffix);


		// Reads the stored registration id, or "" when none was saved, for the registration call
		// below.
		SharedPreferences regId = getSharedPreferences("GCMRegTable",
				MODE_PRIVATE);


		String ptregId = regId.getString("regId", "");

		/* edit button starts here */
		editProfileButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.i("tagclick", "click");
				// The response handler sets this listener again for each user row, with identical
				// behavior.
				Intent intent = new Intent(Own_detail.this, Seeker_Basic_Profile.class);
				startActivity(intent);
			}

		});


		String app_ver;
		try {
			// This app's versionCode as text; a NameNotFoundException for its own package is
			// rethrown unchecked, which stops onCreate with a crash.
			app_ver = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}

		// Runs on every creation of this screen with the saved email, the stored id and the
		// version code.
		GcmServerRegistrar.register(getApplicationContext(), email, ptregId,
				app_ver);




		// Sharing captures whatever is on screen at tap time, including sections still empty if
		// the profile hasn't loaded yet.
		shareButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				shareProfileScreenshot();
			}
		});

		/*Ads configuration begins*/

		/* AdMob Ad creating and map to container */
		experienceAdView = new AdView(getApplicationContext());
		experienceAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 300));
		experienceAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		experienceAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);


		/* map to ad container */
		experienceAdContainer.addView(experienceAdView);
		experienceAdView.loadAd(new AdRequest.Builder().build());




		//Bottom ad start

		bottomAdView = new AdView(getApplicationContext());
		// The bottom ad uses the same unit id, size and focus setting as the experience ad.
		bottomAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 300));
		bottomAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		bottomAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);


		/* map to ad container */
		bottomAdContainer.addView(bottomAdView);
		bottomAdView.loadAd(new AdRequest.Builder().build());
		//Bottom ad ends



	}//end of oncreate
}//end of class
