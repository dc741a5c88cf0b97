package com.google.android.material.appbar;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChild;

import app.widget.HeaderScrollBehavior;

/**
 * Stand-in for the Material app bar, with the members the fling step calls: lift-on-scroll, the
 * lifted state, and whether a scrolling view wants the bar lifted.
 */
public class AppBarLayout extends LinearLayout {
    public boolean liftOnScroll;
    public boolean lifted;

    public AppBarLayout(Context context) {
        super(context);
    }

    /** Sets the lifted state; true when it changed. */
    public boolean setLiftedState(boolean lifted) {
        boolean changed = this.lifted != lifted;
        this.lifted = lifted;
        return changed;
    }

    /** Lifted while the scrolling view has content scrolled away above it. */
    public boolean shouldLift(View scrollingView) {
        return scrollingView != null && (scrollingView.canScrollVertically(-1) || scrollingView.getScrollY() > 0);
    }

    public static class BaseBehavior<T extends AppBarLayout> extends HeaderScrollBehavior<T> {
        /** Snaps the bar to whichever edge is nearer: fully shown (top 0) or fully hidden. */
        public void snapToChildIfNeeded(CoordinatorLayout parent, T layout) {
            int top = layout.getTop();
            setHeaderOffset(parent, layout, -top < layout.getHeight() / 2 ? 0 : -layout.getHeight());
        }

        /** The parent's first child that scrolls, or null. */
        public static View findFirstScrollingChild(CoordinatorLayout parent) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child instanceof NestedScrollingChild || child instanceof AbsListView || child instanceof ScrollView) {
                    return child;
                }
            }
            return null;
        }
    }
}
