// Stand-in for Play Services' LocationServices (com.google.android.gms.location, a host service not rebuilt): hands out the location and settings clients and holds the device location they report, set by a test through setLocation(...) or at start from the system properties standin.location.lat / lng (none by default).
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class LocationServices {
    /**
     * Shared by every client and read at each call, so setLocation changes what later
     * getLastLocation and requestLocationUpdates calls report; the library reports the device's
     * own location instead.
     */
    private static Location location = fromProperties();
    private static final Set<LocationCallback> requests = Collections.newSetFromMap(new IdentityHashMap<LocationCallback, Boolean>());

    private LocationServices() {
    }

    private static Location fromProperties() {
        String lat = System.getProperty("standin.location.lat");
        String lng = System.getProperty("standin.location.lng");
        if (lat == null || lng == null) {
            return null;
        }
        Location l = new Location("fused");
        l.setLatitude(Double.parseDouble(lat));
        l.setLongitude(Double.parseDouble(lng));
        return l;
    }

    /** Sets (or, with null, clears) the location the stand-in reports. */
    public static void setLocation(Location value) {
        location = value;
    }

    public static Location getLocation() {
        return location;
    }

    static synchronized void addRequest(LocationCallback callback) {
        requests.add(callback);
    }

    static synchronized void removeRequest(LocationCallback callback) {
        requests.remove(callback);
    }

    static synchronized boolean isRequested(LocationCallback callback) {
        return requests.contains(callback);
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient();
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient();
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient();
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient();
    }
}
