/*
 * Holds the tab strip above the hot-speed list: it sets a HotSpeedTabAdapter on the LinearityView
 * and refills it when a tab-data event arrives. The annotation pairs ListViewHolder with the
 * refresh list view's id, and the builder and selected callbacks do nothing.
 */
package cn.ixrario.com.youle.hotspeed.holder;

import android.view.View;

import cn.ixrario.com.common.ui.tabadapter.TabLayout;
import cn.ixrario.com.tview.linearityview.LinearityView;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.hotspeed.adapter.HotSpeedTabAdapter;
import cn.ixrario.com.youle.hotspeed.model.HotSpeedModel;
import cn.ixrario.com.youle.hotspeed.model.HotSpeedTabModel;

import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

@IHolder(holders = @IHolderInfo(holderClass = ListViewHolder.class,resId = R.id.widget_refresh_staggered_listview_with_empty))
public class HotSpeedBottomHolder extends BaseSubscriberHolder<HotSpeedModel> implements
    TabLayout.OnSelectedCallBack {

  public static final int TAB_DATA = 0;

  private LinearityView mTabLayout;

  private HotSpeedTabAdapter mTabAdapter;

  public HotSpeedBottomHolder(View view, IHolderManager mHolderManager) {
    super(view, mHolderManager);
    mTabLayout = view.findViewById(R.id.activity_hot_tab_layout);
    // The holder manager's class is passed as the adapter's target, so tab selection events are
    // sent to it.
    mTabAdapter = new HotSpeedTabAdapter(mTabLayout,mHolderManager.getClass());
    mTabLayout.setViewAdapter(mTabAdapter);
  }


  @Override
  public void builder(BaseEvent mEvent, HotSpeedModel data) {

  }

  @Override
  public void selected(int index) {

  }


  @Override
  public void onMessageEvent(BaseEvent event) {
    super.onMessageEvent(event);
    // Only events of type TAB_DATA (0) coming from the target class are handled. Their data is
    // cast to HotSpeedTabModel, and its list replaces the tabs.
    if (event.getFromClass() == getTargetClass() && event.getEventType() == TAB_DATA) {
      HotSpeedTabModel model = (HotSpeedTabModel) event.getData();
      mTabAdapter.setData(model.list);
    }
  }
}
