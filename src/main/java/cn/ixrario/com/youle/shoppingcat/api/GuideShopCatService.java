/*
 * Declares the Retrofit endpoints for the coupon cart: fetch the cart, add, reduce or delete
 * items, and create a coupon order from it. Each write call is a form-encoded POST whose fields
 * come from a GuideShopCatRequest through @GObject. Every response is wrapped in MResponse.
 */
package cn.ixrario.com.youle.shoppingcat.api;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.shoppingcat.model.AddShopCatModel;
import cn.ixrario.com.youle.shoppingcat.model.CreateShopModel;
import cn.ixrario.com.youle.shoppingcat.model.ShopCatModel;
import cn.ixrario.com.youle.shoppingcat.model.request.GuideShopCatRequest;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface GuideShopCatService {

    @GET("couponcart/get")
    Call<MResponse<ShopCatModel>> getShopCatList();

    @FormUrlEncoded
    @POST("couponcart/del")
    Call<MResponse> getAllDeleteShopCatRequest(@GObject GuideShopCatRequest request);

    @FormUrlEncoded
    @POST("couponcart/add")
    Call<MResponse<AddShopCatModel>> getAddShopCatRequest(@GObject GuideShopCatRequest request);

    @FormUrlEncoded
    @POST("couponcart/reduce")
    Call<MResponse<AddShopCatModel>> getMinusShopCatRequest(@GObject GuideShopCatRequest request);

    @FormUrlEncoded
    @POST("order/createcoupon")
    Call<MResponse<CreateShopModel>> getCreateShopRequest(@GObject GuideShopCatRequest request);
}
