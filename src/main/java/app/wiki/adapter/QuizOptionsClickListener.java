/*
 * Opens a choice dialog of the actions that the quiz controller offers for one question. The
 * chosen item is passed to ActionCallback.
 */
package app.wiki.adapter;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.SingleQuestionModel;

class QuizOptionsClickListener implements View.OnClickListener {

    final QuizListController.QuizExtraViewHolder holder;
    final QuizListController controller;
    final SingleQuestionModel model;

    QuizOptionsClickListener(QuizListController qlc, QuizListController.QuizExtraViewHolder holder, SingleQuestionModel question) {
        this.controller = qlc;
        this.holder = holder;
        this.model = question;
    }

    @Override
    public void onClick(View v) {
        WokBaseActivity host = controller.activity;
        AlertDialog.Builder builder = DialogHelper.createAlertBuilder(controller.activity);
        builder.setTitle(R.string.choose_one_options);
        // A null listener on the button just dismisses the dialog.
        builder.setPositiveButton(R.string.cancel_btn, null);
        // The items come from the controller for this question's model, and the choice is handled
        // by ActionCallback.
        DialogHelper.showChoiceDialog(host, builder.create(), -1,
                new ActionCallback(this), controller.getActionItems(model));
    }
}
