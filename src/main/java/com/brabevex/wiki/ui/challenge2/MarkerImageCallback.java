/*
 * Adds a worker's marker to NearbyMapFragment once its image load ends, on success and on error
 * alike, so a marker appears even when no picture loads. The other callback events go to
 * CallbackHelper.
 */
package com.brabevex.wiki.ui.challenge2;

import android.view.View;

import com.brabevex.wiki.model.WokerInfo;

import app.callback.Callback;
import app.callback.CallbackHelper;

import de.hdodenhof.circleimageview.CircleImageView;

class MarkerImageCallback implements Callback<CircleImageView> {

    final NearbyMapFragment fragment;
    final WokerInfo info;
    final View view;

    MarkerImageCallback(NearbyMapFragment fragment, WokerInfo info, View view) {
        this.fragment = fragment;
        this.info = info;
        this.view = view;
    }

    @Override
    public void onSuccess(CircleImageView imageView) {
        // The loaded image view is not used; the marker is built from info and view.
        fragment.addWorkerMarker(info, view);
    }

    @Override
    public void onError(String message) {
        fragment.addWorkerMarker(info, view);
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
    }

    @Override
    public void onStart2() {
        CallbackHelper.finishCallback(this);
    }

    @Override
    public void onFinish() {
        CallbackHelper.startCallback(this);
    }
}
