/*
 * Opens the profile of the user given at construction through the owner adapter's activity. The
 * user is fixed when the listener is made, not looked up when the click happens.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.ScoreBoardUser;

import app.navigation.AccountUtils;

class ScoreBoardUserClickListener
        implements View.OnClickListener {
    final ScoreBoardAdapter owner;
    final ScoreBoardUser user;

    ScoreBoardUserClickListener(ScoreBoardAdapter owner, ScoreBoardUser user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        AccountUtils.openProfileByUid(owner.activity, user.getUid());
    }
}
