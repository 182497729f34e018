/*
 * Binds the top banner of a hot-list view. When data arrives, builder fills the banner with the
 * model's banner images and starts it. A click routes on the item's type to either a web screen or
 * a detail screen. Broadcast events start or pause autoplay. The banner view is looked up once at
 * construction and shared by all three paths, and OnBannerClick can only be reached after builder
 * has registered this holder as the banner listener.
 */
package cn.ixrario.com.youle.lemain.fragment.hot.holder

import android.view.View
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.lemain.fragment.hot.adapter.load.HotImageLoad
import cn.ixrario.com.youle.lemain.fragment.hot.model.HotModel
import cn.ixrario.com.youle.web.data.WebLoadData
import cn.ixrario.com.youle.web.en.WebLoadType
import com.alibaba.android.arouter.launcher.ARouter
import com.holder.sdk.eventmanger.internal.event.BaseEvent
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder
import com.holder.sdk.holdermanger.holder.IHolderManager
import com.view.sdk.banner.Banner
import com.view.sdk.banner.listener.OnBannerListener

class HotTopHolder (contentView: View, manager: IHolderManager)
    : BaseSubscriberHolder<HotModel>(contentView, manager), OnBannerListener {

    /**
     * This is looked up once. Both init and builder dereference it with !!, so a layout without
     * hot_top_banner throws as soon as the holder is constructed.
     */
    private val mBanner: Banner? = contentView.findViewById<Banner>(R.id.hot_top_banner)

    companion object {
        // These are event type codes compared against BaseEvent.eventType in onMessageEvent.
        // START_HOLDER resumes autoplay and STOP_HOLDER pauses it.
        val START_HOLDER = 0
        val STOP_HOLDER = 1
    }

    init {
        mBanner!!.setIndicatorGravity(7)

    }
    override fun builder(event: BaseEvent, data: HotModel) {
        // A null or empty banner list leaves the banner untouched, so any images and listener set
        // by an earlier call stay in place.
        if (data.banner != null && data.banner!!.size>0) {
            mBanner!!
                    .setImages(data.banner)
                    .setImageLoader(HotImageLoad())
                    .setOnBannerListener(this)
                    .start()
        }
    }

    override fun OnBannerClick(position: Int) {
        // position indexes the same list that builder passed to setImages, so the item is read
        // back from builderData instead of being stored in a field.
        val banner = (builderData as HotModel).banner[position]

        if (banner != null) {
            // Type 1 opens the item's link in a web screen, type 2 opens a detail screen for the
            // item's user, and any other type does nothing.
            if (banner.type == 1) {

                //browser banner.link
                val linkUrl = banner.link
                val title = banner.title
                // withSerializable accepts only a Serializable, so this object is sent under the
                // key web_type. It carries the captured link and title, with sharing turned off
                // and MODE_SONIC loading.
                var web = object : WebLoadData {
                    override fun getLoadUrl(): String? {
                        return linkUrl
                    }

                    override fun isShowShare(): Boolean {
                        return false
                    }

                    override fun getTitleName(): String? {
                        return title
                    }

                    override fun getWebLoadType(): WebLoadType {
                        return WebLoadType.MODE_SONIC
                    }
                }

                ARouter.getInstance()
                        .build("/common/order/WebSnoicActivity")
                        .withSerializable("web_type", web)
                        .navigation()


            } else if (banner.type == 2) {
                val user = banner!!.user
                if (user != null) {
                    val postcard = ARouter.getInstance().build("/common/detail/GuideDetailActivity")

                    // The detail screen receives the banner user's objectId under the key did. A
                    // banner with no user opens nothing.
                    postcard
                            .withString("did", user.objectId)
                            .navigation()

                }
            }

        }
    }

    override fun onMessageEvent(event: BaseEvent) {
        super.onMessageEvent(event)

        if (event.fromClass != event.fromClass) {
            return
        }

        // Any event type other than these two has no effect here beyond the base class handling.
        if (event.eventType == START_HOLDER) {
            if (mBanner != null) {
                mBanner.startAutoPlay()
            }
        } else if (event.eventType == STOP_HOLDER) {
            if (mBanner != null) {
                mBanner.stopAutoPlay()
            }
        }
    }
}
