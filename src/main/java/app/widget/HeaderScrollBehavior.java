package app.widget;

import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/** Moves a header view of a CoordinatorLayout; scroller runs its fling. */
public class HeaderScrollBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public OverScroller scroller;

    /** Moves the header so that its top stands at offset. */
    public void setHeaderOffset(CoordinatorLayout parent, V header, int offset) {
        ViewCompat.offsetTopAndBottom(header, offset - header.getTop());
    }
}
