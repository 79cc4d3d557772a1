/*
 * Deferred chart draw: captures a host, a bar chart and its graph model so that
 * GraphCharts.showGraph can run later on whatever thread executes the runnable.
 */
package app.graph;

import com.github.mikephil.charting.charts.BarChart;
import com.brabevex.corelibrary.model.QuestionGraph;

import app.callback.ActivityCallback;

final class ChartLoadRunnable implements Runnable {
    final ActivityCallback host;
    final BarChart chart;
    final QuestionGraph graph;

    @Override
    public void run() {
        GraphCharts.showGraph(host, chart, graph);
    }

    ChartLoadRunnable(final ActivityCallback host, final BarChart chart, final QuestionGraph graph) {
        this.host = host;
        this.chart = chart;
        this.graph = graph;
    }
}
