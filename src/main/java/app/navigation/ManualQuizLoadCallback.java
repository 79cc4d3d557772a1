/*
 * Turns the manual-quiz API response into a taken-question count and hands it, with the stored
 * quiz, tag, page, callback and limit, to QuizNavigator.fetchQuizQuestionsNoResponse. Each outcome
 * ends in that one call: a response with data passes its taken-question count, while a null
 * response, missing data or an error passes 0.
 */
package app.navigation;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.Quiz;

import app.callback.ResponseHandler;
import app.callback.Callback;

/**
 * ManualQuizLoad callback after fetching manual quiz from api
 */
final class ManualQuizLoadCallback implements ResponseHandler<ManualQuiz, Void> {
    
    final Quiz quiz;
    final
    WokBaseActivity host;
    final String tag;
    final int page;
    final Callback callback;
    final int limit;

    ManualQuizLoadCallback(Quiz quiz, WokBaseActivity host, String tag, int page, Callback callback, int limit) {
        this.quiz = quiz;
        this.host = host;
        this.tag = tag;
        this.page = page;
        this.callback = callback;
        this.limit = limit;
    }

    @Override
    public void onResponse(BaseHttpResponse<ManualQuiz, Void> response) {
        if (response != null && response.getData() != null) {
            // Only a ManualQuiz instance has this setter, so any other Quiz receives the count
            // only as a call argument.
            if (quiz instanceof ManualQuiz)
                ((ManualQuiz) quiz).setTakenQuestions(response.getData().getTakenQuestions());

            QuizNavigator.fetchQuizQuestionsNoResponse(host, quiz, tag, response.getData().getTakenQuestions(), page, callback,
                    limit);
        } else
            QuizNavigator.fetchQuizQuestionsNoResponse(host, quiz, tag, 0, page, callback, limit);
    }

    @Override
    public void onError(String error) {
        QuizNavigator.fetchQuizQuestionsNoResponse(host, quiz, tag, 0, page, callback, limit);
    }
}
