/*
 * Handles a click on a question by opening the adapter's class dialog for it, giving the dialog
 * the row's class text view.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.EditQuestionHolder;

class QuestionClassClickListener implements View.OnClickListener {

    final QuestionAdapter adapter;
    final EditQuestionHolder.EditQuestion question;
    /**
     * Kept so classText can be read at click time. The holder may have been rebound to another row
     * by then, while the question stays fixed.
     */
    final QuestionAdapter.EQViewHolder holder;

    QuestionClassClickListener(QuestionAdapter adapter, EditQuestionHolder.EditQuestion question, QuestionAdapter.EQViewHolder holder) {
        this.adapter = adapter;
        this.question = question;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The class label is read from the holder at click time and passed on together with the
        // question.
        adapter.showClassDialog(question, holder.classText);
    }
}
