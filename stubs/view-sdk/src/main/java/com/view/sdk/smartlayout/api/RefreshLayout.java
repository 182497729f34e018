package com.view.sdk.smartlayout.api;

/**
 * Stand-in for the view kit's refresh layout type (com.view.sdk): what the refresh and load-more
 * listeners are handed.
 */
public interface RefreshLayout {
}
