/*
 * On a shake, takes a random group from the current GroupInviteAdapter of the CiMasterFragment in
 * the CI fragment container and selects it as the challenge. Nothing is selected when the
 * container holds another fragment, the adapter is of another kind, or no group is returned.
 */
package com.brabevex.wiki.ui.challenge2;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.brabevex.wiki.R;

import app.callback.NamedItem;
import app.listener.ShakeDetector;
import app.wiki.adapter.GroupInviteAdapter;

class ShakeListener implements ShakeDetector.OnShakeListener {

  final CIActivity activity;

  ShakeListener(CIActivity activity) {
    this.activity = activity;
  }

  @Override public void onShake() {
    Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.ci_fragment_container);
    if (f == null || !(f instanceof CiMasterFragment)) return;

    CiMasterFragment master = (CiMasterFragment) f;
    RecyclerView.Adapter adapter = master.currentAdapter();
    if (adapter == null || !(adapter instanceof GroupInviteAdapter)) return;

    NamedItem user = ((GroupInviteAdapter) adapter).getRandomGroup();
    if (user == null) return;
    activity.onChallengeSelected(user);
  }
}
