/*
 * handleBack returns nothing, so a handler cannot report whether it used the press.
 */
package app.wiki.ui.controller;

/**
 * Handles a back press for its host.
 */
public interface BackPressListener {
    void handleBack();
}
