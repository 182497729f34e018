/*
 * Serializable response holding one list of coupon-or-package entries, read and replaced through a
 * getter and setter; the list is null until set.
 */
package cn.ixrario.com.youle.mycardvers.bean;

import cn.ixrario.com.youle.payorder.model.LeCouponOrPackage;

import java.io.Serializable;
import java.util.List;

public class JieMuBResponse implements Serializable {

    private List<LeCouponOrPackage> list;

    public List<LeCouponOrPackage> getList() {
        return list;
    }

    public void setList(List<LeCouponOrPackage> list) {
        this.list = list;
    }

}
