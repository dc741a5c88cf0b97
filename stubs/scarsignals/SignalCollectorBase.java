package scarsignals;

import android.content.Context;

import app.util.ResultHolder;

import dispatch.SignalTaskGroup;

/** Stand-in for the ad adapter's signal collector base: the two collection calls a collector makes. */
public abstract class SignalCollectorBase {
    public abstract void collectSignal(Context context, String signalName, boolean isInterstitial, SignalTaskGroup group, ResultHolder result);

    public abstract void collectBiddingSignal(Context context, boolean isInterstitial, SignalTaskGroup group, ResultHolder result);
}
