/*
 * Shows a list of job listings handed over in the launching Intent, with a back button that closes
 * the screen. On creation it reports a "Job_Detail" screen view to the analytics tracker and reads
 * the "ad_id", "who" and "data_list" extras. It then picks the row adapter by the "who" value and
 * attaches it to the RecyclerView.
 */
package com.sytenex.jobs.seeker;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytenex.jobs.ApplicationSingleton;
import com.sytenex.jobs.EmailPrefs;
import com.sytenex.jobs.R;
import com.sytenex.jobs.UrlProvider;
import com.sytenex.jobs.employer.SearchRecommendAdapter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class Response_Boost extends Activity {

    ImageView backButton;
    private List<JobListing> jobList = new ArrayList<>();
    LinearLayout emptyLayout;
    RelativeLayout listLayout;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    TextView emptyText, headerText, titleText;
    String userType, deviceId, adId;
    public String baseUrl, apiPath;
    Tracker tracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.response_boosted);

        ApplicationSingleton appSingleton = (ApplicationSingleton) getApplication();
        tracker = appSingleton.getTracker(ApplicationSingleton.TrackerType.APP_TRACKER);
        tracker.setScreenName("Job_Detail");
        tracker.send(new HitBuilders.AppViewBuilder().build());
        tracker.enableAdvertisingIdCollection(true);

        try {
            // Set to the saved email; any exception from the lookup leaves it null.
            deviceId = EmailPrefs.getSavedEmail(getApplicationContext());
        } catch (Exception e) {
        }

        UrlProvider urlProvider = new UrlProvider();
        baseUrl = urlProvider.getBaseUrl();
        apiPath = urlProvider.getEndpointUrl();

        backButton = (ImageView)findViewById(R.id.back);
        emptyLayout = (LinearLayout)findViewById(R.id.emp_no_r_f);
        listLayout = (RelativeLayout)findViewById(R.id.emp_recycle);
        emptyText = (TextView)findViewById(R.id.textView2);
        headerText = (TextView)findViewById(R.id.header_txt);
        titleText = (TextView)findViewById(R.id.title_txt);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Focus goes to the header, and the list is made non-focusable with its own nested
        // scrolling turned off, so the list does not take the initial focus.
        headerText.requestFocus();
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        adId = getIntent().getStringExtra("ad_id");
        userType = getIntent().getStringExtra("who");
        // Unchecked cast: the "data_list" extra must be a Serializable List of JobListing, such as
        // an ArrayList, and getExtras() must be non-null.
        jobList = (List<JobListing>) getIntent().getExtras().getSerializable("data_list");

        // "who" must be present, since equals is called on it. Exactly "employer" selects
        // SearchRecommendAdapter and any other value selects JobAdapter2; both get the same list.
        if (userType.equals("employer")){
            SearchRecommendAdapter adapter = new SearchRecommendAdapter(this, jobList);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            JobAdapter2 adapter = new JobAdapter2(this, jobList);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
