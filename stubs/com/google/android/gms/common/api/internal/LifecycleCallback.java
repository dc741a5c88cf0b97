package com.google.android.gms.common.api.internal;

import android.os.Bundle;

/** Stand-in for a Play-services lifecycle callback: the five steps a host replays to it. */
public class LifecycleCallback {
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
