/*
 * Axis label formatter that blanks zero and negative values, so an axis starting at 0 shows no 0
 * label; positive values use the inherited decimal format.
 */
package app.graph;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;

final class PositiveOnlyAxisFormatter extends DefaultAxisValueFormatter {
    @Override
    public String getFormattedValue(final float n, final AxisBase axisBase) {
        return (n <= 0.0f) ? "" : this.mFormat.format(n);
    }

    PositiveOnlyAxisFormatter(final int n) {
        super(n);
    }
}
