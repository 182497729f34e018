/*
 * Serializable, so instances can be put into an Intent or a Bundle.
 */
package cn.ixrario.com.common.business.bean.response.home;

import java.io.Serializable;

/**
 * 首页的场景标签：名称和编码
 */
public class TableModel implements Serializable {
    public String tabname;
    public String tabcode;
}
