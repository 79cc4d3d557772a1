/*
 * Wraps a full notifyDataSetChanged on the owner adapter so that it can be posted as a Runnable.
 */
package app.wiki.adapter;

class RefreshRunnable
        implements Runnable {
    final ScoreBoardAdapter owner;

    RefreshRunnable(ScoreBoardAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.notifyDataSetChanged();
    }
}
