package app.wiki.adapter;

import android.view.View;

/**
 * Forwards the action button click to the chat emoji popup.
 */
class ActionClickListener implements View.OnClickListener {

    final QuestionAdapter.EQViewHolder holder;
    final QuestionAdapter adapter;

    ActionClickListener(final QuestionAdapter.EQViewHolder holder, final QuestionAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        // The clicked view is ignored. Each row's button acts on the popup of its own holder.
        holder.chatEmojiPopup.toggle();
    }
}
