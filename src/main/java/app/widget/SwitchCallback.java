package app.widget;

/** Carries a runnable and its kind to the slot that it prepares. */
public final class SwitchCallback {
    public final Runnable runnable;
    public final int kind;

    public SwitchCallback(Runnable runnable, int kind) {
        this.runnable = runnable;
        this.kind = kind;
    }
}
