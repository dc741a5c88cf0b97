package com.ironsource.mediationsdk.sdk;

/** Stand-in for the IronSource ad SDK's interstitial listener: the one callback the app uses. */
public interface InterstitialListener {
    void onInterstitialAdClosed();
}
