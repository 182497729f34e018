/*
 * Declares the contract between a place-order view and its presenter. The presenter exposes
 * coupon, user info, order time, order creation and district requests. The view receives a success
 * and an error callback for each request, plus an empty case for order times.
 */
package cn.ixrario.com.youle.placeorder.presenter

import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.youle.payorder.model.LeCoupon
import cn.ixrario.com.youle.placeorder.model.TaleDistrictModel
import cn.ixrario.com.youle.placeorder.model.TaleOrderCreateModel
import cn.ixrario.com.youle.placeorder.model.TaleTimeModel
import cn.ixrario.com.youle.placeorder.model.request.GuideOrderRequest

/**
 * 文件描述：MVP 契约类
 */
interface PlaceOrderContact {

    /**
     * Coupon success delivers the coupon list itself, which may be null, not a count.
     */
    interface PlaceOrderView {

        fun onCouponSuccess(coupons:List<LeCoupon>?)
        fun onCouponError(msg: String?)

        fun onTaleInfoRequestSuccess(user: LeUser?)
        fun onTaleInfoRequestError(msg: String?)

        fun onOrderTimeRequestSuccess(model: TaleTimeModel?)
        fun onOrderTimeRequestEmpty()
        fun onOrderTimeRequestError(msg: String?)

        fun onOrderCreateRequestSuccess(model: TaleOrderCreateModel)
        fun onOrderCreateRequestError(msg: String?)

        fun onTaleDistrictRequestSuccess(model: TaleDistrictModel?)
        fun onTaleDistrictRequestError(msg: String?)
    }

    /**
     * Every request takes a GuideOrderRequest except districts, which need only the dialog flag;
     * onGetCoupon here takes a non-null request.
     */
    interface PlaceOrderPresenter {
        fun onGetCoupon(request: GuideOrderRequest)
        fun onTaleInfoRequest(request: GuideOrderRequest, isShowDialog: Boolean)
        fun onOrderTimeRequest(request: GuideOrderRequest, isShowDialog: Boolean)
        fun onOrderCreateRequest(request: GuideOrderRequest, isShowDialog: Boolean)
        fun onTaleDistrictRequest(isShowDialog: Boolean)
    }
}
