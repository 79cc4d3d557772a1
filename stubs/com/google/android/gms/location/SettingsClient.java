// Stand-in for Play Services' SettingsClient (com.google.android.gms.location, a host service not rebuilt): location settings are always reported satisfied.
package com.google.android.gms.location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;


public class SettingsClient {
    SettingsClient() {
    }

    /**
     * Ignores the request; the library's check can fail with a ResolvableApiException when
     * settings need changing.
     */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        return Tasks.forResult(new LocationSettingsResponse());
    }
}
