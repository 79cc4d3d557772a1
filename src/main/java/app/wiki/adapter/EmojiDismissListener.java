/*
 * Runs when the soft keyboard closes: it dismisses the row's emoji popup and clears
 * QuestionAdapter.emojiPopup, so the adapter no longer holds a reference to that popup.
 */
package app.wiki.adapter;

import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;

class EmojiDismissListener implements OnSoftKeyboardCloseListener {
    final QuestionAdapter owner;
    final QuestionAdapter.EQViewHolder holder;


    EmojiDismissListener(final QuestionAdapter owner, final QuestionAdapter.EQViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }


    @Override
    public void onKeyboardClose() {
        holder.chatEmojiPopup.dismiss();
        owner.emojiPopup = null;
    }
}
