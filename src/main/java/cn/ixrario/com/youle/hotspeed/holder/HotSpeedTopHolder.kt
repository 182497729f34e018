/*
 * Holder for the hot-speed screen's top image: builder ignores both the event and the model and
 * always sets one fixed drawable. Tapping the image uses ARouter to open the
 * /common/order/WebSnoicActivity route. Under the key web_type it passes an anonymous WebLoadData
 * that fixes the title, the Sonic load mode, the page address and a hidden share option.
 */
package cn.ixrario.com.youle.hotspeed.holder

import android.view.View
import android.widget.ImageView
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.hotspeed.model.HotSpeedModel
import cn.ixrario.com.youle.web.data.WebLoadData
import cn.ixrario.com.youle.web.en.WebLoadType
import com.alibaba.android.arouter.launcher.ARouter
import com.holder.sdk.eventmanger.internal.event.BaseEvent
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder
import com.holder.sdk.holdermanger.holder.IHolderManager

/**
 *
 * @description：（热门加速）
 */
class HotSpeedTopHolder(contentView: View, manager: IHolderManager) : BaseSubscriberHolder<HotSpeedModel>(contentView, manager), View.OnClickListener {
    private val mImageView: ImageView = contentView.findViewById(R.id.activity_hot_speed_wanfa_image)

    init {
        // Only the image takes clicks, not the whole item view, and the holder itself is the
        // listener.
        mImageView.setOnClickListener(this)
    }

    override fun builder(event: BaseEvent, data: HotSpeedModel) {
        mImageView.setImageResource(R.drawable.activity_yulejiasu_list)
    }

    override fun onMessageEvent(event: BaseEvent) {
        super.onMessageEvent(event)
    }

    override fun onClick(v: View) {
        ARouter.getInstance().build("/common/order/WebSnoicActivity")
                .withSerializable("web_type", object : WebLoadData {
                    override fun getTitleName(): String {
                        return "娱乐加速"
                    }

                    override fun getWebLoadType(): WebLoadType {
                        return WebLoadType.MODE_SONIC
                    }

                    override fun getLoadUrl(): String {
                        return "https://m.shop.example/page/yljs"
                    }

                    override fun isShowShare(): Boolean {
                        return false
                    }
                })
                .navigation()
    }
}
