package com.view.sdk.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the view kit's banner image loader (com.view.sdk): puts one of the banner's images
 * into its page.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
