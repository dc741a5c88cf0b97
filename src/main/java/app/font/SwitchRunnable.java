/*
 * Packs many unrelated deferred jobs into one Runnable: kind picks the job when run executes, and
 * target, payload and extra carry whatever objects that job casts them to. Jobs include applying a
 * typeface, invoking a Callback, running a Callable and handing its result back through a Handler,
 * delivering a Volley response, replaying lifecycle callbacks, stepping an app bar fling, setting
 * a placeholder drawable, reporting ad signals, and preparing or loading ad slots. Kind 2 chains
 * into kind 1 by posting a new instance, and kind 6 reposts itself until its scroller finishes.
 * Fields are final, so a reposted instance keeps the same arguments.
 */
package app.font;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import app.ads.SignalsCallback;
import app.ads.admob.InterstitialLoader;
import app.ads.admob.RewardedLoader;
import app.display.PlaceholderOptions;
import app.display.PlaceholderTask;
import app.launch.FragmentHolder;
import app.net.QueuedRequest;
import app.style.TypefaceTarget;
import app.text.TypefaceCallbackHolder;
import app.util.Callback;
import app.util.ResultHolder;
import app.widget.HeaderScrollBehavior;
import app.widget.SwitchCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragmentImpl;
import com.google.android.gms.common.api.internal.SupportLifecycleFragmentImpl;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.AppBarLayout.BaseBehavior;

import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class SwitchRunnable implements Runnable {
    /**
     * Selects the branch in run; kinds 0 to 15 have their own cases and every other value is
     * handled as a rewarded ad load.
     */
    public final int kind;

    /**
     * Meaning depends on kind; each case casts these to the types it expects, so a mismatched
     * combination fails with ClassCastException when run executes.
     */
    public final Object target;
    public final Object payload;
    public final Object extra;

    /**
     * Always builds a kind 3 job; errorListener is stored in extra and run after the response has
     * been delivered.
     */
    public SwitchRunnable(QueuedRequest queue, Response response, Runnable errorListener) {
        this.kind = 3;
        this.target = queue;
        this.payload = response;
        this.extra = errorListener;
    }

    /**
     * General form; the first argument lands in extra, not target.
     */
    public SwitchRunnable(Object object, Object target, Object payload, int kind) {
        this.kind = kind;
        this.extra = object;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0:

                TypefaceCallbackHolder callbackHolder = (TypefaceCallbackHolder) target;
                Typeface result = (Typeface) payload;

                // A null target on the holder means there is nothing to apply, so the typeface is
                // dropped.
                TypefaceTarget receiver = callbackHolder.target;

                if (receiver != null) receiver.applyTypeface(result);

                return;
            case 1:

                ((Callback) target).onResult(payload);

                return;
            case 2:

                Object callResult = null;

                // Any exception from the Callable is swallowed and leaves callResult null, so the
                // callback is still invoked, with null.
                try {

                    callResult = ((Callable<?>) target).call();
                } catch (Exception e) {
                }

                // Posting a kind 1 instance makes the callback run on the handler's thread while
                // the Callable ran on this one; the new instance gets this runnable as extra,
                // which kind 1 ignores.
                Callback callback = (Callback) payload;

                ((Handler) extra).post(new SwitchRunnable(this, callback, callResult, 1));

                return;
            case 3:
                QueuedRequest queue = (QueuedRequest) target;


                queue.prepareDelivery();

                Response response = (Response) payload;

                if (response.error == null) queue.deliverResult(response.result);
                else {

                    VolleyError volleyError = response.error;
                    FragmentHolder listenerHolder;
                    // The error listener is read under queue.lock and then invoked outside it; a
                    // null listener drops the error.
                    synchronized (queue.lock) {
                        listenerHolder = queue.errorListener;
                    }

                    if (listenerHolder != null) listenerHolder.onErrorResponse(volleyError);
                }

                // An intermediate response leaves the request open with only a marker added; any
                // other response finishes it. extra runs in both cases.
                if (response.intermediate) queue.addMarker("intermediate-response");
                else queue.finish("done");

                Runnable runnable = (Runnable) extra;

                if (runnable != null) runnable.run();

                return;
            case 4:
                LifecycleCallback callback3 = (LifecycleCallback) target;
                LifecycleFragmentImpl holder = (LifecycleFragmentImpl) extra;

                String data = (String) payload;

                // Replays callbacks up to the value in holder.lifecycleState, in order. A value of 3
                // calls onCreate, onStart and onResume, 5 calls all five, and zero or less calls
                // none. The bundle is looked up under data only when holder.savedState is not null.
                if (holder.lifecycleState > 0) callback3.onCreate(holder.savedState != null ? holder.savedState.getBundle(data) : null);
                if (holder.lifecycleState >= 2) callback3.onStart();
                if (holder.lifecycleState >= 3) callback3.onResume();
                if (holder.lifecycleState >= 4) callback3.onStop();
                if (holder.lifecycleState >= 5) callback3.onDestroy();

                return;
            case 5:
                LifecycleCallback callback4 = (LifecycleCallback) target;
                SupportLifecycleFragmentImpl holder2 = (SupportLifecycleFragmentImpl) extra;

                String data2 = (String) payload;

                // Same ladder as kind 4, driven by holder2.lifecycleState and holder2.savedState.
                if (holder2.lifecycleState > 0) callback4.onCreate(holder2.savedState != null ? holder2.savedState.getBundle(data2) : null);
                if (holder2.lifecycleState >= 2) callback4.onStart();
                if (holder2.lifecycleState >= 3) callback4.onResume();
                if (holder2.lifecycleState >= 4) callback4.onStop();
                if (holder2.lifecycleState >= 5) callback4.onDestroy();

                return;
            case 6:
                View child = (View) payload;

                // Each frame sets the header offset to the scroller's current Y and reposts this
                // runnable for the next animation frame; once computeScrollOffset returns false
                // the fling is over, so the bar snaps to a child if needed and, when liftOnScroll
                // is set, its lifted state follows the first scrolling child. A null child or
                // scroller ends the loop without either step.
                if (child != null) {
                    HeaderScrollBehavior behavior = (HeaderScrollBehavior) extra;
                    OverScroller scroller = behavior.scroller;

                    if (scroller != null) {
                        if (scroller.computeScrollOffset()) {
                            behavior.setHeaderOffset((CoordinatorLayout) target, child, behavior.scroller.getCurrY());
                            ViewCompat.postOnAnimation(child, this);
                        } else {
                            BaseBehavior baseBehavior = (BaseBehavior) behavior;
                            CoordinatorLayout parent = (CoordinatorLayout) target;
                            AppBarLayout appBarLayout = (AppBarLayout) child;
                            baseBehavior.snapToChildIfNeeded(parent, appBarLayout);
                            if (appBarLayout.liftOnScroll)
                                appBarLayout.setLiftedState(appBarLayout.shouldLift(BaseBehavior.findFirstScrollingChild(parent)));
                        }
                    }
                }

                return;
            case 7:
                PlaceholderTask task = (PlaceholderTask) extra;

                PlaceholderOptions placeholderOptions = task.options;

                Drawable defaultDrawable = placeholderOptions.drawable;

                // A nonzero drawableRes wins over drawable when both are set; with neither,
                // nothing is set but commit still runs.
                if (defaultDrawable != null || placeholderOptions.drawableRes != 0) {
                    Resources resources = task.host.resources;
                    int resId = placeholderOptions.drawableRes;
                    task.drawableTarget.setDrawable(resId != 0 ? resources.getDrawable(resId) : defaultDrawable);
                }

                task.drawableTarget.commit();

                return;
            case 8:
                ResultHolder signalContext = (ResultHolder) payload;

                Map map = (Map) signalContext.value;

                SignalsCallback signalsCollectedCallback = (SignalsCallback) target;

                // A non-empty map is sent as JSON text. An empty map counts as success with an
                // empty string unless failureMessage is set, in which case the failure callback
                // gets that message.
                if (map.size() > 0) {

                    JSONObject jsonObject = new JSONObject(map);

                    signalsCollectedCallback.onSignalsCollected(jsonObject.toString());
                } else {

                    String failureMessage = (String) signalContext.failureMessage;

                    if (failureMessage == null) signalsCollectedCallback.onSignalsCollected("");
                    else signalsCollectedCallback.onSignalsCollectionFailed(failureMessage);
                }

                return;

            // Kinds 9 to 14 differ only in the slot class; each prepares its slot with a
            // SwitchCallback holding this runnable and the same kind number.
            case 9:
                ((app.ads.primary.InterstitialSlot) target).prepare(new SwitchCallback(this, 9));

                return;
            case 10:
                ((app.ads.primary.RewardedSlot) target).prepare(new SwitchCallback(this, 10));

                return;

            case 11:
                ((app.ads.secondary.InterstitialSlot) target).prepare(new SwitchCallback(this, 11));

                return;
            case 12:
                ((app.ads.secondary.RewardedSlot) target).prepare(new SwitchCallback(this, 12));

                return;
            case 13:
                ((app.ads.tertiary.InterstitialSlot) target).prepare(new SwitchCallback(this, 13));

                return;
            case 14:
                ((app.ads.tertiary.RewardedSlot) target).prepare(new SwitchCallback(this, 14));

                return;

            // Kind 15 and the default both build the ad request from the loader's configured
            // identifier through its requestFactory, then load it.
            case 15:
                InterstitialLoader interstitialLoader = (InterstitialLoader) target;

                String identifier = interstitialLoader.settings.identifier;

                final AdRequest adRequest = interstitialLoader.requestFactory.build(identifier);

                interstitialLoader.load(adRequest);

                return;
            default:
                RewardedLoader rewardedLoader = (RewardedLoader) target;

                String identifier2 = rewardedLoader.settings.identifier;

                final AdRequest adRequest2 = rewardedLoader.requestFactory.build(identifier2);

                rewardedLoader.load(adRequest2);
        }
    }
}
