/*
 * Team screen made of a tab holder and a paged list holder, which talk to the activity through
 * holder events rather than direct calls. The activity asks the presenter for the team info, the
 * team list and the team ranking. Each presenter callback becomes an event addressed to
 * ShiyeVPHolder, with position 0 for the team page and 1 for the ranking page. Refresh and
 * load-more requests come back as events from ShiyeVPListHolder. Team page data builds up in one
 * ShiyeMyTeam.
 */
package cn.ixrario.com.youle.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.OnClick;

import cn.ixrario.com.common.business.bean.response.home.LePartner;
import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.mine.bean.ShiyeMyTeam;
import cn.ixrario.com.youle.mine.holder.ShiyeTabHolder;
import cn.ixrario.com.youle.mine.holder.ShiyeVPHolder;
import cn.ixrario.com.youle.mine.holder.ShiyeVPListHolder;
import cn.ixrario.com.youle.mine.presenter.ShiyeContact;
import cn.ixrario.com.youle.mine.presenter.ShiyePresenter;

import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.view.sdk.magicindicator.MagicIndicator;
import com.view.sdk.magicindicator.ViewPagerHelper;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Maps each holder class to the id of the view it manages; the sendEvent calls below address
 * holders by these classes.
 */
@IHolder(holders = {
        @IHolderInfo(holderClass = ShiyeTabHolder.class, resId = R.id.shiye_tab_layout),
        @IHolderInfo(holderClass = ShiyeVPHolder.class, resId = R.id.shiye_list_listview)
})
public class ShiyeActivity extends BaseSubscriberActivity<ShiyeContact.ShiyeView, ShiyePresenter> implements
        ShiyeContact.ShiyeView {

    // Shared across callbacks: info is replaced on each info load, and teams is appended to by
    // load-more and replaced by refresh. The same object is sent every time.
    private ShiyeMyTeam team = new ShiyeMyTeam();

    public static void enterInto(Context context) {
        context.startActivity(new Intent(context, ShiyeActivity.class));
    }

    @Override
    public int onCreateLayoutResId() {
        return R.layout.shiye_layout;
    }

    @Override
    public void reload(View v) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarBg(R.color.city_bg_title_color);
        initView();
        initData();
    }

    @NonNull
    @Override
    public ShiyePresenter createPresenter() {
        return new ShiyePresenter();
    }

    private void initView() {
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(5).sendEvent(this, ShiyeTabHolder.class);
        // Ties the tab indicator to the pager, so swiping a page moves the indicator and the two
        // stay in step.
        ViewPagerHelper.bind(((MagicIndicator) findViewById(R.id.magicin_emit_tab)), ((ViewPager) findViewById(R.id.search_result_view_pager_model)));
    }

    private void initData() {
        onRefreshList(true);
    }

    @OnClick(R.id.img_back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        /*******处理来自ShiyeVPListHolder的事件投递************/
        if (event.getFromClass() == ShiyeVPListHolder.class) {
            if (event.getEventType() == 1) {
                onLoadList();
            } else if (event.getEventType() == 0) {
                onRefreshList(false);
            }
        } else if (event.getFromClass() == ShiyeTabHolder.class) {
            switch (event.getEventType()) {
                case 1:
                    int tab =  event.getPosition();
                    break;
            }
        }
    }

    private void onLoadList() {
        getPresenter().loadMyTeam(false);
        getPresenter().loadTeamRanking(false);
    }

    private void onRefreshList(boolean animation) {
        // A refresh reloads the team info as well as the first page of both lists, so three
        // separate callbacks follow.
        getPresenter().loadMyTeamInfo(animation);
        getPresenter().onRefreshMyTeam(animation);
        getPresenter().onRefreshTeamRanking(animation);
    }

    @Override
    public void onMyTeamInfoLoadSuccess(@NonNull LePartner data) {
        showSuccessLayout();
        // Only info is replaced and the team list already held is kept, so info and list may
        // arrive in either order and both reach the holder.
        team.info = data;
        BaseEvent.builder(this).setData(team).setPosition(0).setFromClass(getClass()).setEventType(18).sendEvent(this, ShiyeVPHolder.class);
    }

    @Override
    public void onMyTeamRefreshEmpty() {
        BaseEvent.builder(this).setFromClass(getClass()).setPosition(0).setEventType(12).sendEvent(this, ShiyeVPHolder.class);
    }

    @Override
    public void onMyTeamLoadSuccess(@NotNull List<LeUser> list) {
        showSuccessLayout();
        // Appends the page. For example, 20 entries already held plus a page of 10 gives 30, and
        // the whole accumulated team is sent, not just the new page.
        team.teams.addAll(list);
        BaseEvent.builder(this).setData(team).setPosition(0).setFromClass(getClass()).setEventType(18).sendEvent(this, ShiyeVPHolder.class);
    }

    @Override
    public void onMyTeamLoadEmpty() {
        BaseEvent.builder(this).setFromClass(getClass()).setPosition(0).setEventType(13).sendEvent(this, ShiyeVPHolder.class);
    }

    @Override
    public void showError(String message) {
        // No position is set on these two events, unlike the page-specific failures below.
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(11).sendEvent(this, ShiyeVPHolder.class);
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(5).sendEvent(this, ShiyeVPHolder.class);
    }

    @Override
    public void onMyTeamRefreshFail(Throwable e) {
        BaseEvent.builder(this).setFromClass(getClass()).setPosition(0).setEventType(11).sendEvent(this, ShiyeVPHolder.class);
    }

    @Override
    public void onMyTeamLoadFail(Throwable e) {
        // A failed load-more switches the screen to the error layout, whereas a failed refresh
        // only notifies the page with event type 11.
        showErrorLayout();
        BaseEvent.builder(this).setFromClass(getClass()).setPosition(0).setEventType(11).sendEvent(this, ShiyeVPHolder.class);
    }

    @Override
    public void teamRankingRefreshEmpty() {
        BaseEvent.builder(this).setFromClass(getClass()).setPosition(1).setEventType(12).sendEvent(this, ShiyeVPHolder.class);
    }

    @Override
    public void teamRankingLoadEmpty() {
        BaseEvent.builder(this).setFromClass(getClass()).setPosition(1).setEventType(13).sendEvent(this, ShiyeVPHolder.class);
    }

    @Override
    public void teamRankingRefreshFail(Throwable e) {
        BaseEvent.builder(this).setFromClass(getClass()).setPosition(1).setEventType(11).sendEvent(this, ShiyeVPHolder.class);
    }

    @Override
    public void teamRankingLoadFail(Throwable e) {
        showErrorLayout();
        BaseEvent.builder(this).setFromClass(getClass()).setPosition(1).setEventType(11).sendEvent(this, ShiyeVPHolder.class);
    }

    @Override
    public void onMyTeamRefreshSuccess(@NotNull List<LeUser> list) {
        showSuccessLayout();
        // Cleared before adding, so a refresh replaces the list instead of appending to pages
        // loaded earlier.
        team.teams.clear();
        team.teams.addAll(list);
        BaseEvent.builder(this).setData(team).setPosition(0).setFromClass(getClass()).setEventType(18).sendEvent(this, ShiyeVPHolder.class);
    }

    @Override
    public void teamRankingRefreshSuccess(@NotNull List<LeUser> list) {
        showSuccessLayout();
        // Ranking data is not kept in the activity; refresh and load-more alike forward only the
        // list they received.
        BaseEvent.builder(this).setData(list).setPosition(1).setFromClass(getClass()).setEventType(18).sendEvent(this, ShiyeVPHolder.class);
    }

    @Override
    public void teamRankingLoadSuccess(@NotNull List<LeUser> list) {
        showSuccessLayout();
        BaseEvent.builder(this).setData(list).setPosition(1).setFromClass(getClass()).setEventType(18).sendEvent(this, ShiyeVPHolder.class);
    }
}
