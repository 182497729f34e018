/*
 * Binds a HotModel to the bottom section of the hot screen. The constructor looks up the views,
 * attaches a HotBottomAdapter to the ListView and makes this holder the click listener for two
 * layouts. builder runs with each event and model: it shows the xingqiu row, sets or hides the
 * rqph title, and hands the rqph entries to the adapter. A click is routed by view id to one of
 * two ARouter pages.
 */
package cn.ixrario.com.youle.lemain.fragment.hot.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.lemain.fragment.hot.adapter.HotBottomAdapter;
import cn.ixrario.com.youle.lemain.fragment.hot.model.HotModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

/**
 * Description:只显示列表
 */
public class HotBottomHolder extends BaseSubscriberHolder<HotModel> implements View.OnClickListener {
    private ListView mListView;
    private HotBottomAdapter mAdapter;
    private TextView mPhbView;

    private TextView mYljsView;
    private ImageView mYljsImageView;

    public HotBottomHolder(View itemView, IHolderManager holderManager) {
        super(itemView, holderManager);
        mListView = itemView.findViewById(R.id.hot_fragment_list_view);
        mAdapter = new HotBottomAdapter();
        mListView.setAdapter(mAdapter);
        mYljsView = itemView.findViewById(R.id.hot_speed_layout_flg);
        mYljsView.setFocusable(true);
        mYljsView.setFocusableInTouchMode(true);
        mYljsView.requestFocus();
        mYljsImageView = itemView.findViewById(R.id.hot_speed_layout_image);
        mPhbView = itemView.findViewById(R.id.hot_paihang_flg);
        itemView.findViewById(R.id.hot_speed_layout).setOnClickListener(this);
        itemView.findViewById(R.id.hot_tale_xingqiu_layout).setOnClickListener(this);
    }

    @Override
    public void builder(BaseEvent event, HotModel data) {
        getContentView().findViewById(R.id.hot_tale_xingqiu_flg).setVisibility(View.VISIBLE); //只显示热门
        getContentView().findViewById(R.id.hot_tale_xingqiu_layout).setVisibility(View.VISIBLE); //只显示热门
        // A missing rqph or an empty title hides the label with INVISIBLE, so it keeps its space
        // and the layout does not shift.
        if (data.rqph == null || TextUtils.isEmpty(data.rqph.title)) {
            mPhbView.setVisibility(View.INVISIBLE);
        } else {
            mPhbView.setVisibility(View.VISIBLE);
            mPhbView.setText(data.rqph.title);
        }
        // With no rqph or no entries the adapter is given null. Otherwise it is given the model's
        // own list.
        mAdapter.setData((data.rqph == null || data.rqph.items == null) ? null : data.rqph.items);
    }

    @Override
    public void onClick(View v) {
        // Only the two layouts registered in the constructor send clicks here. Any other id does
        // nothing.
        if (v.getId() == R.id.hot_speed_layout) {
            ARouter.getInstance().build("/common/order/HotSpeedActivity").navigation();
        } else if (v.getId() == R.id.hot_tale_xingqiu_layout) {
            ARouter.getInstance().build("/common/order/FancyCoverActivity").navigation();
        }
    }
}
