/*
 * Body for every TaleHotService call; by default it asks for page one with type 0.
 */
package cn.ixrario.com.youle.hot.model.request;

import retrofit2.BaseRequest;

public class TaleHotRequest extends BaseRequest {
	// 页码
	public int page = 1;

	// 每页列表数
	public int page_size = 1000;

	// 热搜的类别
	public int type = 0;
}
