package cn.ixrario.com.youle.detail.model;

/**
 * 删除相册照片（album/delete）的回应，只作类型参数。
 */
public class DeletePhoto {
}
