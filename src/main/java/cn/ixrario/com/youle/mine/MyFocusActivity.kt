/*
 * Shows the user's followed accounts in a paged pull-to-refresh list, with the presenter fetching
 * pages and reporting back through the view callbacks below. onCreate builds the adapter and
 * refresh layout, then asks for page 1. A swipe down calls onRefresh, which resets the page to 1,
 * and a swipe up calls onLoadMore, which moves it ahead. Refresh results go through setData, while
 * load results go through addData. The page counter is state shared across these calls: it is
 * moved ahead before each load request and moved back when that load fails.
 */
package cn.ixrario.com.youle.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity
import cn.ixrario.com.common.ui.empty.EmptyViewBox
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.mine.adapter.MyfocusListAdapter
import cn.ixrario.com.youle.mine.presenter.MyFocusContact
import cn.ixrario.com.youle.mine.presenter.MyfocusPresenter

import com.holder.sdk.eventmanger.internal.event.BaseEvent
import com.view.sdk.smartlayout.api.RefreshLayout
import com.view.sdk.smartlayout.listener.OnLoadMoreListener
import com.view.sdk.smartlayout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.myfocus_layout.*

class MyFocusActivity : BaseSubscriberActivity<MyFocusContact.MyfocusView, MyfocusPresenter>(), MyFocusContact.MyfocusView, OnRefreshListener, OnLoadMoreListener {

    override fun reload(view: View) {

    }

    companion object {
        /**
         * No extras are passed, so the screen always opens at page 1 through initData.
         */
        fun enterTo(context:Context) {
            var intent =  Intent(context,MyFocusActivity::class.java)
            context.startActivity(intent)
        }
    }

    private var mStatusLayoutManager: EmptyViewBox? = null
    private var myfocusListAdapter:MyfocusListAdapter? = null
    // One-based page number, sent with pagesize as strings. For example, after two load-mores page
    // is 3, which asks for the third block of 20.
    private var page :Int = 1
    private val pagesize :Int = 20

    override fun onCreate(instance: Bundle?) {
        super.onCreate(instance)
        setSystemBarBg(R.color.city_bg_title_color)
        // initView must run before initData, because the presenter callbacks dereference
        // myfocusListAdapter with !!.
        initView()
        initData()
    }

    override fun onCreateLayoutResId(): Int {
        return R.layout.myfocus_layout
    }

    override fun onMessageEvent(event: BaseEvent) {
    }

    override fun createPresenter(): MyfocusPresenter {
        return  MyfocusPresenter()
    }

  private fun initView() {
      myfocusListAdapter = MyfocusListAdapter()
      contentLv!!.adapter = myfocusListAdapter

      mRefreshLayout.setEnableClipFooterWhenFixedBehind(false)
      mRefreshLayout.setEnableClipHeaderWhenFixedBehind(false)
      mRefreshLayout.setOnRefreshListener(this)
      mRefreshLayout.setOnLoadMoreListener(this)
      mRefreshLayout.setEnableRefresh(true)
      mRefreshLayout.setEnableLoadMore(true)
      mRefreshLayout.setEnableOverScrollBounce(false)
      mRefreshLayout.setEnableOverScrollDrag(false)

      initEmptyView()

      iv_home_top_cancle.setOnClickListener(object :View.OnClickListener{
          override fun onClick(p0: View?) {
              onBackPressed()
          }
      })
  }

    fun initEmptyView() {
        mStatusLayoutManager = EmptyViewBox(this, contentLv)
        mStatusLayoutManager!!.setOnEmptyClickListener(object:EmptyViewBox.OnEmptyClickListener{
            override fun reload(view: View?) {
            }
        })
    }



  private fun initData() {
      page = 1
      // Only this first request passes true; swipe refresh and load-more pass false.
      presenter.onMyFocusListRefresh(page.toString(),pagesize.toString(),true)
  }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        stopScrolly(contentLv)
        if (myfocusListAdapter == null) {
            showEmptyLayout()
            return
        }
        // The page is raised before the request so that onResultListFail can undo it. For example,
        // page 2 becomes 3; if that load fails it returns to 2, so the next swipe asks for page 3
        // again.
        page ++
        presenter.onMyFocusListLoad(page.toString(),pagesize.toString(), false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        stopScrolly(contentLv)
        page = 1
        presenter.onMyFocusListRefresh(page.toString(),pagesize.toString(),false)
    }

    override fun showError(message: String) {
        if (myfocusListAdapter != null) mRefreshLayout!!.finishRefresh(false)

        // If the list holds no rows, load-more is switched off, so an empty list cannot page past
        // page 1.
        if (myfocusListAdapter!!.getCount() <= 0) mRefreshLayout!!.setEnableLoadMore(false)
        mRefreshLayout!!.finishLoadMore(false)
    }

    override fun onResultListSuccess(list: List<LeUser>) {

        mRefreshLayout!!.finishLoadMore(true)
        myfocusListAdapter!!.addData(list)
    }

    override fun onResultListFail(throwable: Throwable) {
        if (page > 1) page --
        mRefreshLayout!!.finishLoadMore(false)
    }

    override fun onResultListEmpty() {
        if (myfocusListAdapter != null) mRefreshLayout!!.finishLoadMore(true)
        // Marks the footer as having no more data. Only onRefreshListSuccess clears this again,
        // through setNoMoreData(false).
        mRefreshLayout!!.finishLoadMoreWithNoMoreData()
    }

    override fun onRefreshListSuccess(list: List<LeUser>) {
        this.stopScrolly(contentLv)
        // Before the new list is set, this undoes the no-more-data and disabled load-more states
        // left by onResultListEmpty, showError or a failed refresh.
        myfocusListAdapter!!.setData(null)
        mRefreshLayout!!.setNoMoreData(false)
        mRefreshLayout!!.setEnableLoadMore(true)
        mRefreshLayout!!.finishRefresh(true)
        myfocusListAdapter!!.setData(list)
    }

    override fun onRefreshListFail(throwable: Throwable) {
        if (myfocusListAdapter != null) mRefreshLayout!!.finishRefresh(false)

        // Load-more stays off after a failed refresh on an empty list, until a later refresh
        // succeeds.
        if (myfocusListAdapter!!.getCount() <= 0) mRefreshLayout!!.setEnableLoadMore(false)
    }

    override fun onRefreshListEmpty() {
        if (myfocusListAdapter != null) mRefreshLayout!!.finishRefresh(true)
        myfocusListAdapter!!.setData(null)
        // After an empty refresh clears the rows, load-more is turned off while the adapter
        // reports no items.
        if (myfocusListAdapter!!.getCount() <= 0) mRefreshLayout!!.setEnableLoadMore(false)
    }

    // Called before each refresh or load request, and when refreshed data arrives, so that a drag
    // still in progress on the list does not carry on over rows being replaced.
    fun stopScrolly(viewGroup: ViewGroup?) {
        //发送 ACTION_CANCEL 中断当前的触摸滚动
        val cancelEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
        viewGroup!!.dispatchTouchEvent(cancelEvent)
        // MotionEvent.obtain hands out pooled events, so the event goes back to the pool once it
        // has been dispatched.
        cancelEvent.recycle()

    }
}
