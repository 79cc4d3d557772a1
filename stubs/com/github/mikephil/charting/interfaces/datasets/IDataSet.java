// Stand-in for MPAndroidChart's IDataSet (com.github.mikephil.charting.interfaces.datasets, chart renderer not rebuilt).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);
}
