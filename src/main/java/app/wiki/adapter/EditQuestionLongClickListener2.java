package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.EditQuestionHolder;

class EditQuestionLongClickListener2 implements View.OnLongClickListener {

    final QuestionAdapter adapter;
    final EditQuestionHolder.EditQuestion question;

    EditQuestionLongClickListener2(QuestionAdapter adapter, EditQuestionHolder.EditQuestion question) {
        this.adapter = adapter;
        this.question = question;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.openHome(question);
        // Returning true consumes the long press, so the view's ordinary click listener does not
        // also fire.
        return true;
    }
}
