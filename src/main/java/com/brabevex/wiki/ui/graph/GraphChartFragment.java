/*
 * Draws a line chart of the user's progress per graph item against an opponent's and an average,
 * lets double taps cycle which comparison lines appear, and loads a review page for the selected
 * point. setData stores the items, challenge and quiz and calls refreshChart, which rebuilds every
 * dataset from scratch each time. refreshChart writes into chart, which exists only between
 * onCreateView and onDestroyView. SelectionListener records the selected entry, and
 * onChartSingleTapped schedules ScrollToSelectedTask, which loads the challenge or quiz review for
 * that entry. displayMode is shared by refreshChart, the double-tap cycling and the marker
 * colouring.
 */
package com.brabevex.wiki.ui.graph;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.corelibrary.widget.GraphMarkerView;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.model.ChallengeModel;
import com.brabevex.wiki.model.GraphItem;
import com.brabevex.wiki.model.Quiz;

import app.navigation.AccountUtils;
import app.navigation.QuizNavigator;

import java.util.ArrayList;
import java.util.List;

public class GraphChartFragment extends BaseFragment implements OnChartGestureListener {
    /**
     * Animation milliseconds per graph item; refreshChart multiplies it by the item count, so 12
     * items give a 600 ms animation on each axis.
     */
    final int animationDurationPerPoint = 50;
    /**
     * The four mode values choose which comparison lines accompany the user's line: opponent only,
     * opponent and average, average only, or none.
     */
    private final int modeOpp = 0;
    private final int modeOppAverage = 1;
    private final int modeAverage = 2;
    private final int modeNone = 3;
    Quiz quiz;
    ChallengeModel challenge;
    /**
     * Last entry reported by SelectionListener, or null when nothing is selected;
     * ScrollToSelectedTask reads it to pick the page to load.
     */
    Entry selectedEntry;
    private LineChart chart;
    private List<GraphItem> graphItems;
    private Handler handler;
    /**
     * ScrollToSelectedTask waiting on handler; single taps reschedule it, while double taps and
     * onPause remove it.
     */
    private Runnable scrollTask;
    /**
     * Starts at modeOpp; refreshChart overwrites it with modeAverage when there is no opponent
     * line.
     */
    private int displayMode = modeOpp;

    public GraphChartFragment() {
    }

    public static Fragment newInstance() {
        return new GraphChartFragment();
    }

    /**
     * Configures the chart once per view: x axis at the bottom in whole steps, left axis from
     * zero, no right axis, legend, description or scaling, plus the marker and the selection and
     * gesture listeners that drive page loading.
     */
    private void setupChart() {
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps x labels on whole item indices, matching the integer x values
        // refreshChart assigns.
        chart.getXAxis().setGranularity(1);
        chart.getXAxis().setValueFormatter(new XAxisValueFormatter(this));
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        chart.setDrawBorders(false);
        chart.getAxisLeft().setAxisMinimum(0);
        chart.getAxisRight().setEnabled(false);
        chart.setScaleEnabled(false);
        CustomMarkerView xMarker = new CustomMarkerView(activity, R.layout.graph_marker);
        chart.setMarker(xMarker);
        chart.setOnChartValueSelectedListener(new SelectionListener(this));
        chart.setOnChartGestureListener(this);
        chart.setPinchZoom(false);
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
    }

    /**
     * Shows a progress dialog and requests the quiz review page at position; QuizResponseCallback
     * dismisses the dialog on success or error. Without a quiz nothing happens.
     */
    final void loadQuizPage(int position) {
        if (quiz == null)
            return;
        ProgressDialog progress = DialogHelper.showProgressDialog(activity);
        QuizNavigator.loadQuizReviewPage(activity, quiz, position, new QuizResponseCallback(this, progress));
    }

    /**
     * Same flow for the challenge review, keyed by the challenge id; ScrollToSelectedTask calls it
     * only after reading the challenge's opponent, so challenge is set by then.
     */
    final void loadChallengePage(int position) {
        ProgressDialog progress = DialogHelper.showProgressDialog(activity);
        QuizNavigator.loadQuizReviewForUser(activity, quiz, challenge.getChallengeId(), position, new ChallengeResponseCallback(this, progress));
    }

    /**
     * Builds the datasets from graphItems and replaces the chart data. Every series starts at (0,
     * 0) and item i sits at x = i, so three items give x values 0, 1, 2, 3; XAxisValueFormatter
     * hides the 0 label and ScrollToSelectedTask subtracts 1 to recover the item position.
     */
    public void refreshChart() {
        if (graphItems == null || challenge == null)
            return;

        List<Entry> valuesUser = new ArrayList<>();
        List<Entry> valuesOpp = new ArrayList<>();
        List<Entry> valuesAverage = new ArrayList<>();

        // The shared origin point makes all lines start from zero progress before the first item.
        valuesUser.add(new Entry(0, 0));
        valuesOpp.add(new Entry(0, 0));
        valuesAverage.add(new Entry(0, 0));

        int index = 1;
        for (GraphItem item : graphItems) {
            valuesUser.add(new Entry(index, item.getUserProgress()));
            if (challenge.getOpp() != null)
                valuesOpp.add(new Entry(index, item.getOppProgress()));
            valuesAverage.add(new Entry(index, item.getAverageProgress()));
            index++;
        }

        // The user's set is always added first, so it is dataset index 0, which CustomMarkerView
        // relies on for its green bubble.
        LineDataSet setUser = new LineDataSet(valuesUser, AccountUtils.getLoggedInUser().getName());
        setUser.setAxisDependency(YAxis.AxisDependency.LEFT);
        setUser.setValueFormatter(new UserValueFormatter(this));
        setUser.setCircleColorHole(getResources().getColor(R.color.white));
        setUser.setHighLightColor(getResources().getColor(R.color.Green));
        setUser.setColor(getResources().getColor(R.color.Green));
        setUser.setCircleColor(getResources().getColor(R.color.Green));
        setUser.setFillColor(getResources().getColor(R.color.Green));
        setUser.setCircleRadius(2f);
        setUser.setCircleHoleRadius(1f);
        setUser.setDrawFilled(true);

        // Stays null without an opponent, and the mode check below uses that null to fall back to
        // the average line.
        LineDataSet setOpp = null;
        if (challenge.getOpp() != null) {
            setOpp = new LineDataSet(valuesOpp, challenge.getOpp().getName());
            setOpp.setAxisDependency(YAxis.AxisDependency.LEFT);
            setOpp.setValueFormatter(new OppValueFormatter(this));
            setOpp.setCircleColorHole(getResources().getColor(R.color.white));
            setOpp.setHighLightColor(getResources().getColor(R.color.Gold_Yellow));
            setOpp.setColor(getResources().getColor(R.color.Gold_Yellow));
            setOpp.setCircleColor(getResources().getColor(R.color.Gold_Yellow));
            setOpp.setFillColor(getResources().getColor(R.color.Gold_Yellow));
            setOpp.setCircleRadius(2f);
            setOpp.setCircleHoleRadius(1f);
            setOpp.setDrawFilled(true);
        }

        LineDataSet setAverage = new LineDataSet(valuesAverage, getString(R.string.quiz_average));
        setAverage.setAxisDependency(YAxis.AxisDependency.LEFT);
        setAverage.setValueFormatter(new AverageValueFormatter(this));
        setAverage.setCircleColorHole(getResources().getColor(R.color.white));
        setAverage.setHighLightColor(getResources().getColor(R.color.Blue));
        setAverage.setColor(getResources().getColor(R.color.Blue));
        setAverage.setCircleColor(getResources().getColor(R.color.Blue));
        setAverage.setFillColor(getResources().getColor(R.color.Blue));
        setAverage.setCircleRadius(2f);
        setAverage.setCircleHoleRadius(1f);
        setAverage.setDrawFilled(true);

        // the user's line is always shown; the others depend on the display mode
        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(setUser);
        // In modeNone only the user's line is drawn.
        if (displayMode != modeNone) {
            // Without an opponent, any other mode collapses to average only, and the mode is
            // written back so the next double tap toggles from average to none.
            if (setOpp == null) {
                displayMode = modeAverage;
                sets.add(setAverage);
            } else {
                switch (displayMode) {
                    case modeOpp:
                        sets.add(setOpp);
                        break;
                    case modeOppAverage:
                        sets.add(setOpp);
                        sets.add(setAverage);
                        break;
                    case modeAverage:
                        sets.add(setAverage);
                        break;
                }
            }
        }
        LineData data = new LineData(sets);
        chart.setData(data);

        // Duration grows with the item count, e.g. 20 items animate for 1000 ms; an empty list
        // gives 0.
        int length = graphItems.size();
        int duration = length * animationDurationPerPoint;
        chart.animateXY(duration, duration);
    }

    /**
     * Stores all three values and redraws at once, so the chart view must already have been
     * created.
     */
    public void setData(List<GraphItem> graphItems, ChallengeModel challenge, Quiz quiz) {
        this.graphItems = graphItems;
        this.challenge = challenge;
        this.quiz = quiz;
        refreshChart();
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        // A double tap arrives after the single tap that begins it, so removing the queued scroll
        // task keeps the line cycling from also opening a review page.
        handler.removeCallbacks(scrollTask);
        if (graphItems == null || challenge == null)
            return;
        // cycle through the comparison lines shown next to the user's line
        if (challenge.getOpp() != null) {
            // With an opponent the order is opponent, opponent plus average, average, none, then
            // back to opponent.
            switch (displayMode) {
                case modeOpp:
                    displayMode = modeOppAverage;
                    break;
                case modeOppAverage:
                    displayMode = modeAverage;
                    break;
                case modeAverage:
                    displayMode = modeNone;
                    break;
                case modeNone:
                    displayMode = modeOpp;
                    break;
            }
        } else {
            // Without an opponent the mode toggles between average and none.
            if (displayMode == modeAverage)
                displayMode = modeNone;
            else
                displayMode = modeAverage;
        }

        // The old data is cleared before refreshChart sets the datasets for the new mode and
        // replays the animation.
        chart.clear();
        refreshChart();
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        // Each tap restarts the 300 ms delay, so only the last of several quick taps loads a page,
        // and a double tap within the delay can still cancel it.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, 300);
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_graph_page, container, false);
        chart = root.findViewById(R.id.chart);
        // handler and scrollTask are created before setupChart registers this fragment as gesture
        // listener, because the tap callbacks use both.
        handler = new Handler();
        scrollTask = new ScrollToSelectedTask(this);
        setupChart();
        return root;
    }

    @Override
    public void onDestroyView() {
        if (chart != null) {
            chart.destroyDrawingCache();
            // With chart null, refreshChart and setData must not run until onCreateView builds a
            // new view.
            chart = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // handler is null if no view was ever created; removing the task stops a delayed page load
        // from firing while the fragment is paused.
        if (handler != null)
            handler.removeCallbacks(scrollTask);
        super.onPause();
    }

    /**
     * Marker for a highlighted point: it shows the point's y value as an int on a background
     * chosen by dataset index.
     */
    public class CustomMarkerView extends GraphMarkerView {
        public CustomMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
        }

        @Override
        protected void setupView() {
        }

        @Override
        public void refreshContent(Entry entry, Highlight highlight) {
            // Index 0 is always the user's set and gets green. Index 1 is the opponent set in
            // modeOpp and modeOppAverage but the average set in modeAverage, so yellow applies
            // only outside modeAverage. Every other index, such as the average at index 2, gets
            // the primary colour.
            if (highlight.getDataSetIndex() == 0)
                contentView.setBackgroundResource(R.drawable.bg_circle_green);
            else if (highlight.getDataSetIndex() == 1 && displayMode != modeAverage)
                contentView.setBackgroundResource(R.drawable.bg_circle_yellow);
            else
                contentView.setBackgroundResource(R.drawable.bg_circle_color_primary);
            // The int cast truncates, so a y value of 42.7 shows as 42.
            contentView.setText(String.valueOf((int) entry.getY()));
        }
    }
}
