/*
 * Checks SettingsActivity's labelled rows, its cache-size label, its recursive delete, and the
 * SecondFragment screen hosted in MainActivity. write creates files of exact byte counts so the
 * label can be predicted, and label reads the label back. The label counts files in both the
 * internal and the external cache folders. The clear row removes the internal files, while the
 * external file is still counted afterwards. Each remaining row starts one intent, checked through
 * the shadow's started-activity queue, except the last, which starts nothing.
 */
package com.norravio.girlsgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

/** SettingsActivity's cache label and rows, and SecondFragment in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Parent folders are created first so nested paths work. The file holds a zero-filled array,
     * so its length is exactly the given byte count.
     */
    static File write(File dir, String path, int bytes) throws IOException {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    static String label(Activity settings) {
        return ((TextView) settings.findViewById(R.id.text_view_cache_value)).getText().toString();
    }

    @Test
    public void rowsClearTheCacheAndOpenTheirPages() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // rows and words are parallel arrays. The first child of each row must be its label, shown
        // and laid out.
        int[] rows = {R.id.linear_layout_clea_cache, R.id.rate, R.id.feedback, R.id.whd, R.id.pp, R.id.pap};
        String[] words = {"Clear cache", "Rate this app", "Send feedback", "More apps", "Privacy policy", "About this app"};
        for (int i = 0; i < rows.length; i++) {
            TextView word = (TextView) ((ViewGroup) settings.findViewById(rows[i])).getChildAt(0);
            assertEquals(words[i], word.getText().toString());
            // A width above zero shows the label was laid out, not merely present.
            assertTrue(words[i], word.isShown() && word.getWidth() > 0);
        }
        File cached = write(settings.getCacheDir(), "images/a/b.bin", 1024);
        write(settings.getExternalCacheDir(), "c.bin", 512);
        settings.updateCacheSize();
        // Together 1024 plus 512 gives 1536 bytes, shown as 1.5 kB.
        assertEquals("Cache Size : 1.5 kB", label(settings));

        settings.findViewById(R.id.linear_layout_clea_cache).performClick();
        assertFalse(cached.exists());
        // The internal file is deleted, but the 512-byte external file is still counted.
        assertEquals("Cache Size : 512 Bytes", label(settings));

        ShadowActivity shadow = shadowOf(settings);
        settings.findViewById(R.id.rate).performClick();
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.norravio.girlsgames", rate.getDataString());

        settings.findViewById(R.id.feedback).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Feedback wraps a mailto SENDTO intent in a chooser, so the mail intent is read from
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getScheme());
        assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Girls Gamebox Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        settings.findViewById(R.id.whd).performClick();
        assertEquals("https://play.google.com/store/search?q=pub:Example.Developer", shadow.getNextStartedActivity().getDataString());
        settings.findViewById(R.id.pp).performClick();
        Intent privacy = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://apps.example/girls_gamebox_privacy_policy.html", privacy.getDataString());
        // Code 5 does nothing.
        settings.findViewById(R.id.pap).performClick();
        assertNull(shadow.getNextStartedActivity());

        // Home returns true and finishes; back on a fresh instance finishes it too.
        assertTrue(settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(settings.isFinishing());
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void sizesShowInTheirUnits() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Cache Size : 0 Bytes", label(settings));
        // This writes 1,572,864 bytes, exactly 1.5 times 1024 times 1024, shown as 1.5 MB.
        write(settings.getCacheDir(), "big.bin", 3 * 1048576 / 2);
        settings.updateCacheSize();
        assertEquals("Cache Size : 1.5 MB", label(settings));
    }

    @Test
    public void deleteRecursivelyEmptiesNestedFoldersAndRefusesAMissingPath() throws Exception {
        // get without setup only constructs the activity, which is enough to reach its files
        // folder.
        File root = new File(Robolectric.buildActivity(SettingsActivity.class).get().getFilesDir(), "root");
        write(root, "a/b/c.bin", 10);
        write(root, "d.bin", 10);
        // Nested folders, their files and the root itself are all removed.
        assertTrue(SettingsActivity.deleteRecursively(root));
        assertFalse(root.exists());
        // A path that no longer exists returns false, and so does null.
        assertFalse(SettingsActivity.deleteRecursively(root));
        assertFalse(SettingsActivity.deleteRecursively(null));
    }

    @Test
    public void secondFragmentButtonGoesBackToTheGamesList() throws Exception {
        AppCompatActivity main = (AppCompatActivity) AppStartTest.launch();
        // commitNow swaps in the second fragment synchronously, so its button can be read at once.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, new SecondFragment()).commitNow();
        Button button = main.findViewById(R.id.button_second);
        assertEquals("Back to games", button.getText().toString());

        button.performClick();
        // Idling the main looper runs the work the click posted, and waitForRows then waits for
        // the list's rows.
        shadowOf(Looper.getMainLooper()).idle();
        AppStartTest.waitForRows(main);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FeaturedFragment);
        // Once the list is back, the old button is gone from the view hierarchy.
        assertNull(main.findViewById(R.id.button_second));
    }
}
