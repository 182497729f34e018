/*
 * Feeds a RecyclerView grid of photos and videos from the directory chosen by
 * mCurrentDirectoryIndex, with a camera tile at position 0 only when the builder enables it and
 * the first directory is shown. The constructor registers this adapter with the shared
 * PickerHelper, sizes tiles from the screen width divided by the builder's column count, and
 * prepares a minutes:seconds formatter for video durations. Binding reads each item's selection
 * state and, in number mode, its 1-based order in PickerHelper's selected list. Tapping the check
 * view toggles selection through PickerHelper.checkedOnClick and then reports the new count.
 * Tapping an image goes to the external OnPhotoClickListener, and the camera tile checks the max
 * count before calling its listener.
 */
package cn.ixrario.com.youle.widget.selectphoto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.widget.selectphoto.ListUtils;
import cn.ixrario.com.youle.widget.selectphoto.PickerBuilder;
import cn.ixrario.com.youle.widget.selectphoto.entity.Photo;
import cn.ixrario.com.youle.widget.selectphoto.entity.PhotoDirectory;
import cn.ixrario.com.youle.widget.selectphoto.listener.OnPhotoClickListener;
import cn.ixrario.com.youle.widget.selectphoto.listener.OnSelectedPhotoCountChangeListener;
import cn.ixrario.com.youle.widget.selectphoto.utils.PickerHelper;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {

    /**
     * View type returned for the camera tile; every other position uses ITEM_TYPE_PHOTO.
     */
    public static final int ITEM_TYPE_CAMERA = 100;
    public static final int ITEM_TYPE_PHOTO = 101;

    private LayoutInflater mInflater;

    protected List<PhotoDirectory> mPhotoDirectories;

    private OnPhotoClickListener mOnPhotoClickListener = null;
    private View.OnClickListener mOnCameraClickListener = null;

    public PickerHelper mPickerHelper;

    /**
     * Index into mPhotoDirectories; it also decides whether the camera tile shows, since only
     * index 0 can have one.
     */
    public int mCurrentDirectoryIndex = 0;

    private Context mContext;

    private SimpleDateFormat mFormat;

    private PickerBuilder mPickerBuilder;

    private OnSelectedPhotoCountChangeListener mOnSelectedPhotoCountChangeListener;

    /**
     * Directory last resolved by getCurrentPhotos; its selected flag is cleared and set again on
     * every call.
     */
    private PhotoDirectory mCurrentDirectory;

    /**
     * Tile height in pixels, e.g. a 1080 px wide screen with 4 columns gives 270.
     */
    private int mImageSize;


    public PhotoGridAdapter(Context context, List<PhotoDirectory> photoDirectories, PickerBuilder pickerBuilder, OnSelectedPhotoCountChangeListener onSelectedPhotoCountChangeListener) {
        mContext = context;
        this.mPhotoDirectories = photoDirectories;
        mPickerBuilder = pickerBuilder;
        mOnSelectedPhotoCountChangeListener = onSelectedPhotoCountChangeListener;
        mPickerHelper = PickerHelper.getPickerHelper();
        // PickerHelper is a process-wide singleton, so registering here lets it reach whichever
        // grid adapter was built last.
        mPickerHelper.setmPhotoGridAdapter(this);
        mPickerHelper.setIsSupportCamaer(mPickerBuilder.isShowCamera());
        mInflater = LayoutInflater.from(context);
        setColumnNumber(context);
        // UTC keeps a millisecond duration from being shifted by the local zone, so 75000 ms
        // formats as 01:15; with no hour field, durations of an hour or more show only the minutes
        // and seconds past the hour.
        mFormat = new SimpleDateFormat("mm:ss");
        mFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private void setColumnNumber(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Integer division, so leftover pixels are dropped; a column count of zero would throw
        // here.
        mImageSize = displayMetrics.widthPixels / mPickerBuilder.getColNum();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the camera, and only while showCamera holds.
        return (showCamera() && position == 0) ? ITEM_TYPE_CAMERA : ITEM_TYPE_PHOTO;
    }

    @Override
    public PhotoGridAdapter.PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        itemView = mInflater.inflate(R.layout.se_picker_item_photo, parent, false);
        // Both view types share this layout, and each tile is forced to one column's height.
        itemView.getLayoutParams().height = mImageSize;
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PhotoGridAdapter.PhotoViewHolder holder, final int position) {
        if (getItemViewType(position) == ITEM_TYPE_PHOTO) {
            final List<Photo> currentPhotos = getCurrentPhotos();
            final Photo photo;
            // The camera tile takes position 0, so photo positions are shifted down by one.
            if (showCamera()) {
                photo = currentPhotos.get(position - 1);
            } else {
                photo = currentPhotos.get(position);
            }
            // The tag remembers the path last loaded into this recycled view, so rebinding the
            // same photo skips a new Glide request.
            if (holder.ivPhoto.getTag() == null || !photo.getPath().equals(holder.ivPhoto.getTag())) {
                holder.ivPhoto.setTag(photo.getPath());
                GlideApp.with(mContext)
                        .load(photo.getPath())
                        .placeholder(R.drawable.photo_default_bg)
                        .into(holder.ivPhoto);
            }
            boolean isSelected = photo.isSelected();
            holder.vSelected.setSelected(isSelected);
            if (mPickerBuilder.isSupportNumber()) {
                holder.vSelected.setImageResource(R.drawable.se_picker_checkbox_bg);
                if (isSelected) {
                    // Shows the 1-based order in the selected list, e.g. the third photo picked
                    // shows "3"; indexOf depends on how Photo defines equality.
                    holder.tvNumber.setText(PickerHelper.getPickerHelper().getSelectedListPhotos().indexOf(photo) + 1 + "");
                    holder.tvNumber.setVisibility(View.VISIBLE);
                } else {
                    holder.tvNumber.setVisibility(View.GONE);
                }
            } else {
                holder.vSelected.setImageResource(R.drawable.se_picker_checkbox__right_bg);
                holder.tvNumber.setVisibility(View.GONE);
            }
            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A video tap is ignored whenever anything is already selected; isContainPhoto
                    // shows its toast only when that selection holds a non-video item.
                    if (photo.isVedio() && isContainPhoto()) {
                        return;
                    } else {
                        if (mOnPhotoClickListener != null) {
                            // Read at click time rather than from the bound position, so it tracks
                            // later list changes; it still includes the camera offset.
                            int adapterPosition = holder.getAdapterPosition();
                            // In single-pick mode the tap also selects the photo before the
                            // listener runs.
                            if (1 == mPickerBuilder.getMaxCount()) {
                                mPickerHelper.checkedOnClick(photo, adapterPosition, 1);
                            }
                            mOnPhotoClickListener.onClick(
                                    v,
                                    adapterPosition,
                                    showCamera(),
                                    photo.isVedio(),
                                    mCurrentDirectoryIndex);
                        }
                    }
                }
            });
            if (photo.isVedio()) {
                long vedioDuration = photo.getVedioDuration();
                // Videos shorter than a second display as 00:01 instead of 00:00.
                if (vedioDuration<1000){
                    vedioDuration=1000;
                }
                String durationStr = mFormat.format(vedioDuration);//视频的长度
                holder.ivVedioDuration.setText(durationStr);
                holder.ivVedioDuration.setVisibility(View.VISIBLE);
                holder.ivVedioCover.setVisibility(View.VISIBLE);
                holder.vSelected.setVisibility(View.VISIBLE);
            } else {
                if (mPickerBuilder.isCrop() || 1 == mPickerBuilder.getMaxCount()) {
                    holder.vSelected.setVisibility(View.VISIBLE);
                } else {
                    holder.vSelected.setVisibility(View.VISIBLE);
                }
                holder.ivVedioDuration.setVisibility(View.GONE);
                holder.ivVedioCover.setVisibility(View.GONE);
            }
            holder.vSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    // The helper gets the max count and number mode and decides whether the toggle
                    // is allowed.
                    mPickerHelper.checkedOnClick(mContext, mPickerBuilder.getMaxCount(), photo, adapterPosition, mPickerBuilder.isSupportNumber(), true, false);
                    if (mOnSelectedPhotoCountChangeListener != null) {
                        // The count is read after the toggle, so listeners see the updated total.
                        mOnSelectedPhotoCountChangeListener.selectedCount(mPickerHelper.getSelectedListPhotosSize(), adapterPosition);
                    }
                }
            });
        } else {//相机
            // A recycled holder may still carry photo overlays, so the camera tile hides them all.
            holder.ivVedioDuration.setVisibility(View.GONE);
            holder.ivVedioCover.setVisibility(View.GONE);
            holder.vSelected.setVisibility(View.GONE);
            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blocks the camera once the selection is full, e.g. max 9 with 9 selected
                    // shows the toast.
                    if (PickerHelper.getPickerHelper().getSelectedListPhotos().size() >= mPickerBuilder.getMaxCount()) {
                        Toast.makeText(mContext, String.format("您最多只能添加%s张图片哦", mPickerBuilder.getMaxCount()), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mOnCameraClickListener != null) {
                        mOnCameraClickListener.onClick(v);
                    }
                }
            });
            holder.ivPhoto.setImageResource(R.drawable.pickerphoto_camera_bg);
        }

    }

    @Override
    public int getItemCount() {
        int count;
        // With no directories or a null photo list the photo count is zero, but the camera tile is
        // still added below.
        if (mPhotoDirectories.size() == 0 || getCurrentPhotos() == null) {
            count = 0;
        } else {
            count = getCurrentPhotos().size();
        }
        if (showCamera()) {
            return count + 1;
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not identify a photo across directory switches.
        return position;
    }


    /**
     * Called on every getItemCount and bind, and marks the current directory selected as a side
     * effect; returns null only when the directory list is empty, and an index past its end
     * throws.
     */
    private List<Photo> getCurrentPhotos() {
        if (mCurrentDirectory != null) {
            mCurrentDirectory.setSelected(false);
        }
        if (ListUtils.isEmpty(mPhotoDirectories)) {
            return null;
        }
        mCurrentDirectory = mPhotoDirectories.get(mCurrentDirectoryIndex);

        mCurrentDirectory.setSelected(true);

        return mCurrentDirectory.getPhotos();
    }


    /**
     * Pushes the new directory's photos to PickerHelper so its page list matches what the grid
     * shows.
     */
    public void setmCurrentDirectoryIndex(int mCurrentDirectoryIndex) {
        this.mCurrentDirectoryIndex = mCurrentDirectoryIndex;
        mPickerHelper.setmCurrentPagePhotos(getCurrentPhotos());
    }

    public void setOnPhotoClickListener(OnPhotoClickListener photoClickListener) {
        mOnPhotoClickListener = photoClickListener;
    }

    public void setmOnCameraClickListener(View.OnClickListener cameraClickListener) {
        mOnCameraClickListener = cameraClickListener;
    }

    public boolean showCamera() {
        return (mPickerBuilder.isShowCamera() && (mCurrentDirectoryIndex == 0));
    }

    @Override
    public void onViewRecycled(PhotoViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Returns true for any non-empty selection, whether or not it contains a photo; the toast
     * appears only when a non-video item is found.
     */
    private boolean isContainPhoto() {
        List<Photo> selectedListPhotos = PickerHelper.getPickerHelper().getSelectedListPhotos();
        if (selectedListPhotos != null && selectedListPhotos.size() > 0) {
            for (int i = 0; i < selectedListPhotos.size(); i++) {
                if (!selectedListPhotos.get(i).isVedio()) {
                    Toast.makeText(mContext, "您已经选择了照片不能选择视频", Toast.LENGTH_SHORT).show();
                    return true;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * One holder type serves both camera and photo tiles, since they inflate the same layout.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPhoto;
        private ImageView vSelected;
        private ImageView ivVedioCover;
        private TextView ivVedioDuration;
        private TextView tvNumber;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            vSelected = (ImageView) itemView.findViewById(R.id.v_selected);
            ivVedioCover = (ImageView) itemView.findViewById(R.id.iv_vedio_cover);
            ivVedioDuration = (TextView) itemView.findViewById(R.id.tv_vedio_duration);
            tvNumber = (TextView) itemView.findViewById(R.id.tv_photo_number);
        }
    }

}
