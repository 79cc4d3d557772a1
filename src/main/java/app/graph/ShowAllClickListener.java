/*
 * Handles the Show all button: it notifies the callback, then resets the shared chosen id to -1,
 * so the next display clears the checked row and a later OK with a staged language whose id is not
 * -1 counts as a change.
 */
package app.graph;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicInteger;

class ShowAllClickListener implements DialogInterface.OnClickListener {
    final LanguageDialog dialog;
    final LanguageDialog.LanguageCallback callback;
    final AtomicInteger counter;

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.callback.onShowAll();
        this.counter.set(-1);
    }

    ShowAllClickListener(final LanguageDialog dialog, final LanguageDialog.LanguageCallback callback, final AtomicInteger counter) {
        this.dialog = dialog;
        this.callback = callback;
        this.counter = counter;
    }
}
