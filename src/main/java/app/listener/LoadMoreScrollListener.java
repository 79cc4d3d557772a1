/*
 * RecyclerView scroll listener that does two things on each scroll event. It calls onHide or
 * onShow once the user has scrolled more than 20 pixels in one direction. It calls onLoadMore when
 * the end of the list comes within four items of the view. A loading flag, cleared only when the
 * item count grows, keeps onLoadMore from firing again until new items arrive.
 */
package app.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import logging.core.Logger;

public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private int previousTotal = 0;

    private boolean loading = true;

    private int visibleThreshold = 4;

    int firstVisibleItem, visibleItemCount, totalItemCount;

    private int scrolledDistance = 0;

    private boolean controlsVisible = true;

    private android.support.v7.widget.LinearLayoutManager layoutManager;

    public LoadMoreScrollListener(android.support.v7.widget.LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void onHide() {
    }

    public void onShow() {
    }

    public void restoreState(int previousTotal, boolean loading) {
        this.previousTotal = previousTotal;
        this.loading = loading;
    }

    @Override
    public void onScrolled(android.support.v7.widget.RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The toggle checks the total gathered by earlier events, so it fires on the event after
        // the 20 px mark is passed.
        if (scrolledDistance > 20 && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -20 && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }

        // Only movement that could flip the state is added: downward while shown, upward while
        // hidden.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }

        // Without a layout manager only the hide/show logic runs.
        if (layoutManager == null) {
            return;
        }

        try {
            visibleItemCount = recyclerView.getChildCount();

            totalItemCount = layoutManager.getItemCount();

            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            if (loading && (totalItemCount > previousTotal)) {
                loading = false;
                previousTotal = totalItemCount;
            }

            // Example: 20 items, 6 attached children and first visible 10 give 14 <= 14, so more
            // are requested.
            if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {

                loading = true;

                onLoadMore();
            }
        } catch (Exception e) {
            Logger.log("onScroll error :" + e.getMessage());
        }
    }

    public abstract void onLoadMore();
}
