/*
 * Both methods receive the listener and the raw TextWatcher arguments and ignore all of them; the
 * class keeps no state.
 */
package app.wiki.ui.controller;

// No-op defaults for TextChangeListener callbacks.
public final class TextWatcherHelper {

    public static void notifyTextChanged(TextChangeListener listener, CharSequence s, int start, int before, int count) {
    }

    public static void notifyBeforeTextChanged(TextChangeListener listener, CharSequence s, int start, int count, int after) {
    }

}
