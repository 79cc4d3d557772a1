/*
 * Draws a question's score distribution as an MPAndroidChart bar chart. loadGraph renders items
 * already on the QuestionGraph by posting ChartLoadRunnable, or fetches them from the server when
 * the list is null. showGraph edits the graph in place: it adds bars for the user's and opponent's
 * scores, sorts them, builds colored entries and adds average, median and marker limit lines to
 * the X axis. setupChart does the one-time styling and installs the LimitLineLabelRenderer.
 * addMarkerLine colors its label only when that renderer is installed.
 */
package app.graph;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.Utils;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.corelibrary.model.QuestionGraph;
import com.brabevex.corelibrary.model.QuestionGraphItem;
import com.brabevex.corelibrary.widget.LimitLineLabelRenderer;

import app.callback.ActivityCallback;
import app.callback.ResponseHandler;
import app.resources.ColorResourceIds;
import app.resources.DimenResources;
import app.resources.LayoutRes;
import thumb.url.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class GraphCharts {
    /**
     * The label count is the smaller of 8 and maxX, and at least 1. The axis minimum uses integer
     * division, which truncates toward zero. For maxX 200 it is 200 / -32 = -6, which leaves room
     * left of the zero bar. For maxX 3 it is 3 / -12 = 0.
     */
    private static void configureXAxis(BarChart barChart, int maxX) {
        int labelCount = 8;
        if (8 > maxX) {
            labelCount = maxX;
        }
        if (labelCount == 0) {
            labelCount = 1;
        }
        barChart.getXAxis().setLabelCount(labelCount, true);
        barChart.getXAxis().setAxisMinimum(maxX / (labelCount * -4));
        barChart.getXAxis().setValueFormatter(new NonNegativeAxisFormatter(0));
    }

    // Adds bars for the user's and the opponent's score when the graph has none for them yet
    private static void addMissingItems(QuestionGraph g) {
        // contains matches through QuestionGraphItem's equals against an item built from the score
        // alone. A score of -1 is treated as absent and never gets a bar.
        boolean needWoker = g.getWOKerWb() != -1 && !g.getGraphItems().contains(new QuestionGraphItem(g.getWOKerWb()));
        boolean needOpp = g.getOppWb() != -1 && !g.getGraphItems().contains(new QuestionGraphItem(g.getOppWb()));
        // When both players share a missing score, one item is added with the argument 2 rather
        // than two items for the same score.
        if (needWoker && needOpp && g.getWOKerWb() == g.getOppWb()) {
            g.getGraphItems().add(new QuestionGraphItem(g.getWOKerWb(), 2));
        } else if (needWoker) {
            g.getGraphItems().add(new QuestionGraphItem(g.getWOKerWb()));
            if (needOpp) {
                g.getGraphItems().add(new QuestionGraphItem(g.getOppWb()));
            }
        } else if (needOpp) {
            g.getGraphItems().add(new QuestionGraphItem(g.getOppWb()));
        }
        // Kept in score order, as showGraph (highest score last) and computeMedian read the items.
        g.getGraphItems().sort(java.util.Comparator.comparingInt(QuestionGraphItem::getWokbits));
    }

    public static void setupChart(ActivityCallback host, BarChart barChart) {
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barChart.getXAxis().setGranularity(1f);
        barChart.getXAxis().setLabelRotationAngle(315f);

        barChart.setDrawGridBackground(false);
        barChart.getDescription().setEnabled(false);
        barChart.setDrawBorders(false);

        barChart.getAxisLeft().setAxisMinimum(0);
        barChart.getAxisLeft().setGranularity(1f);
        barChart.getAxisRight().setEnabled(false);

        barChart.getAxisRight().setAxisMinimum(0);
        barChart.getAxisRight().setGranularity(1f);
        // The marker layout and the half marker size below feed the custom X-axis renderer, which
        // also gets the screen width.
        barChart.setMarker(new ScoreMarkerView(host.getContext(), LayoutRes.graph_marker));
        barChart.setPinchZoom(true);
        barChart.getLegend().setEnabled(false);
        // The host context is cast to Activity, so this throws ClassCastException for any other
        // context.
        Point size = AppUtils.getScreenSize((Activity) host.getContext());
        int markerToAxisDistance = host.getContext().getResources().getDimensionPixelSize(DimenResources.graph_marker_size) / 2;
        barChart.setXAxisRenderer(new LimitLineLabelRenderer(barChart, markerToAxisDistance, size.x));
    }

    private static void addAverageLine(ActivityCallback host, BarChart chart, float average) {
        LimitLine ll = new LimitLine(average, "");
        ll.setLineWidth(2f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLineColor(host.getContext().getResources().getColor(ColorResourceIds.LightGrey));
        ll.setTextSize(10f);
        chart.getXAxis().addLimitLine(ll);
    }

    /**
     * The items list must be non-null and mutable, because addMissingItems adds to it and sorts
     * it. loadGraph only posts here when the list is non-null.
     */
    public static void showGraph(ActivityCallback host, BarChart barChart, QuestionGraph g) {

        g.setChartShown(true);
        int sum = 0, countItems = 0, maxY = 0, maxX, selectedWokBits;

        barChart.setVisibility(View.VISIBLE);
        // Every call adds new limit lines to the X axis, so the old data and lines on all three
        // axes are cleared first to stop lines from stacking on redraw.
        barChart.clear();
        barChart.getXAxis().getLimitLines().clear();
        barChart.getAxisLeft().getLimitLines().clear();
        barChart.getAxisRight().getLimitLines().clear();

        List<BarEntry> yVals = new ArrayList<>();
        addMissingItems(g);
        // Takes maxX from the last item (0 when there are none), so the list must be sorted by
        // score ascending.
        maxX = g.getGraphItems().isEmpty() ? 0 : g.getGraphItems().get(g.getGraphItems().size() - 1).getWokbits();
        // The default is the user's score. Any item flagged isMeScore overrides it, and the last
        // flagged item wins.
        selectedWokBits = g.getWOKerWb();
        List<Integer> colors = new ArrayList<>();
        for (QuestionGraphItem gi : g.getGraphItems()) {
            yVals.add(new BarEntry(gi.getWokbits(), gi.getTotal()));
            // sum and countItems are weighted by each bar's total. Bars (100, 2) and (50, 1) give
            // a sum of 250 over 3 answers.
            sum += gi.getWokbits() * gi.getTotal();
            countItems += gi.getTotal();
            maxY = (maxY < gi.getTotal() ? gi.getTotal() : maxY);
            // Score 0 is drawn light grey, score 200 gold and every other score green.
            colors.add(gi.getWokbits() == 0 ? host.getContext().getResources().getColor(ColorResourceIds.LightGrey) :
                    (gi.getWokbits() == 200 ?
                            host.getContext().getResources().getColor(ColorResourceIds.Gold_Yellow) :
                            host.getContext().getResources().getColor(ColorResourceIds.Green)));
            if (gi.isMeScore()) {
                selectedWokBits = gi.getWokbits();
            }
        }
        BarDataSet set1;

        set1 = new BarDataSet(yVals, "");
        set1.setColors(colors);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setDrawValues(false);
        set1.setBarBorderColor(host.getContext().getResources().getColor(ColorResourceIds.transparent));
        set1.setBarShadowColor(host.getContext().getResources().getColor(ColorResourceIds.colorPrimary));


        BarData data = new BarData(set1);
        barChart.setData(data);
        // Integer division before the cast, so the average is whole: 250 over 3 answers gives 83.
        // Both lines are skipped when there are no answers.
        if (countItems > 0) {
            addAverageLine(host, barChart, (float) (sum / countItems));
            addMedianLine(host, barChart, g);
        }

        addMarkerLine(host, barChart, g, selectedWokBits);
        configureXAxis(barChart, maxX);
        configureYAxis(barChart, maxY);
        // For up to 8 bars the width is 2·n²/100. That is 0.02 for 1 bar, 0.5 for 5 bars and 1.28
        // for 8 bars. With more bars the library's default width stays.
        if (yVals.size() <= 8) {
            float barWidth = ((float) yVals.size()) / 100;
            barWidth *= yVals.size();
            barWidth *= 2;
            ((BarData) barChart.getData()).setBarWidth(barWidth);
        }
        // animateXY takes milliseconds, so 10 items animate for 500 ms on each axis.
        final int anim = g.getGraphItems().size() * 50;
        barChart.animateXY(anim, anim);

    }

    /**
     * The line itself is transparent, so only its label shows the selected score. The items list
     * is non-empty here: a score other than -1 either got a bar in addMissingItems or came from an
     * isMeScore item.
     */
    private static void addMarkerLine(ActivityCallback host, BarChart barChart, QuestionGraph g, int selectedBits) {

        if (selectedBits == -1) {
            return;
        }
        LimitLine wokLine = new LimitLine(selectedBits, String.valueOf(selectedBits));
        wokLine.setLineWidth(5f);
        wokLine.setTextColor(host.getContext().getResources().getColor(ColorResourceIds.white));
        // The offset is given in dp, so the pixel dimension is converted first.
        wokLine.setXOffset(Utils.convertPixelsToDp(host.getContext().getResources().getDimension(DimenResources.graph_marker_x_offset)));
        wokLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        wokLine.setLineColor(host.getContext().getResources().getColor(ColorResourceIds.transparent));
        // The label highlight is grey for 0 and gold when the score equals the last item, which is
        // the highest since the list is sorted. It is green otherwise.
        if (selectedBits == 0 && (barChart.getRendererXAxis() instanceof LimitLineLabelRenderer)) {
            ((LimitLineLabelRenderer) barChart.getRendererXAxis()).setSelectedPosition(host.getContext().getResources().getColor(ColorResourceIds.LightGrey));
        } else if (g.getGraphItems().get(g.getGraphItems().size() - 1).getWokbits() == selectedBits && (barChart.getRendererXAxis() instanceof LimitLineLabelRenderer)) {
            ((LimitLineLabelRenderer) barChart.getRendererXAxis()).setSelectedPosition(host.getContext().getResources().getColor(ColorResourceIds.Gold_Yellow));
        } else if (barChart.getRendererXAxis() instanceof LimitLineLabelRenderer) {
            ((LimitLineLabelRenderer) barChart.getRendererXAxis()).setSelectedPosition(host.getContext().getResources().getColor(ColorResourceIds.Green));
        }

        barChart.getXAxis().addLimitLine(wokLine);
    }

    private static void fetchGraph(ActivityCallback host, QuestionGraph graph, ResponseHandler<List<QuestionGraphItem>,
            Void> responseHandler) {
        // The plain question graph endpoint is used when the user has no score (-1), and the
        // distribution endpoint otherwise. The graph id goes into the URL.
        APIManager builder = APIManager.build((graph.getWOKerWb() == -1 ? CommonAPI.QUESTION_GRAPH : CommonAPI.QUESTION_DISTRIBUTION_GRAPH),
                APIVersion.API_2_7);
        URLUtil.setUrlParam(builder, graph.getId());
        // The response is parsed as a BaseHttpResponse with a List of QuestionGraphItem as its
        // data and Void as the second type.
        builder.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, QuestionGraphItem.class), Void.class));
        host.setLoading(true);
        host.startTask(builder, responseHandler);
    }

    /**
     * Each bar is expanded into one entry per answer, which relies on the ascending sort. Items
     * (0,1), (100,2), (200,1) give [0,100,100,200], so the median is 100. An odd-sized list takes
     * the middle entry. An empty list would throw, so this runs only when countItems > 0.
     */
    private static float computeMedian(QuestionGraph g) {
        List<Integer> bitRates = new ArrayList<>();
        for (QuestionGraphItem gi : g.getGraphItems()) {
            for (int i = 0; i < gi.getTotal(); i++) {
                bitRates.add(gi.getWokbits());
            }
        }
        if (bitRates.size() % 2 == 0) {
            // The int sum is cast before a float division, so halves survive: 100 and 101 give
            // 100.5.
            return (float) (bitRates.get(bitRates.size() / 2) + bitRates.get(bitRates.size() / 2 - 1)) / 2f;
        } else {
            return bitRates.get(bitRates.size() / 2);
        }
    }

    private static void configureYAxis(BarChart barChart, int maxY) {
        // The label count is the smaller of 6 and maxY, and it is forced. A maxY of 0 gives 0
        // labels. Both axes share one formatter.
        final int yAxisMaxCount = (6 > maxY ? maxY : 6);
        PositiveOnlyAxisFormatter positiveOnlyAxisFormatter1 = new PositiveOnlyAxisFormatter(0);
        barChart.getAxisLeft().setLabelCount(yAxisMaxCount, true);
        barChart.getAxisLeft().setValueFormatter(positiveOnlyAxisFormatter1);
        barChart.getAxisRight().setLabelCount(yAxisMaxCount, true);
        barChart.getAxisRight().setValueFormatter(positiveOnlyAxisFormatter1);
    }

    public static void loadGraph(ActivityCallback activity, BarChart barChart, QuestionGraph graph) {

        if (graph.getGraphItems() != null) {
            // Drawing is posted to the chart's message queue and runs on the UI thread after the
            // work already queued.
            barChart.post(new ChartLoadRunnable(activity, barChart, graph));
        } else {
            fetchGraph(activity, graph, new GraphResponseCallback(graph, barChart, activity));
        }
    }

    /**
     * The median is drawn blue with width 3 so it stands apart from the grey average line. It sits
     * on the X axis because it marks a score value.
     */
    private static void addMedianLine(ActivityCallback host, BarChart chart, QuestionGraph g) {
        float meadian = computeMedian(g);
        LimitLine ll = new LimitLine(meadian, "");
        ll.setLineWidth(3f);
        Resources resources = host.getContext().getResources();
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLineColor(resources.getColor(ColorResourceIds.Blue));
        ll.setTextSize(10f);
        chart.getXAxis().addLimitLine(ll);
    }
}
