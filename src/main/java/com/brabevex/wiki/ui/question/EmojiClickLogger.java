package com.brabevex.wiki.ui.question;

import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.a.a_2;
import com.vanniktech.emoji.touch.b_2;
import timber.log.Timber;

/**
 * Logs each emoji click with a fixed message and no arguments.
 */
class EmojiClickLogger implements b_2 { final RQLogChatFragment fragment;
    EmojiClickLogger(RQLogChatFragment rb0) {
        this.fragment = rb0;
    }
    @Override
    public void a(EmojiImageView imageView, a_2 emoji) {
        Timber.d("Clicked on emoji", new Object[0]);
    }
}
