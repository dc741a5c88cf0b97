package com.ironsource.mediationsdk.ads.nativead;

/** Stand-in for the IronSource native ad: its listener, or null. */
public class LevelPlayNativeAd {
    public LevelPlayNativeAdListener listener;
}
