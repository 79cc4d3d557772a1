/*
 * Receives one page of questions for a ManualQuiz. The handle methods and onHead forward to
 * ResponseHandlers; onResponse stores the returned questions on the quiz as its extras, records
 * the next page when the More block has one, and passes the extras to owner.addQuestions. Both
 * onError and onResponse clear the activity's loading state.
 */
package app.wiki.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.SingleQuestionModel;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class ManualQuizCallback implements ResponseHandler<List<SingleQuestionModel>, More> {
	final QuizListController owner;
	final ManualQuiz quiz;


	ManualQuizCallback(QuizListController quizListController, ManualQuiz manualQuiz) {
		owner = quizListController;
		quiz = manualQuiz;
	}

	@Override
	public boolean handleCancel() {
		return ResponseHandlers.dispatchCancel(this);
	}

	@Override
	public boolean handleFailure(String s) {
		return ResponseHandlers.dispatchFailure(this, s);
	}

	@Override
	public boolean handleSuccess(String s) {
		return ResponseHandlers.dispatchSuccess(this, s);
	}

	@Override
	public void onError(String s) {
		owner.activity.setLoading(false);
	}

	@Override
	public void onHead(BaseHttpResponse.Head head) {
		ResponseHandlers.dispatchHead(this, head);
	}

	@Override
	public void onResponse(BaseHttpResponse<List<SingleQuestionModel>, More> response) {
		if (response != null && response.getData() != null) {
			if (response != null && response.getData() != null) {
				quiz.setExtras(response.getData());
				// The next page is only updated when the response carries page data; otherwise the
				// quiz keeps its previous value.
				if (response.getMore() != null && response.getMore().getPage() != null) {
					quiz.setNextPage(response.getMore().getPage().getNext());
				}
				owner.addQuestions(quiz.getExtras());
			}
		}
		// Runs whether or not data came back, so the loading indicator is cleared even for a null
		// response.
		owner.activity.setLoading(false);
	}
}
