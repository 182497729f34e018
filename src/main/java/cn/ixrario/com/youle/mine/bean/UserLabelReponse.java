/*
 * Response wrapping a list of UserLabelBean groups, the type UserLabelListAdapter shows one per
 * row. The list stays null until set.
 */
package cn.ixrario.com.youle.mine.bean;

import java.io.Serializable;
import java.util.List;

public class UserLabelReponse  implements Serializable{

    private List<UserLabelBean> list;

    public List<UserLabelBean> getList() {
        return list;
    }

    public void setList(List<UserLabelBean> list) {
        this.list = list;
    }
}
