package com.view.sdk.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

/**
 * Stand-in for the view kit's colour-blending title (com.view.sdk): while the pager scrolls, its
 * colour moves between the normal and the selected colour by the fraction scrolled.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    private final ArgbEvaluator mEvaluator = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, float fraction) {
        setTextColor((Integer) mEvaluator.evaluate(fraction, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, float fraction) {
        setTextColor((Integer) mEvaluator.evaluate(fraction, mNormalColor, mSelectedColor));
    }
}
