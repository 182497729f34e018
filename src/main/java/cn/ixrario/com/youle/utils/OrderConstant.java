/*
 * Holds shared codes for order status, payment and refund status, payment channel and user role.
 */
package cn.ixrario.com.youle.utils;

/**
 * Status codes are Strings and must be compared with equals. PAY_REF, PAY_REF_FINISH, the channel
 * codes and the role codes are ints, so the String "4" or "5" never equals the int code of the
 * same digit.
 */
public class OrderConstant {
    /**
     * 创建订单
     */
    public static final String ORDER_CREATE = "0";
    /**
     * 接单
     */
    public static final String ORDER_PICK = "1";
    /**
     * 完成订单
     */
    public static final String ORDER_FINISH = "2";
    /**
     * 取消订单
     */
    public static final String ORDER_CANNEL = "3";
    /**
     * 拒绝订单
     */
    public static final String ORDER_REFUSE = "5";

    /**
     * Int code 4, next to PAY_REF_FINISH (5) in the same int group.
     */
    public static final int PAY_REF = 4;

    /**
     * 拒绝订单同意
     */
    public static final int PAY_REF_FINISH = 5;
    /**
     * 支付返钱未完成
     */
    public static final String PAY_TOBE = "0";
    /**
     * 支付返钱完成
     */
    public static final String PAY_SPEEDING = "1";
    /**
     * 支付完成
     */
    public static final String PAY_FINISH = "2";

    /**
     * 订单超时
     */
    public static final String ORDER_TIMEOUT = "4";

    /**
     * Payment channel codes: 1 and 2 select between the two channels.
     */
    public static final int WEIXINPAY = 1;

    public static final int ALIPAY = 2;


    //1-普通用户 2-加速 3-接单
    public static final int NOMAL=1;
    public static final int SPEED=2;
    public static final int PICKER=3;

}
