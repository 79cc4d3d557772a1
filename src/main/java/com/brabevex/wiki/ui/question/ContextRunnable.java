/*
 * Runnable whose run asks AppUtils to show the soft keyboard for the fragment's activity; it holds
 * only the fragment reference.
 */
package com.brabevex.wiki.ui.question;

import android.content.Context;

import thumb.url.AppUtils;

class ContextRunnable implements Runnable {
    final TagSelectionFragment fragment;

    ContextRunnable(TagSelectionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AppUtils.showKeyboard((Context) this.fragment.activity);
    }
}
