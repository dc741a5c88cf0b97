package com.google.android.gms.ads;

/** Stand-in for the Play-services ad formats that query info is generated for. */
public enum AdFormat {
    INTERSTITIAL,
    REWARDED
}
