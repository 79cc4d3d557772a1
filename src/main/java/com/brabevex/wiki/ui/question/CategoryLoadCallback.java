/*
 * Drives the loading indicator of a CategoryPickerFragment around a category request: onStart2
 * turns it on, and onError and onSuccess turn it off. Categories reach the picker only when the
 * returned list is non-null and non-empty.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.connectionlayer.model.Category;

import app.callback.Callback;
import app.callback.CallbackHelper;

import java.util.List;

class CategoryLoadCallback implements Callback<List<Category>> {
    final CategoryPickerFragment host;

    CategoryLoadCallback(CategoryPickerFragment host) {
        this.host = host;
    }

    @Override
    public void onError(String error) {
        // Errors only clear the loading indicator; nothing else is shown here.
        host.setLoading(false);
    }

    @Override
    public void onSuccess(List<Category> data) {
        host.setLoading(false);
        if (data != null && !data.isEmpty()) {
            host.showCategories(data);
        }
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
    }

    @Override
    public void onStart2() {
        host.setLoading(true);
    }

    @Override
    public void onFinish() {
        CallbackHelper.startCallback(this);
    }
}
