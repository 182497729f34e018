/*
 * Process-wide selection state for the photo picker, created lazily by getPickerHelper and
 * discarded by destroy. It holds the selected Photo list, the list and start position fed to the
 * pager preview, the grid adapter refreshed after a tap, and the picker Activities registered with
 * addActivity. finishPick reports the result through the listener held by
 * OnPhotoPickListenerHelper, then calls onBackPressed on each registered Activity.
 * setmPhotoGridAdapter must be called before the Context overload of checkedOnClick, because that
 * overload notifies the adapter.
 */
package cn.ixrario.com.youle.widget.selectphoto.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.widget.selectphoto.adapter.PhotoGridAdapter;
import cn.ixrario.com.youle.widget.selectphoto.entity.Photo;
import cn.ixrario.com.youle.widget.selectphoto.listener.OnSelectedPhotoCountChangeListener;
import cn.ixrario.com.youle.widget.selectphoto.listener.OnSelectedStateChangeListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择帮助类
 */
public class PickerHelper implements Serializable {
    public static final String ISVEDIO_BUILDER = "is_vedio";//是否视频选择
    public static final String CROPPATH = "crop_path";
    public static final String CURRENTDIRECTORYINDEX = "directoryindex";//记录当前文件夹
    public static final String PICKER_BUILDER = "picker_builder";//开始
    public static final String ISORRGIN = "isorigin";//是否是原图
    public static final String ISPREVIEW = "isPreView";//预览
    public static final int INDEX_ALL_PHOTOS = 0;
    private List<Photo> mSelectedList;  //当前已经选择的图片

    private List<Photo> mAllPhotoPagePhotos;//记录全部图片

    private List<Photo> mPagerSelectedList;//分页的数据

    private List<Photo> mVedioPagePhotos;//记录全部视频

    private List<Photo> mCurrentPagePhotos;//当前页的图片

    private OnSelectedStateChangeListener mOnSelectedStateChangeListener;

    private OnSelectedPhotoCountChangeListener mOnSelectedPhotoCountChangeListener;

    private static PickerHelper pickerHelper;

    private PhotoGridAdapter mPhotoGridAdapter;

    private boolean mIsOrigin;

    private boolean mIsAllowEmpty;

    private boolean mIsSupportCamaer;

    private int mCurrentPos;

    /**
     * The screens closed together by finishPick. addActivity refuses duplicates.
     */
    private List<Activity> mActivities;

    private boolean mIsBack=true;//是否返回

    /**
     * After destroy sets the shared reference to null, the next call returns a new helper with all
     * lists empty and flags reset, so mIsBack is true again.
     */
    public static PickerHelper getPickerHelper() {
        if (pickerHelper != null) {
            return pickerHelper;
        } else {
            pickerHelper = new PickerHelper();
        }
        return pickerHelper;
    }

    public void setmPhotoGridAdapter(PhotoGridAdapter photoGridAdapter) {
        this.mPhotoGridAdapter = photoGridAdapter;
    }

    public List<Photo> getmPagerSelectedList() {
        if (mPagerSelectedList == null) {
            mPagerSelectedList = new ArrayList<>();
        }
        return mPagerSelectedList;
    }

    public void setmPagerSelectedList(List<Photo> mPagerSelectedList) {
        this.mPagerSelectedList = mPagerSelectedList;
    }

    public void addActivity(Activity activity) {
        if (mActivities == null) {
            mActivities = new ArrayList<>();
        }
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public List<Activity> getmActivities() {
        if (mActivities == null) {
            mActivities = new ArrayList<>();
        }
        return mActivities;
    }

    public void removeActivity(Activity activity) {
        if (mActivities == null) {
            mActivities = new ArrayList<>();
        }
        mActivities.remove(activity);
    }

    /**
     * Toggles one photo in the grid. A tap is accepted when the photo is already marked selected
     * or fewer than mMaxCount photos are chosen; otherwise a toast shows the limit. Membership in
     * mSelectedList, not isSelected, decides whether the photo is removed or added. Example with
     * camera support on and pos 3: a plain add refreshes adapter item 4, isNotifySpec refreshes
     * item 3, and a removal with isSelSingle or isFinish refreshes the whole grid.
     */
    public void checkedOnClick(Context context, int mMaxCount, Photo photo, int pos,
                               boolean isSelSingle, boolean isNotifySpec, boolean isFinish) {
        if (mSelectedList == null) {
            mSelectedList = new ArrayList<>();
        }

        if (photo.isSelected() || mSelectedList.size() < mMaxCount) {
            if (mSelectedList.contains(photo)) {
                removeUnselected(photo, pos);
                if (isSelSingle || isFinish) {
                    mPhotoGridAdapter.notifyDataSetChanged();
                } else if (isNotifySpec) {
                    mPhotoGridAdapter.notifyItemChanged(pos);
                } else {
                    mPhotoGridAdapter.notifyItemChanged(mIsSupportCamaer ? pos + 1 : pos);
                }
            } else {
                // Numbers the new pick by its order, so with two already chosen it gets 3.
                // Removing a photo does not renumber the others here.
                photo.setNumber(mSelectedList.size() + 1);
                addSelected(photo, pos);
                if (isNotifySpec) {//目录跳转 更新当前选中数据
                    mPhotoGridAdapter.notifyItemChanged(pos);
                } else {
                    mPhotoGridAdapter.notifyItemChanged(mIsSupportCamaer ? pos + 1 : pos);
                }
            }
        } else {
            Toast.makeText(context, context.getString(R.string.se_picker_over_max_count_tips, mMaxCount), Toast.LENGTH_SHORT).show();
        }
    }

    //页面选择
    public void checkedOnClick(Photo photo, int pos, int mMaxCount) {
        if (mSelectedList == null) {
            mSelectedList = new ArrayList<>();
        }

        if (photo.isSelected() || mSelectedList.size() < mMaxCount) {
            if (mSelectedList.contains(photo)) {
                removeUnselected(photo, pos);
            } else {
                addSelected(photo, pos);
            }
        }
    }

    /**
     * Assumes mSelectedList already exists, which both checkedOnClick methods ensure. An equal
     * Photo is never added twice.
     */
    public void addSelected(Photo photo, int pos) {
        if (!mSelectedList.contains(photo)) {
            mSelectedList.add(photo);
        }
    }

    public void removeUnselected(Photo photo, int pos) {
        mSelectedList.remove(photo);
    }

    //已经选中的数量
    public int getSelectedListPhotosSize() {
        return mSelectedList == null ? 0 : mSelectedList.size();
    }

    //选中的集合
    public List<Photo> getSelectedListPhotos() {
        if (mSelectedList == null) {
            mSelectedList = new ArrayList<>();
        }
        return mSelectedList;
    }

    //当前文件夹的全部图片
    public List<Photo> getmCurrentPagePhotos() {
        if (mCurrentPagePhotos == null) {
            mCurrentPagePhotos = new ArrayList<>();
        }
        return mCurrentPagePhotos;
    }

    //当前文件夹的全部图片
    public void setmCurrentPagePhotos(List<Photo> mCurrentPagePhotos) {
        this.mCurrentPagePhotos = mCurrentPagePhotos;
    }

    //设置当前的瓶装数据
    public void setPreViewPhotos() {
        setmCurrentPos(0);
        List<Photo> selectedPhotos = getSelectedListPhotos();
        List<Photo> photos = new ArrayList<>();
        for (int i = 0; i < selectedPhotos.size(); i++) {
            photos.add(selectedPhotos.get(i));
        }
        setmPagerSelectedList(photos);
    }

    public void setPhotoPhotos(int pos) {
        setmCurrentPos(pos);
        // Passes the current folder list itself, not a copy, so the pager and the folder share one
        // list object.
        setmPagerSelectedList(getmCurrentPagePhotos());
    }

    public void setCameraPhotos(String filePath) {
        // Builds a one-item pager list from a single file path and starts it at position 0.
        Photo photo = new Photo(0, filePath);
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(photo);
        setmCurrentPos(0);
        setmPagerSelectedList(photos);
    }

    public void setmVedioPagePhotos(List<Photo> mVedioPagePhotos) {
        this.mVedioPagePhotos = mVedioPagePhotos;
    }

    public void setmAllPhotoPagePhotos(List<Photo> mAllPhotoPagePhotos) {
        this.mAllPhotoPagePhotos = mAllPhotoPagePhotos;
    }

    public List<Photo> getmAllPhotoPagePhotos() {
        return mAllPhotoPagePhotos;
    }

    public List<Photo> getmVedioPagePhotos() {
        return mVedioPagePhotos;
    }

    public int getmCurrentPos() {
        return mCurrentPos;
    }

    public void setmCurrentPos(int mCurrentPos) {
        this.mCurrentPos = mCurrentPos;
    }

    /**
     * When isOK is true, an empty path list is reported and the screens close without reading the
     * selection. When isOK is false, the selection decides: a single video goes to onPhotoVedio,
     * and any other non-empty selection is reported as its paths. An empty selection is reported
     * as null only when mIsAllowEmpty is set; otherwise nothing is reported and the screens stay
     * open.
     */
    public void finishPick(Context context, boolean isOK) {
        List<String> paths = new ArrayList<>();
        if (isOK) {
            if (OnPhotoPickListenerHelper.getPhotoPickListenerHelper().getListener() != null) {
                OnPhotoPickListenerHelper.getPhotoPickListenerHelper().getListener().onPhotoPick(isOK, paths, mIsOrigin);
            }
            finishPick();
        } else {
            if (mSelectedList != null && mSelectedList.size() > 0) {
                // Only a selection of exactly one video counts as a video pick. A video among
                // several items is reported with the photo paths.
                if (mSelectedList.size() == 1 && mSelectedList.get(0).isVedio()) {//视频数据
                    Photo vedioPhoto = mSelectedList.get(0);
                    pickVedio(vedioPhoto.getPath(), vedioPhoto.getVedioDuration());
                } else {
                    for (Photo pho : mSelectedList) {
                        paths.add(pho.getPath());
                    }
                    if (OnPhotoPickListenerHelper.getPhotoPickListenerHelper().getListener() != null) {
                        OnPhotoPickListenerHelper.getPhotoPickListenerHelper().getListener().onPhotoPick(isOK, paths, mIsOrigin);
                    }
                    finishPick();
                }
            } else {
                if (mIsAllowEmpty) {
                    if (OnPhotoPickListenerHelper.getPhotoPickListenerHelper().getListener() != null) {
                        OnPhotoPickListenerHelper.getPhotoPickListenerHelper().getListener().onPhotoPick(isOK, null, mIsOrigin);
                    }
                    finishPick();
                }
            }
        }
    }

    public void pickVedio(final String vediofile, final long vidDuration) {
        if (OnPhotoPickListenerHelper.getPhotoPickListenerHelper().getListener() != null) {
            OnPhotoPickListenerHelper.getPhotoPickListenerHelper().getListener().onPhotoVedio(vediofile, vidDuration);
        }
        finishPick();
    }

    /**
     * @method finishPick
     * @description 关闭全部页面
     */
    public void finishPick() {
        if (mActivities == null) {
            mActivities = new ArrayList<>();
        }
        for (Activity activity : mActivities) {
            activity.onBackPressed();
        }
        mActivities.clear();
    }

    /**
     * Clearing mutates the lists in place, so a caller still holding the selection list from
     * getSelectedListPhotos, or a pager given the current folder list, sees them emptied. The
     * adapter, activity list and other lists remain on this object but are no longer reachable
     * through getPickerHelper.
     */
    public void destroy() {
        if (mSelectedList != null) {
            mSelectedList.clear();
            mSelectedList = null;
        }
        if (mCurrentPagePhotos != null) {
            mCurrentPagePhotos.clear();
            mCurrentPagePhotos = null;
        }
        if (mOnSelectedPhotoCountChangeListener != null) {
            mOnSelectedPhotoCountChangeListener = null;
        }
        if (mOnSelectedStateChangeListener != null) {
            mOnSelectedStateChangeListener = null;
        }
        pickerHelper = null;
    }

    public void setmIsOrigin(boolean mIsOrigin) {
        this.mIsOrigin = mIsOrigin;
    }

    public void setmIsAllowEmpty(boolean mIsAllowEmpty) {
        this.mIsAllowEmpty = mIsAllowEmpty;
    }

    public void setIsSupportCamaer(boolean mIsSupportCamaer) {
        this.mIsSupportCamaer = mIsSupportCamaer;
    }


    public boolean ismIsBack() {
        return mIsBack;
    }

    public void setmIsBack(boolean mIsBack) {
        this.mIsBack = mIsBack;
    }
}
