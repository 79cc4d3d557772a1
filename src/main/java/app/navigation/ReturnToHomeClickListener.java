/*
 * Click handler that dismisses the given dialog, clears QuestionManager's parameters, then sets
 * result code 2 and finishes the activity; the result is set before finish so the calling screen
 * receives it.
 */
package app.navigation;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.core.WokBaseActivity;

final class ReturnToHomeClickListener implements View.OnClickListener {

  final WokBaseActivity activity;
  final AlertDialog dialog;

  ReturnToHomeClickListener(WokBaseActivity activity1, AlertDialog dialog1) {
    this.activity = activity1;
    this.dialog = dialog1;
  }

  @Override
  public void onClick(View v) {
    DialogHelper.dismissAlertDialog(activity, dialog);
    QuestionManager.getInstance().clearParams();
    activity.setResult(2);
    activity.finish();
  }
}
