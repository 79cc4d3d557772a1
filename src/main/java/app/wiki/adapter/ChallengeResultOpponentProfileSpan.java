/*
 * A text span in a challenge-result notification that opens a user profile when tapped.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import app.navigation.AccountUtils;
import span.NoOpClickableSpan;

/**
 * Clickable span in a notification's text. Tapping it opens the profile of the notification's
 * user, using the adapter's context.
 */
class ChallengeResultOpponentProfileSpan extends NoOpClickableSpan {
    final NotificationAdapter adapter;
    final NotificationModel notification;

    @Override
    public void onClick(View widget) {
        // The user is read at tap time, not at construction, so any change to the model before the
        // tap is picked up. getUser() must be non-null then.
        AccountUtils.openProfileByUid(this.adapter.context, this.notification.getUser().getId());
    }

    ChallengeResultOpponentProfileSpan(NotificationAdapter adapter, NotificationModel notificationModel) {
        this.adapter = adapter;
        this.notification = notificationModel;
    }
}
