package com.view.sdk.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for the view kit's title type (com.view.sdk): a title view of a tab strip. While the
 * pager scrolls from one page to the next, the title of the first leaves and that of the second
 * enters, by the fraction scrolled.
 */
public interface IPagerTitleView {
    void onSelected(int index);

    void onDeselected(int index);

    void onLeave(int index, float fraction);

    void onEnter(int index, float fraction);
}
