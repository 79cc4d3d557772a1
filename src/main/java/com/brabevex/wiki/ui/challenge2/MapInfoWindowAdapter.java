/*
 * Fills the Google Map info window for a marker with views owned by NearbyMapFragment and also
 * passes the marker to onMarkerClick. Because getInfoWindow returns null, the map keeps its
 * default frame and uses getInfoContents for the inner view.
 */
package com.brabevex.wiki.ui.challenge2;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.brabevex.wiki.R;
import com.brabevex.wiki.widget.MapWrapperLayout;

import logging.core.Logger;

class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    final NearbyMapFragment fragment;
    final MapWrapperLayout layout;

    MapInfoWindowAdapter(NearbyMapFragment fragment, MapWrapperLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public View getInfoContents(Marker marker) {
        final String title = marker
                .getTitle(), minWage = marker.getSnippet();
        // The snippet must contain a comma, or index 1 throws. For "12,340", the text shows the
        // wokbits label, a colon and 340.
        String minwage = minWage.split(",")[0], wokbits = minWage.split(",")[1];

        fragment.infoTitle.setText(title);
        fragment.infoSnippet.setText(fragment.activity.getText(R.string.wokbits) + ": " + wokbits);
        fragment.onMarkerClick(marker);

        // Returning the view containing InfoWindow contents
        Logger.log("Action InfoContent");
        layout.attachInfoWindow(marker, fragment.infoWindow);
        return fragment.infoWindow;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }
}
