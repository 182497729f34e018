/*
 * Drives the guide detail page's static sections, filling them from events delivered to this
 * holder. A GUIDE_DETAIL_HOLDER_DATA event from the target class supplies the model, whose medals
 * and rewards fill two RightLinearLayout strips. A GUIDE_DETAIL_PHOTO_DATA event from the target
 * class fills the horizontal photo list. A GUIDE_DETAIL_PROGRAM_DATA event from any sender fills
 * the program name, duration and price. Each section is hidden when its list is null or empty.
 * Tapping "more" on honors opens the honor route with the stored did. Tapping "more" on photos
 * sends an event back to the target class.
 */
package cn.ixrario.com.youle.detail.fragment.detail.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixrario.com.common.business.bean.response.home.LeAlbum;
import cn.ixrario.com.common.business.bean.response.home.LeProgram;
import cn.ixrario.com.common.ui.rightlinearalyout.RightLinearLayout;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.detail.fragment.detail.GuideDetailFragment;
import cn.ixrario.com.youle.detail.fragment.detail.adapter.GuideDetailHonorAdapter;
import cn.ixrario.com.youle.detail.fragment.detail.adapter.GuideDetailPhotoAdapter;
import cn.ixrario.com.youle.detail.fragment.detail.adapter.GuideDetailRewardAdapter;
import cn.ixrario.com.youle.detail.fragment.detail.model.GuideDetailModel;
import cn.ixrario.com.youle.detail.fragment.detail.model.TaleHonorItem;
import cn.ixrario.com.youle.detail.fragment.detail.model.TaleRewardItem;

import com.alibaba.android.arouter.launcher.ARouter;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;
import com.view.sdk.smartlayout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GuideDetailHolder extends BaseSubscriberHolder<GuideDetailModel>  implements View.OnClickListener {

    /**
     * Horizontal RecyclerView backed by mPhotoAdapter. It shows at most 7 album entries.
     */
    private RecyclerView mPhotoLayout;
    private GuideDetailPhotoAdapter mPhotoAdapter;
    private RightLinearLayout mRewardLayout;
    private GuideDetailRewardAdapter mRewardAdapter;
    private RightLinearLayout mHonorLayout;
    private GuideDetailHonorAdapter mHonorAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private View mPhotosMore;
    private TextView mTaleShowNameView;
    private View mHonorMore;
    /**
     * Model from the last GUIDE_DETAIL_HOLDER_DATA event. It stays null until that event arrives,
     * and onClick checks for that before using it.
     */
    private GuideDetailModel mDetailModel;
    private TextView mTaleYuYuePrice;
    private TextView mTaleShowTime;

    public GuideDetailHolder(View contentView, IHolderManager holderManger) {
        super(contentView, holderManger);
        mPhotoLayout = contentView.findViewById(R.id.activity_detail_photo_tablayout);
        // The constructor requires the holder manager to be a GuideDetailFragment; any other
        // manager makes this cast throw ClassCastException.
        GuideDetailFragment fragment = (GuideDetailFragment) holderManger;
        // Created with no data. setPhotoData later fills the list returned by getData() in place
        // rather than swapping in a new one.
        mPhotoAdapter = new GuideDetailPhotoAdapter(null);
        mPhotoLayout.setAdapter(mPhotoAdapter);
        mPhotoLayout.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        mRewardLayout = contentView.findViewById(R.id.activity_detail_reward_tablayout);
        mRewardAdapter = new GuideDetailRewardAdapter();
        mRewardLayout.setAdapter(mRewardAdapter);

        mHonorLayout = contentView.findViewById(R.id.activity_detail_honnor_tablayout);
        mHonorAdapter = new GuideDetailHonorAdapter();
        mHonorLayout.setAdapter(mHonorAdapter);

        mSmartRefreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.widget_refreshLayout_layout);
        // The refresh layout serves only as a container. Refresh, load-more and both overscroll
        // effects are switched off, so it never shows pull headers or bounce.
        mSmartRefreshLayout.setEnableClipHeaderWhenFixedBehind(false);//头部关闭裁剪
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableOverScrollBounce(false);
        mSmartRefreshLayout.setEnableOverScrollDrag(false);

        mPhotosMore = contentView.findViewById(R.id.activity_detail_photo_more_layout);
        mPhotosMore.setOnClickListener(this);
        mHonorMore = contentView.findViewById(R.id.activity_detail_honnor_more_layout);
        mHonorMore.setOnClickListener(this);

        mTaleShowNameView = (TextView) contentView.findViewById(R.id.tale_show_name);
        mTaleShowTime = (TextView) contentView.findViewById(R.id.tale_show_time);
        mTaleYuYuePrice = (TextView) contentView.findViewById(R.id.tale_yuyue_price);
    }

    /**
     * Event types on this holder's channel. Types 0, 3 and 4 are handled in onMessageEvent, and
     * onClick sends type 2.
     */
    public static final int GUIDE_DETAIL_HOLDER_DATA = 0;
    public static final int GUIDE_DETAIL_HOLDER_DATA_MORE = 1;
    public static final int GUIDE_DETAIL_PHOTOS_DATA_MORE = 2;
    public static final int GUIDE_DETAIL_PHOTO_DATA = 3;
    public static final int GUIDE_DETAIL_PROGRAM_DATA = 4;


    @Override
    public void onMessageEvent(BaseEvent eventMsg) {
        super.onMessageEvent(eventMsg);
        // Holder data and photo events are accepted only when they come from the target class.
        // Events from other senders with those types are ignored.
        if(eventMsg.getFromClass() == getTargetClass()){
            if(eventMsg.getEventType() == GUIDE_DETAIL_HOLDER_DATA) {
                // mDetailModel is set only here, so the honor "more" click does nothing until this
                // event has arrived.
                mDetailModel = (GuideDetailModel) eventMsg.getData();
                setHonorData(mDetailModel.medals);
                setRewardData(mDetailModel.rewards);
            }
            else if(eventMsg.getEventType() == GUIDE_DETAIL_PHOTO_DATA) {
                List<LeAlbum> albumList = (List<LeAlbum>) eventMsg.getData();
                // The list is cut to its first 7 entries; for example, 10 albums show only indices
                // 0 to 6. The subList view is not kept, because setPhotoData copies it into the
                // adapter's list.
                if(albumList != null && albumList.size() > 7) {
                    albumList = albumList.subList(0, 7);
                }
                setPhotoData(albumList);
            }
        }
        // The program event sits outside the sender check, so a LeProgram event from any class
        // updates this section.
        if(eventMsg.getEventType() == GUIDE_DETAIL_PROGRAM_DATA){
            setProgram((LeProgram) eventMsg.getData());
        }
    }

    @Override
    public void builder(BaseEvent baseEvent, GuideDetailModel guideDetailModel) {

    }

    private void setTextView(TextView textview, String str)
    {
        // Null or empty text makes the view INVISIBLE rather than GONE, so it still takes its
        // space and neighbouring views keep their positions.
        if(!TextUtils.isEmpty(str)) {
            textview.setVisibility(View.VISIBLE);
            textview.setText(str);
        }
        else {
            textview.setVisibility(View.INVISIBLE);
        }
    }

    private void setPhotoData(List<LeAlbum> d){
        // With no albums the whole photo section is hidden and the adapter keeps its previous
        // contents.
        if(d == null || d.isEmpty()) {
            getContentView().findViewById(R.id.activity_detail_detail_photo_layout).setVisibility(View.GONE);
            return;
        }
        else
        {
            getContentView().findViewById(R.id.activity_detail_detail_photo_layout).setVisibility(View.VISIBLE);
        }
        // The adapter's own list is cleared and refilled in place, and then one full refresh
        // redraws the RecyclerView.
        mPhotoAdapter.getData().clear();
        mPhotoAdapter.getData().addAll(d);
        mPhotoAdapter.notifyDataSetChanged();
    }


    private void setProgram(LeProgram program){
        // A null program returns without hiding the section, which keeps whatever visibility and
        // text it already had.
        if(program == null){
            return;
        }
        else {
            getContentView().findViewById(R.id.activity_detail_detail_program_layout).setVisibility(View.VISIBLE);
        }
        setTextView(mTaleShowNameView, program.getName());
        // The minutes suffix means this string is never empty, so the time view is always visible;
        // for example, a duration of 30 shows "30分钟".
        setTextView(mTaleShowTime, program.getDuration() + "分钟");
        // The trailing space makes the price string non-empty, so the price view is always
        // visible.
        setTextView(mTaleYuYuePrice, program.getPrice() + " ");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTaleYuYuePrice.getLayoutParams();
        // Any positive speedup value reserves right-hand space beside the price. Zero or negative
        // values put the price flush against the right edge.
        if(program.getSpeedup() <= 0){
            layoutParams.rightMargin = 0;
        } else {
            // getDimension returns pixels as a float; the cast drops the fraction.
            layoutParams.rightMargin = (int) getContext().getResources().getDimension(R.dimen.call_button_padding_vertical);
        }
        mTaleYuYuePrice.setLayoutParams(layoutParams);

    }

    private void setHonorData(List<TaleHonorItem> d){
        if(d == null || d.size() <= 0){
            getContentView().findViewById(R.id.activity_detail_detail_honor_layout).setVisibility(View.GONE);
            return;
        }
        else
        {
            getContentView().findViewById(R.id.activity_detail_detail_honor_layout).setVisibility(View.VISIBLE);
        }
        // count starts at 1 and rises after each add, and the loop stops once it passes 5. After
        // the fifth add, count is 6, so at most 5 honors are shown.
        List<TaleHonorItem> list = new ArrayList<>();
        int count = 1;
        for (TaleHonorItem item: d){
            list.add(item);
            count ++;
            if(count > 5){
                break;
            }
        }
        // A new list is passed in, so the adapter never holds the model's medals list itself.
        mHonorAdapter.setData(list);
    }

    private void setRewardData(List<String> d){
        if(d == null || d.size() <= 0){
            getContentView().findViewById(R.id.activity_detail_detail_reward_layout).setVisibility(View.GONE);
            return;
        }
        else
        {
            getContentView().findViewById(R.id.activity_detail_detail_reward_layout).setVisibility(View.VISIBLE);
        }
        List<TaleRewardItem> list = new ArrayList<>();
        // count starts at 0 here, unlike the honor loop. After the sixth add it reaches 6 and the
        // loop breaks, so at most 6 rewards are shown.
        int count = 0;
        for (String item: d){
            // Each URL string is wrapped in a TaleRewardItem so that GuideRewardHolderItem can
            // load it.
            TaleRewardItem taleRewardItem = new TaleRewardItem();
            taleRewardItem.url = item;
            list.add(taleRewardItem);
            count ++;
            if(count > 5){
                break;
            }
        }
        mRewardAdapter.setData(list);
    }

    @Override
    public void onClick(View v) {
        if(v == mHonorMore){
            if(mDetailModel == null) {
                return;
            }
            // Opens the honor route with the guide's did as the "did" string extra.
            ARouter.getInstance().build("/common/order/HonnorActivity")
                    .withString("did", mDetailModel.did)
                    .navigation();
        }
        else if(v == mPhotosMore){
            // The photo "more" tap does not navigate here. It raises GUIDE_DETAIL_PHOTOS_DATA_MORE
            // from this class to the target class, which handles it.
            BaseEvent.builder(getContext())
            .setFromClass(GuideDetailHolder.class)
            .setEventType(GuideDetailHolder.GUIDE_DETAIL_PHOTOS_DATA_MORE)
            .sendEvent(getContext(), getTargetClass());
        }
    }
}
