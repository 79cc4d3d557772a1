/*
 * Opens the owning ChallengeFragment's media picker when the group dialog's camera icon is
 * clicked.
 */
package com.brabevex.wiki.ui.challenge2;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

  final CreateGroupClickListener owner;

  ActionClickListener(CreateGroupClickListener owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    owner.owner.openMediaPicker();
  }

}
