/*
 * Turns a list of LeCart entries into ShopCatItemHolder rows and keeps at most one row's slide
 * menu open. Each row holder gets this adapter as its SlideLayout state listener, so the rows
 * report back here when they open, close or are touched. The adapter remembers the open
 * SlideLayout and closes it when another row is touched or when closeMenu is called from outside.
 */
package cn.ixrario.com.youle.shoppingcat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.tview.slidelayout.SlideLayout;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.payorder.model.LeCart;
import cn.ixrario.com.youle.shoppingcat.holder.ShopCatItemHolder;

import com.holder.sdk.holder.adapter.BaseListViewAdapter;
import com.holder.sdk.holdermanger.holder.IHolderManager;

public class ShopCatListAdapter extends BaseListViewAdapter<LeCart, ShopCatItemHolder> implements SlideLayout.OnStateChangeListener {
    /**
     * The SlideLayout whose menu was last reported open; it is null once that menu reports closed.
     */
    private SlideLayout mSlideLayout;
    private IHolderManager mManager;

    public ShopCatListAdapter(IHolderManager manager) {
        mManager = manager;
    }

    @Override
    public ShopCatItemHolder onCreateViewHolder(ViewGroup parent) {
        return new ShopCatItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_shopcat_list_item, parent, false), this, mManager);
    }

    @Override
    public void onBindViewHolder(ShopCatItemHolder holder, int position) {
        holder.setData(getData().get(position));
    }

    @Override
    public void onItemClickPosition(int position, ShopCatItemHolder holder) {
        super.onItemClickPosition(position, holder);
    }

    @Override
    public void onClose(SlideLayout v) {
        mSlideLayout = null;
    }

    @Override
    public void onDown(SlideLayout v) {
        // Touching the row that is already open leaves it alone, so its own gesture can use or
        // close the menu.
        if (mSlideLayout != null && v != mSlideLayout)
            mSlideLayout.closeMenu();
    }

    @Override
    public void onOpen(SlideLayout v) {
        mSlideLayout = v;
    }

    /**
     * Called from the list's scroll callback, so scrolling closes any open menu.
     */
    public void closeMenu() {
        if (mSlideLayout != null) {
            mSlideLayout.closeMenu();
        }
    }
}
