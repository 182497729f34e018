package cn.ixrario.com.youle.widget.selectphoto.listener;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so an implementation can be stored as a serializable extra; it must then hold only
 * serializable state.
 */
public interface OnPhotoPickListener extends Serializable {

    /**
     * 裁剪完成监听
     *
     * @param path 照片路径
     */
    void onPhotoCrop(String path);

    /**
     * 视频摄像
     *
     * @param path     路径
     * @param duration 时长
     */
    void onPhotoVedio(String path, long duration);

    /**
     * 照片摄像
     *
     * @param path 路径
     */
    void onPhotoCamer(String path);

    /**
     * 图片选择完成监听
     *
     * @param original    original 是否选择原图
     * @param photoResult photoResult
     * @param cameraPhoto cameraPhoto
     */
    void onPhotoPick(boolean original, List<String> photoResult, boolean cameraPhoto);
}
