package app.launch;

import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.norravio.girlsgames.FullscreenActivity;

/**
 * FullscreenActivity's interstitial listener (kind 8). The interstitial is shown when back is
 * pressed, so when it closes the activity leaves.
 */
public final class InterstitialClosedListener implements InterstitialListener {
    public final FullscreenActivity activity;
    public final int kind;

    public InterstitialClosedListener(FullscreenActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onInterstitialAdClosed() {
        activity.finish();
    }
}
