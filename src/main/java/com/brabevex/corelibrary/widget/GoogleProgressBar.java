/*
 * Progress bar that swaps in an indeterminate drawable from GoogleProgressDrawable.Builder.
 */
package com.brabevex.corelibrary.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class GoogleProgressBar extends ProgressBar {
    public GoogleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public GoogleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor, the builder is skipped and the default drawable stays.
        if (isInEditMode()) {
            return;
        }
        Drawable drawable = new GoogleProgressDrawable.Builder(context).build();
        // Keeps the style's drawable if the builder returns null.
        if (drawable != null) {
            setIndeterminateDrawable(drawable);
        }
    }
}
