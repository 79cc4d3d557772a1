/*
 * Keeps GraphChartFragment.selectedEntry in step with the chart's highlight: a selection stores
 * its entry, and clearing it sets null so ScrollToSelectedTask loads nothing.
 */
package com.brabevex.wiki.ui.graph;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

class SelectionListener implements OnChartValueSelectedListener {
        final GraphChartFragment graph;

        SelectionListener(GraphChartFragment graph) {
            this.graph = graph;
        }

        @Override
        public void onNothingSelected() {
            graph.selectedEntry = null;
        }

        @Override
        public void onValueSelected(Entry e, Highlight h) {
            graph.selectedEntry = e;
        }
    }
