/*
 * Handles the language picker of EditQuestionFragment's question list. It writes the chosen
 * language, or null for all languages, onto the host and reloads the list.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.connectionlayer.model.Language;

import app.graph.LanguageDialog;

/**
 * A language pick resets paging and reloads. Show all sets language to null first, then does the
 * same.
 */
class QuestionListLanguageCallback extends LanguageDialog.SimpleLanguageCallback { final EditQuestionFragment host;
    QuestionListLanguageCallback(EditQuestionFragment rv) { this.host = rv; }
    @Override
    public void onLanguageSelected(Language language) {
        host.language = language;
        // resetPaging runs before reloadQuestions(true) in both paths, so the reload sees the
        // reset paging state.
        host.resetPaging();
        host.reloadQuestions(true);
        host.updateLanguageFlag();
        // This clearing happens only on a language pick, never in onShowAll.
        if (host.questionAdapter.isActive()) {
            host.questionAdapter.getQuestionIds().clear();
        }
    }
    @Override
    public void onShowAll() {
        host.language = null;
        // Here the flag is updated before the reload, while a language pick updates it after; both
        // paths end in the same state.
        host.updateLanguageFlag();
        host.resetPaging();
        host.reloadQuestions(true);
    }
}
