/*
 * Runnable for a QuestionFormFragment: if the keyboard is marked visible it re-lays out around the
 * given view, otherwise it shows the fragment's buttons.
 */
package com.brabevex.wiki.ui.question;

import android.view.View;

class DeferredViewTask implements Runnable {
    final QuestionFormFragment fragment;
    final View view;


    DeferredViewTask(QuestionFormFragment QuestionFormFragment, View view) {
        this.fragment = QuestionFormFragment;
        this.view = view;
    }

    @Override
    public void run() {
        if (fragment.keyboardVisible) {
            fragment.updateLayoutForFocus(view);
        } else {
            fragment.showButtons();
        }
    }
}
