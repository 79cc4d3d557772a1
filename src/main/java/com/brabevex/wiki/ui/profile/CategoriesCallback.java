/*
 * Handles the response of the user-categories request sent by loadCategories. On success it stores
 * the list on the fragment so later calls skip the request, then opens the categories dialog.
 * Head, cancel, failure and success messages go to the shared ResponseHandlers helpers.
 */
package com.brabevex.wiki.ui.profile;

import android.widget.Toast;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.Category;
import com.brabevex.wiki.R;

import app.callback.ResponseHandlers;
import app.callback.ResponseHandler;
import thumb.url.AppUtils;

import java.util.List;

class CategoriesCallback implements ResponseHandler<List<Category>, Void> {

    final ProfileBaseFragment fragment;

    CategoriesCallback(final ProfileBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<Category>, Void> response) {
        // The header was shown when the request started, so it is hidden first, even when the
        // response carries no data.
        this.fragment.setHeaderVisible(false);
        if (response != null && response.getData() != null) {
            // Caching the list here makes the next loadCategories call show the dialog at once,
            // with no network request.
            this.fragment.categories = response.getData();
            this.fragment.showCategoriesDialog(fragment.categories);
        }
    }

    @Override
    public void onError(String errMsg) {
        // Any error message is replaced by one generic styled toast.
        AppUtils.makeStyledToast(this.fragment.activity, R.string.something_goes_wrong, Toast.LENGTH_SHORT);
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
