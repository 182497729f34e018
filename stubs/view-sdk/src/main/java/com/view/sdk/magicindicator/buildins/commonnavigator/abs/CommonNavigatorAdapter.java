package com.view.sdk.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Stand-in for the view kit's navigator adapter (com.view.sdk): the titles and the indicator of a
 * tab strip.
 */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
