/*
 * Swipe listener for the review fragment. A left swipe asks the fragment to review its questions,
 * and a right swipe runs the back action of the fragment's host activity.
 */
package com.brabevex.wiki.ui.quiz;

import android.content.Context;

import app.listener.SwipeGestureListener;

class ExitConfirmDialog extends SwipeGestureListener
{

    final QuizReviewFragment activity;

    ExitConfirmDialog(QuizReviewFragment QuizReviewFragment1, Context context)
    {
        super(context);
        activity = QuizReviewFragment1;
    }

    @Override
    public void onSwipeLeft()
    {
        activity.reviewQuestions();
    }

    @Override
    public void onSwipeRight()
    {
        activity.activity.onBackPressed();
    }
}
