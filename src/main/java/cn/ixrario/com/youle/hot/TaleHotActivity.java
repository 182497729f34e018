/*
 * Shows a hot ranking screen built from four holders bound to view ids, and talks to them only
 * through BaseEvent messages. On creation it reads the title and hot type from the launching
 * intent. It sends the title to the title bar and the type to the top and bottom holders, then
 * asks the presenter for data. On success the whole result goes to the top holder, and every entry
 * after the first three goes to the list holder.
 */
package cn.ixrario.com.youle.hot;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.hot.holder.HotBottomHolder;
import cn.ixrario.com.youle.hot.holder.HotListViewHolder;
import cn.ixrario.com.youle.hot.holder.HotTopHolder;
import cn.ixrario.com.youle.hot.model.TaleHotModel;
import cn.ixrario.com.youle.hot.model.request.TaleHotRequest;
import cn.ixrario.com.youle.hot.presenter.HotContact;
import cn.ixrario.com.youle.hot.presenter.HotPresenter;
import cn.ixrario.com.youle.widget.titile.ActivityTopTitle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;

import java.util.ArrayList;

/**
 * Each IHolderInfo binds a holder class to the view with the given resource id, and events below
 * address holders by these classes.
 */
@Route(path = "/common/order/TaleHotActivity")
@IHolder(
       holders = {
               @IHolderInfo(holderClass = ActivityTopTitle.class,resId = R.id.activity_comment_title),
               @IHolderInfo(holderClass = HotTopHolder.class,resId = R.id.activity_hot_layout_top),
               @IHolderInfo(holderClass = HotListViewHolder.class,resId = R.id.activity_hot_listview_layout),
               @IHolderInfo(holderClass = HotBottomHolder.class,resId = R.id.activity_order_layout_bottom),
       }
)
public class TaleHotActivity extends BaseSubscriberActivity<HotContact.HotView, HotPresenter> implements HotContact.HotView {

    // Created in onCreate; its type comes from the hot_type extra.
    private TaleHotRequest mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarBg(R.color.transparent);

        mRequest = new TaleHotRequest();

        Intent intent = getIntent();
        // The title is sent only when a hot_name string extra exists; otherwise no title event is
        // sent from here.
        if(intent != null && intent.getExtras() != null && intent.getExtras().getString("hot_name")  != null) {
            String typeName = intent.getExtras().getString("hot_name");
            //界面上传递title的显示
            BaseEvent.builder(this)
                    .setData(typeName)
                    .sendEvent(this, ActivityTopTitle.class);
        }
        if (intent != null && intent.getExtras() != null) {
            // A missing hot_type extra gives 0, which is still sent to both holders and put in the
            // request.
            int type = intent.getExtras().getInt("hot_type", 0);
            mRequest.type = type;
            //把热门类型传给顶部和底部
            BaseEvent.builder(this)
                    .setData(type)
                    .setEventType(HotTopHolder.Companion.getEVENT_HOT_TYPE())
                    .setFromClass(getClass())
                    .sendEvent(this, HotTopHolder.class);

            // The bottom holder gets event type 0 rather than the named event type used for the
            // top holder.
            BaseEvent.builder(this)
                    .setData(type)
                    .setEventType(0)
                    .setFromClass(getClass())
                    .sendEvent(this, HotBottomHolder.class);
        }

        //修改默认的
        BaseEvent.builder(this)
                .setData(R.color.transparent)
                .setEventType(0)
                .sendEvent(this, ActivityTopTitle.class);

        // The request goes out only after the title, type and color events have been sent.
        getPresenter().onTaleHotRequest(mRequest,true);
    }


    @Override
    public void onTaleHotSuccess(TaleHotModel data) {

        // The top holder receives the full, unsliced result.
        BaseEvent.builder(this)
                .setData(data)
                .sendEvent(this, HotTopHolder.class);

        //前三项交给顶部显示，其余的交给列表
        TaleHotModel taleHotModel = new TaleHotModel();
        taleHotModel.list = new ArrayList<>();
        // With three or fewer entries the list holder gets an empty list; with five, it gets the
        // entries at indices 3 and 4.
        if(data.list.size() > 3) {
            for (int i = 3; i<data.list.size(); i++) {
                taleHotModel.list.add(data.list.get(i));
            }
        }
        BaseEvent.builder(this)
                .setData(taleHotModel)
                .sendEvent(this,HotListViewHolder.class);

    }

    @Override
    public void onTaleHotEmpty() {
        ToastUtils.showShort("暂无数据");
    }

    @Override
    public void onTaleHotError() {
        ToastUtils.showShort("获取数据失败");
    }

    @Override
    public void reload(View view) {

    }

    @Override
    public void onMessageEvent(BaseEvent event) {

    }

    @Override
    public int onCreateLayoutResId() {
        // This layout must contain the four view ids named in IHolder.
        return R.layout.activity_hot_layout;
    }


    @NonNull
    @Override
    public HotPresenter createPresenter() {
        return  new HotPresenter();
    }

}
