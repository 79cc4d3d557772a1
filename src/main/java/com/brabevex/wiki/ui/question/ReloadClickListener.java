/*
 * Click handler that restarts the tag search, making the same startSearch call as LoadRunnable.
 */
package com.brabevex.wiki.ui.question;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final TagSelectionFragment fragment;

    ReloadClickListener(TagSelectionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.startSearch();
    }
}
