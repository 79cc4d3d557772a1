/*
 * Callback for the subject choice. The chosen id becomes a SubjectFeed, whose own id is saved
 * under subject_key before HomeFragment switches to that subject. The other hooks delegate to
 * CallbackHelper.
 */
package com.brabevex.wiki.ui.fragments;

import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.wiki.util.SubjectFeed;

import app.callback.CallbackHelper;
import app.callback.Callback;

class SubjectCallback implements Callback<Integer> {
    final HomeFragment owner;

    SubjectCallback(HomeFragment homeFragment) {
        owner = homeFragment;
    }

    @Override
    public void onError(String error) {
        CallbackHelper.startCallbackWith(this, error);
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
    }

    @Override
    public void onStart2() {
        CallbackHelper.finishCallback(this);
    }

    @Override
    public void onFinish() {
        CallbackHelper.startCallback(this);
    }

    @Override
    public void onSuccess(Integer which) {
        SubjectFeed subject = SubjectFeed.fromId(which);
        // The SubjectFeed's id is stored instead of the raw which, so whatever fromId resolves is
        // what gets saved.
        ConnectionUtils.setWokInt(owner.activity, "subject_key", Integer.valueOf(subject.getId()));
        owner.setSubjectType(subject);
    }
}
