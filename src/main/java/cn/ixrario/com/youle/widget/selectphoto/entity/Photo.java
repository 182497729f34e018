/*
 * Picker item for an image or video whose identity is its path alone: equals and hashCode ignore
 * the id, the video flag, the duration and the number. isSelected relies on this when it checks
 * membership in the shared selection from PickerHelper, so a different instance with the same path
 * counts as selected.
 */
package cn.ixrario.com.youle.widget.selectphoto.entity;

import cn.ixrario.com.youle.widget.selectphoto.utils.PickerHelper;

import java.io.Serializable;

/**
 * 一张图片或一段视频；两个Photo路径相同即为同一张
 */
public class Photo implements Serializable {

    private int id;
    private String path;
    private boolean isVedio;
    private long vedioDuration;
    /**
     * 选中的序号（从1起）
     */
    private int number;

    public Photo(int id, String path) {
        this(id, path, false);
    }

    public Photo(int id, String path, boolean isVedio) {
        this.id = id;
        this.path = path;
        this.isVedio = isVedio;
    }

    /**
     * @param tag 来源标记（已选路径、拍照），不参与比较
     */
    public Photo(String path, String tag) {
        // Builds a non-video item with id 0.
        this(0, path, false);
    }

    public String getPath() {
        return path;
    }

    public boolean isVedio() {
        return isVedio;
    }

    public long getVedioDuration() {
        return vedioDuration;
    }

    public void setVedioDuration(long vedioDuration) {
        this.vedioDuration = vedioDuration;
    }

    /**
     * 是否在当前选择里
     */
    public boolean isSelected() {
        return PickerHelper.getPickerHelper().getSelectedListPhotos().contains(this);
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Photo)) {
            return false;
        }
        Photo photo = (Photo) o;
        // Two null paths count as equal.
        return path == null ? photo.path == null : path.equals(photo.path);
    }

    @Override
    public int hashCode() {
        // Hashes the same path that equals compares, so the object works as a key in hash
        // collections.
        return path == null ? 0 : path.hashCode();
    }
}
