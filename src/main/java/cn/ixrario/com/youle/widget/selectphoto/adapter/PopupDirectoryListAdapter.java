/*
 * Feeds the album directory list of a picker popup: each row shows a directory's cover loaded with
 * Glide, its name, its photo count, and a checked state taken from the directory's selected flag.
 * The list is the caller's own, so upDataSelectCheck changes the selected flags on the caller's
 * objects and then redraws.
 */
package cn.ixrario.com.youle.widget.selectphoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.widget.selectphoto.entity.PhotoDirectory;

import java.util.List;

/**
 * 目录选择弹窗的列表：封面、目录名、张数，当前目录打勾
 */
public class PopupDirectoryListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<PhotoDirectory> mDirectories;

    public PopupDirectoryListAdapter(Context context, List<PhotoDirectory> directories) {
        mContext = context;
        mDirectories = directories;
    }

    /**
     * 把position的目录标为当前目录
     */
    public void upDataSelectCheck(int position) {
        // Exactly one directory ends up selected when position is in range; an out-of-range
        // position clears every flag.
        for (int i = 0; i < mDirectories.size(); i++) {
            mDirectories.get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDirectories == null ? 0 : mDirectories.size();
    }

    @Override
    public PhotoDirectory getItem(int position) {
        return mDirectories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled: a new row is inflated only when no convertView is offered, and
            // every field below is rebound so no stale data remains.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.se_picker_item_directory, parent, false);
        }
        PhotoDirectory directory = getItem(position);
        ImageView cover = (ImageView) convertView.findViewById(R.id.iv_dir_cover);
        GlideApp.with(mContext).load(directory.getCoverPath()).placeholder(R.drawable.photo_default_bg).into(cover);
        ((TextView) convertView.findViewById(R.id.tv_dir_name)).setText(directory.getName());
        ((TextView) convertView.findViewById(R.id.tv_dir_count)).setText(mContext.getString(R.string.se_picker_image_count, directory.getPhotos().size()));
        // Selected state on the check view mirrors the directory flag that upDataSelectCheck sets.
        convertView.findViewById(R.id.iv_dir_choose).setSelected(directory.isSelected());
        return convertView;
    }
}
