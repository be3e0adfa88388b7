/*
 * Drives the push path under Robolectric. Starting the splash starts a registration service; its
 * token is saved under regId in the GCMRegTable preferences and then must appear in the server's
 * devices table. A broadcast with the c2dm RECEIVE action and a newmsg extra starts a service that
 * posts a notification. Robolectric only records started services, so runService builds the
 * service named by the recorded intent and runs its start command. Messages are caret-separated
 * fields; the tests send one with four fields and one with two.
 */
package com.sytenex.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sytenex.jobs.seeker.Seeker_Candidate_Profile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Store;

/** Push: the token's registration with the server, and a pushed message's notification. */
public class PushTest extends AppTest {

    /** Runs a started service as the system would. */
    private static void runService(Intent intent) throws Exception {
        // The service class is found by name from the intent's component, so whichever service the
        // app started can be run; startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create().startCommand(0, 1);
    }

    @Test
    public void tokenFromRegisterGcmReachesTheServerThroughTheSplash() throws Exception {
        start(SplashScreen.class, new Intent());
        // The splash must run first, because it is what queues the registration service that this
        // reads back.
        Intent register = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegisterGCM.class.getName(), register.getComponent().getClassName());
        runService(register);
        // The token is written asynchronously, so the test polls until regId is non-empty before
        // reading it.
        waitFor(() -> !prefs("GCMRegTable").getString("regId", "").isEmpty());
        String token = prefs("GCMRegTable").getString("regId", "");
        // The row must match both the account and the token, while the version is then read from
        // the row found by token alone.
        waitFor(() -> server.store.first("devices", "email", ACCOUNT, "regId", token) != null);
        assertEquals("1", server.store.first("devices", "regId", token).get("version"));
    }

    @Test
    public void pushedMessageShowsItsNameAndTapOpensTheListingOfItsCategoryAndCity() throws Exception {
        // A Sales job in Pune gives the city that category, which the listing opened by the tap
        // later caches as "Sales,".
        server.store.insert("jobs", Store.row("city", "Pune", "category", "Sales"));
        // Fields: category Sales, city Pune, 12, then the text; the tap's extras carry the first
        // two and the notification shows the last.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("newmsg", "Sales^Pune^12^New Sales jobs in Pune");
        // Setting the package makes the broadcast reach the app's own receiver; settle then lets
        // it start the service.
        RuntimeEnvironment.getApplication().sendBroadcast(push.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        settle();
        runService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The custom content view is inflated into a throwaway FrameLayout parent so the text view
        // can be read.
        TextView text = notification.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()))
                .findViewById(R.id.notification_text);
        assertEquals("New Sales jobs in Pune", text.getText().toString());
        // Sending the content PendingIntent records the activity it starts, which nextStarted then
        // returns.
        notification.contentIntent.send();
        Intent tap = nextStarted();
        assertEquals(Seeker_Candidate_Profile.class.getName(), tap.getComponent().getClassName());
        assertEquals("Sales", tap.getStringExtra("item"));
        assertEquals("Pune", tap.getStringExtra("ccity"));
        start(Seeker_Candidate_Profile.class, tap);
        waitFor(() -> defaults().getString("cat_name_string", "").equals("Sales,"));
    }

    @Test
    public void pushedMessageWithoutANameShowsTheMessage() throws Exception {
        // Only two fields, so there is no name and the raw string becomes the ticker text.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("newmsg", "Sales^Pune");
        RuntimeEnvironment.getApplication().sendBroadcast(push.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        settle();
        runService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        assertEquals("Sales^Pune", shadowOf(manager).getAllNotifications().get(0).tickerText.toString());
    }
}
