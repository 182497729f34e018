/*
 * Retrofit endpoints for four ranking lists. Each is a form-encoded POST built from a
 * TaleHotRequest, and each returns an MResponse wrapping a map from string keys to
 * TaleHotItemModel entries. The four calls differ only in their path.
 */
package cn.ixrario.com.youle.hot.api;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.hot.model.TaleHotItemModel;
import cn.ixrario.com.youle.hot.model.request.TaleHotRequest;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface TaleHotService{

	/**
	 * Each method only builds a Call, and nothing is sent until the caller executes or enqueues
	 * it.
	 */
	@FormUrlEncoded
	@POST("ranking/richestlists")
	Call<MResponse<Map<String, TaleHotItemModel>>> getGuideShiliHotResponse(@GObject TaleHotRequest request);

	@FormUrlEncoded
	@POST("ranking/hottestlists")
	Call<MResponse<Map<String, TaleHotItemModel>>> getGuideRenqiHotResponse(@GObject TaleHotRequest request);

	@FormUrlEncoded
	@POST("ranking/newcomertlists")
	Call<MResponse<Map<String, TaleHotItemModel>>> getGuideXinxiuHotResponse(@GObject TaleHotRequest request);

	@FormUrlEncoded
	@POST("ranking/poplists")
	Call<MResponse<Map<String, TaleHotItemModel>>> getGuideCaiyiHotResponse(@GObject TaleHotRequest request);

}
