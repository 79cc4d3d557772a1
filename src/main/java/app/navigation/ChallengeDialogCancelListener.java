/*
 * Handles a dialog button by sending a back press to the host fragment's activity, which closes
 * the challenge screen unless that activity is already gone.
 */
package app.navigation;

import android.content.DialogInterface;

import com.brabevex.wiki.core.BaseFragment;

final class ChallengeDialogCancelListener implements DialogInterface.OnClickListener {
    final BaseFragment host;

    ChallengeDialogCancelListener(BaseFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog can outlive its host, so a click after the activity is gone does nothing.
        if (host.isActivityGone()) {
            return;
        }
        // The back press goes through the activity, so the activity's own back handling decides
        // what closes.
        host.getBaseActivity().onBackPressed();
    }
}
