/*
 * Handles the server's answer to creating a tag. When the response carries data, it adds a tag
 * view, records the tag name, and appends a WikiTag with the returned id to the shared question
 * parameters from QuestionManager. Loading is switched off after every response and on error.
 * Head, cancel, failure and success notices go to ResponseHandlers.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import app.navigation.QuestionManager;

import java.util.ArrayList;

class TagCreateCallback implements ResponseHandler<WikiTag, Void> {
    final TagSelectionFragment fragment;
    final String tagName;

    TagCreateCallback(TagSelectionFragment fragment, String tag) {
        super();
        this.fragment = fragment;
        this.tagName = tag;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<WikiTag, Void> response) {
        try {
            // A null response, or one without data, adds nothing, but the finally block still ends
            // loading.
            if (response != null && response.getData() != null) {
                // The id used for both the view and the stored WikiTag comes from the server's
                // response.
                long tagId = response.getData().getId();
                this.fragment.addTagView(this.tagName, tagId, true);
                this.fragment.addedTagNames.add(this.tagName);
                // A missing tag list is replaced with an empty one, so addTag has a list to append
                // to.
                if (QuestionManager.getInstance().getOrCreateParams(this.fragment.activity).getTags() == null) {
                    QuestionManager.getInstance().getOrCreateParams(this.fragment.activity).setTags(new ArrayList<>());
                }
                WikiTag tag = new WikiTag();
                tag.setId(tagId);
                tag.setName(this.tagName);
                QuestionManager.getInstance().getOrCreateParams(this.fragment.activity).addTag(tag);
            }
        } catch (Exception ex) {
            // Exceptions are printed, not rethrown; steps completed before the failing one remain
            // applied.
            ex.printStackTrace();
        } finally {
            this.fragment.setLoading(false);
        }
    }

    @Override
    public void onError(String message) {
        this.fragment.setLoading(false);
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
