/*
 * Endless-scroll listener for linear, grid and staggered layout managers. Each scroll event finds
 * the last visible position, and when it comes within visibleThreshold of the item count it
 * advances currentPage and calls onLoadMore. The loading flag blocks further requests until the
 * item count rises above previousItemCount. A drop in item count, such as a cleared list, restarts
 * paging at startingPageIndex.
 */
package app.listener;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public abstract class PagingScrollListener extends RecyclerView.OnScrollListener {

    private int visibleThreshold = 5;

    private int currentPage = 0;

    private int previousItemCount = 0;

    private boolean loading = true;

    private int startingPageIndex = 0;

    private RecyclerView.LayoutManager layoutManager;


    public PagingScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // Grid thresholds count whole rows, so 5 is multiplied by the span count: three spans need
        // 15 items of margin.
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }


    public PagingScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    public PagingScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Returns the largest entry, or 0 for an empty array; staggered grids report one last position
     * per span.
     */
    public int findMax(int[] lastPositions) {
        int max = 0;
        for (int i = 0; i < lastPositions.length; i++) {
            if (i == 0) {
                max = lastPositions[i];
            } else if (lastPositions[i] > max) {
                max = lastPositions[i];
            }
        }
        return max;
    }

    public void resetState() {
        this.currentPage = this.startingPageIndex;
        this.previousItemCount = 0;
        this.loading = true;
    }

    public abstract void onLoadMore(int page, int itemsCount, RecyclerView view);

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {

        int totalItemCount = layoutManager.getItemCount();

        // Stays 0 for any other layout manager type.
        int lastVisibleItemPosition = 0;

        if (layoutManager instanceof StaggeredGridLayoutManager) {

            StaggeredGridLayoutManager mStaggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;

            // Passing null lets the layout manager allocate the per-span array.
            int[] lastVisibleItemPositions = mStaggeredGridLayoutManager.findLastVisibleItemPositions((int[]) null);

            lastVisibleItemPosition = findMax(lastVisibleItemPositions);
        } else if (layoutManager instanceof GridLayoutManager) {

            GridLayoutManager mGridLayoutManager = (GridLayoutManager) layoutManager;
            lastVisibleItemPosition = mGridLayoutManager.findLastVisibleItemPosition();

        } else if (layoutManager instanceof LinearLayoutManager) {

            LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) layoutManager;
            lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();

        }

        // The item count shrank, so the data was replaced and paging restarts. An empty list
        // re-arms loading so that the next growth is accepted.
        if (totalItemCount < this.previousItemCount) {

            this.currentPage = this.startingPageIndex;

            this.previousItemCount = totalItemCount;

            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        if (loading && (totalItemCount > previousItemCount)) {

            loading = false;

            previousItemCount = totalItemCount;
        }

        // Example: last visible 12, threshold 5 and 15 items give 17 > 15, so page 1 is requested
        // with count 15.
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            loading = true;
        }

    }
}
