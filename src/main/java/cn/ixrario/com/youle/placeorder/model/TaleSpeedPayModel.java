/*
 * Speed-pay data; initSpeedInfo writes the user's share into price as text.
 */
package cn.ixrario.com.youle.placeorder.model;

import java.io.Serializable;

public class TaleSpeedPayModel implements Serializable {
    public double[] blockprice;
    public String price = "";
    public long timelength;
}
