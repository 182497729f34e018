package cn.ixrario.com.youle.daren.bean;

/**
 * 视频
 */

public class VideosResponse extends BasePhotoVideoResponse {
}
