/*
 * Holds the mobile number and verification code of a login form as two settable fields on top of
 * the base request, with no checks on either value.
 */
package cn.ixrario.com.youle.login.bean;

import retrofit2.BaseRequest;

/**
 * 手机号验证码登录（user/login）的表单
 */
public class LoginRequest extends BaseRequest {

    private String mobile;
    private String code;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
