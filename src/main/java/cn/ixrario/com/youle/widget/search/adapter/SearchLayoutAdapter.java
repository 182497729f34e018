/*
 * Callback that a layout implements so a search item holder can have its view removed.
 */
package cn.ixrario.com.youle.widget.search.adapter;

import cn.ixrario.com.youle.widget.search.holder.SearchItemHolder;

/**
 * 搜索条目所在布局的适配器：条目被点时由它把该条目去掉。
 */
public interface SearchLayoutAdapter {

    void onDeleteView(SearchItemHolder holder);
}
