// Stand-in for Google Maps' SupportMapFragment (com.google.android.gms.maps, a host service not rebuilt): a fragment with an empty map view whose GoogleMap stand-in is handed, on the main looper, to the getMapAsync callbacks.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private GoogleMapOptions options;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public static SupportMapFragment newInstance(GoogleMapOptions options) {
        SupportMapFragment f = new SupportMapFragment();
        f.options = options;
        return f;
    }

    public GoogleMapOptions getOptions() {
        return options;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        // Posts the callback at once and never checks the calling thread; the library requires
        // getMapAsync on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
