/*
 * Row holder for one cart entry in ShopCatListAdapter. It keeps its own LeCart data and position,
 * and forwards both to a ListViewItemHolder built on the same view, which also receives the
 * adapter's slide-menu listener and the holder manager.
 */
package cn.ixrario.com.youle.shoppingcat.holder;

import android.view.View;

import cn.ixrario.com.tview.slidelayout.SlideLayout;
import cn.ixrario.com.youle.payorder.model.LeCart;

import com.holder.sdk.holder.BaseHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

public class ShopCatItemHolder extends BaseHolder<LeCart> {

    private ListViewItemHolder mlistItemHolder;

    public ShopCatItemHolder(View itemView, SlideLayout.OnStateChangeListener onStateChangeListener, IHolderManager manager) {
        super(itemView);
        mlistItemHolder = new ListViewItemHolder(itemView, onStateChangeListener, manager);
    }

    @Override
    public void setData(LeCart data) {
        // The base holder's state is set first, then the inner holder gets the same entry.
        super.setData(data);
        mlistItemHolder.setData(data);
    }

    @Override
    public void setPosition(int position) {
        super.setPosition(position);
        mlistItemHolder.setPosition(position);
    }

}
