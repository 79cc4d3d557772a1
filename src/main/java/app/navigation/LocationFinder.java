/*
 * Finds the device location through Google Play services for an activity held by weak reference.
 * create builds the clients, the update callback, a balanced-power request and the settings
 * request. requestLocation checks the permission, reads the last known location and moves on to
 * checkLocationSettings, which verifies device settings and starts periodic updates into
 * LocationUpdateCallback. The Callback's boolean verdict on each location is stored in
 * hasLocation, which gates the settings check. Settings failures are routed through
 * handleResolutionError.
 */
package app.navigation;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.brabevex.wiki.core.WokBaseActivity;

import logging.core.Logger;

import java.lang.ref.WeakReference;

public class LocationFinder {
    /**
     * Held weakly so a pending task does not keep a finished activity alive; requestLocation,
     * checkLocationSettings and stopLocationUpdates return early once it is cleared.
     */
    private WeakReference<WokBaseActivity> activityRef;
    Callback callback;
    /**
     * Despite its name this holds the fused location provider client; locationClient holds the
     * settings client.
     */
    private FusedLocationProviderClient settingsClient;
    private LocationRequest locationRequest;
    private LocationSettingsRequest settingsRequest;
    private LocationCallback locationCallback;
    private SettingsClient locationClient;
    /**
     * Both intervals are in milliseconds: updates are requested every 10 000 ms but accepted as
     * often as every 2 000 ms.
     */
    private long updateInterval = 10 * 1000;
    private long fastestInterval = 2 * 1000;
    /**
     * Last verdict from Callback.onLocationReceived, or true when no last location existed;
     * checkLocationSettings does nothing while it is false.
     */
    boolean hasLocation;
    private String permission;

    public static LocationFinder create(WokBaseActivity activity, String permission, Callback callback) {
        LocationFinder finder = new LocationFinder();
        finder.activityRef = new WeakReference<>(activity);
        finder.callback = callback;
        finder.permission = permission;
        finder.settingsClient = LocationServices.getFusedLocationProviderClient(activity);
        finder.locationClient = LocationServices.getSettingsClient(activity);

        // Order matters: buildSettingsRequest adds locationRequest, so createLocationRequest must
        // run before it or the settings request would be built around null.
        finder.createLocationCallback();
        finder.createLocationRequest();
        finder.buildSettingsRequest();
        return finder;
    }

    public static void start(WokBaseActivity activity, Callback callback) {
        // Uses the coarse location permission and starts the flow at once; the finder is not
        // returned, so the caller cannot stop updates through it.
        create(activity, Manifest.permission.ACCESS_COARSE_LOCATION, callback).requestLocation();
    }

    private void handleResolutionError(Exception e) {
        // Reads the Play services status code; codes other than the two handled below cause no
        // action.
        int statusCode = ((ApiException) e).getStatusCode();
        switch (statusCode) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Logger.info("Location settings are not satisfied. Attempting to upgrade location settings");
                WokBaseActivity act = activityRef.get();
                // Resolution needs both a resolvable exception and a live activity; otherwise
                // nothing is reported to the callback.
                if (e instanceof ResolvableApiException && act != null) {
                    callback.onResolutionRequired(act, ((ResolvableApiException) e));
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are not satisfied. However, we have no way to fix the
                // settings so we won't show the dialog.
                Logger.info("Location settings are not available. Nothing to do!!!" );
                callback.onSettingsUnavailable();
                break;
        }
    }

    private void buildSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        settingsRequest = builder.build();
    }

    private void createLocationCallback() {
        locationCallback = new LocationUpdateCallback(this);
    }

    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setInterval(updateInterval);
        locationRequest.setFastestInterval(fastestInterval);
    }

    private void requestLocation() {
        WokBaseActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // The runtime check applies from API 16 up; a missing grant reports onPermissionDenied and
        // no location is read.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) && ContextCompat.checkSelfPermission(activity
                , permission) != PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionDenied();
            return;
        }

        // A rejected fix stops here. checkLocationSettings proceeds only when hasLocation is true;
        // with no last location it is set, so updates are requested to get a first fix.
        settingsClient.getLastLocation()
                .addOnSuccessListener(location -> {
                    if (location != null) {
                        hasLocation = callback.onLocationReceived(location);
                        if (!hasLocation) {
                            return;
                        }
                    } else {
                        hasLocation = true;
                    }

                    checkLocationSettings();

                }).addOnFailureListener(e -> handleResolutionError(e));
    }

    /**
     * Public so setHasLocation can re-run it after the caller accepts a location. It repeats the
     * activity and permission guards because time may have passed since requestLocation.
     */
    public void checkLocationSettings() {
        WokBaseActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (!hasLocation) {
            return;
        }

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) && ContextCompat.checkSelfPermission(activity
                , permission) != PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionDenied();
            return;
        }

        Task<LocationSettingsResponse> gst = locationClient.checkLocationSettings(settingsRequest);

        // Updates start only after the settings check succeeds. Both listeners are scoped to the
        // activity, so Play services drops them when the activity stops.
        gst.addOnSuccessListener(activity, response -> settingsClient.requestLocationUpdates(locationRequest, locationCallback, null));
        gst.addOnFailureListener(activity, e -> handleResolutionError(e));
        // Called as soon as the listeners are attached, without waiting for the settings task's
        // result.
        callback.onSettingsSatisfied();
    }

    /**
     * Passing true resumes the flow by re-running the settings check; passing false makes that
     * check return immediately.
     */
    public void setHasLocation(boolean hasLocation) {
        this.hasLocation = hasLocation;
        checkLocationSettings();
    }

    public void stopLocationUpdates() {
        WokBaseActivity act = activityRef.get();
        if (act == null) {
            return;
        }

        // Removes the updates registered in checkLocationSettings, using the same locationCallback
        // instance; the completion listener has no body.
        settingsClient.removeLocationUpdates(locationCallback).addOnCompleteListener(act, task -> {
        });
    }

    /**
     * Only onLocationReceived must be implemented. Its return value becomes hasLocation: true lets
     * the flow continue, and false halts it and makes LocationUpdateCallback stop live updates.
     */
    public interface Callback {
        default void onResolutionRequired(WokBaseActivity act, ResolvableApiException e) {
            LocationCallbacks.resolveSettings(this, act, e);
        }

        boolean onLocationReceived(Location location);

        default void onSettingsUnavailable() {
            LocationCallbacks.onLocationUnavailable(this);
        }

        default void onPermissionDenied() {
            LocationCallbacks.onLocationStopped(this);
        }

        default void onSettingsSatisfied() {
            LocationCallbacks.onLocationReady(this);
        }
    }
}
