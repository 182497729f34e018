/*
 * Read-only holder of the two identifiers from the WeChat code exchange; being Serializable, it
 * can travel in an Intent or Bundle.
 */
package cn.ixrario.com.youle.wexin.bean;

import java.io.Serializable;

/**
 * 微信授权码换取的openid和unionid
 */
public class OpenIdResponse implements Serializable {

    private String openid;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
