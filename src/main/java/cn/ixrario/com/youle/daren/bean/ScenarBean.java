/*
 * One selectable scene with an id and a name. Only the selected flag has a setter, so it is the
 * one value that changes after parsing.
 */
package cn.ixrario.com.youle.daren.bean;

import java.io.Serializable;

/**
 * 达人申请页的演出场景（可多选）。
 */
public class ScenarBean implements Serializable {
    private String id;
    private String name;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
