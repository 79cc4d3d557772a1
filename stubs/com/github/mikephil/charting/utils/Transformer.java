// Stand-in for MPAndroidChart's Transformer (com.github.mikephil.charting.utils, chart renderer not rebuilt): maps values to pixels (identity here, nothing is drawn).
package com.github.mikephil.charting.utils;

public class Transformer {
    protected final ViewPortHandler mViewPortHandler;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /**
     * Leaves pts unchanged, unlike MPAndroidChart, which maps them to pixels in place.
     */
    public void pointValuesToPixel(float[] pts) {
    }
}
