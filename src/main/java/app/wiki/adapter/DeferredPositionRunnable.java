/*
 * Runnable that calls ConversationTagAdapter.collapseOthers with a position captured at
 * construction, so that call can be posted to run later instead of inline.
 */
package app.wiki.adapter;

class DeferredPositionRunnable implements Runnable {
    final ConversationTagAdapter owner;
    final int position;


    DeferredPositionRunnable(final ConversationTagAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }


    @Override
    public void run() {
        owner.collapseOthers(position);
    }
}
