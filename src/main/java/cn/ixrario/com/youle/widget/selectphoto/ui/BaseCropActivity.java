/*
 * Crop screen that loads an image from the intent's "InputUri" into a gesture crop view with a
 * grid overlay, allowing scaling but not rotation. Intent extras set the output format, quality,
 * file name, and an optional aspect ratio and maximum result size. Tapping the right title-bar
 * button crops the visible region, saves it through CompressFileUtil and hands the saved path
 * back, either as an activity result or to the shared photo pick listener, then calls
 * PickerHelper.finishPick. Failures while loading set result code 96 with the exception and close
 * the screen.
 */
package cn.ixrario.com.youle.widget.selectphoto.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.widget.selectphoto.base.PickerBaseActivity;
import cn.ixrario.com.youle.widget.selectphoto.compress.CompressFileUtil;
import cn.ixrario.com.youle.widget.selectphoto.crop.view.GestureCropImageView;
import cn.ixrario.com.youle.widget.selectphoto.crop.view.OverlayView;
import cn.ixrario.com.youle.widget.selectphoto.crop.view.TransformImageView;
import cn.ixrario.com.youle.widget.selectphoto.crop.view.UCropView;
import cn.ixrario.com.youle.widget.selectphoto.utils.OnPhotoPickListenerHelper;
import cn.ixrario.com.youle.widget.selectphoto.utils.PickerHelper;
import cn.ixrario.com.youle.widget.selectphoto.widgets.Titlebar;

public class BaseCropActivity extends PickerBaseActivity implements View.OnClickListener {

    private static final String TAG = "BaseCropActivity";

    private UCropView mUCropView;

    private GestureCropImageView mGestureCropImageView;
    private OverlayView mOverlayView;

    /**
     * Format and quality passed to CompressFileUtil.saveBitmap when the crop is saved.
     */
    private Bitmap.CompressFormat mCompressFormat;
    private int mQuality;
    private String mFileName;
    /**
     * Set from the "from" extra; setSuccessResult uses it to choose activity-result delivery over
     * the pick listener.
     */
    private boolean mIsFromCamera;
    /**
     * Only checked for null in setImageData; the saved file's path comes from saveBitmap's return
     * value.
     */
    private String mOutputPath;

    /**
     * Max size of the result bitmap, applied only when both values are greater than 0.
     */
    private int mMaxSizeX, mMaxSizeY;

    private Bitmap.Config mBitmapConfig;
    private Titlebar mTitleBar;
    public PickerHelper pickerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.se_activity_crop);
        // Must follow setContentView, because initViews looks up views in that layout.
        initViews();
        initEvents();
        PickerHelper.getPickerHelper().addActivity(this);
        pickerHelper = PickerHelper.getPickerHelper();
    }

    protected void initViews() {
        mUCropView = this.findViewById(R.id.gome_uc_iv);
        mTitleBar = this.findViewById(R.id.t_titlebar);
        // Both title-bar buttons route to onClick, which tells them apart by view id.
        mTitleBar.setLeftOnclickListener(this);
        mTitleBar.setRightOnclickListener(this);

        // initCropView needs these two references, so it runs only after they are fetched.
        mGestureCropImageView = mUCropView.getCropImageView();
        mOverlayView = mUCropView.getOverlayView();
        initCropView();
    }

    private void initCropView() {
        mGestureCropImageView.setScaleEnabled(true);
        mGestureCropImageView.setRotateEnabled(false);
        // Overlay view options
        mOverlayView.setDimmedColor(Color.parseColor("#AA000000"));
        mOverlayView.setOvalDimmedLayer(false);
        mOverlayView.setShowCropFrame(true);
        mOverlayView.setShowCropGrid(true);

        setImageData(getIntent());
    }

    /**
     * This method extracts all data from the incoming intent and setups views properly.
     */
    private void setImageData(Intent intent) {
        // Missing extras leave these fields null, except quality, which defaults to 90.
        mBitmapConfig = (Bitmap.Config) intent.getSerializableExtra("BitmapConfig");
        mCompressFormat = (Bitmap.CompressFormat) intent.getSerializableExtra("CompressFormat");
        mFileName = intent.getStringExtra("FileName");
        mQuality = intent.getIntExtra("BitmapQuality", 90);
        mIsFromCamera = intent.getBooleanExtra("from", false);

        Uri inputUri = intent.getParcelableExtra("InputUri");
        mOutputPath = intent.getStringExtra("OutputUri");
        // finish() only schedules closing, so the aspect-ratio and max-size extras below are still
        // read after a failure here.
        if (inputUri != null && mOutputPath != null) {
            try {
                mGestureCropImageView.setImageUri(inputUri);
            } catch (Exception e) {
                setResultException(e);
                finish();
            }
        } else {
            setResultException(new NullPointerException("Both input and output Uri must be specified"));
            finish();
        }

        // Only positive pairs give a ratio: X 4 and Y 3 gives 4 / 3 ≈ 1.333. If either value is 0
        // or negative, 0.0F is passed instead.
        if (intent.getBooleanExtra("AspectRatioSet", false)) {
            float aspectRatioX = intent.getFloatExtra("AspectRatioX", 0);
            float aspectRatioY = intent.getFloatExtra("AspectRatioY", 0);

            if (aspectRatioX > 0 && aspectRatioY > 0) {
                mGestureCropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
            } else {
                mGestureCropImageView.setTargetAspectRatio(0.0F);
            }
        }

        if (intent.getBooleanExtra("MaxSizeSet", false)) {
            mMaxSizeX = intent.getIntExtra("MaxSizeX", 0);
            mMaxSizeY = intent.getIntExtra("MaxSizeY", 0);

            // Applied only when both sizes are positive; otherwise a warning is logged and the
            // view's limits are left as they were.
            if (mMaxSizeX > 0 && mMaxSizeY > 0) {
                mGestureCropImageView.setMaxResultImageSizeX(mMaxSizeX);
                mGestureCropImageView.setMaxResultImageSizeY(mMaxSizeY);
            } else {
                Log.w(TAG, "EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }
        }
    }

    protected void initEvents() {
        mGestureCropImageView.setTransformImageListener(mImageListener);
    }

    /**
     * Only the load-outcome callbacks act; rotate and scale updates are ignored.
     */
    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onRotate(float currentAngle) {
        }

        @Override
        public void onScale(float currentScale) {
        }

        @Override
        public void onLoadComplete() {
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.se_crop_fade_in);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The view is shown and the image fitted to the crop bounds as the fade-in
                    // starts, so it first appears already fitted.
                    mUCropView.setVisibility(View.VISIBLE);
                    mGestureCropImageView.setImageToWrapCropBounds();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mUCropView.startAnimation(anim);
        }

        @Override
        public void onLoadFailure(Exception e) {
            setResultException(e);
            finish();
        }

    };

    /**
     * Crops the region currently inside the frame. A null bitmap does nothing and leaves the
     * screen open, and any exception from cropping or saving only shows a toast.
     */
    private void cropAndSaveImage() {
        try {
            Bitmap bitmap = mGestureCropImageView.cropImage();
            if (bitmap != null) {
                setSuccessResult(CompressFileUtil.saveBitmap(getApplicationContext(), bitmap, mQuality, mCompressFormat, mFileName));
            }
        } catch (Exception e) {
            failToast();
        }
    }

    /**
     * Returns the throwable under "Error" with result code 96, for the caller to read.
     */
    private void setResultException(Throwable throwable) {
        setResult(96, new Intent().putExtra("Error", throwable));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The right button crops and saves, while the left one closes the screen without setting a
        // result.
        if (R.id.tv_right == id) {
            cropAndSaveImage();
        } else if (R.id.tv_left == id) {
            finish();
        }
    }

    /**
     * Camera-sourced crops return the path under "crop_path" with result code 4; others go to the
     * shared listener's onPhotoCrop, if one is registered.
     */
    private void setSuccessResult(String path) {
        if (mIsFromCamera) {
            Intent intent = new Intent();
            intent.putExtra("crop_path", path);
            setResult(4, intent);
        } else {
            if (OnPhotoPickListenerHelper.getPhotoPickListenerHelper().getListener() != null) {
                OnPhotoPickListenerHelper.getPhotoPickListenerHelper().getListener().onPhotoCrop(path);
            }
        }
        // Runs in both branches, even when no listener received the path.
        PickerHelper.getPickerHelper().finishPick();
    }

    @Override
    public void onBackPressed() {
        // Closes without setting a result, so the caller gets any result set earlier or the
        // default canceled one.
        finish();
    }

    private void failToast() {
        // Shown when cropping or saving throws; the screen stays open so the user can try again.
        Toast.makeText(this, "裁剪失败，请重试！", Toast.LENGTH_LONG).show();
    }
}
