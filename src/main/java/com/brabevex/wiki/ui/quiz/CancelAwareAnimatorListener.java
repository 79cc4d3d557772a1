/*
 * Starts the quiz on the loading fragment when an animation ends, unless that animation was
 * cancelled first. Android reports a cancel before the end, and nothing here clears the flag once
 * it is set.
 */
package com.brabevex.wiki.ui.quiz;

import android.animation.Animator;

import app.listener.AnimatorAdapter;

class CancelAwareAnimatorListener extends AnimatorAdapter
{

    private boolean cancelled;
    final QuizLoadingFragment quizActivity;

    CancelAwareAnimatorListener(QuizLoadingFragment QuizLoadingFragment1)
    {
        quizActivity = QuizLoadingFragment1;
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        if(!cancelled)
            quizActivity.startQuiz();
    }
}
