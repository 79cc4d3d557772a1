/*
 * Pushes the search field's current text to the scoreboard adapter as a text filter. It skips an
 * empty field and an adapter that is not set yet.
 */
package com.brabevex.wiki.ui.fragments;

class SearchQueryRunnable implements Runnable {
    final ScoreboardFragment owner;

    SearchQueryRunnable(ScoreboardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if ((!owner.searchField.getText().toString().isEmpty()) && (owner.adapter != null)) {
            owner.adapter.setTextFilter(owner.searchField.getText().toString());
        }
    }
}
