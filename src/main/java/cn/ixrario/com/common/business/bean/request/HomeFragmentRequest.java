/*
 * Public fields with defaults set for the first page: skip 0 and 20 items. The next page is skip
 * 20, then 40, and so on.
 */
package cn.ixrario.com.common.business.bean.request;

import retrofit2.BaseRequest;

/**
 * 首页达人列表的请求：城市、标签、位置和分页（skip每页加pageSize）
 */
public class HomeFragmentRequest extends BaseRequest {
    public String cityId;
    public String cityName;
    public String citycode;
    public String tabcode;
    public String talecode;
    public String uid;
    public double latitude;
    public double longitude;
    public int skip = 0;
    public int pageSize = 20;
}
