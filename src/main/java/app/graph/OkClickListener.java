/*
 * Commits the staged choice when OK is pressed, and always dismisses the dialog afterwards.
 */
package app.graph;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicInteger;

class OkClickListener implements DialogInterface.OnClickListener {
    final LanguageDialog dialog;
    final AtomicInteger lastId;
    final LanguageDialog.LanguageCallback callback;

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        // No staged row, or a staged id equal to the shared one, counts as no change: with shared
        // id 3 and staged id 3, the caller gets onCancel.
        if (this.dialog.selectedLanguage == null || this.lastId.get() == this.dialog.selectedLanguage.getId()) {
            this.callback.onCancel();
        }
        else {
            // The shared id is updated first, so the next display pre-checks the new language.
            this.lastId.set(this.dialog.selectedLanguage.getId());
            this.callback.onLanguageSelectedWithView(this.dialog.selectedLanguage, this.dialog.selectedView);
            this.callback.onLanguageSelected(this.dialog.selectedLanguage);
        }
        this.dialog.dialog.dismiss();
    }

    OkClickListener(final LanguageDialog dialog, final AtomicInteger lastId, final LanguageDialog.LanguageCallback callback) {
        this.dialog = dialog;
        this.lastId = lastId;
        this.callback = callback;
    }
}
