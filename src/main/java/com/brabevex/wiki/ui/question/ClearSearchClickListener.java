/*
 * Clears TagSelectionFragment's search field on click, hides its stop button, then hides the soft
 * keyboard.
 */
package com.brabevex.wiki.ui.question;

import android.view.View;

import thumb.url.AppUtils;

class ClearSearchClickListener implements View.OnClickListener {
    final TagSelectionFragment fragment;

    ClearSearchClickListener(TagSelectionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.searchEditText.setText("");
        this.fragment.stopButton.setVisibility(View.GONE);
        // The window token comes from the search field, so the keyboard attached to that field's
        // window is the one dismissed.
        AppUtils.hideKeyboard(this.fragment.activity, this.fragment.searchEditText.getWindowToken());
    }
}
