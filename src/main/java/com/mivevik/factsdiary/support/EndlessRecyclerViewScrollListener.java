package com.mivevik.factsdiary.support;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore once each time the list is scrolled near its end and has grown since the last
 * call, so a page that adds no rows ends the paging.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    GridLayoutManager layoutManager;
    int visibleThreshold = 5;
    int currentPage = 1;
    int previousTotal = 0;

    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        if (totalItemCount > previousTotal && lastVisibleItem + visibleThreshold >= totalItemCount) {
            previousTotal = totalItemCount;
            currentPage++;
            onLoadMore(currentPage, totalItemCount, recyclerView);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
