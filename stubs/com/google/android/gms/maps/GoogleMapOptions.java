// Stand-in for Google Maps' GoogleMapOptions (com.google.android.gms.maps, a host service not rebuilt).
package com.google.android.gms.maps;

public final class GoogleMapOptions {
    private boolean zoomControlsEnabled;

    public GoogleMapOptions zoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
        return this;
    }

    /**
     * Gives false when unset; the library returns null.
     */
    public Boolean getZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
