/*
 * Handles a refresh of the group list for CiMasterFragment. It follows the same flow as
 * GroupLoadCallback, except that it never turns paging on, and status 0 on page 1 clears the
 * groups shown. The other ResponseHandler methods pass straight to ResponseHandlers.
 */
package com.brabevex.wiki.ui.challenge2;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.Group;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import app.wiki.adapter.GroupInviteAdapter;

import java.util.List;

class GroupRefreshCallback implements ResponseHandler<List<Group>, Void> {
    final CiMasterFragment fragment;

    GroupRefreshCallback(CiMasterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<Group>, Void> response) {

        try {
            // The early returns still reach the finally block, so the loading and refresh
            // indicators always stop.
            if (fragment.isActivityGone()) return;

            if (response == null) return;

            if (response.getHead().getStatus() >= 1) {
                //add group data to adapter
                if (fragment.recyclerView.getAdapter() instanceof GroupInviteAdapter) {
                    // The first page replaces the groups and moves page to 2; later pages are
                    // appended.
                    if (fragment.page == 1) {
                        fragment.page++;
                        ((GroupInviteAdapter) fragment.recyclerView.getAdapter()).replaceGroups(response.getData());
                    } else {
                        ((GroupInviteAdapter) fragment.recyclerView.getAdapter()).appendGroups(response.getData());
                    }
                }
            } else if (response.getHead().getStatus() == 0) {
                // Only an empty first page empties the list; an empty later page keeps what is
                // shown and just stops paging.
                if (fragment.page == 1) {
                    if (fragment.recyclerView.getAdapter() instanceof GroupInviteAdapter) ((GroupInviteAdapter) fragment.recyclerView.getAdapter()).clearGroups();
                }

                fragment.setPagingEnabled(false);
            }
        } finally {
            fragment.setLoading(false);
            fragment.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onError(String message) {
        ResponseHandlers.dispatchError(this, message);
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String response) {
        return ResponseHandlers.dispatchFailure(this, response);
    }

    @Override
    public boolean handleSuccess(String response) {
        return ResponseHandlers.dispatchSuccess(this, response);
    }
}
