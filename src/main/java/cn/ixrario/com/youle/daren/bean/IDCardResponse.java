package cn.ixrario.com.youle.daren.bean;

/**
 * 身份证正反面
 */

public class IDCardResponse extends BasePhotoVideoResponse {
}
