/*
 * Holds a chosen province, city and district as plain text.
 */
package cn.ixrario.com.youle.placeorder.model;

/**
 * 城市地址
 */

public class TaleCityInfo {

    public String province = "";
    public String city = "";
    public String district = "";
}
