/*
 * Shows a single-choice list of sort labels and returns the label the user checks. The
 * "which_user" extra picks the label set, either seeker or employer, and the "dur_pass" extra
 * preselects the matching row. Submit sends the choice back as the "filter" extra with RESULT_OK.
 * Back closes the screen without a result. Both buttons log an analytics event.
 */
package com.sytenex.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

@SuppressWarnings({"DefaultFileTemplate", "SpellCheckingInspection"})
public class Filter_Page extends Activity {

	ListView sortListView;
	LinearLayout submitLayout;
	ImageView backButton;
	Tracker tracker;

	String selectedSortLabels, durationPass, userType;

	// Each label's array index is its list position, and the label text itself is the value handed
	// back to the caller.
	String[] seekerSortOptions = new String[] { "Popular Jobs", "Recent Jobs",
			"Highest Salary Jobs" };

	String[] employerSortOptions = new String[] { "Popular Profiles",
			"Recent Profiles" };
	// Both adapters get this array, and it has five entries against three seeker labels or two
	// employer labels.
	Integer[] sortIconIds = { R.drawable.ic_popular, R.drawable.ic_recent,
			R.drawable.ic_highest, R.drawable.ic_nearest, R.drawable.ic_lowest };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filters);
		tracker = ((ApplicationSingleton) getApplication())
				.getTracker(ApplicationSingleton.TrackerType.APP_TRACKER);
		tracker.setScreenName("Filter Page");
		tracker.send(new HitBuilders.AppViewBuilder().build());
		tracker.enableAdvertisingIdCollection(true);

		sortListView = (ListView) findViewById(R.id.sort_by_list);
		submitLayout = (LinearLayout) findViewById(R.id.sort_submit);
		backButton = (ImageView) findViewById(R.id.filter_back);

		try {
			durationPass = getIntent().getStringExtra("dur_pass");
			userType = getIntent().getStringExtra("which_user");
		} catch (NullPointerException ignored) {
		}
		// A user type other than "seeker" or "employer" leaves the list without an adapter.
		if (userType.equals("seeker")) {

			CheckedTextAdapter seekerSortAdapter = new CheckedTextAdapter(
					this, R.layout.list_check, seekerSortOptions,
					sortIconIds);
			sortListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			sortListView.setAdapter(seekerSortAdapter);
			// A row is preselected only on an exact, case-sensitive label match, so an unknown
			// "dur_pass" leaves every row unchecked.
			for (int i = 0; i < seekerSortOptions.length; i++) {
				if (durationPass.equals(seekerSortOptions[i]))
					sortListView.setItemChecked(i, true);
			}

		} else if (userType.equals("employer")) {

			CheckedTextAdapter empSortAdapter = new CheckedTextAdapter(this,
					R.layout.list_check, employerSortOptions, sortIconIds);
			sortListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			sortListView.setAdapter(empSortAdapter);
			for (int i = 0; i < employerSortOptions.length; i++) {
				if (durationPass.equals(employerSortOptions[i]))
					sortListView.setItemChecked(i, true);
			}

		}

		submitLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset on every click so labels from an earlier tap can't pile up; with
				// single-choice mode the result is one label or "".
				selectedSortLabels = "";
				int cntLabels = sortListView.getAdapter().getCount();
				for (int i = 0; i < cntLabels; i++) {
					if (sortListView.isItemChecked(i)) {
						// Concatenation uses the item's string form, so checking row 1 in seeker
						// mode gives "Recent Jobs".
						selectedSortLabels += sortListView
								.getItemAtPosition(i);
					}
				}
				tracker.send(new HitBuilders.EventBuilder()
						.setCategory("Filters").setAction("Sort By")
						.setLabel(selectedSortLabels).build());
				Intent retIntent = new Intent();
				retIntent.putExtra("filter", selectedSortLabels);
				setResult(Activity.RESULT_OK, retIntent);
				finish();
			}

		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tracker.send(new HitBuilders.EventBuilder()
						.setCategory("Filters").setAction("Sort By")
						.setLabel("Back").build());
				// No setResult here, so the caller receives the default cancelled result with no
				// data.
				finish();
			}
		});

	}

}
