package app.ads.tertiary;

import app.widget.SwitchCallback;

/** Stand-in for an ad SDK's rewarded slot: no ad server, so prepare only keeps its callback. */
public class RewardedSlot {
    public SwitchCallback callback;

    public void prepare(SwitchCallback callback) {
        this.callback = callback;
    }
}
