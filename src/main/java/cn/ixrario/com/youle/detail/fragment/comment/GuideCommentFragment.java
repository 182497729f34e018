/*
 * Loads a guide's comments through GuideCommentPresenter and relays every result to
 * GuideCommentHolder as events. onViewCreated builds the request from the injected id and starts
 * the first refresh. After that the holder drives paging by sending events back, which
 * onMessageEvent maps to load-more or refresh calls on the same request object. Each presenter
 * callback becomes an event whose type code tells the holder which state it is in.
 */
package cn.ixrario.com.youle.detail.fragment.comment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.detail.fragment.BaseDetailFragment;
import cn.ixrario.com.youle.detail.fragment.comment.holder.GuideCommentHolder;
import cn.ixrario.com.youle.detail.fragment.comment.model.GuideComment;
import cn.ixrario.com.youle.detail.fragment.comment.model.request.GuideCommentRequest;
import cn.ixrario.com.youle.detail.fragment.comment.presenter.GuideCommentContact;
import cn.ixrario.com.youle.detail.fragment.comment.presenter.GuideCommentPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;

/**
 * 导游详情评论fragment
 */
@Route(path = "/common/detail/GuideCommentFragment")
@IHolder(holders = {@IHolderInfo(holderClass = GuideCommentHolder.class, resId = R.id.activity_detail_comment_layout)})
public class GuideCommentFragment extends BaseDetailFragment<GuideCommentContact.GuideCommentView, GuideCommentPresenter> implements GuideCommentContact.GuideCommentView {
    // Created in onViewCreated and reused for every later refresh and load request.
    private GuideCommentRequest mRequst;

    @Override
    public GuideCommentPresenter createPresenter() {
        return new GuideCommentPresenter();
    }

    @Override
    public int getResource() {
        return R.layout.activity_detail_comment_layout;
    }

    @Override
    public void reload(View view) {

    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Only events sent from GuideCommentHolder are handled: type 1 asks for the next page,
        // type 0 for a refresh.
        if(event.getFromClass() == GuideCommentHolder.class){
            if(event.getEventType() == 1){
                getPresenter().onTaleCommentLoadRequest(mRequst);
            }else if(event.getEventType() == 0){
                // Page is reset to 0 so a refresh starts from the first page, whatever page the
                // request was left on.
                mRequst.setPage(0);
                getPresenter().onTaleCommentRefreshRequest(mRequst, false);
            }
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void onTaleListRefreshSuccess(GuideComment data) {
        // Type codes sent to the holder: refresh success 2, refresh finish 6, load success 3, load
        // finish 4, refresh fail 11, load fail 5.
        BaseEvent.builder(getContext()).setData(data).setEventType(2).sendEvent(getContext(), GuideCommentHolder.class);
    }

    @Override
    public void onTaleListRefreshFail(Throwable error) {
        // Failure events carry an empty GuideComment rather than null and name this class as the
        // sender.
        BaseEvent.builder(getContext())
                .setFromClass(this.getClass())
                .setData(new GuideComment())
                .setEventType(11)
                .sendEvent(getContext(), GuideCommentHolder.class);
    }

    @Override
    public void onTaleListRefreshFinish(GuideComment data) {
        BaseEvent.builder(getContext()).setData(data).setEventType(6).sendEvent(getContext(), GuideCommentHolder.class);
    }

    @Override
    public void onTaleListLoadSuccess(GuideComment data) {
        BaseEvent.builder(getContext()).setData(data).setEventType(3).sendEvent(getContext(), GuideCommentHolder.class);
    }

    @Override
    public void onTaleListLoadFail(Throwable error) {
        BaseEvent.builder(getContext())
                .setFromClass(this.getClass())
                .setData(new GuideComment())
                .setEventType(5)
                .sendEvent(getContext(), GuideCommentHolder.class);
    }

    @Override
    public void onTaleListLoadFinish(GuideComment data) {
        BaseEvent.builder(getContext()).setData(data).setEventType(4).sendEvent(getContext(), GuideCommentHolder.class);
    }

    @Override
    public void onTaleListLoadEmpty() {
        // An empty load reuses type 4, the same as a finished load, with an empty GuideComment as
        // data.
        BaseEvent.builder(getContext()).setData(new GuideComment()).setEventType(4).sendEvent(getContext(), GuideCommentHolder.class);
    }

    @Override
    public void onTaleListError() {
        // A general error sends two events, type 11 (refresh failed) and then type 5 (load
        // failed).
        BaseEvent.builder(getContext())
                .setFromClass(this.getClass())
                .setData(new GuideComment())
                .setEventType(11)
                .sendEvent(getContext(), GuideCommentHolder.class);
        BaseEvent.builder(getContext())
                .setFromClass(this.getClass())
                .setData(new GuideComment())
                .setEventType(5)
                .sendEvent(getContext(), GuideCommentHolder.class);
    }

    @Override
    public void onTaleListRefreshEmpty() {
        // An empty refresh has its own type 12, unlike an empty load, which shares type 4.
        BaseEvent.builder(getContext()).setFromClass(this.getClass()).setData(new GuideComment()).setEventType(12).sendEvent(getContext(), GuideCommentHolder.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRequst = new GuideCommentRequest();
        // did and uid both take the injected id; getTid gives an empty string if no
        // GuideTaleRequest was set.
        mRequst.did = getTid();
        mRequst.uid = getTid();
        // The first refresh passes false, as the holder-triggered refresh does.
        getPresenter().onTaleCommentRefreshRequest(mRequst, false);
    }
}
