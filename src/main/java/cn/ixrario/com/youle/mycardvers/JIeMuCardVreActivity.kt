/*
 * Lists the user's vouchers of one card type in tabbed pages and lets them pick vouchers and share
 * them over WeChat. initData builds one JieMuRequest whose type comes from the "cardtype" extra,
 * then tells the tab holder which type to show. Events from the tab, list and row views arrive
 * through onMessageEvent, which changes the request's status and page and calls the presenter. The
 * presenter answers through the view callbacks, and each answer is passed on as a BaseEvent to
 * JIeMuCardVPHolder, tagged with the current tab. Selected vouchers are kept in selectedsCup, and
 * the share dialog either asks the presenter to pack them or shares an existing id through
 * showCreateSuccess.
 */
package cn.ixrario.com.youle.mycardvers

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.view.View.OnClickListener
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.OnClick

import cn.ixrario.com.common.eventbus.Event
import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity
import cn.ixrario.com.tview.titlebar.TitleBar
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.detail.dialog.ShareDialogBuilder
import cn.ixrario.com.youle.detail.dialog.ShareDialogHelper
import cn.ixrario.com.youle.mycardvers.adapter.JieMuReceiveView
import cn.ixrario.com.youle.mycardvers.adapter.JieMuSendView
import cn.ixrario.com.youle.mycardvers.adapter.SpeedReceiveView
import cn.ixrario.com.youle.mycardvers.bean.CreateResponse
import cn.ixrario.com.youle.mycardvers.bean.JieMuRequest
import cn.ixrario.com.youle.mycardvers.holder.JIeMuCardTabHolder
import cn.ixrario.com.youle.mycardvers.holder.JIeMuCardVPHolder
import cn.ixrario.com.youle.mycardvers.holder.JIeMuCardVPListHolder
import cn.ixrario.com.youle.mycardvers.presenter.JIeMuCardContact.JIeMuCardView
import cn.ixrario.com.youle.mycardvers.presenter.JIeMuCardPresenter
import cn.ixrario.com.youle.payorder.model.LeCouponOrPackage
import cn.ixrario.com.youle.share.model.ShareModel
import cn.ixrario.com.youle.wexin.WeiXinManager

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.dialog.sdk.dialog.commom.GNormalDialog
import com.holder.sdk.annotation.IHolder
import com.holder.sdk.annotation.internal.IHolderInfo
import com.holder.sdk.eventmanger.internal.event.BaseEvent
import com.view.sdk.magicindicator.MagicIndicator
import com.view.sdk.magicindicator.ViewPagerHelper

/**
 * Pairs the tab holder and the pager holder with their layout ids; these are the two holders that
 * the sendEvent calls below address.
 */
@IHolder(holders = [IHolderInfo(holderClass = JIeMuCardTabHolder::class,resId = R.id.jiemucard_tab_layout),
      IHolderInfo(holderClass = JIeMuCardVPHolder::class,resId = R.id.jiemucard_list_listview)])
class JIeMuCardVreActivity : BaseSubscriberActivity<JIeMuCardView, JIeMuCardPresenter>(), JIeMuCardView, OnClickListener {


    /**
     * Card type codes carried in the "cardtype" extra. initData maps "1", "2" and "3" to request
     * types 1, 2 and 3 and to a title. Any other value leaves both the type and the title unset.
     */
    companion object {
        val JIEMUCARD = "1"
        val SPEEDCARD = "2"
        val TOVALUECARD = "3"

        /**
         * Builds the only intent shown here that sets "cardtype", so callers should pass one of
         * the constants above.
         */
        fun enterInto(context: Context, type: String) {
            val intent = Intent(context, JIeMuCardVreActivity::class.java)
            intent.putExtra("cardtype", type)
            context.startActivity(intent)
        }

        val SHARE_TYPE = "coupon_share"

    }

    private var card_top_title: TitleBar? = null


    /**
     * Index of the last tab reported by JIeMuCardTabHolder, 0 at start. A value of 1 routes paging
     * and refreshes to the package calls, and any other value routes them to the list calls. It is
     * also sent as the position of every result event, so the pager holder knows which page the
     * data is for.
     */
    private var mPositoin: Int = 0

    /**
     * Raw extra value. It is read back as the first argument of createPkg when a selection is
     * packed.
     */
    var currentCardType: String? = null

    /**
     * The one query object shared by every presenter call. Its type is fixed in initData, while
     * status and page are changed by tab and paging events. It is created in initData, so the null
     * checks in the load helpers only matter before that.
     */
    private var jieMuRequest: JieMuRequest? = null

    private var selectedtxt: TextView? = null

    /**
     * The last selection map from a receive view, mapping key to count. Its keys become the
     * package string and its values are summed for the counter text. It stays null until the first
     * selection event arrives.
     */
    private var selectedsCup: HashMap<String, Int>? = null

    /**
     * Bar holding the send button. Only the tab at position 0 makes it visible.
     */
    private var bottom_layout: RelativeLayout? = null

    private var send_btn: Button? = null

    private var mWeiXinManager: WeiXinManager? = null


    /**
     * Built on the first call to showShareDialog and reused afterwards. Its listeners read
     * shareCupId when they are clicked, so each reuse acts on the id stored by the latest call.
     */
    private var mShareDialog: Dialog? = null

    // 分享弹窗复用，当前要分享的券 id 由此读取
    private var shareCupId: String? = null

    /**
     * initView has to run before initData, because initData dereferences card_top_title with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSystemBarBg(R.color.city_bg_title_color)
        initView()
        initData()
    }

    override fun createPresenter(): JIeMuCardPresenter {
        return JIeMuCardPresenter()
    }

    /**
     * Each view is looked up by id and cast. send_btn is dereferenced at once, so the layout must
     * contain it.
     */
    private fun initView() {
        this.card_top_title = findViewById(R.id.card_top_title) as TitleBar?
        this.selectedtxt = findViewById(R.id.selectedtxt) as TextView?
        this.send_btn = findViewById(R.id.send_btn) as Button?
        this.send_btn!!.setOnClickListener(this)
        this.bottom_layout = findViewById(R.id.bottom_layout) as RelativeLayout?


    }

    private fun initData() {

        // Registered here and unregistered in onDestroy, so it lives exactly as long as the
        // activity.
        mWeiXinManager = WeiXinManager()
        mWeiXinManager!!.registerApp(this)

        this.jieMuRequest = JieMuRequest()
        this.currentCardType = intent.getStringExtra("cardtype")

        if (JIEMUCARD == this.currentCardType) {
            this.card_top_title!!.setTitleBarBuilder(TitleBar.Builder().titleName("我的节目券"))
            this.jieMuRequest?.type = 1

        } else if (SPEEDCARD == this.currentCardType) {
            this.card_top_title!!.setTitleBarBuilder(TitleBar.Builder().titleName("我的加速券"))

            this.jieMuRequest?.type = 2
        } else if (TOVALUECARD == this.currentCardType) {
            this.card_top_title!!.setTitleBarBuilder(TitleBar.Builder().titleName("我的抵值券"))

            this.jieMuRequest?.type = 3
        }

        // Starts at page 0 with 20 items per page. initData itself issues no request; lists are
        // fetched only from onMessageEvent or receiveEvent.
        this.jieMuRequest?.status = 0
        this.jieMuRequest?.page = 0
        this.jieMuRequest?.per_page = 20
        // Event type 5 hands the card type string to the tab holder.
        BaseEvent.builder(this).setFromClass(this.javaClass).setData(currentCardType).setEventType(5).sendEvent(this, JIeMuCardTabHolder::class.java!!)

        var mm: MagicIndicator = findViewById(R.id.magicin_emit_tab) as MagicIndicator
        var mp: ViewPager = findViewById(R.id.search_result_view_pager_model) as ViewPager
        // Links the indicator to the pager so the tabs follow page swipes.
        ViewPagerHelper.bind(mm, mp)


    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onCreateLayoutResId(): Int {
        return R.layout.jiemucards_layout
    }

    override fun reload(view: View) {

    }

    @OnClick(2131296984)
    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Dispatches first by the sending class, then by eventType. List paging and refreshes pass
     * false, so no progress dialog is shown, while tab switches pass true.
     */
    override fun onMessageEvent(event: BaseEvent) {


        if (event.fromClass == JIeMuCardVPListHolder::class.java) {
            if (event.eventType == 1) {

                // The page is advanced before the call, so the request asks for the next page. For
                // example, after a refresh at page 0, the first load-more asks for page 1.
                jieMuRequest?.page = jieMuRequest?.page!! + 1
                if (mPositoin == 1) {
                    onLoadCouPkg(false)

                } else {
                    onLoadList(false)

                }
            } else if (event.eventType == 0) {

                jieMuRequest?.page = 0

                if (mPositoin == 1) {
                    onRefreshCouPkg(false)

                } else {
                    onRefreshList(false)
                }


            }

        } else if (event.fromClass == JIeMuCardTabHolder::class.java) {

            // On a tab switch the page is reset to 0 and the status is set per tab. Tab 0 sets
            // status 4, shows the send bar and uses the list path. Tab 1 sets status 1 and uses
            // the package path. Tab 2 sets status 2 and uses the list path. Positions above 2
            // change only mPositoin.
            if (event.eventType == 1) {

                mPositoin = event.position
                if (event.position == 0) {

                    this.jieMuRequest?.status = 4

                    this.bottom_layout!!.visibility = View.VISIBLE

                    this.jieMuRequest?.page = 0

                    onRefreshList(true)

                } else if (1 == event.position) {

                    this.jieMuRequest?.status = 1
                    this.jieMuRequest?.page = 0
                    this.bottom_layout!!.visibility = View.GONE

                    onRefreshCouPkg(true)

                } else if (2 == event.position) {

                    this.jieMuRequest?.status = 2
                    this.bottom_layout!!.visibility = View.GONE
                    this.jieMuRequest?.page = 0
                    onRefreshList(true)
                }


            }

        } else if (event.fromClass == JieMuReceiveView::class.java) {

            if (event.eventType == 0) {


                // The counts are summed for the label. For example, {"a":2,"b":1} gives 3, so the
                // text reads "已选择3个", and an empty map gives 0.
                var map = event.data as HashMap<String, Int>

                var num: Int = 0


                for (mi in map.values) {
                    num += mi
                }
                this.selectedsCup = map
                this.selectedtxt!!.setText("已选择" + num + "个")

            }
        } else if (event.fromClass == SpeedReceiveView::class.java) {

            if (event.eventType == 0) {

                var map = event.data as HashMap<String, Int>
                var num: Int = 0
                for (mi in map.values) {
                    num += mi
                }
                this.selectedsCup = map
                this.selectedtxt!!.setText("已选择" + num + "个")

            }

        } else if (event.fromClass == JieMuSendView::class.java) {
            // Event type 1 carries the id of an existing voucher. It opens the share dialog for
            // that id, so no package is created.
            if (event.eventType == 1) {
                if (event.data != null) {

                    var cupId = event.data as String

                    showShareDialog(cupId!!)
                }
            }
        }


    }


    /**
     * The four helpers below split along two axes, refresh or load-more and list or package. Each
     * does nothing while the request is null.
     */
    private fun onLoadList(isShowDialog: Boolean) {
        if (this.jieMuRequest == null) {
            return
        }
        presenter.loadDetail(this.jieMuRequest!!, isShowDialog)
    }

    private fun onRefreshList(isShowDialog: Boolean) {
        if (this.jieMuRequest == null) {
            return
        }
        presenter.onRefreshDetal(this.jieMuRequest!!, isShowDialog)
    }

    private fun onLoadCouPkg(isShowDialog: Boolean) {
        if (this.jieMuRequest == null) {
            return
        }

        presenter.loadCouPkg(this.jieMuRequest!!, isShowDialog)


    }

    private fun onRefreshCouPkg(isShowDialog: Boolean) {
        if (this.jieMuRequest == null) {
            return
        }
        presenter.onRefreshCouPkg(this.jieMuRequest!!, isShowDialog)

    }

    /**
     * cupId is stored before the dialog is built or shown, because both listeners read shareCupId.
     * The two listeners differ only in the share type, "fp" or "wx". An empty id packs the current
     * selection through the presenter, and a non-empty id is wrapped in a CreateResponse and
     * shared directly.
     */
    private fun showShareDialog(cupId: String?) {

        shareCupId = cupId
        if (mShareDialog == null) {
            mShareDialog = GNormalDialog.onCreateBuiler(ShareDialogBuilder(this)).setThemeStyleResId(R.style.dialog_style).setFPViewListener(
                object : OnClickListener {
                    override fun onClick(v: View?) {

                        if (TextUtils.isEmpty(shareCupId)) {
                            var packageStr = getPackageStr()
                            // Reached only with an empty id, which onClick passes after checking
                            // that selectedsCup is non-empty, so getPackageStr returns a value
                            // here.
                            presenter.createPkg(currentCardType!!, packageStr!!, "fp")
                        } else {
                            var create: CreateResponse = CreateResponse()
                            create.id = shareCupId
                            showCreateSuccess(create, "fp")


                        }
                    }

                }).setWxViewListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    if (TextUtils.isEmpty(shareCupId)) {
                        var packageStr = getPackageStr()
                        presenter.createPkg(currentCardType!!, packageStr!!, "wx")
                    } else {
                        var create: CreateResponse = CreateResponse()
                        create?.id = shareCupId
                        showCreateSuccess(create, "wx")
                    }
                }
            }).setHelperClass(ShareDialogHelper::class.java).build() as Dialog?
        }

        mShareDialog!!.show()

    }


    /**
     * Code 1012 reloads the current tab silently, choosing the same package or list path as a
     * pull-to-refresh. The vouchers just sent are packed, so the selection (the adapter's map the
     * rows fill) is emptied first and nothing is selected after the reload.
     */
    override fun receiveEvent(event: Event<*>) {
        if (event.code == 1012) {
            this.selectedsCup?.clear()
            this.selectedtxt!!.setText("已选择0个")
            this.jieMuRequest?.page = 0
            if (mPositoin == 1) {
                onRefreshCouPkg(false)

            } else {
                onRefreshList(false)
            }
        }


    }


    /**
     * Refresh results go out as type 2 and page loads as type 3, so the holder can tell them
     * apart. Empty results use 12 and 13, and failures use 11.
     */
    override fun refreshSuccess(jiemuList: List<LeCouponOrPackage>) {
        showSuccessLayout()
        BaseEvent.builder(this).setData(jiemuList).setPosition(mPositoin).setFromClass(this.javaClass).setEventType(2).sendEvent(this, JIeMuCardVPHolder::class.java!!)
    }

    override fun refreshEmpty() {
        BaseEvent.builder(this).setFromClass(this.javaClass).setPosition(mPositoin).setEventType(12).sendEvent(this, JIeMuCardVPHolder::class.java!!)
    }

    override fun loadSuccess(jiemuList: List<LeCouponOrPackage>) {
        showSuccessLayout()
        BaseEvent.builder(this).setData(jiemuList).setPosition(mPositoin).setFromClass(this.javaClass).setEventType(3).sendEvent(this, JIeMuCardVPHolder::class.java!!)
    }

    override fun loadEmpty() {
        BaseEvent.builder(this).setFromClass(this.javaClass).setPosition(mPositoin).setEventType(13).sendEvent(this, JIeMuCardVPHolder::class.java!!)

    }

    /**
     * Sends failure type 11 first and type 5 after it.
     */
    override fun showError(message: String) {
        BaseEvent.builder(this).setFromClass(this.javaClass).setPosition(mPositoin).setEventType(11).sendEvent(this, JIeMuCardVPHolder::class.java!!)
        BaseEvent.builder(this).setFromClass(this.javaClass).setPosition(mPositoin).setEventType(5).sendEvent(this, JIeMuCardVPHolder::class.java!!)
    }

    override fun refreshFail(throwable: Throwable) {
        BaseEvent.builder(this).setFromClass(this.javaClass).setPosition(mPositoin).setEventType(11).sendEvent(this, JIeMuCardVPHolder::class.java!!)

    }

    /**
     * Unlike refreshFail, this also switches the screen to the error layout.
     */
    override fun loadFail(throwable: Throwable) {
        showErrorLayout()
        BaseEvent.builder(this).setFromClass(this.javaClass).setPosition(mPositoin).setEventType(11).sendEvent(this, JIeMuCardVPHolder::class.java!!)
    }

    /**
     * Builds the share link from the response id. Request type 1, or any other type, keeps the
     * default title and text, while types 2 and 3 share the alternate pair. "fp" sends to friends
     * and "wx" sends to a chat. Any other share type, or a null response, sends nothing.
     */
    override fun showCreateSuccess(createResponse: CreateResponse?, shareType: String) {

        if (createResponse != null) {

            var shareUrl = "http://main.share.example/#/voucher?id=" + createResponse.id

            var titlr = "艺星球演艺大礼包免费送！"
            var contentStr = "心意大放送，免费看演出，正在疯抢中，快来试试手气！"
            if (this.jieMuRequest != null && this.jieMuRequest?.type == 2) {
                titlr = "艺星球演艺红包免费送！"
                contentStr = "祝福节目、心意放送，正在疯抢中，快来试试手气！"
            } else if (this.jieMuRequest != null && this.jieMuRequest?.type == 3) {
                titlr = "艺星球演艺红包免费送！"
                contentStr = "祝福节目、心意放送，正在疯抢中，快来试试手气！"

            }

            if ("fp" == shareType) {

                mWeiXinManager?.sendWebPageToFriends(ImageUtils.getBitmap(R.drawable.redpackage), titlr, contentStr, shareUrl)


            } else if ("wx" == shareType) {
                mWeiXinManager?.sendWebPageToChat(ImageUtils.getBitmap(R.drawable.redpackage), titlr, contentStr, shareUrl)


            }

        }

    }

    override fun showCreateError(message: String) {
        ToastUtils.showShort(message)
    }

    override fun onShareInfoSuccess(model: ShareModel?, bitmap: Bitmap, shareType: String) {
        if (model == null) {
            ToastUtils.showShort("发送数据为空")
            return
        }
    }

    override fun onDestroy() {
        // Balances the registerApp call made in initData.
        mWeiXinManager!!.unRegisterApp()
        super.onDestroy()

    }

    /**
     * Only the send button is handled. The dialog opens with an empty id only when a selection map
     * exists and is non-empty. Otherwise a toast appears, and this includes a map emptied by event
     * 1012.
     */
    override fun onClick(view: View) {

        if (view.id == R.id.send_btn) {


            if (this.selectedsCup != null) {

                if (!this.selectedsCup!!.isEmpty()) {
                    showShareDialog("")


                    return

                }

            }

            ToastUtils.showShort("至少选择一张券")


        }

    }


    /**
     * Only the keys are used, and the counts are ignored. For example, keys "12" and "15" give
     * "12,15" or "15,12", since HashMap order is not defined. The result is null before any
     * selection event.
     */
    private fun getPackageStr(): String? {

        if (this.selectedsCup != null) {

            var set = this.selectedsCup!!.keys
            // 用逗号拼接所选券的键

            return set.joinToString(",")

        } else {
            return null
        }
    }
}
