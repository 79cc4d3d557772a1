/*
 * Takes a list of manual quizzes for the review fragment. It copies the first entry's qzid and
 * name into the fragment's current quiz and then asks the fragment to load the review. The header
 * is hidden once the reply is handled, whatever the outcome, and the other hooks delegate to
 * ResponseHandlers.
 */
package com.brabevex.wiki.ui.quiz;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.ManualQuiz;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

import timber.log.Timber;

class ManualQuizListCallback
    implements ResponseHandler<List<ManualQuiz>, Void>
{

    final QuizReviewFragment activity;

    ManualQuizListCallback(QuizReviewFragment QuizReviewFragment)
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
    public void onResponse(BaseHttpResponse<List<ManualQuiz>, Void> basehttpresponse)
    {
        try
        {
            // A reply counts only with a head status of at least 1 and a non-empty list; only
            // element 0 is used, and later entries are ignored.
            if(basehttpresponse != null && basehttpresponse.getHead().getStatus() >= 1 && !basehttpresponse.getData().isEmpty())
            {
                ManualQuiz manualquiz = basehttpresponse.getData().get(0);
                ((ManualQuiz)activity.quiz).setQzid(manualquiz.getQzid());
                activity.quiz.setName(manualquiz.getName());
                activity.loadQuizReview();
            }
        }
        catch(Exception exception)
        {
            // Any exception, including a failed cast, is logged with its message and dropped, so
            // the review is simply not loaded.
            Timber.e("Exception%s", new Object[] {
                exception.getMessage()
            });
        }
        finally
        {
            // This sits in finally, so the header is hidden on success, on a rejected reply and
            // after an exception.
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
