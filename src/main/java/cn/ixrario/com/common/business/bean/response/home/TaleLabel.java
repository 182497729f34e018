/*
 * name has only a getter, so code outside this class can read it but cannot set it.
 */
package cn.ixrario.com.common.business.bean.response.home;

import java.io.Serializable;

/**
 * 达人的标签
 */
public class TaleLabel implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
