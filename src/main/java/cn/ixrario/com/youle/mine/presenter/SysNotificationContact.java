/*
 * Pairs the presenter and view contracts for the system-notification screen: the presenter loads
 * the list, and the view receives it through showSuccess.
 */
package cn.ixrario.com.youle.mine.presenter;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.mine.bean.SysNotification;

import java.util.List;

/**
 * 系统消息
 */
public interface SysNotificationContact {
    interface SysNotificationPre extends MvpPresenter<SysNotificationView> {
        void loadSysNotificationList();
    }

    interface SysNotificationView extends BaseMvpNormalView {

        void showSuccess(List<SysNotification> notificationList);

    }
}
