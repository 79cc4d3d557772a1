package com.brabevex.wiki.ui.question;

import com.vanniktech.emoji.touch.g_2;

import timber.log.Timber;

/**
 * Logs each soft-keyboard-open callback with a fixed message.
 */
class SoftKeyboardOpenLogger implements g_2 { final RQLogChatFragment fragment;
    SoftKeyboardOpenLogger(RQLogChatFragment rb0) {
        this.fragment = rb0;
    }
    @Override
    public void a(int i) {
        Timber.d("Opened soft keyboard", new Object[0]);
    }
}
