/*
 * Wraps the small-video library for this feature with two static helpers that keep no state of
 * their own. zipLocalMedia re-encodes one local video with fixed settings and returns the
 * library's result bean. initSmallVideo points the library's video cache at a folder under the
 * public DCIM directory and then initializes the library.
 */
package cn.ixrario.com.youle.photosvideos.zipvideo;

import android.os.Environment;

import com.mabeijianxi.smallvideorecord2.DeviceUtils;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;
import com.mabeijianxi.smallvideorecord2.LocalMediaCompress;
import com.mabeijianxi.smallvideorecord2.model.AutoVBRMode;
import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;

import java.io.File;

/**
 * 调用压缩视频的类
 *
 */

public class ZipLocalMediaUtils {
    /**
     * 压缩视频
     */
    public static OnlyCompressOverBean zipLocalMedia(String localpath){
        AutoVBRMode mode = new AutoVBRMode();
        LocalMediaConfig.Buidler buidler = new LocalMediaConfig.Buidler();
        // The settings are fixed: frame rate 15, scale 1 (original resolution), and the thumbnail
        // taken at capture position 1 under the automatic bit-rate mode.
        final LocalMediaConfig config = buidler
                .setVideoPath(localpath)//地址就是一个普通的路径，如sd卡根目录为 “/mnt/sdcard/” 假如录制的视屏为test.mp4 ，那么该路径就应该为“/mnt/sdcard/test.mp4”
                .captureThumbnailsTime(1)//缩略图抓取位置，这个数值除以localmediacampressbuilder设置的内部帧率最后得到的秒数为取值在时间
                .doH264Compress(mode)//视频压缩格式，AutoVBRMode为自动码率，其实最后也是利用到了上面设置的码率，只是改了一个值
                .setFramerate(15)//自定义帧数，注意，压缩之后视频应该是小于原帧率的
                .setScale(1f)//缩放系数，如原分辨率为640*480，那么scale*480就是你实际要想压缩的分辨率
                .build();
        //然后直接这样调用
        LocalMediaCompress localMediaCompress = new LocalMediaCompress(config);
       // The result bean is returned directly, so this call holds the calling thread until
       // compression ends; ZipVideoTask calls it from doInBackground.
       return localMediaCompress.startCompress();
    }
    /**
     * 开启小视频服务
     */
    public static void initSmallVideo() {
        // 设置拍摄视频缓存路径
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // On ZTE devices with no DCIM folder, the path is rebuilt with /sdcard/ swapped for
        // /sdcard-ext/. If the path has no /sdcard/ segment, replace leaves it unchanged. Other
        // devices, and ZTE devices whose DCIM exists, use DCIM as it is.
        if (DeviceUtils.isZte()) {
            if (dcim.exists()) {
                JianXiCamera.setVideoCachePath(dcim + "/juyoule/");
            } else {
                JianXiCamera.setVideoCachePath(dcim.getPath().replace("/sdcard/", "/sdcard-ext/") + "/juyoule/");
            }
        } else {
            JianXiCamera.setVideoCachePath(dcim + "/juyoule/");
        }
        // 初始化JianXiCamera
        JianXiCamera.initialize(false, null);
    }
}
