/*
 * System notification list. On creation it attaches an adapter to the list view and asks the
 * presenter for the notifications. The presenter hands them back through showSuccess, which fills
 * the adapter. Back navigation works from the back image or the system key.
 */
package cn.ixrario.com.youle.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.mine.adapter.SysNotificationListAdapter;
import cn.ixrario.com.youle.mine.bean.SysNotification;
import cn.ixrario.com.youle.mine.presenter.SysNotificationContact;
import cn.ixrario.com.youle.mine.presenter.SysNotificationPresenter;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.view.sdk.smartlayout.SmartRefreshLayout;

import java.util.List;

public class SystemNotificationActivity extends BaseSubscriberActivity<SysNotificationContact.SysNotificationView, SysNotificationPresenter>
        implements SysNotificationContact.SysNotificationView {
    @BindView(R.id.widget_refreshLayout_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.system_notification_list)
    ListView listView;
    /**
     * Created in initView, which runs before initData starts the load.
     */
    private SysNotificationListAdapter sysNotificationAdapter;

    public static void enterTo(Context context) {
        context.startActivity(new Intent(context, SystemNotificationActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarBg(R.color.city_bg_title_color);
        initView();
        initData();
    }

    @NonNull
    @Override
    public SysNotificationPresenter createPresenter() {
        return new SysNotificationPresenter();
    }

    private void initView() {
        sysNotificationAdapter = new SysNotificationListAdapter(getClass());
        listView.setAdapter(sysNotificationAdapter);
    }

    private void initData() {
        // The list is requested once, when the screen is created.
        getPresenter().loadSysNotificationList();
    }


    @OnClick(R.id.img_back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public int onCreateLayoutResId() {
        return R.layout.sysnotification_layout;
    }

    @Override
    public void reload(View v) {

    }

    public void initEmptyView(View empty) {

    }

    @Override
    public void showSuccess(List<SysNotification> data) {
        // A null or empty result is ignored and the adapter keeps whatever it showed before; a
        // non-empty list is passed to setData.
        if (data != null && data.size() > 0) {
            sysNotificationAdapter.setData(data);
        }
    }

    @Override
    public void onMessageEvent(BaseEvent event) {

    }
}
