package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.EditQuestionHolder;

class EditQuestionHolderClickListener implements View.OnClickListener {

    final QuestionAdapter adapter;
    final QuestionAdapter.EQViewHolder holder;
    final EditQuestionHolder.EditQuestion question;

    EditQuestionHolderClickListener(
            QuestionAdapter adapter,
            QuestionAdapter.EQViewHolder holder,
            EditQuestionHolder.EditQuestion question) {
        this.adapter = adapter;
        this.holder = holder;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        // Holder and question are both fixed at construction and passed to the adapter unchanged.
        adapter.toggleHeart(holder, question);
    }
}
