/*
 * Binds one system-notification row. The constructor looks up the three text views once. setData
 * then fills them from a SysNotification: the formatted creation time, a label picked from the
 * type code, and the raw content text.
 */
package cn.ixrario.com.youle.mine.adapter;

import android.view.View;
import android.widget.TextView;

import cn.ixrario.com.common.utils.DateUtil;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.mine.bean.SysNotification;

import com.holder.sdk.holder.BaseHolder;

/**
 * 系统通知item
 */
public class SysNotificationListItemHolder extends BaseHolder<SysNotification> {
    private TextView notificationtitle;
    private TextView notificationcontent;
    private TextView notificatintime;
    /**
     * The target class argument is accepted but not stored; only itemView is read here.
     */
    public SysNotificationListItemHolder(View itemView, Class<?> mTargetClass) {
        super(itemView);
        notificationtitle = (TextView) itemView.findViewById(R.id.notificationtitle);
        notificationcontent = (TextView) itemView.findViewById(R.id.notificationcontent);
        notificatintime = (TextView) itemView.findViewById(R.id.notificatintime);
    }

    @Override
    public void setData(SysNotification data) {
        super.setData(data);
        // A null item leaves the three views showing whatever the previous binding wrote.
        if (data != null ) {
            notificatintime.setText(DateUtil.timestampToDate(data.getCreated()));
            notificationtitle.setText(getTypeDec(data.getType()));
            notificationcontent.setText(data.getContent());
        }
    }

    //1 事业合伙人  2 用户下单    3 达人确认订单  4 达人拒绝订单  5：娱乐加速
    // 6： 达人确认订单（加速）   7：娱乐加速  8：用户申请退款  9：用户退款成功
    private String getTypeDec(String type) {
        // Uses "1".equals(type), so a null type falls through to the default label instead of
        // throwing. Codes 5 and 7 return the same label, and any other value, such as "10", gets
        // the generic system-notification label.
        if ("1".equals(type)) {
            return "事业合伙人";
        }
        if ("2".equals(type)) {
            return "用户下单";
        }
        if ("3".equals(type)) {
            return "达人确认订单";
        }
        if ("4".equals(type)) {
            return "达人拒绝订单";
        }
        if ("5".equals(type)) {
            return "娱乐加速";
        }
        if ("6".equals(type)) {
            return "达人确认订单（加速）";
        }
        if ("7".equals(type)) {
            return "娱乐加速";
        }
        if ("8".equals(type)) {
            return "用户申请退款";
        }
        if ("9".equals(type)) {
            return "用户退款成功";
        }
        return "系统通知";
    }
}
