/*
 * When the emoji popup is dismissed, the row's emoji button returns to the people icon, undoing
 * EmojiKeyboardIconCallback's swap; the adapter's emojiPopup field is left as it is.
 */
package app.wiki.adapter;

import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;

import com.brabevex.wiki.R;

class EmojiPeopleIconCallback implements OnEmojiPopupDismissListener {
    final QuestionAdapter owner;
    final QuestionAdapter.EQViewHolder holder;


    EmojiPeopleIconCallback(final QuestionAdapter owner, final QuestionAdapter.EQViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }


    @Override
    public void onEmojiPopupDismiss() {
        holder.emojiButton.setImageResource(R.drawable.emoji_people_blue);
    }
}
