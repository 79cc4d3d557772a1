// Stand-in for Play Services' FusedLocationProviderClient (com.google.android.gms.location, a host service not rebuilt): reports the location set on LocationServices (none by default) as the last location and, on the main looper, to location-update callbacks.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import com.google.android.gms.tasks.Tasks;


public class FusedLocationProviderClient {
    FusedLocationProviderClient() {
    }

    public Task<Location> getLastLocation() {
        return Tasks.forResult(LocationServices.getLocation());
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        // Delivers at most one result, the location set at request time, and ignores the request's
        // intervals; the library keeps sending updates until removeLocationUpdates.
        final Location location = LocationServices.getLocation();
        if (location != null) {
            new Handler(looper != null ? looper : Looper.getMainLooper()).post(() -> {
                if (LocationServices.isRequested(callback)) {
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                }
            });
        }
        LocationServices.addRequest(callback);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationServices.removeRequest(callback);
        return Tasks.forResult(null);
    }
}
