package com.brabevex.wiki.ui.question;

import com.vanniktech.emoji.touch.f_2;

/**
 * Forwards this touch callback to the fragment's emojiPopup.
 */
class EmojiDismissListener implements f_2 { final RQLogChatFragment fragment;
    EmojiDismissListener(RQLogChatFragment rb0) {
        this.fragment = rb0;
    }
    @Override
    public void a() {
        fragment.emojiPopup.dismiss();
    }
}
