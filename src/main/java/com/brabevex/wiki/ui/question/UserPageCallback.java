/*
 * Pages the online workers list with the server's next link rather than a counter. The first
 * reply, when no link is known, sets the list, and later replies append. Each page's next link is
 * stored for the following request. showEmptyState runs after every reply and on error, while
 * cancel, failure and success go through ResponseHandlers.
 */
package com.brabevex.wiki.ui.question;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.realm.UserBase;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class UserPageCallback implements ResponseHandler<List<UserBase>, More> {

    final EditQuestionFragment owner;

    UserPageCallback(EditQuestionFragment owner) {this.owner = owner;}

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<UserBase>, More> response) {
        // Captured before nextPageUrl is overwritten below, so the body-less check still knows
        // whether this was the first page.
        boolean firstPage = owner.nextPageUrl == null;
        if (response.isDoneData()) {
            if (owner.nextPageUrl == null) {
                owner.onlineWokersAdapter.setUsers(response.getData(), true);
            } else {
                owner.onlineWokersAdapter.appendUsers(response.getData());
            }
        }
        if (response.getMore() != null && response.getMore().getPage() != null) {
            // A reply without a page block keeps the previous link. With a link already stored,
            // the next data reply therefore still appends instead of replacing.
            owner.nextPageUrl = response.getMore().getPage().getNext();
        }

        // A body-less response limits refresh to the top. The empty view appears only when no next
        // link was known before this response.
        if (response.isDoneNoBody()) {
            owner.refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
            if (firstPage) {
                owner.onlineWokersAdapter.clearUsers();
            }
        }

        owner.showEmptyState();
    }

    @Override
    public void onError(String error) {
        owner.showEmptyState();
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String failure) {
        return ResponseHandlers.dispatchFailure(this, failure);
    }

    @Override
    public boolean handleSuccess(String message) {
        return ResponseHandlers.dispatchSuccess(this, message);
    }
}
