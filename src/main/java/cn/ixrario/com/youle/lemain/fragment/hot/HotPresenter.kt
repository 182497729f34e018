/*
 * Serves the hot tab's data request by fetching banners from the network. It then combines them
 * with fixed section titles and three fixed ranking entries into one HotModel for the view. It
 * checks view attachment before starting and again when the response arrives, since the view may
 * detach while the request is in flight. A failed banner fetch gives the view only an error
 * callback, with no partial model.
 */
package cn.ixrario.com.youle.lemain.fragment.hot

import cn.ixrario.com.common.business.bean.response.LeBanner
import cn.ixrario.com.common.http.callback.MResponse
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.youle.lemain.fragment.hot.model.HotModel
import cn.ixrario.com.youle.lemain.fragment.hot.model.request.HotRequest
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ListCallback

import retrofit2.Call

class HotPresenter : MvpBasePresenter<HotContact.HotView>(), HotContact.HotPre {

    private var mHotClall: Call<MResponse<HotModel>>? = null

    override fun onTaleHotRequest(request: HotRequest, isShowDialog: Boolean) {
        // Returns without a request or dialog when no view is attached.
        if (!isViewAttached) {
            return
        }
        if (isShowDialog) {
            view.showLoadingDialog()
        }
        NetworkHelper.getBanner(object : ListCallback<LeBanner> {
            override fun onResponse(success: Boolean, data: List<LeBanner>?) {
                if (!isViewAttached) {
                    return
                }
                // Hides the dialog on every response, whether or not isShowDialog opened one.
                view.hideLoadingDialog()
                if (success) {
                    // Only the banner list comes from the response; the yljs and rqph sections are
                    // always filled with the same values.
                    val model = HotModel()
                    model.banner = data

                    val yljs = HotModel.YljsBean()
                    yljs.title = "娱乐加速"
                    model.yljs = yljs

                    val rqph = HotModel.RqphBean()
                    rqph.title = "星际竞技场"

                    val list = mutableListOf<HotModel.RqphBean.ItemsBeanX>()
                    val item1 = HotModel.RqphBean.ItemsBeanX()
                    item1.desc = "粉丝数、接单量最新排名"
                    item1.mark = "星球人气榜"
                    item1.type = "rqb"
                    item1.url = "https://m.app.example/hotspot/hottestRanking"
                    val item2 = HotModel.RqphBean.ItemsBeanX()
                    item2.desc = "下单量、打赏最新排名"
                    item2.mark = "地球贡献榜"
                    item2.type = "slb"
                    item2.url = "https://m.app.example/hotspot/newcomerRanking"

                    val item3 = HotModel.RqphBean.ItemsBeanX()
                    item3.desc = "新人粉丝数、接单量最新排名"
                    item3.mark = "星球新秀榜"
                    item3.type = "xxb"
                    item3.url = "https://m.app.example/hotspot/newcomerRanking"
                    // Entries are added as slb, rqb, then xxb, which differs from the order they
                    // were built in.
                    list.add(item2)
                    list.add(item1)
                    list.add(item3)
                    rqph.items = list
                    model.rqph = rqph

                    view.onTaleHotSuccess(model)

                } else {
                    view.onTaleHotError()
                }
            }
        })

    }
}
