package com.google.android.gms.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for Play-services query info. There is no ad server to send it to: generate makes the
 * query info for its format and request and keeps the last one made, with the callback it was for.
 */
public class QueryInfo {
    public static QueryInfo lastGenerated;

    public final AdFormat format;
    public final AdRequest request;
    public final QueryInfoGenerationCallback callback;

    public QueryInfo(AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        this.format = format;
        this.request = request;
        this.callback = callback;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        lastGenerated = new QueryInfo(format, request, callback);
    }
}
