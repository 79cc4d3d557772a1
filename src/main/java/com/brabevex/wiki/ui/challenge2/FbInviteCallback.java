/*
 * Receives the outcome of FBFriendsFragment's Facebook share. Success shows a toast, logs the
 * result text, reports the invite and has the adapter save the invites; an error shows its message
 * as a long toast.
 */
package com.brabevex.wiki.ui.challenge2;

import android.widget.Toast;

import com.brabevex.wiki.R;

import app.callback.Callback;
import app.callback.CallbackHelper;
import app.graph.ReportService;

import logging.core.Logger;

import thumb.url.AppUtils;

class FbInviteCallback implements Callback {
    final FBFriendsFragment fragment;

    FbInviteCallback(FBFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        // The success payload must be a String, or the cast throws.
        handleResult((String) o);
    }

    @Override
    public void onError(String s) {
        AppUtils.makeStyledToast(fragment.activity, s, Toast.LENGTH_LONG);
    }

    @Override
    public void onMessage(String s) {
        CallbackHelper.finishCallbackWith(this, s);
    }

    public void handleResult(String result) {
        // The sent toast appears whether the result text is null or not.
        AppUtils.makeStyledToast(fragment.activity, R.string.fb_invitation_sent, Toast.LENGTH_LONG);
        if (result != null) {
            Logger.log("FB result data:%s", result);
        } else {
            Logger.log("FB result data:Null");
        }

        ReportService.reportInvite(fragment.activity);
        fragment.adapter.saveInvites();
    }

    @Override
    public void onStart2() {
        CallbackHelper.finishCallback(this);
    }

    @Override
    public void onFinish() {
        CallbackHelper.startCallback(this);
    }
}
