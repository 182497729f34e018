/*
 * Holds a ListView and maps data positions to its row views.
 */
package cn.ixrario.com.tview.listviewanim;

import android.view.View;
import android.widget.ListView;

/**
 * 把适配器里的数据位置换成 ListView 上正在显示的行
 */
public class MyListViewWrapper {

    private final ListView mListView;

    public MyListViewWrapper(ListView listView) {
        mListView = listView;
    }

    public ListView getListView() {
        return mListView;
    }

    /**
     * 数据位置 position 对应的行，不在屏幕上时为 null
     */
    public View getChildAt(int position) {
        // Headers come before the data, and only visible rows are children. With 1 header and
        // first visible position 5, data position 7 is child 3. ViewGroup.getChildAt returns null
        // for indices outside the children.
        int index = position + mListView.getHeaderViewsCount() - mListView.getFirstVisiblePosition();
        return mListView.getChildAt(index);
    }
}
