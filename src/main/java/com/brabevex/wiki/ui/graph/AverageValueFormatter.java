/*
 * Value formatter attached to the average line in GraphChartFragment.refreshChart; it returns an
 * empty string for every point, so no value text appears beside that line's points.
 */
package com.brabevex.wiki.ui.graph;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

class AverageValueFormatter implements IValueFormatter {
        final GraphChartFragment graph;

        AverageValueFormatter(GraphChartFragment graph) {
            this.graph = graph;
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return "";
        }
    }
