/*
 * Turns deep-link URIs into screens. routeUri reads the scheme and host: the "quizking" and
 * "wikiflip" schemes are passed to another app, known hosts open their own screens, any other host
 * is tried as a FragmentFactory.WOKFragment name, and anything unmatched lands on the home screen.
 * A URI can be parked in the static pendingUri with setPendingUri and replayed later by
 * handlePendingUri, which routes with the dashboard flag so screens open through the post-login
 * home. isSupportedUri answers the same host question without navigating, so its host list has to
 * follow routeUri's switch.
 */
package app.navigation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.ui.SignupActivity;
import com.brabevex.wiki.util.FeedSort;
import com.brabevex.wiki.util.ScoreboardFilter;

import java.util.Set;

import app.graph.SharingUtils;
import timber.log.Timber;

public class DeepLinkRouter {
    /**
     * Shared static state; handlePendingUri consumes it once and clears it afterwards.
     */
    private static Uri pendingUri;

    public static void setPendingUri(Uri pendingUri) {
        DeepLinkRouter.pendingUri = pendingUri;
    }

    public static void handleUri(WokBaseActivity act, Uri uri) {
        routeUri(act, uri, false, false);
    }

    /**
     * isDashboardNeeded picks openHomeAfterLogin and routeSignup over the plain home routes;
     * isSignUp is copied into each screen's "signup_action" argument.
     */
    private static void routeUri(WokBaseActivity act, Uri uri, boolean isDashboardNeeded, boolean isSignUp) {
        String schema = uri.getScheme();
        String host = uri.getHost();
        // Scheme, host and query are logged before any decision, so unrouted links still show up
        // in the debug log.
        Timber.d("Schema >%s", uri.getScheme());
        Timber.d("Host > %s", uri.getHost());
        Timber.d("Data > %s", uri.getQuery());

        // A null scheme skips all routing and goes straight to the home screen at the end.
        if (schema != null) {
            //Here we check if wiki loading from other wikiflip or quizking local uri pattern!
            if (schema.equalsIgnoreCase("quizking") || schema.equalsIgnoreCase("wikiflip")) {
                //If this is wikiFlip or QuizKing app -- We simply redirect onto corresponding app
                ConnectionUtils.launchAppForUri(act, uri);
                //At last we simply return control as we have processed request!
                return;
            } else {
                // Every case either returns after opening its screen or breaks, and a break falls
                // through to the home screen below the switch.
                switch (host) {
                    case "home":
                        //Opened through the plain home screen below
                        break;
                    case "wiki":
                        // The wiki case returns to home by default and leaves study mode off
                        // unless the query sets them.
                        WikiLauncher.openTagByLanguageCodeFull(act, uri.getQueryParameter("tagName"), uri.getQueryParameter("lngAbbreviation"),
                                uri.getBooleanQueryParameter("back_home", true), uri.getBooleanQueryParameter("study_mode", false));
                        return;
                    case "profile":
                        if (uri.getQueryParameter("woker_id") != null) {
                            Long wokerId;
                            // A non-numeric woker_id breaks to the home screen instead of opening
                            // a profile; with no woker_id at all the user's own profile opens.
                            try {
                                wokerId = Long.valueOf(uri.getQueryParameter("woker_id"));
                            } catch (NumberFormatException ignored) {
                                break;
                            }
                            AccountUtils.openProfileWithBack(act, "uid", wokerId, true);
                        } else {//Open own profile!
                            AccountUtils.openOwnProfile(act);
                        }
                        return;
                    case "settings":
                        Bundle settingsKit = new Bundle();
                        settingsKit.putSerializable("wok_fragment_type", FragmentFactory.WOKFragment.SETTINGS);
                        settingsKit.putBoolean("signup_action", isSignUp);

                        openScreen(act, isDashboardNeeded, settingsKit);
                        return;
                    case "signup":
                        act.startActivity(new Intent(act, SignupActivity.class));
                        return;
                    case "CreateQuestion":
                        QuestionManager.openCreateQuestion(act);
                        return;
                    case "ME":
                        Bundle lqMe = new Bundle();
                        lqMe.putSerializable("wok_fragment_type", FragmentFactory.WOKFragment.LQ_HOME);
                        lqMe.putSerializable("lq_tab_type", FeedSort.ME);
                        lqMe.putBoolean("signup_action", isSignUp);

                        openScreen(act, isDashboardNeeded, lqMe);
                        return;
                    case "TakeQuiz": {
                        Long tagId;
                        try {
                            // A missing tag_id also ends up in the catch, since Long.valueOf on
                            // null throws NumberFormatException, so the link falls back to home.
                            tagId = Long.valueOf(uri.getQueryParameter("tag_id"));
                        } catch (NumberFormatException ignored) {
                            break;
                        }
                        QuizNavigator.startQuizLoading(act, new WikiTag(tagId));
                    }
                    return;
                    case "scoreboard": {
                        ScoreboardFilter.WokMaster filterType;
                        try {
                            // Both a missing and an unknown filter_type throw inside valueOf,
                            // which is why the catch takes any Exception and uses ME.
                            filterType = ScoreboardFilter.WokMaster.valueOf(uri.getQueryParameter("filter_type"));
                        } catch (Exception ignored) {//Unknown filter falls back to ME
                            filterType = ScoreboardFilter.WokMaster.ME;
                        }
                        ScoreboardLauncher.openScoreboardForMaster(act, filterType);
                    }
                    return;
                    case "AppRate":
                    case "AppUpdate":
                        // AppRate and AppUpdate both lead to the same rating action.
                        SharingUtils.rateApp(act);
                        return;
                    default://The host names a fragment screen directly
                        Bundle args = new Bundle();
                        FragmentFactory.WOKFragment fragment = null;

                        try {
                            // Host "chat" becomes CHAT, and each query parameter is copied as a
                            // String argument, so ?id=5 arrives as the string "5".
                            fragment = FragmentFactory.WOKFragment.valueOf(host.toUpperCase());
                            //now setup fragment's argument!
                            Set<String> params = uri.getQueryParameterNames();
                            if (params != null && !params.isEmpty()) {
                                for (String paramKey : params) {
                                    args.putString(paramKey, uri.getQueryParameter(paramKey));
                                }
                            }
                        } catch (Exception ignored) {
                            // Any failure, including an unknown name, leaves fragment null and
                            // sends the link to the home screen.
                            fragment = null;
                            Timber.d("Not valid screen name as schema");
                        }

                        if (fragment != null) {
                            args.putSerializable("wok_fragment_type", fragment);
                            args.putBoolean("signup_action", isSignUp);

                            openScreen(act, isDashboardNeeded, args);
                            return;
                        }
                        break;
                }
            }
        }
        openHomeScreen(act, isDashboardNeeded, isSignUp);
    }

    public static void handlePendingUri(WokBaseActivity act, boolean isSignUp) {
        if (pendingUri != null) {
            // The current activity is finished before routing, and the uri is cleared only after
            // routeUri has used it, so each parked link is replayed once.
            act.finish();
            routeUri(act, pendingUri, true, isSignUp);
            setPendingUri(null);
        } else {
            // With nothing parked, the normal sign-up routing runs.
            Navigator.routeSignup(act, isSignUp);
        }
    }

    /**
     * With the dashboard flag the arguments go through openHomeAfterLogin; otherwise
     * openHomeActivity receives them directly with false.
     */
    private static void openScreen(WokBaseActivity act, boolean isDashboardNeeded, Bundle lqMe) {
        if (isDashboardNeeded) {
            Navigator.openHomeAfterLogin(act, lqMe);
        } else {
            Navigator.openHomeActivity(act, lqMe, false);
        }
    }

    /**
     * Fallback for unmatched links; mirrors openScreen but with no screen arguments.
     */
    private static void openHomeScreen(WokBaseActivity act, boolean isDashboardNeeded, boolean isSignUp) {
        if (isDashboardNeeded) {
            Navigator.routeSignup(act, isSignUp);
        } else {
            Navigator.openHome(act, false);
        }
    }

    /**
     * Checks whether the given link is a deep link this app can handle.
     *
     * @return true is supported, otherwise not an app supported schema
     */
    public static boolean isSupportedUri(String deepLinkSchema) {
        if (deepLinkSchema == null) return false;
        Uri deepUri = Uri.parse(deepLinkSchema);
        if (deepUri == null) return false;

        String schema = deepUri.getScheme();
        String host = deepUri.getHost();
        if (schema == null || host == null) return false;
        // Any other scheme is accepted as long as its host matches, since only these two schemes
        // are singled out.
        if (schema.equalsIgnoreCase("quizking") || schema.equalsIgnoreCase("wikiflip")) {
            return true;//This is handled by other app
        }

        // The codes only group the fixed hosts routeUri knows; every one of them returns true, and
        // -1 sends the host to the WOKFragment lookup.
        int code = -1;
        switch (host) {
            case "home":
                code = 0;
                break;
            case "ME":
                code = 1;
                break;
            case "wiki":
                code = 2;
                break;
            case "profile":
                code = 3;
                break;
            case "settings":
                code = 4;
                break;
            case "signup":
                code = 5;
                break;
            case "CreateQuestion":
                code = 6;
                break;
            case "TakeQuiz":
                code = 7;
                break;
            case "scoreboard":
                code = 8;
                break;
            case "AppRate":
                code = 9;
                break;
            case "AppUpdate":
                code = 10;
                break;
        }
        try {
            switch (code) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    return true;
                default:
                    // True only when the uppercased host names a WOKFragment; otherwise valueOf
                    // throws and the catch leads to false.
                    FragmentFactory.WOKFragment.valueOf(host.toUpperCase());
                    return true;
            }
        } catch (Exception ignored) {
            Timber.d("Not valid screen name as schema");
        }
        return false;
    }
}
