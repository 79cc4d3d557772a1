/*
 * Tapping removes a challenge through the owning ChallengesAdapter. The adapter receives the row's
 * holder along with the ker and HomeChallenges the row was bound with.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.HomeChallenges;
import com.brabevex.wiki.model.TagWOKer;

class SimpleItemClickListener implements View.OnClickListener {

  final ChallengesAdapter owner;
  final ChallengesAdapter.SimpleViewHolder holder;
  final TagWOKer ker;
  final HomeChallenges challenges;

  SimpleItemClickListener(ChallengesAdapter owner,
                          ChallengesAdapter.SimpleViewHolder holder,
                          TagWOKer ker, HomeChallenges challenges) {
    this.owner = owner;
    this.holder = holder;
    this.ker = ker;
    this.challenges = challenges;
  }

  @Override
  public void onClick(View v) {
    owner.removeChallenge(holder, ker, challenges);
  }
}
