/*
 * Emoji click callback that writes a Timber debug line on each pick; the clicked view, the emoji
 * and the fragment are not read.
 */
package com.brabevex.wiki.ui.question;

import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.listeners.OnEmojiClickListener;
import timber.log.Timber;

class EmojiClickLogger implements OnEmojiClickListener { final RQLogChatFragment fragment;
    EmojiClickLogger(RQLogChatFragment rb0) {
        this.fragment = rb0;
    }
    @Override
    public void onEmojiClick(EmojiImageView imageView, Emoji emoji) {
        Timber.d("Clicked on emoji", new Object[0]);
    }
}
