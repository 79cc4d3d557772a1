/*
 * Gives every RecyclerView item left, right and bottom spacing, plus top spacing on the first
 * item, so each gap between neighbouring items is one spacing rather than two.
 */
package com.brabevex.wiki.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        // Views with no adapter position report -1, so they get no top spacing.
        outRect.bottom = spacing;
        // Only the first item gets top spacing
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? spacing : 0;
    }
}
