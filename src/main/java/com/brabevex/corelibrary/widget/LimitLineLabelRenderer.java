/*
 * Replaces the chart's limit-line label drawing with a filled circle marker and label text
 * centered on it. The constructor binds the renderer to the chart's viewport, x axis and left-axis
 * transformer. It also keeps the marker radius, the chart width and a y-offset divisor read from
 * an integer resource. renderLimitLineLabel places the circle according to the line's label
 * position and fills it with the color stored through setSelectedPosition; drawLabel then reuses
 * the same paint for the text.
 */
package com.brabevex.corelibrary.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Utils;

import app.resources.IntegerResources;

public class LimitLineLabelRenderer extends XAxisRenderer {
    private int markerRadius;
    private int chartWidth;
    private int selectedPosition;
    private final int markerYOffset;

    public LimitLineLabelRenderer(BarLineChartBase chart, int markerRadius, int chartWidth) {
        super(chart.getViewPortHandler(),
                chart.getXAxis(),
                chart.getTransformer(YAxis.AxisDependency.LEFT));
        this.markerRadius = markerRadius;
        this.chartWidth = chartWidth;
        markerYOffset = chart.getContext().getResources().getInteger(IntegerResources.graph_marker_y_offset);
    }

    @Override
    public void renderLimitLineLabel(Canvas c, LimitLine limitLine, float[] position, float yOffset) {
        final String label = limitLine.getLabel();

        // A line without a label draws neither the circle nor the text.
        if (label == null || label.isEmpty()) {
            return;
        }

        // The shared paint is reset to FILL in the stored color on every call, because drawLabel
        // leaves it set up for text.
        mLimitLinePaint.setColor(getSelectedPosition());
        mLimitLinePaint.setStyle(Paint.Style.FILL);

        float labelLineHeight = Utils.calcTextHeight(mLimitLinePaint, label);
        float radius = markerRadius;
        final float posX = limitLine.getLineWidth() + limitLine.getXOffset();
        // Example: yOffset 5 and radius 20 give posY 15. With contentTop 30 and a 12-pixel text
        // height, a top label's circle is centered at y 57.
        final float posY = yOffset + radius/2f;

        // Move the label to the left when it would not fit on the right half of the chart
        if (limitLine.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP &&
                (chartWidth / 2) < position[0] + (radius * 2) + posX) {
            // The new position is written back to the LimitLine, so a label once moved left stays
            // left on later draws. Example with chartWidth 1000, radius 20 and posX 10: at x 450
            // the sum is 500, which is not over the half width, so the label stays right. At x 460
            // the sum is 510 and the label moves left.
            limitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        }

        float x, y;
        if (limitLine.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP) {
            x = position[0] + posX;
            y = mViewPortHandler.contentTop() + posY + labelLineHeight;
        } else if (limitLine.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_BOTTOM) {
            x = position[0] + posX;
            y = mViewPortHandler.contentBottom() - posY - labelLineHeight;
        } else if (limitLine.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP) {
            x = position[0] - posX;
            y = mViewPortHandler.contentTop() + posY + labelLineHeight;
        } else {
            x = position[0] - posX;
            y = mViewPortHandler.contentBottom() - posY - labelLineHeight;
        }

        c.drawCircle(x, y, radius, mLimitLinePaint);

        drawLabel(c, limitLine, x, y, radius);
    }

    private void drawLabel(Canvas c, LimitLine limitLine, float x, float y, float radius) {
        // radius is a float, so this is float division. Radius 20 with a divisor of 4 puts the
        // baseline 5 pixels below the circle's center, and CENTER alignment centers the text on x.
        final float yOffset = y + radius / markerYOffset;
        mLimitLinePaint.setStyle(limitLine.getTextStyle());
        mLimitLinePaint.setPathEffect(null);
        mLimitLinePaint.setColor(limitLine.getTextColor());
        mLimitLinePaint.setStrokeWidth(0.5f);
        mLimitLinePaint.setTextSize(limitLine.getTextSize());
        mLimitLinePaint.setTextAlign(Paint.Align.CENTER);
        final String label = limitLine.getLabel();
        c.drawText(label, x, yOffset, mLimitLinePaint);
    }

    /**
     * @return  the color of current selected position in chart
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * @param selectedPosition set the color of current selected position
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
