/*
 * Two public fields, both null until set, with no link enforced between them.
 */
package cn.ixrario.com.youle.web.data.shiye;

import java.io.Serializable;

import cn.ixrario.com.youle.share.en.ShareTypeEnum;

/**
 * 事业合伙人网页的分享数据：订单号和分享类型
 */
public class ShiyeWenShareData implements Serializable {

    public String order;
    public ShareTypeEnum mType;
}
