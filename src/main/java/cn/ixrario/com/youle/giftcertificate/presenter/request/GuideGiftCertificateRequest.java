/*
 * Form body with num and programme_id strings, both null until assigned.
 */
package cn.ixrario.com.youle.giftcertificate.presenter.request;

import retrofit2.BaseRequest;

public class GuideGiftCertificateRequest extends BaseRequest {
    public String num;
    public String programme_id;
}
