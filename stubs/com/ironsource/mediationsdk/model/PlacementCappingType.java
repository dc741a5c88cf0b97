package com.ironsource.mediationsdk.model;

/** Stand-in for the IronSource ad SDK's placement capping (pacing) units. */
public enum PlacementCappingType {
    PER_DAY,
    PER_HOUR
}
