/*
 * One label: a settable id and display text, plus a selected flag. The flag is mutable state that
 * callers flip with setSelected. All three fields have plain accessors and are Serializable.
 */
package cn.ixrario.com.youle.mine.adapter.userlabel;

import java.io.Serializable;

/**
 * 一个标签：id、名字，和它在标签页上是否选中
 */
public class UserLabelItemBean implements Serializable {

    private String id;
    private String label;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
