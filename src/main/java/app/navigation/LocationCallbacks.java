/*
 * Default handlers behind LocationFinder.Callback. The ready, unavailable and stopped events do
 * nothing, while a resolvable settings failure is stored on the activity through
 * setPendingResolution.
 */
package app.navigation;

import com.google.android.gms.common.api.ResolvableApiException;
import com.brabevex.wiki.core.WokBaseActivity;

public final class LocationCallbacks {

    public static void onLocationReady(LocationFinder.Callback callback) {
    }

    public static void onLocationUnavailable(LocationFinder.Callback callback) {
    }

    public static void onLocationStopped(LocationFinder.Callback callback) {
    }

    public static void resolveSettings(LocationFinder.Callback callback, WokBaseActivity act, ResolvableApiException e) {
        act.setPendingResolution(e);
    }
}
