/*
 * Single-method callback interface; implementers decide what onLoadMore does.
 */
package com.mivevik.factsdiary.support;

public interface OnLoadMoreListener {

    void onLoadMore();

}
