/*
 * Adapts LocationFinder results for a map screen: a received location goes to
 * Navigator.reportNearbyLocation, whose boolean becomes the return value. The other callbacks
 * forward to the interface's default methods, so these overrides behave as if absent.
 */
package app.navigation;

import android.location.Location;

import com.google.android.gms.common.api.ResolvableApiException;
import com.brabevex.wiki.core.WokBaseActivity;

public final class MapLocationCallback implements LocationFinder.Callback {
    private final WokBaseActivity activity;

    public MapLocationCallback(WokBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResolutionRequired(WokBaseActivity activity, ResolvableApiException exception) {
        LocationFinder.Callback.super.onResolutionRequired(activity, exception);
    }

    @Override
    public final boolean onLocationReceived(Location location) {
        // Uses the activity stored at construction, not the one passed to onResolutionRequired.
        return Navigator.reportNearbyLocation(activity, location);
    }

    @Override
    public void onSettingsUnavailable() {
        LocationFinder.Callback.super.onSettingsUnavailable();
    }

    @Override
    public void onPermissionDenied() {
        LocationFinder.Callback.super.onPermissionDenied();
    }

    @Override
    public void onSettingsSatisfied() {
        LocationFinder.Callback.super.onSettingsSatisfied();
    }
}
