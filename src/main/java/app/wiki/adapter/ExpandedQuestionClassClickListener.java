/*
 * Handles a click on an expanded question by asking the question adapter to show its class dialog.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.EditQuestionHolder;

/**
 * Opens the class dialog for this question, passing the holder's classText view.
 */
class ExpandedQuestionClassClickListener implements View.OnClickListener {
	final QuestionAdapter.EQViewHolder holder;
	final EditQuestionHolder.EditQuestion question;
	final QuestionAdapter adapter;


	ExpandedQuestionClassClickListener(QuestionAdapter adapter, EditQuestionHolder.EditQuestion question, QuestionAdapter.EQViewHolder holder) {
		this.adapter = adapter;
		this.question = question;
		this.holder = holder;
	}


	@Override
	public void onClick(View v) {
		// holder.classText is read at click time, so a rebound holder passes its current view. The
		// question stays the one given at construction.
		adapter.showClassDialog(question, holder.classText);
	}

}
