/*
 * Shows received orders as list rows, one LeOrder per row, in a layout inflated for each holder.
 * Each holder is given the class passed to the constructor. Tapping a row routes to the order
 * detail screen with the order's object id and the fixed order type "receive".
 */
package cn.ixrario.com.youle.receiveorder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.payorder.model.LeOrder;
import cn.ixrario.com.youle.receiveorder.holder.ListViewItemHolder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.holder.sdk.holder.adapter.BaseListViewAdapter;

public class ReceiveTaleListAdapter extends BaseListViewAdapter<LeOrder, ListViewItemHolder> {

    /**
     * Passed unchanged to every ListViewItemHolder this adapter creates.
     */
    private Class<?> mTargetClass;

    public ReceiveTaleListAdapter(Class<?> mTargetClass) {
        this.mTargetClass = mTargetClass;
    }

    @Override
    public ListViewItemHolder onCreateViewHolder(ViewGroup group) {
        // Inflating with the group as parent, but not attaching it, lets the row layout's params
        // apply while the list stays in charge of adding the row.
        View convertView = LayoutInflater.from(group.getContext()).inflate(R.layout.activity_receive_tale_order_item, group,false);
        return new ListViewItemHolder(convertView,mTargetClass);
    }

    @Override
    public void onBindViewHolder(ListViewItemHolder holder, int position) {
        holder.setData(getData().get(position));
    }

    @Override
    public void onItemClickPosition(int position, ListViewItemHolder holder) {
        super.onItemClickPosition(position, holder);
        // The detail page identifies the order by its object id; "receive" marks it as opened from
        // the received-order list.
        ARouter.getInstance().build("/order/OrderDetailActivity").
                withString("orderNum",holder.getData().getObjectId()).
                withString("orderType","receive").navigation();
    }
}
