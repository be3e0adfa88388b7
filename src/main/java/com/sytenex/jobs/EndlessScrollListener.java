package com.sytenex.jobs;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore once fewer than visibleThreshold items remain past the last visible position.
 * The loading flag blocks further calls until the item count grows. Example: with 20 items,
 * position 15 gives 15+5=20, which does not trigger; position 16 gives 21>20 and requests page 2.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private int visibleThreshold = 5;
    private int currentPage = 1;
    private int previousTotalItemCount = 0;
    private boolean loading = true;
    private int startingPageIndex = 1;

    RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    /**
     * Only a LinearLayoutManager can be passed in. GridLayoutManager is a subclass of it, so a
     * grid takes the linear branch in the scroll callback.
     */
    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Returns 0 for an empty array. The first element seeds the maximum, so all-negative positions
     * still give the largest value.
     */
    public int findMax(int[] lastPositions) {
        int max = 0;
        for (int i = 0; i < lastPositions.length; i++) {
            if (i == 0) {
                max = lastPositions[i];
            }
            else if (lastPositions[i] > max) {
                max = lastPositions[i];
            }
        }
        return max;
    }

    // called when the list is scrolled
    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {

        int lastVisibleItemPosition = 0;
        int totalItemCount = layoutManager.getItemCount();

        // A new adapter (a list loaded again from its first page) starts the count again.
        if (view.getAdapter() != adapter) {
            adapter = view.getAdapter();
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = 0;
            this.loading = true;
        }

        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions((int[]) null);
            // get maximum element within the list
            lastVisibleItemPosition = findMax(lastVisibleItemPositions);
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        // If the total item count dropped, assume the list is invalidated
        // and should be reset back to initial state
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = totalItemCount;
            // On an empty list, the first batch to arrive then counts as a finished load and does
            // not trigger a second request.
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        // If it's still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the
        // total item count.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // If it isn't currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
            loading = true;
        }

    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
