/*
 * Turns a tag search reply into a dropdown of WikiTag suggestions on the tag search field of an
 * EditQuestionFragment. When data is present, an adapter over the returned list is attached, the
 * dropdown opens and the stop-search button shows. Picking an entry fills the field with that tag,
 * closes the suggestions, resets paging and reloads the host's questions. Errors only clear the
 * loading state, and the remaining notices go to the shared ResponseHandlers dispatchers.
 */
package com.brabevex.wiki.ui.question;

import android.view.View;
import android.widget.ArrayAdapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import thumb.url.AppUtils;

import java.util.List;

class WikiTagSearchCallback implements ResponseHandler<List<WikiTag>, Void> {
    final EditQuestionFragment host;

    WikiTagSearchCallback(EditQuestionFragment host) {
        this.host = host;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<WikiTag>, Void> response) {
        host.setLoading(false);
        if (response != null && response.getData() != null) {
            final ArrayAdapter<WikiTag> adapter = new ArrayAdapter<>(host.activity, android.R.layout.simple_dropdown_item_1line, response.getData());
            host.tagSearchEdit.setAdapter(adapter);
            host.tagSearchEdit.showDropDown();

            // The chosen WikiTag is kept as the field's view tag, and the text is cleared before
            // appending so only the tag name remains.
            host.tagSearchEdit.setOnItemClickListener((parent, view, position, id) -> {
                WikiTag tag = adapter.getItem(position);
                host.tagSearchEdit.setTag(tag);
                host.tagSearchEdit.getText().clear();
                host.tagSearchEdit.append(tag.getName());

                // Detaching the adapter and removing any pending searchRunnable keep the dropdown
                // closed and cancel a search queued before the pick.
                host.tagSearchEdit.setAdapter(null);
                host.tagSearchEdit.dismissDropDown();
                host.handler.removeCallbacks(host.searchRunnable);
                AppUtils.hideKeyboard(host.activity);
                host.resetPaging();
                host.reloadQuestions(true);
            });
            host.searchStopButton.setVisibility(View.VISIBLE);
        }
        host.setLoading(false);
    }

    @Override
    public void onError(String message) {
        host.setLoading(false);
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
