/*
 * Hosts the gift grid and the pay-now button. When a NormalGifListModel event arrives, builder
 * hands its list to a GifListAdapter, which handles selection and the item click events. Tapping
 * pay-now sends PAY_ORDER_NOW to the target class when the user is logged in, and opens the login
 * screen otherwise. The pay event carries no gift data.
 */
package cn.ixrario.com.youle.normalgiflist.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.ixrario.com.common.business.TAppConfig;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.login.LoginActivity;
import cn.ixrario.com.youle.normalgiflist.adapter.GifListAdapter;
import cn.ixrario.com.youle.normalgiflist.model.NormalGifListModel;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

public class GuideGifListHolder extends BaseSubscriberHolder<NormalGifListModel> implements View.OnClickListener {

    private GridView mGridView;

    private GifListAdapter mAdapter;

    private View mPayNow;

    public GuideGifListHolder(View itemView, IHolderManager iHolderManager) {
        super(itemView, iHolderManager);
        mGridView=itemView.findViewById(R.id.activity_gif_list);
        mAdapter=new GifListAdapter();
        mGridView.setAdapter(mAdapter);
        mPayNow=itemView.findViewById(R.id.bottot_context);
        mPayNow.setOnClickListener(this);
    }

    @Override
    public void builder(BaseEvent baseEvent, NormalGifListModel normalGifListModel) {
       // Replaces the adapter's list. Because the adapter keeps its selection by reference, fresh
       // objects here leave no item drawn as focused.
       mAdapter.setData(normalGifListModel.list);
    }

    /**
     * Same hide-on-empty rule as the item holder: INVISIBLE keeps the view's space in the layout.
     */
    private void setTextView(TextView textView, String content) {
        if(TextUtils.isEmpty(content)){
            textView.setVisibility(View.INVISIBLE);
        }else{
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        if( TAppConfig.getInstance().isLogin()){
            // The event carries only its type and sender class; getTargetClass decides which
            // receiver gets it.
            BaseEvent.builder(getContext()).setEventType(PAY_ORDER_NOW)
                    .setFromClass(getClass())
                    .sendEvent(getContext(),getTargetClass());
        }else{
            // When not logged in, no pay event is sent, so the user must tap again after logging
            // in.
            LoginActivity.Companion.enterInto(v.getContext());
        }

    }

    /**
     * Has the same value, 0, as GifListAdapter.GIF_ITEM_CLICK; receivers tell the two apart by the
     * sender class.
     */
    public final static int PAY_ORDER_NOW=0;
}
