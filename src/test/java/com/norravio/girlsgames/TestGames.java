package com.norravio.girlsgames;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Test data: game objects in the list's JSON format, and the machine's pieces the app looks at. */
final class TestGames {
    private TestGames() {
    }

    /** A game with every key that parseGames and openGame read. */
    static JSONObject game(String name, String url, String open, String direct) throws JSONException {
        JSONObject game = new JSONObject();
        game.put("name", name).put("description", name + " description").put("url", url)
                .put("orientation", "land").put("info", name + " info").put("open", open).put("sa", "s1")
                .put("image_path", "https://img.example/" + name + ".png").put("button", "Play " + name)
                .put("direct", direct).put("categories", new JSONArray().put("Arcade"));
        return game;
    }

    /** A list whose first element carries the list-wide mdirect, mopen and msa flags. */
    static String list(String mdirect, String mopen, JSONObject... games) throws JSONException {
        games[0].put("mdirect", mdirect).put("mopen", mopen).put("msa", "m1");
        JSONArray array = new JSONArray();
        for (JSONObject game : games) array.put(game);
        return array.toString();
    }

    /** Installs an enabled com.android.chrome, as the custom-tab checks look for it. */
    static void installChrome() {
        PackageInfo chrome = new PackageInfo();
        chrome.packageName = "com.android.chrome";
        chrome.applicationInfo = new ApplicationInfo();
        chrome.applicationInfo.packageName = chrome.packageName;
        chrome.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(chrome);
    }

    /** Copies the bundled icon to a file, for an image loaded by address. */
    static String iconFileAddress() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "remote-icon.png");
        try (InputStream in = context.getAssets().open("Tic Tac Toe/icon.png");
             FileOutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        }
        return "file://" + file.getAbsolutePath();
    }

    /** Runs the main looper, letting the image loader's threads finish, for about a second. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Asserts the next started activity is FullscreenActivity with the four extras. */
    static void assertFullscreen(Intent intent, String url, String orient, String sa, String msa) {
        assertEquals(FullscreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        assertEquals(orient, intent.getStringExtra("orient"));
        assertEquals(sa, intent.getStringExtra("sa"));
        assertEquals(msa, intent.getStringExtra("msa"));
    }

    /** Asserts the next started activity is a VIEW of url, bound to Chrome when chrome is true. */
    static void assertView(ShadowActivity activity, String url, boolean chrome) {
        Intent intent = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        assertEquals(chrome ? "com.android.chrome" : null, intent.getPackage());
    }
}
