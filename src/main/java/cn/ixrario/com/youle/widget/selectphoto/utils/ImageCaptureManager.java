/*
 * Prepares a camera capture in three steps. It creates a timestamped JPEG file in the shared
 * Pictures directory, builds an ACTION_IMAGE_CAPTURE Intent that writes to that file, and later
 * asks the media scanner to index it. The last created path is kept in mCurrentPhotoPath:
 * createImageFile sets it, and galleryAddPic and getCurrentPhotoPath read it, so a file must be
 * created first. The save and restore methods carry the path across Activity recreation.
 */
package cn.ixrario.com.youle.widget.selectphoto.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageCaptureManager {
    public static final int REQUEST_CROP_PHOTO = 0x03;
    public static final int REQUEST_TAKE_PHOTO = 0x05;
    public static final int REQUEST_CUSTOM_CROP_PHOTO = 0x04;
    private static final String CAPTURED_PHOTO_PATH_KEY="mCurrentPhotoPath";
    private String mCurrentPhotoPath;
    private Context mContext;

    public ImageCaptureManager(Context pContext){
        this.mContext=pContext;
    }

    public File createImageFile () throws IOException {
        // The timestamp has one-second resolution, so two files created in the same second get the
        // same name and path.
        String lTimeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.ENGLISH).format(new Date());
        String lImageFileName="JPEG_"+lTimeStamp+".jpg";
        File lStorageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);

        // mkdir creates only the last directory of the path. If it fails, an IOException with no
        // message is thrown and no path is recorded.
        if(!lStorageDir.exists())
        {
            if(!lStorageDir.mkdir()){
                Log.e("TAG","Throwing Errors....");
                throw  new IOException();
            }
        }

        File lImage = new File(lStorageDir,lImageFileName);
        // Only the name is fixed here, and the file itself is not created. The path is stored so
        // it is still known when the camera result returns.
        mCurrentPhotoPath = lImage.getAbsolutePath();
        return lImage;
    }

    public Intent dispatchTakePictureIntent()throws IOException{
        Intent lTakePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles the capture action. In that case the
        // Intent is returned without EXTRA_OUTPUT and mCurrentPhotoPath is left unchanged.
        if(lTakePictureIntent.resolveActivity(mContext.getPackageManager()) != null){
            File lPhotoFile =createImageFile();
            if(lPhotoFile!=null){
                lTakePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(lPhotoFile));
            }
        }
        return lTakePictureIntent;
    }

    public void galleryAddPic(){
        String [] lFilePath = {mCurrentPhotoPath};
        String [] lMimeType = {"image/jpeg"};
        // The scan runs asynchronously and the listener ignores its result, so the caller is not
        // told when indexing finishes.
        MediaScannerConnection.scanFile(mContext, lFilePath,
                lMimeType,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });

    }
    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Nothing is stored before a file has been created, so a later restore then keeps the
        // current field value.
        if(savedInstanceState!=null&& mCurrentPhotoPath !=null)
        {
            savedInstanceState.putString(CAPTURED_PHOTO_PATH_KEY,mCurrentPhotoPath);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if(savedInstanceState!=null&&savedInstanceState.containsKey(CAPTURED_PHOTO_PATH_KEY))
        {
            mCurrentPhotoPath = savedInstanceState.getString(CAPTURED_PHOTO_PATH_KEY);
        }
    }

}
