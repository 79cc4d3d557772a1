/*
 * Handles the response of a follow or unfollow request from the profile screen. When the request
 * succeeds, it switches the settings button to the opposite action, shows a toast, moves the
 * profile's follower count by one and refreshes the followers text. The header is hidden in every
 * case.
 */
package com.brabevex.wiki.ui.profile;

import android.widget.Toast;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.R;
import com.brabevex.wiki.util.ProfileAction;

import app.callback.ResponseHandlers;
import app.callback.ResponseHandler;
import thumb.url.AppUtils;

class FollowCallback implements ResponseHandler<Void, Void> {

    final ProfileFragment owner;
    /**
     * Decides which branch runs: anything other than FOLLOW_WOKER is treated as an unfollow.
     */
    final ProfileAction followType; //follow and unfollow, depending on this ask

    FollowCallback(final ProfileFragment owner, final ProfileAction followType) {
        this.owner = owner;
        this.followType = followType;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
        try {
            // A null response or a head status of -1 leaves the button and the count unchanged.
            // The finally block still hides the header.
            if (response == null || response.getHead().getStatus() == -1)
                return;
            //update the button here!
            if (this.followType.equals(ProfileAction.FOLLOW_WOKER)) {
                // The tag and icon now show the reverse action, and the follower count rises by
                // one, for example from 10 to 11.
                this.owner.settingsButton.setTag(ProfileAction.UN_FOLLOW_WOKER);
                this.owner.settingsButton.setImageResource(R.drawable.unfollow_icon);
                AppUtils.makeStyledToast(this.owner.activity, R.string.woker_added, Toast.LENGTH_SHORT);
                this.owner.profile.setFollowers(this.owner.profile.getFollowers() + 1);
            } else {
                // After an unfollow the count drops by one, for example from 11 to 10. No lower
                // bound is applied.
                this.owner.settingsButton.setTag(ProfileAction.FOLLOW_WOKER);
                this.owner.settingsButton.setImageResource(R.drawable.follow_icon);
                AppUtils.makeStyledToast(this.owner.activity, R.string.unfollow_msg, Toast.LENGTH_SHORT);
                this.owner.profile.setFollowers(this.owner.profile.getFollowers() - 1);
            }
            //update followers text
            this.owner.updateFollowers();
        } finally {
            // This runs on every path, including the early return, so the header never stays
            // visible.
            this.owner.setHeaderVisible(false);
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
