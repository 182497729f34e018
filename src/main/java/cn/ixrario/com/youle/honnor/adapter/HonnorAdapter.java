/*
 * List adapter for badge items that inflates each row. When a row's tale_layout is clicked, it
 * sends the bound item's id as an event of type 1, marked as coming from HonnorHolder, to the
 * class given in the constructor.
 */
package cn.ixrario.com.youle.honnor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.honnor.holder.HonnorHolder;
import cn.ixrario.com.youle.honnor.holder.HonnorListItemHolder;
import cn.ixrario.com.youle.honnor.model.GuideHonorItemModel;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holder.adapter.BaseListViewAdapter;

public class HonnorAdapter extends BaseListViewAdapter<GuideHonorItemModel, HonnorListItemHolder> {


    /**
     * Receiver of click events; HonnorActivity checks for the from-class and the type this adapter
     * sets.
     */
    private Class mTargetClass;

    public HonnorAdapter(Class targetClass) {
        mTargetClass = targetClass;
    }

    @Override
    public HonnorListItemHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_honnor_list_item_layout, parent, false);
        HonnorListItemHolder holder = new HonnorListItemHolder(v);
        // Set once per created holder; the id is read from holder.getData() at click time, so it
        // follows whatever item was last bound.
        holder.getContentView().findViewById(R.id.tale_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseEvent.builder(v.getContext())
                        .setFromClass(HonnorHolder.class).setData(holder.getData().id)
                        .setEventType(1)
                        .sendEvent(v.getContext(), mTargetClass);
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(HonnorListItemHolder holder, int position) {

        holder.setData(getData().get(position));
    }
}
