/*
 * Click handler that ends the activity with result code 1, returning the current tag and question
 * parameters held by the QuestionManager singleton. The bundle is filled first, then the dialog is
 * dismissed, the stored parameters are cleared and the activity finishes.
 */
package app.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.core.WokBaseActivity;

final class FinishWithQuestionListener implements View.OnClickListener {

    final WokBaseActivity activity;
    final AlertDialog dialog;

    FinishWithQuestionListener(WokBaseActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent returnIntentQ = new Intent();
        Bundle returnbundleQ = new Bundle();
        returnbundleQ.putSerializable("tag_object", QuestionManager.getInstance().getTag());
        // Read before clearParams runs further down, so the bundle carries the parameters as they
        // stand now rather than whatever remains after clearing.
        returnbundleQ.putSerializable("question_model", QuestionManager.getInstance().getOrCreateParams(activity));
        returnIntentQ.putExtras(returnbundleQ);
        activity.setResult(1, returnIntentQ);
        DialogHelper.dismissAlertDialog(activity, dialog);
        QuestionManager.getInstance().clearParams();
        activity.finish();
    }
}
