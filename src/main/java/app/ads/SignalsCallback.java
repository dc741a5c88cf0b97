package app.ads;

/** Receives collected ad signals as JSON, or the reason collecting them failed. */
public interface SignalsCallback {
    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String message);
}
