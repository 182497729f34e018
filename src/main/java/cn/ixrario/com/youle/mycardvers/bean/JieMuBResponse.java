package cn.ixrario.com.youle.mycardvers.bean;

import java.io.Serializable;
import java.util.List;

public class JieMuBResponse implements Serializable {

    /**
     * Stays null until setList is called, and getList returns it as is.
     */
    private List<JIeMuRespose> list;

    public List<JIeMuRespose> getList() {
        return list;
    }

    public void setList(List<JIeMuRespose> list) {
        this.list = list;
    }

}
