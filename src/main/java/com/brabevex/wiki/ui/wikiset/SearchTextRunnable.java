/*
 * The delayed step of the wiki set search. It runs the fragment's searchWikis with the field's
 * text and makes the clear button visible.
 */
package com.brabevex.wiki.ui.wikiset;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

class SearchTextRunnable implements Runnable {
    final WikiSetFragment fragment;
    final EditText searchEditText;
    final ImageButton clearButton;
    SearchTextRunnable(WikiSetFragment fragment, EditText searchEditText, ImageButton clearButton) {
        this.fragment = fragment;
        this.searchEditText = searchEditText;
        this.clearButton = clearButton;
    }

    @Override
    public void run() {
        // The text is read when the runnable runs, not when it was posted. So the search uses
        // whatever the field holds after the typing pause.
        fragment.searchWikis(searchEditText.getText().toString());
        clearButton.setVisibility(View.VISIBLE);
    }


}
