/*
 * List adapter for rejection reasons that keeps a single selected row. Tapping a row marks it
 * focused, unfocuses the previous one and tells RepellentHolder to clear its free-text box. The
 * selection lives in mCurentHolder, which RepellentHolder reads when submitting and clears when
 * the edit box gains focus.
 */
package cn.ixrario.com.youle.repellentorder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.repellentorder.holder.RepellentHolder;
import cn.ixrario.com.youle.repellentorder.holder.RepellentItemHolder;
import cn.ixrario.com.youle.repellentorder.model.RepellentItemModel;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holder.adapter.BaseListViewAdapter;

public class RepellentAdapter extends BaseListViewAdapter<RepellentItemModel, RepellentItemHolder> {
    /**
     * Holder of the selected row, or null when nothing is chosen or the free-text box took focus.
     */
    private RepellentItemHolder mCurentHolder;
    @Override
    public RepellentItemHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_repellent_item_layout,parent,false);
        final RepellentItemHolder holder = new RepellentItemHolder(view);
        view.findViewById(R.id.activity_tip_off_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already selected row does nothing, so the clear event isn't sent
                // again.
                if(holder == mCurentHolder){
                    return;
                }
                if(mCurentHolder != null){
                    mCurentHolder.setStatus(RepellentItemHolder.UNFOCUS);
                }
                holder.setStatus(RepellentItemHolder.FOCUS);
                mCurentHolder = holder;
                // Uses the newly selected holder's context to tell RepellentHolder to empty and
                // unfocus the edit box.
                BaseEvent.builder(getCurentHolder().getContext()).setFromClass(RepellentAdapter.class).setEventType(RepellentHolder.EDITVIEW_CLEAR).sendEvent(getCurentHolder().getContext(), RepellentHolder.class);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RepellentItemHolder holder, int position) {
        holder.setData(getData().get(position));
    }

    /**
     * Resets the row's look before dropping the reference so no row stays highlighted.
     */
    public void setCurentHolderNull(){
        if(this.mCurentHolder != null){
            mCurentHolder.setStatus(RepellentItemHolder.UNFOCUS);
        }
        mCurentHolder = null;
    }

    public RepellentItemHolder getCurentHolder(){
        return mCurentHolder;
    }
}
