/*
 * Redraws the chart once graph items arrive. It reads host, chart and graph from the
 * GraphResponseCallback that posted it, so it sees that callback's updated graph.
 */
package app.graph;

class ChartRefreshRunnable implements Runnable {
    final GraphResponseCallback responseCallback;

    @Override
    public void run() {
        GraphCharts.showGraph(this.responseCallback.host, this.responseCallback.chart, this.responseCallback.graph);
    }

    ChartRefreshRunnable(final GraphResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }
}
