/*
 * Negative-button handler for the language picker: pressing Cancel only reports onCancel to the
 * caller's callback and changes no selection state.
 */
package app.graph;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final LanguageDialog dialog;
    final LanguageDialog.LanguageCallback callback;

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.callback.onCancel();
    }

    CancelClickListener(final LanguageDialog dialog, final LanguageDialog.LanguageCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }
}
