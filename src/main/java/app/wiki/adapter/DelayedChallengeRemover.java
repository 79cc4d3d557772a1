package app.wiki.adapter;

/**
 * The position is fixed when this is scheduled and is not re-read when it runs.
 */
class DelayedChallengeRemover implements Runnable {

    final ChallengesAdapter adapter;
    final int position;

    DelayedChallengeRemover(ChallengesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        adapter.notifyItemChanged(position);
    }
}
