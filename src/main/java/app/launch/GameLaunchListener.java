/*
 * Starts one way of opening a game's URL when the attached view is clicked: FullscreenActivity
 * with four extras, a custom tab through game.customTabsIntent, or an ACTION_VIEW intent for
 * another app. onClick decides in a fixed order: mode picks an outer branch, game.openFlag picks a
 * rule, the rule may test the URL for marker substrings or the API level, and unresolved paths
 * fall back to game.openMode. The mode 0 branch and the branch for every other mode carry out the
 * same steps. The GameInfo supplies every input and is also the Context for each launch; nothing
 * is stored between clicks.
 */
package app.launch;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.norravio.girlsgames.FullscreenActivity;
import com.norravio.girlsgames.GameInfo;

/**
 * Both fields are final and set once, so one instance can serve any number of clicks. Each click
 * reads openFlag, openMode, gameUrl, useCustomTabs and the sources of the extras from game again.
 * The launch therefore follows the values game holds at the moment of the click, not those it held
 * when the listener was built.
 */
public final class GameLaunchListener implements View.OnClickListener {
    /**
     * Compared only with 0: 0 takes the first outer branch and every other int, negative values
     * included, takes the default branch. Both branches apply the same rules, so two listeners for
     * one game that differ only in mode open it the same way on the same device.
     */
    public final int mode;
    /**
     * Serves two roles: the record whose openFlag, openMode, gameUrl, useCustomTabs, orientation,
     * sa and saFlag drive the choice, and the Context passed to every Intent constructor,
     * startActivity and launchUrl call. new Intent(game, FullscreenActivity.class) compiles only
     * against Intent(Context, Class), so GameInfo is a Context type.
     */
    public final GameInfo game;

    /**
     * Parameters come as (info, mode), the reverse of the field order, so callers passing both by
     * position need care. Nothing is checked: a null info is accepted here and fails only on the
     * first click, with NullPointerException when game.openFlag is read.
     */
    public GameLaunchListener(GameInfo info, int mode){
        this.mode = mode;
        game = info;
    }

    /**
     * Exactly one launch happens per click, except when openMode matches no known value; then the
     * click does nothing.
     */
    @Override
    public final void onClick(View v) {
        // Used in two stages: first as the index of the openFlag rule, then as the index of
        // the openMode choice. Overwriting it inside a case is harmless because the outer switch
        // has already picked its branch.
        int i;
        // openFlag selects the rule for the game URL; where no rule applies, openMode decides how it is opened
        switch (mode){
            // Trace through this branch: openFlag "2" maps to i = 1, a gameUrl holding the first
            // marker passes that rule's test, and with useCustomTabs false FullscreenActivity
            // starts with the four extras. Had the URL held only the second marker, the same rule
            // would have passed control to openMode instead.
            case 0:
                // A switch on a String throws NullPointerException if openFlag is null.
                // Matching is exact and case-sensitive, so "01" or " 1" gets -1. Mapping: "1"→0,
                // "2"→1, "3"→2, "4"→3, "10"→4, "11"→5, anything else→-1.
                switch (game.openFlag) {
                    // The flag is first turned into the small int i so that the following switch
                    // can branch on int cases; taken together the two switches act as one switch
                    // on the string, and a new flag value needs an entry in both.
                    case "1":
                        i = 0;
                        break;
                    case "2":
                        i = 1;
                        break;
                    case "3":
                        i = 2;
                        break;
                    case "4":
                        i = 3;
                        break;
                    case "10":
                        i = 4;
                        break;
                    case "11":
                        i = 5;
                        break;
                    default:
                        // -1 means no rule applies. The next switch then takes its default case
                        // and goes straight to the openMode choice.
                        i = -1;
                }

                // Every arm of the switch above, default included, assigns i, which is what lets
                // the compiler accept reading this local without an initializer.
                switch (i) {
                    case 0:
                        // String.contains is a case-sensitive substring search over the whole
                        // text, so a marker in the host, the path or the query all count, while
                        // the same marker in other letter case does not. A null gameUrl throws
                        // NullPointerException at this test. The second contains runs only when
                        // the first finds nothing.
                        if (game.gameUrl.contains("gamezop") || game.gameUrl.contains("famobi")) {
                            // Direct launch: a custom tab when useCustomTabs is set, otherwise
                            // FullscreenActivity. This skips the openMode setting entirely, so
                            // openMode "3" cannot send a marked URL to an external app here.
                            if (game.useCustomTabs) {
                                // customTabsIntent is dereferenced only when useCustomTabs is
                                // true, here and at every other launchUrl call, so it needs to be
                                // non-null only while that flag is set. The custom tab receives
                                // just the parsed URL; orientation, sa and saFlag reach the game
                                // only on the FullscreenActivity path.
                                game.customTabsIntent.launchUrl(game, Uri.parse(game.gameUrl));
                            } else {
                                // The intent names its target class, so the system starts
                                // FullscreenActivity directly with no handler lookup and no
                                // chooser. The receiving activity can find these values only under
                                // the exact keys "url", "orient", "sa" and "msa"; note that "msa"
                                // carries game.saFlag, not a field of that name.
                                Intent intent = new Intent(game, FullscreenActivity.class);
                                intent.putExtra("url", game.gameUrl);
                                intent.putExtra("orient", game.orientation);
                                intent.putExtra("sa", game.sa);
                                intent.putExtra("msa", game.saFlag);
                                // startActivity returns without waiting for the game screen to
                                // appear; control then leaves the if and reaches the break that
                                // ends this rule, so onClick returns right after the launch.
                                game.startActivity(intent);
                            }
                        } else {
                            // No marker found, so openMode decides. Its mapping is "1"→0, "2"→1,
                            // "3"→2 and anything else→-1, and a null openMode throws
                            // NullPointerException.
                            switch (game.openMode) {
                                // Same exact matching as for openFlag: " 1" or "01" maps to -1 and
                                // so, through the switch below, to no launch at all.
                                case "1":
                                    i = 0;
                                    break;
                                case "2":
                                    i = 1;
                                    break;
                                case "3":
                                    i = 2;
                                    break;
                                default:
                                    i = -1;
                            }

                            // A -1 from an unmatched openMode passes all three arms, since this
                            // switch has no default. Example: openFlag "1", a URL with neither
                            // marker and openMode "0" open nothing, and no exception or other sign
                            // of it is raised in this method.
                            switch (i) {
                                // openMode "1" always uses FullscreenActivity, even when
                                // useCustomTabs is set.
                                case 0:
                                    // Built with the same four extras as the direct launch, so
                                    // FullscreenActivity receives identical data whichever path
                                    // reached it.
                                    Intent i2 = new Intent(game, FullscreenActivity.class);
                                    i2.putExtra("url", game.gameUrl);
                                    i2.putExtra("orient", game.orientation);
                                    i2.putExtra("sa", game.sa);
                                    i2.putExtra("msa", game.saFlag);
                                    // This launch happens for any URL text, marked or not, since
                                    // openMode alone chose it here.
                                    game.startActivity(i2);
                                    break;
                                // openMode "2" makes the same choice as a marker match: a custom
                                // tab if enabled, otherwise FullscreenActivity.
                                case 1:
                                    // Among the openMode values only "2" consults useCustomTabs;
                                    // "1" always builds the explicit intent and "3" always builds
                                    // ACTION_VIEW, whatever the flag says.
                                    if (game.useCustomTabs) {
                                        game.customTabsIntent.launchUrl(game, Uri.parse(game.gameUrl));
                                    } else {
                                        Intent intent = new Intent(game, FullscreenActivity.class);
                                        intent.putExtra("url", game.gameUrl);
                                        intent.putExtra("orient", game.orientation);
                                        intent.putExtra("sa", game.sa);
                                        intent.putExtra("msa", game.saFlag);
                                        game.startActivity(intent);
                                    }
                                    break;
                                // openMode "3" hands the URL to whatever app handles ACTION_VIEW.
                                // If no app can take it, startActivity throws
                                // ActivityNotFoundException, and it is not caught here.
                                case 2:
                                    // The intent names no class, so Android resolves it from its
                                    // action and the URI against installed apps, and may show a
                                    // chooser when several match. None of the four extras are
                                    // attached, so orientation, sa and saFlag play no part on this
                                    // path. Uri.parse does not validate its input, so malformed
                                    // text is passed on as it is.
                                    game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.gameUrl)));
                                    break;
                            }
                        }
                        // Without this break, control would fall into the rule "2" code and a
                        // single click could start a second launch.
                        break;
                    // Rule "2": only the first marker string counts. A URL that contains only the
                    // second marker goes through openMode instead.
                    case 1:
                        // Example: a URL containing only the second marker, with openMode "3",
                        // goes to another app under this rule, while under rule "1" the same URL
                        // would open in a custom tab or FullscreenActivity.
                        if (game.gameUrl.contains("gamezop")) {
                            if (game.useCustomTabs) {
                                game.customTabsIntent.launchUrl(game, Uri.parse(game.gameUrl));
                            } else {
                                Intent intent = new Intent(game, FullscreenActivity.class);
                                intent.putExtra("url", game.gameUrl);
                                intent.putExtra("orient", game.orientation);
                                intent.putExtra("sa", game.sa);
                                intent.putExtra("msa", game.saFlag);
                                // Reached only when the URL holds the first marker and
                                // useCustomTabs is false; the second marker alone never leads
                                // here.
                                game.startActivity(intent);
                            }
                        } else {
                            // Same openMode fallback as under rule "1".
                            switch (game.openMode) {
                                // The mapping here is the same as under rule "1"; every copy of it
                                // in this method has to accept the same openMode values, or rules
                                // would answer the same openMode differently.
                                case "1":
                                    i = 0;
                                    break;
                                case "2":
                                    i = 1;
                                    break;
                                case "3":
                                    i = 2;
                                    break;
                                default:
                                    i = -1;
                            }

                            // As under rule "1", a -1 index matches none of these arms, so an
                            // unknown openMode ends the click with nothing opened.
                            switch (i) {
                                case 0:
                                    Intent i2 = new Intent(game, FullscreenActivity.class);
                                    i2.putExtra("url", game.gameUrl);
                                    i2.putExtra("orient", game.orientation);
                                    i2.putExtra("sa", game.sa);
                                    i2.putExtra("msa", game.saFlag);
                                    game.startActivity(i2);
                                    break;
                                case 1:
                                    if (game.useCustomTabs) {
                                        // The custom tab is chosen here only because openMode is
                                        // "2" and useCustomTabs is true; with the flag false the
                                        // same click opens FullscreenActivity.
                                        game.customTabsIntent.launchUrl(game, Uri.parse(game.gameUrl));
                                    } else {
                                        Intent intent = new Intent(game, FullscreenActivity.class);
                                        intent.putExtra("url", game.gameUrl);
                                        intent.putExtra("orient", game.orientation);
                                        intent.putExtra("sa", game.sa);
                                        intent.putExtra("msa", game.saFlag);
                                        game.startActivity(intent);
                                    }
                                    break;
                                case 2:
                                    // Reached only when the URL lacks the first marker and
                                    // openMode is "3"; a URL holding that marker never gets here
                                    // under this rule, whatever openMode says.
                                    game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.gameUrl)));
                                    break;
                            }
                        }
                        // Ends rule "2"; without it a click would also run the rule "3" code and
                        // could launch twice.
                        break;
                    case 2:
                        // Rule "3": the reverse of rule "2". Only the second marker counts; a URL
                        // with only the first goes through openMode.
                        if (game.gameUrl.contains("famobi")) {
                            // A URL containing both markers passes this test too, so it launches
                            // directly under rules "1", "2" and "3" alike; only a URL with exactly
                            // one marker makes rules "2" and "3" behave differently.
                            if (game.useCustomTabs) {
                                game.customTabsIntent.launchUrl(game, Uri.parse(game.gameUrl));
                            } else {
                                Intent intent = new Intent(game, FullscreenActivity.class);
                                intent.putExtra("url", game.gameUrl);
                                intent.putExtra("orient", game.orientation);
                                intent.putExtra("sa", game.sa);
                                intent.putExtra("msa", game.saFlag);
                                // Reached only when the URL holds the second marker and
                                // useCustomTabs is false; a URL with just the first marker took
                                // the openMode path instead.
                                game.startActivity(intent);
                            }
                        } else {
                            // Same openMode fallback as under rule "1".
                            switch (game.openMode) {
                                case "1":
                                    i = 0;
                                    break;
                                case "2":
                                    i = 1;
                                    break;
                                case "3":
                                    i = 2;
                                    break;
                                default:
                                    i = -1;
                            }

                            // The three outcomes match those under rules "1" and "2":
                            // FullscreenActivity for openMode "1", custom tab or
                            // FullscreenActivity by useCustomTabs for "2", and ACTION_VIEW for
                            // "3".
                            switch (i) {
                                case 0:
                                    Intent i2 = new Intent(game, FullscreenActivity.class);
                                    i2.putExtra("url", game.gameUrl);
                                    i2.putExtra("orient", game.orientation);
                                    i2.putExtra("sa", game.sa);
                                    i2.putExtra("msa", game.saFlag);
                                    game.startActivity(i2);
                                    break;
                                case 1:
                                    if (game.useCustomTabs) {
                                        game.customTabsIntent.launchUrl(game, Uri.parse(game.gameUrl));
                                    } else {
                                        Intent intent = new Intent(game, FullscreenActivity.class);
                                        intent.putExtra("url", game.gameUrl);
                                        intent.putExtra("orient", game.orientation);
                                        intent.putExtra("sa", game.sa);
                                        intent.putExtra("msa", game.saFlag);
                                        game.startActivity(intent);
                                    }
                                    break;
                                case 2:
                                    game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.gameUrl)));
                                    break;
                            }
                        }
                        // Ends rule "3"; without it control would fall into rule "4" and make a
                        // direct launch after the one already made here.
                        break;
                    // Rule "4": always the direct launch, whatever the URL. openMode is never read,
                    // so this rule never opens an external app.
                    case 3:
                        // Neither the URL's text nor openMode is tested, so a null openMode raises
                        // no exception under this rule, unlike the fallback paths. Example: a URL
                        // with no marker and useCustomTabs false still opens FullscreenActivity.
                        if (game.useCustomTabs) {
                            game.customTabsIntent.launchUrl(game, Uri.parse(game.gameUrl));
                        } else {
                            Intent intent = new Intent(game, FullscreenActivity.class);
                            intent.putExtra("url", game.gameUrl);
                            intent.putExtra("orient", game.orientation);
                            intent.putExtra("sa", game.sa);
                            intent.putExtra("msa", game.saFlag);
                            game.startActivity(intent);
                        }
                        break;
                    case 4:
                        // Rule "10": below API level 21 it behaves exactly like rule "1". From API
                        // level 21 on, markers are ignored and openMode alone decides. Example: a
                        // marked URL with useCustomTabs false opens FullscreenActivity on API 19,
                        // but with openMode "3" it goes to an external app on API 23.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            // Build.VERSION_CODES.LOLLIPOP is 21, so only devices at API level 20
                            // or lower reach this marker test. SDK_INT is fixed for a device, so a
                            // given device always takes the same side of the check for every
                            // click.
                            if (game.gameUrl.contains("gamezop") || game.gameUrl.contains("famobi")) {
                                if (game.useCustomTabs) {
                                    // Example: on API 19 a URL with either marker and
                                    // useCustomTabs true opens here in a custom tab regardless of
                                    // openMode.
                                    game.customTabsIntent.launchUrl(game, Uri.parse(game.gameUrl));
                                } else {
                                    Intent intent = new Intent(game, FullscreenActivity.class);
                                    intent.putExtra("url", game.gameUrl);
                                    intent.putExtra("orient", game.orientation);
                                    intent.putExtra("sa", game.sa);
                                    intent.putExtra("msa", game.saFlag);
                                    game.startActivity(intent);
                                }
                            } else {
                                // Below API 21 with no marker: the usual openMode fallback.
                                switch (game.openMode) {
                                    case "1":
                                        i = 0;
                                        break;
                                    case "2":
                                        i = 1;
                                        break;
                                    case "3":
                                        i = 2;
                                        break;
                                    default:
                                        i = -1;
                                }

                                // On API 20 or lower an unmarked URL reaches this switch; its
                                // outcomes, and its silence on an unknown openMode, are the same
                                // as under rule "1".
                                switch (i) {
                                    case 0:
                                        Intent i2 = new Intent(game, FullscreenActivity.class);
                                        i2.putExtra("url", game.gameUrl);
                                        i2.putExtra("orient", game.orientation);
                                        i2.putExtra("sa", game.sa);
                                        i2.putExtra("msa", game.saFlag);
                                        game.startActivity(i2);
                                        break;
                                    case 1:
                                        if (game.useCustomTabs) {
                                            game.customTabsIntent.launchUrl(game, Uri.parse(game.gameUrl));
                                        } else {
                                            Intent intent = new Intent(game, FullscreenActivity.class);
                                            intent.putExtra("url", game.gameUrl);
                                            intent.putExtra("orient", game.orientation);
                                            intent.putExtra("sa", game.sa);
                                            intent.putExtra("msa", game.saFlag);
                                            game.startActivity(intent);
                                        }
                                        break;
                                    case 2:
                                        // On API 20 or lower this external launch is reachable
                                        // under rule "10" only for a URL with neither marker and
                                        // openMode "3".
                                        game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.gameUrl)));
                                        break;
                                }
                            }
                        } else {
                            // API 21 and above: openMode decides even for marked URLs.
                            switch (game.openMode) {
                                // Example: on API 23 with openMode "2" and useCustomTabs true, a
                                // URL with no marker and one with the second marker both open in a
                                // custom tab; the marker test is not run at all.
                                case "1":
                                    i = 0;
                                    break;
                                case "2":
                                    i = 1;
                                    break;
                                case "3":
                                    i = 2;
                                    break;
                                default:
                                    i = -1;
                            }

                            // The only decider on API 21 and above, so here an unknown openMode
                            // leaves even a marked URL unopened, while on older devices that URL
                            // would still launch directly.
                            switch (i) {
                                case 0:
                                    Intent i2 = new Intent(game, FullscreenActivity.class);
                                    i2.putExtra("url", game.gameUrl);
                                    i2.putExtra("orient", game.orientation);
                                    i2.putExtra("sa", game.sa);
                                    i2.putExtra("msa", game.saFlag);
                                    game.startActivity(i2);
                                    break;
                                case 1:
                                    if (game.useCustomTabs) {
                                        game.customTabsIntent.launchUrl(game, Uri.parse(game.gameUrl));
                                    } else {
                                        Intent intent = new Intent(game, FullscreenActivity.class);
                                        intent.putExtra("url", game.gameUrl);
                                        intent.putExtra("orient", game.orientation);
                                        intent.putExtra("sa", game.sa);
                                        intent.putExtra("msa", game.saFlag);
                                        game.startActivity(intent);
                                    }
                                    break;
                                case 2:
                                    // On API 21 and above this is the route for a marked URL to
                                    // reach another app under rule "10", one the same URL never
                                    // takes on older devices.
                                    game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.gameUrl)));
                                    break;
                            }
                        }
                        // Ends rule "10"; without it control would fall into rule "11" and could
                        // launch again.
                        break;
                    case 5:
                        // Rule "11": below API level 21 it behaves like rule "4", a direct launch
                        // with no URL check. From API level 21 on, openMode alone decides.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            // On API 20 or lower openMode is never read under this rule, so even
                            // openMode "3" cannot send the URL to another app there.
                            if (game.useCustomTabs) {
                                game.customTabsIntent.launchUrl(game, Uri.parse(game.gameUrl));
                            } else {
                                Intent intent = new Intent(game, FullscreenActivity.class);
                                intent.putExtra("url", game.gameUrl);
                                intent.putExtra("orient", game.orientation);
                                intent.putExtra("sa", game.sa);
                                intent.putExtra("msa", game.saFlag);
                                // Example: on API 19, openFlag "11" and useCustomTabs false open
                                // FullscreenActivity for any URL, marked or not.
                                game.startActivity(intent);
                            }
                        } else {
                            // API 21 and above: the same openMode choice as for an unknown rule.
                            switch (game.openMode) {
                                // From API 21 on, rules "10" and "11" run the same openMode
                                // choice, so they differ only on older devices: a marker test for
                                // "10" and an unconditional direct launch for "11".
                                case "1":
                                    i = 0;
                                    break;
                                case "2":
                                    i = 1;
                                    break;
                                case "3":
                                    i = 2;
                                    break;
                                default:
                                    i = -1;
                            }

                            switch (i) {
                                case 0:
                                    Intent i2 = new Intent(game, FullscreenActivity.class);
                                    i2.putExtra("url", game.gameUrl);
                                    i2.putExtra("orient", game.orientation);
                                    i2.putExtra("sa", game.sa);
                                    i2.putExtra("msa", game.saFlag);
                                    game.startActivity(i2);
                                    break;
                                case 1:
                                    if (game.useCustomTabs) {
                                        game.customTabsIntent.launchUrl(game, Uri.parse(game.gameUrl));
                                    } else {
                                        Intent intent = new Intent(game, FullscreenActivity.class);
                                        intent.putExtra("url", game.gameUrl);
                                        intent.putExtra("orient", game.orientation);
                                        intent.putExtra("sa", game.sa);
                                        intent.putExtra("msa", game.saFlag);
                                        game.startActivity(intent);
                                    }
                                    break;
                                case 2:
                                    game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.gameUrl)));
                                    break;
                            }
                        }
                        // Ends rule "11"; without it control would fall into the default block and
                        // run the openMode choice a second time.
                        break;
                    // No matching openFlag, for example null-free but empty, "5" or "12":
                    // openMode decides with no marker check.
                    default: {
                        // Example: openFlag "5" with openMode "2" and useCustomTabs true opens a
                        // custom tab; with openMode "3" the same game goes to another app; with
                        // openMode "0" nothing opens. No URL text is examined on this path.
                        switch (game.openMode) {
                            case "1":
                                i = 0;
                                break;
                            case "2":
                                i = 1;
                                break;
                            case "3":
                                i = 2;
                                break;
                            default:
                                i = -1;
                        }

                        // Outcomes as in every fallback: FullscreenActivity for index 0, custom
                        // tab or FullscreenActivity by useCustomTabs for 1, ACTION_VIEW for 2,
                        // nothing for -1.
                        switch (i) {
                            case 0:
                                Intent i2 = new Intent(game, FullscreenActivity.class);
                                i2.putExtra("url", game.gameUrl);
                                i2.putExtra("orient", game.orientation);
                                i2.putExtra("sa", game.sa);
                                i2.putExtra("msa", game.saFlag);
                                game.startActivity(i2);
                                break;
                            case 1:
                                if (game.useCustomTabs) {
                                    game.customTabsIntent.launchUrl(game, Uri.parse(game.gameUrl));
                                } else {
                                    Intent intent = new Intent(game, FullscreenActivity.class);
                                    intent.putExtra("url", game.gameUrl);
                                    intent.putExtra("orient", game.orientation);
                                    intent.putExtra("sa", game.sa);
                                    intent.putExtra("msa", game.saFlag);
                                    game.startActivity(intent);
                                }
                                break;
                            case 2:
                                game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.gameUrl)));
                                break;
                        }
                    }
                }
                // Ends the mode 0 branch; without it control would also run the default branch
                // below and one click could start two launches.
                break;
            // Reached for every mode other than 0. The steps below repeat the mode 0 branch: the
            // same openFlag mapping, marker tests, API check, openMode fallback and extras, so a
            // change to launch behaviour meant for both modes has to be made in both branches.
            default:
                // Same openFlag mapping as in mode 0, with the same NullPointerException on
                // null and exact matching.
                switch (game.openFlag) {
                    case "1":
                        i = 0;
                        break;
                    case "2":
                        i = 1;
                        break;
                    case "3":
                        i = 2;
                        break;
                    case "4":
                        i = 3;
                        break;
                    case "10":
                        i = 4;
                        break;
                    case "11":
                        i = 5;
                        break;
                    default:
                        i = -1;
                }

                // Rule "1" in this mode: either marker gives the direct launch, otherwise openMode
                // decides.
                switch (i) {
                    case 0:
                        // Same case-sensitive substring test as in mode 0; a null gameUrl throws
                        // NullPointerException here before any launch is attempted.
                        if (game.gameUrl.contains("gamezop") || game.gameUrl.contains("famobi")) {
                            if (game.useCustomTabs) {
                                game.customTabsIntent.launchUrl(game, Uri.parse(game.gameUrl));
                            } else {
                                Intent intent = new Intent(game, FullscreenActivity.class);
                                intent.putExtra("url", game.gameUrl);
                                intent.putExtra("orient", game.orientation);
                                intent.putExtra("sa", game.sa);
                                intent.putExtra("msa", game.saFlag);
                                game.startActivity(intent);
                            }
                        } else {
                            // openMode fallback. An unmatched value again leads to no launch.
                            switch (game.openMode) {
                                case "1":
                                    i = 0;
                                    break;
                                case "2":
                                    i = 1;
                                    break;
                                case "3":
                                    i = 2;
                                    break;
                                default:
                                    i = -1;
                            }

                            // FullscreenActivity for openMode "1", custom tab or
                            // FullscreenActivity by useCustomTabs for "2", ACTION_VIEW for "3";
                            // the index -1 opens nothing.
                            switch (i) {
                                case 0:
                                    Intent i2 = new Intent(game, FullscreenActivity.class);
                                    i2.putExtra("url", game.gameUrl);
                                    i2.putExtra("orient", game.orientation);
                                    i2.putExtra("sa", game.sa);
                                    i2.putExtra("msa", game.saFlag);
                                    game.startActivity(i2);
                                    break;
                                case 1:
                                    if (game.useCustomTabs) {
                                        game.customTabsIntent.launchUrl(game, Uri.parse(game.gameUrl));
                                    } else {
                                        Intent intent = new Intent(game, FullscreenActivity.class);
                                        intent.putExtra("url", game.gameUrl);
                                        intent.putExtra("orient", game.orientation);
                                        intent.putExtra("sa", game.sa);
                                        intent.putExtra("msa", game.saFlag);
                                        game.startActivity(intent);
                                    }
                                    break;
                                case 2:
                                    game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.gameUrl)));
                                    break;
                            }
                        }
                        // Ends rule "1" in this branch, keeping a click from falling into the rule
                        // "2" code.
                        break;
                    // Rule "2" in this branch: only the first marker counts, and a URL with just
                    // the second marker goes to openMode, as in mode 0.
                    case 1:
                        // Example: a URL with the first marker only in its query string still
                        // passes, since contains searches the whole text.
                        if (game.gameUrl.contains("gamezop")) {
                            if (game.useCustomTabs) {
                                game.customTabsIntent.launchUrl(game, Uri.parse(game.gameUrl));
                            } else {
                                Intent intent = new Intent(game, FullscreenActivity.class);
                                intent.putExtra("url", game.gameUrl);
                                intent.putExtra("orient", game.orientation);
                                intent.putExtra("sa", game.sa);
                                intent.putExtra("msa", game.saFlag);
                                game.startActivity(intent);
                            }
                        } else {
                            // A null openMode throws NullPointerException here, but only on this
                            // unmarked path; a URL holding the first marker never reads openMode.
                            switch (game.openMode) {
                                case "1":
                                    i = 0;
                                    break;
                                case "2":
                                    i = 1;
                                    break;
                                case "3":
                                    i = 2;
                                    break;
                                default:
                                    i = -1;
                            }

                            switch (i) {
                                case 0:
                                    Intent i2 = new Intent(game, FullscreenActivity.class);
                                    i2.putExtra("url", game.gameUrl);
                                    i2.putExtra("orient", game.orientation);
                                    i2.putExtra("sa", game.sa);
                                    i2.putExtra("msa", game.saFlag);
                                    game.startActivity(i2);
                                    break;
                                case 1:
                                    if (game.useCustomTabs) {
                                        game.customTabsIntent.launchUrl(game, Uri.parse(game.gameUrl));
                                    } else {
                                        Intent intent = new Intent(game, FullscreenActivity.class);
                                        intent.putExtra("url", game.gameUrl);
                                        intent.putExtra("orient", game.orientation);
                                        intent.putExtra("sa", game.sa);
                                        intent.putExtra("msa", game.saFlag);
                                        game.startActivity(intent);
                                    }
                                    break;
                                case 2:
                                    game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.gameUrl)));
                                    break;
                            }
                        }
                        // Ends rule "2" in this branch; without it the rule "3" code would also
                        // run.
                        break;
                    // Rule "3" in this branch: only the second marker counts, the mirror of rule
                    // "2".
                    case 2:
                        // Example: a URL with the second marker but not the first launches
                        // directly here, yet would reach openMode under rule "2".
                        if (game.gameUrl.contains("famobi")) {
                            if (game.useCustomTabs) {
                                game.customTabsIntent.launchUrl(game, Uri.parse(game.gameUrl));
                            } else {
                                Intent intent = new Intent(game, FullscreenActivity.class);
                                intent.putExtra("url", game.gameUrl);
                                intent.putExtra("orient", game.orientation);
                                intent.putExtra("sa", game.sa);
                                intent.putExtra("msa", game.saFlag);
                                game.startActivity(intent);
                            }
                        } else {
                            switch (game.openMode) {
                                case "1":
                                    i = 0;
                                    break;
                                case "2":
                                    i = 1;
                                    break;
                                case "3":
                                    i = 2;
                                    break;
                                default:
                                    i = -1;
                            }

                            switch (i) {
                                case 0:
                                    Intent i2 = new Intent(game, FullscreenActivity.class);
                                    i2.putExtra("url", game.gameUrl);
                                    i2.putExtra("orient", game.orientation);
                                    i2.putExtra("sa", game.sa);
                                    i2.putExtra("msa", game.saFlag);
                                    game.startActivity(i2);
                                    break;
                                case 1:
                                    if (game.useCustomTabs) {
                                        game.customTabsIntent.launchUrl(game, Uri.parse(game.gameUrl));
                                    } else {
                                        Intent intent = new Intent(game, FullscreenActivity.class);
                                        intent.putExtra("url", game.gameUrl);
                                        intent.putExtra("orient", game.orientation);
                                        intent.putExtra("sa", game.sa);
                                        intent.putExtra("msa", game.saFlag);
                                        game.startActivity(intent);
                                    }
                                    break;
                                case 2:
                                    game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.gameUrl)));
                                    break;
                            }
                        }
                        // Ends rule "3" in this branch; without it rule "4" would make a second,
                        // direct launch.
                        break;
                    // Rule "4" in this mode: always the direct launch, and openMode is never read.
                    case 3:
                        // useCustomTabs alone picks between custom tab and FullscreenActivity; no
                        // URL text and no openMode are read.
                        if (game.useCustomTabs) {
                            game.customTabsIntent.launchUrl(game, Uri.parse(game.gameUrl));
                        } else {
                            Intent intent = new Intent(game, FullscreenActivity.class);
                            intent.putExtra("url", game.gameUrl);
                            intent.putExtra("orient", game.orientation);
                            intent.putExtra("sa", game.sa);
                            intent.putExtra("msa", game.saFlag);
                            game.startActivity(intent);
                        }
                        break;
                    case 4:
                        // Rule "10" in this mode: marker check below API 21, openMode alone from
                        // API 21 on.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            // Runs only on API level 20 or lower and uses rule "1"'s marker test,
                            // so on such devices rules "1" and "10" launch identically.
                            if (game.gameUrl.contains("gamezop") || game.gameUrl.contains("famobi")) {
                                if (game.useCustomTabs) {
                                    // Example: on API 20 or lower, a URL with the second marker
                                    // and useCustomTabs true opens in a custom tab here, whatever
                                    // openMode holds.
                                    game.customTabsIntent.launchUrl(game, Uri.parse(game.gameUrl));
                                } else {
                                    Intent intent = new Intent(game, FullscreenActivity.class);
                                    intent.putExtra("url", game.gameUrl);
                                    intent.putExtra("orient", game.orientation);
                                    intent.putExtra("sa", game.sa);
                                    intent.putExtra("msa", game.saFlag);
                                    game.startActivity(intent);
                                }
                            } else {
                                switch (game.openMode) {
                                    case "1":
                                        i = 0;
                                        break;
                                    case "2":
                                        i = 1;
                                        break;
                                    case "3":
                                        i = 2;
                                        break;
                                    default:
                                        i = -1;
                                }

                                switch (i) {
                                    case 0:
                                        Intent i2 = new Intent(game, FullscreenActivity.class);
                                        i2.putExtra("url", game.gameUrl);
                                        i2.putExtra("orient", game.orientation);
                                        i2.putExtra("sa", game.sa);
                                        i2.putExtra("msa", game.saFlag);
                                        game.startActivity(i2);
                                        break;
                                    case 1:
                                        if (game.useCustomTabs) {
                                            game.customTabsIntent.launchUrl(game, Uri.parse(game.gameUrl));
                                        } else {
                                            Intent intent = new Intent(game, FullscreenActivity.class);
                                            intent.putExtra("url", game.gameUrl);
                                            intent.putExtra("orient", game.orientation);
                                            intent.putExtra("sa", game.sa);
                                            intent.putExtra("msa", game.saFlag);
                                            game.startActivity(intent);
                                        }
                                        break;
                                    case 2:
                                        // On API 20 or lower this external launch needs a URL with
                                        // neither marker and openMode "3".
                                        game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.gameUrl)));
                                        break;
                                }
                            }
                        } else {
                            // From API 21 on, openMode decides alone: a marked URL with openMode
                            // "1" opens FullscreenActivity even when useCustomTabs is true, and
                            // with openMode "3" goes to another app.
                            switch (game.openMode) {
                                case "1":
                                    i = 0;
                                    break;
                                case "2":
                                    i = 1;
                                    break;
                                case "3":
                                    i = 2;
                                    break;
                                default:
                                    i = -1;
                            }

                            switch (i) {
                                case 0:
                                    Intent i2 = new Intent(game, FullscreenActivity.class);
                                    i2.putExtra("url", game.gameUrl);
                                    i2.putExtra("orient", game.orientation);
                                    i2.putExtra("sa", game.sa);
                                    i2.putExtra("msa", game.saFlag);
                                    game.startActivity(i2);
                                    break;
                                case 1:
                                    if (game.useCustomTabs) {
                                        game.customTabsIntent.launchUrl(game, Uri.parse(game.gameUrl));
                                    } else {
                                        Intent intent = new Intent(game, FullscreenActivity.class);
                                        intent.putExtra("url", game.gameUrl);
                                        intent.putExtra("orient", game.orientation);
                                        intent.putExtra("sa", game.sa);
                                        intent.putExtra("msa", game.saFlag);
                                        game.startActivity(intent);
                                    }
                                    break;
                                case 2:
                                    // From API 21 on, any URL, marked or not, reaches another app
                                    // under rule "10" once openMode is "3".
                                    game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.gameUrl)));
                                    break;
                            }
                        }
                        // Ends rule "10" in this branch; without it the rule "11" code would also
                        // run.
                        break;
                    case 5:
                        // Rule "11" in this mode: direct launch below API 21, openMode alone from
                        // API 21 on.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            // Below API 21 neither URL text nor openMode is read, so a null
                            // openMode raises no exception on this path.
                            if (game.useCustomTabs) {
                                // Example: on API 19, openFlag "11", any URL and useCustomTabs
                                // true open a custom tab.
                                game.customTabsIntent.launchUrl(game, Uri.parse(game.gameUrl));
                            } else {
                                Intent intent = new Intent(game, FullscreenActivity.class);
                                intent.putExtra("url", game.gameUrl);
                                intent.putExtra("orient", game.orientation);
                                intent.putExtra("sa", game.sa);
                                intent.putExtra("msa", game.saFlag);
                                game.startActivity(intent);
                            }
                        } else {
                            // Example: on API 21 or above, openFlag "11" with openMode "3" hands
                            // the URL to another app, an outcome the same game can never reach on
                            // API 20 or lower.
                            switch (game.openMode) {
                                case "1":
                                    i = 0;
                                    break;
                                case "2":
                                    i = 1;
                                    break;
                                case "3":
                                    i = 2;
                                    break;
                                default:
                                    i = -1;
                            }

                            switch (i) {
                                case 0:
                                    Intent i2 = new Intent(game, FullscreenActivity.class);
                                    i2.putExtra("url", game.gameUrl);
                                    i2.putExtra("orient", game.orientation);
                                    i2.putExtra("sa", game.sa);
                                    i2.putExtra("msa", game.saFlag);
                                    game.startActivity(i2);
                                    break;
                                case 1:
                                    if (game.useCustomTabs) {
                                        game.customTabsIntent.launchUrl(game, Uri.parse(game.gameUrl));
                                    } else {
                                        Intent intent = new Intent(game, FullscreenActivity.class);
                                        intent.putExtra("url", game.gameUrl);
                                        intent.putExtra("orient", game.orientation);
                                        intent.putExtra("sa", game.sa);
                                        intent.putExtra("msa", game.saFlag);
                                        game.startActivity(intent);
                                    }
                                    break;
                                case 2:
                                    game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.gameUrl)));
                                    break;
                            }
                        }
                        // Ends rule "11" in this branch; without it the default block would run
                        // the openMode choice again.
                        break;
                    // Unknown or unmatched openFlag in this mode: straight to openMode, so an
                    // unknown openMode too means nothing opens.
                    default: {
                        // Example: openFlag "" or "12" with openMode "1" opens FullscreenActivity,
                        // while openMode "4" opens nothing.
                        switch (game.openMode) {
                            case "1":
                                i = 0;
                                break;
                            case "2":
                                i = 1;
                                break;
                            case "3":
                                i = 2;
                                break;
                            default:
                                i = -1;
                        }

                        switch (i) {
                            case 0:
                                Intent i2 = new Intent(game, FullscreenActivity.class);
                                i2.putExtra("url", game.gameUrl);
                                i2.putExtra("orient", game.orientation);
                                i2.putExtra("sa", game.sa);
                                i2.putExtra("msa", game.saFlag);
                                game.startActivity(i2);
                                break;
                            case 1:
                                // When openFlag is unknown, useCustomTabs matters only for
                                // openMode "2"; with the flag false the same click opens
                                // FullscreenActivity.
                                if (game.useCustomTabs) {
                                    game.customTabsIntent.launchUrl(game, Uri.parse(game.gameUrl));
                                } else {
                                    Intent intent = new Intent(game, FullscreenActivity.class);
                                    intent.putExtra("url", game.gameUrl);
                                    intent.putExtra("orient", game.orientation);
                                    intent.putExtra("sa", game.sa);
                                    intent.putExtra("msa", game.saFlag);
                                    game.startActivity(intent);
                                }
                                break;
                            case 2:
                                game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.gameUrl)));
                                break;
                        }
                    }
                }
                // Last case of the outer switch, so this break stops no fallthrough today; it
                // keeps a case added after it from being entered by fallthrough.
                break;
        }
    }
}
