/*
 * Receives the categories loaded by CategoryCache for the dialog that showCategoriesDialog built
 * but did not show. On success it fills the adapter and opens the dialog at full width and the
 * height of the fragment's content view. Its other callbacks are passed to CallbackHelper.
 */
package com.brabevex.wiki.ui.profile;

import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;

import com.brabevex.connectionlayer.model.Category;

import app.callback.CallbackHelper;
import app.callback.Callback;
import app.wiki.adapter.CategoryWokbitsAdapter;

import java.util.List;

class CategoryDialogCallback implements Callback<List<Category>> {

    final ProfileBaseFragment fragment;
    final CategoryWokbitsAdapter adapter;
    final AlertDialog dialog;

    CategoryDialogCallback(
            final ProfileBaseFragment fragment,
            final CategoryWokbitsAdapter adapter,
            final AlertDialog dialog) {

        this.fragment = fragment;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onError(String error) {
        CallbackHelper.startCallbackWith(this, error);
    }

    @Override
    public void onSuccess(List<Category> response) {
        // A gone activity or a null list leaves the dialog unshown, so nothing is drawn over a
        // closed screen.
        if (!this.fragment.isActivityGone() && response != null) {
            this.adapter.setFilteredCategories(response);
            this.dialog.show();
            // The window size is set after show(), once the dialog window is in place, so the list
            // covers the fragment's content area.
            this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, this.fragment.contentView.getHeight());
        }
    }

    @Override
    public void onMessage(String msg) {
        CallbackHelper.finishCallbackWith(this, msg);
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
