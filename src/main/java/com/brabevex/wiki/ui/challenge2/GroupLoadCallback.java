/*
 * Handles one page of the group list for CiMasterFragment: a success status fills the
 * GroupInviteAdapter, status 0 stops paging, and the loading and refresh indicators are always
 * cleared. The other ResponseHandler methods pass straight to ResponseHandlers.
 */
package com.brabevex.wiki.ui.challenge2;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.Group;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import app.wiki.adapter.GroupInviteAdapter;

import java.util.List;

class GroupLoadCallback implements ResponseHandler<List<Group>, Void> {
    final CiMasterFragment fragment;

    GroupLoadCallback(CiMasterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<Group>, Void> response) {

        try {
            // Both early returns still run the finally block, so the indicators are cleared even
            // when the activity is gone or no response arrived.
            if (fragment.isActivityGone()) return;

            if (response == null) return;

            if (response.getHead().getStatus() >= 1) {
                //add group data to adapter
                if (fragment.recyclerView.getAdapter() instanceof GroupInviteAdapter) {
                    // Page 1 replaces the list, moves page to 2 and turns paging on; later pages
                    // are appended and leave page unchanged here.
                    if (fragment.page == 1) {
                        fragment.page++;
                        ((GroupInviteAdapter) fragment.recyclerView.getAdapter()).replaceGroups(response.getData());
                        fragment.setPagingEnabled(true);
                    } else {
                        ((GroupInviteAdapter) fragment.recyclerView.getAdapter()).appendGroups(response.getData());
                    }
                }
            } else if (response.getHead().getStatus() == 0) {
                // Status 0 ends paging; a negative status changes nothing but the indicators.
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
