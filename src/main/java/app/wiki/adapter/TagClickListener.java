/*
 * Looks up the tapped tag row and sends the tag to one of three callback actions based on its
 * challenge state. A pending challenge is turned into a TagWOKer and shown. A tag without
 * challenge user data is shown or hidden as a wiki item depending on its achievement flag. Any
 * other tag is left alone.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.ActivityType;
import com.brabevex.wiki.model.MeChallenges;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.NamedItem;

class TagClickListener implements View.OnClickListener {

  final TagListAdapter adapter;
  final TagListAdapter.NormalViewHolder holder;

  TagClickListener(TagListAdapter adapter, TagListAdapter.NormalViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    if (holder.getAdapterPosition() == -1) {
      return;
    }
    WikiTag tag = adapter.getTag(holder.getAdapterPosition());
    if (tag == null) {
      return;
    }
    MeChallenges meChallenges = tag.getMeChallenges();
    if (meChallenges != null && tag.getType() == ActivityType.PENDING_CHALLENGE) {
      // The TagWOKer copies the challenger's first and last name, uses the uid as its id, and
      // takes the quiz id.
      TagWOKer ker = new TagWOKer();
      ker.setFirstName(meChallenges.getFirstName());
      ker.setLastName(meChallenges.getLastName());
      ker.setId(meChallenges.getUid());
      ker.setQuizId(meChallenges.getQuizId());
      adapter.callback.showTag(ker);
    } else if (meChallenges == null || meChallenges.getUser() == null) {
      // An ach of 1 hides the item only while the adapter's hideAchievements flag is false.
      // Otherwise the item is shown.
      if (tag.getAch() == 1 && !adapter.hideAchievements) {
        adapter.callback.hideWikiItem((NamedItem) tag);
      } else {
        adapter.callback.showWikiItem((NamedItem) tag);
      }
    }
  }
}
