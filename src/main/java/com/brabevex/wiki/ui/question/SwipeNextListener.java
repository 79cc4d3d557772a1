/*
 * Checks the question when the custom pager reports a swipe end and, if it passes, opens the next
 * creation step. A submitting flag on the fragment stops repeat swipes once that launch begins.
 * Incomplete input raises an alert only on the last page, and answers that are not four distinct
 * values raise a duplicate warning.
 */
package com.brabevex.wiki.ui.question;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.CustomViewPager;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.model.CreateQuestionParams;
import com.brabevex.wiki.model.Question;

import thumb.url.AppUtils;
import app.navigation.QuestionManager;

import java.util.HashSet;

class SwipeNextListener extends CustomViewPager.SimpleOnSwipeListener { final Cq1WikiFragment owner;
    SwipeNextListener(Cq1WikiFragment Cq1WikiFragment) {
        this.owner = Cq1WikiFragment;
    }
    @Override
    public void onSwipeEnd() {
        if (owner.submitting) {
            return;
        }
        owner.prepareSubmit();
        CreateQuestionParams params = QuestionManager.getInstance().getOrCreateParams(owner.activity);
        if ((params == null) || (!params.isQuestionComplete())) {
            // Only page index 2 raises the incomplete-data alert; earlier pages return silently,
            // and an alert already showing is not stacked.
            if (owner.viewPager.getCurrentItem() == 2) {
                if ((owner.alertDialog != null) && (owner.alertDialog.isShowing())) {
                    return;
                }
                AlertDialog.Builder builder = DialogHelper.createAlertBuilder((Context) owner.activity);
                builder.setMessage(R.string.data_not_complete);
                builder.setPositiveButton(R.string.ok_btn, null);
                owner.alertDialog = builder.show();
            }
            return;
        }
        // Four distinct answers are required
        HashSet<Question.QuizAnswer> hashSet = new HashSet<Question.QuizAnswer>(params.getAnswerList());
        // Equal answers collapse per QuizAnswer's equals and hashCode; for example A, B, B, C
        // gives size 3 and the warning.
        if (hashSet.size() != 4) {
            DialogHelper.showSimpleAlertById(owner.activity, R.string.Same_information_two_fields, null);
            return;
        }
        // Set before launching so later swipes return early; nothing here clears it.
        owner.submitting = true;
        AppUtils.hideKeyboard(owner.activity);
        Intent intent = new Intent(owner.activity, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.CQ2);
        // Request code 10 marks this launch when its result returns to the fragment.
        owner.startActivityForResult(intent, 10);
    }
}
