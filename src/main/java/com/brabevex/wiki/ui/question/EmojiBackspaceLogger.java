package com.brabevex.wiki.ui.question;

import android.view.View;

import com.vanniktech.emoji.touch.a_2;

import timber.log.Timber;

/**
 * Logs each backspace click with a fixed message.
 */
class EmojiBackspaceLogger implements a_2 { final RQLogChatFragment fragment;
    EmojiBackspaceLogger(RQLogChatFragment rb0) {
        this.fragment = rb0;
    }
    @Override
    public void a(View view) {
        Timber.d("Clicked on Backspace", new Object[0]);
    }
}
