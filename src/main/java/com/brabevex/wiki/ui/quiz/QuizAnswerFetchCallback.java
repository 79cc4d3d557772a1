/*
 * Receives the questions and answers of a quiz for the loading fragment. When the reply holds
 * data, it stores the model and shuffles the question order. It also keeps the head's submission
 * token and, if paging info exists, the next-page marker. It then binds the answers and starts the
 * quiz if the fragment asked to start when ready. Otherwise the fragment shows the quiz item's
 * name as unavailable.
 */
package com.brabevex.wiki.ui.quiz;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.model.Question;
import com.brabevex.wiki.model.TakeQuizDataModel;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.Collections;

import timber.log.Timber;

class QuizAnswerFetchCallback implements ResponseHandler<TakeQuizDataModel<Question.QuizAnswer>, More>
{

    final QuizLoadingFragment quizActivity;

    QuizAnswerFetchCallback(QuizLoadingFragment QuizLoadingFragment)
    {
        quizActivity = QuizLoadingFragment;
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
    public void onResponse(BaseHttpResponse<TakeQuizDataModel<Question.QuizAnswer>, More> basehttpresponse)
    {
        if(basehttpresponse.isDoneData())
        {
            quizActivity.quizModel = basehttpresponse.getData();
            // The shuffle works in place on the list held by quizModel, so the questions come in a
            // random order on each load.
            Collections.shuffle(quizActivity.quizModel.getQuestions());
            quizActivity.quizModel.setSubmissionToken(basehttpresponse.getHead().getSubmissionToken());
            // The next page is taken only when the reply has both More and page info; otherwise
            // the model keeps its earlier next-page value.
            if(basehttpresponse.getMore() != null && basehttpresponse.getMore().getPage() != null)
                quizActivity.quizModel.setNextPage(basehttpresponse.getMore().getPage().getNext());
            quizActivity.loadQuizAnswers();
            // startQuiz runs only after loadQuizAnswers. When startWhenReady is false, the start
            // is left to another caller, such as the animation listener in this package.
            if(quizActivity.startWhenReady)
                quizActivity.startQuiz();
        } else
        {
            Timber.d("tga%s", new Object[] {
                quizActivity.quizItem.getName()
            });
            quizActivity.showUnavailable(quizActivity.quizItem.getName());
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
