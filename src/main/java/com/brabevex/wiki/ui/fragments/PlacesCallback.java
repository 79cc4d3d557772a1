/*
 * Receives the PLACE_CITIES reply for LocationPickerFragment. A non-null data list replaces the
 * fragment's countries field and is shown centred in the picker. Every reply and every error ends
 * the loading state. Head, cancel, failure and success messages go to the shared ResponseHandlers
 * dispatchers.
 */
package com.brabevex.wiki.ui.fragments;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.Place;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class PlacesCallback implements ResponseHandler<List<Place>, Void> {
	final LocationPickerFragment fragment;

	PlacesCallback(LocationPickerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onHead(BaseHttpResponse.Head head) {
		ResponseHandlers.dispatchHead(this, head);
	}

	@Override
	public void onResponse(BaseHttpResponse<List<Place>, Void> response) {
		// A null response or null data leaves the current lists and picker untouched.
		if (response != null && response.getData() != null) {
			fragment.countries = response.getData();
			fragment.showPlaces(fragment.countries);
		}
		fragment.setLoading(false);
	}

	@Override
	public void onError(String error) {
		fragment.setLoading(false);
	}

	@Override
	public boolean handleCancel() {
		return ResponseHandlers.dispatchCancel(this);
	}

	@Override
	public boolean handleFailure(String msg) {
		return ResponseHandlers.dispatchFailure(this, msg);
	}

	@Override
	public boolean handleSuccess(String msg) {
		return ResponseHandlers.dispatchSuccess(this, msg);
	}
}
