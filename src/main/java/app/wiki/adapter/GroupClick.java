/*
 * Click handler that opens the profile for the clicked group's id, using the owning
 * GroupListAdapter's context.
 */
package app.wiki.adapter;

import android.view.View;

import app.navigation.AccountUtils;

import com.brabevex.wiki.model.Group;

class GroupClick implements View.OnClickListener {

    final GroupListAdapter owner;
    final Group group;

    GroupClick(GroupListAdapter owner, Group group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        AccountUtils.openProfileByUid(owner.context, group.getId());
    }
}
