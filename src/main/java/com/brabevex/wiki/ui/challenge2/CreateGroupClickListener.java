/*
 * On click, builds the create-group dialog. It wires both the group picture and the camera icon to
 * the media picker, and gives the clicked view to GroupSaveCallback, which uses it to show the
 * result message.
 */
package com.brabevex.wiki.ui.challenge2;

import android.view.View;

import com.brabevex.wiki.R;

import app.navigation.GroupHelper;

import de.hdodenhof.circleimageview.CircleImageView;

class CreateGroupClickListener implements View.OnClickListener {

  final ChallengeFragment owner;

  CreateGroupClickListener(ChallengeFragment owner) {
    this.owner = owner;
  }

  @Override public void onClick(View view) {
    View v = GroupHelper.createGroupDialog(owner.activity, null, new GroupSaveCallback(this, view));
    v.findViewById(R.id.group_pic).setOnClickListener(new DismissClickListener(this));
    v.findViewById(R.id.camera_IV).setOnClickListener(new ActionClickListener(this));
    // The picture view is kept on the fragment so SetBitmapRunnable can later put the chosen image
    // into it.
    owner.avatar = (CircleImageView) v.findViewById(R.id.group_pic);
  }

}
