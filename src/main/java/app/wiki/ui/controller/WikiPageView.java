package app.wiki.ui.controller;

/**
 * Adds a message given as a resource id, and a retry hook, to the tag view contract.
 */
public interface WikiPageView extends WikiTagView {
    void showMessageRes(int message);
    void onRetry();
}
