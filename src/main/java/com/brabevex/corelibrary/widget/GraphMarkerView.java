/*
 * Chart marker that shows a highlighted entry as whole-number Y/X text in a circular background.
 * It is offset up and left by the marker dimension, and subclasses finish their setup in
 * setupView.
 */
package com.brabevex.corelibrary.widget;

import android.content.Context;
import android.widget.TextView;

import app.resources.DimenResources;
import app.resources.DrawableIds;
import app.resources.IdResources;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public abstract class GraphMarkerView extends MarkerView {

    protected TextView contentView;
    protected MPPointF offsetPoint;

    public GraphMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // Every layout passed in must contain a TextView with this id, since refreshContent writes
        // to it.
        contentView = (TextView) findViewById(IdResources.tvContent);
        int markerWidth = context.getResources().getDimensionPixelSize(DimenResources.graph_marker_size);
        // Negative x and y move the marker left and up by its size, so it is drawn above and to
        // the left of the touched point.
        offsetPoint = new MPPointF(-markerWidth, -markerWidth);
        // Runs last in the constructor, after contentView and offsetPoint are set, so subclasses
        // can use both.
        setupView();
    }

    protected abstract void setupView();

    @Override
    public MPPointF getOffset() {
        return offsetPoint;
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        return super.getOffsetForDrawingAtPoint(posX, posY);
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // shows the entry as whole numbers in the form Y/X
        contentView.setBackgroundResource(DrawableIds.bg_circle_color_primary);
        // Casting cuts off the fraction, so y 12.7 and x 3.2 show as "12/3".
        contentView.setText((int) entry.getY() + "/" + (int) entry.getX());
    }

}
