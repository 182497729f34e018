package cn.ixrario.com.youle.widget.selectphoto.listener;

/**
 * Fired when the total picked count changes, with the cap for comparison.
 */
public interface OnSelectedPhotoCountChangeListener {

    /**
     * 选择的图片总数变化
     *
     * @param choosePhotosCount the count of choose photos
     * @param maxChoose         max choose limit
     */
    void selectedCount(int choosePhotosCount, int maxChoose);
}
