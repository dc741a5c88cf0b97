package com.google.android.gms.common.api.internal;

import android.os.Bundle;

/** Stand-in for a Play-services lifecycle host: b is how far its lifecycle went, c its saved state. */
public class g0_2 {
    public int b;
    public Bundle c;
}
