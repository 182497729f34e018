/*
 * Backs a photo grid with a list of PhotoVideoBean, binding each item to a MyPhotoHodlerItem cell.
 * When a cell's selection toggle is tapped, the holder calls back into the adapter. The adapter
 * then scans every bean and sends the album ids of all focused beans to MyPhotosActivity as an
 * ITEMSELECTED event. The read-only flag is held here and pushed into every holder on bind, so
 * changing it takes effect after the next rebind.
 */
package cn.ixrario.com.youle.photosvideos.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.photosvideos.MyPhotosActivity;
import cn.ixrario.com.youle.photosvideos.bean.PhotoVideoBean;
import cn.ixrario.com.youle.photosvideos.holder.MyPhotoHodlerItem;
import cn.ixrario.com.youle.photosvideos.holder.MyPhotosVPListHolder;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;

import java.util.ArrayList;
import java.util.List;

public class MyPhotoGridAdapter extends RecyclerView.Adapter<MyPhotoHodlerItem>
        implements MyPhotoHodlerItem.SelectCallBack {
    private List<PhotoVideoBean> mDatas = new ArrayList<>();
    private boolean onlyRead = true;
    private Context mContext;
    public MyPhotoGridAdapter(boolean onlyRead) {
        this.onlyRead = onlyRead;
    }

    @NonNull
    @Override
    public MyPhotoHodlerItem onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = layoutInflater.inflate(R.layout.myphotos_item_layout, null);
        // The context is captured when a holder is created; callBack relies on it, which works
        // because callBack can only come from a holder built here.
        mContext=itemView.getContext();
        return new MyPhotoHodlerItem(itemView,onlyRead,this);
    }

    @Override
    public void onBindViewHolder(MyPhotoHodlerItem myPhotoHodlerItem, int i) {
        // Holders are recycled and setOnlyRead only updates this adapter's field, so the current
        // flag is re-applied on every bind.
        myPhotoHodlerItem.setmOnlyRead(onlyRead);
        myPhotoHodlerItem.setData(mDatas.get(i));
    }
    public void setOnlyRead(boolean read){
        this.onlyRead=read;
    }
    public void setData(List<PhotoVideoBean> datas) {
        // Items are copied into the adapter's own list after clearing it, so an empty input
        // empties the grid; a null input makes addAll throw.
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so with stable ids enabled an id names a slot in the grid rather
        // than a particular bean across setData calls.
        return i;
    }

    @Override
    public void callBack() {
        // Every bean is scanned, not just the toggled one, so the event carries the full current
        // selection; for example, focused beans at indexes 0 and 2 give an array of their two
        // album ids in list order.
        List<String> keys=new ArrayList<>();
        for(PhotoVideoBean bean:mDatas){
            if(bean.isIsfocus()){
                keys.add(bean.getAlbumid());
            }
        }
        String[] over = keys.toArray(new String[keys.size()]);
        BaseEvent.builder(mContext).setData(over).setFromClass(this.getClass())
                .setEventType(MyPhotosVPListHolder.ITEMSELECTED).sendEvent(mContext, MyPhotosActivity.class);
    }

    /**
     * Returns the live backing list, so callers who change it alter what the grid shows without
     * any notification.
     */
    public List<PhotoVideoBean> getmDatas() {
        return mDatas;
    }
}
