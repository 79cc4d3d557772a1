/*
 * Receives the graph-items response for a bar chart. A successful response fills the shared
 * QuestionGraph, then posts a ChartRefreshRunnable to the chart so the redraw runs on the chart's
 * thread, and then clears the host's loading state. Head, error, cancel, failure and raw-success
 * events go to the ResponseHandlers helpers.
 */
package app.graph;

import com.github.mikephil.charting.charts.BarChart;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.corelibrary.model.QuestionGraph;
import com.brabevex.corelibrary.model.QuestionGraphItem;

import app.callback.ActivityCallback;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

final class GraphResponseCallback implements ResponseHandler<List<QuestionGraphItem>, Void> {

    final QuestionGraph graph;
    final BarChart chart;
    final ActivityCallback host;

    @Override
    public void onHead(final BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(final BaseHttpResponse<List<QuestionGraphItem>, Void> response) {
        // Only status 1 counts as success; a null response or any other status leaves the graph
        // untouched and the host still loading.
        if (response != null && response.getHead().getStatus() == 1) {
            graph.setGraphItems(response.getData());
            // Items must be set before posting, because the runnable reads this callback's graph
            // when it runs.
            chart.post(new ChartRefreshRunnable(this));
            host.setLoading(false);
        }
    }

    @Override
    public void onError(final String message) {
        ResponseHandlers.dispatchError(this, message);
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(final String response) {
        return ResponseHandlers.dispatchFailure(this, response);
    }

    @Override
    public boolean handleSuccess(final String response) {
        return ResponseHandlers.dispatchSuccess(this, response);
    }

    GraphResponseCallback(final QuestionGraph graph, final BarChart chart, final ActivityCallback host) {
        this.graph = graph;
        this.chart = chart;
        this.host = host;
    }
}
