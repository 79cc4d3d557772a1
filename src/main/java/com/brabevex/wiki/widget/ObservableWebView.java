/*
 * Passes WebView scroll events to one optional callback: onScrollChanged for every scroll position
 * change, and onOverScrolled for a pull that goes past the bottom of the page.
 */
package com.brabevex.wiki.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports scrolling, and a pull past the bottom of the page, to a callback.
 */
public class ObservableWebView extends WebView {

    public interface OnScrollChangedCallback {
        /**
         * Called for each change of scroll position, in any direction.
         */
        void onScrolled();

        /**
         * Called when a vertical scroll past the end is clamped at the bottom of the page.
         */
        void onPullFromBottom();
    }

    private OnScrollChangedCallback onScrollChangedCallback;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        // Only one callback is kept; null stops the reports.
        this.onScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScrolled();
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // clamped at a non-zero offset: the page is at its end and the user keeps pulling up
        if (clampedY && scrollY > 0 && onScrollChangedCallback != null) {
            onScrollChangedCallback.onPullFromBottom();
        }
    }
}
