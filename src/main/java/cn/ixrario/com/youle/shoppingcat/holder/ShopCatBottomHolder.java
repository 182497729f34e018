/*
 * Runs the cart's bottom bar: it shows the total price and item count, toggles select-all and
 * starts payment. Price and count arrive as EVENT_PRICE and EVENT_COUNT messages. Tapping the
 * select-all image flips isAllShop and sends EVENT_ALL_SHOP or EVENT_UN_ALL_SHOP to
 * ListViewHolder, carrying the shared ShopBottomModel. ListViewHolder updates the entries and has
 * the model send back new totals. The pay button sends EVENT_PAY_NOW to the target class only when
 * model data exists and the last price received is nonzero.
 */
package cn.ixrario.com.youle.shoppingcat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.shoppingcat.model.ShopBottomModel;

import com.blankj.utilcode.util.ToastUtils;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

public class ShopCatBottomHolder extends BaseSubscriberHolder<ShopBottomModel> implements View.OnClickListener {

    public static final int EVENT_PRICE = 0x0000;    //价格
    public static final int EVENT_COUNT = 0x0001;    //数量
    public static final int EVENT_ALL_SHOP = 0x0003;    //全选
    public static final int EVENT_UN_ALL_SHOP = 0x0002;    //取消全选
    public static final int EVENT_PAY_NOW = 0x0004;    //去支付

    private TextView mAllShopCatPrice;
    private TextView mAllShopCatCount;
    private ImageView mAllShopImage;
    /**
     * The select-all state shown by the image; builder resets it to false whenever the cart is
     * empty.
     */
    private boolean isAllShop = false;
    private ImageView mAllShop;
    /**
     * The last total price received; onClick blocks payment while it is zero.
     */
    private int mAllPrice;
    private View mPayButton;

    public ShopCatBottomHolder(View itemView, IHolderManager manager) {
        super(itemView, manager);
        mAllShop = itemView.findViewById(R.id.shopcat_all);
        mAllShop.setOnClickListener(this);
        mPayButton = itemView.findViewById(R.id.activity_shopcat_pay);
        mPayButton.setOnClickListener(this);
        mAllShop = itemView.findViewById(R.id.shopcat_all);
        mAllShopCatCount = (TextView) itemView.findViewById(R.id.shop_cat_count);
        mAllShopCatPrice = (TextView) itemView.findViewById(R.id.activity_shop_all_price);
    }

    @Override
    public void builder(BaseEvent event, ShopBottomModel data) {
        // Only an empty cart resets the bar. A non-empty model leaves the current totals and
        // toggle as they are.
        if (data.isShopEmpty()) {
            mAllPrice = 0;
            mAllShopCatPrice.setText("" + mAllPrice);
            mAllShopCatCount.setText("");
            isAllShop = false;
            mAllShop.setImageResource(R.drawable.activity_unfocus);
        }
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (event.getEventType() == EVENT_COUNT) {
            int count = (int) event.getData();
            // A count of zero or less clears the label instead of showing 共0个.
            if (count <= 0) {
                mAllShopCatCount.setText("");
            } else {
                mAllShopCatCount.setText("共" + count + "个");
            }
        } else if (event.getEventType() == EVENT_PRICE) {
            // The price is shown as a bare integer, with no unit or formatting.
            mAllPrice = (int) event.getData();
            mAllShopCatPrice.setText("" + mAllPrice);
        }
    }

    private void changeAllShop() {
        changeAllShop(isAllShop);
    }

    /**
     * The argument is the current state, so this inverts it: false selects all and true deselects
     * all.
     */
    private void changeAllShop(boolean isSelect) {
        isAllShop = !isSelect;
        mAllShop.setImageResource(isAllShop ? R.drawable.activity_focus : R.drawable.activity_unfocus);
        // Both branches send the same builder model, which ListViewHolder fills or clears.
        if (isAllShop) {
            BaseEvent.builder(getContext()).setEventType(EVENT_ALL_SHOP).setFromClass(this.getClass()).setData(getBuilderData()).sendEvent(getContext(), ListViewHolder.class);
        } else {
            BaseEvent.builder(getContext()).setEventType(EVENT_UN_ALL_SHOP).setFromClass(this.getClass()).setData(getBuilderData()).sendEvent(getContext(), ListViewHolder.class);
        }
    }


    @Override
    public void onClick(View v) {
        // Both buttons refuse to act while the bar has no model data.
        if (mPayButton == v) {
            if (getBuilderData() == null) {
                ToastUtils.showLong("列表无数据");
                return;
            }
            if (mAllPrice == 0) {
                ToastUtils.showLong("请选择物品");
                return;
            }
            BaseEvent.builder(getContext()).setFromClass(this.getClass()).setEventType(EVENT_PAY_NOW).sendEvent(getContext(), getTargetClass());
        } else if (v == mAllShop) {
            if (getBuilderData() == null) {
                ToastUtils.showLong("列表无数据");
                return;
            }
            changeAllShop();
        }

    }
}
