/*
 * Takes a list of normal quizzes for the review fragment, makes the first entry the fragment's
 * quiz and asks it to load the review. The header is hidden at the end in every case, and the
 * remaining hooks delegate to ResponseHandlers.
 */
package com.brabevex.wiki.ui.quiz;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.NormalQuiz;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

import timber.log.Timber;

class NormalQuizListCallback implements ResponseHandler<List<NormalQuiz>, Void>
{

    final QuizReviewFragment activity;

    NormalQuizListCallback(QuizReviewFragment QuizReviewFragment)
    {
        activity = QuizReviewFragment;
    }

    @Override
    public void onError(String s)
    {
        ResponseHandlers.dispatchError(this, s);
    }

    @Override
    public void onHead(BaseHttpResponse.Head head)
    {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<NormalQuiz>, Void> basehttpresponse)
    {
        try
        {
            // A reply is accepted only with a head status of at least 1 and a non-empty list.
            // Unlike the manual list callback, this replaces the quiz object with element 0 rather
            // than updating it.
            if(basehttpresponse != null && basehttpresponse.getHead().getStatus() >= 1 && !basehttpresponse.getData().isEmpty())
            {
                activity.quiz = basehttpresponse.getData().get(0);
                activity.loadQuizReview();
            }
        }
        catch(Exception exception)
        {
            // Exceptions are logged with their message and swallowed, so a bad reply keeps the
            // previous quiz and loads no review.
            Timber.e("Exception%s", new Object[] {
                exception.getMessage()
            });
        }
        finally
        {
            // This runs in finally, so the header is hidden on every path.
            activity.setHeaderVisible(false);
        }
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
