/*
 * Empty request type for the hot list; all behaviour comes from BaseRequest.
 */
package cn.ixrario.com.youle.lemain.fragment.hot.model.request;

import retrofit2.BaseRequest;

public class HotRequest extends BaseRequest {
}
