/*
 * The field text is read when the runnable runs, not when it is posted, so the search uses
 * whatever was typed last.
 */
package com.brabevex.wiki.ui.question;

/**
 * Debounced tag search: looks up the taken tags matching the tag field's text.
 */
class SearchRunnable implements Runnable {

    final EditQuestionFragment owner;

    SearchRunnable(EditQuestionFragment owner) {this.owner = owner;}

    @Override
    public void run() {
        owner.searchTakenTags(owner.tagSearchEdit.getText().toString());
    }
}
