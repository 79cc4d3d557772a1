/*
 * Two-step clear button for the wokers search field. A click while the field has text only empties
 * it and keeps the keyboard up. A click on an already empty field leaves search mode, hides the
 * button, resets the list, reloads it with loadWokers(true) and hides the keyboard.
 */
package com.brabevex.wiki.ui.fragments;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import thumb.url.AppUtils;

class SearchClearListener implements View.OnClickListener {
    final TagWokersFragment owner;
    final ImageButton clearButton;

    SearchClearListener(TagWokersFragment owner, ImageButton clearButton) {
        this.owner = owner;
        this.clearButton = clearButton;
    }

    @Override
    public void onClick(View v) {
        if (!owner.searchEditText.getText().toString().isEmpty()) {
            owner.searchEditText.setText("");
            AppUtils.showKeyboard((Context) owner.activity);
        } else {
            owner.searchMode = false;
            clearButton.setVisibility(View.GONE);
            owner.reset();
            owner.loadWokers(true);
            AppUtils.hideKeyboard(owner.activity);
        }
    }
}
