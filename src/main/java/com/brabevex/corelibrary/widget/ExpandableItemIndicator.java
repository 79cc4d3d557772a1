/*
 * Shows an expand/collapse indicator by handing every call to an arrow-based Impl, which builds
 * the visuals inside this layout, holds the expanded flag and animates changes on request.
 * Expanded state is never saved or restored through the child views.
 */
package com.brabevex.corelibrary.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

public class ExpandableItemIndicator extends FrameLayout {

    /**
     * Created in init and used by every public method, so none of them can be called before
     * construction finishes.
     */
    private Impl impl;

    public ExpandableItemIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    protected void init(Context context, AttributeSet attrs, int defStyle) {
        this.impl = new ArrowIndicatorImpl();
        impl.init(context, attrs, defStyle, this);
    }

    public void setExpanded(boolean expanded, boolean animate) {
        impl.setExpanded(expanded, animate);
    }

    /**
     * Restores only this view's own state and not its children's, so the children never get back a
     * saved state.
     */
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    public boolean getExpandedState() {
        return impl.isExpanded();
    }

    /**
     * Strategy that builds the indicator inside the root view passed to init and then tracks its
     * expanded state.
     */
    abstract static class Impl {

        public abstract void init(Context context, AttributeSet attrs, int defStyle, ExpandableItemIndicator rootView);

        public abstract boolean isExpanded();

        public abstract void setExpanded(boolean expanded, boolean animate);
    }
}
