/*
 * Axis label formatter that blanks negative values and formats zero and above with the inherited
 * decimal format; for example, -1 gives an empty label.
 */
package app.graph;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;

final class NonNegativeAxisFormatter extends DefaultAxisValueFormatter {
    @Override
    public String getFormattedValue(final float n, final AxisBase axisBase) {
        return (n < 0.0f) ? "" : this.mFormat.format(n);
    }

    NonNegativeAxisFormatter(final int n) {
        super(n);
    }
}
