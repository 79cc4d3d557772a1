package app.wiki.adapter;

import com.vanniktech.emoji.touch.g_2;

import logging.core.Logger;

class KeyboardOpenedListener implements g_2 {
    final QuestionAdapter owner;
    final QuestionAdapter.EQViewHolder holder;


    KeyboardOpenedListener(final QuestionAdapter owner, final QuestionAdapter.EQViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }


    @Override
    public void a(final int keyBoardHeight) {
        Logger.log("Opened soft keyboard", new Object[0]);
        // The keyboard height is ignored. Opening the keyboard only makes this holder's popup the
        // adapter's active popup.
        owner.emojiPopup = holder.chatEmojiPopup;
    }
}
