/*
 * Shows one user's profile header and a paged list of evaluations inside a pull-to-refresh layout.
 * enterTo checks the two ids and starts the screen. onCreate builds the list and the refresh
 * layout, then initData asks the presenter for the profile and for page 1 of the list. The page
 * counter lives in myEvalListRequest: onLoadMore raises it before each request, onRefresh resets
 * it to 1, and onSearchResultListFail and showError lower it again. The callbacks fill the
 * adapter, close the refresh header or the load-more footer, and show the no-data text when the
 * list has no rows.
 */
package cn.ixrario.com.youle.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity;
import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.common.ui.empty.EmptyViewBox;
import cn.ixrario.com.tview.roundimageview.RoundImageView;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.daren.bean.DInfoResponse;
import cn.ixrario.com.youle.mine.adapter.MyEvalListAdapter;
import cn.ixrario.com.youle.mine.bean.MyEvalListRequest;
import cn.ixrario.com.youle.mine.bean.MyEvalResponse;
import cn.ixrario.com.youle.mine.presenter.MyEvalListContact;
import cn.ixrario.com.youle.mine.presenter.MyEvalListPresenter;

import com.blankj.utilcode.util.ToastUtils;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.view.sdk.smartlayout.SmartRefreshLayout;
import com.view.sdk.smartlayout.api.RefreshLayout;
import com.view.sdk.smartlayout.listener.OnLoadMoreListener;
import com.view.sdk.smartlayout.listener.OnRefreshListener;

import java.util.List;

/**
 * 我的评价
 */

public class MyEvaluationActivity extends BaseSubscriberActivity<MyEvalListContact.MyEvalListView, MyEvalListPresenter>
    implements MyEvalListContact.MyEvalListView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.widget_refreshLayout_layout)
    SmartRefreshLayout mRefreshLayout;
    //大人信息
    @BindView(R.id.user_img) RoundImageView user_img;
    @BindView(R.id.user_name) TextView user_name;
    @BindView(R.id.user_age) TextView user_age;
    @BindView(R.id.user_lv) TextView user_lv;
    @BindView(R.id.gender_img) ImageView genderImg;
    @BindView(R.id.user_lab) TextView user_lab ;
    private MyEvalListAdapter myEvalListAdapter;
    private MyEvalListRequest myEvalListRequest;

    private EmptyViewBox mStatusLayoutManager;


    /**
     * Both ids must be non-empty; otherwise a toast is shown and nothing starts. The user id goes
     * in the "did" extra and the order number in "order_num", the keys initData reads back.
     */
    public static void enterTo(Context context, String orderNum, String userId){
        if(TextUtils.isEmpty(orderNum) || TextUtils.isEmpty(userId)){
            ToastUtils.showShort("用户id或订单id为空");
            return;
        }
        Intent intent = new Intent(context, MyEvaluationActivity.class);
        intent.putExtra("did",userId);
        intent.putExtra("order_num",orderNum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarBg(R.color.city_bg_title_color);
        // initView must run before initData: it creates the adapter and the empty-view box that
        // the list callbacks write to, while initData sends the first requests.
        initView();
        initData();
    }

    @Override
    @NonNull
    public MyEvalListPresenter createPresenter() {
        return new MyEvalListPresenter();
    }


    private void initView(){
        listView.setDividerHeight(0);
        myEvalListAdapter = new MyEvalListAdapter(getClass());
        listView.setAdapter(myEvalListAdapter);


        mRefreshLayout.setEnableClipFooterWhenFixedBehind(false);
        mRefreshLayout.setEnableClipHeaderWhenFixedBehind(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Both gestures start enabled; the refresh callbacks below may later turn load more off.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setEnableOverScrollDrag(false);


        // The box is built around the list view; the refresh callbacks use it to show the no-data
        // text.
        initEmptyView(listView);
    }


    private void initData(){
        String did = getIntent().getStringExtra("did");
        String order_num = getIntent().getStringExtra("order_num");
        // loadData takes only the user id. The list request is built from the same id, with its
        // page taken from the page field, which is still 1 here.
        getPresenter().loadData(did);
        // From here on the page number is kept in myEvalListRequest.page, not in the page field,
        // so later changes to the field have no effect on requests.
        myEvalListRequest = new MyEvalListRequest("", did, page);
        // The first list request passes true, while a pull-to-refresh in onRefresh passes false.
        getPresenter().onMyEvalListRefresh(myEvalListRequest, true);
    }


    @Override
    public int onCreateLayoutResId() {
        return R.layout.myevalu_layout;
    }

    @Override
    public void onMessageEvent(BaseEvent event) {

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
    @OnClick(R.id.header_back_lay)
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void showDInfoUI(DInfoResponse dInfoResponse) {
        // A null response leaves the header as it is. The image shows the default picture while
        // loading and on error. Age 25 is shown as "25岁" and level 3 as "D3".
        if(dInfoResponse != null){
            GlideApp.with(this).load(dInfoResponse.getDimg()).placeholder(R.drawable.default_man)
                    .error(R.drawable.default_man).into(user_img);
            user_name.setText(dInfoResponse.getNikename());
            user_age.setText(dInfoResponse.getAge()+"岁");
            user_lv.setText("D"+dInfoResponse.getLv());
            user_lab.setText(dInfoResponse.getLabel());
            // Only gender "2" gets the women icon; any other value, null included, gets the men
            // icon.
            if("2".equals(dInfoResponse.getGender())){
                genderImg.setImageResource(R.drawable.activity_detail_bottom_sex_wonmen);
            }else {
                genderImg.setImageResource(R.drawable.activity_detail_bottom_sex_men);
            }


        }
    }

    @Override
    public void onSearchResultListSuccess(List<MyEvalResponse.CommentlistBean> commentlistBeen) {
        // For a load-more page the rows are appended, not replaced, and the page number already
        // raised in onLoadMore is kept.
        mRefreshLayout.finishLoadMore(true);
        myEvalListAdapter.addData(commentlistBeen);
    }

    @Override
    public void onSearchResultListFail(Throwable e) {
        // Undoes the raise made in onLoadMore so the next load asks for the same page again. For
        // example, page 3 fails, the counter goes back to 2, and the next pull requests 3 again.
        myEvalListRequest.page--;
        mRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onTSearchResultListEmpty() {
        if (myEvalListAdapter != null) {
            mRefreshLayout.finishLoadMore(true);
        }
        // The footer closes and no more loads are offered. The page counter stays at the empty
        // page until onRefresh resets it to 1 and the refresh success path clears the no-more-data
        // flag.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onSearchRefreshListSuccess(List<MyEvalResponse.CommentlistBean> commentlistBeen) {
        // The current gesture is cancelled before the rows are swapped.
        stopScrolly(listView);
        // Old rows are dropped first. The no-more-data flag and load more, which the empty and
        // failure paths may have set or turned off, are reset before the new page 1 is shown.
        myEvalListAdapter.setData(null);
        mRefreshLayout.setNoMoreData(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.finishRefresh(true);
        myEvalListAdapter.setData(commentlistBeen);
    }

    @Override
    public void onSearchRefreshListFail(Throwable e) {
        // The refresh is marked failed; the page counter is left alone because onRefresh already
        // set it to 1.
        if (myEvalListAdapter != null) {
            mRefreshLayout.finishRefresh(false);
        }
        // With no rows on screen, load more is switched off and the placeholder is shown. A
        // successful refresh switches load more back on.
        if (myEvalListAdapter.getCount() <= 0) {
            mRefreshLayout.setEnableLoadMore(false);
            mStatusLayoutManager.showNullDataLayout("暂无评价数据");
        }
    }

    @Override
    public void onSearchRefreshListEmpty() {
        if (myEvalListAdapter != null) {
            // An empty first page still counts as a finished refresh, unlike the failure path
            // above, which passes false.
            mRefreshLayout.finishRefresh(true);
        }
        if (myEvalListAdapter.getCount() <= 0) {
            mRefreshLayout.setEnableLoadMore(false);
            mStatusLayoutManager.showNullDataLayout("暂无评价数据");
        }
    }

    @Override
    public void showError(String msg) {
        // A failed load more goes back one page; a refresh is already at page 1.
        if (myEvalListRequest.page > 1) {
            myEvalListRequest.page--;
        }
        // Both the refresh header and the load-more footer are closed as failed, so one handler
        // covers an error from either kind of request.
        if (myEvalListAdapter != null) {
            mRefreshLayout.finishRefresh(false);
        }
        if (myEvalListAdapter.getCount() <= 0) {
            mRefreshLayout.setEnableLoadMore(false);
            mStatusLayoutManager.showNullDataLayout("暂无评价数据");
        }
        mRefreshLayout.finishLoadMore(false);
    }


    /**
     * Read only once, when initData builds the request. Field initializers run before onCreate, so
     * it is 1 there even though it is declared down here.
     */
    int page = 1;
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        stopScrolly(listView);
        // The request exists only after initData. Before that, a load more shows the empty layout
        // instead of sending anything.
        if(myEvalListRequest == null){
            showEmptyLayout();
        }else{
            // The counter is raised before the request, and the load failure callbacks lower it
            // again. For example, after page 1 it becomes 2 and page 2 is requested.
            myEvalListRequest.page++;
            getPresenter().onMyEvalListLoad(myEvalListRequest, false);
        }



    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        stopScrolly(listView);
        // Going back to page 1 drops the load-more position. The request object from initData is
        // reused, so its user id stays the same.
        myEvalListRequest.page = 1;
        getPresenter().onMyEvalListRefresh(myEvalListRequest, false);


    }


    @Override
    public void reload(View view) {

    }


    public void stopScrolly(ViewGroup listView){
        //取消ListView滑动
        MotionEvent ev = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
        // An ACTION_CANCEL stamped with the current uptime at 0,0 tells the view group and its
        // children to end any gesture they are tracking. A drag in progress is then not carried
        // onto rows that are being replaced.
        listView.dispatchTouchEvent(ev);
        // obtain takes the event from a shared pool and recycle returns it there, so the event
        // must not be touched after this line.
        ev.recycle();
    }


}
