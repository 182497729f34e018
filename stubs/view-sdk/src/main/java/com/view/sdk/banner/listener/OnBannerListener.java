package com.view.sdk.banner.listener;

/**
 * Stand-in for the view kit's banner click listener (com.view.sdk): told the index of the tapped
 * image.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
