/*
 * Shows a bar chart for the QuestionGraph passed in the fragment's arguments, with chart setup and
 * data loading handed to GraphCharts.
 */
package com.brabevex.wiki.ui.graph;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.brabevex.corelibrary.model.QuestionGraph;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;

import app.graph.GraphCharts;

public class QuestionChartFragment extends BaseFragment {
    @Override
    protected boolean shouldShowHeader() {
        return true;
    }

    @Override
    public boolean shouldHandleBack() {
        // Back finishes the whole activity, and returning true marks the back press as handled.
        finishActivity();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chart_preview, container, false);
        BarChart chart = root.findViewById(R.id.barchart);
        GraphCharts.setupChart(activity, chart);
        // The arguments must hold a QuestionGraph under "question_model"; any other serializable
        // type stored there makes the cast throw.
        GraphCharts.loadGraph(activity, chart, (QuestionGraph) getArguments().getSerializable("question_model"));
        activity.onOptionToggled(false);
        return root;
    }
}
