package com.view.sdk.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.view.sdk.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Stand-in for the view kit's text title (com.view.sdk): a centred one-line text in the normal
 * colour and size, in the selected ones while its page is selected. Sizes are in sp; the normal
 * size is the text's own until set.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    protected int mNormalColor;
    protected int mSelectedColor;
    private float mNormalSize;
    private float mSelectedSize;
    private int mPosition;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        mNormalSize = getTextSize();
        mSelectedSize = mNormalSize;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalSize(int sp) {
        mNormalSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    public void setSelectedSize(int sp) {
        mSelectedSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * The index of the page this title stands for.
     */
    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    @Override
    public void onSelected(int index) {
        setTextColor(mSelectedColor);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectedSize);
    }

    @Override
    public void onDeselected(int index) {
        setTextColor(mNormalColor);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalSize);
    }

    @Override
    public void onLeave(int index, float fraction) {
    }

    @Override
    public void onEnter(int index, float fraction) {
    }
}
