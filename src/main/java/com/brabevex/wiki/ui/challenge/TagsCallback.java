/*
 * Fills ChallengeLoadingFragment's cover flow with the tags it receives and starts the countdown;
 * with no tags, or on error, the fragment opens the quiz directly.
 */
package com.brabevex.wiki.ui.challenge;

import com.brabevex.wiki.model.TagWOKer;

import app.callback.Callback;
import app.callback.CallbackHelper;
import app.wiki.adapter.TagUserCoverFlowAdapter;

import java.util.List;

import logging.core.Logger;

class TagsCallback implements Callback<List<TagWOKer>> {
    final ChallengeLoadingFragment fragment;

    TagsCallback(ChallengeLoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        CallbackHelper.startCallback(this);
    }

    @Override
    public void onError(String s) {
        fragment.openQuiz();
    }

    @Override
    public void onMessage(String s) {
        CallbackHelper.finishCallbackWith(this, s);
    }

    @Override
    public void onStart2() {
        CallbackHelper.finishCallback(this);
    }

    @Override
    public void onSuccess(List<TagWOKer> list) {
        try {
            if (list != null && !list.isEmpty()) {
                fragment.tags = list;
                fragment.coverFlow.setAdapter(new TagUserCoverFlowAdapter(fragment.activity, list));
                // A single tag becomes the current tag directly; with more, the middle one is
                // selected, e.g. 5 tags give position 2 and 4 tags also give 2, and cycleTag takes
                // over from there.
                if (list.size() == 1) {
                    fragment.currentTag = list.get(fragment.coverFlow.getSelectedItemPosition());
                    fragment.userNameView.setText(list.get(0).getName());

                } else {
                    int currentPosition = list.size() / 2;
                    fragment.userNameView.setText(list.get(currentPosition).getName());
                    fragment.coverFlow.setSelection(currentPosition, true);
                    fragment.cycleTag(list, currentPosition);
                }
                fragment.startCountdown();

            } else {
                fragment.openQuiz();
            }
        } catch (Exception | OutOfMemoryError outOfMemoryError) {
            // Failures, including running out of memory while building the adapter, are only
            // logged with their message and nothing else is done.
            Logger.error("Error: %s", outOfMemoryError.getMessage());
        }
    }
}
