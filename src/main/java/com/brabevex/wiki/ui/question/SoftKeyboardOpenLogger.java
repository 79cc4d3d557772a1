/*
 * Soft keyboard open callback from the emoji library that only writes a Timber debug line; the int
 * argument and the fragment are not read.
 */
package com.brabevex.wiki.ui.question;

import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener;

import timber.log.Timber;

class SoftKeyboardOpenLogger implements OnSoftKeyboardOpenListener { final RQLogChatFragment fragment;
    SoftKeyboardOpenLogger(RQLogChatFragment rb0) {
        this.fragment = rb0;
    }
    @Override
    public void onKeyboardOpen(int i) {
        Timber.d("Opened soft keyboard", new Object[0]);
    }
}
