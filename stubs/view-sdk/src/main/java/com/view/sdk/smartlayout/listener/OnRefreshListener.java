package com.view.sdk.smartlayout.listener;

import com.view.sdk.smartlayout.api.RefreshLayout;

/**
 * Stand-in for the view kit's refresh listener (com.view.sdk): called when a pull down is released
 * far enough.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
