package app.wiki.ui.controller;

/**
 * Adds a message given as a resource id, and a retry hook, to the tag view contract.
 */
public interface WikiPageView extends WikiTagView {
    void showMessageRes(int message);
    void onRetry();

    /**
     * Told the unseen count of a conversation whose chat is being opened, before it is cleared.
     */
    default void onBadgeUpdated(int unseen) {
    }

    /**
     * Closes whatever the page shows over the list before another screen opens.
     */
    default void dismiss() {
    }
}
