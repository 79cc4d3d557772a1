/*
 * Click listener that opens the profile of the user attached to a tag, passing that user's id and
 * the screen callback's base activity to AccountUtils.openProfileByUid.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

import app.navigation.AccountUtils;

class UserProfileClick implements View.OnClickListener {
    final TagListAdapter owner;
    final WikiTag tag;


    UserProfileClick(final TagListAdapter owner, final WikiTag tag) {
        this.owner = owner;
        this.tag = tag;
    }


    @Override
    public void onClick(final View view) {
        AccountUtils.openProfileByUid(owner.callback.getBaseActivity(), tag.getUser().getId());
    }
}
