/*
 * Closes the chat fragment's emoji popup whenever the soft keyboard closes, so the popup does not
 * outlive the keyboard.
 */
package com.brabevex.wiki.ui.question;

import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;

class EmojiDismissListener implements OnSoftKeyboardCloseListener { final RQLogChatFragment fragment;
    EmojiDismissListener(RQLogChatFragment rb0) {
        this.fragment = rb0;
    }
    @Override
    public void onKeyboardClose() {
        fragment.emojiPopup.dismiss();
    }
}
