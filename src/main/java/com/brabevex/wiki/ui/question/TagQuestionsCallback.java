/*
 * Handles a page of wiki tags for UpdateCategoryFragment. Tags from a response with data are added
 * to the fragment's views, while a response without data or an error shows a toast. The refresh
 * indicator is stopped in every case, and the next page URL is taken from the response's paging
 * info when present.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.R;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import thumb.url.AppUtils;

import java.util.List;

class TagQuestionsCallback implements ResponseHandler<List<WikiTag>, More> {
    final UpdateCategoryFragment owner;


    TagQuestionsCallback(UpdateCategoryFragment UpdateCategoryFragment) {
        this.owner = UpdateCategoryFragment;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<WikiTag>, More> baseHttpResponse) {
        if (baseHttpResponse.isDoneData()) {
            // The flag is true only while nextPageUrl is still null, which is on the first page.
            // It is checked before nextPageUrl is updated below, so it reflects the page just
            // received.
            owner.addTagViews(baseHttpResponse.getData(), owner.nextPageUrl == null);
        } else {
            AppUtils.makeStyledToast(owner.activity, (int) R.string.No_question_with_wiki_tag_connected_with_this_quiz_yet, 0);
        }
        // If the response has no More or no page, nextPageUrl keeps its previous value.
        if (!(baseHttpResponse.getMore() == null || baseHttpResponse.getMore().getPage() == null)) {
            owner.nextPageUrl = baseHttpResponse.getMore().getPage().getNext();
        }
        owner.stopRefreshing();
    }

    @Override
    public void onError(String message) {
        AppUtils.makeStyledToast(owner.activity, (int) R.string.No_question_with_wiki_tag_connected_with_this_quiz_yet, 0);
        owner.stopRefreshing();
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
