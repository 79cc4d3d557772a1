/*
 * Long-press handler that shows the quiz challenge chooser for the fragment's tag and then sets up
 * its buttons. Invite is hidden unless the logged-in user isSuperWOKer. Challenge is tagged true
 * on green or false on grey. Flip carries the tag only when it has questions with images.
 */
package com.brabevex.wiki.ui.fragments;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.brabevex.wiki.R;
import com.brabevex.wiki.model.ManualQuiz;

import app.navigation.AccountUtils;
import app.navigation.QuizNavigator;

class QuizItemLongClickListener implements View.OnLongClickListener {
    final TagUsersFragment fragment;

    QuizItemLongClickListener(TagUsersFragment tagUsersFragment) {
        fragment = tagUsersFragment;
    }

    @Override
    public boolean onLongClick(View v) {
        AlertDialog quizChallengeDialog = QuizNavigator.showChallengeChooser(fragment, fragment.tag);
        // The dialog is shown before the findViewById calls because an AlertDialog's content views
        // exist only after show, so lookups made earlier would return null.
        quizChallengeDialog.show();
        if (!AccountUtils.getLoggedInUser().isSuperWOKer()) {
            quizChallengeDialog.findViewById(R.id.invite_btn).setVisibility(View.GONE);
        }
        // Challenge is turned off when getAch is not 1 and the quiz is a ManualQuiz or has a
        // challenge status other than 1. For example, a non-manual quiz with status 1, a null
        // quiz, or a tag with getAch equal to 1 leaves it on.
        if ((fragment.tag == null || fragment.tag.getAch() != 1) && ((fragment.quiz instanceof ManualQuiz) || (fragment.quiz != null && fragment.quiz.getChallengeStatus() != 1))) {
            quizChallengeDialog.findViewById(R.id.challenge_btn).setTag(Boolean.valueOf(false));
            quizChallengeDialog.findViewById(R.id.challenge_btn).setBackgroundResource(R.drawable.bg_grey);
        } else {
            quizChallengeDialog.findViewById(R.id.challenge_btn).setTag(Boolean.valueOf(true));
            quizChallengeDialog.findViewById(R.id.challenge_btn).setBackgroundResource(R.drawable.bg_green);
        }
        if (fragment.tag == null || fragment.tag.getQuestionWithImage() == 0) {
            quizChallengeDialog.findViewById(R.id.flip_btn_id).setTag(null);
            quizChallengeDialog.findViewById(R.id.flip_btn_id).setBackgroundResource(R.drawable.border_grey);
        } else {
            quizChallengeDialog.findViewById(R.id.flip_btn_id).setTag(fragment.tag);
            quizChallengeDialog.findViewById(R.id.flip_btn_id).setBackgroundResource(R.drawable.border_green_wf);
        }
        return false;
    }
}
