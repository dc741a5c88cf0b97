package com.ironsource.mediationsdk.model;

/** Stand-in for the IronSource ad SDK's pacing units. */
public enum n_2 {
    PER_DAY,
    PER_HOUR
}
