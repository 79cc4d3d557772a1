/*
 * Fills the online workers adapter from a user-list reply and uses pageCounter to choose between
 * replacing and appending. Status 1 or more adds data. Status 0 limits refresh to the top and
 * clears the list on the first page. Every call ends with showEmptyState, and the other events go
 * through ResponseHandlers.
 */
package com.brabevex.wiki.ui.question;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.realm.UserBase;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class UserListCallback implements ResponseHandler<List<UserBase>, Void> {

    final EditQuestionFragment owner;

    UserListCallback(EditQuestionFragment owner) {this.owner = owner;}

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<UserBase>, Void> response) {
        if (response != null && response.getHead().getStatus() >= 1) {
            // getAndIncrement reads the counter and advances it in one step. A counter of 1
            // replaces the list, any other value appends, and each data reply moves on to the next
            // page number.
            if (owner.pageCounter.getAndIncrement() == 1) {
                owner.onlineWokersAdapter.replaceUsers(response.getData());
            } else {
                owner.onlineWokersAdapter.appendUsers(response.getData());
            }
        } else if (response != null && response.getHead().getStatus() == 0) {
            owner.refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
            // Unlike the data branch, this only reads the counter, so an empty reply does not
            // advance the page.
            if (owner.pageCounter.get() == 1) {
                owner.onlineWokersAdapter.clearUsers();
            }
        }

        owner.showEmptyState();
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
    public boolean handleFailure(String failure) {
        return ResponseHandlers.dispatchFailure(this, failure);
    }

    @Override
    public boolean handleSuccess(String message) {
        return ResponseHandlers.dispatchSuccess(this, message);
    }
}
