/*
 * Response handler for TagUsersFragment's paged list of tag users. A null response or a status
 * below 1 clears the list on the first page and re-applies the API manager. Otherwise the first
 * page replaces the tags and schedules loadRunnable after 500 ms, while later pages are appended.
 * The More block then updates tag info, quiz info, country ids and the next-page URL. A null
 * nextPageUrl means the first page before this response and no further pages after it.
 */
package com.brabevex.wiki.ui.fragments;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.TagUsersMore;
import com.brabevex.wiki.model.TagWOKer;

import app.callback.ResponseHandlers;
import app.callback.ResponseHandler;

import java.util.List;

class TagUsersCallback implements ResponseHandler<List<TagWOKer>, TagUsersMore> {
    final TagUsersFragment fragment;

    TagUsersCallback(TagUsersFragment tagUsersFragment) {
        fragment = tagUsersFragment;
    }

    @Override
    public void onResponse(BaseHttpResponse<List<TagWOKer>, TagUsersMore> response) {
        if (response == null || response.getHead().getStatus() < 1) {
            if (fragment.nextPageUrl == null) {
                fragment.adapter.clearTags();
            }
            fragment.setApiManager(fragment.apiManager);
            return;
        }
        // This check comes before More is read, so it still tells whether this response is the
        // first page.
        if (fragment.nextPageUrl == null) {
            fragment.adapter.setTags(response.getData());
            fragment.handler.postDelayed(fragment.loadRunnable, 500L);
        } else {
            fragment.adapter.appendTags(response.getData());
        }
        if (response.getMore() != null) {
            if (response.getMore().getTag() != null) {
                fragment.showTagInfo(response.getMore().getTag());
            }
            if (response.getMore().getMqInfo() != null) {
                fragment.showQuizInfo(response.getMore().getMqInfo());
            }
            if (response.getMore().getTagCountries() != null) {
                fragment.countryIds = response.getMore().getTagCountries();
            }
            if (response.getMore().getPage() != null) {
                fragment.nextPageUrl = response.getMore().getPage().getNext();
            } else {
                fragment.nextPageUrl = null;
            }
        }
        if (fragment.nextPageUrl == null) {
            // Once no pages remain, the loadRunnable still pending from the first page is
            // cancelled.
            fragment.handler.removeCallbacks(fragment.loadRunnable);
            fragment.hideEmptyState();
        }
        fragment.showEmptyState();
    }

    @Override
    public void onError(String error) {
        fragment.showEmptyState();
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
    public boolean handleSuccess(String body) {
        return ResponseHandlers.dispatchSuccess(this, body);
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }
}
