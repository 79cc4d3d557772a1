/*
 * Click handler that ends the activity, first making sure QuestionManager holds a tag when the
 * parameters have any. Request code 11 returns that tag with result 1; any other request code
 * returns result 4 with no data. Then the dialog is dismissed, parameters cleared and the activity
 * finished.
 */
package app.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.realm.WikiTag;

final class FinishWithTagListener implements View.OnClickListener {

    final WokBaseActivity activity;
    final AlertDialog dialog;

    FinishWithTagListener(WokBaseActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With no tag set, the first tag in the parameters is used, rebuilt as a new WikiTag from
        // its name alone; a null or empty tag list leaves the tag null.
        if (QuestionManager.getInstance().getTag() == null) {
            if (QuestionManager.getInstance().getOrCreateParams(activity).getTags() != null
                    && !QuestionManager.getInstance().getOrCreateParams(activity).getTags().isEmpty()) {
                QuestionManager.getInstance().setTag(new WikiTag(QuestionManager.getInstance().getOrCreateParams(activity).getTags().get(0).getName()));
            }
        }

        if (QuestionManager.getInstance().getOrCreateParams(activity).getRequestCode() == 11) {
            Intent returnIntentQ = new Intent();
            Bundle returnbundleQ = new Bundle();
            // May still be null here if no tag was set and the parameter tag list was empty.
            returnbundleQ.putSerializable("tag_object", QuestionManager.getInstance().getTag());
            returnIntentQ.putExtras(returnbundleQ);
            activity.setResult(1, returnIntentQ);
        } else {
            // No intent is attached, so the caller receives only the code.
            activity.setResult(4);
        }
        DialogHelper.dismissAlertDialog(activity, dialog);
        // Cleared after the tag was read and the result set, since both depend on the stored
        // state.
        QuestionManager.getInstance().clearParams();
        activity.finish();
    }
}
