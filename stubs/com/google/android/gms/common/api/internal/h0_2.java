package com.google.android.gms.common.api.internal;

import android.os.Bundle;

/** Stand-in for the other Play-services lifecycle host: V is how far its lifecycle went, W its saved state. */
public class h0_2 {
    public int V;
    public Bundle W;
}
