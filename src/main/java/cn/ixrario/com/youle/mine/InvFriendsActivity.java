/*
 * Shows an invite page with the user's avatar, nickname and a QR code built from the user id, then
 * lets the user share or save a picture of that page. initData draws the page and, one second
 * later, captures the inviteLayout view into picBitmap; the share and save handlers use that
 * bitmap and do nothing until it exists. A stored FIRSTOPEN flag makes the InvfriendsBuilder
 * dialog appear automatically only on the first visit, and mWeiXinManager is registered in
 * initView and unregistered in onDestroy.
 */
package cn.ixrario.com.youle.mine;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixrario.com.common.business.QRCodeUtils;
import cn.ixrario.com.common.business.SettingUtils;
import cn.ixrario.com.common.business.baseui.BaseActivity;
import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.common.utils.ImageUtils;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.detail.dialog.ShareDialogBuilder;
import cn.ixrario.com.youle.detail.dialog.ShareDialogHelper;
import cn.ixrario.com.youle.login.LeUserUtils;
import cn.ixrario.com.youle.mine.dialog.InvfriendsBuilder;
import cn.ixrario.com.youle.mine.dialog.InvfriendsHelper;
import cn.ixrario.com.youle.userinfo.service.UserInfo;
import cn.ixrario.com.youle.utils.LaunchTextCacheManager;
import cn.ixrario.com.youle.wexin.WeiXinManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dialog.sdk.dialog.commom.GNormalDialog;

import java.io.File;

/**
 * Description : 邀请好友
 */
public class InvFriendsActivity extends BaseActivity {
    @BindView(R.id.qrcodeIv)
    ImageView invfriendsimg;
    @BindView(R.id.cancle)
    TextView cancletxt;
    @BindView(R.id.dialog_share_friend_quan)
    LinearLayout dialog_share_friend_quan;
    @BindView(R.id.dialog_share_weixin)
    LinearLayout dialog_share_weixin;
    @BindView(R.id.dialog_savelocal)
    LinearLayout dialog_savelocal;
    private WeiXinManager  mWeiXinManager;
    private Dialog mShareDialog;
    private Bitmap picBitmap;
    /**
     * Loaded from the stored FIRSTOPEN flag in initData; false means the dialog has not been shown
     * automatically yet.
     */
    private boolean isfirstOpen;

    public static final String FIRSTOPEN = "firstOpen";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invfriends_layout);
        setSystemBarBg(R.color.city_bg_title_color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            BarUtils.setNavBarVisibility(this, false);
        }
        initView();
        initData();
        // This check relies on initData having already read isfirstOpen; afterwards the flag is
        // written as true and committed, so the next onCreate skips the automatic dialog.
        if (!isfirstOpen) {
            showDialog();
            isfirstOpen = true;
            LaunchTextCacheManager.getInstance().newSpTextCache(this).putBooleanAndCommit(FIRSTOPEN, true);
        }
    }

    private void initView() {
        cancletxt.setVisibility(View.GONE);
        dialog_savelocal.setVisibility(View.VISIBLE);
        // Returning false leaves the long press unconsumed, so other long-press handling on the
        // image still runs.
        invfriendsimg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
        invfriendsimg.setDrawingCacheEnabled(true);
        mWeiXinManager = new WeiXinManager();
        mWeiXinManager.registerApp(this);
    }

    private void initData() {
        ImageView head_imgview = findViewById(R.id.head_imgview_img);
        TextView nickname = findViewById(R.id.nickname);
        View layoutPage = findViewById(R.id.inviteLayout);
        isfirstOpen = LaunchTextCacheManager.getInstance().newSpTextCache(this).getBoolean(FIRSTOPEN, false);
        String sharePath = SettingUtils.BASE_URL_SUB + "user/inviteQRCode/" + UserInfo.getInstance().getUid();
        GlideApp.with(this).load(LeUserUtils.INSTANCE.getUserAvatarUrl()).into(head_imgview);
        nickname.setText("我是" + LeUserUtils.INSTANCE.getCurrentUserNickname());
        // The QR code encodes an invite address carrying the current user id and is drawn at 300
        // by 300.
        final Bitmap mBitmap = QRCodeUtils.INSTANCE.createQRCodeBitmap("http://mobile.invite-app.example/#/loginTalent?inviter=" + LeUserUtils.INSTANCE.getUserId(), 300, 300);
        invfriendsimg.setImageBitmap(mBitmap);
        // capture the invite page as an image once it has been laid out
        layoutPage.postDelayed(new Runnable() {
            @Override
            public void run() {
                picBitmap = ConvertUtils.view2Bitmap(layoutPage);
            }
        },1000);
    }

    @OnClick(R.id.back_imgview)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.dialog_share_weixin)
    public void shareWeixin() {
        // Both share paths skip a missing or recycled bitmap and hand mWeiXinManager the result of
        // Bitmap.createBitmap on picBitmap rather than the field itself.
        if (picBitmap != null && !picBitmap.isRecycled()) {
            mWeiXinManager.sendImageToChat(Bitmap.createBitmap(picBitmap));
        }
    }

    @OnClick(R.id.dialog_share_friend_quan)
    public void shareQuan() {
        if (picBitmap != null && !picBitmap.isRecycled()) {
            mWeiXinManager.sendImageToFriends(Bitmap.createBitmap(picBitmap));
        }
    }
    @OnClick(R.id.dialog_savelocal)
    public void saveLocal() {
        // Saves picBitmap itself through ImageUtils and shows the returned file's absolute path in
        // a short toast.
        if (picBitmap != null && !picBitmap.isRecycled()) {
            File path = ImageUtils.saveBitmapToFile(this, picBitmap);
            ToastUtils.showShort("已保存到本地 " +  path.getAbsolutePath());
        }
    }

    /**
     * Bound to bottomTxt as well as called on first open; each call builds and shows a new dialog
     * that closes on an outside touch.
     */
    @OnClick(R.id.bottomTxt)
    public void showDialog() {
        Dialog mToastDialog = GNormalDialog.onCreateBuiler(new InvfriendsBuilder(this))
                .setThemeStyleResId(R.style.dialog_style)
                .setHelperClass(InvfriendsHelper.class)
                .build();
        mToastDialog.setCanceledOnTouchOutside(true);
        mToastDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Unregisters mWeiXinManager before the base class finishes destruction.
        mWeiXinManager.unRegisterApp();
        super.onDestroy();
    }

    /**
     * @direction wx分享
     */
    public void shareUrl() {
        // The share dialog is built on first use and reused afterwards; its three buttons route to
        // shareQuan, shareWeixin and saveLocal, so they share those methods' bitmap checks.
        if (null == mShareDialog) {
            mShareDialog = GNormalDialog.onCreateBuiler(new ShareDialogBuilder(this))
                    .setThemeStyleResId(R.style.dialog_style)
                    .setFPViewListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareQuan();
                        }
                    })
                    .setWxViewListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareWeixin();
                        }
                    })
                    .setmLocalViewListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveLocal();
                        }
                    })
                    .setHelperClass(ShareDialogHelper.class)
                    .build();
        }
        mShareDialog.show();
    }
}
