package com.view.sdk.smartlayout.listener;

import com.view.sdk.smartlayout.api.RefreshLayout;

/**
 * Stand-in for the view kit's load-more listener (com.view.sdk): called when a pull up at the end
 * of the content is released far enough.
 */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
