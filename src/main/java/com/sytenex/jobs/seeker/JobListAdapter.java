/*
 * Feeds a RecyclerView with the job entries in ads and puts a banner AdView slot at every eleventh
 * row, starting at row 4. For each job row it fills in salary, experience, contact buttons,
 * distance, rating, last-contact time, qualification and note. Taps open the detail, login or web
 * screens, open review and note dialogs, or call sendContactRequest, which checks the response
 * count over Volley before dialling or recording an SMS or email response. Responses, reviews,
 * notes and removals are posted by AsyncTask subclasses as multipart forms to baseUrl, then a
 * resource string, then urlSuffix; bindJobView refreshes both URL parts on every bind. A
 * successful review, note or removal reply reopens Seeker_Candidate_Profile and finishes the
 * hosting Activity.
 */
package com.sytenex.jobs.seeker;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.sytenex.jobs.ApplicationSingleton;
import com.sytenex.jobs.EmailPrefs;
import com.sytenex.jobs.Login_Page;
import com.sytenex.jobs.POJO.Cads;
import com.sytenex.jobs.ProgressMultipartEntity;
import com.sytenex.jobs.ProgressMultipartEntity.ProgressListener;
import com.sytenex.jobs.R;
import com.sytenex.jobs.UrlProvider;
import com.sytenex.jobs.Url_Webview;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobListAdapter extends RecyclerView.Adapter{
	 /**
	  * Job entries in list order. The adapter only reads this list and never changes it, so ad
	  * slots are not stored in it; they are mapped onto it by index arithmetic in getItemCount and
	  * bindJobView.
	  */
	 private List<Cads>  ads;
	 /**
	  * Used for inflating, resources, preferences, dialogs, toasts and starting activities. The
	  * result handlers of the review, note and removal tasks cast it to Activity to finish it, so
	  * it must be an Activity for those paths.
	  */
	 private Context context;
	 /**
	  * The saved user email, read once in the constructor. It stays null if EmailPrefs throws a
	  * NullPointerException. Every request sends it, as the "email" form field or as a query
	  * value.
	  */
	 String email = null;
	 /**
	  * Set on each bind from UrlProvider. Click listeners and tasks read these fields when they
	  * run, not when the row was bound, so they always use the latest values.
	  */
	 public String baseUrl,urlSuffix;
	 /**
	  * Scratch values shared by all rows. latitude and longitude hold the strings of the last
	  * bound row, adId and userMobile that row's ids, and dialUri the last number dialled.
	  */
	 private String latitude, longitude, dialUri, adId, userMobile;
	/**
	 * Static, so every adapter instance shares the coordinates of whichever job row was bound
	 * last. The distance step in bindJobView sets them and then reads them straight away.
	 */
	public static double adLongitude=0, adLatitude=0;
	 private double latitudeValue,longitudeValue;
	 /**
	  * Read from the "SessionTable" preferences on every bind. Click handlers test this field at
	  * click time, so they see the value from the most recent bind of any row.
	  */
	 boolean loggedIn;
	 /**
	  * Holds the JSON object from the last array element processed in a response-count reply.
	  */
	 JSONObject lastResponse;
	 /**
	  * Whole kilometres from the latest distance computation. It is static, so it is shared by all
	  * instances and overwritten by each bind that computes a distance.
	  */
	 static int distanceKm = 0;

	 
	 /* Types of adview */
	 private int adViewType = 0, jobViewType = 1;
	 public List<JobListing> pendingItems = new ArrayList<JobListing>();
	 
	 /*::::This function converts decimal degrees to radians:::::*/
	private static double toRadians(double deg) {
		  
		  // Example: 180 degrees gives PI and 90 degrees gives PI / 2.
		  return(deg * Math.PI / 180.0);
		  
		}

		/* :::This function converts radians to decimal degrees::: */
		private static double toDegrees(double rad) {
		  
		  return(rad * 180.0 / Math.PI);
		  
		}

		/* Great-circle distance in miles, or in kilometres when type is "K" */
		private static double distanceBetween(double lat1, double lon1, double lat2, double lon2, String type) {
		  
		  // Uses the spherical law of cosines. re is the cosine of the central angle between the
		  // two points, built from both latitudes and the longitude difference theta. Inputs are
		  // in decimal degrees. type must not be null, because equals is called on it.
		  double theta = lon1 - lon2;
		  double re = Math.sin(toRadians(lat1)) * Math.sin(toRadians(lat2)) + Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2)) * Math.cos(toRadians(theta));
		  // acos gives the angle in radians, from 0 to PI. When the two points are equal, rounding
		  // can push re just above 1; acos then returns NaN, and the int cast in bindJobView turns
		  // NaN into 0.
		  re = Math.acos(re);
		  re = toDegrees(re);
		  // One degree of arc is 60 nautical miles, and one nautical mile is 1.1515 statute miles,
		  // so re is now in miles. Example: an angle of 1 degree gives 69.09 miles.
		  re = re * 60 * 1.1515;
		  if(type.equals("K")) {
		  
		  // There are 1.609344 km in a mile, so the 1 degree example becomes about 111.2 km. Any
		  // type other than "K" keeps the result in miles.
		  re = re * 1.609344;
		  
		  }
		  return re;
		}
	 
	 
	 /**
	  * listItem is passed on as the "item" extra whenever the adapter opens the login screen or
	  * the profile screen.
	  */
	 public JobListAdapter(Context context, List<Cads> ads, String listItem){
		 this.context = context;
	     this.ads = ads;
	     this.listItem = listItem;
	     // A NullPointerException from EmailPrefs is swallowed here, and email stays null.
	     try{
				 this.email = EmailPrefs.getSavedEmail(context);
			 }catch(NullPointerException e){};
	 }
	 
	 /**
	  * Ad slot k sits at row 4 + 11k and appears once the n jobs reach 4 + 10k, the number of jobs
	  * placed before it. That gives (n + 6) / 10 slots. Examples: n = 3 gives 3 rows and no ad. n
	  * = 4 gives 5 rows, the last being the ad at row 4. n = 14 gives 16 rows with ads at rows 4
	  * and 15. n = 15 gives 17 rows.
	  */
	 @Override
	    public int getItemCount() {
	        // The jobs plus the ad slots among them.
	        return ads.size() + (ads.size() + 6) / 10;
	    }

	    /**
	     * Returns the row index itself, so ids follow rows, not jobs.
	     */
	    @Override
	    public long getItemId(int position) {
	        return position;
	    } 
	    
	    /* Get adview or jobadview */
	    public JobViewHolder createJobViewHolder(ViewGroup parent, int viewType){
	    	 // viewType comes from getItemViewType. An ad row gets a new AdView wrapped in a
	    	 // JobViewHolder. The job binding code never touches that holder, because bindJobView
	    	 // skips rows where row % 11 is 4. A job row inflates seeker_applied_jobs against
	    	 // parent without attaching it, as RecyclerView expects of onCreateViewHolder.
	    	 View view=null;
	    	 JobViewHolder jobviewholder = null;
	    	 
		        if (viewType == adViewType) {
		        	AdView mAdView = new AdView(context);
		        	// AdSize takes dp values: 340 wide by 150 high.
		        	mAdView.setAdSize(new AdSize(340, 150));
		        	mAdView.setAdUnitId(context.getString(R.string.listing_native_ad_id));
		        	 // The container height is 160 dp converted to pixels, rounded. With density
		        	 // 2.0 it is 320 px, and with 3.0 it is 480 px, a little taller than the 150
		        	 // dp ad.
		        	 final float scale = context.getResources().getDisplayMetrics().density;
		        	 int dpHeight = Math.round(160 * scale);
		        	 mAdView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpHeight));
		        	 
		        	 // A plain request with no extra targeting. Each ad holder starts its own load
		        	 // once, when it is created; binding does nothing to ad rows, so a recycled ad
		        	 // holder keeps the ad it already loaded.
		        	 AdRequest adRequest = new AdRequest.Builder()
		        		.build();
		        	 
		        	 // Start loading the ad in the background.
		        	mAdView.loadAd(adRequest);
		        	jobviewholder = new JobViewHolder(mAdView);
		       
		        }  else {
		            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.seeker_applied_jobs, parent, false);
		            jobviewholder = new JobViewHolder(view);
		        }

	        return jobviewholder;
	    }

	    
	    /* Adapter.Viewholder for normaljobs and ads */
	    public class JobViewHolder extends RecyclerView.ViewHolder{
	    	/**
	    	 * Views are looked up once per holder and reused each time RecyclerView recycles it.
	    	 * That is why bindJobView sets both states of each visibility it relies on for every
	    	 * row. Several views come in pairs: feedbackLayout with removeLayout, and
	    	 * feedbackLayout1 with removeLayout1, are toggled together. layout1 and layout2 are
	    	 * shown in turn by the contact section.
	    	 */
	    	TextView salaryText, experienceText, adTitle, noteTextView, callSmsText;
	    	TextView shortlistedText, shortlistedText1, jobLocationText, companyNameText;
	    	LinearLayout linearLayout, callLayout, smsLayout, emailLayout, feedAdLayout, avgRatingCircle;
	    	LinearLayout noteLayout, addNoteLayout, editNoteLayout,callSmsLayout;
	    	LinearLayout layout1, layout2, removeLayout1, feedbackLayout1;
	    	
	    	LinearLayout jobLocationLayout, companyLayout,ll2Layout;
	    	
	    	LinearLayout feedbackLayout, removeLayout, educationLayout, experienceLayout;
	    	
	    	TextView ratingCountText,avgRatingText, yourNoteText, educationText;
	    	RatingBar ratingBar;
	    	ImageView candidatePicIcon, candidateVerifiedIcon, smsVerifiedIcon, shortlistIcon;
	    	public JobViewHolder(View itemView) {
	    		 super(itemView);
	    		 callSmsLayout=(LinearLayout) itemView.findViewById(R.id.call_sms_response_layout);
	    		 callSmsText = (TextView) itemView.findViewById(R.id.call_sms_response);
		        salaryText = (TextView) itemView.findViewById(R.id.salary);
		        adTitle = (TextView) itemView.findViewById(R.id.ad_title);
		        shortlistedText = (TextView) itemView.findViewById(R.id.candidate_shaortlisted);
		        noteTextView = (TextView) itemView.findViewById(R.id.text_note);
		        yourNoteText = (TextView) itemView.findViewById(R.id.yournote);
		        addNoteLayout = (LinearLayout) itemView.findViewById(R.id.add_note);
		        noteLayout = (LinearLayout) itemView.findViewById(R.id.noteLayout);
		        editNoteLayout = (LinearLayout) itemView.findViewById(R.id.edit_n);
		        ratingCountText = (TextView) itemView.findViewById(R.id.ratingcount);
		        avgRatingText = (TextView) itemView.findViewById(R.id.av_ra);
		        ratingBar = (RatingBar) itemView.findViewById(R.id.stars);
		        jobLocationText = (TextView) itemView.findViewById(R.id.j_loc_t);
		        companyNameText = (TextView) itemView.findViewById(R.id.com_name);
	    		experienceText = (TextView) itemView.findViewById(R.id.experience);
	    		removeLayout = (LinearLayout) itemView.findViewById(R.id.remove);
	    		feedbackLayout = (LinearLayout) itemView.findViewById(R.id.feedback);
	    		linearLayout = (LinearLayout) itemView.findViewById(R.id.linear);
	    		avgRatingCircle = (LinearLayout) itemView.findViewById(R.id.av_ra_circle);
	    		
		        emailLayout = (LinearLayout) itemView.findViewById(R.id.email_ad);
		        jobLocationLayout = (LinearLayout) itemView.findViewById(R.id.j_loc);
		        ll2Layout= (LinearLayout) itemView.findViewById(R.id.ll2);
		        companyLayout = (LinearLayout) itemView.findViewById(R.id.j_co_name);
		        
		        callLayout = (LinearLayout) itemView.findViewById(R.id.call);
		        smsLayout = (LinearLayout) itemView.findViewById(R.id.sms);
		        feedAdLayout = (LinearLayout) itemView.findViewById(R.id.feed_ad);
		        experienceLayout = (LinearLayout) itemView.findViewById(R.id.j_experi01);
		        candidateVerifiedIcon = (ImageView) itemView.findViewById(R.id.canditate_verified);
		        smsVerifiedIcon = (ImageView) itemView.findViewById(R.id.sms_verified);
		        shortlistIcon = (ImageView) itemView.findViewById(R.id.shortlist);
		        candidatePicIcon = (ImageView) itemView.findViewById(R.id.candidate_default_pic);
		        
		        layout1 = (LinearLayout) itemView.findViewById(R.id.Liniar1);
		        layout2 = (LinearLayout) itemView.findViewById(R.id.Liniar2);
		    	shortlistedText1 = (TextView) itemView.findViewById(R.id.candidate_shaortlisted1);
		    	removeLayout1 = (LinearLayout) itemView.findViewById(R.id.remove1);
		    	feedbackLayout1 = (LinearLayout) itemView.findViewById(R.id.feedback1);
		    	
		    	educationLayout = (LinearLayout) itemView.findViewById(R.id.job_edu);
		        educationText = (TextView) itemView.findViewById(R.id.job_edu_t);
		    }
	    }
	    
	    
	    /* Show data to normal jobs and ads */
	    public void bindJobView(final JobViewHolder holder, final int row){
	    	// The job of this row: its index in ads skips the ad slots before it.
	    	final int position = row - (row + 7) / 11;
	    	
	    	// baseUrl and urlSuffix receive UrlProvider's base and endpoint URLs, and every request
	    	// below uses them as base and tk. Login state is read again from the "SessionTable"
	    	// preferences on each bind, so a new login applies from the next bind.
	    	UrlProvider urlProvider = new UrlProvider();
    		
			this.baseUrl = urlProvider.getBaseUrl();
			this.urlSuffix = urlProvider.getEndpointUrl();
			SharedPreferences pref = context.getSharedPreferences("SessionTable", 0);
	    	this.loggedIn = pref.getBoolean("isLoggedIn", false);
	    	
	    	// Ad rows (row % 11 == 4) are left untouched. Every other row maps to a job index by
	    	// subtracting the ad slots above it. Examples: row 3 gives 3 - 10 / 11 = 3; row 5
	    	// gives 5 - 12 / 11 = 4; row 14 gives 14 - 21 / 11 = 13; row 16 gives 16 - 23 / 11 =
	    	// 14.
	    	if(row%11!=4){
	    		// A null price makes isEmpty throw, and the catch then shows the same "Negotiable
	    		// salary" as the placeholder values "0", "00", "Negotiable" and the string "null".
	    		// Example: "15000" shows "Salary 15000".
	    		String salary = ads.get(position).getPrice();
	    		try {
	    		if(!salary.isEmpty() && !salary.equals("0") && !salary.equals("Negotiable") && !salary.equals("") && !salary.equals("00") && !salary.equals("null")){
		    		holder.salaryText.setText("Salary "+ads.get(position).getPrice());
		    } else {
		    	holder.salaryText.setText("Negotiable salary");
		    }
	    		}catch(Exception e) {
	    			holder.salaryText.setText("Negotiable salary");
	    		}
	    		
	    		try {
	    			// A null or empty title hides the title view. A non-empty title also sets the
	    			// view back to visible, which a recycled holder may have lost.
	    			if(ads.get(position).getAd_title().isEmpty()){
		    			holder.adTitle.setVisibility(View.GONE);
		    		}else {
		    			holder.adTitle.setVisibility(View.VISIBLE);
		    			holder.adTitle.setText(ads.get(position).getAd_title());
		    		}
	    			}catch(Exception e) {
		    			holder.adTitle.setVisibility(View.GONE);
		    		}
	    		// These fields end up holding the values of the last bound row. The listeners
	    		// below do not use them; they read from ads by position instead.
	    		adId = ads.get(position).getAd_id();
	    		userMobile = ads.get(position).getUser_mobile();
	    		
	    		try {
	    		// The literal string "null" hides the company block, and so does a null company,
	    		// through the catch. Otherwise the name is trimmed and shown in capitals.
	    		if(ads.get(position).getCompany().equals("null")) {
	    			holder.companyLayout.setVisibility(View.GONE);
		    	 } else {
			    	holder.companyLayout.setVisibility(View.VISIBLE);
			    	holder.companyNameText.setAllCaps(true);
		            holder.companyNameText.setText(ads.get(position).getCompany().trim());
		    	}
	    	  }catch(Exception e) {
	    		  holder.companyLayout.setVisibility(View.GONE);
	    	  }
	    	    // Experience text depends on the value. "Fresher" gives "Freshers may also apply",
	    	    // "1" gives "Min 1 yr of exp required", and for example "3" gives "Min 3 yrs of
	    	    // exp required". An empty value or the string "null" hides the block.
	    	    if(!ads.get(position).getExperience().isEmpty() && !ads.get(position).getExperience().equals("null")){
	    	    	 holder.experienceLayout.setVisibility(View.VISIBLE);
	    	     if(ads.get(position).getExperience().equals("Fresher")) 
			    	  holder.experienceText.setText("Freshers may also apply");
			      else
			    	  if(ads.get(position).getExperience().equals("1"))
			    		  holder.experienceText.setText("Min "+ads.get(position).getExperience().concat(" yr of exp required"));
			    	  else 
			    		  holder.experienceText.setText("Min "+ads.get(position).getExperience().concat(" yrs of exp required"));	
	    	    } else{
	    	    	holder.experienceLayout.setVisibility(View.GONE);
	    	    }
			    	// Picks one contact style, in this priority order. A mobile number shows
			    	// layout1 with call and SMS. Otherwise a feed URL shows layout2 with the
			    	// feed-ad button. Otherwise an email shows layout2 with the email button. An
			    	// exception, such as from a null field, stops the block where it happened.
			    	try{
			    	 if(!ads.get(position).getUser_mobile().equals("null")){
				    	 holder.layout1.setVisibility(View.VISIBLE);
					     holder.layout2.setVisibility(View.GONE);
					       // Any status other than "not verified" uses the verified call and SMS
					       // icons.
					       if(!ads.get(position).getMobile_status().equals("not verified")){
								 holder.candidateVerifiedIcon.setImageResource(R.drawable.call_verified);
								 holder.smsVerifiedIcon.setImageResource(R.drawable.sms_verified);
							 } else{
								 holder.candidateVerifiedIcon.setImageResource(R.drawable.call);
								 holder.smsVerifiedIcon.setImageResource(R.drawable.sms);
							 }
			    	 }
			    	 else if(!ads.get(position).getFeed_url().equals("null")){
			    		 // The feed-ad button and the remove or feedback button share the row by
			    		 // weights 40 and 60. Feedback "found" shows remove; anything else shows
			    		 // feedback. The block after this section makes the same choice again for
			    		 // both pairs.
			    		 if(ads.get(position).getFeedback().equals("found")){
			    			 	LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
				    		            ViewGroup.LayoutParams.MATCH_PARENT,
				    		            ViewGroup.LayoutParams.MATCH_PARENT, 40);
			    			 	holder.feedAdLayout.setLayoutParams(param1);
			    			 	LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
				    		            ViewGroup.LayoutParams.MATCH_PARENT,
				    		            ViewGroup.LayoutParams.MATCH_PARENT, 60);
			    			 	holder.removeLayout1.setLayoutParams(param2);
			    			 	holder.feedbackLayout1.setVisibility(View.GONE);
			    		 		holder.removeLayout1.setVisibility(View.VISIBLE);
			    		 }
			    			else{
			    				LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
				    		            ViewGroup.LayoutParams.MATCH_PARENT,
				    		            ViewGroup.LayoutParams.MATCH_PARENT, 40);
			    			 	holder.feedAdLayout.setLayoutParams(param1);
			    			 	LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
				    		            ViewGroup.LayoutParams.MATCH_PARENT,
				    		            ViewGroup.LayoutParams.MATCH_PARENT, 60);
			    			 	holder.feedbackLayout1.setLayoutParams(param2);
			    			 	holder.feedbackLayout1.setVisibility(View.VISIBLE);
			    		 		holder.removeLayout1.setVisibility(View.GONE);
			    			}
				    		 holder.layout1.setVisibility(View.GONE);
						     holder.layout2.setVisibility(View.VISIBLE);
			    			 holder.emailLayout.setVisibility(View.GONE);
			    			 holder.feedAdLayout.setVisibility(View.VISIBLE);
			    	 }else if(!ads.get(position).getUser_email().equals("null")){
			    		
			    		 // The email variant splits the row 50/50 between the email button and the
			    		 // remove or feedback button. The feed-ad button is hidden.
			    		 if(ads.get(position).getFeedback().equals("found")){
			    			 	LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
				    		            ViewGroup.LayoutParams.MATCH_PARENT,
				    		            ViewGroup.LayoutParams.MATCH_PARENT, 50);
			    			 	holder.emailLayout.setLayoutParams(param1);
			    			 	LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
				    		            ViewGroup.LayoutParams.MATCH_PARENT,
				    		            ViewGroup.LayoutParams.MATCH_PARENT, 50);
			    			 	holder.removeLayout1.setLayoutParams(param2);
			    			 	holder.feedbackLayout1.setVisibility(View.GONE);
			    		 		holder.removeLayout1.setVisibility(View.VISIBLE);
			    		 }
			    			else{
			    				LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
				    		            ViewGroup.LayoutParams.MATCH_PARENT,
				    		            ViewGroup.LayoutParams.MATCH_PARENT, 50);
			    			 	holder.emailLayout.setLayoutParams(param1);
			    			 	LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
				    		            ViewGroup.LayoutParams.MATCH_PARENT,
				    		            ViewGroup.LayoutParams.MATCH_PARENT, 50);
			    			 	holder.feedbackLayout1.setLayoutParams(param2);
			    			 	holder.feedbackLayout1.setVisibility(View.VISIBLE);
			    		 		holder.removeLayout1.setVisibility(View.GONE);
			    			}
			    		 holder.layout1.setVisibility(View.GONE);
					     holder.layout2.setVisibility(View.VISIBLE);
		    			 holder.feedAdLayout.setVisibility(View.GONE);
		    			 holder.emailLayout.setVisibility(View.VISIBLE);
			    	 }
		    	}catch(Exception e){}
		    	
		   try {
		    	 // Both pairs are set from the same value: "found" shows remove in place of
		    	 // feedback. A null feedback value throws into the catch, which shows feedback and
		    	 // hides remove in both pairs.
		    	 if(ads.get(position).getFeedback().equals("found")){
		    		 holder.feedbackLayout.setVisibility(View.GONE);
		    		 holder.removeLayout.setVisibility(View.VISIBLE);
		    	}else{
		    		holder.feedbackLayout.setVisibility(View.VISIBLE);
		    		holder.removeLayout.setVisibility(View.GONE);
		    	}
		    	 if(ads.get(position).getFeedback().equals("found")){
		    		 holder.feedbackLayout1.setVisibility(View.GONE);
		    		 holder.removeLayout1.setVisibility(View.VISIBLE);
		    	}else{
		    		holder.feedbackLayout1.setVisibility(View.VISIBLE);
			    	holder.removeLayout1.setVisibility(View.GONE);
		    	}
		  } catch(Exception e){
			  holder.feedbackLayout.setVisibility(View.VISIBLE);
	    	  holder.removeLayout.setVisibility(View.GONE);
	    	  holder.feedbackLayout1.setVisibility(View.VISIBLE);
		      holder.removeLayout1.setVisibility(View.GONE);  
		    }
		    	 
		    	 // Each contact button needs a login: without one it opens the login page.
		    	 // Otherwise it calls sendContactRequest with the type "email", "call" or "sms".
		    	 // The row's values are read from ads at click time, using the position captured
		    	 // at bind time.
		    	 holder.emailLayout.setOnClickListener(new View.OnClickListener() {
	   	               @Override
	   	             public void onClick(View v) {
	   	            	if(!loggedIn){
	   	                   	openLoginPage();
	    	    		} else{
   	            		sendContactRequest("email", ads.get(position).getAd_id(), ads.get(position).getUser_mobile(), ads.get(position).getUser_email(), ads.get(position).getAd_title(), baseUrl, urlSuffix);
	   	            	}
	   	              }

	   	             });
		    	 holder.callLayout.setOnClickListener(new View.OnClickListener() {
	   	               @Override
	   	             public void onClick(View v) {
	   	            	if(!loggedIn){
	   	                   	openLoginPage();
	    	    		} else{
	    	    			sendContactRequest("call", ads.get(position).getAd_id(), ads.get(position).getUser_mobile(), ads.get(position).getUser_email(), ads.get(position).getAd_title(), baseUrl, urlSuffix);
	    	    		}
	   	              }

	   	             });
		    	 holder.smsLayout.setOnClickListener(new View.OnClickListener() {
	   	               @Override
	   	             public void onClick(View v) {
	   	            	if(!loggedIn){
	   	                   	openLoginPage();
	    	    		} else{
	    	    		sendContactRequest("sms", ads.get(position).getAd_id(), ads.get(position).getUser_mobile(), ads.get(position).getUser_email(), ads.get(position).getAd_title(), baseUrl, urlSuffix);
	   	            	}
	   	              }

	   	             });
		    	 
		    	 // When logged in, two posts start in parallel: a count for the ad and a response
		    	 // of the feed type. The feed URL then opens in Url_Webview under the "myurl"
		    	 // extra, without waiting for either post.
		    	 holder.feedAdLayout.setOnClickListener(new View.OnClickListener() {
	   	               @Override
	   	             public void onClick(View v) {
	   	            	if(!loggedIn){
	   	                    openLoginPage();
	   	            	}else{
	   	            		new FeedAdCountTask().execute(baseUrl, urlSuffix, ads.get(position).getAd_id());
	   	            		new FeedResponseTask().execute(ads.get(position).getAd_id(), baseUrl, urlSuffix);
	   	            		Intent intent = new Intent(context, Url_Webview.class);
		    	    		intent.putExtra("myurl", ads.get(position).getFeed_url());
		    	    		context.startActivity(intent);
	   	            	}
	   	              }

	   	             });
		    	 
		    	// getLatit and getLongit are kept as strings and compared below. getLocation_lat
		    	// and getLocation_long are parsed into the static ad coordinates. A null or
		    	// unparsable value sets both strings to "0.0", so the text job location is shown
		    	// instead of a distance.
		    	try{
		    	 latitude = (ads.get(position).getLatit());
		    	 longitude = (ads.get(position).getLongit());
		    	 adLatitude = Double.parseDouble(ads.get(position).getLocation_lat());
		    	 adLongitude = Double.parseDouble(ads.get(position).getLocation_long());
		    	}catch(Exception e) {
		    		latitude = "0.0";
			    	longitude = "0.0";
		    	}
		    	// Both "0.0" or both "Unknown" means no usable position. Only a matching pair
		    	// counts, so "0.0" with any other longitude still goes to the distance branch.
		    	if((latitude.equals("0.0") && longitude.equals("0.0")) || (latitude.equals("Unknown") && longitude.equals("Unknown"))) {
		    		holder.jobLocationLayout.setVisibility(View.VISIBLE);
		    		holder.jobLocationText.setText(ads.get(position).getJob_loc());
		    	 } else{
		    		 // The int cast truncates the distance: 12.7 km becomes 12, and 0.9 km becomes
		    		 // 0.
		    		 try{
		    			 latitudeValue = Double.parseDouble(latitude);
		    		 	 longitudeValue = Double.parseDouble(longitude);
		    			 distanceKm = (int)distanceBetween(latitudeValue, longitudeValue, adLatitude, adLongitude, "K");
		    		 } catch (Exception e) {}
		    			 	// 0 km shows "few meters away from you". More than 100 hides the
		    			 	// location line. 1 to 100 shows, for example, "12 kms away from you".
		    			 	if(distanceKm == 0){
		    				 	holder.jobLocationLayout.setVisibility(View.VISIBLE);
		    				 	holder.jobLocationText.setText("few meters away from you");
		    			 	} else if (distanceKm > 100) {
		    				 	holder.jobLocationLayout.setVisibility(View.GONE);
		    			 	} else {
		    				 	holder.jobLocationLayout.setVisibility(View.VISIBLE);
		    				 	holder.jobLocationText.setText(distanceKm +" kms away from you");
		    			 	}
		    	 }
		    	
		    	// The string "null" means no ratings. The bar is still shown, at 0 stars, with
		    	// "NA" and a count of "0". Both branches tint layer 0 of the bar's LayerDrawable
		    	// gray and layers 1 and 2 amber. The cast needs the progress drawable to be a
		    	// LayerDrawable with at least three layers.
		    	if(ads.get(position).getAvg_rating().equals("null")){
		    		holder.avgRatingCircle.setVisibility(View.GONE);
		    		holder.avgRatingText.setVisibility(View.GONE);
		    		holder.ratingBar.setVisibility(View.GONE);
		    		holder.ratingBar.setIsIndicator(true);
		    		holder.ratingBar.setStepSize((float) 0.1);
	        		// df.format(0) is "0", so the bar is set to 0 stars.
	        		DecimalFormat df = new DecimalFormat("##.#");
	        		holder.ratingBar.setRating(Float.parseFloat(df.format(0)));
	        		LayerDrawable stars = (LayerDrawable) holder.ratingBar.getProgressDrawable();
	        		Drawable DrawableOne=stars.getDrawable(0);
	        		DrawableCompat.setTint(DrawableCompat.wrap(DrawableOne), Color.parseColor("#cccccc"));
	        		Drawable DrawableTwo=stars.getDrawable(1);
	        		DrawableCompat.setTint(DrawableCompat.wrap(DrawableTwo), Color.parseColor("#ffc107"));
	        		Drawable DrawableThree=stars.getDrawable(2);
	        		DrawableCompat.setTint(DrawableCompat.wrap(DrawableThree), Color.parseColor("#ffc107"));
		    		holder.avgRatingCircle.setVisibility(View.VISIBLE);
		    		holder.avgRatingText.setVisibility(View.VISIBLE);
		    		holder.ratingBar.setVisibility(View.VISIBLE);
		    		holder.avgRatingText.setText("NA");
		    		holder.ratingCountText.setText("0");
		    	}else{
		    		// A step of 0.1 lets the bar show fractional averages. The average is rounded
		    		// to one decimal by "##.#": 3.46 becomes 3.5, and 4.0 becomes 4. An unparsable
		    		// average falls back to 0 stars.
		    		holder.ratingBar.setIsIndicator(true);
		    		holder.ratingBar.setStepSize((float) 0.1);
	        		DecimalFormat df = new DecimalFormat("##.#");
	        		 try{
	        			holder.ratingBar.setRating(Float.parseFloat(df.format(Double.parseDouble(ads.get(position).getAvg_rating()))));
	        		 }catch(Exception e){
	        			holder.ratingBar.setRating(Float.parseFloat(df.format(Double.parseDouble("0.0"))));
	        		 }
	        		 LayerDrawable stars = (LayerDrawable) holder.ratingBar.getProgressDrawable();
	        		 Drawable DrawableOne=stars.getDrawable(0);
	        		 DrawableCompat.setTint(DrawableCompat.wrap(DrawableOne), Color.parseColor("#cccccc"));
	        		 Drawable DrawableTwo=stars.getDrawable(1);
	        		 DrawableCompat.setTint(DrawableCompat.wrap(DrawableTwo), Color.parseColor("#ffc107"));
	        		 Drawable DrawableThree=stars.getDrawable(2);
	        		 DrawableCompat.setTint(DrawableCompat.wrap(DrawableThree), Color.parseColor("#ffc107"));
	        		 holder.avgRatingCircle.setVisibility(View.VISIBLE);
		    		 holder.avgRatingText.setVisibility(View.VISIBLE);
		    		 holder.ratingBar.setVisibility(View.VISIBLE);
		    		 try{
		    			 // The text uses the same one-decimal rounding, so "3.46" shows "3.5".
		    			 holder.avgRatingText.setText(new DecimalFormat("##.#").format(Double.parseDouble(ads.get(position).getAvg_rating())));
		    		 }catch (Exception e){}
		    		 
		    		 // The rating count is shown as the raw string from the entry.
		    		 holder.ratingCountText.setText(ads.get(position).getAvg_rating_count());
		    	 }
		    	
		    	// Any response date other than the string "null" shows how long ago the user last
		    	// contacted the employer. The stored date must match "yyyy-MM-dd HH:mm:ss" and is
		    	// read in the device's default time zone; if it cannot be parsed, the text is not
		    	// updated.
		    	if(!ads.get(position).getMy_response_date().equals("null")) {
		    		holder.callSmsLayout.setVisibility(View.VISIBLE);
		    		
		    		SimpleDateFormat viewFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			    	// The current time is formatted and then parsed back. Both dates therefore
			    	// lose their milliseconds, and the difference is in whole seconds.
			    	String currentDateandTime = viewFormat.format(new Date());
			    	try {
						Date myPosDate = viewFormat.parse(ads.get(position).getMy_response_date());
						Date currDate = viewFormat.parse(currentDateandTime);
						
						// Buckets by milliseconds: under 1 min is "just now", under 2 min "a
						// minute ago", under 50 min whole minutes, under 90 min "1 hour ago",
						// under 24 h whole hours, under 48 h "yesterday", and beyond that whole
						// days. Example: 7,500,000 ms is 125 minutes, which falls in the hours
						// bucket, and 7,500,000 / 3,600,000 = 2 shows "2 hours ago". A date in the
						// future gives a negative diff, shown as "just now".
						long diff = currDate.getTime() - myPosDate.getTime();
						
						if(diff < 60000){
							holder.callSmsText.setText(Html.fromHtml("You last contacted this employer - " + "<font color='#000000'> just now</font>"));
						} else if(diff < 120000){
							holder.callSmsText.setText(Html.fromHtml("You last contacted this employer - " + "<font color='#000000'> a minute ago</font>"));
						} else if(diff < 3000000){
							String text = "<font color='#000000'>" + diff / 60000 + " minutes ago" + "</font>";
							holder.callSmsText.setText(Html.fromHtml("You last contacted this employer - " + text));
						} else if(diff < 5400000){
							holder.callSmsText.setText(Html.fromHtml("You last contacted this employer - " + "<font color='#000000'> 1 hour ago</font>"));
						} else if(diff < 86400000){
							String text = "<font color='#000000'>" + diff / 3600000 + " hours ago" + "</font>";
							holder.callSmsText.setText(Html.fromHtml("You last contacted this employer - " + text));
						} else if(diff < 172800000){
							holder.callSmsText.setText(Html.fromHtml("You last contacted this employer - " + "<font color='#000000'> yesterday</font>"));
						} else {
							String text = "<font color='#000000'>" + diff / 86400000 + " days ago" + "</font>";
							holder.callSmsText.setText(Html.fromHtml("You last contacted this employer - " + text));
						}
					} catch (Exception e1) {
					}
		    	} else {
		    		holder.callSmsLayout.setVisibility(View.GONE);
		    	}
				 
				 // Qualification text gets the suffix " min qual.", so "Graduate" shows "Graduate
				 // min qual.". The string "null" hides the block.
				 if(ads.get(position).getJob_qualification().equals("null")){
					 holder.educationLayout.setVisibility(LinearLayout.GONE);
				 } else {
					 holder.educationLayout.setVisibility(LinearLayout.VISIBLE);
					 holder.educationText.setText(ads.get(position).getJob_qualification() + " min qual.");
				 }
				 
				// Opens a full-screen review dialog from R.layout.feedback. selectedReasons is
				// cleared first, so reasons from an earlier dialog are not sent. The window
				// attributes are copied, widened to MATCH_PARENT and applied after show, so they
				// act on the window that is already showing.
				holder.shortlistedText.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						final Dialog dialog = new Dialog(context);
						selectedReasons = null;
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						dialog.setContentView(R.layout.feedback);
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
						 wmlp.copyFrom( dialog.getWindow().getAttributes());
						 wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
						 wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
						 dialog.show();
						 dialog.getWindow().setAttributes(wmlp);
						 final RatingBar ratingStar;
						 final EditText comment, Myreview;
						 final Button submit;
						 final ImageView cross;
						 final CheckBox chk1, chk2, chk3;
						 
						 ratingStar = (RatingBar)dialog.findViewById(R.id.e_rating);
						 comment = (EditText)dialog.findViewById(R.id.text_review);
						 Myreview = (EditText)dialog.findViewById(R.id.text_review1);
						 submit = (Button)dialog.findViewById(R.id.sub_rate);
						 cross = (ImageView)dialog.findViewById(R.id.flash);
						 
						 chk1 = (CheckBox)dialog.findViewById(R.id.chk1);
						 chk2 = (CheckBox)dialog.findViewById(R.id.chk2);
						 chk3 = (CheckBox)dialog.findViewById(R.id.chk3);
						 
						 dialog.show();
						 
						 cross.setOnClickListener(new View.OnClickListener() {
				               @Override
				             public void onClick(View v) {
				            	dialog.dismiss();
				              }
						 });
				        	
				        	// Replaces the RatingBar's own touch handling. On release, the x
				        	// position picks a whole star: rating = (int)(x / width * 5) + 1.
				        	// Example: width 500 px and x 260 give 2.6, truncated to 2, plus 1, so
				        	// 3 stars. The new rating also relabels chk1 and chk2 with reasons
				        	// that fit that score. Returning true consumes every event, so the
				        	// pressed state is set by hand on down, up and cancel.
				        	ratingStar.setOnTouchListener(new Button.OnTouchListener(){
				    			public boolean onTouch(View v, MotionEvent event) {
				    			 // set the rating from the touch position
				    			 if(event.getAction() == MotionEvent.ACTION_UP)
				    			 {
				    			    float xpos = event.getX();
				    			    int ratingVal = (int) ((xpos / ratingStar.getWidth())*5)+1;
				    			        ratingStar.setRating(ratingVal);
				    			    selectedRating = String.valueOf(ratingStar.getRating());
				    		   	    if(selectedRating.equals("0.0") || selectedRating.equals("1.0")){
				    		   	    	chk1.setText("Incorrect contact information");
				    			       	chk2.setText("Spam / Fraud");
				    		   	    }else if (selectedRating.equals("2.0")){
				    		   	    	chk1.setText("Did not like it");
				    			       	chk2.setText("Incorrect job description");
				    		   	    }else if (selectedRating.equals("3.0")){
				    		   	    	chk1.setText("It's ok");
				    			       	chk2.setText("More information required");
				    		   	    }else if (selectedRating.equals("4.0")){
				    		   	    	chk1.setText("Liked it");
				    			       	chk2.setText("Requirement already fulfilled");
				    		   	    }else if (selectedRating.equals("5.0")){
				    		   	    	chk1.setText("Loved it");
				    			       	chk2.setText("Very fast response");
				    		   	    }
				    			        v.setPressed(false);
				    		   	    }
				    			        if(event.getAction() == MotionEvent.ACTION_DOWN)
				    			        {
				    			            v.setPressed(true);

				    			        }
				    			        if(event.getAction() == MotionEvent.ACTION_CANCEL)
				    			        {
				    			            v.setPressed(false);
				    			        }
				    			 
				    			   return true; 
				    			}
				    		});
				        	// Tinting sits in a catch because the cast needs a LayerDrawable. If
				        	// the drawable is not one, the default colours stay.
				        	try{
				        		LayerDrawable stars = (LayerDrawable) ratingStar.getProgressDrawable();
				        		Drawable DrawableOne=stars.getDrawable(0);
				        		DrawableCompat.setTint(DrawableCompat.wrap(DrawableOne), Color.parseColor("#cccccc"));
				        		Drawable DrawableTwo=stars.getDrawable(1);
				        		DrawableCompat.setTint(DrawableCompat.wrap(DrawableTwo), Color.parseColor("#ffc107"));
				        		Drawable DrawableThree=stars.getDrawable(2);
				        		DrawableCompat.setTint(DrawableCompat.wrap(DrawableThree), Color.parseColor("#ffc107"));
				        	} catch (ClassCastException e){}
				        	// Checking chk1 replaces whatever reasons were collected, and chk2
				        	// appends its text after a comma. Unchecking either one removes
				        	// nothing. selectedReasons is an adapter field, cleared as each
				        	// review dialog opens.
				        	chk1.setOnClickListener(new View.OnClickListener() {
				     	       public void onClick(View v) {
				     	    	CheckBox cb = (CheckBox) v;
			    	                if(cb.isChecked()){
			    	               	 	selectedReasons = cb.getText().toString();
			    	                 }
				     	       }
				     	    });
				        	
				        	chk2.setOnClickListener(new View.OnClickListener() {
				     	       public void onClick(View v) {
				     	    	CheckBox cb = (CheckBox) v;
			    	                if(cb.isChecked()){
			    	                	if(selectedReasons != null && !selectedReasons.isEmpty())
			    	                		selectedReasons = selectedReasons.concat(",").concat(cb.getText().toString());
			    	               	 	else
			    	               	 		selectedReasons = cb.getText().toString();
			    	                 }
				     	       }
				     	    });
				        	
                             // chk3 shows the free-text comment box. Unchecking it hides the box
                             // and empties it, so its text is not sent.
                             chk3.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if(((CheckBox) v).isChecked()){
										comment.setVisibility(View.VISIBLE);
									}
									else{
										comment.setVisibility(View.GONE);
										comment.setText("");
									}
								}
							});
				        	
				        	
				        	// Builds the text to send: the checked reasons, then the trimmed
				        	// comment after a comma when both exist. Example: "Liked it,Very fast
				        	// response" with the comment "good" sends "Liked it,Very fast
				        	// response,good". Submitting needs a rating other than "0.0" and a
				        	// non-empty result. When it goes through, SubmitReviewTask runs with
				        	// the job's user id and ad id, and the row switches to remove before
				        	// the server replies.
				        	submit.setOnClickListener(new View.OnClickListener() {
				           	    @Override
				           	    public void onClick(View v) {
				           	    	selectedRating = String.valueOf(ratingStar.getRating());
				           	    	reviewText = comment.getText().toString().trim();
				           	    	String sentReasons;
				           	    	if(selectedReasons != null && !selectedReasons.isEmpty() && !reviewText.isEmpty())
				           	    		sentReasons = selectedReasons.concat(",").concat(reviewText);
				           	    	else if(selectedReasons != null && !selectedReasons.isEmpty() && reviewText.isEmpty())
				           	    		sentReasons = selectedReasons;
				           	    	else sentReasons = reviewText;
				           	    	if(!selectedRating.equals("0.0") && !sentReasons.isEmpty()) {
				           	    		new SubmitReviewTask().execute(ads.get(position).getUser_id(), ads.get(position).getAd_id(), selectedRating, sentReasons, baseUrl, urlSuffix);
				           	    	    holder.feedbackLayout.setVisibility(View.GONE);
							    		holder.removeLayout.setVisibility(View.VISIBLE);
				           	    		dialog.dismiss();
				           	    	} else {
					           		        Toast toast = Toast.makeText(context, "Please select star rating and write a review", Toast.LENGTH_LONG);
					           		     	toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
					           		     	toast.show();
				           	    	}
				           	    	
				            	    }

				            	});
					}
				});	
				
				// The second shortlist button opens the same review dialog, with the same reason
				// and submit rules. Here the stars are tinted before the listeners are set.
				holder.shortlistedText1.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						final Dialog dialog = new Dialog(context);
						selectedReasons = null;
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						dialog.setContentView(R.layout.feedback);
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
						 wmlp.copyFrom( dialog.getWindow().getAttributes());
						 wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
						 wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
						 dialog.show();
						 dialog.getWindow().setAttributes(wmlp);
						 final RatingBar ratingStar;
						 final EditText comment, Myreview;
						 final Button submit;
						 final ImageView cross;
						 final CheckBox chk1, chk2, chk3;
						 
						 ratingStar = (RatingBar)dialog.findViewById(R.id.e_rating);
						 comment = (EditText)dialog.findViewById(R.id.text_review);
						 Myreview = (EditText)dialog.findViewById(R.id.text_review1);
						 submit = (Button)dialog.findViewById(R.id.sub_rate);
						 cross = (ImageView)dialog.findViewById(R.id.flash);
						 
						 
						 chk1 = (CheckBox)dialog.findViewById(R.id.chk1);
						 chk2 = (CheckBox)dialog.findViewById(R.id.chk2);
						 chk3 = (CheckBox)dialog.findViewById(R.id.chk3);
						 
						 dialog.show();
						 
						 try{
				        		LayerDrawable stars = (LayerDrawable) ratingStar.getProgressDrawable();
				        		Drawable DrawableOne=stars.getDrawable(0);
				        		DrawableCompat.setTint(DrawableCompat.wrap(DrawableOne), Color.parseColor("#cccccc"));
				        		Drawable DrawableTwo=stars.getDrawable(1);
				        		DrawableCompat.setTint(DrawableCompat.wrap(DrawableTwo), Color.parseColor("#ffc107"));
				        		Drawable DrawableThree=stars.getDrawable(2);
				        		DrawableCompat.setTint(DrawableCompat.wrap(DrawableThree), Color.parseColor("#ffc107"));
				        	} catch (ClassCastException e){}
						 
				        	
				        	cross.setOnClickListener(new View.OnClickListener() {
				               @Override
				             public void onClick(View v) {
				            	dialog.dismiss();
				              	
				              }

				             });
				        	
				        	// Same position-to-star mapping as the other dialog. Example: x at 99%
				        	// of the width gives 4.95, truncated to 4, plus 1, so 5 stars.
				        	ratingStar.setOnTouchListener(new Button.OnTouchListener(){
				    			public boolean onTouch(View v, MotionEvent event) {
				    			 // set the rating from the touch position
				    			 if(event.getAction() == MotionEvent.ACTION_UP)
				    			 {
				    			    float xpos = event.getX();
				    			    int ratingVal = (int) ((xpos / ratingStar.getWidth())*5)+1;
				    			        ratingStar.setRating(ratingVal);
				    			    selectedRating = String.valueOf(ratingStar.getRating());
				    		   	    if(selectedRating.equals("0.0") || selectedRating.equals("1.0")){
				    		   	    	chk1.setText("Incorrect contact information");
				    			       	chk2.setText("Spam / Fraud");
				    		   	    }else if (selectedRating.equals("2.0")){
				    		   	    	chk1.setText("Did not like it");
				    			       	chk2.setText("Incorrect job description");
				    		   	    }else if (selectedRating.equals("3.0")){
				    		   	    	chk1.setText("It's ok");
				    			       	chk2.setText("More information required");
				    		   	    }else if (selectedRating.equals("4.0")){
				    		   	    	chk1.setText("Liked it");
				    			       	chk2.setText("Requirement already fulfilled");
				    		   	    }else if (selectedRating.equals("5.0")){
				    		   	    	chk1.setText("Loved it");
				    			       	chk2.setText("Very fast response");
				    		   	    }
				    			        v.setPressed(false);
				    		   	    }
				    			        if(event.getAction() == MotionEvent.ACTION_DOWN)
				    			        {
				    			            v.setPressed(true);

				    			        }
				    			        if(event.getAction() == MotionEvent.ACTION_CANCEL)
				    			        {
				    			            v.setPressed(false);
				    			        }
				    			 
				    			   return true; 
				    			}
				    		});
				       	 
				        	// Same reason rules as the other dialog: checking chk1 replaces the
				        	// collected reasons, checking chk2 appends its text, and unchecking
				        	// either one removes nothing.
				        	chk1.setOnClickListener(new View.OnClickListener() {
				     	       public void onClick(View v) {
				     	    	CheckBox cb = (CheckBox) v;
			    	                if(cb.isChecked()){
			    	               	 	selectedReasons = cb.getText().toString();
			    	                 }
				     	       }
				     	    });
				        	
				        	chk2.setOnClickListener(new View.OnClickListener() {
				     	       public void onClick(View v) {
				     	    	CheckBox cb = (CheckBox) v;
			    	                if(cb.isChecked()){
			    	                	if(selectedReasons != null && !selectedReasons.isEmpty())
			    	                		selectedReasons = selectedReasons.concat(",").concat(cb.getText().toString());
			    	               	 	else
			    	               	 		selectedReasons = cb.getText().toString();
			    	                 }
				     	       }
				     	    });
				        	
                             chk3.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if(((CheckBox) v).isChecked()){
											comment.setVisibility(View.VISIBLE);
										}
											else{
												comment.setVisibility(View.GONE);
												comment.setText("");
											}
									}
								});
				        	
				        	
				        	// Same submit rule as the other review dialog: it needs a star rating
				        	// and non-empty reasons or comment text.
				        	submit.setOnClickListener(new View.OnClickListener() {
				           	    @Override
				           	    public void onClick(View v) {
				           	    	selectedRating = String.valueOf(ratingStar.getRating());
				           	    	reviewText = comment.getText().toString().trim();
				           	    	String sentReasons;
				           	    	if(selectedReasons != null && !selectedReasons.isEmpty() && !reviewText.isEmpty())
				           	    		sentReasons = selectedReasons.concat(",").concat(reviewText);
				           	    	else if(selectedReasons != null && !selectedReasons.isEmpty() && reviewText.isEmpty())
				           	    		sentReasons = selectedReasons;
				           	    	else sentReasons = reviewText;
				           	    	
				           	    	if(!selectedRating.equals("0.0") && !sentReasons.isEmpty()) {
				           	    		new SubmitReviewTask().execute(ads.get(position).getUser_id(), ads.get(position).getAd_id(), selectedRating, sentReasons, baseUrl, urlSuffix);
				           	            holder.feedbackLayout.setVisibility(View.GONE);
							    		holder.removeLayout.setVisibility(View.VISIBLE);
				           	    		dialog.dismiss();
				           	    	} else {
				           	    	Toast toast = Toast.makeText(context, "Please select star rating and write a review", Toast.LENGTH_LONG);
			           		     	toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
			           		     	toast.show();
				           	    	}
				            	    }

				            	});
					}
				});
				 
				 
				// Both remove buttons post RemoveResponseTask for the row's ad, with no login
				// check. What happens next depends on the server reply.
				holder.removeLayout.setOnClickListener(new View.OnClickListener() {
	               @Override
	             public void onClick(View v) {
	            	new RemoveResponseTask().execute(ads.get(position).getAd_id(), baseUrl, urlSuffix);
	              }

	             });
				
				holder.removeLayout1.setOnClickListener(new View.OnClickListener() {
		               @Override
		             public void onClick(View v) {
		            	new RemoveResponseTask().execute(ads.get(position).getAd_id(), baseUrl, urlSuffix);
		              }

		             });
				
				// A stored note other than the string "null" is shown, and the add-note button is
				// hidden; otherwise the reverse.
				if(!ads.get(position).getNote_text().equals("null")){
					holder.yourNoteText.setText(ads.get(position).getNote_text());
					holder.noteLayout.setVisibility(View.VISIBLE);
					holder.addNoteLayout.setVisibility(View.GONE);
				}else{
					holder.noteLayout.setVisibility(View.GONE);
					holder.addNoteLayout.setVisibility(View.VISIBLE);
				}

				// Opens the add-note dialog from R.layout.add_note, full screen like the review
				// dialog. Submitting needs a login and a non-empty trimmed note. It posts
				// AddNoteTask with the saved email and the row's ad id, hides the add-note button
				// and closes the dialog.
				holder.addNoteLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final Dialog dialog = new Dialog(context);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						dialog.setContentView(R.layout.add_note);
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
						 wmlp.copyFrom( dialog.getWindow().getAttributes());
						 wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
						 wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
						 dialog.show();
						 dialog.getWindow().setAttributes(wmlp);
						 final EditText yanote;
						 final Button addNote1;
						 final ImageView cross;
						 
						 yanote = (EditText)dialog.findViewById(R.id.My_Note);
						 addNote1 = (Button)dialog.findViewById(R.id.add_note);
						 cross = (ImageView)dialog.findViewById(R.id.flash);
						 
						 
						 dialog.show();
						 
						 cross.setOnClickListener(new View.OnClickListener() {
				               @Override
				             public void onClick(View v) {
				            	dialog.dismiss();
				              }
						 });
						 
						 addNote1.setOnClickListener(new View.OnClickListener() {
	           	              @Override
		           	          public void onClick(View v) {
	           	            	if(!loggedIn){
	           	                    openLoginPage();
	           	          	    }  else {
		           	        		// noteText is an adapter field shared by both note dialogs.
		           	        		// trim() never returns null, so the emptiness test is what
		           	        		// decides.
		           	        		noteText = yanote.getText().toString().trim();
		           	            	if(noteText != null && !noteText.isEmpty()) {
		           	            	new AddNoteTask().execute(email, ads.get(position).getAd_id(), noteText, baseUrl, urlSuffix);
		           	            	holder.addNoteLayout.setVisibility(LinearLayout.GONE);
		           	            	dialog.dismiss();
		           	            	} else {
		           	        		        Toast toast = Toast.makeText(context, "Please Add a note", Toast.LENGTH_LONG);
		           	        		     	toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
		           	        		     	toast.show();
		           	            	}
	           	            	}
		           	          }

		           	         });
					}
				});
				
				// Editing uses the same dialog and the same AddNoteTask as adding, filled in with
				// the current note text. The server gets the same fields either way.
				holder.editNoteLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final Dialog dialog = new Dialog(context);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						dialog.setContentView(R.layout.add_note);
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
						 wmlp.copyFrom( dialog.getWindow().getAttributes());
						 wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
						 wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
						 dialog.show();
						 dialog.getWindow().setAttributes(wmlp);
						 final EditText yanote;
						 final Button addNote1;
						 final ImageView cross;
						 
						 yanote = (EditText)dialog.findViewById(R.id.My_Note);
						 addNote1 = (Button)dialog.findViewById(R.id.add_note);
						 cross = (ImageView)dialog.findViewById(R.id.flash);
						 
						 dialog.show();
						 
						 yanote.setText(ads.get(position).getNote_text());
						 
						 cross.setOnClickListener(new View.OnClickListener() {
				               @Override
				             public void onClick(View v) {
				            	dialog.dismiss();
				              }
						 });
						 
						 addNote1.setOnClickListener(new View.OnClickListener() {
	           	              @Override
		           	          public void onClick(View v) {
	           	            	if(!loggedIn){
	           	                    openLoginPage();
	           	          	    } else {
		           	        		noteText = yanote.getText().toString().trim();
		           	            	if(noteText != null && !noteText.isEmpty()) {
		           	            	new AddNoteTask().execute(email, ads.get(position).getAd_id(), noteText, baseUrl, urlSuffix);
		           	            	holder.addNoteLayout.setVisibility(LinearLayout.GONE);
		           	            	dialog.dismiss();
		           	            	} else {
		           	        		        Toast toast = Toast.makeText(context, "Please Add a note", Toast.LENGTH_LONG);
		           	        		     	toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
		           	        		     	toast.show();
		           	            	}
	           	            	}
		           	          }

		           	         });
					}
				});
				 
				// Tapping the row opens Job_Detail. It passes the job's id, category, both
				// coordinate pairs and address parts as string extras, plus "secret" set to "C".
				holder.linearLayout.setOnClickListener(new View.OnClickListener() {
					   @Override
					 public void onClick(View v) {
				   		Intent intent = new Intent(context, Job_Detail.class);
				   		intent.putExtra("secret", "C");
				   		intent.putExtra("address3", ads.get(position).getLocation_city());
				   		intent.putExtra("id", ads.get(position).getAd_id());
				   		intent.putExtra("keyId", ads.get(position).getCat_name());
				   		intent.putExtra("latitude", ads.get(position).getLocation_lat());
				   	    intent.putExtra("longitude", ads.get(position).getLocation_long());
				   	    intent.putExtra("latit", ads.get(position).getLatit());
				   	    intent.putExtra("longit", ads.get(position).getLongit());
				   		intent.putExtra("address1", ads.get(position).getLocation_address());
						intent.putExtra("address2", ads.get(position).getLocation_locality());
				   		intent.putExtra("address4", ads.get(position).getLocation_state());
				   		intent.putExtra("address6", ads.get(position).getLocation_country());
				   		context.startActivity(intent);
				  }
			
				});
	    	}
	    }// bind job view
	    
		/**
		 * Every eleventh row, starting at index 4 (positions 4, 15, 26, ...), is a banner ad slot,
		 * and every other row is a job, in the order of ads. This test must stay the same as the
		 * one in bindJobView.
		 */
		@Override
	    public int getItemViewType(int position) {
	    	// * Checking which adapter type to use
	    	return position % 11 == 4 ? adViewType: jobViewType;
	    }
	    
	    /**
	     * createJobViewHolder returns a JobViewHolder for both view types, so the cast in
	     * onBindViewHolder always holds.
	     */
	    @Override
	    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	        return createJobViewHolder(parent, viewType);
	    }

	    /**
	     * Ad rows come through here too; bindJobView skips them.
	     */
	    @Override
	    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { 
	        bindJobView(((JobViewHolder)holder), position);
	    }
	    

	    /**
	     * Opens Login_Page with "secretid" set to "6" and the adapter's listItem. A
	     * NullPointerException while starting it is swallowed, and nothing opens.
	     */
	    public void openLoginPage(){
			try{
				Intent i = new Intent(context, Login_Page.class);
				i.putExtra("secretid", "6");
				i.putExtra("item", listItem);
				context.startActivity(i);
			}catch(NullPointerException e){}
		  }
	    
	    
	    /**
	     * Records an SMS response for an ad by posting ad_id, the saved email, response_source "4"
	     * and response_type "1" as a multipart form. onPostExecute does nothing with the reply
	     * string.
	     */
	    private class SmsResponseTask extends AsyncTask<String, Integer, String> {
			private String postResponse(String adId, String base, String tk) {
				HttpClient httpclient = new DefaultHttpClient();
				// The URL is base, then the jobs_response_live resource, then tk with every "?"
				// removed. The network call runs in doInBackground, off the main thread.
				HttpPost httppost = new HttpPost(base + context.getString(R.string.jobs_response_live) + tk.replace("?", ""));
				String responseStr;

				try {

					ProgressMultipartEntity multipartContent = new ProgressMultipartEntity(new ProgressListener() {
						@Override
						public void onProgress(long num) {
						}
					});
					
					multipartContent.addPart("ad_id", new StringBody(adId));
					multipartContent.addPart("email", new StringBody(email));
					multipartContent.addPart("response_source", new StringBody("4"));
					multipartContent.addPart("response_type", new StringBody("1"));

					httppost.setEntity(multipartContent);

					// Making server call
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity r_entity = response.getEntity();
                    
					// Status 200 returns the body. Any other status, or a protocol or I/O
					// exception, returns a descriptive string instead of throwing.
					int statusCode = response.getStatusLine().getStatusCode();
					if (statusCode == 200) {
						// Server response
						responseStr = EntityUtils.toString(r_entity);
					} else {
						responseStr = "Error occurred! Http Status Code: " + statusCode;
					}

				} catch (ClientProtocolException e) {
					responseStr = e.toString();

				} catch (IOException e) {
					responseStr = e.toString();
				}

				return responseStr;
			}

			@Override
			protected String doInBackground(String... args) {
				// args are the ad id, base and tk, in that order, as passed by sendContactRequest.
				return postResponse(args[0], args[1], args[2]);
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		}
	    
	    /**
	     * Same as SmsResponseTask, but with response_type "2". It is started only after the dial
	     * intent has been sent for a call.
	     */
	    private class CallResponseTask extends AsyncTask<String, Integer, String> {
			private String postResponse(String adId, String base, String tk) {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(base + context.getString(R.string.jobs_response_live) + tk.replace("?", ""));
				String responseStr;

				try {

					ProgressMultipartEntity multipartContent = new ProgressMultipartEntity(new ProgressListener() {
						@Override
						public void onProgress(long num) {
						}
					});
					
					multipartContent.addPart("ad_id", new StringBody(adId));
					multipartContent.addPart("email", new StringBody(email));
					multipartContent.addPart("response_source", new StringBody("4"));
					multipartContent.addPart("response_type", new StringBody("2"));

					httppost.setEntity(multipartContent);

					// Making server call
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity r_entity = response.getEntity();

					int statusCode = response.getStatusLine().getStatusCode();
					if (statusCode == 200) {
						// Server response
						responseStr = EntityUtils.toString(r_entity);
					} else {
						responseStr = "Error occurred! Http Status Code: " + statusCode;
					}

				} catch (ClientProtocolException e) {
					responseStr = e.toString();

				} catch (IOException e) {
					responseStr = e.toString();
				}

				return responseStr;
			}

			@Override
			protected String doInBackground(String... args) {
				return postResponse(args[0], args[1], args[2]);
			}

			@Override
		protected void onProgressUpdate(Integer... progress) {
				
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		}
	    
	    /**
	     * Same form as SmsResponseTask, also with response_type "1". It is started after an email
	     * contact passes the count check.
	     */
	    private class EmailResponseTask extends AsyncTask<String, Integer, String> {
			private String postResponse(String adId, String base, String tk) {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(base + context.getString(R.string.jobs_response_live) + tk.replace("?", ""));
				String responseStr;

				try {

					ProgressMultipartEntity multipartContent = new ProgressMultipartEntity(new ProgressListener() {
						@Override
						public void onProgress(long num) {
						}
					});
					
					multipartContent.addPart("ad_id", new StringBody(adId));
					multipartContent.addPart("email", new StringBody(email));
					multipartContent.addPart("response_source", new StringBody("4"));
					multipartContent.addPart("response_type", new StringBody("1"));

					httppost.setEntity(multipartContent);

					// Making server call
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity r_entity = response.getEntity();

					int statusCode = response.getStatusLine().getStatusCode();
					if (statusCode == 200) {
						// Server response
						responseStr = EntityUtils.toString(r_entity);
					} else {
						responseStr = "Error occurred! Http Status Code: " + statusCode;
					}

				} catch (ClientProtocolException e) {
					responseStr = e.toString();

				} catch (IOException e) {
					responseStr = e.toString();
				}

				return responseStr;
			}

			@Override
			protected String doInBackground(String... args) {
				return postResponse(args[0], args[1], args[2]);
			}

			@Override
			protected void onProgressUpdate(Integer... progress) {
				
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		}
	    
	    /**
	     * Posts a feed-ad count for the tapped ad.
	     */
	    private class FeedAdCountTask extends AsyncTask<String, Integer, String> {
			/**
			 * Posts only ad_id, to base, then the feeds_ad_count resource, then tk without "?".
			 * The argument order here is base, tk, ad id, unlike the response tasks.
			 */
			private String postCount(String base, String tk, String adId) {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(base + context.getString(R.string.feeds_ad_count) + tk.replace("?", ""));
				String responseStr;

				try {

					ProgressMultipartEntity multipartContent = new ProgressMultipartEntity(new ProgressListener() {
						@Override
						public void onProgress(long num) {
						}
					});
					
					multipartContent.addPart("ad_id", new StringBody(adId));

					httppost.setEntity(multipartContent);

					// Making server call
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity r_entity = response.getEntity();

					int statusCode = response.getStatusLine().getStatusCode();
					if (statusCode == 200) {
						// Server response
						responseStr = EntityUtils.toString(r_entity);
					} else {
						responseStr = "Error occurred! Http Status Code: " + statusCode;
					}

				} catch (ClientProtocolException e) {
					responseStr = e.toString();

				} catch (IOException e) {
					responseStr = e.toString();
				}

				return responseStr;
			}

			@Override
			protected String doInBackground(String... args) {
				return postCount(args[0], args[1], args[2]);
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		}

	    	
	    /**
	     * Posts a feed response with response_type "5" and ad_type "feed_ad". The argument order
	     * is ad id, base, tk.
	     */
	    private class FeedResponseTask extends AsyncTask<String, Integer, String> {
			private String postResponse(String adId, String base, String tk) {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(base + context.getString(R.string.jobs_response_live) + tk.replace("?", ""));
				String responseStr;

				try {

					ProgressMultipartEntity multipartContent = new ProgressMultipartEntity(new ProgressListener() {
						@Override
						public void onProgress(long num) {
						}
					});
					
					multipartContent.addPart("ad_id", new StringBody(adId));
					multipartContent.addPart("email", new StringBody(email));
					multipartContent.addPart("response_source", new StringBody("4"));
					multipartContent.addPart("response_type", new StringBody("5"));
					multipartContent.addPart("ad_type", new StringBody("feed_ad"));

					httppost.setEntity(multipartContent);

					// Making server call
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity r_entity = response.getEntity();

					int statusCode = response.getStatusLine().getStatusCode();
					if (statusCode == 200) {
						// Server response
						responseStr = EntityUtils.toString(r_entity);
					} else {
						responseStr = "Error occurred! Http Status Code: " + statusCode;
					}

				} catch (ClientProtocolException e) {
					responseStr = e.toString();

				} catch (IOException e) {
					responseStr = e.toString();
				}

				return responseStr;
			}

			@Override
			protected String doInBackground(String... args) {
				return postResponse(args[0], args[1], args[2]);
			}

			@Override
			protected void onProgressUpdate(Integer... progress) {
				
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		}

	    
	    /**
	     * Dialog state shared by every review and note dialog this adapter opens. Each dialog
	     * overwrites these fields, and only the open dialog's values are meaningful.
	     */
	    String selectedRating, reviewText, selectedReasons, noteText;
	    /**
	     * Posts a star rating and review text for a job. A spinner that cannot be cancelled covers
	     * the screen from onPreExecute until onPostExecute.
	     */
	    private class SubmitReviewTask extends AsyncTask<String, Integer, String> {
			
	    	private ProgressDialog progressDialog;
			
			private String postReview(String user_id, String ad_id,String rating,String reviewText, String base, String tk) {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(base +context.getString(R.string.jobs_user_review)+ tk.replace("?", ""));
				String responseStr;

				try {
                     
					ProgressMultipartEntity multipartContent = new ProgressMultipartEntity(new ProgressListener() {
						@Override
						public void onProgress(long num) {
						}
					});

					multipartContent.addPart("user_id", new StringBody(user_id));
					multipartContent.addPart("ad_id", new StringBody(ad_id));
					multipartContent.addPart("rating", new StringBody(rating));
					multipartContent.addPart("review_text", new StringBody(reviewText));
					multipartContent.addPart("email", new StringBody(email));
					Log.i("tagurll",base +context.getString(R.string.jobs_user_review)+tk+"user_id="+user_id+"&ad_id="+ad_id+"&rating="+rating+"&review_text="+reviewText+"&email="+email);
					httppost.setEntity(multipartContent);

					// Making server call
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity r_entity = response.getEntity();
                    
					int statusCode = response.getStatusLine().getStatusCode();
					if (statusCode == 200) {
						// Server response
						responseStr = EntityUtils.toString(r_entity);
					} else {
						responseStr = "Error occurred! Http Status Code: " + statusCode;
					}

				} catch (ClientProtocolException e) {
					responseStr = e.toString();

				} catch (IOException e) {
					responseStr = e.toString();
				}

				return responseStr;
			}

			@Override
			protected String doInBackground(String... args) {
				// args order: user id, ad id, rating, review text, base, tk, matching the calls
				// from the submit buttons.
				return postReview(args[0], args[1], args[2], args[3], args[4], args[5]);
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				progressDialog.dismiss();
				// A non-200 status or a network error yields a plain string, which makes new
				// JSONObject throw. Then a toast tells of the failure and the rows are bound again,
				// so the row leaves the remove state it took at submit. On "error": false, the
				// profile screen reopens at position "2" and this activity finishes, which
				// requires context to be an Activity.
				if (result != null) {
					JSONObject jObj = null;
					try {
						jObj = new JSONObject(result);
						boolean error = jObj.getBoolean("error");
						if (!error) {
							Toast toast = Toast.makeText(context, "Successfully submitted", Toast.LENGTH_LONG);
							 toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
							 toast.show();
							 Intent i = new Intent(context, Seeker_Candidate_Profile.class);
							 i.putExtra("position", "2");
							 i.putExtra("item", listItem);
							 context.startActivity(i);
							 ((Activity) context).finish();
						}
						
					} catch (JSONException e) {
						Toast.makeText(context, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
						notifyDataSetChanged();
					}

				}
				
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// ProgressDialog.show already displays the dialog. Its content is then swapped for
				// a tinted spinner on a transparent window, and setCancelable(false) blocks back,
				// so only onPostExecute closes it.
				progressDialog = ProgressDialog.show(context, null, null);
			    ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
		        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#4a65a0"), PorterDuff.Mode.SRC_IN);
		    	progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		    	progressDialog.setContentView(progressBar);
		    	progressDialog.setCancelable(false);
		    	progressDialog.show();
			}
		}
	    
	    /**
	     * Posts a note for an ad, with the fields email, ad_id and note, to base, then the
	     * add_note resource, then tk without "?". The same full-screen spinner is shown while it
	     * runs.
	     */
	    private class AddNoteTask extends AsyncTask<String, Integer, String> {
			
	    	private ProgressDialog progressDialog;
			
			private String postNote(String email, String ad_id,String note, String base, String tk) {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(base +context.getString(R.string.add_note)+ tk.replace("?", ""));
				String responseStr;

				try {
                     
					ProgressMultipartEntity multipartContent = new ProgressMultipartEntity(new ProgressListener() {
						@Override
						public void onProgress(long num) {
						}
					});

					multipartContent.addPart("email", new StringBody(email));
					multipartContent.addPart("ad_id", new StringBody(ad_id));
					multipartContent.addPart("note", new StringBody(note));
					
					httppost.setEntity(multipartContent);

					// Making server call
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity r_entity = response.getEntity();
                    
					int statusCode = response.getStatusLine().getStatusCode();
					if (statusCode == 200) {
						// Server response
						responseStr = EntityUtils.toString(r_entity);
					} else {
						responseStr = "Error occurred! Http Status Code: " + statusCode;
					}

				} catch (ClientProtocolException e) {
					responseStr = e.toString();

				} catch (IOException e) {
					responseStr = e.toString();
				}

				return responseStr;
			}

			@Override
			protected String doInBackground(String... args) {
				// args order: email, ad id, note, base, tk, matching both note dialogs.
				return postNote(args[0], args[1], args[2], args[3], args[4]);
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				progressDialog.dismiss();
				// Same result handling as SubmitReviewTask: only a JSON body with "error": false
				// reopens the profile screen, and a failure shows the add-note button again.
				if (result != null) {
					JSONObject jObj = null;
					try {
						jObj = new JSONObject(result);
						boolean error = jObj.getBoolean("error");
						if (!error) {
							Toast toast = Toast.makeText(context, "Successfully submitted", Toast.LENGTH_LONG);
							 toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
							 toast.show();
							 Intent i = new Intent(context, Seeker_Candidate_Profile.class);
							 i.putExtra("position", "2");
							 i.putExtra("item", listItem);
							 context.startActivity(i);
							 ((Activity) context).finish();
						}
						
					} catch (JSONException e) {
						Toast.makeText(context, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
						notifyDataSetChanged();
					}

				}
				
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialog = ProgressDialog.show(context, null, null);
			    ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
		        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#4a65a0"), PorterDuff.Mode.SRC_IN);
		    	progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		    	progressDialog.setContentView(progressBar);
		    	progressDialog.setCancelable(false);
		    	progressDialog.show();
			}
		}
	    
	    /**
	     * Removes the stored response for an ad. Its form field is "adid", without the underscore
	     * the other tasks use, and it also sends the saved email.
	     */
	    private class RemoveResponseTask extends AsyncTask<String, Integer, String> {
			
	    	private ProgressDialog progressDialog;
			
			private String postRemoval(String ad_id, String base, String tk) {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(base +context.getString(R.string.seek_remove_response)+ tk.replace("?", ""));
				String responseStr;

				try {
                     
					ProgressMultipartEntity multipartContent = new ProgressMultipartEntity(new ProgressListener() {
						@Override
						public void onProgress(long num) {
						}
					});

					multipartContent.addPart("adid", new StringBody(ad_id));
					multipartContent.addPart("email", new StringBody(email));
					httppost.setEntity(multipartContent);

					// Making server call
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity r_entity = response.getEntity();
                    
					int statusCode = response.getStatusLine().getStatusCode();
					if (statusCode == 200) {
						// Server response
						responseStr = EntityUtils.toString(r_entity);
					} else {
						responseStr = "Error occurred! Http Status Code: " + statusCode;
					}

				} catch (ClientProtocolException e) {
					responseStr = e.toString();

				} catch (IOException e) {
					responseStr = e.toString();
				}

				return responseStr;
			}

			@Override
			protected String doInBackground(String... args) {
				return postRemoval(args[0], args[1], args[2]);
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				progressDialog.dismiss();
				// Only "error": false shows the toast, reopens the profile at position "2" and
				// finishes the Activity. "error": true or a reply that is not JSON does nothing
				// beyond closing the spinner.
				if (result != null) {
					JSONObject jObj = null;
					try {
						jObj = new JSONObject(result);
						boolean error = jObj.getBoolean("error");
						if (!error) {
							Toast toast = Toast.makeText(context, "Successfully removed", Toast.LENGTH_LONG);
							 toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
							 toast.show();
							 Intent i = new Intent(context, Seeker_Candidate_Profile.class);
							 i.putExtra("position", "2");
							 i.putExtra("item", listItem);
							 context.startActivity(i);
							 ((Activity) context).finish();
						}
						
					} catch (JSONException e) {
					}

				}
				
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialog = ProgressDialog.show(context, null, null);
			    ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
		        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#4a65a0"), PorterDuff.Mode.SRC_IN);
		    	progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		    	progressDialog.setContentView(progressBar);
		    	progressDialog.setCancelable(false);
		    	progressDialog.show();
			}
		}
	    
	    /**
	     * Set once in the constructor and passed on as the "item" extra by the login and profile
	     * intents.
	     */
	    private String listItem;
		
	    /**
	     * type chooses the action taken after the count check. vadId is the ad id that the
	     * response tasks record, and mobile is the number dialled for "call".
	     */
	    private void sendContactRequest(final String type, final String vadId, final String mobile, final String userEmail, final String subject, final String base, final String tk) {

			// A GET on the response-count endpoint. tk keeps its "?" here, so "email=" becomes a
			// query parameter. A failed check tells the user.
			String url = base+context.getString(R.string.check_user_response_count)+ tk + "email=" + Uri.encode(email);

			// Volley's json array request object
			JsonArrayRequest req = new JsonArrayRequest(url, 
					new Response.Listener<JSONArray>() {
			    // Volley delivers this on the main thread, so toasts and startActivity are called
			    // directly. Each element of the array is handled in turn. A "message" of "Ok" runs
			    // the action for the type; any other message is shown as a toast.
			    @Override
			    public void onResponse(JSONArray response) {
			    	try {
						for (int i = 0; i < response.length(); i++) {
								lastResponse = response.getJSONObject(i);
								if(lastResponse.optString("message").equals("Ok")){
									if(type.equals("call")){
										// The number is dialled with a fixed "+91" prefix, so
										// "9876543210" becomes "tel:+919876543210".
										dialUri = "tel:" + "+91" + mobile;
										Intent dialIntent = new Intent(Intent.ACTION_CALL);
							            dialIntent.setData(Uri.parse(dialUri));
							            
							            // ACTION_CALL needs CALL_PHONE granted at runtime. Without
							            // it the handler returns without calling, recording the
							            // response or showing a message.
							            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
							                return;
							            }
			  		  		  	    	context.startActivity(dialIntent);
									   // The call response is recorded only after the dialler has
									   // been started.
									   new CallResponseTask().execute(vadId, base, tk);
						        	} else if(type.equals("sms")){
						        		   // SMS and email only show a toast and record the
						        		   // response; no messaging or mail app is opened here.
						        		   Toast ss = Toast.makeText(context, "You have successfully applied", Toast.LENGTH_LONG);
		  			            		 ss.show();
						        		   new SmsResponseTask().execute(vadId, base, tk);
						        	   }else if(type.equals("email")){
						        		   Toast emailtoast = Toast.makeText(context, "You have successfully applied", Toast.LENGTH_LONG);
			 			            		 emailtoast.show();
						        		    new EmailResponseTask().execute(vadId, base, tk);
			  			        	   }
								}else {
									Toast toast = Toast.makeText(context, lastResponse.optString("message"), Toast.LENGTH_LONG);
				  		        	toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
				  		        	toast.show();
								}
						}
			    	} catch (Exception e) {}
			    }
			}, 
					new Response.ErrorListener() {
			    @Override
			    public void onErrorResponse(VolleyError error) {
			    	// Any Volley error ends in this toast, and no response is recorded.
			    	Toast.makeText(context, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
			    }
			});

			// Adding request to request queue
			ApplicationSingleton.getInstance().addRequestWithTag(req,"tag_json_arry");

		}
	 
	} //class JobListAdapter
