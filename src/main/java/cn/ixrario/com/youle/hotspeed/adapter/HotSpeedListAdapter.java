/*
 * Adapts a list of LeUser items for a list view: each row is inflated from the hot-speed list item
 * layout and filled by a ListViewItemHolder with the item at its position.
 */
package cn.ixrario.com.youle.hotspeed.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.hotspeed.holder.ListViewItemHolder;

import com.holder.sdk.holder.adapter.BaseListViewAdapter;

public class HotSpeedListAdapter extends BaseListViewAdapter<LeUser, ListViewItemHolder> {

    private Class<?> mTargetClass;

    public HotSpeedListAdapter(Class<?> cClass) {
        mTargetClass = cClass;
    }


    @Override
    public ListViewItemHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_hot_speed_list_item, parent, false);
        return new ListViewItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ListViewItemHolder holder, int position) {
        // Reads the item by position from the base adapter's data list, so position must stay
        // below that list's size.
        holder.setData(getData().get(position));
    }

    @Override
    public void onItemClickPosition(int position, ListViewItemHolder holder) {
        // Click handling is left entirely to the base adapter.
        super.onItemClickPosition(position, holder);
    }
}
