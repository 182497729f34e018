/*
 * Shows SysNotification entries as rows through SysNotificationListItemHolder and turns a row tap
 * into navigation. The notification type decides the target: one type opens ShiyeActivity, and the
 * other handled types open the order detail screen for the notification's reference.
 */
package cn.ixrario.com.youle.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.mine.ShiyeActivity;
import cn.ixrario.com.youle.mine.bean.SysNotification;

import com.alibaba.android.arouter.launcher.ARouter;
import com.holder.sdk.holder.adapter.BaseListViewAdapter;

public class SysNotificationListAdapter extends BaseListViewAdapter<SysNotification, SysNotificationListItemHolder> {

    private Class<?> mTargetClass;

    public SysNotificationListAdapter(Class<?> targetClass) {
        mTargetClass = targetClass;
    }


    @Override
    public SysNotificationListItemHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.activity_sysnotification_list_item, viewGroup, false);
        SysNotificationListItemHolder adapter = new SysNotificationListItemHolder(
                view, mTargetClass);
        return adapter;
    }

    @Override
    public void onBindViewHolder(SysNotificationListItemHolder holder, int i) {
        holder.setData(getData().get(i));
    }

    @Override
    public void onItemClickPosition(int position, SysNotificationListItemHolder holder) {
        // Base click handling runs first, then the type-based routing.
        super.onItemClickPosition(position, holder);
        SysNotification notification = holder.getData();
        // A holder without data does nothing on tap.
        if (notification != null) {
            String type = notification.getType();
            // Type 1 opens ShiyeActivity with the holder's context, and types 2 through 9 all open
            // the same order detail route with the reference as orderNum, so type 5 and type 9
            // behave alike; any other type, or null, matches no branch and nothing happens.
            if ("1".equals(type)) {
                ShiyeActivity.enterInto(holder.getContext());
            } else if ("2".equals(type)) {
                // The order number comes from getReference, read through holder.getData(), which
                // is the same object as notification.
                ARouter.getInstance()
                        .build("/order/OrderDetailActivity")
                        .withString("orderNum", holder.getData().getReference())
                        .navigation();
            } else if ("3".equals(type)) {
                ARouter.getInstance()
                        .build("/order/OrderDetailActivity")
                        .withString("orderNum", holder.getData().getReference())
                        .navigation();
            } else if ("4".equals(type)) {
                ARouter.getInstance()
                        .build("/order/OrderDetailActivity")
                        .withString("orderNum", holder.getData().getReference())
                        .navigation();
            } else if ("5".equals(type)) {
                ARouter.getInstance()
                        .build("/order/OrderDetailActivity")
                        .withString("orderNum", holder.getData().getReference())
                        .navigation();
            } else if ("6".equals(type)) {
                ARouter.getInstance()
                        .build("/order/OrderDetailActivity")
                        .withString("orderNum", holder.getData().getReference())
                        .navigation();
            } else if ("7".equals(type)) {
                ARouter.getInstance()
                        .build("/order/OrderDetailActivity")
                        .withString("orderNum", holder.getData().getReference())
                        .navigation();
            } else if ("8".equals(type)) {
                ARouter.getInstance()
                        .build("/order/OrderDetailActivity")
                        .withString("orderNum", holder.getData().getReference())
                        .navigation();
            } else if ("9".equals(type)) {
                ARouter.getInstance()
                        .build("/order/OrderDetailActivity")
                        .withString("orderNum", holder.getData().getReference())
                        .navigation();
            }
        }
    }
}
