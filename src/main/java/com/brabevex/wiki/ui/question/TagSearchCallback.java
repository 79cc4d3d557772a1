/*
 * Receives one page of Wikipedia search results for TagSearchFragment. Non-empty pages go to
 * onTagsLoaded. Every other outcome calls clearAdapterIfFirstPage and leaves the host to decide
 * whether anything is cleared.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.connectionlayer.model.WikipediaSearchItem;

import app.callback.Callback;

import java.util.List;

/**
 * Loads one page of Wikipedia search results into the tag search list.
 */
class TagSearchCallback implements Callback<List<WikipediaSearchItem>> {
    final TagSearchFragment host;

    TagSearchCallback(TagSearchFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(List<WikipediaSearchItem> items) {
        // An empty or missing page takes the same first-page clear as an error.
        if (items != null && !items.isEmpty()) {
            // An empty list still counts as no result here, so onTagsLoaded only ever receives at
            // least one item.
            host.onTagsLoaded(items);
        } else {
            host.clearAdapterIfFirstPage();
        }
    }

    @Override
    public void onError(String error) {
        host.clearAdapterIfFirstPage();
    }
}
