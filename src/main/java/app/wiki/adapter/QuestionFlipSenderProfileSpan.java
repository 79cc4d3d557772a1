/*
 * A clickable span in a question-flip notification that opens the profile of the notification's
 * user by id in the adapter's context. Tapping it does not mark the notification seen.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import span.NoOpClickableSpan;
import app.navigation.AccountUtils;

/**
 * Clickable span that opens the profile of the notification's user, using the adapter's context.
 */
class QuestionFlipSenderProfileSpan
        extends NoOpClickableSpan {
    final NotificationAdapter owner;
    final NotificationModel model;

    QuestionFlipSenderProfileSpan(NotificationAdapter owner, NotificationModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // getUser() must be non-null at tap time.
        AccountUtils.openProfileByUid(owner.context, model.getUser().getId());
    }
}
