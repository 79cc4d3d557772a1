/*
 * Backspace callback for the emoji keyboard that only writes a Timber debug line; it edits no text
 * and leaves the chat fragment untouched.
 */
package com.brabevex.wiki.ui.question;

import android.view.View;

import com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener;

import timber.log.Timber;

class EmojiBackspaceLogger implements OnEmojiBackspaceClickListener { final RQLogChatFragment fragment;
    EmojiBackspaceLogger(RQLogChatFragment rb0) {
        this.fragment = rb0;
    }
    @Override
    public void onEmojiBackspaceClick(View view) {
        Timber.d("Clicked on Backspace", new Object[0]);
    }
}
