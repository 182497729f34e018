/*
 * Shows the detail of one card group (claimed and unclaimed counts, an end time, an expiry-aware
 * send button and a paged list of entries) and lets the user share the group over WeChat. onCreate
 * reads the "groupid" and "cardtype" extras and asks the presenter for page 1. The presenter
 * answers through the CardVersView callbacks, which fill the header views and either replace or
 * extend the adapter's rows. Pull-to-refresh and load-more listeners issue further requests, and
 * currentPage tracks the last page that loaded. Share dialog buttons request share info, which
 * onShareInfoSuccess passes to the WeChat manager registered in onCreate and unregistered in
 * onDestroy.
 */
package cn.ixrario.com.youle.mycardvers;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity;
import cn.ixrario.com.common.ui.empty.EmptyViewBox;
import cn.ixrario.com.common.utils.DateUtil;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.detail.dialog.ShareDialogBuilder;
import cn.ixrario.com.youle.detail.dialog.ShareDialogHelper;
import cn.ixrario.com.youle.mycardvers.adapter.CardVersDetailListAdapter;
import cn.ixrario.com.youle.mycardvers.bean.CardDetailRequest;
import cn.ixrario.com.youle.mycardvers.bean.CardDetailResponse;
import cn.ixrario.com.youle.mycardvers.bean.CardDetailWebLoad;
import cn.ixrario.com.youle.mycardvers.presenter.CardVersContact;
import cn.ixrario.com.youle.mycardvers.presenter.CardVersPresenter;
import cn.ixrario.com.youle.share.model.ShareModel;
import cn.ixrario.com.youle.wexin.WeiXinManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.dialog.sdk.dialog.commom.GNormalDialog;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.view.sdk.smartlayout.SmartRefreshLayout;
import com.view.sdk.smartlayout.api.RefreshLayout;
import com.view.sdk.smartlayout.listener.OnLoadMoreListener;
import com.view.sdk.smartlayout.listener.OnRefreshListener;

import java.util.HashMap;

public class CardVersDetailActivity extends BaseSubscriberActivity<CardVersContact.CardVersView, CardVersPresenter> implements CardVersContact.CardVersView, OnRefreshListener, OnLoadMoreListener {

    /**
     * Registered in initData and unregistered in onDestroy; onShareInfoSuccess uses it to send the
     * shared page.
     */
    private WeiXinManager mWeiXinManager;

    @BindView(2131297633)
    ListView listView;

    @BindView(R.id.widget_refreshLayout_layout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Holds the rows: refreshSuccess replaces its data, loadSuccess appends to it, and
     * refreshEmpty and refreshFail read its count to decide whether load-more stays enabled.
     */
    private CardVersDetailListAdapter cardVersDetailListAdapter;

    /**
     * 控制显示和隐藏各种状态布局
     */
    private EmptyViewBox mStatusLayoutManager;

    @BindView(R.id.fromedit)
    TextView fromedit;

    @BindView(R.id.alreadyretxtedit)
    TextView alreadyretxtedit;


    @BindView(R.id.cardnumberedit)
    TextView cardnumberedit;

    @BindView(R.id.send_btn)
    Button send_btn;

    /**
     * Built on the first send-button tap and reused afterwards.
     */
    private Dialog mShareDialog;
    private String groupId;
    private String currentCardType;
    /**
     * Number of the last page that loaded successfully; it is reset to 1 on refresh success and
     * advanced on load success, and onLoadMore requests the page after it.
     */
    private int currentPage = 1;


    /**
     * Starts this screen; the extra keys must match those read in initView ("cardtype") and
     * initData ("groupid").
     */
    public static void enterTo(Context context, String id, String val) {
        Intent examIntent = new Intent(context, CardVersDetailActivity.class);
        examIntent.putExtra("groupid", id);
        examIntent.putExtra("cardtype", val);
        context.startActivity(examIntent);
    }


    @Override
    public int onCreateLayoutResId() {
        return R.layout.cardversdetail_layout;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarBg(R.color.city_bg_title_color);
        // initView runs before initData so the card type and adapter exist before the first
        // request's response can be applied.
        initView();
        initData();
        initEmptyView(listView);
    }


    public void initEmptyView(View view) {
        // Wraps the list so that hideAll in the success callbacks can clear any status overlay.
        mStatusLayoutManager = new EmptyViewBox(this, view);
        mStatusLayoutManager.setOnEmptyClickListener(new EmptyViewBox.OnEmptyClickListener() {
            @Override
            public void reload(View v) {

            }
        });
    }

    @NonNull
    @Override
    public CardVersPresenter createPresenter() {
        return new CardVersPresenter();
    }


    @Override
    public void onMessageEvent(BaseEvent baseEvent) {

    }


    private void initView() {
        // The card type decides, in both success callbacks, whether rows are shown and whether
        // programme info is attached; a type matching none of the three known constants leaves the
        // list untouched.
        currentCardType = getIntent().getStringExtra("cardtype");
        cardVersDetailListAdapter = new CardVersDetailListAdapter(getClass());
        cardVersDetailListAdapter.setCurrentCardType(currentCardType);
        listView.setAdapter(cardVersDetailListAdapter);
    }

    private void initData() {

        mWeiXinManager = new WeiXinManager();
        mWeiXinManager.registerApp(this);
        groupId = getIntent().getStringExtra("groupid");
        CardDetailRequest bodyBean = new CardDetailRequest();
        bodyBean.id = groupId;
        // The first request asks for page 1; the boolean passed to the presenter is true here and
        // false for pull-to-refresh.
        bodyBean.page = 1;
        // （默认每页显示20个数据）
        bodyBean.per_page = 20;
        getPresenter().refreshCardVersDetail(bodyBean, true);

    }

    @OnClick(R.id.send_btn)
    public void senpkg() {
        // Shares the current group id; see showShareDialog for how the id is captured.
        showShareDialog(groupId);
    }

    @OnClick(R.id.detailbtn)
    public void detailbtn() {
        // Opens the web detail page through the router, passing the group id wrapped in a
        // CardDetailWebLoad under the "web_type" key.
        ARouter.getInstance().build("/common/order/WebSnoicActivity")
                .withSerializable("web_type", new CardDetailWebLoad(groupId))
                .navigation(this);
    }

    /**
     * Also bound as a click handler, so tapping the back view in the layout behaves like the
     * system back key.
     */
    @OnClick(R.id.base_back_view)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void refreshSuccess(CardDetailResponse data) {
        mStatusLayoutManager.hideAll();
        // A successful refresh restarts paging, so the next load-more asks for page 2.
        currentPage = 1;
        if (data != null) {
            fromedit.setText(data.getId());
            // Header text reads "N claimed / M not claimed", using the shared and last counts
            // exactly as returned.
            alreadyretxtedit.setText(data.getShared() + "人已领取/" + data.getLast() + "人未领取");
            // Defaults to 0, so a missing or non-numeric timeout, whose parse throws and is
            // swallowed, counts as expired below.
            long aLong = 0L;
            try {
                aLong = Long.parseLong(data.getTimeout());
            } catch (Exception e) {
            }

            // Expiry wins over stock: overdued "1" or a timeout of 0 or less disables the button
            // as "expired" even if packets remain. Otherwise last "0" disables it as "all
            // claimed", and only a live group with packets left enables "send red packet".
            // Example: overdued "0", timeout "3600" and last "5" give the enabled red button.
            if ("1".equals(data.getOverdued()) || aLong <= 0) {
                send_btn.setEnabled(false);
                send_btn.setText("已过期");
                send_btn.setBackgroundResource(R.drawable.pkg_over);
            } else {
                if ("0".equals(data.getLast())) {
                    send_btn.setEnabled(false);
                    send_btn.setText("领光了");
                    send_btn.setBackgroundResource(R.drawable.pkg_over);
                } else {
                    send_btn.setEnabled(true);
                    send_btn.setText("发红包");
                    send_btn.setBackgroundResource(R.drawable.common_btn_red_bg);

                }
            }
            cardnumberedit.setText(DateUtil.timestampToDateTime(data.getEnd_time()));
            // Only the programme-card type carries the programme_info map; the other two types set
            // it to null so info from an earlier response is not reused.
            if (JIeMuCardVreActivity.Companion.getJIEMUCARD().equals(currentCardType)) {
                HashMap<String, CardDetailResponse.ProgrammeInfoBean> programme_info = data.getProgramme_info();
                cardVersDetailListAdapter.setProgrammeInfoBeanHashMap(programme_info);
                cardVersDetailListAdapter.setData(data.getList());
            } else if (JIeMuCardVreActivity.Companion.getSPEEDCARD().equals(currentCardType) || JIeMuCardVreActivity.Companion.getTOVALUECARD().equals(currentCardType)) {
                cardVersDetailListAdapter.setProgrammeInfoBeanHashMap(null);
                cardVersDetailListAdapter.setData(data.getList());
            }
        }
    }

    @Override
    public void refreshEmpty() {
        // Ends the refresh indicator as successful, then turns off load-more when no rows are
        // shown, since there is no page to continue from.
        if (cardVersDetailListAdapter != null) {
            mRefreshLayout.finishRefresh(true);
        }
        if (cardVersDetailListAdapter.getCount() <= 0) {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void refreshFail(Throwable e) {
        // Same as refreshEmpty, but ends the refresh indicator as failed.
        if (cardVersDetailListAdapter != null) {
            mRefreshLayout.finishRefresh(false);
        }
        if (cardVersDetailListAdapter.getCount() <= 0) {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void loadSuccess(CardDetailResponse data) {
        mRefreshLayout.finishLoadMore(true);
        mStatusLayoutManager.hideAll();
        // Counts the page as loaded before applying it. A failed load goes through loadFail
        // instead and leaves currentPage unchanged, so the next attempt retries the same page.
        currentPage++;
        if (data != null) {
            fromedit.setText(data.getId());
            alreadyretxtedit.setText(data.getShared() + "人已领取/" + data.getLast() + "人未领取");
            // On load-more the send button state is not recomputed; only the header text and rows
            // change.
            cardnumberedit.setText(DateUtil.timestampToDateTime(data.getEnd_time()));
            if (JIeMuCardVreActivity.Companion.getJIEMUCARD().equals(currentCardType)) {
                HashMap<String, CardDetailResponse.ProgrammeInfoBean> programme_info = data.getProgramme_info();
                cardVersDetailListAdapter.setProgrammeInfoBeanHashMap(programme_info);
                // addData appends this page's rows to those already shown.
                cardVersDetailListAdapter.addData(data.getList());
            } else if (JIeMuCardVreActivity.Companion.getSPEEDCARD().equals(currentCardType) || JIeMuCardVreActivity.Companion.getTOVALUECARD().equals(currentCardType)) {
                cardVersDetailListAdapter.setProgrammeInfoBeanHashMap(null);
                cardVersDetailListAdapter.addData(data.getList());
            }
        }
    }

    @Override
    public void loadEmpty() {
        if (cardVersDetailListAdapter != null) {
            mRefreshLayout.finishLoadMore(true);
        }
        // Marks the end of the list so the layout stops offering load-more.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShort(msg);
        // The error may come from either kind of request, so both indicators are stopped as
        // failed.
        mRefreshLayout.finishLoadMore(false);
        mRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadFail(Throwable e) {
        mRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onShareInfoSuccess(ShareModel data, Bitmap bitmap, String way) {
        if (data == null) {
            // Shows a "data to send is empty" toast and stops.
            ToastUtils.showShort("发送数据为空");
            return;
        }
        // "fp" sends the page through sendWebPageToFriends and "wx" through sendWebPageToChat; any
        // other tag sends nothing.
        if ("fp".equals(way)) {
            mWeiXinManager.sendWebPageToFriends(bitmap, data.title, data.desc, data.url);
        } else if ("wx".equals(way)) {
            mWeiXinManager.sendWebPageToChat(bitmap, data.title, data.desc, data.url);
        }
    }


    @Override
    protected void onDestroy() {
        // Undoes the registerApp call made in initData, before super.onDestroy runs.
        mWeiXinManager.unRegisterApp();//解注册
        super.onDestroy();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        CardDetailRequest bodyBean = new CardDetailRequest();
        bodyBean.id = groupId;
        // Example: after page 1 has loaded, currentPage is 1, so this asks for page 2 with 20
        // items per page.
        bodyBean.page = currentPage + 1;
        bodyBean.per_page = 20;
        getPresenter().loadCardVersDetail(bodyBean, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        CardDetailRequest bodyBean = new CardDetailRequest();
        bodyBean.id = groupId;
        // Refresh always restarts at page 1, with the same page size as the first load.
        bodyBean.page = 1;
        bodyBean.per_page = 20;
        getPresenter().refreshCardVersDetail(bodyBean, false);
    }


    @Override
    public void reload(View view) {

    }

    private void showShareDialog(final String cupId) {
        // The dialog is created once and its listeners capture cupId from that first call; later
        // calls only show it again.
        if (mShareDialog == null) {
            mShareDialog = GNormalDialog.onCreateBuiler(new ShareDialogBuilder(this))
                    .setThemeStyleResId(R.style.dialog_style)
                    .setFPViewListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The "fp" and "wx" tags are the values that onShareInfoSuccess
                            // dispatches on.
                            getPresenter().getInfo(JIeMuCardVreActivity.Companion.getSHARE_TYPE(), cupId, "fp");
                        }
                    }).setWxViewListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getPresenter().getInfo(JIeMuCardVreActivity.Companion.getSHARE_TYPE(), cupId, "wx");
                        }
                    })
                    .setHelperClass(ShareDialogHelper.class)
                    .build();
        }
        mShareDialog.show();
    }


}
