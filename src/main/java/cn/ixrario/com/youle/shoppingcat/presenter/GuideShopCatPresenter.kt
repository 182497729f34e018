/*
 * Drives the cart screen. Each request method first checks that a view is attached and may show a
 * loading dialog. It then starts one asynchronous backend call, and the callback checks attachment
 * again, hides the dialog and reports success or error to the view. The cart list comes from
 * NetworkHelper.getCart, quantity changes and coupon orders go through JBCloud cloud functions,
 * and deletions use JBObject deletes on the Cart class. The presenter keeps no state of its own,
 * so a result is dropped when the view detaches while its call is pending.
 */
package cn.ixrario.com.youle.shoppingcat.presenter

import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ListCallback
import cn.ixrario.com.youle.payorder.model.LeCart
import cn.ixrario.com.youle.payorder.model.request.GuidePayRequest
import cn.ixrario.com.youle.shoppingcat.model.ShopCatModel
import cn.ixrario.com.youle.shoppingcat.model.request.GuideShopCatRequest
import cn.ixrario.com.youle.shoppingcat.presenter.GuideShopCatContact.GuideShopCatPre
import cn.ixrario.com.youle.shoppingcat.presenter.GuideShopCatContact.GuideShopCatView

import com.blankj.utilcode.util.LogUtils
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBBooleanCallback
import com.javabaas.javasdk.callback.JBCloudCallback
import com.javabaas.javasdk.cloud.JBCloud

/**
 * 讲解情况 购物车 prsenter
 */
class GuideShopCatPresenter:MvpBasePresenter<GuideShopCatView>(),GuideShopCatPre{

    override fun onShopCatRequest(isShowDialog: Boolean) {

        if (!isViewAttached){
            return
        }

        if (isShowDialog){
            view?.showLoadingDialog()
        }

        NetworkHelper.getCart(object :ListCallback<LeCart> {

            override fun onResponse(success: Boolean, data: List<LeCart>?) {

                // Checked again because the view may detach while getCart is pending.
                // hideLoadingDialog below runs even when isShowDialog was false.
                if (!isViewAttached){
                    return
                }
                view?.hideLoadingDialog()


                if (success){
                    // Wraps the returned list, which may be null, in a ShopCatModel with no
                    // filtering or sorting.
                    var model = ShopCatModel()
                    model.list = data
                    view.onShopCatSuccess(model)
                }else{
                    view.onShopCatError()
                }

            }

        })

    }

    override fun onAddShopCatRequest(isShowDialog: Boolean, request: GuideShopCatRequest, model: LeCart) {

        if(!isViewAttached()){
            return
        }

        if (isShowDialog){
            view?.showLoadingDialog()
        }

        // Sends programme_id with a delta of +1 to the addCart cloud function; the minus request
        // sends the same function -1.
        val map = HashMap<String, Any>()
        map.put("programId",request.programme_id)
        map.put("amount",1)

        JBCloud.cloudInBackground("addCart",map,null,object :JBCloudCallback(){
            override fun done(success: Boolean, data: Map<String, Any>, e: JBException?) {

                if (!isViewAttached()){
                    return
                }
                view?.hideLoadingDialog()

                if (success){
                    // Echoes back the model that was passed in and never reads the returned data
                    // map, so the view has to apply the change itself.
                    view?.onAddShopCatSuccess(model)
                }else{
                    view?.onAddShopCatError()
                }
            }

        })


    }

    override fun onMinusShopCatRequest(isShowDialog: Boolean,  request: GuideShopCatRequest, model: LeCart) {


        if (!isViewAttached()){
            return
        }

        if (isShowDialog){
            view.showLoadingDialog()
        }

        val map = HashMap<String, Any>()
        map.put("programId",request.programme_id)
        // Uses the same addCart function with amount -1 to lower the quantity by one.
        map.put("amount",-1)

        JBCloud.cloudInBackground("addCart",map,null,object :JBCloudCallback(){
            override fun done(success: Boolean, data: Map<String, Any>, e: JBException?) {

                if (!isViewAttached()){
                    return
                }
                view.hideLoadingDialog()

                if(success){
                    view.onMinusShopCatSuccess(model)
                }else{
                    view.onMinusShopCatError()
                }

            }
        })

    }

    override fun onDeleteCartRequest(carts: MutableList<LeCart>?) {

        if (!isViewAttached()){
            return
        }

        // Starts a separate delete for each cart with no callback, so no dialog is shown and the
        // view gets no result. A null list does nothing, and an empty list sends nothing.
        carts?.let {
            for (cart in carts){
                JBObject.createWithoutData("Cart",cart.objectId).deleteInBackground()
            }
        }

    }

    override fun onDeleteCartRequest(isShowDialog: Boolean, cart: LeCart?) {

        if (!isViewAttached()){
            return
        }

        // A null cart is ignored: no dialog appears and no view callback fires.
        if (cart !=null){
            if (isShowDialog){
                view.showLoadingDialog()
            }

            JBObject.createWithoutData("Cart",cart.objectId).deleteInBackground(object :JBBooleanCallback(){
                override fun done(success: Boolean, e: JBException?) {

                    if (!isViewAttached){
                        return
                    }

                    view?.hideLoadingDialog()

                    if (success){
                        // Passes back the same cart instance the view supplied.
                        view.onAllDeleteShopCatSuccess(cart)
                    }else{
                        view.onAllDeleteShopCatError()
                    }

                }
            })

        }

    }

    override fun onCreateShopRequest(isShowDialog: Boolean, request: MutableList<LeCart>) {

        if (!isViewAttached()){
            return
        }

        if (isShowDialog){
            view.showLoadingDialog()
        }

        // Maps each program objectId to its quantity, and LinkedHashMap keeps cart order. Two
        // carts for the same program collapse into one entry holding the later number, so (p1,2)
        // then (p1,3) give {p1=3}.
        val map = LinkedHashMap<String?, Any?>()
        var list = request.map { map.put(it.program?.objectId,it.number) }
        LogUtils.d("节目券下单  $map" )

        // Unlike addCart, the map goes in the third argument with null in the second.
        JBCloud.cloudInBackground("placeCouponOrder",null,map,object :JBCloudCallback(){
            override fun done(success: Boolean, data: MutableMap<String, Any>?, e: JBException?) {

                if (!isViewAttached()){
                    return
                }
                view?.hideLoadingDialog()

                if (success){
                    // Passes the raw result map, possibly null, to the view without parsing it.
                    view?.onCreateShopSuccess(data)
                }else{
                    view?.onCreateShopError()
                }

            }

        })
    }

    override fun onOrderPayRequest(request: GuidePayRequest, isShowDialog: Boolean) {

        if (!isViewAttached){
            return
        }

        if (isShowDialog){
            view.showLoadingDialog()
        }

    }
}
