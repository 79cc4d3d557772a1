/*
 * Reads the total question count from the normal-quiz API response, records it on the quiz and
 * continues with QuizNavigator.fetchQuizQuestionsNoResponse using the stored host, tag, page,
 * callback and limit. Every outcome reaches that call; a null response, missing data or an error
 * passes 0 and leaves the quiz's total unchanged.
 */
package app.navigation;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.NormalQuiz;
import com.brabevex.wiki.model.Quiz;

import app.callback.ResponseHandler;
import app.callback.Callback;

/**
 *  NormalQuizLoad callback after fetching normal quiz from api
 */
final class NormalQuizLoadCallback implements ResponseHandler<NormalQuiz, Void> {
    final Quiz quiz;
    final
    WokBaseActivity host;
    final String tag;
    final int page;
    final Callback callback;
    final int limit;

    NormalQuizLoadCallback(Quiz quiz, WokBaseActivity host, String tag, int page, Callback callback, int limit) {
        this.quiz = quiz;
        this.host = host;
        this.tag = tag;
        this.page = page;
        this.callback = callback;
        this.limit = limit;
    }

    @Override
    public void onResponse(BaseHttpResponse<NormalQuiz, Void> response) {
        if (response != null && response.getData() != null) {
            // Unlike the manual-quiz handler, no type check is needed here because
            // setTotalQuestions is called through the Quiz type.
            quiz.setTotalQuestions(response.getData().getTotalQuestions());

            QuizNavigator.fetchQuizQuestionsNoResponse(host, quiz, tag, response.getData().getTotalQuestions(), page, callback,
                    limit);
        } else
            QuizNavigator.fetchQuizQuestionsNoResponse(host, quiz, tag, 0, page, callback, limit);
    }

    @Override
    public void onError(String error) {
        QuizNavigator.fetchQuizQuestionsNoResponse(host, quiz, tag, 0, page, callback, limit);
    }
}
