package cn.ixrario.com.youle.widget.selectphoto.listener;

import android.view.View;

/**
 * Receives the tapped cell's state together with the running selection count.
 */
public interface OnPhotoClickListener {

    /**
     * 图片点击
     *
     * @param view     view
     * @param position 位置
     * @param checked  选中状态
     * @param enable   启用状态
     * @param count    已选择数量
     */
    void onClick(View view, int position, boolean checked, boolean enable, int count);
}
