/*
 * Axis label formatter that prints x values as truncated integers, e.g. 3.0 becomes "3", so labels
 * count items from 1.
 */
package com.brabevex.wiki.ui.graph;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

class XAxisValueFormatter implements IAxisValueFormatter {
        final GraphChartFragment graph;

        XAxisValueFormatter(GraphChartFragment graph) {
            this.graph = graph;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // x = 0 is the origin point refreshChart adds, not an item, so its label stays empty.
            if (value == 0)
                return "";
            return String.valueOf((int) value);
        }
    }
