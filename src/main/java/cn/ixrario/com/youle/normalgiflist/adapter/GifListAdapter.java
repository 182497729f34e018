/*
 * Shows gifts in a grid and tracks one selected item. A click on an item's content view removes
 * the red background from the previously focused holder and gives it to the clicked one. It also
 * remembers that gift and notifies Activity subscribers with type GIF_ITEM_CLICK. Each bind works
 * out selection again by comparing the bound gift with the remembered one by reference, so
 * recycled holders gain or lose focus correctly.
 */
package cn.ixrario.com.youle.normalgiflist.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.message.bean.LeGift;
import cn.ixrario.com.youle.normalgiflist.holder.GifListItemHolder;

import com.holder.sdk.eventmanger.EventManager;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holder.adapter.BaseListViewAdapter;

public class GifListAdapter extends BaseListViewAdapter<LeGift,GifListItemHolder> {

    public final static int GIF_ITEM_CLICK=0;

    @Override
    public GifListItemHolder onCreateViewHolder(ViewGroup parent) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_normal_git_list_item_layout,parent,false);
        final GifListItemHolder holder=new GifListItemHolder(view);
        holder.getContextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second click on the already focused holder does nothing, so no duplicate event
                // is sent.
                if(holder==mCurentHolder){

                }else{
                    if(mCurentHolder!=null){
                        mCurentHolder.setContextFocus(false);
                    }
                    holder.setContextFocus(true);
                    mCurentHolder=holder;
                    mSelectedGift=holder.getData();
                    BaseEvent event=BaseEvent.builder(v.getContext()).setData(holder.getData())
                            .setFromClass(GifListAdapter.class)
                            .setEventType(GIF_ITEM_CLICK);
                    EventManager.getDefault().notifySubscriber(v.getContext(), event, Activity.class);
                }

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(GifListItemHolder holder, int position) {
       LeGift gift=getData().get(position);
       holder.setData(gift);
       // Compares identity, not equals. If the list is replaced with new LeGift objects, no row
       // matches and nothing is drawn as selected, although mSelectedGift is kept.
       boolean selected= mSelectedGift!=null && gift==mSelectedGift;
       holder.setContextFocus(selected);
       if(selected){
           mCurentHolder=holder;
       }else if(holder==mCurentHolder){
           mCurentHolder=null;
       }
    }

    /**
     * Holder currently drawn with the focused background; null while the selected gift is not
     * bound to any visible holder.
     */
    private GifListItemHolder mCurentHolder;

    /**
     * Gift chosen by the last click; only a new click replaces it, and rebinding does not.
     */
    private LeGift mSelectedGift;
}
