/*
 * Builds an ad request from the injected factory and asks the Google Mobile Ads query API to
 * generate a signal for it. The format follows the interstitial flag, and the signal name, result
 * holder and task group go to a QueryInfoCallback. The bidding entry point only picks a fixed
 * signal name per format and delegates to collectSignal.
 */
package app.bidding;

import adrequests.AdRequestFactory;

import android.content.Context;

import app.util.ResultHolder;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import dispatch.SignalTaskGroup;

import scarsignals.SignalCollectorBase;

public final class GmaSignalCollector extends SignalCollectorBase {
   public final AdRequestFactory requestBuilder;

   public GmaSignalCollector(AdRequestFactory requestBuilder) {
      this.requestBuilder = requestBuilder;
   }

   @Override
   public void collectSignal(Context context, String signalName, boolean isInterstitial, SignalTaskGroup group, ResultHolder result) {
      AdRequest adRequest = this.requestBuilder.buildAdRequest();
      AdFormat adFormat = isInterstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED;
      // Generation is asynchronous, so this method returns before any signal exists and the
      // outcome reaches the result only through the callback.
      QueryInfo.generate(context, adFormat, adRequest, new QueryInfoCallback(signalName, result, group));
   }

   @Override
   public void collectBiddingSignal(Context context, boolean isInterstitial, SignalTaskGroup group, ResultHolder result) {
      String adUnitId = isInterstitial ? "gmaScarBiddingInterstitialSignal" : "gmaScarBiddingRewardedSignal";
      this.collectSignal(context, adUnitId, isInterstitial, group, result);
   }
}
