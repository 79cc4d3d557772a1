/*
 * Fills the review fragment's score screen from a quiz review reply. When the head status is at
 * least 1, it sets the progress bars, counts, time, wokbits and position from the model. It then
 * binds deep links with the tag and quiz packed into a Bundle. If the fragment is gone or the
 * reply is null, it only hides the header, and in every other case the header is also hidden after
 * handling.
 */
package com.brabevex.wiki.ui.quiz;

import android.os.Bundle;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.util.DateUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.SharingActivity;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.QuizReviewModel;
import com.brabevex.wiki.model.ReviewMore;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import timber.log.Timber;

class QuizReviewCallback
    implements ResponseHandler<QuizReviewModel, ReviewMore>
{

    final QuizReviewFragment activity;

    QuizReviewCallback(QuizReviewFragment QuizReviewFragment)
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
    public void onResponse(BaseHttpResponse<QuizReviewModel, ReviewMore> basehttpresponse)
    {
        // All view work is skipped once the fragment reports its activity gone, so views are not
        // touched after that point.
        if(!activity.isActivityGone() && basehttpresponse != null)
            try
            {
                if(basehttpresponse.getHead().getStatus() >= 1)
                {
                    QuizReviewModel quizreviewmodel = basehttpresponse.getData();
                    // Only a manual quiz tracks taken questions; both kinds take the total
                    // question count from the review.
                    if(activity.quiz instanceof ManualQuiz)
                        ((ManualQuiz)activity.quiz).setTakenQuestions(quizreviewmodel.getTotalQuestions());
                    activity.quiz.setTotalQuestions(quizreviewmodel.getTotalQuestions());
                    // Percentages arrive as floats and are rounded to the nearest int, e.g. 66.7
                    // becomes 67. The same rounded value picks the score colour.
                    activity.yourScoreView.setProgress(Math.round(quizreviewmodel.getUserPercentage()));
                    activity.colorFinishedScore(Math.round(quizreviewmodel.getUserPercentage()), activity.yourScoreView);
                    activity.averageScoreView.setProgress(Math.round(quizreviewmodel.getQuizPercentage()));
                    activity.correctText.setText(String.valueOf(quizreviewmodel.getCorrectAnswers()));
                    // Both bars use the total question count as their max, so 7 correct of 10
                    // fills seven tenths of the correct bar.
                    activity.correctProgress.setProgress(quizreviewmodel.getCorrectAnswers());
                    activity.correctProgress.setMax(quizreviewmodel.getTotalQuestions());
                    activity.incorrectProgress.setProgress(quizreviewmodel.getIncorrectAnswers());
                    activity.incorrectProgress.setMax(quizreviewmodel.getTotalQuestions());
                    activity.timeTakenText.setText(DateUtils.formatSystemDateTime(quizreviewmodel.getDate()));
                    activity.incorrectText.setText(String.valueOf(quizreviewmodel.getIncorrectAnswers()));
                    // time_value and wb_value are format strings, filled with the total time
                    // rounded to an int and with the wokbits count.
                    activity.questionTimeText.setText(String.format(activity.activity.getString(R.string.time_value), new Object[] {
                        Integer.valueOf(Math.round(quizreviewmodel.getTotalTime()))
                    }));
                    activity.wokbitsText.setText(String.format(activity.activity.getString(R.string.wb_value), new Object[] {
                        Integer.valueOf(quizreviewmodel.getWokbits())
                    }));
                    // The position reads as rank over number of takers, e.g. position 3 with 120
                    // takers gives 3/120.
                    activity.positionValueText.setText((new StringBuilder()).append(quizreviewmodel.getPositionInTag()).append("/").append(quizreviewmodel.getTotalTaken()).toString());
                }
                // Deep links are bound even when the status check failed, using the reply's
                // ReviewMore. The bundle carries the tag under tag_object and the quiz under
                // quiz_model for SharingActivity.
                Bundle bundle = new Bundle();
                bundle.putSerializable("tag_object", activity.tag);
                bundle.putSerializable("quiz_model", activity.quiz);
                activity.bindDeepLinks(activity.rootView, basehttpresponse.getMore(), bundle, SharingActivity.class);
            }
            catch(Exception exception)
            {
                // An exception in the view updates also skips the deep-link binding; it is logged
                // with its message only.
                Timber.e("Exception%s", new Object[] {
                    exception.getMessage()
                });
            }
            finally
            {
                activity.setHeaderVisible(false);
            }
        else
            activity.setHeaderVisible(false);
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
