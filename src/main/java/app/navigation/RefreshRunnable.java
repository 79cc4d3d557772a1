/*
 * Runnable that reruns the host search menu's search when it is executed.
 */
package app.navigation;

class RefreshRunnable implements Runnable {
    final SearchMenu host;
    RefreshRunnable(SearchMenu host) {
        this.host = host;
    }
    @Override
    public void run() {
        host.refreshSearch();
    }
}
