/*
 * Posted by LanguageDialog.display after show, so the selection runs once the list view is
 * populated; it scrolls to the position and marks that row checked.
 */
package app.graph;

class SelectRunnable implements Runnable {
    final LanguageDialog dialog;
    final int position;

    @Override
    public void run() {
        this.dialog.dialog.getListView().setSelection(this.position);
        this.dialog.dialog.getListView().setItemChecked(this.position, true);
    }

    SelectRunnable(final LanguageDialog dialog, final int position) {
        this.dialog = dialog;
        this.position = position;
    }
}
