/*
 * Receives a tag for the loading fragment and stores it as the quiz item. It then refreshes the
 * tag view and starts loading the tag's quizzes and its challenge. Errors are ignored, and the
 * other hooks delegate to ResponseHandlers.
 */
package com.brabevex.wiki.ui.quiz;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class TagFetchCallback implements ResponseHandler<WikiTag, Void>
{

    final QuizLoadingFragment quizActivity;

    TagFetchCallback(QuizLoadingFragment QuizLoadingFragment)
    {
        quizActivity = QuizLoadingFragment;
    }

    /**
     * An error does nothing, so the fragment keeps its current state and no message is shown.
     */
    @Override
    public void onError(String s)
    {
    }

    @Override
    public void onHead(BaseHttpResponse.Head head)
    {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<WikiTag, Void> basehttpresponse)
    {
        // The reply data is used without a status check, and the three fragment calls run after
        // quizItem is replaced.
        quizActivity.quizItem = basehttpresponse.getData();
        quizActivity.updateTagView();
        quizActivity.loadTagQuizzes();
        quizActivity.loadTagChallenge();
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
