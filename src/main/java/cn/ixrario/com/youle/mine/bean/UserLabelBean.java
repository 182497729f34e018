/*
 * Groups labels under their parent. Each label first becomes an item holding its parent and
 * itself, and equals and hashCode depend only on the parent id, so items with the same parent are
 * equal and land in the same hash bucket. A group's labels live in the Children holder: getData
 * returns that holder's list and setData replaces it. getUname falls back to the parent's label,
 * so a group built from items needs no explicit name.
 */
package cn.ixrario.com.youle.mine.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.ixrario.com.youle.mine.adapter.userlabel.UserLabelItemBean;

/**
 * 一组标签（如“才艺”、“性格”）：组名 uname 和组里的标签 data。
 * 按父标签分组时，每个标签先是一项（type、parent、self），同一父标签的项相等，
 * 它们的 self 收进第一项的 children，即这一组的 data。
 */
public class UserLabelBean implements Serializable {

    private int type;
    private UserLabelItemBean parent;
    private UserLabelItemBean self;
    private String uname;
    /**
     * Final, so getChildren always returns the same holder object, and setData swaps only the list
     * inside it.
     */
    private final Children children = new Children();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UserLabelItemBean getParent() {
        return parent;
    }

    public void setParent(UserLabelItemBean parent) {
        this.parent = parent;
    }

    public UserLabelItemBean getSelf() {
        return self;
    }

    public void setSelf(UserLabelItemBean self) {
        this.self = self;
    }

    /**
     * @return 组名；没有设置时是父标签的名字
     */
    public String getUname() {
        // Example: with uname null and a parent labelled 性格, this returns 性格. Once uname is set,
        // it wins even when a parent exists. With both null, it returns null.
        return uname == null && parent != null ? parent.getLabel() : uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public Children getChildren() {
        return children;
    }

    /**
     * @return 组里的标签
     */
    public List<UserLabelItemBean> getData() {
        return children.children;
    }

    public void setData(List<UserLabelItemBean> data) {
        children.children = data;
    }

    /**
     * 父标签相同（id相同）的两项相等
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserLabelBean)) {
            return false;
        }
        UserLabelBean other = (UserLabelBean) o;
        // Two distinct items that both lack a parent are never equal, even though both hash to 0.
        // Parent ids go through TextUtils.equals, so two parents with null ids count as equal, and
        // both hash to 0, which keeps hashCode consistent.
        return parent != null && other.parent != null && TextUtils.equals(parent.getId(), other.parent.getId());
    }

    @Override
    public int hashCode() {
        return parent == null || parent.getId() == null ? 0 : parent.getId().hashCode();
    }

    /**
     * 一组的子标签
     */
    public static class Children implements Serializable {

        private List<UserLabelItemBean> children = new ArrayList<>();

        public List<UserLabelItemBean> getChildren() {
            return children;
        }
    }
}
