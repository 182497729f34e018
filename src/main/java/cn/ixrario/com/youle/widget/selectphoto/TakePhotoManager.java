/*
 * Starts the system camera so the photo is written to a file created by ImageCaptureManager, with
 * request code 5. openCamera and getCameraIntent need external storage mounted; getPhotoPath calls
 * galleryAddPic, then returns the capture manager's current path. Only the Activity constructor
 * sets mActivity, which openCamera uses to start the camera and build the URI.
 */
package cn.ixrario.com.youle.widget.selectphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import cn.ixrario.com.youle.widget.selectphoto.utils.ImageCaptureManager;

import java.io.IOException;
import java.io.Serializable;

public class TakePhotoManager implements Serializable {

    public ImageCaptureManager mCaptureManager;
    private Activity mActivity;

    public TakePhotoManager(Activity activity) {
        mCaptureManager = new ImageCaptureManager(activity);
        this.mActivity = activity;
    }

    /**
     * Leaves mActivity null, and openCamera relies on it.
     */
    public TakePhotoManager(Context context) {
        mCaptureManager = new ImageCaptureManager(context);
    }

    public TakePhotoManager openCamera() {
        Intent intent;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (Build.VERSION.SDK_INT >= 24) {
                    intent = new Intent();
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri outPutUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", mCaptureManager.createImageFile());
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
                    // The result reaches the Activity's onActivityResult with request code 5.
                    mActivity.startActivityForResult(intent, 5);
                } else {
                    intent = mCaptureManager
                            .dispatchTakePictureIntent();
                    mActivity.startActivityForResult(intent, 5);
                }
            } else {
                Toast.makeText(mActivity, "没有SD卡", Toast.LENGTH_LONG).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mActivity, "无法创建图片文件", Toast.LENGTH_LONG).show();
        }
        return this;
    }

    /**
     * Returns null when storage is not mounted or the file cannot be created; unlike openCamera it
     * always uses ImageCaptureManager's intent and has no FileProvider branch.
     */
    public Intent getCameraIntent() {
        Intent intent = null;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                intent = mCaptureManager
                        .dispatchTakePictureIntent();

            } else {
                Toast.makeText(mActivity, "没有SD卡", Toast.LENGTH_LONG).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return intent;
    }

    public String getPhotoPath() {
        mCaptureManager.galleryAddPic();
        return mCaptureManager.getCurrentPhotoPath();
    }

}
