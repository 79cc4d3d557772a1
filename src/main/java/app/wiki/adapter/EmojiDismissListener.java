package app.wiki.adapter;

import com.vanniktech.emoji.touch.f_2;

class EmojiDismissListener implements f_2 {
    final QuestionAdapter owner;
    final QuestionAdapter.EQViewHolder holder;


    EmojiDismissListener(final QuestionAdapter owner, final QuestionAdapter.EQViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }


    @Override
    public void a() {
        // Clears owner.emojiPopup after this call, so the adapter keeps no reference to this
        // popup.
        holder.chatEmojiPopup.dismiss();
        owner.emojiPopup = null;
    }
}
