/*
 * Serializable bean that pairs a mins value with a text value, both Strings, read and written
 * through plain getters and setters.
 */
package cn.ixrario.com.youle.daren.bean;

import java.io.Serializable;

public class ShowTimeBean implements Serializable{
    private String mins;
    private String text;

    public String getMins() {
        return mins;
    }

    public void setMins(String mins) {
        this.mins = mins;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
