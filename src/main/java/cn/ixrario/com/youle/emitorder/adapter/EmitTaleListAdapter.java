/*
 * List adapter that shows LeOrder items in ListViewItemHolder rows, all inflated from one item
 * layout, and hands each holder the class given to the constructor. Tapping a row opens the order
 * detail route with the row's object id as the order number and "sent" as the order type.
 */
package cn.ixrario.com.youle.emitorder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.emitorder.holder.ListViewItemHolder;
import cn.ixrario.com.youle.payorder.model.LeOrder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.holder.sdk.holder.adapter.BaseListViewAdapter;

public class EmitTaleListAdapter extends BaseListViewAdapter<LeOrder, ListViewItemHolder> {
    /**
     * Stored once and passed to every ListViewItemHolder built in onCreateViewHolder.
     */
    private Class<?> mTargetClass;

    public EmitTaleListAdapter(Class<?> targetClass) {
        super();
        mTargetClass = targetClass;
    }

    @Override
    public ListViewItemHolder onCreateViewHolder(ViewGroup parent) {
        // Passing the parent with attachToRoot false applies its layout params but leaves
        // attaching the row to the list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_emit_tale_order_item, parent, false);
        return new ListViewItemHolder(view, mTargetClass);
    }

    @Override
    public void onBindViewHolder(ListViewItemHolder holder, int position) {
        holder.setData(getData().get(position));
    }

    @Override
    public void onItemClickPosition(int position, ListViewItemHolder holder) {
        super.onItemClickPosition(position, holder);
        // The base click handling runs first, then the detail screen is opened.
        ARouter.getInstance().build("/order/OrderDetailActivity")
                .withString("orderNum", holder.getData().getObjectId())
                .withString("orderType", "sent")
                .navigation();

    }

}
