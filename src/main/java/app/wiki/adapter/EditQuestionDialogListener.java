/*
 * Dialog button handler that hands the position, question and extra captured at construction to
 * QuestionManager to start editing.
 */
package app.wiki.adapter;

import android.content.DialogInterface;

import com.brabevex.wiki.model.EditQuestionExtra;
import com.brabevex.wiki.model.EditQuestionHolder;

import app.navigation.QuestionManager;

class EditQuestionDialogListener implements DialogInterface.OnClickListener {
    final int position;
    final EditQuestionHolder.EditQuestion question;
    final QuestionAdapter adapter;
    final EditQuestionExtra extra;

    EditQuestionDialogListener(QuestionAdapter adapter_, int p, EditQuestionHolder.EditQuestion q, EditQuestionExtra ex) {
        adapter = adapter_;
        position = p;
        question = q;
        extra = ex;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // The pressed button index i is ignored, so any button wired to this listener starts the
        // edit.
        QuestionManager.startEditQuestion(adapter.callback.getCoreContext(), position, question, extra);
    }
}
