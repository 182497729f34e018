/*
 * Screen that shows a gallery fetched from the server. The annotation binds three holders to
 * layout views. In onCreate the activity sends the title text and a transparent title colour to
 * the title holder, then asks the presenter for data. When the presenter reports success, the
 * model is forwarded as an event to the gallery holder. Error, empty, fail and reload callbacks do
 * nothing.
 */
package cn.ixrario.com.youle.fancycover;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.fancycover.holder.GallerCoverBgHolder;
import cn.ixrario.com.youle.fancycover.holder.GallerCoverHolder;
import cn.ixrario.com.youle.fancycover.model.FancyCoverModel;
import cn.ixrario.com.youle.fancycover.presenter.FancyCoverContact;
import cn.ixrario.com.youle.fancycover.presenter.FancyCoverPresenter;
import cn.ixrario.com.youle.widget.titile.ActivityTopTitle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;

/**
 * Route path that ARouter uses to open this screen by string.
 */
@Route(path = "/common/order/FancyCoverActivity")
@IHolder(holders = {
    @IHolderInfo(holderClass = GallerCoverBgHolder.class, resId = R.id.bg_layout),
    @IHolderInfo(holderClass = ActivityTopTitle.class, resId = R.id.activity_comment_title),
    @IHolderInfo(holderClass = GallerCoverHolder.class, resId = R.id.fancycoverflow_content),
})
public class FancyCoverActivity extends BaseSubscriberActivity<FancyCoverContact.FancyCoverView, FancyCoverPresenter>
    implements FancyCoverContact.FancyCoverView {
    @Override
    public int onCreateLayoutResId() {
        return R.layout.activity_fancycover_layout;
    }

    @NonNull
    @Override
    public FancyCoverPresenter createPresenter() {
        return new FancyCoverPresenter();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Nothing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarBg(R.color.transparent);
        BaseEvent.builder(this).setData("达人星球").sendEvent(this, ActivityTopTitle.class);
        // The colour event carries type 1, which sets it apart from the text event above, which
        // keeps the default type. The value #00000000 has alpha 0, so it is fully transparent.
        BaseEvent.builder(this).setData(Color.parseColor("#00000000")).setEventType(1).sendEvent(this, ActivityTopTitle.class);
        getPresenter().onFancyCoverRequest(true);
    }

    @Override
    public void onFancyCoverSuccess(FancyCoverModel model) {
        // The gallery holder receives the whole model, and the activity keeps no copy.
        BaseEvent.builder(this).setData(model).sendEvent(this, GallerCoverHolder.class);
    }

    @Override
    public void onFancyCoverError() {

    }

    @Override
    public void onFancyCoverEmpty() {

    }

    @Override
    public void onFancyCoverFail(Throwable error) {

    }

    @Override
    public void reload(View v) {

    }

}
