/*
 * Receives the manual quiz data for the loading fragment. On a reply with status at least 1, it
 * stores the model and copies a non-zero quiz id and category id onto the manual quiz item. It
 * then binds the quiz info and answers, keeps the next-page marker, loads the questions and starts
 * the quiz if startWhenReady is set. Errors, null replies and lower statuses all show the load
 * error.
 */
package com.brabevex.wiki.ui.quiz;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.model.MQAnswer;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.TakeQuizDataModel;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class TakeQuizDataCallback
    implements ResponseHandler<TakeQuizDataModel<MQAnswer>, More>
{

    final QuizLoadingFragment quizActivity;

    TakeQuizDataCallback(QuizLoadingFragment QuizLoadingFragment)
    {
        quizActivity = QuizLoadingFragment;
    }

    @Override
    public void onError(String s)
    {
        quizActivity.showLoadError();
    }

    @Override
    public void onHead(BaseHttpResponse.Head head)
    {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<TakeQuizDataModel<MQAnswer>, More> basehttpresponse)
    {
        if(basehttpresponse != null && basehttpresponse.getHead().getStatus() >= 1)
        {
            quizActivity.quizModel = basehttpresponse.getData();
            // Zero ids are treated as absent, so the item keeps its earlier qzid or category id.
            if(quizActivity.quizModel.getId() != 0l)
                ((ManualQuiz)quizActivity.quizItem).setQzid(quizActivity.quizModel.getId());
            if(quizActivity.quizModel.getCategoryId() != 0)
                ((ManualQuiz)quizActivity.quizItem).setCategoryID(quizActivity.quizModel.getCategoryId());
            quizActivity.bindQuizInfo();
            quizActivity.loadQuizAnswers();
            // The next page is stored after the answers are bound but before loadQuestions runs;
            // without page info the model keeps its earlier value.
            if(basehttpresponse.getMore() != null && basehttpresponse.getMore().getPage() != null)
                quizActivity.quizModel.setNextPage(basehttpresponse.getMore().getPage().getNext());
            quizActivity.loadQuestions();
            // Starting is the last step, after the questions are loaded.
            if(quizActivity.startWhenReady)
                quizActivity.startQuiz();
        } else
        {
            quizActivity.showLoadError();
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
