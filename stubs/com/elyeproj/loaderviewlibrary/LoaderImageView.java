// Stand-in for elyeproj LoaderImageView (com.elyeproj.loaderviewlibrary, not served): an ImageView that shows a grey placeholder until an image is set; resetLoader() brings the placeholder back.
package com.elyeproj.loaderviewlibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.support.v7.widget.AppCompatImageView;

public class LoaderImageView extends AppCompatImageView {

    private static final int PLACEHOLDER_COLOR = Color.rgb(0xE0, 0xE0, 0xE0);

    public LoaderImageView(Context context) {
        this(context, null);
    }

    public LoaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetLoader();
    }

    /** True while the placeholder is shown instead of an image. */
    public boolean isLoading() {
        return getDrawable() instanceof LoaderDrawable;
    }

    public void resetLoader() {
        setImageDrawable(new LoaderDrawable());
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    private static final class LoaderDrawable extends ColorDrawable {
        LoaderDrawable() {
            super(PLACEHOLDER_COLOR);
        }
    }
}
