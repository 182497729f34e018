package cn.ixrario.com.common.ui.tabadapter.listener;

import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.common.ui.tabadapter.TabLayout;

/**
 * Supplies the tab views and their count. setTabLayout hands over the layout so the implementer
 * can ask it to refresh.
 */
public interface ITabLayout {
    /**
     * 设置具体要展示的Tab内容的视图
     * @param parent
     * @param position
     * @return
     */
    public View getView(ViewGroup parent/*承载集合*/, int position);
    /**
     * 获取Tab的展示条数
     * @return
     */
    public int getItemCount();

    public void setTabLayout(TabLayout tabLayout);//设置TabLayout方便需要的时候刷新tablayout

}
