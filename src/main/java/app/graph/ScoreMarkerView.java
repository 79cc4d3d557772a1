/*
 * Chart marker that shows a bar's value over its x position and is coloured by the x value.
 */
package app.graph;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import app.resources.DrawableIds;

final class ScoreMarkerView extends com.brabevex.corelibrary.widget.GraphMarkerView {
    @Override
    protected void setupView() {
        this.contentView.setMaxLines(2);
    }

    @Override
    public void refreshContent(final Entry entry, final Highlight highlight) {
        // Both coordinates are truncated to int: an entry at x 150, y 87.6 reads 87/150.
        this.contentView.setText((int)entry.getY() + "/" + (int)entry.getX());
        // An x of exactly 0 gets the grey background, exactly 200 the golden one, and every other
        // x the green one.
        if (entry.getX() == 0.0f) {
            this.contentView.setBackgroundResource(DrawableIds.bg_circle_grey);
        }
        else if (entry.getX() == 200.0f) {
            this.contentView.setBackgroundResource(DrawableIds.bg_circle_golden);
        }
        else {
            this.contentView.setBackgroundResource(DrawableIds.bg_circle_green);
        }
    }

    ScoreMarkerView(final Context context, final int n) {
        super(context, n);
    }
}
