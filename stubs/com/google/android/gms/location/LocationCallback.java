// Stand-in for Play Services' LocationCallback (com.google.android.gms.location, a host service not rebuilt).
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
