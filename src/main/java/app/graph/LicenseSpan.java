/*
 * A clickable span that shows a license text. A click closes the info panel's dialog and then
 * passes the license string to the host's showMessage. The span draws blue with no underline.
 */
package app.graph;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.callback.ActivityCallback;
import app.resources.ColorResourceIds;

import com.brabevex.corelibrary.widget.DialogHelper;

import timber.log.Timber;

class LicenseSpan extends ClickableSpan {

    final WikiCommonInfoPanel infoPanel;
    final ActivityCallback activity;
    final String license;

    LicenseSpan(WikiCommonInfoPanel infoPanel, ActivityCallback activity, String license) {
        this.infoPanel = infoPanel;
        this.activity = activity;
        this.license = license;
    }

    @Override
    public void onClick(View view) {
        Timber.d("License Clicked!");
        // Dismissing the dialog needs an Activity. With any other context the dialog stays open,
        // but the license message is still shown.
        if (activity.getContext() instanceof Activity) {
            DialogHelper.dismissAlertDialog((Activity) activity.getContext(), infoPanel.dialog);
        }
        activity.showMessage(license);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(activity.getContext().getResources().getColor(ColorResourceIds.Blue));
        ds.setUnderlineText(false);
    }
}
