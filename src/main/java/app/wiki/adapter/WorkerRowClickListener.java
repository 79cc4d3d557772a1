/*
 * Holds the WorkerSearchAdapter and one UserBase. Each click reads eqCallback and activity from
 * the adapter afresh, so setting or clearing eqCallback later changes what the next tap does.
 */
package app.wiki.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.wiki.ui.challenge2.CIActivity;

import app.callback.NamedItem;
import app.navigation.AccountUtils;

/**
 * Priority order: eqCallback, if set, gets the user. Otherwise a CIActivity invites them as an
 * opponent, and anything else opens their profile.
 */
class WorkerRowClickListener implements View.OnClickListener {
    final WorkerSearchAdapter host;
    final UserBase user;

    WorkerRowClickListener( @NonNull WorkerSearchAdapter host, @NonNull UserBase user) {
        this.host = host;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // With eqCallback set, the activity is not consulted, even if it is a CIActivity.
        if (host.eqCallback != null)
            host.eqCallback.onUserUpdated(user);
        else{
            // The cast requires user to also be a NamedItem.
            if(host.activity instanceof CIActivity )
                ((CIActivity) host.activity).inviteOpponent((NamedItem) user);
            else
                AccountUtils.openProfileByUid(host.activity, user.getId());
        }
    }
}
