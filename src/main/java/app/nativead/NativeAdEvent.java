/*
 * A Runnable that delivers one native ad event to the ad's listener when it is posted. The
 * listener is read when the task runs, not when it is built, so a listener set or cleared in
 * between is honoured. With a null listener the event is dropped.
 */
package app.nativead;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

/** Forwards a native ad event to the ad's listener: 0 is an impression, anything else a click. */
public final class NativeAdEvent implements Runnable {
   public final int eventType;
   public final LevelPlayNativeAd ad;
   public final AdInfo info;

   public NativeAdEvent(LevelPlayNativeAd ad, AdInfo info, int event) {
      this.eventType = event;
      this.ad = ad;
      this.info = info;
   }

   @Override
   public final void run() {
      switch (this.eventType) {
         case 0: {
            LevelPlayNativeAdListener l = this.ad.listener;
            if (l != null) {
               l.onAdImpression(this.ad, this.info);
            }
            break;
         }
         default: {
            LevelPlayNativeAdListener l = this.ad.listener;
            if (l != null) {
               l.onAdClicked(this.ad, this.info);
            }
         }
      }
   }
}
