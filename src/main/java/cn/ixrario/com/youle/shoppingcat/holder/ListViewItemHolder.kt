/*
 * Binds one shopping-cart entry (LeCart) to a swipeable list row and turns taps into events sent
 * to targetClass. setData stores the model and fills in the avatar, nickname, program name,
 * duration, price and count. builder rebinds the row only when an incoming event carries the same
 * objectId. A tap on the select icon flips isSelect and sends a focus or unfocus event, followed
 * by a price-count event. Add, minus and delete taps send request events carrying the model, and
 * the change itself is left to whoever handles them.
 */
package cn.ixrario.com.youle.shoppingcat.holder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.ixrario.com.common.image.glide.GlideApp
import cn.ixrario.com.tview.slidelayout.SlideLayout
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.payorder.model.LeCart
import com.blankj.utilcode.util.LogUtils
import com.holder.sdk.eventmanger.internal.event.BaseEvent
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder
import com.holder.sdk.holdermanger.holder.IHolderManager
import java.text.SimpleDateFormat
import java.util.Date

class ListViewItemHolder(contentView: View, listener: SlideLayout.OnStateChangeListener, manager: IHolderManager) : BaseSubscriberHolder<LeCart>(contentView, manager), View.OnClickListener {

    /**
     * Current cart entry, null until setData runs; the minus tap and changeImageStatus dereference
     * it with !!.
     */
    private var mModel:LeCart?=null

    /**
     * Swipe container whose state changes go to the listener passed to the constructor.
     */
    private val mSlideLayout: SlideLayout

    private val mDeleteLayout: View

    private val mFocusImageView:ImageView

    private val mTaleImageView:ImageView

    private val mTaleName:TextView

    private val mTaleShowText:TextView

    private val mTaleShowTimeText:TextView

    private val mTaleShowPrice:TextView

    private val mMinusLayout:View

    private val mAddLayout:View

    private val mTaleCount:TextView

    init {
        mSlideLayout=contentView.findViewById(R.id.guide_orderlist_product_item_slidelayout)
        mSlideLayout.setOnStateChangeListener(listener)

        // The delete view is looked up inside the slide layout, not in the whole row.
        mDeleteLayout=mSlideLayout.findViewById(R.id.activity_shopcat_delete_item)
        mDeleteLayout.setOnClickListener(this)

        mFocusImageView=contentView.findViewById(R.id.activity_shopcat_focus_status)

        mTaleImageView=contentView.findViewById(R.id.activity_shopcat_tale_image)

        mTaleName=contentView.findViewById(R.id.activity_shopcat_tale_name)
        mTaleShowText=contentView.findViewById(R.id.activity_shopcat_tale_show_name)
        mTaleShowTimeText=contentView.findViewById(R.id.activity_shopcat_tale_show_time)
        mTaleShowPrice=contentView.findViewById(R.id.activity_shopcat_tale_show_price)

        mMinusLayout=contentView.findViewById(R.id.activity_minus_layout)
        mAddLayout=contentView.findViewById(R.id.activity_add_layout)

        mTaleCount=contentView.findViewById(R.id.activity_shop_count)

        mMinusLayout.setOnClickListener(this)
        mAddLayout.setOnClickListener(this)
        mFocusImageView.setOnClickListener(this)
    }

    /**
     * changeImageStatus writes the flipped flag into mModel first, so the isSelect check below
     * sees the new value: false becomes true and a FOCUS event is sent. The price-count event is
     * always sent after the focus or unfocus one.
     */
    fun changeStatus() {
        if(mModel==null) return
        changeImageStatus(!mModel!!.isSelect)
        if(mModel!!.isSelect) {
            BaseEvent.builder(context).setEventType(SHOPPING_CAT_FOCUS_STATUS).setData(mModel).setFromClass(javaClass).sendEvent(context,targetClass)
        }else {
            BaseEvent.builder(context).setEventType(SHOPPING_CAT_UNFOCUS_STATUS).setData(mModel).setFromClass(javaClass).sendEvent(context,targetClass)
        }
        BaseEvent.builder(context).setEventType(SHOPPING_CAT_SEND_PRICE_COUNT).setFromClass(javaClass).sendEvent(context,targetClass)
    }

    /**
     * Stores the flag in the model and swaps the icon; mModel must be set, which setData ensures
     * by assigning it before calling this.
     */
    fun changeImageStatus(isStatus: Boolean) {
        mModel!!.isSelect=isStatus
        mFocusImageView.setImageResource(if (isStatus) {R.drawable.activity_focus}else{R.drawable.activity_unfocus})
    }

    /**
     * Events for other entries are ignored; a matching objectId rebinds the row with the event's
     * data.
     */
    override fun builder(event: BaseEvent, data: LeCart) {
        if(TextUtils.equals(data.objectId,mModel?.objectId)){
            setData(data)
        }
    }

    /**
     * setTextView makes null or empty values INVISIBLE rather than GONE, so the row keeps its
     * layout space.
     */
    fun setData(data:LeCart) {
        mModel=data
        GlideApp.with(context).load(data.program?.user?.avatar).into(mTaleImageView)
        setTextView(mTaleName,data.program?.user?.nickname)
        setTextView(mTaleShowText,data.program?.name)
        // A duration of 30 shows as "30分钟"; a null duration hides the view.
        setTextView(mTaleShowTimeText,data.program?.duration?.let { it.toString()+"分钟" })
        setTextView(mTaleShowPrice,data.program?.price?.toString())
        setTextView(mTaleCount,data.number.toString())
        changeImageStatus(data.isSelect)
    }

    private fun transferLongToDate(millSec: Long?): String {
        return transferLongToDate("yyyy-MM-dd HH:mm:ss", millSec)
    }

    private fun transferLongToDate(dateFormat: String, millSec: Long?): String {
        val sdf = SimpleDateFormat(dateFormat)
        val date = Date(millSec!! * 1000)
        return sdf.format(date)
    }

    private fun setTextView(textView: TextView, text: String?) {
        if (!TextUtils.isEmpty(text)) {
            textView.visibility = View.VISIBLE
            textView.text = text
        } else {
            textView.visibility = View.INVISIBLE
        }
    }

    /**
     * The tapped view is matched by identity against the stored fields.
     */
    override fun onClick(view: View) {
        if(view==mFocusImageView) {
            changeStatus()
        }else if(view==mAddLayout){
            BaseEvent.builder(context).setEventType(SHOPPING_CAT_ADD_REQUEST).setData(mModel).setFromClass(javaClass).sendEvent(context,targetClass)
        }else if(view==mMinusLayout) {
            // Minus is blocked at a count of 1: a count of 2 sends MINUS_REQUEST, while a count of
            // 1 only logs.
            if(mModel!!.number!!<=1){
                LogUtils.d("不能减到0")
                return
            }
            BaseEvent.builder(context).setEventType(SHOPPING_CAT_MINUS_REQUEST).setData(mModel).setFromClass(javaClass).sendEvent(context,targetClass)
        }else if(view==mDeleteLayout) {
            BaseEvent.builder(context).setEventType(SHOPPING_CAT_DELETE_REQUEST).setData(mModel).setFromClass(javaClass).sendEvent(context,targetClass)
        }
    }

    /**
     * Event type codes; the add, minus and delete requests, select and unselect, and the
     * price-count refresh are sent from this holder.
     */
    companion object {
        val SHOPPING_CAT_ADD_REQUEST=50
        val SHOPPING_CAT_ADD_RESPONSE=51
        val SHOPPING_CAT_MINUS_REQUEST=52
        val SHOPPING_CAT_MINUS_RESPONSE=53
        val SHOPPING_CAT_DELETE_REQUEST=54
        val SHOPPING_CAT_DELETE_RESPONSE=55
        val SHOPPING_CAT_FOCUS_STATUS=56
        val SHOPPING_CAT_UNFOCUS_STATUS=57
        val SHOPPING_CAT_SEND_PRICE_COUNT=58
    }
}
