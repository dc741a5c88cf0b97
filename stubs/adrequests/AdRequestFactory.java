package adrequests;

import com.google.android.gms.ads.AdRequest;

/** Stand-in for the ad adapter's request factory: builds plain or identified ad requests. */
public class AdRequestFactory {
    public AdRequest buildAdRequest() {
        return new AdRequest(null);
    }

    public AdRequest build(String identifier) {
        return new AdRequest(identifier);
    }
}
