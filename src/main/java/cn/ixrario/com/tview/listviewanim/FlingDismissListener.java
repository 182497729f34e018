/*
 * Animates one list row off to the right and reports it to an OnDismissCallback as a single
 * DeleteItemWrapper. MyListViewWrapper maps the data position to the on-screen row; when there is
 * no such row, the callback runs at once without animation.
 */
package cn.ixrario.com.tview.listviewanim;

import android.view.View;

/**
 * 让列表的一行向右滑出，滑出后交给 {@link OnDismissCallback} 删除；该行不在屏幕上时直接回调。
 */
public class FlingDismissListener {

    private static final long DURATION = 250;

    private final MyListViewWrapper mWrapper;
    private final OnDismissCallback mCallback;

    public FlingDismissListener(MyListViewWrapper wrapper, OnDismissCallback callback) {
        mWrapper = wrapper;
        mCallback = callback;
    }

    /**
     * 移出数据位置 position 上的 item
     */
    public void dismissOne(int position, Object item) {
        // Wrapped in an array because the callback takes a batch of items.
        final DeleteItemWrapper[] deleteItems = {new DeleteItemWrapper(position, item)};
        final View row = mWrapper.getChildAt(position);
        if (row == null) {
            mCallback.onDismiss(mWrapper.getListView(), deleteItems);
            return;
        }
        // The row slides by its own width while fading out over 250ms; the end action runs on the
        // UI thread after the animation.
        row.animate().translationX(row.getWidth()).alpha(0).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                // 行会被列表复用，先复位再删除
                row.setTranslationX(0);
                row.setAlpha(1);
                mCallback.onDismiss(mWrapper.getListView(), deleteItems);
            }
        });
    }

    /**
     * 被移出的一项：数据位置与数据本身
     */
    public static class DeleteItemWrapper {
        public final int position;
        public final Object item;

        public DeleteItemWrapper(int position, Object item) {
            this.position = position;
            this.item = item;
        }
    }
}
