package com.google.android.gms.ads;

/** Stand-in for a Play-services ad request: what it asks for (null for a plain request). */
public class AdRequest {
    public final String identifier;

    public AdRequest(String identifier) {
        this.identifier = identifier;
    }
}
