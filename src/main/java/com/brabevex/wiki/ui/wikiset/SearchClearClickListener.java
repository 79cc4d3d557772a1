/*
 * Gives the search clear button two steps. A tap on a field with text empties the field. A tap on
 * an already empty field hides the button and reloads the adapter's first page.
 */
package com.brabevex.wiki.ui.wikiset;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

class SearchClearClickListener implements View.OnClickListener {
    final WikiSetFragment fragment;
    final EditText searchEditText;
    final ImageButton clearButton;
    SearchClearClickListener(WikiSetFragment fragment, EditText searchEditText, ImageButton clearButton) {
        this.fragment = fragment;
        this.searchEditText = searchEditText;
        this.clearButton = clearButton;
    }

    @Override
    public void onClick(View v) {
        if (searchEditText.getText().toString().isEmpty()) {
            clearButton.setVisibility(View.GONE);
            fragment.adapter.loadFirstPage();
        } else {
            // Clearing the text triggers SearchTextWatcher, which posts no search for empty text.
            searchEditText.getText().clear();
        }
    }


}
