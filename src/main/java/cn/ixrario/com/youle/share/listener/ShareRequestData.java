/*
 * Implementers report the share kind and both ids, whichever kind they are.
 */
package cn.ixrario.com.youle.share.listener;

import cn.ixrario.com.youle.share.en.ShareTypeEnum;

/**
 * 分享时要带上的数据
 */
public interface ShareRequestData {

    ShareTypeEnum getType();

    String getUid();

    String getOrderId();
}
