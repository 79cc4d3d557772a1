package com.brabevex.wiki.ui.eot.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.wiki.adapter.ConversationTagAdapter;

/**
 * Animation helper class resizing the view of a group item and adjusting the height of its
 * sibling view accordingly
 *
 */
public class ResizeAnimation extends Animation {

    //! sibling view whose height follows the height change
    private final View headerView;
    //! the view being resized
    private final View contentView;
    //! view of the group item
    private final View container;
    //! start width
    private float startWidth;
    //! start height
    private float startHeight;
    //! destination width
    private float endWidth;
    //! destination height
    private float endHeight;
    //! start height of the sibling view
    private float siblingStartHeight;
    //! end height of the sibling view
    private float siblingEndHeight;

    /**
     * Scales the view of the given holder up (enlarge) or down by scale
     */
    public ResizeAnimation(ConversationTagAdapter.MyGroupViewHolder holder, float scale, boolean enlarge) {

        // The holder's views must already be bound when the animation is created.
        this.contentView = holder.avatarFrame;
        this.headerView = holder.nameWbView;
        this.container = holder.itemView;

        // Uses measured sizes, so the view must have been measured. An unmeasured view reports 0,
        // and every frame then keeps a size of 0.
        this.startWidth = contentView .getMeasuredWidth();
        this.startHeight = contentView.getMeasuredHeight();

        // enlarge multiplies and otherwise divides: a width of 100 with scale 2 gives 200 or 50. A
        // scale of 0 is only usable when enlarging.
        this.endWidth = enlarge ? startWidth * scale : startWidth * (1.f / scale);
        this.endHeight = enlarge ? startHeight * scale : 1.f / scale * startHeight;

        this.siblingStartHeight = headerView.getMeasuredHeight();
        // The sibling grows or shrinks by the same amount as the content height. Content going
        // from 100 to 200 takes a sibling from 40 to 140.
        this.siblingEndHeight = headerView.getMeasuredHeight() + (endHeight - startHeight);

    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        super.applyTransformation(interpolatedTime, t);

        float newWidth = startWidth + (endWidth - startWidth) * interpolatedTime;
        float newHeight = startHeight + (endHeight - startHeight) * interpolatedTime;

        float siblingNewHeight = siblingStartHeight + (siblingEndHeight - siblingStartHeight) *
                interpolatedTime;

        // update the sibling...
        headerView.getLayoutParams().height = (int)siblingNewHeight;

        // update dimensions
        contentView.getLayoutParams().width = (int)newWidth;
        contentView.getLayoutParams().height = (int)newHeight;
        // Layout is requested once, after every layout param for this frame has been set.
        contentView.requestLayout();
    }
}
