/*
 * Binds one grid tile, which is either a picked picture or video or the add button, and handles
 * taps on it. Tapping the add tile opens a picker limited by how many items are already picked.
 * The picked files are turned into models, the combined list is handed to the adapter's photo list
 * through OnSelectedCallBack, and the grid is rebuilt. Tapping a picture opens a pager over the
 * adapter's photo list at this tile's position, and tapping delete asks the callback to remove
 * this position.
 */
package cn.ixrario.com.youle.tipoff.api;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.daren.applydaren.model.AddPicVideoModel;
import cn.ixrario.com.youle.tipoff.adapter.TipOffImageAdapter;
import cn.ixrario.com.youle.utils.ToastUtil;
import cn.ixrario.com.youle.widget.selectphoto.NetUrlBean;
import cn.ixrario.com.youle.widget.selectphoto.PickerBuilder;
import cn.ixrario.com.youle.widget.selectphoto.PickerManager;
import cn.ixrario.com.youle.widget.selectphoto.listener.OnPhotoPickListener;
import cn.ixrario.com.youle.widget.selectphoto.ui.PhotoPagerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TipOffImageItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView picimg;
    private ImageButton addpicimg;
    private ImageButton deleteimg;
    private Context mContext;
    private AddPicVideoModel data;
    private TipOffImageAdapter mAdapter;
    /**
     * Adapter position captured at bind time; deletion, previews and the picker callback all use
     * this stored value.
     */
    private int position;
    private ImageView iv_play;
    private OnSelectedCallBack mSelectedCallBack;

    public TipOffImageItemHolder(TipOffImageAdapter tipOffImageAdapter ,View itemView, Context mContext, OnSelectedCallBack selectedCallBack) {
        super(itemView);
        this.mContext = mContext;
        mSelectedCallBack = selectedCallBack;
        picimg = itemView.findViewById(R.id.picimg);
        addpicimg = itemView.findViewById(R.id.addpicimg);
        iv_play = itemView.findViewById(R.id.iv_play);
        deleteimg = itemView.findViewById(R.id.deleteimg);
        mAdapter = tipOffImageAdapter;
        picimg.setOnClickListener(this);
        addpicimg.setOnClickListener(this);
        deleteimg.setOnClickListener(this);
    }



    public void setData(final AddPicVideoModel data, int position) {
        this.data = data;
        this.position = position;

        // A picture tile shows its image and delete button; the play icon appears only for video
        // items.
        if (!data.isAddBtn) {
            GlideApp.with(mContext).load(data.filepath).into(picimg);
            addpicimg.setVisibility(View.GONE);
            deleteimg.setVisibility(View.VISIBLE);
            if (data.isVideo){
                iv_play.setVisibility(View.VISIBLE);
            }
        } else {
            GlideApp.with(mContext).load("").into(picimg);
            addpicimg.setVisibility(View.VISIBLE);
            deleteimg.setVisibility(View.GONE);
            if (data.isVideo){
                iv_play.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addpicimg:
                selectPicVideo();
                break;
            case R.id.deleteimg:
                if (mSelectedCallBack != null) {
                    mSelectedCallBack.deleteData(position ,getData().isVideo);
                }
                break;
            case R.id.picimg:
                // picimg acts as a second add button on the add tile and as a preview trigger on a
                // picture tile.
                if (getData().isAddBtn){
                    selectPicVideo();
                }else {
                    setImageList(v.getContext());
                }

                break;
        }
    }

    public AddPicVideoModel getData() {
        return data;
    }
    private void setImageList(final Context context){

        List<NetUrlBean> result = new ArrayList<>();
        // Each NetUrlBean gets its list index as a string id; the pager opens at this tile's grid
        // position, which matches the photo list because photos come before the add tile.
        if(mAdapter != null && mAdapter.getPhotoList() != null && mAdapter.getPhotoList().size() > 0){
            for(int i = 0; i < mAdapter.getPhotoList().size(); i++){
                AddPicVideoModel data = (AddPicVideoModel) mAdapter.getPhotoList().get(i);
                result.add(new NetUrlBean("" + i, data.filepath, data.isVideo));
            }
        }
        PhotoPagerActivity.enterInto(context , result, this.position);
    }
    private void selectPicVideo() {
        // More than three tiles means the grid is already full, so no picker opens.
        if (mAdapter.getItemCount() > 3){
            return;
        }
        final AddPicVideoModel data = getData();
        // The picker's limit is three minus the photos already picked; for example, with one photo
        // picked it allows two more.
        new PickerManager().startPick(mContext, new PickerBuilder.Builder()
                .setOnlyVedio(data.isVideo)
                .setSupportVedio(data.isVideo)
                .setBottomHidden(true).setPreRightHidden(true)
                .setMaxCount(3 - (mAdapter.getPhotoList() == null ? 0 :mAdapter.getPhotoList().size()))
                .builder(), new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean cancle, List<String> photoList, boolean originalPic) {
                try {
                    if (cancle){
                        return;
                    }
                    // Results with more than three paths are ignored as a whole, leaving the grid
                    // unchanged.
                    if(photoList == null || photoList.size() > 3){
                        return;
                    }
                    // Starts from the photos already picked so that new picks are appended rather
                    // than replacing them.
                    List<AddPicVideoModel> list = new ArrayList<>();
                    list.addAll(mAdapter.getPhotoList());
                    for (int i = 0; i < photoList.size(); i++) {
                        AddPicVideoModel data = new AddPicVideoModel();
                        String path = photoList.get(i);
                        if (path != null) {
                            File file = new File(path);
                            // Paths whose file is missing are skipped after a toast, so the list
                            // may grow by fewer than the number picked.
                            if (uploadPhoto(position, file, data)) {
                                list.add(data);
                            }
                        }
                    }
                    // notifyAllData appends an add tile to mDatas, but the setData calls below
                    // clear mDatas anyway; addPhtotMap then stores the combined list as the
                    // adapter's photo list.
                    if (mSelectedCallBack != null) {
                        mSelectedCallBack.notifyAllData(false);
                        mSelectedCallBack.addPhtotMap(position ,list);
                    }
                    // getData() is this add tile. With three photos the tile is held aside so no
                    // add button shows; otherwise it is appended after the photos. For example,
                    // two existing photos plus one new photo makes three, and the tile is held
                    // back.
                    if (list.size() >= 3) {
                        mAdapter.setData(list, getData());
                    } else {
                        list.add(getData());
                        mAdapter.setData(list);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onPhotoCamer(String originPath) {

            }



            @Override
            public void onPhotoCrop(String cropPath) {

            }

            @Override
            public void onPhotoVedio(String vedioPath, long len) {

            }
        });
    }


    /**
     * Fills the model from the file rather than sending it anywhere; a missing file shows a toast
     * and returns false, and every model it fills is marked as a non-video.
     */
    private boolean uploadPhoto(int position, File file, AddPicVideoModel data) {
        if (file == null || !file.exists()) {
            ToastUtil.showShort(mContext, "文件不存在，请选择文件");
            return false;
        }
        data.isAddBtn = false;
        data.filepath = file.getAbsolutePath();
        data.file = file;
        data.isVideo = false;

        return true;
    }

    /**
     * Implemented by TipOffImageAdapter, which owns both the shown list and the picked-photo list
     * these calls change.
     */
    public interface OnSelectedCallBack {

        void notifyAllData(boolean isVideo);

        void deleteData(int position, boolean isVideo);

        void addPhtotMap(int position, List<AddPicVideoModel> mphotoList);
    }

}
