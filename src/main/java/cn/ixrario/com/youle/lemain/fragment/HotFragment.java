/*
 * Hot list screen. When the view is created it makes a new HotRequest and asks the presenter for
 * it, and a successful result is sent as data to both the top and bottom holders. Start and stop
 * lifecycle calls are forwarded to the top holder as START_HOLDER and STOP_HOLDER events. Failure,
 * error and empty results do nothing, and incoming events are ignored.
 */
package cn.ixrario.com.youle.lemain.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.ixrario.com.common.holder.ui.BaseSubscriberFragment;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.lemain.fragment.hot.HotContact;
import cn.ixrario.com.youle.lemain.fragment.hot.HotPresenter;
import cn.ixrario.com.youle.lemain.fragment.hot.holder.HotBottomHolder;
import cn.ixrario.com.youle.lemain.fragment.hot.holder.HotTopHolder;
import cn.ixrario.com.youle.lemain.fragment.hot.model.HotModel;
import cn.ixrario.com.youle.lemain.fragment.hot.model.request.HotRequest;

import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;

@IHolder(holders = {@IHolderInfo(holderClass = HotTopHolder.class, resId = R.id.gu_fragment_hot_top),
        @IHolderInfo(holderClass = HotBottomHolder.class, resId = R.id.gu_fragment_hot_bottom),
})
public class HotFragment extends BaseSubscriberFragment<HotContact.HotView, HotPresenter> implements HotContact.HotView {

    // The request lives only as long as the view, because onViewCreated replaces it.
    private HotRequest mRequest;

    public static HotFragment newInstance() {
        Bundle args = new Bundle();
        HotFragment fragment = new HotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request is built after super.onViewCreated, so the holders exist before the
        // presenter is asked for data. A recreated view always starts from a fresh request.
        mRequest = new HotRequest();
        getPresenter().onTaleHotRequest(mRequest, true);//刷新列表


    }

    @Override
    public HotPresenter createPresenter() {
        return new HotPresenter();
    }

    @Override
    public void initView() {

    }

    @Override
    public void onMessageEvent(BaseEvent event) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Tells the top holder to start each time the fragment starts. This is paired with the
        // stop event in onStop.
        BaseEvent.builder(getContext())
                .setFromClass(HotFragment.this.getClass())
                .setEventType(HotTopHolder.Companion.getSTART_HOLDER())
                .sendEvent(getContext(), HotTopHolder.class);
    }

    @Override
    public void onStop() {
        // The stop event is sent before super.onStop(), while the fragment still counts as
        // started.
        BaseEvent.builder(getContext())
                .setFromClass(HotFragment.this.getClass())
                .setEventType(HotTopHolder.Companion.getSTOP_HOLDER())
                .sendEvent(getContext(), HotTopHolder.class);
        super.onStop();
    }

    @Override
    public int getResource() {
        return R.layout.gu_fragment_hot;
    }


    @Override
    public void reload(View root) {

    }

    @Override
    public void onTaleHotSuccess(HotModel data) {
        // Both holders receive the same HotModel object with no source class or event type, the
        // top one first.
        BaseEvent.builder(getContext())
                .setData(data)
                .sendEvent(getContext(), HotTopHolder.class);

        BaseEvent.builder(getContext())
                .setData(data)
                .sendEvent(getContext(), HotBottomHolder.class);

    }

    // Failure, error and empty results leave both holders as they are.
    @Override
    public void onTaleHotFail(Throwable throwable) {

    }

    @Override
    public void onTaleHotError() {

    }

    @Override
    public void onTaleHotEmpty() {

    }
}
