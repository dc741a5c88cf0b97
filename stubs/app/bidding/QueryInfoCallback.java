package app.bidding;

import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

/** Stand-in for the ad adapter's query info callback that GmaSignalCollector hands to QueryInfo.generate. */
public class QueryInfoCallback extends QueryInfoGenerationCallback {
}
