/*
 * Shows the shopping cart and drives it through a presenter, forwarding each result to three view
 * holders: the title bar, the item list and the bottom totals bar. The list item holder sends add,
 * minus, delete, select and unselect events. onMessageEvent turns these into presenter requests or
 * into updates of mShopBottomModel, which holds the selected items and pushes their price and
 * count to the bottom bar. Event type 4 from the bottom bar makes the presenter create an order
 * from the selected items, and the result goes to WeiXinManager to start WeChat payment. A bus
 * event with code 1006 then deletes the paid items from the cart, opens the card screen and closes
 * this one.
 */
package cn.ixrario.com.youle.shoppingcat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.ixrario.com.common.eventbus.Event;
import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.mycardvers.JIeMuCardVreActivity;
import cn.ixrario.com.youle.payorder.model.GuidePayModel;
import cn.ixrario.com.youle.payorder.model.LeCart;
import cn.ixrario.com.youle.payorder.model.request.GuidePayRequest;
import cn.ixrario.com.youle.shoppingcat.holder.ListViewHolder;
import cn.ixrario.com.youle.shoppingcat.holder.ListViewItemHolder;
import cn.ixrario.com.youle.shoppingcat.holder.ShopCatBottomHolder;
import cn.ixrario.com.youle.shoppingcat.model.ShopBottomModel;
import cn.ixrario.com.youle.shoppingcat.model.ShopCatModel;
import cn.ixrario.com.youle.shoppingcat.model.request.GuideShopCatRequest;
import cn.ixrario.com.youle.shoppingcat.presenter.GuideShopCatContact;
import cn.ixrario.com.youle.shoppingcat.presenter.GuideShopCatPresenter;
import cn.ixrario.com.youle.utils.ToastUtil;
import cn.ixrario.com.youle.wexin.WeiXinManager;
import cn.ixrario.com.youle.widget.titile.ActivityTopTitle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;

import java.util.Map;

import retrofit2.Call;

/**
 * Binds each holder class to a view id in the layout, so BaseEvent.sendEvent can reach that holder
 * by its class.
 */
@IHolder(holders = {
        @IHolderInfo(holderClass = ActivityTopTitle.class, resId = R.id.activity_comment_title),
        @IHolderInfo(holderClass = ListViewHolder.class, resId = R.id.widget_refresh_staggered_listview_with_empty),
        @IHolderInfo(holderClass = ShopCatBottomHolder.class, resId = R.id.activity_shopcat_bottom_layout),
})//引入 ActivityTopTitle ListViewHolder ShopCatBottomHolder
@Route(path = "/common/order/ShoppingCatActivity")
public class ShoppingCatActivity extends BaseSubscriberActivity<GuideShopCatContact.GuideShopCatView, GuideShopCatPresenter> implements GuideShopCatContact.GuideShopCatView {


    // Registered with the app in onCreate and unregistered in onDestroy; both payment paths call
    // sendPay on it.
    private WeiXinManager mWeiXinManager;
    // Holds the items the user has selected. Every cart load result clears it, so selections do
    // not survive a reload. Its getShopCat() list is what order creation and the post-payment
    // delete act on.
    private ShopBottomModel mShopBottomModel;
    private GuidePayRequest mRequest;
    // Set only in onShopCatSuccess, so it stays null until the first successful load;
    // onAllDeleteShopCatSuccess dereferences it.
    private ShopCatModel mShopModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.main_bg_color));
        BaseEvent.builder(this).setData("购物车").sendEvent(this, ActivityTopTitle.class);//向ActivityTopTitle传递 购物车 标题
        // A second event to the title bar, with type 0, carries a colour resource instead of the
        // title text.
        BaseEvent.builder(this).setData(R.color.city_bg_title_color).setEventType(0).sendEvent(this, ActivityTopTitle.class);
        mWeiXinManager = new WeiXinManager();
        mWeiXinManager.registerApp(this);
        mRequest = new GuidePayRequest();
        // Created before the first request, so the load callbacks, which all call clear() on it,
        // find it set.
        mShopBottomModel = new ShopBottomModel(this, getClass());
        // First cart load; the outcome arrives in one of the onShopCat callbacks below.
        getPresenter().onShopCatRequest(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isCreated) {
            // The flag is reset before the request, so one resume with the flag set triggers
            // exactly one reload.
            isCreated = false;
            getPresenter().onShopCatRequest(true);
        }
    }

    private boolean isCreated = false;

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Events are matched first by sender class, then by type. The two if chains for the item
        // holder are separate, so one event could match a branch in each.
        if (event.getFromClass() == ListViewItemHolder.class) {
            if (event.getEventType() == ListViewItemHolder.Companion.getSHOPPING_CAT_ADD_REQUEST()) {
                LeCart data = (LeCart) event.getData();
                GuideShopCatRequest request = new GuideShopCatRequest();
                request.programme_id = data.getProgram().getObjectId();
                // Add and minus always send a quantity of "1". The local count changes only after
                // the server confirms, when the same LeCart comes back in onAddShopCatSuccess or
                // onMinusShopCatSuccess.
                request.num = "1";
                getPresenter().onAddShopCatRequest(true, request, data);
            } else if (event.getEventType() == ListViewItemHolder.Companion.getSHOPPING_CAT_MINUS_REQUEST()) {
                LeCart data = (LeCart) event.getData();
                GuideShopCatRequest request = new GuideShopCatRequest();
                request.programme_id = data.getProgram().getObjectId();
                request.num = "1";
                getPresenter().onMinusShopCatRequest(true, request, data);
            } else if (event.getEventType() == ListViewItemHolder.Companion.getSHOPPING_CAT_DELETE_REQUEST()) {
                LeCart data = (LeCart) event.getData();
                getPresenter().onDeleteCartRequest(true, data);
            }
            // Selection events touch only the bottom model; SEND_PRICE_COUNT asks it to push its
            // current totals to the bottom bar.
            if (event.getEventType() == ListViewItemHolder.Companion.getSHOPPING_CAT_FOCUS_STATUS()) {
                LeCart data = (LeCart) event.getData();
                mShopBottomModel.addShopCat(data);
            } else if (event.getEventType() == ListViewItemHolder.Companion.getSHOPPING_CAT_UNFOCUS_STATUS()) {
                LeCart data = (LeCart) event.getData();
                mShopBottomModel.removeShopCat(data);
            } else if (event.getEventType() == ListViewItemHolder.Companion.getSHOPPING_CAT_SEND_PRICE_COUNT()) {
                mShopBottomModel.sendPriceAndCount();
            }
        } else if (event.getFromClass() == ShopCatBottomHolder.class) {
            // Event type 4 from the bottom bar starts order creation for the currently selected
            // items.
            if (event.getEventType() == 4) {
                ((GuideShopCatPresenter) getPresenter()).onCreateShopRequest(true, mShopBottomModel.getShopCat());
            }
        }
    }

    @Override
    public void onShopCatSuccess(ShopCatModel model) {
        mShopModel = model;
        // Order matters: the selection is cleared first, then the list gets type 17 and the new
        // model with type 2, and finally the bottom bar gets the cleared bottom model for the new
        // data.
        mShopBottomModel.clear();
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(17).sendEvent(this, ListViewHolder.class);//向ListViewHolder传递
        BaseEvent.builder(this).setFromClass(getClass()).setData(model).setEventType(2).sendEvent(this, ListViewHolder.class);
        BaseEvent.builder(this).setFromClass(getClass()).setData(mShopBottomModel).sendEvent(this, ShopCatBottomHolder.class);//setData 是购物车底部价格
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWeiXinManager.unRegisterApp();
    }

    @Override
    public void onShopCatEmpty() {
        // Empty, failure and error results reset the screen the same way: clear the selection,
        // show a toast, send type 12 to the list and send the cleared bottom model to the bottom
        // bar.
        mShopBottomModel.clear();
        ToastUtils.showLong("获取购物车数据为空");
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(12).sendEvent(this, ListViewHolder.class);
        BaseEvent.builder(this).setFromClass(getClass()).setData(mShopBottomModel).sendEvent(this, ShopCatBottomHolder.class);
    }

    @Override
    public void onShopCatFail(Throwable t) {
        mShopBottomModel.clear();
        ToastUtils.showLong("获取购物车数据失败");
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(12).sendEvent(this, ListViewHolder.class);
        BaseEvent.builder(this).setFromClass(getClass()).setData(mShopBottomModel).sendEvent(this, ShopCatBottomHolder.class);
    }

    @Override
    public void onShopCatError() {
        mShopBottomModel.clear();
        ToastUtils.showLong("获取购物车失败");
        BaseEvent.builder(this).setFromClass(getClass()).setEventType(12).sendEvent(this, ListViewHolder.class);
        BaseEvent.builder(this).setFromClass(getClass()).setData(mShopBottomModel).sendEvent(this, ShopCatBottomHolder.class);
    }


    @Override
    public void onAddShopCatSuccess(LeCart cart) {
        // For example, a count of 2 becomes 3, and the changed cart is sent back to the item
        // holder to redraw.
        cart.setNumber(cart.getNumber() + 1);
        BaseEvent.builder(this).setData(cart).sendEvent(this, ListViewItemHolder.class);
        // Only a selected item enters the bottom model and has the totals resent; changing an
        // unselected item leaves the bottom price, count and order as they were.
        if (cart.isSelect()) {
            mShopBottomModel.addShopCat(cart);
            mShopBottomModel.sendPriceAndCount();
        }
    }

    @Override
    public void onAddShopCatEmpty() {
        ToastUtils.showLong("添加购物车失败");
    }

    @Override
    public void onAddShopCatFail(Throwable t) {
        ToastUtils.showLong("添加购物车失败");
    }

    @Override
    public void onAddShopCatError() {
        ToastUtils.showLong("添加购物车失败");
    }

    @Override
    public void onMinusShopCatSuccess(LeCart cart) {
        // Mirrors the add case: a count of 3 becomes 2. A selected item then goes through
        // addShopCat and its totals are resent.
        cart.setNumber(cart.getNumber() - 1);
        BaseEvent.builder(this).setData(cart).sendEvent(this, ListViewItemHolder.class);
        if (cart.isSelect()) {
            mShopBottomModel.addShopCat(cart);
            mShopBottomModel.sendPriceAndCount();
        }
    }

    @Override
    public void onMinusShopCatEmpty() {
        ToastUtils.showLong("减去购物车失败");
    }

    @Override
    public void onMinusShopCatFail(Throwable t) {
        ToastUtils.showLong("减去购物车失败");
    }

    @Override
    public void onMinusShopCatError() {
        ToastUtils.showLong("减去购物车失败");
    }

    @Override
    public void onAllDeleteShopCatSuccess(LeCart cart) {
        // Removed from the bottom model whether or not it was selected. It is taken out of the
        // loaded list only when it is present.
        mShopBottomModel.removeShopCat(cart);
        // Needs a successful load first, because mShopModel is still null before one.
        if (mShopModel.list != null && mShopModel.list.indexOf(cart) != -1) {
            mShopModel.list.remove(cart);
        }
        // Type 18 with the cart tells the list which row to drop. The totals are resent only if
        // the deleted item was selected.
        BaseEvent.builder(this).setFromClass(getClass()).setData(cart).setEventType(18).sendEvent(this, ListViewHolder.class);
        if (cart.isSelect()) {
            mShopBottomModel.sendPriceAndCount();
        }
    }

    @Override
    public void onAllDeleteShopCatEmpty() {
        ToastUtils.showLong("删除购物车失败");
    }

    @Override
    public void onAllDeleteShopCatFail(Throwable t) {
        ToastUtils.showLong("删除购物车失败");
    }

    @Override
    public void onAllDeleteShopCatError() {
        ToastUtils.showLong("删除购物车失败");
    }

    @Override
    public void onCreateShopSuccess(Map<String, Object> map) {
        // Converts the order result map into a pay model and passes it straight to WeChat payment.
        GuidePayModel model = GuidePayModel.Companion.convertModel(map);
        mWeiXinManager.sendPay(model);
    }

    @Override
    public void onCreateShopEmpty() {
        ToastUtil.showShort(this, "创建节目券失败");
    }

    @Override
    public void onCreateShopFail(Throwable t) {
        ToastUtil.showShort(this, "创建节目券失败");
    }

    @Override
    public void onCreateShopError() {
        ToastUtil.showShort(this, "创建节目券失败");
    }

    @Override
    public void onTalePaySuccess(GuidePayModel model) {
        // The timestamp is turned into a string by appending "", because this sendPay overload
        // takes every field as text.
        mWeiXinManager.sendPay(model.getPartnerId(), model.getPrepayid(), model.getPackageValue(), model.getNonceStr(), model.getTimeStamp() + "", model.getSign());
    }

    @Override
    public void onTalePayEmpty() {
        ToastUtil.showShort(this, "获取订单支付信息失败");
    }

    @Override
    public void onTalePayFail(Throwable t) {
        ToastUtil.showShort(this, "获取订单支付信息失败");
    }

    @Override
    public void onTalePayError(int code, String message, Call<MResponse<GuidePayModel>> call) {
        // Unlike the other failure toasts, this one shows the code and message returned with the
        // failed call.
        ToastUtil.showShort(this, "获取订单支付信息失败 code : " + code + " message : " + message);
    }

    @Override
    public void reload(View v) {

    }

    @Override
    @NonNull
    public GuideShopCatPresenter createPresenter() {
        return new GuideShopCatPresenter();
    }

    @Override
    public int onCreateLayoutResId() {
        return R.layout.activity_shopcat_main_layout;
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // On code 1006, the items still in the bottom model are deleted from the server cart, the
        // card screen opens with the JIEMUCARD argument, and this activity finishes.
        if (event.getCode() == 1006) {
            ToastUtils.showShort("支付成功");
            ((GuideShopCatPresenter) getPresenter()).onDeleteCartRequest(mShopBottomModel.getShopCat());
            JIeMuCardVreActivity.Companion.enterInto(this, JIeMuCardVreActivity.Companion.getJIEMUCARD());
            this.finish();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true makes the base class subscribe this activity, so receiveEvent gets bus
        // events such as the payment code.
        return true;
    }
}
