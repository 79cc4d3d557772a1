/*
 * Opens a home challenge when its row is tapped by passing the challenge's WikiTag and the ker
 * captured when the listener was built to the owning ChallengesAdapter's listener.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.HomeChallenges;
import com.brabevex.wiki.model.TagWOKer;

class ChallengeClickListener implements View.OnClickListener {

  final ChallengesAdapter owner;
  final HomeChallenges challenges;
  final TagWOKer ker;

  ChallengeClickListener(ChallengesAdapter owner, HomeChallenges challenges, TagWOKer ker) {
    this.owner = owner;
    this.challenges = challenges;
    this.ker = ker;
  }

  @Override
  public void onClick(View v) {
    owner.listener.showTagWithTag(challenges.getWikiTag(), ker);
  }
}
