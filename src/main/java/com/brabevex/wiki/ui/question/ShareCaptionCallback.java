/*
 * Builds a share caption from the alert_snap_caption format, filling in the logged-in user's name
 * and the received question text. It sends the caption, with the share type, to the author of the
 * given QR model. A model without an author sends nothing, and errors are ignored.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.wiki.R;
import com.brabevex.wiki.model.QRModel;

import app.callback.Callback;
import app.callback.CallbackHelper;

import app.navigation.AccountUtils;
import app.navigation.ChatNavigator;

class ShareCaptionCallback implements Callback {

    final QuestionReviewFragment2 owner;
    final QRModel model;
    final String shareType;

    ShareCaptionCallback(QuestionReviewFragment2 owner, QRModel model, String shareType) {
        this.owner = owner;
        this.model = model;
        this.shareType = shareType;
    }

    @Override
    public void onSuccess(Object caption) {
        // The payload is cast to String and becomes the second format argument, after the user's
        // name.
        shareWithCaption((String) caption);
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onMessage(String msg) {
        CallbackHelper.finishCallbackWith(this, msg);
    }

    public void shareWithCaption(String question) {
        String caption = String.format(
            owner.getString(R.string.alert_snap_caption),
            AccountUtils.getLoggedInUser().getName(),
            question);
        if (model.getAuthor() != null) {
            ChatNavigator.sendSnapToOwner(owner.activity, shareType, model.getAuthor().getId(),
                caption);
        }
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
