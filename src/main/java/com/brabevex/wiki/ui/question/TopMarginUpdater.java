/*
 * Runnable that copies the host's header view height into the given frame layout params' top
 * margin when it runs; it does not itself request a new layout.
 */
package com.brabevex.wiki.ui.question;

import android.widget.FrameLayout;

class TopMarginUpdater implements Runnable {
    final EditQuestionFragment host;
    final FrameLayout.LayoutParams params;

    TopMarginUpdater(EditQuestionFragment host, FrameLayout.LayoutParams params) {
        this.host = host;
        this.params = params;
    }

    @Override
    public void run() {
        params.topMargin = host.headerView.getHeight();
    }
}
