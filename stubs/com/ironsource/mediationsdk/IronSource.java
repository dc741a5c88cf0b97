package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * Stand-in for the IronSource ad SDK. There is no ad server here: loading fetches nothing, so no
 * interstitial is ever ready unless a test's own call (setInterstitialReady) makes one ready.
 * Showing one consumes it; closeInterstitial is the user closing it.
 */
public final class IronSource {
    private static boolean interstitialReady;
    private static InterstitialListener interstitialListener;
    private static Activity resumedActivity;

    private IronSource() {
    }

    public static void loadInterstitial() {
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial(String placementName) {
        interstitialReady = false;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    public static void onPause(Activity activity) {
        if (resumedActivity == activity) resumedActivity = null;
    }

    /** The activity the SDK was last resumed with, until it pauses. */
    public static Activity getResumedActivity() {
        return resumedActivity;
    }

    /** Test hook: stands for an ad network that has an interstitial ready. */
    public static void setInterstitialReady(boolean ready) {
        interstitialReady = ready;
    }

    /** Test hook: the user closes the shown interstitial. */
    public static void closeInterstitial() {
        if (interstitialListener != null) interstitialListener.onInterstitialAdClosed();
    }
}
