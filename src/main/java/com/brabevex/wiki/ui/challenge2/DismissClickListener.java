/*
 * Opens the owning fragment's media picker when the group dialog's picture is clicked, the same as
 * the camera icon.
 */
package com.brabevex.wiki.ui.challenge2;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

  final CreateGroupClickListener owner;

  DismissClickListener(CreateGroupClickListener owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    owner.owner.openMediaPicker();
  }

}
