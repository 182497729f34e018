/*
 * Shows a swipeable full-screen pager of photos and videos for previewing or picking. The lists
 * and start position come from the shared PickerHelper singleton, and the settings come from a
 * serialized PickerBuilder in the launching Intent. enterInto fills that singleton and starts the
 * activity. onCreate then reads the extras, binds the views, wires the listeners and builds the
 * adapter, in that order. Each page change updates mPageType, mVedioPath and the title, which the
 * right title-bar button reads to report a pick or finish the selection. Back returns the video
 * and original-image flags as the result, and pausing releases every player.
 */
package cn.ixrario.com.youle.widget.selectphoto.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JzvdStd;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.widget.selectphoto.NetUrlBean;
import cn.ixrario.com.youle.widget.selectphoto.PickerBuilder;
import cn.ixrario.com.youle.widget.selectphoto.adapter.PhotoPagerAdapter;
import cn.ixrario.com.youle.widget.selectphoto.base.PickerBaseActivity;
import cn.ixrario.com.youle.widget.selectphoto.entity.Photo;
import cn.ixrario.com.youle.widget.selectphoto.utils.OnPhotoPickListenerHelper;
import cn.ixrario.com.youle.widget.selectphoto.utils.PickerHelper;
import cn.ixrario.com.youle.widget.selectphoto.widgets.Titlebar;

import java.util.ArrayList;
import java.util.List;

/**
 * a pager for previewing and picking photos and videos
 * 作用1.点击拍照/视频进来的、作用2.编辑界面，点击图片进行预览
 */
public class PhotoPagerActivity extends PickerBaseActivity implements View.OnClickListener {

    private Titlebar mTitleBar;
    private ImageView mIvCheck;
    private PhotoViewPager mViewPager;
    private RelativeLayout mRlCheck;
    private LinearLayout mLLVedioOverTime;

    /**
     * Read from the Intent in initParams and dereferenced without a null check in almost every
     * method, so the launching Intent has to carry the "picker_builder" extra.
     */
    private PickerBuilder mPickerBuilder;
    /**
     * Same instance as PickerHelper.getPickerHelper(). The adapter, onPageSecletedData and onClick
     * all index into the lists it holds.
     */
    public PickerHelper pickerHelper;
    private PhotoPagerAdapter mPagerAdapter;
    //PageType=0 图片，PageType=1 视频
    private int mPageType = 0;
    //判断是点击视频标题和编辑图片进来
    private boolean mIsVedio;
    //判断是不是预览界面
    private boolean mIsPreView = false;

    private CheckBox mRbOriginal;
    private TextView mTvOrigin;
    private TextView mTvComplete;
    private TextView mTvChoose;
    //视频相关信息
    private String mVedioPath;
    /**
     * Duration of the video page last shown, passed to pickVedio together with mVedioPath.
     */
    private long mVedioTime;
    //总数
    private int mTotal;
    /**
     * Comes from the "directoryindex" extra and defaults to -1. Only the value 0 selects the
     * video-only or videos-removed branches in initDatas, and onPageSecletedData repeats the same
     * test so its list matches the adapter's.
     */
    private int mCurrentPagePosition;

    //是否选择原图
    private boolean mIsOrigin = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.se_picker_activity_image_pager);
        setSystemBarBg(R.color.city_bg_title_color);

        // The order matters: initViews reads mPickerBuilder and mIsOrigin set here, and initDatas
        // needs mViewPager from initViews.
        initParams();
        initViews();
        inintListener();
        initDatas();
    }

    //预览详情
    public static void enterInto(Context context, List<NetUrlBean> netUrls, int pos) {

        // Every entry goes to the combined list in order; videos (keyed by their video URL) also go
        // to the video list, images are keyed by their image URL. Null entries are skipped.
        List<Photo> pagerSelectedList = new ArrayList<>();
        List<Photo> mVedioPagePhotos = new ArrayList<>();
        for (NetUrlBean netUrlBean : netUrls) {

            if (netUrlBean != null) {
                // If getId is not numeric, the exception is printed, the id stays 0, and the entry
                // is still added.
                int id = 0;
                try {
                    id = Integer.parseInt(netUrlBean.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (netUrlBean.isVideo()) {
                    //视频
                    Photo vedioPhoto = new Photo(id, netUrlBean.getNetVideoUrl(), netUrlBean.isVideo());
                    mVedioPagePhotos.add(vedioPhoto);
                    pagerSelectedList.add(vedioPhoto);
                } else {
                    //图片
                    pagerSelectedList.add(new Photo(id, netUrlBean.getNetUrl(), netUrlBean.isVideo()));
                }

            }
        }

        // 预览模式没有编辑，不显示右上角按钮及check按钮
        PickerBuilder pickerBuilder = new PickerBuilder.Builder()
                .setBottomHidden(true)
                .setSupportVedio(true)
                .setPreRightHidden(true)
                .setMaxCount(1)
                .builder();
        // The lists travel through the singleton rather than the Intent; initDatas and
        // onPageSecletedData read them back from there.
        PickerHelper.getPickerHelper().setmCurrentPos(pos);
        PickerHelper.getPickerHelper().setmPagerSelectedList(pagerSelectedList);
        PickerHelper.getPickerHelper().setmVedioPagePhotos(mVedioPagePhotos);
        Intent intent = new Intent(context, PhotoPagerActivity.class);
        // 选择器基础静态信息
        intent.putExtra("picker_builder", pickerBuilder);
        //是否是预览界面
        intent.putExtra("isPreView", true);
        // pos also serves as the page index, so tapping the first entry gives 0 here and sends the
        // receiver into the special branches of initDatas.
        intent.putExtra("directoryindex", pos);
        //是否是视频
        if (pos >= 0 && pos < pagerSelectedList.size() && pagerSelectedList.get(pos).isVedio()) {
            // Set only when the tapped entry is a video; otherwise the receiver falls back to
            // false.
            intent.putExtra("is_vedio", true);
        }
        //是否是原图预览
        if (pickerBuilder.isShowOriginPic()) {
            intent.putExtra("isorigin", false);
        }

        context.startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the activity, so the title and the right button follow the
        // shared helper's current selection count.
        setTvTitle(mViewPager.getCurrentItem());
        setTvRightText();
    }

    /**
     * Sets the text, colour and visibility of the right button and the check area. Later checks
     * override earlier ones: maxCount 1 forces the plain done text and the first colour even on a
     * video, and isPreRightHidden hides both last. Example: maxCount 9 with 3 selected and no
     * custom title gives se_picker_done_with_count formatted with 3 and 9.
     */
    private void setTvRightText() {
        //视频不显示编辑样式
        if (!mIsVedio) {
            if (pickerHelper.getSelectedListPhotosSize() < 1) {
                //没有选择
                if (mPickerBuilder.isAllowChooseEmpty()) {
                    // The two colour ints used in this method separate the case where an empty
                    // pick is allowed from the case where it is not.
                    mTitleBar.getTvRight().setTextColor(-914343);
                } else {
                    mTitleBar.getTvRight().setTextColor(-2631463);
                }
                mTitleBar.getTvRight().setText(TextUtils.isEmpty(mPickerBuilder.getRightTitle()) ? getResources().getString(R.string.se_picker_done) : mPickerBuilder.getRightTitle());

            } else {
                mTitleBar.getTvRight().setTextColor(-914343);
                if (1 == mPickerBuilder.getMaxCount()) {
                    mTitleBar.getTvRight().setText(getResources().getString(R.string.se_picker_done));
                } else {
                    mTitleBar.getTvRight().setText(TextUtils.isEmpty(mPickerBuilder.getRightTitle()) ? getString(R.string.se_picker_done_with_count, pickerHelper.getSelectedListPhotosSize(), mPickerBuilder.getMaxCount()) : mPickerBuilder.getRightTitle());
                }
            }
            mRlCheck.setVisibility(View.VISIBLE);
            //单选构造默认不支持check按钮
            if (1 == mPickerBuilder.getMaxCount()) {
                mRlCheck.setVisibility(View.GONE);
            }

        } else {
            //视频不显示check按钮
            mTitleBar.getTvRight().setTextColor(-914343);
            mTitleBar.getTvRight().setText(R.string.se_picker_send);
            mRlCheck.setVisibility(View.GONE);
        }
        if (1 == mPickerBuilder.getMaxCount()) {
            mTitleBar.getTvRight().setText(getResources().getString(R.string.se_picker_done));
            mTitleBar.getTvRight().setTextColor(-914343);
        }

        //编辑预览界面不显示编辑按钮，点击预览进来不显示编辑按钮
        if (mPickerBuilder.isPreRightHidden()) {
            mRlCheck.setVisibility(View.GONE);
            mTitleBar.getTvRight().setVisibility(View.GONE);
        } else {
            mTitleBar.getTvRight().setVisibility(View.VISIBLE);
        }
    }

    private void initParams() {
        // Registered with the helper here and removed in onDestroy.
        PickerHelper.getPickerHelper().addActivity(this);
        mPickerBuilder = (PickerBuilder) getIntent().getSerializableExtra("picker_builder");
        //是否是视频预览图片
        mIsVedio = getIntent().getBooleanExtra("is_vedio", false);
        //当前界面

        mCurrentPagePosition = getIntent().getIntExtra("directoryindex", -1);
        pickerHelper = PickerHelper.getPickerHelper();
        mIsPreView = getIntent().getBooleanExtra("isPreView", false);
        // The original-image flag is read only when the builder offers that option; otherwise it
        // stays false.
        if (mPickerBuilder.isShowOriginPic()) {
            mIsOrigin = getIntent().getBooleanExtra("isorigin", false);

        }
    }

    private void initViews() {
        mRlCheck = (RelativeLayout) findViewById(R.id.check_view);
        mLLVedioOverTime = (LinearLayout) findViewById(R.id.vedio_overtime_view);
        mTitleBar = (Titlebar) findViewById(R.id.t_titlebar);
        mViewPager = (PhotoViewPager) findViewById(R.id.vp_photos);

        mRbOriginal = (CheckBox) findViewById(R.id.cb_original);
        // Set before the listener below is attached, so this initial state is not pushed to
        // pickerHelper. Only user changes reach it.
        mRbOriginal.setChecked(mIsOrigin);
        mTvOrigin = (TextView) findViewById(R.id.tv_origin);
        mTvOrigin.setOnClickListener(this);
        if (mPickerBuilder.isShowOriginPic()) {
            mRbOriginal.setVisibility(View.VISIBLE);
            mTvOrigin.setVisibility(View.VISIBLE);
        } else {
            mRbOriginal.setVisibility(View.GONE);
            mTvOrigin.setVisibility(View.GONE);
        }
        mRbOriginal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mIsOrigin = b;
                pickerHelper.setmIsOrigin(mIsOrigin);
            }
        });
        mIvCheck = (ImageView) findViewById(R.id.v_selected);

        mTvChoose = (TextView) findViewById(R.id.pager_check_text);
        mTvChoose.setOnClickListener(this);

        mTvComplete = (TextView) findViewById(R.id.tv_complete);
        mTvComplete.setOnClickListener(this);
        // In single-pick mode the check icon and its label are hidden, because picking happens
        // through the right button.
        if (1 == mPickerBuilder.getMaxCount()) {
            mIvCheck.setVisibility(View.GONE);
            mTvChoose.setVisibility(View.GONE);
        }
    }

    private void inintListener() {
        mTitleBar.getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // What this button does depends on mPageType, which onPageSecletedData sets for the page
        // currently shown.
        mTitleBar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerHelper.setmIsBack(false);
                //无标示 图片
                if (mPageType == 0) {
                    //单选模式下处理VedioPath
                    if (1 == mPickerBuilder.getMaxCount()) {
                        if (null != OnPhotoPickListenerHelper.getPhotoPickListenerHelper().getListener()) {
                            List<String> list = new ArrayList<>();
                            list.add(mVedioPath);
                            OnPhotoPickListenerHelper.getPhotoPickListenerHelper().getListener().onPhotoPick(false, list, mIsOrigin);
                        }
                        pickerHelper.finishPick();
                        mPagerAdapter.notifyDataSetChanged();
                    } else {
                        pickerHelper.finishPick(PhotoPagerActivity.this, false);
                    }

                } else if (mPageType == 1) {
                    // On a video page the current video's path and duration are handed to the
                    // helper.
                    pickerHelper.pickVedio(mVedioPath, mVedioTime);
                }
            }
        });
        mIvCheck.setOnClickListener(this);
    }

    /**
     * The variable size holds the start page, not a count. All three branches set the adapter's
     * list and mTotal from the same list, so the title and page indexes agree.
     */
    private void initDatas() {
        int size = 0;
        if (mIsVedio && mCurrentPagePosition == 0) {
            // 视频的点击事件 可以看看视频大图
            mPagerAdapter = new PhotoPagerAdapter(pickerHelper.getmVedioPagePhotos());
            mTotal = pickerHelper.getmVedioPagePhotos().size();
            if (pickerHelper.getmCurrentPos() < pickerHelper.getmPagerSelectedList().size()) {
                // Finds the tapped entry's index within the video list. It stays 0 if the saved
                // position is outside the combined list.
                size = pickerHelper.getmVedioPagePhotos().indexOf(pickerHelper.getmPagerSelectedList().get(pickerHelper.getmCurrentPos()));
            }
        } else if (mPickerBuilder.isSupportVedio() && mCurrentPagePosition == 0) {
            //编辑界面 中点击了对应的图片。
            Photo photo = pickerHelper.getmPagerSelectedList().get(pickerHelper.getmCurrentPos());
            // Removes the video entries from the shared list in place, so any later reader of that
            // list also sees it without videos. Example: [img A, vid B, img C] with position 2
            // becomes [A, C], and the start page is 1. A tapped video gives -1, which ViewPager
            // clamps to 0.
            pickerHelper.getmPagerSelectedList().removeAll(pickerHelper.getmVedioPagePhotos());
            mPagerAdapter = new PhotoPagerAdapter(pickerHelper.getmPagerSelectedList());
            mTotal = pickerHelper.getmPagerSelectedList().size();
            size = pickerHelper.getmPagerSelectedList().indexOf(photo);
        } else {
            //有点击操作 直接覆盖
            mPagerAdapter = new PhotoPagerAdapter(pickerHelper.getmPagerSelectedList());
            mTotal = pickerHelper.getmPagerSelectedList().size();
            // With no video filtering, the saved position is used directly as the start page.
            size = pickerHelper.getmCurrentPos();
        }
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps two pages on each side alive, so nearby pages are not rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Every scroll callback while page 0 is current refreshes that page's state, in
                // addition to the selection callback below.
                if (mViewPager.getCurrentItem() == 0) {
                    onPageSecletedData();
                }
            }

            @Override
            public void onPageSelected(int position) {
                onPageSecletedData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewPager.setCurrentItem(size);
    }

    /**
     * Takes the photo from the same list the adapter was built on, so the pager index matches. It
     * then updates the page type, the path and duration, the check icon and the title.
     */
    private void onPageSecletedData() {
        int position = mViewPager.getCurrentItem();
        Photo photo;
        if (mIsVedio && mCurrentPagePosition == 0) {
            photo = pickerHelper.getmVedioPagePhotos().get(position);
        } else {
            photo = pickerHelper.getmPagerSelectedList().get(position);
        }

        //视频需要播放 虽然在这里可以播放视频，但不要编辑了。
        if (photo.isVedio()) {
            mPageType = 1;
            mVedioPath = photo.getPath();
            mVedioTime = photo.getVedioDuration();
            mLLVedioOverTime.setVisibility(View.GONE);
            mTitleBar.getTvRight().setVisibility(View.VISIBLE);
            if (mPickerBuilder.isPreRightHidden()) {
                mTitleBar.getTvRight().setVisibility(View.GONE);
            }
            mTvComplete.setVisibility(View.GONE);

        } else {
            mPageType = 0;
            mTvComplete.setVisibility(View.GONE);
            if (1 == mPickerBuilder.getMaxCount()) {
                // For images the path is kept only in single-pick mode. In multi-pick mode
                // mVedioPath keeps whatever it held before.
                mVedioPath = photo.getPath();
            }
        }
        // The check icon mirrors the current photo's own selected flag.
        mIvCheck.setSelected(photo.isSelected());

        setTvTitle(position);
    }

    /**
     * Example: position 2 of 5 shows "3 / 5". Fixed text replaces the counter only when the video
     * flag is set and there is exactly one page.
     */
    public void setTvTitle(int position) {
        if (mIsVedio && mTotal == 1) {
            mTitleBar.getTvTitle().setText("视频预览");
        } else {
            mTitleBar.getTvTitle().setText((position + 1) + " / " + mTotal);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the helper, pairing with addActivity in initParams.
        PickerHelper.getPickerHelper().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.v_selected == id) {
            // The helper toggles the photo. The icon and the right button are then refreshed from
            // the photo's flag and the helper's new count.
            Photo photo = pickerHelper.getmPagerSelectedList().get(mViewPager.getCurrentItem());
            pickerHelper.checkedOnClick(this, mPickerBuilder.getMaxCount(), photo, mViewPager.getCurrentItem(), mPickerBuilder.isSupportNumber(), false, mIsPreView);

            mIvCheck.setSelected(photo.isSelected());
            setTvRightText();

        } else if (R.id.tv_complete == id) {
            //视频选择完成
            pickerHelper.pickVedio(mVedioPath, mVedioTime);
        } else if (R.id.tv_origin == id) {
            // The text labels forward to the checkbox and the check icon, so one set of listeners
            // handles both kinds of tap.
            mRbOriginal.performClick();
        } else if (R.id.pager_check_text == id) {
            mIvCheck.performClick();
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the video player handle back first; a press it takes only leaves fullscreen.
        if (JzvdStd.backPress()) {
            return;
        }
        // The result Intent carries the video flag and, when the option is shown, the
        // original-image choice back to the caller.
        Intent data = new Intent();
        data.putExtra("is_vedio", mIsVedio);
        if (mPickerBuilder.isShowOriginPic()) {
            data.putExtra("isorigin", mIsOrigin);
        }
        setResult(RESULT_OK, data);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Releasing every player on pause stops playback while the activity is hidden.
        super.onPause();
        // 释放所有视频
        JzvdStd.releaseAllVideos();
    }
}
