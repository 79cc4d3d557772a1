/*
 * Tracks the saving of one edited question in a QuestionAdapter. The lifecycle methods forward to
 * CallbackHelper, and onSuccess casts its result to String and calls markSaved, which sets the
 * question's mclass to "C" and refreshes the row at the position stored when the callback was
 * created.
 */
package app.wiki.adapter;

import com.brabevex.wiki.model.EditQuestionHolder;

import app.callback.Callback;
import app.callback.CallbackHelper;

class QuestionSaveCallback implements Callback {
	final QuestionAdapter owner;
	final EditQuestionHolder.EditQuestion question;
	final int position;

	QuestionSaveCallback(QuestionAdapter questionAdapter, EditQuestionHolder.EditQuestion editQuestion, int i) {
		owner = questionAdapter;
		question = editQuestion;
		position = i;
	}


	@Override
	public void onError(String s) {
		CallbackHelper.startCallbackWith(this, s);
	}

	@Override
	public void onFinish() {
		CallbackHelper.startCallback(this);
	}

	@Override
	public void onMessage(String s) {
		CallbackHelper.finishCallbackWith(this, s);
	}

	public void markSaved(String result) {
		question.setMclass("C");
		// The position is fixed at construction, so the row refreshed is the one at that index
		// even if the list has changed since.
		owner.notifyItemChanged(position);
	}

	@Override
	public void onStart2() {
		CallbackHelper.finishCallback(this);
	}

	@Override
	public void onSuccess(Object success) {
		// A success value that is not a String fails here with a ClassCastException.
		markSaved((String) success);
	}
}
