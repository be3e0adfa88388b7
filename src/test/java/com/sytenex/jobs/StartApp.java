/*
 * Runs the app once by hand instead of asserting. It starts the StandInServer, resolves the
 * launcher activity from the manifest, answers the account chooser from the account system
 * property, then follows up to MAX_SCREENS of the app's own activities. For each screen, show
 * prints the visible texts of its window and of any showing dialog and saves a PNG drawn with
 * native graphics. open and settle give each screen 5 seconds of looper and real time, so replies
 * from the local server can arrive first. The server is stopped in finally even when a step
 * throws.
 */
package com.sytenex.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/**
 * The start command (outside the default test run):
 * mvn test -Dtest=StartApp -Daccount=someone@example.com
 * Starts the stand-in server, then the manifest's launcher activity as Android does; answers the
 * account chooser with the given account (cancels it when none is given), and follows the app's
 * own activities as they start, printing each screen's texts and saving its picture in target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Screens are numbered from 1 and the loop breaks when the number reaches this, so at most 3
     * are shown.
     */
    static final int MAX_SCREENS = 3;

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer();
        server.start();
        System.out.println("stand-in server: " + server.getBaseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // resolveActivity gives null when the package has no launcher activity, and reading
            // activityInfo from it would then throw.
            ActivityInfo launcher = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
            Activity activity = open(intent.setClassName(launcher.packageName, launcher.name));
            ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
            // The chooser was also recorded as a started activity, so clearing the queue keeps it
            // from being followed as the next screen.
            shadowOf(app).clearNextStartedActivities();
            if (chooser != null) {
                String account = System.getProperty("account");
                System.out.println("account chooser " + chooser.intent + ": " + (account == null ? "cancelled (no -Daccount)" : account));
                // Without -Daccount the chooser is cancelled; otherwise the named account is
                // returned with the type "com.google".
                shadowOf(activity).receiveResult(chooser.intent, account == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                        new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account).putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.google"));
                settle();
            }
            for (int screen = 1; ; screen++) {
                show(activity, screen);
                Intent next = shadowOf(app).getNextStartedActivity();
                // Only the first activity started per screen is followed; any others queued for
                // that screen are dropped.
                shadowOf(app).clearNextStartedActivities();
                if (next != null) {
                    System.out.println("started: " + next);
                }
                // The walk also stops on an implicit intent with no component, or on an activity
                // of another package, since those cannot be built here.
                if (screen == MAX_SCREENS || next == null || next.getComponent() == null
                        || !app.getPackageName().equals(next.getComponent().getPackageName())) {
                    break;
                }
                activity = open(next);
            }
        } finally {
            server.stop();
        }
    }

    private static Activity open(Intent intent) throws Exception {
        // setup runs create, start, resume and visible, so the window is laid out before it is
        // drawn.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper for 5 s (its clock and real time), so that network replies arrive. */
    private static void settle() throws InterruptedException {
        // 50 steps of 100 ms advance both clocks by 5 s: posted callbacks need looper time and
        // network threads need wall time.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        System.out.println("== screen " + screen + ": " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may belong to an earlier screen, so it is printed only while showing.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        // The bitmap takes the decor's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // For example, screen 1 of SplashScreen is saved as target/start-1-SplashScreen.png; the
        // target folder must exist.
        File png = new File("target", "start-" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + png);
    }

    private static void printTexts(View view) {
        // isShown also checks the ancestors, so a hidden view prunes its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped to keep the listing short.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
