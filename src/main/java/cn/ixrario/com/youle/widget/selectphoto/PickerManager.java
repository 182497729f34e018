/*
 * Single shared entry point that opens PhotoPickerActivity with a PickerBuilder as its options,
 * registering the caller's listener first.
 */
package cn.ixrario.com.youle.widget.selectphoto;

import android.content.Context;
import android.content.Intent;

import cn.ixrario.com.youle.widget.selectphoto.listener.OnPhotoPickListener;
import cn.ixrario.com.youle.widget.selectphoto.ui.PhotoPickerActivity;
import cn.ixrario.com.youle.widget.selectphoto.utils.OnPhotoPickListenerHelper;

/** 本地相册单例管理器
 */
public class PickerManager {

    private static final PickerManager INSTANCE = new PickerManager();

    public static final PickerManager getInstance(){
        return INSTANCE;
    }

    /** 开始选取图片
     */
    public void startPick(Context context, PickerBuilder pickerBuilder, OnPhotoPickListener listener) {

        // The listener cannot go into the Intent, so it is handed to the helper singleton before
        // the activity starts.
        OnPhotoPickListenerHelper.getPhotoPickListenerHelper().setOnPhotoPickListenerHelper(listener);

        Intent intent = new Intent(context, PhotoPickerActivity.class);
        // NEW_TASK lets this start the activity from a non-Activity Context, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("picker_builder", pickerBuilder);
        context.startActivity(intent);
    }
}
