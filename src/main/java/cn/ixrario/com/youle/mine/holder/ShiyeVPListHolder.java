/*
 * Runs one pager page: a list of LeUser rows inside a SmartRefreshLayout, plus a status box for
 * the no-data state. Page 0 also shows a team header, and tapping its title row opens a web screen
 * through ARouter; page 1 hides that header. Failure and empty messages close the pending refresh
 * or load and may show the no-data layout, and EVENT_TEAM fills the list. Each page accepts only
 * the team payload that matches its index, so one message type can serve both pages.
 */
package cn.ixrario.com.youle.mine.holder;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.common.ui.empty.EmptyViewBox;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.mine.adapter.ShiyeListAdapter;
import cn.ixrario.com.youle.mine.bean.SheYeWebLoad;
import cn.ixrario.com.youle.mine.bean.ShiyeMyTeam;

import com.alibaba.android.arouter.launcher.ARouter;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;
import com.view.sdk.smartlayout.SmartRefreshLayout;
import com.view.sdk.smartlayout.api.RefreshLayout;
import com.view.sdk.smartlayout.listener.OnLoadMoreListener;
import com.view.sdk.smartlayout.listener.OnRefreshListener;

import java.util.List;

public class ShiyeVPListHolder extends BaseSubscriberHolder<Object> implements OnRefreshListener, OnLoadMoreListener {


    /**
     * ShiyeVPHolder forwards the activity's event types unchanged, so senders reaching this class
     * must use these same numbers.
     */
    public static final int EVENT_REFRESH_DATA = 0;
    public static final int EVENT_LOAD_DATA = 1;
    public static final int EVENT_REFRESH_DATA_FINISH = 2;
    public static final int EVENT_LOAD_DATA_FINISH = 3;
    public static final int EVENT_LOAD_DATA_OVER = 4;
    public static final int EVENT_LOAD_DATA_FAIL = 5;
    public static final int EVENT_REFRESH_DATA_OVER = 6;
    public static final int EVENT_CLEAR_DATA_ALL = 10;
    public static final int EVENT_REFRESH_DATA_FAIL = 11;
    public static final int EVENT_REFRESH_DATA_EMPTY = 12;
    public static final int EVENT_LOAD_DATA_EMPTY = 13;
    public static final int EVENT_SHOW_NO_NET = 14;
    public static final int EVENT_SHOW_NO_DATA = 15;
    public static final int EVENT_SHOW_NO_LOCAL = 16;
    public static final int EVENT_SHOW_SUCCESS = 17;
    public static final int EVENT_TEAM = 18;
    /**
     * Index of this page in the pager; it stays -1 only until the constructor stores the value
     * passed in.
     */
    private int mPositionInViewPagger = -1;
    private ShiyeListAdapter mResultListApdapter;
    private SmartRefreshLayout mRefreshLayout;
    private ListView mGridView;
    private EmptyViewBox mStatusLayoutManager;
    private LinearLayout titlelinearlyout;
    private LinearLayout teamlinearlayout;
    private TextView myteamtxt;
    private TextView teampersions;
    private TextView teamtotal;
    private TextView teampoints;

    private LinearLayout widgetlinearlayout;

    public ShiyeVPListHolder(View itemView, IHolderManager holderManager, int position) {
        super(itemView, holderManager);
        titlelinearlyout=(LinearLayout) itemView.findViewById(R.id.titlelinearlyout);
        teamlinearlayout=(LinearLayout) itemView.findViewById(R.id.teamlinearlayout);
        myteamtxt=(TextView) itemView.findViewById(R.id.myteamtxt);
        mRefreshLayout = (SmartRefreshLayout) itemView.findViewById(R.id.widget_refreshLayout_layout);
        widgetlinearlayout = (LinearLayout) itemView.findViewById(R.id.widgetlinearlayout);
        mGridView = (ListView) itemView.findViewById(R.id.widget_list_view);

        mGridView.setDividerHeight(10);

        mResultListApdapter = new ShiyeListAdapter(getTargetClass());
        mResultListApdapter.setCurrentIndex(position);
        mGridView.setAdapter(mResultListApdapter);

        mPositionInViewPagger = position;

        teampersions=(TextView) itemView.findViewById(R.id.teampersions);
        teamtotal=(TextView) itemView.findViewById(R.id.teamtotal);
        teampoints=(TextView) itemView.findViewById(R.id.teampoints);

        // Page index 1 hides the title row, the team summary and the team label, which leaves only
        // the list.
        if (mPositionInViewPagger==1){
            titlelinearlyout.setVisibility(View.GONE);
            teamlinearlayout.setVisibility(View.GONE);
            myteamtxt.setVisibility(View.GONE);
        }

        mRefreshLayout.setEnableClipFooterWhenFixedBehind(false);
        mRefreshLayout.setEnableClipHeaderWhenFixedBehind(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Both gestures and both over-scroll effects start off, so the list changes only through
        // incoming messages unless something enables them.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setEnableOverScrollDrag(false);

        // Opens the web screen route, passing a new SheYeWebLoad as the serializable web_type
        // extra.
        titlelinearlyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/common/order/WebSnoicActivity")
                        .withSerializable("web_type", new SheYeWebLoad())
                        .navigation();
            }
        });
        initEmptyView(mGridView);

    }


    /**
     * Wraps the given view in an EmptyViewBox, which later shows the null-data layout or hides
     * every status view.
     */
    public void initEmptyView(View view) {
        mStatusLayoutManager = new EmptyViewBox(getContext(), view);
        mStatusLayoutManager.setOnEmptyClickListener(new EmptyViewBox.OnEmptyClickListener() {
            @Override
            public void reload(View view) {

            }
        });
    }

    @Override
    public void builder(BaseEvent event, Object o) {
    }

    @Override
    public void onMessageEvent(BaseEvent msg) {
        super.onMessageEvent(msg);
        // Branches are chosen by type alone. Apart from the page-index checks under EVENT_TEAM,
        // the sender and position are ignored.
        if (msg.getEventType() == EVENT_LOAD_DATA_FAIL) {
            mRefreshLayout.finishLoadMore(false);
        }
        else if (msg.getEventType() == EVENT_REFRESH_DATA_FAIL) {
            if (mResultListApdapter != null) {
                mRefreshLayout.finishRefresh(false);
            }
            // With no rows at all, load-more is switched off and the no-data layout replaces the
            // list; rows already shown stay.
            if (mResultListApdapter.getCount()<=0){
                mRefreshLayout.setEnableLoadMore(false);
                mStatusLayoutManager.showNullDataLayout();
            }

        } else if (msg.getEventType() == EVENT_REFRESH_DATA_EMPTY) {
            if (mResultListApdapter != null) {
                mRefreshLayout.finishRefresh(true);
            }
            if (mResultListApdapter.getCount()<=0){
                mRefreshLayout.setEnableLoadMore(false);
                mStatusLayoutManager.showNullDataLayout();
            }
        } else if (msg.getEventType() == EVENT_LOAD_DATA_EMPTY) {
            if (mResultListApdapter != null) {
                mRefreshLayout.finishLoadMore(true);
            }
            // After closing the load as successful, the footer is marked as having no more data,
            // which stops further load-more until it is reset.
            mRefreshLayout.finishLoadMoreWithNoMoreData();
            if (mResultListApdapter.getCount()<=0){
                mRefreshLayout.setEnableLoadMore(false);
                mStatusLayoutManager.showNullDataLayout();
            }
        } else if (msg.getEventType() == EVENT_TEAM) {
            //teampersions,teamtotal,teampoints
           if ((mPositionInViewPagger == 0)&&(msg.getData() instanceof ShiyeMyTeam)){
               ShiyeMyTeam response= (ShiyeMyTeam) msg.getData();
               if (response.info!=null){
                   teampersions.setText(response.info.getNumber()+"");
                   teamtotal.setText(response.info.getIncome()+"");
                   teampoints.setText(response.info.getPoints()+"");
               }
               List<LeUser> leUsers=response.teams;

               // Clearing and then setting the data closes any open refresh and hides the status
               // views, so the new rows show even after a no-data state.
               mResultListApdapter.setData(null);
               mRefreshLayout.finishRefresh(true);
               mResultListApdapter.setData(leUsers);
               mStatusLayoutManager.hideAll();
               mResultListApdapter.notifyDataSetChanged();
               // response.teams must be non-null, since isEmpty is called on it. INVISIBLE hides
               // the label but keeps its space; it shows again once the team has members.
               myteamtxt.setVisibility(leUsers.isEmpty() ? View.INVISIBLE : View.VISIBLE);

               // The whole team arrives in one message, so no further page can be loaded.
               mRefreshLayout.finishLoadMoreWithNoMoreData();
           }else if ((mPositionInViewPagger == 1)&&(msg.getData() instanceof List)) {
               List<LeUser> leUsers = (List<LeUser>) msg.getData();
               mResultListApdapter.setData(null);
               mRefreshLayout.finishRefresh(true);
               mResultListApdapter.setData(leUsers);
               mStatusLayoutManager.hideAll();
               mResultListApdapter.notifyDataSetChanged();
               mRefreshLayout.finishLoadMoreWithNoMoreData();
           }

        }

    }


    /**
     * Sends a synthetic ACTION_CANCEL at point 0,0 to the given view, which ends any touch gesture
     * that view is tracking. The event is recycled right after dispatch because it came from the
     * MotionEvent pool.
     */
    public void stopScrolly(ViewGroup parentView) {


        //模拟一个取消事件的motionEvent
        MotionEvent downEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_CANCEL,
                0.0f,
                0.0f,
                0);
        parentView.dispatchTouchEvent(downEvent);
        downEvent.recycle();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // First cancels touch tracking in the list, then asks the target class for more rows,
        // tagged with this page's index.
        stopScrolly(mGridView);
        BaseEvent.builder(getContext())
                .setEventType(EVENT_LOAD_DATA)
                .setFromClass(getClass())
                .setPosition(mPositionInViewPagger)
                .sendEvent(getContext(), getTargetClass());

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Asks the target class to reload this page, tagged with its index.
        BaseEvent.builder(getContext())
                .setEventType(EVENT_REFRESH_DATA)
                .setFromClass(getClass())
                .setPosition(mPositionInViewPagger)
                .sendEvent(getContext(), getTargetClass());

    }

    /**
     * Returns the adapter created in the constructor; it is never replaced.
     */
    public ShiyeListAdapter getAdapter() {
        return mResultListApdapter;
    }
}
