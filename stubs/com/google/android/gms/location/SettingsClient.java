// Stand-in for Play Services' SettingsClient (com.google.android.gms.location, a host service not rebuilt): location settings are always reported satisfied.
package com.google.android.gms.location;

import com.google.android.gms.tasks.Task;

import d.d.a.a.h.g_2;

public class SettingsClient {
    SettingsClient() {
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        return g_2.forResult(new LocationSettingsResponse());
    }
}
