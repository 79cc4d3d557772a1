/*
 * Click handler that passes the chosen user to the owning adapter's activity through
 * onChallengeSelected. The activity must be a CIActivity and the user a NamedItem, or the casts
 * throw ClassCastException.
 */
package app.wiki.adapter;

import android.view.View;

import app.callback.NamedItem;

import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.wiki.ui.challenge2.CIActivity;

class UserSelectClick implements View.OnClickListener {

    final WorkerSearchAdapter owner;
    final UserBase user;

    UserSelectClick(WorkerSearchAdapter owner, UserBase user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        CIActivity activity = (CIActivity) owner.activity;
        activity.onChallengeSelected((NamedItem) user);
    }

}
