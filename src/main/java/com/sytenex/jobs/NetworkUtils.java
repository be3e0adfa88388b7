/*
 * Static helpers: one sends the DISPLAY_MESSAGE broadcast carrying a message extra, the other
 * reports whether any network is connected.
 */
package com.sytenex.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network and message helpers.
 * */
public final class NetworkUtils {

	/**
	 * Broadcasts a message to be displayed.
	 * */
	static void broadcastMessage(Context context, String message) {
		Intent intent = new Intent("com.sytenex.jobs.DISPLAY_MESSAGE");
		intent.putExtra("message", message);
		context.sendBroadcast(intent);
	}

	/**
	 * Method to check the network connectivity.
	 * */
	@SuppressWarnings("deprecation")
	public static boolean isNetworkConnected(Activity context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager != null) {
			// Walks every network the device reports and returns true at the first one in the
			// CONNECTED state; a missing service or list gives false.
			NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();

			if (netInfo != null) {
				for (int i = 0; i < netInfo.length; i++) {
					if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

}
