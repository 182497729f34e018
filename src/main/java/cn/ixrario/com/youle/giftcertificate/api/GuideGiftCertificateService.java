/*
 * Retrofit interface that posts a GiftCertificateRequest, passed with the GObject annotation, to
 * coupon/programmecanpay and returns a Call of MResponse wrapping a GiftCertificateModel.
 */
package cn.ixrario.com.youle.giftcertificate.api;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.giftcertificate.model.GiftCertificateModel;
import cn.ixrario.com.youle.giftcertificate.model.request.GiftCertificateRequest;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface GuideGiftCertificateService {

    @POST("coupon/programmecanpay")
    @FormUrlEncoded
    Call<MResponse<GiftCertificateModel>> getGitList(@GObject GiftCertificateRequest request);
}
