/*
 * An IntentService that, for each intent, fetches a GCM token with the "GCM" scope and saves it as
 * "regId" in the "GCMRegTable" preferences. It then reports the outcome through a local broadcast.
 */
package com.sytenex.jobs;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.iid.InstanceID;

@SuppressWarnings({"DefaultFileTemplate", "MagicConstant"})

public class RegisterGCM extends IntentService {
	public RegisterGCM() {
		// The empty string only names the worker thread.
		super("");
	}

	// Fetches a GCM token, stores it and broadcasts the result locally.
	private void registerToken() {
		Intent registrationComplete = null;

		try {
			InstanceID instanceID = InstanceID.getInstance(this.getApplicationContext());
			String token = instanceID.getToken("YOUR_GCM_SENDER_ID",
					"GCM", null);
			SharedPreferences.Editor editor = getSharedPreferences("GCMRegTable", 0).edit();
			editor.putString("regId", token);
			// commit writes synchronously, which is acceptable because onHandleIntent runs on a
			// worker thread.
			editor.commit();
			registrationComplete = new Intent("RegistrationSuccess");
			registrationComplete.putExtra("token", token);
		} catch (Exception e) {
			// Any failure, from getToken or from storage, sends "RegistrationError" with no token
			// extra.
			registrationComplete = new Intent("RegistrationError");
		}
		// Exactly one broadcast goes out per call, success or error.
		android.support.v4.content.LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		registerToken();
	}
}
