/*
 * Handles a tap on a tag row's achievement control by looking up the row's current tag in the
 * adapter and asking the adapter's callback to hide it when the tag qualifies.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.WikiTag;

class AchievementClickListener implements View.OnClickListener {

  final TagListAdapter adapter;
  final TagListAdapter.NormalViewHolder holder;

  AchievementClickListener(TagListAdapter adapter, TagListAdapter.NormalViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    // -1 is RecyclerView's no-position value, which appears when the row was removed or is not yet
    // laid out, so there is no tag to look up.
    if (holder.getAdapterPosition() == -1) {
      return;
    }
    WikiTag tag = adapter.getTag(holder.getAdapterPosition());
    if (tag == null) {
      return;
    }
    // Both conditions must hold: ach equals 1 and the adapter accepts the tag's challenge data.
    // Otherwise the tap does nothing.
    if (tag.getAch() == 1 && adapter.canShowChallenge(tag.getMeChallenges())) {
      adapter.callback.hideTag(tag);
    }
  }
}
