/*
 * Wraps an inner RecyclerView.Adapter and puts header rows before its items. Positions below the
 * header count are headers: their view type is their layout id, and they are bound by the
 * subclass's onBindHeaderHolder. Later positions are shifted down by the header count and passed
 * to the inner adapter. Headers should be set before the list is shown or the adapter is notified.
 */
package cn.ixrario.com.youle.citys.utils;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 在另一个适配器的行前加头部：每个头部是一个布局和它的数据，由 onBindHeaderHolder 绑定；
 * 其后是内层适配器的各行。
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** 头部的布局id，按位置 */
    private final SparseArray<Integer> mHeaderLayouts = new SparseArray<>();
    /** 头部的数据，按位置 */
    private final SparseArray<Object> mHeaderDatas = new SparseArray<>();
    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
    }

    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object model);

    /**
     * Headers are read by index in key order, so their positions should be 0, 1, 2… with no gaps.
     * Putting a header at an existing position replaces that header.
     */
    public void setHeaderView(int pos, int layoutId, Object data) {
        mHeaderLayouts.put(pos, layoutId);
        mHeaderDatas.put(pos, data);
    }

    public int getHeaderViewCount() {
        return mHeaderLayouts.size();
    }

    private boolean isHeader(int position) {
        return position < getHeaderViewCount();
    }

    /**
     * Example: with two headers, position 2 asks the inner adapter for its type at position 0.
     */
    @Override
    public int getItemViewType(int position) {
        // 头部以布局id为类型，其余交给内层适配器
        return isHeader(position) ? mHeaderLayouts.valueAt(position)
                : mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A viewType equal to any header's layout id gets a plain inflated ViewHolder, so the
        // inner adapter's view types must not equal a header layout id.
        for (int i = 0; i < mHeaderLayouts.size(); i++) {
            if (mHeaderLayouts.valueAt(i) == viewType) {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
            }
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onBindHeaderHolder receives the header's position, layout id and data, so a single
        // subclass method can tell the headers apart.
        if (isHeader(position)) {
            onBindHeaderHolder((ViewHolder) holder, position, mHeaderLayouts.valueAt(position), mHeaderDatas.valueAt(position));
        } else {
            mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + mInnerAdapter.getItemCount();
    }
}
