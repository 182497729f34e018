/*
 * Builds a row of sort tabs inside a LinearityView and tracks the selected tab and its sort arrow.
 * getContentView inflates each tab, binds a HotTabItemHolder and stores it as a view tag.
 * setCurrentItem, initChildView and changeItemImage later read that tag back by child index.
 * Selecting a tab recolors the old and new tabs and updates the arrows. It then sends a BaseEvent
 * of type 0, carrying the tab's data, to the target class given at construction.
 */
package cn.ixrario.com.youle.hotspeed.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.ixrario.com.tview.linearityview.LinearityView;
import cn.ixrario.com.tview.linearityview.adabpter.AbstractLinearityAdapter;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.hotspeed.holder.HotTabItemHolder;
import cn.ixrario.com.youle.hotspeed.model.HotSpeedTabItemModel;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;

public class HotSpeedTabAdapter extends AbstractLinearityAdapter<HotSpeedTabItemModel, LinearityView> {

    /**
     * Index that was current before the last setCurrentItem; -1 means there was none, so
     * changeItemImage resets no earlier tab.
     */
    private int mBeforeItemPosition = -1;

    private Class<?> mTargetClass;

    public HotSpeedTabAdapter(LinearityView linearityView, Class<?> cClass) {
        super(linearityView);
        mTargetClass = cClass;
    }

    @Override
    public View getContentView(int position, LinearityView parent) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_hot_speed_tab_item_layout, parent, false);
        HotTabItemHolder mHolder = new HotTabItemHolder(mView);
        mHolder.setPosition(position);
        // The first tab is aligned to the start, the third to the end and all others to the
        // center; the inflated root is cast to LinearLayout for this.
        if (position==0){
            ((LinearLayout) mView).setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }else if (position==2){
            ((LinearLayout) mView).setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }else{
            ((LinearLayout) mView).setGravity(Gravity.CENTER);
        }
        mHolder.setData(getData().get(position));
        // The holder is kept as a tag so the other methods can reach it from a child index alone.
        mView.setTag(R.id.gu_orderlist_psearch_linearity_adapter_hold_id, mHolder);
        return mView;
    }

    @Override
    public void setCurrentItem(LinearityView parent, int item) {
        ViewGroup mViewGroup = parent.getChildParentView();
        // Without a child container there is nothing to update, so the selection is dropped.
        if (mViewGroup == null) {
            return;
        }
        HotTabItemHolder holder = (HotTabItemHolder) mViewGroup.getChildAt(item).getTag(R.id.gu_orderlist_psearch_linearity_adapter_hold_id);
        // Re-tapping the current tab is ignored only when its type is -1. Otherwise the tap goes
        // on, so changeItemImage can flip that tab's arrow.
        if (item == getCurrentItem() && holder.getType() == -1) {
            return;
        }
        // Skips un-highlighting when the current index is not within the existing children.
        if (getCurrentItem() < mViewGroup.getChildCount()) {
            HotTabItemHolder before = (HotTabItemHolder) mViewGroup.getChildAt(getCurrentItem()).getTag(R.id.gu_orderlist_psearch_linearity_adapter_hold_id);
            before.changeViewStatus(false);
        }
        holder.changeViewStatus(true);
        // Saved before super changes the current item, so changeItemImage can compare the two;
        // equal values mean the same tab was tapped again.
        mBeforeItemPosition = getCurrentItem();
        super.setCurrentItem(parent, item);
        changeItemImage();
        BaseEvent.builder(getContext())
                .setFromClass(getClass())
                .setPosition(item)
                .setData(holder.getData())
                .setEventType(0)
                .sendEvent(getContext(),mTargetClass);
    }

    @Override
    public void initChildView(LinearityView linearityView, int index) {
        super.initChildView(linearityView, index);
        // The initial tab is highlighted and announced with the same event a user selection sends.
        HotTabItemHolder holder = (HotTabItemHolder) linearityView.getChildParentView().getChildAt(index).getTag(R.id.gu_orderlist_psearch_linearity_adapter_hold_id);
        holder.changeViewStatus(true);
        BaseEvent.builder(getContext())
                .setFromClass(getClass())
                .setPosition(index)
                .setData(holder.getData())
                .setEventType(0)
                .sendEvent(getContext(),mTargetClass);
    }

    /**
     * Same tab again toggles the arrow: UP becomes DOWN, while DOWN or DEFAULT becomes UP. A newly
     * chosen tab gets UP and the previously chosen one goes back to DEFAULT.
     */
    public void changeItemImage() {
        HotTabItemHolder holder = (HotTabItemHolder) getChildView(getCurrentItem()).getTag(R.id.gu_orderlist_psearch_linearity_adapter_hold_id);
        if (mBeforeItemPosition == getCurrentItem()) {
            if (holder.getType() == HotTabItemHolder.IMAGE_UP) {
                holder.setImageType(HotTabItemHolder.IMAGE_DOWN);
            } else {
                holder.setImageType(HotTabItemHolder.IMAGE_UP);
            }
        } else {
            if (mBeforeItemPosition != -1) {
                HotTabItemHolder before = (HotTabItemHolder) getChildView(mBeforeItemPosition).getTag(R.id.gu_orderlist_psearch_linearity_adapter_hold_id);
                before.setImageType(HotTabItemHolder.IMAGE_DEFAULT);
            }
            holder.setImageType(HotTabItemHolder.IMAGE_UP);
        }
    }
}
