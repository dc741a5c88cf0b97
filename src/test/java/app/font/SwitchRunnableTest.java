/*
 * Drives SwitchRunnable's remaining kinds, each with the object that kind expects as its first
 * arguments. The kinds cover response delivery for a queued request, lifecycle replay for a
 * callback, an app bar fling step, a placeholder, signals reported as JSON, and the ad slot and
 * loader kinds. Several tests rely on the launched app or on Robolectric's main looper, whose
 * clock the assertions advance explicitly.
 */
package app.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import adrequests.AdRequestFactory;

import app.ads.SignalsCallback;
import app.ads.admob.InterstitialLoader;
import app.ads.admob.LoadSettings;
import app.ads.admob.RewardedLoader;
import app.display.PlaceholderOptions;
import app.display.PlaceholderTask;
import app.launch.FragmentHolder;
import app.net.QueuedRequest;
import app.util.ResultHolder;
import app.widget.SwitchCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragmentImpl;
import com.google.android.gms.common.api.internal.SupportLifecycleFragmentImpl;
import com.google.android.material.appbar.AppBarLayout;
import com.norravio.girlsgames.AppStartTest;
import com.norravio.girlsgames.FeaturedFragment;
import com.norravio.girlsgames.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SwitchRunnable kinds 3 to 15, each run with the collaborators its caller hands in. */
@RunWith(RobolectricTestRunner.class)
public class SwitchRunnableTest {

    /**
     * One game in the JSON format the games list parses, so a successful delivery leaves exactly
     * one row.
     */
    static final String GAMES = "[{\"mdirect\":\"0\",\"msa\":\"0\",\"mopen\":\"0\",\"name\":\"Alpha\",\"description\":\"d\","
            + "\"image_path\":\"https://img.example/a.png\",\"categories\":[]}]";

    @Test
    public void deliveryHandsOnTheResultOrTheErrorThenFinishes() throws Exception {
        AppCompatActivity activity = (AppCompatActivity) AppStartTest.launch();
        RecyclerView rows = AppStartTest.waitForRows(activity);
        // FragmentHolder wraps the FeaturedFragment on screen and serves as both the result
        // listener and the error listener of the queued requests.
        FragmentHolder holder = new FragmentHolder(
                (FeaturedFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container));
        List<String> trailing = new ArrayList<>();

        QueuedRequest success = new QueuedRequest(holder, holder);
        // The three-argument constructor delivers a response. It marks the request delivered,
        // hands the result on, logs the done marker, finishes the request and then runs the
        // trailing runnable.
        new SwitchRunnable(success, Response.success(GAMES, null), () -> trailing.add("ran")).run();
        assertTrue(success.delivered);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(Collections.singletonList("done"), success.markers);
        assertTrue(success.finished);
        assertEquals(Collections.singletonList("ran"), trailing);

        // No error listener: nothing happens for the error; an intermediate result stays open.
        QueuedRequest unheard = new QueuedRequest(holder, null);
        Response<String> intermediate = Response.error(new VolleyError("offline"));
        // Marking the response intermediate keeps the request open, with the intermediate-response
        // marker, rather than finishing it.
        intermediate.intermediate = true;
        new SwitchRunnable(unheard, intermediate, null).run();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(Collections.singletonList("intermediate-response"), unheard.markers);
        assertFalse(unheard.finished);

        // The error goes to the error listener: FragmentHolder falls back to the bundled list.
        QueuedRequest failed = new QueuedRequest(holder, holder);
        new SwitchRunnable(failed, Response.error(new VolleyError("offline")), null).run();
        // 19 rows, against the single fetched row before, shows that the error replaced the list
        // rather than adding to it.
        assertEquals(19, rows.getAdapter().getItemCount());
    }

    /**
     * Records each lifecycle call in order, with a saved bundle's value in the create entry, so
     * one list shows how far the replay climbed.
     */
    static class Steps extends LifecycleCallback {
        final List<Object> steps = new ArrayList<>();

        @Override public void onCreate(Bundle state) { steps.add(state == null ? "create" : "create:" + state.getString("v")); }
        @Override public void onStart() { steps.add("start"); }
        @Override public void onResume() { steps.add("resume"); }
        @Override public void onStop() { steps.add("stop"); }
        @Override public void onDestroy() { steps.add("destroy"); }
    }

    @Test
    public void lifecycleReplayClimbsTheLadder() {
        Steps three = new Steps();
        LifecycleFragmentImpl host = new LifecycleFragmentImpl();
        // lifecycleState is the rung the host has reached. 3 replays create, start and resume; 0
        // replays nothing; 5 adds stop and destroy.
        host.lifecycleState = 3;
        // Kind 4 takes a LifecycleFragmentImpl host, and kind 5 the support variant. The support
        // host's saved state holds each callback's bundle under the callback's key, and that
        // bundle reaches onCreate.
        new SwitchRunnable(host, three, "key", 4).run();
        assertEquals(Arrays.asList("create", "start", "resume"), three.steps);

        Steps none = new Steps();
        host.lifecycleState = 0;
        new SwitchRunnable(host, none, "key", 4).run();
        assertTrue(none.steps.isEmpty());

        Steps five = new Steps();
        SupportLifecycleFragmentImpl saved = new SupportLifecycleFragmentImpl();
        saved.lifecycleState = 5;
        saved.savedState = new Bundle();
        Bundle state = new Bundle();
        state.putString("v", "saved");
        saved.savedState.putBundle("key", state);
        new SwitchRunnable(saved, five, "key", 5).run();
        assertEquals(Arrays.asList("create:saved", "start", "resume", "stop", "destroy"), five.steps);
    }

    @Test
    public void flingMovesTheHeaderEachFrameThenSnapsAndLifts() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CoordinatorLayout parent = new CoordinatorLayout(host);
        AppBarLayout bar = new AppBarLayout(host);
        bar.liftOnScroll = true;
        parent.addView(bar, new CoordinatorLayout.LayoutParams(100, 100));
        // Scrolled content: it can still scroll up, so the bar should lift.
        ScrollView content = new ScrollView(host) {
            @Override
            public boolean canScrollVertically(int direction) {
                return direction < 0;
            }
        };
        parent.addView(content, new CoordinatorLayout.LayoutParams(100, 300));
        host.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();
        // The scroller is started by hand, from 0 down to -70 over 200 ms, so the behavior acts as
        // if a fling were under way.
        AppBarLayout.BaseBehavior<AppBarLayout> behavior = new AppBarLayout.BaseBehavior<>();
        behavior.scroller = new OverScroller(host);
        behavior.scroller.startScroll(0, 0, 0, -70, 200);

        // After 100 ms the scroller is partway. Kind 6 must put the bar's top at the scroller's
        // current Y, strictly between 0 and -70, and schedule the next frame, which keeps the
        // looper busy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        new SwitchRunnable(behavior, parent, bar, 6).run();
        assertEquals(behavior.scroller.getCurrY(), bar.getTop());
        assertTrue(bar.getTop() < 0 && bar.getTop() > -70);
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());

        // Once the fling has stopped, the bar snaps to the nearer edge and lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The fling ends at -70, which is 30 from the bar's full height of 100 and 70 from 0. So
        // the bar snaps to -100.
        assertEquals(-100, bar.getTop());
        assertTrue(bar.lifted);
    }

    @Test
    public void placeholderResourceWinsOverDrawableAndNeitherKeepsTheTargets() {
        Context context = RuntimeEnvironment.getApplication();
        Drawable own = new ColorDrawable(0xFF000000);
        Drawable given = new ColorDrawable(0xFFFFFFFF);
        List<Drawable> shown = new ArrayList<>();
        PlaceholderOptions[] cases = {new PlaceholderOptions(), new PlaceholderOptions(), new PlaceholderOptions()};
        // Case 0 sets both a resource id and a drawable, case 1 only a drawable, case 2 neither.
        cases[0].drawableRes = R.drawable.thumb;
        cases[0].drawable = given;
        cases[1].drawable = given;
        for (PlaceholderOptions options : cases) {
            ImageView view = new ImageView(context);
            view.setImageDrawable(own);
            // Kind 7 loads the placeholder through the host's resources when drawableRes is set,
            // otherwise takes the drawable, and then commits the target. With neither, the view
            // keeps the drawable it had.
            new SwitchRunnable(new PlaceholderTask(options, context.getResources(), view), null, null, 7).run();
            shown.add(view.getDrawable());
        }
        // The resource wins, so case 0 shows a newly loaded drawable that is neither the given one
        // nor the view's own.
        assertTrue(shown.get(0) != own && shown.get(0) != given);
        assertSame(given, shown.get(1));
        assertSame(own, shown.get(2));
    }

    @Test
    public void signalsReportJsonEmptyOrFailure() {
        List<String> got = new ArrayList<>();
        SignalsCallback callback = new SignalsCallback() {
            @Override public void onSignalsCollected(String signals) { got.add("ok:" + signals); }
            @Override public void onSignalsCollectionFailed(String message) { got.add("failed:" + message); }
        };
        ResultHolder signals = new ResultHolder();
        // Kind 8 turns the holder's map into a JSON object and an empty map into an empty string.
        // Once failureMessage is set it reports that instead, even though value is still present.
        signals.value = Collections.singletonMap("gmaScarBiddingRewardedSignal", "q1");
        new SwitchRunnable(null, callback, signals, 8).run();
        signals.value = Collections.emptyMap();
        new SwitchRunnable(null, callback, signals, 8).run();
        signals.failureMessage = "no ad network";
        new SwitchRunnable(null, callback, signals, 8).run();
        assertEquals(Arrays.asList("ok:{\"gmaScarBiddingRewardedSignal\":\"q1\"}", "ok:", "failed:no ad network"), got);
    }

    @Test
    public void adWorkPreparesSlotsAndLoadsRequests() throws Exception {
        Object[] slots = {new app.ads.primary.InterstitialSlot(), new app.ads.primary.RewardedSlot(),
                new app.ads.secondary.InterstitialSlot(), new app.ads.secondary.RewardedSlot(),
                new app.ads.tertiary.InterstitialSlot(), new app.ads.tertiary.RewardedSlot()};
        // Kinds 9 to 14 each prepare one of the six slots. Each stores a SwitchCallback holding
        // the runnable itself and its kind in the slot's public callback field, which the test
        // reads by reflection.
        for (int kind = 9; kind <= 14; kind++) {
            SwitchRunnable runnable = new SwitchRunnable(null, slots[kind - 9], null, kind);
            runnable.run();
            SwitchCallback prepared = (SwitchCallback) slots[kind - 9].getClass().getField("callback").get(slots[kind - 9]);
            assertSame(runnable, prepared.runnable);
            assertEquals(kind, prepared.kind);
        }

        // Kinds 15 and 16 load through an interstitial and a rewarded loader. Each loader records
        // its loaded ad with the unit identifier taken from LoadSettings.
        InterstitialLoader interstitial = new InterstitialLoader(new LoadSettings("interstitial-1"), new AdRequestFactory());
        new SwitchRunnable(null, interstitial, null, 15).run();
        assertEquals("interstitial-1", interstitial.loaded.identifier);
        RewardedLoader rewarded = new RewardedLoader(new LoadSettings("rewarded-1"), new AdRequestFactory());
        new SwitchRunnable(null, rewarded, null, 16).run();
        assertEquals("rewarded-1", rewarded.loaded.identifier);
    }
}
