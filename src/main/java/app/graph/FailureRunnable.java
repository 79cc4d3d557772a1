/*
 * Runs on the UI thread after a language fetch fails, yet still answers with success, giving the
 * built-in language for the requested id, or English when none matches.
 */
package app.graph;

class FailureRunnable implements Runnable {
    final LanguageLoadCallback loadCallback;

    @Override
    public void run() {
        this.loadCallback.callback.onSuccess(LanguageManager.findLanguage(this.loadCallback.languageId));
    }

    FailureRunnable(final LanguageLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
}
