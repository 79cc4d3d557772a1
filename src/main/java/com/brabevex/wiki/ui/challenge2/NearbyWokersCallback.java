/*
 * Gathers nearby workers page by page for one location into NearbyMapFragment.workers and draws
 * the markers once at the end. The first page replaces the list and later pages are appended,
 * depending on whether nextPageUrl was null. While a next URL comes back, loadNearby is called
 * again with the same location. For three pages, that means two further requests and a single
 * updateMarkers call after the third.
 */
package com.brabevex.wiki.ui.challenge2;

import android.location.Location;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.model.WokerInfo;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class NearbyWokersCallback implements ResponseHandler<List<WokerInfo>, More> {

    final NearbyMapFragment fragment;
    final Location location;

    NearbyWokersCallback(NearbyMapFragment fragment, Location location) {
        this.fragment = fragment;
        this.location = location;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<WokerInfo>, More> response) {
        if (response.isDoneData()) {
            // Must be checked before nextPageUrl is overwritten below, because it tells a first
            // page from a later one.
            if (fragment.nextPageUrl == null) {
                fragment.workers = response.getData();
            } else {
                fragment.workers.addAll(response.getData());
            }

            if (response.getMore() != null) {
                fragment.nextPageUrl = response.getMore().getPage().getNext();
            } else {
                fragment.nextPageUrl = null;
            }

            if (fragment.nextPageUrl != null) {
                fragment.loadTask = null;
                fragment.loadNearby(location);
            } else {
                // The last page ends loading and draws the markers.
                fragment.setLoading(false);
                fragment.updateMarkers();
            }
        } else {
            // When isDoneData is false, nextPageUrl is cleared so the next load starts a fresh
            // list, and whatever was gathered is still drawn.
            fragment.nextPageUrl = null;
            fragment.setLoading(false);
            fragment.updateMarkers();
        }
    }

    @Override
    public void onError(String message) {
        // Errors end the chain the same way, so the loading state is cleared and markers are drawn
        // from the workers already collected.
        fragment.nextPageUrl = null;
        fragment.setLoading(false);
        fragment.updateMarkers();
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String message) {
        return ResponseHandlers.dispatchFailure(this, message);
    }

    @Override
    public boolean handleSuccess(String message) {
        return ResponseHandlers.dispatchSuccess(this, message);
    }
}
