/*
 * Serializable response that holds the isfocus value as a String rather than a boolean.
 */
package cn.ixrario.com.youle.daren.bean;

import java.io.Serializable;

public class FocusStatusResponse implements Serializable {
    private String isfocus;

    public String getIsfocus() {
        return isfocus;
    }

    public void setIsfocus(String isfocus) {
        this.isfocus = isfocus;
    }
}
