/*
 * A tap on this span reads the user from the stored notification model at that moment and opens
 * that user's profile through AccountUtils, with the adapter's context.
 */
package app.wiki.adapter;

import android.view.View;

import app.navigation.AccountUtils;
import span.NoOpClickableSpan;

import com.brabevex.wiki.model.NotificationModel;

/**
 * Clickable span that opens the profile of the notification's user, using the owning adapter's
 * context.
 */
class QuizChallengeSenderProfileSpan extends NoOpClickableSpan {

    final NotificationAdapter owner;
    final NotificationModel model;

    /**
     * Keeps the adapter and model so the user id is read when tapped.
     */
    QuizChallengeSenderProfileSpan(NotificationAdapter owner, NotificationModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        // getUser() must return a user when tapped, because its id goes straight to
        // openProfileByUid.
        AccountUtils.openProfileByUid(owner.context, model.getUser().getId());
    }

}
