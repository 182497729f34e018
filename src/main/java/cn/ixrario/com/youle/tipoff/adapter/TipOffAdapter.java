/*
 * Tracks which single list item is selected: tapping an item's content view sets that holder to
 * status 1, resets the previously selected holder to status 0, remembers the new one, then sends
 * an event from this adapter to TipOffHolder. setCurentHolderNull clears the selection.
 */
package cn.ixrario.com.youle.tipoff.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.tipoff.holder.TipOffHolder;
import cn.ixrario.com.youle.tipoff.holder.TipOffItemHolder;
import cn.ixrario.com.youle.tipoff.model.TipOffItemModel;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holder.adapter.BaseListViewAdapter;

public class TipOffAdapter extends BaseListViewAdapter<TipOffItemModel, TipOffItemHolder> {

    /**
     * Holder whose status this adapter last set to 1, or null when nothing is selected.
     */
    private TipOffItemHolder mCurentHolder;
    @Override
    public TipOffItemHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_tip_off_item_layout, parent, false);
        final TipOffItemHolder holder = new TipOffItemHolder(view);
        View mcontet = view.findViewById(R.id.activity_tip_off_content);
        mcontet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the already selected item does nothing, so no repeat event is sent.
                if (holder == mCurentHolder){
                    return;
                }
                if (mCurentHolder != null){
                    mCurentHolder.setStatus(0);
                }
                holder.setStatus(1);
                mCurentHolder = holder;

                // Sent after mCurentHolder is updated, so getCurentHolder() here returns the
                // tapped holder and its context; the event type is 5.
                BaseEvent.builder(getCurentHolder().getContext()).setFromClass(TipOffAdapter.class).setEventType(5).sendEvent(getCurentHolder().getContext() , TipOffHolder.class);
            }

        });
        return holder;
    }

    @Override
    public void onBindViewHolder(TipOffItemHolder holder, int position) {

        holder.setData(getData().get(position));
    }

    /**
     * Resets the selected holder to status 0 and forgets it, so the next tap on any item,
     * including the same one, selects it and sends the event again.
     */
    public void setCurentHolderNull() {
         if (mCurentHolder != null ){
            mCurentHolder.setStatus(0);
         }
        mCurentHolder = null;
    }

    public TipOffItemHolder getCurentHolder() {
        return mCurentHolder;
    }
}
