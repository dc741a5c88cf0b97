/*
 * Exercises the games list inside MainActivity. start launches the app and waits for the bundled
 * list. Tests then either tap rows or feed JSON straight into the fragment through
 * FragmentHolder.onResponse, with no network involved. The activity and the rows RecyclerView are
 * kept in fields that row, text and the tests share. Routing is checked through
 * FeaturedFragment.openGame and the intents it starts, across list-wide flags, per-game flags and
 * the presence of a custom-tab browser. TestGames builds the JSON and checks the intents.
 */
package com.norravio.girlsgames;

import static com.norravio.girlsgames.TestGames.assertFullscreen;
import static com.norravio.girlsgames.TestGames.assertView;
import static com.norravio.girlsgames.TestGames.game;
import static com.norravio.girlsgames.TestGames.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.launch.FragmentHolder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The games list in MainActivity, tapping its rows, and openGame's routing rules. */
@RunWith(RobolectricTestRunner.class)
public class GamesListTest {

    /**
     * Both fields are set by start, so each test must call start before row or text.
     */
    Activity activity;
    RecyclerView rows;

    /** Starts the app and waits until the failed fetch has listed the 19 bundled games. */
    FeaturedFragment start() throws Exception {
        activity = AppStartTest.launch();
        rows = AppStartTest.waitForRows(activity);
        assertEquals(19, rows.getAdapter().getItemCount());
        // The games list is the fragment in R.id.container; this cast throws if another fragment
        // sits there.
        return (FeaturedFragment) ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * RecyclerView creates view holders only during layout, so it is measured and laid out into
     * 320 by 2000 pixels before asking for a position. A row below that height would have no
     * holder, and the call would throw NullPointerException.
     */
    View row(int position) {
        rows.measure(0, 0);
        rows.layout(0, 0, 320, 2000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    String text(int position, int id) {
        return text(row(position), id);
    }

    @Test
    public void fetchedResponseFillsRowsInOrderWithImages() throws Exception {
        FeaturedFragment fragment = start();
        String remoteIcon = TestGames.iconFileAddress();
        // One game uses an asset path for its image and the other a file address, so both image
        // paths are exercised.
        org.json.JSONObject remote = game("Alpha", "https://games.example/alpha", "1", "0").put("image_path", remoteIcon);
        new FragmentHolder(fragment).onResponse(list("0", "0", game("Tic Tac Toe", "Tic Tac Toe", "1", "0")
                .put("image_path", "Tic Tac Toe/icon.png"), remote));
        // Both rows are bound before the single settle, so their images have loaded by the time
        // they are checked.
        View bundled = AppStartTest.bind(rows, 0), fetched = AppStartTest.bind(rows, 1);
        TestGames.settle();

        // The response takes the place of the bundled list.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Tic Tac Toe", text(bundled, R.id.tvRecipeName));
        assertEquals("Alpha", text(fetched, R.id.tvRecipeName));
        assertEquals("Alpha description", text(fetched, R.id.tvDescription));
        assertNotNull(((ImageView) bundled.findViewById(R.id.ivFood)).getDrawable());
        assertNotNull(((ImageView) fetched.findViewById(R.id.ivFood)).getDrawable());
        // An image by address is kept in the memory and the disk cache; a bundled one in neither.
        ImageLoader loader = ImageLoader.getInstance();
        assertFalse(MemoryCacheUtils.findCachedBitmapsForImageUri(remoteIcon, loader.getMemoryCache()).isEmpty());
        assertTrue(loader.getDiskCache().get(remoteIcon).exists());
        assertTrue(MemoryCacheUtils.findCachedBitmapsForImageUri("assets://Tic Tac Toe/icon.png", loader.getMemoryCache()).isEmpty());
    }

    @Test
    public void elementMissingAKeyShowsTheErrorPanelWhileTheOthersAreListed() throws Exception {
        FeaturedFragment fragment = start();
        org.json.JSONObject broken = game("Broken", "https://games.example/b", "1", "0");
        // Removing categories makes this element unusable while its neighbours stay valid.
        broken.remove("categories");
        new FragmentHolder(fragment).onResponse(list("0", "0", game("Alpha", "https://games.example/a", "1", "0"),
                broken, game("Gamma", "https://games.example/g", "1", "0")));

        // The panel appears, yet the two valid elements are still listed, so a bad element is
        // skipped rather than ending the list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_layout_page_error).getVisibility());
        assertEquals(2, rows.getAdapter().getItemCount());
        // Gamma moves up to position 1, and the click proves the handler uses the listed position
        // rather than the response index.
        assertEquals("Gamma", text(1, R.id.tvRecipeName));
        // The row after the left-out element opens its own game.
        row(1).performClick();
        assertEquals("Gamma", shadowOf(activity).getNextStartedActivity().getStringExtra("name"));
    }

    @Test
    public void tryAgainShowsTheSpinnerHidesThePanelAndFetchesAgain() throws Exception {
        start();
        View panel = activity.findViewById(R.id.linear_layout_page_error);
        // The panel is forced visible so the test can watch try-again hide it.
        panel.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.button_try_again).performClick();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.avi).getVisibility());
        assertEquals(View.GONE, panel.getVisibility());
        // Settles up to 400 times until the spinner hides, so a fetch that never ends fails the
        // next assertion instead of hanging.
        for (int i = 0; i < 400 && activity.findViewById(R.id.avi).getVisibility() == View.VISIBLE; i++) TestGames.settle();
        assertEquals(View.GONE, activity.findViewById(R.id.avi).getVisibility());
        // The bundled list again, each game once.
        assertEquals(19, rows.getAdapter().getItemCount());
    }

    @Test
    public void tappingARowOpensItsGame() throws Exception {
        start();
        ShadowActivity shadow = shadowOf(activity);
        // Bundled list: Tic Tac Toe is not direct, so it opens GameInfo with every extra.
        row(0).performClick();
        Intent info = shadow.getNextStartedActivity();
        assertEquals(GameInfo.class.getName(), info.getComponent().getClassName());
        String[][] extras = {{"name", "Tic Tac Toe"}, {"description", "Three in a row wins."}, {"url", "Tic Tac Toe"},
                {"orient", "port"}, {"info", "Two players take turns on one device."}, {"open", "1"}, {"sa", "0"},
                {"icon", "Tic Tac Toe/icon.png"}, {"button", "Play"}, {"mopen", "0"}, {"msa", "0"}};
        // The assertion message names the extra, so a failure shows which key was wrong.
        for (String[] extra : extras) assertEquals(extra[0], extra[1], info.getStringExtra(extra[0]));
        // Bubble Pop is direct with open "2": with no Chrome it plays in FullscreenActivity.
        row(1).performClick();
        // The direct game's own url, "land" orientation and zero sa and msa are passed straight to
        // the player.
        assertFullscreen(shadow.getNextStartedActivity(), "https://games.example/play/bubble-pop/", "land", "0", "0");
    }

    @Test
    public void everyBundledGameShowsItsIconAndPlaysItsOwnPage() throws Exception {
        FeaturedFragment fragment = start();
        ShadowActivity shadow = shadowOf(activity);
        // All 19 rows are bound before one settle so every icon has loaded when checked.
        View[] bound = new View[19];
        for (int i = 0; i < 19; i++) bound[i] = AppStartTest.bind(rows, i);
        TestGames.settle();
        for (int i = 0; i < 19; i++) {
            if (i == 1) continue; // Bubble Pop plays online
            String title = text(bound[i], R.id.tvRecipeName);
            assertNotNull(title, ((ImageView) bound[i].findViewById(R.id.ivFood)).getDrawable());
            // openGame(i) opens the game in row i. Its url extra is replayed into a fresh player
            // to see which bundled page loads.
            fragment.openGame(i);
            String url = shadow.getNextStartedActivity().getStringExtra("url");
            FullscreenActivity player = FullscreenActivityTest.play(url, "port").get();
            assertEquals("file:///android_asset/" + title + "/index.html", shadowOf(player.webView).getLastLoadedUrl());
            // The asset page must exist and carry its title in an h1, so each bundled folder holds
            // its own game.
            try (InputStream page = activity.getAssets().open(title + "/index.html")) {
                assertTrue(title, new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>" + title + "</h1>"));
            }
        }
    }

    @Test
    public void firstLoadWithoutListFlagsRoutesEachGameByItsOwnKeys() throws Exception {
        start();
        // A new games list, whose first load is a list with no mdirect, mopen or msa.
        FeaturedFragment fresh = new FeaturedFragment();
        ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction().replace(R.id.container, fresh).commitNow();
        new FragmentHolder(fresh).onResponse(new JSONArray().put(game("Alpha", "https://games.example/a", "1", "1"))
                .put(game("Beta", "https://games.example/b", "3", "0")).toString());
        ShadowActivity shadow = shadowOf(activity);

        fresh.openGame(0);
        // Alpha's last flag is "1", so it is direct and goes full screen with its own sa "s1" and
        // an empty msa, since the list gave none.
        assertFullscreen(shadow.getNextStartedActivity(), "https://games.example/a", "land", "s1", "");
        // Not direct: GameInfo, whose button then follows the game's open "3".
        fresh.openGame(1);
        // The started intent is replayed into a real GameInfo so its button can be clicked.
        GameInfo info = Robolectric.buildActivity(GameInfo.class, shadow.getNextStartedActivity()).setup().get();
        info.findViewById(R.id.tvbutton).performClick();
        assertView(shadowOf(info), "https://games.example/b", false);
    }

    @Test
    public void listWideDirectRoutesByMarkerThenOpen() throws Exception {
        FeaturedFragment fragment = start();
        ShadowActivity shadow = shadowOf(activity);
        // The list-wide flags override each game's own "0". No game opens GameInfo, and each
        // routes by marker and then by open.
        new FragmentHolder(fragment).onResponse(list("1", "1",
                game("Marked", "https://gamezop.example/m", "3", "0"),
                game("Outside", "https://games.example/o", "3", "0"),
                game("Unknown", "https://games.example/u", "9", "0"),
                game("Tab", "https://games.example/t", "2", "0")));

        // A marked URL skips its open "3" and, with no Chrome, plays full screen.
        fragment.openGame(0);
        assertFullscreen(shadow.getNextStartedActivity(), "https://gamezop.example/m", "land", "s1", "m1");
        // Unmarked, open "3": another app views it.
        fragment.openGame(1);
        assertView(shadow, "https://games.example/o", false);
        // An unknown open value starts nothing.
        fragment.openGame(2);
        assertNull(shadow.getNextStartedActivity());
        // Open "2" with no Chrome plays full screen.
        fragment.openGame(3);
        assertFullscreen(shadow.getNextStartedActivity(), "https://games.example/t", "land", "s1", "m1");
    }

    @Test
    public void withChromeTabsOpenInChromeButOpenOneStaysFullscreen() throws Exception {
        TestGames.installChrome();
        FeaturedFragment fragment = start();
        ShadowActivity shadow = shadowOf(activity);
        new FragmentHolder(fragment).onResponse(list("0", "1",
                game("Marked", "https://famobi.example/m", "3", "1"),
                game("Tab", "https://games.example/t", "2", "1"),
                game("Player", "https://games.example/p", "1", "1")));

        // The game's own direct "1": a marked URL opens in a custom tab bound to Chrome.
        fragment.openGame(0);
        assertView(shadow, "https://famobi.example/m", true);
        // Open "2" with a tab browser present gives a custom tab rather than the player.
        fragment.openGame(1);
        assertView(shadow, "https://games.example/t", true);
        fragment.openGame(2);
        // Open "1" still goes to the full-screen player.
        assertFullscreen(shadow.getNextStartedActivity(), "https://games.example/p", "land", "s1", "m1");
    }
}
