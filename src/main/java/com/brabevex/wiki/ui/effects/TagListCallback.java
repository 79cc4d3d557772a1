/*
 * Handles a list response that holds either WikiTags or quizzes, decided by the type of its first
 * element. For tags, any with zero questions are removed, the remaining tags are shown as a unit
 * list, and the same list goes into the left pager, which then starts flipping. When the response
 * is null or empty and the request went to the EOT_RTP endpoint, the fragment loads quizzes
 * instead. The other handler events go through ResponseHandlers.
 */
package com.brabevex.wiki.ui.effects;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;

import app.callback.NamedItem;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import app.navigation.WikiLauncher;

import java.util.Iterator;
import java.util.List;

/**
 *  ResponseHandler for a list of tags or quizzes.
 */

class TagListCallback implements ResponseHandler<List<? extends NamedItem>, Void> {

    final EotFragment fragment;
    final APIManager api;

    TagListCallback(final EotFragment fragment, final APIManager api) {
        this.fragment = fragment;
        this.api = api;
    }

    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    public void onResponse(BaseHttpResponse<List<? extends NamedItem>, Void> response) {
        if (response != null && response.getData() != null &&
                !response.getData().isEmpty()) {
            // Only the first element is checked, so a list that starts with a tag is treated as
            // all tags.
            if (response.getData().get(0) instanceof WikiTag) {
                // The cast does not copy the list, so removals here also change
                // response.getData(), which is what the pager receives below.
                List<WikiTag> tags =(List<WikiTag>) response.getData();
                //remove tags with totalQuestion = 0
                for (Iterator<WikiTag> i = tags.iterator(); i.hasNext(); ) {
                    WikiTag tag = i.next();
                    // With totals 5, 0 and 3, two tags remain. If every total is 0, the empty list
                    // still goes to showUnitList and the pager, which then draws its blank row.
                    if (tag.getTotalQuestion() == 0)
                        i.remove();
                }
                WikiLauncher.showUnitList(fragment.activity, tags);
            }
            ((FlipTagAdapter) fragment.leftPager.getAdapter()).setItems(response.getData());
            fragment.leftPager.startFlipping();
        } else if (api.getApiURL() == ApiEndpoint.EOT_RTP) {
            //load quizzes when no tag is returned
            fragment.loadQuizzes();
        }
    }

    public void onError (String message) {
        ResponseHandlers.dispatchError(this, message);
    }

    public boolean handleCancel () {
        return ResponseHandlers.dispatchCancel(this);
    }

    public boolean handleFailure (final String message) {
        return ResponseHandlers.dispatchFailure(this, message);
    }

    public boolean handleSuccess (String message) {
        return ResponseHandlers.dispatchSuccess(this, message);
    }
}
