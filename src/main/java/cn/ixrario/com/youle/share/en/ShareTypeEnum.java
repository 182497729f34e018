/*
 * Lists the two kinds of shared content as enum constants.
 */
package cn.ixrario.com.youle.share.en;

/**
 * 分享的内容：达人主页、订单加速
 */
public enum ShareTypeEnum {
    TALENT,
    ORDER_SPEEDUP
}
