/*
 * Click handler that ends the activity with a result code chosen from the QuestionManager
 * parameters, returning those parameters under "question_model". It then clears them, dismisses
 * the dialog and finishes.
 */
package app.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.core.WokBaseActivity;

final class FinishWithResultListener implements View.OnClickListener {

    final WokBaseActivity activity;
    final AlertDialog dialog;

    FinishWithResultListener(WokBaseActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent returnIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("question_model", QuestionManager.getInstance().getOrCreateParams(activity));
        returnIntent.putExtras(bundle);
        // Result is 1 only when the request code is not 12 and the parameters are flagged as an
        // update; otherwise 3. Example: request code 12 with update true gives 3, request code 5
        // with update true gives 1.
        activity.setResult((QuestionManager.getInstance().getOrCreateParams(activity).getRequestCode() != 12
                && QuestionManager.getInstance().getOrCreateParams(activity).isUpdate()) ? 1 : 3, returnIntent);
        // Both the bundle and the result code read the parameters, so clearing must come after
        // them.
        QuestionManager.getInstance().clearParams();
        DialogHelper.dismissAlertDialog(activity, dialog);
        activity.finish();
    }
}
