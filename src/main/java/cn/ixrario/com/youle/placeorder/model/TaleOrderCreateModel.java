/*
 * Result of creating an order: success flag, price, id and payment deadline.
 */
package cn.ixrario.com.youle.placeorder.model;

import java.io.Serializable;

public class TaleOrderCreateModel implements Serializable {

    //success Y/N
    public String issuccess = "";
    public float order_price;
    public String id;

    public String speedup_per;
    //有效付款时间(截止时间)
    public String payremantime;

    /**
     * Only an exact "Y" counts as success; the default "" gives false.
     */
    public boolean isCreatesuccess() {
        return "Y".equals(issuccess);
    }


}
