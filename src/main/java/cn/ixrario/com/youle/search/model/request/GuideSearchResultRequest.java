/*
 * Public mutable fields. Numbers that are never set stay 0, so an unset location reads as latitude
 * 0, longitude 0.
 */
package cn.ixrario.com.youle.search.model.request;

import retrofit2.BaseRequest;

/**
 * 搜索结果的请求：关键字、城市、排序（1起）、位置和页码（0起）
 */
public class GuideSearchResultRequest extends BaseRequest {
    public String keyword;
    public String citycode;
    public int type;
    public double latitude;
    public double longitude;
    public int page;
}
