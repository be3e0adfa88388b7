/*
 * Launches the seekers' Help page and the employers' Emp_Help page with the string extras
 * "confidentialid" and "multi", then checks which of the for_help, for_pp1 and for_tou1 panels is
 * visible and how the pp and tou tabs switch between them. It also checks what the logo and name
 * views start, and that a page left and resumed shows its panel again. page builds each launching
 * intent, and shown reads a panel's visibility.
 */
package com.sytenex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.sytenex.jobs.employer.Emp_Help;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The help, privacy and terms pages of seekers (Help) and employers (Emp_Help). */
public class HelpTest extends AppTest {

    /**
     * In these tests the pair "1","2" opens Help on the privacy panel, while "2","1" opens
     * Emp_Help on its help panel.
     */
    private static Intent page(Class<? extends Activity> activity, String confidentialId, String multi) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), activity).putExtra("confidentialid", confidentialId).putExtra("multi", multi);
    }

    /**
     * Only VISIBLE counts, so a panel set to INVISIBLE or GONE reads as hidden.
     */
    private static boolean shown(Activity activity, int panel) {
        return activity.findViewById(panel).getVisibility() == View.VISIBLE;
    }

    @Test
    public void helpShowsThePanelItsExtrasNameAndSwitches() throws Exception {
        Help help = start(Help.class, page(Help.class, "1", "2"));
        assertTrue(shown(help, R.id.for_pp1));
        assertFalse(shown(help, R.id.for_help) || shown(help, R.id.for_tou1));
        // Each tab shows its own panel and hides the other, checked in both directions.
        help.findViewById(R.id.tou).performClick();
        assertTrue(shown(help, R.id.for_tou1));
        assertFalse(shown(help, R.id.for_pp1));
        help.findViewById(R.id.pp).performClick();
        assertTrue(shown(help, R.id.for_pp1));
        assertFalse(shown(help, R.id.for_tou1));
    }

    @Test
    public void helpStartedWithoutExtrasOnTheFirstLaunchFinishes() throws Exception {
        // Login_Page's secretid "35" starts Help with no extras; on a first launch nothing is stored yet.
        Help.confidentialId = Help.multiFlag = null;
        // The statics are cleared on the line above so that values stored by an earlier launch
        // cannot take the place of the missing extras.
        assertTrue(start(Help.class, new Intent()).isFinishing());
    }

    @Test
    public void empHelpShowsHelpWhenMultiAndSwitchesToPrivacy() throws Exception {
        Emp_Help help = start(Emp_Help.class, page(Emp_Help.class, "2", "1"));
        assertTrue(shown(help, R.id.for_help));
        // Each WebView is read through the last loadDataWithBaseURL call its shadow saw, so only
        // content loaded that way counts.
        assertTrue(shadowOf((WebView) help.findViewById(R.id.help)).getLastLoadDataWithBaseURL().data.contains(help.getString(R.string.help)));
        assertTrue(shadowOf((WebView) help.findViewById(R.id.pp1)).getLastLoadDataWithBaseURL().data.contains(help.getString(R.string.pp)));
        assertTrue(shadowOf((WebView) help.findViewById(R.id.tou1)).getLastLoadDataWithBaseURL().data.contains(help.getString(R.string.tou)));
        help.findViewById(R.id.tou).performClick();
        // Going to terms and then to privacy ends on privacy, which also checks that the help
        // panel shown at the start stays hidden.
        help.findViewById(R.id.pp).performClick();
        assertTrue(shown(help, R.id.for_pp1));
        assertFalse(shown(help, R.id.for_help) || shown(help, R.id.for_tou1));
    }

    @Test
    public void logoOpensHomeAndProfileButtonAsksASignIn() throws Exception {
        Help help = start(Help.class, page(Help.class, "2", "1"));
        help.findViewById(R.id.flash).performClick();
        Intent login = nextStarted();
        assertEquals(Login_Page.class.getName(), login.getComponent().getClassName());
        assertEquals("9", login.getStringExtra("secretid"));
        help.findViewById(R.id.name).performClick();
        assertEquals(Home_Page.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(help.isFinishing());
    }

    @Test
    public void helpPagesShowTheirPanelAgainWhenTheUserComesBack() throws Exception {
        for (Class<? extends Activity> page : Arrays.asList(Help.class, Emp_Help.class)) {
            // One instance is paused, stopped and restarted; the next intent it starts is launched
            // as the same class and must open on the privacy panel without finishing.
            Robolectric.buildActivity(page, page(page, "1", "2")).setup().pause().stop().restart().start().resume();
            Activity again = start(page, nextStarted());
            assertFalse(again.isFinishing());
            assertTrue(shown(again, R.id.for_pp1));
        }
    }
}
