/*
 * Keeps the list of photo or video entries shown in a RecyclerView grid and applies the changes
 * its item holders report back through OnSelectedCallBack. setData replaces the whole list and,
 * when asked, appends one add-button entry at the end. addPhtotMap later inserts each uploaded
 * photo at the front, so that button stays last. Every change redraws the whole grid with
 * notifyDataSetChanged rather than a single row.
 */
package cn.ixrario.com.youle.daren.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.common.business.bean.response.home.LeAlbum;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.daren.applydaren.model.AddPicVideoModel;

import java.util.ArrayList;
import java.util.List;

public class ApplyAddPicVideoAdapter extends RecyclerView.Adapter<ApplyAddPicVideoItemHolder> implements ApplyAddPicVideoItemHolder.OnSelectedCallBack {
    /**
     * The backing list. getmDatas hands out this same list, so changes made to it elsewhere show
     * up at the next redraw.
     */
    private List<AddPicVideoModel> mDatas = new ArrayList<AddPicVideoModel>();

    private Context mContext;

    public ApplyAddPicVideoAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ApplyAddPicVideoItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row, whether an entry or the add button, uses this one layout; the holder shows or
        // hides its parts for each case.
        View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_add_btn_layout, viewGroup, false);

        return new ApplyAddPicVideoItemHolder(convertView, this);
    }


    @Override
    public void onBindViewHolder(@NonNull ApplyAddPicVideoItemHolder applyAddPicVideoIemHodler, int i) {
        applyAddPicVideoIemHodler.setData(mDatas.get(i), i);
    }


    public void setData(List<AddPicVideoModel> datas, boolean isOnlyRead, boolean hasAddBtn) {
        this.mDatas.clear();
        mDatas.addAll(datas);
        // The callers pass the second flag as the grid's kind: false for photos, true for videos.
        if (hasAddBtn) {
            initBtn(null, isOnlyRead);
        }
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
     * When datas has entries they are appended as they are. Only a null or empty list adds a
     * single add-button entry, flagged with isVideo so the holder shows the video hint or the
     * photo hint.
     */
    public void initBtn(List<AddPicVideoModel> datas, boolean isVideo) {
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
        } else {
            AddPicVideoModel addBtnModel = new AddPicVideoModel();
            addBtnModel.isAddBtn = true;
            addBtnModel.isVideo = isVideo;
            mDatas.add(addBtnModel);
        }
        notifyDataSetChanged();
    }

    @Override
    public void notifyAllData(boolean isVideo) {
        initBtn(null, isVideo);
    }


    @Override
    public void addPhtotMap(int position, LeAlbum leAlbum) {
        AddPicVideoModel addPicVideoModel = new AddPicVideoModel();
        addPicVideoModel.filepath = leAlbum.getFile();
        addPicVideoModel.isVideo = false;
        addPicVideoModel.fileId = leAlbum.getObjectId();
        addPicVideoModel.isAddBtn = false;
        // Inserting at index 0 keeps the add-button entry at the end of the list; the position
        // argument is not used here.
        mDatas.add(0, addPicVideoModel);
        notifyDataSetChanged();
    }

    @Override
    public void addVideoMap(int position, LeAlbum leAlbum) {

    }

    @Override
    public void deleteData(int position, boolean isVideo) {
        // Removes the entry at the position the holder recorded when it was last bound.
        mDatas.remove(position);
        notifyDataSetChanged();
    }


}
