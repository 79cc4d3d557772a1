package app.navigation;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

class LocationUpdateCallback extends LocationCallback {

    final LocationFinder finder;

    LocationUpdateCallback(LocationFinder finder) {
        this.finder = finder;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        // Stores the callback's verdict on the newest fix. A false verdict calls
        // stopLocationUpdates.
        finder.hasLocation = finder.callback.onLocationReceived(result.getLastLocation());
        if (!finder.hasLocation) {
            finder.stopLocationUpdates();
        }
    }
}
