/*
 * Holds only the id of the created package, with a plain getter and setter.
 */
package cn.ixrario.com.youle.mycardvers.bean;

import java.io.Serializable;

/**
 * 打包优惠券后得到的券包 id。
 */
public class CreateResponse implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
