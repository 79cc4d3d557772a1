/*
 * Draws an expand/collapse indicator as one image that swaps between two icons without animation.
 * init inflates the layout into the parent indicator, reads the folded and unfolded icon resources
 * from the styled attributes, and shows the folded icon. setExpanded then records the state and
 * switches the icon. init has to run first, because setExpanded uses the image view that init
 * looks up.
 */
package com.brabevex.corelibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.resources.IdResources;
import app.resources.LayoutRes;
import app.core.resources.StyleableResources;

class ArrowIndicatorImpl extends ExpandableItemIndicator.Impl {
    private ImageView indicatorView;
    private int foldedIconRes;
    private int unfoldedIconRes;
    private boolean expanded;

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle, ExpandableItemIndicator parent) {
        // With attachToRoot true, the layout is added to parent and the returned view is parent
        // itself, so the lookup below searches the whole indicator.
        View rootView = LayoutInflater.from(context)
            .inflate(LayoutRes.widget_expandable_item_indicator_no_anim, parent, true);
        indicatorView = (ImageView)rootView.findViewById(IdResources.image_view);

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableResources.ExpandableItemIndicator, defStyle, 0);
        foldedIconRes = ta.getResourceId(StyleableResources.ExpandableItemIndicator_folded_icon, -1);
        unfoldedIconRes = ta.getResourceId(StyleableResources.ExpandableItemIndicator_unfolded_icon, -1);
        ta.recycle();

        indicatorView.setImageResource(foldedIconRes);
    }

    @Override
    public void setExpanded(boolean expanded, boolean animate) {
        // animate is not used, so the icon changes at once.
        this.expanded = expanded;
        indicatorView.setImageResource(expanded ? unfoldedIconRes : foldedIconRes);
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }
}
