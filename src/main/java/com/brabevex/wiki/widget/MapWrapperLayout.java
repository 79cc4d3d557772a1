/*
 * A RelativeLayout that holds, next to its children, the state of a map and its shown info window.
 * init stores the map and the offset once the map is ready, and attachInfoWindow records the
 * marker and the view for its window. Both only assign fields and do no other work.
 */
package com.brabevex.wiki.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * The layout around the nearby map. It holds the map, the offset in pixels between a marker's
 * anchor and the bottom of its info window, and the marker whose info window is currently shown
 * with the view drawn in it.
 */
public class MapWrapperLayout extends RelativeLayout {
    private GoogleMap map;
    private int bottomOffsetPixels;
    private Marker marker;
    private View infoWindow;

    public MapWrapperLayout(Context context) {
        super(context);
    }

    public MapWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapWrapperLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Binds the map once it is ready.
     */
    public void init(GoogleMap map, int bottomOffsetPixels) {
        this.map = map;
        // Replaces any map bound before.
        this.bottomOffsetPixels = bottomOffsetPixels;
    }

    /**
     * Records the marker whose info window is shown and the view that fills it.
     */
    public void attachInfoWindow(Marker marker, View infoWindow) {
        // Each call replaces the pair from before.
        this.marker = marker;
        this.infoWindow = infoWindow;
    }
}
