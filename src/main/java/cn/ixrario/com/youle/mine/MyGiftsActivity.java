/*
 * Lists the gifts the user has sent, page by page, inside a pull-to-refresh layout. Every request
 * comes from sentGiftsRequest, so only the page number changes between calls. onCreate sets up the
 * list, sends the page 1 refresh and then builds the empty-view box. mPageIndex holds the last
 * page that came back successfully: a refresh resets it to 1, and a load asks for the page after
 * it and raises it only when that load succeeds. The presenter's callbacks append or replace rows
 * and close the refresh header or the load-more footer.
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
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.ui.empty.EmptyViewBox;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.emitorder.model.TaleEmitOrderModel;
import cn.ixrario.com.youle.emitorder.model.request.GuideEmitOrderRequest;
import cn.ixrario.com.youle.mine.adapter.MyGiftsListAdapter;
import cn.ixrario.com.youle.mine.presenter.MyGiftsContact;
import cn.ixrario.com.youle.mine.presenter.MyGiftsPresenter;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.view.sdk.smartlayout.SmartRefreshLayout;
import com.view.sdk.smartlayout.api.RefreshLayout;
import com.view.sdk.smartlayout.listener.OnLoadMoreListener;
import com.view.sdk.smartlayout.listener.OnRefreshListener;

import retrofit2.Call;

public class MyGiftsActivity extends BaseSubscriberActivity<MyGiftsContact.MyGiftsView, MyGiftsPresenter>
        implements MyGiftsContact.MyGiftsView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.widget_refreshLayout_layout)
    SmartRefreshLayout mRefreshLayout;

    private EmptyViewBox mStatusLayoutManager;

    public static void enterTo(Context context){
        context.startActivity(new Intent(context, MyGiftsActivity.class));
    }

    private MyGiftsListAdapter myGiftsListAdapter;
    /**
     * This is the last page loaded successfully, not the page being requested. Failed or empty
     * loads leave it unchanged, so no rollback is needed.
     */
    private int mPageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarBg(R.color.city_bg_title_color);
        initView();
        initData();
        // The box is created after initData has sent the first refresh. The success callbacks call
        // hideAll on it, so this relies on their results arriving after onCreate returns.
        initEmptyView(listView);
    }


    public void initEmptyView(View view) {
        mStatusLayoutManager = new EmptyViewBox(this, view);
        mStatusLayoutManager.setOnEmptyClickListener(new EmptyViewBox.OnEmptyClickListener() {
            @Override
            public void reload(View v) {

            }
        });
    }


    @Override
    @NonNull
    public MyGiftsPresenter createPresenter() {
        return new MyGiftsPresenter();
    }

    private void initView(){

        myGiftsListAdapter = new MyGiftsListAdapter(getClass());
        myGiftsListAdapter.setCurrentIndex(1);
        listView.setAdapter(myGiftsListAdapter);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * The first refresh passes true, while a pull-to-refresh in onRefresh passes false; both ask
     * for page 1.
     */
    private void initData(){
        //送礼列表
        getPresenter().refreshMyGiftsList(sentGiftsRequest(1), true);


    }

    /** A page of the gifts sent: the "sent" direction, filtered by order type "3" and status "5". */
    private static GuideEmitOrderRequest sentGiftsRequest(int pageIndex) {
        // A new request object is built on each call, so changing one page's request never affects
        // another.
        GuideEmitOrderRequest request = new GuideEmitOrderRequest();
        request.pageIndex = pageIndex;
        request.direction = "sent";
        request.order_type = "3";
        request.status = "5";
        return request;
    }

    @Override
    public int onCreateLayoutResId() {
        return R.layout.mygifts_layout;
    }

    @Override
    public void onMessageEvent(BaseEvent event) {

    }

    @Override
    @OnClick(R.id.header_back_lay)
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onTaleEmitOrderLoadFinishSuccess(TaleEmitOrderModel model) {
        // This page is treated as the last one. The rows are appended, the index is raised, and
        // the footer switches to no-more-data at once.
        mPageIndex++;
        myGiftsListAdapter.addData(model.getList());
        mRefreshLayout.finishLoadMoreWithNoMoreData();
        mStatusLayoutManager.hideAll();
    }

    @Override
    public void onTaleEmitOrderRefrushSuccess(TaleEmitOrderModel taleEmitOrderModel) {
        //清空列表数据并刷新
        myGiftsListAdapter.setData(null);
        // The no-more-data flag and load more, which the empty and failure paths may have set or
        // turned off, are reset before the new first page is shown. For example, after pages 1 to
        // 3, mPageIndex goes from 3 back to 1 and the next load asks for page 2.
        mRefreshLayout.setNoMoreData(false);
        mRefreshLayout.setEnableLoadMore(true);
        mPageIndex = 1;
        mRefreshLayout.finishRefresh(true);
        myGiftsListAdapter.setData(taleEmitOrderModel.getList());
        mStatusLayoutManager.hideAll();
    }

    @Override
    public void onTaleEmitOrderRefrushEmpty() {
        if (myGiftsListAdapter != null) {
            // An empty first page still counts as a finished refresh; the failure and error paths
            // below pass false.
            mRefreshLayout.finishRefresh(true);
        }
        // With nothing on screen, load more is switched off. A successful refresh switches it
        // back on.
        if (myGiftsListAdapter.getCount() <= 0) {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onTaleEmitOrderRefrushFail(Throwable t) {
        // Fail and error are handled the same way: the header closes as failed, and load more is
        // turned off only when no rows are showing.
        if (myGiftsListAdapter != null) {
            mRefreshLayout.finishRefresh(false);
        }
        if (myGiftsListAdapter.getCount() <= 0) {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onTaleEmitOrderRefrushError(int code, String msg, Call<MResponse<TaleEmitOrderModel>> call) {
        if (myGiftsListAdapter != null) {
            mRefreshLayout.finishRefresh(false);
        }
        if (myGiftsListAdapter.getCount() <= 0) {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onTaleEmitOrderLoadSuccess(TaleEmitOrderModel model) {
        // mPageIndex is raised only once the page has arrived. For example, it goes from 2 to 3
        // after page 3 loads.
        mPageIndex++;
        mRefreshLayout.finishLoadMore(true);
        myGiftsListAdapter.addData(model.getList());
        mStatusLayoutManager.hideAll();
    }

    @Override
    public void onTaleEmitOrderLoadEmpty() {
        if (myGiftsListAdapter != null) {
            mRefreshLayout.finishLoadMore(true);
        }
        // After an empty page the footer closes and no more loads are offered until a successful
        // refresh clears the flag. mPageIndex stays where it was.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onTaleEmitOrderLoadError(int code, String msg, Call<MResponse<TaleEmitOrderModel>> call) {
        // mPageIndex is unchanged, so the next load asks for the same page again.
        mRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onTaleEmitOrderLoadFail(Throwable t) {
        mRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page after the last one loaded. mPageIndex itself is raised only in the
        // success callbacks.
        getPresenter().loadMyGiftsList(sentGiftsRequest(mPageIndex + 1), false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Always asks for page 1. mPageIndex is reset only when the refresh succeeds.
        getPresenter().refreshMyGiftsList(sentGiftsRequest(1), false);
    }

    @Override
    public void reload(View view) {

    }
}
