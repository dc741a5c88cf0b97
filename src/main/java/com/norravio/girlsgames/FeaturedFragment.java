/*
 * Shows a list of games fetched as a JSON array and opens the one the user taps. onCreateView
 * builds the views, queues the fetch, prepares a custom tab intent pinned to the CHROME_PACKAGE
 * app when it is installed and enabled, and binds a RecyclerView adapter to the shared games list.
 * parseGames turns a response body into GameItem rows and keeps each matching JSON object in
 * gamesJson at the same position. openGame takes a row position, reads that object's fields and
 * launches a custom tab, FullscreenActivity, an ACTION_VIEW intent or GameInfo, chosen from flags
 * read from element 0 and the game's own direct and open values. games, gamesJson and the flags
 * are written by parseGames and read by openGame, so a response must have been parsed before a row
 * is opened.
 */
package com.norravio.girlsgames;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import app.launch.FragmentHolder;
import app.launch.GameAdapter;
import app.launch.GameItem;
import app.launch.GameOpener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the GameOpener handed to the adapter at the end of onCreateView; openGame is the method
 * that interface requires, and it takes a position in games.
 */
public class FeaturedFragment extends Fragment implements GameOpener {

    /**
     * Fetched on every loadGames call; parseGames accepts the body only if it is a JSON array of
     * game objects, and throws otherwise.
     */
    public final String GAMES_URL = "https://games.example/featured/games.json";
    /**
     * Compared with the package name of every installed application in onCreateView; an enabled
     * match pins customTabsIntent to it.
     */
    public final String CHROME_PACKAGE = "com.android.chrome";
    /**
     * Stays false unless onCreateView finds CHROME_PACKAGE installed and enabled, and nothing sets
     * it back, so every custom tab branch in openGame falls back to FullscreenActivity only while
     * that package was not found.
     */
    public boolean useCustomTabs = false;
    /**
     * Shown when loadGames starts a request; parseGames hides it after an array response or on any
     * element that fails to parse.
     */
    public AVLoadingIndicatorView loadingIndicator;
    /**
     * Hidden at the start of each loadGames call and made visible by parseGames whenever an
     * element fails, even when other elements still produce rows.
     */
    public LinearLayout errorLayout;
    /**
     * Raw list of GameItem rows, created in onCreateView and handed to the adapter as the same
     * object; parseGames clears and refills it in place and returns it.
     */
    public List games;
    /**
     * Bound to games in onCreateView; parseGames calls notifyDataSetChanged on it once per
     * response, so it must exist before any response is parsed.
     */
    public GameAdapter adapter;
    /**
     * directFlag, openFlag and saFlag hold mdirect, mopen and msa from the first array element.
     * They stay null until a response sets them, empty where element 0 lacks one, and openGame
     * requires them set.
     */
    public String directFlag;
    /**
     * Selects the list-wide dispatch in openGame: 1, 2, 3, 4, 10 and 11 have their own cases, and
     * any other value, including the empty string, falls through to the game's own open value.
     */
    public String openFlag;
    /**
     * Passed unchanged as the msa extra to every FullscreenActivity launch and to GameInfo;
     * openGame never branches on it.
     */
    public String saFlag;
    /**
     * Built in onCreateView with a toolbar colour, URL bar hiding and a back-arrow close icon;
     * openGame launches it only while useCustomTabs is true.
     */
    public CustomTabsIntent customTabsIntent;
    /**
     * Taken from getActivity in onCreateView; loadGames queues nothing while it is null, which
     * leaves the loading indicator showing.
     */
    public FragmentActivity hostActivity;
    /**
     * The response's elements that reached games, in the same order. openGame reads every game
     * field from here by position.
     */
    public JSONArray gamesJson;

    /**
     * Starts one fetch of GAMES_URL and returns at once. It shows the loading indicator, hides any
     * earlier error, and queues a StringRequest whose success and error listeners are
     * FragmentHolder objects constructed with this fragment. games keeps its current rows until a
     * response is handled.
     */
    public final void loadGames() {
        loadingIndicator.show();
        errorLayout.setVisibility(View.GONE);
        // This constructor form issues a GET; the success and error listeners are two separate
        // FragmentHolder objects.
        StringRequest request = new StringRequest(GAMES_URL,
                new FragmentHolder(this), new FragmentHolder(this));
        // Initial timeout of 2000 ms, zero retries and a backoff multiplier of 0: a single attempt
        // that gives up after about two seconds and is then reported to the error listener.
        request.setRetryPolicy(new DefaultRetryPolicy(2000, 0,
                0.0f));
        if (hostActivity != null) {
            // A new queue is created and started on every call, so each press of the try-again
            // button sends its request through a queue of its own.
            RequestQueue requestQueue = Volley.newRequestQueue(hostActivity);
            requestQueue.add(request);
        }
    }

    /**
     * Opens the game at a row position. It reads ten string keys from gamesJson; a missing key or
     * a position past the end throws JSONException, which is caught and printed, so the tap does
     * nothing. When directFlag is "1" every game goes through the openFlag dispatch; otherwise
     * only games whose own direct is "1" do, and the rest open GameInfo. parseGames keeps rows
     * that carry only image_path, name, description and categories, so a row lacking url or any
     * other key read here opens nothing.
     */
    @Override
    public final void openGame(int position) {
        try {
            // position is used as an index into gamesJson, which holds each row in games at the
            // same index.
            JSONObject game = (JSONObject) gamesJson.get(position);
            String name = game.getString("name");
            String description = game.getString("description");
            String gameUrl = game.getString("url");
            String orientation = game.getString("orientation");
            String info = game.getString("info");
            String open = game.getString("open");
            String sa = game.getString("sa");
            String imageUrl = game.getString("image_path");
            String button = game.getString("button");
            String direct = game.getString("direct");
            // directFlag comes from element 0; an empty value, as when mdirect is absent, fails
            // this test and leaves the choice to each game's direct field below.
            if (directFlag.equals("1")) {
                // openFlag decides which hosts skip the per-game open mode;
                // open mode "1" = fullscreen view, "2" = custom tab when Chrome is installed, "3" = external browser
                switch (openFlag) {
                    // URLs containing either substring tested below are forced into a custom tab
                    // or FullscreenActivity whatever their open value, so they never reach
                    // ACTION_VIEW; every other URL follows open.
                    case "1": {
                        // A plain substring test anywhere in the URL, so a match in the path or
                        // query counts the same as one in the host.
                        if (gameUrl.contains("gamezop") || gameUrl.contains("famobi")) {
                            // useCustomTabs is set only when the package was found and
                            // enabled, and customTabsIntent is bound to that package at the same
                            // moment. launchUrl is therefore reached only with a bound intent.
                            if (useCustomTabs) {
                                customTabsIntent.launchUrl(requireActivity(), Uri.parse(gameUrl));
                            } else {
                                Intent intent;
                                // Each FullscreenActivity launch in this method carries the same
                                // four extras: url, orient from the orientation key, the game's sa
                                // and the list-wide saFlag as msa.
                                intent = new Intent(getContext(), FullscreenActivity.class);
                                intent.putExtra("url", gameUrl);
                                intent.putExtra("orient", orientation);
                                intent.putExtra("sa", sa);
                                intent.putExtra("msa", saFlag);
                                startActivity(intent);
                            }
                        } else {
                            // This switch, repeated in every case below, has no default: an open
                            // value outside 1 to 3, including an empty one, launches nothing.
                            // Value 2 falls back to FullscreenActivity while useCustomTabs is
                            // false.
                            switch (open) {
                                case "1":
                                    // Declared in case 1 and only assigned in cases 2 and 3, which
                                    // compiles because a switch body is one scope; reordering the
                                    // cases would move where the declaration must sit.
                                    Intent intent;
                                    intent = new Intent(getContext(), FullscreenActivity.class);
                                    intent.putExtra("url", gameUrl);
                                    intent.putExtra("orient", orientation);
                                    intent.putExtra("sa", sa);
                                    intent.putExtra("msa", saFlag);
                                    startActivity(intent);
                                    break;
                                case "2":
                                    if (useCustomTabs) {
                                        customTabsIntent.launchUrl(requireActivity(), Uri.parse(gameUrl));
                                    } else {
                                        intent = new Intent(getContext(), FullscreenActivity.class);
                                        intent.putExtra("url", gameUrl);
                                        intent.putExtra("orient", orientation);
                                        intent.putExtra("sa", sa);
                                        intent.putExtra("msa", saFlag);
                                        startActivity(intent);
                                    }
                                    break;
                                case "3":
                                    // The only launch that leaves the app's own screens: the
                                    // system resolves the URI to an installed handler, and no
                                    // orientation, sa or msa extras are sent.
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gameUrl));
                                    startActivity(intent);
                                    break;
                            }
                        }
                        break;
                    }
                    // Forces only URLs containing the first substring. Example: a game with open
                    // "3" whose URL contains the second substring starts ACTION_VIEW here, while
                    // under case 1 it would get a custom tab or FullscreenActivity.
                    case "2": {
                        if (gameUrl.contains("gamezop")) {
                            if (useCustomTabs) {
                                customTabsIntent.launchUrl(requireActivity(), Uri.parse(gameUrl));
                            } else {
                                Intent intent;
                                intent = new Intent(getContext(), FullscreenActivity.class);
                                intent.putExtra("url", gameUrl);
                                intent.putExtra("orient", orientation);
                                intent.putExtra("sa", sa);
                                intent.putExtra("msa", saFlag);
                                startActivity(intent);
                            }
                        } else {
                            switch (open) {
                                case "1":
                                    Intent intent;
                                    intent = new Intent(getContext(), FullscreenActivity.class);
                                    intent.putExtra("url", gameUrl);
                                    intent.putExtra("orient", orientation);
                                    intent.putExtra("sa", sa);
                                    intent.putExtra("msa", saFlag);
                                    startActivity(intent);
                                    break;
                                case "2":
                                    if (useCustomTabs) {
                                        customTabsIntent.launchUrl(requireActivity(), Uri.parse(gameUrl));
                                    } else {
                                        intent = new Intent(getContext(), FullscreenActivity.class);
                                        intent.putExtra("url", gameUrl);
                                        intent.putExtra("orient", orientation);
                                        intent.putExtra("sa", sa);
                                        intent.putExtra("msa", saFlag);
                                        startActivity(intent);
                                    }
                                    break;
                                case "3":
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gameUrl));
                                    startActivity(intent);
                                    break;
                            }
                        }
                        break;
                    }
                    // Ignores both the URL and open: every game gets a custom tab, or
                    // FullscreenActivity while useCustomTabs is false, so ACTION_VIEW is never
                    // used under this value.
                    case "4": {
                        if (useCustomTabs) {
                            customTabsIntent.launchUrl(requireActivity(), Uri.parse(gameUrl));
                        } else {
                            Intent intent;
                            intent = new Intent(getContext(), FullscreenActivity.class);
                            intent.putExtra("url", gameUrl);
                            intent.putExtra("orient", orientation);
                            intent.putExtra("sa", sa);
                            intent.putExtra("msa", saFlag);
                            startActivity(intent);
                        }
                        break;
                    }
                    // Mirror of case 2: only URLs containing the second substring are forced, and
                    // URLs with the first substring follow open.
                    case "3":
                        if (gameUrl.contains("famobi")) {
                            if (useCustomTabs) {
                                customTabsIntent.launchUrl(requireActivity(), Uri.parse(gameUrl));
                            } else {
                                Intent intent;
                                intent = new Intent(getContext(), FullscreenActivity.class);
                                intent.putExtra("url", gameUrl);
                                intent.putExtra("orient", orientation);
                                intent.putExtra("sa", sa);
                                intent.putExtra("msa", saFlag);
                                startActivity(intent);
                            }
                        } else {
                            switch (open) {
                                case "1":
                                    Intent intent = new Intent(getContext(), FullscreenActivity.class);
                                    intent.putExtra("url", gameUrl);
                                    intent.putExtra("orient", orientation);
                                    intent.putExtra("sa", sa);
                                    intent.putExtra("msa", saFlag);
                                    startActivity(intent);
                                    break;
                                case "2":
                                    if (useCustomTabs) {
                                        customTabsIntent.launchUrl(requireActivity(), Uri.parse(gameUrl));
                                    } else {
                                        intent = new Intent(getContext(), FullscreenActivity.class);
                                        intent.putExtra("url", gameUrl);
                                        intent.putExtra("orient", orientation);
                                        intent.putExtra("sa", sa);
                                        intent.putExtra("msa", saFlag);
                                        startActivity(intent);
                                    }
                                    break;
                                case "3":
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gameUrl));
                                    startActivity(intent);
                                    break;
                            }
                        }
                        break;
                    // Applies the case 1 rule only below API 21 (Lollipop); from API 21 on, every
                    // URL follows its open value. Example: open "3" on a URL containing the first
                    // substring gives ACTION_VIEW on API 21 but a custom tab or FullscreenActivity
                    // on API 19.
                    case "10":
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            if (gameUrl.contains("gamezop") || gameUrl.contains("famobi")) {
                                if (useCustomTabs) {
                                    customTabsIntent.launchUrl(requireActivity(), Uri.parse(gameUrl));
                                } else {
                                    Intent intent;
                                    intent = new Intent(getContext(), FullscreenActivity.class);
                                    intent.putExtra("url", gameUrl);
                                    intent.putExtra("orient", orientation);
                                    intent.putExtra("sa", sa);
                                    intent.putExtra("msa", saFlag);
                                    startActivity(intent);
                                }
                            } else {
                                switch (open) {
                                    case "1":
                                        Intent intent = new Intent(getContext(), FullscreenActivity.class);
                                        intent.putExtra("url", gameUrl);
                                        intent.putExtra("orient", orientation);
                                        intent.putExtra("sa", sa);
                                        intent.putExtra("msa", saFlag);
                                        startActivity(intent);
                                        break;
                                    case "2":
                                        if (useCustomTabs) {
                                            customTabsIntent.launchUrl(requireActivity(), Uri.parse(gameUrl));
                                        } else {
                                            intent = new Intent(getContext(), FullscreenActivity.class);
                                            intent.putExtra("url", gameUrl);
                                            intent.putExtra("orient", orientation);
                                            intent.putExtra("sa", sa);
                                            intent.putExtra("msa", saFlag);
                                            startActivity(intent);
                                        }
                                        break;
                                    case "3":
                                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gameUrl));
                                        startActivity(intent);
                                        break;
                                }
                            }
                        } else {
                            // From API 21 up there is no substring check, so this branch acts
                            // exactly like the default case.
                            switch (open) {
                                case "1":
                                    Intent intent;
                                    intent = new Intent(getContext(), FullscreenActivity.class);
                                    intent.putExtra("url", gameUrl);
                                    intent.putExtra("orient", orientation);
                                    intent.putExtra("sa", sa);
                                    intent.putExtra("msa", saFlag);
                                    startActivity(intent);
                                    break;
                                case "2":
                                    if (useCustomTabs) {
                                        customTabsIntent.launchUrl(requireActivity(), Uri.parse(gameUrl));
                                    } else {
                                        intent = new Intent(getContext(), FullscreenActivity.class);
                                        intent.putExtra("url", gameUrl);
                                        intent.putExtra("orient", orientation);
                                        intent.putExtra("sa", sa);
                                        intent.putExtra("msa", saFlag);
                                        startActivity(intent);
                                    }
                                    break;
                                case "3":
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gameUrl));
                                    startActivity(intent);
                                    break;
                            }
                        }
                        break;
                    // Acts as case 4 below API 21, forcing every game into a custom tab or
                    // FullscreenActivity, and as the default dispatch from API 21 on.
                    case "11":
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            if (useCustomTabs) {
                                customTabsIntent.launchUrl(requireActivity(), Uri.parse(gameUrl));
                            } else {
                                Intent intent;
                                intent = new Intent(getContext(), FullscreenActivity.class);
                                intent.putExtra("url", gameUrl);
                                intent.putExtra("orient", orientation);
                                intent.putExtra("sa", sa);
                                intent.putExtra("msa", saFlag);
                                startActivity(intent);
                            }
                        } else {
                            switch (open) {
                                case "1":
                                    Intent intent;
                                    intent = new Intent(getContext(), FullscreenActivity.class);
                                    intent.putExtra("url", gameUrl);
                                    intent.putExtra("orient", orientation);
                                    intent.putExtra("sa", sa);
                                    intent.putExtra("msa", saFlag);
                                    startActivity(intent);
                                    break;
                                case "2":
                                    if (useCustomTabs) {
                                        customTabsIntent.launchUrl(requireActivity(), Uri.parse(gameUrl));
                                    } else {
                                        intent = new Intent(getContext(), FullscreenActivity.class);
                                        intent.putExtra("url", gameUrl);
                                        intent.putExtra("orient", orientation);
                                        intent.putExtra("sa", sa);
                                        intent.putExtra("msa", saFlag);
                                        startActivity(intent);
                                    }
                                    break;
                                case "3":
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gameUrl));
                                    startActivity(intent);
                                    break;
                            }
                        }
                        break;
                    // Reached by any openFlag without its own case, including the empty string
                    // parseGames stores when element 0 has no mopen; the game's open value alone
                    // decides.
                    default:
                        switch (open) {
                            case "1":
                                Intent intent;
                                intent = new Intent(getContext(), FullscreenActivity.class);
                                intent.putExtra("url", gameUrl);
                                intent.putExtra("orient", orientation);
                                intent.putExtra("sa", sa);
                                intent.putExtra("msa", saFlag);
                                startActivity(intent);
                                break;
                            case "2":
                                if (useCustomTabs) {
                                    customTabsIntent.launchUrl(requireActivity(), Uri.parse(gameUrl));
                                } else {
                                    intent = new Intent(getContext(), FullscreenActivity.class);
                                    intent.putExtra("url", gameUrl);
                                    intent.putExtra("orient", orientation);
                                    intent.putExtra("sa", sa);
                                    intent.putExtra("msa", saFlag);
                                    startActivity(intent);
                                }
                                break;
                            case "3":
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gameUrl));
                                startActivity(intent);
                                break;
                        }
                        break;
                }
            } else {
                // Reached only when directFlag is not "1". A game whose own direct is "1" runs a
                // second, separate copy of the openFlag dispatch above, case for case, so editing
                // one copy leaves the other unchanged.
                if (direct.equals("1")) {
                    switch (openFlag) {
                        // Same forcing rule as openFlag 1 above: either substring gets a custom
                        // tab or FullscreenActivity, others follow open.
                        case "1": {
                            if (gameUrl.contains("gamezop") || gameUrl.contains("famobi")) {
                                if (useCustomTabs) {
                                    customTabsIntent.launchUrl(requireActivity(), Uri.parse(gameUrl));
                                } else {
                                    Intent intent;
                                    intent = new Intent(getContext(), FullscreenActivity.class);
                                    intent.putExtra("url", gameUrl);
                                    intent.putExtra("orient", orientation);
                                    intent.putExtra("sa", sa);
                                    intent.putExtra("msa", saFlag);
                                    startActivity(intent);
                                }
                            } else {
                                switch (open) {
                                    case "1":
                                        Intent intent = new Intent(getContext(), FullscreenActivity.class);
                                        intent.putExtra("url", gameUrl);
                                        intent.putExtra("orient", orientation);
                                        intent.putExtra("sa", sa);
                                        intent.putExtra("msa", saFlag);
                                        startActivity(intent);
                                        break;
                                    case "2":
                                        if (useCustomTabs) {
                                            customTabsIntent.launchUrl(requireActivity(), Uri.parse(gameUrl));
                                        } else {
                                            intent = new Intent(getContext(), FullscreenActivity.class);
                                            intent.putExtra("url", gameUrl);
                                            intent.putExtra("orient", orientation);
                                            intent.putExtra("sa", sa);
                                            intent.putExtra("msa", saFlag);
                                            startActivity(intent);
                                        }
                                        break;
                                    case "3":
                                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gameUrl));
                                        startActivity(intent);
                                        break;
                                }
                            }
                            break;
                        }
                        // Forces only URLs containing the first substring, as in the directFlag
                        // branch.
                        case "2": {
                            if (gameUrl.contains("gamezop")) {
                                if (useCustomTabs) {
                                    customTabsIntent.launchUrl(requireActivity(), Uri.parse(gameUrl));
                                } else {
                                    Intent intent;
                                    intent = new Intent(getContext(), FullscreenActivity.class);
                                    intent.putExtra("url", gameUrl);
                                    intent.putExtra("orient", orientation);
                                    intent.putExtra("sa", sa);
                                    intent.putExtra("msa", saFlag);
                                    startActivity(intent);
                                }
                            } else {
                                switch (open) {
                                    case "1":
                                        Intent intent = new Intent(getContext(), FullscreenActivity.class);
                                        intent.putExtra("url", gameUrl);
                                        intent.putExtra("orient", orientation);
                                        intent.putExtra("sa", sa);
                                        intent.putExtra("msa", saFlag);
                                        startActivity(intent);
                                        break;
                                    case "2":
                                        if (useCustomTabs) {
                                            customTabsIntent.launchUrl(requireActivity(), Uri.parse(gameUrl));
                                        } else {
                                            intent = new Intent(getContext(), FullscreenActivity.class);
                                            intent.putExtra("url", gameUrl);
                                            intent.putExtra("orient", orientation);
                                            intent.putExtra("sa", sa);
                                            intent.putExtra("msa", saFlag);
                                            startActivity(intent);
                                        }
                                        break;
                                    case "3":
                                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gameUrl));
                                        startActivity(intent);
                                        break;
                                }
                            }
                            break;
                        }
                        // Every game is forced into a custom tab or FullscreenActivity, whatever
                        // its URL or open value.
                        case "4": {
                            if (useCustomTabs) {
                                customTabsIntent.launchUrl(requireActivity(), Uri.parse(gameUrl));
                            } else {
                                Intent intent;
                                intent = new Intent(getContext(), FullscreenActivity.class);
                                intent.putExtra("url", gameUrl);
                                intent.putExtra("orient", orientation);
                                intent.putExtra("sa", sa);
                                intent.putExtra("msa", saFlag);
                                startActivity(intent);
                            }
                            break;
                        }
                        // Forces only URLs containing the second substring, the mirror of case 2.
                        case "3":
                            if (gameUrl.contains("famobi")) {
                                if (useCustomTabs) {
                                    customTabsIntent.launchUrl(requireActivity(), Uri.parse(gameUrl));
                                } else {
                                    Intent intent;
                                    intent = new Intent(getContext(), FullscreenActivity.class);
                                    intent.putExtra("url", gameUrl);
                                    intent.putExtra("orient", orientation);
                                    intent.putExtra("sa", sa);
                                    intent.putExtra("msa", saFlag);
                                    startActivity(intent);
                                }
                            } else {
                                switch (open) {
                                    case "1":
                                        Intent intent = new Intent(getContext(), FullscreenActivity.class);
                                        intent.putExtra("url", gameUrl);
                                        intent.putExtra("orient", orientation);
                                        intent.putExtra("sa", sa);
                                        intent.putExtra("msa", saFlag);
                                        startActivity(intent);
                                        break;
                                    case "2":
                                        if (useCustomTabs) {
                                            customTabsIntent.launchUrl(requireActivity(), Uri.parse(gameUrl));
                                        } else {
                                            intent = new Intent(getContext(), FullscreenActivity.class);
                                            intent.putExtra("url", gameUrl);
                                            intent.putExtra("orient", orientation);
                                            intent.putExtra("sa", sa);
                                            intent.putExtra("msa", saFlag);
                                            startActivity(intent);
                                        }
                                        break;
                                    case "3":
                                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gameUrl));
                                        startActivity(intent);
                                        break;
                                }
                            }
                            break;
                        // Substring forcing below API 21, plain open dispatch from API 21 up, as
                        // in the directFlag branch.
                        case "10":
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                if (gameUrl.contains("gamezop") || gameUrl.contains("famobi")) {
                                    if (useCustomTabs) {
                                        customTabsIntent.launchUrl(requireActivity(), Uri.parse(gameUrl));
                                    } else {
                                        Intent intent;
                                        intent = new Intent(getContext(), FullscreenActivity.class);
                                        intent.putExtra("url", gameUrl);
                                        intent.putExtra("orient", orientation);
                                        intent.putExtra("sa", sa);
                                        intent.putExtra("msa", saFlag);
                                        startActivity(intent);
                                    }
                                } else {
                                    switch (open) {
                                        case "1":
                                            Intent intent = new Intent(getContext(), FullscreenActivity.class);
                                            intent.putExtra("url", gameUrl);
                                            intent.putExtra("orient", orientation);
                                            intent.putExtra("sa", sa);
                                            intent.putExtra("msa", saFlag);
                                            startActivity(intent);
                                            break;
                                        case "2":
                                            if (useCustomTabs) {
                                                customTabsIntent.launchUrl(requireActivity(), Uri.parse(gameUrl));
                                            } else {
                                                intent = new Intent(getContext(), FullscreenActivity.class);
                                                intent.putExtra("url", gameUrl);
                                                intent.putExtra("orient", orientation);
                                                intent.putExtra("sa", sa);
                                                intent.putExtra("msa", saFlag);
                                                startActivity(intent);
                                            }
                                            break;
                                        case "3":
                                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gameUrl));
                                            startActivity(intent);
                                            break;
                                    }
                                }
                            } else {
                                // API 21 and later: no substring check, the same result as the
                                // default case.
                                switch (open) {
                                    case "1":
                                        Intent intent;
                                        intent = new Intent(getContext(), FullscreenActivity.class);
                                        intent.putExtra("url", gameUrl);
                                        intent.putExtra("orient", orientation);
                                        intent.putExtra("sa", sa);
                                        intent.putExtra("msa", saFlag);
                                        startActivity(intent);
                                        break;
                                    case "2":
                                        if (useCustomTabs) {
                                            customTabsIntent.launchUrl(requireActivity(), Uri.parse(gameUrl));
                                        } else {
                                            intent = new Intent(getContext(), FullscreenActivity.class);
                                            intent.putExtra("url", gameUrl);
                                            intent.putExtra("orient", orientation);
                                            intent.putExtra("sa", sa);
                                            intent.putExtra("msa", saFlag);
                                            startActivity(intent);
                                        }
                                        break;
                                    case "3":
                                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gameUrl));
                                        startActivity(intent);
                                        break;
                                }
                            }
                            break;
                        // Case 4 below API 21, the default dispatch from API 21 on.
                        case "11":
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                if (useCustomTabs) {
                                    customTabsIntent.launchUrl(requireActivity(), Uri.parse(gameUrl));
                                } else {
                                    Intent intent;
                                    intent = new Intent(getContext(), FullscreenActivity.class);
                                    intent.putExtra("url", gameUrl);
                                    intent.putExtra("orient", orientation);
                                    intent.putExtra("sa", sa);
                                    intent.putExtra("msa", saFlag);
                                    startActivity(intent);
                                }
                            } else {
                                switch (open) {
                                    case "1":
                                        Intent intent;
                                        intent = new Intent(getContext(), FullscreenActivity.class);
                                        intent.putExtra("url", gameUrl);
                                        intent.putExtra("orient", orientation);
                                        intent.putExtra("sa", sa);
                                        intent.putExtra("msa", saFlag);
                                        startActivity(intent);
                                        break;
                                    case "2":
                                        if (useCustomTabs) {
                                            customTabsIntent.launchUrl(requireActivity(), Uri.parse(gameUrl));
                                        } else {
                                            intent = new Intent(getContext(), FullscreenActivity.class);
                                            intent.putExtra("url", gameUrl);
                                            intent.putExtra("orient", orientation);
                                            intent.putExtra("sa", sa);
                                            intent.putExtra("msa", saFlag);
                                            startActivity(intent);
                                        }
                                        break;
                                    case "3":
                                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gameUrl));
                                        startActivity(intent);
                                        break;
                                }
                            }
                            break;
                        // Any other openFlag, including an empty one, leaves the choice to open.
                        default:
                            switch (open) {
                                case "1":
                                    Intent intent;
                                    intent = new Intent(getContext(), FullscreenActivity.class);
                                    intent.putExtra("url", gameUrl);
                                    intent.putExtra("orient", orientation);
                                    intent.putExtra("sa", sa);
                                    intent.putExtra("msa", saFlag);
                                    startActivity(intent);
                                    break;
                                case "2":
                                    if (useCustomTabs) {
                                        customTabsIntent.launchUrl(requireActivity(), Uri.parse(gameUrl));
                                    } else {
                                        intent = new Intent(getContext(), FullscreenActivity.class);
                                        intent.putExtra("url", gameUrl);
                                        intent.putExtra("orient", orientation);
                                        intent.putExtra("sa", sa);
                                        intent.putExtra("msa", saFlag);
                                        startActivity(intent);
                                    }
                                    break;
                                case "3":
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gameUrl));
                                    startActivity(intent);
                                    break;
                            }
                            break;
                    }
                } else {
                    // Games not marked direct, under a list not marked direct, open GameInfo
                    // instead. It gets every field read above, with image_path as icon, plus
                    // openFlag as mopen and saFlag as msa; this is the only launch that passes
                    // openFlag on.
                    Intent gameIntent = new Intent(getContext(), GameInfo.class);
                    gameIntent.putExtra("name", name);
                    gameIntent.putExtra("description", description);
                    gameIntent.putExtra("url", gameUrl);
                    gameIntent.putExtra("orient", orientation);
                    gameIntent.putExtra("info", info);
                    gameIntent.putExtra("open", open);
                    gameIntent.putExtra("sa", sa);
                    gameIntent.putExtra("icon", imageUrl);
                    gameIntent.putExtra("button", button);
                    gameIntent.putExtra("mopen", openFlag);
                    gameIntent.putExtra("msa", saFlag);
                    startActivity(gameIntent);
                }
            }
        } catch (JSONException e) {
            // Covers a bad position, a non-object element and any missing key; the exception is
            // only printed and the user sees no response to the tap.
            e.printStackTrace();
        }
    }

    /**
     * Parses a response body into rows. A null body changes nothing and returns games as it is; a
     * body that is not a JSON array throws before games or the indicator are touched. Otherwise
     * games and gamesJson are rebuilt together, one entry per element that parses, and the same
     * games list is returned.
     */
    public final List parseGames(String response) throws JSONException {
        if (response != null) {
            JSONArray array = new JSONArray(response);
            // Each response takes the place of the rows listed before it.
            games.clear();
            // Both containers start empty here so positions match. Example: elements 0 and 2 parse
            // while element 1 lacks name, so games and gamesJson each hold two entries, and
            // position 1 in both is element 2.
            gamesJson = new JSONArray();
            // An empty array skips the loop: games ends empty, the adapter is notified, and the
            // flags keep the values an earlier response set, or null.
            for (int i = 0; i < array.length(); i++) {
                try {
                    // If element 0 is not an object this throws before the flags are read, so they
                    // too keep their earlier values.
                    JSONObject object = array.getJSONObject(i);
                    // The flags are read before the item fields, so element 0 still sets them when
                    // a later key such as image_path is missing. A flag that element 0 lacks is
                    // left empty, so no list-wide rule applies.
                    if (i == 0) {
                        // optString gives an empty string for a missing key instead of throwing,
                        // so an absent flag never drops element 0.
                        directFlag = object.optString("mdirect");
                        saFlag = object.optString("msa");
                        openFlag = object.optString("mopen");
                    }
                    GameItem item = new GameItem();
                    item.imagePath = object.getString("image_path");
                    item.title = object.getString("name");
                    item.description = object.getString("description");
                    // categories must be present and must be an array, or this element is dropped
                    // the same way as one lacking name.
                    JSONArray categoriesArray = object.getJSONArray("categories");
                    List<String> categories = new ArrayList<>();
                    for (int j = 0; j < categoriesArray.length(); j++) {
                        String categoryVal = (String) categoriesArray.get(j);
                        categories.add(categoryVal);
                    }
                    // Only elements whose keys all parsed reach games, and gamesJson with them, so
                    // a failed element shifts no later row.
                    games.add(item);
                    gamesJson.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Runs for each failed element and the loop goes on, so the error layout can
                    // be visible while the list still shows the rows that parsed.
                    loadingIndicator.hide();
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
            // Runs once after the loop, so the list refreshes even when some elements failed.
            adapter.notifyDataSetChanged();
            // Hidden after every non-null array response, whether or not any element parsed.
            loadingIndicator.hide();
        }
        // The same list object the adapter holds, whether it was refilled or the response was
        // null.
        return games;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the screen and starts the first fetch. It inflates the layout, queues loadGames,
     * creates games, builds the custom tab intent and pins it to CHROME_PACKAGE if that app is
     * installed and enabled, then binds the RecyclerView to games with this fragment as its
     * GameOpener.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_games, container, false);
        hostActivity = getActivity();
        loadingIndicator = view.findViewById(R.id.avi);
        errorLayout = view.findViewById(R.id.linear_layout_page_error);
        Button tryAgainButton = view.findViewById(R.id.button_try_again);
        // Queued before games and adapter are assigned below. Volley posts its callbacks to the
        // main thread, so none can run until this method has returned and both exist.
        loadGames();
        // Each onCreateView makes a new list and a new adapter, so rows from an earlier view are
        // not carried over.
        games = new ArrayList();
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(getResources().getColor(R.color.colorPrimaryDark));
        builder.enableUrlBarHiding();
        builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_back));
        this.customTabsIntent = builder.build();
        // Scans every installed application for CHROME_PACKAGE; only an enabled match counts, and
        // the loop stops at the first one.
        List<ApplicationInfo> packages = requireContext().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            String packageName = packageInfo.packageName;
            String name = this.CHROME_PACKAGE;
            if (TextUtils.equals(packageName, name)) {
                if (packageInfo.enabled) {
                    // Pinning the package makes launchUrl open the tab in that app only, rather
                    // than in whichever browser the system would pick.
                    this.customTabsIntent.intent.setPackage(name);
                    this.useCustomTabs = true;
                    break;
                }
            }
        }
        RecyclerView rv = view.findViewById(R.id.rvRecipes);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        DividerItemDecoration divider = new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL);
        // getDrawable can return null; then the divider keeps its default drawable.
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.horizontal_divider);
        if (drawable != null) {
            divider.setDrawable(drawable);
        }
        rv.addItemDecoration(divider);
        // games must stay the list passed here. parseGames refills it and then notifies this
        // adapter.
        adapter = new GameAdapter(games);
        rv.setAdapter(adapter);
        rv.setLayoutManager(layoutManager);
        // Sets this fragment as the adapter's GameOpener, the interface through which openGame
        // receives a row position.
        adapter.gameOpener = this;
        // Retry reuses the same list and adapter; games keeps its old rows until a new response
        // clears it.
        tryAgainButton.setOnClickListener(v -> loadGames());
        return view;
    }
}
