package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.EditQuestionHolder;

class EditQuestionLongClickHandler implements View.OnLongClickListener {

    final QuestionAdapter adapter;
    final EditQuestionHolder.EditQuestion question;

    EditQuestionLongClickHandler(QuestionAdapter adapter, EditQuestionHolder.EditQuestion question) {
        this.adapter = adapter;
        this.question = question;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.openHome(question);
        // Returning true consumes the long press, so no ordinary click is dispatched after it.
        return true;
    }
}
