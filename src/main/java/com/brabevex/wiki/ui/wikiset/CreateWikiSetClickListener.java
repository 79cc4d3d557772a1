/*
 * Handles the create button of the new wiki set dialog. A non-empty name from the dialog's text
 * field goes to the fragment's adapter.createBooklet, and then the dialog is dismissed.
 */
package com.brabevex.wiki.ui.wikiset;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

class CreateWikiSetClickListener implements View.OnClickListener {
    final WikiSetFragment fragment;
    final EditText searchEditText;
    final AlertDialog dialog;
    CreateWikiSetClickListener(WikiSetFragment fragment, EditText searchEditText, AlertDialog dialog) {
        this.fragment = fragment;
        this.searchEditText = searchEditText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String inputText = searchEditText.getText().toString();
        // An empty name returns early and leaves the dialog open, so the user can type again.
        if(TextUtils.isEmpty(inputText))
            return;

        fragment.adapter.createBooklet(inputText);
        dialog.dismiss();
    }

}
