/*
 * Sits between BaseActivity and a screen. The video is set up right after setContentView, so the
 * subclass's view lookup already has content. mVideoView is assigned only when a video is started,
 * which lets onDestroy skip stopping when none was played.
 */
package cn.ixrario.com.common.business.baseui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;

import cn.ixrario.com.common.business.baseui.backgroundvideo.FullScreenVideoView;

/**
 * 带全屏背景视频的页面（登录页）：super.onCreate设置getResourceId()布局，
 * getRVieoRawId()不为-1时在getFullScreenVideoView()里静音循环播放该raw视频，onDestroy时停止。
 */
public abstract class BaseBGVideoActivity extends BaseActivity {

    private FullScreenVideoView mVideoView;

    public abstract int getResourceId();

    /**
     * Called once the content view is set.
     */
    public abstract FullScreenVideoView getFullScreenVideoView();

    /**
     * 背景视频的raw资源id，-1为没有视频
     */
    public abstract int getRVieoRawId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResourceId());
        int rawId = getRVieoRawId();
        if (rawId != -1) {
            mVideoView = getFullScreenVideoView();
            mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + rawId));
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Volume and looping belong to the MediaPlayer, which exists only once
                    // preparation ends, so they are set here rather than before start().
                    mp.setVolume(0f, 0f);
                    mp.setLooping(true);
                }
            });
            mVideoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }
}
