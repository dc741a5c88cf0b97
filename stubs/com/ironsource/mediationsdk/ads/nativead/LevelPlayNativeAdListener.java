package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

/** Stand-in for the IronSource native ad listener: the two events NativeAdEvent forwards. */
public interface LevelPlayNativeAdListener {
    void onAdImpression(LevelPlayNativeAd ad, AdInfo info);

    void onAdClicked(LevelPlayNativeAd ad, AdInfo info);
}
