/*
 * Consumer that passes each NamedItem it accepts straight to TagSelectionFragment.onTagSelected,
 * with no filtering or null check.
 */
package com.brabevex.wiki.ui.question;

import app.callback.NamedItem;
import app.listener.Consumer;

class SearchResultCallback implements Consumer<NamedItem> {
    final TagSelectionFragment fragment;

    SearchResultCallback(TagSelectionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void accept(NamedItem tagQuery) {
        this.fragment.onTagSelected(tagQuery);
    }
}
