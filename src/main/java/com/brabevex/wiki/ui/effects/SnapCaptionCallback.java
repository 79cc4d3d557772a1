/*
 * Handles the caption result for sharing a snap. On success it runs the activity's time-up
 * handling, builds a message from alert_snap_caption with the user's name and the caption, and
 * sends it with the share title and the question's result id through ChatNavigator. On error only
 * the time-up handling runs, and the remaining hooks go to CallbackHelper.
 */
package com.brabevex.wiki.ui.effects;

import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.wiki.R;
import com.brabevex.wiki.model.Question;

import app.callback.Callback;
import app.callback.CallbackHelper;
import app.navigation.ChatNavigator;

class SnapCaptionCallback implements Callback {
    final BaseTakeQuizActivity activity;
    final UserBase user;
    final String shareTitle;
    final Question question;

    SnapCaptionCallback(BaseTakeQuizActivity activity, UserBase user,
                        String shareTitle, Question question) {
        this.activity = activity;
        this.user = user;
        this.shareTitle = shareTitle;
        this.question = question;
    }

    @Override
    public void onSuccess(Object arg) {
        showSnapCaption((String) arg);
    }

    @Override
    public void onError(String arg) {
        activity.onTimeUp();
    }

    @Override
    public void onMessage(String arg) {
        CallbackHelper.finishCallbackWith(this, arg);
    }

    public void showSnapCaption(String caption) {
        activity.onTimeUp();
        // The format string receives the user's name first and the caption second.
        String sharedText = String.format(activity.getString(R.string.alert_snap_caption), user.getName(), caption);
        ChatNavigator.sendSnapToOwner(activity, shareTitle, question.getMeResult().getId(), sharedText);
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
