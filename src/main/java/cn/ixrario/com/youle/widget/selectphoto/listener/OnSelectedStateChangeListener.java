/*
 * Callback that receives a Photo whenever its selected state changes.
 */
package cn.ixrario.com.youle.widget.selectphoto.listener;

import cn.ixrario.com.youle.widget.selectphoto.entity.Photo;

public interface OnSelectedStateChangeListener {

    /**
     * 图片选择状态变化
     *
     * @param date Date
     */
    void onSelectedChanged(Photo date);
}
