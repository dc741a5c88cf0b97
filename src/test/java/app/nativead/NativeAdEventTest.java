/*
 * Checks that NativeAdEvent passes the ad and its info to the ad's own listener, choosing the
 * callback by its kind number.
 */
package app.nativead;

import static org.junit.Assert.assertEquals;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** NativeAdEvent: 0 is an impression, anything else a click, and an ad with no listener hears nothing. */
public class NativeAdEventTest {

    @Test
    public void eventsReachTheAdsListener() {
        List<String> heard = new ArrayList<>();
        // The listener is set on this ad's field, so only this ad's events reach it.
        LevelPlayNativeAd ad = new LevelPlayNativeAd();
        AdInfo info = new AdInfo();
        ad.listener = new LevelPlayNativeAdListener() {
            @Override
            public void onAdImpression(LevelPlayNativeAd a, AdInfo i) {
                heard.add("impression:" + (a == ad && i == info));
            }

            @Override
            public void onAdClicked(LevelPlayNativeAd a, AdInfo i) {
                heard.add("click:" + (a == ad && i == info));
            }
        };
        // The identity checks inside the listener prove that the very same ad and info objects are
        // forwarded. The last two runs must leave heard unchanged, so it holds exactly two entries
        // in run order.
        new NativeAdEvent(ad, info, 0).run();
        new NativeAdEvent(ad, info, 7).run();
        new NativeAdEvent(new LevelPlayNativeAd(), info, 0).run();
        new NativeAdEvent(new LevelPlayNativeAd(), info, 1).run();
        assertEquals(Arrays.asList("impression:true", "click:true"), heard);
    }
}
