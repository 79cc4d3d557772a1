/*
 * Callback for the popular-sort choice. The chosen index picks a TimeRange for the popular
 * button's tag and a label from the array given at construction. It is saved under popular_key,
 * and then HomeFragment switches to the POPULAR feed.
 */
package com.brabevex.wiki.ui.fragments;

import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.wiki.util.FeedSort;
import com.brabevex.wiki.util.TimeRange;

import app.callback.CallbackHelper;
import app.callback.Callback;

class PopularSortCallback implements Callback<Integer> {
    final String[] labels;
    final HomeFragment owner;

    PopularSortCallback(HomeFragment homeFragment, String[] strArr) {
        owner = homeFragment;
        labels = strArr;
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
        owner.popularButton.setTag(TimeRange.fromId(which.intValue()));
        // which serves as both the TimeRange id and the labels index: which = 2 gives
        // TimeRange.fromId(2) and labels[2]. An index past the array's end throws.
        owner.popularButton.setText(labels[which.intValue()]);
        // POP_BOOKLET is applied to the button but not stored, so the saved preference keeps the
        // last other range.
        if (!(TimeRange.fromId(which.intValue()) == TimeRange.POP_BOOKLET)) {
            ConnectionUtils.setWokInt(owner.activity, "popular_key", which);
        }
        owner.setTabType(FeedSort.POPULAR);
    }
}
