/*
 * Opens the shared language dialog when one of its bound views is tapped, and records that view as
 * the source of the choice.
 */
package app.graph;

import android.app.Activity;
import android.view.View;

import app.callback.ActivityCallback;
import thumb.url.AppUtils;

final class ItemClickListener implements View.OnClickListener {
    final LanguageDialog dialog;
    final ActivityCallback host;
    final LanguageDialog.LanguageCallback callback;
    final View view;

    @Override
    public void onClick(final View view) {
        this.dialog.display(this.host);
        // Keyboard hiding needs an Activity, so it is skipped for hosts that are not one; the cast
        // is applied to the host's context.
        if (this.host instanceof Activity) {
            AppUtils.hideKeyboard((Activity)this.host.getContext());
        }
        this.callback.onOpen();
        this.callback.onViewSelected(this.view);
        // OkClickListener later passes this view to onLanguageSelectedWithView.
        this.dialog.selectedView = this.view;
    }

    ItemClickListener(final LanguageDialog dialog, final ActivityCallback host, final LanguageDialog.LanguageCallback callback, final View view) {
        this.dialog = dialog;
        this.host = host;
        this.callback = callback;
        this.view = view;
    }
}
