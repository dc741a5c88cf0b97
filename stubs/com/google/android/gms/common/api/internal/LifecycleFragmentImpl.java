package com.google.android.gms.common.api.internal;

import android.os.Bundle;

/**
 * Stand-in for a Play-services lifecycle host: lifecycleState is how far its lifecycle went,
 * savedState its saved state.
 */
public class LifecycleFragmentImpl {
    public int lifecycleState;
    public Bundle savedState;
}
