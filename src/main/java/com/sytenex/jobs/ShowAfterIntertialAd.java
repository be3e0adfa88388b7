/*
 * Shows a layout for two seconds and then closes itself.
 */
package com.sytenex.jobs;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

@SuppressWarnings({"DefaultFileTemplate", "SpellCheckingInspection"})

public class ShowAfterIntertialAd extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_after_inertial_ad);

		final Handler handler = new Handler();
		// The Handler posts to the creating thread's looper, and the delay is 2000 ms.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();

			}
		}, 2000);

	}

}
