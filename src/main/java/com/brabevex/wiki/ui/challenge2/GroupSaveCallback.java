/*
 * After a group save, shows a snackbar on the clicked view. If the CI fragment container then
 * holds a CiMasterFragment whose current adapter is a GroupInviteAdapter, the result is added to
 * that adapter; in any other case the list is not touched.
 */
package com.brabevex.wiki.ui.challenge2;

import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brabevex.wiki.R;
import com.brabevex.wiki.model.Group;

import app.callback.Callback;
import app.wiki.adapter.GroupInviteAdapter;

/**
 * The created group shows the "added" message, and a null result shows "updated". The same result,
 * null included, is passed to addGroup.
 */
class GroupSaveCallback implements Callback<Group> {

  final CreateGroupClickListener owner;
  final View view;

  GroupSaveCallback(CreateGroupClickListener owner, View view) {
    this.owner = owner;
    this.view = view;
  }

  @Override public void onSuccess(Group result) {
    Snackbar snackbar =
        Snackbar.make(view, result != null ? R.string.group_added_successfully :
            R.string.group_updated_successfully, Snackbar.LENGTH_LONG);
    snackbar.setAction("Action", null);
    snackbar.show();
    // The activity is reached through the owner chain: this listener, then ChallengeFragment, then
    // its activity.
    Fragment f = owner.owner.activity.getSupportFragmentManager().findFragmentById(R.id.ci_fragment_container);
    if (f instanceof CiMasterFragment) {
      CiMasterFragment master = (CiMasterFragment) f;
      RecyclerView.Adapter adapter = master.currentAdapter();
      if (adapter != null && adapter instanceof GroupInviteAdapter) {
        ((GroupInviteAdapter) adapter).addGroup(result);
      }
    }
  }
}
