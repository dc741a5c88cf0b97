/*
 * Starts the app the way the launcher does, by resolving the package's launch intent. It then
 * waits for the games list to fill from the bundled data while offline. SwitchRunnableTest also
 * uses launch and waitForRows, since it needs the same running activity. The window picture is
 * best effort: a failure to draw it is printed rather than failing the test.
 */
package com.norravio.girlsgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The start: MainActivity as the launcher opens it. Offline, the fetch fails and the bundled list
 * shows. Prints the toolbar title and the rows, and saves the window as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /** Runs the main looper until the games list has rows, for at most 20 s. */
    public static RecyclerView waitForRows(Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.rvRecipes);
        // 400 rounds of 50 ms give the 20 s bound. Each round drains the main looper, then sleeps
        // so that work on other threads, such as the failing fetch, can post its result.
        for (int i = 0; i < 400 && list.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return list;
    }

    /** A row for position, made and bound as the list makes and binds one, whether on screen or not. */
    public static View bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The view type comes from the adapter, so the holder matches the layout that position
        // would use. The holder is never attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity class is read from the launch intent's component, so the test follows
        // whichever activity the manifest makes the launcher.
        Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(start, launcher).setup().get();
    }

    @Test
    public void launcherShowsTheBundledGames() throws Exception {
        Activity activity = launch();
        RecyclerView list = waitForRows(activity);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Toolbar: " + toolbar.getTitle());
        assertEquals("Girls Gamebox", String.valueOf(toolbar.getTitle()));
        // 19 is the size of the bundled list.
        assertEquals(19, list.getAdapter().getItemCount());
        // Every listed game, not only the rows on screen.
        String[] names = new String[19];
        for (int i = 0; i < names.length; i++) {
            View row = bind(list, i);
            names[i] = ((TextView) row.findViewById(R.id.tvRecipeName)).getText().toString();
            System.out.println("Row " + i + ": " + names[i] + " | " + ((TextView) row.findViewById(R.id.tvDescription)).getText());
        }
        assertEquals("Tic Tac Toe", names[0]);
        assertEquals("Bubble Pop", names[1]);
        assertEquals("Brick Breaker Unicorn", names[18]);

        View window = activity.getWindow().getDecorView();
        try {
            // Drawing needs a laid-out window with a nonzero size. The catch also covers an
            // UnsatisfiedLinkError when native graphics cannot be loaded.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png.getAbsolutePath());
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            System.out.println("No window picture: " + e);
        }
    }

    @Test
    public void settingsMenuItemOpensSettings() throws Exception {
        Activity activity = launch();
        // onOptionsItemSelected must report the item as handled, and the next activity started, as
        // recorded by Robolectric, must be SettingsActivity.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
