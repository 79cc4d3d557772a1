/*
 * When the soft keyboard opens, logs the event and stores this row's emoji popup in
 * QuestionAdapter.emojiPopup, the field EmojiDismissListener clears on close. The reported
 * keyboard height is not used.
 */
package app.wiki.adapter;

import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener;

import logging.core.Logger;

class KeyboardOpenedListener implements OnSoftKeyboardOpenListener {
    final QuestionAdapter owner;
    final QuestionAdapter.EQViewHolder holder;


    KeyboardOpenedListener(final QuestionAdapter owner, final QuestionAdapter.EQViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }


    @Override
    public void onKeyboardOpen(final int keyBoardHeight) {
        Logger.log("Opened soft keyboard", new Object[0]);
        owner.emojiPopup = holder.chatEmojiPopup;
    }
}
