package cn.ixrario.com.youle.daren.bean;

/**
 * 达人申请时上传的一张照片或一段视频
 */
public class QueryApplyPhotosResponse extends BasePhotoVideoResponse {
}
