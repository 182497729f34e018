/*
 * GridLayoutManager that reports it can never scroll vertically, so the RecyclerView using it does
 * no vertical scrolling of its own.
 */
package cn.ixrario.com.tview.fullmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 嵌在可滚动页面里的网格：RecyclerView 高度包裹全部内容，自身不再纵向滚动，
 * 滚动交给外层页面。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
