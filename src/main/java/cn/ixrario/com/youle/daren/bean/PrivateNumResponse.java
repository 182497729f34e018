/*
 * Server reply carrying one phone number string in tel.
 */
package cn.ixrario.com.youle.daren.bean;

import java.io.Serializable;

/**
 * 订单的隐私号（达人与用户间的中间号码）。
 */
public class PrivateNumResponse implements Serializable {
    public String tel;
}
