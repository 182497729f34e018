/*
 * Contract between the shopping cart screen and its presenter. The presenter side issues requests
 * to load the cart, add to or reduce an item's quantity, delete items, create an order and pay.
 * The view side receives a callback for each outcome. Each operation reports through four
 * callbacks, Success, Error, Empty and Fail, and the Fail variants carry the thrown Throwable.
 */
package cn.ixrario.com.youle.shoppingcat.presenter;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.ui.mvp.MvpPresenter;
import cn.ixrario.com.youle.payorder.model.GuidePayModel;
import cn.ixrario.com.youle.payorder.model.LeCart;
import cn.ixrario.com.youle.payorder.model.request.GuidePayRequest;
import cn.ixrario.com.youle.shoppingcat.model.ShopCatModel;
import cn.ixrario.com.youle.shoppingcat.model.request.GuideShopCatRequest;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public interface GuideShopCatContact {
    /**
     * Add, minus and delete successes each deliver a LeCart. Order creation delivers a plain map,
     * and a payment error also passes the status code, message and Retrofit Call.
     */
    interface GuideShopCatView extends BaseMvpNormalView {
        void onShopCatFail(Throwable e);
        void onShopCatError();
        void onShopCatSuccess(ShopCatModel shopCatModel);
        void onShopCatEmpty();

        //增加服务至购物车
        void onAddShopCatSuccess(LeCart addShopCatModel);
        void onAddShopCatError();
        void onAddShopCatEmpty();
        void onAddShopCatFail(Throwable e);

        //删除某个服务或物品
        void onAllDeleteShopCatSuccess(LeCart deleteShopCatModel);
        void onAllDeleteShopCatError();
        void onAllDeleteShopCatEmpty();
        void onAllDeleteShopCatFail(Throwable e);

        //减少服务或物品的数量
        void onMinusShopCatSuccess(LeCart minusShopCatModel);
        void onMinusShopCatError();
        void onMinusShopCatEmpty();
        void onMinusShopCatFail(Throwable e);

        //生成订单的Model
        void onCreateShopSuccess(Map<String, Object> aMap);
        void onCreateShopError();
        void onCreateShopEmpty();
        void onCreateShopFail(Throwable e);

        //支付相关的回调
        void onTalePaySuccess(GuidePayModel guidePayModel);
        void onTalePayError(int code, String message, Call<MResponse<GuidePayModel>> call);
        void onTalePayEmpty();
        void onTalePayFail(Throwable e);
    }

    /**
     * Every request except the list delete takes an isDelay flag; payment takes its flag after the
     * request rather than before.
     */
    interface GuideShopCatPre extends MvpPresenter<GuideShopCatView>{
        void onShopCatRequest(boolean isDelay);
        void onAddShopCatRequest(boolean isDelay,GuideShopCatRequest request,LeCart leCart);
        void onMinusShopCatRequest(boolean isDelay,GuideShopCatRequest requestModel,LeCart leCart);
        //单个服务或物品删除
        void onDeleteCartRequest(boolean isDelay,LeCart leCart);
        void onCreateShopRequest(boolean isDelay,List<LeCart> leCartList);

        /**
         * Overload of the single-cart delete for several carts at once, without the isDelay flag.
         */
        void onDeleteCartRequest(List<LeCart> leCartList);
        void onOrderPayRequest(GuidePayRequest payRequest, boolean isDelay);
    }
}
