/*
 * Wraps the photo list handed to the detail view's photo success callback; each entry can report
 * whether it is a video.
 */
package cn.ixrario.com.youle.detail.fragment.detail.model.request;

import cn.ixrario.com.youle.detail.fragment.detail.model.TaleItemPhotoDetail;

import java.io.Serializable;
import java.util.List;

public class GuidePhotosList implements Serializable {
    public List<TaleItemPhotoDetail> photolist;
}
