/*
 * Stand-in for gcm.jar's GCMBaseIntentService (com.google.android.gcm.GCMBaseIntentService).
 * An IntentService that hands each intent GCMBroadcastReceiver passes on to the app's hooks: a
 * received message, messages deleted on the server, a registration, an unregistration or an error.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService");
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected void onDeletedMessages(Context context, int total) {
    }

    /**
     * Returns whether to retry; the stand-in has no retry of its own.
     */
    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        if (ACTION_REGISTRATION.equals(intent.getAction())) {
            String error = intent.getStringExtra("error");
            if ("SERVICE_NOT_AVAILABLE".equals(error)) {
                onRecoverableError(context, error);
            } else if (error != null) {
                onError(context, error);
            } else if (intent.getStringExtra("unregistered") != null) {
                onUnregistered(context, intent.getStringExtra("unregistered"));
            } else {
                onRegistered(context, intent.getStringExtra("registration_id"));
            }
        } else if (ACTION_RECEIVE.equals(intent.getAction())) {
            if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
                String total = intent.getStringExtra("total_deleted");
                onDeletedMessages(context, total == null ? 0 : Integer.parseInt(total));
            } else {
                onMessage(context, intent);
            }
        }
    }
}
