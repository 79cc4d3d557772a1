/*
 * Ignores a tap when the chat input is empty. Otherwise it passes the input text to the adapter as
 * a log comment for this holder, clears the input, and asks the adapter to show the chat toolbar.
 * The text is read before the input is cleared.
 */
package app.wiki.adapter;

import android.view.View;

/**
 * Sends the typed chat text as a comment and clears the input.
 */
class SendTextClickListener implements View.OnClickListener {

    final QuestionAdapter.EQViewHolder holder;
    final QuestionAdapter adapter;

    SendTextClickListener(final QuestionAdapter.EQViewHolder holder, final QuestionAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        if (holder.chatInput.getText().length() == 0) {
            return;
        }
        adapter.addLogComment(holder, holder.chatInput.getText().toString());
        holder.chatInput.getText().clear();
        adapter.showChatToolbar();
    }
}
