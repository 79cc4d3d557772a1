package app.wiki.adapter;

/**
 * Posted work that calls expandGroup(0) on the adapter's expand manager each time it runs.
 */
class ConversationRefreshRunnable implements Runnable {
    final ConversationTagAdapter adapter;

    ConversationRefreshRunnable(ConversationTagAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.expandManager.expandGroup(0);
    }
}
