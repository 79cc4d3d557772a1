/*
 * Shows a single-choice dialog for one question row, with options from the owner adapter's
 * buildOptions, and acts on the picked index: 0 removes the question from the quiz, and 1 opens it
 * for review, but only when it is editable. The positive button only dismisses the dialog.
 */
package com.brabevex.wiki.wokquiz.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

import app.callback.Callback;
import app.navigation.QuestionManager;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.SingleQuestionModel;

class ChooseOptionClickListener implements View.OnClickListener {

    final QuizExtraAdapter owner;
    final SingleQuestionModel model;

    ChooseOptionClickListener(QuizExtraAdapter owner, SingleQuestionModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        WokBaseActivity activity = owner.activity;
        AlertDialog.Builder alert = DialogHelper.createAlertBuilder((Context) owner.activity);
        alert.setTitle(R.string.choose_one_options);
        alert.setPositiveButton(R.string.cancel_btn, null);

        DialogHelper.showChoiceDialog(activity, alert.create(), -1,
            new Callback<Integer>() {

            @Override
            public void onSuccess( Integer ret) {

                // The index is a position in the list from owner.buildOptions(model), so the order
                // of that list decides what each index does; any index other than 0 or 1 is
                // ignored.
                switch (ret.intValue()) {
                    case 0:
                        owner.removeFromQuiz(model);
                        break;
                    case 1:
                        if (model.isEditable()) {
                        QuestionManager.openQuestionReviewById(owner.activity,model.getQid(), true);
                        }
                        break;
                }
            }
        }, owner.buildOptions(model));
    }
}
