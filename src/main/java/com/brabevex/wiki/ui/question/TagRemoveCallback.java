/*
 * After the server answers a tag removal, removes the WikiTag with the stored id from
 * TagSelectionFragment's question parameters. Other notifications go to ResponseHandlers.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class TagRemoveCallback implements ResponseHandler<Void, Void> {
    final TagSelectionFragment fragment;
    final long tagId;

    TagRemoveCallback(TagSelectionFragment fragment, long id) {
        super();
        this.fragment = fragment;
        this.tagId = id;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
        // The response content is not read, so removal happens for any response; a null or empty
        // tag list is skipped.
        if (this.fragment.questionParams.getTags() != null && !this.fragment.questionParams.getTags().isEmpty()) {
            // List.remove compares with equals, so a stored tag is removed only if WikiTag's
            // equals matches this id-only instance.
            this.fragment.questionParams.getTags().remove(new WikiTag(this.tagId));
        }
    }

    @Override
    public void onError(String error) {
        ResponseHandlers.dispatchError(this, error);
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
