/*
 * Backs a grid of picked pictures or videos that ends with an add-button tile, and is the callback
 * its TipOffImageItemHolder items report to. mDatas is what the grid shows; mDatasList is a
 * separate list of picked media that holders replace through addPhtotMap and read for previews and
 * for the pick limit. When the grid is full, the add tile is held back in mAddPicVideoModel and
 * appended again after a deletion.
 */
package cn.ixrario.com.youle.tipoff.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.daren.applydaren.model.AddPicVideoModel;
import cn.ixrario.com.youle.tipoff.api.TipOffImageItemHolder;

import java.util.ArrayList;
import java.util.List;

public class TipOffImageAdapter extends RecyclerView.Adapter<TipOffImageItemHolder> implements TipOffImageItemHolder.OnSelectedCallBack {

    private Context mContext;
    private List<AddPicVideoModel> mDatas = new ArrayList<>();
    /**
     * Add-button tile set aside by the two-argument setData; null while the tile is part of
     * mDatas.
     */
    private AddPicVideoModel mAddPicVideoModel;
    private List<AddPicVideoModel> mDatasList = new ArrayList<>();

    public TipOffImageAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public TipOffImageItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tip_off_add_btn_layout, parent, false);
        return new TipOffImageItemHolder(this ,view, mContext, this);
    }

    @Override
    public void onBindViewHolder(@NonNull TipOffImageItemHolder holder, int position) {
        holder.setData(mDatas.get(position), position);
    }



    public void setData(List<AddPicVideoModel> datas) {
        // The one-argument form drops any held-back tile, since its callers pass a list that
        // already ends with the tile.
        mAddPicVideoModel = null;
        this.mDatas.clear();
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setData(List<AddPicVideoModel> datas, AddPicVideoModel addPicVideoModel) {
        mAddPicVideoModel = addPicVideoModel;
        this.mDatas.clear();
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<AddPicVideoModel> getmDatas() {
        return mDatas;
    }

    /**
     * Appends to mDatas without clearing it; with a null or empty list it appends one add-button
     * tile whose isVideo decides what the picker offers.
     */
    public void initBtn(List<AddPicVideoModel> arrayList, boolean isVideo) {
        if (arrayList != null && arrayList.size() > 0) {
            mDatas.addAll(arrayList);
        } else {
            AddPicVideoModel model = new AddPicVideoModel();
            model.isAddBtn = true;
            model.isVideo = isVideo;
            mDatas.add(model);
        }

        notifyDataSetChanged();
    }

    @Override
    public void notifyAllData(boolean isVideo) {
        initBtn(null, isVideo);
    }

    @Override
    public void deleteData(int position, boolean isVideo) {
        // Removes at the same index in both lists, which relies on the photo tiles before the add
        // tile lining up with mDatasList. Example: three photos with the tile held back; deleting
        // index 1 leaves two photos, re-appends the tile and shows three items.
        mDatas.remove(position);
        mDatasList.remove(position);
        if (mAddPicVideoModel != null) {
            mDatas.add(mDatas.size(), mAddPicVideoModel);
            mAddPicVideoModel = null;
        }
        notifyDataSetChanged();
    }

    @Override
    public void addPhtotMap(int position, List<AddPicVideoModel> mphotoList) {
        mDatasList.clear();
        mDatasList.addAll(mphotoList);

    }


    public List<AddPicVideoModel> getPhotoList() {
        return mDatasList;
    }
}
