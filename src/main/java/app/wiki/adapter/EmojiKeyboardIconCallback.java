/*
 * When the emoji popup appears, the row's emoji button switches to the keyboard icon, and the
 * adapter records this holder's popup in emojiPopup as the current one.
 */
package app.wiki.adapter;

import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;

import com.brabevex.wiki.R;

class EmojiKeyboardIconCallback implements OnEmojiPopupShownListener {
    final QuestionAdapter owner;
    final QuestionAdapter.EQViewHolder holder;


    EmojiKeyboardIconCallback(final QuestionAdapter owner, final QuestionAdapter.EQViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }


    @Override
    public void onEmojiPopupShown() {
        holder.emojiButton.setImageResource(R.drawable.ic_keyboard_grey_500_36dp);
        owner.emojiPopup = holder.chatEmojiPopup;
    }
}
