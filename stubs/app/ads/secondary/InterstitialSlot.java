package app.ads.secondary;

import app.widget.SwitchCallback;

/** Stand-in for an ad SDK's interstitial slot: no ad server, so prepare only keeps its callback. */
public class InterstitialSlot {
    public SwitchCallback callback;

    public void prepare(SwitchCallback callback) {
        this.callback = callback;
    }
}
