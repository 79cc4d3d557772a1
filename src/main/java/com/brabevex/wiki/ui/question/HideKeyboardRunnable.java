/*
 * A Runnable that hides the soft keyboard for the host fragment's activity when run.
 */
package com.brabevex.wiki.ui.question;

import thumb.url.AppUtils;

class HideKeyboardRunnable implements Runnable {

    final CreateQuestionImageFragment host;

    HideKeyboardRunnable(CreateQuestionImageFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        AppUtils.hideKeyboard(host.activity);
    }

}
