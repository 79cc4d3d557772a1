/*
 * Lets a tagged wiki view be told which manual quiz the user selected.
 */
package com.brabevex.wiki.wokquiz;

import com.brabevex.wiki.model.ManualQuiz;

import app.wiki.ui.controller.WikiTagView;

public interface ManualQuizListener extends WikiTagView {
    void onManualQuizSelected(ManualQuiz quiz);
}
