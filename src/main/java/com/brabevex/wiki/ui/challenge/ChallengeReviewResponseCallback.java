/*
 * Fills ChallengeReviewFragment from a review response. It first settles the challenge's wiki tag
 * and binds the header. It then writes the user's and the opponent's progress, dates, positions
 * and wokbits into the fragment's views, and may build a quiz from the tag. Last, it packs the
 * challenge and quiz into a bundle for the deep links taken from the response's more part. All
 * work reads and writes the fragment's fields directly.
 */
package com.brabevex.wiki.ui.challenge;

import android.os.Bundle;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.MoreLinks;
import com.brabevex.connectionlayer.util.DateUtils;
import com.brabevex.connectionlayer.util.ScreenDensity;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.SharingActivity;
import com.brabevex.wiki.model.ChallengeReviewModel;
import com.brabevex.wiki.model.NormalQuiz;
import com.brabevex.wiki.model.QuizReviewModel;

import app.callback.ResponseHandler;
import timber.log.Timber;

/**
 * A {@link ResponseHandler} that is used for fetching data for the challenge
 * review result page.
 */
class ChallengeReviewResponseCallback implements ResponseHandler<ChallengeReviewModel, MoreLinks> {

    /**
     * The fragment whose view and model fields this handler writes.
     */
    final ChallengeReviewFragment screen;

    ChallengeReviewResponseCallback(ChallengeReviewFragment fragment) {
        screen = fragment;
    }

    //--------------------------------------------------------------------------
    // Super Methods
    //--------------------------------------------------------------------------

    @Override
    public void onResponse(BaseHttpResponse<ChallengeReviewModel, MoreLinks> baseResponse) {
        try {
            // A head status of 1 or more counts as success. Any other status skips binding but
            // still builds the deep-link bundle below.
            if ((baseResponse != null) && (baseResponse.getHead().getStatus() >= 1)) {
                // An existing tag is kept and only its quiz id is refreshed. A missing tag is
                // taken whole from the response.
                if (screen.challenge.getWikiTag() == null && baseResponse.getData().getWikiTag() != null) {
                    // Taking the whole tag from the response fills in a challenge that arrived
                    // without one.
                    screen.challenge.setWikiTag(baseResponse.getData().getWikiTag());
                } else if (baseResponse.getData().getWikiTag() != null) {
                    // Only the quiz id is copied, so the name and other fields of the tag already
                    // held stay unchanged.
                    screen.challenge.getWikiTag().setQuizId(baseResponse.getData().getWikiTag().getQuizId());
                }

                // The header is bound after the tag update, so it shows the refreshed tag.
                screen.bindHeader();

                //set user data
                QuizReviewModel userReview = baseResponse.getData().getUser();

                //set user progress info
                screen.usrProgress.setProgress(Math.round(userReview.getUserPercentage()));
                // This bar counts questions, not percent: its maximum is the total, so 7 correct
                // of 10 fills seven tenths.
                screen.usrCorrectProgress.setProgress(userReview.getCorrectAnswers());
                screen.usrCorrectProgress.setMax(userReview.getTotalQuestions());
                screen.usrCorrectTV.setText(String.valueOf(userReview.getCorrectAnswers()));

                // Screens with density 2.0 or more show date and time; others show the date only.
                if (ScreenDensity.getDensity(screen.activity) >= 2.0) {
                    screen.usrDateTV.setText(DateUtils.formatSystemDateTime(userReview.getDate()));
                } else {
                    screen.usrDateTV.setText(DateUtils.formatSystemDate(userReview.getDate()));
                }

                // Shown as position over total takers, for example "3/20".
                screen.usrPosTV.setText(userReview.getPositionInTag() + "/" + userReview.getTotalTaken());
                // Wokbits are shown with a " Wb" suffix, so 42 becomes "42 Wb".
                screen.usrWbTV.setText(userReview.getWokbits() + " Wb");

                //Apply color to avatar layout
                screen.applyProgressColor(Math.round(userReview.getUserPercentage()),
                        screen.usrProgress, screen.userAvatarLayout);

                //set opponents data
                QuizReviewModel oppReview = baseResponse.getData().getOpp();

                //set opponents progress info
                screen.oppProgress.setProgress(Math.round(oppReview.getUserPercentage()));
                // The opponent's bars follow the same rules as the user's above.
                screen.oppCorrectProgress.setProgress(oppReview.getCorrectAnswers());
                screen.oppCorrectProgress.setMax(oppReview.getTotalQuestions());
                screen.oppCorrectTV.setText(String.valueOf(oppReview.getCorrectAnswers()));

                if (ScreenDensity.getDensity(screen.activity) >= 2.0) {
                    screen.oppDateTV.setText(DateUtils.formatSystemDateTime(oppReview.getDate()));
                } else {
                    screen.oppDateTV.setText(DateUtils.formatSystemDate(oppReview.getDate()));
                }

                screen.oppPosTV.setText(oppReview.getPositionInTag() + "/" + oppReview.getTotalTaken());
                screen.oppWbTV.setText(oppReview.getWokbits() + " Wb");

                //Apply color to avatar layout
                screen.applyProgressColor(Math.round(oppReview.getUserPercentage()),
                        screen.oppProgress, screen.oppAvatarLayout);

                //If opponents name is null or empty then use the name from the review
                if (screen.oppNameTV.getText() == null || screen.oppNameTV.getText().toString().isEmpty()) {
                    screen.oppNameTV.setText(oppReview.getName());
                }

                //set average progress info
                screen.averageProgress.setProgress(Math.round(oppReview.getQuizPercentage()));

                //Set the user and opponents wokbit in different color
                if (userReview.getWokbits() > oppReview.getWokbits()) {
                    screen.usrWbTV.setTextColor(screen.getResources().getColor(R.color.Blue));
                } else {
                    screen.oppWbTV.setTextColor(screen.getResources().getColor(R.color.Blue));
                }

                // Reconstruct the quiz object from the tag if it is missing.
                if (screen.quiz == null && screen.challenge.getWikiTag() != null) {
                    screen.quiz = new NormalQuiz();
                    // The quiz takes the tag's quiz id and name; a quiz that is already set is
                    // kept as it is.
                    screen.quiz.setId(screen.challenge.getWikiTag().getQuizId());
                    screen.quiz.setName(screen.challenge.getWikiTag().getName());
                    // The larger count is used: 10 for the user and 12 for the opponent gives 12.
                    screen.quiz.setTotalQuestions(Math.max(userReview.getTotalQuestions(), oppReview.getTotalQuestions()));
                }
            }

            // Built even when the status check failed, so deep links are bound with whatever
            // challenge and quiz are set.
            Bundle bundle = new Bundle();
            bundle.putSerializable("challenge_obj", screen.challenge);
            bundle.putSerializable("quiz_model", screen.quiz);

            // getMore is read from the response, so a null response throws here and ends up in the
            // catch.
            screen.bindDeepLinks(screen.rootView, baseResponse.getMore(), bundle, SharingActivity.class);

        } catch (Exception e) {
            // Any failure while binding is logged and swallowed.
            Timber.e("Exception%s", e.getMessage());

        } finally {
            // Runs on every path, so the loading state is always cleared.
            screen.setLoading(false);
        }
    }

}
