package app.bidding;

import app.util.ResultHolder;

import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import dispatch.SignalTaskGroup;

/**
 * Stand-in for the ad adapter's query info callback that GmaSignalCollector hands to
 * QueryInfo.generate: the signal it is for, the holder its result goes to and the task group it
 * belongs to.
 */
public class QueryInfoCallback extends QueryInfoGenerationCallback {
    public final String signalName;
    public final ResultHolder result;
    public final SignalTaskGroup group;

    public QueryInfoCallback(String signalName, ResultHolder result, SignalTaskGroup group) {
        this.signalName = signalName;
        this.result = result;
        this.group = group;
    }
}
