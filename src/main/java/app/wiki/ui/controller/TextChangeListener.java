package app.wiki.ui.controller;

import android.text.TextWatcher;

/**
 * Adds no methods; it only gives TextWatcher a name for this package's listeners.
 */
public interface TextChangeListener extends TextWatcher {
}
