/*
 * Subclass of BasePhotoVideoResponse that adds no members, giving photo results their own type.
 */
package cn.ixrario.com.youle.daren.bean;

public class PhotosResponse extends BasePhotoVideoResponse {
}
