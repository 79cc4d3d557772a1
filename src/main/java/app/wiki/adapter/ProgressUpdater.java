/*
 * Polls AwardsUpdaterService.progress into the adapter's progress dialog, and asks the adapter to
 * schedule the next check after each update.
 */
package app.wiki.adapter;

import com.brabevex.wiki.service.AwardsUpdaterService;

class ProgressUpdater implements Runnable {
    final AwardsAdapter adapter;

    ProgressUpdater(AwardsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Once the dialog is hidden, the polling stops because nothing schedules it again.
        if (!adapter.progressDialog.isShowing()) {
            return;
        }
        adapter.progressDialog.setProgress(AwardsUpdaterService.progress);
        adapter.scheduleProgressCheck();
    }
}
