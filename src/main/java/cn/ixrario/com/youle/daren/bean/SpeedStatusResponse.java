/*
 * Two public fields read directly, with the paid amount kept as text.
 */
package cn.ixrario.com.youle.daren.bean;

import java.io.Serializable;

/**
 * 订单的加速情况：还差几人（last_person），已付金额（payed，字符串）。
 */
public class SpeedStatusResponse implements Serializable {
    public int last_person;
    public String payed;
}
