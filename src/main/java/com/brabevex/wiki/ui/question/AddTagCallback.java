/*
 * Keeps the APIManager it answers for, because the handling branches on getApiURL: the endpoint
 * that was called decides which object is added and whether a question log entry is written.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;

import app.callback.NamedItem;
import app.callback.ResponseHandler;

/**
 * Finishes a request sent by sendAddTag. The added item joins the selection as a chip; a tag added
 * to the question (ADD_TAG) also gets a question log entry. The UPDATE_QUESTION sent first in edit
 * mode comes back here too and only clears loading.
 */
class AddTagCallback implements ResponseHandler<WikiTag, Void> {
    final TagSearchFragment host;
    final APIManager request;
    final NamedItem item;

    AddTagCallback(TagSearchFragment host, APIManager request, NamedItem item) {
        this.host = host;
        this.request = request;
        this.item = item;
    }

    @Override
    public void onResponse(BaseHttpResponse<WikiTag, Void> response) {
        if (request.getApiURL() != ApiEndpoint.UPDATE_QUESTION) {
            // The server's tag carries the id; the picked item stands in when no data came back.
            // A person added to a group (GROUP_ADD, answered with the group) stays the tapped person.
            NamedItem added = response.getData() != null && request.getApiURL() != ApiEndpoint.GROUP_ADD ? response.getData() : item;
            // Added to the host's tag list before the chip is made, so addSelectedTag runs with
            // the list already updated.
            host.tags.add(added);
            host.addSelectedTag(added);
            if (request.getApiURL() == CommonAPI.ADD_TAG) {
                host.addTagQuestionLog(added);
            }
        }
        // Runs for every endpoint, so loading ends after any response that reaches this method.
        host.setLoading(false);
    }

    @Override
    public void onError(String message) {
        // On error nothing is added to the tags or the selection; only loading is cleared.
        host.setLoading(false);
    }
}
