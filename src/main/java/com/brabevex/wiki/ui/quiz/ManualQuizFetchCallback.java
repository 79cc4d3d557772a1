/*
 * Handles the server reply for a single manual quiz on the loading fragment. A reply that carries
 * data becomes the fragment's quiz item and triggers onQuizLoaded. Errors and empty replies only
 * end the loading state, and the other handler hooks pass straight to ResponseHandlers.
 */
package com.brabevex.wiki.ui.quiz;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.ManualQuiz;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class ManualQuizFetchCallback
    implements ResponseHandler<ManualQuiz, Void>
{

    final QuizLoadingFragment quizActivity;

    ManualQuizFetchCallback(QuizLoadingFragment QuizLoadingFragment)
    {
        quizActivity = QuizLoadingFragment;
    }

    @Override
    public void onError(String s)
    {
        quizActivity.finishLoading();
    }

    @Override
    public void onHead(BaseHttpResponse.Head head)
    {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<ManualQuiz, Void> basehttpresponse)
    {
        if(basehttpresponse != null && basehttpresponse.getData() != null)
        {
            quizActivity.quizItem = basehttpresponse.getData();
            quizActivity.onQuizLoaded();
        }
        // This runs after the data branch too, so loading ends whether or not a quiz arrived; a
        // null or data-less reply leaves quizItem unchanged.
        quizActivity.finishLoading();
    }

    @Override
    public boolean handleSuccess(String s)
    {
        return ResponseHandlers.dispatchSuccess(this, s);
    }

    @Override
    public boolean handleFailure(String s)
    {
        return ResponseHandlers.dispatchFailure(this, s);
    }

    @Override
    public boolean handleCancel()
    {
        return ResponseHandlers.dispatchCancel(this);
    }
}
