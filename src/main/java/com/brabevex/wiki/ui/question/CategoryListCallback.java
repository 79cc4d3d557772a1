/*
 * Relays the lifecycle of a category-list request to an UpdateCategoryFragment. The loading state
 * is switched on at start and off on error or success, and a non-empty result goes to the fragment
 * for display.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.connectionlayer.model.Category;

import app.callback.Callback;
import app.callback.CallbackHelper;

import java.util.List;

class CategoryListCallback implements Callback<List<Category>> {
    final UpdateCategoryFragment owner;


    CategoryListCallback(UpdateCategoryFragment UpdateCategoryFragment) {
        this.owner = UpdateCategoryFragment;
    }

    @Override
    public void onError(String message) {
        owner.setLoading(false);
    }

    @Override
    public void onSuccess(List<Category> list) {
        owner.setLoading(false);
        // With a null or empty list only the loading state is cleared, and showCategories is not
        // called.
        if (list != null && !list.isEmpty()) {
            owner.showCategories(list);
        }
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
    }

    @Override
    public void onStart2() {
        owner.setLoading(true);
    }

    @Override
    public void onFinish() {
        CallbackHelper.startCallback(this);
    }
}
