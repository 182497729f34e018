/*
 * Form body holding one id, empty by default, which the gift certificate presenter passes on to
 * the coupon call.
 */
package cn.ixrario.com.youle.giftcertificate.model.request;

import retrofit2.BaseRequest;

public class GiftCertificateRequest extends BaseRequest {

    public String id = "";
}
