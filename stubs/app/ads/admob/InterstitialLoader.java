package app.ads.admob;

import adrequests.AdRequestFactory;

import com.google.android.gms.ads.AdRequest;

/** Stand-in for an ad SDK's interstitial loader: no ad server, so load only keeps the request. */
public class InterstitialLoader {
    public final LoadSettings settings;
    public final AdRequestFactory requestFactory;
    public AdRequest loaded;

    public InterstitialLoader(LoadSettings settings, AdRequestFactory requestFactory) {
        this.settings = settings;
        this.requestFactory = requestFactory;
    }

    public void load(AdRequest request) {
        loaded = request;
    }
}
