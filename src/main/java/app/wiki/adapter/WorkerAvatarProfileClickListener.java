/*
 * Stores the adapter and one search-result user. A tap reads the adapter's activity at that moment
 * and passes it, with the user's id, to AccountUtils.openProfileByUid.
 */
package app.wiki.adapter;

import android.view.View;

import app.navigation.AccountUtils;

import com.brabevex.connectionlayer.realm.UserBase;

/**
 * Opens the profile of this search result's user in the owning adapter's activity.
 */
class WorkerAvatarProfileClickListener implements View.OnClickListener {

    final WorkerSearchAdapter owner;
    final UserBase user;

    WorkerAvatarProfileClickListener(WorkerSearchAdapter owner, UserBase user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        AccountUtils.openProfileByUid(owner.activity, user.getId());
    }

}
