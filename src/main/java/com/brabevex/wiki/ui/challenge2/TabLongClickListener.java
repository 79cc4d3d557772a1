/*
 * A long press on a tab switches the fragment into nearby mode and shows workers when the host is
 * a CIActivity. It restyles the random button as a white-on-blue "nearby" button and resets the
 * tabs around the pressed one.
 */
package com.brabevex.wiki.ui.challenge2;

import android.view.View;

import com.brabevex.wiki.R;

class TabLongClickListener implements View.OnLongClickListener {

  final ChallengeFragment owner;

  TabLongClickListener(ChallengeFragment owner) {
    this.owner = owner;
  }

  @Override public boolean onLongClick(View view) {
    owner.setNearbyMode(true);
    if (owner.activity instanceof CIActivity) {
      ((CIActivity) owner.activity).showWokers();
    }
    owner.randomButton.setText(R.string.nearby);
    owner.resetTabs(view.getId());
    owner.randomButton.setTextColor(owner.getResources().getColor(R.color.white));
    owner.randomButton.setBackgroundResource(R.drawable.bg_blue_no_round);
    // Returning true consumes the long press, so no click follows it.
    return true;
  }

}
