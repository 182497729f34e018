/*
 * Same shape as TableModel but for the ordering choice; its fields are public and unset by
 * default.
 */
package cn.ixrario.com.common.business.bean.response.home;

import java.io.Serializable;

/**
 * 首页的排序标签（全部/热门/最新）：名称和编码
 */
public class TaleModel implements Serializable {
    public String talename;
    public String talecode;
}
