/*
 * Starts GameInfo with the full set of extras the games list passes, then checks what it shows and
 * where its play controls send the user. open builds and sets up the activity. The tests then
 * reassign its routing fields (gameUrl, openMode, openFlag) in place, so one activity walks
 * through several routing cases. Each outcome is read from the shadow's started-activity queue
 * through the TestGames helpers. Routing depends on whether the URL carries a marker, on the open
 * and mopen values, and on whether a custom-tab browser is installed.
 */
package com.norravio.girlsgames;

import static com.norravio.girlsgames.TestGames.assertFullscreen;
import static com.norravio.girlsgames.TestGames.assertView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** GameInfo from the extras FeaturedFragment gives it, and GameLaunchListener's routing rules. */
@RunWith(RobolectricTestRunner.class)
public class GameInfoTest {

    /**
     * Only url, icon, open and mopen vary. The other extras are fixed so the display and player
     * checks can compare against known strings, such as orient "port", sa "s1" and msa "m1".
     */
    static GameInfo open(String url, String icon, String open, String mopen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameInfo.class)
                .putExtra("name", "Tic Tac Toe").putExtra("description", "Three in a row.")
                .putExtra("url", url).putExtra("orient", "port").putExtra("info", "Two players.")
                .putExtra("open", open).putExtra("sa", "s1").putExtra("icon", icon)
                .putExtra("button", "Play").putExtra("mopen", mopen).putExtra("msa", "m1");
        return Robolectric.buildActivity(GameInfo.class, intent).setup().get();
    }

    @Test
    public void showsTheGameAndItsButtonsPlayIt() throws Exception {
        GameInfo info = open("Tic Tac Toe", "Tic Tac Toe/icon.png", "1", "0");
        // The icon is loaded asynchronously by the image loader, so its drawable is read only
        // after settling.
        TestGames.settle();
        assertEquals("Tic Tac Toe", ((TextView) info.findViewById(R.id.tvname)).getText().toString());
        assertEquals("Three in a row.", ((TextView) info.findViewById(R.id.description)).getText().toString());
        assertEquals("Two players.", ((TextView) info.findViewById(R.id.tvInfo)).getText().toString());
        assertEquals("Play", ((TextView) info.findViewById(R.id.tvbutton)).getText().toString());
        assertNotNull(((ImageView) info.findViewById(R.id.icon)).getDrawable());

        ShadowActivity shadow = shadowOf(info);
        // The button and the whole info layout both launch the same player with the activity's
        // url, orient, sa and msa.
        info.findViewById(R.id.tvbutton).performClick();
        assertFullscreen(shadow.getNextStartedActivity(), "Tic Tac Toe", "port", "s1", "m1");
        info.findViewById(R.id.infolayout).performClick();
        assertFullscreen(shadow.getNextStartedActivity(), "Tic Tac Toe", "port", "s1", "m1");

        // Navigating up finishes GameInfo itself and reports the event as handled.
        assertTrue(info.onSupportNavigateUp());
        assertTrue(info.isFinishing());
    }

    @Test
    public void withoutChromeMarkersThenOpenDecide() throws Exception {
        String icon = TestGames.iconFileAddress();
        // open is "3" and mopen is "1", so the first click shows that the marker rule wins over
        // the open value.
        GameInfo info = open("https://gamezop.example/g", icon, "3", "1");
        ShadowActivity shadow = shadowOf(info);
        // Rule "1": a marked URL plays full screen whatever its open value.
        info.findViewById(R.id.tvbutton).performClick();
        assertFullscreen(shadow.getNextStartedActivity(), "https://gamezop.example/g", "port", "s1", "m1");
        // Unmarked: open "3" goes to another app, an unknown value starts nothing.
        info.gameUrl = "https://games.example/g";
        info.infoLayout.performClick();
        // The false flag expects a plain view intent, not the custom-tab form.
        assertView(shadow, "https://games.example/g", false);
        info.openMode = "7";
        info.findViewById(R.id.tvbutton).performClick();
        assertNull(shadow.getNextStartedActivity());
        // Rule "4" never reads open: the direct launch, full screen with no Chrome.
        info.openFlag = "4";
        info.infoLayout.performClick();
        assertFullscreen(shadow.getNextStartedActivity(), "https://games.example/g", "port", "s1", "m1");

        // An icon by address is shown and kept in the memory and disk caches.
        TestGames.settle();
        // This icon is given as a file address rather than an asset path, which is why it ends up
        // in both caches.
        assertNotNull(((ImageView) info.findViewById(R.id.icon)).getDrawable());
        ImageLoader loader = ImageLoader.getInstance();
        assertFalse(MemoryCacheUtils.findCachedBitmapsForImageUri(icon, loader.getMemoryCache()).isEmpty());
        assertTrue(loader.getDiskCache().get(icon).exists());
    }

    @Test
    public void withChromeTabsOpenInChromeButOpenOneStaysFullscreen() {
        // The browser is installed before the activity is built, and the activity then reports
        // useCustomTabs as true.
        TestGames.installChrome();
        // Rule "2" counts only the first marker: a URL with the second follows open "2", a tab.
        GameInfo info = open("https://famobi.example/g", "https://img.example/i.png", "2", "2");
        assertTrue(info.useCustomTabs);
        ShadowActivity shadow = shadowOf(info);
        info.findViewById(R.id.tvbutton).performClick();
        assertView(shadow, "https://famobi.example/g", true);
        // open "1" goes to the full-screen player even when tabs are available.
        info.openMode = "1";
        info.infoLayout.performClick();
        assertFullscreen(shadow.getNextStartedActivity(), "https://famobi.example/g", "port", "s1", "m1");
    }
}
