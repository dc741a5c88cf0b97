/*
 * Drives FullscreenActivity under Robolectric with the same extras the app passes, then inspects
 * its WebView shadow, WebViewClient callbacks, delayed UI tasks, back handling and lifecycle.
 * Every test builds the player through play, which runs the whole setup, so the WebView has
 * already loaded its URL before any assertion. noInterstitial runs before each test and leaves the
 * IronSource ad not ready unless a test turns it on. That is what lets the back and lifecycle
 * tests predict whether the player finishes at once.
 */
package com.norravio.girlsgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.core.app.NavUtils;

import com.ironsource.mediationsdk.IronSource;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/** The full-screen player, started as the app starts it: url, orient, sa and msa extras. */
@RunWith(RobolectricTestRunner.class)
public class FullscreenActivityTest {

    /**
     * Runs the full create, start and resume setup for the given URL and orientation word, with sa
     * and msa fixed at "0". It returns the controller rather than the activity so a test can drive
     * pause, stop and destroy itself.
     */
    static ActivityController<FullscreenActivity> play(String url, String orient) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenActivity.class)
                .putExtra("url", url).putExtra("orient", orient).putExtra("sa", "0").putExtra("msa", "0");
        return Robolectric.buildActivity(FullscreenActivity.class, intent).setup();
    }

    @Before
    public void noInterstitial() {
        // The ready flag is held in static IronSource state. Without this reset, a flag set by an
        // earlier test would carry over, and back would show an ad instead of finishing.
        IronSource.setInterstitialReady(false);
    }

    @Test
    public void bundledTitleLoadsFromAssetsWithFileAccess() {
        FullscreenActivity activity = play("Tic Tac Toe", "land").get();
        // A bare title with no scheme is mapped to the index page in its bundled asset folder,
        // with the space in the title kept as is.
        assertEquals("file:///android_asset/Tic Tac Toe/index.html", shadowOf(activity.webView).getLastLoadedUrl());
        WebSettings settings = activity.webView.getSettings();
        // File URL access is switched on here for a bundled page; the next test checks it stays
        // off for a web address.
        assertTrue(settings.getAllowFileAccessFromFileURLs());
        assertTrue(settings.getJavaScriptEnabled());
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, settings.getCacheMode());
        assertTrue(settings.getUseWideViewPort());
        assertTrue(settings.getLoadWithOverviewMode());
        // The orient word "land" maps to landscape; "port" and unknown words are covered in the
        // next test.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void otherAddressesLoadAsGivenWithoutFileAccess() {
        FullscreenActivity activity = play("https://games.example/p", "port").get();
        assertEquals("https://games.example/p", shadowOf(activity.webView).getLastLoadedUrl());
        assertFalse(activity.webView.getSettings().getAllowFileAccessFromFileURLs());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // Any orient word other than "land" or "port" leaves the orientation unspecified.
        FullscreenActivity unknown = play("https://games.example/p", "any").get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, unknown.getRequestedOrientation());
    }

    @Test
    public void pageLoadsDriveTheSpinnerAndErrorsShowTheOfflinePage() {
        FullscreenActivity activity = play("https://games.example/p", null).get();
        ShadowWebView web = shadowOf(activity.webView);
        WebViewClient client = web.getWebViewClient();
        // The client callbacks are called directly because the shadow WebView fetches nothing.
        // onPageStarted shows the loading indicator and onPageFinished hides it.
        client.onPageStarted(activity.webView, "https://games.example/p", null);
        assertEquals(View.VISIBLE, activity.loadingIndicator.getVisibility());
        client.onPageFinished(activity.webView, "https://games.example/p");
        assertEquals(View.GONE, activity.loadingIndicator.getVisibility());

        // With no history, an error loads the bundled offline page and never calls goBack. Once
        // the view can go back, the same error calls goBack once.
        web.setCanGoBack(false);
        client.onReceivedError(activity.webView, -2, "offline", "https://games.example/p");
        assertEquals("file:///android_asset/no.html", web.getLastLoadedUrl());
        assertEquals(0, web.getGoBackInvocations());
        web.setCanGoBack(true);
        client.onReceivedError(activity.webView, -2, "offline", "https://games.example/p");
        assertEquals(1, web.getGoBackInvocations());
    }

    @Test
    public void urlRulesHoldInTheirOrder() {
        FullscreenActivity activity = play("https://games.example/p", null).get();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        ShadowActivity shadow = shadowOf(activity);
        // Outside links open by VIEW and are not loaded here.
        for (String url : new String[] {"https://google.example/x", "https://facebook.example/x",
                "https://twitter.example/x", "https://whatsapp.example/x"}) {
            // Each outside link returns true, meaning handled, and starts one ACTION_VIEW intent
            // carrying the link unchanged. getNextStartedActivity pops that intent, so the next
            // pass sees only its own.
            assertTrue(url, client.shouldOverrideUrlLoading(activity.webView, url));
            Intent view = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }
        // The listed exact addresses are swallowed; anything after them no longer matches.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://m.shtoss.com/"));
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://gamegirl.co/"));
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://www.yiv.com/"));
        // The same host with a path after it is not swallowed and returns false, so it loads in
        // place. The next listed host still matches with a path, so its rule is not an exact
        // compare.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://m.shtoss.com/x"));
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://friv.com/x"));
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://games.example/next"));
        // None of the swallowed or in-place URLs started an activity or finished the player.
        assertNull(shadow.getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // "nick" comes first: even with "google" in it, the page finishes the player unopened.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://nick.example/google"));
        assertNull(shadow.getNextStartedActivity());
        // Finishing is the only effect here. The call still returns false, which lets the WebView
        // go on with the load.
        assertTrue(activity.isFinishing());

        for (String portal : new String[] {"https://www.gamezop.com/?id=YOUR_GAMEZOP_ID#Portal",
                "https://www.gamezop.com/?id=YOUR_GAMEZOP_ID", "https://games.example/contest"}) {
            // A fresh player is built for each portal URL because the previous one is already
            // finishing. Each URL returns false and finishes its own player.
            FullscreenActivity player = play("https://games.example/p", null).get();
            assertFalse(shadowOf(player.webView).getWebViewClient().shouldOverrideUrlLoading(player.webView, portal));
            assertTrue(portal, player.isFinishing());
        }
    }

    @Test
    public void videoPosterFallsBackToTheThumb() {
        FullscreenActivity activity = play("https://games.example/p", null).get();
        // Only checks that the chrome client returns some poster bitmap; which image it is is not
        // asserted.
        assertNotNull(shadowOf(activity.webView).getWebChromeClient().getDefaultVideoPoster());
    }

    @Test
    public void uiTasksRunAfterCreation() {
        FullscreenActivity activity = play("https://games.example/p", null).get();
        View controls = activity.controlsView;
        assertEquals(View.VISIBLE, controls.getVisibility());
        // The delayed task runs 100 ms after creation and hides the controls ...
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, controls.getVisibility());
        // The system UI flags are still zero after the first task, so hiding is split across two
        // delayed tasks.
        assertEquals(0, activity.webView.getSystemUiVisibility());
        // ... then task 0 applies the immersive flags 300 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // This is the combined flag value the second task sets on the WebView, compared as a
        // whole.
        assertEquals(4871, activity.webView.getSystemUiVisibility());
        // Running showRunnable directly, outside the looper, makes the controls visible again.
        activity.showRunnable.run();
        assertEquals(View.VISIBLE, controls.getVisibility());
    }

    @Test
    public void backShowsAReadyInterstitialAndLeavesWhenItCloses() {
        FullscreenActivity activity = play("https://games.example/p", null).get();
        // The ad is made ready only after setup, so it affects back but not creation.
        IronSource.setInterstitialReady(true);
        // With an ad ready, back shows it instead of finishing, and showing it uses up the ready
        // flag.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertFalse(IronSource.isInterstitialReady());
        // Closing the ad is what finishes the player.
        IronSource.closeInterstitial();
        assertTrue(activity.isFinishing());

        FullscreenActivity noAd = play("https://games.example/p", null).get();
        // With no ad ready, as reset by noInterstitial, back finishes at once.
        noAd.onBackPressed();
        assertTrue(noAd.isFinishing());
    }

    @Test
    public void lifecycleReachesTheWebViewAndTheAdSdk() {
        ActivityController<FullscreenActivity> controller = play("https://games.example/p", null);
        FullscreenActivity activity = controller.get();
        ShadowWebView web = shadowOf(activity.webView);
        // Setup resumed both the WebView and the ad SDK, which records the resumed activity. Pause
        // clears that record.
        assertTrue(web.wasOnResumeCalled());
        assertSame(activity, IronSource.getResumedActivity());
        controller.pause();
        assertTrue(web.wasOnPauseCalled());
        assertNull(IronSource.getResumedActivity());

        // Up navigates to the declared parent (Robolectric's activity client takes the call as is).
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        // The parent is read from the activity's declared metadata; the home item itself only has
        // to return true.
        assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityIntent(activity).getComponent().getClassName());

        // Stop must come before destroy in the lifecycle, and destroy reaches the WebView.
        controller.stop().destroy();
        assertTrue(web.wasDestroyCalled());
    }
}
