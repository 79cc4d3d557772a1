/*
 * Extends WikiScreenView with calls to show or hide tags, wiki tags, quizzes and named items, some
 * taking a list position or a paired tag. It also adds restoring saved state and starting an
 * activity for a result.
 */
package app.wiki.ui.controller;

import android.content.Intent;
import android.os.Bundle;

import app.callback.NamedItem;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.Quiz;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.realm.WikiTag;

public interface WikiTagView extends WikiScreenView {

    void restoreState(Bundle savedInstanceState);

    void showManualQuizMode(ManualQuiz quiz, boolean isEdit);

    void showManualQuiz(ManualQuiz quiz);

    void showTag(TagWOKer tag);

    void showTagAt(TagWOKer tag, int position);

    void showWikiTag(WikiTag wikiTag);

    void showTagQuiz(WikiTag category, Quiz quiz);

    void showTagQuizWithTag(WikiTag category, Quiz quiz, TagWOKer tag);

    void showTagWithTag(WikiTag category, TagWOKer tag);

    void showWikiItem(NamedItem item);

    void showWikiItemWithTag(NamedItem item, TagWOKer tag);

    void showWikiItemAt(NamedItem item, int position);

    void hideTag(WikiTag category);

    void hideWikiItem(NamedItem item);

    void hideWikiItemAt(NamedItem item, int position);

    void removeWikiItem(NamedItem item);

    /**
     * Has the same signature as the Activity and Fragment method, so an implementing fragment
     * already satisfies it.
     */
    void startActivityForResult(Intent result, int requestCode);
}
