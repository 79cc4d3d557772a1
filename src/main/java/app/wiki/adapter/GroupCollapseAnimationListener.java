/*
 * Animation listener that shows or hides a group row's wokbits text around an expand or collapse
 * animation, depending on the visible flag fixed at construction.
 */
package app.wiki.adapter;

import android.view.View;
import android.view.animation.Animation;

class GroupCollapseAnimationListener implements Animation.AnimationListener {
    final ConversationTagAdapter owner;
    final boolean visible;
    final ConversationTagAdapter.MyGroupViewHolder holder;


    GroupCollapseAnimationListener(final ConversationTagAdapter owner, final boolean visible, final ConversationTagAdapter.MyGroupViewHolder holder) {
        this.owner = owner;
        this.visible = visible;
        this.holder = holder;
    }


    /**
     * Showing waits until the animation ends, so the text appears only once the row has reached
     * its final state.
     */
    @Override
    public void onAnimationEnd(final Animation animation) {
        if (visible) {
            holder.wokbitsText.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onAnimationRepeat(final Animation animation) {
    }


    /**
     * Hiding happens at the start instead, so the text stays gone for the whole animation.
     */
    @Override
    public void onAnimationStart(final Animation animation) {
        if (!visible) {
            holder.wokbitsText.setVisibility(View.GONE);
        }
    }
}
