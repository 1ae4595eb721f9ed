package com.mivevik.factsdiary.support;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class PagenationLayoutListener extends RecyclerView.OnScrollListener {

    GridLayoutManager layoutManager;
    int index;

    /**
     * index is the item position from which the button is shown, so 0 shows it as soon as any item
     * is fully visible.
     */
    public PagenationLayoutListener(GridLayoutManager layoutManager, int index) {
        this.layoutManager = layoutManager;
        this.index = index;

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // show the button once the last fully visible item reaches the threshold index, hide it otherwise
        int lastVisibleItemPos = layoutManager.findLastCompletelyVisibleItemPosition();
        // NO_POSITION, which occurs for example with an empty list, changes neither state, so the
        // button keeps whatever visibility it last had.
        if (lastVisibleItemPos != RecyclerView.NO_POSITION && lastVisibleItemPos >= index) {
            showButton();
        } else if (lastVisibleItemPos != RecyclerView.NO_POSITION) {
            hideButton();
        }

    }

    public abstract void hideButton();

    public abstract void showButton();


}
