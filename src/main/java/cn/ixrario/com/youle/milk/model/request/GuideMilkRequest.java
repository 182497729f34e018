/*
 * Request type adding a single uid string, empty by default, to BaseRequest.
 */
package cn.ixrario.com.youle.milk.model.request;

import retrofit2.BaseRequest;

/**
 * <p>Description :获取牛奶接口
 */
public class GuideMilkRequest extends BaseRequest {
    public String uid = "";
}
