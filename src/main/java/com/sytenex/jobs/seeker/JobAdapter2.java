/*
 * Binds a list of JobListing records to job cards in a RecyclerView and connects each card's
 * contact buttons to server calls. bindRow fills every view of a card from one listing, hides
 * sections whose value is empty or the text "null", and turns two coordinate pairs into a
 * kilometre distance with distanceBetween. An email, SMS or call tap first checks the login flag,
 * then checkResponseCount asks the server whether the user may respond. On an "Ok" reply, a call
 * dials and posts through ResponseTask, while SMS and email go through requestResponseAds, which
 * may open Response_Boost. A feed tap posts through FeedCountTask and FeedResponseTask and opens
 * the feed URL in a web view.
 */
package com.sytenex.jobs.seeker;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.sytenex.jobs.ApplicationSingleton;
import com.sytenex.jobs.EmailPrefs;
import com.sytenex.jobs.Interface.ApiInterface;
import com.sytenex.jobs.Login_Page;
import com.sytenex.jobs.ProgressMultipartEntity;
import com.sytenex.jobs.R;
import com.sytenex.jobs.UrlProvider;
import com.sytenex.jobs.Url_Webview;

import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The adapter has one view type: every row is a JobViewHolder inflated from card_view_row. It
 * reads ads directly, so the caller must notify the adapter after changing that list.
 */
class JobAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<JobListing> ads;
    /**
     * userEmail stays null if the saved-email lookup throws a NullPointerException in the
     * constructor. Every network request below sends this value as the user's email.
     */
    String placeholder, userEmail = null;
    /**
     * phone and adId are overwritten on every bind, so they hold the values of the last bound row.
     * The click handlers read the listing by position instead of using these fields.
     */
    public String phone, callUri, adId;
    public String baseUrl;
    public String urlSuffix;
    /**
     * Set from each element of the response array in checkResponseCount and read only inside that
     * loop.
     */
    JSONObject currentJson;
    private double userLatitude, userLongitude;
    private String latitudeText, longitudeText;
    /**
     * These are static, so every adapter instance shares them. bindRow overwrites them with the
     * current ad's coordinates just before it computes the distance.
     */
    public static double latitude = 0, longitude = 0;
    private int firstIndex = 0;
    private int initialPage = 1;
    boolean loggedIn;
    /**
     * Also static. It holds the distance of the row bound most recently and is read only within
     * that same bindRow call.
     */
    static int distanceKm;
    /**
     * Filled by requestResponseAds and handed to Response_Boost. It is cleared before each reply
     * is copied in.
     */
    public List<JobListing> responseAds = new ArrayList<>();
    private String loginItem;

    /**
     * The list is stored by reference and not copied, so getItemCount and bindRow see any later
     * changes the caller makes to it.
     */
    public JobAdapter2(Context context, List<JobListing> ads) {
        this.context = context;
        this.ads = ads;
        this.placeholder = placeholder;
        try {
            // A NullPointerException from the saved-email lookup is swallowed, and userEmail
            // remains null.
            userEmail = EmailPrefs.getSavedEmail(context);
        } catch (NullPointerException e) {
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed in, so ads must not be null.
        return ads.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id moves to a different listing when items are
        // inserted or removed.
        return position;
    }

    public JobViewHolder createRowHolder(ViewGroup parent, int position) {
        final JobViewHolder viewHolder;
        // attachToRoot is false because RecyclerView attaches the row itself. parent only supplies
        // the layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_row, parent, false);
        viewHolder = new JobViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder always returns a JobViewHolder.
        bindRow((JobViewHolder) viewHolder, position);
    }

    public void bindRow(JobViewHolder viewHolder, final int position) {

        // Login state is re-read from the SessionTable preferences on every bind and defaults to
        // false. It is stored in a field shared by all rows, so a click handler sees the value
        // from the latest bind of any row.
        loggedIn = context.getSharedPreferences("SessionTable", context.MODE_PRIVATE).getBoolean("isLoggedIn", false);

        // The base URL and suffix are fetched on every bind. They are kept in fields that the
        // click handlers pass on to the network calls.
        UrlProvider urlProvider = new UrlProvider();
        baseUrl = urlProvider.getBaseUrl();
        urlSuffix = urlProvider.getEndpointUrl();

        String salary = ads.get(position).getSalary();
        try {

            // null or any of these placeholder texts shows "Salary negotiable". Any other value,
            // for example "15000", shows "Salary 15000".
            if (salary == null || salary.equals("0") || salary.equals("Negotiable") || salary.equals("") || salary.equals("00") || salary.equals("null")) {
                viewHolder.salaryText.setText("Salary negotiable");
            } else {
                viewHolder.salaryText.setText("Salary " + salary);
            }

        } catch (Exception e) {
            viewHolder.salaryText.setText("Salary : " + salary);
        }

        // These fields get this row's values, but the handlers below fetch the values again from
        // ads by position.
        adId = ads.get(position).getAdId();
        phone = ads.get(position).getUserMobile();

        // Recycled views may hold an earlier row's state, so each branch sets visibility
        // explicitly. An empty title hides the title view.
        if (ads.get(position).getAdTitle().isEmpty()) {
            viewHolder.titleText.setVisibility(View.GONE);
        } else {
            viewHolder.titleText.setVisibility(View.VISIBLE);
            viewHolder.titleText.setText(ads.get(position).getAdTitle());
        }

        try {
            // The literal text "null" hides the company row. A null name throws a
            // NullPointerException, which is caught, and no view is changed.
            if (ads.get(position).getCompanyName().equals("null")) {
                viewHolder.companyNameLayout.setVisibility(View.GONE);
            } else {
                viewHolder.companyNameLayout.setVisibility(View.VISIBLE);
                // The company name is shown in upper case with surrounding whitespace trimmed.
                viewHolder.companyNameText.setAllCaps(true);
                viewHolder.companyNameText.setText(ads.get(position).getCompanyName().trim());
            }
        } catch (NullPointerException e) {
        }

        // Empty or "null" experience hides the row. "Fresher" shows "Freshers may also apply". Any
        // other value, for example "2 years", becomes "Min 2 years of exp required".
        if (ads.get(position).getExperience().isEmpty() || ads.get(position).getExperience().equals("null")) {
            viewHolder.experienceLayout.setVisibility(View.GONE);
        } else {
            viewHolder.experienceLayout.setVisibility(View.VISIBLE);
            try {
                if (ads.get(position).getExperience().equals("Fresher")) {
                    viewHolder.experienceText.setText("Freshers may also apply");
                } else if (ads.get(position).getExperience().equals("1")) {
                    viewHolder.experienceText.setText("Min " + ads.get(position).getExperience().concat(" of exp required"));
                } else {
                    viewHolder.experienceText.setText("Min " + ads.get(position).getExperience().concat(" of exp required"));
                }
            } catch (Exception e) {
            }
        }


        try {

            // Contact options are chosen in this order: mobile, then feed URL, then email. The
            // first one that is not the text "null" wins. If all three are "null", both contact
            // rows are hidden.
            if (!ads.get(position).getUserMobile().equals("null")) {
                // When a mobile number is present, the call and SMS row shows and the feed and
                // email row is hidden.
                viewHolder.contactLayout1.setVisibility(View.VISIBLE);
                viewHolder.contactLayout2.setVisibility(View.GONE);

                // Any status other than exactly "not verified" gets the verified call and SMS
                // icons.
                if (!ads.get(position).getMobileStatus().equals("not verified")) {
                    viewHolder.candidateVerifiedIcon.setImageResource(R.drawable.call_verified);
                    viewHolder.smsVerifiedIcon.setImageResource(R.drawable.sms_verified);
                } else {
                    viewHolder.candidateVerifiedIcon.setImageResource(R.drawable.call);
                    viewHolder.smsVerifiedIcon.setImageResource(R.drawable.sms);
                }
            } else if (!ads.get(position).getFeedUrl().equals("null")) {

                // The feed button gets weight 40 inside contactLayout2, which is then shown with
                // only the feed button visible.
                LinearLayout.LayoutParams paramsForView4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 40f);
                viewHolder.feedButton.setLayoutParams(paramsForView4);

                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 60f);
                viewHolder.contactLayout1.setVisibility(View.GONE);
                viewHolder.contactLayout2.setVisibility(View.VISIBLE);
                viewHolder.emailButton.setVisibility(View.GONE);
                viewHolder.feedButton.setVisibility(View.VISIBLE);

            } else if (!ads.get(position).getUserEmail().equals("null")) {

                // The email button gets weight 50 and is the only button shown in contactLayout2.
                LinearLayout.LayoutParams paramsForView5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 50f);
                viewHolder.emailButton.setLayoutParams(paramsForView5);

                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 50f);
                viewHolder.contactLayout1.setVisibility(View.GONE);
                viewHolder.contactLayout2.setVisibility(View.VISIBLE);
                viewHolder.feedButton.setVisibility(View.GONE);
                viewHolder.emailButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.contactLayout1.setVisibility(View.GONE);
                viewHolder.contactLayout2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // An exception in the chain above, such as one from a null field, falls back to
            // showing only the email button.
            viewHolder.contactLayout1.setVisibility(View.GONE);
            viewHolder.contactLayout2.setVisibility(View.VISIBLE);
            viewHolder.feedButton.setVisibility(View.GONE);
            viewHolder.emailButton.setVisibility(View.VISIBLE);
        }

        // Each handler reads loggedIn when tapped, not when bound, and fetches the listing through
        // the captured position.
        viewHolder.emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!loggedIn) {
                    redirectToLogin();
                } else {
                    // The email and SMS paths show a wait toast before the server check. The call
                    // path shows none.
                    Toast.makeText(context, "please wait..", Toast.LENGTH_LONG).show();
                    checkResponseCount(
                            "email",
                            ads.get(position).getAdId(),
                            ads.get(position).getUserMobile(),
                            ads.get(position).getUserEmail(),
                            ads.get(position).getAdTitle(),
                            baseUrl,
                            urlSuffix
                    );
                }
            }
        });

        viewHolder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!loggedIn) {
                    redirectToLogin();
                } else {
                    checkResponseCount(
                            "call",
                            ads.get(position).getAdId(),
                            ads.get(position).getUserMobile(),
                            ads.get(position).getUserEmail(),
                            ads.get(position).getAdTitle(),
                            baseUrl,
                            urlSuffix
                    );
                }
            }
        });

        viewHolder.smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!loggedIn) {
                    redirectToLogin();
                } else {
                    Toast.makeText(context, "please wait..", Toast.LENGTH_LONG).show();
                    checkResponseCount(
                            "sms",
                            ads.get(position).getAdId(),
                            ads.get(position).getUserMobile(),
                            ads.get(position).getUserEmail(),
                            ads.get(position).getAdTitle(),
                            baseUrl,
                            urlSuffix
                    );
                }
            }
        });

        viewHolder.feedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!loggedIn) {
                    redirectToLogin();
                } else {
                    // Both posts start and the web view opens at once, without waiting for either
                    // post. The argument orders differ: FeedCountTask takes baseUrl, urlSuffix,
                    // adId, while FeedResponseTask takes adId, baseUrl, urlSuffix.
                    new FeedCountTask().execute(baseUrl, urlSuffix, ads.get(position).getAdId());
                    new FeedResponseTask().execute(ads.get(position).getAdId(), baseUrl, urlSuffix);
                    // Url_Webview receives the feed URL under the "myurl" extra.
                    Intent intent = new Intent(context, Url_Webview.class);
                    intent.putExtra("myurl", ads.get(position).getFeedUrl());
                    context.startActivity(intent);
                }
            }
        });

        // These strings are parsed below as the first point of the distance. The ad's parsed
        // location is the second point.
        latitudeText = ads.get(position).getLatitude();
        longitudeText = ads.get(position).getLongitude();

        try {
            // If either ad coordinate is missing or not a number, both fall back to 0.0, and the
            // distance is then measured to 0,0.
            latitude = Double.parseDouble(ads.get(position).getLocationLat());
            longitude = Double.parseDouble(ads.get(position).getLocationLong());
        } catch (Exception e) {
            latitude = 0.0;
            longitude = 0.0;
        }

        // When the first coordinate text is null or empty, the whole location block is skipped.
        if (latitudeText != null && !latitudeText.isEmpty()) {
            // && binds tighter than ||, so this reads as (both "0.0") or (both "Unknown"). A
            // single "0.0" falls through to the distance branch. This branch shows the location
            // layout with the ad's location text.
            if (latitudeText.equals("0.0") && longitudeText.equals("0.0") || latitudeText.equals("Unknown") && longitudeText.equals("Unknown")) {
                viewHolder.locationLayout.setVisibility(View.VISIBLE);
                viewHolder.locationText.setText(ads.get(position).getLocation());
            } else {
                try {
                    userLatitude = Double.parseDouble(latitudeText);
                    userLongitude = Double.parseDouble(longitudeText);
                    // The cast truncates toward zero, so 0.9 km becomes 0 and shows "few meters
                    // away", while 111.19 km becomes 111 and hides the row. A parse failure also
                    // sets 0, so it reads as near as well.
                    distanceKm = (int) distanceBetween(userLatitude, userLongitude, latitude, longitude, "K");
                } catch (Exception e) {
                    userLatitude = 0.0;
                    userLongitude = 0.0;
                    distanceKm = 0;
                }

                // A value of 0 shows the near text. Values from 1 to 100 show "N kms away from
                // you". Anything above 100 hides the location. Negative values cannot occur
                // because acos returns an angle from 0 to pi.
                if (distanceKm == 0) {
                    viewHolder.locationLayout.setVisibility(View.VISIBLE);
                    viewHolder.locationText.setText("few meters away from you");
                } else if (distanceKm > 100) {
                    viewHolder.locationLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.locationLayout.setVisibility(View.VISIBLE);
                    viewHolder.locationText.setText(distanceKm + " kms away from you");
                }
            }
        }

        // Only the literal text "null" means unrated. In that case the numeric badge and the live
        // bar are hidden and a default bar is shown instead.
        if (ads.get(position).getAvgRating().equals("null")) {
            viewHolder.averageRatingCircle.setVisibility(View.GONE);
            viewHolder.averageRatingText.setVisibility(View.GONE);
            viewHolder.ratingBar.setVisibility(View.GONE);

            viewHolder.defaultRatingLayout.setVisibility(View.VISIBLE);
            viewHolder.ratingBar.setIsIndicator(true);
            // A RatingBar progress drawable is a LayerDrawable whose layers 0, 1 and 2 are the
            // background, secondary progress and progress. They are tinted light grey, amber and
            // amber.
            LayerDrawable stars = (LayerDrawable) viewHolder.defaultRatingBar.getProgressDrawable();
            Drawable drawable1 = stars.getDrawable(0);
            DrawableCompat.setTint(DrawableCompat.wrap(drawable1), Color.parseColor("#cccccc"));
            Drawable drawable2 = stars.getDrawable(1);
            DrawableCompat.setTint(DrawableCompat.wrap(drawable2), Color.parseColor("#ffc107"));
            Drawable drawable3 = stars.getDrawable(2);
            DrawableCompat.setTint(DrawableCompat.wrap(drawable3), Color.parseColor("#ffc107"));
        } else {

            // A rated listing hides the default bar and then shows the badge, the live bar and the
            // count text.
            viewHolder.defaultRatingLayout.setVisibility(View.GONE);
            viewHolder.ratingBar.setIsIndicator(true);

            try {
                // A step of 0.1 lets the bar show a one-decimal value such as 4.6 stars instead of
                // snapping to the default half steps.
                viewHolder.ratingBar.setStepSize(0.1f);
                // "##.#" keeps at most one decimal, so 4.56 becomes "4.6" and 3.0 becomes "3".
                // The US symbols keep a dot separator, which parseFloat reads in any locale.
                viewHolder.ratingBar.setRating(Float.parseFloat(new DecimalFormat("##.#", new DecimalFormatSymbols(Locale.US)).format(Double.parseDouble(ads.get(position).getAvgRating()))));
            } catch (Exception e) {
                // The fallback formats 0.0 to "0", so the bar shows zero stars when the rating
                // cannot be parsed.
                viewHolder.ratingBar.setRating(Float.parseFloat(new DecimalFormat("##.#").format(Double.parseDouble("0.0"))));
            }
            // The live bar gets the same grey and amber tint as the default bar.
            LayerDrawable stars = (LayerDrawable) viewHolder.ratingBar.getProgressDrawable();
            Drawable drawable1 = stars.getDrawable(0);
            DrawableCompat.setTint(DrawableCompat.wrap(drawable1), Color.parseColor("#cccccc"));
            Drawable drawable2 = stars.getDrawable(1);
            DrawableCompat.setTint(DrawableCompat.wrap(drawable2), Color.parseColor("#ffc107"));
            Drawable drawable3 = stars.getDrawable(2);
            DrawableCompat.setTint(DrawableCompat.wrap(drawable3), Color.parseColor("#ffc107"));

            viewHolder.averageRatingCircle.setVisibility(View.VISIBLE);
            viewHolder.averageRatingText.setVisibility(View.VISIBLE);
            viewHolder.ratingBar.setVisibility(View.VISIBLE);

            try {
                // This format uses the device locale, so the badge may show a comma, as in "4,6".
                // The text is only displayed, and a parse failure leaves the badge unchanged.
                viewHolder.averageRatingText.setText(new DecimalFormat("##.#").format(Double.parseDouble(ads.get(position).getAvgRating())));
            } catch (Exception e) {
            }
            viewHolder.ratingCountText.setText(ads.get(position).getAvgRating());
        }

        // The literal "null" hides education. Otherwise a value such as "B.Sc" shows "B.Sc min
        // qual.".
        if (ads.get(position).getQualification().equals("null")) {
            viewHolder.educationLayout.setVisibility(View.GONE);
        } else {
            viewHolder.educationLayout.setVisibility(View.VISIBLE);
            viewHolder.educationText.setText(ads.get(position).getQualification() + " min qual.");
        }

        viewHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Job_Detail receives the ad id, the category, the address parts and both
                // coordinate pairs as strings. FLAG_ACTIVITY_NEW_TASK lets the start succeed even
                // when context is not an Activity.
                Intent tent = new Intent(context, Job_Detail.class);
                tent.putExtra("secret", "C");
                tent.putExtra("address3", ads.get(position).getLocationCity());
                tent.putExtra("id", ads.get(position).getAdId());
                tent.putExtra("keyId", ads.get(position).getCategoryName());
                tent.putExtra("latitude", ads.get(position).getLocationLat());
                tent.putExtra("longitude", ads.get(position).getLocationLong());
                tent.putExtra("latit", latitudeText);
                tent.putExtra("longit", longitudeText);
                tent.putExtra("address1", ads.get(position).getLocationAddress());
                tent.putExtra("address2", ads.get(position).getLocationLocality());
                tent.putExtra("address4", ads.get(position).getLocationState());
                tent.putExtra("address6", ads.get(position).getLocationCountry());
                tent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(tent);
            }
        });
    }

    // Great-circle distance in miles, or in kilometres when unit is "K".
    private static double distanceBetween(double lat1, double lng1, double lat2, double lng2, String unit) {
        double theta = lng1 - lng2;
        // This is the spherical law of cosines: it gives the cosine of the central angle between
        // the two points.
        double dist = Math.sin(toRadians(lat1)) * Math.sin(toRadians(lat2)) + Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2)) * Math.cos(toRadians(theta));
        // acos returns the angle in radians. If rounding pushes the sum slightly above 1 for
        // identical points, acos returns NaN, and the int cast in bindRow turns NaN into 0.
        dist = Math.acos(dist);
        dist = toDegrees(dist);
        // One degree of arc is 60 nautical miles, and each nautical mile is 1.1515 statute miles.
        // For example, two points one degree apart on a meridian give 69.09 miles, which becomes
        // 111.19 km below.
        dist = dist * 60 * 1.1515;
        if (unit.equals("K")) {
            // 1.609344 is km per mile. Any unit other than "K" leaves the result in miles.
            dist = dist * 1.609344;
        }
        return (dist);
    }

    private static double toRadians(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double toDegrees(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Holds the card's views, looked up once when the row is created so that bindRow never calls
     * findViewById.
     */
    public class JobViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView companyNameText;
        TextView locationText;
        TextView salaryText;
        TextView ratingCountText;
        TextView averageRatingText;
        TextView experienceText;
        TextView educationText;

        LinearLayout locationLayout;
        LinearLayout averageRatingCircle;
        LinearLayout experienceLayout;
        LinearLayout emailButton;
        LinearLayout detailLayout;
        LinearLayout defaultRatingLayout;
        LinearLayout secondaryLayout;
        LinearLayout callButton;
        LinearLayout smsButton;
        LinearLayout feedButton;
        LinearLayout contactLayout1;
        LinearLayout contactLayout2;
        LinearLayout companyNameLayout;
        LinearLayout educationLayout;

        RatingBar ratingBar;
        RatingBar defaultRatingBar;

        ImageView candidateVerifiedIcon;
        ImageView smsVerifiedIcon;
        ImageView shortlistIcon2;
        ImageView shortlistIcon;

        public JobViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            titleText = (TextView) itemLayoutView.findViewById(R.id.ad_title);
            companyNameText = (TextView) itemLayoutView.findViewById(R.id.com_name);
            locationText = (TextView) itemLayoutView.findViewById(R.id.j_loc_t);
            ratingCountText = (TextView) itemLayoutView.findViewById(R.id.ratingcount);
            experienceText = (TextView) itemLayoutView.findViewById(R.id.experience);
            salaryText = (TextView) itemLayoutView.findViewById(R.id.salary);
            averageRatingText = (TextView) itemLayoutView.findViewById(R.id.av_ra);
            educationText = (TextView) itemLayoutView.findViewById(R.id.job_edu_t);

            averageRatingCircle = (LinearLayout) itemLayoutView.findViewById(R.id.av_ra_circle);
            detailLayout = (LinearLayout) itemLayoutView.findViewById(R.id.linear);
            defaultRatingLayout = (LinearLayout) itemLayoutView.findViewById(R.id.defaultN);
            experienceLayout = (LinearLayout) itemLayoutView.findViewById(R.id.j_experi01);
            locationLayout = (LinearLayout) itemLayoutView.findViewById(R.id.j_loc);
            secondaryLayout = (LinearLayout) itemLayoutView.findViewById(R.id.ll2);
            smsButton = (LinearLayout) itemLayoutView.findViewById(R.id.sms);
            callButton = (LinearLayout) itemLayoutView.findViewById(R.id.call);
            emailButton = (LinearLayout) itemLayoutView.findViewById(R.id.email_ad);
            feedButton = (LinearLayout) itemLayoutView.findViewById(R.id.feed_ad);
            contactLayout1 = (LinearLayout) itemLayoutView.findViewById(R.id.Liniar1);
            contactLayout2 = (LinearLayout) itemLayoutView.findViewById(R.id.Liniar2);
            companyNameLayout = (LinearLayout) itemLayoutView.findViewById(R.id.j_co_name);
            educationLayout = (LinearLayout) itemLayoutView.findViewById(R.id.job_edu);

            ratingBar = (RatingBar) itemLayoutView.findViewById(R.id.stars);
            defaultRatingBar = (RatingBar) itemLayoutView.findViewById(R.id.stars1);

            candidateVerifiedIcon = (ImageView) itemLayoutView.findViewById(R.id.canditate_verified);
            smsVerifiedIcon = (ImageView) itemLayoutView.findViewById(R.id.sms_verified);
            shortlistIcon = (ImageView) itemLayoutView.findViewById(R.id.shortlist);
            shortlistIcon2 = (ImageView) itemLayoutView.findViewById(R.id.shortlist1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The second parameter is really the view type, not a position. It is passed on but not
        // used, since there is only one row layout.
        return createRowHolder(parent, position);
    }


    /**
     * Asks the server whether the user may respond before acting. The GET URL is the base, the
     * endpoint string, the suffix and then email=..., so urlSuffix must end where a query
     * parameter can begin. The reply is a JSON array: each object whose message is "Ok" runs the
     * action once, and any other message is shown as a centred toast.
     */
    private void checkResponseCount(final String action, final String adId, final String phone, final String email, final String adTitle, final String baseUrl, final String urlSuffix) {

        // Uri.encode escapes characters such as @ and + in the email so the query stays valid.
        String url = baseUrl + context.getString(R.string.check_user_response_count) + urlSuffix + "email=" + Uri.encode(userEmail);

        JsonArrayRequest req = new JsonArrayRequest(url, new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Volley delivers this callback on the main thread, so toasts and activity
                    // starts are allowed here.
                    for (int i = 0; i < response.length(); i++) {
                        currentJson = response.getJSONObject(i);
                        if (currentJson.optString("message").equals("Ok")) {

                            if (action.equals("call")) {
                                // callUri keeps the last dialled URI in a field shared by all
                                // rows.
                                callUri = "tel:+91" + phone;
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse(callUri));
                                // If CALL_PHONE is not granted, the handler returns at once: there
                                // is no call, no response post, and any later array elements are
                                // not processed.
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                context.startActivity(intent);
                                // The response is posted only after the dialer has been started.
                                new ResponseTask().execute(adId, baseUrl, urlSuffix);
                            } else if (action.equals("sms")) {

                                // SMS and email follow the same server path. No SMS or email app
                                // is opened here.
                                requestResponseAds(baseUrl, urlSuffix, adId);

                            } else if (action.equals("email")) {

                                requestResponseAds(baseUrl, urlSuffix, adId);

                            }

                        } else {
                            Toast toast = Toast.makeText(context, currentJson.optString("message"), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                            toast.show();
                        }
                    }

                } catch (Exception e) {
                    // A JSON error in the array, or an exception while starting the call, ends in
                    // a generic toast.
                    Toast.makeText(context, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            // Volley errors end here with a short message to the user.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
            }
        });
        // The request is queued on the app-wide Volley queue under this tag.
        ApplicationSingleton.getInstance().addRequestWithTag(req, "tag_json_arry");
    }

    /**
     * Fetches, through Retrofit, the listings tied to this response. The relative path is built
     * from the mailer_response string, the suffix, ad_id and the encoded email. The first
     * element's message decides the outcome: "already responded" is shown as a toast, "result
     * found" copies the list and opens Response_Boost, and "No result found" reports a successful
     * apply. Any other message does nothing.
     */
    private void requestResponseAds(String sUrl, String sUrlSuffix, final String adId) {

        Call<List<JobListing>> call = buildApi(sUrl).getResponseAds(
                context.getString(R.string.mailer_response) + sUrlSuffix + "ad_id=" + adId + "&email=" + Uri.encode(userEmail)
        );
        // Logs the full URL, but with the raw, unencoded email.
        Log.i("tagurl_", sUrl + context.getString(R.string.mailer_response) + sUrlSuffix + "ad_id=" + adId + "&email=" + userEmail);
        // enqueue runs the request off the main thread. On Android, Retrofit delivers these
        // callbacks on the main thread.
        call.enqueue(new Callback<List<JobListing>>() {

            @Override
            public void onFailure(Call<List<JobListing>> call, Throwable exc) {
                Log.i("taglist", "fail: " + exc.toString());
                // Failures are only logged, so the user sees no message on this path.
                call.cancel();
            }

            @Override
            public void onResponse(Call<List<JobListing>> call, Response<List<JobListing>> response) {
                try {
                    // body() is null on a non-2xx reply, and an empty list has no element 0. Both
                    // throw into the catch below, which logs and tells the user.
                    List<JobListing> resp = response.body();
                    responseAds.clear();
                    if (resp.get(0).getMessage().equals("You have already responded on this job")) {
                        Toast.makeText(context, resp.get(0).getMessage(), Toast.LENGTH_SHORT).show();
                    } else if (resp.get(0).getMessage().equals("result found")) {
                        // Every element, including the first, is copied into responseAds in order.
                        for (int i = 0; i < resp.size(); i++) {
                            JobListing resp0 = resp.get(i);
                            responseAds.add(resp0);
                        }
                        Intent intent = new Intent(context, Response_Boost.class);
                        intent.putExtra("ad_id", adId);
                        intent.putExtra("who", "seeker");
                        Bundle b = new Bundle();
                        // responseAds starts as an ArrayList, which is Serializable, so the cast
                        // holds. The list goes to Response_Boost under "data_list", together with
                        // ad_id and who set to "seeker".
                        b.putSerializable("data_list", (Serializable) responseAds);
                        intent.putExtras(b);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    } else if (resp.get(0).getMessage().equals("No result found")) {
                        // "No result found" from the server is reported to the user as a
                        // successful application.
                        Toast.makeText(context, "You have successfully applied", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception exp) {
                    Log.i("taglist", "error: " + exp.toString());
                    Toast.makeText(context, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * A new Retrofit instance and HTTP client are built on every call. Retrofit requires sUrl to
     * end with a slash, because the relative path from requestResponseAds is resolved against it.
     * Gson turns the JSON array into List<JobListing>.
     */
    private ApiInterface buildApi(String sUrl) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(sUrl)
                .client(buildHttpClient())
                .addConverterFactory(GsonConverterFactory.create());
        return retrofitBuilder.build().create(ApiInterface.class);
    }

    private OkHttpClient buildHttpClient() {

        // Read and connect timeouts are 60 seconds each. The interceptor overwrites the User-agent
        // header on every request with a fixed browser-style string.
        return new OkHttpClient.Builder()
                .readTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                        return chain.proceed(chain.request().newBuilder()
                                .header("User-agent", "Mozilla/5.0 (Windows NT 6.1; rv:16.0) Gecko/20100101 Firefox/16.0")
                                .build());
                    }
                }).build();
    }

    /**
     * Posts one call response off the main thread, with arguments adId, baseUrl, urlSuffix. The
     * result string is produced, but onPostExecute does nothing with it.
     */
    private class ResponseTask extends AsyncTask<String, Integer, String> {

        private String postResponseArgs(String... params) {
            return postResponse(params[0], params[1], params[2]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        private String postResponse(String adId, String baseUrl, String urlSuffix) {
            String ResponseOutput = null;
            HttpClient httpclient = new DefaultHttpClient();
            // urlSuffix is the same piece that starts a query string in the GET calls. Stripping
            // every "?" turns it into the end of a path for this POST, whose fields travel in the
            // multipart body.
            HttpPost httppost = new HttpPost(baseUrl + context.getString(R.string.jobs_response_live) + urlSuffix.replace("?", ""));
            try {
                // The progress listener is empty, so the entity serves only as a multipart body.
                ProgressMultipartEntity entity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {

                    @Override
                    public void onProgress(long progress) {
                    }
                });

                entity.addPart("ad_id", new StringBody(adId));
                entity.addPart("email", new StringBody(userEmail));
                // Every call response sends response_source "4" and response_type "2".
                // FeedResponseTask sends type "5" instead.
                entity.addPart("response_source", new StringBody("4"));
                entity.addPart("response_type", new StringBody("2"));
                httppost.setEntity(entity);
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                // A status other than 200 becomes an error text instead of an exception. Protocol
                // and IO failures become their toString. Either way, the task finishes normally.
                if (statusCode == 200) {
                    ResponseOutput = EntityUtils.toString(r_entity);
                } else {
                    ResponseOutput = "Error occurred! Http Status Code: " + statusCode;
                }

            } catch (ClientProtocolException e) {
                ResponseOutput = e.toString();
            } catch (IOException e) {
                ResponseOutput = e.toString();
            } finally {
                // Shutting down the connection manager releases this client's connections. A new
                // client is created for each post.
                httpclient.getConnectionManager().shutdown();
            }
            return ResponseOutput;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(String... params) {
            return postResponseArgs(params);
        }
    }

    /**
     * Sends the same post as ResponseTask, but with response_type "5" and ad_type "feed_ad". Its
     * arguments are adId, baseUrl, urlSuffix.
     */
    private class FeedResponseTask extends AsyncTask<String, Integer, String> {

        private String postResponseArgs(String... params) {
            return postResponse(params[0], params[1], params[2]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        private String postResponse(String adId, String baseUrl, String urlSuffix) {
            String ResponseOutput = null;
            HttpClient httpclient = new DefaultHttpClient();
            // Strips "?" from the suffix the same way as ResponseTask, for the same reason.
            HttpPost httppost = new HttpPost(baseUrl + context.getString(R.string.jobs_response_live) + urlSuffix.replace("?", ""));
            try {
                ProgressMultipartEntity entity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {

                    @Override
                    public void onProgress(long progress) {
                    }
                });

                entity.addPart("ad_id", new StringBody(adId));
                entity.addPart("email", new StringBody(userEmail));
                entity.addPart("response_source", new StringBody("4"));
                entity.addPart("response_type", new StringBody("5"));
                entity.addPart("ad_type", new StringBody("feed_ad"));
                httppost.setEntity(entity);
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    ResponseOutput = EntityUtils.toString(r_entity);
                } else {
                    ResponseOutput = "Error occurred! Http Status Code: " + statusCode;
                }
            } catch (ClientProtocolException e) {
                ResponseOutput = e.toString();
            } catch (IOException e) {
                ResponseOutput = e.toString();
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
            return ResponseOutput;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(String... params) {
            return postResponseArgs(params);
        }
    }

    /**
     * Posts to feeds_ad_count off the main thread. Arguments in order are baseUrl, urlSuffix, adId.
     */
    private class FeedCountTask extends AsyncTask<String, Integer, String> {

        private String postFeedCountArgs(String... params) {
            return postFeedCount(params[0], params[1], params[2]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        private String postFeedCount(String baseUrl, String urlSuffix, String adId) {
            String ResponseOutput = null;
            HttpClient httpclient = new DefaultHttpClient();
            // Only ad_id is sent, to the feeds_ad_count endpoint, in a multipart body.
            HttpPost httppost = new HttpPost(baseUrl + context.getString(R.string.feeds_ad_count) + urlSuffix.replace("?", ""));
            try {
                ProgressMultipartEntity entity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {

                    @Override
                    public void onProgress(long progress) {
                    }
                });

                entity.addPart("ad_id", new StringBody(adId));
                httppost.setEntity(entity);
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    ResponseOutput = EntityUtils.toString(r_entity);
                } else {
                    ResponseOutput = "Error occurred! Http Status Code: " + statusCode;
                }

            } catch (ClientProtocolException e) {
                ResponseOutput = e.toString();
            } catch (IOException e) {
                ResponseOutput = e.toString();
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
            return ResponseOutput;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(String... params) {
            return postFeedCountArgs(params);
        }
    }

    /**
     * Opens Login_Page with a fixed secretid and with loginItem under "item". A
     * NullPointerException while starting it is swallowed.
     */
    public void redirectToLogin() {

        try {
            Intent intent = new Intent(context, Login_Page.class);
            intent.putExtra("secretid", "6");
            intent.putExtra("item", loginItem);
            context.startActivity(intent);
        } catch (NullPointerException e) {
        }
    }

}
