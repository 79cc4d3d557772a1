/*
 * Completion callback for the tag token refresh. A success value, cast to String and otherwise
 * unused, leads to refreshTagQuiz on the loading fragment held by the outer callback. The error,
 * message, start and finish hooks are passed to CallbackHelper as they are.
 */
package com.brabevex.wiki.ui.quiz;

import app.callback.CallbackHelper;
import app.callback.Callback;

class WokerUpdateListener implements Callback
{

    final WikiTagWokerCallback listener;

    WokerUpdateListener(WikiTagWokerCallback WikiTagWokerCallback)
    {
        listener = WikiTagWokerCallback;
    }

    public void onWokerUpdated(String s)
    {
        listener.quizActivity.refreshTagQuiz();
    }

    @Override
    public void onSuccess(Object obj)
    {
        onWokerUpdated((String)obj);
    }

    @Override
    public void onError(String s)
    {
        CallbackHelper.startCallbackWith(this, s);
    }

    @Override
    public void onMessage(String s)
    {
        CallbackHelper.finishCallbackWith(this, s);
    }

    @Override
    public void onStart2()
    {
        CallbackHelper.finishCallback(this);
    }

    @Override
    public void onFinish()
    {
        CallbackHelper.startCallback(this);
    }
}
