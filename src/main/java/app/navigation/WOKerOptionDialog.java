/*
 * Two-button dialog that offers to challenge a user or open their profile. create inflates the
 * layout, wires both buttons to the new instance and builds the AlertDialog without showing it.
 * Callers then set the TagWOKer and call show. A tap dismisses the dialog and passes the stored
 * user to the matching callback method.
 */
package app.navigation;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.TagWOKer;

public class WOKerOptionDialog implements View.OnClickListener {
    private WOKerOptionCallback callback;
    private AlertDialog dialog;
    private View view;
    private TagWOKer tagWOKer;

    public static WOKerOptionDialog create(final WokBaseActivity activity, final WOKerOptionCallback callback) {
        final WOKerOptionDialog eb = new WOKerOptionDialog();
        eb.callback = callback;
        eb.view = activity.getLayoutInflater().inflate(R.layout.dialog_challenge_profile, null);
        // Registering the instance itself as the listener for both buttons lets onClick tell them
        // apart by view id.
        eb.view.findViewById(R.id.dialog_challenge_btn).setOnClickListener(eb);
        eb.view.findViewById(R.id.profile_btn).setOnClickListener(eb);
        final AlertDialog.Builder opinionDialogBuilder = DialogHelper.createAlertBuilder((Context) activity);
        opinionDialogBuilder.setView(eb.view);
        opinionDialogBuilder.setNegativeButton(R.string.cancel_btn, null);
        eb.dialog = opinionDialogBuilder.create();
        return eb;
    }

    /**
     * The dialog can be reused. Set the user before each show, because onClick passes whatever was
     * stored last, or null if nothing was ever set.
     */
    public void setTagWOKer(TagWOKer tagWOKer) {
        this.tagWOKer = tagWOKer;

    }

    public View getView() {
        return view;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view match neither case, so the dialog stays open and no callback
        // runs.
        switch (v.getId()) {
            case R.id.dialog_challenge_btn:
                dialog.dismiss();
                callback.onChallengeSelected(tagWOKer);
                break;

            case R.id.profile_btn:
                dialog.dismiss();
                callback.onProfileSelected(tagWOKer);
                break;
        }
    }

    public interface WOKerOptionCallback {
        void onChallengeSelected(TagWOKer tagWOKer);

        void onProfileSelected(TagWOKer tagWOKer);
    }

    /**
     * Empty implementation, so callers can override only the choice they care about.
     */
    public static class SimpleWOKerOptionCallback implements WOKerOptionCallback {
        @Override
        public void onChallengeSelected(TagWOKer tagWOKer) {

        }

        @Override
        public void onProfileSelected(TagWOKer tagWOKer) {

        }
    }
}
