package com.view.sdk.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;

/**
 * Stand-in for the view kit's line indicator with a width mode (com.view.sdk): in mode 2 the line
 * has the width set, in any other mode the width of the title.
 */
public class HXLinePagerIndicator extends LinePagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_EXACTLY;

    public HXLinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    @Override
    protected float lineWidth(float titleWidth) {
        return mMode == MODE_EXACTLY ? super.lineWidth(titleWidth) : titleWidth;
    }
}
