/*
 * Lazily created, process-wide holder for a single OnPhotoPickListener, so picker screens can
 * reach the caller's listener without passing it along. The listener lives on the instance. After
 * destroy drops the static reference, the next getPhotoPickListenerHelper call builds an empty
 * holder, and getListener returns null until a listener is set again.
 */
package cn.ixrario.com.youle.widget.selectphoto.utils;

import cn.ixrario.com.youle.widget.selectphoto.listener.OnPhotoPickListener;

public class OnPhotoPickListenerHelper{

    private static OnPhotoPickListenerHelper onPhotoPickListenerHelper;
    private OnPhotoPickListener onPhotoPickListener;
    public void setOnPhotoPickListenerHelper(OnPhotoPickListener onPhotoPickListener){
        this.onPhotoPickListener=onPhotoPickListener;
    }


    private OnPhotoPickListenerHelper(){

    }

    public static OnPhotoPickListenerHelper  getPhotoPickListenerHelper(){
        if(onPhotoPickListenerHelper==null){
            onPhotoPickListenerHelper=new OnPhotoPickListenerHelper();
        }
        return onPhotoPickListenerHelper;
    }


    /**
     * @method getListener
     * @description 外部要数据直接调外部实现
     */
    public OnPhotoPickListener getListener() {
       return onPhotoPickListener;
    }

    /**
     * @method destroy
     * @description 移除选择监听回调  防止内存泄漏
     */
    public static void destroy(){
        if(onPhotoPickListenerHelper!=null){
            onPhotoPickListenerHelper=null;
        }
    }
}
