/*
 * Tracks the row tapped in the single-choice list by storing the matching Language on the dialog;
 * nothing is reported until OK is pressed.
 */
package app.graph;

import android.content.DialogInterface;

import com.brabevex.connectionlayer.model.Language;

import java.util.List;

class ItemSelectListener implements DialogInterface.OnClickListener {
    final LanguageDialog dialog;
    final List languages;

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        // -1 means no row, which cannot index the list.
        if (n != -1) {
            this.dialog.selectedLanguage = (Language) this.languages.get(n);
        }
    }

    ItemSelectListener(final LanguageDialog dialog, final List languages) {
        this.dialog = dialog;
        this.languages = languages;
    }
}
