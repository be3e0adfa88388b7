/*
 * Handles GCM callbacks through GCMBaseIntentService and relays each status message with
 * NetworkUtils.broadcastMessage. Incoming messages and deleted-message counts also post a
 * notification. A payload is split on '^' into a title, an id and a name, and a tap on the
 * notification opens Seeker_Candidate_Profile with those values as extras. Registration sends the
 * saved email, the registration id and the app version code to GcmServerRegistrar. Unregistration
 * passes the URLs from UrlProvider.
 */
package com.sytenex.jobs;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.sytenex.jobs.seeker.Seeker_Candidate_Profile;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.Random;

public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * Filled only by the registration callbacks below.
	 */
	public String appId, appVersion, baseUrl, urlSuffix;

	public GCMIntentService() {
		// The sender ID given to the base class decides whose messages this service registers for.
		super("YOUR_GCM_SENDER_ID"); // Sender ID

	}

	@SuppressLint("NewApi")
	@TargetApi(16)
	private static void showNotification(Context context, String message) {
		long when = System.currentTimeMillis();
		String Ntitle = null, dNtitle = "", Nid = null, Nname = null;

		// Parsing trace: "A^7^B^C" gives title "A", id "7" and name "C". "A^7^C" also gives name
		// "C", because indexOf returns -1 and substring(0) keeps the whole remainder. With no '^'
		// at all, all three stay null.
		if (message != null) {
			// Message format: title^id^...^name
			int Ntxtintd = message.indexOf("^");

			if (Ntxtintd != -1) {
				Ntitle = message.substring(0, Ntxtintd);
				Ntxtintd++;
				String Ncomp = message.substring(Ntxtintd, message.length());
				int companyIntid = Ncomp.indexOf("^");
				if (companyIntid == -1) {
					Nid = Ncomp;
				} else {
					Nid = Ncomp.substring(0, companyIntid);
					String loc = Ncomp.substring(companyIntid + 1, Ncomp.length());
					int locgt = loc.indexOf("^");
					Nname = loc.substring(locgt + 1, loc.length());
				}
			}

			try {

				// A null name throws and lands in the catch. Either that or an empty name makes
				// the raw message the notification text.
				if (Nname.equals(null) || Nname.equals("")) {
					dNtitle = message;
				} else {
					dNtitle = Nname;
				}
			} catch (NullPointerException e) {
				dNtitle = message;
			}

			int icon = R.drawable.jobs_noti_logo;
			Notification notification = new Notification(icon, dNtitle, when);
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Random rand = new Random();
			// The same random code is used for the PendingIntent and the notification id. Each
			// notification therefore gets its own slot instead of replacing or updating the
			// previous one.
			int requestCode = rand.nextInt();

			try {

				RemoteViews rv = new RemoteViews(context.getPackageName(),
						R.layout.custom_notification);
				rv.setTextViewText(R.id.notification_text, dNtitle);
				notification.contentView = rv;
				Intent update = null;
				try {

					update = new Intent(context, Seeker_Candidate_Profile.class);
					update.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					update.putExtra("page", "notificationpage");
					update.putExtra("aid", "0");
					// The title goes into both "cat" and "item", and the parsed id travels as
					// "ccity".
					update.putExtra("cat", Ntitle);
					update.putExtra("item", Ntitle);
					update.putExtra("ccity", Nid);
					update.putExtra("list_url", "simple");

				} catch (NoSuchFieldError ignored) {

				}
				PendingIntent contentIntent = PendingIntent.getActivity(
						context, requestCode, update,
						PendingIntent.FLAG_UPDATE_CURRENT);

				notification.contentIntent = contentIntent;
				// DEFAULT_ALL adds the default sound, vibration and lights, and AUTO_CANCEL
				// removes the notification once it is tapped.
				notification.defaults |= Notification.DEFAULT_ALL;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				mNotificationManager.notify(requestCode, notification);

			} catch (NullPointerException ignored) {

			}

		}
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		// The count of messages the server discarded is formatted into the string resource.
		String message = getString(R.string.gcm_deleted, total);
		NetworkUtils.broadcastMessage(context, message);
		showNotification(context, message);

	}

	@Override
	protected void onError(Context context, String errorId) {
		NetworkUtils.broadcastMessage(context,
				getString(R.string.gcm_error, errorId));
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Bundle bd = intent.getExtras();
		// The payload is read from the "newmsg" extra. A missing one logs as "null", and
		// showNotification does nothing for a null message.
		String message2 = bd.getString("newmsg");
		Log.e("message", String.valueOf(message2));
		try {
			NetworkUtils.broadcastMessage(context, message2);

			showNotification(context, message2);
		} catch (NullPointerException ignored) {

		}
	}

	/**
	 * Called on a recoverable registration error; broadcasts the error and
	 * returns the default retry decision.
	 */
	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		NetworkUtils.broadcastMessage(context,
				getString(R.string.gcm_recoverable_error, errorId));
		return super.onRecoverableError(context, errorId);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		try {
			// The registration identity is the saved email, not a device id.
			appId = EmailPrefs.getSavedEmail(getApplicationContext());
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			// The version code is sent as text, e.g. 12 becomes "12".
			appVersion = String.valueOf(packageInfo.versionCode);

			NetworkUtils.broadcastMessage(context,
					"Your device registered with GCM");
			// Any exception before or during this call is swallowed, so a failed server
			// registration is silent.
			GcmServerRegistrar.register(context, appId, registrationId,
					appVersion);
		} catch (Exception ignored) {

		}

	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		UrlProvider urlProvider = new UrlProvider();
		baseUrl = urlProvider.getBaseUrl();
		urlSuffix = urlProvider.getEndpointUrl();
		NetworkUtils.broadcastMessage(context,
				getString(R.string.gcm_unregistered));
		GcmServerRegistrar.unregister(context, registrationId, baseUrl,
				urlSuffix);
	}

}
