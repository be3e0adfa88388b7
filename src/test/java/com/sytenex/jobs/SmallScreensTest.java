/*
 * Checks three small screens under Robolectric: the web page opened from the myurl extra, the
 * no-network screen's retry button, and the screen shown after leaving home through the ad. The
 * web view's client callback is invoked directly, and the after-ad timing is stepped with the main
 * looper's clock.
 */
package com.sytenex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The in-app web page, the no-network screen and the screen shown after an interstitial ad. */
public class SmallScreensTest extends AppTest {

    @Test
    public void webPageLoadsMyUrlHidesProgressWhenLoadedAndBackCloses() throws Exception {
        // The page is served by the test server, so the URL is built from its base URL.
        String url = server.getBaseUrl() + "page.html";
        Url_Webview page = start(Url_Webview.class, new Intent().putExtra("myurl", url));
        WebView web = page.findViewById(R.id.webView1);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.progressBar1).getVisibility());
        // Robolectric's WebView loads nothing, so the finished callback is called by hand to hide
        // the progress bar.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, page.findViewById(R.id.progressBar1).getVisibility());
        page.findViewById(R.id.url_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void retryWithoutNetworkToastsAndWithOneOpensHome() throws Exception {
        setNetwork(false);
        NetworkActivity screen = start(NetworkActivity.class, new Intent());
        // The retry button has no id lookup here; it is reached by position as the second child of
        // the content root's first child.
        View retry = ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        retry.performClick();
        // Without network the click only toasts, and the screen stays open.
        assertEquals("Check Your Connection and Retry", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        setNetwork(true);
        retry.performClick();
        assertEquals(Home_Page.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingHomeShowsTheAdThenTheAfterAdScreenWhichClosesItselfAfterTwoSeconds() throws Exception {
        Home_Page home = start(Home_Page.class, new Intent());
        // Back on home leads, after settle, to ShowAfterIntertialAd being started.
        home.onBackPressed();
        settle();
        Intent afterAd = nextStarted();
        assertEquals(ShowAfterIntertialAd.class.getName(), afterAd.getComponent().getClassName());
        ShowAfterIntertialAd screen = Robolectric.buildActivity(ShowAfterIntertialAd.class, afterAd).setup().get();
        // 1900 ms then 100 ms pins the close to the 2 s mark: still open at 1.9 s, finishing at
        // 2.0 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(screen.isFinishing());
    }
}
