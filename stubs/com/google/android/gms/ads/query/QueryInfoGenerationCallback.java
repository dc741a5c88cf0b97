package com.google.android.gms.ads.query;

/** Stand-in for the Play-services callback that generated query info goes to. */
public abstract class QueryInfoGenerationCallback {
}
