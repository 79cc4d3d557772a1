/*
 * Receives the fetched profile for ProfileBaseFragment.loadProfile. When the response has data and
 * the activity is alive, it stores the profile, replaces the fragment's uid with the fetched id
 * and syncs the local user record. Other events go to ResponseHandlers.
 */
package com.brabevex.wiki.ui.profile;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.ProfileDetails;

import app.callback.ResponseHandlers;
import app.callback.ResponseHandler;

class ProfileFetchCallback implements ResponseHandler<ProfileDetails, Void> {

    final ProfileBaseFragment fragment;

    ProfileFetchCallback(final ProfileBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<ProfileDetails, Void> response) {
        try {
            // Any exception here, including one from a null response, is logged rather than
            // thrown, and the finally block still hides the header.
            if (response.isDoneData() && !fragment.isActivityGone()) {
                fragment.profile = response.getData();
                // After a "me" request, uid now equals the logged-in user's id, which lets
                // syncLocalUser's id check pass.
                fragment.uid = fragment.profile.getUid();
                //update the local user
                fragment.syncLocalUser();
            }
        } catch (Exception e) {
            logging.core.Logger.log("Get profile Info error:%s", e.getMessage());
        } finally {
            // This runs on every path, so the header turned on by loadProfile is always turned
            // off.
            fragment.setHeaderVisible(false);
        }
    }

    @Override
    public void onError(String errMsg) {
        ResponseHandlers.dispatchError(this, errMsg);
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String msg) {
        return ResponseHandlers.dispatchFailure(this, msg);
    }

    @Override
    public boolean handleSuccess(String msg) {
        return ResponseHandlers.dispatchSuccess(this, msg);
    }

}
