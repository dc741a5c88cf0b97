package com.google.android.gms.common.api.internal;

import android.os.Bundle;

/**
 * Stand-in for the other Play-services lifecycle host: lifecycleState is how far its lifecycle
 * went, savedState its saved state.
 */
public class SupportLifecycleFragmentImpl {
    public int lifecycleState;
    public Bundle savedState;
}
