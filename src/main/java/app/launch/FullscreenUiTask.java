/*
 * A Runnable that changes the system UI of a FullscreenActivity when it is posted. It acts only
 * through the activity's webView, controlsView, handler, showRunnable and hideRunnable fields, so
 * those must be set before the task runs.
 */
package app.launch;

import android.app.ActionBar;
import android.view.View;

import com.norravio.girlsgames.FullscreenActivity;

/** 0 applies the immersive flags, 1 shows the controls, anything else hides them. */
public final class FullscreenUiTask implements Runnable {
   public final int eventType;
   public final FullscreenActivity activity;

   public FullscreenUiTask(FullscreenActivity activity, int event) {
      this.eventType = event;
      this.activity = activity;
   }

   @Override
   public final void run() {
      switch (this.eventType) {
         case 0:
            // Sticky immersive mode lets a swipe bring the bars back briefly, after which they
            // hide again without further calls.
            this.activity.webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                  | View.SYSTEM_UI_FLAG_FULLSCREEN
                  | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                  | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                  | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                  | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            break;
         case 1: {
            // getActionBar returns null when the activity's theme has no action bar, so both
            // branches check it.
            ActionBar actionBar = this.activity.getActionBar();
            if (actionBar != null) {
               actionBar.show();
            }
            // Hidden controls are GONE, so they take no layout space.
            this.activity.controlsView.setVisibility(View.VISIBLE);
            break;
         }
         default: {
            ActionBar actionBar = this.activity.getActionBar();
            if (actionBar != null) {
               actionBar.hide();
            }
            this.activity.controlsView.setVisibility(View.GONE);
            // Cancels any pending show so it cannot undo this hide, then posts the activity's hide
            // task to run 300 ms later.
            this.activity.handler.removeCallbacks(this.activity.showRunnable);
            this.activity.handler.postDelayed(this.activity.hideRunnable, 300L);
         }
      }
   }
}
