// Stand-in for Google Maps' OnMapReadyCallback (com.google.android.gms.maps, a host service not rebuilt).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
