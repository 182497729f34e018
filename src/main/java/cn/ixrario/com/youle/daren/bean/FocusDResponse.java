/*
 * Serializable response that holds one success flag as a String rather than a boolean.
 */
package cn.ixrario.com.youle.daren.bean;

import java.io.Serializable;

public class FocusDResponse implements Serializable {
    private String issuccess;

    public String getIssuccess() {
        return issuccess;
    }

    public void setIssuccess(String issuccess) {
        this.issuccess = issuccess;
    }
}
